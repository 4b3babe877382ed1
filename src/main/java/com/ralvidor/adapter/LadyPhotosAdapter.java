/*
 * Fills a list with circular thumbnails, one per entry of a list of local image paths, each
 * labelled with its position number. getView reuses rows through a holder kept in the row's tag.
 * An entry equal to the text "null", in any case, shows an add-photo drawable instead of a file.
 * setImage replaces one entry and redraws the list, which is how a newly chosen picture reaches
 * the screen. The list is held by reference, so setImage also changes the caller's list.
 */
package com.ralvidor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * This Adapter class use to displayed list of lady photos
 */

public class LadyPhotosAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ListItemHolder holder;
    private ArrayList<String> alDaysList;
    private int id;
    private MyPreference mPrefrence;
    private ArrayList<String> ladyList;
    int counter=0;

    public LadyPhotosAdapter(Context context, ArrayList<String> ladyList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.ladyList=ladyList;
        // The constructor reads the list's size, so a null list fails here rather than later.
        Log.d("TAG","Cons : "+ladyList.size());
        mPrefrence=new MyPreference(context);

    }

    @Override
    public int getCount() {
        return ladyList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is made on every call, but for a recycled row it is replaced by the one
        // stored in the row's tag.
        holder = new ListItemHolder();

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.inflater_lady_photos, null);
            holder.ivlady = (ImageView) convertView.findViewById(R.id.inflater_lady_photos_ivladyImage);
            holder.tvWeek = (TextView) convertView.findViewById(R.id.inflater_lady_photos_tvWeek);

            convertView.setTag(holder);
        } else
            holder = (ListItemHolder) convertView.getTag();

        // Setting the image view's id to the row position lets code holding only the view read
        // back which row it belongs to.
        holder.ivlady.setId(position);
        // The label is the zero-based position, so the first row shows "0".
        holder.tvWeek.setText(""+position);

        // Entries must be non-null strings; the literal text "null" marks an empty slot.
        if(ladyList.get(position).equalsIgnoreCase("null"))
        {
            Picasso.with(context).load(R.drawable.ic_add_photo).transform(new CircleTransform()).skipMemoryCache().into(holder.ivlady);

        }
        else {
            // The file and the placeholder go through the same CircleTransform. Bypassing the
            // memory cache makes a photo replaced under the same path appear fresh.
            Picasso.with(context).load(new File(ladyList.get(position))).transform(new CircleTransform()).skipMemoryCache().into(holder.ivlady);
        }

        return convertView;

    }

    public void setImage(int position, String lady) {

        // The stored value under "ladyImage" plus the position, e.g. "ladyImage3" for position 3,
        // is only logged when present; the list update below runs either way.
        if(!TextUtils.isEmpty(mPrefrence.getStringPrefrence("ladyImage"+position))){
            Log.e("TAG",mPrefrence.getStringPrefrence("ladyImage"+position));

        }
        // set needs 0 <= position < size or it throws IndexOutOfBoundsException.
        // notifyDataSetChanged makes the list call getView again with the new path.
        ladyList.set(position, lady);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    class ListItemHolder {

        private TextView tvWeek;
        private ImageView ivlady;
    }

    public interface IOnItemRightClickListener {

        void onRightClick(View view);
    }

}
