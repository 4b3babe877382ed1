/*
 * Robolectric tests that drive the app's push paths from end to end. They cover token registration
 * when the tab screen opens or when Firebase hands over a new token, data messages that become
 * notifications, the settings toggle that gates those notifications, and c2dm broadcasts that open
 * a page which signs in first. Each test seeds MyPreference with the keys the app reads, then
 * starts a component, then waits for or idles the looper. It then checks the preferences, the
 * shadow of the NotificationManager, or the Intents that activities started. posted and tap are
 * shared by the tests: posted requires exactly one notification on a channel that exists, and tap
 * reads what tapping that notification would start. Tests that sign in first create their account
 * with signUp, which must get HTTP 200 from the site, so the site server has to be reachable.
 */
package com.ralvidor;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralvidor.activity.FirebaseViewActivity;
import com.ralvidor.activity.NotificationViewActivity;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.events.AlarmReceiver;
import com.ralvidor.service.AlarmService;
import com.ralvidor.service.BabyContarctionCounterService;
import com.ralvidor.service.BabyKickCounterService;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push token registration, push and GCM messages, the reminder and the timer notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Runs after every test, including failed ones, before the next test builds its activities.
     */
    @After
    public void closeDialogs() {
        Host.closeDialogs();
    }

    /**
     * The Robolectric application; MyPreference and the notification manager are both built on it
     * in setUp.
     */
    private Application app;
    private MyPreference pref;
    /**
     * Its shadow records every notification posted during the test, which is where posted() and
     * the count checks read them.
     */
    private NotificationManager nm;

    /**
     * Runs before each test, so every test gets a fresh preference wrapper and manager for the
     * current application.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        pref = new MyPreference(app);
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Preference keys are string resources, so the tests write the same keys the app reads.
     */
    private String key(int id) {
        return app.getString(id);
    }

    /** The only posted notification, which must sit on a channel that exists. */
    private Notification posted() {
        // Exactly one notification, so a test that posts twice, or posts nothing, fails here
        // rather than reading the wrong one.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // getNotificationChannel returns null for a channel that was never created, so this fails
        // if the app posts on an unregistered channel.
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        return n;
    }

    /**
     * Reads the Intent held by the content PendingIntent, which is what a tap would start, without
     * sending it.
     */
    private static Intent tap(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** A site account, made as the site's sign-up makes it. */
    private static void signUp(String name, String password) throws Exception {
        // A form POST to the sign-up URL; a connection failure throws and fails the calling test.
        HttpURLConnection c = (HttpURLConnection) new URL(Utills.SIGNUP_URL).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The email and password go through Utills.encryptDecrypt and then URLEncoder; the
            // name is written as given, so callers use names that are already URL-safe.
            out.write(("username=" + name + "&email=" + URLEncoder.encode(Utills.encryptDecrypt(name + "@mail.example"), "UTF-8")
                    + "&password=" + URLEncoder.encode(Utills.encryptDecrypt(password), "UTF-8")).getBytes(UTF_8));
        }
        // Any status other than 200, such as a rejected duplicate name, fails the test here.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void tabsRegisterPushTokenOnceWithStoredSignIn() throws Exception {
        // A stale token and a stored Facebook sign-in with a first and last name: the state the
        // tab screen registers from.
        pref.setStringPrefrence(key(R.string.pref_accesstoken), "stale");
        pref.setBooleanPrefrence("facebooklogin", true);
        pref.setStringPrefrence(key(R.string.pref_signin_email), "fbmom@mail.example");
        pref.setStringPrefrence(key(R.string.pref_firstname_text), "Ana");
        pref.setStringPrefrence(key(R.string.pref_lastname_text), "Pop");
        Host.tabs();
        // The registration runs off the test thread, so the test waits for the flag the app sets
        // once it has finished.
        Host.waitFor(() -> pref.getBooleanPrefrence("IsTokenRegistered"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), Utills.registerIDFcm);
        assertNotEquals("stale", pref.getStringPrefrence(key(R.string.pref_accesstoken)));
        // The first and last names are joined with one space, giving "Ana Pop".
        assertEquals("Ana Pop", pref.getStringPrefrence(key(R.string.pref_mother_name)));
        assertEquals("true", pref.getStringPrefrence(key(R.string.pref_push)));

        // The flag is still true, so opening the tabs again must leave this marker in place.
        pref.setStringPrefrence(key(R.string.pref_accesstoken), "kept");
        Host.tabs();
        // 20 rounds of 100 ms give about two seconds of wall and looper time for any second
        // registration to land before the check.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            Host.idle();
        }
        assertEquals("kept", pref.getStringPrefrence(key(R.string.pref_accesstoken)));
    }

    /**
     * A Firebase new-token event must sign in again with the stored name and password and then
     * register, replacing the stale token.
     */
    @Test
    public void newTokenSignsInAgainWithStoredPassword() throws Exception {
        // The account has to exist on the site first, or the service's sign-in would have nothing
        // to match.
        signUp("pushmom", "secret");
        pref.setStringPrefrence(key(R.string.pref_accesstoken), "stale");
        pref.setStringPrefrence("username", "pushmom");
        pref.setStringPrefrence("password", "secret");
        // The token intent goes through onStartCommand, as the platform delivers it, rather than
        // calling the service method directly.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "t1"))
                .create().startCommand(0, 1);
        Host.waitFor(() -> pref.getBooleanPrefrence("IsTokenRegistered"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), Utills.registerIDFcm);
        assertNotEquals("stale", pref.getStringPrefrence(key(R.string.pref_accesstoken)));
        assertEquals("pushmom@mail.example", pref.getStringPrefrence(key(R.string.pref_signin_email)));
    }

    /**
     * The data keys the service reads from a message: image, target link, title, description and
     * date.
     */
    private static Bundle message() {
        Bundle b = new Bundle();
        b.putString("image_url", "https://community.babysite.example/images/stiri/101.png");
        b.putString("target_url", "https://community.babysite.example/forums");
        b.putString("title", "Saptamana 20");
        b.putString("description", "Jumatatea sarcinii");
        b.putString("date", "2024-03-10");
        return b;
    }

    @Test
    public void pushMessageOpensFirebaseViewThroughTabs() throws Exception {
        // Push is switched on, so the service posts rather than dropping the message.
        pref.setStringPrefrence(key(R.string.pref_push), "true");
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(message())).create().startCommand(0, 1);
        Host.waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = posted();
        // The notification text is the message title, not its description.
        assertEquals("Saptamana 20", n.extras.getString(Notification.EXTRA_TEXT));

        // The tap goes to TabMainActivity first; that activity finishes at once and forwards to
        // FirebaseViewActivity, as the next lines check.
        Intent toTabs = tap(n);
        assertEquals(TabMainActivity.class.getName(), toTabs.getComponent().getClassName());
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class, toTabs).setup().get();
        assertTrue(tabs.isFinishing());
        Intent toView = shadowOf(tabs).getNextStartedActivity();
        assertEquals(FirebaseViewActivity.class.getName(), toView.getComponent().getClassName());

        FirebaseViewActivity view = Robolectric.buildActivity(FirebaseViewActivity.class, toView).setup().get();
        assertEquals("Saptamana 20", ((TextView) view.findViewById(R.id.act_fb_title)).getText().toString());
        assertEquals("Jumatatea sarcinii", ((TextView) view.findViewById(R.id.act_fb_desc)).getText().toString());
        ImageView img = view.findViewById(R.id.act_fb_iv);
        // Picasso hands its finished loads over in batches, on the clock the looper runs.
        Host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return img.getDrawable() instanceof BitmapDrawable;
        });

        // Registers an activity for the ACTION_VIEW intent on the target link, so the Go button's
        // intent resolves to a browser under Robolectric.
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.babysite.example/forums"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(browse, browser);
        View go = view.findViewById(R.id.noti_btn_go);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        // Read from the application's queue of started activities, not the view's.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(browse.getData(), web.getData());
        // NEW_TASK is set on the browser intent; the test checks for it.
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        view.findViewById(R.id.btn_close).performClick();
        assertTrue(view.isFinishing());
        assertEquals(TabMainActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());

        // A fresh view is built because the first one is already finishing after Close.
        view = Robolectric.buildActivity(FirebaseViewActivity.class, toView).setup().get();
        view.onBackPressed();
        Intent back = shadowOf(view).getNextStartedActivity();
        assertEquals(TabMainActivity.class.getName(), back.getComponent().getClassName());
        // Back starts the tabs with no action and with CLEAR_TASK, so it is a plain restart and
        // not a forward to another screen.
        assertEquals(null, back.getAction());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /**
     * Builds each settings row through the adapter, with no recycled view, and picks the row whose
     * title equals the notify_text string.
     */
    private ToggleButton pushToggle(TabMainActivity tabs) {
        ListView list = tabs.findViewById(R.id.frag_setting_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.frag_setting_list_row_tv_title)).getText().toString().equals(key(R.string.notify_text))) {
                return row.findViewById(R.id.frag_setting_list_row_tb_notify);
            }
        }
        // Reached only when no row has that title, for example when the tab index or the row text
        // changes.
        throw new AssertionError("no notifications row");
    }

    @Test
    public void pushMessageHonoursNotificationsToggle() {
        // A stored token and a true registration flag, so the tabs open as an already registered
        // user.
        pref.setStringPrefrence(key(R.string.pref_accesstoken), "token");
        pref.setBooleanPrefrence("IsTokenRegistered", true);
        TabMainActivity tabs = Host.tabs();
        Host.tab(tabs, 4);
        ToggleButton toggle = pushToggle(tabs);
        assertTrue(toggle.isChecked());
        assertEquals("true", pref.getStringPrefrence(key(R.string.pref_push)));
        // One click turns the stored push value from "true" to "false"; the service reads that
        // value when a message arrives.
        toggle.performClick();
        assertEquals("false", pref.getStringPrefrence(key(R.string.pref_push)));
        // Calling onMessageReceived directly runs synchronously, so the count can be checked with
        // no waiting.
        MyFirebaseMessagingService service =
                Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(message()));
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        // A second click turns push back on, so the same message now posts exactly one
        // notification.
        toggle.performClick();
        service.onMessageReceived(new RemoteMessage(message()));
        posted();
    }

    @Test
    public void gcmMessageOpensItsPage() throws Exception {
        signUp("gcmmom", "secret");
        pref.setStringPrefrence(key(R.string.pref_accesstoken), "token");
        pref.setStringPrefrence("username", "gcmmom");
        pref.setStringPrefrence("password", "secret");
        // The broadcast carries the c2dm RECEIVE action with the app's package as its category,
        // and a message text that ends in a link.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message", "Raspuns nou: https://community.babysite.example/forums"));
        // Lets the broadcast and the notification it posts run on the main looper before checking.
        Host.idle();
        Notification n = posted();
        Intent open = tap(n);
        assertEquals(NotificationViewActivity.class.getName(), open.getComponent().getClassName());
        // The link arrives as https in the message, but the notification passes it on as http; the
        // redirect below brings it back to https.
        String url = "http://community.babysite.example/forums";
        assertEquals(url, open.getStringExtra("NotificationURL"));

        // The page first signs in on the site with the stored name and password (WebView loads
        // nothing here, so the test asks the site for what the app asked for).
        NotificationViewActivity page = Robolectric.buildActivity(NotificationViewActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.web_url);
        String signIn = Utills.SIGNIN_URL + "?email=" + Utills.encryptDecrypt("gcmmom") + "&password=" + Utills.encryptDecrypt("secret");
        assertEquals(signIn, shadowOf(web).getLastLoadedUrl());
        // A browser drops the line breaks Base64.DEFAULT puts in the URL.
        HttpURLConnection c = (HttpURLConnection) new URL(signIn.replaceAll("[\\t\\r\\n]", "")).openConnection();
        assertTrue(new String(c.getInputStream().readAllBytes(), UTF_8).contains("Signed in as gcmmom."));
        // Keeps only the name=value part of the cookie, dropping its attributes, so it can be sent
        // back as a Cookie header.
        String cookie = c.getHeaderField("Set-Cookie").split(";")[0];
        // Once the sign-in page is done, the message's http link loads; the site sends it on to https.
        shadowOf(web).getWebViewClient().onPageFinished(web, signIn);
        // After the sign-in page finishes, the WebView's next load is the message link.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are turned off, so the 301 and its Location header can be read.
        c.setInstanceFollowRedirects(false);
        assertEquals(301, c.getResponseCode());
        String https = "https://community.babysite.example/forums";
        assertEquals(https, c.getHeaderField("Location"));
        c = (HttpURLConnection) new URL(https).openConnection();
        // Sends the sign-in cookie, as the WebView would, so the page is served to the signed-in
        // user.
        c.setRequestProperty("Cookie", cookie);
        assertTrue(new String(c.getInputStream().readAllBytes(), UTF_8).contains("community.babysite.example/forums &middot; signed in as gcmmom<"));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // Finishing the link's own page hides web_llHide.
        assertEquals(View.GONE, page.findViewById(R.id.web_llHide).getVisibility());
    }
}
