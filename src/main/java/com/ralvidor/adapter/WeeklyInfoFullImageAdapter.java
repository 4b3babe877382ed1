/*
 * Pages through a list of photo URLs, one full-screen zoomable image per page, and reports a tap
 * on any image together with the week the adapter was built for. Each page is inflated, loaded
 * with Picasso when its URL is non-empty, added to the pager and returned as the page key.
 * destroyItem removes that same view, and isViewFromObject matches pages by identity.
 */
package com.ralvidor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralvidor.R;
import com.ralvidor.view.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WeeklyInfoFullImageAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> photoUrl;
    private ImageClick imageClick;

    private String weekNo;

    // constructor
    public WeeklyInfoFullImageAdapter(ImageClick listener, Context context, ArrayList<String> photoUrl, String week) {

        this.context = context;
        // The caller's list is kept by reference, so any later change to it changes getCount.
        this.photoUrl = photoUrl;
        this.weekNo = week;
        this.imageClick = listener;
    }

    @Override
    public int getCount() {
        return this.photoUrl.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page's root view, so an identity check is
        // enough; the cast requires that root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
                false);

        TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // An empty URL leaves the image view blank instead of calling Picasso.
        if (!TextUtils.isEmpty(photoUrl.get(position))) {
            Picasso.with(context).load(photoUrl.get(position)).into(imgDisplay);
        }

        ((ViewPager) container).addView(viewLayout);

        // Every page reports the same weekNo, whichever position was tapped.
        imgDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageClick.onImageClick(weekNo);
            }
        });

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    public interface ImageClick {
        void onImageClick(String weekNo);
    }
}
