/*
 * Lets the user edit the mother's name, one pregnancy date read either as a due date or as the
 * last menstrual period (LMP), a "pregnant" flag and a profile photo, and keeps every value in
 * MyPreference. On first launch it also seeds the planner and essentials tables. onActivityCreated
 * wires the views, restores the stored values and builds three wheel pickers; every wheel change
 * runs updateDays and getDetailText, which refresh the year, month and day fields and rewrite the
 * weight-range preferences. Save, the top back control and the hardware back key all call
 * dateCalculation first, so pregWeeks, pregLastDay and the validation date are current before
 * saveClicked, backPressedNew or backPressed check the range and store. Photo choices go through a
 * dialog, permission requests and activity results that show a thumbnail and write a copy to
 * external storage.
 */
package com.ralvidor.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvidor.R;
import com.ralvidor.activity.ProfileImageFullScreenActivity;
import com.ralvidor.activity.SettingShowDetailActivity;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.BirthPlanner;
import com.ralvidor.daomodel.BornEssentials;
import com.ralvidor.gui.HomeFragment;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import com.ralvidor.view.CircleTransform;
import com.ralvidor.wheel.OnWheelChangedListener;
import com.ralvidor.wheel.WheelView;
import com.ralvidor.wheel.adapters.ArrayWheelAdapter;
import com.ralvidor.wheel.adapters.NumericWheelAdapter;
import com.squareup.picasso.Picasso;
import com.vinay.utillib.permissionutils.PermissionEverywhere;
import com.vinay.utillib.permissionutils.PermissionResponse;
import com.vinay.utillib.permissionutils.PermissionResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements TabMainActivity.SettingImageListener so the host activity can pass image results to
 * myOnActivityResult. The View.OnClickListener side handles the four views registered in initUI,
 * switching on their ids.
 */
public class SettingNameAndDueFragment extends Fragment implements View.OnClickListener,
        TabMainActivity.SettingImageListener {
    /**
     * Top bar back control; its click runs dateCalculation and then backPressedNew, the same as
     * the hardware back key.
     */
    private LinearLayout topBackLayout;
    /**
     * Top bar save control; its click runs dateCalculation and then saveClicked, which stores the
     * values without leaving the screen.
     */
    private TextView topTvSave;
    private View view;
    private EditText mothernameEditText;
    private RadioGroup radioGroup;
    private RadioButton dueDateRadio, lmpRadio;
    private CheckBox pregnantCheckbox;
    /**
     * The date the wheels currently show, carrying the time of day from when it was built.
     * dateView always assigns it and dateCalculation and the save paths read it, so none of them
     * may run before the first dateView call.
     */
    Calendar selectedCalendar;
    /**
     * Backing store for every value on this screen. The literal keys WheelDay, WheelMonth,
     * WheelYear, LmpValue, pregCheck, PregWeek, PregDays and enterdatetime are written by the save
     * paths and read back on the next visit.
     */
    private MyPreference mPreference;
    private Button showDetailButton;
    /**
     * Photo chooser dialog. setPhotoPickerDialog creates a new one on each call, and every option
     * dismisses it before acting.
     */
    private Dialog myDialog;
    private TextView btnPickPhotoCamera;
    private TextView btnPickPhotoGallery;
    private TextView btnPhotoView;
    private TextView btnPhotoDelete, btnphotoshare;
    /**
     * Container of the date controls; hidden while the pregnant box is checked and shown again
     * when it is cleared.
     */
    private LinearLayout settingLinear;
    /**
     * Circular profile picture; clicking it opens the photo chooser and the result handlers load
     * the new image into it.
     */
    private ImageView profileImage;
    /**
     * Set by the activity-result handlers to the chosen or captured image. The camera option's
     * listener declares its own field with this name, so the URI it builds is not stored here.
     */
    private Uri selectedImageUri;

    /**
     * Divider lines in the chooser layout; they are shown or hidden together with the view, delete
     * and share options.
     */
    private View photoviewLine;
    private View galleryviewLine;
    private View photodeleteLine;
    /**
     * Cancelled in onPause when it is non-null.
     */
    private Toast toast;

    //    DATE PICKER
    private WheelView wheeldays;
    /**
     * The month and year wheels, together with the day wheel, are looked up in dateView and read
     * by updateDays through their current item index.
     */
    private WheelView wheelmonth;
    private WheelView wheelyear;
    /**
     * US-locale copy of the wheel date. dateView creates it fresh on each call and the wheel
     * listener copies year, month and day into it.
     */
    Calendar dateandtime;
    /**
     * identity holds the Identity argument; backPressed and backPressedNew open a new HomeFragment
     * when it equals HomeFragment (ignoring case) and otherwise leave through the activity's back
     * handling.
     */
    String dateSelected,identity;
    /**
     * Captured once when the fragment instance is created. curMonth and curYear come from it, and
     * so does the default day in dateView, so all three describe that moment rather than the time
     * of each call.
     */
    Calendar calendar = Calendar.getInstance();
    int curMonth = calendar.get(Calendar.MONTH);
    int curYear = calendar.get(Calendar.YEAR);
    /**
     * Half-width of the year wheel: items run from curYear - 40 to curYear + 40, 81 in all, and
     * index 40 is the current year. updateDays and dateView convert between item index and year
     * with this offset.
     */
    private int NoOfYear = 40;
    /**
     * dueDate and lmp are always set as opposites; lmp decides whether the wheel date is the LMP
     * (true) or the due date (false). pregnantChecked follows the checkbox, and the save paths
     * store it under pregCheck.
     */
    private boolean dueDate = true, lmp = false, pregnantChecked = false;
    /**
     * Filled by dateCalculation: whole weeks from the LMP to now, and the days left over after
     * those weeks. The checkbox listener resets both to 0 when the box is checked.
     */
    long pregWeeks = 0, pregLastDay = 0;
    //    CAMERA and GALLERY
    private int PICK_CAMERA_REQ = 101, PICK_IMAGE_REQ = 102;
    /**
     * Base name for the camera output file. storeImage appends .png, so the thumbnail copy is
     * lady_photos.jpg.png in the app-named external folder, and the delete and share options build
     * that same path.
     */
    private String FILE_NAME = "lady_photos.jpg";
    /**
     * Set when the profile image opens the chooser. The result handlers change the photo only
     * while it is true and clear it at the end in every case.
     */
    private boolean profileImageFlag = false;
    /**
     * True when no profile path is stored; setPhotoPickerDialog then hides the view, delete and
     * share options.
     */
    private boolean imageEmpty = false;
    /**
     * Month names from R.array.month_array, loaded in onActivityCreated. theMonthName cuts the
     * first three characters of one entry.
     */
    String[] monthArr;
    private int Flag = 0;
    /**
     * Name row, shown only for a Romanian device language; see initUI.
     */
    private LinearLayout llName;

    /**
     * The host activity's DaoHelper, read by getData on first launch.
     */
    private DaoHelper daoHelper;
    /**
     * Result of the first-launch queries; an empty list is what triggers the seeding in getData.
     */
    private List<BirthPlanner> birthplannerDetail;
    private List<BornEssentials> bornEssentailDetail;
    /**
     * The wheel date as Calendar fields (month 0-based, day 1-based), kept in step by dateView and
     * the wheel listener. They are compared with and saved under WheelYear, WheelMonth and
     * WheelDay, and passed to SettingShowDetailActivity.
     */
    private int year, month, day;
    /**
     * enteredDate is the LMP in milliseconds, derived from the wheel date; today is the moment of
     * the latest dateCalculation or getDetailText call. Both methods overwrite both fields.
     */
    private Date enteredDate, today;
    /**
     * Far end of the allowed range, shown in the warning dialogs; computed by dateCalculation.
     */
    private Date enteredDateValidation;
    /**
     * formattedEnteredDateValidation is enteredDateValidation as dd/MMM/yyyy with US month names.
     * currentdateBefore is yesterday, built once in onActivityCreated with an unpadded day and a
     * localized three-letter month, so the two ends of a warning can use different month
     * languages.
     */
    private String formattedEnteredDateValidation, currentdateBefore;

    /**
     * Only inflates the layout. attachToRoot is false because the fragment manager adds the
     * returned view to the container. All wiring waits for onActivityCreated, which needs the host
     * activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_setting_name_and_due_frag, container, false);
        return view;
    }

    /**
     * Setup runs in a fixed order: listener registration, preferences and month names, database,
     * views, the yesterday string, the radio state, the wheels, first-launch seeding, the stored
     * name and photo, the change listeners, the back key and the pregnant flag. Later steps depend
     * on earlier ones, for example dateView needs initUI's views and getData needs daoHelper.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // TabMainActivity holds the listener in a static field, so the most recently created
        // instance of this screen receives the forwarded image results.
        TabMainActivity.settingImageListener = this;
        mPreference = new MyPreference(getActivity());
        // Loaded before currentdateBefore is built below, because theMonthName reads this array.
        monthArr = getResources().getStringArray(R.array.month_array);

        // The cast requires the host to be a TabMainActivity; the helper is shared with the
        // activity rather than opened here.
        daoHelper = ((TabMainActivity) getActivity()).db;
        daoHelper.setBirthPlanner();

        initUI();
        Calendar newDate = Calendar.getInstance();
        Calendar oldDate = Calendar.getInstance();
        // Yesterday, used as the lower end of the due-date warning. Calendar.add rolls the month
        // and year, so on the first of a month it gives the last day of the previous month.
        oldDate.add(Calendar.DATE, -1);
        // Calendar months are 0-based while theMonthName expects 1 to 12, hence the +1. The day is
        // not zero-padded, so the ninth appears as 9/ rather than 09/.
        currentdateBefore = oldDate.get(Calendar.DATE) + "/" + theMonthName(oldDate.get(Calendar.MONTH) + 1) + "/" + oldDate.get(Calendar.YEAR);
        Log.e("currentdate", currentdateBefore);


        // The radio buttons are set here, before listener() attaches the change listener, so these
        // calls do not trigger dateView. The single explicit dateView call below then runs with
        // lmp already matching the stored mode.
        if (mPreference.getBooleanPrefrence("LmpValue")) {
            lmp = true;
            dueDate = false;
            lmpRadio.setChecked(true);
            dueDateRadio.setChecked(false);

        } else {
            lmp = false;
            dueDate = true;
            dueDateRadio.setChecked(true);
            lmpRadio.setChecked(false);
        }
        // Must follow the lmp assignment: dateView ends in getDetailText, which uses lmp to decide
        // whether the wheel date is the LMP or the due date.
        dateView();



        // Arguments are optional. Identity decides where the back paths navigate; FirstTime only
        // has to be non-empty to show the welcome dialog and seed the tables.
        Bundle bundle = getArguments();
        if (bundle != null) {
            identity = bundle.getString("Identity");

            if (!TextUtils.isEmpty(bundle.getString("FirstTime"))) {
                // The welcome dialog has a single dismiss button; getData runs right after show()
                // without waiting for the user to close it.
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.welcome_text))
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                //getData adds the default planner and essentials entries on first launch
                getData();
            }
        }

        // The name field prefers the regular name key and falls back to the sign-in key, the same
        // priority backPressed and saveClicked use when writing the name back.
        if (!TextUtils.isEmpty(mPreference.getStringPrefrence(getString(R.string.pref_mother_name)))) {
            mothernameEditText.setText(mPreference.getStringPrefrence(getString(R.string.pref_mother_name)));
        } else if (!TextUtils.isEmpty(mPreference.getStringPrefrence(getString(R.string.pref_signin_mother_name)))) {
            mothernameEditText.setText(mPreference.getStringPrefrence(getString(R.string.pref_signin_mother_name)));

        }

        // Loads the stored profile path into the circular image; an empty path is passed on as it
        // is.
        Utills.displayProfilePicture(profileImage, mPreference.getStringPrefrence(getString(R.string.pref_mother_profile_path)));
        // Re-derives the flags from the radio buttons, which were set just above from LmpValue, so
        // this agrees with that branch.
        if (lmpRadio.isChecked()) {
            lmp = true;
            dueDate = false;
        } else if (dueDateRadio.isChecked()) {
            dueDate = true;
            lmp = false;
        }
        // Attached only after the programmatic radio changes above. The pregnant checkbox uses a
        // click listener, which the setChecked calls further down do not fire, so restoring the
        // flag does not reset PregWeek and PregDays.
        listener();
        // The root view must be focusable and hold focus to receive key events; without this the
        // back key would reach the activity directly.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of back is handled. Returning true consumes it, so leaving goes
                // through backPressedNew; every other key and action returns false and is passed
                // on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // dateCalculation runs first so that, if the user chooses to save in
                            // the dialog, backPressed checks current week values rather than stale
                            // ones.
                            dateCalculation();
                            backPressedNew();
                            return true;

                    }
                }

                return false;
            }
        });

        // added for pregnant check
        Log.e("PregCheck", "" + mPreference.getBooleanPrefrence("pregCheck"));
        // The stored flag, not the field default, decides the initial state. When pregnant is
        // stored, the date section is hidden and pregnantChecked is set; otherwise pregnantChecked
        // keeps its false default.
        if (!mPreference.getBooleanPrefrence("pregCheck")) {
            pregnantCheckbox.setChecked(false);
            settingLinear.setVisibility(View.VISIBLE);
        } else {
            pregnantCheckbox.setChecked(true);
            pregnantChecked = true;
            settingLinear.setVisibility(View.GONE);
        }

    }

    /**
     * Seeds the planner and born-essentials tables with English and Romanian rows from string
     * resources. Each table is checked on its own and filled only when its query returns an empty
     * list, so calling this again on populated tables adds nothing. Every row is created with its
     * boolean field false. English rows go through the EN add methods and Romanian rows through
     * the RO ones; each language gets 75 planner rows and 75 essentials rows.
     */
    private void getData() {
        birthplannerDetail = daoHelper.getBirthPlanner();
        bornEssentailDetail = daoHelper.getBornEssential();
        // The only test is an empty list from getBirthPlanner. The Romanian rows are added inside
        // the same block, so both languages are seeded together or not at all.
        if (birthplannerDetail.size() == 0) {
            BirthPlanner planner1;

            // English entries are inserted grouped by description index, not title by title
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title1), getResources()
                    .getString(R.string.planner_title1_desc1), false);
            // First English pass: desc1 of title 1, then desc2 of title 1, then desc1 of titles 2
            // to 15, sixteen rows in all.
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title1), getResources()
                    .getString(R.string.planner_title1_desc2), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title2), getResources()
                    .getString(R.string.planner_title2_desc1), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title3), getResources()
                    .getString(R.string.planner_title3_desc1), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title4), getResources()
                    .getString(R.string.planner_title4_desc1), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title5), getResources()
                    .getString(R.string.planner_title5_desc1), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title6), getResources()
                    .getString(R.string.planner_title6_desc1), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title7), getResources()
                    .getString(R.string.planner_title7_desc1), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title8), getResources()
                    .getString(R.string.planner_title8_desc1), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title9), getResources()
                    .getString(R.string.planner_title9_desc1), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title10), getResources()
                    .getString(R.string.planner_title10_desc1), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title11), getResources()
                    .getString(R.string.planner_title11_desc1), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title12), getResources()
                    .getString(R.string.planner_title12_desc1), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title13), getResources()
                    .getString(R.string.planner_title13_desc1), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title14), getResources()
                    .getString(R.string.planner_title14_desc1), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title15), getResources()
                    .getString(R.string.planner_title15_desc1), false);
            daoHelper.addBirthPlannerDetailEN(planner1);

            // Second English pass: desc2 for titles 2 to 14, thirteen rows. Title 1's desc2 came
            // in the first pass and title 15's desc2 comes in the third.
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title2), getResources()
                    .getString(R.string.planner_title2_desc2), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title3), getResources()
                    .getString(R.string.planner_title3_desc2), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title4), getResources()
                    .getString(R.string.planner_title4_desc2), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title5), getResources()
                    .getString(R.string.planner_title5_desc2), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title6), getResources()
                    .getString(R.string.planner_title6_desc2), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title7), getResources()
                    .getString(R.string.planner_title7_desc2), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title8), getResources()
                    .getString(R.string.planner_title8_desc2), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title9), getResources()
                    .getString(R.string.planner_title9_desc2), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title10), getResources()
                    .getString(R.string.planner_title10_desc2), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title11), getResources()
                    .getString(R.string.planner_title11_desc2), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title12), getResources()
                    .getString(R.string.planner_title12_desc2), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title13), getResources()
                    .getString(R.string.planner_title13_desc2), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title14), getResources()
                    .getString(R.string.planner_title14_desc2), false);
            daoHelper.addBirthPlannerDetailEN(planner1);

            // Third English pass, title by title: the remaining descriptions, from desc3 upward,
            // except that title 15 starts at desc2. Titles 1 and 10 have nothing left. Per title
            // the English totals are 2, 7, 10, 3, 3, 3, 3, 3, 4, 2, 5, 6, 7, 9 and 8 rows, 75 in
            // all.
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title2), getResources()
                    .getString(R.string.planner_title2_desc3), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title2), getResources()
                    .getString(R.string.planner_title2_desc4), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title2), getResources()
                    .getString(R.string.planner_title2_desc5), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title2), getResources()
                    .getString(R.string.planner_title2_desc6), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title2), getResources()
                    .getString(R.string.planner_title2_desc7), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title3), getResources()
                    .getString(R.string.planner_title3_desc3), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title3), getResources()
                    .getString(R.string.planner_title3_desc4), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title3), getResources()
                    .getString(R.string.planner_title3_desc5), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title3), getResources()
                    .getString(R.string.planner_title3_desc6), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title3), getResources()
                    .getString(R.string.planner_title3_desc7), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title3), getResources()
                    .getString(R.string.planner_title3_desc8), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title3), getResources()
                    .getString(R.string.planner_title3_desc9), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title3), getResources()
                    .getString(R.string.planner_title3_desc10), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title4), getResources()
                    .getString(R.string.planner_title4_desc3), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title5), getResources()
                    .getString(R.string.planner_title5_desc3), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title6), getResources()
                    .getString(R.string.planner_title6_desc3), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title7), getResources()
                    .getString(R.string.planner_title7_desc3), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title8), getResources()
                    .getString(R.string.planner_title8_desc3), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title9), getResources()
                    .getString(R.string.planner_title9_desc3), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title9), getResources()
                    .getString(R.string.planner_title9_desc4), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title11), getResources()
                    .getString(R.string.planner_title11_desc3), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title11), getResources()
                    .getString(R.string.planner_title11_desc4), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title11), getResources()
                    .getString(R.string.planner_title11_desc5), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title12), getResources()
                    .getString(R.string.planner_title12_desc3), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title12), getResources()
                    .getString(R.string.planner_title12_desc4), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title12), getResources()
                    .getString(R.string.planner_title12_desc5), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title12), getResources()
                    .getString(R.string.planner_title12_desc6), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title13), getResources()
                    .getString(R.string.planner_title13_desc3), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title13), getResources()
                    .getString(R.string.planner_title13_desc4), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title13), getResources()
                    .getString(R.string.planner_title13_desc5), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title13), getResources()
                    .getString(R.string.planner_title13_desc6), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title13), getResources()
                    .getString(R.string.planner_title13_desc7), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title14), getResources()
                    .getString(R.string.planner_title14_desc3), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title14), getResources()
                    .getString(R.string.planner_title14_desc4), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title14), getResources()
                    .getString(R.string.planner_title14_desc5), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title14), getResources()
                    .getString(R.string.planner_title14_desc6), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title14), getResources()
                    .getString(R.string.planner_title14_desc7), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title14), getResources()
                    .getString(R.string.planner_title14_desc8), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title14), getResources()
                    .getString(R.string.planner_title14_desc9), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title15), getResources()
                    .getString(R.string.planner_title15_desc2), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title15), getResources()
                    .getString(R.string.planner_title15_desc3), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title15), getResources()
                    .getString(R.string.planner_title15_desc4), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title15), getResources()
                    .getString(R.string.planner_title15_desc5), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title15), getResources()
                    .getString(R.string.planner_title15_desc6), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title15), getResources()
                    .getString(R.string.planner_title15_desc7), false);
            daoHelper.addBirthPlannerDetailEN(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.en_planner_title15), getResources()
                    .getString(R.string.planner_title15_desc8), false);
            daoHelper.addBirthPlannerDetailEN(planner1);

            /*Romanian string values*/


            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title1), getResources()
                    .getString(R.string.ro_planner_title1_desc1), false);
            // Romanian planner rows go strictly title by title, 1 to 15, each with all its
            // descriptions in sequence. The per-title counts equal the English ones, 75 rows, but
            // the insertion order differs from the three English passes.
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title1), getResources()
                    .getString(R.string.ro_planner_title1_desc2), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title2), getResources()
                    .getString(R.string.ro_planner_title2_desc1), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title2), getResources()
                    .getString(R.string.ro_planner_title2_desc2), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title2), getResources()
                    .getString(R.string.ro_planner_title2_desc3), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title2), getResources()
                    .getString(R.string.ro_planner_title2_desc4), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title2), getResources()
                    .getString(R.string.ro_planner_title2_desc5), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title2), getResources()
                    .getString(R.string.ro_planner_title2_desc6), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title2), getResources()
                    .getString(R.string.ro_planner_title2_desc7), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title3), getResources()
                    .getString(R.string.ro_planner_title3_desc1), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title3), getResources()
                    .getString(R.string.ro_planner_title3_desc2), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title3), getResources()
                    .getString(R.string.ro_planner_title3_desc3), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title3), getResources()
                    .getString(R.string.ro_planner_title3_desc4), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title3), getResources()
                    .getString(R.string.ro_planner_title3_desc5), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title3), getResources()
                    .getString(R.string.ro_planner_title3_desc6), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title3), getResources()
                    .getString(R.string.ro_planner_title3_desc7), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title3), getResources()
                    .getString(R.string.ro_planner_title3_desc8), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title3), getResources()
                    .getString(R.string.ro_planner_title3_desc9), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title3), getResources()
                    .getString(R.string.ro_planner_title3_desc10), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title4), getResources()
                    .getString(R.string.ro_planner_title4_desc1), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title4), getResources()
                    .getString(R.string.ro_planner_title4_desc2), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title4), getResources()
                    .getString(R.string.ro_planner_title4_desc3), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title5), getResources()
                    .getString(R.string.ro_planner_title5_desc1), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title5), getResources()
                    .getString(R.string.ro_planner_title5_desc2), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title5), getResources()
                    .getString(R.string.ro_planner_title5_desc3), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title6), getResources()
                    .getString(R.string.ro_planner_title6_desc1), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title6), getResources()
                    .getString(R.string.ro_planner_title6_desc2), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title6), getResources()
                    .getString(R.string.ro_planner_title6_desc3), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title7), getResources()
                    .getString(R.string.ro_planner_title7_desc1), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title7), getResources()
                    .getString(R.string.ro_planner_title7_desc2), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title7), getResources()
                    .getString(R.string.ro_planner_title7_desc3), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title8), getResources()
                    .getString(R.string.ro_planner_title8_desc1), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title8), getResources()
                    .getString(R.string.ro_planner_title8_desc2), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title8), getResources()
                    .getString(R.string.ro_planner_title8_desc3), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title9), getResources()
                    .getString(R.string.ro_planner_title9_desc1), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title9), getResources()
                    .getString(R.string.ro_planner_title9_desc2), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title9), getResources()
                    .getString(R.string.ro_planner_title9_desc3), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title9), getResources()
                    .getString(R.string.ro_planner_title9_desc4), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title10), getResources()
                    .getString(R.string.ro_planner_title10_desc1), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title10), getResources()
                    .getString(R.string.ro_planner_title10_desc2), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title11), getResources()
                    .getString(R.string.ro_planner_title11_desc1), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title11), getResources()
                    .getString(R.string.ro_planner_title11_desc2), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title11), getResources()
                    .getString(R.string.ro_planner_title11_desc3), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title11), getResources()
                    .getString(R.string.ro_planner_title11_desc4), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title11), getResources()
                    .getString(R.string.ro_planner_title11_desc5), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title12), getResources()
                    .getString(R.string.ro_planner_title12_desc1), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title12), getResources()
                    .getString(R.string.ro_planner_title12_desc2), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title12), getResources()
                    .getString(R.string.ro_planner_title12_desc3), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title12), getResources()
                    .getString(R.string.ro_planner_title12_desc4), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title12), getResources()
                    .getString(R.string.ro_planner_title12_desc5), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title12), getResources()
                    .getString(R.string.ro_planner_title12_desc6), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title13), getResources()
                    .getString(R.string.ro_planner_title13_desc1), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title13), getResources()
                    .getString(R.string.ro_planner_title13_desc2), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title13), getResources()
                    .getString(R.string.ro_planner_title13_desc3), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title13), getResources()
                    .getString(R.string.ro_planner_title13_desc4), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title13), getResources()
                    .getString(R.string.ro_planner_title13_desc5), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title13), getResources()
                    .getString(R.string.ro_planner_title13_desc6), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title13), getResources()
                    .getString(R.string.ro_planner_title13_desc7), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title14), getResources()
                    .getString(R.string.ro_planner_title14_desc1), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title14), getResources()
                    .getString(R.string.ro_planner_title14_desc2), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title14), getResources()
                    .getString(R.string.ro_planner_title14_desc3), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title14), getResources()
                    .getString(R.string.ro_planner_title14_desc4), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title14), getResources()
                    .getString(R.string.ro_planner_title14_desc5), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title14), getResources()
                    .getString(R.string.ro_planner_title14_desc6), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title14), getResources()
                    .getString(R.string.ro_planner_title14_desc7), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title14), getResources()
                    .getString(R.string.ro_planner_title14_desc8), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title14), getResources()
                    .getString(R.string.ro_planner_title14_desc9), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title15), getResources()
                    .getString(R.string.ro_planner_title15_desc1), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title15), getResources()
                    .getString(R.string.ro_planner_title15_desc2), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title15), getResources()
                    .getString(R.string.ro_planner_title15_desc3), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title15), getResources()
                    .getString(R.string.ro_planner_title15_desc4), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title15), getResources()
                    .getString(R.string.ro_planner_title15_desc5), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title15), getResources()
                    .getString(R.string.ro_planner_title15_desc6), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title15), getResources()
                    .getString(R.string.ro_planner_title15_desc7), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
            planner1 = new BirthPlanner(null, getResources().getString(R.string.ro_planner_title15), getResources()
                    .getString(R.string.ro_planner_title15_desc8), false);
            daoHelper.addBirthPlannerDetailRO(planner1);
        }

        /*Adding BornEssential into tables*/
        if (bornEssentailDetail.size() == 0) {
            // English essentials follow the same three-pass pattern as the planner rows: first
            // every title's desc1, with title 1's desc2 inserted after title 5, then a desc2 pass,
            // then the rest title by title.
            BornEssentials birthEssentials;

            // entries are inserted grouped by description index, not title by title
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title1), getResources()
                    .getString(R.string.essential_title1_desc1), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title2), getResources()
                    .getString(R.string.essential_title2_desc1), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title3), getResources()
                    .getString(R.string.essential_title3_desc1), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title4), getResources()
                    .getString(R.string.essential_title4_desc1), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title5), getResources()
                    .getString(R.string.essential_title5_desc1), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title1), getResources()
                    .getString(R.string.essential_title1_desc2), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title6), getResources()
                    .getString(R.string.essential_title6_desc1), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title7), getResources()
                    .getString(R.string.essential_title7_desc1), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title8), getResources()
                    .getString(R.string.essential_title8_desc1), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title9), getResources()
                    .getString(R.string.essential_title9_desc1), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title10), getResources()
                    .getString(R.string.essential_title10_desc1), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title11), getResources()
                    .getString(R.string.essential_title11_desc1), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title12), getResources()
                    .getString(R.string.essential_title12_desc1), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);

            // Second essentials pass: desc2 for titles 2, 4, 5, 6, 8, 9, 10, 11 and 12. Title 1's
            // desc2 came earlier, title 3 has only desc1, and title 7's desc2 comes in the next
            // pass.
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title2), getResources()
                    .getString(R.string.essential_title2_desc2), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title4), getResources()
                    .getString(R.string.essential_title4_desc2), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title5), getResources()
                    .getString(R.string.essential_title5_desc2), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title6), getResources()
                    .getString(R.string.essential_title6_desc2), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title8), getResources()
                    .getString(R.string.essential_title8_desc2), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title9), getResources()
                    .getString(R.string.essential_title9_desc2), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title10), getResources()
                    .getString(R.string.essential_title10_desc2), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title11), getResources()
                    .getString(R.string.essential_title11_desc2), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title12), getResources()
                    .getString(R.string.essential_title12_desc2), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);

            // Third essentials pass, title by title: title 1 desc3 to desc11, then the remaining
            // descriptions of titles 4 to 12, ending with title 12 desc12. Per title the totals
            // are 11, 2, 1, 8, 7, 7, 5, 6, 5, 4, 7 and 12 rows, 75 in all.
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title1), getResources()
                    .getString(R.string.essential_title1_desc3), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title1), getResources()
                    .getString(R.string.essential_title1_desc4), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title1), getResources()
                    .getString(R.string.essential_title1_desc5), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title1), getResources()
                    .getString(R.string.essential_title1_desc6), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title1), getResources()
                    .getString(R.string.essential_title1_desc7), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title1), getResources()
                    .getString(R.string.essential_title1_desc8), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title1), getResources()
                    .getString(R.string.essential_title1_desc9), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title1), getResources()
                    .getString(R.string.essential_title1_desc10), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title1), getResources()
                    .getString(R.string.essential_title1_desc11), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title4), getResources()
                    .getString(R.string.essential_title4_desc3), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title4), getResources()
                    .getString(R.string.essential_title4_desc4), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title4), getResources()
                    .getString(R.string.essential_title4_desc5), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title4), getResources()
                    .getString(R.string.essential_title4_desc6), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title4), getResources()
                    .getString(R.string.essential_title4_desc7), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title4), getResources()
                    .getString(R.string.essential_title4_desc8), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title5), getResources()
                    .getString(R.string.essential_title5_desc3), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title5), getResources()
                    .getString(R.string.essential_title5_desc4), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title5), getResources()
                    .getString(R.string.essential_title5_desc5), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title5), getResources()
                    .getString(R.string.essential_title5_desc6), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title5), getResources()
                    .getString(R.string.essential_title5_desc7), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title6), getResources()
                    .getString(R.string.essential_title6_desc3), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title6), getResources()
                    .getString(R.string.essential_title6_desc4), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title6), getResources()
                    .getString(R.string.essential_title6_desc5), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title6), getResources()
                    .getString(R.string.essential_title6_desc6), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title6), getResources()
                    .getString(R.string.essential_title6_desc7), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title7), getResources()
                    .getString(R.string.essential_title7_desc2), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title7), getResources()
                    .getString(R.string.essential_title7_desc3), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title7), getResources()
                    .getString(R.string.essential_title7_desc4), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title7), getResources()
                    .getString(R.string.essential_title7_desc5), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title8), getResources()
                    .getString(R.string.essential_title8_desc3), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title8), getResources()
                    .getString(R.string.essential_title8_desc4), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title8), getResources()
                    .getString(R.string.essential_title8_desc5), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title8), getResources()
                    .getString(R.string.essential_title8_desc6), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title9), getResources()
                    .getString(R.string.essential_title9_desc3), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title9), getResources()
                    .getString(R.string.essential_title9_desc4), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title9), getResources()
                    .getString(R.string.essential_title9_desc5), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title10), getResources()
                    .getString(R.string.essential_title10_desc3), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title10), getResources()
                    .getString(R.string.essential_title10_desc4), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title11), getResources()
                    .getString(R.string.essential_title11_desc3), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title11), getResources()
                    .getString(R.string.essential_title11_desc4), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title11), getResources()
                    .getString(R.string.essential_title11_desc5), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title11), getResources()
                    .getString(R.string.essential_title11_desc6), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title11), getResources()
                    .getString(R.string.essential_title11_desc7), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title12), getResources()
                    .getString(R.string.essential_title12_desc3), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title12), getResources()
                    .getString(R.string.essential_title12_desc4), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title12), getResources()
                    .getString(R.string.essential_title12_desc5), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title12), getResources()
                    .getString(R.string.essential_title12_desc6), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title12), getResources()
                    .getString(R.string.essential_title12_desc7), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title12), getResources()
                    .getString(R.string.essential_title12_desc8), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title12), getResources()
                    .getString(R.string.essential_title12_desc9), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title12), getResources()
                    .getString(R.string.essential_title12_desc10), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title12), getResources()
                    .getString(R.string.essential_title12_desc11), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);
            birthEssentials = new BornEssentials(null, getResources().getString(R.string.essential_title12), getResources()
                    .getString(R.string.essential_title12_desc12), false);
            daoHelper.addBornEssentialDetailEN(birthEssentials);

            /*Romanian string values*/

            BornEssentials romanianEssentials;

            // Romanian essentials repeat the English essentials order exactly, pass by pass, so
            // the n-th row inserted in each language has the same title and description index.
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title1), getResources()
                    .getString(R.string.ro_essential_title1_desc1), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title2), getResources()
                    .getString(R.string.ro_essential_title2_desc1), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title3), getResources()
                    .getString(R.string.ro_essential_title3_desc1), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title4), getResources()
                    .getString(R.string.ro_essential_title4_desc1), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title5), getResources()
                    .getString(R.string.ro_essential_title5_desc1), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title1), getResources()
                    .getString(R.string.ro_essential_title1_desc2), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title6), getResources()
                    .getString(R.string.ro_essential_title6_desc1), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title7), getResources()
                    .getString(R.string.ro_essential_title7_desc1), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title8), getResources()
                    .getString(R.string.ro_essential_title8_desc1), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title9), getResources()
                    .getString(R.string.ro_essential_title9_desc1), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title10), getResources()
                    .getString(R.string.ro_essential_title10_desc1), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title11), getResources()
                    .getString(R.string.ro_essential_title11_desc1), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title12), getResources()
                    .getString(R.string.ro_essential_title12_desc1), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);

            // Romanian second pass, the same nine titles as the English desc2 pass.
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title2), getResources()
                    .getString(R.string.ro_essential_title2_desc2), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title4), getResources()
                    .getString(R.string.ro_essential_title4_desc2), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title5), getResources()
                    .getString(R.string.ro_essential_title5_desc2), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title6), getResources()
                    .getString(R.string.ro_essential_title6_desc2), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title8), getResources()
                    .getString(R.string.ro_essential_title8_desc2), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title9), getResources()
                    .getString(R.string.ro_essential_title9_desc2), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title10), getResources()
                    .getString(R.string.ro_essential_title10_desc2), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title11), getResources()
                    .getString(R.string.ro_essential_title11_desc2), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title12), getResources()
                    .getString(R.string.ro_essential_title12_desc2), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);

            // Romanian third pass, title 1 desc3 to desc11 followed by the rest of titles 4 to 12,
            // matching the English third pass row for row.
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title1), getResources()
                    .getString(R.string.ro_essential_title1_desc3), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title1), getResources()
                    .getString(R.string.ro_essential_title1_desc4), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title1), getResources()
                    .getString(R.string.ro_essential_title1_desc5), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title1), getResources()
                    .getString(R.string.ro_essential_title1_desc6), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title1), getResources()
                    .getString(R.string.ro_essential_title1_desc7), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title1), getResources()
                    .getString(R.string.ro_essential_title1_desc8), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title1), getResources()
                    .getString(R.string.ro_essential_title1_desc9), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title1), getResources()
                    .getString(R.string.ro_essential_title1_desc10), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title1), getResources()
                    .getString(R.string.ro_essential_title1_desc11), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title4), getResources()
                    .getString(R.string.ro_essential_title4_desc3), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title4), getResources()
                    .getString(R.string.ro_essential_title4_desc4), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title4), getResources()
                    .getString(R.string.ro_essential_title4_desc5), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title4), getResources()
                    .getString(R.string.ro_essential_title4_desc6), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title4), getResources()
                    .getString(R.string.ro_essential_title4_desc7), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title4), getResources()
                    .getString(R.string.ro_essential_title4_desc8), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title5), getResources()
                    .getString(R.string.ro_essential_title5_desc3), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title5), getResources()
                    .getString(R.string.ro_essential_title5_desc4), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title5), getResources()
                    .getString(R.string.ro_essential_title5_desc5), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title5), getResources()
                    .getString(R.string.ro_essential_title5_desc6), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title5), getResources()
                    .getString(R.string.ro_essential_title5_desc7), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title6), getResources()
                    .getString(R.string.ro_essential_title6_desc3), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title6), getResources()
                    .getString(R.string.ro_essential_title6_desc4), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title6), getResources()
                    .getString(R.string.ro_essential_title6_desc5), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title6), getResources()
                    .getString(R.string.ro_essential_title6_desc6), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title6), getResources()
                    .getString(R.string.ro_essential_title6_desc7), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title7), getResources()
                    .getString(R.string.ro_essential_title7_desc2), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title7), getResources()
                    .getString(R.string.ro_essential_title7_desc3), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title7), getResources()
                    .getString(R.string.ro_essential_title7_desc4), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title7), getResources()
                    .getString(R.string.ro_essential_title7_desc5), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title8), getResources()
                    .getString(R.string.ro_essential_title8_desc3), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title8), getResources()
                    .getString(R.string.ro_essential_title8_desc4), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title8), getResources()
                    .getString(R.string.ro_essential_title8_desc5), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title8), getResources()
                    .getString(R.string.ro_essential_title8_desc6), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title9), getResources()
                    .getString(R.string.ro_essential_title9_desc3), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title9), getResources()
                    .getString(R.string.ro_essential_title9_desc4), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title9), getResources()
                    .getString(R.string.ro_essential_title9_desc5), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title10), getResources()
                    .getString(R.string.ro_essential_title10_desc3), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title10), getResources()
                    .getString(R.string.ro_essential_title10_desc4), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title11), getResources()
                    .getString(R.string.ro_essential_title11_desc3), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title11), getResources()
                    .getString(R.string.ro_essential_title11_desc4), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title11), getResources()
                    .getString(R.string.ro_essential_title11_desc5), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title11), getResources()
                    .getString(R.string.ro_essential_title11_desc6), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title11), getResources()
                    .getString(R.string.ro_essential_title11_desc7), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title12), getResources()
                    .getString(R.string.ro_essential_title12_desc3), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title12), getResources()
                    .getString(R.string.ro_essential_title12_desc4), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title12), getResources()
                    .getString(R.string.ro_essential_title12_desc5), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title12), getResources()
                    .getString(R.string.ro_essential_title12_desc6), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title12), getResources()
                    .getString(R.string.ro_essential_title12_desc7), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title12), getResources()
                    .getString(R.string.ro_essential_title12_desc8), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title12), getResources()
                    .getString(R.string.ro_essential_title12_desc9), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title12), getResources()
                    .getString(R.string.ro_essential_title12_desc10), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title12), getResources()
                    .getString(R.string.ro_essential_title12_desc11), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
            romanianEssentials = new BornEssentials(null, getResources().getString(R.string.ro_essential_title12), getResources()
                    .getString(R.string.ro_essential_title12_desc12), false);
            daoHelper.addBornEssentialDetailRO(romanianEssentials);
        }
    }


    //     LISTENER
    private void listener() {
        // Each mode switch rebuilds the wheels through dateView, which rereads the stored date
        // when one exists. Switching mode therefore drops unsaved wheel movement and shows the
        // stored date under the new reading.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Due-date mode: the wheel date is the due date and the LMP is derived 280
                    // days earlier.
                    case R.id.frag_setting_namedue_radio_duedate:
                        dueDate = true;
                        lmp = false;
                        dateView();
                        break;
                    // LMP mode: the wheel date is the LMP itself.
                    case R.id.frag_setting_namedue_radio_lmp:
                        lmp = true;
                        dueDate = false;
                        dateView();

                        break;

                }
            }
        });

        // added for pregnant check

        pregnantCheckbox.setOnClickListener(new View.OnClickListener() {
            // Takes effect at once. Checking writes PregWeek "0" and PregDays 0 to the preferences
            // before any save, while unchecking only shows the date section again and restores
            // nothing.
            @Override
            public void onClick(View v) {
                if (pregnantCheckbox.isChecked()) {
                    pregnantChecked = true;
                    settingLinear.setVisibility(View.GONE);
                    // Both counters go to zero, so these two preferences hold zeros even if the
                    // user then leaves without saving.
                    pregWeeks = 0;
                    pregLastDay = 0;
                    mPreference.setStringPrefrence("PregWeek", pregWeeks + "");
                    mPreference.setIntPrefrence("PregDays", (int) pregLastDay);
                } else {
                    pregnantChecked = false;
                    settingLinear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Looks up the views in the inflated layout, so it must run after onCreateView. The name row
     * is shown only when the device language code is "ro", compared ignoring case.
     */
    private void initUI() {
        topBackLayout = view.findViewById(R.id.lay_setting_top_linear_back);
        topTvSave = view.findViewById(R.id.lay_setting_top_tv_save);
        showDetailButton = view.findViewById(R.id.frag_setting_namedue_button_showdetail);
        mothernameEditText = view.findViewById(R.id.frag_setting_namedue_et_mothername);
        radioGroup = view.findViewById(R.id.frag_setting_namedue_radiogroup);
        dueDateRadio = view.findViewById(R.id.frag_setting_namedue_radio_duedate);
        lmpRadio = view.findViewById(R.id.frag_setting_namedue_radio_lmp);
        pregnantCheckbox = view.findViewById(R.id.frag_setting_namedue_check_pregnant);
        settingLinear = view.findViewById(R.id.frag_setting_namedue_linear);
        profileImage = view.findViewById(R.id.frag_setting_namedue_image_profile);

        llName = view.findViewById(R.id.name_lay);

        if ((Locale.getDefault().getLanguage()).equalsIgnoreCase("ro")){
            llName.setVisibility(View.VISIBLE);

        }else {
            llName.setVisibility(View.GONE);

        }

        // All four views share this fragment's onClick, which switches on the view id.
        topBackLayout.setOnClickListener(this);
        showDetailButton.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        topTvSave.setOnClickListener(this);
    }

    /*     SETS DATE VIEW     */
    private void dateView() {
        // Builds all three wheels. With stored WheelDay, WheelMonth and WheelYear it restores that
        // date; otherwise it starts at today. Both branches end by setting selectedCalendar, year,
        // month and day and calling getDetailText, which rewrites the weight preferences.
        dateandtime = Calendar.getInstance(Locale.US);
        dateSelected = dateandtime.getTime().toString();

        // The wheels are looked up on each call; new adapters are set on them each time.
        wheeldays = view.findViewById(R.id.frag_setting_namedue_wheel_day);
        wheelmonth = view.findViewById(R.id.frag_setting_namedue_wheel_month);
        wheelyear = view.findViewById(R.id.frag_setting_namedue_wheel_year);


        // Runs on any wheel change: updateDays fits the day to the new month and returns the date,
        // which is copied into dateandtime and the year, month and day fields before getDetailText
        // refreshes the weight preferences.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedCalendar = updateDays(wheelyear, wheelmonth, wheeldays);
                dateandtime.set(Calendar.YEAR, selectedCalendar.get(Calendar.YEAR));
                dateandtime.set(Calendar.MONTH, selectedCalendar.get(Calendar.MONTH));
                dateandtime.set(Calendar.DATE, selectedCalendar.get(Calendar.DATE));
                year = selectedCalendar.get(Calendar.YEAR);
                month = selectedCalendar.get(Calendar.MONTH);
                day = selectedCalendar.get(Calendar.DATE);

                getDetailText(day, month, year, lmp);
            }
        };

        // All three keys must be non-empty. The save paths write them as decimal strings: the
        // year, the 0-based month and the 1-based day, and parseInt below depends on that form.
        if (!TextUtils.isEmpty(mPreference.getStringPrefrence("WheelDay")) && !TextUtils.isEmpty(mPreference.getStringPrefrence("WheelMonth")) && !TextUtils.isEmpty(mPreference.getStringPrefrence("WheelYear"))) {
            int selYear = Integer.parseInt(mPreference.getStringPrefrence("WheelYear"));
            int selMonth = Integer.parseInt(mPreference.getStringPrefrence("WheelMonth"));
            int selDay = Integer.parseInt(mPreference.getStringPrefrence("WheelDay"));
            selectedCalendar = Calendar.getInstance();
            // Uses the 1-based stored day; the current item is set again to selDay - 1 once the
            // day adapter exists below.
            wheeldays.setCurrentItem(selDay);

            // The month adapter highlights index selMonth; months are 0-based, matching the wheel
            // index.
            wheelmonth.setViewAdapter(new DateArrayAdapter(getActivity(),
                    getResources().getStringArray(R.array.month_array), selMonth));
            wheelmonth.setCurrentItem(selMonth);
            wheelmonth.addChangingListener(listener);

            // Year items run from curYear - 40 to curYear + 40 with index 40, the current year,
            // highlighted. The stored year maps to index selYear - (curYear - 40); a stored year
            // one past the current one lands on index 41.
            wheelyear.setViewAdapter(new DateNumericAdapter(getActivity(),
                    curYear - NoOfYear, curYear + NoOfYear, NoOfYear));
            wheelyear.setCurrentItem(selYear - (curYear - NoOfYear));
            wheelyear.addChangingListener(listener);

            // Day 1 is set first so getActualMaximum measures the stored month itself: month 1
            // (February) gives 29 in a leap year and 28 otherwise, and that sizes the day adapter.
            selectedCalendar.set(selYear, selMonth, 1);
            int maxDay = selectedCalendar.getActualMaximum(Calendar.DATE);
            // Days are 1-based while wheel items start at 0, so both the highlight and the current
            // item are selDay - 1; a stored day 15 selects item 14.
            wheeldays.setViewAdapter(new DateNumericAdapter(getActivity(), 1,
                    maxDay, selDay - 1));
            wheeldays.setCurrentItem(selDay - 1);
            wheeldays.addChangingListener(listener);

            // Setting the fields from the preferences again leaves selectedCalendar at the stored
            // date with the time of day from its creation above, which dateCalculation later uses.
            selectedCalendar.set(Calendar.MONTH, Integer.parseInt(mPreference.getStringPrefrence("WheelMonth")));
            selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(mPreference.getStringPrefrence("WheelDay")));
            selectedCalendar.set(Calendar.YEAR, Integer.parseInt(mPreference.getStringPrefrence("WheelYear")));

            year = selectedCalendar.get(Calendar.YEAR);
            month = selectedCalendar.get(Calendar.MONTH);
            day = selectedCalendar.get(Calendar.DAY_OF_MONTH);

            getDetailText(day, month, year, lmp);

        } else {
            // No stored date: the month wheel starts at the month captured when the fragment was
            // created.
            wheelmonth.setViewAdapter(new DateArrayAdapter(getActivity(),
                    getResources().getStringArray(R.array.month_array), curMonth));
            wheelmonth.setCurrentItem(curMonth);
            wheelmonth.addChangingListener(listener);

            wheelyear.setViewAdapter(new DateNumericAdapter(getActivity(),
                    curYear - NoOfYear, curYear + NoOfYear, NoOfYear));
            // Evaluates to 40, the current-year index.
            wheelyear.setCurrentItem(curYear - (curYear - NoOfYear));
            wheelyear.addChangingListener(listener);

            // The first call only gives the day wheel an adapter sized to the month, so that the
            // current item can be set to today's day (from the creation-time calendar); the second
            // call below reads the date back into selectedCalendar.
            updateDays(wheelyear, wheelmonth, wheeldays);
            wheeldays.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
            wheeldays.addChangingListener(listener);

            selectedCalendar = updateDays(wheelyear, wheelmonth, wheeldays);
            dateandtime.set(Calendar.YEAR, selectedCalendar.get(Calendar.YEAR));
            dateandtime.set(Calendar.MONTH, selectedCalendar.get(Calendar.MONTH));
            dateandtime.set(Calendar.DATE, selectedCalendar.get(Calendar.DATE));
            // Seconds are zeroed only on this branch; hours and minutes keep the time at which
            // updateDays built the calendar.
            selectedCalendar.set(Calendar.SECOND, 0);

            year = selectedCalendar.get(Calendar.YEAR);
            month = selectedCalendar.get(Calendar.MONTH);
            day = selectedCalendar.get(Calendar.DATE);

            getDetailText(day, month, year, lmp);
        }
    }


    // WHEEL Scroll REFRESH Data Picker
    Calendar updateDays(WheelView year, WheelView month, WheelView day) {
        // Rebuilds the day wheel for the selected month and year and returns that date. The
        // calendar keeps the current time of day, and its year is the year at the time of the call
        // plus the year item's offset from 40.
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set before the year and month so today's day cannot overflow a shorter month;
        // without it, moving to February on the 31st would roll the date into March.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR,
                calendar.get(Calendar.YEAR) + (year.getCurrentItem() - NoOfYear));
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        // Length of the selected month, for example 28 or 29 for February depending on the year.
        int maxDays = calendar.getActualMaximum(Calendar.DATE);
        // The new adapter highlights today's day of the month, not the selected day.
        day.setViewAdapter(new DateNumericAdapter(getActivity(), 1, maxDays,
                Calendar.getInstance().get(Calendar.DATE) - 1));
        // Keeps the chosen day unless the new month is shorter. Example: item 30 (day 31) moving
        // to a 30-day month gives min(30, 31) = 30, so item 29 is selected.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);

        // The returned calendar therefore holds a valid day for its month.
        calendar.set(Calendar.DATE, curDay);

        return calendar;
    }


    /**
     * Refreshes today, enteredDate, pregWeeks, pregLastDay and the validation date from
     * selectedCalendar. Every save and back path calls it first, and the range checks read only
     * these fields.
     */
    public void dateCalculation() {
        today = new Date();

        // In due-date mode the LMP is taken as 280 days before the selected date; in LMP mode it
        // is the selected date itself.
        if (!lmp) {
            enteredDate = new Date(selectedCalendar.getTimeInMillis() - 280L * 24 * 3600 * 1000);
        } else {
            enteredDate = new Date(selectedCalendar.getTimeInMillis());
        }
        Log.e("today date in setting", "" + new Date(today.getTime()));
        Log.e("entered date in setting", "" + new Date(enteredDate.getTime()));
        // Whole weeks from the LMP to now. The chain of integer divisions equals one division by
        // 604,800,000 ms and truncates toward zero. Example: an LMP 45 days back gives 6; a
        // difference of minus three days gives 0, not -1.
        pregWeeks = (today.getTime() - enteredDate.getTime()) / 60 / 60 / 24 / 7 / 1000;


        if (!lmp) {
            // Far end of the valid range for the warnings: 288 days after today for a due date,
            // 281 days before today for an LMP. The 280-day term needs the L suffix because it
            // exceeds the int range, while the 8-day and 1-day terms fit in int.
            enteredDateValidation = new Date(today.getTime() + (280L * 24 * 3600 * 1000) + (8 * 24 * 3600 * 1000));
        } else {
            enteredDateValidation = new Date(today.getTime() - (280L * 24 * 3600 * 1000) - (1 * 24 * 3600 * 1000));
        }

        // US month names keep this string the same whatever the device language.
        SimpleDateFormat format1 = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
        formattedEnteredDateValidation = format1.format(enteredDateValidation);

        // Days left over after the whole weeks. With 45 days it is 3; Java's % keeps the sign of
        // the dividend, so a difference of exactly minus three days gives -3.
        pregLastDay = (today.getTime() - enteredDate.getTime()) / 60 / 60 / 24 / 1000 % 7;

    }


    /**
     * Routes the four clickable views by id. Back and save both call dateCalculation first so the
     * range checks see current values.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The detail screen gets the raw wheel fields, with the month 0-based, and the mode
            // flag.
            case R.id.frag_setting_namedue_button_showdetail:
                Intent intent = new Intent(getActivity(), SettingShowDetailActivity.class);
                intent.putExtra("year", year);
                intent.putExtra("month", month);
                intent.putExtra("day", day);
                intent.putExtra("lmp", lmp);
                startActivity(intent);
                break;
            case R.id.frag_setting_namedue_image_profile:
                // Marks that the next image result should replace the profile photo; imageEmpty
                // decides which chooser options appear.
                profileImageFlag = true;
                if (TextUtils.isEmpty(mPreference.getStringPrefrence(getString(R.string.pref_mother_profile_path)))) {
                    imageEmpty = true;
                } else {
                    imageEmpty = false;
                }
                setPhotoPickerDialog();

                break;
            // Same path as the hardware back key.
            case R.id.lay_setting_top_linear_back:
                dateCalculation();
                backPressedNew();

                break;
            // Saves without leaving the screen.
            case R.id.lay_setting_top_tv_save:
                dateCalculation();
                saveClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard using the name field's window token; called from onPause and before
     * saving.
     */
    private void hideVirturalKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mothernameEditText.getWindowToken(), 0);
    }

    /**
     * The isLmp argument is the lmp flag. When it is true the date is the LMP; when it is
     * false the date is the due date.
     */
    private void getDetailText(int selDay, int selMonth, int selYear, boolean isLmp) {
        // Writes the weight start and end preferences from the wheel date and sets today and
        // enteredDate. It runs on every wheel change and on each dateView call, not only on save.
        // The calendar takes the wheel fields with the current time of day.
        today = new Date();
        long delayDays = 0L;
        long duration = 0L;
        Calendar calendar = Calendar.getInstance();
        calendar.set(selYear, selMonth, selDay);

        // These weight-range preferences are rewritten on every wheel change, not only on save or
        // back. Discarding the changes on leaving rewrites them from the stored date.
        mPreference.setIntPrefrence(getString(R.string.pref_weight_start_year), selYear);
        // Start fields follow Calendar conventions: 0-based month and 1-based day.
        mPreference.setIntPrefrence(getString(R.string.pref_weight_start_month), selMonth);
        mPreference.setIntPrefrence(getString(R.string.pref_weight_start_day), selDay);
        /*Getting start date*/
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
        // pref_weight_start_date is the wheel date itself, formatted dd/MMM/yyyy with US month
        // names.
        mPreference.setStringPrefrence(getString(R.string.pref_weight_start_date), simpleDateFormat.format(calendar.getTime()));


        // Due-date mode: the LMP is 280 days earlier and delayDays is the due date itself. LMP
        // mode: the LMP is the wheel date and delayDays is 280 days later. Either way delayDays
        // ends up as the due date in milliseconds.
        if (!isLmp) {
            enteredDate = new Date(calendar.getTimeInMillis() - 280L * 24 * 3600 * 1000);
            delayDays = calendar.getTimeInMillis();
        } else {
            enteredDate = new Date(calendar.getTimeInMillis());
            delayDays = calendar.getTimeInMillis() + 280L * 24 * 3600 * 1000;
        }
        duration = enteredDate.getTime();

        calendar.add(Calendar.WEEK_OF_MONTH, 5);
        calendar.getTimeInMillis();
        calendar.set(selYear, selMonth, selDay);
        calendar.add(Calendar.WEEK_OF_MONTH, 12);
        calendar.getTimeInMillis();
        calendar.set(selYear, selMonth, selDay);
        calendar.add(Calendar.WEEK_OF_MONTH, 18);
        calendar.getTimeInMillis();
        calendar.set(selYear, selMonth, selDay);
        calendar.add(Calendar.WEEK_OF_MONTH, 6);
        calendar.getTimeInMillis();
        calendar.add(Calendar.WEEK_OF_MONTH, 27);
        calendar.getTimeInMillis();
        calendar.set(selYear, selMonth, selDay);
        // The calendar was reset to the wheel date just above, so the weight end date is the wheel
        // date plus 42 weeks (294 days), in either mode.
        calendar.add(Calendar.WEEK_OF_MONTH, 42);


        // End fields use the same 0-based month and 1-based day as the start fields.
        mPreference.setIntPrefrence(getString(R.string.pref_weight_end_year), calendar.get(Calendar.YEAR));
        mPreference.setIntPrefrence(getString(R.string.pref_weight_end_month), calendar.get(Calendar.MONTH));
        mPreference.setIntPrefrence(getString(R.string.pref_weight_end_day), calendar.get(Calendar.DAY_OF_MONTH));
        /*Getting end date*/
        SimpleDateFormat simpleDueDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
        // Same dd/MMM/yyyy US format as the start date.
        mPreference.setStringPrefrence(getString(R.string.pref_weight_end_date), simpleDueDateFormat.format(calendar.getTime()));


        Calendar calendars = Calendar.getInstance();
        calendars.setTimeInMillis(delayDays);
        int selectedDays = calendars.get(Calendar.DATE);
        int selectedMonth = calendars.get(Calendar.MONTH);
        int selectedYears = calendars.get(Calendar.YEAR);
        Log.e("today date in detail", "" + new Date(today.getTime()));
        Log.e("entered date in detail", "" + new Date(enteredDate.getTime()));
        // Whole weeks from the LMP to now, logged.
        duration = (today.getTime() - enteredDate.getTime()) / 60 / 60 / 24 / 7 / 1000;
        Log.e("pre week detail", "" + duration);
        // Forced to zero once the due date in delayDays lies before now.
        if (delayDays < today.getTime()) {
            duration = 0;
        }


        if (duration == 1) {
            getString(R.string.detail_PREGNANCY_WEEK);
        } else {
            getString(R.string.detail_PREGNANCY_WEEKS);

        }


    }

    /**
     * Shows the custom chooser and wires its options. When imageEmpty is true the view, delete and
     * share options and their divider lines are hidden, leaving only camera and gallery.
     */
    private void setPhotoPickerDialog() {

        //  CUSTOM DIALOG
        myDialog = new Dialog(getActivity());
        // Window features must be requested before setContentView, so the title is removed first.
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.choose_photo);
        myDialog.show();

        // The lookups work once the content view is set; each call of this method replaces the
        // stored option views with the new dialog's.
        btnPickPhotoCamera = (TextView) myDialog.findViewById(R.id.btnPhotoFromCamera);
        btnPickPhotoGallery = (TextView) myDialog.findViewById(R.id.btnPhotoFromGallery);
        btnPhotoView = (TextView) myDialog.findViewById(R.id.btnPhotoView);
        btnPhotoDelete = (TextView) myDialog.findViewById(R.id.btnPhotoDelete);
        photoviewLine = myDialog.findViewById(R.id.photoviewLine);
        galleryviewLine = myDialog.findViewById(R.id.galleryviewLine);
        btnphotoshare = (TextView) myDialog.findViewById(R.id.btnphotoshare);
        photodeleteLine = myDialog.findViewById(R.id.photodeleteLine);

        // imageEmpty was set by onClick just before this method ran.
        if (!imageEmpty) {
            btnPhotoView.setVisibility(View.VISIBLE);
            btnPhotoDelete.setVisibility(View.VISIBLE);
            photoviewLine.setVisibility(View.VISIBLE);
            galleryviewLine.setVisibility(View.VISIBLE);
            btnphotoshare.setVisibility(View.VISIBLE);
            photodeleteLine.setVisibility(View.VISIBLE);

        } else {
            btnPhotoView.setVisibility(View.GONE);
            btnPhotoDelete.setVisibility(View.GONE);
            photoviewLine.setVisibility(View.GONE);
            galleryviewLine.setVisibility(View.GONE);
            btnphotoshare.setVisibility(View.GONE);
            photodeleteLine.setVisibility(View.GONE);

        }
        btnPickPhotoCamera.setOnClickListener(new View.OnClickListener() {

            // Belongs to this listener and shadows the fragment's selectedImageUri; the result
            // handlers locate the captured file again by themselves.
            private Uri selectedImageUri;

            public void onClick(View v) {
                // Every option dismisses the chooser before doing its work.
                myDialog.dismiss();

                // ask for storage and camera permission before opening the camera
                PermissionEverywhere.getPermission(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        12).enqueue(new PermissionResultCallback() {
                    @Override
                    public void onComplete(PermissionResponse permissionResponse) {

                        // The camera intent is sent only when both permissions are granted;
                        // otherwise nothing happens.
                        if (permissionResponse.isAllGranted()) {
                            Intent photoPickerIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            // The capture target is lady_photos.jpg at the external storage root
                            // when that storage is mounted, else in the app cache directory. The
                            // camera result branch picks the file with the same test, so the two
                            // must stay identical.
                            boolean isSDPresent = Environment.getExternalStorageState()
                                    .equals(android.os.Environment.MEDIA_MOUNTED);

                            File file = isSDPresent ? new File(Environment
                                    .getExternalStorageDirectory(), FILE_NAME) : new File(getActivity()
                                    .getCacheDir(), FILE_NAME);
                            // FileProvider gives the camera app a content URI for the file. The
                            // authority is the package name plus .provider and must match the
                            // provider declared for the app.
                            selectedImageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
                            photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectedImageUri);
                            // Lets the camera app write to the content URI it receives.
                            photoPickerIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // the captured photo is handled in onActivityResult
                            startActivityForResult(photoPickerIntent, PICK_CAMERA_REQ);
                        }
                    }
                });

            }
        });

        btnPickPhotoGallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                myDialog.dismiss();
                // Only read access to external storage is requested; on denial the gallery is not
                // opened and the denial is only logged.
                PermissionEverywhere.getPermission(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        12).enqueue(new PermissionResultCallback() {
                    @Override
                    public void onComplete(PermissionResponse permissionResponse) {


                        if (permissionResponse.isAllGranted()) {
                            // the picked image is handled in onActivityResult

                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            // The result carries a content URI in getData, which the result
                            // handlers resolve to a file path.
                            startActivityForResult(photoPickerIntent, PICK_IMAGE_REQ);


                        } else {
                            Log.i("Bby photo--->", "Denied");


                        }
                    }
                });

            }
        });
        btnPhotoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myDialog.dismiss();
                // Passes the stored path, which is the gallery or camera file itself, not the .png
                // copy written by storeImage.
                Intent i = new Intent(getActivity(), ProfileImageFullScreenActivity.class);
                i.putExtra("PhotoPath", mPreference.getStringPrefrence(getString(R.string.pref_mother_profile_path)));
                startActivity(i);
            }
        });
        btnPhotoDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myDialog.dismiss();
                // Clears the stored path and deletes the .png copy that storeImage wrote; the
                // original gallery or camera file stays in place.
                mPreference.setStringPrefrence(getString(R.string.pref_mother_profile_path), "");
                new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/"
                        + FILE_NAME + ".png").delete();
                // Shows the default picture with the same circular crop used for photos.
                Picasso.with(getActivity()).load(R.drawable.default_mother).transform(new CircleTransform())
                        .into(profileImage);

            }
        });
        btnphotoshare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myDialog.dismiss();
                // Shares the .png copy. FileProvider throws if that folder is not among the
                // provider's configured paths.
                File imageFiles = new File(Environment.getExternalStorageDirectory()
                        + "/" + getString(R.string.app_name) + "/"
                        + FILE_NAME + ".png");
                Log.e("share path", imageFiles.getAbsolutePath());
                Intent shareImage = new Intent(Intent.ACTION_SEND);
                shareImage.setType("image/*");
                // Wrapped in a chooser so the user picks the receiving app.
                shareImage.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", imageFiles));
                startActivity(Intent.createChooser(shareImage, "Share via"));
            }
        });

    }


    /**
     * Each time the fragment pauses, cancels the stored toast if one is set and hides the
     * keyboard.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (toast != null) {
            toast.cancel();
        }
        hideVirturalKeyboard();
    }

    /**
     * Does the same work as onActivityResult for results the activity forwards through
     * SettingImageListener. It acts only on RESULT_OK with one of the two request codes, changes
     * the photo only while profileImageFlag is set, and clears that flag at the end in every case.
     */
    @Override
    public void myOnActivityResult(int requestCode, int resultCode, Intent photoPickerIntent) {
        // Calls Fragment's own onActivityResult, not this class's override, so the result is not
        // handled twice here.
        super.onActivityResult(requestCode, resultCode, photoPickerIntent);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == PICK_IMAGE_REQ) {
                //the address of the image on the SD Card.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Resolves the picked content URI to a file path through the MediaStore DATA
                // column of the first row; a null path skips the rest of the branch.
                Uri selectedImage = photoPickerIntent.getData();
                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();

                String getPath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                cursor.close();

                try {

                    // Exceptions from decoding, Picasso or FileProvider are printed and the photo
                    // stays as it was.
                    if (getPath != null) {
                        //thumbnail that fullfill our requirements.
                        Bitmap getImageBitmap = getSampleBitmapFromFile(getPath, 100,
                                100);
                        // The thumbnail is decoded at roughly 100 by 100 before this check; only
                        // when the flag is set are the view, the stored path and the .png copy
                        // updated.
                        if (profileImageFlag) {
                            // skipMemoryCache makes Picasso decode the file again rather than
                            // reuse a bitmap cached for the same path; the camera always writes
                            // the same file name, so a cached copy would show the previous photo.
                            Picasso.with(getActivity()).load(new File(getPath))
                                    .transform(new CircleTransform()).skipMemoryCache().into(profileImage);
                            // The stored profile path is the gallery file itself; the .png copy is
                            // separate and only used by delete and share.
                            mPreference.setStringPrefrence(getString(R.string.pref_mother_profile_path),
                                    getPath);


                            //saving bitmap to sdcard
                            String imageInSD = storeImage(getImageBitmap, FILE_NAME);
                            // Cleared here and again at the end of the method.
                            profileImageFlag = false;
                        }
                        // Runs whether or not the flag was set; FileProvider throws if the path
                        // lies outside the provider's roots, and the catch below handles that.
                        selectedImageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(getPath));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PICK_CAMERA_REQ) {
                try {
                    // Re-derives the capture file by the same mounted-storage test the camera
                    // listener used, since the URI built there is not passed back.
                    boolean isSDPresent = Environment.getExternalStorageState()
                            .equals(android.os.Environment.MEDIA_MOUNTED);
                    // otherwise use a file in the app cache directory
                    File file = isSDPresent ? new File(Environment
                            .getExternalStorageDirectory(), FILE_NAME) : new File(getActivity()
                            .getCacheDir(), FILE_NAME);


                    // A file URI is enough here because the path is only read locally by
                    // BitmapFactory and Picasso.
                    selectedImageUri = Uri.fromFile(file);
                    Bitmap getImageBitmap = getSampleBitmapFromFile(selectedImageUri.getPath(), 100,
                            100);
                    // Camera branch: the stored path is the camera file, which the next capture
                    // overwrites under the same name.
                    if (profileImageFlag) {
                        Picasso.with(getActivity()).load(new File(selectedImageUri.getPath()))
                                .transform(new CircleTransform()).skipMemoryCache().into(profileImage);
                        mPreference.setStringPrefrence(getString(R.string.pref_mother_profile_path),
                                selectedImageUri.getPath());

                        //saving bitmap to sdcard
                        String imageInSD = storeImage(getImageBitmap, FILE_NAME);
                        profileImageFlag = false;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // Cleared whether or not anything was handled, so a later result that did not start from
        // the profile image cannot replace the photo.
        profileImageFlag = false;
    }

    /**
     * Handles results of this fragment's own startActivityForResult calls with the same logic as
     * myOnActivityResult, except that in the gallery branch the .png copy is written before the
     * path is stored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent photoPickerIntent) {
        super.onActivityResult(requestCode, resultCode, photoPickerIntent);

        // Cancelled picks and captures leave the photo and the stored path unchanged.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == PICK_IMAGE_REQ) {
                //the address of the image on the SD Card.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Same DATA-column lookup as in myOnActivityResult: the first row's file path, or
                // null.
                Uri selectedImage = photoPickerIntent.getData();
                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();

                String getPath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                cursor.close();

                try {

                    if (getPath != null) {
                        //thumbnail that fullfill our requirements.
                        Bitmap getImageBitmap = getSampleBitmapFromFile(getPath, 100,
                                100);
                        // Only while the profile image started the pick are the view, the copy and
                        // the stored path updated.
                        if (profileImageFlag) {
                            Picasso.with(getActivity()).load(new File(getPath))
                                    .transform(new CircleTransform()).skipMemoryCache().into(profileImage);
                            //saving bitmap to sdcard
                            String imageInSD = storeImage(getImageBitmap, FILE_NAME);
                            mPreference.setStringPrefrence(getString(R.string.pref_mother_profile_path),
                                    getPath);
                            profileImageFlag = false;
                        }
                        selectedImageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(getPath));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PICK_CAMERA_REQ) {
                try {
                    // Same storage test as the camera listener, so the file read here is the one
                    // the camera wrote.
                    boolean isSDPresent = Environment.getExternalStorageState()
                            .equals(android.os.Environment.MEDIA_MOUNTED);
                    // otherwise use a file in the app cache directory
                    File file = isSDPresent ? new File(Environment
                            .getExternalStorageDirectory(), FILE_NAME) : new File(getActivity()
                            .getCacheDir(), FILE_NAME);


                    selectedImageUri = Uri.fromFile(file);
                    Bitmap getImageBitmap = getSampleBitmapFromFile(selectedImageUri.getPath(), 100,
                            100);
                    // The photo comes from the camera file; the copy is written after the path is
                    // stored.
                    if (profileImageFlag) {
                        Picasso.with(getActivity()).load(new File(selectedImageUri.getPath()))
                                .transform(new CircleTransform()).skipMemoryCache().into(profileImage);
                        //saving bitmap to sdcard
                        mPreference.setStringPrefrence(getString(R.string.pref_mother_profile_path),
                                selectedImageUri.getPath());
                        String imageInSD = storeImage(getImageBitmap, FILE_NAME);
                        profileImageFlag = false;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // Cleared in every case, as in myOnActivityResult.
        profileImageFlag = false;
    }

    //    DATE PICKER
    private class DateNumericAdapter extends NumericWheelAdapter {
        /**
         * currentItem is the index of the item being built, set in getItem; currentValue is the
         * index to highlight, fixed at construction and relative to minValue, so 40 on the year
         * wheel is the current year.
         */
        int currentItem;
        int currentValue;

        /**
         * Text size 20 applies to every item of this adapter.
         */
        public DateNumericAdapter(Context context, int minValue, int maxValue,
                                  int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(20);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // Colors only the item whose index equals the highlight index dark grey (opaque
            // 0x2F2F2F); the other items keep the base styling.
            if (currentItem == currentValue) {
                view.setTextColor(0xFF2F2F2F);
            }
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Recorded before delegating so that configureTextView compares the index of the item
            // being built.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }


    /**
     * Same highlighting scheme as DateNumericAdapter over a string array; the month wheel uses it
     * with the stored or current month index.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        int currentItem;
        int currentValue;

        /**
         * current is a 0-based index into items, matching the wheel position.
         */
        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            this.currentValue = current;
            setTextSize(20);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTextColor(0xFF2F2F2F);
            }
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }


    /*SAVING IMAGE TO SD CARD*/
    public String storeImage(Bitmap image, String imageName) {
        // Writes the bitmap as PNG to the app-named folder under external storage, named imageName
        // plus .png, and returns that path. Failures inside the try are printed, not reported, and
        // the returned path is the same either way.
        File file = new File(Environment.getExternalStorageDirectory(),
                getString(R.string.app_name));
        // Creates the folder on first use; its result is not checked.
        file.mkdirs();
        File pictureFile = new File(file, imageName + ".png");
        // An older copy is removed first, so each photo change leaves exactly one file under this
        // name.
        if (pictureFile.exists()) {
            pictureFile.delete();
        }

        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // PNG is lossless, so the quality argument 90 has no effect on the output.
            image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pictureFile.getPath();
    }


    /**
     * Picks a subsampling factor from the bounds already in options: 1 when the image fits,
     * otherwise the smaller of the rounded height and width ratios, so one side stays at least
     * about the requested size. Example: 3000 high by 4000 wide with a 100 by 100 target gives
     * min(30, 40) = 30; 150 by 120 gives min(round 1.5 = 2, round 1.2 = 1) = 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // When either dimension is 0 or negative, as after a failed bounds pass, no side exceeds
        // the target and the factor stays 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(halfHeight, halfWidth);
        }
        return inSampleSize;
    }

    /**
     * Decodes imagePath in two passes: a bounds-only pass that fills outWidth and outHeight
     * without allocating pixels, then a full decode with the sample size from
     * calculateInSampleSize. A missing file is printed in both passes and the method returns null.
     */
    public static Bitmap getSampleBitmapFromFile(String imagePath, int reqWidth,
                                                 int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream only reads the header and returns no bitmap.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(new FileInputStream(new File(imagePath)),
                    null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Stays null if the second decode cannot open the file or cannot decode it.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(new FileInputStream(new File(
                            imagePath)),
                    null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Leaves directly when nothing differs from the stored values, otherwise asks whether to save.
     * Yes goes through backPressed; No resets lmp from LmpValue, rebuilds the wheels from the
     * stored date and leaves without saving. Leaving means a new HomeFragment when Identity is
     * HomeFragment and the activity's back handling otherwise.
     */
    public void backPressedNew() {

        // Compares the field text only with the regular name key, the wheel fields with the stored
        // strings (month 0-based, as stored), and the stored flags with lmp and the live checkbox
        // state.
        if (mPreference.getStringPrefrence(getString(R.string.pref_mother_name)).equalsIgnoreCase(mothernameEditText.getText().toString())
                && mPreference.getStringPrefrence("WheelYear").equalsIgnoreCase(String.valueOf(year))
                && mPreference.getStringPrefrence("WheelYear").equalsIgnoreCase(String.valueOf(year))
                && mPreference.getStringPrefrence("WheelMonth").equalsIgnoreCase(String.valueOf(month))
                && mPreference.getStringPrefrence("WheelDay").equalsIgnoreCase(String.valueOf(day))
                && mPreference.getBooleanPrefrence("LmpValue") == lmp
                && mPreference.getBooleanPrefrence("pregCheck") == pregnantCheckbox.isChecked()) {

            if (!TextUtils.isEmpty(identity)) {
                if (identity.equalsIgnoreCase("HomeFragment")) {

                    // commitAllowingStateLoss lets the replacement go through even after the
                    // activity has saved its state, and addToBackStack lets back return to this
                    // screen.
                    HomeFragment homeFragment = new HomeFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container_framelayout, homeFragment);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commitAllowingStateLoss();

                } else {
                    getActivity().onBackPressed();
                }
            } else {
                getActivity().onBackPressed();
            }
        } else {
            // The question appears whenever any of the compared values differs, including a name
            // change alone.
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.back_alert_text))
                    .setTitle(getString(R.string.app_name))
                    .setPositiveButton(getString(R.string.yes_text), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes saves through backPressed(), which stores the date and navigates
                            // only if the date is in range.
                            backPressed();
                        }
                    })
                    .setNegativeButton(getString(R.string.no_text), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // lmp is restored before dateView so getDetailText rewrites the weight
                            // preferences in the stored mode from the stored date.
                            lmp = mPreference.getBooleanPrefrence("LmpValue");
                            dateView();
                            // Same navigation rule as the unchanged case above.
                            if (!TextUtils.isEmpty(identity)) {
                                if (identity.equalsIgnoreCase("HomeFragment")) {

                                    HomeFragment homeFragment = new HomeFragment();
                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.replace(R.id.container_framelayout, homeFragment);
                                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commitAllowingStateLoss();

                                } else {
                                    getActivity().onBackPressed();
                                }
                            } else {
                                getActivity().onBackPressed();
                            }
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

        }
    }

    /**
     * Saves and leaves, but leaving and the date writes happen only when the date passes the range
     * check; the name is written first in every case. Whether the check runs depends on the stored
     * pregCheck flag, not on the checkbox, so checking the box and leaving still needs a valid
     * date, while clearing a stored flag skips the date entirely.
     */
    public void backPressed() {

        // Hides the keyboard before the dialogs or the navigation below.
        hideVirturalKeyboard();
        // The name is written back under whichever key already holds a value, with the regular
        // name taking priority. If neither key has a value, it is stored as the regular name.
        if (!TextUtils.isEmpty(mPreference.getStringPrefrence(getString(R.string.pref_mother_name)))) {
            mPreference.setStringPrefrence(getString(R.string.pref_mother_name), mothernameEditText.getText().toString());
        } else if (!TextUtils.isEmpty(mPreference.getStringPrefrence(getString(R.string.pref_signin_mother_name)))) {
            mPreference.setStringPrefrence(getString(R.string.pref_signin_mother_name), mothernameEditText.getText().toString());
        } else {
            mPreference.setStringPrefrence(getString(R.string.pref_mother_name), mothernameEditText.getText().toString());
        }

        // Identity HomeFragment replaces the container with a new HomeFragment; any other or
        // missing Identity leaves through the activity's back handling in the branch further down.
        if (!TextUtils.isEmpty(identity)) {
            if (identity.equalsIgnoreCase("HomeFragment")) {
                Log.e("Pregweek back", "" + pregWeeks);
                // this is only allowed if value is 0 or greater and less than 41
                // put the condition for pregnant check
                if (!mPreference.getBooleanPrefrence("pregCheck")) {
                    if (!lmp) {
                        // Accepts an LMP from 0 to 280 days back: week 40 passes only with 0 extra
                        // days. Example: a due date 100 days ahead puts the LMP 180 days back, 25
                        // weeks 5 days, which passes; a due date one day past gives 40 weeks 1
                        // day, which fails. Because division truncates toward zero, an LMP less
                        // than a week in the future still yields pregWeeks 0, so due dates a
                        // little more than 280 days ahead pass too.
                        if (pregWeeks >= 0 && pregWeeks < 41 && !(pregWeeks == 40 && pregLastDay > 0)) {

                            // The transaction is only scheduled here and runs later on the main
                            // thread, so the preferences written below are stored before
                            // HomeFragment builds its views.
                            HomeFragment homeFragment = new HomeFragment();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.container_framelayout, homeFragment);
                            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commitAllowingStateLoss();

                        } else {
                            // Lists yesterday and the upper limit from dateCalculation, 288 days
                            // after today. The return below keeps the user on this screen with
                            // only the name saved.
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(getResources().getString(R.string.date_validation_text) + " " + currentdateBefore + " " + getString(R.string.and_text) + " " + formattedEnteredDateValidation)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();
                            return;
                        }
                    } else {
                        // In LMP mode the extra condition rejects an LMP of today or later: 0
                        // weeks with 0 days, or a future date whose remainder is negative.
                        // Example: 10 days back gives 1 week 3 days and passes; 281 days back
                        // gives 40 weeks 1 day and fails.
                        if ((pregWeeks != 0 || pregLastDay > 0) && pregWeeks < 41 && pregWeeks >= 0 && !(pregWeeks == 40 && pregLastDay > 0)) {
                            HomeFragment homeFragment = new HomeFragment();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.container_framelayout, homeFragment);
                            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commitAllowingStateLoss();

                        } else {
                            // For an LMP the range shown runs from 281 days before today up to the
                            // current date named by currentdate_text.
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(getResources().getString(R.string.date_validation_text) + " " + formattedEnteredDateValidation + " " + getString(R.string.and_text) + " " + getResources().getString(R.string.currentdate_text))
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();
                            return;
                        }
                    }
                    // Reached only when the range check above passed: an out-of-range date
                    // returns after its warning, and none of the date fields below is stored.
                    if (pregWeeks >= 0 && pregWeeks < 41) {
                        // Always true after the checks above, so PregWeek is written as a decimal
                        // string and PregDays as an int on every successful save.
                        mPreference.setStringPrefrence("PregWeek", pregWeeks + "");
                        mPreference.setIntPrefrence("PregDays", (int) pregLastDay);
                    }
                    // Stored as decimal strings: year, 0-based month and 1-based day; dateView
                    // parses them back with Integer.parseInt.
                    mPreference.setStringPrefrence("WheelYear", String.valueOf(year));
                    mPreference.setStringPrefrence("WheelMonth", String.valueOf(month));
                    mPreference.setStringPrefrence("WheelDay", String.valueOf(day));
                    mPreference.setBooleanPrefrence("LmpValue", lmp);
                    // The checkbox state is stored here too, so a newly checked box is saved
                    // together with the date.
                    mPreference.setBooleanPrefrence("pregCheck", pregnantChecked);
                    // The LMP in milliseconds since the epoch, already shifted back 280 days in
                    // due-date mode.
                    mPreference.setLongPrefrence("enterdatetime", enteredDate.getTime());

                    /*Setting weight start date */
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                    // The weight start date keeps the wheel date itself, unlike the start date
                    // just below.
                    mPreference.setStringPrefrence(getString(R.string.pref_weight_start_date), simpleDateFormat.format(selectedCalendar.getTime()));
                    // The start date the weight list reads, one day after the selected date as on
                    // save.
                    Calendar koCalendar = Calendar.getInstance();
                    koCalendar.setTime(selectedCalendar.getTime());
                    koCalendar.add(Calendar.DATE, +1);
                    mPreference.setStringPrefrence(getString(R.string.pref_start_date), simpleDateFormat.format(koCalendar.getTime()));


                    /*CALCULATION DUE DATE*/
                    if (!mPreference.getBooleanPrefrence("LmpValue")) {
                        // LmpValue was written from lmp a few lines above, so this reads the
                        // current mode. pref_lastdate is today minus 286 days in due-date mode and
                        // today plus 286 days in LMP mode, independent of the wheel date; today
                        // comes from the latest dateCalculation.
                        Calendar dueDate = Calendar.getInstance();
                        dueDate.setTime(new Date(today.getTime()));
                        dueDate.add(Calendar.DATE, -286);
                        SimpleDateFormat simpleDueDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                        mPreference.setStringPrefrence(getResources().getString(R.string.pref_lastdate), simpleDateFormat.format(dueDate.getTime()));
                    } else {
                        Calendar dueDate = Calendar.getInstance();
                        dueDate.setTime(new Date(today.getTime()));
                        dueDate.add(Calendar.DATE, 286);
                        SimpleDateFormat simpleDueDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                        mPreference.setStringPrefrence(getResources().getString(R.string.pref_lastdate), simpleDueDateFormat.format(dueDate.getTime()));
                    }
                } else {
                    // With pregnant already stored, only the current checkbox state is saved; the
                    // date, mode and week preferences keep their old values.
                    mPreference.setBooleanPrefrence("pregCheck", pregnantChecked);
                    HomeFragment homeFragment = new HomeFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container_framelayout, homeFragment);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commitAllowingStateLoss();
                }

            }
        } else {
            // added for pregnant check
            if (!mPreference.getBooleanPrefrence("pregCheck")) {
                // This is the same range gate as the HomeFragment branch. When it passes, the
                // screen leaves through the activity's back handling; the edits are saved below.
                if (!lmp) {
                    // Same due-date rule as the HomeFragment branch: 0 to 40 whole weeks, with
                    // week 40 only at 0 extra days.
                    if (pregWeeks >= 0 && pregWeeks < 41 && !(pregWeeks == 40 && pregLastDay > 0)) {

                        getActivity().onBackPressed();
                    } else {

                        // Same warning text as the HomeFragment branch, yesterday to 288 days
                        // after today; returning leaves nothing but the name saved.
                        new AlertDialog.Builder(getActivity())
                                .setMessage(getString(R.string.date_validation_text) + " " + currentdateBefore + " " + getString(R.string.and_text) + " " + formattedEnteredDateValidation)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                        return;
                    }
                } else {
                    // Same LMP rule as the HomeFragment branch: the LMP must lie between one and
                    // 280 days back.
                    if ((pregWeeks != 0 || pregLastDay > 0) && pregWeeks < 41 && pregWeeks >= 0 && !(pregWeeks == 40 && pregLastDay > 0)) {

                        getActivity().onBackPressed();
                    } else {

                        // Same LMP warning text as the HomeFragment branch.
                        new AlertDialog.Builder(getActivity())
                                .setMessage(getString(R.string.date_validation_text) + " " + formattedEnteredDateValidation + " " + getString(R.string.and_text) + " " + getResources().getString(R.string.currentdate_text))
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                        return;
                    }
                }
                // Always true after the checks above, as in the HomeFragment branch.
                if (pregWeeks >= 0 && pregWeeks < 41) {
                    mPreference.setStringPrefrence("PregWeek", pregWeeks + "");
                    mPreference.setIntPrefrence("PregDays", (int) pregLastDay);
                }
                // The same values as in the HomeFragment branch, written after the activity's back
                // handling has already been asked to leave.
                mPreference.setStringPrefrence("WheelYear", String.valueOf(year));
                mPreference.setStringPrefrence("WheelMonth", String.valueOf(month));
                mPreference.setStringPrefrence("WheelDay", String.valueOf(day));
                mPreference.setBooleanPrefrence("LmpValue", lmp);
                mPreference.setBooleanPrefrence("pregCheck", pregnantChecked);
                mPreference.setLongPrefrence("enterdatetime", enteredDate.getTime());

                // Same dd/MMM/yyyy US format as everywhere else on this screen.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                Calendar koCalendar = Calendar.getInstance();
                koCalendar.setTime(selectedCalendar.getTime());
                // The stored start date is one day after the selected date, as on save. For
                // example, a selected 10 Mar is stored as 11/Mar/yyyy. The weight start date just
                // below keeps the selected date itself.
                koCalendar.add(Calendar.DATE, +1);
                mPreference.setStringPrefrence(getString(R.string.pref_weight_start_date), simpleDateFormat.format(selectedCalendar.getTime()));

                mPreference.setStringPrefrence(getString(R.string.pref_start_date), simpleDateFormat.format(koCalendar.getTime()));

                /*CALCULATION DUE DATE*/
                if (!mPreference.getBooleanPrefrence("LmpValue")) {
                    // Same rule as above: 286 days before today for a due date, 286 days after for
                    // an LMP.
                    Calendar dueDate = Calendar.getInstance();
                    dueDate.setTime(new Date(today.getTime()));
                    dueDate.add(Calendar.DATE, -286);
                    SimpleDateFormat simpleDueDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                    mPreference.setStringPrefrence(getString(R.string.pref_lastdate), simpleDateFormat.format(dueDate.getTime()));
                } else {
                    Calendar dueDate = Calendar.getInstance();
                    dueDate.setTime(new Date(today.getTime()));
                    dueDate.add(Calendar.DATE, 286);
                    SimpleDateFormat simpleDueDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                    mPreference.setStringPrefrence(getString(R.string.pref_lastdate), simpleDueDateFormat.format(dueDate.getTime()));
                }
            } else {
                // With pregnant stored, only the checkbox state is saved before leaving.
                mPreference.setBooleanPrefrence("pregCheck", pregnantChecked);
                getActivity().onBackPressed();
            }


        }
    }

    /**
     * Saves without leaving the screen, using the same name rule, stored-pregCheck gate and range
     * checks as backPressed. On success a long toast confirms and every date preference is
     * written; on failure only the warning dialog appears and just the name is saved. With
     * pregnant stored, only the checkbox state is written.
     */
    public void saveClicked() {
        // Hides the keyboard first so the toast or dialog is not covered.
        hideVirturalKeyboard();
        if (!TextUtils.isEmpty(mPreference.getStringPrefrence(getString(R.string.pref_mother_name)))) {
            mPreference.setStringPrefrence(getString(R.string.pref_mother_name), mothernameEditText.getText().toString());
        } else if (!TextUtils.isEmpty(mPreference.getStringPrefrence(getString(R.string.pref_signin_mother_name)))) {
            mPreference.setStringPrefrence(getString(R.string.pref_signin_mother_name), mothernameEditText.getText().toString());
        } else {
            mPreference.setStringPrefrence(getString(R.string.pref_mother_name), mothernameEditText.getText().toString());
        }

        Log.e("Pregweek back", "" + pregWeeks);
        // added for pregnancy check
        if (!mPreference.getBooleanPrefrence("pregCheck")) {
            // Due-date mode; dateCalculation has already run from onClick.
            if (!lmp) {
                // Same range as the back paths: an LMP 0 to 280 days back, with week 40 allowed
                // only at 0 extra days.
                if (pregWeeks >= 0 && pregWeeks < 41 && !(pregWeeks == 40 && pregLastDay > 0)) {
                    // The toast needs a context; when the fragment has none it is skipped.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), getResources().getString(R.string.data_saved_text), Toast.LENGTH_LONG).show();
                    }


                    // Always true after the outer check, so both week preferences are written on
                    // each successful save.
                    if (pregWeeks >= 0 && pregWeeks < 41) {
                        mPreference.setStringPrefrence("PregWeek", pregWeeks + "");
                        mPreference.setIntPrefrence("PregDays", (int) pregLastDay);
                    }
                    // Same keys and formats as in backPressed, so the next dateView restores this
                    // date.
                    mPreference.setStringPrefrence("WheelYear", String.valueOf(year));
                    mPreference.setStringPrefrence("WheelMonth", String.valueOf(month));
                    mPreference.setStringPrefrence("WheelDay", String.valueOf(day));
                    mPreference.setBooleanPrefrence("LmpValue", lmp);
                    mPreference.setBooleanPrefrence("pregCheck", pregnantChecked);
                    mPreference.setLongPrefrence("enterdatetime", enteredDate.getTime());

                /*Setting weight start date */
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);

                    Calendar koCalendar = Calendar.getInstance();
                    koCalendar.setTime(selectedCalendar.getTime());
                    // One day after the wheel date, for pref_start_date.
                    koCalendar.add(Calendar.DATE, +1);

                    // The weight start date stays the wheel date itself.
                    mPreference.setStringPrefrence(getString(R.string.pref_weight_start_date), simpleDateFormat.format(selectedCalendar.getTime()));
                    Log.e("weight start date", simpleDateFormat.format(koCalendar.getTime()));

                    mPreference.setStringPrefrence(getString(R.string.pref_start_date), simpleDateFormat.format(koCalendar.getTime()));

                /*CALCULATION DUE DATE*/
                    if (!mPreference.getBooleanPrefrence("LmpValue")) {
                        // pref_lastdate is today minus 286 days here, since LmpValue was just
                        // stored as false.
                        Calendar dueDate = Calendar.getInstance();
                        dueDate.setTime(new Date(today.getTime()));
                        dueDate.add(Calendar.DATE, -286);
                        SimpleDateFormat simpleDueDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                        mPreference.setStringPrefrence(getResources().getString(R.string.pref_lastdate), simpleDateFormat.format(dueDate.getTime()));
                    } else {
                        Calendar dueDate = Calendar.getInstance();
                        dueDate.setTime(new Date(today.getTime()));
                        dueDate.add(Calendar.DATE, 286);
                        SimpleDateFormat simpleDueDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                        mPreference.setStringPrefrence(getResources().getString(R.string.pref_lastdate), simpleDueDateFormat.format(dueDate.getTime()));

                    }

                } else {
                    // Yesterday to 288 days after today, as in the back paths; nothing but the
                    // name is saved.
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.date_validation_text) + " " + currentdateBefore + " " + getString(R.string.and_text) + " " + formattedEnteredDateValidation)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            } else {
                // LMP mode: the LMP must lie between one and 280 days back, as in backPressed.
                if ((pregWeeks != 0 || pregLastDay > 0) && pregWeeks < 41 && pregWeeks >= 0 && !(pregWeeks == 40 && pregLastDay > 0)) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), getString(R.string.data_saved_text), Toast.LENGTH_LONG).show();
                    }

                    // Always true after the outer check, as in the due-date branch.
                    if (pregWeeks >= 0 && pregWeeks < 41) {
                        mPreference.setStringPrefrence("PregWeek", pregWeeks + "");
                        mPreference.setIntPrefrence("PregDays", (int) pregLastDay);
                    }
                    // Same writes as the due-date branch, with LmpValue stored as true.
                    mPreference.setStringPrefrence("WheelYear", String.valueOf(year));
                    mPreference.setStringPrefrence("WheelMonth", String.valueOf(month));
                    mPreference.setStringPrefrence("WheelDay", String.valueOf(day));
                    mPreference.setBooleanPrefrence("LmpValue", lmp);
                    mPreference.setBooleanPrefrence("pregCheck", pregnantChecked);
                    mPreference.setLongPrefrence("enterdatetime", enteredDate.getTime());

                /*Setting weight start date */
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);

                    Calendar koCalendar = Calendar.getInstance();
                    koCalendar.setTime(selectedCalendar.getTime());
                    koCalendar.add(Calendar.DATE, +1);

                    mPreference.setStringPrefrence(getString(R.string.pref_weight_start_date), simpleDateFormat.format(selectedCalendar.getTime()));
                    Log.e("weight start date", simpleDateFormat.format(koCalendar.getTime()));

                    mPreference.setStringPrefrence(getString(R.string.pref_start_date), simpleDateFormat.format(koCalendar.getTime()));

                /*CALCULATION DUE DATE*/
                    if (!mPreference.getBooleanPrefrence("LmpValue")) {
                        // pref_lastdate is today minus 286 days when LmpValue is false and today
                        // plus 286 days when it is true.
                        Calendar dueDate = Calendar.getInstance();
                        dueDate.setTime(new Date(today.getTime()));
                        dueDate.add(Calendar.DATE, -286);
                        SimpleDateFormat simpleDueDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                        mPreference.setStringPrefrence(getResources().getString(R.string.pref_lastdate), simpleDateFormat.format(dueDate.getTime()));
                    } else {
                        Calendar dueDate = Calendar.getInstance();
                        dueDate.setTime(new Date(today.getTime()));
                        dueDate.add(Calendar.DATE, 286);
                        SimpleDateFormat simpleDueDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                        mPreference.setStringPrefrence(getResources().getString(R.string.pref_lastdate), simpleDueDateFormat.format(dueDate.getTime()));

                    }

                } else {
                    // The LMP range runs from 281 days before today up to the current date.
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.date_validation_text) + " " + formattedEnteredDateValidation + " " + getString(R.string.and_text) + " " + getString(R.string.currentdate_text))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            }
        } else {
          // With pregnant stored, only the checkbox state is saved; the date preferences keep
          // their old values.
          mPreference.setBooleanPrefrence("pregCheck", pregnantChecked);

        }
    }


    /**
     * Maps a 1-based month to the first three characters of its entry in monthArr: 1 gives entry 0
     * and 11 gives entry 10, while 12 and any value outside 1 to 11 fall to entry 11. Each entry
     * needs at least three characters or substring throws. The caller passes Calendar.MONTH + 1.
     */
    public String theMonthName(int month) {
        String monthString;
        if (month == 1) {
            monthString = monthArr[0].substring(0, 3);
        } else if (month == 2) {
            monthString = monthArr[1].substring(0, 3);
        } else if (month == 3) {
            monthString = monthArr[2].substring(0, 3);
        } else if (month == 4) {
            monthString = monthArr[3].substring(0, 3);
        } else if (month == 5) {
            monthString = monthArr[4].substring(0, 3);
        } else if (month == 6) {
            monthString = monthArr[5].substring(0, 3);
        } else if (month == 7) {
            monthString = monthArr[6].substring(0, 3);
        } else if (month == 8) {
            monthString = monthArr[7].substring(0, 3);
        } else if (month == 9) {
            monthString = monthArr[8].substring(0, 3);
        } else if (month == 10) {
            monthString = monthArr[9].substring(0, 3);
        } else if (month == 11) {
            monthString = monthArr[10].substring(0, 3);
        } else {
            monthString = monthArr[11].substring(0, 3);
        }
        return monthString;
    }
}
