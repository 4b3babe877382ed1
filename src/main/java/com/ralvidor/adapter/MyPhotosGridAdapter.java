/*
 * Fills a grid with one cell per photo path, showing the photo, or an add-photo drawable when the
 * path is empty. Each cell also gets a label made of the week text and the number at the same
 * index in fName. getView inflates a cell only when none is recycled and keeps its views in a
 * holder stored in the tag. It rebinds image and label on every call. Paths and numbers are
 * matched by index, so fName must be at least as long as the path list.
 */
package com.ralvidor.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvidor.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class MyPhotosGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Integer> fName;
    private ArrayList<String> filePath = null;
    private LayoutInflater mInflater;
    private FragmentActivity act;


    public MyPhotosGridAdapter(Context c, ArrayList<String> paths, ArrayList<Integer> fName) {
        context = c;
        this.filePath = paths;
        this.fName = fName;
        mInflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // The count reads the path list directly, so the constructor must receive a non-null list.
        return filePath.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    // create a grid row with the week photo for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.row_myphotos, null);
            vh.imageview = (ImageView) convertView.findViewById(R.id.thumbImage);

            vh.tvWeek = (TextView) convertView.findViewById(R.id.mephotos_tv_week);
            convertView.setTag(vh);
        } else {

            vh = (ViewHolder) convertView.getTag();
        }

        if(filePath!= null){
            // A null or empty path shows the add-photo drawable. Otherwise the file is loaded,
            // bypassing the memory cache, so a photo replaced at the same path is shown fresh.
            if (TextUtils.isEmpty(filePath.get(position)))
                Picasso.with(context).load(R.drawable.ic_add_photo_plus).skipMemoryCache().into(vh.imageview);
            else {
                Log.e("file path pos", filePath.get(position));
                Picasso.with(context).load(new File(filePath.get(position))).skipMemoryCache().into(vh.imageview);
            }

            // For example, with week_text "Week" and 12 at this index, the label reads "Week 12".
            // intValue on a null entry throws NullPointerException.
            vh.tvWeek.setText(context.getResources().getString(R.string.week_text) + " " + fName.get(position).intValue());
        }

        return convertView;
    }


    class ViewHolder {
        ImageView imageview;
        public TextView tvWeek;
    }
}
