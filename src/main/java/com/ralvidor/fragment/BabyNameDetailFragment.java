/*
 * Shows the detail screen for one baby name. The name, gender, category and description come from
 * the fragment's argument bundle and are written into the inflated layout. onCreateView must run
 * first, because it inflates the view that initUI searches. onActivityCreated then reads the
 * arguments, binds the widgets, fills them, and either loads a banner ad or collapses the ad
 * strip. The back header hands control to the activity's back handling.
 */
package com.ralvidor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralvidor.R;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

public class BabyNameDetailFragment extends Fragment implements OnClickListener{

	private View view;
	private LinearLayout topLinearBack;
	private TextView topScreenText, tvName, tvGender, tvCategoryText, tvDescription, tvDescriptionTitle;
	/**
	 * Copied from the argument bundle, where a missing key yields an empty string.
	 */
	String category, gender, description, name;
	private DaoHelper db;
	private LinearLayout adLayout, llMain;
	private AdView adView;
	private MyPreference mPreference;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.layout_baby_name_detail_frag, container, false);
		db = new DaoHelper(getActivity());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mPreference = new MyPreference(getActivity());
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			category = bundle.getString("category", "");
			gender = bundle.getString("gender", "");
			description = bundle.getString("description", "");
			name = bundle.getString("name", "");
			Log.e("test name", "test name");
		}

		// initUI must run before setView, because setView writes into the widgets that initUI
		// looks up.
		initUI();
		setView();

		// A banner is added only when a connection exists and the remove-ads preference is false.
		// In either other case the ad strip is hidden.
		if (Utills.hasConnection(getActivity())) {
			if (!mPreference
					.getBooleanPrefrence(getResources().getString(
							R.string.pref_remove_Ads))) {

				adView = new AdView(getActivity());
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(getResources().getString(R.string.adUnit_id));
				adLayout.addView(adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			} else {
				// With no ad, the main layout's margins are zeroed on its existing params so that
				// content can use the space the banner would take.
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llMain.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
				adLayout.setVisibility(View.GONE);
			}
		} else {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llMain.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			adLayout.setVisibility(View.GONE);
		}
	}

	private void setView(){
		topScreenText.setText("Detail");
		tvName.setText(name);
		// Any value other than "F" or "f", including an empty string, displays as Male. The raw
		// gender string is stored as the selected-gender preference in both branches.
		if(gender.equalsIgnoreCase("F")){
			tvGender.setText("Female");
			mPreference.setStringPrefrence(getResources().getString(R.string.pref_selectedgender),gender);
		} else {
			tvGender.setText("Male");
			mPreference.setStringPrefrence(getResources().getString(R.string.pref_selectedgender),gender);
		}
		// A null or empty description hides both the text and its title, so no bare heading is
		// shown.
		if(TextUtils.isEmpty(description)){
			tvDescription.setVisibility(View.GONE);
			tvDescriptionTitle.setVisibility(View.GONE);
		} else {
			tvDescription.setText(description);
		}
		
		tvCategoryText.setText(category);
	}

	private void initUI(){
		topLinearBack = (LinearLayout) view.findViewById(R.id.lay_baby_names_top_linear_back);
		topScreenText = (TextView) view.findViewById(R.id.lay_baby_names_top_tv_screenname);
		tvName = (TextView) view.findViewById(R.id.frg_baby_name_detail_name_text);
		tvGender = (TextView) view.findViewById(R.id.frg_baby_name_detail_gender_text);
		tvCategoryText = (TextView) view.findViewById(R.id.frg_baby_name_detail_category_text);
		tvDescription = (TextView) view.findViewById(R.id.frg_baby_name_detail_description_text);
		tvDescriptionTitle = (TextView) view.findViewById(R.id.frg_baby_name_detail_description_title_text);
		adLayout = (LinearLayout)view.findViewById(R.id.ad_layout);
		llMain = (LinearLayout) view.findViewById(R.id.baby_name_ll);

		topLinearBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back header gets this listener, in initUI, so every other id falls through to
		// default.
		switch (v.getId()) {
		case R.id.lay_baby_names_top_linear_back:
			getActivity().onBackPressed();
			break;

		default:
			break;
		}

	}

}
