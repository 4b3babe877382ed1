/*
 * Builds list rows, each pairing a label from the given string array with the icon at the same
 * index in a fixed table of seven drawables. getView inflates a row only when no recycled row is
 * offered and caches its two views in a holder stored in the row's tag. Every call rebinds both
 * text and icon for the requested position.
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
 * This adapter for me frame listview
 */

public class MeListViewAdapter extends BaseAdapter{
    private Context mContext;
    private String[] mMeArray;
    /**
     * The icon table is indexed by row position, so row i shows images[i] beside mMeArray[i]. A
     * label array longer than seven makes getView throw ArrayIndexOutOfBoundsException at position
     * 7.
     */
    int[] images = new int[7];

    public MeListViewAdapter(Context c, String[] meArray) {
        mContext = c;
        this.mMeArray = meArray;
        this.images[0] = R.drawable.me_week_main_selector;
        this.images[1] = R.drawable.community_journal_main_selector;
        this.images[2] = R.drawable.community_groups_main_selector;
        this.images[3] = R.drawable.community_photos_main_selector;
        this.images[4] = R.drawable.me_weight_main_selector;
        this.images[5] = R.drawable.me_doctor_main_selector;
        this.images[6] = R.drawable.baby_bag_main;

    }

    @Override
    public int getCount() {
        // The row count comes from the labels, not the icon table, so the two must stay in step.
        return mMeArray.length;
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
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(convertView == null)
        {
            // The row is inflated without a parent, so the root's layout_ attributes are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.layout_me_listview_row, null);
            holder = new ViewHolder();
            holder.meImage = (ImageView) convertView.findViewById(R.id.frag_me_listview_image);
            holder.meName = (TextView) convertView.findViewById(R.id.frag_me_listview_tv_name);

            convertView.setTag(holder);
        }
        else
        {
            // A recycled row already carries its holder, so no findViewById lookups are repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.meName.setText(mMeArray[position]);
        // The icon is set on every bind, so a recycled row never keeps the icon of its earlier
        // position.
        holder.meImage.setImageResource(images[position]);

        return convertView;
    }

    private class ViewHolder {
        public ImageView meImage;
        public TextView meName;

    }

}
