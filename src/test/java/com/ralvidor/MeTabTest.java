/*
 * Robolectric tests drive the Me tab (index 1) of the tab activity. They cover the doctor-visit
 * day screen and its time, reminder, list, month and chart screens, the week photo grid and
 * gallery, and the menu rows that open site pages. Visits are seeded through DaoHelper before the
 * activity is built, each with a share row under the same date. The tests then navigate, type and
 * click, and check the database, scheduled alarms, started intents and view texts. Dates are built
 * relative to today as dd/MMM/yyyy in US English under a default zone pinned in setUp, which
 * tearDown restores along with removing the photo folders it made.
 */
package com.ralvidor;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.DoctorVisit;
import com.ralvidor.daomodel.DoctorVisitShare;
import com.ralvidor.daomodel.EstimatedWeight;
import com.ralvidor.daomodel.GalleryMgt;
import com.ralvidor.events.AlarmReceiver;
import com.ralvidor.fragment.DoctorVisitAppointTimeFragment;
import com.ralvidor.fragment.DoctorVisitChartWaistFragment;
import com.ralvidor.fragment.DoctorVisitDayFragment;
import com.ralvidor.fragment.DoctorVisitListFragment;
import com.ralvidor.fragment.DoctorVisitMonthFragment;
import com.ralvidor.fragment.GalleryViewFragment;
import com.ralvidor.fragment.MephotosFragment;
import com.ralvidor.fragment.UrlWebFragment;
import com.ralvidor.gui.HomeMoreFragment;
import com.ralvidor.service.AlarmService;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import com.vinay.utillib.permissionutils.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab: doctor visits (day, time, reminder, list, month, charts), my photos and the menu
 * rows, through their screens. The photo screens keep their files under the path the app names
 * (/data/data/com.ralvidor/LadyPhotos), which is a real folder of this machine under Robolectric:
 * the tests remove what they make there, and two checkouts must not run them at the same time.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /** Where the photo screens keep the photos (the app's data folder on a device). */
    private static final File APP_DIR = new File("/data/data/com.ralvidor");
    /**
     * Both setUp and tearDown clear this folder, so photo numbering starts at 1 in every test.
     */
    private static final File PHOTOS = new File(APP_DIR, "LadyPhotos");
    /**
     * The default zone as it was before the test, put back in tearDown because setUp and one test
     * change it.
     */
    private TimeZone zone;
    /** The first folder of the photos' path that a test makes (removed afterwards). */
    private File made;

    @Before
    public void setUp() throws Exception {
        Host.forgetFileProviderRoots();
        zone = TimeZone.getDefault();
        // A fixed zone, so the dates date() formats and those the screens compute fall on the same
        // days; appointmentReminderAlarmPostsTheNotification changes it again.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Storage counts as mounted unless a test says otherwise;
        // counterOfAPhotoWithoutItsRowStillShows sets it to removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Leftovers of an earlier run are removed before any screen starts.
        delete(PHOTOS);
        delete(new File(APP_DIR, "temp"));
        // Walks up from the photos folder to the highest ancestor that does not exist yet. If only
        // /data exists, made ends as /data/data, and tearDown deletes exactly what this run
        // created. If the photos' parent already exists, made stays the photos folder.
        made = PHOTOS;
        while (!made.getParentFile().exists()) {
            made = made.getParentFile();
        }
        // a due date 100 days ahead: week 25
        prefs().setStringPrefrence("PregWeek", "25");
        prefs().setStringPrefrence(str(R.string.pref_weight_start_date), date(100));
    }

    @After
    public void tearDown() {
        Host.closeDialogs();
        TimeZone.setDefault(zone);
        // Locale is set to US rather than restored; visitsAreListedByDateAcrossMonthsAndYears
        // switches it to Romanian.
        Locale.setDefault(Locale.US);
        delete(new File(APP_DIR, "temp"));
        delete(made);
    }

    /**
     * Deletes depth first. listFiles gives null for a plain file or a missing path, so both end at
     * the single delete, and that delete's result is ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    private static MyPreference prefs() {
        // A new helper on each call, over the same application preferences.
        return new MyPreference(RuntimeEnvironment.getApplication());
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String date(int daysFromNow) {
        // Today plus daysFromNow in the default zone, formatted with US month names; 10 days after
        // 1 March 2030 gives "11/Mar/2030".
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysFromNow);
        return new SimpleDateFormat("dd/MMM/yyyy", Locale.US).format(c.getTime());
    }

    private static int monthOf(int daysFromNow) {
        // Zero-based month of that day (January is 0), the form in which the visits here store
        // their month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysFromNow);
        return c.get(Calendar.MONTH);
    }

    private static DaoHelper db() {
        // Each helper returned has had both set calls made before any visit query or insert.
        DaoHelper db = new DaoHelper(RuntimeEnvironment.getApplication());
        db.setDoctorVisitData();
        db.setDoctorVisitShareData();
        return db;
    }

    /** A stored visit, as the day screen leaves it. */
    private static long visit(String date, int month, int week, String weight, String waist) {
        // Every field after weight and waist is blank; the last three numbers, which timedVisit
        // fills with hour, minute and request code, are all 0.
        DoctorVisit visit = new DoctorVisit(null, date, weight, waist, "", "", "", "", "", "", "", "",
                week, month, 0, 0, 0);
        long id = db().addDoctorVisitData(visit);
        // The share row holds the date in bold and the new visit's id, so notes are found both by
        // date and by visit.
        db().addDoctorVisitShareData(new DoctorVisitShare(null, "<b>" + date + "</b>", id, date, month));
        return id;
    }

    private static void click(Fragment screen, int id) {
        // Host.idle runs pending work, so the screen has reacted before the caller reads it.
        screen.getView().findViewById(id).performClick();
        Host.idle();
    }

    private static void tapRow(android.widget.AbsListView list, int position) {
        // The item id comes from the adapter.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        Host.idle();
    }

    /** Opens a row of the Me menu. */
    private static Fragment me(TabMainActivity tabs, int row) {
        // Switches to tab 1 and taps a row of its menu: row 5 opens visits and row 3 photos.
        tapRow((ListView) Host.tab(tabs, 1).getView().findViewById(R.id.frag_me_listview), row);
        return Host.screen(tabs);
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    private static List<String> listedDates(Fragment list) {
        // The date text of each visit-list row, in adapter order.
        ListView rows = list.getView().findViewById(R.id.frag_doctor_visit_lv_main);
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            dates.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.row_doctor_visit_tv_date))
                    .getText().toString());
        }
        return dates;
    }

    @Test
    public void visitDayIsSavedOnLeavingSteppedThroughEmailedAndDeleted() {
        // An earlier visit in week 24; today is week 25 from setUp.
        visit(date(-10), monthOf(-10), 24, "60", "");
        TabMainActivity tabs = Host.tabs();
        Fragment day = me(tabs, 5);
        assertTrue(day instanceof DoctorVisitDayFragment);
        // The day screen opens on today and shows the today label, not a date.
        assertEquals(str(R.string.today_text), text(day, R.id.frag_doctor_visit_day_tv_date));
        ((EditText) day.getView().findViewById(R.id.frag_doc_visit_day_et_weight)).setText("61.5");
        ((EditText) day.getView().findViewById(R.id.frag_doc_visit_day_et_mood)).setText("calm");

        // Leaving for the list saves today's typed values, and today follows the earlier visit.
        click(day, R.id.doctor_visit_top_list_layout);
        Fragment list = Host.screen(tabs);
        assertTrue(list instanceof DoctorVisitListFragment);
        assertEquals(Arrays.asList(date(-10), date(0)), listedDates(list));

        // Row 1 is today's visit.
        tapRow((ListView) list.getView().findViewById(R.id.frag_doctor_visit_lv_main), 1);
        day = Host.screen(tabs);
        assertEquals("61.5", text(day, R.id.frag_doc_visit_day_et_weight));
        // The arrows step between stored days, and each screen shows the stored values of its day.
        click(day, R.id.frag_doctor_visit_iv_left);
        assertEquals(date(-10), text(day, R.id.frag_doctor_visit_day_tv_date));
        assertEquals("60", text(day, R.id.frag_doc_visit_day_et_weight));
        click(day, R.id.frag_doctor_visit_iv_right);
        assertEquals("calm", text(day, R.id.frag_doc_visit_day_et_mood));
        // the earlier day, saved as the arrow left it, keeps its own week and month
        DoctorVisit earlier = db().getDoctorVisitData(date(-10)).get(0);
        assertEquals(Arrays.asList(24, monthOf(-10)), Arrays.asList(earlier.getWeek(), earlier.getMonth()));

        // Email starts a chooser whose EXTRA_INTENT is the SENDTO mail intent, and the day's
        // weight is in its text.
        click(day, R.id.doctor_visit_top_iv_email);
        Intent email = shadowOf(tabs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("61.5"));

        // the earlier day (opened from the list) deleted, then today: after the first the screen is on today, as it says
        click(day, R.id.doctor_visit_top_list_layout);
        tapRow((ListView) Host.screen(tabs).getView().findViewById(R.id.frag_doctor_visit_lv_main), 0);
        day = Host.screen(tabs);
        // Each pass deletes the day shown and confirms. The screen is on today after each pass, so
        // the second pass deletes today.
        for (String deleted : new String[]{date(-10), date(0)}) {
            click(day, R.id.farg_doctor_visit_day_iv_delete);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Host.idle();
            assertTrue(db().getDoctorVisitData(deleted).isEmpty());
            assertEquals(str(R.string.today_text), text(day, R.id.frag_doctor_visit_day_tv_date));
        }
        // Today's share row goes with today's visit.
        assertTrue(db().getDoctorVisitShareData(date(0)).isEmpty());
        // a weight typed next is today's, in today's week and month
        ((EditText) day.getView().findViewById(R.id.frag_doc_visit_day_et_weight)).setText("62");
        click(day, R.id.doctor_visit_top_list_layout);
        DoctorVisit today = db().getDoctorVisitData(date(0)).get(0);
        assertEquals(Arrays.asList("62", 25, monthOf(0)), Arrays.asList(today.getWeight(), today.getWeek(), today.getMonth()));
    }

    @Test
    public void appointmentReminderAlarmPostsTheNotification() throws Exception {
        // an afternoon clock, where the 12-hour field would read 9:00 as 21:00
        TimeZone.setDefault(TimeZone.getTimeZone(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? "GMT+12" : "UTC"));
        // A visit 10 days ahead, opened through the list.
        visit(date(10), monthOf(10), 26, "62", "");
        TabMainActivity tabs = Host.tabs();
        me(tabs, 5);
        click(Host.screen(tabs), R.id.doctor_visit_top_list_layout);
        tapRow((ListView) Host.screen(tabs).getView().findViewById(R.id.frag_doctor_visit_lv_main), 0);
        Fragment day = Host.screen(tabs);
        click(day, R.id.frag_doc_visit_day_btn_apntmnt_time);
        Fragment time = Host.screen(tabs);
        assertTrue(time instanceof DoctorVisitAppointTimeFragment);
        TimePicker picker = time.getView().findViewById(R.id.frag_doctor_visit_appointment_timepicker);
        // Leaving the time screen stores the picked hour on that visit.
        picker.setHour(15);
        picker.setMinute(30);
        tabs.onBackPressed();
        Host.idle();
        assertEquals(15, (int) db().getDoctorVisitData(date(10)).get(0).getReminderHour());

        day = Host.screen(tabs);
        // The day screen shows the stored time in 12-hour form.
        assertEquals("3 : 30 PM", text(day, R.id.frag_doc_visit_day_btn_apntmnt_time));
        // The expected appointment is ten days ahead at 15:30 in the current zone. Seconds stay as
        // now, hence the 60-second tolerance below.
        Calendar visit = Calendar.getInstance();
        visit.add(Calendar.DATE, 10);
        visit.set(Calendar.HOUR_OF_DAY, 15);
        visit.set(Calendar.MINUTE, 30);
        AlarmManager alarms = (AlarmManager) tabs.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        // each choice sets the alarm that far before the appointment, in place of the one before ("never": none)
        int[][] choices = {{R.id.dialog_doc_remind_tv_1_day_before, 24 * 60}, {R.id.dialog_doc_remind_tv_never, 0},
                {R.id.dialog_doc_remind_tv_1_hr_before, 60}, {R.id.dialog_doc_remind_tv_15_before, 15}};
        // Each choice leaves at most one alarm scheduled, triggering choice[1] minutes before the
        // appointment within a minute; "1 hour before" 15:30 triggers near 14:30.
        for (int[] choice : choices) {
            click(day, R.id.frag_doc_visit_day_btn_reminder);
            ShadowDialog.getLatestDialog().findViewById(choice[0]).performClick();
            Host.idle();
            List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
            assertEquals(choice[1] == 0 ? 0 : 1, scheduled.size());
            if (choice[1] != 0) {
                alarm = scheduled.get(0);
                assertEquals((visit.getTimeInMillis() - alarm.triggerAtTime) / 1000, choice[1] * 60L, 60);
            }
        }
        // a new time moves the alarm: 15 minutes before 9:00
        click(day, R.id.frag_doc_visit_day_btn_apntmnt_time);
        picker = Host.screen(tabs).getView().findViewById(R.id.frag_doctor_visit_appointment_timepicker);
        picker.setHour(9);
        picker.setMinute(0);
        // Leaving the time screen reschedules, and the last scheduled alarm is the moved one.
        tabs.onBackPressed();
        day = Host.screen(tabs);
        visit.set(Calendar.HOUR_OF_DAY, 9);
        visit.set(Calendar.MINUTE, 0);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        alarm = scheduled.get(scheduled.size() - 1);
        assertEquals((visit.getTimeInMillis() - alarm.triggerAtTime) / 1000, 15 * 60L, 60);

        // Firing the alarm's PendingIntent leads to AlarmService being started. Robolectric only
        // records started services, so the service is built and run here by hand.
        alarm.operation.send();
        Host.idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) tabs.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification carries the reminder text, names a channel that exists and opens the
        // tab activity.
        Host.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(str(R.string.noti_reminder_text), shadowOf(reminder).getContentText());
        assertNotNull(notifications.getNotificationChannel(reminder.getChannelId()));
        assertEquals(TabMainActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        // "never", once the reminder is stored, cancels its alarm (the moved one, kept when the day screen is left)
        click(day, R.id.doctor_visit_top_list_layout);
        // The reminder choice is made on the visit's own day screen, reached again from the list.
        tapRow((ListView) Host.screen(tabs).getView().findViewById(R.id.frag_doctor_visit_lv_main), 0);
        click(Host.screen(tabs), R.id.frag_doc_visit_day_btn_reminder);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_doc_remind_tv_never).performClick();
        Host.idle();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void notesOfAVisitFirstGivenATimeAreSharedUnderThatVisit() {
        // A visit 20 days ahead exists, but the day screen opens on today.
        visit(date(20), monthOf(20), 27, "63", "");
        TabMainActivity tabs = Host.tabs();
        Fragment day = me(tabs, 5);
        // Opening and leaving the time screen gives today a time before today is saved.
        click(day, R.id.frag_doc_visit_day_btn_apntmnt_time);
        tabs.onBackPressed();
        Host.idle();
        day = Host.screen(tabs);
        ((EditText) day.getView().findViewById(R.id.frag_doc_visit_day_et_weight)).setText("61");
        click(day, R.id.doctor_visit_top_list_layout);
        long today = db().getDoctorVisitData(date(0)).get(0).getId();
        // Today's share row points at today's visit id, not at the other visit.
        assertEquals(today, (long) db().getDoctorVisitShareData(date(0)).get(0).getDoctorId());
    }

    /** A stored visit with a time, a reminder and its alarm, under the alarm's request code. */
    private static void timedVisit(String date, int month, int week, int code) {
        // The stored time "3 : 30 PM" agrees with hour 15 and minute 30. The alarm a day ahead is
        // a broadcast to AlarmReceiver with the same request code as the visit.
        Context app = RuntimeEnvironment.getApplication();
        db().addDoctorVisitData(new DoctorVisit(null, date, "62", "", "3 : 30 PM", str(R.string.hr_before_text),
                "", "", "", "", "", "", week, month, 15, 30, code));
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC,
                System.currentTimeMillis() + 86400000L, PendingIntent.getBroadcast(app, code, new Intent(app, AlarmReceiver.class), 0));
    }

    @Test
    public void aVisitsDateAndTimeStayWithItAndItsAlarmGoesWithIt() {
        // Visits at 10, 12 and 20 days; the first and the last have a time and an alarm.
        timedVisit(date(10), monthOf(10), 26, 1111);
        visit(date(12), monthOf(12), 26, "63", "");
        timedVisit(date(20), monthOf(20), 27, 2222);
        TabMainActivity tabs = Host.tabs();
        Fragment day = me(tabs, 5);
        // today, saved new on emailing it, takes its place by date: the next day is the first visit
        ((EditText) day.getView().findViewById(R.id.frag_doc_visit_day_et_weight)).setText("61");
        // Emailing saves today as a new visit, and after that the arrows step through the visits
        // in date order.
        click(day, R.id.doctor_visit_top_iv_email);
        click(day, R.id.frag_doctor_visit_iv_right);
        assertEquals(date(10), text(day, R.id.frag_doctor_visit_day_tv_date));
        // a day without a time, stepped to from a timed one, is saved without one
        click(day, R.id.frag_doctor_visit_iv_right);
        ((EditText) day.getView().findViewById(R.id.frag_doc_visit_day_et_weight)).setText("64");
        // Stepping back saves the 12-day visit, whose reminder time stays empty rather than taking
        // the 10-day visit's.
        click(day, R.id.frag_doctor_visit_iv_left);
        assertEquals("", db().getDoctorVisitData(date(12)).get(0).getReminderTime());

        // a time deleted on the time screen stays deleted
        click(day, R.id.frag_doc_visit_day_btn_apntmnt_time);
        click(Host.screen(tabs), R.id.frag_doctor_visit_appointment_tv_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        tabs.onBackPressed();
        Host.idle();
        day = Host.screen(tabs);
        // The day screen shows the set-time label again, and the stored time is empty.
        assertEquals(str(R.string.settime_text), text(day, R.id.frag_doc_visit_day_btn_apntmnt_time));
        assertEquals("", db().getDoctorVisitData(date(10)).get(0).getReminderTime());

        // a deleted visit takes its alarm along
        click(day, R.id.frag_doctor_visit_iv_right);
        // Two steps right from the 10-day visit reach the 20-day one.
        click(day, R.id.frag_doctor_visit_iv_right);
        click(day, R.id.farg_doctor_visit_day_iv_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(db().getDoctorVisitData(date(20)).isEmpty());
        // No alarm is left at all, so the 10-day visit's alarm has also gone since its time was
        // deleted.
        assertTrue(shadowOf((AlarmManager) tabs.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void visitsAreListedByDateAcrossMonthsAndYears() {
        // The default locale is Romanian while the stored dates use English month names, and the
        // list must still be in date order.
        Locale.setDefault(new Locale("ro", "RO"));
        // Inserted out of order, with the latest year first.
        visit("10/Jan/2031", 0, 30, "70", "");
        visit("20/Feb/2030", 1, 10, "60", "");
        visit("05/Mar/2030", 2, 12, "61", "");
        TabMainActivity tabs = Host.tabs();
        me(tabs, 5);
        click(Host.screen(tabs), R.id.doctor_visit_top_list_layout);
        Fragment list = Host.screen(tabs);
        assertEquals(Arrays.asList("20/Feb/2030", "05/Mar/2030", "10/Jan/2031"), listedDates(list));

        click(list, R.id.doctor_visit_top_iv_email);
        Intent email = shadowOf(tabs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Each listed date contains "/20" once, in its year, so three dates split the text into
        // four parts.
        assertEquals(3, email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().split("/20").length - 1);
        // long press, delete: the visit and its notes go
        RoboMenuItem delete = new RoboMenuItem() {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                // Position 1 is 05/Mar/2030. The item carries the delete title and goes straight
                // to the list's context-item handler.
                return new AdapterView.AdapterContextMenuInfo(null, 1, 1);
            }
        };
        delete.setTitle(str(R.string.delete_text));
        assertTrue(list.onContextItemSelected(delete));
        assertEquals(Arrays.asList("20/Feb/2030", "10/Jan/2031"), listedDates(list));
        assertTrue(db().getDoctorVisitShareData("05/Mar/2030").isEmpty());
    }

    @Test
    public void monthCalendarMarksVisitDaysAndOpensATappedDay() {
        Calendar now = Calendar.getInstance();
        String month = new SimpleDateFormat("MMM/yyyy", Locale.US).format(now.getTime());
        // Days 3 and 17 of this month, then day 5 of next month.
        visit("03/" + month, now.get(Calendar.MONTH), 25, "64", "");
        visit("17/" + month, now.get(Calendar.MONTH), 27, "65", "");
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        visit("05/" + new SimpleDateFormat("MMM/yyyy", Locale.US).format(next.getTime()), next.get(Calendar.MONTH), 30, "66", "");
        // the same month a year on is not this month's
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        String sameMonthNextYear = "09/" + new SimpleDateFormat("MMM/yyyy", Locale.US).format(nextYear.getTime());
        // This month's number but next year's date, so day 9 must not be marked and its notes not
        // emailed.
        visit(sameMonthNextYear, now.get(Calendar.MONTH), 77, "67", "");
        TabMainActivity tabs = Host.tabs();
        me(tabs, 5);
        click(Host.screen(tabs), R.id.doctor_visit_top_month_layout);
        Fragment calendar = Host.screen(tabs);
        assertTrue(calendar instanceof DoctorVisitMonthFragment);
        ViewGroup grid = calendar.getView().findViewById(R.id.robotoCalendarPicker);
        assertTrue(marked(dayCell(grid, 3)));
        assertTrue(marked(dayCell(grid, 17)));
        assertFalse(marked(dayCell(grid, 5)));
        assertFalse(marked(dayCell(grid, 9)));

        click(calendar, R.id.doctor_visit_top_iv_email);
        Intent email = shadowOf(tabs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String notes = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The emailed notes cover this month's days only.
        assertTrue(notes, notes.contains("03/" + month) && notes.contains("17/" + month));
        assertFalse(notes, notes.contains(sameMonthNextYear));

        ((ViewGroup) grid.getChildAt(0)).getChildAt(2).performClick();
        Host.idle();
        // After the header control that was clicked, the next month is shown: day 5 is marked and
        // day 3 is not.
        assertTrue(marked(dayCell(grid, 5)));
        assertFalse(marked(dayCell(grid, 3)));
        // Tapping a marked day opens that visit's day screen with its stored weight.
        dayCell(grid, 5).performClick();
        Host.idle();
        Fragment day = Host.screen(tabs);
        assertTrue(day instanceof DoctorVisitDayFragment);
        assertEquals("66", text(day, R.id.frag_doc_visit_day_et_weight));
    }

    private static TextView dayCell(ViewGroup calendar, int day) {
        // Rows 0 and 1 are skipped. The first cell whose text equals the day number is returned,
        // so a number shown twice gives the earlier row's cell; when none is found, an
        // AssertionError is thrown.
        for (int row = 2; row < calendar.getChildCount(); row++) {
            ViewGroup week = (ViewGroup) calendar.getChildAt(row);
            for (int i = 0; i < week.getChildCount(); i++) {
                TextView cell = (TextView) week.getChildAt(i);
                if (cell.getText().toString().equals(String.valueOf(day))) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    private static boolean marked(TextView cell) {
        // Visit days are shown underlined, so a cell counts as marked when its paint has the
        // underline flag.
        return (cell.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0;
    }

    /** Draws the chart of the screen and returns the canvas it drew on. */
    private static Canvas drawChart(Fragment chart, int container) {
        // The chart is the container's first child. It is laid out at 480 by 400 and drawn onto a
        // bitmap canvas of the same size, whose shadow records the circles and texts drawn.
        View view = ((ViewGroup) chart.getView().findViewById(container)).getChildAt(0);
        view.layout(0, 0, 480, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return canvas;
    }

    @Test
    public void visitChartsDrawTheWeightBandAndEveryWaistWeek() {
        // the band the pre-pregnancy weight screen builds: 21 even weeks
        prefs().setFloatprefrence(str(R.string.pref_pre_pregnancy_weight), 60f);
        DaoHelper db = new DaoHelper(RuntimeEnvironment.getApplication());
        db.setEstimatedWeightData();
        // Weeks 0, 2, …, 40 give 21 rows. Their two bounds grow by a quarter and a half per week,
        // so week 8 spans 62 to 64.
        for (int week = 0; week <= 40; week += 2) {
            db.addEstimatedWeightData(new EstimatedWeight(null, String.valueOf(week), 0.5f, 60 + week / 4f, 1f, 60 + week / 2f));
        }
        // Week -3, before pregnancy, has only a waist. Today, in week 10, has weight 64 and waist
        // 80.
        visit(date(-90), monthOf(-90), -3, "", "70");
        visit(date(0), monthOf(0), 10, "64", "80");
        TabMainActivity tabs = Host.tabs();
        me(tabs, 5);
        click(Host.screen(tabs), R.id.frag_doc_visit_day_btn_view_chart);
        // the band's two lines and the weights from the one before pregnancy on
        assertEquals(21 + 21 + 2, shadowOf(drawChart(Host.screen(tabs), R.id.frag_doctor_visit_weight_chart_container))
                .getCirclePaintHistoryCount());
        click(Host.screen(tabs), R.id.visit_graph_top_waist_layout);
        Fragment chart = Host.screen(tabs);
        assertTrue(chart instanceof DoctorVisitChartWaistFragment);
        Canvas canvas = drawChart(chart, R.id.frag_doctor_visit_waist_chart_container);
        // Two waist points, one for each visit with a waist, including week -3.
        assertEquals(2, shadowOf(canvas).getCirclePaintHistoryCount());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        // The axis label is the localized waist word followed by "(cm)".
        assertTrue(texts.toString(), texts.contains(str(R.string.waist_text) + "(cm)"));
    }

    // ---- my photos

    /** Answers the camera the screen started, as a camera app does: a picture written to its output. */
    private static void shoot(TabMainActivity tabs, int result) throws Exception {
        Intent camera = shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the file behind the FileProvider name: "cache/..." or "external/..." (provider_paths)
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The first path segment picks the root and the rest is the relative path:
        // "/cache/x/p.jpg" gives root "cache" (length 5), and substring(7) gives "x/p.jpg".
        String root = output.getPathSegments().get(0);
        File file = new File(root.equals("cache") ? tabs.getCacheDir() : Environment.getExternalStorageDirectory(),
                output.getPath().substring(root.length() + 2));
        try (OutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 PNG is written even for a cancelled result, so a cancel test shows the
            // screen ignores the file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // No result data is passed, since the picture is already in EXTRA_OUTPUT.
        shadowOf(tabs).receiveResult(camera, result, null);
        Host.idle();
    }

    /** Answers the gallery picker the screen started with a picture on the storage. */
    private static void choosePicture(TabMainActivity tabs) throws Exception {
        Intent picker = shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // A 30 by 40 PNG placed on the external storage.
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A content URI whose query returns one row with the file's path in the DATA column,
        // through which the screen reaches the picture.
        Uri image = Uri.parse("content://com.ralvidor.test.pictures/images/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{picked.getPath()}});
        shadowOf(tabs.getContentResolver()).setCursor(image, cursor);
        shadowOf(tabs).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        Host.idle();
    }

    /** Taps a week of the photo grid: the picker dialog for an empty week, else the gallery. */
    private static Fragment week(TabMainActivity tabs, int week) {
        Fragment grid = Host.screen(tabs);
        assertTrue(grid instanceof MephotosFragment);
        // A GridView, tapped with the same helper as the lists.
        tapRow((GridView) grid.getView().findViewById(R.id.PhoneImageGrid), week);
        return Host.screen(tabs);
    }

    private static void pick(int choice) {
        // Clicks a choice such as camera or gallery in the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        Host.idle();
    }

    private static List<String> photoFiles() {
        // Sorted names in the photos folder; a missing folder gives an empty list.
        String[] names = PHOTOS.list();
        List<String> list = new ArrayList<>(names == null ? Collections.<String>emptyList() : Arrays.asList(names));
        Collections.sort(list);
        return list;
    }

    private static List<String> galleryRows() {
        // Each gallery row as week:current/total, sorted; "12:2/2" is the second photo of week 12,
        // taken when it made two.
        List<String> rows = new ArrayList<>();
        for (GalleryMgt row : new DaoHelper(RuntimeEnvironment.getApplication()).getGalleryData()) {
            rows.add(row.getWeekNo() + ":" + row.getCurrentImage() + "/" + row.getTotalImages());
        }
        Collections.sort(rows);
        return rows;
    }

    @Test
    public void weekPhotosComeFromCameraAndGalleryAndAreSharedAndDeleted() throws Exception {
        TabMainActivity tabs = Host.tabs();
        Fragment grid = me(tabs, 3);
        // The grid has 41 cells.
        assertEquals(41, ((GridView) grid.getView().findViewById(R.id.PhoneImageGrid)).getAdapter().getCount());
        // nothing granted yet: the camera first asks the user through the platform's question;
        // "deny" leaves the grid as it is, "allow" (the host grants, then answers) goes on to the camera
        for (boolean allow : new boolean[]{false, true}) {
            // Each pass taps week 12 and chooses the camera, which first starts the permission
            // helper activity.
            week(tabs, 12);
            pick(R.id.btnPhotoFromCamera);
            // The helper activity is built from the intent the screen started; it asks for both
            // permissions.
            Activity question = Robolectric.buildActivity(PermissionActivity.class,
                    shadowOf(tabs).getNextStartedActivity()).setup().get();
            ShadowActivity.PermissionsRequest asked = shadowOf(question).getLastRequestedPermission();
            assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                    Arrays.asList(asked.requestedPermissions));
            // All zeros, PERMISSION_GRANTED, when allowing; the host also grants the permissions
            // first.
            int[] answer = new int[2];
            if (allow) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            } else {
                Arrays.fill(answer, PackageManager.PERMISSION_DENIED);
            }
            question.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answer);
            Host.idle();
            // The helper closes either way, and the grid stays on top.
            assertTrue(question.isFinishing());
            assertEquals(grid, Host.screen(tabs));
            // the last start: the platform's question after "deny", the camera after "allow"
            assertEquals(allow, MediaStore.ACTION_IMAGE_CAPTURE.equals(
                    shadowOf(tabs).peekNextStartedActivityForResult().intent.getAction()));
        }
        // Week 12's first photo is file 1, and its row reads 1 of 1.
        shoot(tabs, Activity.RESULT_OK);
        assertEquals(Arrays.asList("week_12_1.png"), photoFiles());
        assertEquals(Arrays.asList("12:1/1"), galleryRows());

        Fragment gallery = week(tabs, 12);
        assertTrue(gallery instanceof GalleryViewFragment);
        assertEquals("1 out of 1", text(gallery, R.id.lay_galleryview_tv_counter));
        // The add button on the gallery offers the same choice; a gallery pick becomes photo 2 of
        // week 12.
        click(gallery, R.id.lay_galleryview_top_iv_add);
        pick(R.id.btnPhotoFromGallery);
        choosePicture(tabs);
        assertEquals(Arrays.asList("week_12_1.png", "week_12_2.png"), photoFiles());

        // a cancelled camera adds nothing
        click(gallery, R.id.lay_galleryview_top_iv_add);
        pick(R.id.btnPhotoFromCamera);
        shoot(tabs, Activity.RESULT_CANCELED);
        // Still two files.
        assertEquals(2, photoFiles().size());

        // Sharing sends a content URI, not a file path.
        click(gallery, R.id.lay_galleryview_top_iv_share);
        Uri shared = shadowOf(tabs).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // Deleting the photo shown removes both the file and its row.
        click(gallery, R.id.lay_galleryview_top_iv_delete);
        assertEquals(1, photoFiles().size());
        assertEquals(1, galleryRows().size());
    }

    @Test
    public void photoNumbersFollowAddsAndDeletesInEachWeek() throws Exception {
        // Granted up front, so no permission question appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        TabMainActivity tabs = Host.tabs();
        me(tabs, 3);
        // Week 20 first, then 12: the photo numbers must not depend on the order of weeks.
        for (int weekNo : new int[]{20, 12}) {
            week(tabs, weekNo);
            pick(R.id.btnPhotoFromCamera);
            shoot(tabs, Activity.RESULT_OK);
        }
        Fragment gallery = week(tabs, 12);
        ViewPager pager = gallery.getView().findViewById(R.id.pager);
        // Two more camera photos for week 12, added from week 12's gallery.
        for (int i = 0; i < 2; i++) {
            click(gallery, R.id.lay_galleryview_top_iv_add);
            pick(R.id.btnPhotoFromCamera);
            shoot(tabs, Activity.RESULT_OK);
        }
        // pages: week 12 photos 1, 2, 3, then week 20 photo 1; week 20 takes its 2nd (from the gallery) and 3rd,
        // each add counting in its own week whatever the add before it counted
        pager.setCurrentItem(3);
        Host.idle();
        click(gallery, R.id.lay_galleryview_top_iv_add);
        pick(R.id.btnPhotoFromGallery);
        choosePicture(tabs);
        click(gallery, R.id.lay_galleryview_top_iv_add);
        pick(R.id.btnPhotoFromCamera);
        shoot(tabs, Activity.RESULT_OK);
        assertEquals(Arrays.asList("week_12_1.png", "week_12_2.png", "week_12_3.png", "week_20_1.png", "week_20_2.png",
                "week_20_3.png"), photoFiles());
        assertEquals(Arrays.asList("12:1/1", "12:2/2", "12:3/3", "20:1/1", "20:2/2", "20:3/3"), galleryRows());

        // deleting photos 2 and then 3 of week 12 (each reached from photo 1) keeps each row with its file;
        // the counter names the page shown
        for (int i = 0; i < 2; i++) {
            // Page 0 then 1, so each delete is reached from photo 1.
            for (int page : new int[]{0, 1}) {
                pager.setCurrentItem(page);
                Host.idle();
            }
            // Before the delete the counter reads 2 of 3, then 2 of 2; after it, the screen is
            // back on photo 1.
            assertEquals("2 out of " + (3 - i), text(gallery, R.id.lay_galleryview_tv_counter));
            click(gallery, R.id.lay_galleryview_top_iv_delete);
            assertEquals("1 out of " + (2 - i), text(gallery, R.id.lay_galleryview_tv_counter));
        }
        assertEquals(Arrays.asList("week_12_1.png", "week_20_1.png", "week_20_2.png", "week_20_3.png"), photoFiles());
        assertEquals(Arrays.asList("12:1/1", "20:1/1", "20:2/2", "20:3/3"), galleryRows());
        // The next week-12 photo is numbered 2, since only one week-12 photo is left.
        pager.setCurrentItem(0);
        Host.idle();
        click(gallery, R.id.lay_galleryview_top_iv_add);
        pick(R.id.btnPhotoFromCamera);
        shoot(tabs, Activity.RESULT_OK);
        assertEquals(Arrays.asList("week_12_1.png", "week_12_2.png", "week_20_1.png", "week_20_2.png", "week_20_3.png"),
                photoFiles());
    }

    @Test
    public void counterOfAPhotoWithoutItsRowStillShows() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // no external storage: the camera writes to the cache
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // a photo of week 15 whose row is missing
        PHOTOS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(PHOTOS, "week_15_1.png"))) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TabMainActivity tabs = Host.tabs();
        me(tabs, 3);
        for (int weekNo : new int[]{12, 20}) {
            week(tabs, weekNo);
            pick(R.id.btnPhotoFromCamera);
            shoot(tabs, Activity.RESULT_OK);
        }
        // With storage removed, the camera's picture still lands in the photos folder, and the
        // file is not empty.
        assertTrue(new File(PHOTOS, "week_12_1.png").length() > 0);
        // Week 15's photo, which has no row, still gets a page between weeks 12 and 20.
        Fragment gallery = week(tabs, 20);
        ViewPager pager = gallery.getView().findViewById(R.id.pager);
        // pages: weeks 12, 15 and 20; back from week 20 to week 15
        for (int page : new int[]{0, 2, 1}) {
            pager.setCurrentItem(page);
            Host.idle();
        }
        // On week 15's page the counter reads 1 of 1, though no row backs it.
        assertEquals("1 out of 1", text(gallery, R.id.lay_galleryview_tv_counter));
    }

    // ---- menu rows

    /** The message of the error dialog on top, which is then answered. */
    private static String answer() {
        // The positive button closes the dialog, and idling lets the screen react.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        return message;
    }

    @Test
    public void menuRowsOpenTheWeekAndTheSitePagesOnceSignedIn() {
        TabMainActivity tabs = Host.tabs();
        // With the week empty, row 0 shows the week message instead of opening.
        prefs().setStringPrefrence("PregWeek", "");
        me(tabs, 0);
        assertEquals(str(R.string.me_week_text), answer());
        // pregCheck set to true shows the not-pregnant message; set to false, row 0 opens the week
        // screen.
        prefs().setBooleanPrefrence("pregCheck", true);
        prefs().setStringPrefrence("PregWeek", "12");
        me(tabs, 0);
        assertEquals(str(R.string.you_not_preg_text), answer());
        prefs().setBooleanPrefrence("pregCheck", false);
        assertTrue(me(tabs, 0) instanceof HomeMoreFragment);
        tabs.onBackPressed();

        // Row 1 needs a stored token before it opens.
        me(tabs, 1);
        assertEquals(str(R.string.need_To_login_text), answer());
        prefs().setStringPrefrence(str(R.string.pref_accesstoken), "token");
        // Each pair is a row number and the page it must reach; -1 means the panic button.
        Object[][] pages = {{1, Utills.MY_BLOG_URL}, {2, Utills.MY_GROUP_URL}, {-1, Utills.PANIC_URL}, {6, Utills.BABY_BAG_URL}};
        for (Object[] page : pages) {
            Fragment web;
            if ((int) page[0] < 0) {
                Host.tab(tabs, 1).getView().findViewById(R.id.lay_top_btn_panic).performClick();
                web = Host.screen(tabs);
            } else {
                web = me(tabs, (int) page[0]);
            }
            assertTrue(web instanceof UrlWebFragment);
            WebView view = web.getView().findViewById(R.id.web_url);
            // first the sign-in page, then the page itself
            String signIn = shadowOf(view).getLastLoadedUrl();
            // The first URL only needs to start with the sign-in address, as the credentials are
            // not checked here.
            assertTrue(signIn, signIn.startsWith(Utills.SIGNIN_URL));
            shadowOf(view).getWebViewClient().onPageFinished(view, signIn);
            assertEquals(page[1] + "?mobile=1&mobiapp=1&language=en", shadowOf(view).getLastLoadedUrl());
            tabs.onBackPressed();
            Host.idle();
        }
    }
}
