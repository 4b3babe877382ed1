/*
 * Fills a grid with one cell per entry of a string array, showing that entry's text. getView
 * inflates a cell only when none is recycled and keeps its image and text views in a holder stored
 * in the cell's tag. Only the name is bound per position; the image view gets no content here, so
 * it shows whatever the layout defines.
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

/**
 * This adapter for store gridview
 */

public class StoreGridviewAdapter extends BaseAdapter{
    private Context mContext;
    private String[] mStoreArray;

    public StoreGridviewAdapter(Context c, String[] storeArray) {
        mContext = c;
        this.mStoreArray = storeArray;
    }

    @Override
    public int getCount() {
        // The array must be non-null; an empty array gives an empty grid.
        return mStoreArray.length;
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

        ViewHolder holder;
        // The inflater is fetched on every call, though it is only used when a new cell is needed.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.layout_store_gridview_row, null);
            holder = new ViewHolder();
            holder.meImage = (ImageView) convertView.findViewById(R.id.frag_store_gridview_image);
            holder.meName = (TextView) convertView.findViewById(R.id.frag_store_gridview_tv_name);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position indexes the array directly and is always below getCount, so it stays in
        // range.
        holder.meName.setText(mStoreArray[position]);

        return convertView;
    }

    private class ViewHolder {
        public ImageView meImage;
        public TextView meName;

    }

}
