/*
 * Loads an array of week records with a GET and returns it through the WeekInfoListner callback
 * rather than the event bus. Only failures go to the bus, as the error's string form. The
 * constructor shows a non-cancelable progress dialog and sends the request. The success handler
 * tears down queue state before handing the data over.
 */
package com.ralvidor.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvidor.R;
import com.ralvidor.events.BusProvider;
import com.ralvidor.gui.MyApplication;
import com.ralvidor.model.HomeWeekInfoModel;
import com.ralvidor.volly.GsonRequest;

public class WeekInfoTask {



    private Context context;
    private RequestQueue mRequestQueue;
    private ProgressDialog dialog;
    public static  final String TAG = WeekInfoTask.class.getSimpleName();
    private String url;
    private WeekInfoListner  weekListner;

    public WeekInfoTask(WeekInfoListner weekListner, Context context, String url) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.please_wait_text));
        dialog.setCancelable(false);
        dialog.show();
        this.weekListner = weekListner;
        this.context = context;
        this.url = url;
        mRequestQueue = MyApplication.getInstance().getRequestQueue();
        Log.e("WeekInfo URl",url);
        startRequest();
    }

    private void startRequest() {
        GsonRequest<HomeWeekInfoModel.WeekInfoData[]> getReq = new GsonRequest<HomeWeekInfoModel.WeekInfoData[]>(Method.GET, url, HomeWeekInfoModel.WeekInfoData[].class, null, createSuccessListener(), createErrorListener());
        mRequestQueue.add(getReq);
    }

    private Response.Listener<HomeWeekInfoModel.WeekInfoData[]> createSuccessListener() {

        return new Response.Listener<HomeWeekInfoModel.WeekInfoData[]>() {
            @Override
            public void onResponse(HomeWeekInfoModel.WeekInfoData[] response) {
                // Dismissal is wrapped so that an exception thrown by dismiss is only printed and
                // the delivery below still runs.
                if (dialog != null && dialog.isShowing())try{dialog.dismiss();}catch (Exception e){e.printStackTrace();}
                if (response != null) Log.e("TAG", response.length + "");
                // Runs before the listener, so the tagged requests on the shared queue are
                // cancelled and its whole cache is cleared by the time the listener sees the data.
                WeekInfoTask.this.onDestroy();
                // A null array reaches no one: neither the listener nor the bus is told.
                if (response != null) {

                    Log.e("ws weekinfo size", response.length + "");
                    weekListner.onWeekInfo(response);

                }
            }

        };

    }

    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null&& dialog.isShowing()) dialog.dismiss();
                BusProvider.getInstance().post(error.toString());
            }
        };

    }

    public void onDestroy() {
        mRequestQueue.cancelAll(TAG);
        mRequestQueue.getCache().clear();
    }


    /**
     * Implemented by the caller, which receives the non-null parsed array on Volley's delivery
     * thread, by default the main thread.
     */
    public interface WeekInfoListner{
        void onWeekInfo(HomeWeekInfoModel.WeekInfoData[] response);
    }
}
