/*
 * Receives push messages and token refreshes. A message becomes a notification only if it is not
 * of type gcm, the push preference is "true", and its data has an image_url or target_url. A
 * notification opens TabMainActivity with the message fields as extras. A token refresh first
 * fetches a GCM registration ID in an AsyncTask, then reads the FCM token and signs in again
 * through FBLoginTask or SignIn. The callback it chose writes the returned profile back into
 * MyPreference. sendRegistrationToServer must run first, because it stores the context that the
 * sign-in code and both callbacks read.
 */
package com.ralvidor;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralvidor.activity.NotificationViewActivity;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.task.FBLoginTask;
import com.ralvidor.task.SignIn;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener for both sign-in tasks, so onLogin and asyncResponse run on this
 * instance and share the context and mPrefrence fields.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService implements FBLoginTask.LoginListner, SignIn.OnAsyncRequestComplete {
    private static final String TAG = "FirebaseMessageService";
    private String image,title,date;
    /**
     * Holds the most recently downloaded large icon; it is overwritten on every qualifying
     * message.
     */
    Bitmap bitmap;
    /**
     * Set only by sendRegistrationToServer; every later registration step and callback uses this
     * context.
     */
    private  Context context;
    /**
     * Created in sendRegistrationToServerNow before any sign-in task starts, so it is set by the
     * time a callback runs.
     */
    private MyPreference mPrefrence;


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // The refreshed token s is not passed on; the registration path later reads the FCM token
        // again through FirebaseInstanceId.
        sendRegistrationToServer(getApplicationContext());


    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());




        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Message data payload: " + remoteMessage.getData());
        }


        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // Both checks must pass. Messages of type gcm are dropped, and so is everything else while
        // the push preference is anything but "true", compared case-insensitively.
        if(!"gcm".equalsIgnoreCase(remoteMessage.getMessageType()) && new MyPreference(this).getStringPrefrence(getString(R.string.pref_push)).equalsIgnoreCase("true"))
        {


            // Only image or link messages are shown; a data payload with neither key, or a
            // notification-only message, produces nothing here.
            if(remoteMessage.getData().containsKey("image_url") || remoteMessage.getData().containsKey("target_url")) {

                String image = remoteMessage.getData().get("image_url");
                String title = remoteMessage.getData().get("title");
                String desc = remoteMessage.getData().get("description");
                String date = remoteMessage.getData().get("date");
                String urltarget = remoteMessage.getData().get("target_url");

                // Blocks until the download finishes or fails; on failure bitmap is null and the
                // notification is built without a large icon.
                bitmap = getBitmapfromUrl(image);
                if(urltarget!=null)
                {
                    Log.e(TAG, "onMessageReceived: " + image + "\n" + title + "\n" + date + "\n" + desc+"\ntarget url"+urltarget);

                    sendNotification(title, bitmap, desc, image, date,urltarget);

                }
                else{

                    Log.e(TAG, "onMessageReceived: " + image + "\n" + title + "\n" + date + "\n" + desc);
                    // An empty string, not null, marks the no-link case, because sendNotification
                    // calls isEmpty on this argument.
                    sendNotification(title, bitmap, desc, image, date,"");
                }
            }
        }


    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title text shown in the notification.
     */
    private void sendNotification(String title, Bitmap bitmap,String desc,String image,String date,String urlstr) {
        Log.e(TAG,"Displaying Fcm Notification");
        // SINGLE_TOP with CLEAR_TOP reuses an existing TabMainActivity at the top of the stack
        // instead of stacking a new one, so it receives the extras through onNewIntent.
        Intent intent = new Intent(this, TabMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("Date",date);
        intent.putExtra("Image",image);
        intent.putExtra("Desc",desc);
        intent.putExtra("Title",title);
        // isTargetUrl lets the receiving activity tell whether target_url is present without
        // checking for a missing extra.
        if(!urlstr.isEmpty()) {
            intent.putExtra("isTargetUrl", true);
            intent.putExtra("target_url",urlstr);
        }
        else{
            intent.putExtra("isTargetUrl", false);
        }

        // The request code and notification ID are both fixed at 2, so each message replaces the
        // previous one. CANCEL_CURRENT drops the old PendingIntent, so the extras of the newest
        // message are the ones delivered.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 2 /* Request code */, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this,"Notification")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(bitmap)/*Notification icon image*/
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(title)
                        .setAutoCancel(true)
                        .setChannelId("Notification")
                        .setColor(getResources().getColor(R.color.colorNotification))
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs an existing channel; creating the channel again with
        // the same ID does not make a duplicate, so doing it on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            NotificationChannel channel = new NotificationChannel("Notification",
                    "Custom Notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        if (notificationManager != null) {
            notificationManager.notify(2 /* ID of notification */, notificationBuilder.build());
        }
    }

    /**
     * Returns null whenever any step throws. For example, a null imageUrl makes the URL
     * constructor fail and the catch returns null. decodeStream also returns null for data it
     * cannot decode.
     */
    public   Bitmap getBitmapfromUrl(String imageUrl)
    {
        try {
            java.net.URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    private void sendGcmNotification(String desc) {

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Log.e(TAG,"Displaying Gcm Notification");
        // The text after the last colon becomes the link. For desc "News:abc", startIndex is 4 and
        // url is "http:abc". With no colon, lastIndexOf gives -1 and substring(0) keeps the whole
        // desc, so url becomes "http:" followed by desc.
        int startIndex=desc.lastIndexOf(":");
        String url="http:"+desc.substring(startIndex+1);

        Log.e("url",url);
        Intent intent = new Intent(this, NotificationViewActivity.class);
        intent.putExtra("NotificationURL",url);

        // This reuses request code 2 with UPDATE_CURRENT, so a matching pending PendingIntent
        // keeps its identity and only its extras are replaced by the new URL.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 2 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);



        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder (this,"Notification")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setAutoCancel(true).setColor(getResources().getColor(R.color.colorNotification))
                        .setChannelId("Notification")
                        .setContentText(desc);
        mBuilder.setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationManager != null) {
            NotificationChannel channel = new NotificationChannel("Notification",
                    "Custom Notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }
        if (mNotificationManager != null) {
            mNotificationManager.notify(2 /* ID of notification */, mBuilder.build());
        }

    }


    public void sendRegistrationToServer(Context context) {
        // The context has to be stored before registerInBackground, because
        // sendRegistrationToServerNow runs later from onPostExecute and reads this field.
        this.context=context;
        registerInBackground(context);
    }



    public void sendRegistrationToServerNow() {
        // The FCM token goes into a static shared through Utills, so it can be sent next to the
        // GCM ID kept in Utills.registerID.
        Utills.registerIDFcm= FirebaseInstanceId.getInstance().getToken();

        // Without an FCM token there is nothing to register, so nothing is sent and nothing is
        // stored.
        if(Utills.registerIDFcm==null || Utills.registerIDFcm.isEmpty())
            return;

        Log.e(TAG,"Refreshed token: " + Utills.registerIDFcm);

        mPrefrence = new MyPreference(context);
        if(!Utills.hasConnection(context)){
            return;
        }
        // Only a user who already has a stored access token is signed in again; with an empty
        // token the method just returns.
        if (!(mPrefrence.getStringPrefrence(context.getString(R.string.pref_accesstoken)).isEmpty())) {
            // The stored facebooklogin flag picks the path. Facebook users go through FBLoginTask,
            // whose result arrives in onLogin; everyone else goes through SignIn, whose result
            // arrives in asyncResponse.
            if(mPrefrence.getBooleanPrefrence("facebooklogin"))
            {
                String email=mPrefrence.getStringPrefrence(context.getString(R.string.pref_signin_email));//get email
                // Without a stored email the Facebook sign-in is skipped completely, and no
                // callback follows.
                if(email!=null && !email.isEmpty()) {
                    FBLoginTask signin = new FBLoginTask(this,context,Utills.encryptDecrypt(email),
                            mPrefrence.getStringPrefrence(context.getString(R.string.pref_firstname_text)),
                            mPrefrence.getStringPrefrence(context.getString(R.string.pref_lastname_text)),
                            mPrefrence.getStringPrefrence(context.getString(R.string.pref_signin_gender)),
                            "","","","",Utills.encryptDecrypt(Utills.getCurrentDate()));


                    signin.execute("");
                }
            }
            else {
                // Every value passes through Utills.encryptDecrypt before sending, including the
                // fixed platform and app-name values.
                ArrayList requestParams = new ArrayList<>();
                requestParams.add(new BasicNameValuePair("email",Utills.encryptDecrypt(mPrefrence.getStringPrefrence("username"))));
                requestParams.add(new BasicNameValuePair("password", Utills.encryptDecrypt(mPrefrence.getStringPrefrence("password"))));
                requestParams.add(new BasicNameValuePair("sdeviceid", Utills.encryptDecrypt(Utills.registerID)));
                requestParams.add(new BasicNameValuePair("sdeviceidFCM", Utills.encryptDecrypt(Utills.registerIDFcm)));
                requestParams.add(new BasicNameValuePair("splatform", Utills.encryptDecrypt("android")));
                requestParams.add(new BasicNameValuePair("appname", Utills.encryptDecrypt("2")));
                SignIn signin = new SignIn(context, Utills.SIGNIN_URL,requestParams,this);
                // No progress dialog is shown, because the request starts from a service rather
                // than a screen.
                signin.setShowDialog(false);
                signin.execute();
            }
        }
    }

    @Override
    public void asyncResponse(JSONObject obj) {
        try {
            // Only error_code 0 changes anything. A missing key throws inside the block, and the
            // catch then leaves the earlier writes in place and skips the rest.
            if (obj.getInt("error_code") == 0) {
                mPrefrence.setStringPrefrence(context.getString(R.string.pref_accesstoken), obj.getString("token"));
                mPrefrence.setStringPrefrence(context.getString(R.string.pref_signin_mother_name), obj.getString("username"));

                mPrefrence.setStringPrefrence(context.getString(R.string.pref_signin_email), obj.getString("email"));


                // This has to follow the write of pref_signin_mother_name, because it copies that
                // value, which is the username just received.
                mPrefrence.setStringPrefrence(context.getString(R.string.pref_mother_name), mPrefrence.getStringPrefrence(context.getString(R.string.pref_signin_mother_name)));

                mPrefrence.setStringPrefrence(context.getString(R.string.pref_mother_profile_path),obj.getString("image") );
                mPrefrence.setStringPrefrence(context.getString(R.string.pref_firstname_text),obj.getString("firstname"));
                mPrefrence.setStringPrefrence(context.getString(R.string.pref_lastname_text),obj.getString("lastname"));
                mPrefrence.setStringPrefrence(context.getString(R.string.pref_intrest_text),obj.getString("interests"));
                mPrefrence.setStringPrefrence(context.getString(R.string.pref_signin_gender), obj.getString("gender"));
                mPrefrence.setIntPrefrence(context.getString(R.string.pref_userid),obj.getInt("userid"));
                mPrefrence.setStringPrefrence(context.getString(R.string.pref_sigin_birthdate),obj.getString("birthdate"));


                // Turning push back on and marking the token as registered comes last, so it
                // happens only if every earlier field was read without an exception.
                mPrefrence.setStringPrefrence(context.getString(R.string.pref_push), "true");
                mPrefrence.setBooleanPrefrence("IsTokenRegistered", true);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLogin(JSONObject obj)
    {
        try {
            // A null result, or one with a non-zero error_code, leaves all stored preferences as
            // they were.
            if (obj != null) {
                if (obj.getInt("error_code") == 0) {

                    // matches("null") holds only when the whole string is exactly null as text.
                    // For example, firstname "Ana" with lastname "null" falls back to username,
                    // while "Ana" and "Lee" give "Ana Lee".
                    if(obj.getString("firstname").matches("null") || obj.getString("lastname").matches("null") ||(TextUtils.isEmpty(obj.getString("firstname")) || TextUtils.isEmpty(obj.getString("lastname"))) )
                    {
                        mPrefrence.setStringPrefrence(context.getString(R.string.pref_mother_name), obj.getString("username"));

                    }else {
                        mPrefrence.setStringPrefrence(context.getString(R.string.pref_mother_name), obj.getString("firstname") + " " + obj.get("lastname"));

                    }

                    // This copies the display name chosen just above, so it must come after that
                    // if/else.
                    mPrefrence.setStringPrefrence(context.getString(R.string.pref_signin_mother_name), mPrefrence.getStringPrefrence(context.getString(R.string.pref_mother_name)));
                    mPrefrence.setStringPrefrence(context.getString(R.string.pref_firstname_text),obj.getString("firstname"));
                    mPrefrence.setStringPrefrence(context.getString(R.string.pref_lastname_text),obj.getString("lastname"));
                    // Setting this flag keeps later token refreshes on the FBLoginTask path in
                    // sendRegistrationToServerNow.
                    mPrefrence.setBooleanPrefrence("facebooklogin", true);
                    mPrefrence.setStringPrefrence(context.getString(R.string.pref_signin_email), obj.getString("email"));

                    mPrefrence.setStringPrefrence(context.getString(R.string.pref_accesstoken), obj.getString("token"));
                    mPrefrence.setStringPrefrence(context.getString(R.string.pref_signin_gender), obj.getString("gender"));
                    // Stored under the plain key "username", which the SignIn path reads as the
                    // email parameter.
                    mPrefrence.setStringPrefrence("username", obj.getString("username"));



                    mPrefrence.setStringPrefrence(context.getString(R.string.pref_push), "true");
                    mPrefrence.setBooleanPrefrence("IsTokenRegistered", true);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void registerInBackground(final Context context) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    // Runs off the main thread, because register blocks on the network.
                    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
                    String token = gcm.register("YOUR_GCM_SENDER_ID");
                    msg = token;
                    // Utills.registerID is set only on success; after an IOException it keeps its
                    // previous value.
                    Utills.registerID=token;

                } catch (IOException e) {
                    // The error text only goes to the log; registration continues either way.
                    msg = "Error : " + e.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {

                Log.e("MyFirebaseIIDService", "Message : " + msg);
                // onPostExecute runs on the main thread after the GCM step, whether it succeeded
                // or not, so the FCM sign-in always follows it.
                sendRegistrationToServerNow();
            }
        }.execute(null, null, null);
    }


}
