/*
 * Shows a grid of 41 cells for weeks 0 to 40 and attaches one photo per week from the camera or
 * the gallery. getFromSdcard scans the app's LadyPhotos folder and parses names of the form
 * week_<week>_<number>.png into parallel lists. It puts the first path found for each week into
 * that week's cell, then setView binds the adapter. Tapping a week that has a file opens
 * GalleryViewFragment; tapping an empty one records gridSelectedWeek and shows a picker whose
 * intent is started from the host activity. Results come back through myOnActivityResult, are
 * downsampled, saved as week_<week>_1.png, recorded with a GalleryMgt row and rescanned.
 */
package com.ralvidor.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.adapter.MyPhotosGridAdapter;
import com.ralvidor.daomodel.GalleryMgt;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.utility.DaoHelper;
import com.vinay.utillib.permissionutils.PermissionEverywhere;
import com.vinay.utillib.permissionutils.PermissionResponse;
import com.vinay.utillib.permissionutils.PermissionResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MephotosFragment extends Fragment implements View.OnClickListener, TabMainActivity.MyActivityResult {

    private View view;
    private GridView imageGrid;

    private TextView topTvTitle, tvExtra;
    private LinearLayout topllBack;

    /**
     * Picture numbers parsed from the third name token, kept index-aligned with filePath and
     * grouped by ascending week; both lists are handed to GalleryViewFragment.
     */
    private ArrayList<Integer> fName = new ArrayList();
    private ArrayList<String> filePath = new ArrayList();
    private File[] listFile;
    /**
     * Distinct week numbers found on disk, sorted ascending; drives the loop that rebuilds
     * filePath and fName.
     */
    private ArrayList<Integer> weekName = new ArrayList<Integer>();
    /**
     * Names of the scanned files in listFiles order, index-aligned with filepathList.
     */
    private ArrayList<String> fileName = new ArrayList<>();
    private ArrayList<String> filepathList = new ArrayList<>();
    /**
     * Week number of every file with duplicates kept, sorted on its own, so its indices do not
     * line up with fileName; it is only used for membership checks and as the gallery's week list.
     */
    private ArrayList<Integer> weekNameFinal = new ArrayList<Integer>();
    /**
     * One entry per week 0 to 40: the path of that week's photo, or an empty string when none was
     * found.
     */
    private ArrayList<String> gridList = new ArrayList<>();
    /**
     * Week number of each grid cell, equal to the cell's index.
     */
    private ArrayList<Integer> gridName = new ArrayList<Integer>();
    private DaoHelper db;
    private boolean isMax;
    private String mCurrentImage, finalCurrentImage, mMaxCurrentImage;
    private String[] splitName, fileNameSplit, gridSplit;
    private Dialog myDialog;
    private TextView btnPickPhotoCamera, btnPickPhotoGallery;
    /**
     * Matched in onActivityResult to tell a camera capture from a gallery pick.
     */
    private int PICK_CAMERA_REQ = 1, PICK_IMAGE_REQ = 2;
    /**
     * Week of the last empty cell tapped; stays null until then, and results arriving while it is
     * null are not saved.
     */
    private Integer gridSelectedWeek;
    private List<GalleryMgt> mGalleryData;
    private Uri selectedImageUri;
    /**
     * Temporary file the camera writes its full-size capture to, in external storage or the cache
     * directory.
     */
    private String FILE_NAME_BABY = "baby_photos.png";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_me_photos_frag, container, false);
        db = new DaoHelper(getActivity());

        // Registers this fragment on TabMainActivity's static hook so results of intents started
        // from the activity can be passed back here through myOnActivityResult.
        TabMainActivity.myActivityResult = this;

        initUI();
        // initUI must run first because getFromSdcard ends in setView, which uses the views initUI
        // looks up.
        getFromSdcard();
        listener();
        return view;
    }

    private void listener() {
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // gridName holds the week equal to the position, so tapping cell 5 checks whether
                // any stored file belongs to week 5.
                if (filepathList.size() > 0) {
                    if (weekNameFinal.contains(gridName.get(position))) {

                        // A photo already exists for this week: open the gallery view
                        Fragment newFragment = new GalleryViewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("PhotoUrl", filePath);
                        bundle.putIntegerArrayList("PhotoName", fName);
                        bundle.putIntegerArrayList("weekList", weekNameFinal);
                        bundle.putInt("WeekNo", gridName.get(position));
                        bundle.putInt("position", position);
                        newFragment.setArguments(bundle);
                        ((BaseContainerFragment) getParentFragment()).replaceFragment(newFragment, true);


                    } else {

                        setPhotoPickerDialog(position);
                        // Set right after the dialog is shown, still before the user can choose
                        // anything; onActivityResult reads it to name the saved file.
                        gridSelectedWeek = gridName.get(position);
                    }
                } else {
                    setPhotoPickerDialog(position);
                    gridSelectedWeek = gridName.get(position);

                }

            }
        });
    }

    private void setView() {

        // Called only at the end of getFromSdcard, after gridList has been refilled with 41
        // entries, so the grid branch runs each time.
        topTvTitle.setText(getActivity().getResources().getString(R.string.my_photos_text));

        if (gridList.size() > 0 && gridName.size() > 0) {
            imageGrid.setVisibility(View.VISIBLE);
            tvExtra.setVisibility(View.GONE);
            imageGrid.setAdapter(new MyPhotosGridAdapter(getActivity(), gridList, gridName));
        }
    }

    public void getFromSdcard() {
        // When this folder is missing, the file lists are left as they were (empty on first load)
        // and only the grid below is rebuilt.
        File file = new File("/data/data/com.ralvidor/LadyPhotos");
        if (file.isDirectory()) {

            listFile = file.listFiles();
            if (fName.size() > 0) {
                fName.clear();
            }
            if (fileName.size() > 0) {
                fileName.clear();
            }
            if (filepathList.size() > 0) {
                filepathList.clear();
            }
            if (weekNameFinal.size() > 0) {
                weekNameFinal.clear();
            }
            if (weekName.size() > 0) {
                weekName.clear();
            }
            // File names have the form week_<week>_<number>.png
            for (int i = 0; i < listFile.length; i++) {

                // For week_3_2.png the split gives week, 3 and 2.png, so index 1 is the week; a
                // name with fewer tokens or a non-numeric week throws here, and this method
                // catches nothing.
                splitName = listFile[i].getName().split("_");

                fileName.add(listFile[i].getName());
                filepathList.add(listFile[i].getAbsolutePath());
                weekNameFinal.add(Integer.parseInt(splitName[1]));
                // Adds each week once, so files for weeks 3, 3 and 7 leave weekName as 3, 7.
                if (weekName.size() == 0) {
                    weekName.add(Integer.parseInt(splitName[1]));
                } else if (!weekName.contains(Integer.parseInt(splitName[1]))) {
                    weekName.add(Integer.parseInt(splitName[1]));
                }
            }

            Collections.sort(weekName);
            Collections.sort(weekNameFinal);


            if (weekName.size() > 0 && fileName.size() > 0 && filepathList.size() > 0) {
                if (filePath.size() > 0) {
                    filePath.clear();
                }
                if (fName.size() > 0) {
                    fName.clear();
                }
                // Walks the weeks in ascending order and collects every file of each, so filePath
                // and fName come out grouped by week, in listFiles order within a week.
                for (int i = 0; i < weekName.size(); i++) {
                    for (int k = 0; k < fileName.size(); k++) {
                        fileNameSplit = fileName.get(k).split("_");
                        // The match is textual: a week token 03 parses to 3 for weekName but never
                        // equals the string 3, so such a file is left out here.
                        if (String.valueOf(weekName.get(i)).equalsIgnoreCase(fileNameSplit[1])) {
                            filePath.add(filepathList.get(k));
                            // Strips .png from the third token, so week_3_2.png gives picture
                            // number 2.
                            fName.add(Integer.parseInt(fileNameSplit[2].replace(".png", "")));
                        }
                    }

                }

            }


            }
        if(gridList.size()>0){
            gridList.clear();
        }
        if(gridName.size()>0){
            gridName.clear();
        }

            // Builds 41 cells, weeks 0 through 40 inclusive; files for weeks above 40 get no cell.
            for(int i=0;i<=40;i++){
                gridList.add("");
                gridName.add(i);
            }

            if(fileName.size()>0&&filepathList.size()>0){

                for(int j=0;j<gridList.size();j++){
                    for(int k=0;k<fileName.size();k++){

                        gridSplit=fileName.get(k).split("_");
                        // Same textual match as above; the break keeps the first file of a week in
                        // listFiles order, so a week with several files shows only one in its
                        // cell.
                        if(String.valueOf(j).equalsIgnoreCase(gridSplit[1])){
                            gridList.set(j,filepathList.get(k));
                            break;
                        }

                    }

                }

            }



            setView();



        }




    private void setPhotoPickerDialog(int position) {


        // A new Dialog is built on every tap; each button dismisses it before asking for
        // permissions.
        myDialog = new Dialog(getActivity());
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.choose_photo);
        myDialog.show();
        btnPickPhotoCamera = (TextView) myDialog.findViewById(R.id.btnPhotoFromCamera);
        btnPickPhotoGallery = (TextView) myDialog.findViewById(R.id.btnPhotoFromGallery);

        btnPickPhotoCamera.setOnClickListener(new View.OnClickListener() {
            private Uri selectedImageUri;

            @Override
            public void onClick(View v) {

                myDialog.dismiss();


                // The camera opens only if both storage-read and camera permissions are granted; a
                // denial is only logged.
                PermissionEverywhere.getPermission(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 12).enqueue(new PermissionResultCallback() {
                    @Override
                    public void onComplete(PermissionResponse permissionResponse) {
                        if (permissionResponse.isAllGranted()) {
                            accessCamera();
                        } else {
                            Log.i("Bby photo--->", "Denied");
                        }
                    }
                });
                Log.d("Permission", "Permission already granted.");
                Log.e("TAG", "from camera");

            }
        });


        btnPickPhotoGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.e("TAG", "from gallery");
                myDialog.dismiss();
                PermissionEverywhere.getPermission(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 12).enqueue(new PermissionResultCallback() {
                    @Override
                    public void onComplete(PermissionResponse permissionResponse) {
                        if (permissionResponse.isAllGranted()) {
                            Intent gallery_intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Started from the activity rather than this fragment, so the result
                            // reaches the activity and must be passed back through
                            // myOnActivityResult.
                            getActivity().startActivityForResult(gallery_intent, PICK_IMAGE_REQ);
                        } else {
                            Log.i("Bby photo--->", "Denied");
                        }
                    }
                });


            }
        });

    }

    private void initUI() {
        imageGrid = (GridView) view.findViewById(R.id.PhoneImageGrid);
        topTvTitle = (TextView) view.findViewById(R.id.lay_community_top_tv_screenname);
        topllBack = (LinearLayout) view.findViewById(R.id.lay_community_top_linear_back);
        tvExtra = (TextView) view.findViewById(R.id.frag_my_photos_tv_extra);

        topllBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_community_top_linear_back:
                getActivity().onBackPressed();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("TAG", "Result");
        // Anything other than RESULT_OK, such as a cancelled pick, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_IMAGE_REQ) {
                Log.d("TAG", "Image");
                // data is read without a null check, so this branch relies on the picker returning
                // an intent that carries a URI.
                Uri pickedUri = data.getData();

                // Resolves the content URI to a file path through the DATA column, which
                // getSampleBitmapFromFile needs; this local array hides the filePath field.
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = getActivity().getContentResolver().query(pickedUri, filePath, null, null, null);
                c.moveToFirst();


                int columnIndex = c.getColumnIndex(filePath[0]);
                String picturePath = c.getString(columnIndex);
                c.close();


                Log.d("TAG", "Image" + picturePath);
                try {


                    // The saved photo is this copy decoded at roughly 100 by 100 pixels, not the
                    // original image.
                    Bitmap bitmap = getSampleBitmapFromFile(picturePath, 100, 100);


                    if (gridSelectedWeek != null) {
                        // Every photo is saved with number 1, so choosing again for the same week
                        // overwrites the earlier file, because storeImage deletes an existing one
                        // first.
                        storeImage(bitmap, "week_" + gridSelectedWeek + "_1");
                        GalleryMgt mGallary=new GalleryMgt(null,String.valueOf(gridSelectedWeek),"1","1");
                        db.addGalleryMgtData(mGallary);
                        // Rescans so the grid shows the new photo at once.
                        getFromSdcard();
                    }


                    // The URI is only stored in the field; if building it fails, the same handler
                    // catches it after the photo was already saved.
                    selectedImageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider",
                            new File(picturePath));

                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else if (requestCode == PICK_CAMERA_REQ) {
                Log.d("TAG", "Camera.");

                try {

                    File file = null;
                    // Must choose the same location as accessCamera, or this would read a file the
                    // camera never wrote.
                    if (Environment.getExternalStorageState()
                            .equals(Environment.MEDIA_MOUNTED)) {
                        file = new File(Environment.getExternalStorageDirectory(), FILE_NAME_BABY);
                    } else {
                        file = new File(getActivity().getCacheDir(), FILE_NAME_BABY);
                    }
                    selectedImageUri = Uri.fromFile(file);
                    try {

                        Bitmap bitmap = getSampleBitmapFromFile(selectedImageUri.getPath(), 100, 100);
                        if (gridSelectedWeek != null) {
                            storeImage(bitmap, "week_" + gridSelectedWeek + "_1");
                            // The full-size capture is removed once the downsampled copy is
                            // stored.
                            file.delete();
                            GalleryMgt mGallary=new GalleryMgt(null,String.valueOf(gridSelectedWeek),"1","1");
                            db.addGalleryMgtData(mGallary);
                            getFromSdcard();
                        }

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
     * Returns the smaller of the rounded height and width ratios, so neither side falls far below
     * the target. For a 4000 by 3000 image and a 100 by 100 target the ratios are 40 and 30,
     * giving 30 and about 133 by 100; a 150 by 120 image gives ratios 2 and 1, giving 1; an image
     * within the target keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        final int img_height = options.outHeight;
        final int img_width = options.outWidth;

        int sampleSize = 1;
        if (img_height > height || img_width > width) {
            final int height_ratio = Math.round((float) img_height / (float) height);
            final int width_ratio = Math.round((float) img_width / (float) width);
            sampleSize = height_ratio < width_ratio ? height_ratio : width_ratio;
        }
        return sampleSize;
    }


    /**
     * Decodes the file twice: first only its bounds, to pick a sample size, then its pixels at
     * that size. When the file cannot be opened the error is printed and null is returned.
     */
    public static Bitmap getSampleBitmapFromFile(String imagePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(new FileInputStream(new File(imagePath)), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        int inSampleSize = calculateInSampleSize(options, width, height);


        // A fresh Options drops inJustDecodeBounds; reusing the first one would return only bounds
        // and no pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;

        try {
            return BitmapFactory.decodeStream(new FileInputStream(new File(imagePath)), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void myOnActivityResult(int req, int result, Intent data) {
        // Forwards the activity's result unchanged to onActivityResult, where the request codes
        // are matched.
        onActivityResult(req, result, data);
    }


    /**
     * Writes the bitmap as filename.png into the LadyPhotos folder, creating the folder if needed
     * and replacing a file of the same name. The bitmap is recycled after writing, so the caller
     * must not use it again; the path is returned even if writing failed, since errors are only
     * printed.
     */
    public String storeImage(Bitmap result, String filename) {
        File baseFolder = new File("/data/data/com.ralvidor/LadyPhotos");
        baseFolder.mkdirs();
        final File file = new File(baseFolder, filename + ".png");
        if (file.exists()) {
            file.delete();
        }
        try {
            final FileOutputStream out = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            result.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescans on every resume so photos saved while another screen was shown appear; on first
        // display this runs after onCreateView's own scan.
        getFromSdcard();

        listener();
    }


    private void accessCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File file = null;
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), FILE_NAME_BABY);
        } else {
            file = new File(getActivity().getCacheDir(), FILE_NAME_BABY);
        }


        // The camera writes its full image to this URI; the authority is the package name plus
        // .provider and must match a FileProvider declared for the app, or getUriForFile fails.
        selectedImageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectedImageUri);

        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Handled in the PICK_CAMERA_REQ branch of onActivityResult, which locates the same file
        // again.
        getActivity().startActivityForResult(cameraIntent, PICK_CAMERA_REQ);

    }
}
