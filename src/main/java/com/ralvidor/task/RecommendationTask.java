/*
 * Fetches recommendation data with a Volley GET and passes the parsed RecommendationModel to a
 * RecommendationListener. The constructor reads the local DaoHelper from the hosting
 * TabMainActivity to decide whether to show a blocking progress dialog, then starts the request at
 * once. A non-null success reply reaches the listener. Errors are only logged, so the listener
 * receives no callback when the request fails.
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
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.gui.MyApplication;
import com.ralvidor.model.RecommendationModel;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.volly.GsonRequest;

/**
 * Recommendation
 */
public class RecommendationTask {

    private Context context;
    private String url;
    private RequestQueue mRequestQueue;
    private ProgressDialog dialog;
    private DaoHelper db;

    /**
     * Public and static, so code outside this class can use it as the Volley tag, for example to
     * cancel these requests.
     */
    public static final String TAG = RecommendationTask.class.getSimpleName();
    private RecommendationListener recommendationListener;


    public RecommendationTask(RecommendationListener recommendationListener, Context context, String url) {

        // The context is cast to TabMainActivity, so passing any other context throws
        // ClassCastException before anything is sent.
        db = ((TabMainActivity) context).db;
        // Show progress only when no recommendations are stored locally yet
        if (db.getRecommendationData().size() == 0) {
            // Because the dialog is created only in this branch, it stays null when stored data
            // exists, which is why both callbacks test for null before dismissing.
            dialog = new ProgressDialog(context);
            dialog.setMessage(context.getResources().getString(R.string.please_wait_text));
            dialog.setCancelable(false);
            dialog.show();

        }

        this.recommendationListener = recommendationListener;
        this.context = context;
        this.url = url;


        mRequestQueue = MyApplication.getInstance().getRequestQueue();
        Log.e("recommendation URl", url);
        startRequest();
    }

    // Start Volly request
    private void startRequest() {
        GsonRequest<RecommendationModel> gsonRequest = new GsonRequest<RecommendationModel>(Request.Method.GET, url,
                RecommendationModel.class, null, createSuccessListener(), createErrorListener());
        MyApplication.getInstance().addToRequestQueue(gsonRequest, TAG);
    }

    private Response.Listener<RecommendationModel> createSuccessListener() {
        return new Response.Listener<RecommendationModel>() {
            @Override
            public void onResponse(RecommendationModel response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Log.e("inside success", "inside success");
                // Logs the version number from the reply, or the text null when the reply is null.
                Log.e("inside task", (response != null ? response.getVersionNo() : null) + "");
                if (response != null) {
                    recommendationListener.recommendationInfo(response);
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
                Log.e("error--->", error.toString());

                Log.e("inside error", "inside error");
            }
        };
    }

    /**
     * Cancels requests tagged with TAG and clears the whole queue cache.
     */
    public void onDestroy() {
        mRequestQueue.cancelAll(TAG);
        mRequestQueue.getCache().clear();
    }

    public interface RecommendationListener {
        public void recommendationInfo(RecommendationModel response);
    }
}
