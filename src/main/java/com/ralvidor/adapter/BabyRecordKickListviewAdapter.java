/*
 * Binds BabyRecordKick records to rows of kick time, session time and kick number, reusing row
 * views through a ViewHolder tag. Of the two constructors, only the list one sets the data that
 * getCount and getView read.
 */
package com.ralvidor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.daomodel.BabyRecordKick;

import java.util.List;

public class BabyRecordKickListviewAdapter extends BaseAdapter {

	private Context context;
	private List<BabyRecordKick> mRecordKickInfo;
	private int sec;
	private int min;
	private int hr;
	private int count;

	/**
	 * Stores only timing values and a count and leaves mRecordKickInfo null, so getCount would
	 * throw NullPointerException if this adapter were shown.
	 */
	public BabyRecordKickListviewAdapter(Context context, int sec, int min,
			int hr, int count) {
		this.context = context;
		this.sec = sec;
		this.min = min;
		this.hr = hr;
		this.count = count;
	}

	public BabyRecordKickListviewAdapter(Context context,
			List<BabyRecordKick> mName) {
		this.context = context;
		this.mRecordKickInfo = mName;
	}

	@Override
	public int getCount() {
		return mRecordKickInfo.size();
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
					R.layout.layout_baby_record_kick_row, null);
			holder = new ViewHolder();
			holder.time = (TextView) convertView
					.findViewById(R.id.frag_baby_baby_kick_session_row_tv_time);
			holder.duration = (TextView) convertView
					.findViewById(R.id.frag_baby_baby_kick_session_row_tv_duration);
			holder.kick = (TextView) convertView
					.findViewById(R.id.frag_baby_baby_kick_session_row_tv_kick_count);
			// The main container is cached as well, though binding below only sets the three text
			// fields.
			holder.linearMain = (LinearLayout) convertView.findViewById(R.id.frag_baby_baby_kick_session_row_linear_main);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three texts come from the record at position and are rewritten on every bind, so
		// recycled rows show no stale values.
		holder.time.setText(mRecordKickInfo.get(position).getKicktime());
		holder.duration.setText(mRecordKickInfo.get(position)
				.getSessionTime());
		holder.kick.setText(mRecordKickInfo.get(position).getKickNo());
		return convertView;
	}

	private class ViewHolder {

		public TextView time;
		public TextView duration;
		public TextView kick;
		public LinearLayout linearMain;
	}

}
