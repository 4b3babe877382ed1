/*
 * Robolectric tests that drive the pregnancy settings screens and the Me tab's weight tracker
 * through their views, then check what ends up in the stored preferences, the database, toasts,
 * dialogs and started intents. Each test builds the tab activity through Host, moves between
 * screens by tapping list rows and clicking views, and idles after every action so that posted
 * work has run before anything is asserted. Setup pins the default time zone to UTC and mounts
 * external storage, and teardown closes dialogs and puts the zone back. Helpers turn the date
 * wheels by computing item indexes from a Calendar, and withDate saves a due date or last period
 * first so that later steps start from a known week.
 */
package com.ralvidor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvidor.activity.ProfileImageFullScreenActivity;
import com.ralvidor.activity.SettingShowDetailActivity;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.BornEssentials;
import com.ralvidor.daomodel.EstimatedWeight;
import com.ralvidor.daomodel.WeightData;
import com.ralvidor.fragment.PrePregnancyWeightFragment;
import com.ralvidor.fragment.WeightTrackerDetailfragment;
import com.ralvidor.fragment.WeightTrackerGraphFragment;
import com.ralvidor.fragment.WeightTrackerListFragment;
import com.ralvidor.gui.HomeFragment;
import com.ralvidor.gui.SettingFragment;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings of the pregnancy (name and due date, pre-pregnancy weight) and the weight tracker of the
 * Me tab, through their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PregnancySettingsTest {

    /**
     * Default zone found before each test; TimeZone.setDefault is global to the JVM, so without
     * putting it back every later test in the same run would also see UTC.
     */
    private TimeZone zone;

    /**
     * In UTC every calendar day is exactly 24 hours long, so the day counts between Calendar
     * values used below carry no daylight-saving offset.
     */
    @Before
    public void utc() throws Exception {
        Host.forgetFileProviderRoots();
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The photo test writes its camera shot under Environment.getExternalStorageDirectory,
        // which needs storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void restore() {
        Host.closeDialogs();
        TimeZone.setDefault(zone);
        // The locale is set to US rather than restored, because one test switches the default to
        // Romanian before building the tabs.
        Locale.setDefault(Locale.US);
    }

    /**
     * A new instance is made for every read or write; the tests rely on it reaching the same
     * stored values that the screens write.
     */
    private static MyPreference prefs() {
        return new MyPreference(RuntimeEnvironment.getApplication());
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Counts from the current moment in the default zone, which is UTC after setup; a negative
     * count goes back in time.
     */
    private static Calendar daysFromNow(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return c;
    }

    /**
     * Formats a clone because Calendar.add changes the calendar it is called on, and the caller's
     * date is reused for later assertions.
     */
    private static String day(Calendar c, int plusDays) {
        Calendar d = (Calendar) c.clone();
        d.add(Calendar.DATE, plusDays);
        // A fixed US locale keeps the short month name in English even while the default locale is
        // Romanian.
        return new SimpleDateFormat("dd/MMM/yyyy", Locale.US).format(d.getTime());
    }

    /** Turns the day, month and year wheels (year item 40 is baseYear) to date. */
    private static void turnWheels(View root, int dayId, int monthId, int yearId, Calendar date, int baseYear) {
        ((WheelView) root.findViewById(yearId)).setCurrentItem(40 + date.get(Calendar.YEAR) - baseYear);
        ((WheelView) root.findViewById(monthId)).setCurrentItem(date.get(Calendar.MONTH));
        ((WheelView) root.findViewById(dayId)).setCurrentItem(date.get(Calendar.DATE) - 1);
        // The year item is 40 plus the years past baseYear, so with the current year as base, a
        // date in the next year lands on item 41; the month item is Calendar's zero-based month,
        // and day 1 is item 0.
        Host.idle();
    }

    /**
     * The due-date screen's year wheel has the current year at item 40.
     */
    private static void turnDueWheels(Fragment screen, Calendar date) {
        turnWheels(screen.getView(), R.id.frag_setting_namedue_wheel_day, R.id.frag_setting_namedue_wheel_month,
                R.id.frag_setting_namedue_wheel_year, date, Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * Idling after the click lets fragment transactions and posted tasks finish before the caller
     * inspects the screen.
     */
    private static void click(Fragment screen, int id) {
        screen.getView().findViewById(id).performClick();
        Host.idle();
    }

    /**
     * performItemClick needs a row view, so one is built from the adapter with no view to reuse,
     * together with the id the list reports for that position.
     */
    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        Host.idle();
    }

    /** Opens the name-and-due screen from Settings (its first row). */
    private static Fragment nameAndDue(TabMainActivity tabs) {
        // Tab 4 is Settings; row 0 of its list opens the name-and-due screen.
        tapRow((ListView) Host.tab(tabs, 4).getView().findViewById(R.id.frag_setting_listview), 0);
        return Host.screen(tabs);
    }

    /** Saves this due date (or last period) on the name-and-due screen of Settings. */
    private static TabMainActivity withDate(Calendar date, boolean lastPeriod) {
        // A week is stored before the tabs are built, as in the other tests that reach this screen
        // from Settings; the first test stores none and gets the screen from Home instead.
        prefs().setStringPrefrence("PregWeek", "0");
        TabMainActivity tabs = Host.tabs();
        Fragment screen = nameAndDue(tabs);
        if (lastPeriod) {
            // The last-period choice makes the wheels' date count as the first day of the last
            // period; the last test expects LmpValue true after it.
            click(screen, R.id.frag_setting_namedue_radio_lmp);
        }
        turnDueWheels(screen, date);
        click(screen, R.id.lay_setting_top_tv_save);
        // Going back after the save returns to Settings, so callers can switch tabs from a settled
        // state.
        tabs.onBackPressed();
        return tabs;
    }

    @Test
    public void dueDateSavesTheWeekAndLeavingWithChangesAsksToSave() {
        // the app's first start: Home opens the name-and-due screen
        TabMainActivity tabs = Host.tabs();
        Fragment screen = Host.screen(tabs);
        Calendar due = daysFromNow(100);
        turnDueWheels(screen, due);
        click(screen, R.id.lay_setting_top_tv_save);
        // 280 days before a due date 100 days ahead is 180 days ago: week 25, day 5
        assertEquals("25", prefs().getStringPrefrence("PregWeek"));
        assertEquals(5, prefs().getIntPrefrence("PregDays"));
        // The start date is expected one day after the due date, while the weight tracker's start
        // date is the due date itself.
        assertEquals(day(due, 1), prefs().getStringPrefrence(str(R.string.pref_start_date)));
        assertEquals(day(due, 0), prefs().getStringPrefrence(str(R.string.pref_weight_start_date)));
        assertEquals(str(R.string.data_saved_text), ShadowToast.getTextOfLatestToast());

        click(screen, R.id.frag_setting_namedue_button_showdetail);
        // The button starts an activity rather than changing the screen, so its intent is read
        // from the activity's queue of started intents.
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(SettingShowDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The "day" extra is the day of the month of the saved due date.
        assertEquals(due.get(Calendar.DATE), detail.getIntExtra("day", 0));

        Calendar later = daysFromNow(30);
        turnDueWheels(screen, later);
        // a name typed with no name stored yet (no account) is stored by the back path
        ((TextView) screen.getView().findViewById(R.id.frag_setting_namedue_et_mothername)).setText("Maria");
        click(screen, R.id.lay_setting_top_linear_back);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.back_alert_text), shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Positive saves and leaves; this screen was opened by Home on first start, so leaving
        // lands on Home.
        assertTrue(Host.screen(tabs) instanceof HomeFragment);
        // A due date 30 days ahead puts the start 250 days ago: 250 / 7 is 35 weeks with 5 days
        // over.
        assertEquals("35", prefs().getStringPrefrence("PregWeek"));
        assertEquals("Maria", prefs().getStringPrefrence(str(R.string.pref_mother_name)));
        // the back path stores the same start date as the save
        assertEquals(day(later, 1), prefs().getStringPrefrence(str(R.string.pref_start_date)));
        // so does the back path from Settings, which saves and leaves
        tabs = Host.tabs();
        screen = nameAndDue(tabs);
        Calendar other = daysFromNow(60);
        turnDueWheels(screen, other);
        click(screen, R.id.lay_setting_top_linear_back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(day(other, 1), prefs().getStringPrefrence(str(R.string.pref_start_date)));
        // 60 days ahead puts the start 220 days ago: 31 weeks and 3 days.
        assertEquals("31", prefs().getStringPrefrence("PregWeek"));
        // Opened from Settings this time, so the back path returns to Settings.
        assertTrue(Host.screen(tabs) instanceof SettingFragment);
        // a date turned to and then discarded leaves the weight tracker's start date as stored
        screen = nameAndDue(tabs);
        turnDueWheels(screen, daysFromNow(90));
        click(screen, R.id.lay_setting_top_linear_back);
        // Negative discards the turned date without saving.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertEquals(day(other, 0), prefs().getStringPrefrence(str(R.string.pref_weight_start_date)));
        // an out-of-range date confirmed on leaving is refused with its warning and not stored
        screen = nameAndDue(tabs);
        // 300 days ahead lies past the 280 days of a pregnancy, so the start date would fall in
        // the future.
        turnDueWheels(screen, daysFromNow(300));
        click(screen, R.id.lay_setting_top_linear_back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        String warning = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(warning, warning.startsWith(str(R.string.date_validation_text)));
        // The refused date leaves the start date from the last accepted save.
        assertEquals(day(other, 1), prefs().getStringPrefrence(str(R.string.pref_start_date)));
    }

    @Test
    public void firstTimeSeedsPlannerAndEssentialsOfEachLanguage() {
        // Romanian is made the default before the tabs exist, so the first start seeds its data
        // under that locale.
        Locale.setDefault(new Locale("ro", "RO"));
        TabMainActivity tabs = Host.tabs();
        // With no week stored, the first start shows the welcome dialog.
        assertEquals(str(R.string.welcome_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        DaoHelper db = new DaoHelper(tabs);
        // The test expects false to select the English rows and true the Romanian ones.
        db.setLanguage(false);
        List<String> english = new ArrayList<>();
        for (BornEssentials row : db.getBornEssential()) {
            english.add(row.getCategoryDescription());
        }
        db.setLanguage(true);
        List<String> romanian = new ArrayList<>();
        for (BornEssentials row : db.getBornEssential()) {
            romanian.add(row.getCategoryDescription());
        }
        assertTrue(english.contains(str(R.string.essential_title2_desc1)));
        assertFalse(romanian.contains(str(R.string.essential_title2_desc1)));
        assertTrue(romanian.contains(str(R.string.ro_essential_title2_desc1)));
        // The birth planner is expected to be filled on the first start as well.
        assertFalse(db.getBirthPlanner().isEmpty());
    }

    @Test
    public void storedDateAndNotPregnantComeBackOnTheScreen() {
        // A stored week keeps Home from opening the name-and-due screen itself.
        prefs().setStringPrefrence("PregWeek", "10");
        // the last day of a month shorter (or, in February, longer) than the current one
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        Calendar stored = Calendar.getInstance();
        // February of next year, or March when the current month is February, so the stored
        // month's length differs from the current one.
        stored.set(thisYear + 1, Calendar.getInstance().get(Calendar.MONTH) == Calendar.FEBRUARY
                ? Calendar.MARCH : Calendar.FEBRUARY, 1);
        // For a February with 28 days this is 28, and the day wheel must then show 28 but no 29.
        int lastDay = stored.getActualMaximum(Calendar.DATE);
        // The wheel position is stored as three strings, with the month in Calendar's zero-based
        // form.
        prefs().setStringPrefrence("WheelYear", String.valueOf(thisYear + 1));
        prefs().setStringPrefrence("WheelMonth", String.valueOf(stored.get(Calendar.MONTH)));
        prefs().setStringPrefrence("WheelDay", String.valueOf(lastDay));
        TabMainActivity tabs = Host.tabs();
        Fragment screen = nameAndDue(tabs);
        WheelView days = screen.getView().findViewById(R.id.frag_setting_namedue_wheel_day);
        WheelView years = screen.getView().findViewById(R.id.frag_setting_namedue_wheel_year);
        // The day item is the day less one, so the last day comes back as lastDay - 1.
        assertEquals(lastDay - 1, days.getCurrentItem());
        // the day wheel holds the days of the stored month, not of the current one
        days.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // Layout must come after the measure for draw to have a size; the shadow canvas records
        // each text drawn.
        days.layout(0, 0, 100, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888));
        days.draw(canvas);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            shown.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        assertTrue(shown.toString(), shown.contains(String.valueOf(lastDay)));
        assertFalse(shown.toString(), shown.contains(String.valueOf(lastDay + 1)));
        // Next year is one past item 40, the current year.
        assertEquals(41, years.getCurrentItem());
        years.setCurrentItem(81);
        // Turning to item 81 is not taken: the wheel stays on 41.
        assertEquals(41, years.getCurrentItem());

        // not pregnant, and a name where none was stored: stored, shown again, and kept by a later save
        click(screen, R.id.frag_setting_namedue_check_pregnant);
        ((TextView) screen.getView().findViewById(R.id.frag_setting_namedue_et_mothername)).setText("Maria");
        click(screen, R.id.lay_setting_top_tv_save);
        // Checking the not-pregnant box stores pregCheck as true.
        assertTrue(prefs().getBooleanPrefrence("pregCheck"));
        tabs.onBackPressed();
        screen = nameAndDue(tabs);
        assertTrue(((CheckBox) screen.getView().findViewById(R.id.frag_setting_namedue_check_pregnant)).isChecked());
        assertEquals("Maria", ((TextView) screen.getView().findViewById(R.id.frag_setting_namedue_et_mothername)).getText().toString());
        click(screen, R.id.lay_setting_top_tv_save);
        // A second save on the reopened screen keeps the stored flag and name.
        assertTrue(prefs().getBooleanPrefrence("pregCheck"));
    }

    @Test
    public void motherPhotoFromTheCameraIsShownViewedSharedAndDeleted() throws Exception {
        // Granting the permissions up front lets the camera choice start the capture at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TabMainActivity tabs = Host.tabs();
        Fragment screen = Host.screen(tabs);
        // The screen is expected to read the shot from this fixed file, since the result below
        // carries no data.
        File shot = new File(Environment.getExternalStorageDirectory(), "lady_photos.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        choose(screen, R.id.btnPhotoFromCamera);
        Intent camera = shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // RESULT_OK with a null data intent, so only the file on storage supplies the picture.
        shadowOf(tabs).receiveResult(camera, Activity.RESULT_OK, null);
        Host.idle();
        assertEquals(shot.getPath(), prefs().getStringPrefrence(str(R.string.pref_mother_profile_path)));
        // The copy goes in a folder named after the app, with ".png" added to the shot's file
        // name.
        File copy = new File(Environment.getExternalStorageDirectory(), str(R.string.app_name) + "/lady_photos.jpg.png");
        assertTrue(copy.exists());

        choose(screen, R.id.btnPhotoView);
        assertEquals(ProfileImageFullScreenActivity.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        choose(screen, R.id.btnphotoshare);
        // The share choice starts a chooser; its EXTRA_INTENT holds the share intent, whose
        // EXTRA_STREAM is the photo's URI.
        Uri shared = shadowOf(tabs).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        choose(screen, R.id.btnPhotoDelete);
        // Delete empties the stored path and removes the copy from storage.
        assertEquals("", prefs().getStringPrefrence(str(R.string.pref_mother_profile_path)));
        assertFalse(copy.exists());

        // a cancelled pick changes nothing
        choose(screen, R.id.btnPhotoFromGallery);
        // The gallery pick is answered with RESULT_CANCELED and no data.
        shadowOf(tabs).receiveResult(shadowOf(tabs).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Host.idle();
        assertEquals("", prefs().getStringPrefrence(str(R.string.pref_mother_profile_path)));
    }

    /** Taps the mother's photo and then the given choice of the photo dialog. */
    private static void choose(Fragment screen, int choice) {
        // Tapping the photo opens a dialog whose choices are found by id in the latest dialog.
        click(screen, R.id.frag_setting_namedue_image_profile);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        Host.idle();
    }

    @Test
    public void prePregnancyWeightIsStoredAndBuildsTheEstimatedBand() throws Exception {
        // A stored week keeps Home from taking over the first start.
        prefs().setStringPrefrence("PregWeek", "10");
        TabMainActivity tabs = Host.tabs();
        // Saving 61 and then 60 checks that the second save replaces the first: items 31 and 30 on
        // a wheel starting at 30 kg, plus item 5 for the tenths.
        for (int kilos : new int[]{61, 60}) {
            tapRow((ListView) Host.tab(tabs, 4).getView().findViewById(R.id.frag_setting_listview), 2);
            Fragment screen = Host.screen(tabs);
            assertTrue(screen instanceof PrePregnancyWeightFragment);
            ((WheelView) screen.getView().findViewById(R.id.frag_pre_pregnancy_wheel_weight_int)).setCurrentItem(kilos - 30);
            ((WheelView) screen.getView().findViewById(R.id.frag_pre_pregnancy_wheel_weight_float)).setCurrentItem(5);
            // Cleared so the wait below sees this save's toast and not the one left by the
            // previous turn of the loop.
            ShadowToast.reset();
            click(screen, R.id.frag_pre_preg_btn_save);
            // The save may finish after the click returns, so the test waits for its toast.
            Host.waitFor(() -> str(R.string.data_saved_text).equals(ShadowToast.getTextOfLatestToast()));
            tabs.onBackPressed();
        }
        assertEquals(60.5f, prefs().getFloatPrefrence(str(R.string.pref_pre_pregnancy_weight)), 0.001);
        tapRow((ListView) Host.tab(tabs, 4).getView().findViewById(R.id.frag_setting_listview), 2);
        // Item 30 is 60 kg, the whole part of the stored 60.5.
        assertEquals(30, ((WheelView) Host.screen(tabs).getView().findViewById(R.id.frag_pre_pregnancy_wheel_weight_int)).getCurrentItem());

        DaoHelper db = new DaoHelper(tabs);
        // The band is built from the stored weight before it is read back.
        db.setEstimatedWeightData();
        List<EstimatedWeight> band = db.getEstimatedWeightData();
        // 21 rows, for the even weeks 0, 2 and so on up to 40.
        assertEquals(21, band.size());
        // each even week adds its gain to the week before, from the weight before pregnancy
        float[][] expected = {{60.5f, 60.5f}, {60.64f, 60.71f}, {60.78f, 60.92f}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(String.valueOf(2 * i), band.get(i).getWeek());
            assertEquals(expected[i][0], band.get(i).getMinWeight(), 0.001);
            assertEquals(expected[i][1], band.get(i).getMaxWeight(), 0.001);
        }
        // At week 40 the band has grown 12.46 kg over 60.5 at its lower edge and 18.2 kg at its
        // upper edge.
        assertEquals(72.96f, band.get(20).getMinWeight(), 0.01);
        assertEquals(78.7f, band.get(20).getMaxWeight(), 0.01);
    }

    @Test
    public void weightTrackerAddsEditsGraphsAndDeletesEntries() {
        Calendar due = daysFromNow(100);
        // The due date is saved 100 days ahead, so today is week 25.
        TabMainActivity tabs = withDate(due, false);
        // Tab 1 is Me; row 4 of its list opens the weight tracker.
        tapRow((ListView) Host.tab(tabs, 1).getView().findViewById(R.id.frag_me_listview), 4);
        Fragment list = Host.screen(tabs);
        assertTrue(list instanceof WeightTrackerListFragment);
        // Opening the tracker shows its explanatory dialog.
        assertEquals(str(R.string.weight_tracker_dialog_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        click(list, R.id.weight_top_plus_image);
        Fragment detail = Host.screen(tabs);
        assertTrue(detail instanceof WeightTrackerDetailfragment);
        // the date wheels start on the due date; the year item 40 is its year
        turnWeightWheels(detail, Calendar.getInstance(), due.get(Calendar.YEAR));
        ((WheelView) detail.getView().findViewById(R.id.frag_weight_tracker_wheel_weight_int)).setCurrentItem(35);
        ((WheelView) detail.getView().findViewById(R.id.frag_weight_tracker_wheel_weight_float)).setCurrentItem(4);
        // With the date wheels on today, 180 days after the start, the week shown is 25; weight
        // items 35 and 4 give 65.4 kg, as with the pre-pregnancy wheel that starts at 30 kg.
        assertEquals(str(R.string.selected_week_text) + " 25",
                ((TextView) detail.getView().findViewById(R.id.frag_weight_tracker_tv_week)).getText().toString());
        // Done saves the entry and returns to the list.
        click(detail, R.id.weight_tracker_detail_done_text);

        list = Host.screen(tabs);
        ListView rows = list.getView().findViewById(R.id.frag_weight_tracker_lv_main);
        assertEquals(1, rows.getAdapter().getCount());
        WeightData entry = weights(tabs).get(0);
        assertEquals(25, (int) entry.getWeek());
        assertEquals("65.4", entry.getCurrentWeight());

        // Tapping the row opens the same entry with its wheels restored.
        tapRow(rows, 0);
        detail = Host.screen(tabs);
        assertEquals(35, ((WheelView) detail.getView().findViewById(R.id.frag_weight_tracker_wheel_weight_int)).getCurrentItem());
        ((WheelView) detail.getView().findViewById(R.id.frag_weight_tracker_wheel_weight_float)).setCurrentItem(8);
        click(detail, R.id.weight_tracker_detail_done_text);
        rows = Host.screen(tabs).getView().findViewById(R.id.frag_weight_tracker_lv_main);
        // Still one row: the edit replaces the entry instead of adding a second one.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("65.8", weights(tabs).get(0).getCurrentWeight());

        click(Host.screen(tabs), R.id.weight_top_graph_layout);
        Fragment graph = Host.screen(tabs);
        assertTrue(graph instanceof WeightTrackerGraphFragment);
        // The chart is the container's first child and has no size until it is laid out.
        View chart = ((android.view.ViewGroup) graph.getView().findViewById(R.id.frag_weight_tracker_chart_container)).getChildAt(0);
        chart.layout(0, 0, 480, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // One circle for the one entry.
        assertEquals(1, shadowOf(canvas).getCirclePaintHistoryCount());
        // x runs over weeks 0 to 40 between the side margins of 30
        assertEquals(30 + 25 / 40f * 420, shadowOf(canvas).getDrawnCircle(0).centerX, 0.01);

        click(graph, R.id.weight_top_list_layout);
        list = Host.screen(tabs);
        rows = list.getView().findViewById(R.id.frag_weight_tracker_lv_main);
        // The menu item reports position 0 with no target view, standing for a long press on the
        // first row.
        RoboMenuItem delete = new RoboMenuItem() {
            @Override
            public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
            }
        };
        // The test expects the fragment to pick the delete action by the item's title.
        delete.setTitle(str(R.string.delete_text));
        assertTrue(list.onContextItemSelected(delete));
        // Deleting the only entry shows the no-data view.
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.frag_weight_tv_no_data).getVisibility());
    }

    /**
     * A new helper is made for each read, and setWeightDetail is called before getWeightDetail.
     */
    private static List<WeightData> weights(TabMainActivity tabs) {
        DaoHelper db = new DaoHelper(tabs);
        db.setWeightDetail();
        return db.getWeightDetail();
    }

    /**
     * The tracker's year wheel takes the base year from the caller, here the year of the stored
     * date.
     */
    private static void turnWeightWheels(Fragment detail, Calendar date, int baseYear) {
        turnWheels(detail.getView(), R.id.frag_weight_tracker_wheel_day, R.id.frag_weight_tracker_wheel_month,
                R.id.frag_weight_tracker_wheel_year, date, baseYear);
    }

    @Test
    public void weekIsCountedFromTheLastPeriodAndItsDayIsRefused() {
        Calendar period = daysFromNow(-50);
        // The date is saved as the last period, 50 days ago.
        TabMainActivity tabs = withDate(period, true);
        assertTrue(prefs().getBooleanPrefrence("LmpValue"));
        // 50 days is 7 weeks with 1 day over.
        assertEquals("7", prefs().getStringPrefrence("PregWeek"));
        assertEquals(1, prefs().getIntPrefrence("PregDays"));

        tapRow((ListView) Host.tab(tabs, 1).getView().findViewById(R.id.frag_me_listview), 4);
        click(Host.screen(tabs), R.id.weight_top_plus_image);
        Fragment detail = Host.screen(tabs);
        // 40 days ago is 10 days after the period, which is week 1.
        turnWeightWheels(detail, daysFromNow(-40), period.get(Calendar.YEAR));
        assertEquals(str(R.string.selected_week_text) + " 1",
                ((TextView) detail.getView().findViewById(R.id.frag_weight_tracker_tv_week)).getText().toString());
        // the day of the last period itself is week 0, day 0: refused with the dates allowed
        turnWeightWheels(detail, period, period.get(Calendar.YEAR));
        click(detail, R.id.weight_tracker_detail_done_text);
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.startsWith(str(R.string.date_validation_text)));
        // The message is expected to carry the allowed dates, with no "null" left in their place.
        assertFalse(message, message.contains("null"));
        // The refused entry keeps the detail screen open.
        assertTrue(Host.screen(tabs) instanceof WeightTrackerDetailfragment);
    }
}
