/*
 * Shows news titles as plain strings, one per row, with the title TextView and a more-image cached
 * in a ViewHolder tag so recycled rows skip the lookups.
 */
package com.ralvidor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvidor.R;

import java.util.ArrayList;

public class CommunityNewsListViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference; its current size sets the row count, so an empty list shows no rows.
	 */
	private ArrayList<String> mNewsData;

	public CommunityNewsListViewAdapter(Context context,
			ArrayList<String> mNewsData) {
		this.context = context;
		this.mNewsData = mNewsData;
	}

	@Override
	public int getCount() {
		return mNewsData.size();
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
		// A null convertView means no recycled row is available, so a new one is inflated without
		// a parent and tagged with its holder.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_community_list_row, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.frag_community_list_row_tv_title);
			holder.imageMore = (ImageView) convertView
					.findViewById(R.id.frag_community_list_row_image_more);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the title changes per row; the more-image keeps whatever the row layout defines.
		holder.title.setText(mNewsData.get(position));

		return convertView;
	}

	private class ViewHolder {
		public TextView title;
		public ImageView imageMore;
	}

}
