/*
 * Runs the birth announcement form screen: it restores the saved name, weight, length, gender,
 * birth date and photo from MyPreference, and lets the user replace, view or delete the photo or
 * open a preview screen. onActivityCreated must find the views (initUI) and load the month names
 * before setView fills them, and onPause writes the fields back so the next setView restores them.
 * A photo comes either from the camera, which writes to a file in external storage or the cache
 * folder, or from the gallery picker. onActivityResult then shows the photo, keeps a downsampled
 * PNG copy through getSampleBitmapFromFile and storeImage, and records a path in preferences. The
 * photo dialog, the preview and the share text all read that preference path and the copy kept in
 * the app-named folder.
 */
package com.ralvidor.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.activity.BirthAnnouncementPreviewBoyActivity;
import com.ralvidor.activity.BirthAnnouncementPreviewGirlActivity;
import com.ralvidor.activity.ProfileImageFullScreenActivity;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import com.ralvidor.view.CircleTransform;
import com.squareup.picasso.Picasso;
import com.vinay.utillib.permissionutils.PermissionEverywhere;
import com.vinay.utillib.permissionutils.PermissionResponse;
import com.vinay.utillib.permissionutils.PermissionResultCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * This fragment setup Birth Announcement Screen.
 */

public class BirthAnnouncementFragment extends Fragment implements OnClickListener, TabMainActivity.MyActivityResult {

    /**
     * Root of the inflated layout; initUI finds every widget inside it, so onCreateView must have
     * run before initUI.
     */
    private View view;
    private LinearLayout topLlBack;
    private TextView topTvName;
    private ImageView ivShare;
    private Button btnDate;

    private ImageView ivMain, ivExtra;
    /**
     * Request codes that let onActivityResult tell a camera capture (1) from a gallery pick (2);
     * the two values must stay different.
     */
    private int PICK_CAMERA_REQ = 1;
    private int PICK_IMAGE_REQ = 2;
    /**
     * Set by accessCamera to the content URI the camera writes to, and overwritten by
     * onActivityResult with a file URI, or with a provider URI for a gallery image.
     */
    private Uri selectedImageUri;
    private EditText etName, etWeightInt, etWeightFloat, etLengthInt, etLengthFloat;
    private RadioGroup rgGender;
    private RadioButton rbBoy, rbGirl;
    private Dialog myDialog;
    private TextView btnPhotoDelete, btnPickPhotoCamera, btnPickPhotoGallery, btnPhotoView;
    private MyPreference mPrefrence;
    /**
     * Name of the stored PNG copy inside the app-named folder, which the share and delete paths
     * also rebuild; onActivityResult uses the same name to find the camera's file.
     */
    private String FILE_NAME = "ChildAnnouncement.png";
    /**
     * The name of the file the camera writes to at the root of external storage, or in the cache
     * folder when external storage is not mounted.
     */
    private String FILE_NAME_BABY = "ChildAnnouncement.png";
    private View photoviewLine, photodeleteLine, galleryviewLine;
    /**
     * Set in onClick just before setPhotoPickerDialog runs; true hides the view and delete options
     * because no photo path is saved.
     */
    private boolean imageEmpty;
    /**
     * Holds the last gender read from the radio buttons; if neither button is checked it keeps its
     * earlier value, which may still be null.
     */
    private String gender;
    private ImageView ivInfo;
    private String intentString;
    /* For Preview */
    private String babyName, babyWeight, babyLength, birthDate;
    private TextView btnphotoshare;
    /**
     * Month names from resources; theMonth indexes it 0 to 11, so it must be loaded before setView
     * runs.
     */
    private String[] monthArr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in a field because initUI looks up child views from it later, in
        // onActivityCreated.
        view = inflater.inflate(R.layout.frag_birth_announcement, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment as the TabMainActivity.MyActivityResult receiver so that
        // myOnActivityResult can route activity results here, including the gallery pick started
        // on the activity.
        TabMainActivity.myActivityResult = BirthAnnouncementFragment.this;
        mPrefrence = new MyPreference(getActivity());
        // Loaded before setView, because setView calls theMonth, which reads this array.
        monthArr = getResources().getStringArray(R.array.month_array);
        initUI();

        // The result of this storage read request is only logged; setView runs at once without
        // waiting, so a saved photo may be loaded before the user answers.
        PermissionEverywhere.getPermission(getActivity(),
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                12).enqueue(new PermissionResultCallback() {
            @Override
            public void onComplete(PermissionResponse permissionResponse) {
                if (!permissionResponse.isAllGranted()) {
                    Log.i("Bby photo--->", "Denied");
                }
            }
        });
        // Runs after initUI because it writes into the views that initUI looked up.
        setView();
    }
    /**
     * This method is used to set all views
     */

    private void setView() {
        topTvName.setText(getResources().getString(R.string.announcement_text_title));
        // The date line is shown only when both a date and a time are saved. The saved date is
        // split on "/", parts 0 and 2 are kept, and the middle part is replaced by the
        // three-letter month built from the int preference "AnnoncemntMonth". For example, parts
        // d/m/y with month 2 become d/<first three letters of monthArr[2]>/y, followed by a space
        // and the saved time.
        if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_birth_announcement_date)))
                && !TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString
                (R.string.pref_birth_announcement_time)))) {
            String[] dateSpilt = mPrefrence.getStringPrefrence(getResources().getString
                    (R.string.pref_birth_announcement_date)).split("/");
            String date = dateSpilt[0];
            String month1 = theMonth(mPrefrence.getIntPrefrence("AnnoncemntMonth"));
            String year = dateSpilt[2];
            String finalDate = date + "/" + month1 + "/" + year;
            Log.e("finalDate Array", finalDate);
            btnDate.setText(finalDate + " " + mPrefrence.getStringPrefrence(getResources().getString(R.string
                    .pref_birth_announcement_time)));
        }

        // Loads the saved photo path from disk with a circle crop, bypassing Picasso's memory
        // cache so that a file rewritten under the same path is read again; with no path, the
        // add-photo placeholder is shown.
        if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_birthannouncement_img_path)))) {
            Picasso.with(getActivity()).load(new File(mPrefrence.getStringPrefrence(getResources().getString(R
                    .string.pref_birthannouncement_img_path)))).transform(new CircleTransform()).skipMemoryCache().into
                    (ivMain);
        } else {
            Picasso.with(getActivity()).load(R.drawable.ic_add_photo).transform(new CircleTransform()).skipMemoryCache()
                    .into(ivMain);
        }
        // Each text field is filled only when its preference is non-empty, so the layout's own
        // hint or default stays for unsaved fields.
        if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_announcemnet_name)))) {
            etName.setText(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_announcemnet_name)));
        }
        if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_announcemnet_weight_int)))) {
            etWeightInt.setText(mPrefrence.getStringPrefrence(getResources().getString(R.string
                    .pref_announcemnet_weight_int)));
        }
        if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string
                .pref_announcemnet_weight_float)))) {
            etWeightFloat.setText(mPrefrence.getStringPrefrence(getResources().getString(R.string
                    .pref_announcemnet_weight_float)));
        }
        if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_announcemnet_length_int)))) {
            etLengthInt.setText(mPrefrence.getStringPrefrence(getResources().getString(R.string
                    .pref_announcemnet_length_int)));
        }
        if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string
                .pref_announcemnet_length_float)))) {
            etLengthFloat.setText(mPrefrence.getStringPrefrence(getResources().getString(R.string
                    .pref_announcemnet_length_float)));
        }


        // Only a stored value equal to the boy text (ignoring case) checks Boy; any other value,
        // including an empty one, checks Girl.
        if (mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_announcement_gender))
                .equalsIgnoreCase(getResources().getString(R.string.boy_text))) {
            rbBoy.setChecked(true);
            rbGirl.setChecked(false);
        } else {
            rbGirl.setChecked(true);
            rbBoy.setChecked(false);
        }
    }
    /**
     * This method is used to Initiate all views
     */

    private void initUI() {
        topLlBack = view.findViewById(R.id.lay_announcement_top_linear_back);
        topTvName = view.findViewById(R.id.lay_announcement_top_tv_screenname);
        ivShare = view.findViewById(R.id.lay_announcement_top_iv_share);
        ivMain = view.findViewById(R.id.frag_birth_announc_iv_main);
        btnDate = view.findViewById(R.id.frag_birth_announc_btn_date);
        etName = view.findViewById(R.id.frag_birth_announc_et_name);
        etWeightInt = view.findViewById(R.id.frag_birth_announc_et_weight_int);
        etWeightFloat = view.findViewById(R.id.frag_birth_announc_et_weight_float);
        etLengthInt = view.findViewById(R.id.frag_birth_announc_et_length_int);
        etLengthFloat = view.findViewById(R.id.frag_birth_announc_et_length_float);
        rgGender = view.findViewById(R.id.frag_birth_announc_radiogroup);
        rbBoy = view.findViewById(R.id.frag_birth_announc_radio_boy);
        rbGirl = view.findViewById(R.id.frag_birth_announc_radio_girl);
        ivInfo = view.findViewById(R.id.frag_birth_announc_iv_info);

        // Photo, date, info, share and back all go to this fragment's onClick, which tells them
        // apart by view id.
        topLlBack.setOnClickListener(this);
        ivMain.setOnClickListener(this);
        btnDate.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = null;
        switch (v.getId()) {
            // Opens the info page inside the parent container, passing the info URL under the key
            // "URL" and adding the change to the back stack.
            case R.id.frag_birth_announc_iv_info:
                fragment = new BabyInfoFragment();
                Bundle b1 = new Bundle();
                b1.putString("URL", Utills.BIRTH_ANNOUNCEMENT_INFO_URL);
                fragment.setArguments(b1);

                ((BaseContainerFragment) getParentFragment()).replaceFragment(fragment, true);
                break;
            // The date is picked on a separate screen; when that screen is popped, this fragment
            // runs onActivityCreated again, and setView reads the new date from preferences.
            case R.id.frag_birth_announc_btn_date:
                fragment = new BirthAnnouncementChooseDateFragment();
                ((BaseContainerFragment) getParentFragment()).replaceFragment(fragment, true);
                break;
            case R.id.lay_announcement_top_iv_share:
                // The share icon leads to the preview screen, and only when a name has been typed;
                // an empty name shows an error dialog instead.
                if (!TextUtils.isEmpty(etName.getText().toString())) {
                    previewShare();
                } else {
                    Utills.errorDialog(getActivity(), getResources().getString(R.string.enter_baby_name_text));
                }
                break;
            case R.id.frag_birth_announc_iv_main:
                // imageEmpty is computed from the saved path right before the dialog is built,
                // because the dialog reads it to choose which options to show.
                if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_birthannouncement_img_path)))) {
                    Log.e("picture path", mPrefrence.getStringPrefrence(getResources().getString(R
                            .string.pref_birthannouncement_img_path)));
                }
                if (TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_birthannouncement_img_path)))) {
                    imageEmpty = true;
                } else {
                    imageEmpty = false;
                }
                setPhotoPickerDialog();
                break;
            // Back is passed to the activity, which also triggers onPause and so saves the form
            // fields.
            case R.id.lay_announcement_top_linear_back:
                getActivity().onBackPressed();
                break;
        }
    }
    /***
     * This method is used to pass information to preview screen
     */

    private void previewShare() {

        babyName = etName.getText().toString();
        // Weight and length are joined from an integer field and a fraction field. For example,
        // "3" and "25" give "3.25", and "3" with an empty fraction gives "3".
        if (TextUtils.isEmpty(etWeightFloat.getText().toString())) {
            babyWeight = etWeightInt.getText().toString();
        } else {
            babyWeight = etWeightInt.getText().toString() + "." + etWeightFloat.getText().toString();
        }
        if (TextUtils.isEmpty(etLengthFloat.getText().toString())) {
            babyLength = etLengthInt.getText().toString();
        } else {
            babyLength = etLengthInt.getText().toString() + "." + etLengthFloat.getText().toString();
        }
        birthDate = btnDate.getText().toString();
        // Reads gender from the radio buttons; if neither is checked, the value from the last
        // onPause or earlier call is used.
        if (rbBoy.isChecked()) {
            gender = getResources().getString(R.string.boy_text);
        } else if (rbGirl.isChecked()) {
            gender = getResources().getString(R.string.girl_text);
        }


        // Only the boy text opens the boy preview, and any other gender opens the girl preview;
        // both get the same four extras.
        if (gender.equalsIgnoreCase(getResources().getString(R.string.boy_text))) {
            Intent i = new Intent(getActivity(), BirthAnnouncementPreviewBoyActivity.class);
            i.putExtra("Name", babyName);
            i.putExtra("Weight", babyWeight);
            i.putExtra("Length", babyLength);
            i.putExtra("Date", birthDate);
            getActivity().startActivity(i);
        } else {
            Intent i = new Intent(getActivity(), BirthAnnouncementPreviewGirlActivity.class);
            i.putExtra("Name", babyName);
            i.putExtra("Weight", babyWeight);
            i.putExtra("Length", babyLength);
            i.putExtra("Date", birthDate);
            getActivity().startActivity(i);
        }

    }
    /***
     * This method is used to share information of baby on social sites
     */
    private void shareClicked() {

        babyName = etName.getText().toString();
        if (TextUtils.isEmpty(etWeightFloat.getText().toString())) {
            babyWeight = etWeightInt.getText().toString();
        } else {
            babyWeight = etWeightInt.getText().toString() + "." + etWeightFloat.getText().toString();
        }
        if (TextUtils.isEmpty(etLengthFloat.getText().toString())) {
            babyLength = etLengthInt.getText().toString();
        } else {
            babyLength = etLengthInt.getText().toString() + "." + etLengthFloat.getText().toString();
        }
        birthDate = btnDate.getText().toString();
        if (rbBoy.isChecked()) {
            gender = getResources().getString(R.string.boy_text);
        } else if (rbGirl.isChecked()) {
            gender = getResources().getString(R.string.girl_text);
        }

        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        intent.setType("*/*");
        // The stored copy is attached only when a photo path is saved. The attachment points at
        // the app-folder copy written by storeImage, not at the path held in preferences.
        if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_birthannouncement_img_path)))) {
            File newFile = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R
                    .string.app_name) + "/" + FILE_NAME);
            Log.e("share path", newFile.getAbsolutePath());
            intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(newFile));
        }

        // The message text depends on which of name, weight and length are non-empty. For example,
        // with a name, no weight and length "50" it reads "My <gender> is born on <date> , Name is
        // <name> , Length is 50 inches". When all three are empty only the gender and date
        // sentence remains.
        if (!TextUtils.isEmpty(babyName) && !TextUtils.isEmpty(babyWeight) && !TextUtils.isEmpty(babyLength)) {
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "My " + gender + " is born on " + birthDate
                    + " , Name is " + babyName + " , Weight is " + babyWeight + " kg , Length is " + babyLength
                    + " inches");
        } else if (TextUtils.isEmpty(babyName) && !TextUtils.isEmpty(babyWeight) && !TextUtils.isEmpty(babyLength)) {
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "My " + gender + " is born on " + birthDate
                    + " , Name is " + babyName + " , Weight is " + babyWeight + " kg , Length is " + babyLength
                    + " inches");
        } else if (!TextUtils.isEmpty(babyName) && TextUtils.isEmpty(babyWeight) && !TextUtils.isEmpty(babyLength)) {
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "My " + gender + " is born on " + birthDate
                    + " , Name is " + babyName + " , Length is " + babyLength + " inches");
        } else if (!TextUtils.isEmpty(babyName) && !TextUtils.isEmpty(babyWeight) && TextUtils.isEmpty(babyLength)) {
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "My " + gender + " is born on " + birthDate
                    + " , Name is " + babyName + " , Weight is " + babyWeight + " kg");
        } else if (!TextUtils.isEmpty(babyName) && TextUtils.isEmpty(babyWeight) && TextUtils.isEmpty(babyLength)) {
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "My " + gender + " is born on " + birthDate
                    + " , Name is " + babyName);
        } else if (TextUtils.isEmpty(babyName) && !TextUtils.isEmpty(babyWeight) && TextUtils.isEmpty(babyLength)) {
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "My " + gender + " is born on " + birthDate
                    + " , Weight is " + babyWeight);
        } else if (TextUtils.isEmpty(babyName) && TextUtils.isEmpty(babyWeight) && !TextUtils.isEmpty(babyLength)) {
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "My " + gender + " is born on " + birthDate
                    + " , Length is " + babyLength);
        } else {
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "My " + gender + " is born on " + birthDate);
        }

        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /***
     * This method is used to open Dialog Box for Profile Picture selection
     */

    private void setPhotoPickerDialog() {
        // A new dialog is built on each tap, so the button fields below always refer to the dialog
        // currently on screen.
        myDialog = new Dialog(getActivity());
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.choose_photo);
        myDialog.show();
        btnPickPhotoCamera = myDialog.findViewById(R.id.btnPhotoFromCamera);
        btnPickPhotoGallery = myDialog.findViewById(R.id.btnPhotoFromGallery);
        btnPhotoView = myDialog.findViewById(R.id.btnPhotoView);
        btnPhotoDelete = myDialog.findViewById(R.id.btnPhotoDelete);
        btnphotoshare = myDialog.findViewById(R.id.btnphotoshare);
        photoviewLine = myDialog.findViewById(R.id.photoviewLine);
        galleryviewLine = myDialog.findViewById(R.id.galleryviewLine);
        photodeleteLine = myDialog.findViewById(R.id.photodeleteLine);

        // The share option and the delete divider are hidden in both cases. View, delete and the
        // view and gallery dividers appear only when a photo is already saved.
        btnphotoshare.setVisibility(View.GONE);
        photodeleteLine.setVisibility(View.GONE);
        if (!imageEmpty) {
            btnPhotoView.setVisibility(View.VISIBLE);
            btnPhotoDelete.setVisibility(View.VISIBLE);
            btnphotoshare.setVisibility(View.GONE);

            photoviewLine.setVisibility(View.VISIBLE);
            galleryviewLine.setVisibility(View.VISIBLE);
            photodeleteLine.setVisibility(View.GONE);
        } else {
            btnPhotoView.setVisibility(View.GONE);
            btnPhotoDelete.setVisibility(View.GONE);
            btnphotoshare.setVisibility(View.GONE);

            photoviewLine.setVisibility(View.GONE);
            galleryviewLine.setVisibility(View.GONE);
            photodeleteLine.setVisibility(View.GONE);
        }
        // The dialog is dismissed first. The camera starts only if both storage write and camera
        // permissions are granted; otherwise the refusal is only logged.
        btnPickPhotoCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Log.e("TAG", "from camera");
                PermissionEverywhere.getPermission(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        12).enqueue(new PermissionResultCallback() {
                    @Override
                    public void onComplete(PermissionResponse permissionResponse) {
                        if (permissionResponse.isAllGranted()) {
                            accessCamera();
                        } else {
                            Log.i("Bby photo--->", "Denied");
                        }
                    }
                });

            }
        });
        // The picker is started on the activity rather than the fragment, so its result reaches
        // this fragment through myOnActivityResult with PICK_IMAGE_REQ.
        btnPickPhotoGallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "from gallery");
                myDialog.dismiss();
                PermissionEverywhere.getPermission(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        12).enqueue(new PermissionResultCallback() {
                    @Override
                    public void onComplete(PermissionResponse permissionResponse) {
                        if (permissionResponse.isAllGranted()) {
                            // The picker is opened on the external images collection.
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            getActivity().startActivityForResult(intent, PICK_IMAGE_REQ);
                        } else {
                            Log.i("Bby photo--->", "Denied");
                        }
                    }
                });

            }
        });
        // Opens the full-screen viewer with the saved path under the key "PhotoPath".
        btnPhotoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Intent viewimage = new Intent(getActivity(), ProfileImageFullScreenActivity.class);
                viewimage.putExtra("PhotoPath", mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_birthannouncement_img_path)));
                startActivity(viewimage);
            }
        });
        // Deleting resets the image to the placeholder, removes the app-folder copy and clears the
        // path preference. A gallery or camera source file elsewhere is left on disk.
        btnPhotoDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Picasso.with(getActivity()).load(R.drawable.ic_add_photo).transform(new CircleTransform()).into(ivMain);
                File newFile = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString
                        (R.string.app_name) + "/" + FILE_NAME);
                // The boolean result of delete is not checked, so a missing copy is not an error
                // here.
                newFile.delete();
                // Clearing the path makes setView, the share path and the next dialog treat the
                // photo as absent.
                mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_birthannouncement_img_path), "");
                if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_birthannouncement_img_path)))) {
                    Log.e("picture path", mPrefrence.getStringPrefrence(getResources().getString(R
                            .string.pref_birthannouncement_img_path)));
                }
            }
        });
    }
    /**
     * This method is user to get profile picture from Camera or Gallery
     * */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("TAG", "Result");
        // Cancelled or failed results are ignored, so the previous photo and path stay as they
        // were.
        if (resultCode == Activity.RESULT_OK) {

            // For a gallery pick, the content URI is turned into a file path by querying the
            // MediaStore DATA column.
            if (requestCode == PICK_IMAGE_REQ) {
                Log.d("TAG", "Image");
                Bitmap bitmap = null;
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // The cursor is closed in finally. picturePath stays null if there is no row or
                // the column is missing, and the steps below then throw into their catch blocks.
                Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                String picturePath = null;
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex >= 0) {
                            picturePath = cursor.getString(columnIndex);
                        }
                    }
                } finally {
                    cursor.close();
                }
                try {
                    // The bitmap used for the copy is downsampled toward 100x100. The view itself
                    // is loaded from the original file, resized to 200x200.
                    bitmap = getSampleBitmapFromFile(picturePath, 100, 100);
                    Picasso.with(getActivity()).load(new File(picturePath)).transform(new CircleTransform()).resize(200, 200).skipMemoryCache().into(ivMain);
                    // For gallery picks the preference holds the original file path, not the
                    // copy's path that storeImage returns; the delete and share paths still use
                    // the copy.
                    mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_birthannouncement_img_path), picturePath);
                    storeImage(bitmap, FILE_NAME);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The provider URI is built separately, so a failure here does not undo the
                    // image already shown and saved.
                    selectedImageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(picturePath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PICK_CAMERA_REQ) {
                Log.d("TAG", "Camera.");
                try {
                    // Rebuilds the same location accessCamera chose: the root of external storage
                    // when it is mounted, otherwise the cache folder. FILE_NAME has the same value
                    // as FILE_NAME_BABY, so it names the camera's file.
                    boolean externalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                    if (externalStorageAvailable) {
                        File f = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
                        selectedImageUri = Uri.fromFile(f);
                    } else {
                        File file = new File(getActivity().getCacheDir(), FILE_NAME);
                        selectedImageUri = Uri.fromFile(file);
                    }
                    try {
                        Bitmap bitmap = getSampleBitmapFromFile(selectedImageUri.getPath(), 100, 100);
                        Picasso.with(getActivity()).load(new File(selectedImageUri.getPath())).transform(new CircleTransform()).resize(200, 200).skipMemoryCache().into(ivMain);
                        // For camera shots the preference holds the path of the app-folder copy
                        // returned by storeImage.
                        String newPath = storeImage(bitmap, FILE_NAME);
                        mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_birthannouncement_img_path), newPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Picks a decode sampling factor from the bounds already stored in options. When either side
     * is larger than requested, each side is divided by its target and rounded, and the smaller
     * ratio is used. For example, 4000 wide by 3000 high with a 100x100 target gives ratios 40 and
     * 30, so the factor is 30. An image of 80x80 gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);

            // Taking the smaller ratio keeps both sides at or above the target instead of
            // shrinking one below it.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Decodes the file twice: once to read only its size, then again at the sampled size from
     * calculateInSampleSize. A missing file is only logged, and the method returns null.
     */
    public static Bitmap getSampleBitmapFromFile(String path, int reqWidth, int reqHeight) {

        Bitmap bm = null;

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(new FileInputStream(new File(path)), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try {
            // A new stream is opened because the first pass has already read the previous one.
            bm = BitmapFactory.decodeStream(new FileInputStream(new File(path)), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bm;
    }

    /**
     * Entry point for results forwarded through TabMainActivity.MyActivityResult; it hands them to
     * onActivityResult unchanged.
     */
    @Override
    public void myOnActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
    /**
     * This method is user to store the bitmap
     * */

    public String storeImage(Bitmap imageData, String filename) {
        //get path to external storage (SD card)
        String iconsStoragePath = Environment.getExternalStorageDirectory() + "";
        // The copy goes to a folder named after the app string at the root of external storage;
        // mkdirs does nothing if the folder exists.
        File sdIconStorageDir = new File(iconsStoragePath, getResources().getString(R.string.app_name));

        // Create storage directories, if they dont exist
        sdIconStorageDir.mkdirs();

        try {
            File newFile = new File(sdIconStorageDir, filename);

            // Any earlier copy with the same name is removed first, so the file holds only the new
            // PNG.
            if (newFile.exists()) {
                newFile.delete();
            }

            FileOutputStream fileOutputStream = new FileOutputStream(newFile);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);

            /* Write file */
            imageData.compress(Bitmap.CompressFormat.PNG, 90, bos);
            bos.close();
            // The bitmap is recycled after writing, so callers must not use it again. A null
            // bitmap or a write error throws inside the try and is only logged.
            imageData.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is returned even when writing failed, so callers cannot tell whether the file
        // exists.
        return sdIconStorageDir.getPath() + "/" + filename;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves all form fields and the gender on every pause, and setView reads them back on the
        // next onActivityCreated.
        if (rbBoy.isChecked()) {
            gender = getResources().getString(R.string.boy_text);
        } else if (rbGirl.isChecked()) {
            gender = getResources().getString(R.string.girl_text);
        }

        mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_announcemnet_name), etName.getText()
                .toString());
        mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_announcemnet_weight_int), etWeightInt
                .getText().toString());
        mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_announcemnet_weight_float),
                etWeightFloat.getText().toString());
        mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_announcemnet_length_int), etLengthInt
                .getText().toString());
        mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_announcemnet_length_float),
                etLengthFloat.getText().toString());
        mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_announcement_gender), gender);
        // The keyboard is hidden with etName's window token; any token of this window works for
        // this call.
        hideVirturalKeyboard();
    }

    /**
     * Asks the input method service to hide the soft keyboard; the flags argument 0 adds no
     * conditions.
     */
    private void hideVirturalKeyboard() {
        InputMethodManager iMM = (InputMethodManager) getActivity().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        iMM.hideSoftInputFromWindow(etName.getWindowToken(), 0);
    }

    /**
     * Returns the first three characters of month name number 0 to 11. For example, a five-letter
     * entry at index 2 yields its first three letters. Any other number returns an empty string,
     * and an entry shorter than three characters throws from substring.
     */
    public String theMonth(int month) {
        String monthNew = "";
        if (month == 0) {
            monthNew = monthArr[0].substring(0, 3);
        } else if (month == 1) {
            monthNew = monthArr[1].substring(0, 3);
        } else if (month == 2) {
            monthNew = monthArr[2].substring(0, 3);
        } else if (month == 3) {
            monthNew = monthArr[3].substring(0, 3);
        } else if (month == 4) {
            monthNew = monthArr[4].substring(0, 3);
        } else if (month == 5) {
            monthNew = monthArr[5].substring(0, 3);
        } else if (month == 6) {
            monthNew = monthArr[6].substring(0, 3);
        } else if (month == 7) {
            monthNew = monthArr[7].substring(0, 3);
        } else if (month == 8) {
            monthNew = monthArr[8].substring(0, 3);
        } else if (month == 9) {
            monthNew = monthArr[9].substring(0, 3);
        } else if (month == 10) {
            monthNew = monthArr[10].substring(0, 3);
        } else if (month == 11) {
            monthNew = monthArr[11].substring(0, 3);
        }
        return monthNew;
    }

    /**
     * Points the camera app at a fixed file so the full-size photo is written there, then waits
     * for the result under PICK_CAMERA_REQ.
     */
    private void accessCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Uses the root of external storage when it is mounted, otherwise the app cache folder;
        // onActivityResult repeats this check to find the same file.
        boolean externalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File file = null;
        if (externalStorageAvailable) {
            file = new File(Environment.getExternalStorageDirectory(), FILE_NAME_BABY);
        } else {
            file = new File(getActivity().getCacheDir(), FILE_NAME_BABY);
        }
        // The content URI comes from the FileProvider with authority "<package>.provider". That
        // provider must be declared in the manifest, and its paths must cover both locations, or
        // this call throws.
        selectedImageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, selectedImageUri);
        // Grants the camera app write access to the content URI so it can save the photo into this
        // app's file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, PICK_CAMERA_REQ);
    }
}
