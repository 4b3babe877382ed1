/*
 * Posts feedback form values to a caller-given URL with Volley through the application's request
 * queue, parsing the reply into a FeedbackModel for a FeedbackListener. The constructor shows a
 * non-cancelable progress dialog and starts the request at once, so creating the object is enough
 * to send it. Both the success and error callbacks dismiss the dialog. Only a non-null success
 * result reaches the listener; errors are not reported to it.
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
import com.ralvidor.gui.MyApplication;
import com.ralvidor.model.FeedbackModel;
import com.ralvidor.volly.GsonRequest;

import java.util.HashMap;

/**
 * Feedback Task.
 */
public class FeedbackTask {

    private RequestQueue mRequestQueue;
    private Context context;
    private ProgressDialog dialog;
    private String url;
    private HashMap<String, String> map;

    private FeedbackListener listener;

    public interface FeedbackListener {
        public void onFeedback(FeedbackModel feedbackModel);
    }

    private String TAG = FeedbackTask.class.getSimpleName();

    /**
     * map is logged and passed unchanged as the POST parameters; a null map throws at the toString
     * log call before any request is made.
     */
    public FeedbackTask(FeedbackListener listener, Context context, String url, HashMap<String, String> map) {

        this.context = context;
        this.url = url;
        this.listener = listener;
        this.map = map;

        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.please_wait_text));
        dialog.setCancelable(false);
        dialog.show();

        mRequestQueue = MyApplication.getInstance().getRequestQueue();
        Log.e("URL", url);
        Log.e("namevalue pair", map.toString());

        startRequest();

    }

    // Start Volly request
    private void startRequest() {
        GsonRequest gsonRequest = new GsonRequest<>(Request.Method.POST, url,
                FeedbackModel.class, map, createSuccessListener(), createErrorListener());
        MyApplication.getInstance().addToRequestQueue(gsonRequest, TAG);
    }

    private Response.Listener<FeedbackModel> createSuccessListener() {
        return new Response.Listener<FeedbackModel>() {
            @Override
            public void onResponse(FeedbackModel response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (response != null) {
                    listener.onFeedback(response);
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
            }
        };
    }

    /**
     * Cancels every queued request tagged with this class's name, then clears the entire cache of
     * the queue obtained in the constructor, not only this task's entries.
     */
    public void onDestroy() {
        mRequestQueue.cancelAll(TAG);
        mRequestQueue.getCache().clear();
    }

}
