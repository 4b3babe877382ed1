/*
 * Pages through a list of image addresses in a ViewPager, one full-screen zoomable view per entry.
 * The pager calls instantiateItem to inflate a page, start a Picasso load into it and attach it to
 * the container. It later calls destroyItem to detach that page. The inflated view itself is the
 * page key, so isViewFromObject and destroyItem require the layout's root to be a RelativeLayout.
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

public class FullScreenImageAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * The page count follows this list's size, so it must be set to a non-null list before the
     * pager asks for a count.
     */
    private ArrayList<String> photoUrl = null;

    public FullScreenImageAdapter(Context context, ArrayList<String> photoUrl) {
        this.context = context;
        this.photoUrl = photoUrl;

    }

    @Override
    public int getCount() {
        return photoUrl.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as its key, so a plain identity comparison is
        // enough to match a page to its key.
        return view == ((RelativeLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container, false);

        TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // TextUtils.isEmpty is true for both null and "", so such entries get a page with no load
        // started.
        if (!TextUtils.isEmpty(photoUrl.get(position))) {
            Picasso.with(context).load(photoUrl.get(position)).into(imgDisplay);
        }

        // Adding the View
        ((ViewPager) container).addView(viewLayout);

        // The returned view is the key later handed back to isViewFromObject and destroyItem.
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }
}
