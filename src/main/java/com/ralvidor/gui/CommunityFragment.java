/*
 * Shows community news in a pinned-section list split into pregnancy news and all other news. With
 * a connection, onActivityCreated builds a CommunityNewsTask with this fragment as both listeners
 * and asks it for cached data. onNewsCacheInfo shows the cache when the status is 0 and otherwise
 * starts a network request, whose result arrives in onNewsInfo; pull-to-refresh also starts a
 * request. Both callbacks fill the newsModel, pregnancyModel and othersModel fields before
 * building a SimpleAdapter, whose constructor reads them. Tapping a news row stores its id and
 * name on TabMainActivity and opens CommunityNewsDetail in the parent container.
 */
package com.ralvidor.gui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.fragment.CommunityNewsDetail;
import com.ralvidor.model.CommunityNewsDataModel;
import com.ralvidor.task.CommunityNewsTask;
import com.ralvidor.utility.Utills;
import de.halfbit.pinnedsection.PinnedSectionListView;
import com.ralvidor.view.RefreshablePinedListView;

import java.util.ArrayList;

public class CommunityFragment extends Fragment implements CommunityNewsTask.CommunityNewsListner,
		CommunityNewsTask.CommunityNewsCacheListner, RefreshablePinedListView.onListRefreshListener,
		RefreshablePinedListView.onListLoadMoreListener, View.OnClickListener {

	private View view;
	private ListView communityListview;
	private CommunityNewsTask communityNewsTask;
	/**
	 * The last array delivered by the task; the adapter constructor's inner loop runs over its
	 * length.
	 */
	private CommunityNewsDataModel[] newsModel;
	private LinearLayout llBack;
	private TextView topScreenName;
	private ImageView topSettingImage;
	/**
	 * Rebuilt on every data callback; SimpleAdapter reads these lists while it is constructed.
	 */
	private ArrayList<CommunityNewsDataModel> othersModel;
	private ArrayList<CommunityNewsDataModel> pregnancyModel;
	private BaseContainerFragment base;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		try {
			view = inflater.inflate(R.layout.layout_community_frag, container,
					false);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
		listener();
		// Without a connection no task is created and no refresh listener is set, so
		// communityNewsTask stays null and only the error dialog appears.
		if (Utills.hasConnection(getActivity())) {
			communityNewsTask = new CommunityNewsTask(view, getActivity(),
					Utills.COMMUNITY_NEWS_URL, this, this);
			((RefreshablePinedListView) communityListview).setOnListRefreshListener(this);
			communityNewsTask.getCacheData();
		} else {
			Utills.errorDialog(getActivity(), getActivity().getResources()
					.getString(R.string.internetconnection_error));
		}
	}

	private void listener() {
	}

	private void initUI() {
		communityListview = (ListView) view
				.findViewById(R.id.frag_community_listview);
		llBack = (LinearLayout) view
				.findViewById(R.id.lay_community_top_linear_back);
		llBack.setOnClickListener(this);
	}

	/**
	 * Calls the task's onDestroy and then startRequest; the new result comes back through
	 * onNewsInfo.
	 */
	@Override
	public void Refresh(RefreshablePinedListView listView) {
		communityNewsTask.onDestroy();
		communityNewsTask.startRequest();
	}

	@Override
	public void onNewsInfo(CommunityNewsDataModel[] newsModel) {
		this.newsModel = newsModel;
		pregnancyModel = new ArrayList<CommunityNewsDataModel>();
		othersModel = new ArrayList<CommunityNewsDataModel>();
		// String.contains is case-sensitive; each match goes to the pregnancy list, and every
		// other name goes to the others list. For example, three names with one match give lists
		// of sizes 1 and 2. Each entry is copied with only its id and name.
		for (CommunityNewsDataModel mModel : newsModel) {
			if (mModel.name.contains("Sarcina")) {
				pregnancyModel.add(new CommunityNewsDataModel(mModel.id,
						mModel.name));
			} else {
				othersModel.add(new CommunityNewsDataModel(mModel.id,
						mModel.name));
			}
		}
		// The adapter is set only while the fragment is visible, so a response that arrives after
		// the fragment is hidden leaves the list untouched.
		if (newsModel != null && isVisible()) {
			SimpleAdapter adapter = new SimpleAdapter(getActivity(),
					R.layout.layout_community_list_row, 0);
			communityListview.setAdapter(adapter);
		}

	}

	@Override
	public void onNewsCacheInfo(CommunityNewsDataModel[] newsModel, int status) {
		// Status 0 shows the cached array; any other status starts a network request instead.
		if (status == 0) {
			this.newsModel = newsModel;
			pregnancyModel = new ArrayList<CommunityNewsDataModel>();
			othersModel = new ArrayList<CommunityNewsDataModel>();
			for (CommunityNewsDataModel mModel : newsModel) {
				if (mModel.name.contains("Sarcina")) {
					pregnancyModel.add(new CommunityNewsDataModel(mModel.id,
							mModel.name));
				} else {
					othersModel.add(new CommunityNewsDataModel(mModel.id,
							mModel.name));
				}
			}
			// ------------------ Set Adapter-------------------
			SimpleAdapter adapter = new SimpleAdapter(getActivity(),
					R.layout.layout_community_list_row, 0);
			communityListview.setAdapter(adapter);

		} else {
			communityNewsTask.startRequest();
		}
	}

	@Override
	public void LoadMore(RefreshablePinedListView listView) {
	}

	// ---------------------CommunityFragment Adapter---------------
	class SimpleAdapter extends ArrayAdapter<Item> implements
			PinnedSectionListView.PinnedSectionListAdapter {

		private int[] COLORS = new int[] { R.color.tab_selector_color,
				R.color.tab_selector_color, R.color.tab_selector_color,
				R.color.tab_selector_color };

		Context context;
		int layoutResourceid;

		/**
		 * Builds every row once, in display order: the items of section 0, then the section 1
		 * header, then its items, each tagged with its section and running list position.
		 */
		public SimpleAdapter(Context context, int layoutResourceid, int data) {
			super(context, layoutResourceid, data);
			this.context = context;
			this.layoutResourceid = layoutResourceid;
			final int sectionsNumber = 2;
			prepareSections(sectionsNumber);

			// The heading array must hold at least two entries, one per section.
			String[] account_list = context.getResources().getStringArray(R.array.heading);
			int sectionPosition = 0, listPosition = 0;
			// first section is pregnancy news, second is all other news
			for (int i = 0; i < sectionsNumber; i++) {
				Item section = new Item(Item.SECTION, null, account_list[i]);
				section.sectionPosition = sectionPosition;
				section.listPosition = listPosition++;
				// Only sections after the first get a header row. Trace with 2 pregnancy and 3
				// other items: the unadded first header takes list position 0, the pregnancy items
				// get 1 and 2, the second header gets 3, and the other items get 4 to 6, giving 6
				// rows.
				if (i > 0) {
					onSectionAdded(section, sectionPosition);
					add(section);
				}
				Math.abs(Math.cos(4.1887902047863905 / (i + 1)) * 25);
				// Each list is a subset of newsModel, so neither size exceeds its length and every
				// entry is added.
				for (int j = 0; j < newsModel.length; j++) {
					if (i == 0 && j < pregnancyModel.size()) {
						Item item = new Item(Item.ITEM, pregnancyModel.get(j), null);
						item.sectionPosition = sectionPosition;
						item.listPosition = listPosition++;
						add(item);
					} else if (i == 1 && j < othersModel.size()) {
						Item item = new Item(Item.ITEM, othersModel.get(j), null);
						item.sectionPosition = sectionPosition;
						item.listPosition = listPosition++;
						add(item);
					}
				}
				sectionPosition++;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = ((Activity) context).getLayoutInflater().inflate(
						layoutResourceid, parent, false);
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.frag_community_list_row_tv_title);
				holder.imageMore = (ImageView) convertView
						.findViewById(R.id.frag_community_list_row_image_more);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Item item = getItem(position);
			if (item.type == Item.SECTION) {
				holder.title.setText(item.sectionText);
				holder.title.setTextColor(Color.WHITE);
				// Section titles are tagged with the text "null", while item titles carry the news
				// id read in the click listener.
				holder.title.setTag("null");
				convertView.setBackgroundColor(getResources().getColor(
						R.color.tab_selector_color));
			} else {
				holder.title.setTextColor(Color.BLACK);
				holder.imageMore.setVisibility(View.VISIBLE);
				holder.title.setText(item.text.name);
				holder.title.setTag(item.text.id);

				final ViewHolder rowHolder = holder;
				// At click time it reads the id and name from the title's tag and text; the host
				// activity must be a TabMainActivity.
				holder.title.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Store Id
						((TabMainActivity) getActivity()).setId(rowHolder.title
								.getTag().toString());
						((TabMainActivity) getActivity())
								.setNewsName(rowHolder.title.getText().toString());

						// Start Fragment
						CommunityNewsDetail mFragment = new CommunityNewsDetail();
						((BaseContainerFragment) getParentFragment())
								.replaceFragment(mFragment, true);

					}
				});
			}
			return convertView;
		}

		/**
		 * Called when a section (other than the first) is about to be added to the adapter.
		 * 
		 * @param section
		 *            Section item
		 * @param sectionPosition
		 */
		protected void onSectionAdded(Item section, int sectionPosition) {

		}

		/**
		 * Called before adding all sections and items to adapter.
		 * 
		 * @param sectionsNumber
		 *            total number of sections
		 */
		protected void prepareSections(int sectionsNumber) {

		}

		@Override
		public int getItemViewType(int position) {
			// Item.type is 0 or 1, which stays within the range that getViewTypeCount's value of 2
			// allows.
			return getItem(position).type;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			// Only header rows stay pinned at the top while the list scrolls.
			return viewType == Item.SECTION;
		}

		private class ViewHolder {
			public TextView title;
			public ImageView imageMore;
		}

	}

	/**
	 * One list row: a header holds sectionText with text null, and a news row holds text with
	 * sectionText null.
	 */
	static class Item {
		public CommunityNewsDataModel text;
		public String sectionText;
		public static final int ITEM = 0;
		public static final int SECTION = 1;

		public Item(int type, CommunityNewsDataModel text, String sectionText) {
			this.type = type;
			this.text = text;
			this.sectionText = sectionText;
		}

		public int type;

		public int sectionPosition;
		public int listPosition;

		@Override
		public String toString() {
			return text.name;
		}
	}

	@Override
	public void onClick(View v) {
		// The back row hands control to the activity's back handling.
		if (v.getId() == R.id.lay_community_top_linear_back) {
			getActivity().onBackPressed();
		}
	}

}
