/*
 * Shows one row per WeeklyModel with a week title and three thumbnails, and turns a tap on any
 * thumbnail into a callback carrying that week's photo URLs. Binding stores the row's week in the
 * first image's tag. Each click handler reads the week back, fetches the WeekInfo record for it
 * from the DaoHelper taken from the hosting TabMainActivity, and fills the shared photoURL list
 * with the main, mother and baby photo URLs in that order. The three callbacks receive the week as
 * a string, the list, and 0, 1 or 2 for the thumbnail tapped.
 */
package com.ralvidor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.WeekInfo;
import com.ralvidor.model.WeeklyModel;
import com.ralvidor.utility.DaoHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WeeklyInfoAdapter extends ArrayAdapter<WeeklyModel> {
    private Context context;
    private LayoutInflater vi;
    /**
     * Stays null when the constructor gets a null or empty array, and getView then returns rows
     * without binding anything.
     */
    private WeeklyModel[] mModel;
    private Image1Click image1Click;
    private Image2Click image2Click;
    private Image3Click image3Click;
    private DaoHelper db;
    /**
     * One list shared by every row and reused by all three click handlers; it is cleared and
     * refilled on each tap, so a callback that keeps it sees it change on the next tap.
     */
    private ArrayList<String> photoURL = new ArrayList<>();

    public WeeklyInfoAdapter(Image1Click img1Click, Image2Click img2Click, Image3Click img3Click, Context ct, WeeklyModel[] admodel) {
        // The superclass holds the same array and supplies the row count from it.
        super(ct, 0, admodel);
        this.context = ct;
        if (admodel != null && admodel.length > 0)
            this.mModel = admodel;
        this.image1Click = img1Click;
        this.image2Click = img2Click;
        this.image3Click = img3Click;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast requires the context to be a TabMainActivity; its db field is what the click
        // handlers query.
        db = ((TabMainActivity) ct).db;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            v = vi.inflate(R.layout.row_baby_weekly_info, null);
            holder = new ViewHolder();
            holder.title = (TextView) v.findViewById(R.id.list_header_title);
            holder.iv1 = (ImageView) v.findViewById(R.id.frag_weekly_info_iv1);
            holder.iv2 = (ImageView) v.findViewById(R.id.frag_weekly_info_iv2);
            holder.iv3 = (ImageView) v.findViewById(R.id.frag_weekly_info_iv3);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // Rows with no model or a null entry are returned inflated but keep whatever a recycled
        // view last showed.
        if (mModel != null && mModel[position] != null) {
            // A final copy of the holder so the anonymous listeners below can read this row's
            // first-image tag.
            final ViewHolder clickHolder = holder;
            holder.iv2.setId(position);
            if (mModel != null && mModel.length > position)
                holder.title.setText("Week " + mModel[position].getWeek());
            // The week is stored on iv1 and later unboxed with an int cast, so the stored value
            // must be an Integer at runtime. Rewriting it on each bind keeps a recycled row
            // reporting its current week.
            holder.iv1.setTag(mModel[position].week);
            if (holder.iv1 != null) {
                // A non-empty URL loads with a colour placeholder, while a null or empty one falls
                // back to the no_image_thumb drawable; iv2 and iv3 follow the same rule.
                if (!TextUtils.isEmpty(mModel[position].image1)) {
                    Log.e("" + mModel[position].getWeek(), mModel[position].image1);
                    Picasso.with(context).load(mModel[position].image1).placeholder(R.color.sub_bg_color).into(holder.iv1);
                } else {
                    Picasso.with(context).load(R.drawable.no_image_thumb).into(holder.iv1);
                }
            }
            if (holder.iv2 != null) {
                if (!TextUtils.isEmpty(mModel[position].image2)) {
                    Picasso.with(context).load(mModel[position].image2).placeholder(R.color.sub_bg_color).into(holder.iv2);
                } else {
                    Picasso.with(context).load(R.drawable.no_image_thumb).into(holder.iv2);
                }
            }
            if (holder.iv3 != null) {
                if (!TextUtils.isEmpty(mModel[position].image3)) {
                    Picasso.with(context).load(mModel[position].image3).placeholder(R.color.sub_bg_color).into(holder.iv3);
                } else {
                    Picasso.with(context).load(R.drawable.no_image_thumb).into(holder.iv3);
                }
            }

            // Setting the listener on every bind replaces the one a recycled view held.
            holder.iv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing first keeps the list at exactly three URLs per tap.
                    if (photoURL.size() > 0)
                        photoURL.clear();

                    // week 0 uses the photos stored under "100"
                    if ((int) clickHolder.iv1.getTag() == 0) {
                        // get(0) requires the lookup to return at least one record for the key;
                        // the same record is fetched three times, once per URL.
                        photoURL.add(((WeekInfo) db.getProduct("100").get(0)).getMainPhotoUrl());
                        photoURL.add(((WeekInfo) db.getProduct("100").get(0)).getMotherInfoPhoto());
                        photoURL.add(((WeekInfo) db.getProduct("100").get(0)).getBabyInfoPhoto());
                    } else {
                        photoURL.add(((WeekInfo) db.getProduct(String.valueOf(clickHolder.iv1.getTag())).get(0)).getMainPhotoUrl());
                        photoURL.add(((WeekInfo) db.getProduct(String.valueOf(clickHolder.iv1.getTag())).get(0)).getMotherInfoPhoto());
                        photoURL.add(((WeekInfo) db.getProduct(String.valueOf(clickHolder.iv1.getTag())).get(0)).getBabyInfoPhoto());
                    }

                    // The week is passed as the tag's string form, so week 0 is reported as "0"
                    // even though its photos came from "100"; index 0 marks the first thumbnail.
                    image1Click.onImage1Click(String.valueOf(clickHolder.iv1.getTag()),photoURL,0);
                    Log.e("week", "" + clickHolder.iv1.getTag());

                }
            });

            holder.iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (photoURL.size() > 0)
                        photoURL.clear();

                    // iv2 reads the week from iv1's tag, since only iv1 stores it, and builds the
                    // list exactly as iv1 does.
                    if ((int) clickHolder.iv1.getTag() == 0) {
                        photoURL.add(((WeekInfo) db.getProduct("100").get(0)).getMainPhotoUrl());
                        photoURL.add(((WeekInfo) db.getProduct("100").get(0)).getMotherInfoPhoto());
                        photoURL.add(((WeekInfo) db.getProduct("100").get(0)).getBabyInfoPhoto());
                    } else {
                        photoURL.add(((WeekInfo) db.getProduct(String.valueOf(clickHolder.iv1.getTag())).get(0)).getMainPhotoUrl());
                        photoURL.add(((WeekInfo) db.getProduct(String.valueOf(clickHolder.iv1.getTag())).get(0)).getMotherInfoPhoto());
                        photoURL.add(((WeekInfo) db.getProduct(String.valueOf(clickHolder.iv1.getTag())).get(0)).getBabyInfoPhoto());
                    }

                    // Index 1 marks the second thumbnail.
                    image2Click.onImage2Click(String.valueOf(clickHolder.iv1.getTag()),photoURL,1);
                    Log.e("week", "" + clickHolder.iv1.getTag());


                }
            });

            holder.iv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (photoURL.size() > 0)
                        photoURL.clear();


                    // Same lookup as the other two handlers, again keyed by iv1's tag.
                    if ((int) clickHolder.iv1.getTag() == 0) {
                        photoURL.add(((WeekInfo) db.getProduct("100").get(0)).getMainPhotoUrl());
                        photoURL.add(((WeekInfo) db.getProduct("100").get(0)).getMotherInfoPhoto());
                        photoURL.add(((WeekInfo) db.getProduct("100").get(0)).getBabyInfoPhoto());
                    } else {
                        photoURL.add(((WeekInfo) db.getProduct(String.valueOf(clickHolder.iv1.getTag())).get(0)).getMainPhotoUrl());
                        photoURL.add(((WeekInfo) db.getProduct(String.valueOf(clickHolder.iv1.getTag())).get(0)).getMotherInfoPhoto());
                        photoURL.add(((WeekInfo) db.getProduct(String.valueOf(clickHolder.iv1.getTag())).get(0)).getBabyInfoPhoto());

                    }
                    // Index 2 marks the third thumbnail.
                    image3Click.onImage3Click(String.valueOf(clickHolder.iv1.getTag()), photoURL, 2);
                    Log.e("week", "" + clickHolder.iv1.getTag());


                }
            });
        }
        return v;
    }

    /**
     * Kept in each row view's tag so recycled rows are rebound without looking the views up again.
     */
    private class ViewHolder {
        public TextView title;
        public ImageView iv1, iv2, iv3;
    }

    /**
     * The three callbacks share one signature and differ only in which thumbnail triggers them.
     */
    public interface Image1Click {
        void onImage1Click(String week, ArrayList<String> strings, int index);
    }

    public interface Image2Click {
        void onImage2Click(String week, ArrayList<String> strings, int index);
    }

    public interface Image3Click {
        void onImage3Click(String week, ArrayList<String> strings, int index);
    }
}
