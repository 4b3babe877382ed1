/*
 * Lists the user's weight entries between two dates saved in preferences. It shows either the
 * list, a no-data text, or tvNotPreg depending on the query result and the "pregCheck" flag.
 * onActivityCreated looks up the views, runs getData, sets the toggle visuals, attaches the row
 * listener and registers the list for a context menu, in that order. Tapping a row opens
 * WeightTrackerDetailfragment with that record's values; long-pressing offers delete, which
 * removes the record and reloads. A one-time dialog appears while the static
 * Utills.ISWEIGHT_TRACKER flag is set.
 */
package com.ralvidor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.adapter.WeightTrackerListviewAdapter;
import com.ralvidor.daomodel.WeightData;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class WeightTrackerListFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * Inflated root, kept so initUI can find the child views.
	 */
	private View view;
	private ListView lvMain;
	private TextView tvNodata, tvNotPreg;
	private LinearLayout llBack, topListLayout, topGraphLayout, topInfoLayout;
	private ImageView topListImage, topGraphImage, topPlusImage;
	private DaoHelper db;
	private MyPreference mPrefrence;
	/**
	 * Backs the adapter, the row-click handler and deletion by position, so all three must see the
	 * same list.
	 */
	private List<WeightData> mWeightData;
	private WeightTrackerListviewAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_weight_tracker_list_main,
				container, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Assumes the host is TabMainActivity and reuses its database helper.
		db = ((TabMainActivity) getActivity()).db;
		mPrefrence = new MyPreference(getActivity());
		initUI();
		getData();
		setView();
		listener();
		// Long-pressing a row now calls onCreateContextMenu; lvMain must already be assigned by
		// initUI.
		registerForContextMenu(lvMain);
		// The flag is cleared after the dialog is shown, so later creations of this fragment skip
		// it until something sets the flag again.
		if (Utills.ISWEIGHT_TRACKER) {
			Utills.errorDialog(getActivity(), getResources().getString(
					R.string.weight_tracker_dialog_text));
			Utills.ISWEIGHT_TRACKER = false;
		}
	}

	/**
	 * used to handle listview item click
	 */
	private void listener() {
		// Positions index mWeightData directly, which holds only while the adapter was built from
		// the same list.
		lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("position list", position + "");
				Fragment detailFragment = new WeightTrackerDetailfragment();
				Bundle b = new Bundle();
				// The record id is converted to text and parsed into an int because the bundle
				// entry is an int.
				b.putInt("selectedId", Integer.parseInt(String
						.valueOf(mWeightData.get(position).getId())));
				b.putInt("selectedWheelYear",
						mWeightData.get(position).getWheelYear());
				b.putInt("selectedWheelMonth",
						mWeightData.get(position).getWheelMonth());
				b.putInt("selectedWheelDay",
						mWeightData.get(position).getWheelDay());
				b.putInt("selectedWheelWeightInt",
						mWeightData.get(position).getWheelWeightInt());
				b.putInt("selectedWheelWeightFloat",
						mWeightData.get(position).getWheelWeightFloat());

				detailFragment.setArguments(b);

				((BaseContainerFragment) getParentFragment())
						.replaceFragment(detailFragment, true);
			}
		});

	}

	/**
	 * used to get weight data from database
	 */
	private void getData() {
		// Both stored dates must be non-empty; otherwise no query runs and the no-data text is
		// shown.
		if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getActivity()
				.getResources().getString(R.string.pref_start_date)))
				&& !TextUtils.isEmpty(mPrefrence.getStringPrefrence(getActivity()
						.getResources().getString(R.string.pref_lastdate)))) {

			Log.e("locale start date", mPrefrence.getStringPrefrence(getActivity()
					.getResources().getString(R.string.pref_start_date)));
			Log.e("locale end date", mPrefrence.getStringPrefrence(getActivity()
					.getResources().getString(R.string.pref_lastdate)));

			SimpleDateFormat formatter = new SimpleDateFormat("dd/MMM/yyyy",
					Locale.US);
			try {
				// Same rule as the graph: a false "LmpValue" passes the last date first, and a
				// true one passes the start date first.
				if (!mPrefrence.getBooleanPrefrence("LmpValue")) {

					mWeightData = db.getWeightDetail(
							formatter.parse(mPrefrence
									.getStringPrefrence(getActivity()
											.getResources().getString(
													R.string.pref_lastdate))),
							formatter.parse(mPrefrence
									.getStringPrefrence(getActivity()
											.getResources().getString(
													R.string.pref_start_date))));
				} else {
					mWeightData = db.getWeightDetail(
							formatter.parse(mPrefrence
									.getStringPrefrence(getActivity()
											.getResources().getString(
													R.string.pref_start_date))),
							formatter.parse(mPrefrence
									.getStringPrefrence(getActivity()
											.getResources().getString(
													R.string.pref_lastdate))));

				}
			} catch (Exception e) {
				// On failure mWeightData keeps its previous value (null on first load), which the
				// checks below show as no data.
				e.printStackTrace();
			}
			// When "pregCheck" is true, tvNotPreg is shown and the plus button is made
			// unclickable. This runs after initUI, because setting a click listener there makes
			// the view clickable again.
			if (!mPrefrence.getBooleanPrefrence("pregCheck")) {
				topPlusImage.setClickable(true);
				// A null result and an empty list both show the no-data text.
				if (mWeightData != null) {
					if (mWeightData.size() > 0 && mWeightData != null) {
						tvNotPreg.setVisibility(View.GONE);
						tvNodata.setVisibility(View.GONE);
						lvMain.setVisibility(View.VISIBLE);
						// A new adapter is built on each call, so a reload after deletion shows
						// the fresh query result.
						mAdapter = new WeightTrackerListviewAdapter(
								getActivity(), mWeightData);
						lvMain.setAdapter(mAdapter);
					} else {
						lvMain.setVisibility(View.GONE);
						tvNodata.setVisibility(View.VISIBLE);
						tvNotPreg.setVisibility(View.GONE);
					}
				} else {
					lvMain.setVisibility(View.GONE);
					tvNodata.setVisibility(View.VISIBLE);
					tvNotPreg.setVisibility(View.GONE);
				}
			} else {
				tvNotPreg.setVisibility(View.VISIBLE);
				lvMain.setVisibility(View.GONE);
				tvNodata.setVisibility(View.GONE);
				topPlusImage.setClickable(false);
			}
		} else {
			// This branch leaves the plus button's clickability unchanged.
			lvMain.setVisibility(View.GONE);
			tvNodata.setVisibility(View.VISIBLE);
			tvNotPreg.setVisibility(View.GONE);
		}
	}

	/**
	 * used to set design on tab change
	 */
	private void setView() {

		// Marks the list half of the toggle as selected; the graph fragment applies the opposite
		// states.
		topListLayout
				.setBackgroundResource(R.drawable.child_graph_button_left_selected);
		topGraphLayout
				.setBackgroundResource(R.drawable.child_graph_button_right_unselected);
		topListImage.setImageResource(R.drawable.baby_list_purple);
		topGraphImage.setImageResource(R.drawable.baby_graph_white);
	}

	/**
	 * Header ids match the graph layout's, so the shared onClick switch handles both screens.
	 */
	private void initUI() {
		llBack = (LinearLayout) view.findViewById(R.id.weight_top_back_linear);
		topListLayout = (LinearLayout) view
				.findViewById(R.id.weight_top_list_layout);
		topGraphLayout = (LinearLayout) view
				.findViewById(R.id.weight_top_graph_layout);
		topPlusImage = (ImageView) view
				.findViewById(R.id.weight_top_plus_image);
		topInfoLayout = (LinearLayout) view
				.findViewById(R.id.weight_top_ll_info);

		topListImage = (ImageView) view
				.findViewById(R.id.weight_top_list_image);
		topGraphImage = (ImageView) view
				.findViewById(R.id.weight_top_graph_image);
		lvMain = (ListView) view.findViewById(R.id.frag_weight_tracker_lv_main);
		tvNodata = (TextView) view.findViewById(R.id.frag_weight_tv_no_data);
		tvNotPreg = (TextView) view.findViewById(R.id.frag_weight_tv_not_preg);

		llBack.setOnClickListener(this);
		topGraphLayout.setOnClickListener(this);
		topListLayout.setOnClickListener(this);
		topPlusImage.setOnClickListener(this);
		topInfoLayout.setOnClickListener(this);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The item's id is the list view's id, so onContextItemSelected tells items apart by their
		// title instead.
		menu.add(0, v.getId(), 0,
				getResources().getString(R.string.delete_text));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.position is the long-pressed row, used as an index into mWeightData.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		final int index = info.position;

		// Only the delete title is handled. The record is removed, then getData re-queries and
		// rebuilds the adapter, and setView reapplies the toggle visuals. Other items return false
		// so other handlers may take them.
		if (TextUtils.equals(item.getTitle(), getResources().getString(R.string.delete_text))) {
			db.deleteWeightDetail(mWeightData.get(index).getId());
			getData();
			setView();
			return true;
		}
		return false;
	}

	/**
	 * Navigation matches the graph fragment: the list and graph cases run back handling first and
	 * then show a new fragment in the parent container.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weight_top_back_linear:
			getActivity().onBackPressed();
			break;

		case R.id.weight_top_list_layout:
			getActivity().onBackPressed();
			Fragment listFragment = new WeightTrackerListFragment();
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					listFragment, true);
			break;
		case R.id.weight_top_graph_layout:
			getActivity().onBackPressed();
			Fragment graphFragment = new WeightTrackerGraphFragment();
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					graphFragment, true);
			break;
		case R.id.weight_top_plus_image:
			Fragment detailFragment = new WeightTrackerDetailfragment();
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					detailFragment, true);
			break;
		case R.id.weight_top_ll_info:
			Fragment fragment = new BabyInfoFragment();
			Bundle b = new Bundle();
			b.putString("URL", Utills.WEIGHT_TRACKER_INFO_URL);
			fragment.setArguments(b);
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					fragment, true);

			break;
		default:
			break;
		}

	}

	/**
	 * Adds nothing to Fragment's behaviour; loading happens in onActivityCreated, not here.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
