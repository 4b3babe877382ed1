/*
 * Runs the sign-up screen: it collects names, username, password, email, birth date, gender,
 * interests and an optional profile photo, checks them, and passes them to SIgnUpTask, which
 * answers through onRegister. onClick routes the back bar, the date-picker icon, the profile image
 * and the sign-up button. A photo goes from a choice dialog, through a runtime permission request
 * and startActivityForResult, into onActivityResult, which stores the file in selectedImageUri;
 * signUpClicked later sends that URI's path. When the reply has a zero error_code, the returned
 * profile is copied into MyPreference and TabMainActivity opens. Registration-id helpers keep an
 * id together with the app version code in private SharedPreferences.
 */
package com.ralvidor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralvidor.R;
import com.ralvidor.events.BusProvider;
import com.ralvidor.task.SIgnUpTask;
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
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends Activity implements
		View.OnClickListener, SIgnUpTask.RegisterListener {

	private Button signupButton;

	private EditText firstnameEdit, lastnameEdit, userNameEdit, passwordEdit,
			emailEdit, birthdateEdit, intrestEdit;

	private RadioGroup radioGroup;

	private RadioButton radioMale, radioFemale;

	private LinearLayout topLinearPrevious, topLinearBack;

	private TextView topScreenameText;

	private ImageView imageProfile, datePickerImage;

	/**
	 * Only ever set to false, after each activity result.
	 */
	private boolean profileImageFlag = false;

	/**
	 * Request codes that onActivityResult compares against to tell a camera result from a gallery
	 * result.
	 */
	private int PICK_CAMERA_REQ = 101;
	private int PICK_IMAGE_REQ = 102;
	/**
	 * accessCamera and the camera branch of onActivityResult both build the photo path from this
	 * name, so the two must keep resolving to the same file.
	 */
	private String FILE_NAME = "lady_photos.jpg";

	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}"
					+ "\\@"
					+ "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
					+ "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");

	private Animation shake;

	private String firstName, lastName, userName, password, email, intrest,
			birthDate, gender;

	/**
	 * day, month and year are captured once in onCreate and become the date the picker first
	 * shows, which is today. month is zero-based, as Calendar returns it.
	 */
	private Calendar cal;
	private int day;
	private int month;
	private int year;

	/**
	 * Tracked by the radio listener but not read by signUpClicked, which asks radioMale directly.
	 */
	private boolean maleChecked, femaleChecked;

	private TextView btnPickPhotoCamera, btnPickPhotoGallery, btnPhotoView,
			btnPhotoDelete, btnphotoshare;

	private View photoviewLine, galleryviewLine, photodeleteLine;

	private MyPreference mPreference;

	private Dialog myDialog;

	/**
	 * Set in onClick just before the photo dialog opens. When true, the dialog hides the view and
	 * delete options.
	 */
	private boolean imageEmpty;

	private GoogleCloudMessaging gcm;

	/**
	 * Holds a file path wrapped as a Uri, from either the gallery or the camera. It is null when
	 * no photo is chosen or after a delete.
	 */
	private Uri selectedImageUri;

	/**
	 * Key names inside the SharedPreferences file returned by getGCMPreferences.
	 */
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	/**
	 * Request code passed to the Play Services error dialog.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_signup_activity);

		// Created before initUI and listener run, because onActivityResult and onRegister both
		// write to it.
		mPreference = new MyPreference(SignUpActivity.this);
		initUI();
		listener();

		shake = AnimationUtils.loadAnimation(this, R.anim.shake);

		cal = Calendar.getInstance();
		day = cal.get(Calendar.DAY_OF_MONTH);
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);

		// Applies the highlight colour to whichever radio button the layout starts checked, since
		// the change listener fires only on later changes.
		if (radioMale.isChecked()) {
			maleChecked = true;
			femaleChecked = false;
			radioMale.setTextColor(getResources().getColor(
					R.color.tab_selector_color));
			radioFemale.setTextColor(getResources()
					.getColor(R.color.edt_color));
		} else if (radioFemale.isChecked()) {
			maleChecked = false;
			femaleChecked = true;
			radioFemale.setTextColor(getResources().getColor(
					R.color.tab_selector_color));
			radioMale.setTextColor(getResources().getColor(R.color.edt_color));
		}
		// System bar colours can be set only from API 21 onward. Drawing the bar background
		// requires the translucent flag to be cleared first.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
		}
	}

	private void listener() {

		// Keeps the two flags and the text colours in step with the selection: the checked option
		// gets tab_selector_color and the other gets edt_color.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.signup_radiofemale:
							maleChecked = false;
							femaleChecked = true;
							radioFemale.setTextColor(getResources().getColor(
									R.color.tab_selector_color));
							radioMale.setTextColor(getResources().getColor(
									R.color.edt_color));
							break;
						case R.id.signup_radiomale:
							maleChecked = true;
							femaleChecked = false;
							radioMale.setTextColor(getResources().getColor(
									R.color.tab_selector_color));
							radioFemale.setTextColor(getResources().getColor(
									R.color.edt_color));
							break;
						default:
							break;
						}
					}
				});
	}

	private void initUI() {
		topLinearBack = (LinearLayout) findViewById(R.id.lay_home_more_top_linear_back);
		topLinearPrevious = (LinearLayout) findViewById(R.id.lay_home_more_top_linear_previous_next);
		topScreenameText = (TextView) findViewById(R.id.lay_home_more_top_tv_screenname);

		datePickerImage = (ImageView) findViewById(R.id.signup_date_picker);

		firstnameEdit = (EditText) findViewById(R.id.signup_et_firstname);
		lastnameEdit = (EditText) findViewById(R.id.signup_et_lastname);
		userNameEdit = (EditText) findViewById(R.id.signup_et_username);
		passwordEdit = (EditText) findViewById(R.id.signup_et_password);
		emailEdit = (EditText) findViewById(R.id.signup_et_email);
		birthdateEdit = (EditText) findViewById(R.id.signup_et_birthdate);
		intrestEdit = (EditText) findViewById(R.id.signup_et_intrest);
		radioGroup = (RadioGroup) findViewById(R.id.signup_radiogroup);
		radioMale = (RadioButton) findViewById(R.id.signup_radiomale);
		radioFemale = (RadioButton) findViewById(R.id.signup_radiofemale);
		imageProfile = (ImageView) findViewById(R.id.lay_signup_image_profile);
		signupButton = (Button) findViewById(R.id.signup_button);

		topScreenameText.setText(getResources().getString(R.string.signup_text));
		topLinearPrevious.setVisibility(View.GONE);

		datePickerImage.setOnClickListener(this);
		topLinearBack.setOnClickListener(this);
		imageProfile.setOnClickListener(this);
		signupButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lay_home_more_top_linear_back:
			hideVirturalKeyboard();
			startActivity(new Intent(SignUpActivity.this,
					WelcomeScreenActivity.class));
			finish();
			break;
		case R.id.signup_date_picker:
			// The id is ignored by onCreateDialog. The managed Activity dialog is built on first
			// use and then reused for later calls.
			showDialog(0);
			break;
		case R.id.lay_signup_image_profile:
			// Computed here so that setPhotoPickerDialog, which reads imageEmpty, offers view and
			// delete only when a photo exists.
			if (selectedImageUri == null) {
				imageEmpty = true;
			} else {
				imageEmpty = false;
			}
			setPhotoPickerDialog();
			break;
		case R.id.signup_button:
			signUpClicked();
			break;
		}
	}

	private void signUpClicked() {
		firstName = firstnameEdit.getText().toString();
		lastName = lastnameEdit.getText().toString();
		userName = userNameEdit.getText().toString();
		password = passwordEdit.getText().toString();
		email = emailEdit.getText().toString();
		intrest = intrestEdit.getText().toString();

		// Any state other than male checked, including neither button checked, is sent as
		// "female".
		if (radioMale.isChecked()) {
			gender = "male";
		} else {
			gender = "female";
		}

		birthDate = birthdateEdit.getText().toString();
		Log.e("birthdate", birthDate);

		String birth_date = "";

		// Convert the picker's dd/MM/yyyy text to the server's yyyy-MM-dd format
		try {
			// If parsing fails, the exception is only printed and birth_date stays "", which is
			// then passed to the task unchanged. Example: "5/3/2000" parses to "2000-03-05".
			SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy");
			Date date = spf.parse(birthDate);
			spf = new SimpleDateFormat("yyyy-MM-dd");
			birth_date = spf.format(date.getTime());
			Log.e("birthdate parse", birth_date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Interest is optional. The six other fields must be non-empty before the password length
		// (at least 6) and the email format are checked, in that order.
		if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)
				&& !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)
				&& !TextUtils.isEmpty(email) && !TextUtils.isEmpty(birthDate)) {
			if (password.length() < 6) {
				passwordEdit.requestFocus();
				passwordEdit.setAnimation(shake);
				Utills.errorDialog(this, getResources().getString(
						R.string.error_password_length));
			} else if (!EMAIL_ADDRESS_PATTERN.matcher(email).matches()) {
				emailEdit.setText("");
				emailEdit.requestFocus();
				emailEdit.startAnimation(shake);
				Utills.errorDialog(this, getResources().getString(
						R.string.error_email_format));
			} else {
				// Email and password go through Utills.encryptDecrypt before the task receives
				// them. The task result comes back through onRegister because this activity is
				// passed in as the listener.
				if (Utills.hasConnection(this)) {
					// getPath on a Uri parsed from a plain path gives that path back, so the task
					// receives a file path or null.
					String path = selectedImageUri == null ? null : selectedImageUri.getPath();
					new SIgnUpTask(this, SignUpActivity.this, firstName,
							lastName, Utills.encryptDecrypt(email), userName,
							Utills.encryptDecrypt(password), birth_date, gender, path , intrest)
							.execute("");
				} else {
					Utills.errorDialog(SignUpActivity.this, getResources()
							.getString(R.string.internetconnection_error));
				}
			}

		} else if (TextUtils.isEmpty(firstName)) {
			firstnameEdit.startAnimation(shake);
			firstnameEdit.requestFocus();
			firstnameEdit.setText("");
		} else if (TextUtils.isEmpty(lastName)) {
			lastnameEdit.startAnimation(shake);
			lastnameEdit.requestFocus();
			lastnameEdit.setText("");
		} else if (TextUtils.isEmpty(userName)) {
			userNameEdit.startAnimation(shake);
			userNameEdit.requestFocus();
			userNameEdit.setText("");
		} else if (TextUtils.isEmpty(password)) {
			passwordEdit.startAnimation(shake);
			passwordEdit.requestFocus();
			passwordEdit.setText("");
		} else if (TextUtils.isEmpty(email)) {
			emailEdit.startAnimation(shake);
			emailEdit.requestFocus();
			emailEdit.setText("");
		} else if (TextUtils.isEmpty(birthDate)) {
			birthdateEdit.startAnimation(shake);
			birthdateEdit.requestFocus();
			birthdateEdit.setText("");
		}

	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			// DatePicker months are zero-based, hence the +1, and the text is not padded. For 5
			// March 2000 this writes "5/3/2000", which signUpClicked later converts.
			birthdateEdit.setText(selectedDay + "/" + (selectedMonth + 1)
					+ "/" + selectedYear);
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {

		DatePickerDialog _date = new DatePickerDialog(this, datePickerListener,
				year, month, day);
		// Blocking descendant focus stops the keyboard from opening on the picker's fields. The
		// max date set next rules out future birth dates.
		_date.getDatePicker().setDescendantFocusability(
				DatePicker.FOCUS_BLOCK_DESCENDANTS);
		_date.getDatePicker().setMaxDate(System.currentTimeMillis());
		return _date;
	}

	/**
	 * Builds a new dialog on every call and re-binds the button fields to it, so those fields
	 * always point at the most recent dialog.
	 */
	private void setPhotoPickerDialog() {
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.choose_photo);
		myDialog.show();

		btnPickPhotoCamera = (TextView) myDialog
				.findViewById(R.id.btnPhotoFromCamera);
		btnPickPhotoGallery = (TextView) myDialog
				.findViewById(R.id.btnPhotoFromGallery);
		btnPhotoView = (TextView) myDialog.findViewById(R.id.btnPhotoView);
		btnPhotoDelete = (TextView) myDialog.findViewById(R.id.btnPhotoDelete);
		btnphotoshare = (TextView) myDialog.findViewById(R.id.btnphotoshare);

		photoviewLine = myDialog.findViewById(R.id.photoviewLine);
		galleryviewLine = myDialog.findViewById(R.id.galleryviewLine);
		photodeleteLine = myDialog.findViewById(R.id.photodeleteLine);

		// Share is never offered on this screen, and the delete divider is hidden in both states.
		btnphotoshare.setVisibility(View.GONE);
		photodeleteLine.setVisibility(View.GONE);

		Log.e("TAG", "" + imageEmpty);

		if (!imageEmpty) {
			btnPhotoView.setVisibility(View.VISIBLE);
			btnPhotoDelete.setVisibility(View.VISIBLE);
			photoviewLine.setVisibility(View.VISIBLE);
			galleryviewLine.setVisibility(View.VISIBLE);
		} else {
			btnPhotoView.setVisibility(View.GONE);
			btnPhotoDelete.setVisibility(View.GONE);
			photoviewLine.setVisibility(View.GONE);
			galleryviewLine.setVisibility(View.GONE);
		}

		btnPickPhotoCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();

				// The camera is opened only when every requested permission is granted. A denial
				// is just logged and nothing else happens.
				PermissionResultCallback callback = new PermissionResultCallback() {
					@Override
					public void onComplete(PermissionResponse response) {

						if (response.isAllGranted()) {
							accessCamera();
						} else {
							Log.i("Bby photo--->", "Denied");
						}
					}
				};
				String[] permissions = new String[]{
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA};
				// The camera and gallery requests both use request code 12.
				PermissionEverywhere.getPermission(SignUpActivity.this,
						permissions, 12).enqueue(callback);
			}
		});

		btnPickPhotoGallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				PermissionResultCallback callback = new PermissionResultCallback() {
					@Override
					public void onComplete(PermissionResponse response) {
						if (response.isAllGranted()) {
							Intent intent = new Intent(Intent.ACTION_PICK,
									android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intent, PICK_IMAGE_REQ);
						} else {
							Log.i("Bby photo--->", "Denied");
						}
					}
				};
				String[] permissions = new String[]{
						Manifest.permission.READ_EXTERNAL_STORAGE};
				PermissionEverywhere.getPermission(SignUpActivity.this,
						permissions, 12).enqueue(callback);
			}
		});

		btnPhotoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				Intent fullscreen = new Intent(SignUpActivity.this,
						ProfileImageFullScreenActivity.class);
				// Reached only when imageEmpty was false, meaning selectedImageUri was non-null
				// when the dialog opened.
				fullscreen.putExtra("PhotoPath", selectedImageUri.getPath());
				startActivity(fullscreen);
			}
		});

		btnPhotoDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				// Clearing the URI means signUpClicked sends a null path, and the placeholder is
				// shown again with the circular crop.
				selectedImageUri = null;
				Picasso.with(SignUpActivity.this).load(R.drawable.round_img)
						.transform(new CircleTransform()).skipMemoryCache()
						.into(imageProfile);
			}
		});
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent returnFromGalleryIntent) {
        super.onActivityResult(requestCode, resultCode, returnFromGalleryIntent);
		Log.d("TAG", "Result");
        // Cancelled or failed results skip both branches and leave the current photo unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_IMAGE_REQ) {
                Log.d("TAG", "Image");
                // Turns the gallery content URI into a file path by reading the DATA column of the
                // first row.
                final Uri selectedImage = returnFromGalleryIntent.getData();
                final String[] filePathColumn = {
                        MediaStore.Images.Media.DATA};
                final Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);

                cursor.moveToFirst();
                final int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                final String picturePath = cursor.getString(columnIndex);
                cursor.close();
                final Picasso picassoInstance = Picasso.with(SignUpActivity.this);
                try {
                    Log.e("TAG", picturePath);
                    picassoInstance.load(new File(picturePath)).transform(new CircleTransform())
                            .skipMemoryCache().into(imageProfile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
				// The path is wrapped with Uri.parse rather than Uri.fromFile, so that getPath
				// gives back the same string.
				if (picturePath != null) {
					selectedImageUri = Uri.parse(picturePath);
				}
            } else if (requestCode == PICK_CAMERA_REQ) {
                Log.d("TAG", "Camera.");
                try {
					final File updatedFileAbleToAddInContactList;
					// Must pick the same location as accessCamera: external storage when it is
					// mounted, otherwise the cache directory, because the camera wrote its output
					// there.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						updatedFileAbleToAddInContactList = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
					} else {
						updatedFileAbleToAddInContactList = new File(getCacheDir(), FILE_NAME);
					}
					selectedImageUri = Uri.fromFile(updatedFileAbleToAddInContactList);
					final Picasso picassoInstance = Picasso.with(SignUpActivity.this);
					picassoInstance.load(new File(selectedImageUri.getPath())).transform(new CircleTransform()).skipMemoryCache().into(imageProfile);
					mPreference.setStringPrefrence("password", password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reset on every result, whatever the request or outcome.
        profileImageFlag = false;
    }


	@Override
	public void onResume() {
		super.onResume();
		// Registration with the event bus is paired with unregistration in onPause, so the
		// activity receives events only while it is in the foreground.
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onRegister(JSONObject jsonObj) {

		if (jsonObj != null) {
			try {
				if (jsonObj.getInt("error_code") == 0) {

					mPreference
							.setStringPrefrence(
									getResources().getString(
											R.string.pref_signin_mother_name),
									jsonObj.getString("username"));
					mPreference.setStringPrefrence(getResources().getString(
							R.string.pref_firstname_text), jsonObj
							.getString("firstname"));
					mPreference.setStringPrefrence(getResources().getString(
							R.string.pref_lastname_text), jsonObj
							.getString("lastname"));
					mPreference.setStringPrefrence(getResources().getString(
							R.string.pref_intrest_text), jsonObj
							.getString("interests"));

					mPreference.setStringPrefrence(getResources().getString(
                            R.string.pref_signin_email), jsonObj.getString("email"));
					mPreference
							.setStringPrefrence(
									getResources().getString(
											R.string.pref_sigin_birthdate),
									jsonObj.getString("birthdate"));
                    // Copies the username stored a few lines earlier under the signin key, so it
                    // depends on that write happening first.
                    mPreference.setStringPrefrence(getResources().getString(
							R.string.pref_mother_name), mPreference
							.getStringPrefrence(getResources().getString(
									R.string.pref_signin_mother_name)));
					mPreference.setStringPrefrence(getResources().getString(
							R.string.pref_signin_gender), jsonObj
							.getString("gender"));
					mPreference.setStringPrefrence(getResources().getString(
							R.string.pref_accesstoken), jsonObj
							.getString("token"));
					mPreference
							.setStringPrefrence(
									getResources()
											.getString(
													R.string.pref_mother_profile_path),
									jsonObj.getString("image"));
					mPreference.setIntPrefrence(getResources().getString(
							R.string.pref_userid), jsonObj.getInt("userid"));
					// These values come from the form fields, not from the reply. The password is
					// the plain text typed in, not the value that was sent.
					mPreference.setStringPrefrence("username", userName);
					mPreference.setStringPrefrence("password", password);
					mPreference.setStringPrefrence(getResources().getString(R.string.pref_push), "true");
					// The activity finishes before the main screen opens, so Back from
					// TabMainActivity will not return to the sign-up form.
					finish();
					startActivity(new Intent(SignUpActivity.this,
							TabMainActivity.class));

				} else {
					Utills.errorDialog(SignUpActivity.this,
							jsonObj.getString("error_message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity. The welcome screen is then started
		// in its place, the same as the top back button.
		super.onBackPressed();
		startActivity(new Intent(SignUpActivity.this,
				WelcomeScreenActivity.class));
		finish();
	}

	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(SignUpActivity.this);
		// Returns true only on SUCCESS. A recoverable error shows the Play Services dialog, and
		// any other error finishes the activity.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode,
						SignUpActivity.this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				finish();
			}
			return false;
		}
		return true;
	}

	// Returns an empty id when none is stored or the app version has changed since it was saved
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");

		if (registrationId.length() == 0) {
			return "";
		}

		// The default of Integer.MIN_VALUE means a missing version never equals the real version
		// code, so the id is treated as absent.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
				Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			return "";
		}
		return registrationId;
	}

	/**
	 * All registration values share one private file, named after this class's simple name.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
		return getSharedPreferences(SignUpActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Looking up this app's own package should always succeed, so failure is escalated as
			// an unchecked exception.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	private void registerInBackground() {

	}

	/**
	 * Saves the version code with the id so that getRegistrationId can discard the id after an app
	 * update. commit writes synchronously.
	 */
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = getAppVersion(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		editor.commit();
	}

	private void hideVirturalKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Any view in the window can supply the token. The first-name field is used here.
		imm.hideSoftInputFromWindow(firstnameEdit.getWindowToken(), 0);
	}

	private void accessCamera(){
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		File photo;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			photo = new File(Environment.getExternalStorageDirectory(), FILE_NAME);
		else
			photo = new File(getCacheDir(), FILE_NAME);

		// The authority must match a FileProvider declared as getPackageName() + ".provider", or
		// getUriForFile throws. A content URI is needed to hand the file to the camera app.
		Uri photoUri = FileProvider.getUriForFile(SignUpActivity.this,
				getPackageName() + ".provider", photo);

		camera.putExtra(MediaStore.EXTRA_OUTPUT,
				photoUri);
		// Grants the camera app access to the content URI. The image is later read from the file
		// path rebuilt in onActivityResult, not from the result intent.
		camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivityForResult(camera, PICK_CAMERA_REQ);
	}
}
