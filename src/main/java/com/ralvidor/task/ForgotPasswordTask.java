/*
 * Issues a GET to a caller-built URL through Volley, parses the reply into a ForgotpasswordModel,
 * and reports outcomes over the BusProvider event bus instead of a listener. The constructor shows
 * a non-cancelable dialog and sends immediately. A successful non-null reply is posted as the
 * model object, while any error is posted as its toString() String, so subscribers tell the two
 * apart by event type.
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
import com.ralvidor.model.ForgotpasswordModel;
import com.ralvidor.volly.GsonRequest;

public class ForgotPasswordTask  {

    private String url;
    private Context context;
    private RequestQueue mRequestQueue;
    private ProgressDialog dialog;

    private String TAG = ForgotPasswordTask.class.getSimpleName();

    public ForgotPasswordTask(Context context, String url) {
        this.context = context;
        this.url = url;
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.please_wait_text));
        dialog.setCancelable(false);
        dialog.show();

        mRequestQueue = MyApplication.getInstance().getRequestQueue();
        Log.e("URL", url);
        startRequest();
    }

    // Start Volly request
    private void startRequest() {
        // Params are null, so any request data must already be encoded in the URL the caller
        // supplied.
        GsonRequest gsonRequest = new GsonRequest<ForgotpasswordModel>(Request.Method.GET, url,
                ForgotpasswordModel.class, null, createSuccessListener(), createErrorListener());
        MyApplication.getInstance().addToRequestQueue(gsonRequest, TAG);
    }

    private Response.Listener<ForgotpasswordModel> createSuccessListener() {
        return new Response.Listener<ForgotpasswordModel>() {
            @Override
            public void onResponse(ForgotpasswordModel response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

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
                // Posted even when the dialog was already closed, so subscribers receive an error
                // string for every failed request.
                BusProvider.getInstance().post(error.toString());

            }
        };
    }

    /**
     * Cancels requests tagged with this class name and clears the whole cache of the request
     * queue.
     */
    public void onDestroy() {
        mRequestQueue.cancelAll(TAG);
        mRequestQueue.getCache().clear();
    }

}
