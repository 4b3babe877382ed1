/*
 * Hosts five tabs (home, me, baby, community and settings) in a FragmentTabHost, and each tab is
 * backed by a container fragment found by the tab's localized title. onCreate builds the tabs,
 * paints the tab colours and triggers push registration until a stored flag reads true.
 * onTabChanged repaints the colours and hides the keyboard, and onBackPressed asks the current
 * container to pop its own stack, finishing the activity when nothing was popped. Activity results
 * are fanned out by request code to three static listeners, which fragments must assign
 * beforehand. onResume reloads the database helper's data sets each time and onPause closes the
 * helper. An intent carrying "Desc" is forwarded to FirebaseViewActivity in place of this screen.
 */
package com.ralvidor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ralvidor.MyFirebaseMessagingService;
import com.ralvidor.R;
import com.ralvidor.gui.BabyContainer;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.gui.CommunityContainer;
import com.ralvidor.gui.HomeContainer;
import com.ralvidor.gui.MeContainer;
import com.ralvidor.gui.SettingContainer;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;

import java.util.Locale;

/**
 * Home Screen of the app which handles the functionality of all tabs
 */
public class TabMainActivity extends FragmentActivity implements TabHost.OnTabChangeListener {

    /**
     * Result interface variables
     */
    public static MyActivityResult myActivityResult;
    /**
     * These static listener slots are shared by every instance and stay null until assigned.
     * Whichever object assigned a slot last receives the next result routed to it.
     */
    public static WebViewListener webListener;
    public static SettingImageListener settingImageListener;
    /**
     * Set only by onBackPressed: true when back is pressed on the me tab, and false on the other
     * four tabs.
     */
    public static boolean isRacing = false;
    /**
     * FragmentTabHost
     */
    public FragmentTabHost mTabHost;
    public static int LAST_TAB = 1;
    public static String HOME_WEEK_NUM;
    public static int HOME_WEEK_DAY = 0;

    public ListView ContractionDetailListview;
    public TextView babyNameTvNoData;
    public ListView babyNameListview;
    public ListView kickSessionList;
    /**
     * to handle back press
     */
    public boolean isBackHandled = false;
    /**
     * For accessing the method of database*
     */
    public DaoHelper db;
    /**
     * For Handling Alert for countraction*
     */
    public AlarmManager alarmManager;
    /**
     * Check is ROMANIAN language Selected
     */
    public boolean isRomania;
    private boolean isMultiPane = false;
    private MyPreference mPrefrence;
    private String newsURL;
    private String id;
    private String newsName;
    public static String strSearch, strImg, strName, strDesc, strOtherData;
    public static boolean isTabClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Log.d("TAG", "onCreate..");
        // Window features must be requested before setContentView adds content, which is why this
        // call comes first.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.fragment_main_activity);
        // On Lollipop and later, the status bar colour set here is replaced a few lines below by
        // colorPrimaryDark, so only the navigation bar colour from this block remains.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorAccent));
        } else {
            TabMainActivity.this.setTheme(R.style.AppTheme);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        mPrefrence = new MyPreference(this);

        db = new DaoHelper(this);


        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab, so the host knows which fragment manager and container
        // id to use.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        mTabHost.setOnTabChangedListener(this);


        // Each tab's tag is its localized title, and FragmentTabHost uses that tag for the tab's
        // fragment, which is how onBackPressed finds the container. Tabs are added in index order
        // 0 to 4, with home first.
        mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.home_text)).setIndicator(
                getResources().getString(R.string.home_text),
                getResources().getDrawable(R.drawable.home_selector)),
                HomeContainer.class,
                null);


        mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.me_text)).setIndicator(
                getResources().getString(R.string.me_text),
                getResources().getDrawable(R.drawable.me_selector)),
                MeContainer.class,
                null);


        mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.baby_text)).setIndicator(
                getResources().getString(R.string.baby_text),
                getResources().getDrawable(R.drawable.baby_selector)),
                BabyContainer.class,
                null);


        mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.community_text)).setIndicator(
                getResources().getString(R.string.community_text),
                getResources().getDrawable(R.drawable.community_selector)),
                CommunityContainer.class,
                null);


        mTabHost.addTab(mTabHost.newTabSpec(getResources().getString(R.string.setting_text)).setIndicator(
                getResources().getString(R.string.setting_text),
                getResources().getDrawable(R.drawable.setting_selector)),
                SettingContainer.class,
                null);

        DisplayMetrics m = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(m);
        int screenWidth = m.widthPixels;
        int screenHeight = m.heightPixels;
        float density = m.density;
        Math.min(screenWidth / density, screenHeight / density);
        // Adding the first tab already makes index 0 current, so setCurrentTab(0) below does not
        // fire onTabChanged. The initial colours are therefore painted here by hand: every tab
        // gets the unselected background, then the current tab gets the selected background and a
        // white title.
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {

            mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#E9D6CF")); // unselected

        }
        mTabHost.setCurrentTab(0);
        mTabHost.getTabWidget().getChildAt(mTabHost.getCurrentTab()).setBackgroundColor(getResources().getColor(R.color.tab_selector_color));
        TextView tv = (TextView) mTabHost.getCurrentTabView().findViewById(android.R.id.title);
        tv.setTextColor(Color.parseColor("#FFFFFF"));


        subscribeToPushService();

    }

    /**
     * Registers with the server through MyFirebaseMessagingService only while the
     * "IsTokenRegistered" preference reads false, so later launches skip this once that flag is
     * stored as true.
     */
    private void subscribeToPushService() {

        FirebaseInstanceId.getInstance();

        MyPreference mPref = new MyPreference(this.getApplicationContext());

        Boolean isRegistered = mPref.getBooleanPrefrence("IsTokenRegistered");

        if (!isRegistered) {

            //doesn't registered yet;
            MyFirebaseMessagingService f = new MyFirebaseMessagingService();
            f.sendRegistrationToServer(this);

        }


    }

    /**
     * WE have implemented all the onActivityResult in one method and implemented a interface which will call the corresponding class
     * with the value of the onActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode >> 16 == 0) {
            // Results are routed by request code: 101 to 499 (both bounds excluded) go to
            // settingImageListener, exactly 500 goes to webListener, and every other code,
            // including 100 and below and above 500, goes to myActivityResult. Results with null
            // data (a cancelled pick, or a camera given an output file) are routed too. Results
            // of a fragment's own startActivityForResult (a fragment index in the high bits) were
            // handed to that fragment by super and are not routed again. The listener for the
            // range has to be assigned before the result arrives, because it is called directly.
            if (requestCode > 100 && requestCode < 500)
                settingImageListener.myOnActivityResult(requestCode, resultCode, data);
            else if (requestCode == 500) {
                webListener.myOnActivityResult(requestCode, resultCode, data);
            } else
                myActivityResult.myOnActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Interface for handling the Onactivity result
     */
    public interface MyActivityResult {
        /**
         * Implemented by a fragment that wants every result not claimed by the other two ranges.
         * It is registered by assigning TabMainActivity.myActivityResult.
         */
        void myOnActivityResult(int requestCode, int resultCode,
                                Intent data);
    }


    /**
     * Interface for handling the Onactivity result
     */
    public interface SettingImageListener {
        /**
         * Registered by assigning TabMainActivity.settingImageListener, and receives only request
         * codes 101 to 499.
         */
        void myOnActivityResult(int requestCode, int resultCode,
                                Intent data);
    }


    /**
     * Interface for performing the action on Onactivity result for Web View
     */
    public interface WebViewListener {
        /**
         * Registered by assigning TabMainActivity.webListener, and receives only request code 500.
         */
        void myOnActivityResult(int requestCode, int resultCode,
                                Intent data);
    }

    /**
     * Function for hidden Keyboard
     */
    @SuppressLint("InlinedApi")
    private void hiddenKeyboard() {
        // Changes the window's soft input mode rather than closing the keyboard once, so the
        // hidden state also covers later focus changes in this window.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onTabChanged(String tabId) {
        Log.e("HomeScreenActivity", "Tab changed" + tabId);
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the host's window token, so the keyboard closes no matter which view in the
        // previous tab had focus.
        imm.hideSoftInputFromWindow(mTabHost.getApplicationWindowToken(), 0);
        // Every tab is first reset to the unselected background and text colour, then only the
        // current tab is repainted, so exactly one tab looks selected after each switch.
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.color.tab_bg_color)); // unselected
            TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //Unselected Tabs
            tv.setTextColor(getResources().getColor(R.color.tab_selector_color));
        }
        mTabHost.getTabWidget().getChildAt(mTabHost.getCurrentTab()).setBackgroundColor(getResources().getColor(R.color.tab_selector_color)); // selected
        TextView tv = (TextView) mTabHost.getCurrentTabView().findViewById(android.R.id.title); // for Selected Tab
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        // This static flag is shared by all container fragments and is cleared on every tab
        // switch.
        BaseContainerFragment.isAnimated = false;

    }


    /**
     * Alert dialog for exiting the Activity
     */
    public static AlertDialog createExitDialog(final Context context) {
        // Returns the dialog without showing it, so the caller must call show(). The context must
        // be an Activity, because Yes casts it and finishes that activity, while No only dismisses
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.app_name))
                .setMessage(R.string.exit_text)
                .setPositiveButton(R.string.yes_text,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ((Activity) context).finish();
                            }
                        })
                .setNegativeButton(R.string.no_text,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

        return builder.create();
    }

    /**
     * Function to Hide Footer
     */
    public void hideTabhost(boolean flag) {
        // GONE removes the tab bar from the layout so the content can take its space, and VISIBLE
        // restores it.
        if (flag) {
            mTabHost.getTabWidget().setVisibility(View.GONE);
        } else {
            mTabHost.getTabWidget().setVisibility(View.VISIBLE);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {


        // When isBackHandled is set, or there is no current tag, back does nothing here, because
        // neither finish nor super.onBackPressed is called. Otherwise the container is looked up
        // by the same localized tag used when the tab was added. If that container reports no pop,
        // or is not found, the activity finishes. For example, on home with no container fragment
        // found, popFragment stays false and finish runs.
        String currentTabTag = mTabHost.getCurrentTabTag();
        hiddenKeyboard();

        if (!isBackHandled && currentTabTag != null) {
            boolean popFragment = false;

            if (currentTabTag.equals(getResources().getString(R.string.home_text))) {
                isRacing = false;
                BaseContainerFragment currentFragment = (BaseContainerFragment) getSupportFragmentManager()
                        .findFragmentByTag(getResources().getString(R.string.home_text));
                if (currentFragment != null) {

                    popFragment = currentFragment.popFragment();
                }
            } else if (currentTabTag.equals(getResources().getString(R.string.me_text))) {
                isRacing = true;
                BaseContainerFragment currentFragment = (BaseContainerFragment) getSupportFragmentManager()
                        .findFragmentByTag(getResources().getString(R.string.me_text));
                if (currentFragment != null) {
                    popFragment = currentFragment.popFragment();
                }
            } else if (currentTabTag.equals(getResources().getString(R.string.baby_text))) {
                isRacing = false;
                BaseContainerFragment currentFragment = (BaseContainerFragment) getSupportFragmentManager()
                        .findFragmentByTag(getResources().getString(R.string.baby_text));
                if (currentFragment != null) {
                    popFragment = currentFragment.popFragment();
                }
            } else if (currentTabTag.equals(getResources().getString(R.string.community_text))) {
                isRacing = false;
                BaseContainerFragment currentFragment = (BaseContainerFragment) getSupportFragmentManager()
                        .findFragmentByTag(getResources().getString(R.string.community_text));
                if (currentFragment != null) {
                    popFragment = currentFragment.popFragment();
                }
            } else if (currentTabTag.equals(getResources().getString(R.string.setting_text))) {

                isRacing = false;
                BaseContainerFragment currentFragment = (BaseContainerFragment) getSupportFragmentManager()
                        .findFragmentByTag(getResources().getString(R.string.setting_text));
                if (currentFragment != null) {
                    popFragment = currentFragment.popFragment();
                }
            }

            /**
             * If we do not have a backstack, let the OS handled it and finish this activity
             */
            if (!popFragment) {
                this.finish();

            }
        }
    }

    public String getNewsURL() {
        return newsURL;
    }

    public void setNewsURL(String newsURL) {
        this.newsURL = newsURL;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewsName() {
        return newsName;
    }

    public void setNewsName(String newsName) {
        this.newsName = newsName;
    }

    @Override
    protected void onResume() {
        // intentCheck runs first. Even if it starts FirebaseViewActivity and finishes this
        // activity, the database calls below still run during this resume.
        super.onResume();
        Log.d("TAG", "onResume..");
        intentCheck();

        // The two branches differ only in the language flag. The flag is recomputed from the
        // current locale on every resume and is passed to the helper before the birth-planner and
        // born-essential data are set.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ro")) {

            isRomania = true;
            db.setLanguage(isRomania);
            db.setBirthPlanner();
            db.setBornEssential();

        } else {

            isRomania = false;
            db.setLanguage(isRomania);
            db.setBirthPlanner();
            db.setBornEssential();

        }

        // These set-up calls run on every resume, not only the first, and they run after the
        // language-dependent calls above.
        db.setWeekInfo();
        db.setWeightDetail();
        db.setDoctorVisitData();
        db.setDoctorVisitShareData();
        db.setRecommendationData();
        db.setEstimatedWeightData();
        db.setGalleryData();
        db.setBabyCategoryInfo();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // The helper is closed on every pause, and the same instance is used again by the next
        // onResume.
        if (db != null) db.close();

    }


    /**
     * Acts only when the current intent has a non-null "Desc" extra. It copies the fields into a
     * FirebaseViewActivity intent whose flags clear the existing task, starts that activity and
     * finishes this one. target_url is copied only when isTargetUrl is true, and the other four
     * strings are copied even when they are null.
     */
    private void intentCheck() {
        Log.d("TabMainActivity", "intentCheck: called");
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getStringExtra("Desc") != null) {
            Log.d("Splash", "run: intent called");
            Intent i = new Intent(this, FirebaseViewActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            i.putExtra("isTargetUrl", getIntent().getBooleanExtra("isTargetUrl", false));
            if (getIntent().getBooleanExtra("isTargetUrl", false)) {
                i.putExtra("target_url", getIntent().getStringExtra("target_url"));

            }
            i.putExtra("Desc", getIntent().getStringExtra("Desc"));
            i.putExtra("Title", getIntent().getStringExtra("Title"));
            i.putExtra("Date", getIntent().getStringExtra("Date"));
            i.putExtra("Image", getIntent().getStringExtra("Image"));
            startActivity(i);
            finish();

        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before intentCheck, because intentCheck reads getIntent(). Without
        // it, the extras of the intent that first created the activity would be checked again.
        setIntent(intent);
        intentCheck();

        Log.d("TAbMAIn", "onNewIntent: on new intent");
    }
}
