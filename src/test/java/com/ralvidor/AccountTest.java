/*
 * Drives the account screens under Robolectric the way a user would: helpers fill the sign-up
 * form, answer the camera and gallery requests with a small picture, wait out each request's
 * progress dialog and read the alert that follows. Each test then checks what ended up in the
 * app's preferences and which activity was started next. The server's answers are real, so every
 * sign-up uses a fresh name from unique(). The settings tests first sign up and then build the
 * tabs through signedInTabs(), because the settings screens they reach need the stored token.
 * Dialogs left open are closed after each test, and the file-provider roots are reset before it.
 */
package com.ralvidor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ralvidor.activity.ProfileImageFullScreenActivity;
import com.ralvidor.activity.SettingShowDetailActivity;
import com.ralvidor.activity.SignInActivity;
import com.ralvidor.activity.SignUpActivity;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.activity.WelcomeScreenActivity;
import com.ralvidor.fragment.ChangePasswordFragment;
import com.ralvidor.fragment.EditProfileFragment;
import com.ralvidor.gui.MyApplication;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs as a user does them, against the local site server: sign up, sign in, sign out,
 * edit profile, change password, the profile photo view and the due-date details.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @After
    public void closeDialogs() {
        Host.closeDialogs();
    }

    /**
     * Prefix that a stored profile-photo path must have once the server holds a picture; the tests
     * compare only this prefix, never the whole path.
     */
    private static final String IMAGES = "https://community.babysite.example/images/profil/";

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Built anew on every call over the application context; the tests read and write the app's
     * own preferences through it.
     */
    private static MyPreference pref() {
        return new MyPreference(app());
    }

    /**
     * Looks a preference up under the text of a string resource, e.g.
     * pref(R.string.pref_accesstoken) gives the stored access token, or "" where the tests expect
     * nothing stored.
     */
    private static String pref(int key) {
        return pref().getStringPrefrence(app().getString(key));
    }

    @Before
    public void forgetFileProviderRoots() throws Exception {
        Host.forgetFileProviderRoots();
    }

    /**
     * Gives a user name that repeats neither between tests nor between runs against the same
     * server: "u" plus System.nanoTime() in base 36, so a nanoTime of 1295 would give "uzz". This
     * keeps sign-ups from colliding with the duplicate-address refusal.
     */
    private static String unique() {
        return "u" + Long.toString(System.nanoTime(), 36);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The welcome screen's button opens the next screen; that screen is started as the app asks. */
    private static <T extends Activity> T fromWelcome(int button, Class<T> type) {
        // The welcome screen goes through create, start and resume before its button is clicked,
        // as on a device.
        WelcomeScreenActivity welcome = Robolectric.setupActivity(WelcomeScreenActivity.class);
        welcome.findViewById(button).performClick();
        // Robolectric records the started intent instead of launching anything, so the target
        // class can be checked first.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The next screen is built from that same intent, so any extras the welcome screen put on
        // it reach it.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The sign-up form filled in, the birth date picked in the date dialog. */
    private static SignUpActivity signUpForm(String user) {
        // These values are what later tests compare against: "Ana" and "yoga" come back from
        // sign-in and edit profile, and "secret1" is both the sign-in password and the old
        // password when changing it.
        SignUpActivity form = fromWelcome(R.id.btn_signup, SignUpActivity.class);
        type(form, R.id.signup_et_firstname, "Ana");
        type(form, R.id.signup_et_lastname, "Pop");
        type(form, R.id.signup_et_username, user);
        type(form, R.id.signup_et_password, "secret1");
        type(form, R.id.signup_et_email, user + "@mail.example");
        type(form, R.id.signup_et_intrest, "yoga");
        // The birth date can only be set through the picker dialog, and the dialog opened by this
        // tap is the latest one.
        form.findViewById(R.id.signup_date_picker).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so (1990, 4, 12) is 12 May 1990, later expected
        // as "1990-05-12" in the preferences and "12/05/1990" on the edit screen.
        date.updateDate(1990, 4, 12);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        return form;
    }

    /** Taps an entry of the photo dialog the screen has just opened. */
    private static void photoDialog(int entry) {
        // Uses the latest dialog, so the caller must have opened the photo dialog just before;
        // otherwise the tap lands on whichever dialog came last.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    /** The camera writes a picture where it was asked to (the provider's cache root) and answers OK. */
    private static void camera(ShadowActivity screen) throws Exception {
        // The screen must have asked for a capture result; its output Uri has to point at
        // lady_photos.jpg under the provider's cache root.
        ShadowActivity.IntentForResult shot = screen.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("/cache/lady_photos.jpg", output.getPath());
        // The file is written where that Uri points before the result arrives, since the result
        // carries no data intent and the picture is found only through the file the screen named.
        Files.write(new File(app().getCacheDir(), "lady_photos.jpg").toPath(), picture());
        screen.receiveResult(shot.intent, Activity.RESULT_OK, null);
    }

    /** The gallery answers with a media row whose file is a picture. */
    private static String gallery(ShadowActivity screen) throws Exception {
        // The gallery's reply is a content Uri whose row is served by the fake cursor below rather
        // than by a real media store.
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = new File(app().getCacheDir(), "pick.png");
        Files.write(file.toPath(), picture());
        Uri row = Uri.parse("content://gallery.example/images/7");
        // Only the DATA column is known (index 0, any other column -1), and getString returns the
        // picture's path whatever column is asked for; close does nothing because there is nothing
        // to release.
        shadowOf(app().getContentResolver()).setCursor(row, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
            }

            @Override
            public String getString(int column) {
                return file.getPath();
            }

            @Override
            public void close() {
            }
        });
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(row));
        // The path is returned so callers can compare it with the PhotoPath extra the screen
        // passes on.
        return file.getPath();
    }

    /** A 1x1 PNG. */
    private static byte[] picture() {
        return Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    }

    /** Waits while the progress dialog the request showed is up (the answer then has arrived). */
    private static void waitForServer() throws Exception {
        // The latest dialog must be the request's progress dialog; if the click opened none, the
        // assertion fails at once instead of waiting on an older dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        Host.waitFor(() -> !progress.isShowing());
    }

    /** The message of the alert on screen, which is then closed. */
    private static String alert() {
        // The alert must still be on screen; it is dismissed before its message is read so the
        // next step starts with no alert showing, and String.valueOf turns a missing message into
        // "null" so a comparison fails plainly.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Signs up through the screens, with a photo from the camera. */
    private static SignUpActivity signUp(String user) throws Exception {
        SignUpActivity form = signUpForm(user);
        // Camera and storage permissions are granted before the photo tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        form.findViewById(R.id.lay_signup_image_profile).performClick();
        photoDialog(R.id.btnPhotoFromCamera);
        camera(shadowOf(form));
        form.findViewById(R.id.signup_button).performClick();
        // The form finishing is the sign that the server accepted the sign-up.
        waitForServer();
        assertTrue(form.isFinishing());
        return form;
    }

    /** The tabs of a signed-in user who has entered her due date, once their start-up sign-in is done. */
    private static TabMainActivity signedInTabs() throws Exception {
        // A stored PregWeek is what marks the user as having entered her due date.
        pref().setStringPrefrence("PregWeek", "10");
        TabMainActivity tabs = Host.tabs();
        // The tabs register the token on start-up; the helper returns only once IsTokenRegistered
        // is true, so later requests do not overlap that one.
        Host.waitFor(() -> pref().getBooleanPrefrence("IsTokenRegistered"));
        return tabs;
    }

    /** Taps a row of the Settings list (counted from the end when negative); returns the tab's screen. */
    private static Fragment settingsRow(TabMainActivity tabs, int position) {
        // Settings is tab index 4, and its screens replace one another in the
        // container_framelayout of that tab's child fragment manager.
        FragmentManager settings = Host.tab(tabs, 4).getChildFragmentManager();
        ListView list = settings.findFragmentById(R.id.container_framelayout).getView().findViewById(R.id.frag_setting_listview);
        // A negative position counts back from the end, e.g. -1 with 8 rows becomes 7, the last
        // row (sign out).
        if (position < 0) {
            position += list.getAdapter().getCount();
        }
        // The row view comes straight from the adapter, and the position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Host.idle();
        // Read again after the click, so it is the screen the row opened rather than the list.
        return settings.findFragmentById(R.id.container_framelayout);
    }

    // ------------------------------------------------------------------ sign up

    @Test
    public void signUpSendsTheFormAndPhotoAndOpensTheTabs() throws Exception {
        // A fresh name each time, since the server refuses an address that is already registered.
        String user = unique();
        SignUpActivity form = signUp(user);
        assertEquals(TabMainActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user, pref(R.string.pref_signin_mother_name));
        assertEquals(user + "@mail.example", pref(R.string.pref_signin_email));
        assertEquals("yoga", pref(R.string.pref_intrest_text));
        assertEquals("1990-05-12", pref(R.string.pref_sigin_birthdate));
        // Gender is never entered on the form, yet "female" is expected to be stored.
        assertEquals("female", pref(R.string.pref_signin_gender));
        assertTrue(pref(R.string.pref_mother_profile_path).startsWith(IMAGES));
        // The access token the server returns is expected to be 32 characters long.
        assertEquals(32, pref(R.string.pref_accesstoken).length());
    }

    /**
     * The View entry of the photo dialog appears only while a photo is held: it stays hidden after
     * a cancelled camera, shows after a gallery pick, and hides again after Delete, after which
     * sign-up stores an empty photo path.
     */
    @Test
    public void signUpPhotoDialogViewsAndDeletesThePickedPhoto() throws Exception {
        SignUpActivity form = signUpForm(unique());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        View photo = form.findViewById(R.id.lay_signup_image_profile);
        photo.performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btnPhotoView).getVisibility());
        photoDialog(R.id.btnPhotoFromCamera);
        ShadowActivity.IntentForResult shot = shadowOf(form).getNextStartedActivityForResult();
        // A cancelled capture must leave the screen without a photo.
        shadowOf(form).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        photo.performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btnPhotoView).getVisibility());
        photoDialog(R.id.btnPhotoFromGallery);
        String path = gallery(shadowOf(form));

        photo.performClick();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.btnPhotoView).getVisibility());
        photoDialog(R.id.btnPhotoView);
        Intent view = shadowOf(form).getNextStartedActivity();
        assertEquals(ProfileImageFullScreenActivity.class.getName(), view.getComponent().getClassName());
        // The full-screen view gets the very file path the gallery answered with.
        assertEquals(path, view.getStringExtra("PhotoPath"));

        photo.performClick();
        photoDialog(R.id.btnPhotoDelete);
        photo.performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btnPhotoView).getVisibility());
        form.findViewById(R.id.signup_button).performClick();
        waitForServer();
        assertTrue(form.isFinishing());
        assertEquals("", pref(R.string.pref_mother_profile_path));
    }

    /**
     * Checks run in order and stop at the first failure: an empty first name shakes and focuses
     * that field; a five-character password gives the length alert; an address without a dotted
     * domain gives the format alert and empties the field. Only then does the server refuse an
     * address registered by the earlier signUp(user), and the form stays open.
     */
    @Test
    public void signUpChecksTheFormAndShowsTheServersRefusal() throws Exception {
        String user = unique();
        SignUpActivity form = signUpForm(user);
        EditText first = form.findViewById(R.id.signup_et_firstname);
        first.setText("");
        form.findViewById(R.id.signup_button).performClick();
        assertNotNull(first.getAnimation());
        assertTrue(first.hasFocus());
        first.setText("Ana");

        type(form, R.id.signup_et_password, "abc12");
        form.findViewById(R.id.signup_button).performClick();
        assertEquals(form.getString(R.string.error_password_length), alert());
        type(form, R.id.signup_et_password, "secret1");

        type(form, R.id.signup_et_email, "ana@mail");
        form.findViewById(R.id.signup_button).performClick();
        assertEquals(form.getString(R.string.error_email_format), alert());
        assertEquals("", ((EditText) form.findViewById(R.id.signup_et_email)).getText().toString());

        // Registers the address first so the next form, under another user name, hits the
        // duplicate refusal.
        signUp(user);
        form = signUpForm(unique());
        type(form, R.id.signup_et_email, user + "@mail.example");
        form.findViewById(R.id.signup_button).performClick();
        waitForServer();
        assertEquals("This e-mail address is already registered.", alert());
        assertFalse(form.isFinishing());
    }

    // ------------------------------------------------------------------ sign in

    @Test
    public void signInStoresTheProfileOpensTheTabsAndRemembers() throws Exception {
        // Signs up to have an account, then clears the whole MyPreference file so sign-in starts
        // as on a fresh install.
        String user = unique();
        signUp(user);
        app().getSharedPreferences("MyPreference", Context.MODE_PRIVATE).edit().clear().commit();

        SignInActivity signIn = fromWelcome(R.id.btn_signin, SignInActivity.class);
        ((CheckBox) signIn.findViewById(R.id.login_check_remember)).setChecked(true);
        type(signIn, R.id.login_etUserName, user + "@mail.example");
        type(signIn, R.id.login_etPassword, "secret1");
        signIn.findViewById(R.id.login_button).performClick();
        waitForServer();
        assertTrue(signIn.isFinishing());
        assertEquals(TabMainActivity.class.getName(),
                shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user, pref(R.string.pref_signin_mother_name));
        assertEquals("Ana", pref(R.string.pref_firstname_text));
        assertEquals("yoga", pref(R.string.pref_intrest_text));
        assertTrue(pref(R.string.pref_mother_profile_path).startsWith(IMAGES));
        assertEquals(32, pref(R.string.pref_accesstoken).length());

        signIn = fromWelcome(R.id.btn_signin, SignInActivity.class);
        assertEquals(user + "@mail.example", ((EditText) signIn.findViewById(R.id.login_etUserName)).getText().toString());
        assertEquals("secret1", ((EditText) signIn.findViewById(R.id.login_etPassword)).getText().toString());
    }

    /**
     * No dialog is shown while either field is empty: each empty field shakes in turn. An unknown
     * name reaches the server and its refusal keeps the screen open; with no active network the
     * error alert appears without any request, so waitForServer() is not called.
     */
    @Test
    public void signInChecksTheFieldsTheConnectionAndShowsTheServersRefusal() throws Exception {
        SignInActivity signIn = fromWelcome(R.id.btn_signin, SignInActivity.class);
        EditText user = signIn.findViewById(R.id.login_etUserName);
        EditText password = signIn.findViewById(R.id.login_etPassword);
        signIn.findViewById(R.id.login_button).performClick();
        assertNotNull(user.getAnimation());
        user.setText("nobody");
        signIn.findViewById(R.id.login_button).performClick();
        assertNotNull(password.getAnimation());
        assertNull(ShadowDialog.getLatestDialog());

        password.setText("secret1");
        signIn.findViewById(R.id.login_button).performClick();
        waitForServer();
        assertEquals("Unknown user name or e-mail address.", alert());
        assertFalse(signIn.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing every network and the active one is what makes the app see no connection.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        signIn.findViewById(R.id.login_button).performClick();
        assertEquals(signIn.getString(R.string.internetconnection_error), alert());
    }

    // ------------------------------------------------------------------ settings

    @Test
    public void signOutLogsOutClearsTheProfileAndOpensWelcome() throws Exception {
        // Without a token the last Settings row signs out at once: the tabs finish and the welcome
        // screen starts with no confirmation.
        TabMainActivity tabs = Host.tabs();
        settingsRow(tabs, -1);
        assertTrue(tabs.isFinishing());
        assertEquals(WelcomeScreenActivity.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        signUp(unique());
        tabs = signedInTabs();
        // With a token, sign out asks first, then calls the server; the token, photo path and
        // stored password must all be empty afterwards.
        settingsRow(tabs, -1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tabs.getString(R.string.sure_logout_text), String.valueOf(shadowOf(confirm).getMessage()));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        waitForServer();
        assertTrue(tabs.isFinishing());
        assertEquals(WelcomeScreenActivity.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", pref(R.string.pref_accesstoken));
        assertEquals("", pref(R.string.pref_mother_profile_path));
        assertEquals("", pref().getStringPrefrence("password"));
    }

    /**
     * Row 4 of Settings opens the edit screen filled from the stored profile. The new last name,
     * interests, birth date and a gallery photo are sent; the stored values follow the server's
     * answer, and the photo path changes while keeping the server prefix.
     */
    @Test
    public void editProfileShowsTheStoredProfileAndStoresTheAnswer() throws Exception {
        signUp(unique());
        TabMainActivity tabs = signedInTabs();
        EditProfileFragment edit = (EditProfileFragment) settingsRow(tabs, 4);
        View screen = edit.getView();
        EditText interests = screen.findViewById(R.id.ep_et_intrest);
        assertEquals("yoga", interests.getText().toString());
        assertEquals("Ana", ((EditText) screen.findViewById(R.id.ep_et_firstname)).getText().toString());
        assertEquals("12/05/1990", ((EditText) screen.findViewById(R.id.ep_et_birthdate)).getText().toString());
        String before = pref(R.string.pref_mother_profile_path);

        ((EditText) screen.findViewById(R.id.ep_et_lastname)).setText("Ionescu");
        interests.setText("swimming");
        // the date dialog ends sixteen years back and reaches an adult's birth date
        screen.findViewById(R.id.ep_date_picker).performClick();
        Host.idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog opens sixteen years back from the current year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 16, date.getDatePicker().getYear());
        // Zero-based month again: (1993, 2, 7) is 7 March 1993, stored as "1993-03-07".
        date.updateDate(1993, 2, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.ep_image_profile).performClick();
        photoDialog(R.id.btnPhotoFromGallery);
        // The fragment's pick result is delivered through the tabs activity, so the gallery answer
        // goes to the tabs' shadow.
        gallery(shadowOf(tabs));
        screen.findViewById(R.id.ep_button).performClick();
        waitForServer();
        assertEquals(tabs.getString(R.string.profile_edit_successfully), alert());
        assertEquals("Ionescu", pref(R.string.pref_lastname_text));
        assertEquals("swimming", pref(R.string.pref_intrest_text));
        assertEquals("1993-03-07", pref(R.string.pref_sigin_birthdate));
        assertEquals("swimming", interests.getText().toString());
        assertTrue(pref(R.string.pref_mother_profile_path).startsWith(IMAGES));
        assertNotEquals(before, pref(R.string.pref_mother_profile_path));
    }

    /**
     * Row 5 of Settings opens the change-password screen. An empty old password shakes; a
     * five-character one gives the length alert; a retyped password that differs only in case
     * counts as different. A wrong old password is refused by the server; the right one, "secret1"
     * from sign-up, succeeds.
     */
    @Test
    public void changePasswordChecksTheFieldsAndShowsTheServersAnswer() throws Exception {
        signUp(unique());
        TabMainActivity tabs = signedInTabs();
        View screen = ((ChangePasswordFragment) settingsRow(tabs, 5)).getView();
        EditText old = screen.findViewById(R.id.frg_change_pswd_etold_Password);
        EditText password = screen.findViewById(R.id.frg_change_pswd_et_new_Password);
        EditText retype = screen.findViewById(R.id.frg_change_pswd_et_re_enter_Password);
        View change = screen.findViewById(R.id.chnage_password_button);

        password.setText("Secret22");
        retype.setText("Secret22");
        change.performClick();
        assertNotNull(old.getAnimation());
        old.setText("short");
        change.performClick();
        assertEquals(tabs.getString(R.string.error_password_length), alert());
        old.setText("secret2");
        retype.setText("secret22");
        change.performClick();
        assertEquals(tabs.getString(R.string.password_same_text), alert());

        retype.setText("Secret22");
        change.performClick();
        waitForServer();
        assertEquals("The old password is wrong.", alert());
        old.setText("secret1");
        List<String> sent = new ArrayList<>();
        // Records the URL of every request that finishes while the listener is attached, so only
        // the final change request is captured.
        RequestQueue.RequestFinishedListener<Object> record = request -> sent.add(request.getUrl());
        MyApplication.getInstance().getRequestQueue().addRequestFinishedListener(record);
        change.performClick();
        waitForServer();
        MyApplication.getInstance().getRequestQueue().removeRequestFinishedListener(record);
        assertEquals("Your password was changed.", alert());
        // the passwords travel in the request's body, not in its address
        assertEquals(Collections.singletonList(Utills.CHANGE_PASSWORD_URL), sent);
    }

    @Test
    public void photoViewShowsTheServersImageAndDetailsCountFromTheLastPeriod() throws Exception {
        signUp(unique());
        TabMainActivity tabs = signedInTabs();
        View screen = settingsRow(tabs, 0).getView();
        screen.findViewById(R.id.frag_setting_namedue_image_profile).performClick();
        photoDialog(R.id.btnPhotoView);
        Intent view = shadowOf(tabs).getNextStartedActivity();
        assertTrue(view.getStringExtra("PhotoPath").startsWith(IMAGES));
        ProfileImageFullScreenActivity photo = Robolectric.buildActivity(ProfileImageFullScreenActivity.class, view).setup().get();
        ImageView image = photo.findViewById(R.id.profileimgDisplay);
        // Picasso's dispatcher hands finished images on after a delay, so the clock has to move.
        Host.waitFor(() -> {
            // Each check moves the main looper's clock 200 ms so delayed image deliveries can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return image.getDrawable() != null;
        });

        // The due date (today, as the wheels start) puts the last period 280 days back; the
        // milestones count from there.
        screen.findViewById(R.id.frag_setting_namedue_button_showdetail).performClick();
        Intent details = shadowOf(tabs).getNextStartedActivity();
        assertEquals(SettingShowDetailActivity.class.getName(), details.getComponent().getClassName());
        SettingShowDetailActivity detail = Robolectric.buildActivity(SettingShowDetailActivity.class, details).setup().get();
        String text = ((TextView) detail.findViewById(R.id.act_setting_detail_tv_detail)).getText().toString();
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy");
        Calendar day = Calendar.getInstance();
        // 280 days = 40 weeks before today is where the last period is expected.
        day.setTimeInMillis(day.getTimeInMillis() - 280L * 24 * 3600 * 1000);
        assertTrue(text, text.contains(detail.getString(R.string.detail_last_cycle) + " " + format.format(day.getTime())));
        // Adding six weeks (42 days) to that day gives the expected heartbeat date, 238 days
        // before today.
        day.add(Calendar.WEEK_OF_MONTH, 6);
        assertTrue(text, text.contains(detail.getString(R.string.detail_HEART_BEAT) + " " + format.format(day.getTime())));
    }
}
