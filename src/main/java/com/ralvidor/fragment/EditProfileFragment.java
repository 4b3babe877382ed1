/*
 * Lets the user view and edit their profile. The form is filled from stored preferences, a photo
 * can come from the camera or the gallery, a birth date is chosen in a picker, and the save button
 * sends the data through EditProfileTask. onActivityCreated registers the fragment for forwarded
 * activity results, then runs initUI, setView and listener in that order, because the last two use
 * the views initUI finds. The chosen image's location is carried from the picker result to the
 * save in selectedImageUri and in the profile path preference. Birth dates are shown as
 * day/month/year but stored and sent as year-month-day; setView and editClicked convert between
 * the two, and onEdit writes the server reply back into preferences and refills the form.
 */
package com.ralvidor.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.task.EditProfileTask;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import com.ralvidor.view.CircleTransform;
import com.squareup.picasso.Picasso;
import com.vinay.utillib.permissionutils.PermissionEverywhere;
import com.vinay.utillib.permissionutils.PermissionResponse;
import com.vinay.utillib.permissionutils.PermissionResultCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the click handler for its views, the target of activity results forwarded by
 * TabMainActivity, the listener for EditProfileTask's reply and the receiver of the date picked in
 * SelectDateFragment.
 */
public class EditProfileFragment extends Fragment implements View.OnClickListener, TabMainActivity.MyActivityResult, EditProfileTask.EditProfileListener, DatePickerDialog.OnDateSetListener {

    private ImageView ivProfile, ivPicker;
    private EditText etUsername, etFirstname, etLastName, etIntrest, etEmail,etDatePicker;
    private RadioGroup radioGroup;
    private RadioButton rbMale, rbFemale;
    private Button btnEdit;
    private View view;
    private LinearLayout topLlBack;
    private TextView topTvScreenName;
    private MyPreference mPrefrence;
    /**
     * Snapshot of the form taken by editClicked each time save is pressed; the values are
     * overwritten on every press.
     */
    private String firstName, lastName, userName, email, intrest, gender, birthDate, birthDateEncode;
    /**
     * Camera-or-gallery chooser; a new dialog is built each time the profile image is tapped.
     */
    private Dialog myDialog;
    private TextView btnPickPhotoCamera, btnPickPhotoGallery;
    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    private int PICK_CAMERA_REQ = 1;
    private int PICK_IMAGE_REQ = 2;
    /**
     * Fixed file name for camera photos; the camera handler and the camera result both build the
     * same path from it, so each new photo replaces the previous one.
     */
    private String FILE_NAME = "lady_photos.jpg";
    /**
     * Set in onActivityResult for both gallery and camera results; editClicked sends its path, and
     * null means no new image was chosen.
     */
    private Uri selectedImageUri;
    private String editUrl;

    /**
     * Shake animation played on the first empty required field when saving.
     */
    private Animation shake;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_edit_profile, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Static hook through which TabMainActivity hands activity results to myOnActivityResult.
        TabMainActivity.myActivityResult = this;
        mPrefrence = new MyPreference(getActivity());
        shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        initUI();
        setView();
        listener();
    }

    /**
     * Keeps the label colours in step with the selection: the checked button uses
     * tab_selector_color and the other uses edt_color. Each listener colours both buttons, and
     * both fire when the group switches, so they end in the same state.
     */
    private void listener() {
        rbMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    rbMale.setTextColor(getResources().getColor(R.color.tab_selector_color));
                    rbFemale.setTextColor(getResources().getColor(R.color.edt_color));
                } else {
                    rbMale.setTextColor(getResources().getColor(R.color.edt_color));
                    rbFemale.setTextColor(getResources().getColor(R.color.tab_selector_color));
                }
            }
        });
        rbFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    rbMale.setTextColor(getResources().getColor(R.color.edt_color));
                    rbFemale.setTextColor(getResources().getColor(R.color.tab_selector_color));
                } else {
                    rbMale.setTextColor(getResources().getColor(R.color.tab_selector_color));
                    rbFemale.setTextColor(getResources().getColor(R.color.edt_color));
                }
            }
        });

    }

    /**
     * Copies stored profile values into the form. Each optional field is only overwritten when its
     * stored value is non-empty, so an empty preference leaves the field's current text. The
     * username is read with the literal key "username", while the other fields use keys from
     * string resources.
     */
    private void setView() {
        topTvScreenName.setText(getResources().getString(R.string.edit_profile_text));
        etUsername.setText(mPrefrence.getStringPrefrence("username"));
       if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_firstname_text)))) {
            etFirstname.setText(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_firstname_text)));
        }
        if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_lastname_text)))) {
            etLastName.setText(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_lastname_text)));
        }
        if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_signin_email)))) {
            etEmail.setText(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_signin_email)));
        }
        if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_intrest_text)))) {
            etIntrest.setText(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_intrest_text)));
        }
        if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_signin_gender)))) {
            // Any stored gender other than "female", compared case-insensitively, checks the male
            // button.
            if (mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_signin_gender)).equalsIgnoreCase("female")) {
                rbFemale.setChecked(true);
                rbMale.setTextColor(getResources().getColor(R.color.edt_color));
                rbFemale.setTextColor(getResources().getColor(R.color.tab_selector_color));
            } else {
                rbMale.setChecked(true);
                rbMale.setTextColor(getResources().getColor(R.color.tab_selector_color));
                rbFemale.setTextColor(getResources().getColor(R.color.edt_color));
            }
        }
        if (!TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_sigin_birthdate)))) {
            // The stored date is year-month-day, so "1990-03-05" is shown as "05/03/1990". If
            // parsing fails, dateFormateString stays empty and the field keeps its text.
            String serverDate = mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_sigin_birthdate));
            String dateFormateString = "";

            try {

                Date dateNew = new SimpleDateFormat(
                        "yyyy-MM-dd").parse(serverDate);
                dateFormateString = new SimpleDateFormat(
                        "dd/MM/yyyy").format(dateNew.getTime());

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(dateFormateString)) {

                etDatePicker.setText(dateFormateString);
            }


        }
        // The stored path is either a local file set after picking a photo or the server's image
        // value written by onEdit.
        Utills.displayProfilePicture(ivProfile, mPrefrence.getStringPrefrence(getString(R.string.pref_mother_profile_path)));
    }

    /**
     * Looks up every view in the inflated layout; setView and listener depend on these fields
     * being set first. Only the back bar, the profile image, the save button and the date icon are
     * routed to onClick.
     */
    private void initUI() {
        topLlBack = (LinearLayout) view.findViewById(R.id.lay_community_top_linear_back);
        topTvScreenName = (TextView) view.findViewById(R.id.lay_community_top_tv_screenname);
        ivProfile = (ImageView) view.findViewById(R.id.ep_image_profile);
        etUsername = (EditText) view.findViewById(R.id.ep_et_username);
        etEmail = (EditText) view.findViewById(R.id.ep_et_email);
        etFirstname = (EditText) view.findViewById(R.id.ep_et_firstname);
        etLastName = (EditText) view.findViewById(R.id.ep_et_lastname);
        etIntrest = (EditText) view.findViewById(R.id.ep_et_intrest);
        ivPicker=(ImageView)view.findViewById(R.id.ep_date_picker);
        radioGroup = (RadioGroup) view.findViewById(R.id.ep_radiogroup);
        rbMale = (RadioButton) view.findViewById(R.id.ep_radiomale);
        rbFemale = (RadioButton) view.findViewById(R.id.ep_radiofemale);
        btnEdit = (Button) view.findViewById(R.id.ep_button);
        etDatePicker=(EditText)view.findViewById(R.id.ep_et_birthdate);

        topLlBack.setOnClickListener(this);
        ivProfile.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        ivPicker.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_community_top_linear_back:
                // Closes the soft keyboard, which is tied to the first-name field's window, before
                // navigating back.
                hideVirturalKeyboard();
                getActivity().onBackPressed();
                break;

            case R.id.ep_image_profile:
                setPhotoPickerDialog();
                break;
            case R.id.ep_date_picker:
                // Passing this fragment as the listener makes the chosen date come back to
                // onDateSet below.
                DialogFragment dateFrag = new SelectDateFragment(this);
                dateFrag.show(getActivity().getSupportFragmentManager(), "DatePicker");
                break;
            case R.id.ep_button:
                Log.e("TAG", "edit clicked");
                editClicked();
                break;
        }
    }

    /**
     * Requires first name, last name, username, email and birth date to be non-empty; interest may
     * be empty. Gender is male only when the male button is checked, so a group with neither
     * button checked sends female.
     */
    private void editClicked() {
        firstName = etFirstname.getText().toString();
        lastName = etLastName.getText().toString();
        userName = etUsername.getText().toString();
        email = etEmail.getText().toString();
        intrest = etIntrest.getText().toString();

        if (rbMale.isChecked()) {
            gender = "male";
        } else {
            gender = "female";
        }
        birthDate = etDatePicker.getText().toString();
        if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(birthDate)) {

            if (Utills.hasConnection(getActivity())) {
                String path = null;
                // No image was picked in this session, so the task receives a null path.
                if (selectedImageUri == null) {
                    path = null;
                } else {
                    // For a gallery pick this is the parsed plain file path; for a camera photo it
                    // is the path of the file URI, so both yield a file-system path.
                    path = selectedImageUri.getPath();
                    Log.e("edit image", path);
                }

                String serverBirthdate = "";

                try {
                    // Turns the displayed date into the server format, e.g. "5/3/1990" becomes
                    // "1990-03-05"; SimpleDateFormat parsing accepts unpadded day and month. On
                    // failure serverBirthdate stays empty and is still sent.
                    Date dateNew = new SimpleDateFormat("dd/MM/yyyy").parse(birthDate);
                    serverBirthdate = new SimpleDateFormat("yyyy-MM-dd").format(dateNew.getTime());

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The user id and access token come from preferences. Because this fragment is the
                // listener, the server reply arrives in onEdit.
                new EditProfileTask(this, getActivity(), mPrefrence.getIntPrefrence(getResources().getString(R.string.pref_userid)), firstName, lastName, serverBirthdate, intrest, path, gender, "", mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_accesstoken))).execute("");

            } else {

                Utills.errorDialog(getActivity(), getResources().getString(R.string.internetconnection_error));
            }
        } else {
            // Flags only the first empty field in the order first name, last name, username,
            // email, birth date: it shakes, takes focus and is cleared.
            if (TextUtils.isEmpty(firstName)) {
                etFirstname.startAnimation(shake);
                etFirstname.requestFocus();
                etFirstname.setText("");
            } else if (TextUtils.isEmpty(lastName)) {
                etLastName.startAnimation(shake);
                etLastName.requestFocus();
                etLastName.setText("");
            } else if (TextUtils.isEmpty(userName)) {
                etUsername.startAnimation(shake);
                etUsername.requestFocus();
                etUsername.setText("");
            } else if (TextUtils.isEmpty(email)) {
                etEmail.startAnimation(shake);
                etEmail.requestFocus();
                etEmail.setText("");
            } else if (TextUtils.isEmpty(birthDate)) {
                etDatePicker.startAnimation(shake);
                etDatePicker.requestFocus();
                etDatePicker.setText("");
            }
        }
    }

    /**
     * Each option first dismisses the chooser, then requests runtime permissions through
     * PermissionEverywhere with request code 12. If any permission is denied, the callback does
     * nothing and no picker opens.
     */
    private void setPhotoPickerDialog() {
        myDialog = new Dialog(getActivity());
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.choose_photo);
        myDialog.show();
        btnPickPhotoCamera = (TextView) myDialog.findViewById(R.id.btnPhotoFromCamera);
        btnPickPhotoGallery = (TextView) myDialog.findViewById(R.id.btnPhotoFromGallery);
        btnPickPhotoCamera.setOnClickListener(new View.OnClickListener() {
            // Field of this click listener, separate from the fragment's selectedImageUri; the
            // fragment's field is set only when the camera result arrives in onActivityResult.
            private Uri selectedImageUri;

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                PermissionEverywhere.getPermission(getActivity(),
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        }
                        , 12).enqueue(new PermissionResultCallback() {
                    @Override
                    public void onComplete(PermissionResponse permissionResponses) {
                        if (permissionResponses.isAllGranted()) {
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // File the camera writes the image to
                            File dirFirst;
                            // Uses the external storage root when it is mounted, otherwise the app
                            // cache directory. onActivityResult repeats the same choice to find
                            // the captured file.
                            if (Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED)) {
                                dirFirst = new File(
                                        Environment.getExternalStorageDirectory(),
                                        FILE_NAME);

                            } else {
                                dirFirst = new File(getActivity().getCacheDir(),
                                        FILE_NAME);
                            }
                            File photoFile = dirFirst;

                            // The camera app receives a FileProvider content URI whose authority
                            // is the package name plus ".provider". The write grant added below
                            // lets that app write the image to it.
                            Uri photoURI = FileProvider.getUriForFile(getActivity(),
                                    getActivity().getPackageName() + ".provider",
                                    photoFile);
                            selectedImageUri = photoURI;
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, selectedImageUri);
                            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            startActivityForResult(takePictureIntent, PICK_CAMERA_REQ);

                        }
                    }
                });

            }
        });
        btnPickPhotoGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                PermissionEverywhere.getPermission(getActivity(),
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }
                        , 12).enqueue(new PermissionResultCallback() {
                    @Override
                    public void onComplete(PermissionResponse permissionResponses) {
                        if (permissionResponses.isAllGranted()) {
                            // Opens a picker over images in MediaStore's external collection; the
                            // chosen item's content URI comes back as the result data.
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, PICK_IMAGE_REQ);
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("TAG", "Result");
        // Only successful results are handled, so a cancelled pick leaves the current image and
        // selectedImageUri as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_IMAGE_REQ) {
                Log.d("TAG", "Image");
                Uri selectedImage = data.getData();

                // Resolves the picked content URI to a file path through MediaStore's DATA column,
                // reading the first row of the query.
                String[] filePath = {MediaStore.Images.Media.DATA};

                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePath, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePath[0]);
                final String picturePath = cursor.getString(columnIndex);
                cursor.close();
                try {
                    Log.e("TAG", picturePath);
                    // The picked path is stored before display, so setView shows this image even
                    // if the profile is never saved.
                    mPrefrence.setStringPrefrence(getString(R.string.pref_mother_profile_path), picturePath);
                    Picasso.with(getActivity())
                            .load(new File(picturePath))
                            .transform(new CircleTransform())
                            .skipMemoryCache()
                            .into(ivProfile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (picturePath != null) {
                    // Kept as a URI so editClicked can read the same path back through getPath.
                    selectedImageUri = Uri.parse(picturePath);
                }
            } else if (requestCode == PICK_CAMERA_REQ) {
                Log.d("TAG", "Camera.");
                File file = null;
                try {
                    // Rebuilds the location chosen when the camera was launched, because the
                    // captured image is written to that file rather than returned in the result
                    // intent.
                    File dirFirst;
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        dirFirst = new File(
                                Environment.getExternalStorageDirectory(),
                                FILE_NAME);

                    } else {
                        dirFirst = new File(getActivity().getCacheDir(),
                                FILE_NAME);
                    }


                    file = dirFirst;
                    selectedImageUri = Uri.fromFile(file);
                    // The camera file's path becomes the stored profile path, just as in the
                    // gallery branch.
                    mPrefrence.setStringPrefrence(getString(R.string.pref_mother_profile_path), selectedImageUri.getPath());

                    // skipMemoryCache makes Picasso reload from disk, which matters because every
                    // camera photo reuses the same file path.
                    Picasso.with(getActivity())
                            .load(new File(selectedImageUri.getPath()))
                            .transform(new CircleTransform())
                            .skipMemoryCache()
                            .into(ivProfile);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Entry point used by TabMainActivity; it runs the same handling as a result delivered
     * directly to the fragment.
     */
    @Override
    public void myOnActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the EditProfileTask reply. A null reply is ignored. Error code 0 copies the returned
     * fields into preferences, shows a success dialog and refreshes the form; code 1 shows the
     * server's message; any other code does nothing. A missing key throws and is caught, leaving
     * the preferences written before it in place.
     */
    @Override
    public void onEdit(JSONObject edit) {

        if (edit != null) {
            try {
                if (edit.getInt("error_code") == 0) {
                    mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_firstname_text), edit.getString("firstname"));
                    mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_lastname_text), edit.getString("lastname"));
                    mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_intrest_text), edit.getString("interests"));
                    mPrefrence.setIntPrefrence(getResources().getString(R.string.pref_userid), edit.getInt("userid"));
                    // The server's image value replaces the local path stored after picking, so
                    // later displays use it.
                    mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_mother_profile_path), edit.getString("image"));
                    mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_signin_mother_name), edit.getString("username"));
                    mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_sigin_birthdate), edit.getString("birthdate"));
                    mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_signin_gender), edit.getString("gender"));
                    // The returned token replaces the stored access token used by the next save.
                    mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_accesstoken), edit.getString("token"));
                    Utills.errorDialog(getActivity(), getResources().getString(R.string.profile_edit_successfully));
                    // Refills the form from the values just stored; listener is run again to
                    // reattach the colour listeners.
                    setView();
                    listener();
                } else if (edit.getInt("error_code") == 1) {
                    Utills.errorDialog(getActivity(), edit.getString("error_message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void hideVirturalKeyboard() {
        InputMethodManager inputManager2 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager2.hideSoftInputFromWindow(etFirstname.getWindowToken(), 0);
    }

    /**
     * Wraps a DatePickerDialog and forwards the chosen date to the listener given to its
     * constructor, with the month made one-based.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        private DatePickerDialog.OnDateSetListener onDateSetListener;

        /**
         * Needed when the framework recreates the dialog; that instance has no listener, so its
         * dates are dropped in onDateSet.
         */
        public SelectDateFragment() {
        }

        public SelectDateFragment(DatePickerDialog.OnDateSetListener onDateSetListener) {
            this.onDateSetListener = onDateSetListener;
        }

        /**
         * Limits selection to dates at least sixteen years back, as a birth date of an adult.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            Calendar calendar = Calendar.getInstance();
            // The picker opens on today's date, which is past the maximum set below.
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);

            Calendar c = Calendar.getInstance(Locale.US);
            // The latest selectable date is the same day and month sixteen years ago, with no
            // earliest. For example, on 10 June 2024 the range ends on 10 June 2008.
            int cur_year = calendar.get(Calendar.YEAR) - 16;
            c.set(Calendar.YEAR, cur_year);
            c.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
            c.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));

            dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (onDateSetListener != null) {
                // DatePicker months are zero-based, so picking 5 March 1990 arrives as month 2 and
                // is forwarded as 3.
                onDateSetListener.onDateSet(view, year, month + 1, day);
            }
        }
    }

    /**
     * Receives the one-based month from SelectDateFragment and writes day/month/year without zero
     * padding, e.g. "5/3/1990", which editClicked's parser accepts.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        etDatePicker.setText(dayOfMonth + "/" + monthOfYear
                + "/" + year);
    }

}
