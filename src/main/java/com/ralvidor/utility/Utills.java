/*
 * Static configuration and helpers shared across the app: server endpoints, feature flags, push
 * registration ids and ad ids live in public static fields, next to helpers for fonts, dialogs,
 * connectivity, dates, device info, Base64 strings and profile images. Apart from errorDialog, the
 * methods keep no state between calls; they just wrap Android and library calls. errorDialog
 * shares one private dialog field so that only one alert is on screen at a time. The endpoint
 * strings are built once when the class loads, so the order of the field declarations matters.
 */
package com.ralvidor.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ralvidor.R;
import com.ralvidor.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

@SuppressWarnings("deprecation")
public class Utills {

	/**
	 * Public and not final, so any caller may repoint it. The endpoints built from it copy its
	 * value when the class initialises, so a later change does not reach them.
	 */
	public static String BASE_URL = "https://community.babysite.example/ynjson/";
	
	

	public static String BASE_URL_NEWS = "https://community.babysite.example/";
	
	 public static String COMMUNITY_NEWS_URL =  "https://community.babysite.example/ynjson/news/get-categories/";
	
	
	
	 public static final String SENDER_ID = "YOUR_SENDER_ID";

	/**
	 * Concatenated during static initialisation, after BASE_URL is set because it is declared
	 * above. Moving this line above BASE_URL would leave the prefix as "null".
	 */
	public static String SIGNUP_URL = BASE_URL + "account/signup";

	public static String SIGNIN_URL = BASE_URL + "account/login";
	
	public static String UPDATE_TOKEN = BASE_URL + "account/updateToken";

	public static String SIGNIN_FB_URL = BASE_URL + "account/loginfb";

	public static String FORGOT_PASSWORD_URL = BASE_URL + "account/forgot";

	public static String CHANGE_PASSWORD_URL = BASE_URL + "account/change";
	
	public static String WEEK_INFO_URL = "https://community.babysite.example/ynjson/prweek/get-all?limit=40&page=1&query=saptamana";

	public static String WEEK_ZERO_URL = "https://community.babysite.example/ynjson/prweek/get-week?week_id=100";

	public static String WEEK_VERSION_UPDATE="https://community.babysite.example/ynjson/prweek/last-update";

	public static String BABYNAME_CATEGORY_URL = "https://www.babysite.example/cmsapi/babynames/get-categories.asp";

	public static String BABYNAME_URL = "https://www.babysite.example/cmsapi/babynames/get-names.asp";

	public static String MY_MESSAGES_URL = "https://community.babysite.example/messages/inbox";

	public static String ASK_A_QUESTION_URL = "https://community.babysite.example/intrebari/index/create";

	public static String MY_QUESTION_URL = "https://community.babysite.example/intrebari/index/manage";

	public static String FORUM_URL = "https://community.babysite.example/forums/";

	public static String MY_BLOG_URL = "https://community.babysite.example/bloguri/manage";

	public static String MY_GROUP_URL = "https://community.babysite.example/grupuri/manage";

	public static String CLASSIFIED_URL = "https://community.babysite.example/anunturi";

	public static String SPECIAL_RECEPIES_URL = "https://community.babysite.example/retete";

	public static String DIRECTORY_URL = "https://community.babysite.example/director";

	public static String CONTRACTION_INFO_URL = "https://www.babysite.example/contractii-gravida/";

	public static String KICK_INFO_URL = "https://www.babysite.example/miscari-bebelus/";

	public static String WEIGHT_TRACKER_INFO_URL = "https://www.babysite.example/greutate-sarcina";

	public static String DOCTOR_VISIT_INFO_URL = "https://www.babysite.example/vizita-ginecolog";

	public static String BIRTH_ANNOUNCEMENT_INFO_URL = "https://www.babysite.example/anunta-bebelus";

	public static String LOGOUT_URL = "https://community.babysite.example/ynjson/account/logout?";

	public static String RECOMMENDATION_URL = "https://www.babysite.example/Cmsapi/recommended/odiseeasarcinii.asp";

	public static String EDIT_PROFILE_URL = "https://community.babysite.example//ynjson/account/edit?";

	public static String TERMS_URL_RO = "https://www.babysite.example/cmsapi/terms/roOdiseeaSarcinii.htm";

	public static String TERMS_URL_EN = "https://www.babysite.example/cmsapi/terms/enOdiseeaSarcinii.htm";

	public static String PANIC_URL = "https://community.babysite.example/question/index/create/type/panic";

	public static String FEEDBACK_URL = "https://www.babysite.example/cmsapi/feedback/feedback.htm";

	public static String BABY_BAG_URL = "https://www.babysite.example/GeantaBebelusului";

	public static String COMMUNITY_WALL_URL = "https://community.babysite.example/membri/home";
	
	public static String INTERSTITIAL_ADVT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	public static final String EXTRA_MESSAGE = "message";

	public static final String DISPLAY_MESSAGE_ACTION = "com.ralvidor.DISPLAY_MESSAGE";

	/**
	 * Process-wide mutable flags that any screen can set. They reset to false only when the class
	 * is loaded again in a new process.
	 */
	public static boolean REMOVE_ADVT = false, ISWEIGHT_TRACKER = false,ISDOCTOR_VISIT=false;

	/**
	 * One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604800000.
	 */
	public static long WEEK_MILLIS = 604800000L;

	/**
	 * Request code passed to the Play Services error dialog. The activity that started it gets
	 * this value back in its result callback.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/**
	 * The one alert currently owned by errorDialog. It is cleared when that dialog's window
	 * detaches, so a new alert can then be shown.
	 */
	private static android.app.AlertDialog dialog;

	public static final String FACEBOOKID = "YOUR_FACEBOOK_APP_ID";

	/*
	 * Font id's
	 */

	public static final int MYRIAD_PRO_REGULAR = 1;
	public static final int MYRIAD_PRO_BOLD = 2;
	public static final int MYRIAD_PRO_ITALIC = 3;
	public static final int HELVETICA_MEDIUM = 4;

	/*
	 * Get the typeface for the font
	 */

	public static Typeface typeface(Context context, int fontType) {
		// Each call loads the font file from assets again and returns a new Typeface. Any id other
		// than the four constants returns null, so callers must handle a missing font.
		switch (fontType) {
		case MYRIAD_PRO_REGULAR:
			return Typeface.createFromAsset(context.getAssets(),
					"fonts/MyriadPro-Regular.ttf");

		case MYRIAD_PRO_BOLD:
			return Typeface.createFromAsset(context.getAssets(),
					"fonts/myriadwebpro-bold.ttf");

		case MYRIAD_PRO_ITALIC:
			return Typeface.createFromAsset(context.getAssets(),
					"fonts/myriadwebpro-condenseditalic.ttf");
		case HELVETICA_MEDIUM:
			return Typeface.createFromAsset(context.getAssets(),
					"fonts/helvetica-neue-medium.ttf");

		default:
			return null;

		}
	}

	/**
	 * Start as empty strings, not null. Code elsewhere is expected to fill them once registration
	 * finishes.
	 */
	public static String registerID = "", registerIDFcm = "";

	/*
	 * To display the error AlartDialog Message
	 */

	public static void errorDialog(Context _context, String message) {
		// While an earlier alert is still visible, the new message is dropped rather than queued
		// or stacked.
		if (dialog != null && dialog.isShowing())
			return;
		android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(
				_context);
		alertDialog.setTitle(_context.getResources().getString(
				R.string.app_alert_text)); // Setting Dialog Title
		alertDialog.setMessage(message); // Setting Dialog Message
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert); // Setting Dialog Icon
		alertDialog.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// The back button cannot dismiss the alert, so the positive button is the only way out.
		alertDialog.setCancelable(false);
		dialog = alertDialog.create();
		// Captures this exact dialog for the detach listener. A later call may already have
		// replaced the field by the time this one detaches.
		final android.app.AlertDialog shown = dialog;
		shown.getWindow().getDecorView().addOnAttachStateChangeListener(
				new View.OnAttachStateChangeListener() {
					public void onViewAttachedToWindow(View v) {
					}

					public void onViewDetachedFromWindow(View v) {
						// Clears the field only if it still points at this dialog, so a newer
						// alert is not forgotten by mistake.
						if (dialog == shown)
							dialog = null;
					}
				});
		dialog.show();

	}

	/**
	 * 
	 * To check the connection either its wifi or 3G/4G or not
	 */
	public static boolean hasConnection(Context context) {
		// A null context skips every check and returns false.
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Checks run in order: Wi-Fi, then mobile, then whatever network is active. The first
			// connected one returns true, so a VPN or Ethernet link is caught only by the last
			// check.
			NetworkInfo wifiNetwork = cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiNetwork != null && wifiNetwork.isConnected()) {
				return true;
			}

			NetworkInfo mobileNetwork = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileNetwork != null && mobileNetwork.isConnected()) {
				return true;
			}

			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()) {
				return true;
			}
		}

		return false;
	}

	public static String getCurrentDateFB() {

		SimpleDateFormat fbformatter = new SimpleDateFormat("ddMMyyyy");
		// Both the formatter and the calendar use a fixed GMT+2 offset with no daylight saving, so
		// the day string can differ from the device's local date near midnight.
		fbformatter.setTimeZone(TimeZone.getTimeZone("GMT+2"));

		Calendar fb = Calendar.getInstance();
		fb.setTimeZone(TimeZone.getTimeZone("GMT+2"));
		String fbcurrentDate = fbformatter.format(fb.getTime()).toString();

		Log.e("curretndate login fb", fbcurrentDate);
		return fbcurrentDate;
	}
	
	public static String getCurrentDate() {

		// Uses the device's default time zone and a two-digit year, unlike getCurrentDateFB.
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy");

		Calendar c = Calendar.getInstance();
		String currentDate = formatter.format(c.getTime()).toString();

		return currentDate;
	}
	
public static String getCurrentTime() {

		// "hh" is the 12-hour clock, so the hour runs 01 to 12 and the "aaa" marker tells AM from
		// PM.
		SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss aaa");

		Calendar c = Calendar.getInstance();
		String currentDate = formatter.format(c.getTime()).toString();

		return currentDate;
	}

	public static String getFullCurrentDate() {
		Calendar calender = Calendar.getInstance();
		// "MMMM" spells out the month name in the device's default locale.
		SimpleDateFormat d = new SimpleDateFormat("dd MMMM yyyy");
		return d.format(calender.getTime());
	}

	/*
	 * to get IMEI number
	 */

	public static String getDeviceId(Context _context) {
		TelephonyManager m_telephonyManager = (TelephonyManager) _context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The result depends on the phone permission the app holds and on the device having
		// telephony.
		String imeiString = m_telephonyManager.getDeviceId();
		return imeiString;
	}

	/*
	 * to check the google services availability
	 */

	public static boolean checkPlayServices(Activity _activity) {
		// Any result other than SUCCESS makes this return false, whether or not the user can
		// resolve the problem.
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(_activity);
		if (resultCode != ConnectionResult.SUCCESS) {
			// For recoverable errors, the platform's own resolution dialog is shown on the given
			// activity.
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, _activity,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i("MainScreen", "This device is not supported.");
			}
			return false;
		}
		return true;
	}

	/**
	 * To send the message in a broadcast
	 */
	public static void displayMessage(Context context, String message) {
		// Any receiver registered for DISPLAY_MESSAGE_ACTION gets the text under the EXTRA_MESSAGE
		// key.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}

	public static Point getScreenSize(Activity mActivity) {
		Point size = new Point();
		Display d = mActivity.getWindowManager().getDefaultDisplay();
		// From API 11 on, getSize fills the point directly. Older devices fall back to the
		// separate width and height getters.
		if (Build.VERSION.SDK_INT >= 11) {
			// newer devices have this method
			d.getSize(size);
		} else {
			size.x = d.getWidth();
			size.y = d.getHeight();
		}

		return size;

	}

	/*
	 * XORs the string with a fixed key and Base64-encodes the result
	 */
	public static String encryptDecrypt(String encryptString) {
		String result = "";
		// The three key characters repeat along the input: position i is XORed with keyword[i %
		// 3], so positions 0, 3, 6… use the first key character.
		char[] keyword = { 'X', 'Y', 'Z' };
		// A null input skips all work and returns the empty string.
		if (encryptString != null) {
			StringBuilder encrypted = new StringBuilder();
			for (int i = 0; i < encryptString.length(); i++) {
				char k = keyword[i % keyword.length];
				encrypted.append((char) (encryptString.charAt(i) ^ k));
			}

			try {
				// The XORed characters can fall outside printable ASCII, so they are turned into
				// UTF-8 bytes before Base64. The output carries the line breaks that
				// Base64.DEFAULT adds.
				result = Base64.encodeToString(encrypted.toString().getBytes(
						"UTF-8"), Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	public static String encodeString(String EncodeString) {
		String result = "";
		try {
			result = Base64.encodeToString(EncodeString.getBytes("UTF-8"),
					Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;

	}

	public static String DecodeString(String EncodeString) {
		String decryptEncode = "";
		try {
			// Any decode failure returns null, while an input that decodes to nothing returns an
			// empty string, so callers should check for both.
			byte[] data = Base64.decode(EncodeString, Base64.DEFAULT);
			decryptEncode = new String(data, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return decryptEncode;

	}

	/**
	 * Used to display profile picture
	 */
	public static void displayProfilePicture(ImageView imageView, String absPath) {
		// A null or empty path shows the bundled default picture.
		if (!TextUtils.isEmpty(absPath)) {
			// Both http and https addresses start with "http" and load from the network. Any other
			// string is treated as a local file path.
			if (absPath.startsWith("http")) {
				// Every branch crops the image to a circle and skips Picasso's memory cache, so
				// each call loads the image again instead of reusing a cached bitmap.
				Picasso.with(imageView.getContext()).load(absPath)
						.transform(new CircleTransform()).skipMemoryCache()
						.into(imageView);
			} else {
				Picasso.with(imageView.getContext()).load(new File(absPath))
						.transform(new CircleTransform()).skipMemoryCache()
						.into(imageView);
			}
		} else {
			Picasso.with(imageView.getContext())
					.load(R.drawable.default_mother)
					.transform(new CircleTransform()).skipMemoryCache()
					.into(imageView);
		}
	}
	
	
	
	

}
