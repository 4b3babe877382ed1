/*
 * Foreground service that downloads baby names for one category, page by page. onStart registers
 * on the Otto bus, starts a BabyNameTask for the current page and shows an undismissable progress
 * notification. Each BabyNameModel posted on the bus reaches answerAvailable, which passes the
 * page to BabyNameAddData and requests the next page while pages remain. A null result shows an
 * error dialog and stops the service.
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
import android.os.IBinder;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.events.BusProvider;
import com.ralvidor.model.BabyNameModel;
import com.ralvidor.task.BabyNameAddData;
import com.ralvidor.task.BabyNameTask;
import com.ralvidor.utility.Utills;
import com.squareup.otto.Subscribe;

public class BabyNameService extends Service {
    private String category;
    /**
     * Page counter starting at 1; answerAvailable advances it after each page that is not the
     * last.
     */
    private int pageIndex = 1;
    private Intent fragmentIntent;
    private Notification note;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        BusProvider.getInstance().register(this);
        // A restart after the process was killed brings no intent, so no category to fetch.
        if (intent == null) {
            // Registration above has already happened, so the unregister in onDestroy still has a
            // matching register.
            stopSelf();
            return;
        }
        category = intent.getStringExtra("categoryname");
        // No reference to the task is kept; page results are handled in answerAvailable.
        new BabyNameTask(BabyNameService.this, category, pageIndex);
        updateData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        stopForeground(true);

    }

    /**
     * Puts the service in the foreground with id 1336 and a fixed downloading message, once per
     * onStart rather than once per page. Request code 1 keeps this pending intent separate from
     * pending intents with code 0 for the same activity.
     */
    private void updateData() {
        fragmentIntent = new Intent(this, TabMainActivity.class);
        fragmentIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent p = PendingIntent.getActivity(this, 1,
                fragmentIntent, 0);
        Notification.Builder builder = new Notification.Builder(this);
        // Notification.Builder.setChannelId exists only from API 26, so the call must stay inside
        // this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            String id = "Notification";
            CharSequence name = "Notification";// The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);// Create a notification channel
            mChannel.setVibrationPattern(new long[]{1});
            mChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel);
            builder.setChannelId(id);
        }
        note = builder
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Pregnancy App")
                .setContentText(getResources().getString(R.string.name_data_downloading_text))
                .setContentIntent(p)
                .build();
        note.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(1336, note);
    }

    @Subscribe
    public void answerAvailable(BabyNameModel event) {
        if (event != null) {
            // Stores the received page under the pageIndex it belongs to, before pageIndex moves
            // on.
            new BabyNameAddData(BabyNameService.this, event, category, pageIndex).execute();
            // For example, with 3 total pages, pages 1 and 2 each trigger the next request and
            // page 3 triggers none.
            if (pageIndex < event.getTotalpages()) {
                pageIndex += 1;
                new BabyNameTask(BabyNameService.this, category, pageIndex);
            }
        } else {
            // A null event counts as a failed fetch: an error dialog is shown and the service
            // stops itself, and onDestroy then unregisters it from the bus.
            Utills.errorDialog(BabyNameService.this, getResources().getString(R.string.something_went_wrong_text));
            stopService(new Intent(BabyNameService.this, BabyNameService.class));
        }
    }
}
