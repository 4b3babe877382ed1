/*
 * Shows a web page inside a WebView after first signing the user in. init posts the stored
 * username and password to Utills.SIGNIN_URL, and when that page finishes, myWebClient loads the
 * page given in the "URL" argument with mobile and language query parameters added. A covering
 * layout stays visible until the target page has loaded. File uploads requested by the page go out
 * through startActivityForResult and are handed back to the pending WebView callback in
 * onActivityResult. Back, from either the header or the hardware key, either pops the stack or
 * returns to HomeMoreFragment, depending on the "fromWhere" argument.
 */
package com.ralvidor.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.gui.HomeMoreFragment;
import com.ralvidor.task.CommunityNewsDetailTask;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

import java.util.Locale;

public class HomeMoreWebFragment extends Fragment implements TabMainActivity.WebViewListener {

	/**
	 * Single-Uri callback stored by the openFileChooser overloads and answered in onActivityResult
	 * on API 19 and lower.
	 */
	private ValueCallback<Uri> mUploadMessage;

	/**
	 * Request code shared by every chooser launch, and onActivityResult ignores results with any
	 * other code.
	 */
	private final static int FILECHOOSER_RESULTCODE = 500;

	private CommunityNewsDetailTask task;
	private WebView webNewsView;
	private ListView lstNewsDetail;
	private ProgressBar pbLoading;
	private TextView topScreenName;
	private MyPreference mPrefrence;
	private LinearLayout topLinearBack, topLinearPrevious, llHide;
	public View mainView;
	String url;
	private String fromWhere;
	/**
	 * Callback from onShowFileChooser, answered in onActivityResult above KITKAT, and at most one
	 * is held at a time.
	 */
	private ValueCallback<Uri[]> uploadMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.layout_home_more_web_fragment, container, false);
		mPrefrence = new MyPreference(getActivity());
		// Registers in a static field of TabMainActivity, and myOnActivityResult, the
		// WebViewListener method, then feeds chooser results into onActivityResult.
		TabMainActivity.webListener = HomeMoreWebFragment.this;
		Bundle bundle = getArguments();
		if (bundle != null) {
			String urlPref = bundle.getString("URL");
			fromWhere = bundle.getString("fromWhere");
			Log.e("current lamg", Locale.getDefault().getLanguage());
			// Only a Romanian device locale gives language=ro, and every other language falls back
			// to en. For an argument "page", url becomes "page?mobile=1&mobiapp=1&language=en".
			// Without arguments url stays null.
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("ro")) {
				Log.e("romania", "romania");
				url = urlPref + "?mobile=1&mobiapp=1&language=ro";
			} else {
				Log.e("english", "english");
				url = urlPref + "?mobile=1&mobiapp=1&language=en";
			}
			Log.e("URL token", url);
		}
		if (!TextUtils.isEmpty(url)) {
			Log.e("TAG", url);
		}
		// The root view must be focusable and focused to receive key events at all, which is how
		// the hardware back key reaches the listener below.
		mainView.setFocusableInTouchMode(true);
		mainView.requestFocus();
		mainView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of BACK is consumed, so onBackpressed runs once per press,
				// while the matching key-up and all other keys pass through.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						onBackpressed();
						return true;
					} else {
						return false;
					}
				}
				return false;
			}
		});
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here, once mainView is inflated, and listner must follow init because it needs
		// topLinearBack.
		init();
		listner();
	}

	private void listner() {
		topLinearBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackpressed();

			}
		});
	}

	private void onBackpressed() {
		// Any non-empty value other than HOME, in any letter case, pops the stack. A null or empty
		// fromWhere is treated like HOME and builds a fresh HomeMoreFragment.
		if (!TextUtils.isEmpty(fromWhere) && !fromWhere.equalsIgnoreCase("HOME")) {
			// Week details opened from Me or the weekly list stay in that tab's own stack below
			getActivity().getSupportFragmentManager().popBackStack();
		} else {

			HomeMoreFragment homeMoreFrg = new HomeMoreFragment();
			FragmentManager home_manager = getActivity().getSupportFragmentManager();
			FragmentTransaction moreHomeTrans = home_manager.beginTransaction();
			Bundle bundle = new Bundle();
			bundle.putString("FromWhere", "HOME");
			// WeekNum is read back from preferences, so the home page reopens on the last stored
			// week.
			bundle.putString("WeekNum", mPrefrence.getStringPrefrence("WeekNum"));
			homeMoreFrg.setArguments(bundle);
			moreHomeTrans.replace(R.id.container_framelayout, homeMoreFrg);
			moreHomeTrans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			moreHomeTrans.addToBackStack(null);
			// commitAllowingStateLoss lets the replace go through even if the activity state was
			// already saved, instead of throwing.
			moreHomeTrans.commitAllowingStateLoss();
		}
	}

	private void init() {
		topScreenName = (TextView) mainView.findViewById(R.id.lay_home_more_top_tv_screenname);
		lstNewsDetail = (ListView) mainView.findViewById(R.id.frg_news_detail_lstNewsDetail);
		webNewsView = (WebView) mainView.findViewById(R.id.web_news);
		topLinearBack = (LinearLayout) mainView.findViewById(R.id.lay_home_more_top_linear_back);
		llHide = (LinearLayout) mainView.findViewById(R.id.web_llHide);
		// The overlay starts visible and is hidden in onPageFinished only once the target page,
		// not the sign-in page, has loaded.
		llHide.setVisibility(View.VISIBLE);
		topScreenName.setText("");
		topLinearPrevious = (LinearLayout) mainView.findViewById(R.id.lay_home_more_top_linear_previous_next);
		webNewsView.setWebViewClient(new myWebClient());
		WebSettings websettings = webNewsView.getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setUseWideViewPort(true);

		// On API 18 and lower the WebView takes focus on each touch down and up so fields in the
		// page can receive keyboard input. Returning false leaves the touch itself to the WebView.
		if (Build.VERSION.SDK_INT <= 18) {
			webNewsView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent e) {
					switch (e.getAction()) {
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_DOWN:
						v.requestFocusFromTouch();
						break;
					}
					return false;
				}
			});
		}
		webNewsView.setWebChromeClient(new WebChromeClient() {

			// Legacy file chooser callbacks, not part of the public API
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				Log.d("TAG", "Oepn File");
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

			}

			public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

				Log.d("TAG", "Oepn File1");
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				getActivity().startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
				Log.d("TAG", "Oepn File2");
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {

				// A chooser still pending has its callback answered with null first, since WebView
				// expects every callback to be answered once.
				if (uploadMessage != null) {
					uploadMessage.onReceiveValue(null);
					uploadMessage = null;
				}
				uploadMessage = filePathCallback;
				Intent intent = fileChooserParams.createIntent();
				try {
					getActivity().startActivityForResult(intent, FILECHOOSER_RESULTCODE);
				} catch (ActivityNotFoundException e) {
					// With no app to handle the intent, the callback is dropped, and false tells
					// WebView that no chooser was shown.
					uploadMessage = null;
					return false;
				}
				return true;
			}
		});
		webNewsView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webNewsView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// The target page is not loaded here but follows once the sign-in POST finishes, in
		// myWebClient.onPageFinished. Without a connection nothing is loaded and the overlay
		// stays.
		if (Utills.hasConnection(getActivity())) {
			// Each stored value goes through Utills.encryptDecrypt, then Uri.encode, so characters
			// such as & or = cannot break the form body.
			String signinBody = "email=" + Uri.encode(Utills.encryptDecrypt(mPrefrence.getStringPrefrence("username")))
					+ "&password=" + Uri.encode(Utills.encryptDecrypt(mPrefrence.getStringPrefrence("password")));
			webNewsView.postUrl(Utills.SIGNIN_URL, signinBody.getBytes());
		} else {
			Utills.errorDialog(getActivity(), getActivity().getResources().getString(R.string.internetconnection_error));
		}

		topLinearPrevious.setVisibility(View.GONE);

	}

	@Override
	public void onPause() {
		super.onPause();
		hideVirturalKeyboard();
	}

	private void hideVirturalKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(webNewsView.getWindowToken(), 0);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == FILECHOOSER_RESULTCODE) {
			// Above KITKAT the array callback from onShowFileChooser is used, and parseResult
			// gives null when the user cancels. On older versions a single Uri is sent, which is
			// null unless the result is RESULT_OK with an intent.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
				if (uploadMessage == null) {
					return;
				}
				uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
				// Cleared after one answer so that a later result cannot reach a callback already
				// used.
				uploadMessage = null;
			} else {
				if (mUploadMessage == null) {
					return;
				}
				Uri result = intent == null || resultCode != getActivity().RESULT_OK ? null : intent.getData();
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}

		}

	}

	@Override
	public void myOnActivityResult(int requestCode, int resultCode, Intent intent) {
		onActivityResult(requestCode, resultCode, intent);
	}

	public class myWebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false keeps every link, redirects included, inside this WebView.
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The progress bar is looked up on every page start, so onPageFinished sees null only
			// if no page has started yet.
			pbLoading = (ProgressBar) mainView.findViewById(R.id.loading_progress);
			pbLoading.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (pbLoading != null) {
				pbLoading.setVisibility(View.GONE);
			}

			// Page callbacks can arrive after the fragment is detached, when getActivity would be
			// null, and nothing below runs then.
			if (isAdded()) {
				// The sign-in URL carries the credentials, so it is not logged in full
				Log.e("coming url", url.contains(Utills.SIGNIN_URL) ? Utills.SIGNIN_URL : url);
				Log.e("Url frag", HomeMoreWebFragment.this.url);
				// This is a substring test, so a loaded URL that extends the target, such as one
				// with an anchor appended, still hides the overlay.
				if (url.contains(HomeMoreWebFragment.this.url)) {
					llHide.setVisibility(View.GONE);
				}
				// After signing in, continue to the requested page
				if (url.contains(Utills.SIGNIN_URL)) {
					// Only a finished URL containing SIGNIN_URL triggers this load, so the target
					// page does not reload itself when it finishes.
					if (Utills.hasConnection(getActivity())) {
						view.loadUrl(HomeMoreWebFragment.this.url);
					} else {
						Utills.errorDialog(getActivity(), getActivity().getResources()
								.getString(R.string.internetconnection_error));
					}
				}
			}

		}
	}

}
