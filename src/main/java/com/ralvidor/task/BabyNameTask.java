/*
 * Requests one page of baby names for a category and posts the parsed BabyNameModel on the event
 * bus, or the error text as a String. The URL is built once in the constructor, which then queues
 * the request right away. No progress UI is shown. onDestroy cancels this class's tagged requests
 * and clears the shared cache.
 */
package com.ralvidor.task;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvidor.events.BusProvider;
import com.ralvidor.gui.MyApplication;
import com.ralvidor.model.BabyNameModel;
import com.ralvidor.utility.Utills;
import com.ralvidor.volly.GsonRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BabyNameTask {
    private Context context;
    private String TAG = BabyNameTask.class.getSimpleName();
    private RequestQueue mRequestQueue;
    /**
     * Sent as the page query parameter; the server decides whether pages count from 0 or 1.
     */
    private int pageIndex;
    private String mBabyNameUrl, categoryName;

    public BabyNameTask(Context context, String categoryName, int pageIndex) {
        this.context = context;
        this.pageIndex = pageIndex;
        this.categoryName = categoryName;
        try {
            // Encodes the category for the query string. URLEncoder turns a space into '+', so
            // "Boy names" is sent as "Boy+names". UTF-8 is always supported, so the catch branch
            // does not run in practice.
            String name = URLEncoder.encode(categoryName, "utf-8");
            // With page 2, this builds BABYNAME_URL + "?pagesize=30&page=2&category=Boy+names", so
            // each page holds up to 30 names.
            mBabyNameUrl = Utills.BABYNAME_URL + "?pagesize=30&page=" + this.pageIndex + "&category=" + name;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("babynameurl", mBabyNameUrl);
        mRequestQueue = MyApplication.getInstance().getRequestQueue();
        startRequest();
    }

    private void startRequest() {
        GsonRequest<BabyNameModel> babyNameDataRequest = new GsonRequest<BabyNameModel>(Request.Method.GET,
                mBabyNameUrl,
                BabyNameModel.class,
                null,
                createSuccessListener(),
                createErrorListener());
        // Sets a 300,000 ms (five-minute) timeout with one retry. The backoff multiplier of 1.0
        // keeps the same timeout for the retry.
        babyNameDataRequest.setRetryPolicy(new DefaultRetryPolicy(50000 * 6, 1, 1.0f));

        MyApplication.getInstance().addToRequestQueue(babyNameDataRequest, TAG);
    }

    private Response.Listener<BabyNameModel> createSuccessListener() {
        return new Response.Listener<BabyNameModel>() {
            @Override
            public void onResponse(BabyNameModel response) {
                if (response != null) {
                    // The null check only protects the size log; the model is posted even when its
                    // list is null.
                    if (response.getBabynames() != null) {
                        Log.e("TAG", "" + response.getBabynames().size());
                    }
                    BusProvider.getInstance().post(response);
                }

            }
        };
    }

    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
                BusProvider.getInstance().post(error.toString());
            }
        };
    }

    /**
     * Clears the entire shared cache, not just this URL's entry.
     */
    public void onDestroy() {
        mRequestQueue.cancelAll(TAG);
        mRequestQueue.getCache().clear();
    }
}
