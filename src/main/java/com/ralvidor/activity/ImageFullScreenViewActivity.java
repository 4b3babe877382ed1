/*
 * Shows a swipeable full-screen gallery of the photo URLs passed as "PhotoUrl". It opens at the
 * page given by "position", or 0 when that extra is absent, under a title built from the week
 * number, and the back control finishes the screen.
 */
package com.ralvidor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.adapter.FullScreenImageAdapter;

import java.util.ArrayList;

public class ImageFullScreenViewActivity extends Activity implements View.OnClickListener {
    private FullScreenImageAdapter adapter;
    private LinearLayout topBackLinear;
    private TextView topScreenName;
    String weekNo;
    int position;
    ArrayList<String> photourl;
private ViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);
        Intent intent=getIntent();
        // The extras are read before initUI and setView, which depend on them.
        position=intent.getIntExtra("position",0);
        photourl=intent.getStringArrayListExtra("PhotoUrl");
        weekNo = intent.getStringExtra("WeekNo");
        initUI();
        setView();

    }

    private void setView() {
        adapter=new FullScreenImageAdapter(this,photourl);
        viewPager.setAdapter(adapter);
        // The current page is set only after the adapter is attached, since the pager has no pages
        // before that.
        viewPager.setCurrentItem(position);
        // For weekNo "12", the title is the week_text string, a space and 12; a missing extra
        // shows as the text null through string concatenation.
        topScreenName.setText(getResources().getString(R.string.week_text) + " " + weekNo);

    }

    private void initUI() {
        viewPager=(ViewPager)findViewById(R.id.pager);

        topScreenName = (TextView) findViewById(R.id.lay_home_more_top_tv_screenname);
        topBackLinear = (LinearLayout) findViewById(R.id.lay_home_more_top_linear_back);
        topBackLinear.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_home_more_top_linear_back:
                finish();
                break;
        }
    }
}
