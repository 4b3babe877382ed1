/*
 * Shows recommendation records as rows with a name, a description, a linked address and an image
 * whose size variant depends on the device. getView inflates a row only when none is recycled and
 * keeps its views in a holder stored in the tag. The image choice has three cases. A stored
 * boolean preference picks the 1000 image. Otherwise a screen width under 1000 picks the 500
 * image, and wider screens also get the 1000 image. Each text or image is applied only when its
 * value is non-empty.
 */
package com.ralvidor.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.daomodel.Recommendation;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Use: Adapter for Recommendation list
 */

public class RecommendationAdapter extends BaseAdapter {

    private Context context;
    private List<Recommendation> mRecommendationData;
    private MyPreference mPrefrence;
    private String androidUrl;

    public RecommendationAdapter(Context context, List<Recommendation> mRecommendationData) {
        this.context = context;
        this.mRecommendationData = mRecommendationData;
        // The preference store is read on each bind, so a change to the flag affects rows drawn
        // afterwards.
        mPrefrence=new MyPreference(context);

    }

    @Override
    public int getCount() {
        return mRecommendationData.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The inflater is fetched from the context on every call, including for recycled rows.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_recommendation, null);
            holder = new ViewHolder();
            holder.ivMain = (ImageView) convertView.findViewById(R.id.row_recmndtn_iv_main);
            holder.tvName = (TextView) convertView.findViewById(R.id.row_recmndtn_tv_name);
            holder.tvDescription = (TextView) convertView.findViewById(R.id.row_recmndtn_tv_description);
            holder.tvUrl = (TextView) convertView.findViewById(R.id.row_recmndtn_tv_android_url);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A field is only set when its value is non-empty. A recycled row then keeps the text it
        // had for its earlier position.
        if (!TextUtils.isEmpty(mRecommendationData.get(position).getName()))
            holder.tvName.setText(mRecommendationData.get(position).getName());
        if (!TextUtils.isEmpty(mRecommendationData.get(position).getDescription()))
            holder.tvDescription.setText(mRecommendationData.get(position).getDescription());
        if (!TextUtils.isEmpty(mRecommendationData.get(position).getAndroidUrl())) {
            // The auto-link mask is set before setText, because linkifying happens when the text
            // is applied. Html.fromHtml first turns markup or entities in the value into styled
            // text.
            holder.tvUrl.setAutoLinkMask(Linkify.WEB_URLS);
            holder.tvUrl.setText(Html.fromHtml(mRecommendationData.get(position).getAndroidUrl()));
        }
        // The preference key is a string resource. When the flag is true, the 1000 variant is used
        // whatever the screen width.
        if (mPrefrence.getBooleanPrefrence(context.getResources().getString(R.string.pref_tab_dimen))) {
            if (!TextUtils.isEmpty(mRecommendationData.get(position).getImageUrl1000())) {
                Picasso.with(context).load(mRecommendationData.get(position).getImageUrl1000()).skipMemoryCache().into(holder.ivMain);
            }
        } else {
            // The context is cast to Activity here, so the adapter must be built with an Activity
            // when the flag is false. For example, an x of 720 loads the 500 image, while 1080,
            // and also exactly 1000, load the 1000 image.
            if (Utills.getScreenSize((Activity) context).x < 1000) {
                if (!TextUtils.isEmpty(mRecommendationData.get(position).getImageUrl500())) {
                    Picasso.with(context).load(mRecommendationData.get(position).getImageUrl500()).skipMemoryCache().into(holder.ivMain);
                }
            } else {
                // If the needed variant is empty, no load starts, even when the other variant
                // exists.
                if (!TextUtils.isEmpty(mRecommendationData.get(position).getImageUrl1000()))
                    Picasso.with(context).load(mRecommendationData.get(position).getImageUrl1000()).skipMemoryCache().into(holder.ivMain);
            }
        }

        return convertView;
    }

    class ViewHolder {
        public ImageView ivMain;
        public TextView tvName;
        public TextView tvDescription;
        public TextView tvUrl;
    }


}
