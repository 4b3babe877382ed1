/*
 * Robolectric tests drive the content update from settings, the Home tab, the week details screen
 * and the weekly information list. Most tests first run update, which taps settings row 3 and
 * waits until the UpdatedLatestVersion preference is set, so 41 week rows are stored: week "100"
 * first, then weeks 1 to 40, which lets rows.get(n) stand for week n. A shadow web view records
 * posted forms, so a test can check the sign-in POST and then the page loaded after it. Each tap
 * and back key is followed by Host.idle so queued work finishes before assertions.
 */
package com.ralvidor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvidor.activity.ImageFullScreenViewActivity;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.activity.WeeklyInfoFullScreenActivity;
import com.ralvidor.daomodel.WeekInfo;
import com.ralvidor.fragment.HomeMoreWebFragment;
import com.ralvidor.fragment.SettingNameAndDueFragment;
import com.ralvidor.fragment.UrlWebFragment;
import com.ralvidor.fragment.WeeklyInformationFragment;
import com.ralvidor.gui.HomeFragment;
import com.ralvidor.gui.MeFragment;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import com.ralvidor.wheel.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home and weekly content: the content update, the Home tab, week details and the weekly list,
 * driven through the screens with the site server up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeWeekTest.PostingWebView.class)
public class HomeWeekTest {

    @After
    public void closeDialogs() {
        // Closes dialogs left by one test so the next does not read them.
        Host.closeDialogs();
    }

    /** A device web view sends a form it is given; Robolectric's keeps only loads, so this keeps posts. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Both stay null until postUrl runs; posted decodes the body with the platform's default
         * charset.
         */
        String postedUrl, posted;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            // Recording a post leaves getLastLoadedUrl alone, so the sign-in post and the page
            // loaded after it are checked separately.
            postedUrl = url;
            posted = new String(data);
        }
    }

    private static MyPreference pref() {
        return new MyPreference(RuntimeEnvironment.getApplication());
    }

    /** The tab's own screen (one the activity put over it aside). */
    private static Fragment own(TabMainActivity tabs, int tab) {
        // Host.tab returns the tab's fragment; its container holds the tab's own screen.
        return Host.tab(tabs, tab).getChildFragmentManager().findFragmentById(R.id.container_framelayout);
    }

    private static void tap(Fragment screen, int id) {
        screen.getView().findViewById(id).performClick();
        // Runs queued work so the screen change from the click is done before the caller asserts.
        Host.idle();
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** The device's back key: the focused screen's key listener, else the activity. */
    private static void back(TabMainActivity tabs) {
        // Down then up, as a device sends, so a handler on either event sees a full key press.
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.idle();
    }

    /** Settings, then its row at position. */
    private static void settingsRow(TabMainActivity tabs, int position) {
        ListView list = own(tabs, 4).getView().findViewById(R.id.frag_setting_listview);
        // Passes the list itself as the clicked view, with the position also as the id.
        list.performItemClick(list, position, position);
        Host.idle();
    }

    /** Settings, then update, run until the new content is stored. */
    private static List<WeekInfo> update(TabMainActivity tabs) throws Exception {
        settingsRow(tabs, 3);
        // The version preference is written once content is stored; while it stays empty the
        // update counts as not done.
        Host.waitFor(() -> !pref().getStringPrefrence("UpdatedLatestVersion").isEmpty());
        return tabs.db.getProduct();
    }

    private static String week(int n) {
        // The header text a week screen shows: week_text, a space, then the number.
        return RuntimeEnvironment.getApplication().getString(R.string.week_text) + " " + n;
    }

    @Test
    public void updateStoresTheSiteWeeksAndFindsNoneNewAfter() throws Exception {
        TabMainActivity tabs = Host.tabs();
        List<WeekInfo> rows = update(tabs);
        List<String> weeks = new ArrayList<>();
        for (WeekInfo row : rows) {
            weeks.add(row.getWeekNo());
        }
        List<String> expected = new ArrayList<>();
        // Week 0 is stored as "100", so the expected order is "100" followed by "1" to "40", 41
        // entries.
        for (int i = 0; i <= 40; i++) {
            expected.add(i == 0 ? "100" : String.valueOf(i));
        }
        assertEquals(expected, weeks);

        // A second update with the same version shows the no-update message and rewrites nothing,
        // so the first row keeps its id.
        settingsRow(tabs, 3);
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && tabs.getString(R.string.no_update_text)
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals(rows.get(0).getId(), tabs.db.getProduct().get(0).getId());

        // content stored from an older version: every week is replaced, the week 0 just fetched too
        pref().setStringPrefrence("UpdatedLatestVersion", "older");
        // With an older stored version, every row is written again: 41 rows, week "100" first, and
        // its new id is above the old last row's id.
        settingsRow(tabs, 3);
        Host.waitFor(() -> !"older".equals(pref().getStringPrefrence("UpdatedLatestVersion")));
        List<WeekInfo> fresh = tabs.db.getProduct();
        assertEquals(41, fresh.size());
        assertEquals("100", fresh.get(0).getWeekNo());
        assertTrue(fresh.get(0).getId() > rows.get(40).getId());
    }

    @Test
    public void failedDownloadIsTriedAgain() throws Exception {
        TabMainActivity tabs = Host.tabs();
        String weeks = Utills.WEEK_INFO_URL;
        // The static URL is changed to make the week download fail and restored in finally, since
        // the change would otherwise reach later tests.
        Utills.WEEK_INFO_URL = weeks.replace("get-all", "get-none"); // the site answers with a page
        try {
            settingsRow(tabs, 3);
            // After the failure only one row is stored, the week 0 row, and no dialog is still
            // showing.
            Host.waitFor(() -> tabs.db.getProduct().size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Utills.WEEK_INFO_URL = weeks;
        }
        // The version stays empty, so the next update, below, downloads everything again.
        assertEquals("", pref().getStringPrefrence("UpdatedLatestVersion"));
        List<WeekInfo> rows = update(tabs);
        assertEquals(41, rows.size());
        assertEquals("100", rows.get(0).getWeekNo());
        assertEquals("1", rows.get(1).getWeekNo());
    }

    @Test
    public void homeShowsTheWeekTheDueDateGivesAndOpensIt() throws Exception {
        TabMainActivity tabs = Host.tabs();
        List<WeekInfo> rows = update(tabs);
        Host.tab(tabs, 0);
        SettingNameAndDueFragment due = (SettingNameAndDueFragment) Host.screen(tabs);
        Calendar date = Calendar.getInstance();
        int year = date.get(Calendar.YEAR);
        // The year wheel's item 40 stands for the current year, so the offset adds one when the
        // 100 days cross into the next year; months are 0-based like Calendar.MONTH and days are
        // wheel index plus one.
        date.add(Calendar.DATE, 100); // due in 100 days: 180 of the 280 days gone, week 25
        ((WheelView) due.getView().findViewById(R.id.frag_setting_namedue_wheel_year))
                .setCurrentItem(40 + date.get(Calendar.YEAR) - year);
        ((WheelView) due.getView().findViewById(R.id.frag_setting_namedue_wheel_month))
                .setCurrentItem(date.get(Calendar.MONTH));
        ((WheelView) due.getView().findViewById(R.id.frag_setting_namedue_wheel_day))
                .setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        // Leaving the due-date screen asks for confirmation; the positive button saves the date
        // and shows Home.
        tap(due, R.id.lay_setting_top_linear_back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();

        Fragment home = Host.screen(tabs);
        assertEquals(week(25), text(home, R.id.tv_week));
        // rows.get(25) is week 25, since index 0 holds week "100".
        assertEquals(rows.get(25).getTitle(), text(home, R.id.tv_title));
        tap(home, R.id.btn_more);
        Fragment more = Host.screen(tabs);
        assertEquals(week(25), text(more, R.id.lay_home_more_top_tv_screenname));
        assertEquals(rows.get(25).getTitle(), text(more, R.id.frag_home_more_tv_main_title));

        // a week later Home counts one week more from the same date
        pref().setLongPrefrence("enterdatetime", pref().getLongPrefrence("enterdatetime") - Utills.WEEK_MILLIS);
        back(tabs);
        assertEquals(HomeFragment.class, Host.screen(tabs).getClass());
        assertEquals(week(26), text(Host.screen(tabs), R.id.tv_week));
    }

    /** The week link's screen signs in on the site first, then loads the link. */
    private static void signsInThenLoads(TabMainActivity tabs, String link) {
        Fragment web = Host.screen(tabs);
        assertEquals(HomeMoreWebFragment.class, web.getClass());
        WebView view = web.getView().findViewById(R.id.web_news);
        PostingWebView shadow = Shadow.extract(view);
        // The sign-in is a POST of email and password, each passed through encryptDecrypt and then
        // Uri.encode.
        assertEquals(Utills.SIGNIN_URL, shadow.postedUrl);
        assertEquals("email=" + Uri.encode(Utills.encryptDecrypt("mum")) + "&password="
                + Uri.encode(Utills.encryptDecrypt("secret")), shadow.posted);
        // Only after the sign-in page finishes does the view load the link with the mobile suffix.
        shadow.getWebViewClient().onPageFinished(view, Utills.SIGNIN_URL);
        assertEquals(link + "?mobile=1&mobiapp=1&language=en", shadow.getLastLoadedUrl());
    }

    @Test
    public void weekDetailsStepOpenThePhotosLinksAndVideoAndComeBack() throws Exception {
        pref().setStringPrefrence("PregWeek", "10");
        pref().setStringPrefrence("username", "mum");
        pref().setStringPrefrence("password", "secret");
        TabMainActivity tabs = Host.tabs();
        List<WeekInfo> rows = update(tabs);
        WeekInfo nine = rows.get(9);
        // Week 9 is written back with no mother photo and no symptoms, to check the screens with
        // empty fields.
        nine.setMotherInfoPhoto(""); // a week with fewer than three photos
        nine.setSymptoms(""); // and no symptoms
        tabs.db.add(nine);
        tap(own(tabs, 0), R.id.btn_more);
        Fragment more = Host.screen(tabs);
        assertEquals(week(10), text(more, R.id.lay_home_more_top_tv_screenname));
        // Next from week 10 shows week 11; two previous steps then reach week 9.
        tap(more, R.id.lay_home_more_top_image_next);
        assertEquals(rows.get(11).getTitle(), text(more, R.id.frag_home_more_tv_main_title));
        tap(more, R.id.lay_home_more_top_image_previous);
        tap(more, R.id.lay_home_more_top_image_previous);
        assertEquals(week(9), text(more, R.id.lay_home_more_top_tv_screenname));
        assertEquals("", text(more, R.id.frag_home_more_tv_symptoms_description));

        tap(more, R.id.frag_home_more_image_main);
        Intent photos = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ImageFullScreenViewActivity.class.getName(), photos.getComponent().getClassName());
        // The blank photo is passed on as "" at index 1, and the photo pager still has 3 pages.
        assertEquals("", photos.getStringArrayListExtra("PhotoUrl").get(1));
        ViewPager pager = Robolectric.buildActivity(ImageFullScreenViewActivity.class, photos).setup().get()
                .findViewById(R.id.pager);
        pager.setCurrentItem(2);
        assertEquals(3, pager.getAdapter().getCount());

        tap(more, R.id.frag_home_more_tv_extra_info_description);
        signsInThenLoads(tabs, nine.getExtraInfoUrl());
        // Back from the link returns to the details at week 9, the week stepped to, not the
        // starting week 10.
        back(tabs);
        more = Host.screen(tabs);
        assertEquals(week(9), text(more, R.id.lay_home_more_top_tv_screenname));

        tap(more, R.id.frag_home_more_iv_video);
        Fragment video = Host.screen(tabs);
        assertEquals(UrlWebFragment.class, video.getClass());
        WebView view = video.getView().findViewById(R.id.web_url);
        // Finishing the first load makes the video screen load the week's video URL with the
        // suffix.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        assertEquals(nine.getVideoUrl() + "?mobile=1&mobiapp=1&language=en", shadowOf(view).getLastLoadedUrl());
        back(tabs);
        assertEquals(week(9), text(Host.screen(tabs), R.id.lay_home_more_top_tv_screenname));
        // Back from the details opened on Home returns to Home.
        back(tabs);
        assertEquals(HomeFragment.class, Host.screen(tabs).getClass());
    }

    @Test
    public void weekDetailsFromMeGoBackToMe() throws Exception {
        pref().setStringPrefrence("PregWeek", "12");
        pref().setStringPrefrence("username", "mum");
        pref().setStringPrefrence("password", "secret");
        TabMainActivity tabs = Host.tabs();
        List<WeekInfo> rows = update(tabs);
        ListView me = own(tabs, 1).getView().findViewById(R.id.frag_me_listview);
        // Row 0 of the Me list opens the details of the stored week, 12.
        me.performItemClick(me, 0, 0);
        Host.idle();
        Fragment more = Host.screen(tabs);
        assertEquals(week(12), text(more, R.id.lay_home_more_top_tv_screenname));
        tap(more, R.id.frag_home_more_tv_short_tips_description);
        signsInThenLoads(tabs, rows.get(12).getTipUrl());
        back(tabs);
        assertEquals(week(12), text(Host.screen(tabs), R.id.lay_home_more_top_tv_screenname));
        // Details opened from Me go back to Me, not to Home.
        back(tabs);
        assertEquals(MeFragment.class, Host.screen(tabs).getClass());
    }

    @Test
    public void weeklyInformationOpensThePhotosThenTheWeek() throws Exception {
        pref().setStringPrefrence("PregWeek", "10");
        pref().setStringPrefrence("username", "mum");
        pref().setStringPrefrence("password", "secret");
        TabMainActivity tabs = Host.tabs();
        List<WeekInfo> rows = update(tabs);
        // Settings row 1 opens the weekly information list, one row per stored week.
        settingsRow(tabs, 1);
        ListView list = Host.screen(tabs).getView().findViewById(R.id.frag_weekly_info_lv_main);
        assertEquals(41, list.getAdapter().getCount());
        // The third image of row 5 opens the photo screen at page 2, whose URL list holds that
        // week's baby photo at index 2.
        list.getAdapter().getView(5, null, list).findViewById(R.id.frag_weekly_info_iv3).performClick();
        Host.idle();
        Fragment photos = Host.screen(tabs);
        assertEquals(WeeklyInfoFullScreenActivity.class, photos.getClass());
        ViewPager pager = photos.getView().findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(rows.get(5).getBabyInfoPhoto(), ((ArrayList<?>) photos.getArguments().get("PhotoUrl")).get(2));
        // Tapping a photo opens week 5's details.
        pager.getChildAt(0).findViewById(R.id.imgDisplay).performClick();
        Host.idle();
        Fragment more = Host.screen(tabs);
        assertEquals(week(5), text(more, R.id.lay_home_more_top_tv_screenname));
        tap(more, R.id.frag_home_more_forum_url_linear);
        signsInThenLoads(tabs, rows.get(5).getForumUrl());
        back(tabs);
        assertEquals(week(5), text(Host.screen(tabs), R.id.lay_home_more_top_tv_screenname));
        // Back unwinds in order: details, photo screen, then the weekly list.
        back(tabs);
        assertEquals(photos.getClass(), Host.screen(tabs).getClass());
        back(tabs);
        assertEquals(WeeklyInformationFragment.class, Host.screen(tabs).getClass());
    }
}
