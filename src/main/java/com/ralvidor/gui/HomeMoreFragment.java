/*
 * Shows one entry of a week-by-week list loaded from the activity's database, with previous and
 * next arrows to step through it, and opens linked pages, a video page and a full-screen photo
 * viewer. onCreateView picks the starting index from the fragment arguments or, when there are
 * none, from the stored "WeekNum" preference. It then calls initUI to bind views and listeners,
 * and setView to render. setView calls getData, which copies the selected WeekInfo into fields
 * that setView and onClick both read, so getData must run for the current id before those fields
 * are used. Leaving the screen either pushes a web fragment onto the back stack after saving the
 * index, or, on back, swaps in HomeFragment or defers to the activity.
 */
package com.ralvidor.gui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.activity.ImageFullScreenViewActivity;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.WeekInfo;
import com.ralvidor.fragment.HomeMoreWebFragment;
import com.ralvidor.fragment.UrlWebFragment;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself, so one onClick switch on the view id serves every view
 * registered in initUI.
 */
public class HomeMoreFragment extends Fragment implements View.OnClickListener {

    /**
     * Replaced with a new DaoHelper on every onCreateView; being static, the one reference is
     * shared by all instances of this fragment.
     */
    public static DaoHelper daoHelper;
    private MyPreference mPrefrence;
    private View view;
    private LinearLayout topLinearBack, topLinearPreviousNext, introductionTitleLayout, forumUrlLinear;
    private TextView topScreennameText, introductionTitle, fetusInfoTitle, summaryInfoDescription, babyInfoDescription, symptomsDescription, motherInfoDescription;
    private TextView tipsDescription, extraInfodescription, baby1DescriptionText, baby2DescriptionText, tvVideoTitle, forumUrl;
    private ImageView previousImage, nextImage, babyThumb1Image, babyThumb2Image, babyThumb3Image, babyMainImage, ivExtraInfo, ivTipsDesc, ivSymptomsDesc, ivVideoThumb;
    /**
     * Entries from db.getProduct(), loaded once per onCreateView; positions in this list are what
     * id indexes.
     */
    private List<WeekInfo> mWeekInfo;
    private String introduction, summaryInfo, motherInfo, symptoms, shortTips, extarInfo, extarInfoUrl;
    private String babyInfo, photo1Url, photo2Url, photo3Url, weekNum, babyWeight, babySize, videoUrl;
    /**
     * Taken from the hosting TabMainActivity rather than created here, so onCreateView requires
     * that host type and any other host fails the cast.
     */
    private DaoHelper db;
    /**
     * fromWhere holds the origin tag from the "FromWhere" argument; "HOME" in any case, or no
     * value, shows the arrows and makes back return to HomeFragment.
     */
    private String fromWhere,links;
    /**
     * Rebuilt by getData with the three photo URLs in the order main, mother, baby, so its indices
     * match selectedImgePos; entries may be null or empty.
     */
    private ArrayList<String> photoURL = new ArrayList<>();
    /**
     * Index into photoURL of the photo last chosen by a thumbnail tap, handed to the full-screen
     * viewer; changing week does not reset it.
     */
    private int selectedImgePos = 0;
    /**
     * List index of the shown entry, not the week number itself; an argument of "5" shows
     * mWeekInfo.get(5), whatever week that entry holds.
     */
    private int id = 0;
    private FrameLayout flVideo;

    /**
     * The framework needs a public no-argument constructor to recreate a fragment; the starting
     * week arrives through arguments instead.
     */
    public HomeMoreFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_home_more_frag, container, false);
        daoHelper = new DaoHelper(getActivity());
        TabMainActivity activity = (TabMainActivity) getActivity();
        db = activity.db;

        mPrefrence = new MyPreference(getActivity());
        // The list is loaded before the index is chosen, and the index is not checked against its
        // size here; bounds matter later, in setView and getData.
        mWeekInfo = db.getProduct();

        final Bundle paramBundle = getArguments();

        // Arguments take priority. A non-numeric "WeekNum" makes Integer.parseInt throw
        // NumberFormatException, and a missing or empty one means index 0; both branches of the
        // zero test give the same result.
        if (paramBundle != null) {
            String WeekNum = paramBundle.getString("WeekNum");
            fromWhere = paramBundle.getString("FromWhere");

            if (!TextUtils.isEmpty(WeekNum)) {
                if (Integer.parseInt(WeekNum) == 0) {
                    id = 0;
                } else {
                    id = Integer.parseInt(WeekNum);
                }
            } else {
                id = 0;
            }
        }

        // Without arguments the index comes from the "WeekNum" preference, which the link handlers
        // in onClick write before leaving, so the same entry is shown again.
        if (paramBundle == null) {
            if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence("WeekNum"))) {
                String WeekNum = mPrefrence.getStringPrefrence("WeekNum");

                if (Integer.parseInt(WeekNum) == 0) {
                    id = 0;
                } else {
                    id = Integer.parseInt(WeekNum);
                }
            } else {
                id = 0;
            }

        }


        // initUI must run first: it binds the views that setView writes to, and it reads
        // fromWhere, which is why the arguments are parsed above it.
        initUI();
        setView();

        // The root must be focusable and focused to receive key events; otherwise onKey is never
        // called for the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN calls onBackpressed, so one press and release triggers it once;
                // returning true marks the event as handled.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackpressed();
                    return true;
                }
                return false;
            }
        });

        return view;

    }


    /**
     * Renders the entry at id and sets the arrows' clickability. Two blocks render the same
     * fields: the first runs when a next entry exists (id below size - 1), the second when a
     * previous one exists (id above 0). A middle index is therefore rendered twice with the same
     * data. With 40 entries, id 0 renders only in the first block and id 39 only in the second.
     * With a single entry, id 0 meets neither condition and only the greeting is set.
     */
    private void setView() {
        // The greeting uses the stored mother name when one exists, and a generic word from
        // resources otherwise.
        if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_mother_name)))) {
            fetusInfoTitle.setText(getResources().getString(R.string.dear_text) + " " + mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_mother_name)));
        } else {
            fetusInfoTitle.setText(getResources().getString(R.string.dear_text) + " " + getResources().getString(R.string.mother_text));
        }
        // An empty list leaves every content view and both arrows as they are.
        if (mWeekInfo.size() > 0) {

            // The last index disables next. Because this runs after initUI registered the
            // listener, clickability set here is what keeps taps at the list ends from reaching
            // onClick.
            if (id >= mWeekInfo.size() - 1) {
                nextImage.setClickable(false);
            } else {
                nextImage.setClickable(true);
                getData(id);
                // Empty values clear the view (setText of null shows nothing), so no text from an
                // earlier week is left behind.
                introductionTitle.setText(introduction);
                summaryInfoDescription.setText(summaryInfo);
                motherInfoDescription.setText(motherInfo);
                symptomsDescription.setText(symptoms);
                extraInfodescription.setText(extarInfo);
                tipsDescription.setText(shortTips);
                babyInfoDescription.setText(babyInfo);

                // The main photo fills both its thumbnail and the large image, and both loads skip
                // Picasso's memory cache. Without a URL, the views get the background colour, so
                // an earlier week's photo does not linger.
                if (!TextUtils.isEmpty(photo1Url)) {
                    Picasso.with(getActivity()).load(photo1Url).resize(200, 200).skipMemoryCache().into(babyThumb1Image);
                    Picasso.with(getActivity()).load(photo1Url).resize(200, 200).skipMemoryCache().into(babyMainImage);
                } else {
                    babyThumb1Image.setImageResource(R.color.sub_bg_color);
                    babyMainImage.setImageResource(R.color.sub_bg_color);
                }

                if (!TextUtils.isEmpty(photo2Url)) {
                    Picasso.with(getActivity()).load(photo2Url).resize(200, 200).into(babyThumb2Image);
                } else {
                    babyThumb2Image.setImageResource(R.color.sub_bg_color);
                }

                if (!TextUtils.isEmpty(photo3Url)) {
                    Picasso.with(getActivity()).load(photo3Url).resize(200, 200).into(babyThumb3Image);
                } else {
                    babyThumb3Image.setImageResource(R.color.sub_bg_color);
                }

                // Units are appended only when a value exists; an empty value blanks the label
                // instead of showing a bare unit.
                if (!TextUtils.isEmpty(babySize)) {
                    baby1DescriptionText.setText(babySize + " mm");
                } else {
                    baby1DescriptionText.setText("");
                }

                if (!TextUtils.isEmpty(babyWeight)) {
                    baby2DescriptionText.setText(babyWeight + " g");
                } else {
                    baby2DescriptionText.setText("");
                }

                // getData already turns week 100 into "0"; this check repeats that mapping, so the
                // header shows 0 for an entry stored as 100.
                if (!TextUtils.isEmpty(weekNum)) {
                    if (!TextUtils.isEmpty(weekNum)) {
                        final int week_no = Integer.parseInt(weekNum);
                        if (week_no == 100) {
                            weekNum = "0";
                        }
                    }
                    topScreennameText.setText(getResources().getString(R.string.week_text) + " " + weekNum);
                }
            }

            if (id <= 0) {
                previousImage.setClickable(false);
            } else {
                previousImage.setClickable(true);
                // getData is wrapped here, so an exception from it, such as an index past the list
                // end or a non-numeric week number, is printed. The views below are then filled
                // from whatever the fields already hold.
                try {
                    if (mWeekInfo.size() > 1) {
                        getData(id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                introductionTitle.setText(introduction);
                summaryInfoDescription.setText(summaryInfo);
                motherInfoDescription.setText(motherInfo);
                symptomsDescription.setText(symptoms);
                extraInfodescription.setText(extarInfo);
                tipsDescription.setText(shortTips);
                babyInfoDescription.setText(babyInfo);

                if (!TextUtils.isEmpty(photo1Url)) {
                    Picasso.with(getActivity()).load(photo1Url).resize(200, 200).skipMemoryCache().into(babyThumb1Image);
                    Picasso.with(getActivity()).load(photo1Url).resize(200, 200).skipMemoryCache().into(babyMainImage);
                } else {
                    babyThumb1Image.setImageResource(R.color.sub_bg_color);
                    babyMainImage.setImageResource(R.color.sub_bg_color);
                }

                if (!TextUtils.isEmpty(photo2Url)) {
                    Picasso.with(getActivity()).load(photo2Url).resize(200, 200).into(babyThumb2Image);
                } else {
                    babyThumb2Image.setImageResource(R.color.sub_bg_color);
                }

                if (!TextUtils.isEmpty(photo3Url)) {
                    Picasso.with(getActivity()).load(photo3Url).resize(200, 200).into(babyThumb3Image);
                } else {
                    babyThumb3Image.setImageResource(R.color.sub_bg_color);
                }

                if (!TextUtils.isEmpty(babySize)) {
                    baby1DescriptionText.setText(babySize + " mm");
                } else {
                    baby1DescriptionText.setText("");
                }

                if (!TextUtils.isEmpty(babyWeight)) {
                    baby2DescriptionText.setText(babyWeight + " g");
                } else {
                    baby2DescriptionText.setText("");
                }

                // Unlike the first block, there is no 100 check here; the header relies on the
                // mapping done in getData.
                if (!TextUtils.isEmpty(weekNum)) {
                    topScreennameText.setText(getResources().getString(R.string.week_text) + " " + weekNum);
                }
            }

            db.displayProduct();
            // Writing the current index back into the arguments means a view rebuilt for this same
            // fragment, as after returning from the back stack, reopens at the week last shown
            // rather than the one first passed in.
            if (getArguments() != null) {
                getArguments().putString("WeekNum", String.valueOf(id));
            }
        }
    }

    /**
     * Copies the fields of entry id into the fields that setView and onClick read, which keep the
     * last loaded entry until the next call. It also rebuilds photoURL and shows or hides the
     * video section. An id outside the list makes get throw, and a week number that is not an
     * integer makes parseInt throw.
     */
    private void getData(int id) {
        introduction = mWeekInfo.get(id).getTitle();
        summaryInfo = mWeekInfo.get(id).getSummary();
        shortTips = mWeekInfo.get(id).getTips();
        extarInfo = mWeekInfo.get(id).getExtraInfo();
        motherInfo = mWeekInfo.get(id).getMotherInfo();
        symptoms = mWeekInfo.get(id).getSymptoms();
        babyInfo = mWeekInfo.get(id).getBabyInfo();
        extarInfoUrl = mWeekInfo.get(id).getExtraInfoUrl();
        photo1Url = mWeekInfo.get(id).getMainPhotoUrl();
        photo2Url = mWeekInfo.get(id).getMotherInfoPhoto();
        photo3Url = mWeekInfo.get(id).getBabyInfoPhoto();
        babyWeight = mWeekInfo.get(id).getBabyWeight();
        babySize = mWeekInfo.get(id).getBabySize();

        if (Integer.parseInt(mWeekInfo.get(id).getWeekNo()) == 100) {
            weekNum = "0";
        } else {
            weekNum = mWeekInfo.get(id).getWeekNo();
        }

        // Clearing before adding keeps exactly three entries, so photoURL indices 0 to 2 line up
        // with the three thumbnails.
        if (photoURL.size() > 0) {
            photoURL.clear();
        }
        photoURL.add(photo1Url);
        photoURL.add(photo2Url);
        photoURL.add(photo3Url);

        // videoUrl is assigned only inside this branch, and the title is formatted with the list
        // index id, not the week number.
        if (mWeekInfo.get(id).getVideoUrl() != null) {
            tvVideoTitle.setVisibility(View.VISIBLE);
            flVideo.setVisibility(View.VISIBLE);
            if (getString(R.string.week_video, id) != null) {
                tvVideoTitle.setText(getString(R.string.week_video, id));
            }
            String url = mWeekInfo.get(id).getVideoUrl();
            // watch?v= links carry the id after "=", short youtu.be links after the last "/"
            String[] urlParts = url.split("=");
            String getYouTubeId = urlParts.length > 1 ? urlParts[1] : url.substring(url.lastIndexOf('/') + 1);
            // With an id such as abc123 from above, the thumbnail address becomes the 0.jpg under
            // /vi/abc123/; the placeholder shows while loading and if loading fails.
            String img_url = "https://img.youtube.com/vi/" + getYouTubeId + "/0.jpg";
            Picasso.with(getActivity()).load(img_url).placeholder(R.drawable.no_image_thumb)
                    .error(R.drawable.no_image_thumb).into(ivVideoThumb);
            videoUrl = mWeekInfo.get(id).getVideoUrl();
        } else {
            tvVideoTitle.setVisibility(View.GONE);
            flVideo.setVisibility(View.GONE);
        }


    }

    /**
     * Binds every view from the inflated layout and registers this fragment as their click
     * listener; it reads fromWhere, so the arguments must be parsed before it runs.
     */
    private void initUI() {

        topLinearBack = (LinearLayout) view.findViewById(R.id.lay_home_more_top_linear_back);
        topScreennameText = (TextView) view.findViewById(R.id.lay_home_more_top_tv_screenname);
        topLinearPreviousNext = (LinearLayout) view.findViewById(R.id.lay_home_more_top_linear_previous_next);

        introductionTitle = (TextView) view.findViewById(R.id.frag_home_more_tv_main_title);
        introductionTitleLayout = (LinearLayout) view.findViewById(R.id.frag_home_more_tv_main_title_layout);
        fetusInfoTitle = (TextView) view.findViewById(R.id.frag_home_more_tv_summary_info_title);
        summaryInfoDescription = (TextView) view.findViewById(R.id.frag_home_more_tv_summary_info_description);
        babyInfoDescription = (TextView) view.findViewById(R.id.frag_home_more_tv_baby_info_description);
        symptomsDescription = (TextView) view.findViewById(R.id.frag_home_more_tv_symptoms_description);
        motherInfoDescription = (TextView) view.findViewById(R.id.frag_home_more_tv_mother_info_description);
        tipsDescription = (TextView) view.findViewById(R.id.frag_home_more_tv_short_tips_description);
        extraInfodescription = (TextView) view.findViewById(R.id.frag_home_more_tv_extra_info_description);

        previousImage = (ImageView) view.findViewById(R.id.lay_home_more_top_image_previous);
        nextImage = (ImageView) view.findViewById(R.id.lay_home_more_top_image_next);
        babyThumb1Image = (ImageView) view.findViewById(R.id.frag_home_more_image_babythumb1);
        babyThumb2Image = (ImageView) view.findViewById(R.id.frag_home_more_image_babythumb2);
        babyThumb3Image = (ImageView) view.findViewById(R.id.frag_home_more_image_babythumb3);
        babyMainImage = (ImageView) view.findViewById(R.id.frag_home_more_image_main);
        baby1DescriptionText = (TextView) view.findViewById(R.id.frag_home_more_tv_baby1_description);
        baby2DescriptionText = (TextView) view.findViewById(R.id.frag_home_more_tv_baby2_description);
        tvVideoTitle = (TextView) view.findViewById(R.id.frag_home_more_tv_video_title);
        ivExtraInfo = (ImageView) view.findViewById(R.id.frag_home_more_iv_extra_info_description);
        ivTipsDesc = (ImageView) view.findViewById(R.id.frag_home_more_iv_short_tips_description);
        ivSymptomsDesc = (ImageView) view.findViewById(R.id.frag_home_more_iv_symptoms_description);
        ivVideoThumb = (ImageView) view.findViewById(R.id.frag_home_more_iv_video);
        flVideo = (FrameLayout) view.findViewById(R.id.frag_home_more_fl_video);
        forumUrlLinear = (LinearLayout) view.findViewById(R.id.frag_home_more_forum_url_linear);

        // The arrows show when the origin is "HOME" in any case, or absent. Any other origin hides
        // them, so only the single passed-in week can be viewed from there.
        if (!TextUtils.isEmpty(fromWhere)) {
            if (fromWhere.equalsIgnoreCase("HOME")) {
                topLinearPreviousNext.setVisibility(View.VISIBLE);
            } else {
                topLinearPreviousNext.setVisibility(View.GONE);
            }

        } else {
            topLinearPreviousNext.setVisibility(View.VISIBLE);
        }

        // Registering a listener also makes each view clickable; setView then turns clickability
        // off again for an arrow at a list end.
        topLinearBack.setOnClickListener(this);
        nextImage.setOnClickListener(this);
        previousImage.setOnClickListener(this);
        babyThumb1Image.setOnClickListener(this);
        babyThumb2Image.setOnClickListener(this);
        babyThumb3Image.setOnClickListener(this);
        babyMainImage.setOnClickListener(this);
        symptomsDescription.setOnClickListener(this);
        extraInfodescription.setOnClickListener(this);
        tipsDescription.setOnClickListener(this);
        introductionTitleLayout.setOnClickListener(this);
        forumUrlLinear.setOnClickListener(this);
        ivExtraInfo.setOnClickListener(this);
        ivTipsDesc.setOnClickListener(this);
        ivSymptomsDesc.setOnClickListener(this);
        ivVideoThumb.setOnClickListener(this);

    }

    /**
     * Applies two typeface styles from Utills.typeface: style 2 on the two titles and style 1 on
     * the body texts. initUI must have bound these views first.
     */
    public void setTypeface() {
        introductionTitle.setTypeface(Utills.typeface(getActivity(), 2));
        fetusInfoTitle.setTypeface(Utills.typeface(getActivity(), 2));
        summaryInfoDescription.setTypeface(Utills.typeface(getActivity(), 1));
        babyInfoDescription.setTypeface(Utills.typeface(getActivity(), 1));
        extraInfodescription.setTypeface(Utills.typeface(getActivity(), 1));
        motherInfoDescription.setTypeface(Utills.typeface(getActivity(), 1));
        symptomsDescription.setTypeface(Utills.typeface(getActivity(), 1));
        tipsDescription.setTypeface(Utills.typeface(getActivity(), 1));
    }

    /**
     * Dispatches on the view id. The arrows move id and re-render, the thumbnails swap the main
     * image, and the main image opens the full-screen viewer. Texts and icons open linked pages,
     * and the video thumbnail opens an embed page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_home_more_top_linear_back:
                onBackpressed();
                break;

            // Decrements for any id from 0 up to size, then re-renders; the lower end is guarded
            // by setView making this arrow unclickable at index 0. The else branch re-renders
            // without moving when id is negative.
            case R.id.lay_home_more_top_image_previous:
                if (mWeekInfo.size() > 0) {
                    if (id <= mWeekInfo.size() && id >= 0) {
                        id--;
                        setView();
                    } else if (id <= 0) {
                        setView();
                    }
                }

                break;
            // Increments while id is below size; at the last index setView has disabled this
            // arrow, so taps there do not reach this case.
            case R.id.lay_home_more_top_image_next:
                if (mWeekInfo.size() > 0) {
                    if (id < mWeekInfo.size()) {
                        id++;
                        setView();
                    } else if (id >= mWeekInfo.size() - 1) {
                        setView();
                    }
                }
                break;
            // Loads the full-size photo, with no resize, into the main image and records its slot,
            // so the viewer opens at the same photo. An empty URL leaves the main image unchanged,
            // but the slot still changes.
            case R.id.frag_home_more_image_babythumb1:
                selectedImgePos = 0;
                if (!TextUtils.isEmpty(photo1Url)) {
                    Picasso.with(getActivity()).load(photo1Url).into(babyMainImage);
                }

                break;
            case R.id.frag_home_more_image_babythumb2:
                selectedImgePos = 1;
                if (!TextUtils.isEmpty(photo2Url)) {
                    Picasso.with(getActivity()).load(photo2Url).into(babyMainImage);
                }
                break;
            case R.id.frag_home_more_image_babythumb3:
                selectedImgePos = 2;
                if (!TextUtils.isEmpty(photo3Url)) {
                    Picasso.with(getActivity()).load(photo3Url).into(babyMainImage);
                }
                break;
            // Hands the viewer all three URLs, the chosen position and the displayed week number,
            // which is "0" for an entry stored as 100.
            case R.id.frag_home_more_image_main:
                Intent intent = new Intent(getActivity(), ImageFullScreenViewActivity.class);
                intent.putStringArrayListExtra("PhotoUrl", photoURL);
                intent.putExtra("position", selectedImgePos);
                intent.putExtra("WeekNo", weekNum);
                getActivity().startActivity(intent);
                break;

            // The text and the icon share one handler, which opens a page only when the entry has
            // both extra-info text and an extra-info URL. Saving id to the preference first lets a
            // fragment recreated without arguments come back to this week. The web page goes on
            // the back stack, so back returns here. commitAllowingStateLoss lets the commit run
            // even after state is saved, though the change can then be lost on restore.
            case R.id.frag_home_more_tv_extra_info_description:
            case R.id.frag_home_more_iv_extra_info_description:
                if (!TextUtils.isEmpty(extarInfo) && !TextUtils.isEmpty(mWeekInfo.get(id).getExtraInfoUrl())) {
                    mPrefrence.setStringPrefrence("WeekNum", String.valueOf(id));
                    Fragment homeMoreNextFragment = new HomeMoreWebFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", mWeekInfo.get(id).getExtraInfoUrl());
                    bundle.putString("fromWhere", fromWhere);
                    homeMoreNextFragment.setArguments(bundle);
                    FragmentManager homeMoreFragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction homeMoreFragmentTransaction = homeMoreFragmentManager.beginTransaction();
                    homeMoreFragmentTransaction.replace(R.id.container_framelayout, homeMoreNextFragment);
                    homeMoreFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    homeMoreFragmentTransaction.addToBackStack(null);
                    homeMoreFragmentTransaction.commitAllowingStateLoss();
                }
                break;

            // Same flow as the extra-info link, gated on the tips text and the tip URL.
            case R.id.frag_home_more_tv_short_tips_description:
            case R.id.frag_home_more_iv_short_tips_description:
                if (!TextUtils.isEmpty(shortTips) && !TextUtils.isEmpty(mWeekInfo.get(id).getTipUrl())) {
                    mPrefrence.setStringPrefrence("WeekNum", String.valueOf(id));
                    Fragment homeMoreNextFragment = new HomeMoreWebFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", mWeekInfo.get(id).getTipUrl());
                    bundle.putString("fromWhere", fromWhere);
                    homeMoreNextFragment.setArguments(bundle);
                    FragmentManager homeMoreFragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction homeMoreFragmentTransaction = homeMoreFragmentManager.beginTransaction();
                    homeMoreFragmentTransaction.replace(R.id.container_framelayout, homeMoreNextFragment);
                    homeMoreFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    homeMoreFragmentTransaction.addToBackStack(null);
                    homeMoreFragmentTransaction.commitAllowingStateLoss();
                }
                break;

            // Same flow again for symptoms, gated on the symptoms text and the symptoms URL.
            case R.id.frag_home_more_tv_symptoms_description:
            case R.id.frag_home_more_iv_symptoms_description:
                if (!TextUtils.isEmpty(symptoms) && !TextUtils.isEmpty(mWeekInfo.get(id).getSymptomsUrl())) {
                    mPrefrence.setStringPrefrence("WeekNum", String.valueOf(id));
                    Fragment homeMoreNextFragment = new HomeMoreWebFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", mWeekInfo.get(id).getSymptomsUrl());
                    bundle.putString("fromWhere", fromWhere);
                    homeMoreNextFragment.setArguments(bundle);
                    FragmentManager homeMoreFragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction homeMoreFragmentTransaction = homeMoreFragmentManager.beginTransaction();
                    homeMoreFragmentTransaction.replace(R.id.container_framelayout, homeMoreNextFragment);
                    homeMoreFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    homeMoreFragmentTransaction.addToBackStack(null);
                    homeMoreFragmentTransaction.commitAllowingStateLoss();
                }
                break;

            // The title and forum links check that id is inside the list before reading the entry,
            // and need only a URL, not any displayed text.
            case R.id.frag_home_more_tv_main_title_layout:
                if (mWeekInfo != null && mWeekInfo.size() > 0 && mWeekInfo.size() > id && !TextUtils.isEmpty(mWeekInfo.get(id).getSourceUrl())) {
                    mPrefrence.setStringPrefrence("WeekNum", String.valueOf(id));
                    Fragment homeMoreNextFragment = new HomeMoreWebFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", mWeekInfo.get(id).getSourceUrl());
                    bundle.putString("fromWhere", fromWhere);
                    homeMoreNextFragment.setArguments(bundle);
                    FragmentManager homeMoreFragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction homeMoreFragmentTransaction = homeMoreFragmentManager.beginTransaction();
                    homeMoreFragmentTransaction.replace(R.id.container_framelayout, homeMoreNextFragment);
                    homeMoreFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    homeMoreFragmentTransaction.addToBackStack(null);
                    homeMoreFragmentTransaction.commitAllowingStateLoss();
                }

                break;

            case R.id.frag_home_more_forum_url_linear:
                if (mWeekInfo != null && mWeekInfo.size() > 0 && mWeekInfo.size() > id && !TextUtils.isEmpty(mWeekInfo.get(id).getForumUrl())) {
                    mPrefrence.setStringPrefrence("WeekNum", String.valueOf(id));
                    Fragment homeMoreNextFragment = new HomeMoreWebFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", mWeekInfo.get(id).getForumUrl());
                    bundle.putString("fromWhere", fromWhere);
                    homeMoreNextFragment.setArguments(bundle);
                    FragmentManager homeMoreFragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction homeMoreFragmentTransaction = homeMoreFragmentManager.beginTransaction();
                    homeMoreFragmentTransaction.replace(R.id.container_framelayout, homeMoreNextFragment);
                    homeMoreFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    homeMoreFragmentTransaction.addToBackStack(null);
                    homeMoreFragmentTransaction.commitAllowingStateLoss();
                }

                break;

            case R.id.frag_home_more_iv_video:

                if (videoUrl != null) {
                    if(videoUrl.startsWith("https://youtu.be/")){
                        videoUrl=videoUrl.replace("https://youtu.be/","https://www.youtube.com/embed/");
                    }else{
                        videoUrl = videoUrl.replace("https://www.youtube.com/watch?v=", "https://www.youtube.com/embed/");
                    }
                    Fragment homeMoreNextFragment = new UrlWebFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", videoUrl);
                    bundle.putString("From Where", "Week " + id + " Video");
                    bundle.putString("FROMHOME", "HOMEMORE");
                    homeMoreNextFragment.setArguments(bundle);
                    FragmentManager homeMoreFragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction homeMoreFragmentTransaction = homeMoreFragmentManager.beginTransaction();
                    homeMoreFragmentTransaction.replace(R.id.container_framelayout, homeMoreNextFragment);
                    homeMoreFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    homeMoreFragmentTransaction.addToBackStack(null);
                    homeMoreFragmentTransaction.commitAllowingStateLoss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A "HOME" or missing origin replaces the container with a new HomeFragment without adding to
     * the back stack; any other origin hands control to the activity's own onBackPressed.
     */
    public void onBackpressed() {

        Log.e("FromWhere", String.valueOf(fromWhere));
        if (!TextUtils.isEmpty(fromWhere)) {
            if (fromWhere.equalsIgnoreCase("HOME")) {
                Fragment homeFragment = new HomeFragment();
                FragmentManager homeFragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction homeFragmentTransaction = homeFragmentManager.beginTransaction();
                homeFragmentTransaction.replace(R.id.container_framelayout, homeFragment);
                homeFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                homeFragmentTransaction.commitAllowingStateLoss();
            } else {

                getActivity().onBackPressed();
            }

        } else {
            Fragment homeFragment = new HomeFragment();
            FragmentManager homeFragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction homeFragmentTransaction = homeFragmentManager.beginTransaction();
            homeFragmentTransaction.replace(R.id.container_framelayout, homeFragment);
            homeFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            homeFragmentTransaction.commitAllowingStateLoss();
        }

    }
}
