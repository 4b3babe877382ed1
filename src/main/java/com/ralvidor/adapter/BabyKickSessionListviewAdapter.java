/*
 * Binds a list of BabyKickSession records to rows showing date, start time, status, kick count and
 * duration, caching each row's child views in a ViewHolder tag so recycled rows skip the lookups.
 * Finished sessions show their stored duration; every other row shows one shared elapsed time
 * formatted from the milliseconds last passed to BabyKickUpdateData. That method only stores the
 * value, so a caller must feed timer intents and then make the list redraw before running rows
 * change.
 */
package com.ralvidor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.daomodel.BabyKickSession;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BabyKickSessionListviewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference; getCount and getView read it on each call, so changes to the caller's
	 * list appear on the next redraw.
	 */
	private List<BabyKickSession> mKickSessionInfo;
	private int seconds;
	private int minutes;
	private int hours;
	/**
	 * Elapsed time in milliseconds from the latest update intent, read by getView for every
	 * unfinished row; it stays 0 until the first update.
	 */
	private long milliseconds;

	public BabyKickSessionListviewAdapter(Context context,
			List<BabyKickSession> mName) {
		this.context = context;
		this.mKickSessionInfo = mName;
	}

	@Override
	public int getCount() {
		return mKickSessionInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_baby_kick_session_row, null);
			holder = new ViewHolder();
			holder.date = (TextView) convertView
					.findViewById(R.id.frag_baby_baby_kick_session_row_tv_date);
			holder.starttime = (TextView) convertView
					.findViewById(R.id.frag_baby_baby_kick_session_row_tv_starttime);
			holder.status = (TextView) convertView
					.findViewById(R.id.frag_baby_baby_kick_session_row_tv_status);
			holder.kick = (TextView) convertView
					.findViewById(R.id.frag_baby_baby_kick_session_row_tv_kick_count);
			holder.duration = (TextView) convertView
					.findViewById(R.id.frag_baby_baby_kick_session_row_tv_kick_list_duration);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.date.setText(mKickSessionInfo.get(position).getDate());
		holder.starttime.setText(mKickSessionInfo.get(position).getStartTime());
		holder.status.setText(mKickSessionInfo.get(position).getStatus());
		holder.kick.setText(mKickSessionInfo.get(position).getKickNo());
		// A session counts as finished when its status equals the done_text string, ignoring case;
		// a null status would throw here.
		if (mKickSessionInfo
				.get(position)
				.getStatus()
				.equalsIgnoreCase(
						context.getResources().getString(R.string.done_text))) {
			holder.duration.setText(mKickSessionInfo.get(position)
					.getDuration());
		} else {
			// Session still running: show the elapsed time from the latest timer update
			String hms = String
					.format("%02d:%02d:%02d",
							TimeUnit.MILLISECONDS.toHours(milliseconds),
							TimeUnit.MILLISECONDS.toMinutes(milliseconds)
									- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
											.toHours(milliseconds)),
							TimeUnit.MILLISECONDS.toSeconds(milliseconds)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(milliseconds)));

			// Example: 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3,725 - 3,720 = 5
			// seconds, shown as "01:02:05".
			holder.duration.setText(hms);
		}
		return convertView;
	}

	private class ViewHolder {
		public TextView date;
		public TextView starttime;
		public TextView status;

		public TextView kick;
		public TextView duration;
	}

	/**
	 * Missing extras fall back to 0, so an intent without "milliseconds" resets running rows to
	 * 00:00:00 on their next redraw.
	 */
	public void BabyKickUpdateData(Intent intent) {
		seconds = intent.getIntExtra("seconds", 0);
		minutes = intent.getIntExtra("minutes", 0);
		hours = intent.getIntExtra("hours", 0);
		milliseconds = intent.getLongExtra("milliseconds", 0);
	}

}
