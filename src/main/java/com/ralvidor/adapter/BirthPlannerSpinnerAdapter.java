/*
 * Supplies spinner rows for an array of headings, each a single TextView from row_planner_spinner
 * cached in a ViewHolder tag.
 */
package com.ralvidor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvidor.R;

public class BirthPlannerSpinnerAdapter extends BaseAdapter {

	private Context context;
	private String[] headingArray;

	public BirthPlannerSpinnerAdapter(Context context,
			String[] headingArray) {
		this.context = context;
		this.headingArray = headingArray;
	}

	@Override
	public int getCount() {
		return headingArray.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the heading, so Spinner.getSelectedItem() gives an Integer that
		// callers must map back into headingArray.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * BaseAdapter's getDropDownView delegates to this method, so the open dropdown uses the same
	 * row layout as the closed spinner.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.row_planner_spinner, null);
			holder = new ViewHolder();
			holder.tvSpinner= (TextView) convertView
					.findViewById(R.id.tv_spinner);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvSpinner.setText(headingArray[position]);
		
			
		return convertView;
	}

	class ViewHolder {

		public TextView tvSpinner;
	}
}
