/*
 * Submits account registration data (names, email, username, password, birthdate, gender,
 * interests, optional image) as a multipart POST to Utills.SIGNUP_URL on an AsyncTask worker
 * thread and passes the parsed JSON reply to a RegisterListener. The constructor stores the form
 * values and shows a non-cancelable progress dialog. doInBackground builds and sends the form, and
 * onPostExecute dismisses the dialog on the UI thread before calling the listener. Alongside the
 * user's fields, the form carries device identifiers from Utills, fixed platform and app name
 * values, and an empty token.
 */
package com.ralvidor.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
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

public class SIgnUpTask extends AsyncTask<String, Void, JSONObject> {
    String firstName, lastName, email, userName;
    private String imagePath, intrest;
    String gender;
    private Context context;
    private RegisterListener listener;
    private JSONObject resultJson;
    private String res;
    private String URL_STRING;
    private String birthdate;
    private Gson gson;
    private String password;
    String fbID;
    private ProgressDialog dialog;

    public SIgnUpTask(RegisterListener listener, Context context,
                      String firstName, String lastName, String email, String userName,
                      String password, String birthdate, String gender, String imagePath, String intrest) {
        this.listener = listener;
        this.context = context;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.imagePath = imagePath;
        this.userName = userName;
        this.password = password;
        this.birthdate = birthdate;
        this.gender = gender;
        this.intrest = intrest;
        this.URL_STRING = Utills.SIGNUP_URL;
        this.dialog = new ProgressDialog(context);
        this.dialog.setMessage(context.getResources().getString(R.string.please_wait_text));
        dialog.setCancelable(false);
        this.dialog.show();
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
            Log.e("birthdate", birthdate);
            Log.e("email", String.valueOf(email));
            // Only email gets a null fallback here; a null email is sent as an empty value.
            if (email != null) {
                entity.addPart("email", new StringBody(email));
            } else {
                entity.addPart("email", new StringBody(""));
            }
            entity.addPart("firstname", new StringBody(firstName));
            entity.addPart("lastname", new StringBody(lastName));
            entity.addPart("interests", new StringBody(intrest));
            entity.addPart("password", new StringBody(password));
            // The device identifiers are read from Utills static fields when the form is built, so
            // the server receives whatever they hold at that moment.
            entity.addPart("sdeviceid", new StringBody(Utills.registerID));
            entity.addPart("sdeviceidFCM", new StringBody(Utills.registerIDFcm));
            entity.addPart("splatform", new StringBody("android"));
            entity.addPart("appname", new StringBody("2"));
            entity.addPart("birthdate", new StringBody(birthdate));

            // This is the same entity object, so the parts added after this still go out; it is
            // attached again before execute.
            post.setEntity(entity);

            // Any exception from building the username part is caught here, so the request is
            // still sent, without a username part.
            try {
                entity.addPart("username", new StringBody(userName));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e("gender", gender);
            entity.addPart("gender", new StringBody(gender));
            // The token part is always sent blank on sign-up.
            entity.addPart("token", new StringBody(""));
            post.setEntity(entity);

            HttpResponse response = client.execute(post);
            HttpEntity httpEntity = response.getEntity();
            res = EntityUtils.toString(httpEntity);
            Log.e("Response :", res);
            // resultJson stays null if sending or parsing throws; if only the error_code lookup
            // fails, the parsed reply is still returned.
            resultJson = new JSONObject(res);
            if (resultJson.getString("error_code").equalsIgnoreCase("0")) {
                Log.e("Response :", resultJson.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultJson;

    }

    @Override
    protected void onPostExecute(JSONObject result) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The listener receives null as well as real replies and must handle both.
        listener.onRegister(result);
    }

    public interface RegisterListener {
        public void onRegister(JSONObject result);
    }

}
