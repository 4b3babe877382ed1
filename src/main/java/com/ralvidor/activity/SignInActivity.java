/*
 * Signs a user in against a remote endpoint and, on success, copies the returned profile into
 * preferences before opening the main tab screen. onCreate restores the remembered credentials
 * when the remember flag is set, and the checkbox listener keeps that flag in preferences. The
 * login button validates both fields, passes every parameter through Utills.encryptDecrypt and
 * starts a SignIn task whose JSON reply arrives in asyncResponse. A LoginModel posted on the bus
 * is handled the same way by answerAvailable, and bus delivery is limited to the span from
 * onResume to onPause. Further helpers check Play services and keep a registration id keyed to the
 * app version in a private preference file.
 */
package com.ralvidor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralvidor.R;
import com.ralvidor.events.BusProvider;
import com.ralvidor.model.LoginModel;
import com.ralvidor.task.SignIn;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends Activity implements View.OnClickListener,
		SignIn.OnAsyncRequestComplete {
	private EditText usernameEdit, passwordEdit;
	private Button login;

	private Animation shake;
	String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

	private String username, password;
	private TextView topScreenameText;
	private LinearLayout topLinearBack, topLinearPrevious;
	private GoogleCloudMessaging gcm;
	private String deviceId;
	private AsyncTask<Void, Void, Void> mRegisterTask;
	/**
	 * Request code handed to the Play services error dialog.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	/**
	 * Key for the versionCode that was current when the registration id was stored.
	 */
	private static final String PROPERTY_APP_VERSION = "appVersion";
	public static final String PROPERTY_REG_ID = "registration_id";

	private CheckBox cbRemember;

	private MyPreference mPreference;

	@Override
	public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
		super.onMultiWindowModeChanged(isInMultiWindowMode);
		Log.d("TAG", "onMultiWindowModeChanged: " + isInMultiWindowMode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_sigin_activity);
		mPreference = new MyPreference(this);
		initUI();
		listener();
		if (mPreference.getBooleanPrefrence("rememberCheck")) {
			cbRemember.setChecked(mPreference.getBooleanPrefrence("rememberCheck"));
			usernameEdit.setText(mPreference.getStringPrefrence("RememberUsername"));
			passwordEdit.setText(mPreference.getStringPrefrence("RememberPassword"));
		} else {
			// The flag is false here, so the box is unchecked and both fields start empty.
			cbRemember.setChecked(mPreference.getBooleanPrefrence("rememberCheck"));
			usernameEdit.setText("");
			passwordEdit.setText("");
		}

		shake = AnimationUtils.loadAnimation(this, R.anim.shake); // load the
																	// animation
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// These window calls run only from Lollipop on. The status bar colour shows only when
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and translucency is cleared.
			Window window = this.getWindow();

			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			// finally change the color
			window.setStatusBarColor(this.getResources().getColor(
					R.color.colorPrimaryDark));
		}
	}

	private void listener() {
		// The flag is written on every toggle and read again when a successful reply arrives, to
		// decide whether the field contents are kept or blanked.
		cbRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton,
					boolean b) {
				if (b) {
					mPreference.setBooleanPrefrence("rememberCheck", true);
				} else {
					mPreference.setBooleanPrefrence("rememberCheck", false);
				}
			}
		});
	}

	/** Initialize the UI widgets. */
	private void initUI() {
		topLinearBack = (LinearLayout) findViewById(R.id.lay_home_more_top_linear_back);
		topLinearPrevious = (LinearLayout) findViewById(R.id.lay_home_more_top_linear_previous_next);
		topScreenameText = (TextView) findViewById(R.id.lay_home_more_top_tv_screenname);
		usernameEdit = (EditText) findViewById(R.id.login_etUserName);
		passwordEdit = (EditText) findViewById(R.id.login_etPassword);
		login = (Button) findViewById(R.id.login_button);
		cbRemember = (CheckBox) findViewById(R.id.login_check_remember);

		topLinearBack.setOnClickListener(this);
		login.setOnClickListener(this);

		topLinearPrevious.setVisibility(View.GONE);
		topScreenameText.setText(getResources()
				.getString(R.string.signin_text));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_button:
			// Login to application.
			username = usernameEdit.getText().toString();
			password = passwordEdit.getText().toString();
			// Checks run in order: username, then password, then connectivity. An empty field
			// shakes, takes focus and is cleared, and no request is made. A whitespace-only value
			// counts as non-empty.
			if (!TextUtils.isEmpty(username)) {
				if (!TextUtils.isEmpty(password)) {
					if (Utills.hasConnection(this)) {

						Log.e("reg id",Utills.registerID);
						Log.e("email",Utills.encryptDecrypt(username));
						// Every value, including the fixed platform and app name, goes through
						// encryptDecrypt. The device ids are read from static fields on Utills,
						// which are set outside this class.
						ArrayList<NameValuePair> signinPaarams = new ArrayList<NameValuePair>();
						signinPaarams.add(new BasicNameValuePair("email",
								Utills.encryptDecrypt(username)));
						signinPaarams.add(new BasicNameValuePair("password",
								Utills.encryptDecrypt(password)));
						signinPaarams.add(new BasicNameValuePair("sdeviceid",
								Utills.encryptDecrypt(Utills.registerID)));
						signinPaarams.add(new BasicNameValuePair("sdeviceidFCM",
								Utills.encryptDecrypt(Utills.registerIDFcm)));
						signinPaarams.add(new BasicNameValuePair("splatform",
								Utills.encryptDecrypt("android")));
						signinPaarams.add(new BasicNameValuePair("appname",
								Utills.encryptDecrypt("2")));

						// Passing this as the listener routes the JSON reply to asyncResponse.
						new SignIn(SignInActivity.this, Utills.SIGNIN_URL,
								signinPaarams, this).setShowDialog(true).execute();
					} else {
						Utills.errorDialog(
								this,
								getResources().getString(
										R.string.internetconnection_error));
					}
				} else {
					passwordEdit.startAnimation(shake); // set animation
					passwordEdit.requestFocus();
					passwordEdit.setText("");
				}
			} else {
				usernameEdit.startAnimation(shake); // set animation
				usernameEdit.requestFocus();
				usernameEdit.setText("");
			}
			break;
		case R.id.lay_home_more_top_linear_back:
			// Both the back label and the back key reopen the welcome screen and finish this one,
			// so the sign-in screen does not stay on the stack.
			startActivity(new Intent(SignInActivity.this,
					WelcomeScreenActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Subscribe
	public void answerAvailable(LoginModel event) {
		if (event != null) {
			if (event.getErrorCode() == 0) {
				mPreference.setStringPrefrence(
						getResources().getString(R.string.pref_signin_mother_name),
						event.getUsername());

				Log.e("email",event.getEmail());
				mPreference.setStringPrefrence(getResources().getString(R.string.pref_sigin_birthdate),
						event.getBirthdate());

				mPreference.setStringPrefrence(
						getResources().getString(R.string.pref_signin_email),
						event.getEmail());

				// Copies the username just stored under the sign-in key, so both name keys hold
				// the same value.
				mPreference.setStringPrefrence(
						getString(R.string.pref_mother_name),
						mPreference.getStringPrefrence(getString(R.string.pref_signin_mother_name)));

				mPreference.setStringPrefrence(
						getResources().getString(R.string.pref_firstname_text),
						event.getFirstname());
				mPreference.setStringPrefrence(
						getResources().getString(R.string.pref_lastname_text),
						event.getLastname());
				mPreference.setStringPrefrence(
						getResources().getString(R.string.pref_intrest_text),
						event.getInterests());


				mPreference.setStringPrefrence(getResources().getString(R.string.pref_signin_gender),
						event.getGender());

				mPreference.setStringPrefrence(getResources().getString(R.string.pref_accesstoken),
						event.getToken());

				mPreference.setIntPrefrence(getResources().getString(R.string.pref_userid),
						event.getUserid());

				Log.e("token",getResources().getString(R.string.pref_accesstoken));
				mPreference.setStringPrefrence(getResources().getString(R.string.pref_mother_profile_path),
						event.getImage());

				// When remember is on, the current field text is saved for onCreate to restore;
				// otherwise both saved values are blanked.
				if (mPreference.getBooleanPrefrence("rememberCheck")) {
					mPreference.setStringPrefrence("RememberUsername", usernameEdit.getText().toString());
					mPreference.setStringPrefrence("RememberPassword", passwordEdit.getText().toString());
				} else {
					mPreference.setStringPrefrence("RememberUsername", "");
					mPreference.setStringPrefrence("RememberPassword", "");
				}
				// These are the values captured when the login button was pressed.
				mPreference.setStringPrefrence("username", username);
				mPreference.setStringPrefrence("password", password);
				mPreference.setStringPrefrence(getResources().getString(R.string.pref_push),"true");
				// The sign-in screen is finished before the main screen starts, so back from the
				// main screen does not return here.
				finish();
				startActivity(new Intent(SignInActivity.this,
						TabMainActivity.class));
			} else if (event.getErrorCode() == 1) {
				Utills.errorDialog(this, event.getErrorMessage());
			}
		}
	}


	@Override
	public void onResume() {
		super.onResume();

		// Registration is paired with the unregister in onPause. The gcm instance is obtained only
		// when Play services report success.
		BusProvider.getInstance().register(this);
		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(this);
		}
	}

	private void registerInBackground() {
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(this, WelcomeScreenActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * On any non-success result, a recoverable error shows the resolution dialog; otherwise the
	 * activity is finished. Both paths return false.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * Returns "" when no id is stored or when the stored versionCode differs from the current one.
	 * A missing version falls back to Integer.MIN_VALUE.
	 */
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.length() == 0) {
			return "";
		}

		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
				Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			return "";
		}
		return registrationId;
	}

	private SharedPreferences getGCMPreferences(Context context) {
		// The file is named after the class's simple name and opened in private mode, separate
		// from the preferences held by MyPreference.
		return getSharedPreferences(SignInActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Wraps the checked lookup failure as an unchecked exception, so callers need no try
			// block.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Stores the id together with the current versionCode, so getRegistrationId accepts it only
	 * until the version changes; commit writes synchronously.
	 */
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = getAppVersion(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		editor.commit();
	}

	@Override
	public void asyncResponse(JSONObject response) {



		// A null response is ignored. A missing key throws JSONException, which is printed and
		// skips the rest of the block, so preferences already written before that key stay
		// written.
		if (response != null) {
			try {
				if (response.getInt("error_code") == 0) {
					mPreference.setStringPrefrence(
							getResources().getString(R.string.pref_signin_mother_name),
							response.getString("username"));

					Log.e("email",response.getString("email"));
					mPreference.setStringPrefrence(getResources().getString(R.string.pref_sigin_birthdate),
							response.getString("birthdate"));

					mPreference.setStringPrefrence(
							getResources().getString(R.string.pref_signin_email),
							response.getString("email"));

					mPreference.setStringPrefrence(
							getString(R.string.pref_mother_name),
							mPreference.getStringPrefrence(getString(R.string.pref_signin_mother_name)));

					mPreference.setStringPrefrence(
							getResources().getString(R.string.pref_firstname_text),
							response.getString("firstname"));
					mPreference.setStringPrefrence(
							getResources().getString(R.string.pref_lastname_text),
							response.getString("lastname"));
					mPreference.setStringPrefrence(
							getResources().getString(R.string.pref_intrest_text),
							response.getString("interests"));


					mPreference.setStringPrefrence(getResources().getString(R.string.pref_signin_gender),
							response.getString("gender"));

					mPreference.setStringPrefrence(getResources().getString(R.string.pref_accesstoken),
							response.getString("token"));

					// The user id is stored as an int, unlike the other profile fields.
					mPreference.setIntPrefrence(getResources().getString(R.string.pref_userid),
							response.getInt("userid"));

					Log.e("token",getResources().getString(R.string.pref_accesstoken));
					mPreference.setStringPrefrence(getResources().getString(R.string.pref_mother_profile_path),
							response.getString("image"));

					if (mPreference.getBooleanPrefrence("rememberCheck")) {
						mPreference.setStringPrefrence("RememberUsername", usernameEdit.getText().toString());
						mPreference.setStringPrefrence("RememberPassword", passwordEdit.getText().toString());
					} else {
						mPreference.setStringPrefrence("RememberUsername", "");
						mPreference.setStringPrefrence("RememberPassword", "");
					}
					mPreference.setStringPrefrence("username", username);
					mPreference.setStringPrefrence("password", password);
					mPreference.setStringPrefrence(getResources().getString(R.string.pref_push),"true");
					finish();
					startActivity(new Intent(SignInActivity.this,
							TabMainActivity.class));
				} else if (response.getInt("error_code") == 1) {
					Utills.errorDialog(this, response.getString("error_message"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
 	}
}
