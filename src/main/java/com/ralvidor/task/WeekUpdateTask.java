/*
 * Fetches week update information with a GET, records the reported latest version in preferences
 * and hands the model to a WeekUpdateListener. On failure it opens the welcome screen if an
 * earlier success stored a version, then posts the error text on the event bus. The constructor
 * shows a non-cancelable progress dialog and sends the request. The success handler clears queue
 * state before storing and delivering.
 */
package com.ralvidor.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvidor.R;
import com.ralvidor.activity.WelcomeScreenActivity;
import com.ralvidor.events.BusProvider;
import com.ralvidor.gui.MyApplication;
import com.ralvidor.model.WeekUpdateModel;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.volly.GsonRequest;

public class WeekUpdateTask {


    private Context context;
    private RequestQueue mRequestQueue;
    private ProgressDialog dialog;
    /**
     * The tag is the simple name of CommunityNewsTask, so onDestroy cancels whatever requests
     * carry that name.
     */
    public static  final String TAG = CommunityNewsTask.class.getSimpleName();
    private String url;
    private WeekUpdateListener weekUpdateListner;
    String mLatestVersion;
    private MyPreference mPrefrence;

    public WeekUpdateTask(WeekUpdateListener weekUpdateListner, Context context, String url) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.please_wait_text));
        dialog.setCancelable(false);
        dialog.show();
        this.weekUpdateListner = weekUpdateListner;
        this.context = context;
        this.url = url;
        mRequestQueue = MyApplication.getInstance().getRequestQueue();
        mPrefrence = new MyPreference(context);
        Log.e("URL",url);
        startRequest();
    }

    //-- Week Update Task
    private void startRequest() {
        GsonRequest<WeekUpdateModel> getReq = new GsonRequest<WeekUpdateModel>(Method.GET, url, WeekUpdateModel.class, null, createSuccessListener(), createErrorListener());
        mRequestQueue.add(getReq);
    }

    private Response.Listener<WeekUpdateModel> createSuccessListener() {

        return new Response.Listener<WeekUpdateModel>() {
            @Override
            public void onResponse(WeekUpdateModel response) {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        // Nulling the dialog after dismissal makes any later dismiss attempt in
                        // either handler skip it.
                        dialog = null;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                WeekUpdateTask.this.onDestroy();
                if (response != null) {
                    Log.e("service latest version",response.getLatestVersion());
                    //--- Saving Latest Service Version
                    mPrefrence.setStringPrefrence("LatestVersion",response.getLatestVersion());
                    // The version is saved before the listener runs, so the listener already reads
                    // the new value from preferences.
                    weekUpdateListner.onWeekUpdateInfo(response);

                }
            }

        };

    }

    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                Log.e("TAG error",error.toString());
                // The preference stays empty until a request has succeeded. A first run that fails
                // only posts the error, while a failing run after a success also opens
                // WelcomeScreenActivity.
                if(!TextUtils.isEmpty(mPrefrence.getStringPrefrence("LatestVersion"))) {
                    Intent intent = new Intent(context, WelcomeScreenActivity.class);
                    context.startActivity(intent);
                }
                // The error is posted whether or not the welcome screen was opened.
                BusProvider.getInstance().post(error.toString());
            }
        };

    }

    public void onDestroy() {
        mRequestQueue.cancelAll(TAG);
        mRequestQueue.getCache().clear();
    }

    public interface WeekUpdateListener{
        void onWeekUpdateInfo(WeekUpdateModel response);
    }
}
