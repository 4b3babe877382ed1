/*
 * Starts the password change as soon as the object is built. A progress dialog that cannot be
 * cancelled is shown first, then the request is queued on the shared Volley queue under this
 * class's tag. The response is parsed into ChangePasswordModel. Both callbacks close the dialog
 * before posting, so subscribers see the UI unblocked when their event arrives.
 */
package com.ralvidor.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvidor.R;
import com.ralvidor.events.BusProvider;
import com.ralvidor.gui.MyApplication;
import com.ralvidor.model.ChangePasswordModel;
import com.ralvidor.volly.GsonRequest;

import java.util.HashMap;

/**
 * Sends a password change request as a POST of the given form fields, so the passwords stay out of
 * the URL. The result, or an error string, is posted on the event bus.
 */
public class ChangePasswordTask {
    private String TAG = ChangePasswordTask.class.getSimpleName();
    private RequestQueue mRequestQueue;
    private ProgressDialog dialog;
    private String mChangePasswordUrl;
    /**
     * Kept by reference and handed unchanged to GsonRequest, so changes the caller makes before
     * the request is sent may be included.
     */
    private HashMap<String, String> map;


    /**
     * The caller provides the full endpoint URL; this class adds no query string.
     */
    public ChangePasswordTask(Context context, String mChangePasswordUrl, HashMap<String, String> map) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.please_wait_text));
        dialog.setCancelable(false);
        dialog.show();
        this.mChangePasswordUrl = mChangePasswordUrl;
        this.map = map;
        // Logs fixed text only, not the field values.
        Log.e("TAG", "change password");

        mRequestQueue = MyApplication.getInstance().getRequestQueue();
        startRequest();
    }

    private void startRequest() {
        GsonRequest<ChangePasswordModel> changePasswordModelGsonRequest = new GsonRequest<ChangePasswordModel>(Request.Method.POST,
                mChangePasswordUrl,
                ChangePasswordModel.class,
                map,
                createSuccessListener(),
                createErrorListener());
        MyApplication.getInstance().addToRequestQueue(changePasswordModelGsonRequest, TAG);
    }

    private Response.Listener<ChangePasswordModel> createSuccessListener() {
        return new Response.Listener<ChangePasswordModel>() {
            @Override
            public void onResponse(ChangePasswordModel response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A null parsed body closes the dialog without posting, so subscribers get no
                // event.
                if (response != null) {
                    BusProvider.getInstance().post(response);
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
                }
                BusProvider.getInstance().post(error.toString());
            }
        };
    }

    /**
     * Cancels this class's tagged requests and clears the whole shared cache.
     */
    public void onDestroy() {
        mRequestQueue.cancelAll(TAG);
        mRequestQueue.getCache().clear();
    }
}
