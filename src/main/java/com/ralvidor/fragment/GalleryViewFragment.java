/*
 * Shows photos grouped by week number, one per page of a ViewPager, with a title naming the
 * current page's week and a counter giving the page's place among that week's photos against the
 * total stored in DaoHelper's gallery rows. Photos are PNG files named week_<week>_<number>.png in
 * a private LadyPhotos folder, and three index-aligned page lists (path, photo number, week) drive
 * the adapter. getFromSdcard rescans that folder and rebuilds the lists, then setView recreates
 * the adapter and counter. Adding goes through a camera-or-gallery dialog, a permission request
 * and an activity result before a downscaled copy and a gallery row are saved. Deleting moves the
 * file aside and removes its row, and sharing sends a downscaled copy through a FileProvider.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.adapter.GalleryViewAdapter;
import com.ralvidor.daomodel.GalleryMgt;
import com.ralvidor.gui.HomeFragment;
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

/**
 * Implements MyActivityResult so that TabMainActivity can pass on the results of the camera and
 * gallery intents, which this fragment starts through the activity rather than itself.
 */
public class GalleryViewFragment extends Fragment implements
        View.OnClickListener, TabMainActivity.MyActivityResult {

    private View view;
    private LinearLayout topLlBack;
    private TextView topTvName, tvNoData, tvCounter;
    private ImageView topIvAdd, topIvDelete, topIvShare;
    /**
     * Parallel per-page lists: photourl holds each page's file path, photoName its photo number
     * and weekList its week, so index i of each describes page i. After getFromSdcard rebuilds
     * them, each week's pages sit together in ascending week order.
     */
    private ArrayList<String> photourl;
    private ArrayList<Integer> photoName;
    private ArrayList<Integer> weekList;
    private Dialog myDialog;
    /**
     * position is the page that delete, share and add act on, kept in step with the pager by
     * setView and onPageSelected. The two request codes let onActivityResult tell camera results
     * from gallery results.
     */
    private int position, PICK_CAMERA_REQ = 1, PICK_IMAGE_REQ = 2;
    private TextView btnPickPhotoCamera, btnPickPhotoGallery;
    /**
     * Set to the camera output URI in accessCamera, then replaced by the picked file's path or the
     * captured file's location when a result arrives.
     */
    private Uri selectedImageUri;

    /**
     * Scratch lists filled by getFromSdcard on each rescan and copied into the page lists at its
     * end; most are cleared at its start, filePaths just before it is refilled.
     */
    ArrayList<String> allFilePaths = new ArrayList<>();
    private String[] nameParts;
    private String[] fileNameParts;
    private ArrayList<String> filePaths = new ArrayList<>();
    private ArrayList<Integer> photoNumbers = new ArrayList<>();
    private ArrayList<Integer> uniqueWeeks = new ArrayList<>();
    private ArrayList<String> fileNames = new ArrayList<>();
    private ArrayList<String> filePathList = new ArrayList<>();
    private ArrayList<Integer> weekNumbers = new ArrayList<>();

    // adapter
    private GalleryViewAdapter adapter;
    /**
     * currentPosition is the page setView moves the pager to when it rebuilds the adapter, so add
     * and delete set it before rescanning. isAdded is set by add and delete and cleared by the
     * next page selection.
     */
    private int currentPosition;
    private boolean isAdded;
    private ViewPager viewPager;
    private Bitmap bitmap;
    /**
     * Downscaled copy made for sharing; storeShareFile recycles it once written.
     */
    private Bitmap shareBitmap;
    /**
     * Camera output file name; accessCamera and the camera branch of onActivityResult must resolve
     * it to the same folder, so both test the external storage state in the same way.
     */
    private String FILE_NAME_BABY = "baby_photos.png";

    private File[] listFile;
    /**
     * Week to open on, read from the arguments.
     */
    private int weekNo;

    /**
     * From the arguments; the value HOME makes back navigation open HomeFragment instead of
     * deferring to the activity.
     */
    private String fromWhere;
    private DaoHelper db;
    /**
     * imageCounter is the 1-based place of the current page among its week's pages, as shown in
     * the counter. lastPage is the page selected before, compared with the new one to tell the
     * swipe direction.
     */
    private int imageCounter = 1, lastPage;
    /**
     * Gallery rows last read from DaoHelper, in most uses for the current page's week; the counter
     * takes its total from the last row's getTotalImages.
     */
    private List<GalleryMgt> mGalleryData;
    /**
     * Working values for the search for a week's highest photo number when a photo is added.
     */
    private String mMaxCurrentImage, mCurrentImage,finalCurrentImage;
    private boolean isMax;

    /**
     * Week shown in the title before setView replaces it with the selected page's week.
     */
    private String preWeekno;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.frag_galleryview, container, false);

        // Registers this fragment in TabMainActivity's static hook. The pickers are started from
        // the activity, and myOnActivityResult forwards what comes back to onActivityResult.
        TabMainActivity.myActivityResult = GalleryViewFragment.this;

        db = new DaoHelper(getActivity());

        Log.d("Activity", getActivity() + "");
        //For widget Initialize..
        initUI();
        // The three lists arrive index-aligned, one entry per page; WeekNo picks the starting week
        // and FromWhere the back behaviour.
        if (getArguments() != null) {
            photourl = getArguments().getStringArrayList("PhotoUrl");
            photoName = getArguments().getIntegerArrayList("PhotoName");
            weekList = getArguments().getIntegerArrayList(
                    "weekList");
            // Read here, but setView overwrites position with the pager's current page.
            position = getArguments().getInt("position", 0);
            weekNo = getArguments().getInt("WeekNo");
            fromWhere = getArguments().getString("FromWhere");
        }

        Log.e("week No",weekNo+"");
        // Finds the first page whose week equals WeekNo, so the gallery opens at the start of that
        // week: with weekList [2, 5, 5] and WeekNo 5 it opens on page 1. If no page matches,
        // currentPosition keeps its existing value and preWeekno stays unset.
        if (weekList.size()>0)
        {
            for (int n = 0; n < weekList.size() ; n++)
            {
                if (weekList.get(n) == weekNo)
                {
                    currentPosition = n;
                    preWeekno = String.valueOf(weekList.get(n));
                    break;
                }
            }
        }
        else
        {
            // An empty list takes the no-data path in setView, which does not use currentPosition
            // or preWeekno.
            currentPosition = 0;
            if (weekList != null && weekList.size()>0)
            preWeekno = String.valueOf(weekList.get(0));
        }
        setView();

        // The root view has to be focusable and focused to receive key events, which is what lets
        // the BACK key reach onBackpressed.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key down only and consumes BACK so it is not handled twice; other keys
                // return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            onBackpressed();
                            return true;
                    }
                }

                return false;
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Rebuilds the screen from the page lists. With no pages it hides the pager and counter, shows
     * the no-data text and disables the action buttons; otherwise it sets a fresh adapter, selects
     * currentPosition, sets title and counter and installs the page listener. It runs at creation
     * and after every rescan, and needs the views found by initUI.
     */
    private void setView() {
        Log.e("week list", weekList.size()+"");
        if (weekList.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            tvCounter.setVisibility(View.GONE);
            // Delete, share and add each read weekList at position, so their clicks are switched
            // off when there are no pages.
            topIvDelete.setClickable(false);
            topIvShare.setClickable(false);
            topIvAdd.setClickable(false);
            topTvName.setText("");
        } else {
            topIvDelete.setClickable(true);
            topIvShare.setClickable(true);
            topIvAdd.setClickable(true);

            viewPager.setVisibility(View.VISIBLE);
            tvCounter.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);

            topTvName.setText(getResources().getString(R.string.week_text)
                    + "  " + preWeekno);
            // Adapter
            adapter = new GalleryViewAdapter(getActivity(), photourl, photoName);
            // A new adapter is built on each call so the pager shows the rebuilt lists.
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPosition);

            // ViewPager clamps setCurrentItem to the adapter range, so a currentPosition of -1 or
            // one past the end after a delete still lands on a valid page. position is read back
            // from the pager for that reason. The page may be selected without a page change (page
            // 0 after a delete), so the counter and lastPage start from it here: its place among
            // its week's pages, which weekList keeps together in order.
            position = viewPager.getCurrentItem();
            lastPage = position;
            // With weekList [2, 5, 5, 5] and the pager on page 3, indexOf(5) is 1, so imageCounter
            // is 3 - 1 + 1 = 3.
            imageCounter = position - weekList.indexOf(weekList.get(position)) + 1;

            // Replaces the preWeekno title with the week of the page actually selected, which can
            // differ after clamping.
            if (weekList.size() > 0) {
                topTvName.setText(getResources().getString(R.string.week_text)
                        + "  " + String.valueOf(weekList.get(viewPager.getCurrentItem())));
            }

            // Keeps title, position and counter in step with swipes. The counter is stepped from
            // its previous value rather than recomputed, so it depends on lastPage holding the
            // page selected before.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    topTvName.setText(getResources().getString(R.string.week_text)
                            + "  " + String.valueOf(weekList.get(arg0)));

                    position = arg0;

                    // Rows for the new page's week; their count caps the counter and the last row
                    // supplies the total.
                    mGalleryData = db.getGalleryData(String.valueOf(weekList.get(position)));

                    // A page whose week differs from the previous page's, or page 0, is the first
                    // of its week, so the counter restarts at 1. isAdded is cleared on every
                    // selection, whichever branch runs.
                    if (arg0 > 0) {
                        String creset = String.valueOf(weekList.get(arg0));
                        if (!creset.equalsIgnoreCase(String.valueOf(weekList.get(arg0 - 1))))
                        {
                            if (isAdded) {
                                isAdded = false;
                                imageCounter = 1;
                            } else {
                                imageCounter = 1;
                            }
                        } else {
                            isAdded = false;
                        }
                    } else if (arg0 == 0)
                    {
                        isAdded = false;
                        imageCounter = 1;
                    }

                    // With no rows for the week the counter falls back to 1 out of 1.
                    if (mGalleryData.size() > 0) {
                        tvCounter.setText(String.valueOf(imageCounter) + " out of "
                                + mGalleryData.get(mGalleryData.size() - 1).getTotalImages());
                    } else {
                        tvCounter.setText("1 out of 1");
                    }

                    // Moving back: if the page's week differs from the next page's, the page is
                    // the last of its week and the counter jumps to the week's row count; with
                    // weekList [2, 2, 5] and a move from page 2 to 1 it becomes 2. Otherwise the
                    // counter steps down by one, not below 1.
                    if (lastPage > arg0) {
                        if (arg0 > 0) {
                            int tempweek = 0;
                            // The last page has no next page, so the last week stands in and the
                            // two compare equal, which takes the step-down branch.
                            if (arg0 + 1 <weekList.size())
                                tempweek = weekList.get(arg0 + 1);
                            else {
                                tempweek = weekList.get(weekList.size()-1);
                            }

                            if (!String.valueOf(weekList.get(arg0)).equalsIgnoreCase(String.valueOf(tempweek))) {
                                if (mGalleryData.size() > 0) {
                                    Log.e("gallery size", mGalleryData.size() + "");
                                    imageCounter = mGalleryData.size();
                                    tvCounter.setText(String.valueOf(imageCounter) + " out of "
                                            + mGalleryData.get(mGalleryData.size() - 1).getTotalImages());
                                } else {
                                    imageCounter = 1;
                                    tvCounter.setText("1 out of 1");
                                }
                            } else {
                                if (imageCounter > 1) {
                                    imageCounter = imageCounter - 1;
                                    if (mGalleryData.size() > 0) {
                                        Log.e("temp cnt", (imageCounter + 1) + "");
                                        tvCounter.setText(String.valueOf(imageCounter) + " out of "
                                                + mGalleryData.get(mGalleryData.size() - 1).getTotalImages());
                                    } else {
                                        tvCounter.setText("1 out of 1");
                                    }
                                } else {
                                    imageCounter = 1;
                                    tvCounter.setText(imageCounter + " out of "
                                            + mGalleryData.get(mGalleryData.size() - 1).getTotalImages());
                                }
                            }
                        } else if (arg0 == 0) {
                            // Page 0 is the first of its week, so the counter is 1.
                            imageCounter = 1;

                            tvCounter.setText("1 out of "
                                    + mGalleryData.get(mGalleryData.size() - 1).getTotalImages());
                        } else {
                            if (imageCounter > 1) {
                                imageCounter = imageCounter - 1;
                                if (mGalleryData.size() > 0) {
                                    Log.e("temp cnt", (imageCounter + 1) + "");
                                    tvCounter.setText(String.valueOf(imageCounter) + " out of "
                                            + mGalleryData.get(mGalleryData.size() - 1).getTotalImages());
                                } else {
                                    tvCounter.setText("1 out of 1");
                                }
                            } else {
                                imageCounter = 1;
                                tvCounter.setText(imageCounter + " out of "
                                        + mGalleryData.get(mGalleryData.size() - 1).getTotalImages());
                            }
                        }
                    }


                    // Moving forward: on the first page of a new week the counter stays at the 1
                    // set above; within the same week it steps up by one. arg0 exceeds lastPage,
                    // so it is at least 1 and arg0 - 1 is a valid index.
                    if (lastPage < arg0) {
                        String present = String.valueOf(weekList.get(arg0));

                        if (!present.equalsIgnoreCase(String.valueOf(weekList.get(arg0 - 1)))) {

                            if (mGalleryData.size() > 0) {
                                tvCounter.setText(String.valueOf(imageCounter) + " out of "
                                        + mGalleryData.get(mGalleryData.size() - 1).getTotalImages());
                            } else {
                                tvCounter.setText("1 out of 1");
                            }
                        } else {

                            // The cap keeps the counter within the week's row count.
                            if (imageCounter < mGalleryData.size()) {
                                imageCounter = imageCounter + 1;
                            }

                            if (mGalleryData.size() > 0) {
                                tvCounter.setText(String.valueOf(imageCounter) + " out of "
                                        + mGalleryData.get(mGalleryData.size() - 1).getTotalImages());
                            } else {
                                tvCounter.setText("1 out of 1");
                            }
                        }
                    }
                    // Stored so the next selection can tell its direction.
                    lastPage = arg0;
                    Log.e("image counter", imageCounter + "");
                }
            });

            // Sets the counter for the page setView selected, which onPageSelected may not have
            // been told about; with a single row the counter reads 1.
            mGalleryData = db.getGalleryData(String.valueOf(weekList.get(position)));

            if (mGalleryData.size() > 0) {
                if (mGalleryData.size() == 1) {
                    tvCounter.setText("1" + " out of "
                            + mGalleryData.get(mGalleryData.size() - 1).getTotalImages());
                } else {
                    tvCounter.setText(String.valueOf(imageCounter) + " out of "
                            + mGalleryData.get(mGalleryData.size() - 1).getTotalImages());
                }
            } else {
                tvCounter.setText("1 out of 1");
            }
        }
    }

    /**
     * Looks up the header buttons, pager and texts in the inflated view and routes the back,
     * delete, share and add buttons to onClick. It must run after view is inflated and before
     * setView.
     */
    private void initUI() {
        topLlBack = (LinearLayout) view.findViewById(R.id.lay_galleryview_top_linear_back);
        topTvName = (TextView) view.findViewById(R.id.lay_galleryview_top_tv_screenname);
        topIvAdd = (ImageView) view.findViewById(R.id.lay_galleryview_top_iv_add);
        topIvDelete = (ImageView) view.findViewById(R.id.lay_galleryview_top_iv_delete);
        topIvShare = (ImageView) view.findViewById(R.id.lay_galleryview_top_iv_share);

        viewPager = (ViewPager) view.findViewById(R.id.pager);
        tvNoData = (TextView) view.findViewById(R.id.lay_galleryview_tv_nodata);
        tvCounter = (TextView) view.findViewById(R.id.lay_galleryview_tv_counter);

        topLlBack.setOnClickListener(this);
        topIvDelete.setOnClickListener(this);
        topIvShare.setOnClickListener(this);
        topIvAdd.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.lay_galleryview_top_linear_back:
                onBackpressed();
                break;
            case R.id.lay_galleryview_top_iv_delete:
                deleteClicked();
                break;
            case R.id.lay_galleryview_top_iv_share:
                shareClicked();
                break;
            case R.id.lay_galleryview_top_iv_add:
                setPhotoPickerDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the current page's photo: moves its file into a temp folder, removes its gallery
     * row, rewrites the totals of the week's remaining rows and rescans. weekList and photoName
     * keep the old pages until getFromSdcard runs, so every lookup by position here names the
     * deleted photo.
     */
    private void deleteClicked() {

        String pageweek = topTvName.getText().toString();
        String name[] = pageweek.split(" ");

        // Names follow week_<week>_<number>.png from the page's week and photo number; week 5,
        // photo 2 gives week_5_2.png.
        String filepath = "/data/data/com.ralvidor/LadyPhotos/week_" + String.valueOf(weekList.get(position)) + "_" +
                String.valueOf(photoName.get(position)) + ".png";
        File captureFileDelete = new File(filepath);
        Log.e("delete file path", captureFileDelete.getAbsolutePath());

        File file = new File("/data/data/com.ralvidor/temp");
        file.mkdirs(); //create folders where write files

        // The file is moved out of LadyPhotos with extra added before the extension, so the rescan
        // no longer lists it. A failed move is only logged and the row is deleted regardless.
        File move = new File(filepath);
        String newPath = "/data/data/com.ralvidor/temp/week_" + String.valueOf(weekList.get(position)) + "_" +
                String.valueOf(photoName.get(position)) + "extra.png";
        File to =new File(newPath);

        if(move.renameTo(to)) {
            Log.v("TAG", "Move file successful.");
        }
        else {
            Log.v("TAG", "Move file failed.");
        }

        // Finds the row for this week and photo number and deletes the first match.
        this.mGalleryData = this.db.getGalleryData(String.valueOf(weekList.get(position)),String.valueOf(photoName.get(position)));
        // Delete from gallery..
        db.deleteGalleryData(mGalleryData.get(0).getId());

        // Records whether the deleted page was the first of its week.
        if (position > 0) {
                String creset = String.valueOf(weekList.get(position));
                if (!creset.equalsIgnoreCase(String.valueOf(weekList.get(position - 1))))
                {
                    isAdded = true;
                } else {
                    isAdded = false;
                }
        } else {
                isAdded = false;
        }

        // The page to show after the rebuild is the one before the current page; page 1 goes to
        // page 0.
        if (position == 1) {
            currentPosition = 0;
        } else {
            currentPosition = viewPager.getCurrentItem() - 1;
        }

        // update current/total image
        mGalleryData = db.getGalleryData(String.valueOf(weekList.get(position)));

        Log.e("week num size",String.valueOf(weekList.get(position))+"  "+mGalleryData.size());

        // Sets the total of the week's remaining rows to their count. Each row keeps its photo
        // number, which names its file, so rows and files still match: after deleting photo 2,
        // (3, 1) and (3, 3) become (2, 1) and (2, 3).
        for (int n = 0; n < mGalleryData.size(); n++) {
            GalleryMgt gm = new GalleryMgt(
                    mGalleryData.get(n).getId(),
                    mGalleryData.get(n).getWeekNo(),
                    String.valueOf(mGalleryData.size()), mGalleryData
                    .get(n).getCurrentImage());

            db.addGalleryMgtData(gm);
        }

        // Rescans so the deleted file drops out of the pages and setView rebuilds the pager.
        getFromSdcard();
    }

    /**
     * Shares the current page's photo: decodes a downscaled copy of its file, writes it under
     * external storage with the same name and sends it with ACTION_SEND through a chooser, as a
     * FileProvider content URI under the authority packageName.provider.
     */
    private void shareClicked() {
        String pageweek = topTvName.getText().toString();
        String name[] = pageweek.split(" ");

        String filepath = "/data/data/com.ralvidor/LadyPhotos/week_" + String.valueOf(weekList.get(position)) + "_" +
                String.valueOf(photoName.get(position)) + ".png";
        File captureFile = new File(filepath);

        // The sample size is a whole-number factor, so the copy is only near 100 by 100.
        shareBitmap = getSampleBitmapFromFile(captureFile.getAbsolutePath(), 100, 100);
        File sharefile = storeShareFile(shareBitmap, captureFile.getName());

        Uri uri1 = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", sharefile);
        Log.e("share file name", sharefile.getAbsolutePath());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri1);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Writes bitmap as PNG into a .tmp folder under external storage, replacing any file of that
     * name, and returns the file. The bitmap is recycled after writing, so callers must not draw
     * it again. Errors are printed and the file is still returned, perhaps empty or missing.
     */
    private File storeShareFile(Bitmap bitmap, String name) {
        File file = new File(Environment.getExternalStorageDirectory(), "/.tmp");
        file.mkdirs();
        File imageFile = new File(file, name);

        if (imageFile.exists()) {
            imageFile.delete();
        }

        try {
            FileOutputStream fout = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fout);
            fout.close();
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    /**
     * Shows a dialog offering camera or gallery. Each choice dismisses it, asks through
     * PermissionEverywhere for the permissions it needs under code 12 and opens the picker only
     * when all are granted; a denial is only logged.
     */
    private void setPhotoPickerDialog() {
        myDialog = new Dialog(getActivity());
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.choose_photo);
        myDialog.show();

        btnPickPhotoCamera = (TextView) myDialog
                .findViewById(R.id.btnPhotoFromCamera);
        btnPickPhotoGallery = (TextView) myDialog
                .findViewById(R.id.btnPhotoFromGallery);

        btnPickPhotoCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                Log.e("TAG", "from camera");
                myDialog.dismiss();
                Log.e("TAG", "from camera");
                // The camera path needs CAMERA as well as READ_EXTERNAL_STORAGE.
                PermissionEverywhere.getPermission(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 12)
                        .enqueue(new PermissionResultCallback() {
                            @Override
                            public void onComplete(PermissionResponse permissionResponse) {
                                if(permissionResponse.isAllGranted()) {
                                    accessCamera();
                                }else{
                                    Log.i("Bby photo--->", "Denied");
                                }
                            }
                        });

            }
        });

        btnPickPhotoGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "from gallery");
                myDialog.dismiss();

                PermissionEverywhere.getPermission(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 12)
                        .enqueue(new PermissionResultCallback() {
                            @Override
                            public void onComplete(PermissionResponse permissionResponse) {
                                if(permissionResponse.isAllGranted()) {

                                    // Picks from MediaStore's external-storage images.
                                    Intent in = new Intent(Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    // Started from the activity, so the result returns through
                                    // TabMainActivity and myOnActivityResult with PICK_IMAGE_REQ.
                                    getActivity().startActivityForResult(in, PICK_IMAGE_REQ);

                                }else{
                                    Log.i("Bby photo--->", "Denied");
                                }
                            }
                        });



            }
        });
    }

    /**
     * Handles a picked or captured image for the current page's week, ignoring anything but
     * RESULT_OK: decodes a downscaled bitmap, saves it as the week's next photo number, adds a
     * gallery row and rescans so the new photo appears. Errors during decode, store and database
     * work are printed, not thrown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("TAG", "Result");

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == PICK_IMAGE_REQ) {
                Log.d("TAG", "Image");

                // Resolves the content URI to a file path through MediaStore's DATA column.
                Uri selectedImage = data.getData();
                String[] filePath = { MediaStore.Images.Media.DATA };
                Cursor c = getActivity().getContentResolver().query(selectedImage,filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                String picturePath = c.getString(columnIndex);
                c.close();


                try {
                    Bitmap bm = getSampleBitmapFromFile(picturePath, 100, 100);

                    // The week's highest photo number is used, not its row count, because deletes
                    // leave gaps: with rows numbered 1 and 3, a count would give 3 and overwrite
                    // week_5_3.png, while the maximum gives 4.
                    mGalleryData = db.getGalleryData(String.valueOf(weekList.get(position)));
                    if (mGalleryData.size() > 0) {
                        isMax = false;
                        for (int i = 0; i < mGalleryData.size(); i++) {

                            // The first row seeds the maximum; once a later row has been compared,
                            // isMax stops the reseed, so finalCurrentImage ends as the highest
                            // number. With rows 1, 3, 2 it ends at 3; with a single row it is that
                            // row's number.
                            if (!isMax)
                                mMaxCurrentImage = mGalleryData.get(0).getCurrentImage();

                            if (i > 0) {
                                mCurrentImage = mGalleryData.get(i).getCurrentImage();

                                if (Integer.parseInt(mCurrentImage) > Integer.parseInt(mMaxCurrentImage)) {
                                    finalCurrentImage = mCurrentImage;
                                    mMaxCurrentImage = mCurrentImage;
                                    isMax = true;
                                } else {
                                    finalCurrentImage = mMaxCurrentImage;
                                    mMaxCurrentImage = mMaxCurrentImage;
                                    isMax = true;
                                }
                            } else {
                                finalCurrentImage = mMaxCurrentImage;
                            }
                        }
                        // Week 5 with highest number 3 is stored as week_5_4.png.
                        storeImage(bm, "week_"
                                + String.valueOf(weekList.get(position)) + "_"
                                + (Integer.parseInt(finalCurrentImage) + 1));

                        // The new row's total is the row count plus one and its number is the
                        // maximum plus one; rows 1 and 3 give total 3 and number 4.
                        GalleryMgt gm = new GalleryMgt(
                                null,
                                String.valueOf(weekList
                                        .get(position)), String
                                .valueOf(mGalleryData.size() + 1),
                                String.valueOf(Integer
                                        .parseInt(finalCurrentImage) + 1));
                        db.addGalleryMgtData(gm);

                        isAdded = true;
                        // Keeps the pager on the current page once getFromSdcard has rebuilt it.
                        currentPosition = viewPager.getCurrentItem();

                    } else {
                        // First photo of the week: file week_<week>_1.png and a row with total 1
                        // and number 1.
                        storeImage(bm, "week_"
                                + String.valueOf(weekList.get(position))
                                + "_1");
                        GalleryMgt gm = new GalleryMgt(null, String.valueOf(weekList
                                .get(position)), "1", "1");
                        db.addGalleryMgtData(gm);
                        isAdded = true;
                        currentPosition = viewPager.getCurrentItem();

                    }
                    // Rescans the folder, which re-sorts the pages and calls setView.
                    getFromSdcard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (picturePath != null) {
                    selectedImageUri = Uri.parse(picturePath);
                }
            } else if (requestCode == PICK_CAMERA_REQ) {
                Log.d("TAG", "Camera.");

                try {
                    File captureFile;
                    // Must match the location accessCamera picked, since the camera wrote its
                    // output there.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                        captureFile = new File(Environment.getExternalStorageDirectory(), FILE_NAME_BABY);
                    else
                        captureFile = new File(getActivity().getCacheDir(), FILE_NAME_BABY);
                    // A file URI is made only to get the plain path back for decoding.
                    selectedImageUri = Uri.fromFile(captureFile);

                    try {
                        Bitmap bm = getSampleBitmapFromFile(selectedImageUri.getPath(), 100, 100);
                        mGalleryData = db.getGalleryData(String.valueOf(weekList.get(position)));
                        if (mGalleryData.size() > 0) {
                            isMax = false;
                            for (int i = 0; i < mGalleryData.size(); i++) {

                                if (!isMax)
                                    mMaxCurrentImage = mGalleryData.get(0).getCurrentImage();

                                if (i > 0) {
                                    mCurrentImage = mGalleryData.get(i).getCurrentImage();

                                    if (Integer.parseInt(mCurrentImage) > Integer.parseInt(mMaxCurrentImage)) {
                                        finalCurrentImage = mCurrentImage;
                                        mMaxCurrentImage = mCurrentImage;
                                        isMax = true;
                                    } else {
                                        finalCurrentImage = mMaxCurrentImage;
                                        mMaxCurrentImage = mMaxCurrentImage;
                                        isMax = true;
                                    }
                                } else {
                                    finalCurrentImage = mMaxCurrentImage;
                                }
                            }

                            storeImage(bm, "week_"
                                    + String.valueOf(weekList.get(position)) + "_"
                                    + (Integer.parseInt(finalCurrentImage) + 1));

                            // The camera's full-size output is removed once the downscaled copy is
                            // stored.
                            captureFile.delete();
                            GalleryMgt gm = new GalleryMgt(null, String.valueOf(weekList
                                    .get(position)), String
                                    .valueOf(mGalleryData.size() + 1),
                                    String.valueOf(Integer
                                            .parseInt(finalCurrentImage) + 1));
                            db.addGalleryMgtData(gm);
                            isAdded = true;
                            currentPosition = viewPager.getCurrentItem();

                        } else {

                            storeImage(bm, "week_"
                                    + String.valueOf(weekList.get(position))
                                    + "_1");

                            captureFile.delete();
                            GalleryMgt gm = new GalleryMgt(null, String.valueOf(weekList
                                    .get(position)), "1", "1");
                            db.addGalleryMgtData(gm);

                            isAdded = true;
                            currentPosition = viewPager.getCurrentItem();

                        }
                        getFromSdcard();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // ------------------------------- decode
    // bitmap----------------------------------
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Returns a whole-number reduction factor from the bounds read earlier: each dimension
        // divided by its requested size and rounded, taking the smaller so neither side drops far
        // below the request. A 4000 by 3000 image with a 100 by 100 request gives ratios 40 and
        // 30, so 30; an image within the request gives 1.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = Math.round((float) height
                    / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value.
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }

        return inSampleSize;
    }

    /**
     * Decodes the file twice: a bounds-only pass fills outWidth and outHeight without allocating
     * pixels, then a full pass at the computed sample size. Returns null if the file cannot be
     * opened for the second pass.
     */
    public static Bitmap getSampleBitmapFromFile(String path, int reqWidth,
                                                 int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image's bounds are read in this pass.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(new FileInputStream(
                    new File(path)), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options,
                reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(new FileInputStream(
                    new File(path)), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    // ------------------------------- decode bitmap end
    // here----------------------------------

    @Override
    public void myOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Entry point reached through TabMainActivity's hook; passes the result on unchanged.
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes bmp as PNG to LadyPhotos/<imageName>.png, replacing any existing file, and returns
     * that path. The bitmap is recycled, so callers cannot reuse it. Errors are printed and the
     * path is still returned.
     */
    public String storeImage(Bitmap bmp, String imageName) {

        // The folder getFromSdcard scans; names written here must keep the week_<week>_<number>
        // form it parses.
        String folder_main = "/data/data/com.ralvidor/LadyPhotos";
        File folder = new File(folder_main);
        folder.mkdirs();
        File imageFile = new File(folder, imageName + ".png");

        if (imageFile.exists()) {
            imageFile.delete();
        }

        try {
            FileOutputStream fout = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 90 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, fout);
            fout.close();
            bmp.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFile.getPath();
    }

    /**
     * Rebuilds photourl, photoName and weekList from the files in LadyPhotos, then calls setView;
     * if the folder is not a directory nothing changes. Each name splits on underscores, so
     * week_39_5.png gives week 39 and photo 5; a name not in that form makes the parse or index
     * throw. Pages end grouped by week in ascending order, and within a week they follow the
     * listing's order.
     */
    public void getFromSdcard() {

        File file = new File("/data/data/com.ralvidor/LadyPhotos");

        if (file.isDirectory()) {
            listFile = file.listFiles();

            if (allFilePaths.size() > 0) {
                allFilePaths.clear();
            }

            if (photoNumbers.size() > 0) {
                photoNumbers.clear();
            }

            if (fileNames.size() > 0) {
                fileNames.clear();
            }

            if (filePathList.size() > 0) {
                filePathList.clear();
            }

            if (weekNumbers.size() > 0) {
                weekNumbers.clear();
            }

            if (uniqueWeeks.size() > 0) {
                uniqueWeeks.clear();
            }

            // Collects each file's path, name and week, and the distinct weeks.
            for (int i = 0; i < listFile.length; i++) {

                allFilePaths.add(listFile[i].getAbsolutePath());
                nameParts = listFile[i].getName().split("_"); //week_39_5.png

                fileNames.add(listFile[i].getName());
                filePathList.add(listFile[i].getAbsolutePath());
                weekNumbers.add(Integer.parseInt(nameParts[1]));

                if (uniqueWeeks.size() == 0) {
                    uniqueWeeks.add(Integer.parseInt(nameParts[1]));
                } else if (!uniqueWeeks.contains(Integer.parseInt(nameParts[1]))) {
                    uniqueWeeks.add(Integer.parseInt(nameParts[1]));
                }
            }

            // Sorting weekNumbers lines it up with filePaths built below, since both hold each
            // week's entries together in ascending week order and in equal counts. Files week_3_1,
            // week_1_2, week_3_2 give uniqueWeeks [1, 3], weekNumbers [1, 3, 3] and filePaths
            // week_1_2 followed by the two week 3 files.
            Collections.sort(uniqueWeeks);
            Collections.sort(weekNumbers);

            if (uniqueWeeks.size() > 0 && fileNames.size() > 0 && filePathList.size() > 0) {
                if (filePaths.size() > 0) {
                    filePaths.clear();
                }

                // For each week in turn, appends that week's paths and photo numbers, so index i
                // of filePaths, photoNumbers and the sorted weekNumbers describes one file.
                for (int i = 0; i < uniqueWeeks.size(); i++) {
                    for (int n = 0; n < fileNames.size(); n++) {
                        fileNameParts = fileNames.get(n).split("_"); //week_39_5.png
                        if (String.valueOf(uniqueWeeks.get(i)).equalsIgnoreCase(fileNameParts[1])) {
                            filePaths.add(filePathList.get(n));
                            photoNumbers.add(Integer.parseInt(fileNameParts[2].replace(".png", "")));
                        }
                    }
                }
                if (photourl.size() > 0) {
                    photourl.clear();
                }

                if (photoName.size() > 0) {
                    photoName.clear();
                }

                if (weekList.size() > 0) {
                    weekList.clear();
                }
            }

            // Fresh lists replace the page lists; with an empty folder weekList ends empty and
            // setView shows the no-data state.
            photourl = new ArrayList<>();
            photourl.addAll(filePaths);

            photoName = new ArrayList<>();
            photoName.addAll(photoNumbers);


            weekList = new ArrayList<>();
            weekList.addAll(weekNumbers);

            if (weekList.size() > 0 && imageCounter == 0) {
                preWeekno = String.valueOf(weekList.get(0));
            }

            setView();
        }
    }

    /**
     * With fromWhere HOME, compared ignoring case, replaces the container's fragment with a new
     * HomeFragment, fading and added to the back stack; otherwise defers to the activity's back
     * handling. commitAllowingStateLoss lets the commit run after the activity has saved its
     * state, at the cost that the change can be lost if that state is restored.
     */
    private void onBackpressed() {

        if (!TextUtils.isEmpty(fromWhere) && fromWhere.equalsIgnoreCase("HOME")) {
            Fragment fragobj = new HomeFragment();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.container_framelayout, fragobj);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * Starts the camera with a FileProvider URI for FILE_NAME_BABY as EXTRA_OUTPUT, so the full
     * image is written to that file rather than returned in the result; the camera branch of
     * onActivityResult reads the same file. The intent is started from the activity with
     * PICK_CAMERA_REQ.
     */
    private void accessCamera() {
        File captureFile = null;
        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
            captureFile = new File(Environment.getExternalStorageDirectory(),
                    FILE_NAME_BABY);
        else
            captureFile = new File(getActivity().getCacheDir(),
                    FILE_NAME_BABY);

        selectedImageUri = FileProvider.getUriForFile(getActivity(),
                getActivity().getPackageName() + ".provider",
                captureFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectedImageUri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getActivity().startActivityForResult(cameraIntent, PICK_CAMERA_REQ);
    }
}
