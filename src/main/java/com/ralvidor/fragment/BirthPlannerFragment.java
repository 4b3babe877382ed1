/*
 * Shows a birth-plan checklist loaded through DaoHelper as one scrolling list of 15 category
 * sections with pinned headers, and writes each tick back to the database. It also opens
 * PlannerAddFragment to add or edit a row, deletes a row from a long-press menu, and emails the
 * checked rows as HTML. initItems fills the per-category lists and checkList, and the
 * PlannerAdapter constructor reads those lists to build its rows, so initItems must run before
 * setView. checkList is shared by the adapter's checkbox listeners and by setView, and it decides
 * whether the email icon responds. onActivityCreated then either adds a banner ad or hides the ad
 * area.
 */
package com.ralvidor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.BirthPlanner;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import de.halfbit.pinnedsection.PinnedSectionListView;
import de.halfbit.pinnedsection.PinnedSectionListView.PinnedSectionListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BirthPlannerFragment extends Fragment implements
		OnClickListener {
	/**
	 * Root of the inflated layout; initUI looks up every child view through it.
	 */
	private View view;
    private PinnedSectionListView lvPlanner;
	private TextView tvTopName;
	private LinearLayout llBack;
	private ImageView ivPlus, ivToDo, ivTopEmail;
	/**
	 * totalItems holds every planner row, and each other list holds the rows of one category
	 * title. The adapter constructor and the email builder both read these lists, and they are
	 * reloaded through initItems after a delete or an email request.
	 */
	private List<BirthPlanner> totalItems, physicalPreparationItems,
			peopleItems, labourItems, painItems, postpartumItems,
			acomodareItems, feedingItems, boyItems, transportItems,
			fotoItems, documentItems, hygieneItems, clothingItems,
			comfortItems, babyItems;
	private DaoHelper db;
	/**
	 * Database id of the row whose title was long-pressed. It works because getView sets each
	 * title's view id to its row id, and onContextItemSelected deletes by this value.
	 */
	private long contextCategoryId;
    private ImageView ivAll;
    private AdView adView;
    private MyPreference mPrefrence;
    private LinearLayout adLayout;
    /**
     * Ids of the checked rows, kept as strings. getView compares them with each checkbox's id to
     * show its state, and whether the list is empty decides if the email icon is clickable.
     */
    private ArrayList<String> checkList = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The steps run in this order because initUI must find the views, initItems must fill the
		// lists and setView must build an adapter that reads them.
		view = inflater.inflate(R.layout.frag_birth_planner, container, false);
		// The database helper is borrowed from the host activity, so the cast throws
		// ClassCastException if the fragment is hosted by any other activity type.
		db = ((TabMainActivity) getActivity()).db;
		initUI();
		initItems();
		setView();
		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPrefrence = new MyPreference(getActivity());
		// A banner is added only when there is a connection and the remove-ads preference is
		// false. Both other cases take the same path: the ad area is hidden and the list's margins
		// are set to zero.
		if (Utills.hasConnection(getActivity())) {
			if (!mPrefrence.getBooleanPrefrence(getResources().getString(
					R.string.pref_remove_Ads))) {
				adView = new AdView(getActivity());
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(getResources().getString(R.string.adUnit_id));
				// adLayout was found in initUI during onCreateView, which runs before
				// onActivityCreated, so it is set by this point.
				adLayout.addView(adView);
				AdRequest request = new AdRequest.Builder().build();
				adView.loadAd(request);
			} else {
				((MarginLayoutParams) lvPlanner.getLayoutParams()).setMargins(0, 0, 0, 0);
				adLayout.setVisibility(View.GONE);
			}
		} else {
			((MarginLayoutParams) lvPlanner.getLayoutParams()).setMargins(0, 0, 0, 0);
			adLayout.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Loads the full list and one list per category title. checkList is refilled with the ids of
	 * the checked rows.
	 */
	private void initItems() {
		// All rows are loaded first so that checkList can be rebuilt from their stored checked
		// flags.
		totalItems = db.getBirthPlanner();
		// Clearing first keeps ids from being added twice when initItems runs again after a delete
		// or an email request.
		checkList.clear();
		for (int i = 0; i < totalItems.size(); i++) {
			if (totalItems.get(i).getIsChecked()) {
				checkList.add(String.valueOf(totalItems.get(i).getId()));
			}
		}
		// Logs the device language, which decides which translation of the category title strings
		// the queries below use.
		Log.e("locale",Locale.getDefault().getLanguage());
		// Each category is fetched by its localized title string, so a row appears only if its
		// stored category name equals the title string in the current locale.
		physicalPreparationItems = db.getBirthPlanner(getResources().getString(
				R.string.planner_title1));
		peopleItems = db.getBirthPlanner(getResources().getString(
				R.string.planner_title2));
		labourItems = db.getBirthPlanner(getResources().getString(
				R.string.planner_title3));
		painItems = db.getBirthPlanner(getResources().getString(
				R.string.planner_title4));
		postpartumItems = db.getBirthPlanner(getResources().getString(
				R.string.planner_title5));
		acomodareItems = db.getBirthPlanner(getResources().getString(
				R.string.planner_title6));
		feedingItems = db.getBirthPlanner(getResources().getString(
				R.string.planner_title7));
		boyItems = db.getBirthPlanner(getResources().getString(
				R.string.planner_title8));
		transportItems = db.getBirthPlanner(getResources().getString(
				R.string.planner_title9));
		fotoItems = db.getBirthPlanner(getResources().getString(
				R.string.planner_title10));
		documentItems = db.getBirthPlanner(getResources().getString(
				R.string.planner_title11));
		hygieneItems = db.getBirthPlanner(getResources().getString(
				R.string.planner_title12));
		clothingItems = db.getBirthPlanner(getResources().getString(
				R.string.planner_title13));
		comfortItems = db.getBirthPlanner(getResources().getString(
				R.string.planner_title14));
		babyItems = db.getBirthPlanner(getResources().getString(
				R.string.planner_title15));

	}

	/**
	 * Sets the header text and builds a new adapter from the current lists, so each call rebuilds
	 * every row.
	 */
	private void setView() {
		tvTopName.setText(getResources().getString(R.string.birthplan_text));
		lvPlanner.setAdapter(new PlannerAdapter(getActivity(),
				R.layout.row_planner, 0));
		// The email icon is made clickable only when at least one row is checked.
		if(checkList.size() == 0) {
			ivTopEmail.setClickable(false);
			ivTopEmail.setFocusable(false);
		} else {
			ivTopEmail.setClickable(true);
			ivTopEmail.setFocusable(true);
		}
        // On this screen the "all" icon is hidden and the to-do icon is shown.
        ivAll.setVisibility(View.GONE);
        ivToDo.setVisibility(View.VISIBLE);
	}

	/**
	 * Finds the header controls and routes their clicks to onClick. It runs again after a delete
	 * and looks up the same views in the same root.
	 */
	private void initUI() {
		lvPlanner = (PinnedSectionListView) view
				.findViewById(R.id.frag_lv_planner);
		tvTopName = (TextView) view.findViewById(R.id.planner_top_tv_screenname);
		llBack = (LinearLayout) view.findViewById(R.id.planner_top_ll_back);
		ivPlus = (ImageView) view.findViewById(R.id.planner_top_iv_plus);
		ivToDo = (ImageView) view.findViewById(R.id.planner_top_iv_todo);
		ivTopEmail = (ImageView) view.findViewById(R.id.planner_top_iv_email);
        ivAll = (ImageView) view.findViewById(R.id.planner_top_iv_all);
        adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);
        
		
		// All four header controls share this fragment's onClick, which switches on the view id.
		llBack.setOnClickListener(this);
		ivPlus.setOnClickListener(this);
		ivToDo.setOnClickListener(this);
		ivTopEmail.setOnClickListener(this);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The pressed view's id is the row's database id, set in getView, so it is kept for the
		// delete step.
		contextCategoryId = v.getId();
		// The menu item reuses the view id, but the selection handler matches on the item title
		// instead.
		menu.add(Menu.NONE, v.getId(), Menu.NONE,
				getResources().getString(R.string.delete_text));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The delete item is recognized by comparing its title with the delete string, so any
		// other menu item returns false and falls through to other handlers.
		if(item.getTitle().toString().equals(getResources().getString(R.string.delete_text))) {
			db.deletePlannerDetail(contextCategoryId);
			// The old contents are emptied, and initItems then assigns fresh query results to
			// every list field.
			if(totalItems.size() > 0)
				totalItems.clear();
			if(physicalPreparationItems.size() > 0)
				physicalPreparationItems.clear();
			if(peopleItems.size() > 0)
				peopleItems.clear();
			if(labourItems.size() > 0)
				labourItems.clear();
			if(painItems.size() > 0)
				painItems.clear();
			if(postpartumItems.size() > 0)
				postpartumItems.clear();
			if(acomodareItems.size() > 0)
				acomodareItems.clear();
			if(feedingItems.size() > 0)
				feedingItems.clear();
			if(boyItems.size() > 0)
				boyItems.clear();
			if(transportItems.size() > 0)
				transportItems.clear();
			if(fotoItems.size() > 0)
				fotoItems.clear();
			if(documentItems.size() > 0)
				documentItems.clear();
			if(hygieneItems.size() > 0)
				hygieneItems.clear();
			if(clothingItems.size() > 0)
				clothingItems.clear();
			if(comfortItems.size() > 0)
				comfortItems.clear();
			if(babyItems.size() > 0)
				babyItems.clear();
			// Reloads from the database, repeats the view setup and rebuilds the adapter so the
			// deleted row disappears and the email icon state is recomputed.
			initItems();
			initUI();
			setView();
			return true;
		}
		return false; 
	}	

	/**
	 * One list row. A SECTION row carries sectionText and has null text, while an ITEM row carries
	 * the row's description, its checked flag and its database id.
	 */
	static class Item {

		/**
		 * These values are also the adapter's view types, and isItemViewTypePinned pins type 1.
		 */
		public static final int ITEM = 0;
		public static final int SECTION = 1;

		public int type;
		public String text;
		private boolean isChecked;
		public String sectionText;

		public int sectionPosition;
		public int listPosition;
		/**
		 * Database id of the planner row; section rows pass 0.
		 */
		private long sectiondescId;

		public Item(int type, String text, boolean isChecked, long sectiondescId, String sectionText) {
			this.type = type;
			this.text = text;
			this.sectionText = sectionText;
			this.isChecked = isChecked;
			this.sectiondescId = sectiondescId;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	/**
	 * Caches a row's title and checkbox in the view tag so that recycled rows skip findViewById.
	 */
	private class ViewHolder {
		public TextView title;
		public CheckBox check;
	}

	/**
	 * Flattens the 15 categories into one list in which each header row is followed by that
	 * category's rows, and pins the header rows in the list view.
	 */
	class PlannerAdapter extends ArrayAdapter<Item> implements
			PinnedSectionListAdapter {

		private Context context;
		int layoutResourceid;
		private int[] COLORS = new int[] { R.color.tab_bg_color,
				R.color.tab_bg_color, R.color.tab_bg_color,
				R.color.tab_bg_color };

		/**
		 * Holds the header text of the most recently bound section row. Item rows bound after it
		 * copy this text into their title and checkbox tags.
		 */
		private String sectionText = "";

		public PlannerAdapter(Context context, int layoutResoureId,
				int textViewResourceId) {
			super(context, layoutResoureId, textViewResourceId);
			this.context = context;
			this.layoutResourceid = layoutResoureId;

			// prepareSections and onSectionAdded are empty hooks, so these calls change nothing.
			prepareSections(15);

			int sectionPosition = 0, listPosition = 0;
			// The header array is indexed from 0 to 14 in the loop, so it must hold at least 15
			// entries or an ArrayIndexOutOfBoundsException is thrown.
			String[] headerName = context.getResources().getStringArray(
					R.array.heading_plannerinfo);
			for (int i = 0; i < 15; i++, i = (char) i) {

				// The header row takes its text from the resource array, not from the category
				// names stored in the database.
				Item section = new Item(Item.SECTION, null, false, 0L, headerName[i]);
				section.sectionPosition = sectionPosition;
				section.listPosition = listPosition;
				onSectionAdded(section, sectionPosition);
				add(section);

				Math.abs(Math.cos(31.415926535897928 / (i + 1.0f)) * 25.0);
				// listPosition counts every row, headers included. For example, if section 0 has 2
				// rows, the header is at 0, its rows at 1 and 2, and the next header at 3.
				listPosition++;
				// j runs up to the size of totalItems, and only the branch whose index equals i
				// and whose list still has element j adds a row. If labour has 3 rows and there
				// are 40 in total, j from 0 to 2 adds rows and j from 3 to 39 adds nothing.
				for (int j = 0; j < totalItems.size(); j++) {

					if (i == 0 && j < physicalPreparationItems.size()) {
						Item item = new Item(Item.ITEM,
								physicalPreparationItems.get(j)
										.getCategoryDescription(),
								physicalPreparationItems.get(j).getIsChecked(),
								physicalPreparationItems.get(j).getId(), null);
						item.sectionPosition = sectionPosition;
						item.listPosition = listPosition++;
						add(item);
					} else if (i == 1 && j < peopleItems.size()) {
						Item item = new Item(Item.ITEM, peopleItems.get(j)
								.getCategoryDescription(), peopleItems.get(j)
								.getIsChecked(), peopleItems.get(j).getId(), null);
						item.sectionPosition = sectionPosition;
						item.listPosition = listPosition++;
						add(item);
					} else if (i == 2 && j < labourItems.size()) {
						Item item = new Item(Item.ITEM, labourItems.get(j)
								.getCategoryDescription(), labourItems.get(j)
								.getIsChecked(), labourItems.get(j).getId(), null);
						item.sectionPosition = sectionPosition;
						item.listPosition = listPosition++;
						add(item);
					} else if (i == 3 && j < painItems.size()) {
						Item item = new Item(Item.ITEM, painItems.get(j)
								.getCategoryDescription(), painItems.get(j)
								.getIsChecked(), painItems.get(j).getId(), null);
						item.sectionPosition = sectionPosition;
						item.listPosition = listPosition++;
						add(item);
					} else if (i == 4 && j < postpartumItems.size()) {
						Item item = new Item(Item.ITEM, postpartumItems.get(j)
								.getCategoryDescription(), postpartumItems.get(j)
								.getIsChecked(), postpartumItems.get(j).getId(), null);
						item.sectionPosition = sectionPosition;
						item.listPosition = listPosition++;
						add(item);
					} else if (i == 5 && j < acomodareItems.size()) {
						Item item = new Item(Item.ITEM, acomodareItems.get(j)
								.getCategoryDescription(), acomodareItems.get(j)
								.getIsChecked(), acomodareItems.get(j).getId(), null);
						item.sectionPosition = sectionPosition;
						item.listPosition = listPosition++;
						add(item);
					} else if (i == 6 && j < feedingItems.size()) {
						Item item = new Item(Item.ITEM, feedingItems.get(j)
								.getCategoryDescription(), feedingItems.get(j)
								.getIsChecked(), feedingItems.get(j).getId(), null);
						item.sectionPosition = sectionPosition;
						item.listPosition = listPosition++;
						add(item);
					} else if (i == 7 && j < boyItems.size()) {
						Item item = new Item(Item.ITEM, boyItems.get(j)
								.getCategoryDescription(), boyItems.get(j)
								.getIsChecked(), boyItems.get(j).getId(),null);
						item.sectionPosition = sectionPosition;
						item.listPosition = listPosition++;
						add(item);
					} else if (i == 8 && j < transportItems.size()) {
						Item item = new Item(Item.ITEM, transportItems.get(j)
								.getCategoryDescription(),
								transportItems.get(j).getIsChecked(),
								transportItems.get(j).getId(), null);
						item.sectionPosition = sectionPosition;
						item.listPosition = listPosition++;
						add(item);
					} else if (i == 9 && j < fotoItems.size()) {
						Item item = new Item(Item.ITEM, fotoItems.get(j)
								.getCategoryDescription(), fotoItems.get(j)
								.getIsChecked(), fotoItems.get(j).getId(), null);
						item.sectionPosition = sectionPosition;
						item.listPosition = listPosition++;
						add(item);
					} else if (i == 10 && j < documentItems.size()) {
						Item item = new Item(Item.ITEM, documentItems.get(j)
								.getCategoryDescription(),
								documentItems.get(j).getIsChecked(),
								documentItems.get(j).getId(), null);
						item.sectionPosition = sectionPosition;
						item.listPosition = listPosition++;
						add(item);
					} else if (i == 11 && j < hygieneItems.size()) {
						Item item = new Item(Item.ITEM, hygieneItems.get(j)
								.getCategoryDescription(),
								hygieneItems.get(j).getIsChecked(),
								hygieneItems.get(j).getId(), null);
						item.sectionPosition = sectionPosition;
						item.listPosition = listPosition++;
						add(item);
					} else if (i == 12 && j < clothingItems.size()) {
						Item item = new Item(Item.ITEM, clothingItems.get(j)
								.getCategoryDescription(),
								clothingItems.get(j).getIsChecked(),
								clothingItems.get(j).getId(), null);
						item.sectionPosition = sectionPosition;
						item.listPosition = listPosition++;
						add(item);
					} else if (i == 13 && j < comfortItems.size()) {
						Item item = new Item(Item.ITEM, comfortItems.get(j)
								.getCategoryDescription(), comfortItems.get(j)
								.getIsChecked(), comfortItems.get(j).getId(), null);
						item.sectionPosition = sectionPosition;
						item.listPosition = listPosition++;
						add(item);
					} else if (i == 14 && j < babyItems.size()) {
						Item item = new Item(Item.ITEM, babyItems.get(j)
								.getCategoryDescription(), babyItems.get(j)
								.getIsChecked(), babyItems.get(j).getId(), null);
						item.sectionPosition = sectionPosition;
						item.listPosition = listPosition++;
						add(item);
					}
				}
				// sectionPosition counts headers only, so every item row records the index of the
				// header above it.
				sectionPosition++;
			}
		}

		protected void prepareSections(int sectionsNumber) {
		}

		protected void onSectionAdded(Item section, int sectionPosition) {
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// A fresh row is inflated only when there is no recycled view. Otherwise the holder
			// stored in the tag is reused.
			if (convertView == null) {
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				convertView = inflater.inflate(layoutResourceid, parent, false);
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.row_planning_lv);
				holder.check = (CheckBox) convertView
						.findViewById(R.id.row_planning_check);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Item item = getItem(position);
			// Header rows hide the checkbox and cannot be long-clicked. Their appearance is set on
			// every bind because a recycled view may have been an item row before.
			if (item.type == Item.SECTION) {
				holder.title.setText(item.sectionText);
				sectionText = item.sectionText;
				holder.title.setLongClickable(false);
				holder.title.setTextColor(Color.WHITE);
				holder.title.setTypeface(null, Typeface.BOLD);
				// The string "null" is stored as the header's tag, not a null reference.
				holder.title.setTag("null");
				convertView.setBackgroundColor(Color.parseColor("#BC81C0"));
				holder.check.setVisibility(View.GONE);

			} else {
				holder.title.setTextColor(Color.BLACK);
				holder.title.setText(item.text);
				holder.title.setTag(sectionText);
				holder.check.setTag(sectionText);
				// The database id, narrowed to int, becomes the view id of both the title and the
				// checkbox. The edit click, the check listener and the context menu all read it
				// back from there.
				holder.title.setId((int) item.sectiondescId);
				holder.check.setId((int) item.sectiondescId);
				holder.check.setVisibility(View.VISIBLE);
				holder.title.setLongClickable(true);
				// The checked state comes from checkList rather than from item.isChecked, so ticks
				// made since the adapter was built still show after the row is recycled.
				if(checkList.size() > 0) {
					if(checkList.contains(String.valueOf(holder.check.getId())))
						holder.check.setChecked(true);
					else
						holder.check.setChecked(false);
				} else {
					holder.check.setChecked(false);
				}
				
				// A row with empty text is always shown unchecked, whatever checkList holds.
				if (TextUtils.isEmpty(item.text))
					holder.check.setChecked(false);

				// A final copy is needed so the anonymous listeners below can capture the holder.
				final ViewHolder holder1 = holder;
				holder1.title.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Opens the add screen in edit mode, passing the tapped row's database id,
						// taken from the title's view id, as sectionId.
						Fragment frag = new PlannerAddFragment();
						Bundle args = new Bundle();
						args.putBoolean("IsEdit", true);
						args.putLong("sectionId", holder1.title.getId());
						frag.setArguments(args);
						((BaseContainerFragment) getParentFragment())
								.replaceFragment(frag, true);
					}
				});

				// A new listener is set on every bind, replacing the one a recycled checkbox had
				// for its previous row.
				holder1.check
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							long categoryId;
							private List<BirthPlanner> plannerDetail;

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								// On a tick, the row is read again by id so that its name and
								// description can be written back with the checked flag set to
								// true. get(0) throws if no row has that id.
								if (isChecked) {
									plannerDetail = db
											.getBirthPlannerByID(buttonView.getId());
									// The contains check keeps an id from being added to checkList
									// twice when the same box fires again.
									if(!checkList.contains(String.valueOf(buttonView.getId()))) {
										checkList.add(String.valueOf(buttonView.getId()));
										Log.e("check id", "" + buttonView.getId());
									}
									BirthPlanner data = new BirthPlanner(
											Long.valueOf(buttonView.getId()),
											plannerDetail.get(0).getCategoryName(),
											plannerDetail.get(0)
													.getCategoryDescription(), true);
									// addBirthPlannerDetail is given the row's existing id
									// together with its current name and description, so only the
									// checked flag changes.
									db.addBirthPlannerDetail(data);

									if(checkList.size() == 0) {
										ivTopEmail.setClickable(false);
										ivTopEmail.setFocusable(false);
									} else {
										ivTopEmail.setClickable(true);
										ivTopEmail.setFocusable(true);
									}
								} else {
									plannerDetail = db
											.getBirthPlannerByID(buttonView.getId());
									Log.e("check id", "" + buttonView.getId());
									// The id is removed by string equality. If the id is not in
									// the list, nothing is removed.
									checkList.remove(String.valueOf(buttonView.getId()));
									BirthPlanner data = new BirthPlanner(
											Long.valueOf(buttonView.getId()),
											plannerDetail.get(0).getCategoryName(),
											plannerDetail.get(0)
													.getCategoryDescription(), false);
									// Writes the row back with its checked flag set to false.
									db.addBirthPlannerDetail(data);

									if(checkList.size() == 0) {
										ivTopEmail.setClickable(false);
										ivTopEmail.setFocusable(false);
									} else {
										ivTopEmail.setClickable(true);
										ivTopEmail.setFocusable(true);
									}
								}
								// Rebinding the rows shows the new checkList state in every
								// visible checkbox.
								notifyDataSetChanged();
							}
						});
				// Long-pressing a title opens the delete menu built in onCreateContextMenu.
				registerForContextMenu(holder1.title);
			}

			return convertView;
		}

		@Override
		public int getViewTypeCount() {
			// getItemViewType only ever returns 0 or 1, and both are below this count, which the
			// list view requires.
			return 15;
		}

		@Override
		public int getItemViewType(int position) {
			return getItem(position).type;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			// Only header rows, type 1, stay pinned at the top while scrolling.
			if (viewType == 1) {
				return true;
			}
			return false;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.planner_top_ll_back:
			// The back control hands navigation to the activity's back handling.
			getActivity().onBackPressed();
			break;

		case R.id.planner_top_iv_plus:
			// Without arguments, the add screen opens in create mode rather than edit mode.
			Fragment addFragment = new PlannerAddFragment();
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					addFragment, true);
			break;
		case R.id.planner_top_iv_todo:
			Fragment toDoFragment = new PlannerToDoFragment();
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					toDoFragment, true);
			break;
		case R.id.planner_top_iv_email:
			// The email path reloads everything from the database, so the mail reflects the stored
			// checked flags. It also rebuilds checkList as a side effect.
			if (totalItems.size() > 0)
				totalItems.clear();
			if (checkList.size() > 0)
				checkList.clear();
			if (physicalPreparationItems.size() > 0)
				physicalPreparationItems.clear();
			if (peopleItems.size() > 0)
				peopleItems.clear();
			if (labourItems.size() > 0)
				labourItems.clear();
			if (painItems.size() > 0)
				painItems.clear();
			if (postpartumItems.size() > 0)
				postpartumItems.clear();
			if (acomodareItems.size() > 0)
				acomodareItems.clear();
			if (feedingItems.size() > 0)
				feedingItems.clear();
			if (boyItems.size() > 0)
				boyItems.clear();
			if (transportItems.size() > 0)
				transportItems.clear();
			if (fotoItems.size() > 0)
				fotoItems.clear();
			if (documentItems.size() > 0)
				documentItems.clear();
			if (hygieneItems.size() > 0)
				hygieneItems.clear();
			if (clothingItems.size() > 0)
				clothingItems.clear();
			if (comfortItems.size() > 0)
				comfortItems.clear();
			if (babyItems.size() > 0)
				babyItems.clear();
			initItems();
			String physicalTextHolder = "";
			String peopleText = "";
			String labourText = "";
			String painText = "";
			String postpartumText = "";
			String acomodareText = "";
			String feedingText = "";
			String boyText = "";
			String transportText = "";
			String fotoText = "";
			String documentText = "";
			String hygieneText = "";
			String clothingText = "";
			String comfortText = "";
			String babyText = "";
			// Each title variable holds the heading of the section whose text follows it in the mail body
			String titleText = "";
			String physicalTitle = "";
			String peopleTitle = "";
			String labourTitle = "";
			String painTitle = "";
			String postpartumTitle = "";
			String acomodareTitle = "";
			String feedingTitle = "";
			String boyTitle = "";
			String transportTitle = "";
			String fotoTitle = "";
			String documentTitle = "";
			String hygieneTitle = "";
			String clothingTitle = "";
			String comfortTitle = "";

			// Each category loop appends every checked row's description as a small italic
			// paragraph. The bold heading, taken from the category name of the list's first row,
			// is set only if at least one checked row has a non-empty description. For example,
			// two checked rows out of five produce one heading and two paragraphs, while no
			// checked rows leave both strings empty.
			for (int a = 0; a < physicalPreparationItems.size(); a++) {
				if (physicalPreparationItems.get(a).getIsChecked()) {
					if (!TextUtils.isEmpty(physicalPreparationItems.get(a)
							.getCategoryDescription()))
						titleText = "<p><b>"
								+ physicalPreparationItems.get(0).getCategoryName()
								+ "</b></p>";
					physicalTextHolder += "<small><p><i>"
							+ physicalPreparationItems.get(a)
									.getCategoryDescription() + "</i></p></small>";
				}
			}
			// The remaining categories repeat the same pattern, each writing its heading into the
			// title variable that is placed just before its text.
			for (int a = 0; a < peopleItems.size(); a++) {
				if (peopleItems.get(a).getIsChecked()) {
					if (!TextUtils.isEmpty(peopleItems.get(a)
							.getCategoryDescription()))
						physicalTitle = "<p><b>"
								+ peopleItems.get(0).getCategoryName()
								+ "</b></p>";
					peopleText += "<small><p><i>"
							+ peopleItems.get(a).getCategoryDescription()
							+ "</i></p></small>";
				}
			}

			for (int a = 0; a < labourItems.size(); a++) {
				if (labourItems.get(a).getIsChecked()) {
					if (!TextUtils.isEmpty(labourItems.get(a)
							.getCategoryDescription()))
						peopleTitle = "<p><b>"
								+ labourItems.get(0).getCategoryName()
								+ "</b></p>";
					labourText += "<small><p><i>"
							+ labourItems.get(a).getCategoryDescription()
							+ "</i></p></small>";
				}
			}

			for (int a = 0; a < painItems.size(); a++) {
				if (painItems.get(a).getIsChecked()) {
					if (!TextUtils.isEmpty(painItems.get(a)
							.getCategoryDescription()))
						labourTitle = "<p><b>"
								+ painItems.get(0).getCategoryName()
								+ "</b></p>";
					painText += "<small><p><i>"
							+ painItems.get(a).getCategoryDescription()
							+ "</i></p></small>";
				}
			}
			for (int a = 0; a < postpartumItems.size(); a++) {
				if (postpartumItems.get(a).getIsChecked()) {
					if (!TextUtils.isEmpty(postpartumItems.get(a)
							.getCategoryDescription()))
						painTitle = "<p><b>"
								+ postpartumItems.get(0).getCategoryName()
								+ "</b></p>";
					postpartumText += "<small><p><i>"
							+ postpartumItems.get(a).getCategoryDescription()
							+ "</i></p></small>";
				}
			}
			for (int a = 0; a < acomodareItems.size(); a++) {
				if (acomodareItems.get(a).getIsChecked()) {
					if (!TextUtils.isEmpty(acomodareItems.get(a)
							.getCategoryDescription()))
						postpartumTitle = "<p><b>"
								+ acomodareItems.get(0).getCategoryName()
								+ "</b></p>";
					acomodareText += "<small><p><i>"
							+ acomodareItems.get(a).getCategoryDescription()
							+ "</i></p></small>";
				}
			}
			for (int a = 0; a < feedingItems.size(); a++) {
				if (feedingItems.get(a).getIsChecked()) {
					if (!TextUtils.isEmpty(feedingItems.get(a)
							.getCategoryDescription()))
						acomodareTitle = "<p><b>"
								+ feedingItems.get(0).getCategoryName()
								+ "</b></p>";
					feedingText += "<small><p><i>"
							+ feedingItems.get(a).getCategoryDescription()
							+ "</i></p></small>";
				}
			}
			for (int a = 0; a < boyItems.size(); a++) {
				if (boyItems.get(a).getIsChecked()) {
					if (!TextUtils.isEmpty(boyItems.get(a)
							.getCategoryDescription()))
						feedingTitle = "<p><b>"
								+ boyItems.get(0).getCategoryName() + "</b></p>";
					boyText += "<small><p><i>"
							+ boyItems.get(a).getCategoryDescription()
							+ "</i></p></small>";
				}
			}
			for (int a = 0; a < transportItems.size(); a++) {
				if (transportItems.get(a).getIsChecked()) {
					if (!TextUtils.isEmpty(transportItems.get(a)
							.getCategoryDescription()))
						boyTitle = "<p><b>"
								+ transportItems.get(0).getCategoryName()
								+ "</b></p>";
					transportText += "<small><p><i>"
							+ transportItems.get(a).getCategoryDescription()
							+ "</i></p></small>";
				}
			}
			for (int a = 0; a < fotoItems.size(); a++) {
				if (fotoItems.get(a).getIsChecked()) {
					if (!TextUtils.isEmpty(fotoItems.get(a)
							.getCategoryDescription()))
						transportTitle = "<p><b>"
								+ fotoItems.get(0).getCategoryName() + "</b></p>";
					fotoText += "<small><p><i>"
							+ fotoItems.get(a).getCategoryDescription()
							+ "</i></p></small>";
				}
			}
			for (int a = 0; a < documentItems.size(); a++) {
				if (documentItems.get(a).getIsChecked()) {
					if (!TextUtils.isEmpty(documentItems.get(a)
							.getCategoryDescription()))
						fotoTitle = "<p><b>"
								+ documentItems.get(0).getCategoryName()
								+ "</b></p>";
					documentText += "<small><p><i>"
							+ documentItems.get(a).getCategoryDescription()
							+ "</i></p></small>";
				}
			}
			for (int a = 0; a < hygieneItems.size(); a++) {
				if (hygieneItems.get(a).getIsChecked()) {
					if (!TextUtils.isEmpty(hygieneItems.get(a)
							.getCategoryDescription()))
						documentTitle = "<p><b>"
								+ hygieneItems.get(0).getCategoryName()
								+ "</b></p>";
					hygieneText += "<small><p><i>"
							+ hygieneItems.get(a).getCategoryDescription()
							+ "</i></p></small>";
				}
			}
			for (int a = 0; a < clothingItems.size(); a++) {
				if (clothingItems.get(a).getIsChecked()) {
					if (!TextUtils.isEmpty(clothingItems.get(a)
							.getCategoryDescription()))
						hygieneTitle = "<p><b>"
								+ clothingItems.get(0).getCategoryName()
								+ "</b></p>";
					clothingText += "<small><p><i>"
							+ clothingItems.get(a).getCategoryDescription()
							+ "</i></p></small>";
				}
			}
			for (int a = 0; a < comfortItems.size(); a++) {
				if (comfortItems.get(a).getIsChecked()) {
					if (!TextUtils.isEmpty(comfortItems.get(a)
							.getCategoryDescription()))
						clothingTitle = "<p><b>"
								+ comfortItems.get(0).getCategoryName()
								+ "</b></p>";
					comfortText += "<small><p><i>"
							+ comfortItems.get(a).getCategoryDescription()
							+ "</i></p></small>";
				}
			}
			for (int a = 0; a < babyItems.size(); a++) {
				if (babyItems.get(a).getIsChecked()) {
					if (!TextUtils.isEmpty(babyItems.get(a)
							.getCategoryDescription()))
						comfortTitle = "<p><b>"
								+ babyItems.get(0).getCategoryName() + "</b></p>";
					babyText += "<small><p><i>"
							+ babyItems.get(a).getCategoryDescription()
							+ "</i></p></small>";
				}
			}

			// ACTION_SENDTO with a bare mailto: URI offers only email apps. No recipient is set,
			// the subject is fixed, and the body is the HTML below converted to styled text.
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
			sendIntent.setData(Uri.parse("mailto:"));
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Birth Plan");
			// The body alternates a heading and its paragraphs through all 15 categories, with the
			// baby category last. Empty strings from categories with nothing checked add nothing.
			sendIntent.putExtra(
					Intent.EXTRA_TEXT,
					Html.fromHtml(titleText + physicalTextHolder + physicalTitle
							+ peopleText + peopleTitle + labourText + labourTitle
							+ painText + painTitle + postpartumText
							+ postpartumTitle + acomodareText + acomodareTitle
							+ feedingText + feedingTitle + boyText + boyTitle
							+ transportText + transportTitle + fotoText
							+ fotoTitle + documentText + documentTitle
							+ hygieneText + hygieneTitle + clothingText
							+ clothingTitle + comfortText + comfortTitle
							+ babyText));

			// The chooser lets the user pick a mail app each time. startActivity throws
			// ActivityNotFoundException if no app can handle the intent.
			startActivity(Intent.createChooser(sendIntent, "Send email..."));
			break;
		}
	}

	@Override
	public void onResume() {
		// onResume only calls the superclass, so returning to this screen does not reload the
		// list.
		super.onResume();
	}

	@Override
	public void onStop() {
		// onStop only calls the superclass and does no cleanup, including for the ad view.
		super.onStop();
	}
}
