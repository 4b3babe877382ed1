/*
 * Full-screen fragment that pages through a week's photo URLs, starting at a given position and
 * showing the week number in its title. The arguments supply position, PhotoUrl and WeekNo. The
 * adapter gets this fragment as its ImageClick callback, so tapping an image replaces this screen
 * with HomeMoreFragment inside the parent container, passing true as the second argument. The back
 * row calls the hosting activity's onBackPressed.
 */
package com.ralvidor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.adapter.WeeklyInfoFullImageAdapter;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.gui.HomeMoreFragment;

import java.util.ArrayList;

public class WeeklyInfoFullScreenActivity extends Fragment implements View.OnClickListener,WeeklyInfoFullImageAdapter.ImageClick{

    private View view;
    private ViewPager viewPager;
    private WeeklyInfoFullImageAdapter adapter;
    ArrayList<String> photourl;
    int position;
    private TextView topScreenName;
    private LinearLayout topBackLinear;
    String weekNo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_fullscreen_view, container, false);
        Bundle bundle = this.getArguments();
        // Without arguments, position stays 0 and photourl and weekNo stay null, and these values
        // are passed on to the adapter and the title as they are.
        if (bundle != null) {
            //Extract the data…
            position = bundle.getInt("position", 0);
            photourl = bundle.getStringArrayList("PhotoUrl");
            weekNo = bundle.getString("WeekNo");
        }
        // initUI must run first, because setView uses the pager and title views that initUI finds.
        initUI();
        setView();



        return view;
    }

    private void setView() {

        adapter = new WeeklyInfoFullImageAdapter(this,getActivity(), photourl, weekNo);
        viewPager.setAdapter(adapter);
        topScreenName.setText(getResources().getString(R.string.week_text) + " " +  weekNo);
        Log.e("position image", position + "");

        // Called after setAdapter, because the pager can only move to a page its adapter provides.
        // For example, position 3 with five URLs opens on the fourth image.
        viewPager.setCurrentItem(position);
    }

    private void initUI() {
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        topScreenName = (TextView) view.findViewById(R.id.lay_home_more_top_tv_screenname);
        topBackLinear = (LinearLayout) view.findViewById(R.id.lay_home_more_top_linear_back);
        topBackLinear.setOnClickListener(this);
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("pager click",weekNo);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_home_more_top_linear_back:
                getActivity().onBackPressed();
                break;
        }

    }

    @Override
    public void onImageClick(String weekNo) {
        Fragment fragment = new HomeMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FromWhere", "WEEKlY");
        bundle.putString("WeekNum", weekNo);
        fragment.setArguments(bundle);
        ((BaseContainerFragment) getParentFragment()).replaceFragment(fragment,
                true);
    }
}
