/*
 * Sends a sign-in request carrying profile fields as a multipart POST to Utills.SIGNIN_FB_URL on
 * an AsyncTask worker thread and passes the parsed JSON reply to a LoginListner. Each profile
 * field and the image is replaced with an empty string when missing, so the server receives the
 * same set of parts every time. The constructor shows a progress dialog only when the context is
 * an Activity that is not finishing. onPostExecute checks the same condition before it dismisses
 * the dialog and calls the listener.
 */
package com.ralvidor.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ralvidor.R;
import com.ralvidor.utility.Utills;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FBLoginTask extends AsyncTask<String, Void, JSONObject> {
    String userName;
    private String imagePath;
    String gender;
    private Context context;
    private LoginListner listener;
    private JSONObject resultJson;
    private String res;
    private String URL_STRING;
    String email;
    String fbID;
    String firstName;
    String lastName;
    private String city;
    private String country;
    private String birthdate;
    private ProgressDialog dialog;
    private String currentDate;

    /**
     * Unlike the other multipart tasks here, the dialog is left cancelable. It is skipped entirely
     * for a non-Activity context or a finishing Activity, so dialog may stay null.
     */
    public FBLoginTask(LoginListner listener, Context context, String email, String firstName,
                       String lastName, String gender, String birthdate, String imagePath,
                       String city, String country, String currentDate) {
        this.listener = listener;
        this.context = context;
        this.email = email;
        this.imagePath = imagePath;
        this.gender = gender;
        this.firstName = firstName;
        this.lastName = lastName;
        this.city = city;
        this.birthdate = birthdate;
        this.country = country;
        this.currentDate = currentDate;
        URL_STRING = Utills.SIGNIN_FB_URL;
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            this.dialog = new ProgressDialog(context);
            this.dialog.setMessage(context.getResources().getString(R.string.please_wait_text));
            this.dialog.show();
        }
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        try {

            DefaultHttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(URL_STRING);
            MultipartEntity entity = new MultipartEntity();

            // If image path is empty then add empty string.
            if (TextUtils.isEmpty(imagePath)) {
                entity.addPart("image", new StringBody(""));
            } else {
                entity.addPart("image", new FileBody(new File(imagePath)));
            }

            // Only null is tested here, unlike the TextUtils.isEmpty checks below; an empty email
            // string ends up as the same blank part either way.
            if (email != null) {
                entity.addPart("email", new StringBody(email));
            } else {
                entity.addPart("email", new StringBody(""));
            }

            // if firstname is empty then put blank
            if (TextUtils.isEmpty(firstName)) {
                entity.addPart("firstname", new StringBody(""));
            } else {
                entity.addPart("firstname", new StringBody(firstName));
                Log.e("ws firstname", firstName);
            }

            // if lastname is empty then put blank
            if (TextUtils.isEmpty(lastName)) {
                entity.addPart("lastname", new StringBody(""));
            } else {
                Log.e("ws lastname", lastName);
                entity.addPart("lastname", new StringBody(lastName));
            }

            // if gender is empty then put blank
            if (TextUtils.isEmpty(gender)) {
                entity.addPart("gender", new StringBody(""));
            } else {
                entity.addPart("gender", new StringBody(gender));
            }

            // if birthdate is empty then put blank
            if (TextUtils.isEmpty(birthdate)) {
                entity.addPart("birthdate", new StringBody(""));
            } else {
                entity.addPart("birthdate", new StringBody(birthdate));
            }

            // if city is empty then put blank
            if (TextUtils.isEmpty(city)) {
                entity.addPart("city", new StringBody(""));
            } else {
                entity.addPart("city", new StringBody(city));
            }

            // if country is empty then put blank
            if (TextUtils.isEmpty(country)) {
                entity.addPart("country", new StringBody(""));
            } else {
                entity.addPart("country", new StringBody(country));
            }

            // These four parts are sent unconditionally. The device identifiers are read from
            // Utills static fields at the moment the form is built, and the platform and app name
            // are fixed literals.
            entity.addPart("sdeviceid", new StringBody(Utills.registerID));
            entity.addPart("sdeviceidFCM", new StringBody(Utills.registerIDFcm));
            entity.addPart("splatform", new StringBody("android"));
            entity.addPart("appname", new StringBody("2"));

            // current date
            if (TextUtils.isEmpty(currentDate)) {
                entity.addPart("td", new StringBody(""));
            } else {
                Log.e("current date", currentDate);
                entity.addPart("td", new StringBody(currentDate));
            }

            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            HttpEntity httpEntity = response.getEntity();
            res = EntityUtils.toString(httpEntity);
            Log.e("Response fb login: ", res);
            // resultJson stays null when sending or parsing throws; when only the error_code
            // lookup throws, the parsed object is still returned.
            resultJson = new JSONObject(res);
            if (resultJson.getString("error_code").equalsIgnoreCase("0")) {
                Log.e("Response fb login : ", resultJson.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultJson;

    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // The listener is called only while context is an Activity that is not finishing. For any
        // other context, or once the Activity is finishing, the result is dropped and no callback
        // happens.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
        	
        	if (dialog != null) {
				// dismiss() is wrapped so that an exception while removing the dialog does not
				// prevent the listener call below.
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
        	
            
            listener.onLogin(result);
        }
    }

    public interface LoginListner {
        public void onLogin(JSONObject result);
    }

}
