/*
 * Shows a checklist of newborn essentials, read through DaoHelper, in twelve sections with pinned
 * headings. The user can tick rows, edit a row, delete one by long-press, and email the ticked
 * rows. onActivityCreated runs initUI, initItems and setView in that order. Views must exist
 * before setView fills them, and the category lists must be loaded before setView builds the
 * adapter, because the adapter's constructor reads them. checkList holds the ids of checked rows
 * and is shared by row binding, the checkbox listener (which also writes each change back to the
 * database) and the email icon's clickable state.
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
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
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
import com.ralvidor.daomodel.BornEssentials;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import de.halfbit.pinnedsection.PinnedSectionListView;
import de.halfbit.pinnedsection.PinnedSectionListView.PinnedSectionListAdapter;

import java.util.ArrayList;
import java.util.List;

public class BornEssentailFragment extends Fragment implements
		OnClickListener {

	/**
	 * Root view from onCreateView; initUI looks every widget up from it, so onCreateView must have
	 * run first.
	 */
	private View view;
	private PinnedSectionListView lvEssential;
	private TextView tvTopScreenname;
	/**
	 * DAO owned by the hosting activity and borrowed here, not created by this fragment.
	 */
	private DaoHelper db;
	private ImageView ivPlus, ivToDo, ivTopEmail, ivAll;
	private LinearLayout llTopBack, adLayout;
	private MyPreference mPrefrence;
	/**
	 * Id of the row whose title was long-pressed, saved in onCreateContextMenu.
	 * onContextItemSelected reads it back from here because it only receives the MenuItem.
	 */
	private long contextCategoryId;
	/**
	 * totalItems holds every row and the other twelve hold one category each. The adapter's
	 * constructor maps section index j to these lists in the order initItems loads them,
	 * essential_title1 through essential_title12.
	 */
	private List<BornEssentials> totalItems,clothingItems,blanketsItems,feedingItems,motherItems,niceItems,formulafeedingItems,disposablediapersItems,bathItems,bedcribItems,bedsleepingItems,necessitiesItems,clothdiapersItems;
	/**
	 * Ids of checked rows as decimal strings, e.g. id 42 is kept as "42", so contains and
	 * remove(Object) compare by value.
	 */
	private ArrayList<String> checkList=new ArrayList<String>();
	/**
	 * Created only when a banner is shown, so it stays null otherwise.
	 */
	private AdView adView;

	public BornEssentailFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		view = inflater.inflate(R.layout.frag_born_essential, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The cast throws ClassCastException if the host activity is not a TabMainActivity.
		db = ((TabMainActivity) getActivity()).db;
		mPrefrence = new MyPreference(getActivity());
		initUI();
		initItems();
		setView();
		if (Utills.hasConnection(getActivity())) {
			// A banner is added only when there is a connection and ads are not removed. In every
			// other case the ad area is hidden and the list's margins are zeroed so it fills the
			// space.
			if (!mPrefrence
					.getBooleanPrefrence(getResources().getString(R.string.pref_remove_Ads))) {
				// The banner is built in code and added to the adLayout placeholder at runtime.
				adView = new AdView(getActivity());
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(getResources()
						.getString(R.string.adUnit_id));

				adLayout.addView(adView);

				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			} else {
				MarginLayoutParams mlp = (MarginLayoutParams) lvEssential.getLayoutParams();
				mlp.setMargins(0, 0, 0, 0);
				adLayout.setVisibility(View.GONE);
			}
		} else {
			MarginLayoutParams mlp = (MarginLayoutParams) lvEssential.getLayoutParams();
			mlp.setMargins(0, 0, 0, 0);
			adLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills totalItems, adds the id of every checked row to checkList, then loads each category
	 * with its own query. checkList is only added to here and never cleared, so entries from
	 * earlier calls stay until the checkbox listener removes them.
	 */
	private void initItems() {
		totalItems=db.getBornEssential();
		for (int i = 0; i < totalItems.size(); i++) {
			if (totalItems.get(i).getIsChecked()) {
				String checkedId = String.valueOf(totalItems.get(i).getId());
				// each id is kept once so a single remove clears it
				if (!checkList.contains(checkedId)) {
					checkList.add(checkedId);
				}
			}
		}
		// Each query takes a localized section title string. The order of these assignments must
		// match the j branches in PlannerAdapter's constructor.
		clothingItems=db.getBornEssential(this.getResources().getString(R.string.essential_title1));
		blanketsItems=db.getBornEssential(this.getResources().getString(R.string.essential_title2));
		feedingItems=db.getBornEssential(this.getResources().getString(R.string.essential_title3));
		motherItems=db.getBornEssential(this.getResources().getString(R.string.essential_title4));
		formulafeedingItems=db.getBornEssential(this.getResources().getString(R.string.essential_title5));
		clothdiapersItems=db.getBornEssential(this.getResources().getString(R.string.essential_title6));
		disposablediapersItems=db.getBornEssential(this.getResources().getString(R.string.essential_title7));
		bathItems=db.getBornEssential(this.getResources().getString(R.string.essential_title8));
		bedcribItems=db.getBornEssential(this.getResources().getString(R.string.essential_title9));
		bedsleepingItems=db.getBornEssential(this.getResources().getString(R.string.essential_title10));
		necessitiesItems=db.getBornEssential(this.getResources().getString(R.string.essential_title11));
		niceItems=db.getBornEssential(this.getResources().getString(R.string.essential_title12));
	}

	/**
	 * Builds a fresh adapter from the current lists and makes the email icon clickable only when
	 * checkList has entries. It is also called after a delete to redraw the screen.
	 */
	private void setView() {
		tvTopScreenname.setText(getResources().getString(
				R.string.essential_text));
		// textViewResourceId is 0; getView is overridden and inflates and binds its own rows, so
		// ArrayAdapter's default text binding is not used.
		PlannerAdapter essAdapter = new PlannerAdapter(getActivity(),
				R.layout.row_planner, 0);
		lvEssential.setAdapter(essAdapter);
		// setOnClickListener in initUI makes a view clickable, so running initUI before this is
		// what lets the non-clickable setting hold when nothing is checked.
		if (checkList.size() == 0) {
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
	 * Looks up the header, list and ad widgets and routes clicks on back, plus, to-do and email to
	 * onClick. ivAll gets no listener. onContextItemSelected calls this again, which repeats the
	 * lookups on the same root view.
	 */
	private void initUI() {
		llTopBack = (LinearLayout) view
				.findViewById(R.id.planner_top_ll_back);
		tvTopScreenname = (TextView) view
				.findViewById(R.id.planner_top_tv_screenname);
		lvEssential = (PinnedSectionListView) view
				.findViewById(R.id.frag_lv_essential);
		ivPlus = (ImageView) view.findViewById(R.id.planner_top_iv_plus);
		ivToDo = (ImageView) view.findViewById(R.id.planner_top_iv_todo);
		ivTopEmail = (ImageView) view.findViewById(R.id.planner_top_iv_email);
		ivAll = (ImageView) view.findViewById(R.id.planner_top_iv_all);
		adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);
		llTopBack.setOnClickListener(this);
		ivPlus.setOnClickListener(this);
		ivToDo.setOnClickListener(this);
		ivTopEmail.setOnClickListener(this);
	}

	/**
	 * Dispatches on view id. Plus and to-do swap in a new screen through the parent container, so
	 * the cast assumes the parent fragment is a BaseContainerFragment.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.planner_top_ll_back:
			getActivity().onBackPressed();
			break;
		case R.id.planner_top_iv_plus:
			BornEssentailAddFragment plannerFrag = new BornEssentailAddFragment();
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					plannerFrag, true);
			break;
		case R.id.planner_top_iv_todo:
			BornEssentialTodoFragment todoFrag = new BornEssentialTodoFragment();
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					todoFrag, true);
			break;
		case R.id.planner_top_iv_email:
			emailClicked();
			break;
		default:
			break;
		}
	}

	/**
	 * Flattens the sections into one list: each section adds a SECTION header followed by its ITEM
	 * rows. Example: with two clothing rows and one blanket row, position 0 is the clothing
	 * header, 1 and 2 are clothing rows, 3 is the blankets header and 4 is the blanket row.
	 */
	class PlannerAdapter extends ArrayAdapter<Item> implements
			PinnedSectionListAdapter {
		private Context context;
		int layoutResourceid;

		private int[] COLORS = new int[] { R.color.tab_bg_color,
				R.color.tab_bg_color, R.color.tab_bg_color,
				R.color.tab_bg_color, };
		/**
		 * Text of the most recently bound header. getView tags the rows bound after it with this
		 * text.
		 */
		private String sectionText = "";

		public PlannerAdapter(Context context, int layoutResourceid,
				int textViewResourceId) {
			super(context, layoutResourceid, textViewResourceId);
			this.context = context;
			this.layoutResourceid = layoutResourceid;
			prepareSections(12); // number of sections
			// The array needs at least twelve entries, or headingList[j] throws
			// ArrayIndexOutOfBoundsException.
			String[] headingList = context.getResources().getStringArray(R.array.heading_essential_info);
			int sectionPosition = 0, listPosition = 0;
			for (char j = 0; j < 12; j++) {
				// A header carries null text, an unchecked flag, id 0 and the heading as
				// sectionText.
				Item section = new Item(Item.SECTION, null, false, 0, headingList[j]);
				section.sectionPosition = sectionPosition;
				section.listPosition = listPosition++;
				onSectionAdded(section, sectionPosition);
				add(section);

				float dnaFactor = j + 1;
				double dnaCornerRadius = 25 * Math.abs(Math
						.cos(8 * Math.PI / (dnaFactor)));

				// i is bounded by totalItems.size(). Each branch adds a row only while i is inside
				// the category that matches j, so a section gets at most min(category size, total
				// size) rows.
				for (int i = 0; i < totalItems.size(); i++) {
					Item rowItem;
					// The chain picks the category by section index. For example, j == 4 with
					// three formula-feeding rows adds rows at i = 0, 1 and 2, and no branch
					// matches for the rest of that loop.
					if (j == 0 && i < clothingItems.size()) {
						rowItem = new Item(Item.ITEM, clothingItems.get(i).getCategoryDescription(),
								clothingItems.get(i).getIsChecked(), clothingItems.get(i).getId(), null);
						rowItem.sectionPosition = sectionPosition;
						rowItem.listPosition = listPosition++;
						add(rowItem);
					} else if (j == 1 && i < blanketsItems.size()) {
						rowItem = new Item(Item.ITEM, blanketsItems.get(i).getCategoryDescription(),
								blanketsItems.get(i).getIsChecked(), blanketsItems.get(i).getId(), null);
						rowItem.sectionPosition = sectionPosition;
						rowItem.listPosition = listPosition++;
						add(rowItem);
					} else if (j == 2 && i < feedingItems.size()) {
						rowItem = new Item(Item.ITEM, feedingItems.get(i).getCategoryDescription(),
								feedingItems.get(i).getIsChecked(), feedingItems.get(i).getId(), null);
						rowItem.sectionPosition = sectionPosition;
						rowItem.listPosition = listPosition++;
						add(rowItem);
					} else if (j == 3 && i < motherItems.size()) {
						rowItem = new Item(Item.ITEM, motherItems.get(i).getCategoryDescription(),
								motherItems.get(i).getIsChecked(), motherItems.get(i).getId(), null);
						rowItem.sectionPosition = sectionPosition;
						rowItem.listPosition = listPosition++;
						add(rowItem);
					} else if (j == 4 && i < formulafeedingItems.size()) {
						rowItem = new Item(Item.ITEM, formulafeedingItems.get(i).getCategoryDescription(),
								formulafeedingItems.get(i).getIsChecked(), formulafeedingItems.get(i).getId(), null);
						rowItem.sectionPosition = sectionPosition;
						rowItem.listPosition = listPosition++;
						add(rowItem);
					} else if (j == 5 && i < clothdiapersItems.size()) {
						rowItem = new Item(Item.ITEM, clothdiapersItems.get(i).getCategoryDescription(),
								clothdiapersItems.get(i).getIsChecked(), clothdiapersItems.get(i).getId(), null);
						rowItem.sectionPosition = sectionPosition;
						rowItem.listPosition = listPosition++;
						add(rowItem);
					} else if (j == 6 && i < disposablediapersItems.size()) {
						rowItem = new Item(Item.ITEM, disposablediapersItems.get(i).getCategoryDescription(),
								disposablediapersItems.get(i).getIsChecked(), disposablediapersItems.get(i).getId(), null);
						rowItem.sectionPosition = sectionPosition;
						rowItem.listPosition = listPosition++;
						add(rowItem);
					} else if (j == 7 && i < bathItems.size()) {
						rowItem = new Item(Item.ITEM, bathItems.get(i).getCategoryDescription(),
								bathItems.get(i).getIsChecked(), bathItems.get(i).getId(), null);
						rowItem.sectionPosition = sectionPosition;
						rowItem.listPosition = listPosition++;
						add(rowItem);
					} else if (j == 8 && i < bedcribItems.size()) {
						rowItem = new Item(Item.ITEM, bedcribItems.get(i).getCategoryDescription(),
								bedcribItems.get(i).getIsChecked(), bedcribItems.get(i).getId(), null);
						rowItem.sectionPosition = sectionPosition;
						rowItem.listPosition = listPosition++;
						add(rowItem);
					} else if (j == 9 && i < bedsleepingItems.size()) {
						rowItem = new Item(Item.ITEM, bedsleepingItems.get(i).getCategoryDescription(),
								bedsleepingItems.get(i).getIsChecked(), bedsleepingItems.get(i).getId(), null);
						rowItem.sectionPosition = sectionPosition;
						rowItem.listPosition = listPosition++;
						add(rowItem);
					} else if (j == 10 && i < necessitiesItems.size()) {
						rowItem = new Item(Item.ITEM, necessitiesItems.get(i).getCategoryDescription(),
								necessitiesItems.get(i).getIsChecked(), necessitiesItems.get(i).getId(), null);
						rowItem.sectionPosition = sectionPosition;
						rowItem.listPosition = listPosition++;
						add(rowItem);
					} else if (j == 11 && i < niceItems.size()) {
						rowItem = new Item(Item.ITEM, niceItems.get(i).getCategoryDescription(),
								niceItems.get(i).getIsChecked(), niceItems.get(i).getId(), null);
						rowItem.sectionPosition = sectionPosition;
						rowItem.listPosition = listPosition++;
						add(rowItem);
					}
				}
				// sectionPosition advances once per section, while listPosition counts headers and
				// rows together.
				sectionPosition++;
			}
		}

		/**
		 * Empty hook called once per header from the constructor.
		 */
		protected void onSectionAdded(Item section, int sectionPosition) {
		}

		/**
		 * Empty hook called with 12 before any item is added.
		 */
		protected void prepareSections(int sectionsNumber) {
		}

		/**
		 * Recycles row views through a ViewHolder stored in the view tag. Headers get white bold
		 * text, no checkbox and the tag "null". Rows get black text, their database id as the view
		 * id, the check state taken from checkList, and listeners for editing and toggling.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = ((Activity) context).getLayoutInflater().inflate(
						layoutResourceid, parent, false);
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.row_planning_lv);
				holder.check = (CheckBox) convertView
						.findViewById(R.id.row_planning_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Item item = getItem(position);
			if (item.type == Item.SECTION) {
				holder.title.setText(item.sectionText);
				// Rows bound after this header take its text as their tag.
				sectionText = item.sectionText;
				holder.title.setLongClickable(false);
				holder.title.setTextColor(Color.WHITE);
				holder.title.setTypeface(null, Typeface.BOLD);
				// This is the string "null", not a null reference.
				holder.title.setTag("null");
				convertView.setBackgroundColor(Color.parseColor("#BC81C0"));
				holder.check.setVisibility(View.GONE);
			} else {
				holder.title.setTextColor(Color.BLACK);
				holder.title.setText(item.text);
				holder.title.setTag(sectionText);
				holder.check.setTag(sectionText);
				// The view id is replaced by the row's database id, cast from long to int. Both
				// listeners and onCreateContextMenu read it back through getId. The holder keeps
				// direct references, so later lookups by layout id are not needed.
				holder.title.setId((int) item.sectiondescId);
				holder.check.setId((int) item.sectiondescId);
				holder.check.setVisibility(View.VISIBLE);
				holder.title.setLongClickable(true);
				// A row with empty text is hidden entirely, and its checkbox is forced off below.
				if (TextUtils.isEmpty(item.text)) {
					holder.title.setVisibility(View.GONE);
					holder.check.setVisibility(View.GONE);
				} else {
					holder.title.setVisibility(View.VISIBLE);
					holder.check.setVisibility(View.VISIBLE);
				}
				// When checkList is empty, setChecked is not called here, so a recycled checkbox
				// keeps the state from its last bind.
				if (checkList.size() > 0) {
					if (checkList.contains(String.valueOf(holder.check.getId()))) {
						holder.check.setChecked(true);
					} else {
						holder.check.setChecked(false);
					}
				}
				if (TextUtils.isEmpty(item.text)) {
					holder.check.setChecked(false);
				}
				// This final copy lets the anonymous listener capture the holder.
				final ViewHolder rowHolder = holder;
				holder.title.setOnClickListener(new OnClickListener() {
					private Long id;
					@Override
					public void onClick(View v) {
						Fragment plannerFrag = new BornEssentailAddFragment();
						Bundle args = new Bundle();
						args.putBoolean("IsEdit", true);
						// Passes the row's database id, read back from the title's view id, as
						// "sectionId", with "IsEdit" set to true.
						args.putLong("sectionId", rowHolder.title.getId());
						plannerFrag.setArguments(args);
						((BaseContainerFragment) getParentFragment()).replaceFragment(plannerFrag, true);
					}
				});
				// On each toggle, reads the row by id, updates checkList and stores a
				// BornEssentials with the same id, name and description but the new checked flag.
				// It then updates the email icon and rebinds the list.
				holder.check.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					private List<BornEssentials> plannerDetail;
					long categoryId;
					@Override
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						if (isChecked) {
							// get(0) below assumes the lookup returns at least one row; an empty
							// result throws IndexOutOfBoundsException.
							plannerDetail = db.getBornEssentailByID(buttonView.getId());
							if (!checkList.contains(String.valueOf(buttonView.getId()))) {
								checkList.add(String.valueOf(buttonView.getId()));
							}
							BornEssentials plannerDetailData = new BornEssentials(Long.valueOf(buttonView.getId()), plannerDetail.get(0).getCategoryName(), plannerDetail.get(0).getCategoryDescription(), true);
							db.addBornEssentialDetail(plannerDetailData);
							if (checkList.size() == 0) {
								ivTopEmail.setClickable(false);
								ivTopEmail.setFocusable(false);
							} else {
								ivTopEmail.setClickable(true);
								ivTopEmail.setFocusable(true);
							}
						} else {
							plannerDetail = db.getBornEssentailByID(buttonView.getId());
							checkList.remove(String.valueOf(buttonView.getId()));
							BornEssentials plannerDetailData = new BornEssentials(
									Long.valueOf(buttonView.getId()), plannerDetail.get(0).getCategoryName(), plannerDetail.get(0).getCategoryDescription(), false);
							db.addBornEssentialDetail(plannerDetailData);
							if (checkList.size() == 0) {
								ivTopEmail.setClickable(false);
								ivTopEmail.setFocusable(false);
							} else {
								ivTopEmail.setClickable(true);
								ivTopEmail.setFocusable(true);
							}
						}
						// Rebinds every visible row so checkboxes and tags follow the updated
						// checkList.
						PlannerAdapter.this.notifyDataSetChanged();
					}
				});
				// Registering each row title lets a long-press open this fragment's context menu,
				// with that title passed as v.
				registerForContextMenu(holder.title);
			}
			return convertView;
		}

		private class ViewHolder {
			public TextView title;
			public CheckBox check;
		}

		/**
		 * getItemViewType only yields 0 or 1, which stays below this count as ListView requires.
		 */
		@Override
		public int getViewTypeCount() {
			return 12;
		}

		@Override
		public int getItemViewType(int position) {
			return getItem(position).type;
		}

		/**
		 * Headers, whose type SECTION is 1, are the rows PinnedSectionListView keeps pinned at the
		 * top while scrolling.
		 */
		@Override
		public boolean isItemViewTypePinned(int viewType) {
			return viewType == 1;
		}

	}

	/**
	 * One list entry. type chooses header or row. A row carries its description text, checked flag
	 * and database id in sectiondescId. A header carries only sectionText.
	 */
	static class Item {
		public static final int ITEM = 0;
		public static final int SECTION = 1;
		public int type;
		public String text, sectionText;
		public int sectionPosition;
		public int listPosition;
		private long sectiondescId;
		private boolean isChecked;

		public Item(int type, String text, boolean checked, long descdId, String stext) {
			this.type = type;
			this.text = text;
			this.sectionText = stext;
			this.isChecked = checked;
			this.sectiondescId = descdId;
		}

		/**
		 * Returns text, which is null for headers.
		 */
		@Override
		public String toString() {
			return text;
		}
	}

	/**
	 * Reloads every list from the database so the email reflects the stored check states. It then
	 * builds an HTML block per category and joins them in the fixed section order. The result is
	 * passed through Html.fromHtml and offered to mail apps through a chooser.
	 */
	private void emailClicked() {
		if (totalItems.size()>0) {
			totalItems.clear();
		}
		if (clothingItems.size()>0) {
			clothingItems.clear();
		}
		if (blanketsItems.size()>0) {
			blanketsItems.clear();
		}
		if (feedingItems.size()>0) {
			feedingItems.clear();
		}
		if (motherItems.size()>0) {
			motherItems.clear();
		}
		if (formulafeedingItems.size()>0) {
			formulafeedingItems.clear();
		}
		if (clothdiapersItems.size()>0) {
			clothdiapersItems.clear();
		}
		if (disposablediapersItems.size()>0) {
			disposablediapersItems.clear();
		}
		if (bathItems.size()>0) {
			bathItems.clear();
		}
		if (bedcribItems.size()>0) {
			bedcribItems.clear();
		}
		if (bedsleepingItems.size()>0) {
			bedsleepingItems.clear();
		}
		if (necessitiesItems.size()>0) {
			necessitiesItems.clear();
		}
		if (niceItems.size()>0) {
			niceItems.clear();
		}
		initItems();
		
		String clothingMessage="",clothingSection="",blanketsMessage="",blanketsSection="",feedingMessage="",feedingSection="",
				motherMessage="",motherSection="",formulafeedingMessage="",formulafeedingSection="",clothdiapersMessage="",clothdiapersSection="",
				disposablediapersMessage="",disposablediapersSection="",bathMessage="",bathSection="",bedcribMessage="",bedcribSection="",bedsleepingMessage="",
				bedsleepingSection="",necessitiesMessage="",necessitiesSection="",niceMessage="",niceSection="";
		
		//firstsection
		for (int j = 0; j < clothingItems.size(); j++) {
			if (clothingItems.get(j).getIsChecked()) {
				if (!TextUtils.isEmpty(clothingItems.get(j).getCategoryDescription())) {
					// The bold heading uses the category name of the category's first row. It is
					// written once any checked row has a non-empty description, and later rows
					// rewrite the same value. Example: checked rows "Hats" and "Socks" give the
					// heading paragraph followed by two small italic paragraphs.
					clothingSection = "<p><b>" + clothingItems.get(0).getCategoryName()
							+ "</b></p>";
				}
				// Every checked row is appended even with an empty description, which yields an
				// empty italic paragraph.
				clothingMessage = clothingMessage + "<small><p><i>" + clothingItems.get(j).getCategoryDescription() + "</i></p></small>";
			}
		}
		
		//secondsection
		for (int i = 0; i < blanketsItems.size(); i++) {
			if (blanketsItems.get(i).getIsChecked()) {
				if (!TextUtils.isEmpty(blanketsItems.get(i).getCategoryDescription())) {
					blanketsSection = "<p><b>" + blanketsItems.get(0).getCategoryName()
							+ "</b></p>";
				}
				blanketsMessage = blanketsMessage + "<small><p><i>" + blanketsItems.get(i).getCategoryDescription() + "</i></p></small>";
			}
		}
		
		//thirdsection
		for (int i = 0; i < feedingItems.size(); i++) {
			if (feedingItems.get(i).getIsChecked()) {
				if (!TextUtils.isEmpty(feedingItems.get(i).getCategoryDescription())) {
					feedingSection = "<p><b>" + feedingItems.get(0).getCategoryName()
							+ "</b></p>";
				}
				feedingMessage = feedingMessage + "<small><p><i>" + feedingItems.get(i).getCategoryDescription() + "</i></p></small>";
			}
		}
		
		//fourthsection
		for (int i = 0; i < motherItems.size(); i++) {
			if (motherItems.get(i).getIsChecked()) {
				if (!TextUtils.isEmpty(motherItems.get(i).getCategoryDescription())) {
					motherSection = "<p><b>" + motherItems.get(0).getCategoryName()
							+ "</b></p>";
				}
				motherMessage = motherMessage + "<small><p><i>" + motherItems.get(i).getCategoryDescription() + "</i></p></small>";
			}
		}
		
		//fifthsection
		for (int i = 0; i < formulafeedingItems.size(); i++) {
			if (formulafeedingItems.get(i).getIsChecked()) {
				if (!TextUtils.isEmpty(formulafeedingItems.get(i).getCategoryDescription())) {
					formulafeedingSection = "<p><b>" + formulafeedingItems.get(0).getCategoryName()
							+ "</b></p>";
				}
				formulafeedingMessage = formulafeedingMessage + "<small><p><i>" + formulafeedingItems.get(i).getCategoryDescription() + "</i></p></small>";
			}
		}
		
		//sixthsection
		for (int i = 0; i < clothdiapersItems.size(); i++) {
			if (clothdiapersItems.get(i).getIsChecked()) {
				if (!TextUtils.isEmpty(clothdiapersItems.get(i).getCategoryDescription())) {
					clothdiapersSection = "<p><b>" + clothdiapersItems.get(0).getCategoryName()
							+ "</b></p>";
				}
				clothdiapersMessage = clothdiapersMessage + "<small><p><i>" + clothdiapersItems.get(i).getCategoryDescription() + "</i></p></small>";
			}
		}
		
		//sevensection
		for (int i = 0; i < disposablediapersItems.size(); i++) {
			if (disposablediapersItems.get(i).getIsChecked()) {
				if (!TextUtils.isEmpty(disposablediapersItems.get(i).getCategoryDescription())) {
					disposablediapersSection = "<p><b>" + disposablediapersItems.get(0).getCategoryName()
							+ "</b></p>";
				}
				disposablediapersMessage = disposablediapersMessage + "<small><p><i>" + disposablediapersItems.get(i).getCategoryDescription() + "</i></p></small>";
			}
		}
		
		//eightsection
		for (int i = 0; i < bathItems.size(); i++) {
			if (bathItems.get(i).getIsChecked()) {
				if (!TextUtils.isEmpty(bathItems.get(i).getCategoryDescription())) {
					bathSection = "<p><b>" + bathItems.get(0).getCategoryName()
							+ "</b></p>";
				}
				bathMessage = bathMessage + "<small><p><i>" + bathItems.get(i).getCategoryDescription() + "</i></p></small>";
			}
		}
		
		//nineSection
		for (int i = 0; i < bedcribItems.size(); i++) {
			if (bedcribItems.get(i).getIsChecked()) {
				if (!TextUtils.isEmpty(bedcribItems.get(i).getCategoryDescription())) {
					bedcribSection = "<p><b>" + bedcribItems.get(0).getCategoryName()
							+ "</b></p>";
				}
				bedcribMessage = bedcribMessage + "<small><p><i>" + bedcribItems.get(i).getCategoryDescription() + "</i></p></small>";
			}
		}
		
		//tensection
		for (int i = 0; i < bedsleepingItems.size(); i++) {
			if (bedsleepingItems.get(i).getIsChecked()) {
				if (!TextUtils.isEmpty(bedsleepingItems.get(i).getCategoryDescription())) {
					bedsleepingSection = "<p><b>" + bedsleepingItems.get(0).getCategoryName()
							+ "</b></p>";
				}
				bedsleepingMessage = bedsleepingMessage + "<small><p><i>" + bedsleepingItems.get(i).getCategoryDescription() + "</i></p></small>";
			}
		}
		
		//elevensection
		for (int i = 0; i < necessitiesItems.size(); i++) {
			if (necessitiesItems.get(i).getIsChecked()) {
				if (!TextUtils.isEmpty(necessitiesItems.get(i).getCategoryDescription())) {
					necessitiesSection = "<p><b>" + necessitiesItems.get(0).getCategoryName()
							+ "</b></p>";
				}
				necessitiesMessage = necessitiesMessage + "<small><p><i>" + necessitiesItems.get(i).getCategoryDescription() + "</i></p></small>";
			}
		}
		
		//twelvesection
		for (int i = 0; i < niceItems.size(); i++) {
			if (niceItems.get(i).getIsChecked()) {
				if (!TextUtils.isEmpty(niceItems.get(i).getCategoryDescription())) {
					niceSection = "<p><b>" + niceItems.get(0).getCategoryName()
							+ "</b></p>";
				}
				niceMessage = niceMessage + "<small><p><i>" + niceItems.get(i).getCategoryDescription() + "</i></p></small>";
			}
		}
		
		// ACTION_SENDTO with a bare "mailto:" URI limits handlers to mail apps and leaves the
		// recipient blank.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "New Born Essentials");
		intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(clothingSection+clothingMessage+blanketsSection+blanketsMessage+feedingSection+feedingMessage+
				motherSection+motherMessage+formulafeedingSection+formulafeedingMessage+clothdiapersSection+clothdiapersMessage+disposablediapersSection+disposablediapersMessage+
				bathSection+bathMessage+bedcribSection+bedcribMessage+bedsleepingSection+bedsleepingMessage+necessitiesSection+necessitiesMessage
				+niceSection+niceMessage));
		startActivity(Intent.createChooser(intent, "Send email..."));
	}

	/**
	 * Stores the long-pressed title's id, which is the database id set in getView, and adds a
	 * single delete entry whose item id is that id.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		contextCategoryId = (v.getId());
		menu.add(0, v.getId(), 0, getResources().getString(R.string.delete_text));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean ret = false;
		// The entry is matched by its title text, so the same string resource must be used here
		// and in onCreateContextMenu.
		if (item.getTitle().toString().equals(getResources().getString(
				R.string.delete_text))) {
			// Deletes the remembered row, then reloads the lists, repeats the view setup and
			// installs a new adapter. The removed row disappears and the email icon state is
			// recomputed.
			db.deleteEssentialDetail(contextCategoryId);
			if (totalItems.size()>0) {
				totalItems.clear();
			}
			if (clothingItems.size()>0) {
				clothingItems.clear();
			}
			if (blanketsItems.size()>0) {
				blanketsItems.clear();
			}
			if (feedingItems.size()>0) {
				feedingItems.clear();
			}
			if (motherItems.size()>0) {
				motherItems.clear();
			}
			if (formulafeedingItems.size()>0) {
				formulafeedingItems.clear();
			}
			if (disposablediapersItems.size()>0) {
				disposablediapersItems.clear();
			}
			if (bathItems.size()>0) {
				bathItems.clear();
			}
			if (bedcribItems.size()>0) {
				bedcribItems.clear();
			}
			if (bedsleepingItems.size()>0) {
				bedsleepingItems.clear();
			}
			if (necessitiesItems.size()>0) {
				necessitiesItems.clear();
			}
			if (niceItems.size()>0) {
				niceItems.clear();
			}
			if (clothdiapersItems.size()>0) {
				clothdiapersItems.clear();
			}
			initItems();
			initUI();
			setView();
			ret = true;
		}
		// Returns false for any other title, so Android carries on with its normal handling of
		// that item.
		return ret;
	}

	/**
	 * Only delegates to the superclass.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Only delegates to the superclass.
	 */
	@Override
	public void onStop() {
		super.onStop();
	}
}
