/*
 * Feeds a ListView with one row per BabyContractionCounter from the caller's list, reusing row
 * views through a ViewHolder kept in each view's tag. Durations and intervals are stored as
 * millisecond strings and shown as HH:MM:SS. The row whose duration is "Active" shows the
 * milliseconds field instead, and BabyContractionCounterUpdateData overwrites that field from an
 * intent. Nothing here redraws the rows, so a new elapsed time appears only the next time getView
 * binds that row.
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
import com.ralvidor.daomodel.BabyContractionCounter;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Lists the contractions. A finished row shows its stored duration; the "Active" row shows the
 * elapsed time last passed in through BabyContractionCounterUpdateData.
 */
public class BabyContractionDetailListviewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * This is the caller's list itself, not a copy, so rows reflect whatever the caller changes in
	 * it.
	 */
	private List<BabyContractionCounter> mContractionInfo;
	/**
	 * Shared by every "Active" row and 0 until the first update arrives.
	 */
	private long milliseconds;

	public BabyContractionDetailListviewAdapter(Context context,
			List<BabyContractionCounter> mContraction) {
		this.context = context;
		this.mContractionInfo = mContraction;
	}

	@Override
	public int getCount() {
		return mContractionInfo.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position, not the BabyContractionCounter at that position.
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
		// Views are inflated and looked up only when there is no recycled view, and the holder
		// avoids repeating findViewById on recycled rows.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_baby_contraction_detail_row, null);
			holder = new ViewHolder();
			holder.starttime = (TextView) convertView
					.findViewById(R.id.lay_baby_contraction_detail_row_tv_starttime);
			holder.duration = (TextView) convertView
					.findViewById(R.id.lay_baby_contraction_detail_row_tv_duration);
			holder.interval = (TextView) convertView
					.findViewById(R.id.lay_baby_contraction_detail_row_tv_interval);
			holder.note = (TextView) convertView
					.findViewById(R.id.lay_baby_contraction_detail_row_tv_note);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BabyContractionCounter counter = mContractionInfo.get(position);
		holder.starttime.setText(counter.getStartTime());
		// The "Active" test ignores case. Any other duration must be a decimal millisecond count,
		// because Long.parseLong throws on anything else.
		if (counter.getDuration().equalsIgnoreCase("Active")) {
			holder.duration.setText(hms(milliseconds));
		} else {
			holder.duration.setText(hms(Long.parseLong(counter.getDuration())));
		}
		// The interval is parsed on every row, including the running one, so it must always hold a
		// number.
		holder.interval.setText(hms(Long.parseLong(counter.getInterval())));
		// "empty" is the placeholder note of a new row, shown blank as the counter screen does.
		holder.note.setText(counter.getNote().equalsIgnoreCase("empty") ? "" : counter.getNote());
		return convertView;
	}

	/**
	 * Hours are not wrapped, while minutes and seconds are taken modulo 60. For example, 3,725,000
	 * ms is 3725 s, which gives 1 h, 62 % 60 = 2 min and 3725 % 60 = 5 s, shown as "01:02:05".
	 */
	private static String hms(long ms) {
		return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ms),
				TimeUnit.MILLISECONDS.toMinutes(ms) % 60, TimeUnit.MILLISECONDS.toSeconds(ms) % 60);
	}

	private class ViewHolder {
		public TextView starttime;
		public TextView duration;
		public TextView interval;
		public TextView note;
	}

	/**
	 * Keeps the running contraction's elapsed time from the timer service's broadcast.
	 */
	public void BabyContractionCounterUpdateData(Intent intent) {
		// If the intent has no "milliseconds" extra, the stored value is reset to 0.
		milliseconds = intent.getLongExtra("milliseconds", 0);
	}
}
