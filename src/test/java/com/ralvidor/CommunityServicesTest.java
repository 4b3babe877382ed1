/*
 * Robolectric tests drive the tab activity through its community tab (index 3) and settings tab
 * (index 4). They tap list rows, then check which screen is on top, the rows it shows, the URLs
 * its web view loads and the messages of alert dialogs. Most helpers follow one pattern: act, read
 * Host.screen for the fragment now on top, and use Host.waitFor where a list fills only after a
 * cache or network answer. Sign-in state lives in MyPreference keys that a test stores before it
 * builds the activity. tearDown turns off the static test purchase flow and closes dialogs, so
 * nothing carries into the next test.
 */
package com.ralvidor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.Cache;
import com.google.android.gms.ads.AdView;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.Recommendation;
import com.ralvidor.daomodel.TermsAndConditionEN;
import com.ralvidor.fragment.CommunityMainFragment;
import com.ralvidor.fragment.UrlWebFragment;
import com.ralvidor.gui.MyApplication;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import com.utilsInAPP.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Community news and pages, and the settings services (recommendations, terms, feedback, push, remove ads). */
@RunWith(RobolectricTestRunner.class)
public class CommunityServicesTest {

    /**
     * Query suffix that a web screen adds to a site page once its sign-in page has finished
     * loading; expected URLs are the page URL plus this.
     */
    private static final String MOBILE = "?mobile=1&mobiapp=1&language=en";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Writes to the same application preferences the screens read, so values stored before
     * Host.tabs() is called are seen by that activity.
     */
    private final MyPreference pref = new MyPreference(app);

    @Before
    public void dueDateSet() {
        // Each test starts with a pregnancy week stored under the key the screens read.
        pref.setStringPrefrence("PregWeek", "20");
    }

    @After
    public void tearDown() {
        // IabHelper.setTestPurchaseFlow is static; removeAdsUnpaidKeepsBannersPaidRemovesThem
        // turns it on, and without this reset later tests would buy through the test flow.
        IabHelper.setTestPurchaseFlow(false);
        Host.closeDialogs();
    }

    /**
     * Stores the username and password that signInUrl() expects; with token true it also stores an
     * access token, which the gated pages and rows of gatedCommunityPagesNeedStoredSignIn check
     * for.
     */
    private void signIn(boolean token) {
        pref.setStringPrefrence("username", "ana");
        pref.setStringPrefrence("password", "parola1");
        if (token) {
            pref.setStringPrefrence(app.getString(R.string.pref_accesstoken), "token");
        }
    }

    private void offline() {
        // Makes the shadowed connectivity manager report no connection: the active network and
        // both the mobile and wifi entries are set to one disconnected NetworkInfo, so a check of
        // any of them finds no connection.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo none = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(none);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, none);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, none);
    }

    private static String signInUrl() {
        // The first URL a web screen is expected to load: the sign-in endpoint, with both
        // credentials passed through Utills.encryptDecrypt exactly as signIn stores them.
        return Utills.SIGNIN_URL + "?email=" + Utills.encryptDecrypt("ana") + "&password=" + Utills.encryptDecrypt("parola1");
    }

    /** Taps a row of the list on top of the current tab and returns the screen then on top. */
    private static Fragment tap(TabMainActivity tabs, int listId, int row) {
        ListView list = Host.screen(tabs).getView().findViewById(listId);
        // The row view passed in is built fresh from the adapter, and the row index serves as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return Host.screen(tabs);
    }

    /** The list once its adapter is set (after the network, when it needs it). */
    private static ListView list(Fragment screen, int id) throws Exception {
        ListView list = screen.getView().findViewById(id);
        // Screens set the adapter only after their data arrives, so this blocks until it is
        // non-null and not just until the view exists.
        Host.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String rows(ListView list, int textId) {
        // Joins the text of view textId from each row, each followed by '|'; two rows "A" and "B"
        // give "A|B|", and an empty adapter gives "".
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            b.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText()).append('|');
        }
        return b.toString();
    }

    /** A pull down from the list's top. */
    private static void pull(ListView list) {
        // A press at y=10 released 100 ms later at y=400 is a 390-pixel downward drag from the
        // top, which the tests use to trigger a refresh.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    private static AlertDialog shownAlert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // ProgressDialog is a subclass of AlertDialog, so wait dialogs are excluded here
        // explicitly. A latest dialog that is hidden or of another type gives null.
        return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() ? (AlertDialog) d : null;
    }

    /** Waits for a message dialog, closes it and returns its message. */
    private static String alert() throws Exception {
        Host.waitFor(() -> shownAlert() != null);
        AlertDialog d = shownAlert();
        // Dismissed before returning, so a following alert() call waits for a new dialog and does
        // not read this one again.
        d.dismiss();
        return shadowOf(d).getMessage().toString();
    }

    // ------------------------------------------------------------------ community

    @Test
    public void newsCategoriesArticlesAndArticleAfterSiteSignIn() throws Exception {
        // Credentials but no token: the news article still loads the site sign-in first.
        signIn(false);
        TabMainActivity tabs = Host.tabs();
        Host.tab(tabs, 3);
        // Row 0 of the community menu opens the news categories.
        ListView categories = list(tap(tabs, R.id.frg_community_main_lv_category, 0), R.id.frag_community_listview);
        assertEquals("Sarcina pe saptamani|Sanatatea in Sarcina|Other News|Nasterea|Bebelusul|Viata de familie|",
                rows(categories, R.id.frag_community_list_row_tv_title));
        // The second category is opened by clicking the title view inside its row, not by an item
        // click on the list.
        categories.getAdapter().getView(1, null, categories).findViewById(R.id.frag_community_list_row_tv_title).performClick();
        ListView articles = list(Host.screen(tabs), R.id.frg_news_detail_lstNewsDetail);
        assertEquals("Alimentatia echilibrata in sarcina|Miscarea in timpul sarcinii|", rows(articles, R.id.message_title));

        WebView web = tap(tabs, R.id.frg_news_detail_lstNewsDetail, 0).getView().findViewById(R.id.web_news);
        // The article's web view first loads the sign-in URL. Only after its client gets
        // onPageFinished for that URL does it load the article with MOBILE appended.
        assertEquals(signInUrl(), shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, signInUrl());
        assertEquals(Utills.BASE_URL_NEWS + "stiri/201-alimentatia" + MOBILE, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * A Volley cache entry that holds json as UTF-8 bytes and has an empty header map; its other
     * fields keep their defaults.
     */
    private static Cache.Entry entry(String json) {
        Cache.Entry e = new Cache.Entry();
        e.data = json.getBytes(StandardCharsets.UTF_8);
        e.responseHeaders = new HashMap<>();
        return e;
    }

    @Test
    public void newsListsReadVolleyCacheFirstAndPullRefreshes() throws Exception {
        TabMainActivity tabs = Host.tabs();
        Cache cache = MyApplication.getInstance().getRequestQueue().getCache();
        // Initialized before the puts, so the seeded entries go into the cache the request queue
        // reads.
        cache.initialize();
        // Both entries are keyed by the exact URLs the category and article screens request, so
        // the lists show these rows before any network answer.
        cache.put(Utills.COMMUNITY_NEWS_URL, entry("[{\"id\":\"1\",\"name\":\"Sarcina din cache\"}]"));
        cache.put(Utills.BASE_URL + "news/get-news?category_id=1&limit=20", entry("[{\"title\":\"Articol din cache\"}]"));
        Host.tab(tabs, 3);
        ListView categories = list(tap(tabs, R.id.frg_community_main_lv_category, 0), R.id.frag_community_listview);
        // "Other News" is not in the cached JSON, yet it follows the cached category.
        assertEquals("Sarcina din cache|Other News|", rows(categories, R.id.frag_community_list_row_tv_title));
        categories.getAdapter().getView(0, null, categories).findViewById(R.id.frag_community_list_row_tv_title).performClick();
        ListView articles = list(Host.screen(tabs), R.id.frg_news_detail_lstNewsDetail);
        assertEquals("Articol din cache|", rows(articles, R.id.message_title));

        // Pull-to-refresh replaces the cached article with the server's list; the wait checks only
        // the first title.
        pull(articles);
        Host.waitFor(() -> rows(articles, R.id.message_title).startsWith("Cum se calculeaza varsta sarcinii|"));
        // Going back rebuilds the category list from the cache, not from the refreshed articles,
        // until that list is also pulled.
        tabs.onBackPressed();
        ListView again = list(Host.screen(tabs), R.id.frag_community_listview);
        assertEquals("Sarcina din cache|Other News|", rows(again, R.id.frag_community_list_row_tv_title));
        pull(again);
        Host.waitFor(() -> rows(again, R.id.frag_community_list_row_tv_title).endsWith("Other News|Nasterea|Bebelusul|Viata de familie|"));
    }

    /** Taps a community menu row, or the panic button for row 9. */
    private static Fragment page(TabMainActivity tabs, int row) {
        // Rows 0 to 8 are items of the community menu. Row 9 means the panic button in the top bar
        // of the screen on top.
        if (row < 9) {
            return tap(tabs, R.id.frg_community_main_lv_category, row);
        }
        Host.screen(tabs).getView().findViewById(R.id.lay_top_btn_panic).performClick();
        return Host.screen(tabs);
    }

    @Test
    public void communityPagesOpenAfterSiteSignIn() {
        signIn(true);
        TabMainActivity tabs = Host.tabs();
        Host.tab(tabs, 3);
        // urls[row - 1] pairs menu rows 1 to 8 and the panic button (row 9) with the page each
        // must reach.
        String[] urls = {Utills.ASK_A_QUESTION_URL, Utills.FORUM_URL, Utills.COMMUNITY_WALL_URL, Utills.MY_MESSAGES_URL,
                Utills.MY_QUESTION_URL, Utills.CLASSIFIED_URL, Utills.SPECIAL_RECEPIES_URL, Utills.DIRECTORY_URL, Utills.PANIC_URL};
        for (int row = 1; row <= 9; row++) {
            WebView web = page(tabs, row).getView().findViewById(R.id.web_url);
            assertEquals(signInUrl(), shadowOf(web).getLastLoadedUrl());
            // The sign-in page finishing is what moves each screen on to its own page. Going back
            // returns to the menu for the next row.
            shadowOf(web).getWebViewClient().onPageFinished(web, signInUrl());
            assertEquals(urls[row - 1] + MOBILE, shadowOf(web).getLastLoadedUrl());
            tabs.onBackPressed();
        }
    }

    @Test
    public void gatedCommunityPagesNeedStoredSignIn() throws Exception {
        // No credentials are stored in this test.
        TabMainActivity tabs = Host.tabs();
        Host.tab(tabs, 3);
        // Rows 1, 3, 4 and 5 and the panic button keep the menu on top and show the need-to-login
        // message; rows 2, 6, 7 and 8 open their web screen anyway.
        for (int row : new int[]{1, 3, 4, 5, 9}) {
            assertTrue(page(tabs, row) instanceof CommunityMainFragment);
            assertEquals(app.getString(R.string.need_To_login_text), alert());
        }
        for (int row : new int[]{2, 6, 7, 8}) {
            assertTrue(page(tabs, row) instanceof UrlWebFragment);
            tabs.onBackPressed();
        }
    }

    @Test
    public void offlineShowsStoredContentElseConnectionError() throws Exception {
        // A token but no network: screens with stored data show it without a dialog, while those
        // that need the network show the connection error.
        signIn(true);
        offline();
        TabMainActivity tabs = Host.tabs();
        // Recommendations are stored through the activity's own helper and terms through a
        // separate DaoHelper. Two terms versions are stored so the screen must pick the newer one,
        // version 2.
        tabs.db.addRecommendationData(new Recommendation(null, "Stored sponsor", "", "", "", ""));
        DaoHelper db = new DaoHelper(app);
        db.addTermsData(new TermsAndConditionEN(null, "1", "Terms", Utills.encodeString("<p>First terms</p>")));
        db.addTermsData(new TermsAndConditionEN(null, "2", "Terms", Utills.encodeString("<p>Newer terms</p>")));
        Host.tab(tabs, 4);
        // Settings row 6 opens the recommendations and row 9 the terms.
        assertEquals("Stored sponsor|", rows(list(tap(tabs, R.id.frag_setting_listview, 6), R.id.frag_recommendation_lv),
                R.id.row_recmndtn_tv_name));
        assertNull(shownAlert());
        tabs.onBackPressed();
        TextView terms = tap(tabs, R.id.frag_setting_listview, 9).getView().findViewById(R.id.textView1);
        assertEquals("Newer terms", terms.getText().toString().trim());

        Host.tab(tabs, 3);
        // Offline, the news categories screen never gets an adapter for its list.
        assertNull(((ListView) tap(tabs, R.id.frg_community_main_lv_category, 0).getView()
                .findViewById(R.id.frag_community_listview)).getAdapter());
        assertEquals(app.getString(R.string.internetconnection_error), alert());
        tabs.onBackPressed();
        // Offline, a web page row loads nothing at all, not even the sign-in page, so
        // getLastLoadedUrl stays null.
        WebView web = page(tabs, 2).getView().findViewById(R.id.web_url);
        assertEquals(app.getString(R.string.internetconnection_error), alert());
        assertNull(shadowOf(web).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ settings services

    @Test
    public void recommendationsReplacedOnNewVersionAndRowOpensItsLink() throws Exception {
        signIn(true);
        TabMainActivity tabs = Host.tabs();
        tabs.db.addRecommendationData(new Recommendation(null, "Old sponsor", "", "", "", ""));
        String version = app.getString(R.string.pref_recommendation_verison);
        // Stored version 3. The server's answer is expected to carry version 4, which replaces the
        // stored row and the preference.
        pref.setStringPrefrence(version, "3");
        Host.tab(tabs, 4);
        ListView list = list(tap(tabs, R.id.frag_setting_listview, 6), R.id.frag_recommendation_lv);
        // the stored row shows until the site's answer replaces it
        Host.waitFor(() -> !rows(list, R.id.row_recmndtn_tv_name).equals("Old sponsor|"));
        assertEquals("Magazinul pentru bebelusi|Scoala mamicilor|Fotografii de nou-nascut|", rows(list, R.id.row_recmndtn_tv_name));
        assertEquals("4", pref.getStringPrefrence(version));

        // The link's text holds a clickable span, and its onClick starts an ACTION_VIEW intent for
        // the first recommendation's address.
        TextView link = list.getAdapter().getView(0, null, list).findViewById(R.id.row_recmndtn_tv_android_url);
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.babysite.example/recomandari/magazin", open.getDataString());
    }

    @Test
    public void recommendationsOfSameVersionOrAFailedRequestKeepStoredRows() throws Exception {
        signIn(true);
        TabMainActivity tabs = Host.tabs();
        // an answer that arrives after the screen was left is dropped
        FragmentManager screens = Host.tab(tabs, 4).getChildFragmentManager();
        // The settings row is tapped directly so the wait dialog shown during the request can be
        // captured. Back then leaves the screen, and executePendingTransactions applies the pop
        // before the wait for the dialog to close.
        ListView settings = Host.screen(tabs).getView().findViewById(R.id.frag_setting_listview);
        settings.performItemClick(settings.getAdapter().getView(6, null, settings), 6, 6);
        Dialog wait = ShadowDialog.getLatestDialog();
        tabs.onBackPressed();
        screens.executePendingTransactions();
        Host.waitFor(() -> !wait.isShowing());

        tabs.db.addRecommendationData(new Recommendation(null, "Stored sponsor", "", "", "", ""));
        // With the same version 4 already stored, the answer does not replace the stored row.
        pref.setStringPrefrence(app.getString(R.string.pref_recommendation_verison), "4");
        assertEquals("Stored sponsor|", rows(list(tap(tabs, R.id.frag_setting_listview, 6), R.id.frag_recommendation_lv),
                R.id.row_recmndtn_tv_name));
        tabs.onBackPressed();
        String url = Utills.RECOMMENDATION_URL;
        try {
            // The static request URL is pointed at an address whose request fails; finally puts it
            // back so later tests use the real one.
            Utills.RECOMMENDATION_URL = "https://www.babysite.example/Cmsapi/none.asp";
            assertEquals("Stored sponsor|", rows(list(tap(tabs, R.id.frag_setting_listview, 6), R.id.frag_recommendation_lv),
                    R.id.row_recmndtn_tv_name));
        } finally {
            Utills.RECOMMENDATION_URL = url;
        }
    }

    @Test
    public void termsFromServerStoredShownAndChangeToldOnce() throws Exception {
        signIn(true);
        DaoHelper db = new DaoHelper(app);
        // Version 1 is stored first; the server's terms are expected to be version 2.
        db.addTermsData(new TermsAndConditionEN(null, "1", "Terms", Utills.encodeString("<p>Old terms</p>")));
        TabMainActivity tabs = Host.tabs();
        Host.tab(tabs, 4);
        // On the first open the new version is stored and the change message shows. The second
        // open finds the same version and shows no message.
        for (int open = 0; open < 2; open++) {
            TextView terms = tap(tabs, R.id.frag_setting_listview, 9).getView().findViewById(R.id.textView1);
            Host.waitFor(() -> terms.getText().toString().startsWith("Terms and conditions"));
            if (open == 0) {
                assertEquals(app.getString(R.string.terms_change_Text), alert());
            } else {
                assertNull(shownAlert());
            }
            tabs.onBackPressed();
        }
        List<TermsAndConditionEN> stored = db.getTermsDataEn();
        // The last stored row is the server's version.
        assertEquals("2", stored.get(stored.size() - 1).getVersion_no());
    }

    @Test
    public void feedbackChecksEmailSendsAndShowsAnswer() throws Exception {
        signIn(true);
        TabMainActivity tabs = Host.tabs();
        Host.tab(tabs, 4);
        View form = tap(tabs, R.id.frag_setting_listview, 10).getView();
        EditText email = form.findViewById(R.id.feedback_et_email), message = form.findViewById(R.id.feedback_et_message);
        Spinner category = form.findViewById(R.id.feedback_spinner_cat);
        View send = form.findViewById(R.id.feedback_btn);
        // A malformed address shows the format error and also clears the email field.
        email.setText("ana@");
        message.setText("Salut");
        send.performClick();
        assertEquals(app.getString(R.string.error_email_format), alert());
        assertEquals("", email.getText().toString());

        email.setText("ana@example.com");
        // A message of only spaces counts as missing once the email passes.
        message.setText("   ");
        send.performClick();
        assertEquals("The message is missing.", alert());

        // A valid send shows the success message and resets the email, the message and the
        // category spinner to position 0.
        category.setSelection(2);
        message.setText("Multumesc pentru aplicatie");
        send.performClick();
        assertEquals(app.getString(R.string.feedback_send_successfully), alert());
        assertEquals("", email.getText().toString() + message.getText());
        assertEquals(0, category.getSelectedItemPosition());
    }

    private static View banner(TabMainActivity tabs, int tab) {
        // Switches tab and returns the ad container of the screen then on top.
        Host.tab(tabs, tab);
        return Host.screen(tabs).getView().findViewById(R.id.ad_layout);
    }

    @Test
    public void removeAdsUnpaidKeepsBannersPaidRemovesThem() throws Exception {
        signIn(true);
        String removed = app.getString(R.string.pref_remove_Ads);
        TabMainActivity tabs = Host.tabs();
        View ads = banner(tabs, 4);
        // Without the test flow, the purchase row fails with an error message; the preference
        // stays false and the banner still holds an AdView.
        tap(tabs, R.id.frag_setting_listview, 8);
        assertTrue(alert().startsWith("Error: Error purchasing"));
        assertFalse(pref.getBooleanPrefrence(removed));
        assertTrue(ads.isShown() && ((ViewGroup) ads).getChildAt(0) instanceof AdView);

        IabHelper.setTestPurchaseFlow(true);
        // A fresh activity is built after the flow is turned on.
        tabs = Host.tabs();
        Host.tab(tabs, 4);
        tap(tabs, R.id.frag_setting_listview, 8);
        // The purchase starts an activity for result; answering it with RESULT_OK sets the
        // remove-ads preference.
        ShadowActivity.IntentForResult purchase = shadowOf(tabs).getNextStartedActivityForResult();
        assertEquals(IabHelper.ACTION_PURCHASE, purchase.intent.getAction());
        shadowOf(tabs).receiveResult(purchase.intent, Activity.RESULT_OK, new Intent());
        assertTrue(pref.getBooleanPrefrence(removed));
        // Activities built after the purchase show the ad container as GONE on both the settings
        // and community tabs.
        TabMainActivity again = Host.tabs();
        assertEquals(View.GONE, banner(again, 4).getVisibility());
        assertEquals(View.GONE, banner(again, 3).getVisibility());
    }
}
