/*
 * Foreground service that times a running count begun when the service starts. Every second a
 * Runnable on myHandler derives the elapsed time, refreshes the undismissable notification through
 * updateData and broadcasts the time parts with the action KickCounterReceiver. No upper limit
 * stops the ticks; only onDestroy removes the callback and the notification.
 */
package com.ralvidor.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;

public class BabyKickCounterService extends Service {

    public Handler myHandler;
    /**
     * Time since startTime in this run; finalTime adds timeSwap to it.
     */
    long timeInMillies = 0L;
    long timeSwap = 0L;
    long finalTime = 0L;
    private long startTime = 0L;
    int seconds;
    int minutes;
    int hours;
    Intent notificationIntent;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The Handler is created on the thread running onStartCommand, the main thread, so ticks
        // and notification updates run there as well.
        myHandler = new Handler();
        // elapsedRealtime keeps advancing in deep sleep, so that time is counted.
        startTime = SystemClock.elapsedRealtime();
        // The first tick comes one second after the start, and the notification first appears on
        // that tick.
        myHandler.postDelayed(updateTimerMethod, 1000);

        // When the process is killed, the system recreates the service with every field reset, so
        // the count begins again from zero.
        return START_STICKY;
    }

    private Runnable updateTimerMethod = new Runnable() {

        public void run() {
            timeInMillies = (SystemClock.elapsedRealtime() - startTime);
            finalTime = timeSwap + timeInMillies;

            // minutes and hours are running totals and only seconds is wrapped; e.g. 4,000,000 ms
            // gives seconds 40, minutes 66 and hours 1.
            seconds = (int) (finalTime / 1000);
            minutes = seconds / 60;
            hours = minutes / 60;
            seconds = seconds % 60;

            long millis = finalTime % 1000;
            updateData(seconds, minutes, hours);
            Intent intent = new Intent();
            intent.setAction("KickCounterReceiver");
            intent.putExtra("seconds", seconds);
            intent.putExtra("minutes", minutes);
            intent.putExtra("hours", hours);
            intent.putExtra("milliseconds", finalTime);
            sendBroadcast(intent);
            // This self-repost is the only thing that keeps the timer running.
            myHandler.postDelayed(this, 1000);
        }

    };

    /**
     * Sets the text to hours:minutes%60:seconds, e.g. 1:6:40 for 4,000 s, and reposts it under id
     * 1337 with startForeground, which replaces the previous one. setOnlyAlertOnce keeps the
     * per-second updates silent.
     */
    private void updateData(int seconds, int minutes, int hours) {
        notificationIntent = new Intent(this, TabMainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            String id = "Notification";
            CharSequence name = "Notification";// The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);// Create a notification channel
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        String msg = getResources().getString(R.string.kick_running_text);
        Notification noti = new android.support.v4.app.NotificationCompat.Builder(this, "Notification")
                .setContentTitle(msg)
                .setContentText(hours + ":" + (minutes % 60) + ":" + String.format("%02d", seconds))
                .setChannelId("Notification")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .build();
        // FLAG_NO_CLEAR is set on the built notification so a clear-all action leaves it in place.
        noti.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(1337, noti);
        Log.d("Notification", "NOTIFICATION");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Adds this run's time into timeSwap before the ticks are stopped.
        timeSwap += timeInMillies;
        try {
            if (myHandler != null) {
                myHandler.removeCallbacks(updateTimerMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passing true removes the notification along with the foreground state.
        stopForeground(true);
    }
}
