/*
 * Shows a web page in a WebView with JavaScript enabled; the address comes from the "URL"
 * argument. onCreateView inflates the layout and reads the argument, then onActivityCreated binds
 * views in init and wires the header back area in listner. init clears the title, hides the
 * previous/next controls and loads the page only when a connection exists. myWebClient shows a
 * progress bar while a page loads and, when a link is followed, loads it in the same WebView if a
 * connection exists. The hardware back key and the header back area both call the activity's
 * onBackPressed.
 */
package com.ralvidor.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

public class BabyInfoFragment extends Fragment {

	public View mainView;
	private ListView lstNewsDetail;
	private TextView topScreenName;
	private ProgressBar pbLoading;
	private WebView webNewsView;
	/**
	 * Set from the "URL" argument in onCreateView. It stays null when no arguments were passed.
	 */
	String url;
	private LinearLayout topLinearPrevious;
	private LinearLayout topLinearBack;
	private MyPreference mPrefrence;
	private LinearLayout llHide;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.layout_home_more_web_fragment, container, false);

		mPrefrence = new MyPreference(getActivity());

		Bundle bundle = this.getArguments();
		// Arguments are optional. The address is logged only when it is non-empty.
		if (bundle != null) {
			url = bundle.getString("URL");
		}

		if (!TextUtils.isEmpty(url))
			Log.e("TAG", url);

		// Focus lets this view receive key events, so a key-down of back calls onBackpressed, and
		// other keys return false for default handling.
		mainView.setFocusableInTouchMode(true);
		mainView.requestFocus();
		mainView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						onBackpressed();
						return true;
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
		getActivity().onBackPressed();
	}

	/**
	 * Must run after onCreateView, because every lookup goes through mainView.
	 */
	private void init() {

		/*
		 * Top Header
		 */
		topScreenName = (TextView) mainView.findViewById(R.id.lay_home_more_top_tv_screenname);
		lstNewsDetail = (ListView) mainView.findViewById(R.id.frg_news_detail_lstNewsDetail);
		webNewsView = (WebView) mainView.findViewById(R.id.web_news);

		topLinearBack = (LinearLayout) mainView.findViewById(R.id.lay_home_more_top_linear_back);

		topScreenName.setText("");

		/*
		 * Top right previous/next layout, hidden below
		 */
		topLinearPrevious = (LinearLayout) mainView.findViewById(R.id.lay_home_more_top_linear_previous_next);

		/*
		 * Hide extra layout
		 */
		llHide = (LinearLayout) mainView.findViewById(R.id.web_llHide);
		llHide.setVisibility(LinearLayout.GONE);

		/*
		 * Set WebView Content
		 */
		webNewsView.setWebViewClient(new myWebClient());
		webNewsView.getSettings().setJavaScriptEnabled(true);
		webNewsView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		// The first load happens only with a connection. Without one, an error dialog appears and
		// the WebView stays empty.
		if (Utills.hasConnection(getActivity())) {

			/*
			 * Load Web Content
			 */
			webNewsView.loadUrl(url);
		} else {
			Utills.errorDialog(getActivity(), getActivity().getResources().getString(R.string.internetconnection_error));
		}
		topLinearPrevious.setVisibility(LinearLayout.GONE);

	}

	/**
	 * The progress bar is looked up when a page starts. pbLoading is therefore null until the
	 * first page start, which is why onPageFinished checks it.
	 */
	public class myWebClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			pbLoading = (ProgressBar) mainView.findViewById(R.id.loading_progress);
			pbLoading.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (pbLoading != null) {
				pbLoading.setVisibility(View.GONE);
			}

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// getActivity returns null once the fragment is detached, so the connection check and
			// the dialog run only while the fragment is added.
			if (isAdded()) {

				if (Utills.hasConnection(getActivity())) {
					view.loadUrl(url);
				} else {
					Utills.errorDialog(getActivity(), getActivity().getResources().getString(R.string.internetconnection_error));
				}
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}
