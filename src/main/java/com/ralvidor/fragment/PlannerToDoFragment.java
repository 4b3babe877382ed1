/*
 * Shows the birth-plan items the user has checked as one list grouped under pinned category
 * headers, and lets the user edit, delete or email them. onCreateView wires the views, then
 * initItems reads every planner row and each of fifteen category lists from DaoHelper, and setView
 * either installs a new PlannerAdapter or shows the empty-state text. The adapter flattens those
 * fields into section and item rows; tapping an item opens PlannerAddFragment in edit mode, and
 * long-pressing it offers delete, which reruns initItems and setView. The email button turns the
 * checked items into HTML, category by category, and passes it to an email chooser.
 * onActivityCreated adds a banner ad only when a connection exists and the remove-ads preference
 * is not set.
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
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so the four header controls registered in initUI all reach onClick,
 * which switches on the clicked view's id.
 */
public class PlannerToDoFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * Taken from the hosting TabMainActivity in onCreateView; the cast there throws if the
	 * fragment is hosted by any other activity.
	 */
	private DaoHelper db;
	private View view;
	private TextView tvTopName, tvNoData;
	private LinearLayout llBack, adLayout;
	private ImageView ivAll, ivPlus, ivTopEmail, ivTodo;
	private PinnedSectionListView lvTodo;
	/**
	 * One list per category, each filled in initItems by querying DaoHelper with one planner title
	 * string; the adapter and the email action read these lists rather than totalItems, and filter
	 * them by getIsChecked themselves.
	 */
	private List<BirthPlanner> physicalItems, peopleItems, labourItems,
			painItems, postpartumItems, acomodareItems, feedingItems,
			boyItems, transportItems, fotoItems, documentItems, hygieneItems,
			clothingItems, comfortItems, babyItems, totalItems,checkedPlanner;
	/**
	 * cats holds the fifteen titles in resource order and is used to match headers to category
	 * lists; headerData holds each distinct category name of the checked rows and decides which
	 * sections appear and in what order.
	 */
	private ArrayList<String> cats, headerData;
	/**
	 * Index i of this array matches index i of headerData, since it is filled from it.
	 */
	String[] sectionHeader;
	/**
	 * Id of the title view last long-pressed; getView sets that id to the planner row id, so this
	 * is the row onContextItemSelected deletes.
	 */
	private long contextCategoryId;
	/**
	 * Receives one true per checked row; only its size is read, as the test for whether anything
	 * is checked.
	 */
	private List<Boolean> checkedData;
	private AdView adView;
	/**
	 * Read in onActivityCreated for the remove-ads flag; it is created in onCreateView, which runs
	 * first.
	 */
	private MyPreference mPrefrence;

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_planner_todo, container, false);
		db = ((TabMainActivity) getActivity()).db;
		mPrefrence=new MyPreference(getActivity());
		// Order matters: initUI finds the views that setView changes, and initItems fills the
		// lists the adapter constructor reads, so both must run before setView.
		initUI();
		initItems();
		setView();
		return view;
	}

	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Without a connection, or with ads turned off, the list's margins are set to zero and the
		// ad container is hidden, so no banner area is left on screen.
		if (Utills.hasConnection(getActivity())) {
			if(!mPrefrence
					.getBooleanPrefrence(getResources().getString(
							R.string.pref_remove_Ads))){
					// The banner is built in code and added to adLayout, with its unit id taken
					// from a string resource; the request is sent at once.
					adView = new AdView(getActivity());
					adView.setAdSize(AdSize.BANNER);
					adView.setAdUnitId(getResources().getString(
							R.string.adUnit_id));
					adLayout.addView(adView);
					AdRequest adRequest = new AdRequest.Builder().build();
					adView.loadAd(adRequest);
				}else{
					// Same fallback as the offline branch below: the existing layout params are
					// changed in place.
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lvTodo
							.getLayoutParams();
					params.setMargins(0, 0, 0, 0);
					adLayout.setVisibility(View.GONE);
				}
			} else {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lvTodo
						.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
				adLayout.setVisibility(View.GONE);
			}
		
	}

	/**
	 * Looks up every view the fragment changes later and makes this fragment the click listener
	 * for back, all, email and plus; ivTodo and adLayout are only shown or hidden.
	 */
	private void initUI() {
		lvTodo = (PinnedSectionListView) view
				.findViewById(R.id.frag_lv_planner_todo);
		ivPlus = (ImageView) view.findViewById(R.id.planner_top_iv_plus);
		llBack = (LinearLayout) view.findViewById(R.id.planner_top_ll_back);
		ivAll = (ImageView) view.findViewById(R.id.planner_top_iv_all);
		tvTopName = (TextView) view
				.findViewById(R.id.planner_top_tv_screenname);
		tvNoData = (TextView) view.findViewById(R.id.farg_planner_tv_no_data);
		ivTopEmail = (ImageView) view.findViewById(R.id.planner_top_iv_email);
		ivTodo = (ImageView) view.findViewById(R.id.planner_top_iv_todo);
		adLayout=(LinearLayout)view.findViewById(R.id.ad_layout);

		// setOnClickListener also makes each view clickable, so setView has to run after this for
		// its setClickable(false) on the email button to stick.
		llBack.setOnClickListener(this);
		ivAll.setOnClickListener(this);
		ivTopEmail.setOnClickListener(this);
		ivPlus.setOnClickListener(this);
	}

	/**
	 * Rebuilds all list state from the database and creates fresh cats, headerData and
	 * checkedData, so callers need not clear them first. Example: rows (A checked), (B unchecked),
	 * (A checked), (C checked) give checkedData of three trues and headerData [A, C]; B gets no
	 * header because none of its rows is checked.
	 */
	private void initItems() {
		cats = new ArrayList<String>();
		totalItems = db.getBirthPlanner();
		headerData = new ArrayList<String>();
		checkedData = new ArrayList<Boolean>();

		cats.add(getResources().getString(R.string.planner_title1));
		cats.add(getResources().getString(R.string.planner_title2));
		cats.add(getResources().getString(R.string.planner_title3));
		cats.add(getResources().getString(R.string.planner_title4));
		cats.add(getResources().getString(R.string.planner_title5));
		cats.add(getResources().getString(R.string.planner_title6));
		cats.add(getResources().getString(R.string.planner_title7));
		cats.add(getResources().getString(R.string.planner_title8));
		cats.add(getResources().getString(R.string.planner_title9));
		cats.add(getResources().getString(R.string.planner_title10));
		cats.add(getResources().getString(R.string.planner_title11));
		cats.add(getResources().getString(R.string.planner_title12));
		cats.add(getResources().getString(R.string.planner_title13));
		cats.add(getResources().getString(R.string.planner_title14));
		cats.add(getResources().getString(R.string.planner_title15));

		for (int count = 0; count < totalItems.size(); count++) {

			if (totalItems.get(count).getIsChecked()) {
				checkedData.add(totalItems.get(count).getIsChecked());
				Log.e("total items", totalItems.get(count).getCategoryName());

				// contains keeps each category name once; header order is the order in which a
				// category's first checked row appears in totalItems, which need not match the
				// order of cats.
				if (!headerData.contains(totalItems.get(count)
						.getCategoryName())) {
					Log.d("TAG",
							"Add Category : "
									+ totalItems.get(count).getCategoryName());
					headerData.add(totalItems.get(count).getCategoryName());
				}
			}

		}

		// Each category list is fetched by its title, so a category shows items only if its stored
		// name matches that title string.
		physicalItems = db.getBirthPlanner(getResources().getString(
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
	 * Chooses between list and empty-state text from checkedData alone, and builds a new
	 * PlannerAdapter every time, because the adapter copies the fragment's lists into rows only in
	 * its constructor. The top bar is then set for this screen whichever branch runs.
	 */
	private void setView() {

		if (checkedData.size() > 0) {
			lvTodo.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
			// The 0 text view id is never used for binding, since getView is overridden and fills
			// each row itself from row_planner.
			lvTodo.setAdapter(new PlannerAdapter(getActivity(),
					R.layout.row_planner, 0));

			ivTopEmail.setClickable(true);
			ivTopEmail.setFocusable(true);
		} else {
			lvTodo.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);

			// The email button stays visible but ignores taps when the plan has no checked items.
			ivTopEmail.setClickable(false);
			ivTopEmail.setFocusable(false);
		}

		ivAll.setVisibility(View.VISIBLE);
		ivTodo.setVisibility(View.GONE);
		tvTopName.setText(getResources().getString(R.string.birthplan_text));
	}

	/**
	 * Called for item title views registered in getView; the view's id is the planner row id set
	 * there, so it is remembered for the delete and also reused as the menu item id.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		contextCategoryId = v.getId();
		menu.add(0, v.getId(), 0,
				getResources().getString(R.string.delete_text));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The delete entry is recognised by its title text; any other item returns false so
		// Android keeps offering it to other handlers.
		if (item.getTitle().toString().equals(getResources().getString(R.string.delete_text))) {
			// After deleting, initItems and setView rerun so headers, rows and the email button
			// reflect the removal.
			db.deletePlannerDetail(contextCategoryId);

			headerData.clear();
			checkedData.clear();
			initItems();
			setView();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		// Back and all both leave through the activity's back handling; plus opens an empty
		// PlannerAddFragment through the parent container, which must therefore be a
		// BaseContainerFragment or the cast throws.
		switch (v.getId()) {
		case R.id.planner_top_ll_back:
			getActivity().onBackPressed();
			break;
		case R.id.planner_top_iv_all:
			getActivity().onBackPressed();
			break;
		case R.id.planner_top_iv_plus:

			Fragment fragment = new PlannerAddFragment();
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					fragment, true);

			break;
		case R.id.planner_top_iv_email:
			// Each category gets a heading and a body string; both stay empty unless the category
			// has a checked row, so categories with nothing checked add nothing to the mail.
			String Physicalbody = "", PhysicalHeading = "";
			String Peoplebody = "", PeopleHeading = "";
			String Labourbody = "", LabourHeading = "";
			String PainBody = "", PainHeading = "";
			String PostpartumBody = "", PostpartumHeading = "";
			String AcomodareBody = "", AcomodareHeading = "";
			String FeedingBody = "", FeedingHeading = "";
			String BoyBody = "", BoyHeading = "";
			String TransportBody = "", TransportHeading = "";
			String FotoBody = "", FotoHeading = "";
			String DocumentBody = "", DocumentHeading = "";
			String HygieneBody = "", HygieneHeading = "";
			String ClothingBody = "", ClothingHeading = "";
			String ComfortBody = "", ComfortHeading = "";
			String BabyBody = "", BabyHeading = "";

			// The heading is reassigned on every checked row, always from row 0's category name,
			// and each checked row appends one paragraph. Example: three rows with rows 0 and 2
			// checked give one bold heading followed by two small italic paragraphs.
			for (int count = 0; count < physicalItems.size(); count++) {
				if (physicalItems.get(count).getIsChecked()) {
					PhysicalHeading = "<p><b>"
							+ physicalItems.get(0).getCategoryName()
							+ "</b></p>";
					Physicalbody += "<small><p><i>"
							+

							physicalItems.get(count).getCategoryDescription()

							+ "</i></p></small>";
				}
			}
			// Same pattern as above for the second category; the remaining loops repeat it for
			// each later title.
			for (int count = 0; count < peopleItems.size(); count++) {
				if (peopleItems.get(count).getIsChecked()) {
					PeopleHeading = "<p><b>"
							+ peopleItems.get(0).getCategoryName() + "</b></p>";
					Peoplebody += "<small><p><i>"
							+

							peopleItems.get(count).getCategoryDescription()

							+ "</i></p></small>";
				}
			}
			for (int count = 0; count < labourItems.size(); count++) {
				if (labourItems.get(count).getIsChecked()) {
					LabourHeading = "<p><b>"
							+ labourItems.get(0).getCategoryName() + "</b></p>";
					Labourbody += "<small><p><i>"
							+

							labourItems.get(count).getCategoryDescription()

							+ "</i></p></small>";
				}
			}
			for (int count = 0; count < painItems.size(); count++) {
				if (painItems.get(count).getIsChecked()) {
					PainHeading = "<p><b>"
							+ painItems.get(0).getCategoryName() + "</b></p>";
					PainBody += "<small><p><i>"
							+

							painItems.get(count).getCategoryDescription()

							+ "</i></p></small>";
				}
			}

			for (int count = 0; count < postpartumItems.size(); count++) {
				if (postpartumItems.get(count).getIsChecked()) {
					PostpartumHeading = "<p><b>"
							+ postpartumItems.get(0).getCategoryName()
							+ "</b></p>";
					PostpartumBody += "<small><p><i>"
							+

							postpartumItems.get(count).getCategoryDescription()

							+ "</i></p></small>";
				}
			}
			for (int count = 0; count < acomodareItems.size(); count++) {
				if (acomodareItems.get(count).getIsChecked()) {
					AcomodareHeading = "<p><b>"
							+ acomodareItems.get(0).getCategoryName()
							+ "</b></p>";
					AcomodareBody += "<small><p><i>"
							+

							acomodareItems.get(count).getCategoryDescription()

							+ "</i></p></small>";
				}

			}
			for (int count = 0; count < feedingItems.size(); count++) {
				if (feedingItems.get(count).getIsChecked()) {
					FeedingHeading = "<p><b>"
							+ feedingItems.get(0).getCategoryName()
							+ "</b></p>";
					FeedingBody += "<small><p><i>"
							+

							feedingItems.get(count).getCategoryDescription()

							+ "</i></p></small>";
				}
			}

			for (int count = 0; count < boyItems.size(); count++) {
				if (boyItems.get(count).getIsChecked()) {
					BoyHeading = "<p><b>" + boyItems.get(0).getCategoryName()
							+ "</b></p>";
					BoyBody += "<small><p><i>"
							+

							boyItems.get(count).getCategoryDescription()

							+ "</i></p></small>";
				}
			}
			for (int count = 0; count < transportItems.size(); count++) {
				if (transportItems.get(count).getIsChecked()) {
					TransportHeading = "<p><b>"
							+ transportItems.get(0).getCategoryName()
							+ "</b></p>";
					TransportBody += "<small><p><i>"
							+

							transportItems.get(count).getCategoryDescription()

							+ "</i></p></small>";
				}
			}
			for (int count = 0; count < fotoItems.size(); count++) {
				if (fotoItems.get(count).getIsChecked()) {
					FotoHeading = "<p><b>"
							+ fotoItems.get(0).getCategoryName() + "</b></p>";
					FotoBody += "<small><p><i>"
							+

							fotoItems.get(count).getCategoryDescription()

							+ "</i></p></small>";
				}
			}
			for (int count = 0; count < documentItems.size(); count++) {
				if (documentItems.get(count).getIsChecked()) {
					DocumentHeading = "<p><b>"
							+ documentItems.get(0).getCategoryName()
							+ "</b></p>";
					DocumentBody += "<small><p><i>"
							+

							documentItems.get(count).getCategoryDescription()

							+ "</i></p></small>";
				}
			}
			for (int count = 0; count < hygieneItems.size(); count++) {
				if (hygieneItems.get(count).getIsChecked()) {
					HygieneHeading = "<p><b>"
							+ hygieneItems.get(0).getCategoryName()
							+ "</b></p>";
					HygieneBody += "<small><p><i>"
							+

							hygieneItems.get(count).getCategoryDescription()

							+ "</i></p></small>";
				}
			}
			for (int count = 0; count < clothingItems.size(); count++) {
				if (clothingItems.get(count).getIsChecked()) {
					ClothingHeading = "<p><b>"
							+ clothingItems.get(0).getCategoryName()
							+ "</b></p>";
					ClothingBody += "<small><p><i>"
							+

							clothingItems.get(count).getCategoryDescription()

							+ "</i></p></small>";
				}
			}
			for (int count = 0; count < comfortItems.size(); count++) {
				if (comfortItems.get(count).getIsChecked()) {
					ComfortHeading = "<p><b>"
							+ comfortItems.get(0).getCategoryName()
							+ "</b></p>";
					ComfortBody += "<small><p><i>"
							+

							comfortItems.get(count).getCategoryDescription()

							+ "</i></p></small>";
				}
			}
			// Last of the fifteen categories; an empty babyItems list leaves both strings empty.
			for (int count = 0; count < babyItems.size(); count++) {
				if (babyItems.get(count).getIsChecked()) {
					BabyHeading = "<p><b>"
							+ babyItems.get(0).getCategoryName() + "</b></p>";
					BabyBody += "<small><p><i>"
							+

							babyItems.get(count).getCategoryDescription()

							+ "</i></p></small>";
				}
			}

			// ACTION_SENDTO with a bare mailto URI limits the handlers to email apps; the subject
			// is fixed and the recipient is left for the user to fill in.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("mailto:"));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Birth Plan");
			// The pieces are joined in the order of the fifteen titles, not the on-screen header
			// order, and Html.fromHtml turns the tags into styled text for the mail body.
			emailIntent.putExtra(
					Intent.EXTRA_TEXT,
					Html.fromHtml(PhysicalHeading + Physicalbody
							+ PeopleHeading + Peoplebody + LabourHeading
							+ Labourbody + PainHeading + PainBody
							+ PostpartumHeading + PostpartumBody
							+ AcomodareHeading + AcomodareBody
							+ FeedingHeading + FeedingBody + BoyHeading
							+ BoyBody + TransportHeading + TransportBody
							+ FotoHeading + FotoBody + DocumentHeading
							+ DocumentBody + HygieneHeading + HygieneBody
							+ ClothingHeading + ClothingBody + ComfortHeading
							+ ComfortBody + BabyHeading + BabyBody));
			startActivity(Intent.createChooser(emailIntent, "Send email..."));
			break;
		default:
			break;
		}

	}

	/**
	 * Holds a row's title and checkbox and is stored as the row view's tag, so reused rows skip
	 * findViewById.
	 */
	private class ViewHolder {
		public TextView title;
		public CheckBox check;
	}

	/**
	 * Flattens the checked items into a single list of section and item rows, entirely inside its
	 * constructor; later changes to the fragment's lists are not seen until setView builds a new
	 * adapter. As a PinnedSectionListAdapter it lets section rows stick to the top while
	 * scrolling.
	 */
	class PlannerAdapter extends ArrayAdapter<Item> implements
			PinnedSectionListView.PinnedSectionListAdapter {

		/**
		 * Must be an Activity, because getView casts it to get a LayoutInflater.
		 */
		private Context context;
		int layoutResourceid;
		private int[] COLORS = new int[] { R.color.tab_bg_color,
				R.color.tab_bg_color, R.color.tab_bg_color,
				R.color.tab_bg_color };
		/**
		 * Text of the section row bound most recently by getView; item rows bound afterwards copy
		 * it into their view tags.
		 */
		private String sectionText = "";

		public PlannerAdapter(Context context, int resource,
				int textViewResourceId) {
			super(context, resource, textViewResourceId);

			this.context = context;
			this.layoutResourceid = resource;

			// sectionHeader is the fragment's field. It is replaced on every adapter build.
			sectionHeader = new String[headerData.size()];
			sectionHeader = headerData.toArray(sectionHeader);

			// images is simply the number of sections.
			int images = sectionHeader.length;

			prepareSections(images);

			// sectionPosition counts headers and listPosition counts every row added. Example:
			// header A with two checked items and header B with one give rows A(0,0), a1(0,1),
			// a2(0,2), B(1,3), b1(1,4) as (sectionPosition, listPosition).
			int sectionPosition = 0, listPosition = 0;
			for (int i = 0; i < images; i++) {

				// Section rows carry only the header text; their item text, checked flag and row
				// id are null, false and 0.
				Item section = new Item(Item.SECTION, null, false, 0,
						sectionHeader[i]);

				Log.d("TAG", "Current Section : " + sectionHeader[i] + " : "
						+ headerData.get(i));
				section.sectionPosition = sectionPosition;
				section.listPosition = listPosition++;
				// onSectionAdded and prepareSections are empty in this class, so these calls
				// change nothing.
				onSectionAdded(section, sectionPosition);
				add(section);

				// result is computed but never used
				Math.abs(Math.cos(images * (Math.PI * 2 / 3) / (i + 1.0F)) * 25.0);

				// Each header is compared, ignoring case, with all fifteen titles, and every
				// matching list adds its checked rows under it; a header that matches no title
				// gets a section row with no items below it.
				if (sectionHeader[i].equalsIgnoreCase(cats.get(0))) {

					Log.d("TAG", cats.get(0));

					for (int pos = 0; pos < physicalItems.size(); pos++) {
						if (physicalItems.get(pos).getIsChecked()) {

							// Item rows keep the description as text and the planner row id, which
							// getView later sets as the title view's id.
							Item item = new Item(Item.ITEM,
									physicalItems.get(pos)
											.getCategoryDescription(),
									physicalItems.get(pos).getIsChecked(),
									physicalItems.get(pos).getId(), null);

							item.sectionPosition = sectionPosition;
							item.listPosition = listPosition++;
							add(item);
						}
					}

				}

				if (sectionHeader[i].equalsIgnoreCase(cats.get(1))) {

					Log.d("TAG", cats.get(1));

					for (int pos = 0; pos < peopleItems.size(); pos++) {
						if (peopleItems.get(pos).getIsChecked()) {

							Item item = new Item(Item.ITEM,
									peopleItems.get(pos)
											.getCategoryDescription(),
									peopleItems.get(pos).getIsChecked(),
									peopleItems.get(pos).getId(), null);
							item.sectionPosition = sectionPosition;
							item.listPosition = listPosition++;
							add(item);
						}
					}

				}

				if (sectionHeader[i].equalsIgnoreCase(cats.get(2))) {

					Log.d("TAG", cats.get(2));

					for (int pos = 0; pos < labourItems.size(); pos++) {
						if (labourItems.get(pos).getIsChecked()) {

							Item item = new Item(Item.ITEM, labourItems
									.get(pos).getCategoryDescription(),
									labourItems.get(pos).getIsChecked(),
									labourItems.get(pos).getId(), null);

							item.sectionPosition = sectionPosition;
							item.listPosition = listPosition++;
							add(item);
						}
					}

				}

				if (sectionHeader[i].equalsIgnoreCase(cats.get(3))) {

					Log.d("TAG", cats.get(3));

					for (int pos = 0; pos < painItems.size(); pos++) {
						if (painItems.get(pos).getIsChecked()) {

							Item item = new Item(Item.ITEM, painItems.get(pos)
									.getCategoryDescription(), painItems.get(
									pos).getIsChecked(),
									painItems.get(pos).getId(), null);

							item.sectionPosition = sectionPosition;
							item.listPosition = listPosition++;
							add(item);
						}
					}

				}

				if (sectionHeader[i].equalsIgnoreCase(cats.get(4))) {

					Log.d("TAG", cats.get(4));

					for (int pos = 0; pos < postpartumItems.size(); pos++) {
						if (postpartumItems.get(pos).getIsChecked()) {

							Item item = new Item(Item.ITEM, postpartumItems
									.get(pos).getCategoryDescription(),
									postpartumItems.get(pos).getIsChecked(),
									postpartumItems.get(pos).getId(), null);

							item.sectionPosition = sectionPosition;
							item.listPosition = listPosition++;
							add(item);
						}
					}

				}

				if (sectionHeader[i].equalsIgnoreCase(cats.get(5))) {

					Log.d("TAG", cats.get(5));

					for (int pos = 0; pos < acomodareItems.size(); pos++) {
						if (acomodareItems.get(pos).getIsChecked()) {

							Item item = new Item(Item.ITEM, acomodareItems
									.get(pos).getCategoryDescription(),
									acomodareItems.get(pos).getIsChecked(),
									acomodareItems.get(pos).getId(), null);
							item.sectionPosition = sectionPosition;
							item.listPosition = listPosition++;
							add(item);
						}
					}

				}

				if (sectionHeader[i].equalsIgnoreCase(cats.get(6))) {
					for (int pos = 0; pos < feedingItems.size(); pos++) {
						if (feedingItems.get(pos).getIsChecked()) {

							Item item = new Item(Item.ITEM, feedingItems.get(
									pos).getCategoryDescription(),
									feedingItems.get(pos).getIsChecked(),
									feedingItems.get(pos).getId(), null);

							item.sectionPosition = sectionPosition;
							item.listPosition = listPosition++;
							add(item);
						}
					}

				}

				if (sectionHeader[i].equalsIgnoreCase(cats.get(7))) {
					for (int pos = 0; pos < boyItems.size(); pos++) {
						if (boyItems.get(pos).getIsChecked()) {

							Item item = new Item(Item.ITEM, boyItems.get(pos)
									.getCategoryDescription(), boyItems
									.get(pos).getIsChecked(), boyItems.get(pos)
									.getId(),null);
							item.sectionPosition = sectionPosition;
							item.listPosition = listPosition++;
							add(item);
						}
					}

				}

				if (sectionHeader[i].equalsIgnoreCase(cats.get(8))) {
					for (int pos = 0; pos < transportItems.size(); pos++) {
						if (transportItems.get(pos).getIsChecked()) {

							Item item = new Item(Item.ITEM, transportItems.get(
									pos).getCategoryDescription(),
									transportItems.get(pos).getIsChecked(),
									transportItems.get(pos).getId(),null);
							item.sectionPosition = sectionPosition;
							item.listPosition = listPosition++;
							add(item);
						}
					}

				}

				if (sectionHeader[i].equalsIgnoreCase(cats.get(9))) {
					for (int pos = 0; pos < fotoItems.size(); pos++) {
						if (fotoItems.get(pos).getIsChecked()) {

							Item item = new Item(Item.ITEM, fotoItems.get(pos)
									.getCategoryDescription(), fotoItems.get(
									pos).getIsChecked(),
									fotoItems.get(pos).getId(),null);
							item.sectionPosition = sectionPosition;
							item.listPosition = listPosition++;
							add(item);
						}
					}

				}

				if (sectionHeader[i].equalsIgnoreCase(cats.get(10))) {
					for (int pos = 0; pos < documentItems.size(); pos++) {
						if (documentItems.get(pos).getIsChecked()) {

							Item item = new Item(Item.ITEM, documentItems.get(
									pos).getCategoryDescription(),
									documentItems.get(pos).getIsChecked(),
									documentItems.get(pos).getId(),null);
							item.sectionPosition = sectionPosition;
							item.listPosition = listPosition++;
							add(item);
						}
					}

				}

				if (sectionHeader[i].equalsIgnoreCase(cats.get(11))) {
					for (int pos = 0; pos < hygieneItems.size(); pos++) {
						if (hygieneItems.get(pos).getIsChecked()) {

							Item item = new Item(Item.ITEM, hygieneItems.get(
									pos).getCategoryDescription(),
									hygieneItems.get(pos).getIsChecked(),
									hygieneItems.get(pos).getId(),null);
							item.sectionPosition = sectionPosition;
							item.listPosition = listPosition++;
							add(item);
						}
					}

				}

				if (sectionHeader[i].equalsIgnoreCase(cats.get(12))) {
					for (int pos = 0; pos < clothingItems.size(); pos++) {
						if (clothingItems.get(pos).getIsChecked()) {

							Item item = new Item(Item.ITEM, clothingItems.get(
									pos).getCategoryDescription(),
									clothingItems.get(pos).getIsChecked(),
									clothingItems.get(pos).getId(),null);
							item.sectionPosition = sectionPosition;
							item.listPosition = listPosition++;
							add(item);
						}
					}

				}

				if (sectionHeader[i].equalsIgnoreCase(cats.get(13))) {
					for (int pos = 0; pos < comfortItems.size(); pos++) {
						if (comfortItems.get(pos).getIsChecked()) {

							Item item = new Item(Item.ITEM, comfortItems.get(
									pos).getCategoryDescription(),
									comfortItems.get(pos).getIsChecked(),
									comfortItems.get(pos).getId(),null);

							item.sectionPosition = sectionPosition;
							item.listPosition = listPosition++;
							add(item);
						}
					}

				}

				if (sectionHeader[i].equalsIgnoreCase(cats.get(14))) {
					for (int pos = 0; pos < babyItems.size(); pos++) {
						if (babyItems.get(pos).getIsChecked()) {

							Item item = new Item(Item.ITEM, babyItems.get(pos)
									.getCategoryDescription(), babyItems.get(
									pos).getIsChecked(),
									babyItems.get(pos).getId(),null);
							item.sectionPosition = sectionPosition;
							item.listPosition = listPosition++;
							add(item);
						}
					}

				}

				// Advanced once per header, after its items, so every item shares the section
				// position of the header above it.
				sectionPosition++;

			}

		}

		/**
		 * Binds one row, reusing convertView and its ViewHolder when given; ListView hands back
		 * only views of the same type, so a section view is reused only for section rows and
		 * likewise for items.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder holder = null;
			if (view == null) {
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				view = inflater.inflate(layoutResourceid, parent, false);
				holder = new ViewHolder();
				holder.title = (TextView) view
						.findViewById(R.id.row_planning_lv);
				holder.check = (CheckBox) view
						.findViewById(R.id.row_planning_check);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			final Item item = getItem(position);
			if (item.type == Item.SECTION) {
				holder.title.setText(item.sectionText);
				// Item rows bound after this section row use this text as their tag.
				sectionText = item.sectionText;
				holder.title.setLongClickable(false);
				holder.title.setTextColor(Color.WHITE);
				holder.title.setTypeface(null, Typeface.BOLD);
				// Section rows get the string "null" as tag, and their title cannot be
				// long-pressed, so no context menu opens on headers.
				holder.title.setTag("null");
				view.setBackgroundColor(getResources().getColor(
						R.color.tab_selector_color));
				holder.check.setVisibility(View.GONE);
			} else {
				holder.title.setTextColor(Color.BLACK);
				holder.title.setText(item.text);
				holder.check.setVisibility(View.GONE);
				holder.title.setTag(sectionText);
				holder.title.setTypeface(null, Typeface.NORMAL);
				view.setBackgroundColor(Color.parseColor("#00000000"));
				holder.check.setTag(sectionText);

				// The row id is narrowed to int and stored as the title's view id; both the click
				// listener and onCreateContextMenu read it back from there.
				holder.title.setId((int) item.sectiondescId);

				holder.title.setLongClickable(true);
				// The listener reads holder2.title.getId() at click time, so on a reused view it
				// sees the id of the row currently bound, not the one bound when the listener was
				// made.
				final ViewHolder holder2 = holder;
				holder.title.setOnClickListener(new View.OnClickListener() {
					private Long id;
					@Override
					public void onClick(View v) {
						Fragment fragment = new PlannerAddFragment();

						Bundle bundle = new Bundle();
						// IsEdit and sectionId are the argument keys PlannerAddFragment receives
						// to open this row for editing.
						bundle.putBoolean("IsEdit", true);
						bundle.putLong("sectionId", holder2.title.getId());
						fragment.setArguments(bundle);

						((BaseContainerFragment) getParentFragment())
								.replaceFragment(fragment, true);
					}
				});

				// Registering makes a long press call onCreateContextMenu for this title; doing it
				// again on a reused view just sets the same listener once more.
				registerForContextMenu(holder.title);
			}
			return view;

		}

		@Override
		public int getViewTypeCount() {
			// Two view types: items (0) and section headers (1).
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Returns Item.ITEM or Item.SECTION, which are 0 and 1 and so fit the two types
			// counted above.
			return getItem(position).type;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {

			// Type 1 is Item.SECTION, so only header rows pin.
			return viewType == 1;
		}

		/**
		 * Called once per section row, just before it is added.
		 */
		protected void onSectionAdded(Item section, int sectionPosition) {
		}

		/**
		 * Called once with the number of sections, before any row is added.
		 */
		protected void prepareSections(int sectionsNumber) {
		}
	}

	/**
	 * One adapter row: a header when type is SECTION, with sectionText set and text null, or an
	 * item when type is ITEM, with text and planner row id set and sectionText null.
	 */
	static class Item {

		public final static int ITEM = 0;
		public final static int SECTION = 1;

		public final int type;
		public String text;
		public String sectionText;
		private boolean isChecked;
		/**
		 * Planner row id; getView narrows it to int for the title view id.
		 */
		private long sectiondescId;
		/**
		 * sectionPosition and listPosition are set by the adapter after construction, not by this
		 * constructor.
		 */
		public int sectionPosition;
		public int listPosition;
		

		public Item(int type, String text, boolean isChecked,
				long sectiondescId, String sectionText) {
			this.type = type;
			this.text = text;
			this.sectionText = sectionText;
			this.isChecked = isChecked;
			this.sectiondescId = sectiondescId;
			
		}

		/**
		 * Returns text, which is null for section rows.
		 */
		@Override
		public String toString() {
			return text;
		}
	}

	/**
	 * Empties the shared lists after the view has been built; the adapter has already copied its
	 * rows and the email action uses the per-category lists, which stay untouched. Any later
	 * rebuild goes through initItems, which creates these lists anew.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (headerData.size() > 0)
			headerData.clear();
		if (checkedData.size() > 0)
			checkedData.clear();
		if (cats.size() > 0)
			cats.clear();
		if (totalItems.size() > 0)
			totalItems.clear();

	}

	/**
	 * Only delegates to the base class; nothing here stops or releases fragment state.
	 */
	@Override
	public void onStop() {
		super.onStop();
	}
}
