/*
 * Shows a list of news items for the category id held by TabMainActivity, then opens a tapped item
 * in CommunityNewsInWebFragment. Setup runs from onActivityCreated, or from multiPaneUpdate in
 * two-pane layouts: init finds the views, listner wires the clicks, and a CommunityNewsDetailTask
 * is built with that id and a limit of 20. The task's getCacheData answers through
 * onNewsDetailCacheInfo, which either fills the list from cache or starts a network request. That
 * request's result arrives in onNewsDetailInfo. Pull-to-refresh restarts the request on the same
 * task.
 */
package com.ralvidor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.adapter.NewsDetailAdapter;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.model.CommunityNewsDetailModel;
import com.ralvidor.task.CommunityNewsDetailTask;
import com.ralvidor.utility.Utills;
import com.ralvidor.view.RefreshableListView;

public class CommunityNewsDetail extends Fragment implements
		CommunityNewsDetailTask.CommunityNewsDetailListner, RefreshableListView.onListRefreshListener,
		RefreshableListView.onListLoadMoreListener, CommunityNewsDetailTask.CommunityNewsDetailCacheListner {
	private View view, topbar;
	private CommunityNewsDetailTask task;
	private ListView lstNewsDetail;
	private TextView topScreenName;
	/**
	 * Backs the current adapter; item clicks index it by list position, so it must always be the
	 * same array the adapter shows.
	 */
	private CommunityNewsDetailModel[] newsDetail;
	/**
	 * Set only by multiPaneUpdate; it hides the back button and picks which transaction path an
	 * item click uses.
	 */
	private boolean isMultipane = false;
	private LinearLayout topLinearBack;
	private BaseContainerFragment base;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view kept from an earlier creation is detached from its old parent before a new one is
		// inflated.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		// A failed inflate is swallowed, so view keeps its previous value.
		try {
			view = inflater.inflate(R.layout.layout_community_news_detail,
					container, false);
		} catch (Exception e) {
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		init();
		listner();
		// Nothing loads when the activity has no category id, and the refresh listener is attached
		// only when a connection exists.
		if(((TabMainActivity) getActivity()).getId() != null){
		if (Utills.hasConnection(getActivity())) {
			task = new CommunityNewsDetailTask(view, this, this,
					getActivity(),
					Utills.BASE_URL
							+ "news/get-news?category_id="
							+ ((TabMainActivity) getActivity()).getId()+"&limit=20");
			((RefreshableListView) lstNewsDetail).setOnListRefreshListener(this);
			Log.e("TAG news id", ((TabMainActivity) getActivity()).getId()+"");
			// Loading starts from the cache; its answer decides whether a network request follows.
			task.getCacheData();
		} else {
			Utills.errorDialog(getActivity(), getActivity().getResources()
					.getString(R.string.internetconnection_error));
		}
		}
	}

	private void listner() {

		topLinearBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		lstNewsDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Items with a null or empty url ignore taps. A relative url gets BASE_URL_NEWS in
				// front, so "a/b" becomes BASE_URL_NEWS + "a/b", while anything starting with
				// "http", including "https", is kept as it is.
				if (newsDetail[position].url != null
						&& !newsDetail[position].url.equalsIgnoreCase("")) {
					String newsURL = newsDetail[position].url;

					if (newsURL != null && !newsURL.startsWith("http")) {
						newsURL = Utills.BASE_URL_NEWS + newsURL;
					}
					((TabMainActivity) getActivity()).setNewsURL(newsURL);

					Fragment newFragment = new CommunityNewsInWebFragment ();
					// Single pane: the parent must be a BaseContainerFragment, which pushes the
					// new fragment onto its own back stack.
					if (!isMultipane) {

						((BaseContainerFragment) getParentFragment())
								.replaceFragment(newFragment, true);

					} else {
						Fragment frag = new CommunityNewsInWebFragment ();
						FragmentTransaction transaction = getActivity()
								.getSupportFragmentManager()
								.beginTransaction();

						// Replace whatever is in the container view
						// with this fragment,
						// and add the transaction to the back stack
						transaction.replace(R.id.container_framelayout, frag);
						transaction
								.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
						transaction.addToBackStack(null);

						// Commit the transaction
						transaction.commitAllowingStateLoss();
					}
				}
			}
		});

	}

	private void init() {
		topScreenName = (TextView) view
				.findViewById(R.id.lay_community_newsdetail_top_tv_title);
		lstNewsDetail = (ListView) view
				.findViewById(R.id.frg_news_detail_lstNewsDetail);
		topbar = view.findViewById(R.id.frg_news_detail_top);
		topLinearBack=(LinearLayout)view.findViewById(R.id.lay_community_newsdetail_top_linear_back);
		// The title comes from the activity's news name, falling back to the news_detail_text
		// string when that is null or empty.
		if (!TextUtils.isEmpty(((TabMainActivity) getActivity())
				.getNewsName()))
			topScreenName.setText(((TabMainActivity) getActivity())
					.getNewsName());
		else
			topScreenName.setText(getResources().getString(
					R.string.news_detail_text));
		if (!isMultipane) {
			topLinearBack.setVisibility(View.VISIBLE);
		} else {
			topLinearBack.setVisibility(View.GONE);
		}
	}

	/**
	 * Called by a container in two-pane mode after this fragment's view exists, since init reads
	 * view. Unlike onActivityCreated, it checks neither the id nor the connection, and it does not
	 * register the refresh listener.
	 */
	public void multiPaneUpdate(BaseContainerFragment base) {
		this.base = base;
		isMultipane = true;
		init();
		listner();

			task = new CommunityNewsDetailTask(view, this, this,
					getActivity(),
					Utills.BASE_URL
							+ "news/get-news?category_id="
							+ ((TabMainActivity) getActivity()).getId()+"&limit=20");
			task.getCacheData();
			Log.e("TAG news id", ((TabMainActivity) getActivity()).getId()+"");
	}

	@Override
	public void onNewsDetailInfo(CommunityNewsDetailModel[] newsDetail) {

		// Network results are applied only while the fragment is visible and the array is
		// non-empty; an empty result leaves the previous list in place.
		if (newsDetail != null && isVisible() && newsDetail.length > 0) {
			this.newsDetail = newsDetail;
			lstNewsDetail.setAdapter(new NewsDetailAdapter(getActivity(),
					newsDetail));

		}
	}

	@Override
	public void Refresh(RefreshableListView listView) {
		// The running request is torn down before the same task starts a new one.
		task.onDestroy();
		task.startRequest();

	}

	@Override
	public void LoadMore(RefreshableListView listView) {

	}

	@Override
	public void onNewsDetailCacheInfo(CommunityNewsDetailModel[] newsDetail, int isCache) {
		// An isCache of 0 shows the cached array as it is; any other value asks the network
		// instead.
		if(isCache==0){
			this.newsDetail = newsDetail;
			lstNewsDetail.setAdapter(new NewsDetailAdapter(getActivity(),
					newsDetail));
		}
		else{
			task.startRequest();
		}
	}

}
