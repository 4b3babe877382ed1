/*
 * Lists the stored kick-counting sessions in a ListView that the fragment places on
 * TabMainActivity's kickSessionList field, so the activity and this fragment share the same list.
 * Starting a new session starts BabyKickCounterService, saves an "Active" row through DaoHelper
 * and rebuilds the adapter from the database. Broadcasts with the action "KickCounterReceiver" are
 * passed to the adapter on the UI thread. initUI must run before setView and listener, because
 * they use the views it assigns. onActivityCreated must run before anything that uses d or
 * mPrefrence.
 */
package com.ralvidor.fragment;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.adapter.BabyKickSessionListviewAdapter;
import com.ralvidor.daomodel.BabyKickSession;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.service.BabyKickCounterService;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

import java.util.List;

public class BabyKickCounterFragment extends Fragment implements View.OnClickListener {

	private View view;
	private LinearLayout topLinearBack, newSessionLinear, adLayout;
	private ImageView topImageDelete, topImageInfo, topImageShare;
	private TextView topScreenName, dialog_tv_title, dialog_tv_desc;
	private Button newSessionButton, dialog_btn_readmore, dialog_btn_cancel;

	private long startTime = 0L;

	public Handler myHandler = new Handler();

	private List<BabyKickSession> mKickSessionInfo;

	private MyPreference mPrefrence;

	private String sessionStartTime;
	private DaoHelper d;

	/**
	 * Only startNewSessionClicked reads hours, minutes and seconds, when it builds the duration
	 * text. For example, 0, 5 and 7 give "0:5:07", because only seconds is zero-padded.
	 */
	long timeInMillies = 0L;
	long timeSwap = 0L;
	long finalTime = 0L;
	int seconds = 0;
	int minutes = 0;
	int hours = 0;
	int count = 0;

	private BabyKickSessionListviewAdapter mAdapter;

	private AdView adView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view kept from an earlier onCreateView is detached from its old parent before a newly
		// inflated one replaces it.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		// If inflation throws, the exception is swallowed and view keeps its previous value, which
		// is null on the first call.
		try {
			view = inflater.inflate(R.layout.layout_baby_kick_counter_frag, container, false);
		} catch (Exception e) {
		}
		return view;
	}

	/**
	 * Rebuilds the whole screen from scratch: it looks the views up again, re-attaches the
	 * listeners and reloads every session. Unlike setView, it sets the adapter even when the
	 * database is empty.
	 */
	public void noitfySession() {
		initUI();
		setView();
		listener();
		mKickSessionInfo = d.getKickSessionDetail();
		mAdapter = new BabyKickSessionListviewAdapter(getActivity(), mKickSessionInfo);
		((TabMainActivity) getActivity()).kickSessionList.setAdapter(mAdapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Both helpers are created here, before initUI, setView and listener run, because setView
		// reads the database through d right away.
		mPrefrence = new MyPreference(getActivity());
		d = new DaoHelper(getActivity());

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		float density = displayMetrics.density;
		float dpi = Math.min(width / density, height / density);

		initUI();
		setView();
		listener();

		// Registers the receiver that feeds kick updates to the adapter. onPause unregisters it
		// and onResume registers it again.
		IntentFilter i = new IntentFilter("KickCounterReceiver");
		getActivity().registerReceiver(myBroadcastReceiver, i);

		// A banner is added only when there is a connection and the remove-ads preference is
		// false. In every other case the session list's margins are set to zero and the ad area is
		// removed from the layout.
		if (Utills.hasConnection(getActivity())) {
			if (mPrefrence.getBooleanPrefrence(getResources().getString(R.string.pref_remove_Ads)) == false) {
				adView = new AdView(getActivity());
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(getResources().getString(R.string.adUnit_id));
				adLayout.addView(adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);

			} else {
				ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) ((TabMainActivity) getActivity()).kickSessionList
						.getLayoutParams();
				param.setMargins(0, 0, 0, 0);
				adLayout.setVisibility(View.GONE);
			}
		} else {
			ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) ((TabMainActivity) getActivity()).kickSessionList
					.getLayoutParams();
			param.setMargins(0, 0, 0, 0);
			adLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Row clicks open BabyRecordKickFragment through the parent BaseContainerFragment. The row
	 * position is passed under "position", and it indexes the session list the adapter was built
	 * from.
	 */
	private void listener() {
		((TabMainActivity) getActivity()).kickSessionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				android.support.v4.app.Fragment fr = new BabyRecordKickFragment();
				Bundle b = new Bundle();
				b.putInt("position", position);
				fr.setArguments(b);
				((BaseContainerFragment) getParentFragment()).replaceFragment(fr, true);
			}
		});
	}

	/**
	 * The session list is loaded only when emptyDatabase reports data. Otherwise the ListView
	 * keeps whatever adapter it already had.
	 */
	private void setView() {

		topScreenName.setText(getResources().getString(R.string.new_session_title_text));

		boolean status = d.emptyDatabase();
		if (status != true) {
			mKickSessionInfo = d.getKickSessionDetail();
			mAdapter = new BabyKickSessionListviewAdapter(getActivity(), mKickSessionInfo);
			((TabMainActivity) getActivity()).kickSessionList.setAdapter(mAdapter);
		}
	}

	/**
	 * Looks up every view from the inflated layout and stores the ListView on the activity. It
	 * wires the new-session button and the top bar, and hides the delete and share icons, which
	 * this screen does not use.
	 */
	private void initUI() {

		newSessionLinear = (LinearLayout) view.findViewById(R.id.frag_baby_kick_linear_newsession);
		((TabMainActivity) getActivity()).kickSessionList = (ListView) view.findViewById(R.id.frag_baby_kick_sessionlist);
		topLinearBack = (LinearLayout) view.findViewById(R.id.lay_baby_kick_top_linear_back);
		topScreenName = (TextView) view.findViewById(R.id.lay_baby_kick_top_tv_name);
		newSessionButton = (Button) view.findViewById(R.id.frag_baby_kicksession_button_newsession);
		topImageInfo = (ImageView) view.findViewById(R.id.lay_baby_kick_top_image_info);
		topImageDelete = (ImageView) view.findViewById(R.id.lay_baby_kick_top_image_delete);
		topImageShare = (ImageView) view.findViewById(R.id.lay_baby_kick_top_image_share);
		adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);

		newSessionButton.setOnClickListener(new SessionClickListener());
		topImageInfo.setOnClickListener(this);
		topLinearBack.setOnClickListener(this);

		topImageDelete.setVisibility(View.GONE);
		topImageShare.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Only the info icon and the back area react. Any other id falls through to the empty
		// default.
		switch (v.getId()) {
		case R.id.lay_baby_kick_top_image_info:
			infoDialog(
					getActivity(),
					getResources().getString(R.string.kick_counter_guide),
					getResources().getString(R.string.kick_counter_desc),
					Utills.KICK_INFO_URL);
			break;

		case R.id.lay_baby_kick_top_linear_back:
			getActivity().onBackPressed();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a title-less custom dialog. "Read more" closes it and replaces this fragment with
	 * BabyInfoFragment, passing url under "URL"; "Cancel" only closes it. The isShowing checks
	 * keep dismiss and show from running twice.
	 */
	public void infoDialog(Context context, String strTitle, String strDescription, final String url) {

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialod_info_layout);

		dialog_tv_title = (TextView) dialog.findViewById(R.id.dialog_immu_info_tv_title);
		dialog_tv_desc = (TextView) dialog.findViewById(R.id.dialog_immu_info_tv_desc);
		dialog_btn_readmore = (Button) dialog.findViewById(R.id.dialog_immu_info_btn_readmore);
		dialog_btn_cancel = (Button) dialog.findViewById(R.id.dialog_immu_info_btn_cancel);

		dialog_tv_title.setText(strTitle);
		dialog_tv_desc.setText(strDescription);

		dialog_btn_readmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing())
					dialog.dismiss();

				android.support.v4.app.Fragment fr = new BabyInfoFragment();
				Bundle b = new Bundle();
				b.putString("URL", url);
				fr.setArguments(b);

				((BaseContainerFragment) getParentFragment()).replaceFragment(fr, true);
			}
		});

		dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing())
					dialog.dismiss();
			}
		});

		if (!dialog.isShowing())
			dialog.show();
	}

	/**
	 * While BabyKickCounterService is running, a new session is refused with an alert whose button
	 * only closes it. Otherwise a session is started.
	 */
	private class SessionClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Log.e("tag", "before session clicked");
			if (isMyServiceRunning(BabyKickCounterService.class)) {
				Log.e("tag", "if");
				new AlertDialog.Builder(getActivity())
						.setMessage(getResources().getString(R.string.kick_session_running_text))
						.setTitle(getResources().getString(R.string.kick_counter_alert_text))
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
			} else {
				Log.e("tag", "session clicked");
				startNewSessionClicked();
			}

		}
	}

	/**
	 * Starts the counting service, records the new session as the newest row, refreshes the list
	 * and resets the stored kick count.
	 */
	public void startNewSessionClicked() {
		// From Android 8.0 on, a service started while the app may be in the background has to go
		// through startForegroundService, and the service must then call startForeground.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getActivity().startForegroundService(new Intent(getActivity(), BabyKickCounterService.class));
		} else {
			getActivity().startService(new Intent(getActivity(), BabyKickCounterService.class));
		}
		// The kick count comes from the "BabyKickCount" preference that the service session
		// accumulated.
		int kickCount;
		if (TextUtils.isEmpty(String.valueOf(mPrefrence.getIntPrefrence("BabyKickCount")))) {
			kickCount = 0;
		} else {
			kickCount = mPrefrence.getIntPrefrence("BabyKickCount");
		}
		String duration = hours + ":" + minutes + ":" + String.format("%02d", seconds);
		sessionStartTime = Utills.getCurrentTime();
		// The row is created with a null id, today's full date, the start time, the duration text
		// and the status "Active", and is then inserted through d.
		BabyKickSession session = new BabyKickSession(null, String.valueOf(kickCount), Utills.getFullCurrentDate(),
				sessionStartTime, duration, "Active");
		d.addKickSession(session);
		// The adapter is rebuilt from a fresh query, so the new row appears without a separate
		// refresh call.
		mKickSessionInfo = d.getKickSessionDetail();
		mAdapter = new BabyKickSessionListviewAdapter(getActivity(), mKickSessionInfo);
		((TabMainActivity) getActivity()).kickSessionList.setAdapter(mAdapter);
		// Resetting the preference after the row is saved makes the next session start counting
		// from 0.
		mPrefrence.setIntPrefrence("BabyKickCount", 0);

	}

	/**
	 * Compares each running service's class name with serviceClass's fully qualified name. On
	 * newer Android versions getRunningServices lists only the caller's own services, which is
	 * enough to find this app's counter service.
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

	/**
	 * Restores the receiver registration and the new-session button's listener that onPause
	 * removed.
	 */
	@Override
	public void onResume() {
		Log.e("resume", "resume");
		super.onResume();
		IntentFilter i = new IntentFilter("KickCounterReceiver");
		getActivity().registerReceiver(myBroadcastReceiver, i);

		newSessionButton.setOnClickListener(new SessionClickListener());
		newSessionButton.setClickable(true);

	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e("pause", " pause");
		getActivity().unregisterReceiver(myBroadcastReceiver);

		newSessionButton.setOnClickListener(null);
		newSessionButton.setClickable(false);
	}

	/**
	 * onReceive hands the work to the activity's UI thread before it touches the adapter. The
	 * adapter reads the kick data from the intent, and notifyDataSetChanged then redraws the rows.
	 */
	BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mAdapter.BabyKickUpdateData(intent);
					mAdapter.notifyDataSetChanged();

				}
			});
		}
	};
}
