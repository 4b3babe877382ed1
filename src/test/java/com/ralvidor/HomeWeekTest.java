package com.ralvidor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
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
import com.ralvidor.gui.HomeMoreFragment;
import com.ralvidor.gui.MeFragment;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import com.ralvidor.wheel.WheelView;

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

    /** A device web view sends a form it is given; Robolectric's keeps only loads, so this keeps posts. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String postedUrl, posted;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            postedUrl = url;
            posted = new String(data);
        }
    }

    private static MyPreference pref() {
        return new MyPreference(RuntimeEnvironment.getApplication());
    }

    /** The tab's own screen (one the activity put over it aside). */
    private static Fragment own(TabMainActivity tabs, int tab) {
        return Host.tab(tabs, tab).getChildFragmentManager().findFragmentById(R.id.container_framelayout);
    }

    private static void tap(Fragment screen, int id) {
        screen.getView().findViewById(id).performClick();
        Host.idle();
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** The device's back key: the focused screen's key listener, else the activity. */
    private static void back(TabMainActivity tabs) {
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.idle();
    }

    /** Settings, then its row at position. */
    private static void settingsRow(TabMainActivity tabs, int position) {
        ListView list = own(tabs, 4).getView().findViewById(R.id.frag_setting_listview);
        list.performItemClick(list, position, position);
        Host.idle();
    }

    /** Settings, then update, run until the new content is stored. */
    private static List<WeekInfo> update(TabMainActivity tabs) throws Exception {
        settingsRow(tabs, 3);
        Host.waitFor(() -> !pref().getStringPrefrence("UpdatedLatestVersion").isEmpty());
        return tabs.db.getProduct();
    }

    private static String week(int n) {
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
        for (int i = 0; i <= 40; i++) {
            expected.add(i == 0 ? "100" : String.valueOf(i));
        }
        assertEquals(expected, weeks);

        settingsRow(tabs, 3);
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && tabs.getString(R.string.no_update_text)
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals(rows.get(0).getId(), tabs.db.getProduct().get(0).getId());

        // content stored from an older version: every week is replaced, the week 0 just fetched too
        pref().setStringPrefrence("UpdatedLatestVersion", "older");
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
        Utills.WEEK_INFO_URL = weeks.replace("get-all", "get-none"); // the site answers with a page
        try {
            settingsRow(tabs, 3);
            Host.waitFor(() -> tabs.db.getProduct().size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Utills.WEEK_INFO_URL = weeks;
        }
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
        date.add(Calendar.DATE, 100); // due in 100 days: 180 of the 280 days gone, week 25
        ((WheelView) due.getView().findViewById(R.id.frag_setting_namedue_wheel_year))
                .setCurrentItem(40 + date.get(Calendar.YEAR) - year);
        ((WheelView) due.getView().findViewById(R.id.frag_setting_namedue_wheel_month))
                .setCurrentItem(date.get(Calendar.MONTH));
        ((WheelView) due.getView().findViewById(R.id.frag_setting_namedue_wheel_day))
                .setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        tap(due, R.id.lay_setting_top_linear_back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();

        Fragment home = Host.screen(tabs);
        assertEquals(week(25), text(home, R.id.tv_week));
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
}
