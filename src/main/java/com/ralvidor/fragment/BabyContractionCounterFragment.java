/*
 * Runs a contraction timer screen: one button starts or stops a background service that broadcasts
 * elapsed time, and each contraction is stored as a record through DaoHelper. Starting inserts a
 * record marked "Active" with a placeholder end time, the "empty" note marker and the milliseconds
 * since the previous contraction ended. Stopping stops the service and rewrites every "Active"
 * record with the current end time, the last broadcast millisecond count and the typed note.
 * Whether a contraction is in progress is never kept in a field; it is asked of the
 * ActivityManager each time, and setView rebuilds the screen from the newest stored record. The
 * broadcast receiver and the stop path share the milliseconds field.
 */
package com.ralvidor.fragment;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralvidor.R;
import com.ralvidor.daomodel.BabyContractionCounter;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.service.BabyContarctionCounterService;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the click listener for the four tappable views wired in initUI, and dispatches on view
 * id in onClick.
 */
public class BabyContractionCounterFragment extends Fragment implements View.OnClickListener {
    private View view;
    private TextView topScreenName, dialog_tv_title, dialog_tv_desc, contraDurationText, contraStartText, contraStartTimeText, contraIntervalTextview;
    private Button dialog_btn_readmore, dialog_btn_cancel, contraButton;
    private ImageView topTimerImage, topImageDelete, topInfoImage;
    private LinearLayout topLinearBack, llNote;
    private EditText contraNoteEditText;
    private AdView adView;
    private LinearLayout adLayout;
    /**
     * Created in onActivityCreated before setView runs, and used for every read and write of
     * contraction records.
     */
    private DaoHelper d;
    /**
     * Copied from the latest broadcast; used only to choose which live duration format to show.
     */
    private int seconds, minutes, hours;
    /**
     * Elapsed milliseconds from the latest broadcast (0 until one arrives); the stop path saves it
     * as the finished contraction's duration.
     */
    private long milliseconds;
    /**
     * Snapshot of stored records whose last element is treated as the newest contraction; it is
     * reloaded before each decision rather than kept in sync.
     */
    private List<BabyContractionCounter> mContractionCounterInfo;
    /**
     * Created in onCreateView and read in onActivityCreated for the ad-removal flag.
     */
    private MyPreference mPrefrence;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A view kept from an earlier call may still be attached to its old parent, so it is
        // detached before a new layout is inflated.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        // If inflation throws, the stack trace is printed and view keeps its previous value, which
        // is null on the first call.
        try {
            view = inflater.inflate(R.layout.layout_baby_contraction_counter_frag, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPrefrence = new MyPreference(getActivity());
        return view;
    }

    /**
     * The order of steps matters: the DaoHelper must exist before setView reads records, and
     * initUI must bind the views before setView writes to them.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float dpi = displayMetrics.density;
        float wpi = width / dpi;
        float hpi = height / dpi;
        float limitingSide = Math.min(wpi, hpi);

        d = new DaoHelper(getActivity());
        initUI();
        setView();
        // Listens for broadcasts with the action "ContractionCounterReceiver"; their time extras
        // are read in contractionBroadcastReceiver.
        IntentFilter intent = new IntentFilter("ContractionCounterReceiver");
        getActivity().registerReceiver(contractionBroadcastReceiver, intent);

        // A banner is added only when a connection exists and the ad-removal preference is false;
        // in every other case the ad container is hidden.
        if (Utills.hasConnection(getActivity())) {
            if (!mPrefrence.getBooleanPrefrence(getResources().getString(R.string.pref_remove_Ads))) {
                adView = new AdView(getActivity());
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(getResources().getString(R.string.adUnit_id));
                adLayout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } else {
                ((ViewGroup.MarginLayoutParams) llNote.getLayoutParams()).setMargins(0, 0, 0, 0);
                adLayout.setVisibility(View.GONE);
            }

        } else {
           ((ViewGroup.MarginLayoutParams) llNote.getLayoutParams()).setMargins(0, 0, 0, 0);
            adLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Builds the screen from the newest record: start time, interval and note. A finished duration
     * is shown only while the service is stopped and that record is not "Active", because during a
     * running contraction the receiver fills the duration text.
     */
    public void setView() {

        mContractionCounterInfo = d.getContractionCounterDetail();

        topScreenName.setText(getResources().getString(R.string.contraction_text));
        topImageDelete.setVisibility(View.GONE);

        // With no records the fields get zero placeholders, and the running check below still sets
        // the button state.
        if (mContractionCounterInfo.size() > 0) {

            if (!isMyServiceRunning(BabyContarctionCounterService.class)) {
                // "Active" marks a contraction still being timed. Its duration is not a number, so
                // parsing is skipped for it.
                if (!mContractionCounterInfo.get(mContractionCounterInfo.size() - 1).getDuration().equalsIgnoreCase("Active")) {

                    // A finished duration is stored as a decimal string of milliseconds.
                    long duration = Long.parseLong(mContractionCounterInfo.get(mContractionCounterInfo.size() - 1).getDuration());

                    // Total minutes is nonzero whenever hours is, and total seconds whenever
                    // minutes is, so in practice this branch means at least one hour. For 3725000
                    // ms it gives 1 hr, 62−60 = 2 min and 3725−3720 = 5 sec, which reads " 1 hr 02
                    // min 05 sec".
                    if (TimeUnit.MILLISECONDS.toHours(duration) != 0 && TimeUnit.MILLISECONDS.toMinutes(duration) != 0 && TimeUnit.MILLISECONDS.toSeconds(duration) != 0) {
                        String hms = String.format("%2d hr %02d min %02d sec", TimeUnit.MILLISECONDS.toHours(duration), TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
                        contraDurationText.setText(hms);
                    } else if (TimeUnit.MILLISECONDS.toMinutes(duration) != 0 && TimeUnit.MILLISECONDS.toSeconds(duration) != 0) {
                        String hms = String.format("%02d min %02d sec", TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
                        contraDurationText.setText(hms);
                    } else if (TimeUnit.MILLISECONDS.toSeconds(duration) != 0) {
                        // Under a minute only whole seconds are shown, for example 45000 ms gives
                        // "45" followed by sec_text. Under one second no branch runs and the old
                        // text stays.
                        contraDurationText.setText(TimeUnit.MILLISECONDS.toSeconds(duration) + getResources().getString(R.string.sec_text));
                    }

                }
            }

            contraStartTimeText.setText(mContractionCounterInfo.get(mContractionCounterInfo.size() - 1).getStartTime());
            // Parsed for every newest record, including an "Active" one, because the interval is
            // stored when the contraction starts ("0" when none came before).
            long interval = Long.parseLong(mContractionCounterInfo.get(mContractionCounterInfo.size() - 1).getInterval());

            if (TimeUnit.MILLISECONDS.toHours(interval) != 0 && TimeUnit.MILLISECONDS.toMinutes(interval) != 0 && TimeUnit.MILLISECONDS.toSeconds(interval) != 0) {
                String hms = String.format("%2d hr %02d min %02d sec", TimeUnit.MILLISECONDS.toHours(interval), TimeUnit.MILLISECONDS.toMinutes(interval) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(interval)), TimeUnit.MILLISECONDS.toSeconds(interval) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(interval)));
                contraIntervalTextview.setText(hms);
            } else if (TimeUnit.MILLISECONDS.toMinutes(interval) != 0 && TimeUnit.MILLISECONDS.toSeconds(interval) != 0) {
                String hms = String.format("%02d min %02d sec", TimeUnit.MILLISECONDS.toMinutes(interval) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(interval)), TimeUnit.MILLISECONDS.toSeconds(interval) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(interval)));
                contraIntervalTextview.setText(hms);
            } else if (TimeUnit.MILLISECONDS.toSeconds(interval) != 0) {
                contraIntervalTextview.setText(TimeUnit.MILLISECONDS.toSeconds(interval) + getResources().getString(R.string.sec_text));
            }

            // "empty" is the note stored when a contraction starts, so it is shown as a blank
            // field.
            if (mContractionCounterInfo.get(mContractionCounterInfo.size() - 1).getNote().equalsIgnoreCase("empty")) {
                contraNoteEditText.setText("");
            } else {
                contraNoteEditText.setText(mContractionCounterInfo.get(mContractionCounterInfo.size() - 1).getNote());
            }
        } else {
            contraNoteEditText.setText("");
            contraIntervalTextview.setText("00:00:00");
            contraStartTimeText.setText("00:00:00");
            contraDurationText.setText("00:00:00");
        }

        // The button and label switch to their stop state only while the service runs, and the
        // note can be edited only then.
        if (isMyServiceRunning(BabyContarctionCounterService.class)) {
            contraNoteEditText.setEnabled(true);
            contraButton.setBackgroundResource(R.drawable.contraction_nonselected);
            contraStartText.setText(getResources().getString(R.string.stop_contraction_text));
        } else {
            contraNoteEditText.setEnabled(false);
        }

    }

    /**
     * Needs the inflated view. It caches the widgets and makes this fragment the click listener
     * for the back area, timer image, info image and main button.
     */
    private void initUI() {

        topLinearBack = (LinearLayout) view.findViewById(R.id.lay_baby_contraction_top_linear_back);
        topScreenName = (TextView) view.findViewById(R.id.lay_baby_contraction_top_tv_name);
        topTimerImage = (ImageView) view.findViewById(R.id.lay_baby_contraction_top_image_timer);
        topLinearBack = (LinearLayout) view.findViewById(R.id.lay_baby_contraction_top_linear_back);
        topScreenName = (TextView) view.findViewById(R.id.lay_baby_contraction_top_tv_name);
        topTimerImage = (ImageView) view.findViewById(R.id.lay_baby_contraction_top_image_timer);
        topImageDelete = (ImageView) view.findViewById(R.id.lay_baby_contraction_top_image_delete);
        contraButton = (Button) view.findViewById(R.id.frag_baby_contraction_button);
        contraDurationText = (TextView) view.findViewById(R.id.frag_baby_contraction_duration_text);
        contraStartText = (TextView) view.findViewById(R.id.frag_baby_contraction_text);
        contraNoteEditText = (EditText) view.findViewById(R.id.frag_baby_contraction_edit_note);
        contraStartTimeText = (TextView) view.findViewById(R.id.frag_baby_contraction_starttime_text);
        contraIntervalTextview = (TextView) view.findViewById(R.id.frag_baby_contraction_interval_text);
        topInfoImage = (ImageView) view.findViewById(R.id.lay_baby_contraction_top_image_info);
        adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);
        llNote = (LinearLayout) view.findViewById(R.id.baby_contraction_ll_note);

        topLinearBack.setOnClickListener(this);
        topTimerImage.setOnClickListener(this);
        contraButton.setOnClickListener(this);
        topInfoImage.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_baby_contraction_top_linear_back:
                getActivity().onBackPressed();
                break;

            case R.id.lay_baby_contraction_top_image_info:
                // Opens the guide dialog, whose read-more button loads CONTRACTION_INFO_URL in
                // BabyInfoFragment.
                infoDialog(getActivity(), getResources().getString(R.string.contraction_counter_guide), getResources().getString(R.string.contraction_counter_desc), Utills.CONTRACTION_INFO_URL);

                break;

            case R.id.lay_baby_contraction_top_image_timer:
                // The cast on the next line requires the parent fragment to be a
                // BaseContainerFragment; true adds the replacement to its back stack.
                Fragment mContractionCoounterFragment = new BabyContractionDetailFragment();
                ((BaseContainerFragment) getParentFragment()).replaceFragment(mContractionCoounterFragment, true);

                break;

                case R.id.frag_baby_contraction_button:
                contractionButtonClicked();
                break;
        }
    }

    // Create info information dialog
    public void infoDialog(Context activity, String title, String desc, final String url) {

        // Each call builds a new dialog and points the dialog_* fields at its widgets, so the
        // fields refer to the dialog opened most recently.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialod_info_layout);
        dialog_tv_title = (TextView) dialog.findViewById(R.id.dialog_immu_info_tv_title);
        dialog_tv_desc = (TextView) dialog.findViewById(R.id.dialog_immu_info_tv_desc);
        dialog_btn_readmore = (Button) dialog.findViewById(R.id.dialog_immu_info_btn_readmore);
        dialog_btn_cancel = (Button) dialog.findViewById(R.id.dialog_immu_info_btn_cancel);
        dialog_tv_title.setText(title);
        dialog_tv_desc.setText(desc);

        dialog_btn_readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Passes the url under the "URL" argument key and swaps it in through the parent
                // container, after the dialog is dismissed.
                Fragment info = new BabyInfoFragment();
                Bundle b = new Bundle();
                b.putString("URL", url);
                info.setArguments(b);
                ((BaseContainerFragment) getParentFragment()).replaceFragment(info, true);
            }
        });

        dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // The isShowing guard applies only to this newly built dialog, so it does not stop a
        // second dialog from opening on repeated taps.
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Registered in onActivityCreated and onResume and unregistered in onPause, so it updates the
     * live duration only while the fragment is active.
     */
    BroadcastReceiver contractionBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The text view update is posted to the activity's UI thread, and the extras are read
            // inside the posted runnable.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A missing extra reads as 0, which moves the display to a later branch below.
                    seconds = intent.getIntExtra("seconds", 0);
                    minutes = intent.getIntExtra("minutes", 0);
                    hours = intent.getIntExtra("hours", 0);
                    milliseconds = intent.getLongExtra("milliseconds", 0);

                    // The branch is chosen from the hours, minutes and seconds extras, but the
                    // text is computed from milliseconds. Any zero extra drops to a later branch,
                    // and when seconds is 0 no branch runs, so the previous text stays.
                    if (hours != 0 && minutes != 0 && seconds != 0) {
                        String hms = String.format("%2d hr %02d min %02d sec", TimeUnit.MILLISECONDS.toHours(milliseconds), TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)), TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
                        contraDurationText.setText(hms);
                    } else if (minutes != 0 && seconds != 0) {
                        String hms = String.format("%02d min %02d sec", TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)), TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
                        contraDurationText.setText(hms);
                    } else if (seconds != 0) {
                        // This branch uses the seconds extra zero-padded, so 7 shows as "07"
                        // followed by sec_text.
                        contraDurationText.setText(String.format("%02d", seconds) + getResources().getString(R.string.sec_text));
                    }

                }
            });
        }
    };

    /**
     * Toggles on the live service state: a running service means a contraction is being timed and
     * this tap ends it; otherwise the tap starts one.
     */
    private void contractionButtonClicked() {

        if (isMyServiceRunning(BabyContarctionCounterService.class)) {
            Intent i = new Intent(getActivity(), BabyContarctionCounterService.class);
            getActivity().stopService(i);
            contraButton.setBackgroundResource(R.drawable.contraction_selected);
            contraStartText.setText(getResources().getString(R.string.start_contraction_text));
            contraNoteEditText.setEnabled(false);
            // The note is read here, on the stop path, and stored with the finished record.
            String note = contraNoteEditText.getText().toString();

            mContractionCounterInfo = d.getContractionCounterDetail();

            // Each record still marked "Active" is passed back to addContractionCounter with its
            // existing id, start time and interval, plus the current end time, the last broadcast
            // milliseconds and the note.
            for (int i1 = 0; i1 < mContractionCounterInfo.size(); i1++) {
                if (mContractionCounterInfo.get(i1).getDuration().equalsIgnoreCase("Active")) {
                    long id = mContractionCounterInfo.get(i1).getId();
                    String startTime = mContractionCounterInfo.get(i1).getStartTime();
                    String interval = mContractionCounterInfo.get(i1).getInterval();
                    BabyContractionCounter counter = new BabyContractionCounter((Long.valueOf(id)), startTime, Utills.getCurrentTime(), String.valueOf(milliseconds), interval, note);
                    d.addContractionCounter(counter);
                }
            }

        } else {
            // From API 26 on, the service is started with startForegroundService, and the platform
            // then requires the service to call startForeground soon after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent bi = new Intent(getActivity(), BabyContarctionCounterService.class);
                getActivity().startForegroundService(bi);
            } else {
                Intent i = new Intent(getActivity(), BabyContarctionCounterService.class);
                getActivity().startService(i);
            }

            contraNoteEditText.setEnabled(true);
            contraButton.setBackgroundResource(R.drawable.contraction_nonselected);
            contraStartText.setText(getResources().getString(R.string.stop_contraction_text));

            contraStartTimeText.setText(Utills.getCurrentTime());
            contraNoteEditText.setText("");
            // Stays "0" when there is no earlier record or the end time cannot be parsed, and is
            // then stored as the new record's interval.
            String diff = "0";
            // Reloaded so the contraction stopped last carries its stored end time.
            mContractionCounterInfo = d.getContractionCounterDetail();

            if (mContractionCounterInfo.size() == 0) {
                contraIntervalTextview.setText("0 sec");
            } else {
                try {
                    // Both strings are parsed as times of day only, so the difference covers at
                    // most one day. A newest record still holding the "00:00:00" placeholder has
                    // no AM/PM marker, so parsing throws and diff stays "0".
                    SimpleDateFormat time12Format = new SimpleDateFormat("hh:mm:ss a");
                    Date date1, date2;
                    Log.e("size", "" + mContractionCounterInfo.size());

                    // The end time of the most recent contraction.
                    date1 = time12Format.parse(mContractionCounterInfo.get(mContractionCounterInfo.size() - 1).getEndTime());
                    date2 = time12Format.parse(Utills.getCurrentTime());

                    long difference = date2.getTime() - date1.getTime();
                    // A negative difference means midnight was crossed. End 11:58:00 PM and now
                    // 12:03:00 AM gives 180000 − 86280000 = −86100000, and adding 86400000 gives
                    // 300000 ms, which is 5 min.
                    if (difference < 0) {
                        difference += TimeUnit.DAYS.toMillis(1);
                    }
                    diff = String.valueOf(difference);
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }

                // Uses the same formatting as setView: 300000 ms falls to the minutes branch and
                // shows "05 min 00 sec". A diff of "0" matches no branch and leaves the interval
                // text unchanged.
                if (TimeUnit.MILLISECONDS.toHours(Long.parseLong(diff)) != 0 && TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(diff)) != 0 && TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(diff)) != 0) {
                    String hms = String.format("%2d hr %02d min %02d sec", TimeUnit.MILLISECONDS.toHours(Long.parseLong(diff)), TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(diff)) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(Long.parseLong(diff))), TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(diff)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(diff))));
                    contraIntervalTextview.setText(hms);
                } else if (TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(diff)) != 0 && TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(diff)) != 0) {
                    String hms = String.format("%02d min %02d sec", TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(diff)) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(Long.parseLong(diff))), TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(diff)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(diff))));
                    contraIntervalTextview.setText(hms);
                } else if (TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(diff)) != 0) {
                    contraIntervalTextview.setText(TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(diff)) + getResources().getString(R.string.sec_text));
                }

            }

            // Stores the sentinels the rest of the code checks: end "00:00:00", duration "Active"
            // and note "empty", with a null id and the computed interval.
            BabyContractionCounter counter1 = new BabyContractionCounter(null, Utills.getCurrentTime(), "00:00:00", "Active", diff,"empty");
            d.addContractionCounter(counter1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // This registration pairs with the unregister in onPause on each resume and pause cycle.
        IntentFilter intent = new IntentFilter("ContractionCounterReceiver");
        getActivity().registerReceiver(contractionBroadcastReceiver, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(contractionBroadcastReceiver);
    }

    /**
     * Matches running services by fully qualified class name. From API 26 on, getRunningServices
     * reports only the caller's own services, which still include the one checked here.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


}
