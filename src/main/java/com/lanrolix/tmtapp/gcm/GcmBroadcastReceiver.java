/*
 * Shows a tap-to-open notification when a broadcast arrives without both an image_url and a
 * target_url extra. onReceive decides whether to post, sendGcmNotification builds the notification
 * and channel, and setResult reports success back to ordered broadcasts. The notification always
 * reuses id 2 and request code 2, so each new message replaces the previous one rather than
 * stacking.
 */
package com.lanrolix.tmtapp.gcm;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.ralvidor.R;
import com.ralvidor.activity.NotificationViewActivity;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    /**
     * The log label is the simple name of GcmIntentService, so this receiver's entries appear
     * under the same tag as that service's own entries that use its class name.
     */
    private String TAG = GcmIntentService.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "GcmBroadcastReceiver");
        // Posting happens unless both extras are present: an intent carrying image_url alone, or
        // target_url alone, still gets a notification.
        if (!intent.hasExtra("image_url") || !intent.hasExtra("target_url")) {
            sendGcmNotification(context, intent.getStringExtra("message"));
        }
        setResult(Activity.RESULT_OK);

    }

    private void sendGcmNotification(Context context, String message) {
        if (message != null && !message.isEmpty()) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Log.e(TAG, "Displaying Gcm Notification");
            String url = null;
            // The link is "http:" plus everything after the last colon, so "a:b:c" gives "http:c".
            // Text with no colon gives an index of -1, and the substring starts at 0, so the whole
            // message follows "http:".
            url = "http:" + message.substring(message.lastIndexOf(":") + 1);
            Log.e(TAG, "url: " + url);
            Intent intent = new Intent(context, NotificationViewActivity.class);
            intent.putExtra("NotificationURL", url);
            // FLAG_UPDATE_CURRENT with the fixed request code 2 makes later messages overwrite the
            // NotificationURL extra of the same pending intent.
            PendingIntent pIntent = PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);


            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "Notification")
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle(context.getResources().getString(R.string.app_name))
                            .setAutoCancel(true)
                            .setColor(context.getResources().getColor(R.color.colorNotification))
                            .setChannelId("Notification")
                            .setContentText(message);

            mBuilder.setContentIntent(pIntent);
            // API 26 and later drop notifications that have no registered channel. Re-creating the
            // channel with an existing id leaves it in place, so doing this on every message is
            // harmless.
            if (Build.VERSION.SDK_INT >= 26) {
                CharSequence name = "Custom Notification";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel("Notification", name, importance);
                mNotificationManager.createNotificationChannel(channel);
            }
            mNotificationManager.notify(2, mBuilder.getNotification());
        }
    }

    /**
     * The result code is only set for ordered broadcasts, because only those carry a result back
     * to the sender.
     */
    private void setResult(int resultCode) {
        if (isOrderedBroadcast()) {
            setResultCode(resultCode);
        }
    }
}
