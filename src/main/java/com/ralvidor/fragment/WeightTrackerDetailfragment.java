/*
 * Shows a screen for entering or editing one weight entry. Three wheels pick a date and two wheels
 * pick whole kilograms and tenths, and the chosen date becomes a week count measured from a start
 * date kept in preferences. onActivityCreated reads the stored start and end fields and any
 * arguments describing an existing entry, then runs initUI, getData, dateView and weightView in
 * that order, since the later steps write into views that initUI finds. Wheel listeners keep
 * shared fields (c, year, month, day, weight, weightFloat, finalWeight, pregWeeks, pregLastDay)
 * current. The Done handler validates the week, then builds a WeightData relative to the stored
 * entries, saves it through DaoHelper and goes back.
 */
package com.ralvidor.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.WeightData;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.wheel.OnWheelChangedListener;
import com.ralvidor.wheel.WheelView;
import com.ralvidor.wheel.adapters.ArrayWheelAdapter;
import com.ralvidor.wheel.adapters.NumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeightTrackerDetailfragment extends Fragment implements View.OnClickListener {

    private View view;

    private WheelView wheeldays;
    private WheelView wheelmonth;
    private WheelView wheelyear;

    private WheelView weightInt;
    private WheelView weightfloat;
    private MyPreference mPrefrence;
    private LinearLayout topLlBack;
    private TextView topTvDone;
    String dateSelected;
    Calendar dateandtime;
    private TextView tvWeek;
    private TextView tvWeight;
    private int mstartWeek;
    private int mCurrentWeek;
    private int mFinalWeek;
    //Date Valiation
    int curYear;
    int curMonth;
    private int curDay;
    /**
     * Calendar for the currently selected date. The date listener, dateCalculation and doneSuccess
     * all read it, so it must be set before dateCalculation first runs.
     */
    Calendar c;
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    private String endDate;
    private String startDate;
    private Date enteredDate;

    private Date enteredDateValidation;
    private String finalValidation;
    private String formattedEnteredDateValidation;
    private String currentdateBefore;

    //SpinnerDateSelection
    String[] monthArr;

    private Date todayFinal;
    private Date today;
    private int year;
    private int month;
    private int day;
    /**
     * The year wheel spans this many years on each side of a base year, so item index 40 is always
     * the base year; a base year Y gives a wheel from Y-40 to Y+40.
     */
    private int NoOfYear = 40;
    /**
     * After onActivityCreated this holds the start date; dateView reads its day of month to pick
     * the initial day item.
     */
    Calendar calendar = Calendar.getInstance();
    private boolean dueDate = true;
    private boolean lmp = false;
    private boolean pregnantChecked = false;
    /**
     * pregWeeks is whole weeks and pregLastDay the leftover days between the reference point and
     * the selected date; both are truncated toward zero, so dates before the reference give zero
     * or negative values.
     */
    long pregWeeks = 0;
    long pregLastDay = 0;
    private int weight;
    private int weightFloat;
    private float finalWeight;
    private float finalStartWeight;
    private float finalChange;
    private List<WeightData> mWeightData;
    private String changeStatus;
    private boolean isMax = false;
    private List<WeightData> mWeightByWeek;
    private DaoHelper db;
    /**
     * A value of -1 means "no entry being edited". When arguments exist, Bundle.getInt returns 0
     * for any missing key, so -1 remains only when there are no arguments at all.
     */
    private int mWheelYear = -1;
    private int mWheelMonth = -1;
    private int mWheelDay = -1;
    private int mWheelWeightInt = -1;
    private int mWheelWeightFloat = -1;
    private int mSelectedId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_weight_tracker_detail, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPrefrence = new MyPreference(getActivity());
        // Shares the DaoHelper owned by the host activity; the cast throws ClassCastException if
        // this fragment is hosted by any other activity.
        db = ((TabMainActivity) getActivity()).db;
        monthArr = getResources().getStringArray(R.array.month_array);
        startDate = mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_weight_start_date));
        endDate = mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_weight_end_date));
        startYear = mPrefrence.getIntPrefrence(getResources().getString(R.string.pref_weight_start_year));
        startMonth = mPrefrence.getIntPrefrence(getResources().getString(R.string.pref_weight_start_month));
        startDay = mPrefrence.getIntPrefrence(getResources().getString(R.string.pref_weight_start_day));
        endYear = mPrefrence.getIntPrefrence(getResources().getString(R.string.pref_weight_end_year));
        endMonth = mPrefrence.getIntPrefrence(getResources().getString(R.string.pref_weight_end_month));
        endDay = mPrefrence.getIntPrefrence(getResources().getString(R.string.pref_weight_end_day));
        //currentyear available in dropdown
        calendar.set(startYear, startMonth, startDay);
        curYear = calendar.get(Calendar.YEAR);
        curMonth = calendar.get(Calendar.MONTH);
        curDay = calendar.get(Calendar.DAY_OF_MONTH);

        Bundle intent = getArguments();
        if (intent != null) {
            mSelectedId = intent.getInt("selectedId");
            mWheelYear = intent.getInt("selectedWheelYear");
            mWheelMonth = intent.getInt("selectedWheelMonth");
            mWheelDay = intent.getInt("selectedWheelDay");
            mWheelWeightInt = intent.getInt("selectedWheelWeightInt");
            mWheelWeightFloat = intent.getInt("selectedWheelWeightFloat");
        }
        //get startDate
        Calendar calendarTemp = Calendar.getInstance();
        calendarTemp.set(startYear, startMonth, startDay);
        calendarTemp.add(Calendar.DAY_OF_YEAR, -1);   //subtracting one day from start date
        currentdateBefore = calendarTemp.get(Calendar.DAY_OF_MONTH) + "/" + theMonthName(calendarTemp.get(Calendar.MONTH) + 1) + "/" + calendarTemp.get(Calendar.YEAR);

        // initUI must run first because dateView and weightView write into tvWeek and tvWeight,
        // and getData sets the lmp flag that dateCalculation reads.
        initUI();
        getData();
        dateView();
        weightView();
    }

    private void getData() {
        // mWeightData is assigned only when both the helper and its result are non-null; otherwise
        // it keeps its previous value.
        if (db != null && db.getWeightDetail() != null) {
            mWeightData = db.getWeightDetail();
        }
        // lmp and dueDate mirror the "LmpValue" preference. dateCalculation reads that preference
        // directly for its day offsets, while lmp chooses which display rule applies.
        if (mPrefrence.getBooleanPrefrence("LmpValue")) {
            lmp = true;
            dueDate = false;
        } else {
            lmp = false;
            dueDate = true;
        }
    }

    private void weightView() {
        weightInt = (WheelView) view.findViewById(R.id.frag_weight_tracker_wheel_weight_int);
        weightfloat = (WheelView) view.findViewById(R.id.frag_weight_tracker_wheel_weight_float);
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateWeight(weightInt, weightfloat);
            }
        };
        // Item index on the integer wheel equals kilograms minus 30. When editing a stored weight
        // of 65, the wheel runs up to 185 and item 35 is selected, which gives back 65. The last
        // adapter argument is the item index to highlight.
        if (mWheelWeightInt != -1 && mWheelWeightFloat != -1) {
            weightInt.setViewAdapter(new DateNumericAdapter(getActivity(), 30, mWheelWeightInt + 120, 120));
            weightInt.setCurrentItem(mWheelWeightInt - 30);
            weightInt.addChangingListener(listener);
            weightfloat.setViewAdapter(new DateNumericAdapter(getActivity(), 0, 9, 0));
            weightfloat.setCurrentItem(mWheelWeightFloat);
            weightfloat.addChangingListener(listener);
            // Called right away so tvWeight and finalWeight hold the initial wheel values even if
            // the user never scrolls.
            updateWeight(weightInt, weightfloat);
        } else {
            // For a new entry the wheel covers 30 to 150 kg and starts at item 0, which is 30 kg.
            weightInt.setViewAdapter(new DateNumericAdapter(getActivity(), 30, 150, 120));
            weightInt.setCurrentItem(0);
            weightInt.addChangingListener(listener);
            weightfloat.setViewAdapter(new DateNumericAdapter(getActivity(), 0, 9, 0));
            weightfloat.setCurrentItem(0);
            weightfloat.addChangingListener(listener);
            updateWeight(weightInt, weightfloat);
        }
    }

    private void updateWeight(WheelView weightInt, WheelView weightfloat) {
        weight = weightInt.getCurrentItem() + 30;
        weightFloat = weightfloat.getCurrentItem();
        tvWeight.setText(getResources().getString(R.string.selected_weight_text) + " " + (weight) + "." + weightfloat.getCurrentItem() + " Kg");
        // Rebuilds the number from its text form; items 35 and 4 give "65.4" and so 65.4f.
        // Float.parseFloat does not depend on locale, so the dot always parses.
        finalWeight = Float.parseFloat(weight + "." + weightfloat.getCurrentItem());

    }

    private void dateView() {
        dateandtime = Calendar.getInstance(Locale.US);
        dateSelected = dateandtime.getTime().toString();
        wheeldays = (WheelView) view.findViewById(R.id.frag_weight_tracker_wheel_day);
        wheelmonth = (WheelView) view.findViewById(R.id.frag_weight_tracker_wheel_month);
        wheelyear = (WheelView) view.findViewById(R.id.frag_weight_tracker_wheel_year);

        // Any change on any of the three wheels rebuilds the day range, copies the result into
        // dateandtime and the year, month and day fields, then reruns dateCalculation so the week
        // label updates live.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                c = updateDays(wheelyear, wheelmonth, wheeldays);
                dateandtime.set(Calendar.YEAR, c.get(Calendar.YEAR));
                dateandtime.set(Calendar.MONTH, c.get(Calendar.MONTH));
                dateandtime.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                Log.d("calendar year", "" + year);
                Log.d("calendar month", "" + month);
                Log.d("calendar day", "" + day);
                dateCalculation();
            }
        };
        if (mWheelYear != -1 && mWheelMonth != -1 && mWheelDay != -1) {
            c = Calendar.getInstance();
            wheeldays.setCurrentItem(mWheelDay);
            wheelmonth.setViewAdapter(new DateArrayAdapter(getActivity(), getResources().getStringArray(R.array.month_array), mWheelMonth));
            wheelmonth.setCurrentItem(mWheelMonth);
            wheelmonth.addChangingListener(listener);
            // The year wheel is centred on the stored year, so the expression on the next line
            // always evaluates to item NoOfYear.
            wheelyear.setViewAdapter(new DateNumericAdapter(getActivity(), mWheelYear - NoOfYear, mWheelYear + NoOfYear, NoOfYear));
            wheelyear.setCurrentItem(mWheelYear - (mWheelYear - NoOfYear));
            wheelyear.addChangingListener(listener);

            // The day count comes from the month and year of the entry being edited.
            c.set(mWheelYear, mWheelMonth, 1);
            // c was set to day 1 first, so an out-of-range stored day cannot roll the calendar
            // into the next month before the days are counted.
            int numDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            wheeldays.setViewAdapter(new DateNumericAdapter(getActivity(), 1, numDays, mWheelDay - 1));
            wheeldays.setCurrentItem(mWheelDay - 1);
            wheeldays.addChangingListener(listener);

            // c keeps the current time of day from getInstance; only the date parts come from the
            // stored entry.
            c.set(Calendar.MONTH, mWheelMonth);
            c.set(Calendar.DAY_OF_MONTH, mWheelDay);
            c.set(Calendar.YEAR, mWheelYear);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            dateCalculation();
        } else {
            // For a new entry the month and year wheels start at the start date's month and year.
            wheelmonth.setViewAdapter(new DateArrayAdapter(getActivity(), getResources().getStringArray(R.array.month_array), curMonth));
            wheelmonth.setCurrentItem(curMonth);
            wheelmonth.addChangingListener(listener);
            wheelyear.setViewAdapter(new DateNumericAdapter(getActivity(), curYear - NoOfYear, curYear + NoOfYear, NoOfYear));
            wheelyear.setCurrentItem(curYear - (curYear - NoOfYear));
            wheelyear.addChangingListener(listener);
            // This first call builds the day adapter for the chosen month so the day item set next
            // is in range; the second call then returns the full selected date.
            updateDays(wheelyear, wheelmonth, wheeldays);
            wheeldays.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
            wheeldays.addChangingListener(listener);
            c = updateDays(wheelyear, wheelmonth, wheeldays);
            dateandtime.set(Calendar.YEAR, c.get(Calendar.YEAR));
            dateandtime.set(Calendar.MONTH, c.get(Calendar.MONTH));
            dateandtime.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
            // Seconds are cleared only in this branch; the edit branch keeps them.
            c.set(Calendar.SECOND, 0);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            dateCalculation();
        }
    }

    /**
     * Reads the three wheels into a Calendar set to the selected date and rebuilds the day wheel
     * for that month. When editing, curYear is replaced by the stored year because the edit branch
     * centres the year wheel on it.
     */
    Calendar updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 before changing year and month stops a day such as the 31st from rolling
        // over when a shorter month is chosen.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        if (mWheelYear != -1) {
            curYear = mWheelYear;
        }
        // The year is the base year plus the wheel offset from its middle item; item 42 gives
        // curYear + 2.
        calendar.set(Calendar.YEAR, curYear + (year.getCurrentItem() - NoOfYear));
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        int numDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The day adapter is rebuilt on every call and highlights today's day index, not the
        // selected day.
        day.setViewAdapter(new DateNumericAdapter(getActivity(), 1, numDays, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1));
        // Clamps the selected day to the new month's length. If day 31 is selected and the month
        // changes to a 28-day February, min(28, 31) gives 28, and the wheel animates to item 27.
        int curDay = Math.min(numDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
        calendar.set(Calendar.DAY_OF_MONTH, curDay);
        return calendar;
    }

    /**
     * Numeric wheel adapter that colours one item darker. Here currentValue is an item index, not
     * a displayed value.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        int currentItem;
        int currentValue;

        /**
         * Constructor
         */
        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            currentValue = current;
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
            // The index is recorded before delegating, so that configureTextView, if it runs
            // during the super call, can compare the item being built with currentValue.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Adapter for string based wheel. Highlights the current value.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        /**
         * currentItem is the index last passed to getItem; currentValue is the month index to
         * highlight.
         */
        int currentItem;
        int currentValue;

        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            currentValue = current;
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
     * Converts the selected date into pregWeeks and pregLastDay measured from a reference point,
     * builds the two bounds shown in the validation alert, and sets the week label. Both onClick
     * and every wheel change call it.
     */
    public void dateCalculation() {
        SimpleDateFormat format = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
        try {
            // If parsing fails, the stack trace is printed and today keeps whatever value it held
            // before.
            today = format.parse(startDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        enteredDate = new Date(c.getTimeInMillis());
        long diff;
        // When "LmpValue" is false the reference point is 280 days before the start date; when it
        // is true the reference point is the start date itself.
        if (!mPrefrence.getBooleanPrefrence("LmpValue"))
            todayFinal = new Date(today.getTime() - (long) 280 * 86400000);
        else
            todayFinal = new Date(today.getTime());

        diff = enteredDate.getTime() - todayFinal.getTime();
        pregWeeks = diff / 60 / 60 / 24 / 7 / 1000;
        new SimpleDateFormat("dd/MMM/yyyy", Locale.US);

        try {
            if (!mPrefrence.getBooleanPrefrence("LmpValue")) {
                // The alert bounds depend on the mode. In non-LMP mode they are now plus 288 days
                // and the start date minus 286 days. In LMP mode they are now minus 281 days and
                // the start date plus 286 days.
                enteredDateValidation = new Date(new Date().getTime() + ((long) 280 * 86400000) + 8 * 86400000);
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date(today.getTime()));
                cal.add(Calendar.DATE, -286);
                finalValidation = new SimpleDateFormat("dd/MMM/yyyy", Locale.US).format(cal.getTime());
            } else {
                enteredDateValidation = new Date(new Date().getTime() - ((long) 280 * 86400000) - (long) 1 * 86400000);
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date(today.getTime()));
                cal.add(Calendar.DATE, 286);
                finalValidation = new SimpleDateFormat("dd/MMM/yyyy", Locale.US).format(cal.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SimpleDateFormat enteredDateValidationformat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
        formattedEnteredDateValidation = enteredDateValidationformat.format(enteredDateValidation);

        pregLastDay = ((enteredDate.getTime() - todayFinal.getTime()) / (60 * 60 * 24 * 1000)) % 7;

        // In LMP mode the label shows "-" for dates at or before the reference point, for week 41
        // or later, and for any day of week 40; a date on or after the reference always has a
        // non-negative remainder, so the last clause covers all of week 40.
        if (lmp) {
            if (((pregWeeks == 0 && pregLastDay <= 0) || pregWeeks >= 41 || pregWeeks < 0) || (pregWeeks == 40 && pregLastDay >= 0))
                tvWeek.setText(getResources().getString(R.string.selected_week_text) + " -");
            else
                tvWeek.setText(getResources().getString(R.string.selected_week_text) + " " + pregWeeks);
        } else {
            // In non-LMP mode the label shows "-" only for dates at least one day before the
            // reference or for week 41 or later, so the reference day itself shows week 0.
            if (((pregWeeks == 0 && pregLastDay < 0) || pregWeeks >= 41 || pregWeeks < 0))
                tvWeek.setText(getResources().getString(R.string.selected_week_text) + " -");
            else
                tvWeek.setText(getResources().getString(R.string.selected_week_text) + " " + pregWeeks);
        }
        Log.e("pregnancy week", "" + pregWeeks);
    }

    private void initUI() {
        topLlBack = (LinearLayout) view.findViewById(R.id.weight_tracker_detail_top_back_linear);
        topTvDone = (TextView) view.findViewById(R.id.weight_tracker_detail_done_text);
        tvWeek = (TextView) view.findViewById(R.id.frag_weight_tracker_tv_week);
        tvWeight = (TextView) view.findViewById(R.id.frag_weight_tracker_tv_weight_select);
        topLlBack.setOnClickListener(this);
        topTvDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weight_tracker_detail_top_back_linear:
                getActivity().onBackPressed();
                break;
            case R.id.weight_tracker_detail_done_text:
                // The week is recomputed from the current wheels before validation, so doneClicked
                // never relies on stale values.
                dateCalculation();
                doneClicked();
                break;
        }
    }

    private void doneClicked() {
        // Nothing happens when the "pregCheck" preference is true. Otherwise, a week that passes
        // the check is saved, and one that fails opens an alert listing the allowed date bounds.
        if (!mPrefrence.getBooleanPrefrence("pregCheck")) {
            if (lmp) {
                if (!((pregWeeks == 0 && pregLastDay <= 0) || pregWeeks >= 41 || pregWeeks < 0)) {
                    doneSuccess();
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getResources().getString(R.string.date_validation_text) + " " + formattedEnteredDateValidation + " " + getResources().getString(R.string.and_text) + " " + finalValidation)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            } else {
                if (!((pregWeeks == 0 && pregLastDay < 0) || pregWeeks >= 41 || pregWeeks < 0)) {
                    doneSuccess();
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getResources().getString(R.string.date_validation_text) + " " + finalValidation + " " + getResources().getString(R.string.and_text) + " " + currentdateBefore)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            }
        }
    }

    private void doneSuccess() {
        // The loop finds the smallest week among the stored entries. For weeks [12, 8, 15], entry
        // 0 gives 12; 12 < 8 is false, so 8 is taken; 8 < 15 is true, so 8 stays, and mFinalWeek
        // ends as 8.
        if (mWeightData.size() > 0) {
            for (int i = 0; i < mWeightData.size(); i++) {
                if (!isMax)
                    mstartWeek = mWeightData.get(0).getWeek();
                if (i > 0) {
                    mCurrentWeek = mWeightData.get(i).getWeek();
                    if (mstartWeek < mCurrentWeek) {
                        mstartWeek = mstartWeek;
                        mFinalWeek = mstartWeek;
                        isMax = true;
                    } else {
                        mstartWeek = mCurrentWeek;
                        mFinalWeek = mstartWeek;
                        isMax = true;
                    }
                } else {
                    mFinalWeek = mstartWeek;
                }
            }
            Log.e("week min", "" + mFinalWeek);
            // If the new entry's week is later than that smallest week, the start weight is the
            // first entry stored for that week, and the change is start minus new. Otherwise the
            // new entry becomes the start, with a change of 0 and its own week as the base week.
            if (pregWeeks > mFinalWeek) {
                mFinalWeek = mFinalWeek;
                mWeightByWeek = db.getWeightDetail(mFinalWeek);
                if (mWeightByWeek.size() > 0) {
                    mWeightByWeek = db.getWeightDetail(mFinalWeek);
                    finalStartWeight = Float.parseFloat(mWeightByWeek.get(0).getCurrentWeight());
                    finalChange = finalStartWeight - finalWeight;
                }
            } else {
                mFinalWeek = (int) pregWeeks;
                finalStartWeight = finalWeight;
                finalChange = finalStartWeight - finalWeight;
            }
            // A start of 70.0 and a new weight of 68.5 give a change of 1.5 and down_text. The
            // change is stored as an absolute value, so only this status carries the direction.
            if (finalStartWeight > finalWeight)
                changeStatus = getResources().getString(R.string.down_text);
            else if (finalStartWeight < finalWeight)
                changeStatus = getResources().getString(R.string.up_text);
            else
                changeStatus = getResources().getString(R.string.no_chnage_text);

            SimpleDateFormat dbDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
            // An edited entry keeps its id; a new entry passes null.
            if (mSelectedId != -1) {
                WeightData obj = new WeightData(Long.valueOf(mSelectedId), (int) pregWeeks, "" + finalStartWeight, "" + finalWeight, "" + Math.abs(finalChange), changeStatus, mFinalWeek, year, month, day, weight, weightFloat, c.getTime());
                db.addWeightData(obj);
            } else {
                WeightData objs = new WeightData(null, (int) pregWeeks, "" + finalStartWeight, "" + finalWeight, "" + Math.abs(finalChange), changeStatus, mFinalWeek, year, month, day, weight, weightFloat, c.getTime());
                db.addWeightData(objs);
            }
        } else {
            // With no stored entries the new weight is its own start, the change is "0.00" and the
            // base week is its own week.
            WeightData objs = new WeightData(null, (int) pregWeeks, "" + finalWeight, "" + finalWeight, "0.00", getResources().getString(R.string.no_chnage_text), (int) pregWeeks, year, month, day, weight, weightFloat, c.getTime());
            db.addWeightData(objs);
        }

        // Leaves the screen once the entry has been saved.
        getActivity().onBackPressed();
    }

    /**
     * Maps a 1-based month to the first three characters of the matching month_array entry; 3
     * returns the first three characters of monthArr[2]. Any value outside 1 to 11, including 12,
     * 0 or 13, gives the twelfth entry. Each array entry must be at least three characters long,
     * or substring throws.
     */
    public String theMonthName(int i) {
        if (i == 1) {
            return monthArr[0].substring(0, 3);
        } else if (i == 2) {
            return monthArr[1].substring(0, 3);
        } else if (i == 3) {
            return monthArr[2].substring(0, 3);
        } else if (i == 4) {
            return monthArr[3].substring(0, 3);
        } else if (i == 5) {
            return monthArr[4].substring(0, 3);
        } else if (i == 6) {
            return monthArr[5].substring(0, 3);
        } else if (i == 7) {
            return monthArr[6].substring(0, 3);
        } else if (i == 8) {
            return monthArr[7].substring(0, 3);
        } else if (i == 9) {
            return monthArr[8].substring(0, 3);
        } else if (i == 10) {
            return monthArr[9].substring(0, 3);
        } else if (i == 11) {
            return monthArr[10].substring(0, 3);
        } else
            return monthArr[11].substring(0, 3);
    }
}
