/*
 * Shows every stored doctor visit as a date-sorted list, under a day/month/list top bar with the
 * list segment highlighted. onActivityCreated loads visits from the host activity's DaoHelper and
 * sorts them with byDate. It then binds the views, wires the listeners and registers the list for
 * a context menu. A long press offers delete, which removes the visit and its share record, then
 * reloads, re-sorts and rebinds. Tapping a row or a bar segment backs out and has the parent
 * BaseContainerFragment swap in another view; the email icon mails all share notes as HTML.
 */
package com.ralvidor.fragment;

import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.adapter.DoctorVisitListviewAdapter;
import com.ralvidor.daomodel.DoctorVisit;
import com.ralvidor.daomodel.DoctorVisitShare;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DoctorVisitListFragment extends Fragment implements
		OnClickListener {

	/**
	 * Root inflated in onCreateView; initUI looks up every child from it, so initUI can only run
	 * after onCreateView has returned.
	 */
	private View view;
	private DaoHelper db;
	private MyPreference mPreference;
	private LinearLayout topLlBack, topDayLayout, topMonthLayout,
			topListLayout;
	private TextView topTvList, topTvmonth, topTvDay, tvExtra;
	private ListView lvMain;
	private List<DoctorVisit> mDoctorVisitData;
	private List<DoctorVisitShare> doctorShareData;
	private ImageView ivEmail;
	private View viewLine;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_doctor_visit_list, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The database comes from the host activity, so this cast requires the fragment to live
		// inside TabMainActivity.
		db = ((TabMainActivity) getActivity()).db;
		mDoctorVisitData = db.getDoctorVisitData();
		if (mDoctorVisitData.size() > 0) {
			if (mDoctorVisitData != null) {
				// Ascending order, earliest visit first, with unparseable dates ahead of all
				// parseable ones.
				Collections.sort(mDoctorVisitData,byDate);
			}
		}
		// initUI must run first because setView, listener and registerForContextMenu all use the
		// views it looks up.
		initUI();
		setView();
		listener();
		registerForContextMenu(lvMain);

	}
	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		  // The item takes the list view's id; onContextItemSelected matches the item by its title
		  // rather than by this id.
		  menu.add(0, v.getId(), 0, getResources().getString(R.string.delete_text));
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
	    // The adapter is built from mDoctorVisitData in setView, so the row position is also the
	    // index into that list.
	    int index = info.position;
	    if (item.getTitle()
				.equals(getResources().getString(R.string.delete_text))) 
	    {
	         
	    	// The visit and its share record are deleted under the same id.
	    	db.deleteDoctorVisit(mDoctorVisitData.get(index).getId());
			db.deleteDoctorVisitShare(mDoctorVisitData.get(index).getId());
			// Reloading and re-sorting before setView keeps list indexes aligned with the rebuilt
			// adapter's rows.
			mDoctorVisitData = db.getDoctorVisitData();
			  if (mDoctorVisitData.size() > 0) 
			    {
					if (mDoctorVisitData != null) {
						Collections.sort(mDoctorVisitData,byDate);
					}
				}
			setView();
	        return true;
	    }
	    else 
	    {
	        return false;
	    }
	 }

	private void listener() {
		lvMain.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The current screen is backed out before the parent container swaps in the day
				// view.
				getActivity().onBackPressed();
				Fragment fragment = new DoctorVisitDayFragment();
				Bundle bundle = new Bundle();
				// With no visits, the day view is opened with no arguments; otherwise it gets the
				// tapped visit's date string, week and month.
				if (mDoctorVisitData.size() > 0) {
					bundle.putString("CalenderDate", mDoctorVisitData.get(
							position).getDate());
					bundle.putInt("CalenderWeek", mDoctorVisitData.get(position).getWeek());
					bundle.putInt("CalenderMonth", mDoctorVisitData.get(position).getMonth());
					fragment.setArguments(bundle);
				}
				((BaseContainerFragment) getParentFragment())
						.replaceFragment(fragment, true);
			}
		});

	}

	
	
	/**
	 * Marks the list segment as selected, then shows either the list with its divider or, when
	 * there are no visits, only the tvExtra message.
	 */
	private void setView() {
		// set top
		topDayLayout
				.setBackgroundResource(R.drawable.child_graph_button_left_unselected);
		topMonthLayout
				.setBackgroundResource(R.drawable.child_graph_button_center_unselected);
		topListLayout
				.setBackgroundResource(R.drawable.child_graph_button_right_selected);
		topTvDay.setTextColor(getResources().getColor(R.color.white));
		topTvmonth.setTextColor(getResources().getColor(R.color.white));
		topTvList.setTextColor(getResources().getColor(R.color.tab_selector_color));
		// set top Ends

		if (mDoctorVisitData.size() > 0) {
			// A new adapter is built on every call, so after a delete the list reflects the
			// reloaded data.
			lvMain.setAdapter(new DoctorVisitListviewAdapter(getActivity(),
					mDoctorVisitData));
			tvExtra.setVisibility(View.GONE);
			viewLine.setVisibility(View.VISIBLE);
			lvMain.setVisibility(View.VISIBLE);
		} else {
			tvExtra.setVisibility(View.VISIBLE);
			lvMain.setVisibility(View.GONE);
			viewLine.setVisibility(View.GONE);
		}
	}

	private void initUI() {

		// top Bar
		topLlBack = (LinearLayout) view
				.findViewById(R.id.doctor_visit_top_back_linear);
		topDayLayout = (LinearLayout) view
				.findViewById(R.id.doctor_visit_top_day_layout);
		topMonthLayout = (LinearLayout) view
				.findViewById(R.id.doctor_visit_top_month_layout);
		topListLayout = (LinearLayout) view
				.findViewById(R.id.doctor_visit_top_list_layout);
		topTvList = (TextView) view.findViewById(R.id.doctor_visit_top_tv_list);
		topTvmonth = (TextView) view
				.findViewById(R.id.doctor_visit_top_tv_month);
		topTvDay = (TextView) view.findViewById(R.id.doctor_visit_top_tv_day);
		// top Bar Ends
		lvMain = (ListView) view.findViewById(R.id.frag_doctor_visit_lv_main);
		tvExtra = (TextView) view.findViewById(R.id.frag_doctor_visit_tv_extra);
		viewLine = view.findViewById(R.id.frag_doctor_visit_view_line);
		ivEmail = (ImageView) view
				.findViewById(R.id.doctor_visit_top_iv_email);
		topLlBack.setOnClickListener(this);
		topDayLayout.setOnClickListener(this);
		topMonthLayout.setOnClickListener(this);
		topListLayout.setOnClickListener(this);
		ivEmail.setOnClickListener(this);
	}

	/**
	 * Compares visits by date strings in dd/MMM/yyyy form. If a string fails to parse, the trace
	 * is printed and that visit sorts before every visit whose date parses.
	 */
	static final Comparator<DoctorVisit> byDate = new Comparator<DoctorVisit>() {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
		public int compare(DoctorVisit date1, DoctorVisit date2) {
			Date date = null, date_2 = null;
			try {
				date = sdf.parse(date1.getDate());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			try {
				date_2 = sdf.parse(date2.getDate());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (date != null && date_2 != null) {
				return date.compareTo(date_2);
			}
			// Only reached when at least one date failed: both failed gives 0 - 0 = 0, a tie; only
			// date2 failed gives 1 - 0 = 1, so date1 sorts after it.
			return (date == null ? 0 : 1) - (date_2 == null ? 0 : 1);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doctor_visit_top_back_linear:
			getActivity().onBackPressed();
			break;
		case R.id.doctor_visit_top_day_layout:
			getActivity().onBackPressed();
			Fragment fragmentDay = new DoctorVisitDayFragment();
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					fragmentDay, true);
			break;
		case R.id.doctor_visit_top_month_layout:
			getActivity().onBackPressed();
			Fragment fragmentMonth = new DoctorVisitMonthFragment();
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					fragmentMonth, true);
			break;
		case R.id.doctor_visit_top_list_layout:
			getActivity().onBackPressed();
			// A fresh list fragment reloads and re-sorts the visits from the database.
			Fragment fragmentList = new DoctorVisitListFragment();
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					fragmentList, true);
			break;
		case R.id.doctor_visit_top_iv_email:
			// Share notes are fetched on each click; an empty result shows the no-data dialog
			// instead of opening email.
			doctorShareData = db.getDoctorVisitShareData();
			if (doctorShareData.size() > 0) {
				emailClicked();
			} else {
				Utills.errorDialog(getActivity(),
						getResources().getString(R.string.no_data_found_text));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Joins every share note in list order with no separator and passes the result through
	 * Html.fromHtml as the body. ACTION_SENDTO with a bare mailto: URI targets email apps, and the
	 * chooser lets the user pick one.
	 */
	private void emailClicked() {
		String shareMsg = "";
		for (int i = 0; i < doctorShareData.size(); i++) {
			if (TextUtils.isEmpty(shareMsg)) {
				shareMsg = doctorShareData.get(i).getShare();
			} else {
				shareMsg = shareMsg + doctorShareData.get(i).getShare();
			}
		}
		Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		email.putExtra(Intent.EXTRA_SUBJECT, "Doctor Visit Notes");
		email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareMsg));
		getActivity().startActivity(
				Intent.createChooser(email, "Send email..."));
	}

}
