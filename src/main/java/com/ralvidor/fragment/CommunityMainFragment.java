/*
 * Shows the community menu: a list of categories, a panic button and a banner ad. Each selection
 * becomes a child fragment pushed through the parent BaseContainerFragment. Most entries open
 * UrlWebFragment with a "URL" and a "From Where" title in its arguments, and some first require a
 * non-empty stored access token or show a login error. Every list click also advances a click
 * counter kept in preferences. An interstitial loaded in onCreateView is shown once that counter
 * reaches 4, after which the counter restarts at 0. onActivityCreated relies on the view inflated
 * in onCreateView.
 */
package com.ralvidor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvidor.R;
import com.ralvidor.adapter.CommunityMainListviewAdapter;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.gui.CommunityFragment;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

public class CommunityMainFragment extends Fragment implements View.OnClickListener {

	private View view;
	private MyPreference mPrefrence;
	private ListView lvCategory;
	private ImageView ivAskQue, ivForum, ivMessage, ivMyQue, ivNews,
			ivClassifieds, ivRecepies, ivDirectory;
	private Button topBtnPanic;
	private TextView tvScreenName;
	private LinearLayout adLayout;
	private AdView adView;
	/**
	 * Loaded once per onCreateView and shown from the list click listener when the stored ad count
	 * reaches 4.
	 */
	private InterstitialAd interstitial;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// If a view from an earlier creation is still attached, it is detached from its old parent
		// before a new one is inflated.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		// If inflation throws, the error is only printed and view keeps its previous value, which
		// is null on first creation.
		try {
			view = inflater.inflate(R.layout.layout_community_main_frag,
					container, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Loading starts here so the ad may be ready by the time the user has clicked enough list
		// items.
		interstitial = new InterstitialAd(getActivity());
		interstitial.setAdUnitId(Utills.INTERSTITIAL_ADVT_ID);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPrefrence = new MyPreference(getActivity());
		initUI();
		setView();
		listener();

		// With no connection, or when the remove-ads preference is true, the ad area is hidden and
		// the list's margins are zeroed so it fills the banner's space. Otherwise a banner is
		// created and loaded into adLayout.
		if (Utills.hasConnection(getActivity())) {
			if (mPrefrence.getBooleanPrefrence(getResources().getString(
					R.string.pref_remove_Ads))) {
				((ViewGroup.MarginLayoutParams) lvCategory.getLayoutParams())
						.setMargins(0, 0, 0, 0);
				adLayout.setVisibility(View.GONE);
			} else {
				adView = new AdView(getActivity());
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(getResources().getString(R.string.adUnit_id));
				adLayout.addView(adView);
				AdRequest adReq = new AdRequest.Builder().build();
				adView.loadAd(adReq);
			}
		} else {
			((ViewGroup.MarginLayoutParams) lvCategory.getLayoutParams()).setMargins(0,
					0, 0, 0);
			adLayout.setVisibility(View.GONE);
		}
	}

	private void listener() {
		lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Holds the count only for the current click. The preference is what carries the count
			// from one click to the next.
			private long launch_adcount;

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Count item clicks; the interstitial is shown once the count reaches 4
				launch_adcount = mPrefrence.getLongPrefrence(getResources().getString(R.string.pref_adcount));
				// The count is capped at 4 so it stops growing while the interstitial is not
				// loaded. Example: clicks 1 to 4 store 1, 2, 3, 4, and further clicks keep storing
				// 4.
				if (launch_adcount < 4) {
					launch_adcount++;
				}
				mPrefrence.setLongPrefrence(getResources().getString(R.string.pref_adcount), launch_adcount);
				
				Log.e("advt count", mPrefrence.getLongPrefrence(getResources().getString(R.string.pref_adcount))+"");
				
				// The listener is replaced on every click. If loading finishes later, onAdLoaded
				// shows the ad when the stored count is exactly 4 and resets it to 0, so a user
				// who reached 4 before the ad loaded still sees it.
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						Log.d("interstitial", "onAdLoaded");
						if (interstitial.isLoaded()) {
							try {
								if(mPrefrence.getLongPrefrence(getResources().getString(R.string.pref_adcount))==4){
									interstitial.show();
									mPrefrence.setLongPrefrence(getResources().getString(R.string.pref_adcount), 0);
								}
							
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						Log.e("Advt Failed to Load", String.format(
								"onAdFailedToLoad (%s)",
								getErrorReason(errorCode)));
					}
				});

				// When the ad is already loaded, it is shown on the click that brings the count to
				// 4, and the count restarts at 0.
				if (interstitial.isLoaded()) {
					
					if (mPrefrence.getLongPrefrence(getResources()
							.getString(R.string.pref_adcount)) >= 4) {
						interstitial.show();
						mPrefrence.setLongPrefrence(
								getResources().getString(
										R.string.pref_adcount), 0);
					}
					

				} else {
					// When the ad is not loaded, a count above 4 is pulled back to 4 so the
					// equality check in onAdLoaded can still match.
					if (mPrefrence.getLongPrefrence(getResources()
							.getString(R.string.pref_adcount)) > 4) {
						mPrefrence.setLongPrefrence(
								getResources().getString(
										R.string.pref_adcount), 4);
					}
				}
				
				// Positions follow community_array: 0 opens CommunityFragment and 1 to 8 call the
				// helpers below. The ad bookkeeping above runs on every click, whichever item was
				// chosen.
				if (position == 0) {
					CommunityFragment fragment = new CommunityFragment();
					((BaseContainerFragment) getParentFragment())
							.replaceFragment(fragment, true);
				}
				if (position == 1) {
					askQuestion();
				}
				if (position == 2) {
					forum();
				}
				if (position == 3) {
					communityWall();
				}
				if (position == 4) {
					myMessages();
				}
				if (position == 5) {
					myQuestion();
				}
				if (position == 6) {
					classified();
				}
				if (position == 7) {
					recipes();
				}
				if (position == 8) {
					directory();
				}
			}

			
		});
	}

	/**
	 * The adapter gets the community_array strings, so the order of that array must match the
	 * position checks in listener.
	 */
	private void setView() {
		lvCategory.setAdapter(new CommunityMainListviewAdapter(getActivity(),
				getResources().getStringArray(R.array.community_array)));
		tvScreenName.setText(getResources().getString(R.string.community_text));
	}

	private void initUI() {
		lvCategory = (ListView) view.findViewById(R.id.frg_community_main_lv_category);
		tvScreenName = (TextView) view.findViewById(R.id.lay_top_tv_screenname);
		adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);
		// The panic button sits in the shared top bar and is the only click this fragment's
		// onClick handles.
		topBtnPanic = (Button) view.findViewById(R.id.lay_top_btn_panic);
		topBtnPanic.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_top_btn_panic:
			// The panic page needs a non-empty access token. Without one, a login-required dialog
			// is shown instead of navigating.
			if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources()
					.getString(R.string.pref_accesstoken)))) {
				Fragment frag = new UrlWebFragment();
				Bundle bundle = new Bundle();
				bundle.putString("URL", Utills.PANIC_URL);
				bundle.putString("From Where", getResources()
						.getString(R.string.panic_text));
				frag.setArguments(bundle);

				((BaseContainerFragment) getParentFragment()).replaceFragment(
						frag, true);
			} else {
				Utills.errorDialog(
						getActivity(),
						getResources().getString(R.string.need_To_login_text));
			}

			break;
		}
	}

	/**
	 * Opens the ask-question page only when the stored access token is non-empty. The "From Where"
	 * title travels with the URL in the arguments, and the new fragment is pushed through the
	 * parent container.
	 */
	private void askQuestion() {
		if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources()
				.getString(R.string.pref_accesstoken)))) {
			Fragment frag = new UrlWebFragment();
			Bundle bundle = new Bundle();
			bundle.putString("URL", Utills.ASK_A_QUESTION_URL);
			bundle.putString("From Where",
					getResources().getString(R.string.ask_question_text));
			frag.setArguments(bundle);
			((BaseContainerFragment) getParentFragment()).replaceFragment(frag,
					true);
		} else {
			Utills.errorDialog(getActivity(), getResources()
					.getString(R.string.need_To_login_text));
		}
	}

	/**
	 * Opens the forum without any login check, unlike askQuestion.
	 */
	private void forum() {
		Fragment frag = new UrlWebFragment();
		Bundle bundle = new Bundle();
		bundle.putString("URL", Utills.FORUM_URL);
		bundle.putString("From Where",
				getResources().getString(R.string.forum_text));
		frag.setArguments(bundle);
		((BaseContainerFragment) getParentFragment()).replaceFragment(frag,
				true);
	}

	/**
	 * Same token gate as askQuestion, for the community wall URL.
	 */
	private void communityWall() {
		if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources()
				.getString(R.string.pref_accesstoken)))) {
			Fragment frag = new UrlWebFragment();
			Bundle bundle = new Bundle();
			bundle.putString("URL", Utills.COMMUNITY_WALL_URL);
			bundle.putString("From Where",
					getResources().getString(R.string.community_wall_text));
			frag.setArguments(bundle);
			((BaseContainerFragment) getParentFragment()).replaceFragment(frag,
					true);

		} else {
			Utills.errorDialog(getActivity(), getResources()
					.getString(R.string.need_To_login_text));
		}

	}

	/**
	 * Same token gate as askQuestion, for MY_GROUP_URL.
	 */
	private void myGroup() {

		if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources()
				.getString(R.string.pref_accesstoken)))) {
			Fragment frag = new UrlWebFragment();
			Bundle bundle = new Bundle();
			bundle.putString("URL", Utills.MY_GROUP_URL);
			bundle.putString("From Where",
					getResources().getString(R.string.my_group_text));
			frag.setArguments(bundle);
			((BaseContainerFragment) getParentFragment()).replaceFragment(frag,
					true);

		} else {
			Utills.errorDialog(getActivity(), getResources()
					.getString(R.string.need_To_login_text));
		}

	}

	/**
	 * Same token gate as askQuestion, for the messages URL, reached from list position 4.
	 */
	private void myMessages() {

		if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources()
				.getString(R.string.pref_accesstoken)))) {
			Fragment frag = new UrlWebFragment();
			Bundle bundle = new Bundle();
			bundle.putString("URL", Utills.MY_MESSAGES_URL);
			bundle.putString("From Where",
					getResources().getString(R.string.my_messeges_text));
			frag.setArguments(bundle);
			((BaseContainerFragment) getParentFragment()).replaceFragment(frag,
					true);

		} else {
			Utills.errorDialog(getActivity(), getResources()
					.getString(R.string.need_To_login_text));
		}

	}

	/**
	 * Same token gate as askQuestion, for the user's questions, reached from list position 5.
	 */
	private void myQuestion() {

		if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources()
				.getString(R.string.pref_accesstoken)))) {
			Fragment frag = new UrlWebFragment();
			Bundle bundle = new Bundle();
			bundle.putString("URL", Utills.MY_QUESTION_URL);
			bundle.putString("From Where",
					getResources().getString(R.string.my_question_text));
			frag.setArguments(bundle);
			((BaseContainerFragment) getParentFragment()).replaceFragment(frag,
					true);

		} else {
			Utills.errorDialog(getActivity(), getResources()
					.getString(R.string.need_To_login_text));
		}

	}

	/**
	 * Same token gate as askQuestion, for MY_BLOG_URL.
	 */
	private void myBlog() {
		if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources()
				.getString(R.string.pref_accesstoken)))) {
			Fragment frag = new UrlWebFragment();
			Bundle bundle = new Bundle();
			bundle.putString("URL", Utills.MY_BLOG_URL);
			bundle.putString("From Where",
					getResources().getString(R.string.my_blog_text));
			frag.setArguments(bundle);
			((BaseContainerFragment) getParentFragment()).replaceFragment(frag,
					true);

		} else {
			Utills.errorDialog(getActivity(), getResources()
					.getString(R.string.need_To_login_text));
		}
	}

	/**
	 * Classified, recipes and directory all open without a token check.
	 */
	private void classified() {
		Fragment frag = new UrlWebFragment();
		Bundle bundle = new Bundle();
		bundle.putString("URL", Utills.CLASSIFIED_URL);
		bundle.putString("From Where",
				getResources().getString(R.string.classified_text));
		frag.setArguments(bundle);
		((BaseContainerFragment) getParentFragment()).replaceFragment(frag,
				true);
	}

	
	private void recipes() {

		Fragment frag = new UrlWebFragment();
		Bundle bundle = new Bundle();
		bundle.putString("URL", Utills.SPECIAL_RECEPIES_URL);
		bundle.putString("From Where",
				getResources().getString(R.string.recepies_text));
		frag.setArguments(bundle);
		((BaseContainerFragment) getParentFragment()).replaceFragment(frag,
				true);

	}

	private void directory() {

		Fragment frag = new UrlWebFragment();
		Bundle bundle = new Bundle();
		bundle.putString("URL", Utills.DIRECTORY_URL);
		bundle.putString("From Where",
				getResources().getString(R.string.directory_text));
		frag.setArguments(bundle);
		((BaseContainerFragment) getParentFragment()).replaceFragment(frag,
				true);
	}

	/**
	 * Turns the four AdRequest error codes into short text for the failure log. Any other code
	 * yields an empty string.
	 */
	private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch(errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }
}
