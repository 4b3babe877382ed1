/*
 * Fetches one week record with a GET, copies its fields into a WeekInfo row stored through the
 * hosting activity's DaoHelper, and then passes the model to a ZeroWeekListener. The constructor
 * shows a non-cancelable progress dialog, borrows the database from the context and sends the
 * request. Failures go to the event bus as the error's string form. Saving happens before the
 * callback, so the listener can read the row back.
 */
package com.ralvidor.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.WeekInfo;
import com.ralvidor.events.BusProvider;
import com.ralvidor.gui.MyApplication;
import com.ralvidor.model.WeekZeroModel;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.volly.GsonRequest;

public class ZeroWeektask {
    private Context context;
    private RequestQueue mRequestQueue;
    private ProgressDialog dialog;
    public static  final String TAG = ZeroWeektask.class.getSimpleName();
    private String url;
    private ZeroWeekListener zeroWeekListner;
    private DaoHelper db;

    public ZeroWeektask(ZeroWeekListener zeroWeekListner, Context context, String url) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.please_wait_text));
        dialog.setCancelable(false);
        dialog.show();
        // The context must be a TabMainActivity; any other context throws ClassCastException here,
        // before the request is sent. The db reference is copied once, so this task keeps using
        // that helper instance.
        db = ((TabMainActivity)context).db;
        this.zeroWeekListner = zeroWeekListner;
        this.context = context;
        this.url = url;
        mRequestQueue = MyApplication.getInstance().getRequestQueue();
        Log.e("WeekInfo URl",url);
        startRequest();
    }

    private void startRequest() {
        GsonRequest<WeekZeroModel> getReq = new GsonRequest<WeekZeroModel>(Method.GET, url, WeekZeroModel.class, null, createSuccessListener(), createErrorListener());
        // Tagged so that onDestroy's cancelAll(TAG) cancels it.
        getReq.setTag(TAG);
        mRequestQueue.add(getReq);
    }

    private Response.Listener<WeekZeroModel> createSuccessListener() {

        return new Response.Listener<WeekZeroModel>() {
            @Override
            public void onResponse(WeekZeroModel response) {
                // Serializes the whole model back to JSON only for the debug log.
                Log.d("TAG WEEK ", new Gson().toJson(response).toString());
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                // A null response skips both the database insert and the callback.
                if (response != null) {
                    // Arguments are positional and must follow WeekInfo's constructor order. The
                    // first is passed as null, and the week number becomes a string, so week 0 is
                    // stored as "0".
                    WeekInfo weekInfo=new WeekInfo(null,String.valueOf(response.getWeekNo()),response.getTitle(),response
                    .getSummary(),response.getMainPhotoUrl(),response.getBabyInfo(),response.getBabyInfoPhoto(),response.getBabyWeight(),response
                    .getBabySize(),response.getMotherInfo(),response.getMotherInfoPhoto(),response.getSymptoms(),response.getSymptomsUrl(),response
                    .getTips(),response.getTipUrl(),response.getSourceUrl(),response.getExtraInfo(),response.getExtraInfoUrl(),response
                    .getForumUrl(),response.getLastUpdate(),response.getVersionNo(),response.getVideoUrl());
                    db.add(weekInfo);
                    Log.e("model inside","" + response.getExtraInfo());
                    zeroWeekListner.onZeroWeekInfo(response);

                }
            }

        };

    }

    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                BusProvider.getInstance().post(error.toString());
            }
        };

    }

    public void onDestroy() {
        mRequestQueue.cancelAll(TAG);
        mRequestQueue.getCache().clear();
    }

    public interface ZeroWeekListener{
        void onZeroWeekInfo(WeekZeroModel response);
    }
}
