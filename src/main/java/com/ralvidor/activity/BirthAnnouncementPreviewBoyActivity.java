/*
 * Shows a boy birth announcement built from the name, weight, length and date passed as intent
 * extras, plus a photo whose file path is kept in MyPreference. Each part that has no value is
 * hidden. onCreate must look up the views before getData and setData fill them. Tapping the share
 * icon asks for external storage write permission. Only if it is granted, the main layout is
 * snapshotted into a PNG under a .tmp folder on external storage and offered to other apps through
 * a FileProvider URI and a chooser.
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

public class BirthAnnouncementPreviewBoyActivity extends Activity implements View.OnClickListener {
    private ImageView ivBabyPhoto;
    private TextView tvBabyName, tvBabyBornDate, tvBabyWeight, tvBabyLength;
    private LinearLayout llWeight, llLength;
    private MyPreference mPreference;
    /**
     * Raw intent extras; any extra that is missing stays null, and setData then hides its view.
     */
    private String name, weight, length, date;
    private Typeface tf;
    private ImageView ivShare;
    /**
     * Last snapshot of the layout; storeShareFile recycles it once written, so it must not be
     * drawn or reused after a share.
     */
    private Bitmap bitMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boy_baby_announce);
        mPreference = new MyPreference(this);
        initUI();
        getData();
        setData();
    }

    private void getData() {
        Intent intent = getIntent();
        // With no intent all four fields stay null, and setData hides every text part.
        if (intent != null) {
            name = intent.getStringExtra("Name");
            weight = intent.getStringExtra("Weight");
            length = intent.getStringExtra("Length");
            date = intent.getStringExtra("Date");
        }
    }

    private void setData() {
        // An unset or empty photo path hides the image view. Otherwise the file is loaded with
        // CircleTransform applied, and skipMemoryCache makes Picasso read the file rather than a
        // copy it cached earlier.
        if (!TextUtils.isEmpty(mPreference.getStringPrefrence(getResources().getString(R.string.pref_birthannouncement_img_path)))) {
            Picasso.with(this)
                    .load(new File(mPreference.getStringPrefrence(getResources().getString(R.string.pref_birthannouncement_img_path))))
                    .transform(new CircleTransform())
                    .skipMemoryCache()
                    .into(ivBabyPhoto);
        } else {
            ivBabyPhoto.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty is true for both null and empty strings, so either case hides the
        // view.
        if (TextUtils.isEmpty(name))
            tvBabyName.setVisibility(View.GONE);
        else
            tvBabyName.setText(name);

        if (!TextUtils.isEmpty(weight)) {
            // The unit is appended to the raw text, so weight "3.2" shows as "3.2 Kg" and length
            // "50" as "50 cm". When the value is empty, the whole enclosing row is hidden rather
            // than only the value view.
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
                // The request code is 1. The callback runs shareClicked only when every requested
                // permission is granted; a denial does nothing.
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
        // The drawing cache is built and then copied with createBitmap before caching is switched
        // off, since turning it off can release the cached bitmap.
        ll.setDrawingCacheEnabled(true);
        ll.buildDrawingCache(true);
        bitMap = Bitmap.createBitmap(ll.getDrawingCache());
        ll.setDrawingCacheEnabled(false);

        File fileWithinMyDir = storeShareFile(bitMap, "Announcement.png");
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // The authority is the package name plus ".provider" and must match a declared
        // FileProvider whose paths include this file; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", fileWithinMyDir);
        // Lets the app picked in the chooser read the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share via"));
    }

    private File storeShareFile(Bitmap bitmap, String fileName) {
        // mkdirs does nothing when the folder already exists, and its result is not checked.
        File pictureFileDir = new File(Environment.getExternalStorageDirectory(), "/.tmp");
        pictureFileDir.mkdirs();
        File file = new File(pictureFileDir, fileName);
        // A previous Announcement.png is removed, so each share writes a fresh file under the same
        // name.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
            outStream.close();
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
