/*
 * Sends a form-encoded POST on a background thread, parses the body as a JSON object and hands it
 * to a callback on the main thread. The constructor stores the target and the form fields, and
 * setShowDialog can turn on a blocking progress dialog. AsyncTask then runs onPreExecute,
 * doInBackground and onPostExecute in that order. Any failure becomes a null result, so the
 * callback must handle null.
 */
package com.ralvidor.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ralvidor.R;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SignIn extends AsyncTask<String, Void, JSONObject> {

    private static String TAG = SignIn.class.getSimpleName();
    private OnAsyncRequestComplete asyncRequestListener;
    private ProgressDialog pDialog = null;
    private Context context;
    private String url;
    private ArrayList<NameValuePair> parameters;
    private JSONObject resultJson;
    /**
     * Defaults to false; onPreExecute reads it, so setShowDialog has to be called before execute
     * for the dialog to appear.
     */
    private boolean showDialog;
    private String res;

    public SignIn(Context context, String url,
                           ArrayList<NameValuePair> parameters, OnAsyncRequestComplete asyncRequestListener) {
        this.context = context;
        this.url = url;
        this.parameters = parameters;
        this.asyncRequestListener = asyncRequestListener;
    }

    @Override
    public void onPreExecute() {
        if (showDialog) {
            pDialog = new ProgressDialog(context);
            pDialog.setCancelable(false);
            pDialog.setMessage(context.getString(R.string.please_wait_text));
            pDialog.show();
        }
    }

    @Override
    public JSONObject doInBackground(String... aurl) {
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(parameters));

            HttpResponse response = httpClient.execute(post);
            res = EntityUtils.toString(response.getEntity());
            Log.e("Response :", res);
            resultJson = new JSONObject(res);
            // Only logs when error_code is the string 0, ignoring case; any other code still
            // returns the parsed object unchanged.
            if (resultJson.getString("error_code").equalsIgnoreCase("0")) {


                Log.e("Response :", resultJson.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return resultJson;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        // showDialog is checked first, so pDialog is touched only when onPreExecute was asked to
        // create it.
        if (showDialog && pDialog.isShowing()) pDialog.dismiss();
        // Runs after the dialog is closed, with either the parsed object or null.
        asyncRequestListener.asyncResponse(jsonObject);
    }


    public interface OnAsyncRequestComplete {
        void asyncResponse(JSONObject jsonObject);
    }

    public SignIn setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }
}
