/*
 * Lets the user pick a date on day, month and year wheels and a time on hour, minute and AM/PM
 * wheels, starting from the last saved choice or from defaults, and saves the choice when the back
 * control is pressed. onActivityCreated reads the stored values into the mWheel fields and then
 * builds the wheels. Wheel change listeners keep the shared fields year, month, day, hour, minute,
 * am, c, finalDate and finalTime current. onClick writes those fields back to preferences unless
 * the chosen date lies after now.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import com.ralvidor.wheel.OnWheelChangedListener;
import com.ralvidor.wheel.WheelView;
import com.ralvidor.wheel.adapters.ArrayWheelAdapter;
import com.ralvidor.wheel.adapters.NumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Fragment to choose date and time to display in birth announcement 
 * In this date and time wheel is initialization and user choose according their wish.
 */
public class BirthAnnouncementChooseDateFragment extends Fragment
		implements View.OnClickListener {
	private View view;
	private LinearLayout topLlBack;
	private TextView topTvScreenName;
	private WheelView wheelmonth;
	private WheelView wheelyear;
	private WheelView wheeldays;
	private WheelView wheelHour;
	private WheelView wheelMinute;
	private WheelView wheelAm;
	private String startDate;
	private MyPreference mPrefrence;
	String dateSelected;
	private DaoHelper db;
	private String[] monthArr;
	private Date today;
	private Date enteredDate;

	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private int am;
	int curYear;
	private int curDay;
	/**
	 * The mWheel fields hold values restored from preferences, with -1 meaning nothing was stored;
	 * year is a real year, month is 0-based as in Calendar, day is the day of month, and hour,
	 * minute and am are wheel indexes.
	 */
	private int mWheelYear = -1;
	private int mWheelMonth = -1;
	private int mWheelDay = -1;
	/**
	 * Years offered on each side of the current year: the year wheel has 2 * NoOfYear + 1 entries,
	 * index NoOfYear is curYear, and with current year Y index 0 is Y - 40.
	 */
	private int NoOfYear = 40;
	Calendar calendar = Calendar.getInstance(Locale.US);
	Calendar c, dateandtime;
	private int mWheelHour = -1;
	private int mWheelMinute = -1;
	private int mWheelAm = -1;
	private String finalDate, am_pm, finalTime;
	private int startYear;
	private int startMonth;
	private int startDay;
	int curMonth;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_birth_announcement_choose_date,
				container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPrefrence = new MyPreference(getActivity());
		db = ((TabMainActivity) getActivity()).db;
		monthArr = getResources().getStringArray(R.array.month_array);

		startDate = mPrefrence.getStringPrefrence(getResources().getString(
				R.string.pref_weight_start_date));
		startYear = mPrefrence.getIntPrefrence(getResources().getString(
				R.string.pref_weight_start_year));
		startMonth = mPrefrence.getIntPrefrence(getResources().getString(
				R.string.pref_weight_start_month));
		startDay = mPrefrence.getIntPrefrence(getResources().getString(
				R.string.pref_weight_start_day));

		// Each stored value is a string; an empty one leaves the matching field at -1, so that
		// wheel group falls back to its default.
		if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources()
				.getString(R.string.pref_birth_announcement_year)))) {
			mWheelYear = Integer.parseInt(mPrefrence
					.getStringPrefrence(getResources().getString(
							R.string.pref_birth_announcement_year)));
		}
		if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources()
				.getString(R.string.pref_birth_announcement_month)))) {
			mWheelMonth = Integer.parseInt(mPrefrence
					.getStringPrefrence(getResources().getString(
							R.string.pref_birth_announcement_month)));
		}
		if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources()
				.getString(R.string.pref_birth_announcement_day)))) {
			mWheelDay = Integer.parseInt(mPrefrence
					.getStringPrefrence(getResources().getString(
							R.string.pref_birth_announcement_day)));
		}
		if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources()
				.getString(R.string.pref_birth_announcement_hour)))) {
			mWheelHour = Integer.parseInt(mPrefrence
					.getStringPrefrence(getResources().getString(
							R.string.pref_birth_announcement_hour)));
		}
		if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources()
				.getString(R.string.pref_birth_announcement_minute)))) {
			mWheelMinute = Integer.parseInt(mPrefrence
					.getStringPrefrence(getResources().getString(
							R.string.pref_birth_announcement_minute)));
		}
		if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources()
				.getString(R.string.pref_birth_announcement_ampm)))) {
			mWheelAm = Integer.parseInt(mPrefrence
					.getStringPrefrence(getResources().getString(
							R.string.pref_birth_announcement_ampm)));
		}
		curYear = calendar.get(Calendar.YEAR);
		curMonth = calendar.get(Calendar.MONTH);
		curDay = calendar.get(Calendar.DAY_OF_MONTH);
		// initUI must run before setView, which writes to the title view initUI finds; dateView
		// and timeView each compute their fields once, so finalDate and finalTime exist even if no
		// wheel is moved.
		initUI();
		setView();
		dateView();
		timeView();
	}

	private void timeView() {
		wheelHour = (WheelView) view
				.findViewById(R.id.frag_birth_announcement_wheel_hour);
		wheelMinute = (WheelView) view
				.findViewById(R.id.frag_birth_announcement_wheel_minute);
		wheelAm = (WheelView) view
				.findViewById(R.id.frag_birth_announcement_wheel_am);
		// A change on any of the three time wheels re-derives every time field from all three
		// wheels.
		OnWheelChangedListener listenerTime = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				timeCalculator(wheelHour, wheelMinute, wheelAm);
			}
		};
		// The stored time is restored only when hour, minute and AM/PM were all saved; otherwise
		// each wheel starts at index 0, that is hour 1, minute 0 and the first AM/PM entry.
		if (mWheelHour != -1 && mWheelMinute != -1 && mWheelAm != -1) {
			// The hour wheel runs 1 to 12, so an item index is the hour minus one, and mWheelHour
			// is such an index.
			wheelHour.setViewAdapter(new DateNumericAdapter(getActivity(), 1,
					12, mWheelHour));
			wheelHour.setCurrentItem(mWheelHour);
			wheelHour.addChangingListener(listenerTime);

			wheelMinute.setViewAdapter(new DateNumericAdapter(getActivity(),
					0, 59, mWheelMinute));
			wheelMinute.setCurrentItem(mWheelMinute);
			wheelMinute.addChangingListener(listenerTime);

			wheelAm.setViewAdapter(new DateArrayAdapter(getActivity(),
					getResources().getStringArray(R.array.am_array), mWheelAm));
			wheelAm.setCurrentItem(mWheelAm);
			wheelAm.addChangingListener(listenerTime);
			timeCalculator(wheelHour, wheelMinute, wheelAm);

		} else {
			wheelHour.setViewAdapter(new DateNumericAdapter(getActivity(), 1,
					12, 0));
			wheelHour.setCurrentItem(0);
			wheelHour.addChangingListener(listenerTime);

			wheelMinute.setViewAdapter(new DateNumericAdapter(getActivity(), 0,
					59, 0));
			wheelMinute.setCurrentItem(0);
			wheelMinute.addChangingListener(listenerTime);

			wheelAm.setViewAdapter(new DateArrayAdapter(getActivity(),
					getResources().getStringArray(R.array.am_array), 0));
			wheelAm.setCurrentItem(0);
			wheelAm.addChangingListener(listenerTime);
			timeCalculator(wheelHour, wheelMinute, wheelAm);
		}
	}

	/**
	 * Stores the wheel indexes in hour, minute and am and builds finalTime from them, with AM for
	 * index 0 and PM for any other index.
	 */
	private void timeCalculator(WheelView hour, WheelView minute, WheelView ampm) {
		am = ampm.getCurrentItem();
		if (ampm.getCurrentItem() == 0) {
			am_pm = "AM";
		} else {
			am_pm = "PM";
		}
		// The int addition runs before the string concatenation: hour index 2, minute 5 and AM/PM
		// index 1 give "3:5PM", with the minute unpadded.
		finalTime = hour.getCurrentItem() + 1 + ":" + minute.getCurrentItem()
				+ am_pm;
		// hour keeps the wheel index, not the displayed hour, because it is saved and later passed
		// straight back to setCurrentItem.
		this.hour = hour.getCurrentItem();
		this.minute = minute.getCurrentItem();
	}

	private void setView() {
		topTvScreenName.setText(getResources().getString(
				R.string.choose_date_text));
	}

	private void initUI() {
		topLlBack = (LinearLayout) view
				.findViewById(R.id.lay_community_top_linear_back);
		topTvScreenName = (TextView) view
				.findViewById(R.id.lay_community_top_tv_screenname);

		topLlBack.setOnClickListener(this);
	}

	private void dateView() {
		// dateandtime starts as now, and only its year, month and day are overwritten from c.
		dateandtime = Calendar.getInstance(Locale.US);
		dateSelected = dateandtime.getTime().toString();
		wheeldays = (WheelView) view
				.findViewById(R.id.frag_birth_announcement_wheel_day);
		wheelmonth = (WheelView) view
				.findViewById(R.id.frag_birth_announcement_wheel_month);
		wheelyear = (WheelView) view
				.findViewById(R.id.frag_birth_announcement_wheel_year);
		// On any date wheel change, updateDays resizes and clamps the day wheel and returns the
		// chosen date. That date is copied into dateandtime and the year, month and day fields
		// before finalDate is recomputed.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				c = updateDays(wheelyear, wheelmonth, wheeldays);
				dateandtime.set(Calendar.YEAR, c.get(Calendar.YEAR));
				dateandtime.set(Calendar.MONTH, c.get(Calendar.MONTH));
				dateandtime.set(Calendar.DAY_OF_MONTH,
						c.get(Calendar.DAY_OF_MONTH));
				year = c.get(Calendar.YEAR);
				month = c.get(Calendar.MONTH);
				day = c.get(Calendar.DAY_OF_MONTH);
				dateCalculation();
				Log.e("month", "" + month);
			}
		};
		// In the restored path, c is built directly from the stored values rather than through
		// updateDays.
		if (mWheelYear != -1 && mWheelMonth != -1 && mWheelDay != -1) {
			c = Calendar.getInstance();
			wheeldays.setCurrentItem(mWheelDay);
			wheelmonth.setViewAdapter(new DateArrayAdapter(getActivity(),
					getResources().getStringArray(R.array.month_array),
					mWheelMonth));
			wheelmonth.setCurrentItem(mWheelMonth);
			wheelmonth.addChangingListener(listener);
			wheelyear.setViewAdapter(new DateNumericAdapter(getActivity(),
					curYear - NoOfYear, curYear + NoOfYear, NoOfYear));
			// Converts a real year to its wheel index: stored year Y lands at Y - (curYear -
			// NoOfYear).
			wheelyear.setCurrentItem(mWheelYear - (curYear - NoOfYear));
			wheelyear.addChangingListener(listener);

			c.set(Calendar.MONTH, mWheelMonth);
			c.set(Calendar.DAY_OF_MONTH, mWheelDay);
			c.set(Calendar.YEAR, mWheelYear);

			// The day wheel is sized for the stored month of the stored year.
			int maximum = c.getActualMaximum(Calendar.DAY_OF_MONTH);
			// Both the highlighted item and the selection are the stored day's index, the day
			// minus one.
			wheeldays.setViewAdapter(new DateNumericAdapter(getActivity(), 1,
					maximum, mWheelDay - 1));
			wheeldays.setCurrentItem(mWheelDay - 1);
			wheeldays.addChangingListener(listener);

			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
			dateCalculation();
		} else {
			// In the default path, the month and year wheels start on today's month and on
			// curYear, which sits at index NoOfYear.
			wheelmonth.setViewAdapter(new DateArrayAdapter(getActivity(),
					getResources().getStringArray(R.array.month_array), curMonth));

			wheelmonth.setCurrentItem(curMonth);
			wheelmonth.addChangingListener(listener);
			wheelyear.setViewAdapter(new DateNumericAdapter(getActivity(),
					curYear - NoOfYear, curYear + NoOfYear, NoOfYear));
			wheelyear
					.setCurrentItem(curYear - (curYear - NoOfYear));
			wheelyear.addChangingListener(listener);

			// The first updateDays call sizes the day wheel for the current month so today's day
			// index fits; the second call, made after that day is selected, reads the final date
			// back into c.
			updateDays(wheelyear, wheelmonth, wheeldays);
			wheeldays.setCurrentItem(calendar.get(Calendar.DATE) - 1);
			wheeldays.addChangingListener(listener);

			c = updateDays(wheelyear, wheelmonth, wheeldays);
			dateandtime.set(Calendar.YEAR, c.get(Calendar.YEAR));
			dateandtime.set(Calendar.MONTH, c.get(Calendar.MONTH));
			dateandtime.set(Calendar.DAY_OF_MONTH,
					c.get(Calendar.DAY_OF_MONTH));
			// c comes from Calendar.getInstance inside updateDays, so it keeps the current time of
			// day; only its seconds are cleared.
			c.set(Calendar.SECOND, 0);
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
			dateCalculation();
		}
	}

	/**
	 * Builds the date chosen on the three wheels, rebuilds the day wheel for that month's length
	 * and clamps the selected day into it, returning a calendar that keeps the current time of
	 * day.
	 */
	Calendar updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance(Locale.US);
		// Day 1 is set before the month so that a long current day cannot spill over: on the 31st,
		// setting February would otherwise carry into March and give March's length.
		calendar.set(Calendar.DAY_OF_MONTH, 1);

		// Turns the wheel index back into a real year; index NoOfYear is curYear.
		calendar.set(Calendar.YEAR, curYear + (year.getCurrentItem() - NoOfYear));
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		int maxdays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Each rebuild highlights today's day index, curDay - 1, whatever day is selected.
		day.setViewAdapter(new DateNumericAdapter(getActivity(), 1, maxdays,
				curDay - 1));
		// Keeps the old day when the new month has it and otherwise takes the last day: day 31
		// (index 30) in a 30-day month gives curr 30, which is index 29.
		int curr = Math.min(maxdays, day.getCurrentItem() + 1);
		day.setCurrentItem(curr - 1, true);
		calendar.set(Calendar.DAY_OF_MONTH, curr);
		return calendar;
	}

	/**
	 * Parses the stored start date and formats the selected date
	 */
	public void dateCalculation() {
		// The stored start date and finalDate share this day/abbreviated-month/year pattern with
		// US month names.
		SimpleDateFormat format = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
		// A missing or unparsable start date only prints a stack trace and leaves today unchanged.
		try {
			today = format.parse(startDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// c must already be set; enteredDate also carries c's time of day, and onClick compares it
		// against now.
		enteredDate = new Date(c.getTimeInMillis());
		finalDate = format.format(enteredDate);
	}

	/**
	 * This class is used to set adapter to wheel 
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		/**
		 * currentItem is the index whose view getItem is building; currentValue is the index to
		 * highlight.
		 */
		int currentItem;
		int currentValue;

		public DateNumericAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			setTextSize(20);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// Only the item at the highlighted index gets the colour 0xFF2F2F2F; other items keep
			// the base adapter's styling.
			if (currentItem == currentValue) {
				view.setTextColor(0xFF2F2F2F);
			}
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * This class is used to set adapter to wheel view.
	 * It is used to set array to wheel.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		/**
		 * Uses the same highlighting scheme as DateNumericAdapter, but for string items such as
		 * month names or AM/PM.
		 */
		int currentItem;
		int currentValue;

		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			this.currentValue = current;
			setTextSize(20);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTextColor(0xFF2F2F2F);
			}
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Saves the chosen date and time when going back, unless the date is in the future
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_community_top_linear_back:
			// Only the date wheels feed enteredDate, so the chosen hour and minute play no part in
			// this check; a rejected choice keeps the user on this screen.
			if (enteredDate.after(new Date()))
				Utills.errorDialog(getActivity(),
						"You can not select future date");
			else {
				mPrefrence.setStringPrefrence(getResources().getString(
						R.string.pref_birth_announcement_date), finalDate);
				Log.e("final date", finalDate);
				Log.e("year", "" + year);
				// Month is also saved as an int under a literal key, in addition to the string
				// copy below.
				mPrefrence.setIntPrefrence("AnnoncemntMonth", month);
				// The six string values saved here are what onActivityCreated parses back into the
				// mWheel fields. Their meanings (real year, 0-based month, day of month, wheel
				// indexes) must stay in step with dateView and timeView.
				mPrefrence.setStringPrefrence(getResources().getString(
						R.string.pref_birth_announcement_year),
						String.valueOf(year));
				mPrefrence.setStringPrefrence(getResources().getString(
						R.string.pref_birth_announcement_month),
						String.valueOf(month));
				mPrefrence.setStringPrefrence(getResources().getString(
						R.string.pref_birth_announcement_day),
						String.valueOf(day));
				mPrefrence.setStringPrefrence(getResources().getString(
						R.string.pref_birth_announcement_hour),
						String.valueOf(hour));
				mPrefrence.setStringPrefrence(getResources().getString(
						R.string.pref_birth_announcement_minute),
						String.valueOf(minute));
				mPrefrence.setStringPrefrence(getResources().getString(
						R.string.pref_birth_announcement_ampm),
						String.valueOf(this.am));
				mPrefrence.setStringPrefrence(getResources().getString(
						R.string.pref_birth_announcement_time), finalTime);
				getActivity().onBackPressed();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
