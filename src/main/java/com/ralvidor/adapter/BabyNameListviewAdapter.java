/*
 * Shows one name per row from a list of BabyName records, with the row's TextView cached in a
 * ViewHolder tag so recycled rows skip findViewById.
 */
package com.ralvidor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.daomodel.BabyName;
import com.ralvidor.model.BabynameData;

import java.util.List;

public class BabyNameListviewAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The source list, kept by reference; getCount returns its current size on each call, so an
	 * empty list yields no rows.
	 */
	private List<BabyName> mBabyName;
	private List<BabynameData> mBabyNames;

	public BabyNameListviewAdapter(Context mContext,
			List<BabyName> mName) {
		this.mContext = mContext;
		this.mBabyName = mName;
	}

	class ViewHolder {
		TextView tvName;
	}

	@Override
	public int getCount() {
		return mBabyName.size();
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
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_baby_name_row, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView
					.findViewById(R.id.frag_baby_name_row_tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads the record at the requested position each time, so the list must still hold at
		// least getCount() entries when the ListView binds.
		holder.tvName.setText(mBabyName.get(position).getName());

		return convertView;
	}

}
