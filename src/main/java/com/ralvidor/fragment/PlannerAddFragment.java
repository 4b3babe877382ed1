/*
 * Creates or edits one birth-planner entry made of a category chosen from a spinner and a
 * free-text description. onCreateView only inflates. onActivityCreated takes the DaoHelper from
 * TabMainActivity and, when arguments exist, loads the entry named by sectionId. It then looks up
 * the views before setView fills them. Save inserts a new unchecked entry, or in edit mode deletes
 * the old row and inserts a replacement that keeps its checked state; both paths hide the keyboard
 * and go back. A banner ad is added only when a connection exists and the remove-ads preference is
 * off.
 */
package com.ralvidor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.BirthPlanner;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

import java.util.List;

public class PlannerAddFragment extends Fragment implements View.OnClickListener {

    private View view;

    private EditText etDiscussion;
    private DaoHelper db;
    private Spinner spinnerAdd;
    private LinearLayout llback, llMain;
    private TextView tvTitle, tvSave;
    private AdView adView;
    private LinearLayout adLayout;
    private MyPreference mPrefrence;
    private String planningCategory, plannigCategoryDesc;
    /**
     * Read from the IsEdit argument; false when there are no arguments or the key is missing.
     */
    private boolean isEdit = false;
    /**
     * Id of the entry being edited, used both to load it and to delete it on save.
     */
    private long planningID;
    private List<BirthPlanner> birthPlan;
    /**
     * Checked flag of the loaded entry, carried over to the replacement row so editing does not
     * reset it.
     */
    private boolean planningChcked;

    public PlannerAddFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_planner_add, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires the host to be TabMainActivity; the DAO is taken from it rather than created
        // here.
        db = ((TabMainActivity) getActivity()).db;
        mPrefrence = new MyPreference(getActivity());
        Bundle bundle = getArguments();
        // Any arguments bundle triggers the lookup, and get(0) assumes an entry with that id
        // exists; an empty result throws here.
        if (bundle != null) {
            isEdit = bundle.getBoolean("IsEdit");
            planningID = bundle.getLong("sectionId");
            Log.e("planning id", planningID + "");

            birthPlan = db.getBirthPlannerByID(planningID);
            planningCategory = birthPlan.get(0).getCategoryName();
            plannigCategoryDesc = birthPlan.get(0).getCategoryDescription();
            planningChcked = birthPlan.get(0).getIsChecked();
            Log.e("planning category", planningCategory);
            Log.e("planning category desc", plannigCategoryDesc);
            Log.e("planning checked", planningChcked + "");

        }
        // initUI must run before setView, which writes into the views initUI finds.
        initUI();
        setView();

        // Without a connection, or once ads are removed, the ad area is hidden and the main
        // layout's margins are zeroed so the content takes the room the ad would use.
        if (Utills.hasConnection(getActivity())) {
            if (!mPrefrence.getBooleanPrefrence(getResources().getString(R.string.pref_remove_Ads))) {
                // The banner is created in code and added to adLayout before its request is
                // loaded.
                adView = new AdView(getActivity());
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(getResources().getString(R.string.adUnit_id));
                adLayout.addView(adView);

                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);
            } else {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llMain.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                adLayout.setVisibility(View.GONE);
            }
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llMain.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            adLayout.setVisibility(View.GONE);
        }
    }

    private void setView() {

        if (!TextUtils.isEmpty(plannigCategoryDesc))
            etDiscussion.setText(plannigCategoryDesc);

        // The button label set here also decides what save does in onClick.
        if (isEdit) {
            tvTitle.setText(getResources().getString(R.string.edit_item_text));
            tvSave.setText(getResources().getString(R.string.edit_text));
        } else {
            tvSave.setText(getResources().getString(R.string.save_text));
        }

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.heading_plannerinfo, R.layout.textview);
        adapter.setDropDownViewResource(R.layout.textview);
        spinnerAdd.setAdapter(adapter);
        // Selects the stored category; when no item matches, the spinner keeps its first item.
        if (!TextUtils.isEmpty(planningCategory))
            setSpinText(spinnerAdd, planningCategory);

    }

    /**
     * Compares each adapter item's text case-insensitively with text and selects each match; the
     * loop does not stop early, so the last match wins when several items match.
     */
    public void setSpinText(Spinner spin, String text) {
        for (int i = 0; i < spin.getAdapter().getCount(); i++) {
            if (spin.getAdapter().getItem(i).toString().equalsIgnoreCase(text)) {
                spin.setSelection(i);
            }
        }
    }

    private void initUI() {
        spinnerAdd = view.findViewById(R.id.frag_planner_add_spinner);
        etDiscussion = view.findViewById(R.id.frag_planner_et_discussion);
        llback = view.findViewById(R.id.lay_planner_top_linear_back);
        tvTitle = view.findViewById(R.id.lay_planner_tv_title);
        tvSave = view.findViewById(R.id.lay_planner_tv_save);
        llMain = view.findViewById(R.id.planner_add_ll_main);
        adLayout = view.findViewById(R.id.ad_layout);
        llback.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_planner_top_linear_back:
                hideVirturalKeyboard();
                getActivity().onBackPressed();
                break;
            case R.id.lay_planner_tv_save:
                // An empty description shows an error dialog and saves nothing.
                if (TextUtils.isEmpty(etDiscussion.getText().toString())) {
                    Utills.errorDialog(getActivity(), getResources().getString(R.string.description_empty_text));
                } else if (tvSave.getText().toString().equalsIgnoreCase(getResources().getString(R.string.save_text))) {

                    Log.e("spinner text", spinnerAdd.getSelectedItem().toString());
                    Log.e("spinner edittext", etDiscussion.getText().toString());

                    // New entries start unchecked.
                    BirthPlanner birthPlanner = new BirthPlanner(null, spinnerAdd.getSelectedItem().toString(), etDiscussion.getText().toString(), false);
                    db.addBirthPlannerDetail(birthPlanner);
                    hideVirturalKeyboard();
                    getActivity().onBackPressed();
                } else {
                    // Editing: replace the existing entry, keeping its checked state
                    Log.e("plannigID", planningID + "");
                    Log.e("spinneritem", spinnerAdd.getSelectedItem().toString());
                    // Edit is a delete followed by an insert whose first argument is null, as for
                    // a new entry, so the replacement does not reuse planningID.
                    db.deletePlannerDetail(planningID);
                    BirthPlanner birthPlanner = new BirthPlanner(null, spinnerAdd.getSelectedItem().toString(), etDiscussion.getText().toString(), planningChcked);
                    db.addBirthPlannerDetail(birthPlanner);
                    hideVirturalKeyboard();
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    /**
     * Called before leaving the screen so the soft keyboard opened for etDiscussion does not stay
     * up; it uses that field's window token.
     */
    private void hideVirturalKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(etDiscussion.getWindowToken(), 0);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
