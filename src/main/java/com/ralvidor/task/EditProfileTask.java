/*
 * Sends a profile update as a multipart POST to Utills.EDIT_PROFILE_URL on an AsyncTask worker
 * thread and hands the parsed JSON reply to an EditProfileListener. The constructor stores all
 * form values and shows a non-cancelable progress dialog at once. doInBackground then builds and
 * sends the form, and onPostExecute dismisses the dialog on the UI thread before calling the
 * listener. Input comes only from the constructor fields; the execute arguments are not read.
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

public class EditProfileTask extends AsyncTask<String, Void, JSONObject> {
    private String imagePath, intrest, city;
    String gender;
    private Context context;
    private EditProfileListener listener;
    private JSONObject resultJson;
    private String res;
    private String URL_STRING;
    private int userid;
    private Gson gson;
    private ProgressDialog dialog;
    private String birthdate, token;
    String firstName, lastName;

    /**
     * Shows the dialog immediately, so this must be constructed on the UI thread; the dialog stays
     * up until onPostExecute dismisses it.
     */
    public EditProfileTask(EditProfileListener listener, Context context,
                           int userid, String firstName, String lastName,
                           String birthdate, String intrest, String imagePath, String gender, String city, String token) {
        this.listener = listener;
        this.context = context;
        this.firstName = firstName;
        this.lastName = lastName;
        this.imagePath = imagePath;
        this.birthdate = birthdate;
        this.gender = gender;
        this.intrest = intrest;
        this.city=city;
        this.userid = userid;
        this.token=token;
        this.URL_STRING = Utills.EDIT_PROFILE_URL;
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

            // With no image path the image part is sent as an empty text value instead of a file,
            // so the server receives an image field in both cases.
            if (TextUtils.isEmpty(imagePath)) {
                entity.addPart("image", new StringBody(""));
            } else {
                entity.addPart("image", new FileBody(new File(imagePath)));
            }

            entity.addPart("firstname", new StringBody(firstName));
            entity.addPart("lastname", new StringBody(lastName));
            entity.addPart("Interests", new StringBody(intrest));
            entity.addPart("birthdate", new StringBody(birthdate));

            // Parts added after this call still reach the server because this is the same entity
            // object; it is attached again before execute.
            post.setEntity(entity);

            try {
                entity.addPart("userid", new StringBody(String.valueOf(userid)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e("gender", gender);
            entity.addPart("gender", new StringBody(gender));
            entity.addPart("token", new StringBody(token));
            entity.addPart("city",new StringBody(city));
            post.setEntity(entity);

            HttpResponse response = client.execute(post);
            HttpEntity httpEntity = response.getEntity();
            res = EntityUtils.toString(httpEntity);
            Log.e("Response :", res);
            // If sending or parsing throws before this assignment completes, resultJson stays null
            // and the listener receives null; if only the error_code lookup below throws, the
            // already parsed object is still returned.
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

        if (dialog != null&&dialog.isShowing()) {
            dialog.dismiss();
        }

        // Called with null as well as with a parsed server reply, so the listener must handle
        // both.
        listener.onEdit(result);
    }

    public interface EditProfileListener {
        public void onEdit(JSONObject result);
    }

}
