/*
 * Shows the baby-name categories. When online, it builds a BabyNameCategoryTask and waits for a
 * BabyNameCategoryModel on the Otto bus, which refreshes the categories cached in the activity's
 * DaoHelper. When offline, it lists the cached categories directly. Tapping a category opens
 * BabyNameFragment for that category name. The fragment is registered on the bus only from
 * onResume to onPause, so events outside that window are not handled here.
 */
package com.ralvidor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.adapter.BabyNameCategoryListviewAdapter;
import com.ralvidor.daomodel.BabyCategory;
import com.ralvidor.daomodel.BabyName;
import com.ralvidor.events.BusProvider;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.model.BabyNameCategoryModel;
import com.ralvidor.task.BabyNameCategoryTask;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import com.squareup.otto.Subscribe;

import java.util.List;

public class BabyNameCategoryFragment extends Fragment implements View.OnClickListener {

	private View view;

	private ListView categoryListview;

	private LinearLayout topLinearBack, adLayout;

	private TextView topScreenNameText;
	private List<BabyCategory> mBabyCategory;
	/**
	 * db is the DaoHelper shared through TabMainActivity and holds the category cache. d is a
	 * separate helper, created by this fragment, used for name lookups when a row is clicked.
	 */
	public DaoHelper db;
	private DaoHelper d;

	private AdView adView;

	private MyPreference mPreference;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view kept from an earlier call is detached from its old parent before a freshly
		// inflated one replaces it.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		try {
			view = inflater.inflate(R.layout.layout_baby_name_category_frag, container, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The preference helper is created here so that it is ready when onActivityCreated decides
		// whether to show ads.
		mPreference = new MyPreference(getActivity());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initUI();
		setView();
		listener();

		// A banner is added only when there is a connection and the remove-ads preference is
		// false. Otherwise the category list's margins are set to zero and the ad area is hidden.
		if (Utills.hasConnection(getActivity())) {
			if (mPreference.getBooleanPrefrence(getResources().getString(R.string.pref_remove_Ads)) == false) {
				adView = new AdView(getActivity());
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(getResources().getString(R.string.adUnit_id));
				adLayout.addView(adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);

			} else {
				ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) categoryListview.getLayoutParams();
				param.setMargins(0, 0, 0, 0);
				adLayout.setVisibility(View.GONE);
			}
		} else {
			ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) categoryListview.getLayoutParams();
			param.setMargins(0, 0, 0, 0);
			adLayout.setVisibility(View.GONE);
		}

		// db must be assigned before any bus event arrives, because answerAvailable reads and
		// writes the cache through it.
		db = ((TabMainActivity) getActivity()).db;

		d = new DaoHelper(getActivity());

		if (Utills.hasConnection(getActivity())) {
			// Only constructing the task matters here; the variable is never read. When offline,
			// an error dialog is shown, no categories are requested and the stored ones are listed.
			@SuppressWarnings("unused")
			BabyNameCategoryTask mTask = new BabyNameCategoryTask(getActivity());
		} else {
			Utills.errorDialog(getActivity(), getActivity().getResources().getString(R.string.internetconnection_error));
			mBabyCategory = db.getBabyCategory();
			categoryListview.setAdapter(new BabyNameCategoryListviewAdapter(getActivity(), mBabyCategory));
		}
	}

	/**
	 * mBabyCategory is the list every adapter here is built from, so a row position picks the
	 * category shown on that row.
	 */
	private void listener() {
		categoryListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			private List<BabyName> mBabyName;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Whatever the lookup finds, the same BabyNameFragment is opened with the category
				// name under "category".
				mBabyName = d.getBabyNameCategoryWise(mBabyCategory.get(position).getCategoryName());
				if (mBabyName.size() == 0) {
					android.support.v4.app.Fragment fr = new BabyNameFragment();
					Bundle b = new Bundle();
					b.putString("category", mBabyCategory.get(position).getCategoryName());
					fr.setArguments(b);
					((BaseContainerFragment) getParentFragment()).replaceFragment(fr, true);
				} else {
					android.support.v4.app.Fragment fr = new BabyNameFragment();
					Bundle b = new Bundle();
					b.putString("category", mBabyCategory.get(position).getCategoryName());
					fr.setArguments(b);
					((BaseContainerFragment) getParentFragment()).replaceFragment(fr, true);
				}
			}
		});
	}

	private void setView() {
		topScreenNameText.setText(getResources().getString(R.string.baby_category_text));
	}

	/**
	 * Looks up the views and wires the back area to this fragment's onClick.
	 */
	private void initUI() {
		topLinearBack = (LinearLayout) view.findViewById(R.id.lay_baby_names_top_linear_back);
		topLinearBack.setOnClickListener(this);
		categoryListview = (ListView) view.findViewById(R.id.frg_baby_name_cat_listview);
		topScreenNameText = (TextView) view.findViewById(R.id.lay_baby_names_top_tv_screenname);
		adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);
	}

	@Override
	public void onClick(View v) {
		// Only the back area reacts, and it forwards to the activity's back handling.
		switch (v.getId()) {
		case R.id.lay_baby_names_top_linear_back:
			getActivity().onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Otto delivers this only between onResume and onPause. With an empty cache, every category is
	 * stored. If the event's version matches the newest cached row (ignoring case), the cache is
	 * shown as is. Otherwise the stored rows are deleted, the new version's rows are added and the
	 * table is shown again.
	 */
	@Subscribe
	@SuppressWarnings("unchecked")
	public void answerAvailable(BabyNameCategoryModel event) {
		if (event != null) {
			Log.e("sam cat", String.valueOf(event.getCategories().size()));
			mBabyCategory = db.getBabyCategory();

			if (mBabyCategory.size() > 0) {
				if (event.getVersionNo().equalsIgnoreCase(mBabyCategory.get(mBabyCategory.size() - 1).getVersion_no())) {
					mBabyCategory = db.getBabyCategory();
					if (mBabyCategory.size() > 0) {
						categoryListview.setAdapter(new BabyNameCategoryListviewAdapter(getActivity(), mBabyCategory));
					}
				} else {
					// Each cached row is deleted by its id before the new version's categories are
					// inserted, so rows from two versions never remain side by side.
					for (int i = 0; i < mBabyCategory.size(); i++) {
						db.deleteCategoryData(mBabyCategory.get(i).getId());
					}
					for (int i = 0; i < event.getCategories().size(); i++) {
						// A null id is passed for each new row; every row carries the event's
						// version number and one category name.
						BabyCategory category = new BabyCategory(null, event.getVersionNo(), event.getCategories().get(i));
						db.addBabyCategory(category);
					}
					mBabyCategory = db.getBabyCategory();
					if (mBabyCategory.size() > 0) {
						categoryListview.setAdapter(new BabyNameCategoryListviewAdapter(getActivity(), mBabyCategory));
					}
				}
			} else {
				for (int i = 0; i < event.getCategories().size(); i++) {
					BabyCategory category = new BabyCategory(null, event.getVersionNo(), event.getCategories().get(i));
					db.addBabyCategory(category);
				}
				db.close();
				mBabyCategory = db.getBabyCategory();
				if (mBabyCategory.size() > 0) {
					categoryListview.setAdapter(new BabyNameCategoryListviewAdapter(getActivity(), mBabyCategory));
				}
			}

		}
	}

	@Override
	public void onPause() {
		BusProvider.getInstance().unregister(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}
}
