/*
 * Turns incoming Google Cloud Messaging intents into notifications, but only while the push
 * preference reads "true". onHandleIntent runs on the IntentService worker thread: it reads the
 * message type, stores eRequestStatus, and picks a notification text, and sendNotification posts
 * it with a link parsed from the text. Every notification uses the shared NOTIFICATION_ID, so a
 * new one replaces the last. bundle2string formats extras for the logs.
 */
package com.lanrolix.tmtapp.gcm;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralvidor.R;
import com.ralvidor.activity.NotificationViewActivity;
import com.ralvidor.utility.MyPreference;

public class GcmIntentService extends IntentService {
    /**
     * Serves as both the notification id and the pending-intent request code, which ties each
     * notification to one reusable pending intent.
     */
    public static int NOTIFICATION_ID = 1;
    public static final String TAG = "Tag";
    private NotificationManager mNotificationManager;
    private MyPreference mPrefrence;
    /**
     * Static and overwritten on every handled intent, so it holds the eRequestStatus extra of the
     * most recent message, or null if that message had none.
     */
    public static String eRequestStatus;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mPrefrence = new MyPreference(this);
        Bundle extras = intent.getExtras();
        // With the preference anything other than "true" (ignoring case), the intent is dropped
        // without a notification.
        if (mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_push)).equalsIgnoreCase("true")) {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            // The getMessageType() intent parameter must be the intent you received in your BroadcastReceiver.
            String messageType = gcm.getMessageType(intent);
            eRequestStatus = extras.getString("eRequestStatus");
            Log.d("TAG", "Messsage Type : " + messageType + " : Bundle : " + bundle2string(extras)+ " : GCM Type : gcm");
            if (extras != null && !extras.isEmpty()) {  // has effect of unparcelling Bundle
                /*
                 * Filter messages based on message type; any message types
                 * not handled here are ignored.
                 */
                if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                        .equals(messageType)) {
                    // Error and deleted-message types show the whole extras bundle as the text, so
                    // the link is built from whatever follows the last colon in that dump.
                    sendNotification("Send error: ", extras.toString(), extras);
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                        .equals(messageType)) {
                    sendNotification("Deleted messages on server: ",
                            extras.toString(), extras);
                    // If it's a regular GCM message, do some work.
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                        .equals(messageType)) {
                    // Regular messages are only shown when they carry a "message" extra, and other
                    // message types fall through silently.
                    if (extras.getString("message") != null) {
                        Log.d(TAG, "onHandleIntent: message type if condition");
                        sendNotification("Travelink", extras.getString("message"), extras);
                    }
                }
            }
            // Release the wake lock provided by the WakefulBroadcastReceiver.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * The msg argument is not used when building the notification, and the title always comes from
     * the app name.
     */
    private void sendNotification(String msg, String msgtext, Bundle bundleNoti) {
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Log.e("bundle noti", bundle2string(bundleNoti));

        // The link is "http:" plus the text after the last colon, so "a:b:c" yields "http:c". Text
        // without a colon is appended whole.
        String url = "http:" + msgtext.substring(msgtext.lastIndexOf(":") + 1);
        Log.e("url", url);
        Intent gcmintent = new Intent(this, NotificationViewActivity.class);
        gcmintent.putExtra("NotificationURL", url);

        PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID,
                gcmintent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this, "Notification").setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(msgtext)
                .setChannelId("Notification");
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setAutoCancel(true);

        // Channels are required from API 26. Creating an existing channel id again keeps the one
        // already registered, so calling this on each notification is fine.
        if (Build.VERSION.SDK_INT >= 26) {
            CharSequence name = "Custom Notification";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("Notification", name, importance);
            mNotificationManager.createNotificationChannel(channel);
        }
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.getNotification());
    }

    /**
     * The bundle must not be null. {a=1} becomes "Bundle{ a => 1; }Bundle", and an empty bundle
     * becomes "Bundle{ }Bundle".
     */
    public static String bundle2string(Bundle bundle) {
        String string = "Bundle{";
        for (String key : bundle.keySet()) {
            string += " " + key + " => " + bundle.get(key) + ";";
        }
        string += " }Bundle";
        return string;
    }
}
