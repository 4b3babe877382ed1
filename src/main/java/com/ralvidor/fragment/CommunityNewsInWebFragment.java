/*
 * Shows a news page in a WebView, but first loads a sign-in page. init builds the target url from
 * the news URL stored on TabMainActivity plus mobile and language parameters, then loads either
 * the Facebook sign-in URL or the regular sign-in URL, built from stored preferences. When that
 * sign-in page finishes, myWebClient loads the target url; once a page containing the target
 * finishes, the llHide overlay is hidden. File choosers opened by the page are started on the
 * activity, which hands the result back through the static webListener into myOnActivityResult and
 * then to the stored ValueCallback.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralvidor.task.CommunityNewsDetailTask;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

import java.util.Locale;

public class CommunityNewsInWebFragment extends Fragment implements TabMainActivity.WebViewListener {
	public View mainView;

	private ProgressBar pbLoading;
	private WebView webNewsView;
	private MyPreference mPrefrence;
	private String url;
	private LinearLayout llHide;


	private TextView topScreenName;
	private ListView lstNewsDetail;
	private LinearLayout topLinearBack;
	private CommunityNewsDetailTask task;
	/**
	 * The request code shared by every chooser path; onActivityResult acts only on this code.
	 */
	private static final int FILECHOOSER_RESULTCODE = 500;
	/**
	 * uploadMessage serves the onShowFileChooser path and mUploadMessage the openFileChooser path;
	 * each is cleared after one delivery.
	 */
	private ValueCallback<Uri[]> uploadMessage;
	private ValueCallback<Uri> mUploadMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (mainView != null) {
			ViewGroup parent = (ViewGroup) mainView.getParent();
			if (parent != null) {
				parent.removeView(mainView);
			}
		}
		try {
			mainView = inflater.inflate(
					R.layout.layout_community_news_info_web_frag, container,
					false);
		} catch (Exception e) {
		}
		// The activity forwards activity results to this static listener; each newly created
		// instance overwrites it, so only the latest one receives them.
		TabMainActivity.webListener = this;
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must exist before init runs, because init reads the login preferences.
		mPrefrence = new MyPreference(this.getActivity());

		DisplayMetrics metrics = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		float density = metrics.density;
		Math.min(widthPixels / density, heightPixels / density);
		init();
		listner();

	}

	private void listner() {
		topLinearBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

	}

	private void init() {
		topScreenName = (TextView) mainView
				.findViewById(R.id.lay_community_newsdetail_top_tv_title);
		lstNewsDetail = (ListView) mainView
				.findViewById(R.id.frg_news_detail_lstNewsDetail);
		webNewsView = (WebView) mainView.findViewById(R.id.web_news);
		topLinearBack = (LinearLayout) mainView
				.findViewById(R.id.lay_community_newsdetail_top_linear_back);
		llHide = (LinearLayout) mainView
				.findViewById(R.id.web_llHide);
		// The overlay stays visible until the target page has finished loading, hiding the sign-in
		// step.
		llHide.setVisibility(View.VISIBLE);
		topScreenName.setText("");

		// The client is installed before any loadUrl, so the redirect after sign-in also runs for
		// the first page.
		webNewsView.setWebViewClient(new myWebClient());

		WebSettings webSettings = webNewsView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setUseWideViewPort(true);

		webNewsView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);



		// On API 18 and below, touch down and up give the WebView focus; returning false still
		// lets the WebView handle the event.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			webNewsView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_UP:
							v.requestFocusFromTouch();
							break;
					}
					return false;
				}
			});
		}
		webNewsView.setWebChromeClient(new WebChromeClient() {
			// These overloads carry no @Override; they serve WebView versions that call
			// openFileChooser instead of onShowFileChooser.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {

				Log.d("TAG","Oepn File");

				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				getActivity().startActivityForResult(Intent.createChooser(i,"File Chooser"),FILECHOOSER_RESULTCODE);
			}

			public void openFileChooser(ValueCallback uploadMsg, String acceptType)

			{
				Log.d("TAG","Oepn File1");
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("*/*");
				getActivity().startActivityForResult(
						Intent.createChooser(intent, "File Browser"),
						FILECHOOSER_RESULTCODE);
			}



			public void openFileChooser(ValueCallback<Uri> uploadMsg,
										String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
				Log.d("TAG","Oepn File2");
			}


			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
				// A callback still pending from an earlier chooser is answered with null first, so
				// the page is not left waiting on it.
				if(uploadMessage != null) {
					uploadMessage.onReceiveValue(null);
					uploadMessage = null;
				}

				uploadMessage = filePathCallback;

				// The intent is built from the page's own accept settings. If no activity handles
				// it, the callback is dropped and false tells the WebView that no chooser was
				// shown.
				Intent intent = fileChooserParams.createIntent();
				try {
					getActivity().startActivityForResult(intent, FILECHOOSER_RESULTCODE);
				} catch (ActivityNotFoundException e) {
					uploadMessage = null;
					return false;
				}
				return true;
			}


		});
		// The device language picks the page language: with "ro", the stored URL ".../n1" becomes
		// ".../n1?mobile=1&mobiapp=1&language=ro"; any other language gets language=en.
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("ro")) {
			Log.e("community news url", ((TabMainActivity) getActivity())
					.getNewsURL());
			url = ((TabMainActivity) getActivity()).getNewsURL()
					+ "?mobile=1&mobiapp=1&language=ro";
		} else {
			url = ((TabMainActivity) getActivity()).getNewsURL()
					+ "?mobile=1&mobiapp=1&language=en";
		}
		if (Utills.hasConnection(getActivity())) {
			// The facebooklogin flag picks the sign-in URL. onPageFinished checks the same flag,
			// so the two always agree on which page triggers the redirect.
			if (mPrefrence.getBooleanPrefrence("facebooklogin")) {

				if (Utills.hasConnection(getActivity())) {

					// This local url shadows the field, which keeps the news target for the later
					// redirect. Email and current date pass through Utills.encryptDecrypt; names
					// and gender are sent as stored.
					String url =Utills.SIGNIN_FB_URL +
								"?email="
								+ Utills.encryptDecrypt(mPrefrence
								.getStringPrefrence(getResources()
										.getString(R.string.pref_signin_email)))
								+ "&first_name="
								+ mPrefrence.getStringPrefrence(getResources()
								.getString(R.string.pref_firstname_text))
								+ "&last_name="
								+ mPrefrence.getStringPrefrence(getResources()
								.getString(R.string.pref_lastname_text))
								+ "&gender="
								+ mPrefrence.getStringPrefrence(getResources()
							.getString(R.string.pref_signin_gender))+ "&td="
								+ Utills.encryptDecrypt(Utills.getCurrentDate());
					webNewsView.loadUrl(url);

				} else {
					Utills.errorDialog(getActivity(), getActivity()
							.getResources().getString(
									R.string.internetconnection_error));
				}
			} else {
				// The regular sign-in sends the stored username and password, each passed through
				// Utills.encryptDecrypt.
				webNewsView.loadUrl(Utills.SIGNIN_URL + "?email="
						+ Utills.encryptDecrypt(mPrefrence.getStringPrefrence("username")) + "&password="
						+ Utills.encryptDecrypt(mPrefrence.getStringPrefrence("password")));
			}

		} else {
			Utills.errorDialog(getActivity(), getActivity().getResources()
					.getString(R.string.internetconnection_error));
		}
	}


	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The progress bar is looked up on each page start; onPageFinished checks it for null
			// in case a finish arrives without a start.
			pbLoading = (ProgressBar) mainView.findViewById(R.id.loading_progress);
			pbLoading.setVisibility(View.VISIBLE);

		}

		@Override
		// this will be called on page loading finished
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if (pbLoading != null)
				pbLoading.setVisibility(View.GONE);
			// Activity and resources are used only while the fragment is attached.
			if (isAdded()) {
				Log.e("coming url", url);
				Log.e("Url frag", CommunityNewsInWebFragment.this.url);
				// Containment rather than equality, so a finished URL that carries the whole
				// target string plus more still counts as the target.
				if (url.contains(CommunityNewsInWebFragment.this.url)) {
					llHide.setVisibility(View.GONE);
				}
				if (mPrefrence.getBooleanPrefrence("facebooklogin")) {
					if (url.contains(Utills.SIGNIN_FB_URL)) {
						if (Utills.hasConnection(getActivity())) {
							view.loadUrl(CommunityNewsInWebFragment.this.url);
						} else {
							Utills.errorDialog(getActivity(), getActivity()
									.getResources().getString(
											R.string.internetconnection_error));
						}
					}
				} else {
					if (url.contains(Utills.SIGNIN_URL)) {
						if (Utills.hasConnection(getActivity())) {
							view.loadUrl(CommunityNewsInWebFragment.this.url);
						} else {
							Utills.errorDialog(getActivity(), getActivity()
									.getResources().getString(
											R.string.internetconnection_error));
						}
					}

				}
			}

		}

		// you tell the webclient you want to catch when a url is about to load
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true for every URL stops the WebView from following link taps and
			// redirects itself; only the loadUrl calls here change the page.
			return true;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FILECHOOSER_RESULTCODE) {
			// Above KitKat the Uri[] callback gets the parsed result. Otherwise the single Uri
			// callback gets data.getData() only on RESULT_OK with data, and null in every other
			// case.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
				if (null == uploadMessage)
					return;
				uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
				uploadMessage = null;
			} else {
				if (null == mUploadMessage)
					return;
				Uri result = null;
				if (data != null && resultCode == Activity.RESULT_OK) {
					result = data.getData();
				}
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}
		}
	}

	@Override
	public void myOnActivityResult(int requestCode, int resultCode, Intent intent) {

		// The chooser was started on the activity, so the activity receives the result and passes
		// it here through WebViewListener.
		onActivityResult(requestCode, resultCode, intent);
	}
}
