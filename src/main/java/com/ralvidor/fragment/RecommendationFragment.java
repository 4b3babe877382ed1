/*
 * Shows recommendations stored in the DaoHelper database and, when a connection exists, creates a
 * RecommendationTask with this fragment as its listener so fresh data reaches recommendationInfo.
 * onActivityCreated loads the stored rows, records a tablet-size flag in preferences and shows the
 * rows through setView before any request. recommendationInfo replaces the stored rows with the
 * response's sponsors when its version differs from the saved one or nothing is stored, then
 * reloads from the database and redraws.
 */
package com.ralvidor.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.adapter.RecommendationAdapter;
import com.ralvidor.daomodel.Recommendation;
import com.ralvidor.model.RecommendationModel;
import com.ralvidor.task.RecommendationTask;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

import java.util.List;

public class RecommendationFragment extends Fragment implements
		View.OnClickListener, RecommendationTask.RecommendationListener {
	private LinearLayout topLlBack;
	private TextView topTvName;
	private View view;
	private ListView lvMain;
	private MyPreference mPrefrence;
	private DaoHelper db;
	/**
	 * Rows currently shown; replaced by a fresh database read after each response.
	 */
	private List<Recommendation> mRecommendationData;
	private TextView tvNoData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_recommendation, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		db = ((TabMainActivity) getActivity()).db;

		mPrefrence = new MyPreference(getActivity());
		mRecommendationData = db.getRecommendationData();
		// The smallest screen side in dp decides the tablet flag: a 1600 x 2560 px display at
		// density 2.0 is 800 x 1280 dp, and 800 > 720 sets it. The flag is only set to true here,
		// never cleared.
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		int scrwidth = metrics.widthPixels;
		int scrheight = metrics.heightPixels;
		float dpscrwidth = scrwidth / metrics.density;
		float dpscrheight = scrheight / metrics.density;
		float smallestwidth = Math.min(dpscrwidth, dpscrheight);
		Boolean isTabDimension = smallestwidth > 720;
		if (isTabDimension) {
			mPrefrence.setBooleanPrefrence(
					getResources().getString(R.string.pref_tab_dimen), true);
		}

		initUI();
		topTvName.setText(getResources()
				.getString(R.string.recommendation_text));
		// The stored rows show at once, online or not, so they stay when the request fails; a
		// response refills the list through recommendationInfo.
		setView();
		if (Utills.hasConnection(getActivity())) {
			RecommendationTask nutritionTask = new RecommendationTask(
					RecommendationFragment.this, getActivity(),
					Utills.RECOMMENDATION_URL);
		} else {
			// Offline with stored rows the list shows without a message; the dialog appears only
			// when there is nothing to show.
			if (mRecommendationData.size() == 0)
				Utills.errorDialog(getActivity(),
						getResources()
								.getString(R.string.internetconnection_error));
		}
	}

	/**
	 * Switches between the list and the no-data text by whether any rows are loaded, building a
	 * new adapter over the current list each time.
	 */
	private void setView() {
		topTvName.setText(getResources()
				.getString(R.string.recommendation_text));

		if (mRecommendationData.size() > 0) {
			lvMain.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);

			RecommendationAdapter mAdapter = new RecommendationAdapter(
					getActivity(), mRecommendationData);
			lvMain.setAdapter(mAdapter);
		} else {
			lvMain.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
		}

	}

	private void initUI() {

		topLlBack = (LinearLayout) view
				.findViewById(R.id.lay_community_top_linear_back);
		topTvName = (TextView) view
				.findViewById(R.id.lay_community_top_tv_screenname);
		lvMain = (ListView) view.findViewById(R.id.frag_recommendation_lv);
		tvNoData = (TextView) view
				.findViewById(R.id.frag_recommendation_tv_no_data);

		topLlBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_community_top_linear_back:
			getActivity().onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void recommendationInfo(RecommendationModel model) {
		// A response that arrives after the screen was left has no resources to read.
		if (model != null && isAdded()) {
			try {
				// Versions are compared ignoring case, and an empty store forces a refresh even
				// when they match.
				if (!mPrefrence
						.getStringPrefrence(
								getResources().getString(
										R.string.pref_recommendation_verison))
						.equalsIgnoreCase(model.getVersionNo())
						|| mRecommendationData.size() == 0) {
					Log.e("inside version change", "inside version change");
					// A response with no sponsors leaves the stored rows and the saved version
					// untouched.
					if (model.getSponsors().size() > 0) {
						// Old rows are deleted by id before inserting, so the table holds only the
						// latest response's sponsors.
						if (mRecommendationData.size() > 0) {
							for (int i = 0; i < mRecommendationData.size(); i++)
								db.deleteRecommendationData(mRecommendationData
										.get(i).getId());
						}
						for (int i = 0; i < model.getSponsors().size(); i++) {
							Recommendation Recommendation = new Recommendation(
									null, model.getSponsors().get(i).getName(),
									model.getSponsors().get(i).getDescription(),
									model.getSponsors().get(i).getAndroidurl(),
									model.getSponsors().get(i)
											.getImage500x100(), model
											.getSponsors().get(i)
											.getImage1000x200());
							db.addRecommendationData(Recommendation);
						}

						// The version is saved only after every sponsor row has been written.
						mPrefrence.setStringPrefrence(
								getResources().getString(
										R.string.pref_recommendation_verison),
								model.getVersionNo());

					}
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}

			// Re-read from the database and redrawn whether or not the response changed anything.
			if (mRecommendationData.size() > 0) {
				mRecommendationData.clear();
			}
			mRecommendationData = db.getRecommendationData();
			setView();
		}
	}

}
