/*
 * Builds the community menu list, pairing the title at each position in the string array with the
 * drawable at the same index of a nine-entry icon table. Row views are inflated once and their
 * children cached in a ViewHolder tag for reuse.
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

public class CommunityMainListviewAdapter extends BaseAdapter {

	private Context context;
	private String[] communityArray;
	/**
	 * Icons are matched by position only; reordering the titles without reordering these lines
	 * mislabels rows, and more than nine titles makes getView throw
	 * ArrayIndexOutOfBoundsException.
	 */
	int images[] = new int[9];

	public CommunityMainListviewAdapter(Context context,
			String[] communityArray) {
		this.context = context;
		this.communityArray = communityArray;
		images[0] = R.drawable.community_news_main_selector;
		images[1] = R.drawable.community_question_main_selector;
		images[2] = R.drawable.community_forum_main_selector;
		images[3] = R.drawable.community_wall_main;
		images[4] = R.drawable.community_message_main_selector;
		images[5] = R.drawable.community_my_question_main_selector;
		images[6] = R.drawable.community_classified_main_selector;
		images[7] = R.drawable.community_recipes_main_selector;
		images[8] = R.drawable.community_directory_main_selector;
	}

	@Override
	public int getCount() {
		return communityArray.length;
	}

	@Override
	public Object getItem(int position) {
		// The boxed position is returned instead of the title.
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
					R.layout.layout_community_main_row, null);
			holder = new ViewHolder();
			holder.ivIcon = (ImageView) convertView
					.findViewById(R.id.community_main_row_iv_icon);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.community_main_row_tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvTitle.setText(communityArray[position]);

		// Set on every bind, since a recycled row still carries the previous row's icon.
		holder.ivIcon.setImageResource(images[position]);
		return convertView;
	}

	class ViewHolder {
		public TextView tvTitle;
		ImageView ivIcon;
	}
}
