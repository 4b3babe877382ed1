/*
 * Sends a logout POST with no body parameters to a caller-given URL via Volley and parses the
 * reply into a LogoutModel. Success goes to the LogoutListener only when the parsed reply is
 * non-null. A failure bypasses the listener and is posted as an error string on the BusProvider
 * bus. The request starts from the constructor, behind a progress dialog that, unlike the other
 * dialogs here, is left cancelable.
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
import com.ralvidor.model.LogoutModel;
import com.ralvidor.volly.GsonRequest;

/**
 * Logout task
 */
public class LogoutTask {

    private RequestQueue mRequestQueue;
    private Context context;
    private ProgressDialog dialog;
    private String url;

    private LogoutListener logoutListener;

    public interface LogoutListener {
        public void onLogout(LogoutModel logoutModel);
    }

    private String TAG = SignInTask.class.getSimpleName();

    public LogoutTask(LogoutListener logoutListener, Context context, String url) {

        this.logoutListener = logoutListener;
        this.context = context;
        this.url = url;

        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.please_wait_text));
        dialog.show();

        mRequestQueue = MyApplication.getInstance().getRequestQueue();
        Log.e("URL", url);

        startRequest();

    }

    // Start Volly request
    private void startRequest() {
        // Parameters are null, so the POST carries no form values beyond what the URL itself
        // holds.
        GsonRequest<LogoutModel> gsonRequest = new GsonRequest<>(Request.Method.POST, url,
                LogoutModel.class, null, createSuccessListener(), createErrorListener());
        MyApplication.getInstance().addToRequestQueue(gsonRequest, TAG);
    }

    private Response.Listener<LogoutModel> createSuccessListener() {
        return new Response.Listener<LogoutModel>() {
            @Override
            public void onResponse(LogoutModel response) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                if (response != null) {
                    logoutListener.onLogout(response);
                }
            }
        };
    }

    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Subscribers receive the VolleyError as text, not the error object itself.
                BusProvider.getInstance().post(error.toString());

            }
        };
    }

    /**
     * Cancels requests carrying TAG and clears the whole cache of the queue taken in the
     * constructor.
     */
    public void onDestroy() {
        mRequestQueue.cancelAll(TAG);
        mRequestQueue.getCache().clear();
    }

}
