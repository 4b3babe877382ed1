/*
 * Shows the stored contraction history in a list, with the average duration and average interval
 * in the header, and lets the user delete one row by long-press or every row at once. initUI binds
 * the header views and stores the list view in a field of TabMainActivity. setView then reads all
 * BabyContractionCounter rows through DaoHelper, builds the adapter and computes the averages; it
 * runs again after a single-row delete. A broadcast receiver on the "ContractionCounterReceiver"
 * action hands each intent to the adapter so a running contraction updates on screen. Both delete
 * paths show an alert instead while BabyContarctionCounterService appears among the running
 * services.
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
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.adapter.BabyContractionDetailListviewAdapter;
import com.ralvidor.daomodel.BabyContractionCounter;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.service.BabyContarctionCounterService;
import com.ralvidor.utility.DaoHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Handles clicks for the back area and the delete icon; initUI wires both of them to this
 * fragment.
 */
public class BabyContractionDetailFragment extends Fragment implements View.OnClickListener {

	private View view;
	private BaseContainerFragment base;

	private TextView topScreenName;
	private ImageView topImageTimer;
	private ImageView topImageDelete;
	private ImageView topImageInfo;

	private TextView avgDurationTextview;
	private TextView avgIntervalTextview;

	private DaoHelper daoHelper;

	private LinearLayout topLinearBack;

	/**
	 * Loaded by setView and handed to the adapter. Both delete paths read rows from it, and the
	 * context menu does so by list position.
	 */
	private List<BabyContractionCounter> mContractionCounterInfo;

	private BabyContractionDetailListviewAdapter mAdapter;

	/**
	 * Registered in onActivityCreated and onResume, and unregistered in onPause. Each broadcast
	 * intent is passed to the adapter, which updates its data from it, and the list is then
	 * redrawn on the UI thread.
	 */
	BroadcastReceiver contractionBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mAdapter.BabyContractionCounterUpdateData(intent);
					mAdapter.notifyDataSetChanged();
				}
			});

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// When the view is created again, the earlier view is first detached from its old parent,
		// then a new one replaces it in the view field.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}

		try {
			view = inflater.inflate(R.layout.layout_baby_contraction_detail_frag, container, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Taking focus lets this view receive key events, so the hardware back key reaches the
		// listener below and runs backPressed, which also shows the tab host again.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of back is consumed. The key-up and all other keys return
				// false and get default handling.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						backPressed();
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
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		float dens = dm.density;
		float wi = width / dens;
		float hi = height / dens;
		// DaoHelper must exist before setView loads rows. initUI must run before setView and
		// listener, because it stores the ListView on TabMainActivity that both of them use.
		daoHelper = new DaoHelper(getActivity());
		initUI();
		setView();
		listener();

		IntentFilter filter = new IntentFilter("ContractionCounterReceiver");
		getActivity().registerReceiver(contractionBroadcastReceiver, filter);

		// A long-press on a list row opens the menu built in onCreateContextMenu.
		registerForContextMenu(((TabMainActivity) getActivity()).ContractionDetailListview);

	}

	/**
	 * A plain tap only shows a hint toast, because deleting a row goes through the long-press
	 * context menu.
	 */
	private void listener() {
		((TabMainActivity) getActivity()).ContractionDetailListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				Toast.makeText(getActivity(), getResources().getString(R.string.long_delete_text), Toast.LENGTH_LONG).show();
			}

		});
	}

	/**
	 * Hides the tab host, loads every row, binds a new adapter and fills both average fields. The
	 * delete icon accepts clicks only when rows exist.
	 */
	public void setView() {

		((TabMainActivity) getActivity()).hideTabhost(true);

		topScreenName.setText(getResources().getString(R.string.history_text));

		topImageDelete.setVisibility(View.VISIBLE);
		topImageTimer.setVisibility(view.GONE);
		topImageInfo.setVisibility(view.GONE);

		mContractionCounterInfo = daoHelper.getContractionCounterDetail();

		// setOnClickListener in initUI made the icon clickable, so this line decides whether it
		// takes clicks. With an empty list it is switched off here.
		if (mContractionCounterInfo.size() > 0) {
			topImageDelete.setClickable(true);
		} else {
			topImageDelete.setClickable(false);
		}

		mAdapter = new BabyContractionDetailListviewAdapter(getActivity(), mContractionCounterInfo);

		((TabMainActivity) getActivity()).ContractionDetailListview.setAdapter(mAdapter);

		// For example, durations of 60000 ms and 90000 ms plus one Active row give 150000 / 2 =
		// 75000 ms as the average duration.
		if (mContractionCounterInfo.size() > 0) {

			long totalDuration = 0;
			long totalInterval = 0;
			int timed = 0;
			int spaced = 0;

			for (int i = 0; i < mContractionCounterInfo.size(); i++) {

				// A row whose duration is "Active" is left out of the duration total and of its
				// divisor, and a row whose interval is the placeholder "0" (no earlier contraction)
				// out of the interval divisor. Durations and intervals are parsed as millisecond
				// numbers, and a non-numeric value makes parseLong throw.
				if (!mContractionCounterInfo.get(i).getDuration().equalsIgnoreCase("Active")) {
					totalDuration = totalDuration + Long.parseLong(mContractionCounterInfo.get(i).getDuration());
					timed++;
				}
				if (!mContractionCounterInfo.get(i).getInterval().equals("0")) {
					totalInterval = totalInterval + Long.parseLong(mContractionCounterInfo.get(i).getInterval());
					spaced++;
				}
			}

			long avgDur = 0;
			long avgInt = 0;
			// With only a running row the average duration stays 0, and with no interval the
			// average interval. Integer division drops the fraction of a millisecond.
			avgDur = timed > 0 ? totalDuration / timed : 0;
			avgInt = spaced > 0 ? totalInterval / spaced : 0;

			// Each field is the remainder after the larger unit. For 75000 ms that is 0 h, 1 min
			// and 75 - 60 = 15 s, shown as 00:01:15. Hours are not wrapped at 24.
			String retdur = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(avgDur),
					TimeUnit.MILLISECONDS.toMinutes(avgDur) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(avgDur)),
					TimeUnit.MILLISECONDS.toSeconds(avgDur) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(avgDur)));

			String retint = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(avgInt),
					TimeUnit.MILLISECONDS.toMinutes(avgInt) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(avgInt)),
					TimeUnit.MILLISECONDS.toSeconds(avgInt) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(avgInt)));

			avgDurationTextview.setText(retdur);
			avgIntervalTextview.setText(retint);
		} else {
			// With no rows, both fields show zero time.
			avgDurationTextview.setText("00:00:00");
			avgIntervalTextview.setText("00:00:00");
		}

	}

	/**
	 * Finds the header widgets and the average fields inside the inflated view. The list view goes
	 * onto TabMainActivity, where listener, setView and the context-menu registration look it up.
	 */
	private void initUI() {

		topLinearBack = (LinearLayout) view.findViewById(R.id.lay_baby_contraction_top_linear_back);
		topScreenName = (TextView) view.findViewById(R.id.lay_baby_contraction_top_tv_name);
		topImageTimer = (ImageView) view.findViewById(R.id.lay_baby_contraction_top_image_timer);
		topImageDelete = (ImageView) view.findViewById(R.id.lay_baby_contraction_top_image_delete);
		topImageInfo = (ImageView) view.findViewById(R.id.lay_baby_contraction_top_image_info);

		((TabMainActivity) getActivity()).ContractionDetailListview = (ListView) view.findViewById(R.id.lay_baby_contraction_detail_listview);

		avgDurationTextview = (TextView) view.findViewById(R.id.lay_baby_contraction_detail_tv_avg_duration);
		avgIntervalTextview = (TextView) view.findViewById(R.id.lay_baby_contraction_detail_tv_avg_interval);

		topLinearBack.setOnClickListener(this);
		topImageDelete.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_baby_contraction_top_linear_back:

			backPressed();

			break;

		case R.id.lay_baby_contraction_top_image_delete:
			// While the counter service runs, or when there is nothing to delete, only an alert is
			// shown. Otherwise deleteClicked asks for confirmation.
			if (isMyServiceRunning(BabyContarctionCounterService.class) || mContractionCounterInfo.size() <= 0) {
				new AlertDialog.Builder(getActivity()).setMessage(getResources().getString(R.string.kick_session_active_del_text))
						.setTitle(getResources().getString(R.string.app_alert_text))
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
			} else {

				deleteClicked();
			}

			break;
		}
	}

	/**
	 * Shows the tab host again, which setView hid, before handing back to the activity.
	 */
	private void backPressed() {
		((TabMainActivity) getActivity()).hideTabhost(false);
		getActivity().onBackPressed();
	}

	/**
	 * After confirmation, deletes each row by id through DaoHelper, clears the in-memory list,
	 * restores the tab host and leaves the screen. The emptied list is not reloaded here.
	 */
	public void deleteClicked() {
		if (mContractionCounterInfo.size() > 0) {

			new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.contraction_delete_alert_text))
					.setMessage(getResources().getString(R.string.delete_alert_text))
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();

							for (int i = 0; i < mContractionCounterInfo.size(); i++) {
								long mContractionCounterId = mContractionCounterInfo.get(i).getId();
								daoHelper.deleteContractionCounter(mContractionCounterId);

							}

							mContractionCounterInfo.clear();
							((TabMainActivity) getActivity()).hideTabhost(false);
							getActivity().onBackPressed();

						}
					}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					}).setIcon(android.R.drawable.ic_dialog_alert).show();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The item id is the long-pressed view's id. onContextItemSelected recognizes the choice
		// by its title instead.
		menu.add(Menu.NONE, v.getId(), 0, getResources().getString(R.string.delete_text));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		// The position of the long-pressed row, used as an index into mContractionCounterInfo, the
		// list the adapter was built from.
		final int mPosition = Integer.valueOf(info.position);
		// The comparison is against the same string resource added in onCreateContextMenu. Any
		// other item returns false so it can be handled elsewhere.
		if (item.getTitle().toString().equals(getResources().getString(R.string.delete_text))) {

			if (!isMyServiceRunning(BabyContarctionCounterService.class)) {
				// Deletes one row by id, then clears the list and calls setView, which reloads the
				// rows, rebinds a new adapter and recomputes both averages.
				long mContractionCounterId = mContractionCounterInfo.get(mPosition).getId();
				daoHelper.deleteContractionCounter(mContractionCounterId);
				mContractionCounterInfo.clear();
				setView();
			} else {
				new AlertDialog.Builder(getActivity()).setMessage(getResources().getString(R.string.kick_session_active_del_text))
						.setTitle(getResources().getString(R.string.app_alert_text))
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
			}

			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		IntentFilter filter = new IntentFilter("ContractionCounterReceiver");
		getActivity().registerReceiver(contractionBroadcastReceiver, filter);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the adapter from receiving broadcasts while the fragment is paused.
		getActivity().unregisterReceiver(contractionBroadcastReceiver);
	}

	/**
	 * Scans every entry ActivityManager returns, with the limit set to Integer.MAX_VALUE, and
	 * reports true on the first one whose class name equals the given class's name.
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
