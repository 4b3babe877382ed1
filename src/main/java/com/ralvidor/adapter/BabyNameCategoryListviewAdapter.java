/*
 * Lists BabyCategory entries by name, one text row per category, reusing recycled row views
 * through a ViewHolder stored in each view's tag.
 */
package com.ralvidor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.daomodel.BabyCategory;

import java.util.List;

public class BabyNameCategoryListviewAdapter extends BaseAdapter {

	private Context mContext;
	private List<BabyCategory> mCategoryList;

	public BabyNameCategoryListviewAdapter(Context mContext,
			List<BabyCategory> mArray) {
		this.mContext = mContext;
		this.mCategoryList = mArray;
		// Logs the list size at error level under the tag "category size"; a null list throws
		// here, before the adapter is used.
		Log.e("category size", ""+mCategoryList.size());
	}

	class ViewHolder {
		TextView tvCategoryName;
		/**
		 * Cached with the row, but getView never changes it, so the arrow looks the same on every
		 * row, as the layout defines it.
		 */
		ImageView ivDetailArrow;
	}

	@Override
	public int getCount() {
		
		return mCategoryList.size();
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
					R.layout.layout_baby_name_category_row, null);
			holder = new ViewHolder();
			holder.tvCategoryName = (TextView) convertView
					.findViewById(R.id.frag_baby_name_category_row_tv_category_name);
			holder.ivDetailArrow = (ImageView) convertView
					.findViewById(R.id.frag_baby_name_category_row_iv_detail_arrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each bind overwrites the name, so a recycled row never keeps the previous category's
		// text.
		holder.tvCategoryName.setText(mCategoryList.get(position).getCategoryName());

		return convertView;
	}

}
