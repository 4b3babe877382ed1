/*
 * Shows one kick-counting session and lets the user record kicks, stop the session or delete it,
 * all backed by the database helper and a stored kick count. onActivityCreated loads every
 * session, picks the one at the "position" argument, fills the header and kick list, and registers
 * a receiver for "KickCounterReceiver" broadcasts from the counter service. Each broadcast updates
 * the elapsed hour, minute and second fields, and recordKickClick, stopClicked and the tenth kick
 * stamp records with them. The preference "BabyKickCount" holds the count between visits, and a
 * session whose status equals the done string has its controls disabled.
 */
package com.ralvidor.fragment;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.adapter.BabyRecordKickListviewAdapter;
import com.ralvidor.daomodel.BabyKickSession;
import com.ralvidor.daomodel.BabyRecordKick;
import com.ralvidor.service.BabyKickCounterService;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

import java.util.List;

public class BabyRecordKickFragment extends Fragment implements View.OnClickListener {
    private ImageView topImageInfo, topImageDelete, topImageShare;
    private LinearLayout topLinearBack, stopKickLinear, recordKickLinear;
    private TextView topScreenName, kickDurationText, startTimeText, stopKickText;
    private ListView recordKickList;
    private Button recordKickButton, stopKickBtn;
    private List<BabyRecordKick> mRecordKickInfo;
    private List<BabyKickSession> mKickSessionInfo;
    private DaoHelper daoHelper;
    /**
     * Id of the session at sessionPosition, used to load and tag kick records.
     */
    private long session_id;
    /**
     * hour, minute and second hold the last elapsed time from the service broadcast and stamp
     * every saved kick and session; counter is the number of kicks in this session, mirrored in
     * the "BabyKickCount" preference.
     */
    private int second, hour, minute, counter = 0;
    private MyPreference mPrefrence;
    /**
     * Index into mKickSessionInfo, taken from the "position" argument or left at 0; every lookup
     * assumes it is a valid index in the list returned by getKickSessionDetail.
     */
    private int sessionPosition = 0;
    /**
     * Kept across onCreateView calls, so a view from an earlier creation may still be attached to
     * a parent.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Detaches the earlier view from its old parent before a new one is inflated and assigned.
        if (view != null) {
            ViewGroup parentViewGroup = (ViewGroup) view.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(view);
            }
        }
        try {
            view = inflater.inflate(R.layout.layout_baby_record_kick_frag, container,
                    false);
        } catch (Exception e) {
            // If inflation throws, view keeps its earlier value, which is null on first creation.
            e.printStackTrace();
        }
        // The view must be focusable and hold focus to receive key events, otherwise the back key
        // listener below never fires.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event is handled, so one press of back runs backPressed once
                // rather than twice.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        backPressed();
                        // Returning true consumes the back key, so the activity's own back
                        // handling runs only through backPressed.
                        return true;
                    }
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float scaleFactor = metrics.density;
        float widthDp = metrics.widthPixels / scaleFactor;
        float heightDp = metrics.heightPixels / scaleFactor;
        float smallestWidth = Math.min(widthDp, heightDp);
        mPrefrence = new MyPreference(getActivity());
        daoHelper = new DaoHelper(getActivity());
        // The filter matches broadcasts with the action string "KickCounterReceiver", which
        // BabyKickUpdateData reads for the elapsed time.
        IntentFilter intentFilter = new IntentFilter("KickCounterReceiver");
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the first session in the list is shown.
            sessionPosition = bundle.getInt("position");
        }
        mKickSessionInfo = daoHelper.getKickSessionDetail();
        // initUI must run before setView, because setView writes to the views that initUI looks
        // up.
        initUI();
        setView();
        ((TabMainActivity) getActivity()).hideTabhost(true);
        // String.valueOf of an int is never empty, so this block runs on every call and counter is
        // reloaded from the preference.
        if (!TextUtils.isEmpty(String.valueOf(mPrefrence
                .getIntPrefrence("BabyKickCount")))) {
            counter = mPrefrence.getIntPrefrence("BabyKickCount");
            if (mKickSessionInfo != null && mKickSessionInfo.size() > 0) {
                // The kick list is filled only when at least one session exists, using the id of
                // the selected session.
                session_id = mKickSessionInfo.get(sessionPosition).getId();
                mRecordKickInfo = daoHelper.getKickDetail(session_id);
                recordKickList.setAdapter(new BabyRecordKickListviewAdapter(
                        getActivity(), mRecordKickInfo));
            }
        }
    }

    /**
     * Fills the header from the selected session and, when its status equals the done string
     * ignoring case, disables the record and stop controls and shows the disabled stop image.
     */
    private void setView() {
        topScreenName.setText(getResources().getString(R.string.record_kick_title_text));
        if (mKickSessionInfo != null && mKickSessionInfo.size() > 0) {
            startTimeText.setText(mKickSessionInfo.get(sessionPosition).getStartTime());
            kickDurationText.setText(mKickSessionInfo.get(sessionPosition).getDuration());
            topImageInfo.setVisibility(View.GONE);
            // The status is compared with a localized resource string, so sessions are seen as
            // done only when stored with that same text.
            if (mKickSessionInfo.get(sessionPosition).getStatus().equalsIgnoreCase(getResources().getString(R.string.done_text))) {
                recordKickButton.setClickable(false);
                stopKickBtn.setBackgroundResource(R.drawable.stop_disable);
                stopKickLinear.setClickable(false);
                recordKickLinear.setClickable(false);
            } else {
                stopKickBtn.setBackgroundResource(R.drawable.stop);
                stopKickLinear.setClickable(true);
            }

        }
    }

    /**
     * Looks up every view from the inflated layout and routes clicks on record, stop, back and
     * delete to onClick; it must run after view is set.
     */
    private void initUI() {
        topLinearBack = (LinearLayout) view.findViewById(R.id.lay_baby_kick_top_linear_back);
        topScreenName = (TextView) view.findViewById(R.id.lay_baby_kick_top_tv_name);
        topImageInfo = (ImageView) view.findViewById(R.id.lay_baby_kick_top_image_info);
        topImageDelete = (ImageView) view.findViewById(R.id.lay_baby_kick_top_image_delete);
        topImageShare = (ImageView) view.findViewById(R.id.lay_baby_kick_top_image_share);
        stopKickText = (TextView) view.findViewById(R.id.frag_baby_baby_kick_stop_text);
        recordKickList = (ListView) view.findViewById(R.id.frag_baby_record_kick_list);
        kickDurationText = (TextView) view.findViewById(R.id.frag_baby_baby_kick_duration_text);
        stopKickBtn = (Button) view.findViewById(R.id.frag_baby_baby_kick_stop_btn);
        stopKickLinear = (LinearLayout) view.findViewById(R.id.frag_baby_baby_kick_stop_linear);
        startTimeText = (TextView) view.findViewById(R.id.frag_baby_baby_kick_starttime_text);
        recordKickButton = (Button) view.findViewById(R.id.frag_baby_record_kick_button_record_kick);
        recordKickLinear = (LinearLayout) view.findViewById(R.id.frag_baby_record_kick_linear_recordkick);
        recordKickButton.setOnClickListener(this);
        stopKickLinear.setOnClickListener(this);
        topLinearBack.setOnClickListener(this);
        topImageDelete.setOnClickListener(this);
    }

    /**
     * Forwards each counter broadcast to BabyKickUpdateData on the main thread.
     */
    BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BabyKickUpdateData(intent);
        }
    };

    /**
     * Stores the elapsed time from the intent and refreshes the duration text; for a done session
     * the saved duration is shown instead of the live time.
     */
    public void BabyKickUpdateData(Intent intent) {
        // Missing extras read as 0. The service sends total minutes, so only the part past the
        // hour is kept.
        second = intent.getIntExtra("seconds", 0);
        minute = intent.getIntExtra("minutes", 0) % 60;
        hour = intent.getIntExtra("hours", 0);
        // Sessions are reloaded on every broadcast so a status written by stop or the tenth kick
        // is seen at once.
        mKickSessionInfo = daoHelper.getKickSessionDetail();
        if (mKickSessionInfo != null) {
            if (mKickSessionInfo
                    .get(sessionPosition)
                    .getStatus()
                    .equalsIgnoreCase(
                            getResources().getString(R.string.done_text)))
                kickDurationText.setText(mKickSessionInfo.get(sessionPosition)
                        .getDuration());
            else {
                // Hours and minutes are not zero padded but seconds are, so 1 hour, 5 minutes and
                // 7 seconds shows as the duration label followed by "1:5:07".
                kickDurationText.setText(getResources().getString(
                        R.string.duration_text)
                        + hour
                        + ":"
                        + minute
                        + ":"
                        + String.format("%02d", second));
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_baby_baby_kick_stop_linear:
                stopClicked();
                break;

            case R.id.frag_baby_record_kick_button_record_kick:
                Log.e("TAg", "record kick called");
                recordKickClick();
                break;

            case R.id.lay_baby_kick_top_image_delete:
                // Deletion is offered only when the counter service is not running; otherwise an
                // alert is shown and nothing is deleted.
                if (!isMyServiceRunning(BabyKickCounterService.class))
                    deleteClicked();

                else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(
                                    getResources().getString(
                                            R.string.kick_session_active_del_text))
                            .setTitle(
                                    getResources().getString(R.string.app_alert_text))
                            .setPositiveButton(android.R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {
                                            dialog.dismiss();
                                        }
                                    })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
                break;

            case R.id.lay_baby_kick_top_linear_back:
                backPressed();
                break;
            default:
                break;
        }

    }

    /**
     * Shows the tab host again before leaving, since this screen hid it on creation.
     */
    private void backPressed() {
        ((TabMainActivity) getActivity()).hideTabhost(false);
        getActivity().onBackPressed();
    }

    /**
     * Adds one kick while fewer than ten are recorded, then closes the session when the count
     * reaches ten.
     */
    private void recordKickClick() {
        // Example: with counter at 9 this block saves kick number 10, and the block below then
        // runs in the same call.
        if (counter < 10) {
            String startTime = mKickSessionInfo.get(sessionPosition)
                    .getStartTime();
            counter++;
            // The new count is saved at once so it survives leaving and reopening the screen.
            mPrefrence.setIntPrefrence("BabyKickCount", counter);
            session_id = mKickSessionInfo.get(sessionPosition).getId();
            // The kick carries its number, the current clock time, the elapsed time from the last
            // broadcast, the session start time and the session id as text.
            BabyRecordKick record_kick = new BabyRecordKick(null, String
                    .valueOf(counter), Utills.getCurrentTime(), hour + ":"
                    + minute + ":" + String.format("%02d", second), startTime,
                    hour + ":" + minute + ":" + String.format("%02d", second),
                    String.valueOf(session_id));
            daoHelper.addKick(record_kick);

            // Writes the session again under its existing id with the new kick count and the
            // active status, keeping its original start time.
            BabyKickSession kick_Session = new BabyKickSession(
                    mKickSessionInfo.get(sessionPosition).getId(), String
                    .valueOf(counter), Utills.getFullCurrentDate(),
                    startTime, hour + ":" + minute + ":" + String.format("%02d", second),
                    getActivity().getResources().getString(
                            R.string.active_text));
            daoHelper.addKickSession(kick_Session);
            // The list is reloaded from the database and a new adapter is set so the new kick
            // appears.
            mRecordKickInfo = daoHelper.getKickDetail(session_id);
            recordKickList.setAdapter(new BabyRecordKickListviewAdapter(
                    getActivity(), mRecordKickInfo));
        }
        // Reaching ten kicks stops the counter service, marks the session done with the current
        // elapsed time, resets the stored count to 0 and disables all controls.
        if (counter == 10) {
            getActivity().stopService(
                    new Intent(getActivity(), BabyKickCounterService.class));
            BabyKickSession kick_Session = new BabyKickSession(
                    mKickSessionInfo.get(sessionPosition).getId(), String
                    .valueOf(counter), Utills.getFullCurrentDate(),
                    mKickSessionInfo.get(sessionPosition).getStartTime(),
                    hour + ":" + minute + ":" + String.format("%02d", second),
                    getResources().getString(R.string.done_text));
            daoHelper.addKickSession(kick_Session);
            // Resetting the preference to 0 lets the next session start counting from zero.
            mPrefrence.setIntPrefrence("BabyKickCount", 0);
            stopKickBtn.setBackgroundResource(R.drawable.stop_disable);
            stopKickLinear.setClickable(false);
            recordKickButton.setClickable(false);
            recordKickLinear.setClickable(false);

            new AlertDialog.Builder(getActivity())
                    .setMessage(
                            getResources().getString(
                                    R.string.kick_session_10kicks_text))
                    .setTitle(
                            getResources().getString(R.string.last_kicks_text))
                    .setPositiveButton(android.R.string.yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    dialog.dismiss();
                                }
                            })
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
        }
    }

    /**
     * Asks for confirmation, then deletes the selected session and its kick records by the session
     * id, clears the cached list and leaves the screen.
     */
    public void deleteClicked() {
        new AlertDialog.Builder(getActivity())
                .setTitle(
                        getResources().getString(R.string.kick_delete_alert))
                .setMessage(
                        getResources().getString(R.string.delete_alert_text))
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                // The session id is read before clear is called, because clear
                                // empties the list that sessionPosition indexes.
                                daoHelper
                                        .deleteKickSession(mKickSessionInfo
                                                .get(sessionPosition)
                                                .getId());
                                daoHelper
                                        .deleteKickRecord(mKickSessionInfo
                                                .get(sessionPosition)
                                                .getId());
                                ((TabMainActivity) getActivity())
                                        .hideTabhost(false);
                                mKickSessionInfo.clear();
                                getActivity().onBackPressed();
                            }
                        })
                .setNegativeButton(android.R.string.no,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Stops the counter service and writes the session as done with the current count and the last
     * elapsed time, then resets the stored count to 0 and disables the controls so no more kicks
     * can be added.
     */
    public void stopClicked() {
        getActivity().stopService(
                new Intent(getActivity(), BabyKickCounterService.class));
        BabyKickSession kick_Session = new BabyKickSession(
                mKickSessionInfo.get(sessionPosition).getId(), String
                .valueOf(counter), Utills.getFullCurrentDate(),
                mKickSessionInfo.get(sessionPosition).getStartTime(),
                hour + ":" + minute + ":" + String.format("%02d", second),
                getResources().getString(R.string.done_text));
        daoHelper.addKickSession(kick_Session);
        mPrefrence.setIntPrefrence("BabyKickCount", 0);
        stopKickBtn.setBackgroundResource(R.drawable.stop_disable);
        stopKickLinear.setClickable(false);
        recordKickButton.setClickable(false);
        recordKickLinear.setClickable(false);

    }

    /**
     * Registers the receiver for the counter broadcasts each time the fragment becomes visible,
     * paired with the unregister in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("KickCounterReceiver");
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops broadcasts reaching a fragment that is no longer in the
        // foreground.
        getActivity().unregisterReceiver(myBroadcastReceiver);

    }

    /**
     * Rebuilds the helpers, reloads sessions, refills the views and the kick list the same way
     * onActivityCreated does, but leaves the tab host shown.
     */
    private void UpdateData() {
        mPrefrence = new MyPreference(getActivity());
        ((TabMainActivity) getActivity()).hideTabhost(false);
        mPrefrence = new MyPreference(getActivity());
        daoHelper = new DaoHelper(getActivity());
        mKickSessionInfo = daoHelper.getKickSessionDetail();
        Log.e("Size", "" + mKickSessionInfo.size());
        // setting UI
        initUI();
        // setting values to UI
        setView();
        ((TabMainActivity) getActivity()).hideTabhost(false);
        if (!TextUtils.isEmpty(String.valueOf(mPrefrence
                .getIntPrefrence("BabyKickCount")))) {
            counter = mPrefrence.getIntPrefrence("BabyKickCount");
            if (mKickSessionInfo != null && mKickSessionInfo.size() > 0) {
                session_id = mKickSessionInfo.get(sessionPosition).getId();
                mRecordKickInfo = daoHelper.getKickDetail(session_id);
                recordKickList.setAdapter(new BabyRecordKickListviewAdapter(
                        getActivity(), mRecordKickInfo));
            }
        }
    }

    /**
     * Returns true when any running service has the same class name as the given class.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so none is left out of the search.
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
