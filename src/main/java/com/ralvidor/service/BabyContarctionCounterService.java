/*
 * Foreground service that measures the time since it was started and refreshes that value once a
 * second. Each tick of the Runnable on myHandler recomputes the elapsed time from startTime plus
 * timeSwap. It then refreshes the undismissable foreground notification through updateData and
 * broadcasts the hours, minutes, seconds and total milliseconds with the action
 * ContractionCounterReceiver. The ticks stop by themselves at two hours, or earlier when onDestroy
 * removes the callback and the notification.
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

import java.util.concurrent.TimeUnit;

public class BabyContarctionCounterService extends Service {

    public Handler myHandler;
    /**
     * Time since startTime in the current run; onDestroy adds it into timeSwap.
     */
    long timeInMillies = 0L;
    long timeSwap = 0L;
    /**
     * Total that is shown and broadcast: timeSwap plus timeInMillies.
     */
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

        // The Handler is bound to the thread running onStartCommand, which is the main thread, so
        // ticks and updateData run there; each start command also resets startTime to now.
        myHandler = new Handler();
        // elapsedRealtime keeps advancing in deep sleep, so that time is counted.
        startTime = SystemClock.elapsedRealtime();

        // The first tick fires after one second, and the notification is only posted from that
        // tick onward.
        myHandler.postDelayed(updateTimerMethod, 1000);

        // START_STICKY asks the system to recreate the service after the process is killed; the
        // new instance starts with every field reset, so the count restarts from zero.
        return START_STICKY;
    }

    private Runnable updateTimerMethod = new Runnable() {

        public void run() {
            timeInMillies = (SystemClock.elapsedRealtime() - startTime);
            finalTime = timeSwap + timeInMillies;

            // TimeUnit gives each part after removing the larger units; e.g. 3,725,000 ms gives 1
            // hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds, printed as 01:02:05.
            String hms = String.format(
                    "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(finalTime),
                    TimeUnit.MILLISECONDS.toMinutes(finalTime)
                            - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
                            .toHours(finalTime)),
                    TimeUnit.MILLISECONDS.toSeconds(finalTime)
                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                            .toMinutes(finalTime)));

            System.out.println(hms);

            // The same split done by hand, except that minutes and hours stay running totals and
            // only seconds is wrapped; e.g. 3,725,000 ms gives seconds 5, minutes 62 and hours 1,
            // so receivers must take minutes % 60 themselves, as updateData does.
            seconds = (int) (finalTime / 1000);
            minutes = seconds / 60;
            hours = minutes / 60;
            seconds = seconds % 60;

            long millis = finalTime % 1000;

            updateData(seconds, minutes, hours);
            Intent intent = new Intent();
            intent.setAction("ContractionCounterReceiver");
            intent.putExtra("seconds", seconds);
            intent.putExtra("minutes", minutes);
            intent.putExtra("hours", hours);
            intent.putExtra("milliseconds", finalTime);
            sendBroadcast(intent);
            // The next tick is queued before the check below, so that removeCallbacks cancels the
            // tick just queued.
            myHandler.postDelayed(this, 1000);
            // hours first reaches 2 at 7,200,000 ms; from then on no tick is queued, so the
            // notification keeps its last text.
            if (hours == 2 && myHandler != null) {
                try {
                    myHandler.removeCallbacks(updateTimerMethod); // stop the timer once it has run for 2 hours
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    };

    /**
     * Rebuilds and reposts the foreground notification on every tick. startForeground with the
     * same id 1338 updates the shown notification in place, and setOnlyAlertOnce keeps the
     * per-second repeats from alerting again.
     */
    private void updateData(int seconds, int minutes, int hours) {
        notificationIntent = new Intent(this, TabMainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        // On O and later the channel must exist before posting; recreating the same id on each
        // tick is accepted by the system.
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
        String msg = getResources().getString(R.string.contraction_running_text);
        // The content text is hours:minutes:seconds with only the seconds zero-padded, e.g. 1:2:05
        // for 3,725 s.
        Notification noti = new android.support.v4.app.NotificationCompat.Builder(this, "Notification")
                .setContentTitle(msg)
                .setContentText(hours + ":" + (minutes % 60) + ":" + String.format("%02d", seconds))
                .setChannelId("Notification")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .build();
        // FLAG_NO_CLEAR keeps a clear-all action from dismissing the notification.
        noti.flags |= Notification.FLAG_NO_CLEAR;
        Log.d("Notification", "NOTIFICATION");
        startForeground(1338, noti);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Adds this run's elapsed time into timeSwap before the ticks stop.
        timeSwap += timeInMillies;
        try {
            if (myHandler != null) {
                myHandler.removeCallbacks(updateTimerMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passing true also removes the notification.
        stopForeground(true);
    }
}
