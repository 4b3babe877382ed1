/*
 * Shows the user's checked newborn-essential entries as a list grouped under pinned category
 * headers, and can email them. onCreateView takes the database helper from the host activity,
 * finds the views and loads every entry plus twelve per-category lists through DaoHelper.
 * PlannerAdapter then flattens those lists into header rows and entry rows. Tapping an entry opens
 * BornEssentailAddFragment in edit mode, and long-pressing it offers a delete that reloads the
 * data and rebuilds the adapter. The email icon turns the same per-category lists into HTML for a
 * mailto chooser, and a banner ad is added unless there is no connection or ads were turned off.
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
import com.ralvidor.daomodel.BornEssentials;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for the four top-bar controls wired in initUI and dispatches on the view
 * id in onClick.
 */
public class BornEssentialTodoFragment extends Fragment implements View.OnClickListener {
    private PinnedSectionListView lvTodo;
    private LinearLayout llBack, adLayout;
    private ImageView ivPlus, ivAll, ivTopEmail, ivTodo;
    private View view;
    private TextView tvTopName, tvNoData;

    /**
     * Never filled or read by the shown code.
     */
    private List<BirthPlanner> checkedPlanner;
    private DaoHelper db;
    private MyPreference mPrefrence;
    /**
     * Filled by the PlannerAdapter constructor from headerData, so it holds the category names in
     * the order their header rows are built.
     */
    String[] sectionHeader;
    /**
     * Gets one true value per checked entry during initItems; only its size is read, and setView
     * uses it to choose between the list and the no-data text.
     */
    private List<Boolean> checkedData;

    /**
     * headerData holds each checked entry's category name once, in the order first met in the full
     * entry list. cats holds the twelve category titles in a fixed order, and index k of cats
     * pairs with the k-th per-category list below.
     */
    private ArrayList<String> headerData, cats;
    /**
     * View id of the long-pressed entry title, which getView set to that entry's database id; read
     * back when Delete is chosen.
     */
    private long contextCategoryId;

    /**
     * One list per category, each fetched with the matching cats title. The adapter builds rows
     * from these lists and the email body is built from them as well, not from totalItems.
     */
    private List<BornEssentials> clothingItems;
    private List<BornEssentials> blanketsItems;
    private List<BornEssentials> feedingItems;
    private List<BornEssentials> motherItems;
    private List<BornEssentials> formulafeedingItems;
    private List<BornEssentials> clothdiapersItems;
    private List<BornEssentials> disposablediapersItems;
    private List<BornEssentials> bathItems;
    private List<BornEssentials> bedcribItems;
    private List<BornEssentials> bedsleepingItems;
    private List<BornEssentials> necessitiesItems;
    private List<BornEssentials> niceItems;
    /**
     * Every entry returned by the no-argument getBornEssential call; scanned only to fill
     * checkedData and headerData.
     */
    private List<BornEssentials> totalItems;

    /**
     * The cast requires the host to be TabMainActivity, whose db field supplies the helper. initUI
     * must run before setView, which touches the views. initItems must also run before setView,
     * because the adapter constructor reads headerData, cats and the category lists.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_planner_todo, container, false);
        db = ((TabMainActivity) getActivity()).db;
        mPrefrence = new MyPreference(getActivity());
        initUI();
        initItems();
        setView();
        return view;
    }

    /**
     * Runs after onCreateView, so adLayout and lvTodo already exist. A banner is created only when
     * there is a connection and the remove-ads preference is false; otherwise the list's margins
     * are set to zero and the ad container is hidden.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Utills.hasConnection(getActivity())) {
            if (!mPrefrence.getBooleanPrefrence(getResources().getString(R.string.pref_remove_Ads))) {
                // Kept in the adView field; it is only created on this path, so the field stays
                // null when ads are off.
                adView = new AdView(getActivity());
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(getResources().getString(R.string.adUnit_id));
                adLayout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } else {
                // Same handling as the no-connection branch below: the list loses its margins and
                // the ad area is removed from layout.
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) lvTodo.getLayoutParams();
                p.setMargins(0, 0, 0, 0);
                adLayout.setVisibility(View.GONE);
            }

        } else {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) lvTodo.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the top bar, list, no-data text and ad container in the inflated layout. Back, all,
     * email and plus are routed to onClick; ivTodo gets no listener and setView hides it.
     */
    private void initUI() {
        lvTodo = (PinnedSectionListView) view.findViewById(R.id.frag_lv_planner_todo);

        ivPlus = (ImageView) view.findViewById(R.id.planner_top_iv_plus);
        llBack = (LinearLayout) view.findViewById(R.id.planner_top_ll_back);
        ivAll = (ImageView) view.findViewById(R.id.planner_top_iv_all);

        tvTopName = (TextView) view.findViewById(R.id.planner_top_tv_screenname);
        tvNoData = (TextView) view.findViewById(R.id.farg_planner_tv_no_data);

        ivTopEmail = (ImageView) view.findViewById(R.id.planner_top_iv_email);
        ivTodo = (ImageView) view.findViewById(R.id.planner_top_iv_todo);


        adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);
        llBack.setOnClickListener(this);
        ivAll.setOnClickListener(this);
        ivTopEmail.setOnClickListener(this);
        ivPlus.setOnClickListener(this);
    }

    /**
     * Rebuilds cats, checkedData and headerData as new lists on every call, so calling it again
     * after a delete starts from an empty state. For example, if the full list has two checked
     * clothing entries and one checked bath entry, checkedData ends with three values and
     * headerData with two names.
     */
    private void initItems() {
        cats = new ArrayList<>();
        totalItems = db.getBornEssential();

        checkedData = new ArrayList<>();
        headerData = new ArrayList<>();

        cats.add(getResources().getString(R.string.essential_title1));
        cats.add(getResources().getString(R.string.essential_title2));
        cats.add(getResources().getString(R.string.essential_title3));
        cats.add(getResources().getString(R.string.essential_title4));
        cats.add(getResources().getString(R.string.essential_title5));
        cats.add(getResources().getString(R.string.essential_title6));
        cats.add(getResources().getString(R.string.essential_title7));
        cats.add(getResources().getString(R.string.essential_title8));
        cats.add(getResources().getString(R.string.essential_title9));
        cats.add(getResources().getString(R.string.essential_title10));
        cats.add(getResources().getString(R.string.essential_title11));
        cats.add(getResources().getString(R.string.essential_title12));

        // Only checked entries count. A category with no checked entry never enters headerData and
        // so gets no header row.
        for (int i = 0; i < totalItems.size(); i++) {
            if (totalItems.get(i).getIsChecked()) {
                checkedData.add(totalItems.get(i).getIsChecked());
                Log.e("total items", totalItems.get(i).getCategoryName());
                // The contains test keeps one header per category even when that category has
                // several checked entries.
                if (!headerData.contains(totalItems.get(i).getCategoryName())){
                    Log.d("TAG","Add Category : "+totalItems.get(i).getCategoryName());
                    headerData.add(totalItems.get(i).getCategoryName());
                }


            }
        }


        // Each query takes a category title string, and the same strings fill cats, which is how
        // the adapter matches a header to its list.
        clothingItems = db.getBornEssential(getResources().getString(R.string.essential_title1));
        blanketsItems = db.getBornEssential(getResources().getString(R.string.essential_title2));
        feedingItems = db.getBornEssential(getResources().getString(R.string.essential_title3));
        motherItems = db.getBornEssential(getResources().getString(R.string.essential_title4));
        formulafeedingItems = db.getBornEssential(getResources().getString(R.string.essential_title5));
        clothdiapersItems = db.getBornEssential(getResources().getString(R.string.essential_title6));
        disposablediapersItems = db.getBornEssential(getResources().getString(R.string.essential_title7));
        bathItems = db.getBornEssential(getResources().getString(R.string.essential_title8));
        bedcribItems = db.getBornEssential(getResources().getString(R.string.essential_title9));
        bedsleepingItems = db.getBornEssential(getResources().getString(R.string.essential_title10));
        necessitiesItems = db.getBornEssential(getResources().getString(R.string.essential_title11));
        niceItems = db.getBornEssential(getResources().getString(R.string.essential_title12));


    }

    /**
     * Picks between the list and the no-data text from the checked count. When nothing is checked,
     * the email icon is made non-clickable so onClick never builds an empty mail. The top bar is
     * set up the same way in both cases.
     */
    private void setView() {
        if (checkedData.size() > 0) {
            lvTodo.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            // A new adapter is built each time, so calling setView after initItems shows the
            // reloaded data. The 0 passed as text view id is forwarded to ArrayAdapter.
            lvTodo.setAdapter(new PlannerAdapter(getActivity(), R.layout.row_planner, 0));
            ivTopEmail.setClickable(true);
            ivTopEmail.setFocusable(true);
        } else {
            lvTodo.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            ivTopEmail.setClickable(false);
            ivTopEmail.setFocusable(false);
        }

        ivAll.setVisibility(View.VISIBLE);
        ivTodo.setVisibility(View.GONE);
        tvTopName.setText(getResources().getString(R.string.essential_text));
    }

    /**
     * Registered only on entry title views in getView. The view id recorded here is the entry's
     * database id, and the single Delete item reuses that id as its menu item id.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        contextCategoryId = v.getId();
        String delete = getResources().getString(R.string.delete_text);
        menu.add(0, v.getId(), 0, delete);
    }

    /**
     * Identifies Delete by comparing the item title with the same string resource. The entry is
     * then deleted by the stored id, and the list is rebuilt by reloading the data and making a
     * new adapter. Returning false lets other handlers see items that are not Delete.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getTitle().toString().equals(getResources().getString(R.string.delete_text))) {
            db.deleteEssentialDetail(contextCategoryId);
            headerData.clear();
            checkedData.clear();
            initItems();
            setView();
            return true;
        }

        return false;
    }

    /**
     * Back and all both call the activity's back handling. Plus opens the add screen with no
     * arguments, and email builds a mail from the twelve category lists.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.planner_top_ll_back:
                getActivity().onBackPressed();
                break;
            case R.id.planner_top_iv_all:
                getActivity().onBackPressed();
                break;
            case R.id.planner_top_iv_plus:
                // No arguments are set, unlike the edit path in getView, so the add screen opens
                // for a new entry.
                Fragment fragment = new BornEssentailAddFragment();
                ((BaseContainerFragment) getParentFragment()).replaceFragment(fragment, true);
                break;
            // Builds one HTML block per category: a bold heading followed by each checked entry's
            // description as a small italic paragraph.
            case R.id.planner_top_iv_email:

                String clothing_category = "";
                String clothing_items = "";

                for (int i = 0; i < clothingItems.size(); i++) {
                    if (clothingItems.get(i).getIsChecked()) {
                        // The heading uses the list's first entry's category name. It is only
                        // assigned when some entry is checked, so a category with nothing checked
                        // adds nothing to the body.
                        clothing_category = "<p><b>" + clothingItems.get(0).getCategoryName() + "</b></p>";
                        // Descriptions are appended in list order. For example, two checked
                        // entries give two paragraphs under one heading.
                        clothing_items = clothing_items + "<small><p><i>" + clothingItems.get(i).getCategoryDescription() + "</i></p></small>";
                    }
                }

                String blankets_category = "";
                String blankets_items = "";

                for (int i = 0; i < blanketsItems.size(); i++) {
                    if (blanketsItems.get(i).getIsChecked()) {
                        blankets_category = "<p><b>" + blanketsItems.get(0).getCategoryName() + "</b></p>";
                        blankets_items = blankets_items + "<small><p><i>" + blanketsItems.get(i).getCategoryDescription() + "</i></p></small>";
                    }
                }

                String feeding_category = "";
                String feeding_items = "";

                for (int i = 0; i < feedingItems.size(); i++) {
                    if (feedingItems.get(i).getIsChecked()) {
                        feeding_category = "<p><b>" + feedingItems.get(0).getCategoryName() + "</b></p>";
                        feeding_items = feeding_items + "<small><p><i>" + feedingItems.get(i).getCategoryDescription() + "</i></p></small>";
                    }
                }

                String mother_category = "";
                String mother_items = "";

                for (int i = 0; i < motherItems.size(); i++) {
                    if (motherItems.get(i).getIsChecked()) {
                        mother_category = "<p><b>" + motherItems.get(0).getCategoryName() + "</b></p>";
                        mother_items = mother_items + "<small><p><i>" + motherItems.get(i).getCategoryDescription() + "</i></p></small>";
                    }
                }

                String formula_category = "";
                String formula_items = "";

                for (int i = 0; i < formulafeedingItems.size(); i++) {
                    if (formulafeedingItems.get(i).getIsChecked()) {
                        formula_category = "<p><b>" + formulafeedingItems.get(0).getCategoryName() + "</b></p>";
                        formula_items = formula_items + "<small><p><i>" + formulafeedingItems.get(i).getCategoryDescription() + "</i></p></small>";
                    }
                }

                String clothdiapers_category = "";
                String clothdiapers_items = "";

                for (int i = 0; i < clothdiapersItems.size(); i++) {
                    if (clothdiapersItems.get(i).getIsChecked()) {
                        clothdiapers_category = "<p><b>" + clothdiapersItems.get(0).getCategoryName() + "</b></p>";
                        clothdiapers_items = clothdiapers_items + "<small><p><i>" + clothdiapersItems.get(i).getCategoryDescription() + "</i></p></small>";
                    }
                }

                String disposablediapers_category = "";
                String disposablediapers_items = "";

                for (int i = 0; i < disposablediapersItems.size(); i++) {
                    if (disposablediapersItems.get(i).getIsChecked()) {
                        disposablediapers_category = "<p><b>" + disposablediapersItems.get(0).getCategoryName() + "</b></p>";
                        disposablediapers_items = disposablediapers_items + "<small><p><i>" + disposablediapersItems.get(i).getCategoryDescription() + "</i></p></small>";
                    }
                }

                String bath_category = "";
                String bath_items = "";

                for (int i = 0; i < bathItems.size(); i++) {
                    if (bathItems.get(i).getIsChecked()) {
                        bath_category = "<p><b>" + bathItems.get(0).getCategoryName() + "</b></p>";
                        bath_items = bath_items + "<small><p><i>" + bathItems.get(i).getCategoryDescription() + "</i></p></small>";
                    }
                }

                String bedcrib_category = "";
                String bedcrib_items = "";

                for (int i = 0; i < bedcribItems.size(); i++) {
                    if (bedcribItems.get(i).getIsChecked()) {
                        bedcrib_category = "<p><b>" + bedcribItems.get(0).getCategoryName() + "</b></p>";
                        bedcrib_items = bedcrib_items + "<small><p><i>" + bedcribItems.get(i).getCategoryDescription() + "</i></p></small>";
                    }
                }

                String bedsleeping_category = "";
                String bedsleeping_items = "";

                for (int i = 0; i < bedsleepingItems.size(); i++) {
                    if (bedsleepingItems.get(i).getIsChecked()) {
                        bedsleeping_category = "<p><b>" + bedsleepingItems.get(0).getCategoryName() + "</b></p>";
                        bedsleeping_items = bedsleeping_items + "<small><p><i>" + bedsleepingItems.get(i).getCategoryDescription() + "</i></p></small>";
                    }
                }

                String necessities_category = "";
                String necessities_items = "";

                for (int i = 0; i < necessitiesItems.size(); i++) {
                    if (necessitiesItems.get(i).getIsChecked()) {
                        necessities_category = "<p><b>" + necessitiesItems.get(0).getCategoryName() + "</b></p>";
                        necessities_items = necessities_items + "<small><p><i>" + necessitiesItems.get(i).getCategoryDescription() + "</i></p></small>";
                    }
                }


                String nice_category = "";
                String nice_items = "";

                for (int i = 0; i < niceItems.size(); i++) {
                    if (niceItems.get(i).getIsChecked()) {
                        nice_category = "<p><b>" + niceItems.get(0).getCategoryName() + "</b></p>";
                        nice_items = nice_items + "<small><p><i>" + niceItems.get(i).getCategoryDescription() + "</i></p></small>";
                    }
                }

                // ACTION_SENDTO with a bare mailto URI offers only apps that handle mailto, and
                // the recipient is left for the user to fill in.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "New Born Essentials");
                // Html.fromHtml turns the joined markup into styled text. The categories appear in
                // the same fixed order as cats, whatever order headerData has.
                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(
                        clothing_category + clothing_items +
                                blankets_category + blankets_items +
                                feeding_category + feeding_items +
                                mother_category + mother_items +
                                formula_category + formula_items +
                                clothdiapers_category + clothdiapers_items +
                                disposablediapers_category + disposablediapers_items +
                                bath_category + bath_items +
                                bedcrib_category + bedcrib_items +
                                bedsleeping_category + bedsleeping_items +
                                necessities_category + necessities_items +
                                nice_category + nice_items));
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
                break;

            default:
                break;
        }
    }


    /**
     * One row of the flattened list: a section header (type SECTION, sectionText set, text null)
     * or an entry (type ITEM, text set, sectionText null). sectionPosition is the index of the
     * header the row belongs to, and listPosition is its overall row index.
     */
    static class Item {
        public static final int ITEM = 0;
        public static final int SECTION = 1;
        /**
         * Database id of the entry for ITEM rows, 0 for headers. getView copies it into the title
         * view id for edit and delete.
         */
        private long sectiondescId;
        public final int type;
        public final String text;
        private boolean isChecked;

        public String sectionText;

        public int sectionPosition;
        public int listPosition;

        public Item(int type, String text, boolean isChecked, long sectionId, String category) {
            this.type = type;
            this.text = text;
            sectionText = category;
            this.isChecked = isChecked;
            this.sectiondescId = sectionId;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Builds all rows up front in its constructor and serves two view types, pinning headers
     * through PinnedSectionListView.
     */
    class PlannerAdapter extends ArrayAdapter<Item>
            implements PinnedSectionListView.PinnedSectionListAdapter {

        /**
         * Text of the most recently bound header row; getView tags entry rows with it.
         */
        private String sectionText;
        int layoutResourceid;
        private Context context;

        /**
         * Reads the fragment's headerData, cats and category lists, so initItems must have run
         * first. For each header it adds a section row and then the checked entries of the
         * category whose cats title matches, ignoring case.
         */
        public PlannerAdapter(Context context, int resource, int textViewResourceId) {
            super(context, resource, textViewResourceId);
            sectionText = "";

            this.context = context;
            this.layoutResourceid = resource;
            sectionHeader = new String[headerData.size()];
            sectionHeader = headerData.toArray(sectionHeader);

            final int sectionsNumber = sectionHeader.length;

            // Empty hook, called once with the section count before any row is added.
            prepareSections(sectionsNumber);

            // listPosition rises for every row added and sectionPosition once per header. Example:
            // headers A (two checked) then B (one checked) give A(0,0), entry(1,0), entry(2,0),
            // B(3,1), entry(4,1) as (listPosition, sectionPosition).
            int sectionPosition = 0, listPosition = 0;
            for (char i = 0; i < sectionsNumber; i++) {
                // A header row has no text or id; its label goes in sectionText.
                Item section = new Item(Item.SECTION, null, false, 0, sectionHeader[i]);

                Log.d("TAG", "Current Section : " + sectionHeader[i] + " : " + headerData.get(i));
                section.sectionPosition = sectionPosition;
                section.listPosition = listPosition++;
                // Empty hook, called for each header before it is added.
                onSectionAdded(section, sectionPosition);
                add(section);

                Math.abs(Math.cos(sectionsNumber * 2.0943951023931953 / (i + 1.0f)) * 25.0);


                // The twelve checks below are independent, so a header equal to none of the cats
                // titles gets a header row with no entries under it.
                if (sectionHeader[i].equalsIgnoreCase(cats.get(0))) {
                    Log.d("TAG", cats.get(0));
                    for (int j = 0; j < clothingItems.size(); j++) {
                        if (clothingItems.get(j).getIsChecked()) {

                            // The entry's description becomes the row text, and its id is kept for
                            // the edit and delete actions.
                            final Item item = new Item(Item.ITEM, clothingItems.get(j).getCategoryDescription(), clothingItems.get(j).getIsChecked(), clothingItems.get(j).getId(), null);
                            item.sectionPosition = sectionPosition;
                            item.listPosition = listPosition++;

                            add(item);
                        }
                    }
                }

                if (sectionHeader[i].equalsIgnoreCase(cats.get(1))) {
                    Log.d("TAG", cats.get(1));

                    for (int j = 0; j < blanketsItems.size(); j++) {
                        if (blanketsItems.get(j).getIsChecked()) {

                            final Item item = new Item(Item.ITEM, blanketsItems.get(j).getCategoryDescription(), blanketsItems.get(j).getIsChecked(), blanketsItems.get(j).getId(), null);
                            item.sectionPosition = sectionPosition;
                            item.listPosition = listPosition++;

                            add(item);
                        }
                    }
                }

                if (sectionHeader[i].equalsIgnoreCase(cats.get(2))) {
                    Log.d("TAG", cats.get(2));

                    for (int j = 0; j < feedingItems.size(); j++) {
                        if (feedingItems.get(j).getIsChecked()) {

                            final Item item = new Item(Item.ITEM, feedingItems.get(j).getCategoryDescription(), feedingItems.get(j).getIsChecked(), feedingItems.get(j).getId(), null);
                            item.sectionPosition = sectionPosition;
                            item.listPosition = listPosition++;

                            add(item);
                        }
                    }
                }

                if (sectionHeader[i].equalsIgnoreCase(cats.get(3))) {
                    Log.d("TAG", cats.get(3));

                    for (int j = 0; j < motherItems.size(); j++) {
                        if (motherItems.get(j).getIsChecked()) {

                            final Item item = new Item(Item.ITEM, motherItems.get(j).getCategoryDescription(), motherItems.get(j).getIsChecked(), motherItems.get(j).getId(), null);
                            item.sectionPosition = sectionPosition;
                            item.listPosition = listPosition++;

                            add(item);
                        }
                    }
                }

                if (sectionHeader[i].equalsIgnoreCase(cats.get(4))) {
                    Log.d("TAG", cats.get(4));

                    for (int j = 0; j < formulafeedingItems.size(); j++) {
                        if (formulafeedingItems.get(j).getIsChecked()) {

                            final Item item = new Item(Item.ITEM, formulafeedingItems.get(j).getCategoryDescription(), formulafeedingItems.get(j).getIsChecked(), formulafeedingItems.get(j).getId(), null);
                            item.sectionPosition = sectionPosition;
                            item.listPosition = listPosition++;

                            add(item);
                        }
                    }
                }

                if (sectionHeader[i].equalsIgnoreCase(cats.get(5))) {
                    Log.d("TAG", cats.get(5));

                    for (int j = 0; j < clothdiapersItems.size(); j++) {
                        if (clothdiapersItems.get(j).getIsChecked()) {

                            final Item item = new Item(Item.ITEM, clothdiapersItems.get(j).getCategoryDescription(), clothdiapersItems.get(j).getIsChecked(), clothdiapersItems.get(j).getId(), null);
                            item.sectionPosition = sectionPosition;
                            item.listPosition = listPosition++;

                            add(item);
                        }
                    }
                }

                if (sectionHeader[i].equalsIgnoreCase(cats.get(6))) {

                    for (int j = 0; j < disposablediapersItems.size(); j++) {
                        if (disposablediapersItems.get(j).getIsChecked()) {

                            final Item item = new Item(Item.ITEM, disposablediapersItems.get(j).getCategoryDescription(), disposablediapersItems.get(j).getIsChecked(), disposablediapersItems.get(j).getId(), null);
                            item.sectionPosition = sectionPosition;
                            item.listPosition = listPosition++;

                            add(item);
                        }
                    }
                }

                if (sectionHeader[i].equalsIgnoreCase(cats.get(7))) {

                    for (int j = 0; j < bathItems.size(); j++) {
                        if (bathItems.get(j).getIsChecked()) {

                            final Item item = new Item(Item.ITEM, bathItems.get(j).getCategoryDescription(), bathItems.get(j).getIsChecked(), bathItems.get(j).getId(), null);
                            item.sectionPosition = sectionPosition;
                            item.listPosition = listPosition++;

                            add(item);
                        }
                    }
                }

                if (sectionHeader[i].equalsIgnoreCase(cats.get(8))) {

                    for (int j = 0; j < bedcribItems.size(); j++) {
                        if (bedcribItems.get(j).getIsChecked()) {

                            final Item item = new Item(Item.ITEM, bedcribItems.get(j).getCategoryDescription(), bedcribItems.get(j).getIsChecked(), bedcribItems.get(j).getId(), null);
                            item.sectionPosition = sectionPosition;
                            item.listPosition = listPosition++;

                            add(item);
                        }
                    }
                }

                if (sectionHeader[i].equalsIgnoreCase(cats.get(9))) {

                    for (int j = 0; j < bedsleepingItems.size(); j++) {
                        if (bedsleepingItems.get(j).getIsChecked()) {

                            final Item item = new Item(Item.ITEM, bedsleepingItems.get(j).getCategoryDescription(), bedsleepingItems.get(j).getIsChecked(), bedsleepingItems.get(j).getId(), null);
                            item.sectionPosition = sectionPosition;
                            item.listPosition = listPosition++;

                            add(item);
                        }
                    }
                }

                if (sectionHeader[i].equalsIgnoreCase(cats.get(10))) {

                    for (int j = 0; j < necessitiesItems.size(); j++) {
                        if (necessitiesItems.get(j).getIsChecked()) {

                            final Item item = new Item(Item.ITEM, necessitiesItems.get(j).getCategoryDescription(), necessitiesItems.get(j).getIsChecked(), necessitiesItems.get(j).getId(), null);
                            item.sectionPosition = sectionPosition;
                            item.listPosition = listPosition++;

                            add(item);
                        }
                    }
                }

                if (sectionHeader[i].equalsIgnoreCase(cats.get(11))) {

                    for (int j = 0; j < niceItems.size(); j++) {
                        if (niceItems.get(j).getIsChecked()) {

                            final Item item = new Item(Item.ITEM, niceItems.get(j).getCategoryDescription(), niceItems.get(j).getIsChecked(), niceItems.get(j).getId(), null);
                            item.sectionPosition = sectionPosition;
                            item.listPosition = listPosition++;

                            add(item);
                        }
                    }
                }
                // Advances only after all entries of the current header are added, so they share
                // its section index.
                sectionPosition++;
            }
        }

        /**
         * Empty in this adapter.
         */
        protected void prepareSections(int sectionsNumber) {
        }

        /**
         * Empty in this adapter.
         */
        protected void onSectionAdded(Item section, int sectionPosition) {
        }

        private int[] COLORS = new int[]{
                R.color.tab_bg_color,
                R.color.tab_bg_color,
                R.color.tab_bg_color,
                R.color.tab_bg_color
        };

        /**
         * Reuses row views through ViewHolder stored in the view tag, so each branch resets every
         * property the other branch changes: text colour, typeface, background, long-clickability
         * and tags. The check box is hidden for both row types.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;

            if (view == null) {
                view = ((Activity) context).getLayoutInflater().inflate(layoutResourceid, viewGroup, false);

                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) view.findViewById(R.id.row_planning_lv);
                viewHolder.check = (CheckBox) view.findViewById(R.id.row_planning_check);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            Item curent_item = getItem(i);
            if (curent_item.type == Item.SECTION) {

                // The header text is also recorded in sectionText, which entry rows bound
                // afterwards take as their tag.
                viewHolder.title.setText(curent_item.sectionText);
                sectionText = curent_item.sectionText;
                viewHolder.title.setLongClickable(false);
                viewHolder.title.setTextColor(Color.WHITE);
                viewHolder.title.setTypeface(null, Typeface.BOLD);
                // Headers get the literal string "null" as tag and are not long-clickable, so they
                // open no context menu.
                viewHolder.title.setTag("null");
                view.setBackgroundColor(getResources().getColor(R.color.tab_selector_color));
                viewHolder.check.setVisibility(View.GONE);

            } else {
                viewHolder.title.setTextColor(Color.BLACK);
                viewHolder.title.setText(curent_item.text);
                viewHolder.check.setVisibility(View.GONE);
                viewHolder.title.setTag(sectionText);
                viewHolder.title.setTypeface(null, Typeface.NORMAL);
                // A fully transparent background replaces the header colour a reused view may
                // still carry.
                view.setBackgroundColor(Color.parseColor("#00000000"));
                viewHolder.check.setTag(sectionText);
                // The entry id is cast to int and stored as the view id; both the click handler
                // and the context menu read it back from there.
                viewHolder.title.setId((int) curent_item.sectiondescId);
                viewHolder.title.setLongClickable(true);
                // Opens the add screen with IsEdit true and the entry id as sectionId, replacing
                // this fragment through the parent container.
                viewHolder.title.setOnClickListener(new View.OnClickListener() {
                    // Declared but never used by the handler.
                    private Long id;

                    @Override
                    public void onClick(View view) {
                        Fragment fragment = new BornEssentailAddFragment();

                        Bundle args = new Bundle();
                        args.putBoolean("IsEdit", true);
                        args.putLong("sectionId", viewHolder.title.getId());
                        fragment.setArguments(args);
                        ((BaseContainerFragment) getParentFragment()).replaceFragment(fragment, true);
                    }
                });

                // Registers the title for the fragment's context menu, so a long press reaches
                // onCreateContextMenu with this view.
                registerForContextMenu(viewHolder.title);
            }
            return view;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types: items (0) and section headers (1).
            return 2;
        }

        /**
         * Returns 0 for entries and 1 for headers, within the two types reported by
         * getViewTypeCount.
         */
        @Override
        public int getItemViewType(int i) {
            return getItem(i).type;
        }

        /**
         * Only header rows stay pinned at the top while the list scrolls.
         */
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == Item.SECTION;
        }

    }

    /**
     * Caches the row's title and check box views so a reused row skips findViewById.
     */
    private class ViewHolder {
        public TextView title;
        public CheckBox check;
    }

    /**
     * Set only when onActivityCreated shows a banner.
     */
    private AdView adView;

    /**
     * Runs after onCreateView, so the adapter has already copied everything it shows. Clearing
     * these lists does not change the rows on screen; onContextItemSelected calls initItems, which
     * replaces them before the adapter is rebuilt.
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

    @Override
    public void onStop() {
        super.onStop();
    }


}
