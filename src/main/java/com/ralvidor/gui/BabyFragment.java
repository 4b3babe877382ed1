/*
 * Shows the baby menu list with a top bar, a panic button and, unless the remove-ads preference is
 * set, a banner and an interstitial ad. onCreateView inflates the view, creates the shared
 * MyPreference and starts loading the interstitial. onActivityCreated then finds the views, fills
 * the list and sets up the banner, so it depends on both fields being set first. Each list tap
 * moves a stored counter that decides when the interstitial shows, then pushes one of six screens
 * into the parent BaseContainerFragment.
 */
package com.ralvidor.gui;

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
import com.ralvidor.adapter.BabyListViewAdapter;
import com.ralvidor.fragment.BabyContractionCounterFragment;
import com.ralvidor.fragment.BabyKickCounterFragment;
import com.ralvidor.fragment.BabyNameCategoryFragment;
import com.ralvidor.fragment.BirthAnnouncementFragment;
import com.ralvidor.fragment.BirthPlannerFragment;
import com.ralvidor.fragment.BornEssentailFragment;
import com.ralvidor.fragment.UrlWebFragment;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

public class BabyFragment extends Fragment implements View.OnClickListener {

	/**
	 * Kept across onCreateView calls; an old instance is detached from its parent before a new one
	 * is inflated into this field.
	 */
	private View view;
	private ListView listView;
	private TextView topScreenName;
	private ImageView topSettingImage;
	private MyPreference mPrefrecnce;
	private Button topBtnPanic;
	private AdView adView;
	private LinearLayout adLayout;
	private InterstitialAd interstitial;

	private ImageView babtTabContractionCounterImage;
	private ImageView babyTabBirthPlannerImage;
	private ImageView babyTabKickCounterImage;
	private ImageView babyTabBirthAnnouncementImage;
	private ImageView babyTabNameImage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		// If inflation throws, the exception is only printed and view keeps its previous value,
		// which is null on the first call.
		try {
			view = inflater.inflate(R.layout.layout_baby_frag, container, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Used later by onActivityCreated, the list listener and onClick, so this must run before
		// them.
		mPrefrecnce = new MyPreference(getActivity());
		// With ads removed, interstitial stays null, and the click listener checks for that.
		if (!mPrefrecnce.getBooleanPrefrence(getResources().getString(
				R.string.pref_remove_Ads))) {
			// Interstitial Advt
			interstitial = new InterstitialAd(getActivity());
			interstitial.setAdUnitId(Utills.INTERSTITIAL_ADVT_ID);
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
		setView();
		// The banner is added only with a connection and ads not removed; in both other cases the
		// list's margins are zeroed and the ad layout is hidden, so the list fills the freed
		// space.
		if (Utills.hasConnection(getActivity())) {
			if (!mPrefrecnce.getBooleanPrefrence(getResources().getString(
					R.string.pref_remove_Ads))) {
				adView = new AdView(getActivity());
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(getResources().getString(R.string.adUnit_id));
				adLayout.addView(adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			} else {
				((ViewGroup.MarginLayoutParams) listView.getLayoutParams())
						.setMargins(0, 0, 0, 0);
				adLayout.setVisibility(LinearLayout.GONE);
			}
		} else {
			((ViewGroup.MarginLayoutParams) listView.getLayoutParams())
					.setMargins(0, 0, 0, 0);
			adLayout.setVisibility(LinearLayout.GONE);
		}

		listener();
	}

	private void listener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Reloaded from preferences on every click, so the stored value, not this field, is
			// the real counter.
			long launch_adcount;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				launch_adcount = mPrefrecnce.getLongPrefrence(getResources()
						.getString(R.string.pref_adcount));
				// The counter goes up by one but never past 4: stored 2 becomes 3, stored 4 stays
				// 4. It is saved before the ad checks read it.
				if (launch_adcount < 4) {
					launch_adcount++;
				}
				mPrefrecnce.setLongPrefrence(
						getResources().getString(R.string.pref_adcount),
						launch_adcount);
				Log.e("advt count", ""
						+ mPrefrecnce.getLongPrefrence(getResources()
								.getString(R.string.pref_adcount)));

				// no interstitial exists when ads are removed
				if (interstitial != null) {
					// Set again on each click, replacing the previous listener; an ad that
					// finishes loading is shown only if the stored count is exactly 4 at that
					// moment, and the count then returns to 0.
					interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							Log.d("interstitial", "onAdLoaded");
							if (interstitial.isLoaded()
									&& mPrefrecnce.getLongPrefrence(getResources()
											.getString(R.string.pref_adcount)) == 4) {
								interstitial.show();
								mPrefrecnce.setLongPrefrence(
										getResources().getString(
												R.string.pref_adcount), 0);
							}
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							Log.e("Advt Failed to Load",
									String.format("onAdFailedToLoad (%s)",
											getErrorReason(errorCode)));
						}
					});

					// When an ad is already loaded, a count of 4 or more shows it and goes back to
					// 0. Otherwise a count above 4 goes back to 4.
					if (interstitial.isLoaded()) {
						// Trace from 0 with the ad loaded: clicks store 1, 2, 3, then 4, which
						// shows the ad and resets to 0, so the ad appears on every fourth click.
						if (mPrefrecnce.getLongPrefrence(getResources().getString(
								R.string.pref_adcount)) >= 4) {
							interstitial.show();
							mPrefrecnce.setLongPrefrence(
									getResources().getString(
											R.string.pref_adcount), 0);
						}

					} else {
						if (mPrefrecnce.getLongPrefrence(getResources().getString(
								R.string.pref_adcount)) > 4) {
							mPrefrecnce.setLongPrefrence(
									getResources().getString(
											R.string.pref_adcount), 4);
						}
					}
				}

				// Positions 0 to 5 each open one screen; any other position opens nothing. The
				// parent fragment must be a BaseContainerFragment or the cast throws
				// ClassCastException.
				if (position == 0) {
					BabyNameCategoryFragment mFragment = new BabyNameCategoryFragment();
					((BaseContainerFragment) getParentFragment())
							.replaceFragment(mFragment, true);
				} else if (position == 1) {
					BabyKickCounterFragment mFragment = new BabyKickCounterFragment();
					((BaseContainerFragment) getParentFragment())
							.replaceFragment(mFragment, true);
				} else if (position == 2) {
					BabyContractionCounterFragment mFragment = new BabyContractionCounterFragment();
					((BaseContainerFragment) getParentFragment())
							.replaceFragment(mFragment, true);
				} else if (position == 3) {
					BirthPlannerFragment mFragment = new BirthPlannerFragment();
					((BaseContainerFragment) getParentFragment())
							.replaceFragment(mFragment, true);
				} else if (position == 4) {
					BornEssentailFragment mFragment = new BornEssentailFragment();
					((BaseContainerFragment) getParentFragment())
							.replaceFragment(mFragment, true);
				} else if (position == 5) {
					BirthAnnouncementFragment mBirthAnnouncementFragment = new BirthAnnouncementFragment();
					((BaseContainerFragment) getParentFragment())
							.replaceFragment(mBirthAnnouncementFragment, true);
				}
			}
		});
	}

	/**
	 * INVISIBLE hides the settings icon but keeps its space in the top bar; the list rows come
	 * from the string array resource.
	 */
	private void setView() {
		topSettingImage.setVisibility(View.INVISIBLE);
		topScreenName.setText(getResources().getString(R.string.baby_text));
		listView.setAdapter(new BabyListViewAdapter(getActivity(), getResources().getStringArray(R.array.baby_array)));
	}

	/**
	 * Must run after onCreateView, since every lookup searches the view field.
	 */
	private void initUI() {
		topSettingImage = (ImageView) view
				.findViewById(R.id.lay_top_image_setting);
		topScreenName = (TextView) view.findViewById(R.id.lay_top_tv_screenname);
		listView = (ListView) view.findViewById(R.id.frag_baby_listview);

		// advertisment
		adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);

		topBtnPanic = (Button) view.findViewById(R.id.lay_top_btn_panic);
		topBtnPanic.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lay_top_btn_panic) {
			// TextUtils.isEmpty is true for both null and an empty token, so either case shows the
			// login dialog instead of opening the panic page.
			if (TextUtils.isEmpty(mPrefrecnce.getStringPrefrence(getResources()
					.getString(R.string.pref_accesstoken)))) {
				Utills.errorDialog(getActivity(), getResources().getString(R.string.need_To_login_text));
			} else {
				UrlWebFragment mUrlWebFragment = new UrlWebFragment();
				Bundle bundle = new Bundle();
				// The page URL and the screen title are handed to UrlWebFragment under the keys
				// "URL" and "From Where".
				bundle.putString("URL", Utills.PANIC_URL);
				bundle.putString("From Where", getResources().getString(R.string.panic_text));
				mUrlWebFragment.setArguments(bundle);
				((BaseContainerFragment) getParentFragment()).replaceFragment(mUrlWebFragment, true);
			}
		}

	}

	/**
	 * Maps the four AdRequest error codes to readable text; any other code gives an empty string.
	 */
	private String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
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
