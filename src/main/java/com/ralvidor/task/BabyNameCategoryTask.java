/*
 * Fetches the baby-name category list as soon as an instance is built, with a progress dialog that
 * cannot be cancelled shown for the duration. The constructor shows the dialog and queues a GET on
 * the shared Volley queue, parsed into BabyNameCategoryModel. On success the model is posted on
 * the event bus; on failure the error's text is posted as a String. Subscribers therefore tell the
 * two outcomes apart by event type. Both paths close the dialog.
 */
package com.ralvidor.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvidor.R;
import com.ralvidor.events.BusProvider;
import com.ralvidor.gui.MyApplication;
import com.ralvidor.model.BabyNameCategoryModel;
import com.ralvidor.utility.Utills;
import com.ralvidor.volly.GsonRequest;

public class BabyNameCategoryTask {
    private ProgressDialog dialog;
    private Context context;
    /**
     * Tags queued requests so onDestroy can cancel them; every instance shares this value.
     */
    private String TAG = BabyNameCategoryTask.class.getSimpleName();
    private RequestQueue mRequestQueue;
    private String mCategoryUrl;

    public BabyNameCategoryTask(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.please_wait_text));
        dialog.setCancelable(false);
        dialog.show();
        this.context = context;
        mCategoryUrl = Utills.BABYNAME_CATEGORY_URL;
        mRequestQueue = MyApplication.getInstance().getRequestQueue();
        // Creating the object is enough to start the network call; there is no separate start
        // method.
        startRequest();
    }

    private void startRequest() {
        GsonRequest<BabyNameCategoryModel> babyNameDataRequest = new GsonRequest<BabyNameCategoryModel>(Request.Method.GET,
                mCategoryUrl,
                BabyNameCategoryModel.class,
                null,
                createSuccessListener(),
                createErrorListener());
        MyApplication.getInstance().addToRequestQueue(babyNameDataRequest, TAG);
    }

    private Response.Listener<BabyNameCategoryModel> createSuccessListener() {
        return new Response.Listener<BabyNameCategoryModel>() {
            @Override
            public void onResponse(BabyNameCategoryModel response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A null body still closes the dialog but posts nothing, so subscribers hear of
                // neither success nor failure.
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
                // Failures travel as a plain String event rather than a typed model.
                BusProvider.getInstance().post(error.toString());
            }
        };
    }

    /**
     * Cancels pending requests with this class's tag, then clears the whole shared cache. That
     * also wipes entries the community news tasks read in getCacheData.
     */
    public void onDestroy() {
        mRequestQueue.cancelAll(TAG);
        mRequestQueue.getCache().clear();
    }
}
