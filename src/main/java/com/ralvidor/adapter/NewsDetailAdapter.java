/*
 * Lists news items from an array of models. Each row shows the item's title and content and, when
 * the item has an image address, that image loaded by Picasso with a news placeholder while it
 * loads. getView inflates a row only when none is recycled and keeps its three views in a holder
 * stored in the row's tag. Positions index straight into the array, and getItem and getItemId both
 * return the position itself.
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
import com.ralvidor.model.CommunityNewsDetailModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * This Adapter class use to displayed list of news details
 */

public class NewsDetailAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ListItemHolder holder;
    private ArrayList<String> alDaysList;
    private ArrayList<String> babysList;
    private CommunityNewsDetailModel[] newsDetail;

    public NewsDetailAdapter(Context context, CommunityNewsDetailModel[] newsDetail) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.newsDetail=newsDetail;
    }

    @Override
    public int getCount() {
        // The array must be non-null; an empty array shows no rows.
        return newsDetail.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only used for a new row; a recycled row's holder is taken from its tag.
        holder = new ListItemHolder();

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.inflater_news_detail, null);
            holder.ivNews = (ImageView) convertView.findViewById(R.id.inflater_message_ivImage);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.message_title);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.message_desc);

            convertView.setTag(holder);
        } else
            holder = (ListItemHolder) convertView.getTag();

        // Title and content are set on every bind, so a recycled row always shows the current
        // item's text.
        holder.tvTitle.setText(newsDetail[position].title);
        holder.tvDesc.setText(newsDetail[position].content);
        // The null check runs first so isEmpty is never called on null. With no address no load is
        // started, so the image view keeps whatever it last displayed.
        if (newsDetail[position].image_url != null && !newsDetail[position].image_url.isEmpty())
            Picasso.with(context).load(newsDetail[position].image_url).placeholder(R.drawable.news).into(holder.ivNews);

        return convertView;
    }

    public void setImage(int position, String baby) {

        babysList.set(position, baby);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    class ListItemHolder {
        private ImageView ivNews;
        private TextView tvTitle;
        private TextView tvDesc;
    }

    public interface IOnItemRightClickListener {

        void onRightClick(View view);
    }

}
