/*
 * Shows doctor visits on a month calendar and marks the days that have a visit in the displayed
 * month and year. onActivityCreated loads visits and reads an optional "Date" argument. It then
 * calls setView, which restores the saved month offset and selected date from preferences, and
 * marks days. The arrow buttons move currentMonthIndex, a month offset from today kept in
 * preferences, and updateCalendar redraws. currentCalendar and month are shared state: setView and
 * updateCalendar write them, while markDays and the email action read them. Picking a date saves
 * it and opens the day view; the email icon mails only the displayed month's notes.
 */
package com.ralvidor.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marcohc.robotocalendar.RobotoCalendarView;
import com.marcohc.robotocalendar.RobotoCalendarView.RobotoCalendarListener;
import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.DoctorVisit;
import com.ralvidor.daomodel.DoctorVisitShare;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class DoctorVisitMonthFragment extends Fragment implements
		OnClickListener, RobotoCalendarListener {

	private View view;
	private DaoHelper db;
	private MyPreference mPreference;
	private LinearLayout topLlBack, topDayLayout, topMonthLayout,
			topListLayout;
	private TextView topTvList, topTvmonth, topTvDay;
	private String date;
	private List<DoctorVisit> mDoctorDateby;
	private ImageView ivEmail;
	private List<DoctorVisitShare> monthDoctorData;
	/* calendar var */
	private RobotoCalendarView robotoCalendarView;
	/**
	 * Today shifted by currentMonthIndex months; its year filters both the marked days and the
	 * shared notes.
	 */
	private Calendar currentCalendar;
	/**
	 * Months away from the current month: 0 is this month, -1 the previous one. Persisted under
	 * "CurrentMonthIndex".
	 */
	private int currentMonthIndex;
	/**
	 * Calendar.MONTH of the displayed page; compared directly with each visit's getMonth() and
	 * passed to the month queries.
	 */
	private int month;
	private String dateValid;
	private List<DoctorVisit> mDoctorVisitData;
	private List<DoctorVisit> mDoctorVisitMonthData;
	private String bundleDate;
	/**
	 * Month names from resources, read only by theMonth.
	 */
	private String[] monthArr;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_doctor_visit_month, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		db = ((TabMainActivity) getActivity()).db;
		mPreference = new MyPreference(getActivity());
		monthArr= getResources().getStringArray(R.array.month_array);
		mDoctorVisitData = db.getDoctorVisitData();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// bundleDate stays null unless the arguments carry a "Date" string.
			bundleDate = bundle.getString("Date");
		}
		initUI();
		// setView must run before markDays, because it sets currentCalendar and month, which
		// markDays reads.
		setView();
		if (!TextUtils.isEmpty(bundleDate)) 
		{
			// With a "Date" argument, markDays runs once for each stored visit whose month field
			// matches the argument's. The month is the middle field of dd/MMM/yyyy, e.g.
			// "05/Mar/2020" gives "Mar". If no visit matches, nothing is marked here.
			for (int i = 0; i < mDoctorVisitData.size(); i++) 
			{
				String dates=mDoctorVisitData.get(i).getDate();
				final String[]dSplitCurrent=dates.split("/");
				String dBundleSplit=bundleDate;
				final String[]dSplitBundle=dBundleSplit.split("/");
				if(theMonth(dSplitCurrent[1])==theMonth(dSplitBundle[1]))
				{
					markDays();
				}
			}
		}
			else {
			markDays();
		}

	}

	private void markDays() {
		// Each call reloads all visits from the database.
		mDoctorVisitData = db.getDoctorVisitData();
		if (mDoctorVisitData.size() > 0) {
			for (int i = 0; i < mDoctorVisitData.size(); i++) {
				date = mDoctorVisitData.get(i).getDate();
				// The month query runs only when some visit falls in the displayed month, and it
				// runs again for each such visit.
				if (month== mDoctorVisitData.get(i).getMonth()) {
					// A clone, so setting the day below leaves currentCalendar unchanged.
					Calendar calendar = (Calendar) currentCalendar.clone();
					mDoctorVisitMonthData = db.getDoctorVisitData(month);
					if (mDoctorVisitMonthData.size() > 0) {
						for (int i2 = 0; i2 < mDoctorVisitMonthData
								.size(); i2++) {
							final String[] d_split_top = mDoctorVisitMonthData
									.get(i2).getDate().split("/");
							// The same month of another year is not on this page.
							if (Integer.parseInt(d_split_top[2]) != calendar.get(Calendar.YEAR)) {
								continue;
							}
							// Day field of the date, e.g. "07/Mar/2020" gives 7; the clone is
							// moved to that day and marked.
							int selected = Integer
									.parseInt(d_split_top[0]);
							calendar.set(Calendar.DAY_OF_MONTH,
									selected);
							robotoCalendarView.markDay(calendar.getTime());
						}
					}
					
				} 
					else {
					Calendar calendar = Calendar.getInstance(Locale.US);
					final String[] d_split_top = mDoctorVisitData.get(i)
							.getDate().split("/");
					int selected = Integer.parseInt(d_split_top[0]);
					calendar.set(Calendar.DAY_OF_MONTH,
							selected);
				}
			}
		}
	}

	private void setView() {
		// set top
		topDayLayout
				.setBackgroundResource(R.drawable.child_graph_button_left_unselected);
		topMonthLayout
				.setBackgroundResource(R.drawable.child_graph_button_center_selected);
		topListLayout
				.setBackgroundResource(R.drawable.child_graph_button_right_unselected);
		topTvDay.setTextColor(getResources().getColor(R.color.white));
		topTvmonth.setTextColor(getResources().getColor(
				R.color.tab_selector_color));
		topTvList.setTextColor(getResources().getColor(R.color.white));
		// set top Ends

		/* calendar view set */
		robotoCalendarView.setRobotoCalendarListener(this);
		// Starts on the current month unless a saved offset is restored below.
		currentMonthIndex = 0;
		currentCalendar = Calendar.getInstance(Locale.US);
		// The saved month offset is restored only when a date was previously selected; otherwise
		// today is the selected day.
		if (!TextUtils.isEmpty(mPreference.getStringPrefrence("DateSelected"))) {
			currentMonthIndex = mPreference.getIntPrefrence("CurrentMonthIndex");
			updateCalendar();
			try {
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
				// If parsing fails, no day is selected, but the restored page stays.
				Date date = dateFormat.parse(mPreference.getStringPrefrence("DateSelected"));
				robotoCalendarView.markDayAsSelectedDay(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			robotoCalendarView.markDayAsSelectedDay(currentCalendar.getTime());
		}
		robotoCalendarView.markDayAsCurrentDay(currentCalendar.getTime());
		// On the restore path, updateCalendar has already replaced currentCalendar, so month is
		// the displayed month.
		month = currentCalendar.get(Calendar.MONTH);

	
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
		/* calender find view id */
		robotoCalendarView = (RobotoCalendarView) view
				.findViewById(R.id.robotoCalendarPicker);
		ivEmail = (ImageView) view
				.findViewById(R.id.doctor_visit_top_iv_email);
		topLlBack.setOnClickListener(this);
		topDayLayout.setOnClickListener(this);
		topMonthLayout.setOnClickListener(this);
		topListLayout.setOnClickListener(this);
		ivEmail.setOnClickListener(this);
		
	}

	@Override
	public void onRightButtonClick() {
		currentMonthIndex++;
		// Persisting each step lets setView reopen on the same month.
		mPreference.setIntPrefrence("CurrentMonthIndex", currentMonthIndex);
		updateCalendar();
	}

	@Override
	public void onLeftButtonClick() {
		currentMonthIndex--;
		mPreference.setIntPrefrence("CurrentMonthIndex", currentMonthIndex);
		updateCalendar();
	}

	/**
	 * To update calender with respect to current month
	 */
	private void updateCalendar() {

		// Rebuilt from now on each call, so the offset is always relative to today. add rolls the
		// year: index -2 in January gives November of the previous year.
		currentCalendar = Calendar.getInstance(Locale.getDefault());
		currentCalendar.add(Calendar.MONTH, currentMonthIndex);
		robotoCalendarView.initializeCalendar(currentCalendar);
		month = currentCalendar.get(Calendar.MONTH);
		markDays();
	}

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
			Fragment fragmentList = new DoctorVisitListFragment();
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					fragmentList, true);
			break;
		case R.id.doctor_visit_top_iv_email:
			// Only notes for the displayed month are shared, looked up by the 0-based month and
			// kept only when of the displayed year.
			monthDoctorData = db.getDoctorVisitShareData(month);
			for (Iterator<DoctorVisitShare> it = monthDoctorData.iterator(); it.hasNext(); ) {
				// E.g. "05/Mar/2020" ends with "/2020", so it is kept only while 2020 is
				// displayed.
				if (!it.next().getDate().endsWith("/" + currentCalendar.get(Calendar.YEAR))) {
					it.remove();
				}
			}
			if (monthDoctorData.size() > 0) {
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
	 * Same message building as the list view: notes joined without a separator, parsed as HTML,
	 * sent through an email-app chooser.
	 */
	private void emailClicked() {
		String shareMsg = "";
		for (int i = 0; i < monthDoctorData.size(); i++) {
			if (TextUtils.isEmpty(shareMsg)) {
				shareMsg = monthDoctorData.get(i).getShare();
			} else {
				shareMsg = shareMsg + monthDoctorData.get(i).getShare();
			}
		}
		Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		email.putExtra(Intent.EXTRA_SUBJECT, "Doctor Visit Notes");
		email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareMsg));
		getActivity().startActivity(
				Intent.createChooser(email, "Send email..."));
	}

	@Override
	public void onDateSelected(Date date) {
		robotoCalendarView.markDayAsSelectedDay(date);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MMM/yyyy",
				Locale.US);
		// Formatted in the same dd/MMM/yyyy US pattern as stored visit dates. "DateSelected" is
		// the key setView reads to restore the selection.
		dateValid = simpleDateFormat.format(date);
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTime(date);
		mPreference.setStringPrefrence("calenderDate", dateValid.toString());
		mPreference.setStringPrefrence("DateSelected", dateValid);
		getActivity().onBackPressed();
		Fragment fragment = new DoctorVisitDayFragment();
		Bundle bundle = new Bundle();
		bundle.putString("CalenderDate", dateValid);
		// Week and month come from a default-locale calendar; the month is the 0-based
		// Calendar.MONTH.
		bundle.putInt("CalenderWeek", calendar.get(Calendar.WEEK_OF_YEAR));
		bundle.putInt("CalenderMonth", calendar.get(Calendar.MONTH));
		fragment.setArguments(bundle);
		((BaseContainerFragment) getParentFragment()).replaceFragment(fragment,
				true);

	}
	/**
	 * Maps month text to 1..12 by testing monthArr entries in order, each as a full name or its
	 * first three characters; the first match wins. For example, text containing monthArr[2] or
	 * its first three characters returns 3. Returns 0 when nothing matches.
	 */
	public int theMonth(String month){
		int monthNum=0;
		if(month.contains(monthArr[0]) || month.contains(monthArr[0].substring(0, 3))){
			monthNum=1;
		}else if(month.contains(monthArr[1]) || month.contains(monthArr[1].substring(0, 3))){
			monthNum=2;
		}else if(month.contains(monthArr[2])|| month.contains(monthArr[2].substring(0, 3))){
			monthNum=3;
		}else if(month.contains(monthArr[3])|| month.contains(monthArr[3].substring(0, 3))){
			monthNum=4;
		}else if(month.contains(monthArr[4])|| month.contains(monthArr[4].substring(0, 3))){
			monthNum=5;
		}else if(month.contains(monthArr[5])|| month.contains(monthArr[5].substring(0, 3))){
			monthNum=6;
		}else if(month.contains(monthArr[6])|| month.contains(monthArr[6].substring(0, 3))){
			monthNum=7;
		}else if(month.contains(monthArr[7])|| month.contains(monthArr[7].substring(0, 3))){
			monthNum=8;
		}else if(month.contains(monthArr[8])|| month.contains(monthArr[8].substring(0, 3))){
			monthNum=9;
		}else if(month.contains(monthArr[9])|| month.contains(monthArr[9].substring(0, 3))){
			monthNum=10;
		}else if(month.contains(monthArr[10])|| month.contains(monthArr[10].substring(0, 3))){
			monthNum=11;
		}else if(month.contains(monthArr[11])|| month.contains(monthArr[11].substring(0, 3))){
			monthNum=12;
		}
		return  monthNum;
		
	}
}
