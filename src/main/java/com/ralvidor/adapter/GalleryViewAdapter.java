/*
 * Shows local image files as swipeable full-screen pages in a ViewPager. instantiateItem inflates
 * the full-screen layout and loads the file at that position's path through Picasso, bypassing its
 * memory cache. It then adds the page to the pager. destroyItem removes the page again, and
 * isViewFromObject matches pages by identity. The page count comes from the path list alone.
 */
package com.ralvidor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralvidor.R;
import com.ralvidor.view.TouchImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class GalleryViewAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<String> photoUrl = null;
    private ArrayList<Integer> photoName = null;

    public GalleryViewAdapter(Context context, ArrayList<String> photoUrl, ArrayList<Integer> photoName) {
        this.context = context;
        this.photoUrl = photoUrl;
        this.photoName = photoName;


    }

    @Override
    public int getCount() {
        // The path list must be non-null; an empty list gives a pager with no pages.
        return photoUrl.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container, false);

        TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Wrapping the path in a File makes Picasso read from local storage. Skipping the memory
        // cache means the file is decoded again on each page creation, so a file rewritten under
        // the same path shows its current content.
        Picasso.with(context).load(new File(photoUrl.get(position))).skipMemoryCache().into(imgDisplay);

        // Adding the View
        ((ViewPager) container).addView(viewLayout);

        // The inflated view doubles as the page key, which is why destroyItem can cast it back to
        // the layout's root type.
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }
}
