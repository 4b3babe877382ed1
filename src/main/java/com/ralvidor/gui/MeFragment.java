/*
 * Shows a list of personal entries and opens a screen for the tapped row by handing a new fragment
 * to the parent BaseContainerFragment through replaceFragment. onCreateView inflates the layout,
 * creates mPrefrence and, unless the remove-ads preference is set, starts loading an interstitial.
 * onActivityCreated must follow, because initUI looks widgets up in that view before setView fills
 * them. Each row tap raises a stored ad counter capped at 4; the interstitial is shown once it is
 * loaded and the counter has reached 4, and the counter then goes back to 0. Entries that need a
 * login first check for a stored access token.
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
import com.ralvidor.adapter.MeListViewAdapter;
import com.ralvidor.fragment.DoctorVisitDayFragment;
import com.ralvidor.fragment.MephotosFragment;
import com.ralvidor.fragment.UrlWebFragment;
import com.ralvidor.fragment.WeightTrackerListFragment;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

public class MeFragment extends Fragment implements View.OnClickListener {

	private View view;
	private TextView topScreenName;
	private Button topBtnPanic;
	private ListView lvMe;
	private ImageView babtTabContractionCounterImage,
			babyTabKickCounterImage, babyTabBirthAnnouncementImage,
			babyTabBirthPlannerImage, babyTabNameImage;
	private DaoHelper db;
	private LinearLayout adLayout;
	// Admob Banner
	private AdView adView;
	/**
	 * Stays null when ads are removed, and the item click handler checks for that before using it.
	 */
	public InterstitialAd interstitial;
	private long launch_adcount;
	private MyPreference mPrefrence;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view left from an earlier pass is detached from its old parent before a fresh one is
		// inflated.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		// If inflation throws, the trace is printed and view keeps its earlier value, which is
		// null on a first pass.
		try {
			view = inflater.inflate(R.layout.layout_me_frag, container, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// mPrefrence is created here and read later by every click handler, so this method must
		// run before any of them.
		mPrefrence = new MyPreference(getActivity());
		if (!mPrefrence.getBooleanPrefrence(getResources().getString(
				R.string.pref_remove_Ads))) {
			// Interstitial ads on launch
			interstitial = new InterstitialAd(getActivity());
			interstitial.setAdUnitId(Utills.INTERSTITIAL_ADVT_ID);
			// Create ad request.
			AdRequest adRequest1 = new AdRequest.Builder().build();
			// Begin loading your interstitial.
			interstitial.loadAd(adRequest1);
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
		setView();
		// The banner is built only when there is a connection and ads are not removed. In both
		// other cases the list's margins are set to zero and the ad area is hidden.
		if (Utills.hasConnection(getActivity())) {
			if (!mPrefrence.getBooleanPrefrence(getResources().getString(
					R.string.pref_remove_Ads))) {
				// Admob Banner Advertisement
				adView = new AdView(getActivity());
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(getResources().getString(R.string.adUnit_id));
				adLayout.addView(adView);
				AdRequest adRequest1 = new AdRequest.Builder().build();
				adView.loadAd(adRequest1);
			} else {
				((ViewGroup.MarginLayoutParams) lvMe.getLayoutParams())
						.setMargins(0, 0, 0, 0);
				adLayout.setVisibility(View.GONE);
			}
		} else {
			((ViewGroup.MarginLayoutParams) lvMe.getLayoutParams()).setMargins(
					0, 0, 0, 0);
			adLayout.setVisibility(View.GONE);
		}

		lvMe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Shadows the outer field of the same name. Each click reloads it from preferences, so
			// it carries no state from one click to the next.
			private long launch_adcount;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// Reads the stored count and adds one only while it is below 4, so the count stops
				// at 4: 2 becomes 3, 3 becomes 4, and 4 stays 4.
				launch_adcount = mPrefrence.getLongPrefrence(getResources()
						.getString(R.string.pref_adcount));
				if (launch_adcount < 4) {
					launch_adcount = launch_adcount + 1;
				}
				mPrefrence.setLongPrefrence(getResources().getString(
						R.string.pref_adcount), (long) launch_adcount);
				Log.e("advt count", ""
						+ mPrefrence.getLongPrefrence(getResources().getString(
								R.string.pref_adcount)));

				// No interstitial exists when ads have been removed
				if (interstitial != null) {
					// Every click sets a new listener in place of the previous one. An ad that
					// finishes loading later is shown only if the stored count is then exactly 4.
					interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							Log.d("interstitial", "onAdLoaded");
							if (interstitial.isLoaded()) {

								if (mPrefrence.getLongPrefrence(getResources()
										.getString(R.string.pref_adcount)) == 4) {
									interstitial.show();
									mPrefrence.setLongPrefrence(getResources()
											.getString(R.string.pref_adcount),
											(long) 0);
								}
							}
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							Log.e("Advt Failed to Load",
									String.format(
											"onAdFailedToLoad (%s)",
											getErrorReason(errorCode)));
						}
					});

					// A stored value above 4 is reduced to 4 while no ad is ready. Once one is
					// loaded, a value of 4 or more shows it and resets the counter to 0.
					if (!interstitial.isLoaded()) {
						if (mPrefrence.getLongPrefrence(getResources().getString(
								R.string.pref_adcount)) > 4) {
							mPrefrence.setLongPrefrence(getResources().getString(
									R.string.pref_adcount), (long) 4);
						}
					} else {
						if (mPrefrence.getLongPrefrence(getResources().getString(
								R.string.pref_adcount)) >= 4) {
							interstitial.show();
							mPrefrence.setLongPrefrence(getResources().getString(
									R.string.pref_adcount), (long) 0);
						}
					}
				}

				// Positions follow the order of the me_array strings given to the adapter in
				// setView; a position outside 0 to 6 does nothing.
				switch (position) {
				case 0:
					String pregWeek = mPrefrence
							.getStringPrefrence("PregWeek");
					// A non-empty, non-negative week with pregCheck unset opens the week detail.
					// An empty week shows the set-week message, and a negative week with pregCheck
					// unset shows nothing.
					if (!TextUtils.isEmpty(pregWeek)
							&& Integer.parseInt(pregWeek) >= 0
							&& !mPrefrence
									.getBooleanPrefrence("pregCheck")) {
						Fragment fragment = new HomeMoreFragment();
						Bundle bundle = new Bundle();
						bundle.putString("WeekNum", mPrefrence
								.getStringPrefrence("PregWeek"));
						bundle.putString("FromWhere", "ME");
						fragment.setArguments(bundle);
						((BaseContainerFragment) getParentFragment())
								.replaceFragment(fragment, true);
					} else if (TextUtils.isEmpty(pregWeek)) {
						Utills.errorDialog(getActivity(), getResources()
								.getString(R.string.me_week_text));
					}
					// Checked apart from the branch above, so when pregCheck is set and the week
					// is empty, both dialogs are shown.
					if (mPrefrence.getBooleanPrefrence("pregCheck")) {
						Utills.errorDialog(getActivity(), getResources()
								.getString(R.string.you_not_preg_text));
					}
					break;
				case 1:
					myBlog();
					break;
				case 2:
					myGroup();
					break;
				case 3:
					MephotosFragment fragmentMePhotos = new MephotosFragment();
					((BaseContainerFragment) getParentFragment()).replaceFragment(
							fragmentMePhotos, true);
					break;
				case 4:
					// The static flag is set before the fragment is pushed, so it is already in
					// place when that fragment starts.
					Utills.ISWEIGHT_TRACKER = true;
					WeightTrackerListFragment weightFrag = new WeightTrackerListFragment();
					((BaseContainerFragment) getParentFragment()).replaceFragment(
							weightFrag, true);
					break;
				case 5:
					// Clears the stored date and sets the static flag before the doctor-visit
					// screen is pushed.
					mPrefrence.setStringPrefrence("DateSelected", "");
					Utills.ISDOCTOR_VISIT = true;
					DoctorVisitDayFragment visitFrag = new DoctorVisitDayFragment();
					((BaseContainerFragment) getParentFragment()).replaceFragment(
							visitFrag, true);
					break;
				case 6:
					babyBag();
					break;
				}
			}
		});

	}

	/**
	 * Maps the four known AdRequest error codes to text for the log; any other code gives an empty
	 * string.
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

	/**
	 * Opens the baby-bag web page without the access-token check that myBlog and myGroup make.
	 */
	private void babyBag() {
		Fragment fragment = new UrlWebFragment();
		Bundle bundle = new Bundle();
		bundle.putString("URL", Utills.BABY_BAG_URL);
		bundle.putString("From Where", getResources().getString(
				R.string.baby_bag_text));
		fragment.setArguments(bundle);
		((BaseContainerFragment) getParentFragment()).replaceFragment(
				fragment, true);
	}

	/**
	 * Opens the group page in UrlWebFragment when a non-empty access token is stored; otherwise it
	 * shows the login-needed dialog.
	 */
	private void myGroup() {
		if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources()
				.getString(R.string.pref_accesstoken)))) {
			Fragment fragment = new UrlWebFragment();
			Bundle bundle = new Bundle();
			bundle.putString("URL", Utills.MY_GROUP_URL);
			bundle.putString("From Where", getResources().getString(
					R.string.my_group_text));
			fragment.setArguments(bundle);
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					fragment, true);
		} else {
			Utills.errorDialog(getActivity(), getResources().getString(
					R.string.need_To_login_text));
		}
	}

	/**
	 * Works the same way as myGroup, but with the blog address and the journal title.
	 */
	private void myBlog() {
		if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources()
				.getString(R.string.pref_accesstoken)))) {
			Fragment fragment = new UrlWebFragment();
			Bundle bundle = new Bundle();
			bundle.putString("URL", Utills.MY_BLOG_URL);
			bundle.putString("From Where", getResources().getString(
					R.string.my_journal_text));
			fragment.setArguments(bundle);
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					fragment, true);
		} else {
			Utills.errorDialog(getActivity(), getResources().getString(
					R.string.need_To_login_text));
		}
	}

	/**
	 * Needs initUI to have run first, since it writes to the widgets that method looks up.
	 */
	private void setView() {
		topScreenName.setText(getResources().getString(R.string.me_text));
		lvMe.setAdapter(new MeListViewAdapter(getActivity(), getResources()
				.getStringArray(R.array.me_array)));

	}

	/**
	 * Looks widgets up in the view from onCreateView and sets this fragment as the panic button's
	 * click listener.
	 */
	private void initUI() {
		topScreenName = (TextView) view.findViewById(R.id.lay_top_tv_screenname);
		lvMe = (ListView) view.findViewById(R.id.frag_me_listview);
		adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);

		topBtnPanic = (Button) view.findViewById(R.id.lay_top_btn_panic);
		topBtnPanic.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {

		// Like the blog and group pages, the panic page opens only when an access token is stored.
		// The two bundle keys match the ones passed to UrlWebFragment elsewhere in this class.
		if (view.getId() == R.id.lay_top_btn_panic) {
			if (TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources()
					.getString(R.string.pref_accesstoken)))) {
				Utills.errorDialog(getActivity(), getResources().getString(
						R.string.need_To_login_text));
			} else {
				Fragment fragment = new UrlWebFragment();
				Bundle bundle = new Bundle();
				bundle.putString("URL", Utills.PANIC_URL);
				bundle.putString("From Where", getResources().getString(
						R.string.panic_text));
				fragment.setArguments(bundle);
				((BaseContainerFragment) getParentFragment())
						.replaceFragment(fragment, true);
			}

		}

	}
}
