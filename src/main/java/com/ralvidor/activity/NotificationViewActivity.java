/*
 * Opens a notification's web page inside this app, signing the user in to the site first when an
 * access token is stored. initUI picks the first page: either the requested URL directly, or the
 * Facebook or email sign-in URL built from stored profile values. myWebClient then sends the
 * WebView on to the requested URL once the sign-in page finishes. The llHide view stays shown
 * until a finished URL contains the requested one, and a progress bar shows from each page start
 * until that page ends or onPause runs.
 */
package com.ralvidor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

/**
 * Loads the URL passed as "NotificationURL" in a WebView with JavaScript enabled, after the site's
 * sign-in when one is stored. Both back paths
 * open TabMainActivity before finishing.
 */
public class NotificationViewActivity extends Activity implements View.OnClickListener {
    private LinearLayout topLinearBack, llHide;
    private TextView topScreenName;
    private MyPreference mPrefrence;
    private WebView webUrlView;
    private String url;
    /**
     * Found in onPageStarted, so it is null until the first page begins loading; every later use
     * checks for null.
     */
    private ProgressBar pbLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_notification_view);
        Intent intent=getIntent();
        if(intent!=null) {
            // The requested URL; onPageFinished compares every finished URL against it.
            url = intent.getStringExtra("NotificationURL");
        }
        mPrefrence = new MyPreference(this);
        initUI();
    }

    private void initUI() {
        topScreenName = findViewById(R.id.lay_web_tv_title);
        webUrlView = findViewById(R.id.web_url);

        topLinearBack = findViewById(R.id.lay_web_ll_back);
        llHide = findViewById(R.id.web_llHide);
        llHide.setVisibility(View.VISIBLE);
        topLinearBack.setOnClickListener(this);
        topScreenName.setText("");
        webUrlView.setWebViewClient(new myWebClient());
        webUrlView.getSettings().setJavaScriptEnabled(true);
        webUrlView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // When offline, nothing is loaded and only the error dialog is shown, so llHide stays
        // visible.
        if (Utills.hasConnection(this)) {
            // With a stored sign-in the site's sign-in page loads first; onPageFinished then loads the URL.
            if (TextUtils.isEmpty(mPrefrence.getStringPrefrence(getString(R.string.pref_accesstoken)))) {
                webUrlView.loadUrl(url);
            } else if (mPrefrence.getBooleanPrefrence("facebooklogin")) {
                // The Facebook sign-in passes the email and the current date through
                // Utills.encryptDecrypt; first name, last name and gender are appended as stored.
                webUrlView.loadUrl(Utills.SIGNIN_FB_URL + "?email=" + Utills.encryptDecrypt(mPrefrence.getStringPrefrence(getString(R.string.pref_signin_email)))
                        + "&first_name=" + mPrefrence.getStringPrefrence(getString(R.string.pref_firstname_text))
                        + "&last_name=" + mPrefrence.getStringPrefrence(getString(R.string.pref_lastname_text))
                        + "&gender=" + mPrefrence.getStringPrefrence(getString(R.string.pref_signin_gender))
                        + "&td=" + Utills.encryptDecrypt(Utills.getCurrentDateFB()));
            } else {
                // Otherwise the stored "username" and "password" values, each passed through
                // Utills.encryptDecrypt, go to the email sign-in URL.
                webUrlView.loadUrl(Utills.SIGNIN_URL + "?email=" + Utills.encryptDecrypt(mPrefrence.getStringPrefrence("username"))
                        + "&password=" + Utills.encryptDecrypt(mPrefrence.getStringPrefrence("password")));
            }
        } else
            Utills.errorDialog(NotificationViewActivity.this, getResources().getString(R.string.internetconnection_error));
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pbLoading = findViewById(R.id.loading_progress);
            pbLoading.setVisibility(View.VISIBLE);
        }

        // to handle common pages in webview
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself, so navigation stays in this
            // screen.
            return false;
        }

        // hides the progress bar once the page has loaded
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pbLoading != null) {
                pbLoading.setVisibility(View.GONE);
            }
            // A finished URL that extends the requested one, for example with an added query
            // string, still contains it and hides llHide.
            if (url.contains(NotificationViewActivity.this.url)) {
                llHide.setVisibility(View.GONE);
            }

            // If loading ends on the sign-in page, the requested URL is loaded next, but only
            // when online.
            if (url.contains(Utills.SIGNIN_URL)) {
                if (Utills.hasConnection(NotificationViewActivity.this)) {
                    view.loadUrl(NotificationViewActivity.this.url);
                } else {
                    Utills.errorDialog(NotificationViewActivity.this, getResources().getString(R.string.internetconnection_error));
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the spinner when the screen leaves the foreground; the view is null if no page has
        // started yet.
        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_web_ll_back:
                startActivity(new Intent(this, TabMainActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, TabMainActivity.class));
        finish();
    }
}
