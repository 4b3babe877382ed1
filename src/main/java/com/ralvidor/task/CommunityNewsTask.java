/*
 * Loads a community news list from a caller-given URL and returns it through listener callbacks.
 * The caller drives it: startRequest shows the progress bar and queues a GET parsed into a
 * CommunityNewsDataModel array, and getCacheData reads any Volley cache entry stored for the same
 * URL. The network result goes to one listener and the cached result to the other. onDestroy
 * cancels this tag's requests and drops only this URL's cache entry.
 */
package com.ralvidor.task;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvidor.R;
import com.ralvidor.gui.MyApplication;
import com.ralvidor.model.CommunityNewsDataModel;
import com.ralvidor.volly.GsonRequest;

import java.io.UnsupportedEncodingException;

public class CommunityNewsTask {
    private CommunityNewsListner listener;
    private CommunityNewsCacheListner cacheListner;
    /**
     * Set to the model class's full name, so the tag is shared by all instances of this task.
     */
    private String TAG;
    private Context context;
    private String url;
    private ProgressBar pbLoading;

    public interface CommunityNewsListner {
        public void onNewsInfo(CommunityNewsDataModel[] citiesModels);
    }

    public interface CommunityNewsCacheListner {
        /**
         * exist is 0 when cached news was found and parsed, and 1 (with a null array) when the URL
         * has no cache entry.
         */
        public void onNewsCacheInfo(CommunityNewsDataModel[] citiesModels, int exist);
    }

    public CommunityNewsTask(View view, Context context, String url, CommunityNewsListner listener, CommunityNewsCacheListner cacheListner) {
        // Unlike the detail task, the bar is only located here and is first shown in startRequest.
        pbLoading = (ProgressBar) view.findViewById(R.id.loading_progress);
        this.listener = listener;
        this.cacheListner = cacheListner;
        TAG = CommunityNewsDataModel.class.getName().toString();
        this.context = context;
        this.url = url;
    }


    public void startRequest() {
        pbLoading.setVisibility(View.VISIBLE);
        GsonRequest<CommunityNewsDataModel[]> citiesRequest = new GsonRequest<CommunityNewsDataModel[]>(Request.Method.GET,
                url,
                CommunityNewsDataModel[].class,
                null,
                createSuccessListener(),
                createErrorListener());
        MyApplication.getInstance().addToRequestQueue(citiesRequest, TAG);
    }

    private Response.Listener<CommunityNewsDataModel[]> createSuccessListener() {
        return new Response.Listener<CommunityNewsDataModel[]>() {
            @Override
            public void onResponse(CommunityNewsDataModel[] response) {
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }
                // The array is passed to the listener even if it is null.
                listener.onNewsInfo(response);
            }
        };
    }

    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the bar is hidden and no listener is called.
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }
            }
        };
    }

    public void getCacheData() {
        Cache cache = MyApplication.getInstance().getRequestQueue().getCache();
        // Keyed by the raw URL, which matches Volley's cache key for GET requests.
        Cache.Entry entry = cache.get(url);
        if (entry != null) {
            try {
                // UTF-8 is always supported, so the catch branch does not run in practice.
                String data = new String(entry.data, "UTF-8");
                CommunityNewsDataModel[] news = new Gson().fromJson(data, CommunityNewsDataModel[].class);
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }
                cacheListner.onNewsCacheInfo(news, 0);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // A miss leaves the bar as it is and reports null with 1.
            cacheListner.onNewsCacheInfo(null, 1);

        }
    }


    public void onDestroy() {
        MyApplication.getInstance().getRequestQueue().cancelAll(TAG);
        // Dropping the entry means a later getCacheData for this URL reports 1 until a new
        // response is cached.
        MyApplication.getInstance().getRequestQueue().getCache().remove(url);


    }
}
