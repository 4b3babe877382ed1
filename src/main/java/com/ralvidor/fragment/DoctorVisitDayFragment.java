/*
 * Shows and edits one day's doctor-visit journal entry: weight, waist, appointment time, reminder
 * choice, mood and other notes. It saves the entry through the host activity's DaoHelper, together
 * with an HTML summary row used for email sharing. onActivityCreated resolves the date from the
 * arguments or from today and computes a week count from a stored start date; then initUI binds
 * the views, getData fills them from the stored row and setView marks the day tab. Field values go
 * back to the database through dataAddEdit on pause and on email, and through dataEdit before the
 * arrows step through the date-sorted visits held in mDoctorVisitData and indexed by i. Reminders
 * are AlarmManager broadcasts to AlarmReceiver whose request code stays in reminderMillis until a
 * save writes it into the row, and the button labels act as state, compared against resource
 * strings.
 */
package com.ralvidor.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.DoctorVisit;
import com.ralvidor.daomodel.DoctorVisitShare;
import com.ralvidor.events.AlarmReceiver;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Handles every click itself in onClick by switching on the view id; initUI registers the tab,
 * arrow, delete, email, chart, time, reminder and info views.
 */
public class DoctorVisitDayFragment extends Fragment implements OnClickListener {

    /**
     * Root view inflated in onCreateView; initUI looks up every widget in it, so initUI can only
     * run after onCreateView.
     */
    private View view;
    private LinearLayout topLlBack, topListLayout, topMonthLayout, topDayLayout;
    private TextView topTvList, topTvmonth, topTvDay, tvDayBefore, tv15Before, tvhrBefore, tvNever, tvDate;
    private EditText etWeight, etWaist, etMood, etEnergy, etAppetite, etCraving, etSickness, etNotes;
    private ImageView ivDelete, ivLeft, ivRight, ivEmail, ivInfo;
    /**
     * date is the day being shown, kept as dd/MMM/yyyy in Locale.US (for example 05/Mar/2020), and
     * is the key for every per-date database lookup. weight through notes are snapshots of the
     * fields taken just before a save or before opening the time screen. finalData holds the HTML
     * built by shareEntry.
     */
    private String startDate, date, weight, waist, time, reminder, mood, energy, appetite, cravings, sickness, notes, finalData;
    private Button btnVewChart, btnApntmntTime, btnReminder;
    /**
     * i is the position of the shown date within the date-sorted mDoctorVisitData, and the arrows
     * move it by one. week is a whole-week count and month is handed straight to Calendar.MONTH in
     * reminderMain.
     */
    private int week, month, i = 0;
    /**
     * reminderMillis is 0 until an alarm is scheduled on this screen, and it is reset to 0
     * whenever one is cancelled or a date's row is loaded.
     */
    private int reminderMillis = 0;

    /**
     * Taken from the host TabMainActivity, so this fragment only works when hosted by that
     * activity.
     */
    private DaoHelper db;
    /**
     * All stored visits, sorted with DoctorVisitListFragment.byDate; getData rebuilds it, and so
     * does dataAddEdit after inserting a new row.
     */
    private List<DoctorVisit> mDoctorVisitData;
    /**
     * Rows stored for date; the code only ever reads get(0), so it treats a date as having at most
     * one row.
     */
    private List<DoctorVisit> mDoctorVisitDataByDate;
    /**
     * Share rows for date, fetched just before emailing.
     */
    private List<DoctorVisitShare> shareDoctorData;
    /**
     * selectedDate is the parsed start-date preference, currentDate is the parsed shown date, and
     * selectedDateFinal is the point from which weeks are counted.
     */
    private Date selectedDate, currentDate, selectedDateFinal;
    private MyPreference mPreference;
    private long pregWeeks;
    /**
     * Last PendingIntent built for a set or cancel; every use builds it afresh, so no code reads
     * its earlier value.
     */
    private PendingIntent pendingIntent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_doctor_visit_day, container, false);
        db = ((TabMainActivity) getActivity()).db;
        // Loaded here so that theMonthName can index it once the view exists.
        monthArr = getResources().getStringArray(R.array.month_array);

        // One-shot flag: the dialog appears on this opening and the flag is cleared so later
        // openings skip it.
        if (Utills.ISDOCTOR_VISIT) {
            Utills.errorDialog(getActivity(), getResources().getString(R.string.doctor_visit_dialog_text));
            Utills.ISDOCTOR_VISIT = false;
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mPreference = new MyPreference(getActivity());
        // Arguments are optional; without them, or with an empty CalenderDate, the block below
        // falls back to today.
        Bundle extras = getArguments();
        if (extras != null) {
            date = extras.getString("CalenderDate");
            week = extras.getInt("CalenderWeek");
            month = extras.getInt("CalenderMonth");
        }

        // With no date the screen opens on today. Here month is 0-based as Calendar gives it, and
        // week is replaced further down in any case.
        if (TextUtils.isEmpty(date)) {
            // Locale.US fixes the month abbreviation, so the text matches the pattern that this
            // class parses and compares elsewhere.
            date = new SimpleDateFormat("dd/MMM/yyyy", Locale.US).format(new Date());
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTime(new Date());
            week = cal.get(Calendar.WEEK_OF_YEAR);
            month = cal.get(Calendar.MONTH);
        }

        // The stored start date has to be in the same dd/MMM/yyyy form for the parse below to
        // succeed.
        startDate = mPreference.getStringPrefrence(this.getResources().getString(R.string.pref_weight_start_date));
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);

        // If parsing fails, the exception is only printed and the affected Date field keeps the
        // value it had.
        try {
            selectedDate = sdf.parse(startDate);
            SimpleDateFormat sdfCurrent = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
            currentDate = sdfCurrent.parse(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("start date", startDate);
        Log.e("selected date", date);
        // When the LmpValue preference is false, the stored date is counted back 280 days (40
        // weeks); when it is true, the date is used as it is.
        if (!mPreference.getBooleanPrefrence("LmpValue")) {
            // 280 days before the stored start date
            selectedDateFinal = new Date(selectedDate.getTime() - (280L * 24 * 60 * 60 * 1000));
        } else {
            selectedDateFinal = new Date(selectedDate.getTime());
        }

        // Gives the whole weeks from the start point to the shown date by dividing the millisecond
        // difference down to weeks, with each integer division truncating. For example, 75 days is
        // 75*86,400,000 ms, which comes to 10.7 weeks and truncates to 10. This replaces any week
        // passed in the arguments.
        pregWeeks = (currentDate.getTime() - selectedDateFinal.getTime()) / 60 / 60 / 24 / 7 / 1000;
        week = (int) pregWeeks;
        Log.e("preg weeks", week + "");

        // The order matters: getData writes into the views that initUI looks up, and setView reads
        // the date resolved above.
        initUI();
        getData();
        setView();
    }

    /**
     * Reloads all visits, finds the index of the shown date for the arrows, then fills every field
     * from that date's first stored row or clears the fields. If no stored visit matches date, i
     * keeps its previous value. With an empty table nothing is loaded and the fields are left
     * untouched.
     */
    private void getData() {
        mDoctorVisitData = db.getDoctorVisitData();
        if (mDoctorVisitData.size() > 0) {
            if (mDoctorVisitData != null) {
                // Sorting first makes i an index in date order; if a date occurs twice, the last
                // match wins.
                Collections.sort(mDoctorVisitData, DoctorVisitListFragment.byDate);
                for (int i = 0; i < mDoctorVisitData.size(); i++) {
                    if (mDoctorVisitData.get(i).getDate().equalsIgnoreCase(date)) {
                        this.i = i;
                    }
                }
                mDoctorVisitDataByDate = db.getDoctorVisitData(date);
                // The loaded row holds the date's alarm code (the time screen may have moved it).
                reminderMillis = 0;
                // Each stored value that is empty shows an empty field or the button's default
                // label, so nothing from the previously shown date is left behind.
                if (mDoctorVisitDataByDate.size() > 0) {

                    if (!TextUtils.isEmpty(mDoctorVisitDataByDate.get(0).getWeight())) {
                        etWeight.setText(mDoctorVisitDataByDate.get(0).getWeight());
                    } else {
                        etWeight.setText("");
                    }
                    if (!TextUtils.isEmpty(mDoctorVisitDataByDate.get(0).getWaist())) {
                        etWaist.setText(mDoctorVisitDataByDate.get(0).getWaist());
                    } else {
                        etWaist.setText("");
                    }

                    // The appointment button shows the stored time text; the rest of the class
                    // treats its default settime_text label as meaning no time has been chosen.
                    if (!TextUtils.isEmpty(mDoctorVisitDataByDate.get(0).getReminderTime())) {
                        btnApntmntTime.setText(mDoctorVisitDataByDate.get(0).getReminderTime());
                    } else {
                        btnApntmntTime.setText(getResources().getString(R.string.settime_text));
                    }
                    if (!TextUtils.isEmpty(mDoctorVisitDataByDate.get(0).getRemindMe())) {
                        btnReminder.setText(mDoctorVisitDataByDate.get(0).getRemindMe());
                    } else {
                        btnReminder.setText(getResources().getString(R.string.remind_time_text));
                    }
                    if (!TextUtils.isEmpty(mDoctorVisitDataByDate.get(0).getMood())) {
                        etMood.setText(mDoctorVisitDataByDate.get(0).getMood());
                    } else {
                        etMood.setText("");
                    }
                    if (!TextUtils.isEmpty(mDoctorVisitDataByDate.get(0).getEnergy())) {
                        etEnergy.setText(mDoctorVisitDataByDate.get(0).getEnergy());
                    } else {
                        etEnergy.setText("");
                    }
                    if (!TextUtils.isEmpty(mDoctorVisitDataByDate.get(0).getAppetite())) {
                        etAppetite.setText(mDoctorVisitDataByDate.get(0).getAppetite());
                    } else {
                        etAppetite.setText("");
                    }
                    if (!TextUtils.isEmpty(mDoctorVisitDataByDate.get(0).getCravings())) {
                        etCraving.setText(mDoctorVisitDataByDate.get(0).getCravings());
                    } else {
                        etCraving.setText("");
                    }
                    if (!TextUtils.isEmpty(mDoctorVisitDataByDate.get(0).getMorningSikcness())) {
                        etSickness.setText(mDoctorVisitDataByDate.get(0).getMorningSikcness());
                    } else {
                        etSickness.setText("");
                    }
                    if (!TextUtils.isEmpty(mDoctorVisitDataByDate.get(0).getNotes())) {
                        etNotes.setText(mDoctorVisitDataByDate.get(0).getNotes());
                    } else {
                        etNotes.setText("");
                    }
                } else {
                    // No row for this date: clear every field and put both buttons back to their
                    // default labels.
                    etWeight.setText("");
                    etWaist.setText("");

                    etMood.setText("");
                    etAppetite.setText("");
                    etSickness.setText("");
                    etCraving.setText("");
                    etEnergy.setText("");
                    etNotes.setText("");

                    btnApntmntTime.setText(getResources().getString(R.string.settime_text));
                    btnReminder.setText(getResources().getString(R.string.remind_time_text));
                }
            }
        }
    }

    /**
     * Highlights the day tab of the three-part tab bar and labels the date, showing the today
     * string instead of the date when it is the current day.
     */
    private void setView() {
        topDayLayout.setBackgroundResource(R.drawable.child_graph_button_left_selected);
        topMonthLayout.setBackgroundResource(R.drawable.child_graph_button_center_unselected);
        topListLayout.setBackgroundResource(R.drawable.child_graph_button_right_unselected);
        topTvDay.setTextColor(getResources().getColor(R.color.tab_selector_color));
        topTvmonth.setTextColor(getResources().getColor(R.color.white));
        topTvList.setTextColor(getResources().getColor(R.color.white));

        // Compares by formatting now in the same pattern and Locale as date, ignoring case.
        if (date.equalsIgnoreCase(new SimpleDateFormat("dd/MMM/yyyy", Locale.US).format(new Date()))) {
            tvDate.setText(getResources().getString(R.string.today_text));
        } else {
            tvDate.setText(date);
        }

    }

    /**
     * Binds the widgets from view and routes all their clicks to onClick; it has to run before
     * getData touches the fields.
     */
    private void initUI() {
        topLlBack = (LinearLayout) view.findViewById(R.id.doctor_visit_top_back_linear);
        topDayLayout = (LinearLayout) view.findViewById(R.id.doctor_visit_top_day_layout);
        topMonthLayout = (LinearLayout) view.findViewById(R.id.doctor_visit_top_month_layout);
        topListLayout = (LinearLayout) view.findViewById(R.id.doctor_visit_top_list_layout);

        topTvList = (TextView) view.findViewById(R.id.doctor_visit_top_tv_list);
        topTvmonth = (TextView) view.findViewById(R.id.doctor_visit_top_tv_month);
        topTvDay = (TextView) view.findViewById(R.id.doctor_visit_top_tv_day);
        etWeight = (EditText) view.findViewById(R.id.frag_doc_visit_day_et_weight);
        etWaist = (EditText) view.findViewById(R.id.frag_doc_visit_day_et_waist);
        btnVewChart = (Button) view.findViewById(R.id.frag_doc_visit_day_btn_view_chart);
        btnApntmntTime = (Button) view.findViewById(R.id.frag_doc_visit_day_btn_apntmnt_time);
        btnReminder = (Button) view.findViewById(R.id.frag_doc_visit_day_btn_reminder);
        etMood = (EditText) view.findViewById(R.id.frag_doc_visit_day_et_mood);
        etEnergy = (EditText) view.findViewById(R.id.frag_doc_visit_day_et_energy);
        etAppetite = (EditText) view.findViewById(R.id.frag_doc_visit_day_et_appetite);
        etCraving = (EditText) view.findViewById(R.id.frag_doc_visit_day_et_craving);
        etSickness = (EditText) view.findViewById(R.id.frag_doc_visit_day_et_sickness);
        etNotes = (EditText) view.findViewById(R.id.frag_doc_visit_day_et_notes);
        tvDate = (TextView) view.findViewById(R.id.frag_doctor_visit_day_tv_date);

        ivDelete = (ImageView) view.findViewById(R.id.farg_doctor_visit_day_iv_delete);
        ivLeft = (ImageView) view.findViewById(R.id.frag_doctor_visit_iv_left);
        ivRight = (ImageView) view.findViewById(R.id.frag_doctor_visit_iv_right);
        ivEmail = (ImageView) view.findViewById(R.id.doctor_visit_top_iv_email);
        ivInfo = (ImageView) view.findViewById(R.id.farg_doctor_visit_day_iv_info);

        topLlBack.setOnClickListener(this);
        topDayLayout.setOnClickListener(this);
        topMonthLayout.setOnClickListener(this);
        topListLayout.setOnClickListener(this);
        btnVewChart.setOnClickListener(this);
        btnApntmntTime.setOnClickListener(this);
        btnReminder.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivEmail.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doctor_visit_top_back_linear:
                getActivity().onBackPressed();
                break;
            // Pops this screen and pushes a fresh day fragment with no arguments, so that fragment
            // opens on today's date.
            case R.id.doctor_visit_top_day_layout:
                getActivity().onBackPressed();
                Fragment fragmentd = new DoctorVisitDayFragment();
                ((BaseContainerFragment) getParentFragment()).replaceFragment(fragmentd, true);
                break;
            // Hides the keyboard, pops this screen and opens the month view. The Date argument is
            // passed only when the shown date is not today, so for the current day the month
            // screen gets no arguments.
            case R.id.doctor_visit_top_month_layout:
                hideVirturalKeyboard();
                getActivity().onBackPressed();
                Fragment fragment = new DoctorVisitMonthFragment();
                Bundle bundle = new Bundle();
                bundle.putString("Date", date);
                if (!date.equalsIgnoreCase(new SimpleDateFormat("dd/MMM/yyyy", Locale.US).format(new Date()))) {
                    fragment.setArguments(bundle);
                }
                ((BaseContainerFragment) getParentFragment()).replaceFragment(fragment, true);
                break;
            // Hides the keyboard, pops this screen and opens the list of all visits.
            case R.id.doctor_visit_top_list_layout:
                hideVirturalKeyboard();
                getActivity().onBackPressed();
                Fragment fragmentt = new DoctorVisitListFragment();
                ((BaseContainerFragment) getParentFragment()).replaceFragment(fragmentt, true);
                break;
            // Saves the screen first so the share row's HTML matches the fields, then emails it if
            // this date has a share row. With every field empty nothing is saved, so unless a
            // share row already exists the no-data dialog shows.
            case R.id.doctor_visit_top_iv_email:
                dataAddEdit();
                shareDoctorData = db.getDoctorVisitShareData(date);
                hideVirturalKeyboard();
                if (shareDoctorData.size() > 0) {
                    emailClicked();
                } else {
                    Utills.errorDialog(getActivity(), getResources().getString(R.string.no_data_found_text));
                }
                break;
            case R.id.farg_doctor_visit_day_iv_delete:
                deleteClick();
                break;
            // Moves one stored visit back in date order. At index 0 the arrow is made unclickable
            // and a toast shows; a step with the right arrow makes it clickable again.
            case R.id.frag_doctor_visit_iv_left:
                if (this.i > 0) {

                    ivRight.setClickable(true);
                    --this.i;
                    leftClick();
                } else {
                    ivLeft.setClickable(false);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "End of list", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Moves one visit forward, up to the last index of mDoctorVisitData; each step
            // re-enables the opposite arrow.
            case R.id.frag_doctor_visit_iv_right:
                if (i < mDoctorVisitData.size() - 1) {

                    ivLeft.setClickable(true);
                    ++i;
                    rightClick();
                } else {
                    ivRight.setClickable(false);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "End of list", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // Passes a snapshot of every field, plus week and month, to the appointment time
            // screen.
            case R.id.frag_doc_visit_day_btn_apntmnt_time:
                weight = etWeight.getText().toString();
                waist = etWaist.getText().toString();

                // time and reminder are refreshed only when a time has been chosen; otherwise the
                // bundle carries their earlier values, which are null if nothing has set them yet.
                if (!btnApntmntTime.getText().toString().equalsIgnoreCase(getResources().getString(R.string.settime_text))) {
                    time = btnApntmntTime.getText().toString();
                    reminder = btnReminder.getText().toString();
                }

                mood = etMood.getText().toString();
                energy = etEnergy.getText().toString();
                appetite = etAppetite.getText().toString();
                cravings = etCraving.getText().toString();
                sickness = etSickness.getText().toString();
                notes = etNotes.getText().toString();
                Fragment fragmentA = new DoctorVisitAppointTimeFragment();
                Bundle bundleA = new Bundle();
                bundleA.putString("Date", date);
                bundleA.putString("Weight", weight);
                bundleA.putString("Waist", waist);
                bundleA.putString("Time", time);
                bundleA.putString("Reminder", reminder);
                bundleA.putString("Mood", mood);
                bundleA.putString("Energy", energy);
                bundleA.putString("Appetite", appetite);
                bundleA.putString("Cravings", cravings);
                bundleA.putString("Sickness", sickness);
                bundleA.putString("Notes", notes);
                bundleA.putInt("Week", week);
                bundleA.putInt("Month", month);

                fragmentA.setArguments(bundleA);
                ((BaseContainerFragment) getParentFragment()).replaceFragment(fragmentA, true);
                break;
            case R.id.frag_doc_visit_day_btn_reminder:
                // A reminder needs an appointment time: while the time button still shows its
                // default label, only the error dialog appears.
                if (btnApntmntTime.getText().toString().equalsIgnoreCase(getResources().getString(R.string.settime_text))) {
                    Utills.errorDialog(getActivity(), getResources().getString(R.string.choose_time_first_text));
                } else {
                    remindMe();
                }
                break;
            case R.id.frag_doc_visit_day_btn_view_chart:
                // Opens the weight chart screen on top of this one through the parent container.
                DoctorVisitChartWeightFragment fragmentC = new DoctorVisitChartWeightFragment();
                ((BaseContainerFragment) getParentFragment()).replaceFragment(fragmentC, true);
                break;
            case R.id.farg_doctor_visit_day_iv_info:
                // Opens the info page by handing Utills.DOCTOR_VISIT_INFO_URL to BabyInfoFragment
                // under the URL key.
                Fragment fragmentI = new BabyInfoFragment();
                Bundle bundleI = new Bundle();
                bundleI.putString("URL", Utills.DOCTOR_VISIT_INFO_URL);
                fragmentI.setArguments(bundleI);
                ((BaseContainerFragment) getParentFragment()).replaceFragment(fragmentI, true);
                break;

        }
    }

    /**
     * Sends the share HTML of this date as the body of an email through the system chooser.
     */
    private void emailClicked() {
        String data = "";
        // Every pass reads index 0, so data ends up holding the first row's text.
        for (int i = 0; i < shareDoctorData.size(); i++) {
            data = shareDoctorData.get(0).getShare();
        }

        // ACTION_SENDTO with a bare mailto: Uri limits the chooser to email apps and leaves the
        // recipient for the user to fill in.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Doctor Visit Notes");
        // Html.fromHtml turns the stored markup into styled text, so the body shows bold labels
        // rather than tags.
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(data));
        getActivity().startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    /**
     * Saves the day being left before date, week and month change. dataEdit uses the old ones, so
     * this order is required. The visit moved to brings its own stored week and month.
     */
    private void rightClick() {
        dataEdit();
        date = mDoctorVisitData.get(i).getDate();
        week = mDoctorVisitData.get(i).getWeek();
        month = mDoctorVisitData.get(i).getMonth();
        getData();
        setView();
    }

    /**
     * Same steps as rightClick, with onClick having already lowered i; the save still runs for the
     * day being left before date changes.
     */
    private void leftClick() {
        dataEdit();
        date = mDoctorVisitData.get(i).getDate();
        week = mDoctorVisitData.get(i).getWeek();
        month = mDoctorVisitData.get(i).getMonth();
        getData();
        setView();
    }

    /**
     * Asks for confirmation before deleting this date's row; when the date has no row, only the
     * not-journal dialog shows.
     */
    private void deleteClick() {
        mDoctorVisitDataByDate = db.getDoctorVisitData(date);
        if (mDoctorVisitDataByDate.size() > 0) {
            new AlertDialog.Builder(getActivity()).setMessage(getResources().getString(R.string.delete_alert_text))
                    .setTitle(getResources().getString(R.string.app_alert_text))
                    .setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mDoctorVisitDataByDate.size() > 0) {
                                dialog.dismiss();
                                // The row is read again here rather than reused from before the
                                // dialog, so the id and alarm code are the currently stored ones.
                                mDoctorVisitDataByDate = db.getDoctorVisitData(date);
                                // Both alarm codes are cancelled: the one stored in the row, and
                                // any newer one set on this screen but not yet saved. A
                                // PendingIntent built with the same request code and Intent
                                // matches the one used to set the alarm, so cancel finds it.
                                if (mDoctorVisitDataByDate.get(0).getReminderMilli() != 0) {
                                    ((TabMainActivity) getActivity()).alarmManager.cancel(PendingIntent.getBroadcast(getActivity(),
                                            mDoctorVisitDataByDate.get(0).getReminderMilli(), new Intent(getActivity(), AlarmReceiver.class), 0));
                                }
                                if (reminderMillis != 0) {
                                    ((TabMainActivity) getActivity()).alarmManager.cancel(PendingIntent.getBroadcast(getActivity(),
                                            reminderMillis, new Intent(getActivity(), AlarmReceiver.class), 0));
                                    reminderMillis = 0;
                                }
                                // The visit and its share rows are both removed using the visit's
                                // id.
                                db.deleteDoctorVisit(mDoctorVisitDataByDate.get(0).getId());
                                db.deleteDoctorVisitShare(mDoctorVisitDataByDate.get(0).getId());
                                // The cached lists are emptied here; getData below rebuilds
                                // mDoctorVisitData from the database.
                                mDoctorVisitData.clear();
                                mDoctorVisitDataByDate.clear();
                                etWeight.setText("");
                                etWaist.setText("");
                                etMood.setText("");
                                etAppetite.setText("");
                                etSickness.setText("");
                                etEnergy.setText("");
                                etCraving.setText("");
                                tvDate.setText(getResources().getString(R.string.today_text));
                                etNotes.setText("");
                                // The screen moves to today, as the label says, and getData loads
                                // today's record if there is one.
                                Calendar cal = Calendar.getInstance();
                                date = new SimpleDateFormat("dd/MMM/yyyy", Locale.US).format(cal.getTime());
                                month = cal.get(Calendar.MONTH);
                                // week repeats the calculation from onActivityCreated, counting
                                // from selectedDateFinal to now, and month is 0-based as Calendar
                                // gives it.
                                week = (int) ((cal.getTimeInMillis() - selectedDateFinal.getTime()) / 60 / 60 / 24 / 7 / 1000);

                                btnApntmntTime.setText(getResources().getString(R.string.settime_text));
                                btnReminder.setText(getResources().getString(R.string.remind_time_text));
                                // If today has a stored row, its values replace the cleared
                                // fields; if the table is now empty, getData loads nothing and the
                                // fields stay cleared.
                                getData();
                            }
                        }
                    }).setNegativeButton(getResources().getString(R.string.no_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
        } else {
            Utills.errorDialog(getActivity(), getResources().getString(R.string.not_journal_text));
        }
    }

    /**
     * Shows a dialog without a title offering four reminder options. Each option sets the reminder
     * button's label, which reminderMain then reads to decide what to schedule or cancel.
     */
    private void remindMe() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_doctor_reminder);
        dialog.setTitle(getResources().getString(R.string.remind_me_text));
        tvNever = (TextView) dialog.findViewById(R.id.dialog_doc_remind_tv_never);
        tv15Before = (TextView) dialog.findViewById(R.id.dialog_doc_remind_tv_15_before);
        tvhrBefore = (TextView) dialog.findViewById(R.id.dialog_doc_remind_tv_1_hr_before);
        tvDayBefore = (TextView) dialog.findViewById(R.id.dialog_doc_remind_tv_1_day_before);

        // Never skips deleteAlarm; reminderMain compares the new label with never_text to choose
        // its cancel branch instead.
        tvNever.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                btnReminder.setText(tvNever.getText().toString());
                reminderMain();
            }
        });
        // Each timed option first clears the stored alarm with deleteAlarm and then schedules a
        // new one, so the old stored alarm does not stay set alongside it.
        tv15Before.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                btnReminder.setText(tv15Before.getText().toString());
                deleteAlarm();
                reminderMain();
            }
        });
        tvhrBefore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                btnReminder.setText(tvhrBefore.getText().toString());
                deleteAlarm();
                reminderMain();
            }
        });
        tvDayBefore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                btnReminder.setText(tvDayBefore.getText().toString());
                deleteAlarm();
                reminderMain();
            }
        });
        dialog.show();
    }

    /**
     * Cancels the alarm whose code is stored in this date's row and writes the row back with a
     * zero code. The other stored values are kept, but month is taken from the field. It does
     * nothing when the label reads never, when no row is loaded, or when the stored code is
     * already 0.
     */
    private void deleteAlarm() {
        if (!btnReminder.getText().toString().equalsIgnoreCase(getResources().getString(R.string.never_text))) {
            if (mDoctorVisitDataByDate.size() > 0 && mDoctorVisitDataByDate.get(0).getReminderMilli() != 0) {
                Log.e("inside delete", "delete");
                Intent myAlarm = new Intent(getActivity(), AlarmReceiver.class);
                pendingIntent = PendingIntent.getBroadcast(getActivity(), mDoctorVisitDataByDate.get(0).getReminderMilli(),
                        myAlarm, 0);
                try {
                    ((TabMainActivity) getActivity()).alarmManager.cancel(pendingIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Zeroed before the row is rebuilt, so the rewritten row stores 0 as its code.
                reminderMillis = 0;
                DoctorVisit doctorVisit = new DoctorVisit(mDoctorVisitDataByDate.get(0).getId(), date,
                        mDoctorVisitDataByDate.get(0).getWeight(), mDoctorVisitDataByDate.get(0).getWaist(),
                        mDoctorVisitDataByDate.get(0).getReminderTime(), mDoctorVisitDataByDate.get(0).getRemindMe(),
                        mDoctorVisitDataByDate.get(0).getMood(), mDoctorVisitDataByDate.get(0).getEnergy(),
                        mDoctorVisitDataByDate.get(0).getAppetite(), mDoctorVisitDataByDate.get(0).getCravings(),
                        mDoctorVisitDataByDate.get(0).getMorningSikcness(), mDoctorVisitDataByDate.get(0).getNotes(),
                        mDoctorVisitDataByDate.get(0).getWeek(), month, mDoctorVisitDataByDate.get(0).getReminderHour(),
                        mDoctorVisitDataByDate.get(0).getReminderMinute(), reminderMillis);
                db.addDoctorVisitData(doctorVisit);
            }
        }

    }

    /**
     * Schedules or cancels the reminder, depending on which option the reminder button now shows.
     * Scheduling reads get(0), so a record for the current date must already be loaded. An alarm
     * set earlier on this screen is held only in reminderMillis, so it is cancelled first.
     */
    private void reminderMain() {
        if (reminderMillis != 0) {
            pendingIntent = PendingIntent.getBroadcast(getActivity(), reminderMillis,
                    new Intent(getActivity(), AlarmReceiver.class), 0);
            ((TabMainActivity) getActivity()).alarmManager.cancel(pendingIntent);
            reminderMillis = 0;
        }
        // Any label other than never schedules an alarm at the stored appointment time, shifted by
        // the chosen offset.
        if (!btnReminder.getText().toString().equalsIgnoreCase(getResources().getString(R.string.never_text))) {


            // date is dd/MMM/yyyy, so piece 0 is the day and piece 2 the year; the month comes
            // from the month field rather than from the text.
            String[] date1 = date.split("/");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.YEAR, Integer.parseInt(date1[2]));
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date1[0]));
            // The stored hour is 0-23, as the time picker gives it. Seconds and milliseconds are
            // left at the current time.
            calendar.set(Calendar.HOUR_OF_DAY, mDoctorVisitDataByDate.get(0).getReminderHour());
            // Example: a stored 10:30 gives 10:15 for min_before_text, 09:30 for hr_before_text,
            // and 10:30 on the previous day for day_before_text; any other label keeps 10:30.
            calendar.set(Calendar.MINUTE, mDoctorVisitDataByDate.get(0).getReminderMinute());
            if (btnReminder.getText().toString().equalsIgnoreCase(getResources().getString(R.string.min_before_text))) {
                calendar.add(Calendar.MINUTE, -15);
            }
            if (btnReminder.getText().toString().equalsIgnoreCase(getResources().getString(R.string.hr_before_text))) {
                calendar.add(Calendar.HOUR, -1);
            }
            if (btnReminder.getText().toString().equalsIgnoreCase(getResources().getString(R.string.day_before_text))) {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
            }

            Intent myIntent = new Intent(getActivity(), AlarmReceiver.class);
            // The current time, truncated to int, becomes the request code. It stays in
            // reminderMillis so the same alarm can be cancelled later, and it reaches the row only
            // when dataAddEdit or dataEdit saves.
            reminderMillis = (int) System.currentTimeMillis();
            Log.e("reminder millis", reminderMillis + "");
            pendingIntent = PendingIntent.getBroadcast(getActivity(), reminderMillis, myIntent, 0);
            // RTC fires at wall-clock time without waking the device. A failure to set the alarm
            // is only printed, while reminderMillis already holds the new code.
            try {
                ((TabMainActivity) getActivity()).alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mDoctorVisitDataByDate.size() > 0 && mDoctorVisitDataByDate.get(0).getReminderMilli() != 0) {
            // Never with a stored alarm: cancel it and write the row back with the never label and
            // a zero code. When the row has no stored alarm, nothing is written here.
            Log.e("inside never", "never");
            Intent myAlarm = new Intent(getActivity(), AlarmReceiver.class);
            pendingIntent = PendingIntent.getBroadcast(getActivity(), mDoctorVisitDataByDate.get(0).getReminderMilli(),
                    myAlarm, 0);
            try {
                ((TabMainActivity) getActivity()).alarmManager.cancel(pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            reminderMillis = 0;
            DoctorVisit doctorVisit = new DoctorVisit(mDoctorVisitDataByDate.get(0).getId(), date,
                    mDoctorVisitDataByDate.get(0).getWeight(), mDoctorVisitDataByDate.get(0).getWaist(),
                    mDoctorVisitDataByDate.get(0).getReminderTime(), btnReminder.getText().toString(),
                    mDoctorVisitDataByDate.get(0).getMood(), mDoctorVisitDataByDate.get(0).getEnergy(),
                    mDoctorVisitDataByDate.get(0).getAppetite(), mDoctorVisitDataByDate.get(0).getCravings(),
                    mDoctorVisitDataByDate.get(0).getMorningSikcness(), mDoctorVisitDataByDate.get(0).getNotes(),
                    mDoctorVisitDataByDate.get(0).getWeek(), month, mDoctorVisitDataByDate.get(0).getReminderHour(),
                    mDoctorVisitDataByDate.get(0).getReminderMinute(), reminderMillis);
            db.addDoctorVisitData(doctorVisit);
        }

    }

    @Override
    public void onPause() {
        // Saves the fields each time the fragment pauses, including when another screen replaces
        // it, so edits survive navigation.
        super.onPause();
        Log.e("on pause", "on pause");
        dataAddEdit();
        hideVirturalKeyboard();
    }

    /**
     * Saves the screen for date: it updates that date's row when one exists, otherwise it inserts
     * one, and then it writes the matching share row. Nothing is saved when every field is empty
     * and no time is chosen.
     */
    private void dataAddEdit() {
        weight = etWeight.getText().toString();
        waist = etWaist.getText().toString();

        // With no time chosen, time and reminder are stored as empty strings, whatever label the
        // reminder button shows.
        if (!btnApntmntTime.getText().toString().equalsIgnoreCase(getResources().getString(R.string.settime_text))) {
            time = btnApntmntTime.getText().toString();
            reminder = btnReminder.getText().toString();
        } else {
            time = "";
            reminder = "";
        }

        mood = etMood.getText().toString();
        energy = etEnergy.getText().toString();
        appetite = etAppetite.getText().toString();
        cravings = etCraving.getText().toString();
        sickness = etSickness.getText().toString();
        notes = etNotes.getText().toString();

        // && binds tighter than ||, so the last term needs both time and reminder to be non-empty.
        // A non-empty time already means the time label is set, so the earlier term decides that
        // case.
        if (!TextUtils.isEmpty(waist) || !TextUtils.isEmpty(weight) || !btnApntmntTime.getText().toString()
                .equalsIgnoreCase(getResources().getString(R.string.settime_text)) || !TextUtils.isEmpty(mood)
                || !TextUtils.isEmpty(energy) || !TextUtils.isEmpty(appetite) || !TextUtils.isEmpty(cravings)
                || !TextUtils.isEmpty(sickness) || !TextUtils.isEmpty(notes) || !TextUtils.isEmpty(time) && !TextUtils.isEmpty(reminder)) {
            mDoctorVisitDataByDate = db.getDoctorVisitData(date);
            if (mDoctorVisitDataByDate.size() > 0) {
                Log.e("reminder millis inside edit", reminderMillis + "");
                // Chooses the reminder code: a code set on this screen wins, otherwise the stored
                // one is kept. Stored 0 with local 0 writes 0; stored 0 with local 12345 writes
                // 12345; stored 12345 with local 0 keeps 12345; when both are set, the local code
                // is written.
                if (mDoctorVisitDataByDate.get(0).getReminderMilli() != 0 && reminderMillis != 0) {
                    DoctorVisit doctorVisit = new DoctorVisit(mDoctorVisitDataByDate.get(0).getId(), date, weight, waist,
                            time, reminder, mood, energy, appetite, cravings, sickness, notes, week, month,
                            mDoctorVisitDataByDate.get(0).getReminderHour(), mDoctorVisitDataByDate.get(0).getReminderMinute(),
                            reminderMillis);
                    db.addDoctorVisitData(doctorVisit);
                } else if (mDoctorVisitDataByDate.get(0).getReminderMilli() != 0 && reminderMillis == 0) {
                    DoctorVisit doctorVisit = new DoctorVisit(mDoctorVisitDataByDate.get(0).getId(), date, weight, waist,
                            time, reminder, mood, energy, appetite, cravings, sickness, notes, week, month,
                            mDoctorVisitDataByDate.get(0).getReminderHour(), mDoctorVisitDataByDate.get(0).getReminderMinute(),
                            mDoctorVisitDataByDate.get(0).getReminderMilli());
                    db.addDoctorVisitData(doctorVisit);
                } else if (mDoctorVisitDataByDate.get(0).getReminderMilli() == 0) {
                    DoctorVisit doctorVisit = new DoctorVisit(mDoctorVisitDataByDate.get(0).getId(), date, weight, waist,
                            time, reminder, mood, energy, appetite, cravings, sickness, notes, week, month,
                            mDoctorVisitDataByDate.get(0).getReminderHour(), mDoctorVisitDataByDate.get(0).getReminderMinute(),
                            reminderMillis);
                    db.addDoctorVisitData(doctorVisit);
                }

                // shareEntry fills finalData from the current fields before the share row is
                // written.
                shareEntry();

                // This updates the existing share row for this date under its own id. Otherwise a
                // new share row is linked to this date's record.
                if (db.getDoctorVisitShareData(date).size() > 0 && mDoctorVisitDataByDate.size() > 0) {
                    DoctorVisitShare dv = new DoctorVisitShare(db.getDoctorVisitShareData(date).get(0).getId(), finalData,
                            mDoctorVisitDataByDate.get(0).getId(), date, month);
                    db.addDoctorVisitShareData(dv);
                } else if (mDoctorVisitData.size() > 0) {
                    DoctorVisitShare dv = new DoctorVisitShare(null, finalData,
                            mDoctorVisitDataByDate.get(0).getId(), date, month);
                    db.addDoctorVisitShareData(dv);
                }
            } else {
                // New row: hour and minute start at 0, and the reminder code is whatever this
                // screen currently holds.
                DoctorVisit doctorVisit = new DoctorVisit(null, date, weight, waist, time, reminder, mood, energy,
                        appetite, cravings, sickness, notes, week, month, 0, 0, reminderMillis);
                db.addDoctorVisitData(doctorVisit);
                shareEntry();
                // The list is reloaded unsorted, and the id of its last element is taken as the
                // new row's id for the share row; sorting happens only afterwards.
                mDoctorVisitData = db.getDoctorVisitData();
                if (mDoctorVisitData.size() > 0) {
                    DoctorVisitShare dv = new DoctorVisitShare(null, finalData,
                            mDoctorVisitData.get(mDoctorVisitData.size() - 1).getId(), date, month);
                    db.addDoctorVisitShareData(dv);
                }
                // Sorting and searching again points i at the new date, so the arrows continue
                // from it.
                Collections.sort(mDoctorVisitData, DoctorVisitListFragment.byDate);
                for (int j = 0; j < mDoctorVisitData.size(); j++) {
                    if (mDoctorVisitData.get(j).getDate().equalsIgnoreCase(date)) {
                        i = j;
                    }
                }
            }
        }
    }

    /**
     * Builds finalData as HTML: for each non-empty field a bold label and a value in small text,
     * with empty fields left out entirely.
     */
    private void shareEntry() {
        // This local date holds label markup and hides the field of the same name. The date value
        // comes from tvDate, so the current day appears as the today label.
        String date = "";
        String dateTxt = "";
        String weightTxt = "";
        String weightTVtxt = "";
        String waistTxt = "";
        String waistTvtxt = "";
        String apptmntTxt = "";
        String apptmntTVtxt = "";
        String moodTxt = "";
        String moodTVtxt = "";
        String energyTxt = "";
        String energyTVtxt = "";
        String appetiteTxt = "";
        String appetiteTVtxt = "";
        String cravingTxt = "";
        String cravingTVtxt = "";
        String sicknessTxt = "";
        String sicknessTVtxt = "";
        if (!TextUtils.isEmpty(tvDate.getText().toString())) {
            // The date block starts with two line breaks and every other block with one; only the
            // date and weight labels are followed by a colon.
            date = "<br><br><b>" + getResources().getString(R.string.date_text) + ": </b>";
            dateTxt = "<small>" + tvDate.getText().toString() + "</small>";
        }
        if (!TextUtils.isEmpty(etWeight.getText().toString())) {
            weightTxt = "<br><b>" + getResources().getString(R.string.weight_text) + ": </b>";
            weightTVtxt = "<small>" + etWeight.getText().toString() + "</small>";
        }
        if (!TextUtils.isEmpty(etWaist.getText().toString())) {
            waistTxt = "<br><b>" + getResources().getString(R.string.waist_text) + "</b>";
            waistTvtxt = "<small>" + etWaist.getText().toString() + "</small>";
        }
        // The appointment counts as set once its button no longer shows settime_text.
        if (!btnApntmntTime.getText().toString().equalsIgnoreCase(getResources().getString(R.string.settime_text))) {
            apptmntTxt = "<br><b>" + getResources().getString(R.string.appointment_text) + "</b>";
            apptmntTVtxt = "<small>" + btnApntmntTime.getText().toString() + "</small>";
        }
        if (!TextUtils.isEmpty(etMood.getText().toString())) {
            moodTxt = "<br><b>" + getResources().getString(R.string.mood_text) + "</b>";
            moodTVtxt = "<small>" + etMood.getText().toString() + "</small>";
        }
        if (!TextUtils.isEmpty(etEnergy.getText().toString())) {
            energyTxt = "<br><b>" + getResources().getString(R.string.energy_text) + "</b>";
            energyTVtxt = "<small>" + etEnergy.getText().toString() + "</small>";
        }
        if (!TextUtils.isEmpty(etAppetite.getText().toString())) {
            appetiteTxt = "<br><b>" + getResources().getString(R.string.appetite_text) + "</b>";
            appetiteTVtxt = "<small>" + etAppetite.getText().toString() + "</small>";
        }
        if (!TextUtils.isEmpty(etCraving.getText().toString())) {
            cravingTxt = "<br><b>" + getResources().getString(R.string.craving_text) + "</b>";
            cravingTVtxt = "<small>" + etCraving.getText().toString() + "</small>";
        }
        if (!TextUtils.isEmpty(etSickness.getText().toString())) {
            sicknessTxt = "<br><b>" + getResources().getString(R.string.morning_sick_text) + "</b>";
            sicknessTVtxt = "<small>" + etSickness.getText().toString() + "</small>";
        }
        // Example: with only weight 60 filled in, the result is the date block followed by
        // <br><b>, the weight_text label, then ': </b><small>60</small>'.
        finalData = date + dateTxt + weightTxt + weightTVtxt + waistTxt + waistTvtxt + apptmntTxt + apptmntTVtxt + moodTxt
                + moodTVtxt + energyTxt + energyTVtxt + appetiteTxt + appetiteTVtxt + cravingTxt + cravingTVtxt + sicknessTxt
                + sicknessTVtxt;
    }

    /**
     * Month names from R.array.month_array; onCreateView fills it and theMonthName reads it.
     */
    String[] monthArr;

    /**
     * Same save rules as dataAddEdit, but it only updates an existing record and an existing share
     * row and never inserts. As in dataAddEdit, time and reminder are cleared when no time is
     * chosen.
     */
    private void dataEdit() {
        weight = etWeight.getText().toString();
        waist = etWaist.getText().toString();

        if (!btnApntmntTime.getText().toString().equalsIgnoreCase(getResources().getString(R.string.settime_text))) {
            time = btnApntmntTime.getText().toString();
            reminder = btnReminder.getText().toString();
        } else {
            time = "";
            reminder = "";
        }

        mood = etMood.getText().toString();
        energy = etEnergy.getText().toString();
        appetite = etAppetite.getText().toString();
        cravings = etCraving.getText().toString();
        sickness = etSickness.getText().toString();
        notes = etNotes.getText().toString();

        // Unlike dataAddEdit there is no time-and-reminder term here, but the time button term
        // already covers any chosen time.
        if (!TextUtils.isEmpty(waist) || !TextUtils.isEmpty(weight) || !btnApntmntTime.getText().toString()
                .equalsIgnoreCase(getResources().getString(R.string.settime_text)) || !TextUtils.isEmpty(mood)
                || !TextUtils.isEmpty(energy) || !TextUtils.isEmpty(appetite) || !TextUtils.isEmpty(cravings)
                || !TextUtils.isEmpty(sickness) || !TextUtils.isEmpty(notes)) {
            mDoctorVisitDataByDate = db.getDoctorVisitData(date);
            if (mDoctorVisitDataByDate.size() > 0) {
                // Same choice of reminder code as in dataAddEdit: a code set on this screen wins,
                // otherwise the stored code is kept.
                if (mDoctorVisitDataByDate.get(0).getReminderMilli() != 0 && reminderMillis != 0) {
                    DoctorVisit doctorVisit = new DoctorVisit(mDoctorVisitDataByDate.get(0).getId(), date, weight, waist,
                            time, reminder, mood, energy, appetite, cravings, sickness, notes, week, month,
                            mDoctorVisitDataByDate.get(0).getReminderHour(), mDoctorVisitDataByDate.get(0).getReminderMinute(),
                            reminderMillis);
                    db.addDoctorVisitData(doctorVisit);
                } else if (mDoctorVisitDataByDate.get(0).getReminderMilli() != 0 && reminderMillis == 0) {
                    DoctorVisit doctorVisit = new DoctorVisit(mDoctorVisitDataByDate.get(0).getId(), date, weight, waist,
                            time, reminder, mood, energy, appetite, cravings, sickness, notes, week, month,
                            mDoctorVisitDataByDate.get(0).getReminderHour(), mDoctorVisitDataByDate.get(0).getReminderMinute(),
                            mDoctorVisitDataByDate.get(0).getReminderMilli());
                    db.addDoctorVisitData(doctorVisit);
                } else if (mDoctorVisitDataByDate.get(0).getReminderMilli() == 0) {
                    DoctorVisit doctorVisit = new DoctorVisit(mDoctorVisitDataByDate.get(0).getId(), date, weight, waist,
                            time, reminder, mood, energy, appetite, cravings, sickness, notes, week, month,
                            mDoctorVisitDataByDate.get(0).getReminderHour(), mDoctorVisitDataByDate.get(0).getReminderMinute(),
                            reminderMillis);
                    db.addDoctorVisitData(doctorVisit);
                }
                // finalData is built from fields that still show the day being left, since
                // rightClick and leftClick call this before loading the next date.
                shareEntry();
                if (db.getDoctorVisitShareData(date).size() > 0 && mDoctorVisitDataByDate.size() > 0) {
                    DoctorVisitShare dv = new DoctorVisitShare(db.getDoctorVisitShareData(date).get(0).getId(), finalData,
                            mDoctorVisitDataByDate.get(0).getId(), date, month);
                    db.addDoctorVisitShareData(dv);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Adds nothing to the base behaviour; the fields are filled once, in onActivityCreated.
        super.onResume();
    }

    /**
     * Any view's window token identifies the window; etWeight's is used, so initUI must already
     * have run.
     */
    private void hideVirturalKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etWeight.getWindowToken(), 0);
    }

    /**
     * Maps a 1-based month number to the first three characters of its name in monthArr: 1 gives
     * entry 0 and 11 gives entry 10. Any other value, including 0 or 12, falls to the last branch
     * and gives entry 11. Each entry needs at least three characters for the substring call.
     */
    public String theMonthName(int monthInput) {
        if (monthInput == 1) {
            return monthArr[0].substring(0, 3);
        } else if (monthInput == 2) {
            return monthArr[1].substring(0, 3);
        } else if (monthInput == 3) {
            return monthArr[2].substring(0, 3);
        } else if (monthInput == 4) {
            return monthArr[3].substring(0, 3);
        } else if (monthInput == 5) {
            return monthArr[4].substring(0, 3);
        } else if (monthInput == 6) {
            return monthArr[5].substring(0, 3);
        } else if (monthInput == 7) {
            return monthArr[6].substring(0, 3);
        } else if (monthInput == 8) {
            return monthArr[7].substring(0, 3);
        } else if (monthInput == 9) {
            return monthArr[8].substring(0, 3);
        } else if (monthInput == 10) {
            return monthArr[9].substring(0, 3);
        } else if (monthInput == 11) {
            return monthArr[10].substring(0, 3);
        } else {
            return monthArr[11].substring(0, 3);
        }
    }
}
