/*
 * Shows a girl birth announcement in the girl_baby_announce layout, following the same steps as
 * the boy version. The name, weight, length and date come from intent extras, the photo path comes
 * from MyPreference, and every part without a value is hidden. initUI has to run before getData
 * and setData, because setData writes into the views it finds. The share icon requests external
 * storage write permission. Once it is granted, the main layout is drawn into a bitmap, saved as a
 * PNG in a .tmp folder on external storage and offered through a FileProvider content URI in a
 * share chooser.
 */
package com.ralvidor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.view.CircleTransform;
import com.squareup.picasso.Picasso;
import com.vinay.utillib.permissionutils.PermissionEverywhere;
import com.vinay.utillib.permissionutils.PermissionResponse;
import com.vinay.utillib.permissionutils.PermissionResultCallback;

import java.io.File;
import java.io.FileOutputStream;

public class BirthAnnouncementPreviewGirlActivity extends Activity implements View.OnClickListener {
    private ImageView ivBabyPhoto;
    private TextView tvBabyName, tvBabyBornDate, tvBabyWeight, tvBabyLength;
    private LinearLayout llWeight, llLength;
    private MyPreference mPreference;
    /**
     * Filled from intent extras; a missing extra stays null and the matching view is hidden.
     */
    private String name, weight, length, date;
    private Typeface tf;
    private ImageView ivShare;
    /**
     * Holds the newest layout snapshot. storeShareFile recycles it after writing, so it is
     * unusable afterwards.
     */
    private Bitmap bitMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.girl_baby_announce);
        mPreference = new MyPreference(this);
        initUI();
        getData();
        setData();
    }

    private void getData() {
        Intent intent = getIntent();
        // Without an intent every field stays null, and setData hides all the text parts.
        if (intent != null) {
            name = intent.getStringExtra("Name");
            weight = intent.getStringExtra("Weight");
            length = intent.getStringExtra("Length");
            date = intent.getStringExtra("Date");
        }
    }

    private void setData() {
        if (!TextUtils.isEmpty(mPreference.getStringPrefrence(getResources().getString(R.string.pref_birthannouncement_img_path)))) {
            // Logs the stored path at error level before loading it; the else branch logs "null"
            // when no path is stored.
            Log.e("birthannouncement img", mPreference.getStringPrefrence(getResources().getString(R.string.pref_birthannouncement_img_path)));
            // The photo goes through CircleTransform, and skipMemoryCache makes Picasso read the
            // file again rather than show a copy cached earlier.
            Picasso.with(this)
                    .load(new File(mPreference.getStringPrefrence(getResources().getString(R.string.pref_birthannouncement_img_path))))
                    .transform(new CircleTransform())
                    .skipMemoryCache()
                    .into(ivBabyPhoto);
        } else {
            Log.e("birthannouncement img", "null");
            ivBabyPhoto.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null and "" alike, so either one hides the name.
        if (TextUtils.isEmpty(name))
            tvBabyName.setVisibility(View.GONE);
        else
            tvBabyName.setText(name);
        if (!TextUtils.isEmpty(weight)) {
            // The unit is appended to the raw string: weight "2.9" shows "2.9 Kg" and length "48"
            // shows "48 cm". With no value, the whole row is hidden, not just the number.
            tvBabyWeight.setText(weight + " Kg");
        } else
            llWeight.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(length)) {
            tvBabyLength.setText(length + " cm");
        } else
            llLength.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(date)) {
            tvBabyBornDate.setText(date);
        } else
            tvBabyBornDate.setVisibility(View.GONE);
    }

    private void initUI() {
        ivBabyPhoto = findViewById(R.id.iv_baby_image);
        tvBabyName = findViewById(R.id.tv_baby_name);
        tvBabyBornDate = findViewById(R.id.tv_baby_born_date);
        tvBabyWeight = findViewById(R.id.tv_baby_born_weight);
        tvBabyLength = findViewById(R.id.tv_baby_born_length);
        llLength = findViewById(R.id.ll_baby_born_length);
        llWeight = findViewById(R.id.ll_baby_born_weight);
        ivShare = findViewById(R.id.iv_share);
        ivShare.setOnClickListener(this);
        tf = Typeface.createFromAsset(getAssets(), "fonts/LobsterTwo-BoldItalic.ttf");
        tvBabyName.setTypeface(tf);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                Log.e("share Click", "--->");
                // Request code 1; shareClicked runs only when every requested permission is
                // granted, and a denial is ignored.
                PermissionEverywhere.getPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1)
                        .enqueue(new PermissionResultCallback() {
                            @Override
                            public void onComplete(PermissionResponse permissionResponse) {
                                if (permissionResponse.isAllGranted())
                                    shareClicked();
                            }
                        });
                break;
        }
    }

    private void shareClicked() {
        LinearLayout ll;
        ll = (LinearLayout) findViewById(R.id.main_linear);
        // The cache is built and its bitmap copied by createBitmap before caching is disabled, as
        // disabling it can free the cached bitmap.
        ll.setDrawingCacheEnabled(true);
        ll.buildDrawingCache(true);
        bitMap = Bitmap.createBitmap(ll.getDrawingCache());
        ll.setDrawingCacheEnabled(false);

        File fileWithinMyDir = storeShareFile(bitMap, "Announcement.png");
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // The authority is the package name plus ".provider". It must belong to a declared
        // FileProvider whose paths include this file, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", fileWithinMyDir);
        // Grants the app chosen in the chooser read access to the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    private File storeShareFile(Bitmap bitmap, String fileName) {
        File pictureFileDir = new File(Environment.getExternalStorageDirectory(), "/.tmp");
        // Creates the folder if needed; an existing folder is fine, and the result is not checked.
        pictureFileDir.mkdirs();
        File file = new File(pictureFileDir, fileName);
        // Any earlier Announcement.png is deleted, so each share writes the file anew.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
            outStream.close();
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
