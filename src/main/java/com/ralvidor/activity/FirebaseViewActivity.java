/*
 * Displays a pushed message whose title, description and optional image come from intent extras. A
 * go button appears only when the "isTargetUrl" extra is true, and it opens "target_url" in a
 * browser app. The same intent() routine runs from onCreate and from onNewIntent, so a reused
 * instance looks up its views again and refills them with the newer extras. The close button and
 * the back key both start TabMainActivity; the close button then finishes this screen.
 */
package com.ralvidor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvidor.R;
import com.squareup.picasso.Picasso;

public class FirebaseViewActivity extends Activity {
    /**
     * Copied from extras in intent(). target_url is set only when "isTargetUrl" is true; otherwise
     * it keeps any value from an earlier intent while go is hidden.
     */
    String title_string, desc_string, date_string, image_url, target_url;
    ImageView img;
    TextView title, desc, go;
    AppCompatImageView closeBtn;
    private String TAG = FirebaseViewActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firebase_view);
        intent(getIntent());
        listener();
    }

    private void listener() {
        go.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // A tap does nothing when no target URL was given.
                if (target_url != null)
                    openWebPage(getApplicationContext(), target_url);
            }
        });

        closeBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                Intent myIntent = new Intent(getApplicationContext(), TabMainActivity.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(myIntent);
                finish();
            }
        });
    }

    private void intent(Intent intent) {
        init();
        // Views are bound before this check, so an intent without extras fills nothing and the
        // layout's own content stays.
        if (intent.getExtras() != null) {
            desc_string = intent.getStringExtra("Desc");
            title_string = intent.getStringExtra("Title");
            date_string = intent.getStringExtra("Date");
            image_url = intent.getStringExtra("Image");
            // The button's visibility follows "isTargetUrl", which defaults to false when the
            // extra is absent.
            if (intent.getBooleanExtra("isTargetUrl", false)) {
                target_url = intent.getStringExtra("target_url");
                go.setVisibility(View.VISIBLE);
                Log.d(TAG, "title" + title_string + "\ndesc string" + desc_string + "\ndate"
                        + date_string + "\nimage url" + image_url + "\ntarget url" + target_url);
            } else {
                go.setVisibility(View.GONE);
                Log.d(TAG, "title" + title_string + "\ndesc string" + desc_string + "\ndate"
                        + date_string + "\nimage url" + image_url);
            }

            img = (ImageView) findViewById(R.id.act_fb_iv);
            // With no image URL, Picasso is not called and the view keeps what the layout gives
            // it; while loading, the sub_bg_color colour is the placeholder.
            if (image_url != null) {
                Picasso.with(this)
                        .load(image_url)
                        .placeholder(R.color.sub_bg_color)
                        .into(img);
            }
            title.setText(title_string);
            desc.setText(desc_string);
        }
    }

    private void init() {
        img = (ImageView) findViewById(R.id.act_fb_iv);
        title = (TextView) findViewById(R.id.act_fb_title);
        desc = (TextView) findViewById(R.id.act_fb_desc);
        go = (TextView) findViewById(R.id.noti_btn_go);
        closeBtn = (AppCompatImageView) findViewById(R.id.btn_close);
    }

    private void hiddenKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Callers pass the application context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * required to start an activity from it.
     */
    public void openWebPage(Context context, String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // resolveActivity returns null when no installed app handles the view intent; a toast is
        // shown instead of starting it, since starting it would throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "Browser app not found to perform this action", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent still returns the first intent here, so the new one is passed in directly to
        // refresh the views.
        intent(intent);
        Log.d(TAG, "onNewIntent: on new intent");
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity before TabMainActivity is started.
        super.onBackPressed();
        Intent intent = new Intent(FirebaseViewActivity.this, TabMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
