/*
 * Shows the splash layout, logs a SHA digest of each signing certificate, tints the status bar,
 * sets the selected-gender preference to "M", restores a Facebook session, and after a two-second
 * delay opens TabMainActivity or WelcomeScreenActivity. The delayed Runnable makes that choice
 * from the stored access-token preference and from the session validity captured in onCreate, so
 * the session is checked once, before the wait. The splash activity finishes itself after starting
 * either screen.
 */
package com.ralvidor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.ralvidor.R;
import com.ralvidor.facebook.android.Facebook;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.SessionStore;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Splash screen which opens either the welcome screen or the main tabs
 */
public class SplashScreenActivity extends Activity {

    /**
     * Duration of splashTime
     */
    private static int SPLASH_TIME_OUT = 2000;

    /**
     * TAG for logger Object
     */
    private String TAG = this.getClass().getSimpleName();

    public static boolean isDeveloperPreview = false;


    /**
     * For Accessing the  Methods of Databases*
     */
    public DaoHelper db;


    /**
     * For accessing the methods of Sharedpref. *
     */
    private MyPreference mPrefrence;
    /**
     * Variables for Facebook
     */
    public Facebook mFacebook;
    private boolean validSession = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash_activity);
        try {
            // Reads the signatures of the package named here and logs a Base64 SHA digest of each
            // one. If the package or the algorithm is not found, the exception is swallowed and
            // startup continues.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.ralvidor",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }


        // These window calls need Lollipop or later, so older devices keep the status bar from the
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        mPrefrence = new MyPreference(SplashScreenActivity.this);
        //creating facebook object
        mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");


        db = new DaoHelper(this);

        // This is written on every launch, so any gender chosen earlier is set back to "M" before
        // the next screen reads it.
        mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_selectedgender), "M");
        // The session has to be restored into mFacebook before isSessionValid below reads it.
        SessionStore.restore(mFacebook, this);

        if (mFacebook.isSessionValid()){
            validSession = true;
        }else {
            validSession = false;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Either a non-empty stored access token or a valid Facebook session is enough to
                // skip the welcome screen. An empty or missing token with no session leads to
                // WelcomeScreenActivity.
                if (
                        !TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_accesstoken)))
                                || validSession == true
                        ) {
                    startActivity(new Intent(SplashScreenActivity.this, TabMainActivity.class));
                    finish();
                } else {
                    SplashScreenActivity.this.startActivity(new Intent(SplashScreenActivity.this, WelcomeScreenActivity.class));
                    finish();
                }
                finish();
            }
        }, SPLASH_TIME_OUT);


    }
}
