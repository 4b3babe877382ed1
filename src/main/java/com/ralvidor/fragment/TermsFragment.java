/*
 * Shows the terms and conditions text, picking the Romanian or English data set from the device's
 * default language. When online it creates a TermsTask for the matching URL and leaves the text
 * empty until a TermsModel reaches answerAvailable over the event bus. answerAvailable warns if
 * the version differs from the last stored one, stores the terms as a new database row and renders
 * that row. When offline it renders the last stored row, or shows a connection error if no row
 * exists. All rendering goes through setView, which decodes inputData and parses it as HTML.
 */
package com.ralvidor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.daomodel.TermsAndCondition;
import com.ralvidor.daomodel.TermsAndConditionEN;
import com.ralvidor.events.BusProvider;
import com.ralvidor.model.TermsModel;
import com.ralvidor.task.TermsTask;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.Utills;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Locale;

public class TermsFragment extends Fragment implements View.OnClickListener {

	private View view;
	private LinearLayout topLlBack;
	private TextView topTvSacreename, tvTerms;
	/**
	 * HTML body of the row being shown; setView reads it, so it must be assigned before setView
	 * runs.
	 */
	private String inputData;
	private DaoHelper db;
	private List<TermsAndCondition> mTermsData;
	private List<TermsAndConditionEN> mTermsDataEn;

	public TermsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_terms, container, false);
		// answerAvailable also reads and writes through this helper, so it must exist before any
		// bus event arrives; registration only happens later, in onResume.
		db = new DaoHelper(getActivity());
		initUI();
		topTvSacreename.setText(getResources().getString(R.string.terms_text));
		if (Locale.getDefault().getLanguage()
				.equalsIgnoreCase("ro")) {
			// The online path sets no text here; tvTerms is filled only when answerAvailable
			// handles the posted result.
			if (Utills.hasConnection(getActivity())) {
				TermsTask mTermsTask = new TermsTask(getActivity(),
						Utills.TERMS_URL_RO);
			} else {
				mTermsData = db.getTermsData();
				if (mTermsData.size() > 0) {
					// The last list element is treated as the newest terms; with three stored
					// rows, index 2 is shown.
					inputData = mTermsData.get(mTermsData.size() - 1).getHtmlBody();
					setView();
				} else {
					Utills.errorDialog(
							getActivity(),
							getResources().getString(
									R.string.internetconnection_error));
				}
			}
		} else {
			if (Utills.hasConnection(getActivity())) {
				TermsTask mTermsTask = new TermsTask(getActivity(),
						Utills.TERMS_URL_EN);
			} else {
				mTermsDataEn = db.getTermsDataEn();
				if (mTermsDataEn.size() > 0) {
					inputData = mTermsDataEn.get(mTermsDataEn.size() - 1).getHtmlBody();
					setView();
				} else {
					Utills.errorDialog(
							getActivity(),
							getResources().getString(
									R.string.internetconnection_error));
				}
			}
		}
		return view;
	}

	private void setView() {
		topTvSacreename.setText(getResources().getString(R.string.terms_text));
		if (Locale.getDefault().getLanguage()
				.equalsIgnoreCase("ro")) {
			tvTerms.setText(Html.fromHtml(Utills.DecodeString(inputData)));
		} else
			tvTerms.setText(Html.fromHtml(Utills.DecodeString(inputData)));
	}

	private void initUI() {
		tvTerms = (TextView) view.findViewById(R.id.textView1);
		topTvSacreename = (TextView) view.findViewById(R.id.lay_community_top_tv_screenname);
		topLlBack = (LinearLayout) view.findViewById(R.id.lay_community_top_linear_back);
		topLlBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.lay_community_top_linear_back) {
			getActivity().onBackPressed();
		}
	}

	/**
	 * The bus delivers events to this fragment only while it is resumed; a TermsModel posted while
	 * paused is not received here, and onPause keeps registration and unregistration paired.
	 */
	@Override
	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	/**
	 * A null event is ignored. The warning compares the last stored row's version with the
	 * incoming one, ignoring case, and is only shown when a row already exists, so the first
	 * download never warns. The incoming terms are always added, then the list is re-read and the
	 * body of its last row is displayed.
	 */
	@Subscribe
	public void answerAvailable(TermsModel terms) {
		if (terms != null) {
			if (Locale.getDefault().getLanguage()
					.equalsIgnoreCase("ro")) {
				// Check whether new version of terms & condition comes
				mTermsData = db.getTermsData();
				if (mTermsData.size() > 0 && !mTermsData.get(mTermsData.size() - 1).getVersion_no()
						.equalsIgnoreCase(terms.getVersionNo())) {
					Utills.errorDialog(
							getActivity(),
							getResources().getString(
									R.string.terms_change_Text));
				}
				TermsAndCondition mData = new TermsAndCondition(null,
						terms.getVersionNo(), terms.getTitle(),
						terms.getHtmlBody());
				db.addTermsData(mData);
				mTermsData = db.getTermsData();
				inputData = mTermsData.get(mTermsData.size() - 1).getHtmlBody();
			} else {
				// Check whether new version of terms & condition comes
				mTermsDataEn = db.getTermsDataEn();
				if (mTermsDataEn.size() > 0 && !mTermsDataEn.get(mTermsDataEn.size() - 1).getVersion_no()
						.equalsIgnoreCase(terms.getVersionNo())) {
					Utills.errorDialog(
							getActivity(),
							getResources().getString(
									R.string.terms_change_Text));
				}
				TermsAndConditionEN mData = new TermsAndConditionEN(null,
						terms.getVersionNo(), terms.getTitle(),
						terms.getHtmlBody());
				db.addTermsData(mData);
				mTermsDataEn = db.getTermsDataEn();
				inputData = mTermsDataEn.get(mTermsDataEn.size() - 1).getHtmlBody();
			}
			setView();
		}
	}
}
