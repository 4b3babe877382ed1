/*
 * Background IntentService that posts a reminder notification for each intent it handles; tapping
 * the notification opens TabMainActivity. The intent's contents are ignored, and the text comes
 * from a string resource. On Android O and later it first registers the channel the notification
 * is posted to.
 */
package com.ralvidor.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;

public class AlarmService extends IntentService {
	private NotificationManager alarmNotificationManager;
	public AlarmService() {
		super("AlarmService");
	}

	@Override
	public void onHandleIntent(Intent intent) {
		sendNotification(getResources().getString(R.string.noti_reminder_text));
	}

	private void sendNotification(String msg) {
		Log.d("AlarmService", "Preparing to send notification...: " + msg);
		alarmNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, TabMainActivity.class), 0);

		NotificationCompat.Builder alamNotificationBuilder = new NotificationCompat.Builder(
				this, "Notification")
				.setContentTitle("Reminder").setSmallIcon(R.drawable.ic_notification)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setChannelId("Notification")
				.setContentText(msg);
		alamNotificationBuilder.setAutoCancel(true);
		alamNotificationBuilder.setContentIntent(contentIntent);
		// From Android O a notification needs an existing channel, so the "Notification" channel
		// is created here; creating it again with the same id each time is accepted by the system.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("Notification", "Custom Notification",
					NotificationManager.IMPORTANCE_DEFAULT);
			alarmNotificationManager.createNotificationChannel(channel);
		}
		// The fixed id 1 means a new reminder replaces any earlier one still shown rather than
		// stacking.
		alarmNotificationManager.notify(1, alamNotificationBuilder.build());
		Log.d("AlarmService", "Notification sent.");
	}
}
