/*
 * Stand-in for Firebase Cloud Messaging's service (no Firebase on these machines). Each intent
 * that starts it is handed over, one after another, on a worker thread: one with the action NEW_TOKEN to
 * onNewToken with its "token" extra, any other to onMessageReceived as a RemoteMessage made
 * from its extras. The service stops once the intents it was given are handled.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
                    onNewToken(intent.getStringExtra("token"));
                } else if (intent != null && intent.getExtras() != null) {
                    // Every other intent with extras counts as a message here, whatever its action
                    // or "message_type" extra, whereas FCM hands the deleted_messages and
                    // send_error types to onDeletedMessages and onSendError.
                    onMessageReceived(new RemoteMessage(intent.getExtras()));
                }
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
