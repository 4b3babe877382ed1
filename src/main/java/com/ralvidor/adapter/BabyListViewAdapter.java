/*
 * Fills a fixed menu list: each row shows the label at its position in the given string array and
 * the drawable at the same index of the six-entry images table, with child views cached in a
 * ViewHolder tag for recycled rows.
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

public class BabyListViewAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mBabyArray;
	/**
	 * Icon per row, indexed by position; labels must follow this order, and an array longer than
	 * six entries makes getView throw ArrayIndexOutOfBoundsException.
	 */
	int images[] = new int[6];

	public BabyListViewAdapter(Context mContext, String[] mArray) {
		this.mContext = mContext;
		this.mBabyArray = mArray;
		images[0] = R.drawable.baby_names_main_selector;
		images[1] = R.drawable.baby_kick_counter_main;
		images[2] = R.drawable.baby_contraction_counter_main;
		images[3] = R.drawable.baby_birth_planner_main;
		images[4] = R.drawable.baby_born_esse_main_selector;
		images[5] = R.drawable.baby_announcement_main;
	}

	@Override
	public int getCount() {
		return mBabyArray.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the label, so callers get the row index back.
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
		// Inflate only when no recycled view is offered; the ViewHolder is then stored as the tag
		// and read back on reuse.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_baby_listview_row,
					null);
			holder = new ViewHolder();
			holder.babyImage = (ImageView) convertView
					.findViewById(R.id.frag_baby_listview_image);
			holder.babyName = (TextView) convertView
					.findViewById(R.id.frag_baby_listview_tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.babyName.setText(mBabyArray[position]);
		holder.babyImage.setImageResource(images[position]);

		return convertView;
	}

	private class ViewHolder {
		public TextView babyName;
		public ImageView babyImage;
	}
}
