/*
 * Drives the Baby tab's screens under Robolectric through a TabMainActivity that tabs() builds and
 * closeTabs() takes down, checking both what the screens show and what the DaoHelper database
 * holds afterwards. The timer screens start services that Robolectric does not run by itself, so
 * runStarted() and endStopped() play the system's part: they build or destroy the service and keep
 * the activity manager's running-service list in step, while seconds() moves the main looper's
 * clock to make the timers tick. Context-menu deletions go through a hand-built menu item passed
 * to the activity's onMenuItemSelected. The birth announcement test registers the Gallery provider
 * to answer the picked picture's query.
 */
package com.ralvidor;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvidor.activity.BirthAnnouncementPreviewGirlActivity;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.BabyCategory;
import com.ralvidor.daomodel.BabyContractionCounter;
import com.ralvidor.daomodel.BabyKickSession;
import com.ralvidor.daomodel.BabyName;
import com.ralvidor.daomodel.BirthPlanner;
import com.ralvidor.daomodel.BornEssentials;
import com.ralvidor.fragment.BabyContractionCounterFragment;
import com.ralvidor.fragment.BabyInfoFragment;
import com.ralvidor.fragment.BabyKickCounterFragment;
import com.ralvidor.fragment.BabyNameCategoryFragment;
import com.ralvidor.fragment.BabyNameDetailFragment;
import com.ralvidor.fragment.BabyNameFragment;
import com.ralvidor.service.BabyContarctionCounterService;
import com.ralvidor.service.BabyKickCounterService;
import com.ralvidor.service.BabyNameService;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import com.ralvidor.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Baby tab driven through its screens: baby names, kick and contraction counters, birth
 * planner, newborn essentials and birth announcement.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyTest {

    @Before
    public void forgetFileProviderRoots() throws Exception {
        Host.forgetFileProviderRoots();
    }

    /**
     * The category whose names are counted in the database; clicking the first category row is
     * expected to load names under this name.
     */
    private static final String CATEGORY = "Romanesti";
    private final Context app = RuntimeEnvironment.getApplication();
    private final DaoHelper db = new DaoHelper(app);
    /**
     * Kept so closeTabs() can take the activity through pause, stop and destroy; stays null in
     * tests that never call tabs().
     */
    private ActivityController<TabMainActivity> controller;

    /**
     * The tabs as Host.tabs() sets them up for a user past the first-time settings, kept so that
     * the end of a test can close them.
     */
    private TabMainActivity tabs() {
        // A stored PregWeek is what takes the user past the first-time settings.
        new MyPreference(app).setStringPrefrence("PregWeek", "20");
        Host.forgetResultListeners();
        // setup() runs create, start and resume before the screen is returned.
        controller = Robolectric.buildActivity(TabMainActivity.class).setup();
        Host.idle();
        return controller.get();
    }

    @After
    public void closeTabs() {
        // Dialogs are closed before the activity is taken down.
        Host.closeDialogs();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens row of the Baby tab's menu and returns the screen it shows. */
    private static Fragment open(TabMainActivity tabs, int row) {
        // Tab index 2 is the Baby tab. Its menu rows, as the tests use them: 0 names, 1 kick
        // counter, 2 contractions, 3 birth planner, 4 essentials, 5 birth announcement.
        Host.tab(tabs, 2);
        click((ListView) Host.screen(tabs).getView().findViewById(R.id.frag_baby_listview), row);
        // Read after the click, so it is the screen the row opened.
        return Host.screen(tabs);
    }

    private static void click(ListView list, int position) {
        // The row view is taken from the adapter, and the position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Host.idle();
    }

    private static View view(Fragment screen, int id) {
        return screen.getView().findViewById(id);
    }

    /**
     * True both before any dialog has been shown and once the latest one is gone.
     */
    private static boolean progressGone() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing();
    }

    // ------------------------------------------------------------------ baby names

    private ListView openCategories(TabMainActivity tabs, int count) throws Exception {
        // When the categories are already on screen, for instance after going back from the names,
        // they are reused instead of tapping the menu again.
        Fragment screen = Host.screen(tabs) instanceof BabyNameCategoryFragment ? Host.screen(tabs) : open(tabs, 0);
        ListView list = (ListView) view(screen, R.id.frg_baby_name_cat_listview);
        // Waits for the download's progress dialog to close and for the list to hold exactly count
        // categories.
        Host.waitFor(() -> progressGone() && list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** The genders of the names the list shows. */
    private Set<String> genders(ListView list) {
        // Matches each shown name against the names stored under CATEGORY and collects their
        // genders; a name stored under both genders adds both, and an empty list gives an empty
        // set.
        Set<String> genders = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String shown = ((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.frag_baby_name_row_tv_name)).getText().toString();
            for (BabyName name : db.getBabyName(CATEGORY)) {
                if (name.getName().equals(shown)) {
                    genders.add(name.getGender());
                }
            }
        }
        return genders;
    }

    /** Scrolls the list to its last row, as a reader does. */
    private static void scrollToEnd(ListView list) {
        // Moves the list to its last row, which is where the tests expect the next page of names
        // to be asked for.
        list.setSelection(list.getAdapter().getCount() - 1);
        Host.idle();
    }

    /**
     * The first page stores 30 names and shows only boys. Switching to girls filters what is
     * shown, and each scroll to the end stores another page: 60, then 72. The 72nd row carries
     * lastIndex -1, and after that a further scroll adds nothing, even after half a second. A tap
     * on a name opens its detail with the gender spelled out.
     */
    @Test
    public void babyNamesComePageByPageByGenderWithDetails() throws Exception {
        TabMainActivity tabs = tabs();
        ListView categories = openCategories(tabs, 4);
        assertEquals(4, db.getBabyCategory().size());
        click(categories, 0);
        Fragment names = Host.screen(tabs);
        assertEquals(BabyNameFragment.class, names.getClass());
        // The names list is reached through a field of the activity, which is set once the names
        // arrive.
        Host.waitFor(() -> db.getBabyName(CATEGORY).size() == 30 && tabs.babyNameListview.getAdapter() != null);
        ListView list = tabs.babyNameListview;
        assertEquals(Set.of("M"), genders(list));

        view(names, R.id.lay_baby_names_top_ll_female).performClick();
        assertEquals(Set.of("F"), genders(list));
        int girls = list.getAdapter().getCount();
        scrollToEnd(list);
        Host.waitFor(() -> db.getBabyName(CATEGORY).size() == 60 && list.getAdapter().getCount() > girls);
        assertEquals(Set.of("F"), genders(list));
        scrollToEnd(list);
        Host.waitFor(() -> db.getBabyName(CATEGORY).size() == 72);
        List<BabyName> stored = db.getBabyName(CATEGORY);
        assertEquals(-1, stored.get(71).getLatIndex());
        assertEquals(36, db.getBabyNameGenderSort("F", CATEGORY).size());
        scrollToEnd(list);
        // Real time passes here, so a request that was going to be sent would have had time to
        // finish.
        Thread.sleep(500);
        Host.idle();
        assertEquals(72, db.getBabyName(CATEGORY).size());

        BabyName first = db.getBabyNameGenderSort("F", CATEGORY).get(0);
        click(list, 0);
        Fragment detail = Host.screen(tabs);
        assertEquals(BabyNameDetailFragment.class, detail.getClass());
        assertEquals(first.getName(), ((TextView) view(detail, R.id.frg_baby_name_detail_name_text)).getText().toString());
        assertEquals("Female", ((TextView) view(detail, R.id.frg_baby_name_detail_gender_text)).getText().toString());
    }

    /**
     * Leaving with the girls filter on and reopening the category shows boys again. The next page
     * must be stored after the first one (60 rows, all with distinct ids) rather than being
     * fetched twice, while the list shows the first 30.
     */
    @Test
    public void nameListKeepsItsGenderAndResumesAfterTheLastStoredPage() throws Exception {
        TabMainActivity tabs = tabs();
        click(openCategories(tabs, 4), 0);
        Host.waitFor(() -> db.getBabyName(CATEGORY).size() == 30);
        view(Host.screen(tabs), R.id.lay_baby_names_top_ll_female).performClick();
        view(Host.screen(tabs), R.id.lay_baby_names_top_linear_back).performClick();

        click(openCategories(tabs, 4), 0);
        ListView list = tabs.babyNameListview;
        assertEquals(Set.of("M"), genders(list));
        Host.waitFor(() -> db.getBabyName(CATEGORY).size() == 60);
        Host.waitFor(() -> list.getAdapter().getCount() == 30);
        assertEquals(Set.of("M"), genders(list));
        Set<String> ids = new HashSet<>();
        for (BabyName name : db.getBabyName(CATEGORY)) {
            ids.add(name.getNameId());
        }
        assertEquals(60, ids.size());
    }

    @Test
    public void categoriesAreKeptByVersionAndShownOffline() throws Exception {
        // An old version "1" category is stored first; after the download all 4 categories carry
        // version "2", so the old row was replaced rather than kept alongside.
        db.setBabyCategoryInfo();
        db.addBabyCategory(new BabyCategory(null, "1", "Vechi"));
        TabMainActivity tabs = tabs();
        openCategories(tabs, 4);
        tabs.onBackPressed();
        openCategories(tabs, 4);
        assertEquals(4, db.getBabyCategory().size());
        for (BabyCategory category : db.getBabyCategory()) {
            assertEquals("2", category.getVersion_no());
        }

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are marked disconnected and no network is active, so the
        // categories must come from the database; the count stays 4.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        shadowOf(cm).setActiveNetworkInfo(null);
        tabs.onBackPressed();
        ListView offline = (ListView) view(open(tabs, 0), R.id.frg_baby_name_cat_listview);
        assertEquals(4, offline.getAdapter().getCount());
        assertEquals(4, db.getBabyCategory().size());
    }

    // ------------------------------------------------------------------ timers

    private ServiceController<? extends Service> timer;

    /**
     * Runs the timer service the screen just started, as the system does, and lists it among the
     * running services the screens ask the activity manager for.
     */
    private void runStarted(Class<? extends Service> type) {
        // The intent the screen passed to startService; Robolectric only records it, so its target
        // is checked here. The service's controller is kept in timer.
        Intent started = shadowOf((Application) app).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = started.getComponent();
        // The running-service list is replaced by this one service, which is what the screens find
        // when they ask whether their timer runs.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        // Built from the screen's own intent and started with flags 0 and start id 1.
        timer = Robolectric.buildService(type, started).create().startCommand(0, 1);
    }

    /** Ends the timer service the screen just stopped. */
    private void endStopped(Class<? extends Service> type) {
        // The screen must have asked to stop this very service; it is then destroyed and the
        // running-service list emptied, so the screens see no timer.
        assertEquals(type.getName(), shadowOf((Application) app).getNextStoppedService().getComponent().getClassName());
        timer.destroy();
        timer = null;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(new ArrayList<>());
    }

    @After
    public void endTimer() {
        // A test that fails before endStopped() still leaves a live timer; it is destroyed here.
        if (timer != null) {
            timer.destroy();
        }
    }

    private static void seconds(int n) {
        // Moves the main looper's clock n seconds and runs whatever falls due, which is how the
        // timers tick without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is read before the dismissal; a missing message throws here.
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        return message;
    }

    /** The info icon's dialog and its "read more" page. */
    private static void readMore(TabMainActivity tabs, View info, String url) {
        // The info dialog's "read more" must open the info page with the given URL in its WebView;
        // back returns to the screen the test was on.
        info.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_immu_info_btn_readmore).performClick();
        Fragment page = Host.screen(tabs);
        assertEquals(BabyInfoFragment.class, page.getClass());
        assertEquals(url, shadowOf((WebView) view(page, R.id.web_news)).getLastLoadedUrl());
        tabs.onBackPressed();
    }

    /**
     * A new session starts the kick service and appears at once with a running time. Asking for
     * another while it runs gives an alert and adds nothing. The record screen stores each kick,
     * refuses deletion while the session is active and, once stopped, keeps the kick count and
     * duration. Deleting it then removes the session and its kicks and returns to the counter.
     */
    @Test
    public void kickSessionsRunRecordStopAndDelete() {
        TabMainActivity tabs = tabs();
        Fragment counter = open(tabs, 1);
        View newSession = view(counter, R.id.frag_baby_kicksession_button_newsession);
        newSession.performClick();
        runStarted(BabyKickCounterService.class);
        seconds(3);
        ListView sessions = tabs.kickSessionList;
        assertEquals("00:00:03", text(sessions.getAdapter().getView(0, null, sessions),
                R.id.frag_baby_baby_kick_session_row_tv_kick_list_duration));
        newSession.performClick();
        assertEquals(app.getString(R.string.kick_session_running_text), alert());
        assertEquals(1, db.getKickSessionDetail().size());

        click(sessions, 0);
        Fragment record = Host.screen(tabs);
        seconds(1);
        // One more second since the 3 above, shown as 4 with unpadded fields, unlike the list's
        // "00:00:03".
        assertEquals("Duration: 0:0:04", text(record.getView(), R.id.frag_baby_baby_kick_duration_text));
        for (int i = 0; i < 3; i++) {
            view(record, R.id.frag_baby_record_kick_button_record_kick).performClick();
        }
        long session = db.getKickSessionDetail().get(0).getId();
        assertEquals(3, db.getKickDetail(session).size());
        view(record, R.id.lay_baby_kick_top_image_delete).performClick();
        assertEquals(app.getString(R.string.kick_session_active_del_text), alert());

        view(record, R.id.frag_baby_baby_kick_stop_linear).performClick();
        endStopped(BabyKickCounterService.class);
        BabyKickSession done = db.getKickSessionDetail().get(0);
        assertEquals(app.getString(R.string.done_text), done.getStatus());
        assertEquals("3", done.getKickNo());
        assertEquals("0:0:04", done.getDuration());

        view(record, R.id.lay_baby_kick_top_image_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(0, db.getKickSessionDetail().size());
        assertEquals(0, db.getKickDetail(session).size());
        counter = Host.screen(tabs);
        assertEquals(BabyKickCounterFragment.class, counter.getClass());
        readMore(tabs, view(counter, R.id.lay_baby_kick_top_image_info), Utills.KICK_INFO_URL);
    }

    /**
     * Nine kicks leave the session active; the tenth stops the service, shows the ten-kicks alert,
     * marks the session done, makes the kick button unclickable and resets the stored
     * BabyKickCount to 0.
     */
    @Test
    public void theTenthKickEndsTheSession() {
        TabMainActivity tabs = tabs();
        view(open(tabs, 1), R.id.frag_baby_kicksession_button_newsession).performClick();
        runStarted(BabyKickCounterService.class);
        click(tabs.kickSessionList, 0);
        View kick = view(Host.screen(tabs), R.id.frag_baby_record_kick_button_record_kick);
        for (int i = 0; i < 9; i++) {
            kick.performClick();
        }
        assertEquals(app.getString(R.string.active_text), db.getKickSessionDetail().get(0).getStatus());
        kick.performClick();
        endStopped(BabyKickCounterService.class);
        assertEquals(app.getString(R.string.kick_session_10kicks_text), alert());
        assertEquals(app.getString(R.string.done_text), db.getKickSessionDetail().get(0).getStatus());
        assertEquals(10, db.getKickDetail(db.getKickSessionDetail().get(0).getId()).size());
        assertFalse(kick.isClickable());
        assertEquals(0, new MyPreference(app).getIntPrefrence("BabyKickCount"));
    }

    /**
     * The three services are started directly, without their screens: index 0 the kick timer, 1
     * the contraction timer, 2 the name download. Only the first two have a title in titles, so
     * only the timers' title and running time are checked. Every notification needs an existing
     * channel, a small icon and a content intent that opens the tabs.
     */
    @Test
    public void timerAndNameDownloadNotificationsOpenTheTabs() {
        Intent names = new Intent(app, BabyNameService.class).putExtra("categoryname", CATEGORY);
        List<ServiceController<? extends Service>> services = Arrays.asList(
                Robolectric.buildService(BabyKickCounterService.class),
                Robolectric.buildService(BabyContarctionCounterService.class),
                Robolectric.buildService(BabyNameService.class, names));
        int[] titles = {R.string.kick_running_text, R.string.contraction_running_text};
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < services.size(); i++) {
            ServiceController<? extends Service> service = services.get(i);
            service.create().startCommand(0, 1);
            seconds(1);
            Notification note = shadowOf(service.get()).getLastForegroundNotification();
            if (i < titles.length) {
                // the timers show their running time
                assertEquals(app.getString(titles[i]), note.extras.getString(Notification.EXTRA_TITLE));
                assertEquals("0:0:01", note.extras.getString(Notification.EXTRA_TEXT));
            }
            // each on a channel that exists, with an icon, as a foreground service must be
            assertNotNull(nm.getNotificationChannel(note.getChannelId()));
            assertNotNull(note.getSmallIcon());
            assertEquals(TabMainActivity.class.getName(),
                    shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
            service.destroy();
        }
        // the system's restart after the process was killed brings no intent: the download stops
        ServiceController<BabyNameService> restarted = Robolectric.buildService(BabyNameService.class).create();
        // A null intent with START_FLAG_RETRY is how a restart after the process was killed
        // arrives; the download then stops itself.
        restarted.get().onStartCommand(null, Service.START_FLAG_RETRY, 1);
        assertTrue(shadowOf(restarted.get()).isStoppedBySelf());
        restarted.destroy();
    }

    /** The delete item of a context menu, as a menu hands it over: its title a copy of the text. */
    private MenuItem deleteItem(ContextMenu.ContextMenuInfo info) {
        // The menu info is returned by the item itself, since RoboMenuItem carries none.
        RoboMenuItem item = new RoboMenuItem() {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        };
        // new String gives text equal to the resource but a different object, so the Delete item
        // is found only when its title is compared by content.
        item.setTitle(new String(app.getString(R.string.delete_text)));
        return item;
    }

    private static void contextDelete(TabMainActivity tabs, MenuItem item) {
        // FEATURE_CONTEXT_MENU makes the activity pass the item on as a context-menu choice.
        tabs.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, item);
        Host.idle();
    }

    /**
     * A 5 second contraction is stored as "5000" ms with its note and interval "0", since none
     * came before. A second one lasts 2 seconds. The history shows the average duration (5000 +
     * 2000) / 2 = 3500 ms as "00:00:03". Deleting the first row leaves 2000 ms, shown as
     * "00:00:02", and the delete-all icon empties the table after confirmation.
     */
    @Test
    public void contractionsAreTimedNotedListedAndDeleted() {
        TabMainActivity tabs = tabs();
        Fragment counter = open(tabs, 2);
        View button = view(counter, R.id.frag_baby_contraction_button);
        button.performClick();
        runStarted(BabyContarctionCounterService.class);
        seconds(5);
        assertEquals("05 sec", text(counter.getView(), R.id.frag_baby_contraction_duration_text));
        ((EditText) view(counter, R.id.frag_baby_contraction_edit_note)).setText("calm");
        button.performClick();
        endStopped(BabyContarctionCounterService.class);
        BabyContractionCounter first = db.getContractionCounterDetail().get(0);
        assertEquals("5000", first.getDuration());
        assertEquals("calm", first.getNote());
        assertEquals("0", first.getInterval());
        button.performClick();
        runStarted(BabyContarctionCounterService.class);
        seconds(2);
        button.performClick();
        endStopped(BabyContarctionCounterService.class);

        view(counter, R.id.lay_baby_contraction_top_image_timer).performClick();
        Fragment history = Host.screen(tabs);
        ListView list = tabs.ContractionDetailListview;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("calm", text(list.getAdapter().getView(0, null, list), R.id.lay_baby_contraction_detail_row_tv_note));
        assertEquals("00:00:03", text(history.getView(), R.id.lay_baby_contraction_detail_tv_avg_duration));
        View row = list.getAdapter().getView(0, null, list);
        contextDelete(tabs, deleteItem(new AdapterView.AdapterContextMenuInfo(row, 0, 0)));
        assertEquals(1, db.getContractionCounterDetail().size());
        assertEquals("00:00:02", text(history.getView(), R.id.lay_baby_contraction_detail_tv_avg_duration));
        view(history, R.id.lay_baby_contraction_top_image_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(0, db.getContractionCounterDetail().size());
        counter = Host.screen(tabs);
        assertEquals(BabyContractionCounterFragment.class, counter.getClass());
        readMore(tabs, view(counter, R.id.lay_baby_contraction_top_image_info), Utills.CONTRACTION_INFO_URL);
    }

    /**
     * Two stored contractions: one an hour ago (60000 ms, interval 0) and one ending ten minutes
     * ago (120000 ms, interval 3000000 ms). Starting a third stores a row with duration "Active"
     * whose interval is the time since the last one ended, within 2 seconds. The averages leave
     * the running row out, and neither a single delete nor delete-all is allowed while a
     * contraction runs.
     */
    @Test
    public void intervalFollowsTheLastContractionAndAveragesLeaveTheRunningOneOut() throws Exception {
        SimpleDateFormat time = new SimpleDateFormat("hh:mm:ss a");
        long now = System.currentTimeMillis();
        String lastEnd = time.format(new Date(now - 600000));
        db.addContractionCounter(new BabyContractionCounter(null, "x", time.format(new Date(now - 3600000)), "60000", "0", "empty"));
        db.addContractionCounter(new BabyContractionCounter(null, "x", lastEnd, "120000", "3000000", "empty"));
        TabMainActivity tabs = tabs();
        Fragment counter = open(tabs, 2);
        view(counter, R.id.frag_baby_contraction_button).performClick();
        // The times are clock readings in "hh:mm:ss a" without a date, so the expected interval is
        // worked out from the same formatted strings.
        long expected = time.parse(Utills.getCurrentTime()).getTime() - time.parse(lastEnd).getTime();
        runStarted(BabyContarctionCounterService.class);
        BabyContractionCounter running = db.getContractionCounterDetail().get(2);
        assertEquals("Active", running.getDuration());
        assertTrue(Math.abs(Long.parseLong(running.getInterval()) - expected) <= 2000);

        view(counter, R.id.lay_baby_contraction_top_image_timer).performClick();
        Fragment history = Host.screen(tabs);
        // Durations 60000 and 120000 average to 90000 ms, shown as "00:01:30"; the running row is
        // not counted.
        assertEquals("00:01:30", text(history.getView(), R.id.lay_baby_contraction_detail_tv_avg_duration));
        // The mean of the two nonzero intervals in seconds: with the running interval near 600000
        // ms, (3000000 + 600000) / 2000 = 1800 s, shown as "00:30:00".
        long gap = (3000000 + Long.parseLong(running.getInterval())) / 2000; // the first row's "0" left out
        assertEquals(String.format("00:%02d:%02d", gap / 60, gap % 60), text(history.getView(), R.id.lay_baby_contraction_detail_tv_avg_interval));
        ListView list = tabs.ContractionDetailListview;
        assertEquals("", text(list.getAdapter().getView(2, null, list), R.id.lay_baby_contraction_detail_row_tv_note));
        contextDelete(tabs, deleteItem(new AdapterView.AdapterContextMenuInfo(list.getAdapter().getView(0, null, list), 0, 0)));
        assertEquals(app.getString(R.string.kick_session_active_del_text), alert());
        view(history, R.id.lay_baby_contraction_top_image_delete).performClick();
        assertEquals(app.getString(R.string.kick_session_active_del_text), alert());
        assertEquals(3, db.getContractionCounterDetail().size());

        view(history, R.id.lay_baby_contraction_top_linear_back).performClick();
        View button = view(Host.screen(tabs), R.id.frag_baby_contraction_button);
        button.performClick();
        endStopped(BabyContarctionCounterService.class);
        // Real time has to pass, since the interval comes from clock readings with whole-second
        // precision; the looper clock would not change them.
        Thread.sleep(1100);
        button.performClick();
        runStarted(BabyContarctionCounterService.class);
        long interval = Long.parseLong(db.getContractionCounterDetail().get(3).getInterval());
        // Stopping and restarting 1.1 s apart must give an interval of at least one second and
        // under five.
        assertTrue(interval >= 1000 && interval < 5000);
    }

    // ------------------------------------------------------------------ birth planner and essentials

    /** The row shown at position (list positions count the section headers too). */
    private static View row(ListView list, int position) {
        // Lets the list lay out first. getChildAt counts from the first visible row, so position
        // must be on screen, or null comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A row's title (item rows carry their database id as its view id). */
    private static TextView title(ListView list, int position) {
        // In the planner lists, position 0 is a section header, and item rows hold the title as
        // child 0 and the check box as child 1.
        return (TextView) ((ViewGroup) row(list, position)).getChildAt(0);
    }

    private static CheckBox check(ListView list, int position) {
        return (CheckBox) ((ViewGroup) row(list, position)).getChildAt(1);
    }

    /** Long-presses the row's title (its context menu) and picks Delete. */
    private void longPressDelete(TabMainActivity tabs, ListView list, int position) {
        // The long press opens the title's context menu; the Delete item passed afterwards carries
        // no menu info.
        title(list, position).performLongClick();
        contextDelete(tabs, deleteItem(null));
    }

    /** The stored plan items, read in a session of their own. */
    private List<BirthPlanner> plan(String description, String section) {
        db.setBirthPlanner();
        return db.getBirthPlannerID(description, section);
    }

    /** Fills the add (or edit) screen and saves it. */
    private static void save(TabMainActivity tabs, int spinner, int edit, int section, String text) {
        Fragment add = Host.screen(tabs);
        // A negative section leaves the spinner as the screen set it, as when editing an existing
        // item.
        if (section >= 0) {
            ((Spinner) view(add, spinner)).setSelection(section);
        }
        ((EditText) view(add, edit)).setText(text);
        view(add, R.id.lay_planner_tv_save).performClick();
        Host.idle();
    }

    /** The e-mail the screen hands to the chooser. */
    private static Intent mail(TabMainActivity tabs, Fragment screen) {
        view(screen, R.id.planner_top_iv_email).performClick();
        // The mail is handed to a chooser; the SENDTO intent inside it, with a bare "mailto:", is
        // what the tests read.
        Intent chooser = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        return mail;
    }

    /**
     * Two unchecked items go into the first section. Checking one is stored at once, and an added
     * item is stored under the second section. Editing replaces the text but keeps the check and
     * leaves no row with the old text. The main list's mail holds the checked item, not the
     * unchecked one. The to-do list shows only checked items under their header, and deleting the
     * last one shows the no-data text.
     */
    @Test
    public void birthPlanChecksAddsEditsDeletesListsToDoAndMails() {
        String physical = app.getString(R.string.planner_title1);
        db.setBirthPlanner();
        db.addBirthPlannerDetailEN(new BirthPlanner(null, physical, "Walk daily", false));
        db.addBirthPlannerDetailEN(new BirthPlanner(null, physical, "Pack the bag", false));
        TabMainActivity tabs = tabs();
        Fragment planner = open(tabs, 3);
        ListView list = (ListView) view(planner, R.id.frag_lv_planner);
        assertEquals(physical, title(list, 0).getText().toString());
        assertEquals("Walk daily", title(list, 1).getText().toString());
        check(list, 1).performClick();
        assertTrue(plan("Walk daily", physical).get(0).getIsChecked());

        view(planner, R.id.planner_top_iv_plus).performClick();
        save(tabs, R.id.frag_planner_add_spinner, R.id.frag_planner_et_discussion, 1, "Dad stays");
        assertEquals(1, plan("Dad stays", app.getString(R.string.planner_title2)).size());
        planner = Host.screen(tabs);
        list = (ListView) view(planner, R.id.frag_lv_planner);
        // Tapping an item's title opens the edit screen filled with its text.
        title(list, 1).performClick();
        assertEquals("Walk daily", ((EditText) view(Host.screen(tabs), R.id.frag_planner_et_discussion)).getText().toString());
        save(tabs, R.id.frag_planner_add_spinner, R.id.frag_planner_et_discussion, -1, "Walk every day");
        assertTrue(plan("Walk every day", physical).get(0).getIsChecked());
        assertEquals(0, plan("Walk daily", physical).size());

        planner = Host.screen(tabs);
        list = (ListView) view(planner, R.id.frag_lv_planner);
        assertEquals("Pack the bag", title(list, 1).getText().toString());
        longPressDelete(tabs, list, 1);
        assertEquals(0, plan("Pack the bag", physical).size());
        Intent mail = mail(tabs, planner);
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Walk every day"));
        assertFalse(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Dad stays"));

        view(planner, R.id.planner_top_iv_todo).performClick();
        Fragment todo = Host.screen(tabs);
        ListView checked = (ListView) view(todo, R.id.frag_lv_planner_todo);
        assertEquals(2, checked.getAdapter().getCount());
        assertEquals("Walk every day", title(checked, 1).getText().toString());
        assertTrue(mail(tabs, todo).getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Walk every day"));
        longPressDelete(tabs, checked, 1);
        assertEquals(0, plan("Walk every day", physical).size());
        assertEquals(View.VISIBLE, view(todo, R.id.farg_planner_tv_no_data).getVisibility());
    }

    /**
     * An item stored as checked shows checked again after the add screen is opened and closed, and
     * unchecking it then is stored as false.
     */
    @Test
    public void anUncheckedPlanItemStaysUncheckedAfterTheScreenIsRebuilt() {
        String physical = app.getString(R.string.planner_title1);
        db.setBirthPlanner();
        db.addBirthPlannerDetailEN(new BirthPlanner(null, physical, "Walk daily", true));
        TabMainActivity tabs = tabs();
        Fragment planner = open(tabs, 3);
        view(planner, R.id.planner_top_iv_plus).performClick();
        tabs.onBackPressed();
        Host.idle();
        ListView list = (ListView) view(Host.screen(tabs), R.id.frag_lv_planner);
        assertTrue(check(list, 1).isChecked());
        check(list, 1).performClick();
        assertFalse(check(list, 1).isChecked());
        assertFalse(plan("Walk daily", physical).get(0).getIsChecked());
    }

    private List<BornEssentials> essentials(String description, String section) {
        db.setBornEssential();
        return db.getBornEssentialID(description, section);
    }

    /**
     * Follows the same steps as the birth plan on the essentials screen, which also carries one
     * view in its ad layout. Its to-do mail has the subject "New Born Essentials".
     */
    @Test
    public void newbornEssentialsCheckAddEditDeleteListToDoAndMail() {
        String clothing = app.getString(R.string.essential_title1);
        db.setBornEssential();
        db.addBornEssentialDetailEN(new BornEssentials(null, clothing, "Bodysuits", false));
        db.addBornEssentialDetailEN(new BornEssentials(null, clothing, "Socks", false));
        TabMainActivity tabs = tabs();
        Fragment screen = open(tabs, 4);
        assertEquals(1, ((ViewGroup) view(screen, R.id.ad_layout)).getChildCount());
        ListView list = (ListView) view(screen, R.id.frag_lv_essential);
        check(list, 1).performClick();
        assertTrue(essentials("Bodysuits", clothing).get(0).getIsChecked());
        view(screen, R.id.planner_top_iv_plus).performClick();
        save(tabs, R.id.frag_essential_add_spinner, R.id.frag_essential_et_discussion, 1, "Wool blanket");
        assertEquals(1, essentials("Wool blanket", app.getString(R.string.essential_title2)).size());

        list = (ListView) view(Host.screen(tabs), R.id.frag_lv_essential);
        title(list, 1).performClick();
        save(tabs, R.id.frag_essential_add_spinner, R.id.frag_essential_et_discussion, -1, "Bodysuits, six");
        assertTrue(essentials("Bodysuits, six", clothing).get(0).getIsChecked());
        screen = Host.screen(tabs);
        list = (ListView) view(screen, R.id.frag_lv_essential);
        assertEquals("Socks", title(list, 1).getText().toString());
        longPressDelete(tabs, list, 1);
        assertEquals(0, essentials("Socks", clothing).size());
        assertTrue(mail(tabs, screen).getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Bodysuits, six"));

        view(screen, R.id.planner_top_iv_todo).performClick();
        Fragment todo = Host.screen(tabs);
        ListView checked = (ListView) view(todo, R.id.frag_lv_planner_todo);
        assertEquals("Bodysuits, six", title(checked, 1).getText().toString());
        assertEquals("New Born Essentials", mail(tabs, todo).getStringExtra(Intent.EXTRA_SUBJECT));
        longPressDelete(tabs, checked, 1);
        assertEquals(0, essentials("Bodysuits, six", clothing).size());
        assertEquals(View.VISIBLE, view(todo, R.id.farg_planner_tv_no_data).getVisibility());
    }

    /**
     * Under the "ro" qualifier the screens read and write only the Romanian tables. The lists show
     * the RO item, so position 2 is already the second section's header. The RO item is checked
     * and a new one added to the plan, and the RO essential is edited and then deleted. Reading
     * with setLanguage(true) shows those changes; with setLanguage(false) the English rows are
     * still one each and unchecked.
     */
    @Test
    @Config(qualifiers = "ro")
    public void romanianPlanAndEssentialsLiveInTheirOwnTables() {
        String physical = app.getString(R.string.planner_title1);
        String clothing = app.getString(R.string.essential_title1);
        db.setBirthPlanner();
        db.addBirthPlannerDetailEN(new BirthPlanner(null, physical, "en plan", false));
        db.addBirthPlannerDetailRO(new BirthPlanner(null, physical, "ro plan", false));
        db.setBornEssential();
        db.addBornEssentialDetailEN(new BornEssentials(null, clothing, "en item", false));
        db.addBornEssentialDetailRO(new BornEssentials(null, clothing, "ro item", false));
        TabMainActivity tabs = tabs();
        ListView plan = (ListView) view(open(tabs, 3), R.id.frag_lv_planner);
        assertEquals("ro plan", title(plan, 1).getText().toString());
        assertEquals(app.getString(R.string.planner_title2), title(plan, 2).getText().toString());
        check(plan, 1).performClick();
        view(Host.screen(tabs), R.id.planner_top_iv_plus).performClick();
        save(tabs, R.id.frag_planner_add_spinner, R.id.frag_planner_et_discussion, 0, "ro added");
        tabs.onBackPressed();

        Fragment screen = open(tabs, 4);
        ListView list = (ListView) view(screen, R.id.frag_lv_essential);
        assertEquals("ro item", title(list, 1).getText().toString());
        check(list, 1).performClick();
        title(list, 1).performClick();
        save(tabs, R.id.frag_essential_add_spinner, R.id.frag_essential_et_discussion, -1, "ro edited");
        list = (ListView) view(Host.screen(tabs), R.id.frag_lv_essential);
        longPressDelete(tabs, list, 1);

        db.setLanguage(true);
        assertTrue(plan("ro plan", physical).get(0).getIsChecked());
        assertEquals(1, plan("ro added", physical).size());
        assertEquals(0, essentials("ro edited", clothing).size());
        assertEquals(0, essentials("ro item", clothing).size());
        db.setLanguage(false);
        assertEquals(1, db.getBirthPlanner().size());
        assertFalse(plan("en plan", physical).get(0).getIsChecked());
        assertEquals(1, db.getBornEssential().size());
        assertFalse(essentials("en item", clothing).get(0).getIsChecked());
    }

    // ------------------------------------------------------------------ birth announcement

    /** The gallery's side of a pick: the picked picture's file. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the pick; a static field, because the provider instance is
         * created by Robolectric, not by the test.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever columns are asked for, the single row holds the path in its first column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static File picture(File file) throws Exception {
        // The parent folders are created first, since the DCIM folder under external storage may
        // not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 400x300 bitmap written as PNG, enough to give the file a real picture.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the photo and picks an option of its dialog. */
    private static void photo(Fragment screen, int option) {
        view(screen, R.id.frag_birth_announc_iv_main).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        Host.idle();
    }

    private static void type(Fragment screen, int id, String text) {
        ((EditText) view(screen, id)).setText(text);
    }

    @Test
    public void birthAnnouncementTakesPhotosPreviewsAndSharesThePicture() throws Exception {
        shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File storage = Environment.getExternalStorageDirectory();
        // Where the screen is expected to keep its own copy of the photo: ChildAnnouncement.png in
        // a folder named after the app, under external storage.
        String copy = new File(new File(storage, app.getString(R.string.app_name)), "ChildAnnouncement.png").getPath();
        TabMainActivity tabs = tabs();
        Fragment screen = open(tabs, 5);
        type(screen, R.id.frag_birth_announc_et_name, "Ana");
        type(screen, R.id.frag_birth_announc_et_weight_int, "3");
        type(screen, R.id.frag_birth_announc_et_weight_float, "25");
        type(screen, R.id.frag_birth_announc_et_length_int, "50");
        ((RadioButton) view(screen, R.id.frag_birth_announc_radio_girl)).setChecked(true);

        photo(screen, R.id.btnPhotoFromCamera);
        ShadowActivity.IntentForResult camera = shadowOf(tabs).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // external storage is not mounted here (Robolectric's default): the camera writes to the cache
        assertEquals("content://com.ralvidor.provider/cache/ChildAnnouncement.png", output.toString());
        // The picture is written where the camera was told to put it, before the OK result
        // arrives.
        picture(new File(app.getCacheDir(), "ChildAnnouncement.png"));
        shadowOf(tabs).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        MyPreference pref = new MyPreference(app);
        // After the capture the stored path names the copy, and the copy must hold data.
        assertEquals(copy, pref.getStringPrefrence(app.getString(R.string.pref_birthannouncement_img_path)));
        assertTrue(new File(copy).length() > 0);

        Gallery.path = picture(new File(storage, "DCIM/baby.png")).getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        photo(screen, R.id.btnPhotoFromGallery);
        ShadowActivity.IntentForResult gallery = shadowOf(tabs).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(tabs).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/internal/images/media/7")));
        // A gallery pick stores the picked file's own path, without making a copy.
        assertEquals(Gallery.path, pref.getStringPrefrence(app.getString(R.string.pref_birthannouncement_img_path)));
        photo(screen, R.id.btnPhotoView);
        assertEquals(Gallery.path, shadowOf(tabs).getNextStartedActivity().getStringExtra("PhotoPath"));
        photo(screen, R.id.btnPhotoDelete);
        // Delete clears the stored path and also removes the earlier copy.
        assertEquals("", pref.getStringPrefrence(app.getString(R.string.pref_birthannouncement_img_path)));
        assertFalse(new File(copy).exists());

        view(screen, R.id.lay_announcement_top_iv_share).performClick();
        Intent preview = shadowOf(tabs).getNextStartedActivity();
        assertEquals(BirthAnnouncementPreviewGirlActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("Ana", preview.getStringExtra("Name"));
        // Weight is joined from its two fields, "3" and "25", as "3.25".
        assertEquals("3.25", preview.getStringExtra("Weight"));
        assertEquals("50", preview.getStringExtra("Length"));
        // visible() attaches the preview's window, and the shared picture is taken from the
        // preview.
        Activity girl = Robolectric.buildActivity(BirthAnnouncementPreviewGirlActivity.class, preview).setup().visible().get();
        Host.idle();
        assertEquals("3.25 Kg", ((TextView) girl.findViewById(R.id.tv_baby_born_weight)).getText().toString());
        girl.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(girl).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared picture must come through the app's file provider and be readable through the
        // content resolver.
        assertEquals("com.ralvidor.provider", stream.getAuthority());
        assertTrue(app.getContentResolver().openInputStream(stream).read() >= 0);
    }

    /**
     * Item 41 of the year wheel is refused with the future-date alert, and the screen stays. Items
     * 39, 0 and 30 give the 31st of January of last year, shown with the time as "1:0AM".
     * Reopening puts the wheels back on the stored items, and year item 81 is not taken. With
     * February chosen, the rebuilt day wheel takes no item past 27.
     */
    @Test
    public void announcementDateRefusesTheFutureAndReopensOnTheStoredDate() {
        TabMainActivity tabs = tabs();
        Fragment announcement = open(tabs, 5);
        view(announcement, R.id.frag_birth_announc_btn_date).performClick();
        Fragment choose = Host.screen(tabs);
        WheelView year = (WheelView) view(choose, R.id.frag_birth_announcement_wheel_year);
        WheelView month = (WheelView) view(choose, R.id.frag_birth_announcement_wheel_month);
        WheelView day = (WheelView) view(choose, R.id.frag_birth_announcement_wheel_day);
        year.setCurrentItem(41);
        view(choose, R.id.lay_community_top_linear_back).performClick();
        assertEquals("You can not select future date", alert());
        // The back tap must not leave the chooser while the date is in the future.
        assertEquals(choose, Host.screen(tabs));

        year.setCurrentItem(39);
        month.setCurrentItem(0);
        day.setCurrentItem(30);
        view(choose, R.id.lay_community_top_linear_back).performClick();
        int last = Calendar.getInstance().get(Calendar.YEAR) - 1;
        assertEquals("31/Jan/" + last + " 1:0AM",
                ((TextView) view(Host.screen(tabs), R.id.frag_birth_announc_btn_date)).getText().toString());

        view(Host.screen(tabs), R.id.frag_birth_announc_btn_date).performClick();
        choose = Host.screen(tabs);
        year = (WheelView) view(choose, R.id.frag_birth_announcement_wheel_year);
        day = (WheelView) view(choose, R.id.frag_birth_announcement_wheel_day);
        assertEquals(39, year.getCurrentItem());
        assertEquals(30, day.getCurrentItem());
        year.setCurrentItem(81);
        assertEquals(39, year.getCurrentItem());

        // a February date reopens on February's days, whatever month it is now
        ((WheelView) view(choose, R.id.frag_birth_announcement_wheel_month)).setCurrentItem(1);
        view(choose, R.id.lay_community_top_linear_back).performClick();
        view(Host.screen(tabs), R.id.frag_birth_announc_btn_date).performClick();
        day = (WheelView) view(Host.screen(tabs), R.id.frag_birth_announcement_wheel_day);
        day.setCurrentItem(29);
        // Asking for day item 29 in February settles on 27.
        assertEquals(27, day.getCurrentItem());
    }
}
