/*
 * Shows the baby names stored for one category in a list, filtered by a male/female toggle, and
 * pages more names in from the network as the user scrolls. Rows are read from the local database
 * through DaoHelper. BabyNameTask is started with the next page number, a BabyNameModel delivered
 * on the Otto bus is handed to BabyNameAddData along with the current pageIndex, and a
 * "BabyNameReceiver" broadcast makes the fragment reload the rows and rebuild the adapter. The
 * ListView and the no-data TextView live in fields of TabMainActivity, so every method reaches
 * them through that cast. The chosen gender is kept in the pref_selectedgender preference, which
 * is shared by the toggle, the startup path and the receiver.
 */
package com.ralvidor.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.adapter.BabyNameListviewAdapter;
import com.ralvidor.daomodel.BabyName;
import com.ralvidor.events.BusProvider;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.model.BabyNameModel;
import com.ralvidor.service.BabyNameService;
import com.ralvidor.task.BabyNameAddData;
import com.ralvidor.task.BabyNameTask;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Handles clicks for the male toggle, the female toggle and the back button of the top bar through
 * one onClick switch.
 */
public class BabyNameFragment extends Fragment implements View.OnClickListener {


    /**
     * Holds the inflated layout across onCreateView calls; initUI looks up every widget in it, so
     * it must be set before initUI runs.
     */
    private View view;

    //Top
    private TextView topScreenNameText, topMaleText, topFemaleText;
    private LinearLayout topLinearBack, topLinearMale, topLinearFemale;

    /**
     * The rows currently shown, for one gender and the current category. Each list position maps
     * to the same index here, because every adapter is built from this list. Each reload replaces
     * it with a new query result.
     */
    private List<BabyName> mBabyname;
    private BabyNameListviewAdapter mAdapter;

    /**
     * Set only by multiPaneUpdate. When true, the back button is hidden and a tapped name opens in
     * a dialog instead of a pushed detail fragment.
     */
    private boolean isMultipane;
    private BaseContainerFragment base;

    private MyPreference mPrefrence;
    private String categoryName;
    /**
     * The page most recently requested from the network, starting at 1. It is passed to
     * BabyNameAddData so stored rows carry the page they came from.
     */
    private int pageIndex = 1;

    private DaoHelper db;
    private boolean loadingMore = false;
    /**
     * The lastItem value that last started a page load. The same end position cannot start a
     * second load until the list grows.
     */
    private int preLast;

    private LinearLayout adLayout;
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // detach a previously inflated view from its old parent
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }

        // If inflation throws, the stack trace is printed and the previous, already detached view
        // (or null) is returned.
        try {
            view = inflater.inflate(R.layout.layout_baby_name_frag, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, categoryName stays null, and the list-filling block at the end of
        // this method is skipped.
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryName = bundle.getString("category", "");
        }

        mPrefrence = new MyPreference(getActivity());

        // initUI must run first, because setView, listener and the ad code below use the widgets
        // it looks up.
        initUI();
        setView();
        listener();

        // A banner is added only when there is a connection and the remove-ads preference is
        // false. Otherwise the list's margins are set to zero and the ad container is hidden.
        if (Utills.hasConnection(getActivity())) {
            if (!mPrefrence.getBooleanPrefrence(getResources().getString(R.string.pref_remove_Ads))) {
                adView = new AdView(getActivity());
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(getResources().getString(R.string.adUnit_id));

                // Add the AdView to the view hierarchy.
                adLayout.addView(adView);

                // Create an ad request.
                AdRequest adRequest = new AdRequest.Builder().build();

                // Start loading the ad.
                adView.loadAd(adRequest);
            } else {
                ((ViewGroup.MarginLayoutParams) ((TabMainActivity) getActivity()).babyNameListview.getLayoutParams()).setMargins(0, 0, 0, 0);
                adLayout.setVisibility(View.GONE);
            }
        } else {
            ((ViewGroup.MarginLayoutParams) ((TabMainActivity) getActivity()).babyNameListview.getLayoutParams()).setMargins(0, 0, 0, 0);
            adLayout.setVisibility(View.GONE);

        }

        // The paging decision uses the male rows only, whatever gender is currently selected.
        db = new DaoHelper(getActivity());
        mBabyname = db.getBabyNameGenderSort("M", categoryName);

        if (mBabyname.size() > 0) {
            // A getLatIndex of -1 on the last stored row means no fetch is started. Any other
            // value is the last page stored, so fetching resumes after it. For example, a last row
            // with latIndex 3 sends BabyNameTask for page 4.
            if (mBabyname.get(mBabyname.size() - 1).getLatIndex() != -1) {
                if (mBabyname.size() > 0) {
                    pageIndex = mBabyname.get(mBabyname.size() - 1).getLatIndex() + 1;
                } else {
                    pageIndex = 1;
                }

                new BabyNameTask(getActivity(), categoryName, pageIndex);
            }
        } else {
            // No stored rows for this category, so fetching starts from the first page.
            pageIndex = 1;
            new BabyNameTask(getActivity(), categoryName, pageIndex);
        }

        // A broadcast with this action runs myBroadcastReceiver, which reloads the list from the
        // database.
        IntentFilter filter = new IntentFilter("BabyNameReceiver");
        getActivity().registerReceiver(myBroadcastReceiver, filter);
        // The list is filled here only for a non-empty category. A stored "F", compared without
        // regard to case, selects female; any other value selects male.
        if (!TextUtils.isEmpty(categoryName)) {
            if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_selectedgender)))) {
                if (mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_selectedgender)).equalsIgnoreCase("F")) {
                    topLinearMale.setBackgroundResource(R.drawable.baby_name_button_left_unselected);
                    topLinearFemale.setBackgroundResource(R.drawable.baby_name_button_right_selected);

                    topFemaleText.setTextColor(getResources().getColor(R.color.tab_selector_color));
                    topFemaleText.setTextColor(getResources().getColor(R.color.tab_selector_color));
                    topMaleText.setTextColor(getResources().getColor(R.color.white));
                    mBabyname = db.getBabyNameGenderSort("F", categoryName);
                } else {
                    topLinearMale.setBackgroundResource(R.drawable.baby_name_button_left_selected);
                    topLinearFemale.setBackgroundResource(R.drawable.baby_name_button_right_unselected);

                    topMaleText.setTextColor(getResources().getColor(R.color.tab_selector_color));
                    topFemaleText.setTextColor(getResources().getColor(R.color.white));
                    mBabyname = db.getBabyNameGenderSort("M", categoryName);
                }

                if (mBabyname.size() > 0) {
                    ((TabMainActivity) getActivity()).babyNameListview.setVisibility(View.VISIBLE);
                    // Reads the first visible position before the adapter is replaced, then
                    // restores the scroll at index + 1. For example, a first visible row of 5
                    // resumes at row 6.
                    int index = ((TabMainActivity) getActivity()).babyNameListview.getFirstVisiblePosition();
                    ((TabMainActivity) getActivity()).babyNameListview.setAdapter(new BabyNameListviewAdapter(getActivity(), mBabyname));
                    ((TabMainActivity) getActivity()).babyNameListview.setSelectionFromTop(index + 1, 0);

                    ((TabMainActivity) getActivity()).babyNameTvNoData.setVisibility(View.GONE);
                } else {
                    ((TabMainActivity) getActivity()).babyNameListview.setVisibility(View.GONE);
                    ((TabMainActivity) getActivity()).babyNameTvNoData.setVisibility(View.VISIBLE);
                }
            } else {
                // No gender stored yet, so the male rows are shown and the toggle keeps its layout
                // defaults.
                mBabyname = db.getBabyNameGenderSort("M", categoryName);
                if (mBabyname.size() > 0) {
                    ((TabMainActivity) getActivity()).babyNameListview.setVisibility(View.VISIBLE);
                    int index = ((TabMainActivity) getActivity()).babyNameListview.getFirstVisiblePosition();
                    ((TabMainActivity) getActivity()).babyNameListview.setAdapter(new BabyNameListviewAdapter(getActivity(), mBabyname));
                    ((TabMainActivity) getActivity()).babyNameListview.setSelectionFromTop(index + 1, 0);

                    ((TabMainActivity) getActivity()).babyNameTvNoData.setVisibility(View.GONE);
                } else {
                    ((TabMainActivity) getActivity()).babyNameListview.setVisibility(View.GONE);
                    ((TabMainActivity) getActivity()).babyNameTvNoData.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Wires row taps to the detail view and scrolling to end-of-list paging. It relies on initUI
     * having set babyNameListview on the activity.
     */
    private void listener() {
        ((TabMainActivity) getActivity()).babyNameListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // In single pane, the detail fragment replaces this one inside the parent
                // container, so the parent fragment must be a BaseContainerFragment. The true
                // argument is passed through to replaceFragment.
                if (!isMultipane) {
                    BabyNameDetailFragment detailFragment = new BabyNameDetailFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("category", categoryName);
                    mBundle.putString("name", mBabyname.get(position).getName());
                    mBundle.putString("gender", mBabyname.get(position).getGender());
                    mBundle.putString("description", mBabyname.get(position).getNameDescription());
                    detailFragment.setArguments(mBundle);
                    ((BaseContainerFragment) getParentFragment()).replaceFragment(detailFragment, true);
                } else {

                    // In multipane, the same fields are shown in a title-less dialog, and its
                    // cancel text dismisses it.
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    // set the custom dialog components
                    dialog.setContentView(R.layout.layout_dialog_babay_name_detail);

                    TextView nameText = (TextView) dialog.findViewById(R.id.frg_baby_name_detail_dialog_name_text);
                    TextView genderText = (TextView) dialog.findViewById(R.id.frg_baby_name_detail_dialog_gender_text);
                    TextView categoryText = (TextView) dialog.findViewById(R.id.frg_baby_name_detail_dialog_category_text);
                    TextView descriptionText = (TextView) dialog.findViewById(R.id.frg_baby_name_detail_dialog_description_text);
                    TextView cancleText = (TextView) dialog.findViewById(R.id.frg_baby_name_detail_dialog_cancel_text);
                    TextView descriptionTitleText = (TextView) dialog.findViewById(R.id.frg_baby_name_detail_dialog_description_title_text);

                    cancleText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    nameText.setText(mBabyname.get(position).getName());
                    genderText.setText(mBabyname.get(position).getGender());
                    categoryText.setText(mBabyname.get(position).getCategory());
                    // An empty or null description hides both the description text and its title.
                    if (TextUtils.isEmpty(mBabyname.get(position).getNameDescription())) {
                        descriptionText.setVisibility(View.GONE);
                        descriptionTitleText.setVisibility(View.GONE);
                    } else {
                        descriptionText.setText(mBabyname.get(position).getNameDescription());
                    }

                    dialog.show();
                }
            }
        });

        ((TabMainActivity) getActivity()).babyNameListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end of the list is reached when the last visible position equals the item
                // count. For example, a first visible item of 10 with 8 visible gives 18, which
                // matches a total of 18.
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount) {
                    if (preLast != lastItem) { //to avoid multiple calls for last item
                        Log.d("Last", "Last");
                        preLast = lastItem;

                        if (mBabyname.size() > 0) {
                            // load the next page while more pages remain
                            if (mBabyname.get(mBabyname.size() - 1).getLatIndex() != -1 && pageIndex < mBabyname.get(0).getTotalPages()) {
                                // Total pages are read from the first row. For example, pageIndex
                                // 3 with 5 total pages requests page 4, while pageIndex 5 requests
                                // nothing.
                                pageIndex++;
                                new BabyNameTask(getActivity(), categoryName, pageIndex);
                            }
                        }
                    }
                }


            }
        });

    }

    /**
     * Shows the category name as the screen title.
     */
    private void setView() {
        // Top Bar
        topScreenNameText.setText(categoryName);
    }

    /**
     * Looks up the widgets in view and stores the list and no-data views on TabMainActivity, where
     * every other method reads them.
     */
    private void initUI() {
        ((TabMainActivity) getActivity()).babyNameListview = (ListView) view.findViewById(R.id.frg_baby_name_listview);

        topScreenNameText = (TextView) view.findViewById(R.id.lay_baby_names_top_tv_screenname);
        ((TabMainActivity) getActivity()).babyNameTvNoData = (TextView) view.findViewById(R.id.frg_baby_name_tv_no_data);
        topLinearBack = (LinearLayout) view.findViewById(R.id.lay_baby_names_top_linear_back);

        topLinearMale = (LinearLayout) view.findViewById(R.id.lay_baby_names_top_ll_male);
        topLinearFemale = (LinearLayout) view.findViewById(R.id.lay_baby_names_top_ll_female);

        topMaleText = (TextView) view.findViewById(R.id.lay_baby_names_top_tv_male);
        topFemaleText = (TextView) view.findViewById(R.id.lay_baby_names_top_tv_female);

        adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);

        topLinearMale.setOnClickListener(this);
        topLinearFemale.setOnClickListener(this);
        topLinearBack.setOnClickListener(this);


        // isMultipane is true here only when initUI is reached through multiPaneUpdate, which sets
        // the flag first.
        if (isMultipane) {
            topLinearBack.setVisibility(View.GONE);
        }

    }

    /**
     * Both toggle branches store the gender, query that gender's rows and either show the list or
     * the no-data text when the query is empty.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_baby_names_top_ll_male:
                topLinearMale.setBackgroundResource(R.drawable.baby_name_button_left_selected);
                topLinearFemale.setBackgroundResource(R.drawable.baby_name_button_right_unselected);

                topMaleText.setTextColor(getResources().getColor(R.color.tab_selector_color));
                topFemaleText.setTextColor(getResources().getColor(R.color.white));
                // The toggle writes pref_selectedgender, which onActivityCreated and the broadcast
                // receiver read to choose the gender they load.
                mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_selectedgender), "M");

                if (mBabyname.size() > 0)
                    mBabyname.clear();
                mBabyname = db.getBabyNameGenderSort("M", categoryName);

                if (mBabyname.size() > 0) {
                    ((TabMainActivity) getActivity()).babyNameListview.setVisibility(View.VISIBLE);
                    ((TabMainActivity) getActivity()).babyNameListview.setAdapter(new BabyNameListviewAdapter(getActivity(), mBabyname));
                    ((TabMainActivity) getActivity()).babyNameTvNoData.setVisibility(View.GONE);
                } else {
                    ((TabMainActivity) getActivity()).babyNameListview.setVisibility(View.GONE);
                    ((TabMainActivity) getActivity()).babyNameTvNoData.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.lay_baby_names_top_ll_female:
                topLinearMale.setBackgroundResource(R.drawable.baby_name_button_left_unselected);
                topLinearFemale.setBackgroundResource(R.drawable.baby_name_button_right_selected);

                topFemaleText.setTextColor(getResources().getColor(R.color.tab_selector_color));
                topFemaleText.setTextColor(getResources().getColor(R.color.tab_selector_color));
                topMaleText.setTextColor(getResources().getColor(R.color.white));

                mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_selectedgender), "F");

                if (mBabyname.size() > 0)
                    mBabyname.clear();
                mBabyname = db.getBabyNameGenderSort("F", categoryName);

                if (mBabyname.size() > 0) {
                    ((TabMainActivity) getActivity()).babyNameListview.setVisibility(View.VISIBLE);
                    ((TabMainActivity) getActivity()).babyNameListview.setAdapter(new BabyNameListviewAdapter(getActivity(), mBabyname));
                    ((TabMainActivity) getActivity()).babyNameTvNoData.setVisibility(View.GONE);
                } else {
                    ((TabMainActivity) getActivity()).babyNameListview.setVisibility(View.GONE);
                    ((TabMainActivity) getActivity()).babyNameTvNoData.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.lay_baby_names_top_linear_back:
                // Resets the stored gender to "M" before leaving, so the next visit starts on the
                // male list.
                mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_selectedgender), "M");
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Switches the fragment into multipane mode for a category, loading and showing the male rows.
     * view must already be inflated, because initUI reads from it. Neither the toggle nor the
     * preference is updated here, and no network fetch is started.
     */
    public void multiPaneUpdate(BaseContainerFragment base, String categoryName) {
        this.base = base;
        isMultipane = true;
        this.categoryName = categoryName;

        db = new DaoHelper(getActivity());
        mBabyname = db.getBabyNameGenderSort("M", this.categoryName);


        initUI();
        setView();
        listener();

        if (mBabyname.size() > 0) {
            ((TabMainActivity) getActivity()).babyNameListview.setVisibility(View.VISIBLE);
            ((TabMainActivity) getActivity()).babyNameListview.setAdapter(new BabyNameListviewAdapter(getActivity(), mBabyname));
            ((TabMainActivity) getActivity()).babyNameTvNoData.setVisibility(View.GONE);
        } else {
            ((TabMainActivity) getActivity()).babyNameListview.setVisibility(View.GONE);
            ((TabMainActivity) getActivity()).babyNameTvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Otto delivers results only between register in onResume and unregister in onPause. A
     * non-null result is stored by BabyNameAddData under the current pageIndex; a null result
     * shows an error dialog.
     */
    @Subscribe
    public void answerAvailable(BabyNameModel data) {
        if (data != null) {
            BabyNameAddData babyNameAddData = new BabyNameAddData(getActivity(), data, categoryName, pageIndex);
            babyNameAddData.execute();
        } else {
            Utills.errorDialog(getActivity(), getResources().getString(R.string.something_went_wrong_text));
        }
    }

    @Override
    public void onPause() {
        // Undoes both registrations made in onResume.
        BusProvider.getInstance().unregister(this);
        super.onPause();
        getActivity().unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);

        // When offline, an error dialog is shown and BabyNameService is stopped.
        if (!Utills.hasConnection(getActivity())) {
            Utills.errorDialog(getActivity(), getResources().getString(R.string.babyname_internet_connection));
            getActivity().stopService(new Intent(getActivity(), BabyNameService.class));
        }
        IntentFilter filter = new IntentFilter("BabyNameReceiver");
        getActivity().registerReceiver(myBroadcastReceiver, filter);
    }

    /**
     * Requeries the database for the stored gender and rebuilds the adapter on each broadcast. The
     * empty and non-"F" cases both fall back to male.
     */
    BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The list and visibility changes are posted to the activity's UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_selectedgender)))) {
                        Log.e("pref gender", mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_selectedgender)));

                        if (mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_selectedgender)).equalsIgnoreCase("F")) {

                            if (mBabyname.size() > 0)
                                mBabyname.clear();

                            mBabyname = db.getBabyNameGenderSort("F", categoryName);
                        } else {
                            if (mBabyname.size() > 0)
                                mBabyname.clear();
                            mBabyname = db.getBabyNameGenderSort("M", categoryName);
                        }

                    } else {

                        Log.e("else pref gender", mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_selectedgender)));

                        if (mBabyname.size() > 0)
                            mBabyname.clear();
                        mBabyname = db.getBabyNameGenderSort("M", categoryName);
                    }

                    if (mBabyname.size() > 0) {
                        ((TabMainActivity) getActivity()).babyNameListview.setVisibility(View.VISIBLE);
                        mAdapter = new BabyNameListviewAdapter(getActivity(), mBabyname);
                        ((TabMainActivity) getActivity()).babyNameListview.setAdapter(mAdapter);
                        ((TabMainActivity) getActivity()).babyNameListview.setSelection(Math.max(0, mBabyname.size() - 30));
                        ((TabMainActivity) getActivity()).babyNameTvNoData.setVisibility(View.GONE);
                    } else {
                        ((TabMainActivity) getActivity()).babyNameListview.setVisibility(View.GONE);
                        ((TabMainActivity) getActivity()).babyNameTvNoData.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

    };
}
