/*
 * Loads a community news detail list from a caller-given URL and returns it through listener
 * callbacks instead of the event bus. A progress bar, found in the given view under
 * loading_progress, is shown on construction. Nothing is fetched until the caller calls
 * startRequest. getCacheData reads the Volley cache entry stored for the same URL and reports
 * whether one existed. The network listener and the cache listener are separate, so a caller can
 * show cached data first and then fresh data.
 */
package com.ralvidor.task;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvidor.R;
import com.ralvidor.gui.MyApplication;
import com.ralvidor.model.CommunityNewsDetailModel;
import com.ralvidor.volly.GsonRequest;

import java.io.UnsupportedEncodingException;

public class CommunityNewsDetailTask {
    private CommunityNewsDetailListner listener;
    private CommunityNewsDetailCacheListner cacheListner;
    /**
     * Set to the model class's full name, so every instance shares one tag and onDestroy cancels
     * detail requests from all instances.
     */
    private String TAG;
    private RequestQueue mRequestQueue;
    private ProgressBar pbLoading;
    private Context context;
    private String url;

    public interface CommunityNewsDetailListner {
        public void onNewsDetailInfo(CommunityNewsDetailModel[] communityNewsDetailModelModels);
    }

    public interface CommunityNewsDetailCacheListner {
        /**
         * exist is 0 when a cached array was found and parsed, and 1 (with a null array) when
         * nothing was cached.
         */
        public void onNewsDetailCacheInfo(CommunityNewsDetailModel[] communityNewsDetailModelModels, int exist);
    }

    public CommunityNewsDetailTask(View view, CommunityNewsDetailListner listener, CommunityNewsDetailCacheListner cacheListner, Context context, String url) {
        this.listener = listener;
        this.context = context;
        pbLoading = (ProgressBar) view.findViewById(R.id.loading_progress);
        // The bar becomes visible at construction, before any request or cache read.
        pbLoading.setVisibility(View.VISIBLE);
        this.cacheListner = cacheListner;
        TAG = CommunityNewsDetailModel.class.getName().toString();
        this.url = url;
        Log.e("url", this.url);
        mRequestQueue = MyApplication.getInstance().getRequestQueue();
    }

    public void startRequest() {
        pbLoading.setVisibility(View.VISIBLE);
        GsonRequest<CommunityNewsDetailModel[]> detailGsonRequest = new GsonRequest<CommunityNewsDetailModel[]>(Request.Method.GET,
                url,
                CommunityNewsDetailModel[].class,
                null,
                createSuccessListener(),
                createErrorListener());
        MyApplication.getInstance().addToRequestQueue(detailGsonRequest, TAG);
    }

    private Response.Listener<CommunityNewsDetailModel[]> createSuccessListener() {
        return new Response.Listener<CommunityNewsDetailModel[]>() {
            @Override
            public void onResponse(CommunityNewsDetailModel[] response) {
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }
                // The response array goes to the listener without a null check.
                listener.onNewsDetailInfo(response);
            }
        };
    }

    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure only hides the bar; neither listener is told, so the caller gets no
                // callback on error.
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }
            }
        };
    }

    public void getCacheData() {
        Cache cache = MyApplication.getInstance().getRequestQueue().getCache();
        // Looks up the cache by the raw URL, which matches the key Volley uses for GET requests.
        Cache.Entry entry = cache.get(url);
        if (entry != null) {
            try {
                // UTF-8 is always supported, so the catch branch does not run in practice.
                String data = new String(entry.data, "UTF-8");
                CommunityNewsDetailModel[] communityNewsDetailModel = new Gson().fromJson(data, CommunityNewsDetailModel[].class);
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }
                cacheListner.onNewsDetailCacheInfo(communityNewsDetailModel, 0);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // On a cache miss the bar stays visible, since a network load is presumably still
            // expected.
            cacheListner.onNewsDetailCacheInfo(null, 1);

        }
    }

    public void onDestroy() {
        MyApplication.getInstance().getRequestQueue().cancelAll(TAG);
        // Removes only this URL's cache entry, unlike the baby-name tasks, which clear the whole
        // cache.
        MyApplication.getInstance().getRequestQueue().getCache().remove(url);

    }
}
