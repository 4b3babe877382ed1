/*
 * Loads one image into a full-screen view from the path in the "PhotoPath" extra, and finishes
 * when the back control is tapped.
 */
package com.ralvidor.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvidor.R;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows one image full screen, with the path given as "PhotoPath": a local file, or the server's
 * image URL that sign-in and sign-up store. The previous/next controls are hidden.
 */
public class ProfileImageFullScreenActivity extends Activity implements View.OnClickListener {
    private ImageView profileimgDisplay;
    private LinearLayout topLinearPrevious, topLinearBack;
 private  String imagePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profilefullscreen_activity);
        imagePath=getIntent().getStringExtra("PhotoPath");
        initUI();

        Log.e("TAG",imagePath );
            // Any path beginning with http, including https, is parsed as a remote URI; anything
            // else, such as a /storage path, becomes a file URI. skipMemoryCache makes Picasso
            // load the image again instead of reusing a copy held in memory.
            Picasso.with(this)
                    .load(imagePath.startsWith("http") ? Uri.parse(imagePath) : Uri.fromFile(new File(imagePath)))
                    .skipMemoryCache()
                    .into(profileimgDisplay);
    }

    private void initUI() {
        profileimgDisplay=(ImageView) findViewById(R.id.profileimgDisplay);
        topLinearPrevious = (LinearLayout) findViewById(R.id.lay_home_more_top_linear_previous_next);
        topLinearBack = (LinearLayout) findViewById(R.id.lay_home_more_top_linear_back);
        topLinearPrevious.setVisibility(View.GONE);
        topLinearBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back control is registered with this listener, so the switch has just that one
        // case.
        switch (view.getId()) {
            case R.id.lay_home_more_top_linear_back:
                finish();
                break;
        }
    }
}
