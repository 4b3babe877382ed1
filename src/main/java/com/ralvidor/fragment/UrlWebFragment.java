/*
 * Hosts a WebView that first signs the user in through a login page and then shows a target page.
 * onCreateView reads the target URL, title and back mode from the arguments, adding mobile and
 * language query parameters unless the URL contains "youtube". initUI configures the WebView and
 * loads either the Facebook or the regular sign-in URL, built from stored preferences. When
 * myWebClient sees that sign-in page finish, it loads the saved target URL, and it hides the
 * covering layout once the target has loaded. Web form file picking goes through the chrome
 * client, and the results come back via onActivityResult or myOnActivityResult. multiPaneUpdate
 * can rerun the whole setup for a side pane.
 */
package com.ralvidor.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.gui.HomeFragment;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

import java.lang.reflect.Method;
import java.util.Locale;

public class UrlWebFragment extends Fragment implements TabMainActivity.WebViewListener {
	private WebView webUrlView;
	private TextView topScreenName;
	private LinearLayout topLinearBack, llHide;
	/**
	 * Target page URL including any added query parameters; onPageFinished tests loaded URLs
	 * against it with contains, so it must be set before the sign-in page finishes.
	 */
	private String url;
	private String urlBundle;
	private MyPreference mPrefrence;
	public View mainView;
	/**
	 * Set only by multiPaneUpdate; when true, initUI hides the back button.
	 */
	private boolean isMultiPane;
	private BaseContainerFragment base;
	private String fromWhere;
	private ProgressBar pbLoading;
	private ListView lstNewsDetail;
	/**
	 * Back mode from the arguments: "HOME" replaces the container with HomeFragment, "HOMEMORE"
	 * pops the back stack, and any other value falls back to the activity's back handling.
	 */
	private String FROMHOME;
	/**
	 * Request code shared by every chooser launch; onActivityResult only acts on results carrying
	 * it.
	 */
	private static final int FILECHOOSER_RESULTCODE = 500;
	/**
	 * Callback from the older openFileChooser variants, answered with a single Uri or null.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Callback from onShowFileChooser, answered with a Uri array; a pending one is cancelled with
	 * null before a new one is stored.
	 */
	private ValueCallback<Uri[]> uploadMessage;

	/**
	 * Looks up a public method by name with a single boolean parameter type and invokes it with
	 * args; any exception is printed and swallowed, and the return value is always null.
	 */
	private static final Object methodInvoke(Object obj, String methodName,
			Class<?>[] parameterTypes, Object[] args) {
		try {
			Method method = obj.getClass().getMethod(methodName,
					Boolean.TYPE);
			method.invoke(obj, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.layout_url_web_fragment,
				container, false);
		mPrefrence = new MyPreference(getActivity());
		// Stored in a static field so the activity can forward results to myOnActivityResult; the
		// most recently created instance replaces any earlier one.
		TabMainActivity.webListener = this;
		Bundle data = getArguments();
		if (data != null) {
			urlBundle = data.getString("URL");
			fromWhere = data.getString("From Where");
			FROMHOME = data.getString("FROMHOME");

			// Given a URL X in a Romanian locale, url becomes X?mobile=1&mobiapp=1&language=ro; a
			// URL containing "youtube" is used unchanged.
			if (urlBundle != null && !urlBundle.contains("youtube")) {
				if (Locale.getDefault().getLanguage()
						.equalsIgnoreCase("ro")) {
					Log.e("romania", "romania");
					url = urlBundle + "?mobile=1&mobiapp=1&language=ro";
				} else {
					Log.e("english", "english");
					url = urlBundle + "?mobile=1&mobiapp=1&language=en";
				}
			} else {
				url = urlBundle;
			}

			Log.e("url", url);
		}

		// The root view must be focusable and focused to receive key events, otherwise the back
		// key listener below never fires.
		mainView.setFocusableInTouchMode(true);
		mainView.requestFocus();

		mainView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the back key's down event is consumed; its up event and all other keys
				// return false and pass on.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// This code is execute when you clicked back button
						onBackpressed();

						return true;
					} else
						return false;
				}
				return false;
			}
		});
		return mainView;
	}

	public UrlWebFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Setup runs here, after onCreateView has already read url and fromWhere from the
		// arguments.
		initUI();
		setView();
		listener();
	}

	private void setView() {

		if (!TextUtils.isEmpty(fromWhere)) {
			topScreenName.setText(fromWhere);
		}
	}

	private void onBackpressed() {
		if (!TextUtils.isEmpty(FROMHOME)
				&& FROMHOME.equalsIgnoreCase("HOME")) {

			HomeFragment f = new HomeFragment();
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.container_framelayout, f);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.addToBackStack(null);
			// Committing with state loss allowed avoids an exception if the activity's state has
			// already been saved.
			transaction.commitAllowingStateLoss();

		} else if (!TextUtils.isEmpty(FROMHOME)
				&& FROMHOME.equalsIgnoreCase("HOMEMORE")) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else {
			getActivity().onBackPressed();
		}
	}

	private void listener() {
		topLinearBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackpressed();
			}
		});
	}

	private void initUI() {
		topScreenName = (TextView) mainView
				.findViewById(R.id.lay_web_tv_title);
		webUrlView = (WebView) mainView.findViewById(R.id.web_url);
		topLinearBack = (LinearLayout) mainView
				.findViewById(R.id.lay_web_ll_back);

		llHide = (LinearLayout) mainView.findViewById(R.id.web_llHide);
		// Stays visible over the sign-in page and is hidden only by onPageFinished once the target
		// URL has loaded.
		llHide.setVisibility(View.VISIBLE);

		topScreenName.setText("");
		webUrlView.setWebViewClient(new myWebClient());
		WebSettings settings = webUrlView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setUseWideViewPort(true);
		// setMixedContentMode exists only from API 21, so older versions skip it.
		if (Build.VERSION.SDK_INT >= 21) {
			webUrlView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		
		
		// On API 18 and below, a touch down or up explicitly requests focus for the WebView;
		// returning false still lets the WebView handle the touch itself.
		if (Build.VERSION.SDK_INT <= 18) {

			webUrlView.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, MotionEvent motionEvent) {
					final int action = motionEvent.getAction();
					switch (action) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						view.requestFocusFromTouch();
						break;
					}
					return false;
				}
			});
		}
		
    webUrlView.setWebChromeClient(new WebChromeClient() {

            // These overloads carry no @Override; the WebView finds them by signature on older
            // platforms. Each launches a content picker under FILECHOOSER_RESULTCODE.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            	Log.e("TAG", "Oepn File");
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

                

            }

            public void openFileChooser( ValueCallback uploadMsg, String acceptType ) {
            	Log.e("TAG", "Oepn File1");

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                getActivity().startActivityForResult(
                		Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

            	Log.e("TAG", "Oepn File2");

            }
            
            // Any earlier callback is answered with null first, so the page is never left waiting
            // on two requests at once.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            	if(uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                // The intent is built from the page's chooser parameters; if no activity can
                // handle it, the callback is cleared and false tells the WebView nothing was
                // opened.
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
    

		webUrlView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// The "facebooklogin" flag picks the sign-in URL, and onPageFinished reads the same flag
		// to recognise it. Email, password and the date value pass through Utills.encryptDecrypt,
		// while name and gender are appended as stored.
		if (Utills.hasConnection(getActivity())) {
			if (mPrefrence.getBooleanPrefrence("facebooklogin")) {
				webUrlView.loadUrl(Utills.SIGNIN_FB_URL
						+ "?"
						+ "email="
						+ Utills.encryptDecrypt(mPrefrence
								.getStringPrefrence(getResources().getString(
										R.string.pref_signin_email)))
						+ "&first_name="
						+ mPrefrence.getStringPrefrence(getResources()
								.getString(R.string.pref_firstname_text))
						+ "&last_name="
						+ mPrefrence.getStringPrefrence(getResources()
								.getString(R.string.pref_lastname_text))
						+ "&gender="
						+ mPrefrence.getStringPrefrence(getResources()
								.getString(R.string.pref_signin_gender))
						+ "&td="
						+ Utills.encryptDecrypt(Utills.getCurrentDateFB()));
			} else {
				webUrlView
						.loadUrl(Utills.SIGNIN_URL
								+ "?"
								+ "email="
								+ Utills.encryptDecrypt(mPrefrence
										.getStringPrefrence("username"))
										
								+ "&password="
								+ Utills.encryptDecrypt(mPrefrence
										.getStringPrefrence("password")));
			}
		} else {
			Utills.errorDialog(
					getActivity(),
					getActivity().getResources().getString(
							R.string.internetconnection_error));
		}

		if (isMultiPane) {
			topLinearBack.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the target and title directly rather than from arguments, then reruns the full setup,
	 * so the WebView is reconfigured and the sign-in page is loaded again. isMultiPane is set
	 * first so that initUI hides the back button.
	 */
	public void multiPaneUpdate(BaseContainerFragment obj, String LoadUrl,
			String title) {
		base = obj;
		isMultiPane = true;
		url = LoadUrl;
		fromWhere = title;
		Log.e("URl multipane", url);
		initUI();
		setView();
		listener();
	}

	@Override
	public void onPause() {
		super.onPause();
		// pbLoading is only assigned after a page has started loading, so it can still be null
		// here.
		if (pbLoading != null) {
			pbLoading.setVisibility(View.GONE);
		}
		hideVirturalKeyboard();
	}

	/**
	 * Uses the WebView's window token, so initUI must have run before this is called.
	 */
	private void hideVirturalKeyboard() {

		InputMethodManager inputManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		inputManager.hideSoftInputFromWindow(webUrlView.getWindowToken(), 0);
	}

    public class myWebClient extends WebViewClient
    {
   

        /**
         * Returning false keeps every link navigation inside this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
        	return false;
        }
        
        @Override
    	public void onPageStarted(WebView view, String url, Bitmap favicon) {
    		super.onPageStarted(view, url, favicon);
    		// The progress bar is looked up on each page start and stays visible until
    		// onPageFinished hides it.
    		pbLoading = (ProgressBar) mainView
    				.findViewById(R.id.loading_progress);
    		pbLoading.setVisibility(View.VISIBLE);
    	}

    	@Override
    	public void onPageFinished(WebView view, String url) {
    		super.onPageFinished(view, url);

    		if (pbLoading != null) {
    			pbLoading.setVisibility(View.GONE);
    		}
    		// Stops here once the fragment is no longer added, because the rest needs the activity
    		// and its preferences.
    		if (!isAdded()) {
    			return;
    		}
       			Log.e("coming url", url);
    		Log.e("Url frag", UrlWebFragment.this.url);
    		// contains rather than equals, so a loaded URL that starts with the target and has
    		// more text after it still counts as the target.
    		if (url.contains(UrlWebFragment.this.url)) {
    			llHide.setVisibility(View.GONE);
    		}
    		if (mPrefrence.getBooleanPrefrence("facebooklogin")) {
    			// When the sign-in page finishes, the target URL is loaded in the same WebView;
    			// llHide still covers the view until that target finishes.
    			if (url.contains(Utills.SIGNIN_FB_URL)) {
    				if (Utills.hasConnection(getActivity())) {
    					view.loadUrl(UrlWebFragment.this.url);
    				} else {
    					Utills.errorDialog(
    							getActivity(),
    							getActivity().getResources().getString(
    									R.string.internetconnection_error));
    				}
    			}
    		} else {
    			if (url.contains(Utills.SIGNIN_URL)) {
    				if (Utills.hasConnection(getActivity())) {
    					view.loadUrl(UrlWebFragment.this.url);
    				} else {
    					Utills.errorDialog(
    							getActivity(),
    							getActivity().getResources().getString(
    									R.string.internetconnection_error));
    				}
    			}
    		}
        }

    }
	
	/**
	 * Above KitKat, the array callback is answered with parseResult; older versions get the picked
	 * Uri, or null on cancel or missing data. Each callback is cleared after its answer so it is
	 * never answered twice.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("my on activity result","my on activity result");
		if (requestCode == FILECHOOSER_RESULTCODE) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                if (null == uploadMessage)
                    return;
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                uploadMessage = null;

            } else {
                if (null == mUploadMessage)
                    return;
                Uri result = data == null || resultCode != getActivity().RESULT_OK ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
	}
	
	/**
	 * The pickers are started on the activity, so their results reach this fragment through this
	 * listener method.
	 */
	@Override
	public void myOnActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("my on activity result","my on activity result");
		onActivityResult(requestCode, resultCode, data);
	}

	

}
