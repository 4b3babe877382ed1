/*
 * Adds a new essentials item, or edits an existing one, made of a category picked in a spinner and
 * a free-text description. When arguments are present, the record for the given id is loaded, and
 * its category, description and checked state prefill the form. The save control's label, set in
 * setView, later decides in onClick whether to insert a new record or replace the old one. A
 * banner ad is added only when there is a connection and the remove-ads preference is unset.
 */
package com.ralvidor.fragment;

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
import com.ralvidor.daomodel.BornEssentials;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

import java.util.List;

public class BornEssentailAddFragment extends Fragment implements
		View.OnClickListener {
	private View view;
	private Spinner spinnerAdd;
	private EditText etDiscussion;
	private TextView tvTitle, tvSave;
	private LinearLayout llback;
	private DaoHelper db;
	private long essentialId;
	private boolean isEdit = false;
	private String essentialCategory, essentialCategoryDesc;
	private boolean planningChcked;
	private List<BornEssentials> birthPlan;
	private AdView adView;
	private MyPreference mPrefrence;
	private LinearLayout adLayout, llMain;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_essential_add, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		db = ((TabMainActivity) getActivity()).db;
		mPrefrence = new MyPreference(getActivity());
		Bundle bundle = getArguments();
		// With arguments, the record for sectionId is loaded and its first entry used, so the id
		// must match at least one record; get(0) throws on an empty list.
		if (bundle != null) {
			isEdit = bundle.getBoolean("IsEdit");
			essentialId = bundle.getLong("sectionId");
			Log.e("planning id", "" + essentialId);
			birthPlan = db.getBornEssentailByID(essentialId);
			essentialCategory = birthPlan.get(0).getCategoryName();
			essentialCategoryDesc = birthPlan.get(0).getCategoryDescription();
			planningChcked = birthPlan.get(0).getIsChecked();
			Log.e("planning category", essentialCategory);
			Log.e("planning category desc", essentialCategoryDesc);
			Log.e("planning checked", "" + planningChcked);
		}
		initUI();
		setView();
		// Ads need both a connection and the remove-ads flag unset; in both other cases the ad
		// area is hidden and llMain's margins are zeroed.
		if (Utills.hasConnection(getActivity())) {
			if (!mPrefrence.getBooleanPrefrence(getResources().getString(
					R.string.pref_remove_Ads))) {
				adView = new AdView(getActivity());
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(getResources().getString(R.string.adUnit_id));
				adLayout.addView(adView);

				AdRequest request = new AdRequest.Builder().build();
				adView.loadAd(request);
			} else {
				LinearLayout.MarginLayoutParams ll = (LinearLayout.MarginLayoutParams) llMain
						.getLayoutParams();
				ll.setMargins(0, 0, 0, 0);
				adLayout.setVisibility(View.GONE);
			}
		} else {
			LinearLayout.MarginLayoutParams ll = (LinearLayout.MarginLayoutParams) llMain
					.getLayoutParams();
			ll.setMargins(0, 0, 0, 0);
			adLayout.setVisibility(View.GONE);
		}
	}

	private void setView() {
		if (!TextUtils.isEmpty(essentialCategoryDesc)) {
			etDiscussion.setText(essentialCategoryDesc);
		}
		// The save label set here is what onClick later compares to choose between adding and
		// editing.
		if (isEdit) {
			tvTitle.setText(getResources().getString(R.string.edit_item_text));
			tvSave.setText(getResources().getString(R.string.edit_text));
		} else {
			tvSave.setText(getResources().getString(R.string.save_text));
		}
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(getActivity(),
						R.array.heading_essential_info, R.layout.textview);
		adapter.setDropDownViewResource(R.layout.textview);
		spinnerAdd.setAdapter(adapter);
		// The stored category is matched case-insensitively against the spinner's items.
		if (!TextUtils.isEmpty(essentialCategory)) {
			setSpinText(spinnerAdd, essentialCategory);
		}
	}

	/**
	 * Selects the item whose text equals the given text, ignoring case; if several match, the last
	 * one wins, and no match leaves the selection as it was.
	 */
	public void setSpinText(Spinner spin, String text) {
		for (int i = 0; i < spin.getAdapter().getCount(); i++) {
			if (spin.getAdapter().getItem(i).toString()
					.equalsIgnoreCase(text)) {
				spin.setSelection((i));
			}

		}

	}

	private void initUI() {
		spinnerAdd = (Spinner) view.findViewById(R.id.frag_essential_add_spinner);
		etDiscussion = (EditText) view
				.findViewById(R.id.frag_essential_et_discussion);
		llback = (LinearLayout) view
				.findViewById(R.id.lay_planner_top_linear_back);
		tvTitle = (TextView) view.findViewById(R.id.lay_planner_tv_title);
		tvSave = (TextView) view.findViewById(R.id.lay_planner_tv_save);
		adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);
		llMain = (LinearLayout) view.findViewById(R.id.frag_essential_ll_main);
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
			// An empty description blocks saving for both new and edited items.
			if (TextUtils.isEmpty(etDiscussion.getText().toString())) {
				Utills.errorDialog(getActivity(),
						getResources()
								.getString(R.string.description_empty_text));
			} else {
				// A label equal to save_text means a new item, which is stored unchecked.
				if (tvSave.getText().toString()
						.equalsIgnoreCase(getResources().getString(R.string.save_text))) {
					Log.e("spinner text", spinnerAdd.getSelectedItem()
							.toString());
					Log.e("spinner edittext", etDiscussion.getText().toString());
					BornEssentials essentials = new BornEssentials(null,
							spinnerAdd.getSelectedItem().toString(),
							etDiscussion.getText().toString(), false);
					db.addBornEssentialDetail(essentials);
					hideVirturalKeyboard();
					getActivity().onBackPressed();
				} else {
					Log.e("plannigID", "" + essentialId);
					Log.e("spinneritem", spinnerAdd.getSelectedItem()
							.toString());
					// Editing deletes the old record and inserts a fresh one with a null id,
					// keeping the original checked state rather than updating the record in place.
					db.deleteEssentialDetail(essentialId);
					BornEssentials essentials = new BornEssentials(null,
							spinnerAdd.getSelectedItem().toString(),
							etDiscussion.getText().toString(), planningChcked);
					db.addBornEssentialDetail(essentials);
					hideVirturalKeyboard();
					getActivity().onBackPressed();
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Hides the soft keyboard through etDiscussion's window token before the screen is left.
	 */
	private void hideVirturalKeyboard(){
		InputMethodManager imm=(InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etDiscussion.getWindowToken(), 0);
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
