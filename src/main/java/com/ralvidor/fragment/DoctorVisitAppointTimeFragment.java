/*
 * Lets the user pick an appointment time for a doctor visit on one date, saves it with that date's
 * visit row and keeps a reminder alarm in step with it. onActivityCreated reads the visit fields
 * from the arguments, binds the views, preloads the picker from any stored row for the date and
 * then listens for picker changes; each change rebuilds finalTime, the 12-hour text that gets
 * saved. The delete button, after confirmation, clears the time and cancels the stored alarm
 * without touching the database. All writes start in onPause, which deletes or rewrites the stored
 * row, or inserts a new one from the arguments, and then calls deleteAlarm and reminderMain to
 * cancel the old alarm and schedule a new one. The host must be TabMainActivity, which supplies
 * the database helper and the AlarmManager.
 */
package com.ralvidor.fragment;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.DoctorVisit;
import com.ralvidor.events.AlarmReceiver;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;

import java.util.Calendar;
import java.util.List;

public class DoctorVisitAppointTimeFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Replaced with a fresh instance in setView before it is read, so its initial value is never
     * used for the picker.
     */
    Calendar calendar = Calendar.getInstance();

    private View view;
    private TextView topTvScreenName;
    private TimePicker picker;
    private Button tvDelete;
    private LinearLayout topLlBack;
    /**
     * hour holds the picker's 0–23 value and min its minute; reminderMillis is the PendingIntent
     * request code that is stored in the row so a later run can cancel the same alarm.
     */
    private int hour, min, reminderMillis;
    /**
     * finalTime is the text saved as the reminder time; it is empty only after a confirmed delete.
     * remindMe is the reminder option ("never", 15 minutes, one hour or one day before) and stays
     * null until onPause or a delete sets it.
     */
    private String format, date, time, reminder, remindMe, finalTime;
    private String weight, waist, notes;
    private String mood, energy, appetite, cravings, sickness;
    private boolean isDelete;
    private PendingIntent pendingIntent;
    /**
     * mDoctorvisitDate holds the rows stored for date; every branch reads only element 0.
     */
    private List<DoctorVisit> mDoctorvisitDate, mDoctorVisitData;
    private DaoHelper db;
    private int week, month;
    private MyPreference mPrefrence;

    // view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.frag_doctor_visit_appointment_time,
                container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mPrefrence = new MyPreference(getActivity());
        // The cast ties this fragment to TabMainActivity; any other host throws ClassCastException
        // here.
        db = ((TabMainActivity) getActivity()).db;

        Bundle bundle = getArguments();
        // Without arguments the string fields stay null and week and month stay 0, since getInt
        // falls back to 0 for a missing key.
        if (bundle != null) {
            date = bundle.getString("Date");
            weight = bundle.getString("Weight");
            waist = bundle.getString("Waist");
            time = bundle.getString("Time");
            reminder = bundle.getString("Reminder");
            mood = bundle.getString("Mood");
            energy = bundle.getString("Energy");
            appetite = bundle.getString("Appetite");
            cravings = bundle.getString("Cravings");
            sickness = bundle.getString("Sickness");
            notes = bundle.getString("Notes");
            week = bundle.getInt("Week");
            month = bundle.getInt("Month");
        }

        // The order matters: setView needs the views bound by initUI, and the listener is added
        // only after setView positions the picker, so showTime must be called explicitly for that
        // first position.
        initUI();
        setView();
        listener();
    }

    // listener
    private void listener() {
        // Each change stores the new time and rebuilds finalTime, which undoes a cleared time from
        // a confirmed delete if the picker is moved afterwards.
        picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                hour = hourOfDay;
                min = minute;
                showTime();
            }
        });
    }


    // set view
    private void setView() {
        topTvScreenName.setText(getActivity().getString(R.string.appointment_text));
        calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);

        // Loaded once here; onClick and deleteClick use this list, while onPause reloads it.
        mDoctorvisitDate = db.getDoctorVisitData(date);

        if (mDoctorvisitDate.size() > 0) {
            // An empty stored time means no time was saved (a confirmed delete saves it empty).
            // In that case the picker keeps the current time.
            if (!TextUtils.isEmpty(mDoctorvisitDate.get(0).getReminderTime())) {
                // The stored hour is 0–23 like the picker's own, so it is set directly with no
                // AM/PM conversion.
                picker.setCurrentHour(mDoctorvisitDate.get(0).getReminderHour());
                picker.setCurrentMinute(mDoctorvisitDate.get(0).getReminderMinute());
            }
        }
        // Copies whatever the picker now shows into hour, min and finalTime, so leaving without
        // touching the picker still saves the time that is displayed.
        setTime(view);
        showTime();
    }

    /**
     * Gives the same result as showTime, which rereads the picker itself; the View argument is not
     * read.
     */
    public void setTime(View v) {
        hour = picker.getCurrentHour();
        min = picker.getCurrentMinute();
        showTime();
    }

    /**
     * Recomputes the 12-hour display string from the picker. Hour 0 becomes 12 AM, 12 stays 12 PM
     * and 15 becomes 3 PM. Minutes under 10 get a leading zero, so 15:07 gives "3 : 07 PM". hour
     * keeps the picker's 0–23 value, and that is the value saved and used for the alarm.
     */
    public void showTime() {
        hour = picker.getCurrentHour();
        min = picker.getCurrentMinute();
        // Only the displayed value is converted, so hour keeps its 0–23 value for saving and for
        // the alarm.
        int shownHour = hour;
        if (shownHour == 0) {
            shownHour += 12;
            format = "AM";
        } else if (shownHour == 12) {
            format = "PM";
        } else if (shownHour > 12) {
            shownHour -= 12;
            format = "PM";
        } else {
            format = "AM";
        }
        String sMin = "";
        if (min >= 0 && min < 10) {
            sMin = "0" + picker.getCurrentMinute();
        } else {
            sMin = String.valueOf(picker.getCurrentMinute());
        }
        finalTime = shownHour + " : " + sMin + " " + format;
        Log.e("final time", finalTime);
    }

    // init UI
    private void initUI() {
        topTvScreenName = (TextView) view.findViewById(R.id.lay_community_top_tv_screenname);
        topLlBack = (LinearLayout) view
                .findViewById(R.id.lay_community_top_linear_back);
        topTvScreenName = (TextView) view
                .findViewById(R.id.lay_community_top_tv_screenname);
        picker = (TimePicker) view.findViewById(R.id.frag_doctor_visit_appointment_timepicker);
        tvDelete = (Button) view.findViewById(R.id.frag_doctor_visit_appointment_tv_delete);

        // Both clicks go to onClick, which tells them apart by view id.
        topLlBack.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_doctor_visit_appointment_tv_delete:
                // With no stored row for the date there is nothing to clear or cancel, so the tap
                // does nothing.
                if (mDoctorvisitDate.size() > 0) {
                    deleteClick();
                }
                break;

            case R.id.lay_community_top_linear_back:
                onBackPressed();
                break;
        }
    }

    private void deleteClick() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getResources().getString(R.string.delete_alert_text))
                .setTitle(getResources().getString(R.string.app_alert_text))
                .setPositiveButton(getResources().getString(R.string.yes_text),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mDoctorvisitDate.size() > 0) {
                                    dialog.dismiss();
                                    isDelete = true;
                                    // An empty finalTime is what onPause treats as "no time"; with
                                    // every other field also empty, the row is deleted there.
                                    finalTime = "";
                                    hour = 0;
                                    min = 0;

                                    // delete alarm
                                    Intent alarmintent = new Intent(getActivity(), AlarmReceiver.class);
                                    // The PendingIntent is rebuilt with the request code stored by
                                    // reminderMain and the same AlarmReceiver intent, so
                                    // AlarmManager.cancel matches the alarm that was set.
                                    pendingIntent = PendingIntent.getBroadcast(getActivity(),
                                            Integer.parseInt(String.valueOf(mDoctorvisitDate
                                                    .get(0).getReminderMilli())), alarmintent, 0);
                                    // A failure is only printed, so remindMe is still cleared and
                                    // onPause still sees the delete.
                                    try {
                                        ((TabMainActivity) getActivity()).alarmManager
                                                .cancel(pendingIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // An empty remindMe stops onPause from calling reminderMain,
                                    // so no new alarm is set for the cleared time.
                                    remindMe = "";
                                }
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no_text),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    // on back pressed
    private void onBackPressed() {
        getActivity().onBackPressed();


    }

    @Override
    public void onPause() {
        super.onPause();
        // Reloaded so the choices below use what is stored now rather than what setView read when
        // the screen opened.
        mDoctorvisitDate = db.getDoctorVisitData(date);

        // edit data
        if (mDoctorvisitDate.size() > 0) {

            Log.e("final time", finalTime);
            // When a time is set, the reminder option comes from the stored row; after a confirmed
            // delete finalTime is empty and remindMe keeps the "" that deleteClick set.
            if (!TextUtils.isEmpty(finalTime)) {
                remindMe = mDoctorvisitDate.get(0).getRemindMe();
            }

            // if all data is empty then delete it
            if (TextUtils.isEmpty(finalTime)
                    && TextUtils.isEmpty(remindMe)
                    && TextUtils.isEmpty(mDoctorvisitDate.get(0).getWeight())
                    && TextUtils.isEmpty(mDoctorvisitDate.get(0).getWaist())
                    && TextUtils.isEmpty(mDoctorvisitDate.get(0).getMood())
                    && TextUtils.isEmpty(mDoctorvisitDate.get(0).getEnergy())
                    && TextUtils.isEmpty(mDoctorvisitDate.get(0).getAppetite())
                    && TextUtils.isEmpty(mDoctorvisitDate.get(0).getCravings())
                    && TextUtils.isEmpty(mDoctorvisitDate.get(0).getMorningSikcness())
                    && TextUtils.isEmpty(mDoctorvisitDate.get(0).getNotes())) {
                // Both the visit and its share entries are removed by the row's id.
                db.deleteDoctorVisit(mDoctorvisitDate.get(0).getId());
                db.deleteDoctorVisitShare(mDoctorvisitDate.get(0).getId());

            } else if (mDoctorvisitDate.get(0).getReminderMilli() == 0) {
                // With no alarm stored, the row is written back under the same id with the new
                // time, hour and minute, and its alarm code stays 0.
                DoctorVisit mVisit = new DoctorVisit(mDoctorvisitDate.get(0).getId(),
                        date, mDoctorvisitDate.get(0).getWeight(),
                        mDoctorvisitDate.get(0).getWaist(), finalTime, remindMe,
                        mDoctorvisitDate.get(0).getMood(), mDoctorvisitDate.get(0).getEnergy(),
                        mDoctorvisitDate.get(0).getAppetite(),
                        mDoctorvisitDate.get(0).getCravings(),
                        mDoctorvisitDate.get(0).getMorningSikcness(),
                        mDoctorvisitDate.get(0).getNotes(),
                        mDoctorvisitDate.get(0).getWeek(),
                        mDoctorvisitDate.get(0).getMonth(), hour, min, 0);
                db.addDoctorVisitData(mVisit);

            } else if (mDoctorvisitDate.get(0).getReminderMilli() != 0) {
                // The old alarm code is kept in this write so that deleteAlarm can still cancel it
                // by that code and then write the row again with code 0.
                DoctorVisit mVisit = new DoctorVisit(mDoctorvisitDate.get(0).getId(),
                        date, mDoctorvisitDate.get(0).getWeight(),
                        mDoctorvisitDate.get(0).getWaist(), finalTime, remindMe,
                        mDoctorvisitDate.get(0).getMood(), mDoctorvisitDate.get(0).getEnergy(),
                        mDoctorvisitDate.get(0).getAppetite(),
                        mDoctorvisitDate.get(0).getCravings(),
                        mDoctorvisitDate.get(0).getMorningSikcness(),
                        mDoctorvisitDate.get(0).getNotes(),
                        mDoctorvisitDate.get(0).getWeek(),
                        mDoctorvisitDate.get(0).getMonth(), hour, min,
                        mDoctorvisitDate.get(0).getReminderMilli());
                db.addDoctorVisitData(mVisit);

                // delete alarm code
                deleteAlarm();
            }

            // Any option other than "never" leads to a new alarm and a further write of the row
            // with its new code; after a delete remindMe is empty, so nothing is scheduled.
            if (!TextUtils.isEmpty(remindMe) && !remindMe.equalsIgnoreCase(getResources().getString(R.string.never_text))) {
                reminderMain();
            }
        } else {

            Log.e("final time", finalTime);
            // No row exists yet, so one is inserted with a null id from the arguments and the
            // picked time. Its alarm code is 0 and no alarm is scheduled on this path.
            DoctorVisit mVisit = new DoctorVisit(null, date, weight, waist,
                    finalTime, reminder, mood, energy, appetite, cravings, sickness, notes, week, month, hour, min, 0);
            db.addDoctorVisitData(mVisit);
        }
    }

    /**
     * Cancels the stored alarm and writes the row back with alarm code 0. It writes the current
     * time, hour and minute, which reminderMain overwrites when it runs.
     */
    private void deleteAlarm() {
        // With remindMe empty after a delete, this still cancels the stored alarm, because ""
        // never equals the "never" text.
        if (!remindMe.equalsIgnoreCase(getResources().getString(R.string.never_text)) && mDoctorvisitDate.size() > 0 && mDoctorvisitDate.get(0).getReminderMilli() != 0) {
            Log.e("inside delete", "delete");
            Intent myIntent = new Intent(getActivity(), AlarmReceiver.class);
            // The same request code and intent as reminderMain used, so cancel finds that alarm.
            pendingIntent = PendingIntent.getBroadcast(getActivity(), mDoctorvisitDate.get(0).getReminderMilli(), myIntent, 0);
            try {
                ((TabMainActivity) getActivity()).alarmManager.cancel(pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            reminderMillis = 0;

            // The month written here comes from the fragment's arguments, while the week still
            // comes from the stored row.
            DoctorVisit mVisit = new DoctorVisit(mDoctorvisitDate.get(0).getId(), date, mDoctorvisitDate.get(0).getWeight(),
                    mDoctorvisitDate.get(0).getWaist(), finalTime, remindMe,
                    mDoctorvisitDate.get(0).getMood(), mDoctorvisitDate.get(0).getEnergy(),
                    mDoctorvisitDate.get(0).getAppetite(), mDoctorvisitDate.get(0).getCravings(),
                    mDoctorvisitDate.get(0).getMorningSikcness(),
                    mDoctorvisitDate.get(0).getNotes(), mDoctorvisitDate.get(0).getWeek(),
                    month, hour,
                    min, reminderMillis);

            db.addDoctorVisitData(mVisit);
        }
    }

    private void reminderMain() {
        if (!remindMe.equalsIgnoreCase(getResources().getString(R.string.never_text))) {
            // dates[0] is read as the day and dates[2] as the year; dates[1] is not used, and the
            // month field goes straight into Calendar.MONTH, which counts from 0.
            String[] dates = date.split("/");
            Calendar calReminder = Calendar.getInstance();

            calReminder.set(Calendar.MONTH, month);
            calReminder.set(Calendar.YEAR, Integer.parseInt(dates[2]));
            calReminder.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dates[0]));
            // hour is 0-23, as the picker gives it.
            calReminder.set(Calendar.HOUR_OF_DAY, hour);
            // Seconds and milliseconds keep the values from getInstance, so the alarm fires within
            // that minute rather than exactly on it.
            calReminder.set(Calendar.MINUTE, min);
            // At most one option matches. With hour 15 and min 7, the hour option gives 14:07 on
            // the same day; the day option gives 15:07 one day earlier, and add rolls day 1 back
            // into the previous month.
            if (remindMe.equalsIgnoreCase(getResources().getString(R.string.min_before_text))) {
                calReminder.add(Calendar.MINUTE, -15);
            }
            if (remindMe.equalsIgnoreCase(getResources().getString(R.string.hr_before_text))) {
                calReminder.add(Calendar.HOUR, -1);
            }
            if (remindMe.equalsIgnoreCase(getResources().getString(R.string.day_before_text))) {
                calReminder.add(Calendar.DAY_OF_MONTH, -1);
            }

            Intent myIntent = new Intent(getActivity(), AlarmReceiver.class);
            // The cast keeps only the low 32 bits of the clock, which can be negative; the value
            // serves as the request code and is saved so later cancels can rebuild a matching
            // PendingIntent.
            reminderMillis = (int) System.currentTimeMillis();
            Log.e("reminder millis", reminderMillis + "");
            pendingIntent = PendingIntent.getBroadcast(getActivity(), reminderMillis, myIntent, 0);
            try {
                ((TabMainActivity) getActivity()).alarmManager.set(AlarmManager.RTC, calReminder.getTimeInMillis(), pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The row is written again, now with the new request code, so the next onPause or
            // delete can cancel this alarm.
            DoctorVisit mVisit = new DoctorVisit(mDoctorvisitDate.get(0).getId(), date, mDoctorvisitDate.get(0).getWeight(),
                    mDoctorvisitDate.get(0).getWaist(), finalTime, remindMe,
                    mDoctorvisitDate.get(0).getMood(), mDoctorvisitDate.get(0).getEnergy(),
                    mDoctorvisitDate.get(0).getAppetite(), mDoctorvisitDate.get(0).getCravings(),
                    mDoctorvisitDate.get(0).getMorningSikcness(),
                    mDoctorvisitDate.get(0).getNotes(), mDoctorvisitDate.get(0).getWeek(),
                    month, hour, min, reminderMillis);
            db.addDoctorVisitData(mVisit);

        } else if (mDoctorvisitDate.size() > 0 && mDoctorvisitDate.get(0).getReminderMilli() != 0) {
            Log.e("inside never", "never");
            Intent myIntent = new Intent(getActivity(), AlarmReceiver.class);
            // For the "never" option the stored alarm is cancelled, and the row is rewritten with
            // its stored time, hour and minute and code 0.
            pendingIntent = PendingIntent.getBroadcast(getActivity(), mDoctorvisitDate.get(0).getReminderMilli(), myIntent, 0);
            try {
                ((TabMainActivity) getActivity()).alarmManager.cancel(pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            reminderMillis = 0;

            DoctorVisit mVisit = new DoctorVisit(mDoctorvisitDate.get(0).getId(), date, mDoctorvisitDate.get(0).getWeight(),
                    mDoctorvisitDate.get(0).getWaist(), mDoctorvisitDate.get(0).getReminderTime(), remindMe,
                    mDoctorvisitDate.get(0).getMood(), mDoctorvisitDate.get(0).getEnergy(),
                    mDoctorvisitDate.get(0).getAppetite(), mDoctorvisitDate.get(0).getCravings(),
                    mDoctorvisitDate.get(0).getMorningSikcness(),
                    mDoctorvisitDate.get(0).getNotes(), mDoctorvisitDate.get(0).getWeek(),
                    month, mDoctorvisitDate.get(0).getReminderHour(),
                    mDoctorvisitDate.get(0).getReminderMinute(), reminderMillis);
            db.addDoctorVisitData(mVisit);
        }
    }
}
