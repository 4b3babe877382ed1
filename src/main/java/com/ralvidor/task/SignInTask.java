/*
 * Posts the given key-value map to a URL through the app's shared Volley queue, parses the reply
 * into a LoginModel and publishes the outcome on the event bus. Building the object shows a
 * non-cancelable progress dialog and sends the request at once, so there is no separate start
 * call. Subscribers get a LoginModel on success or the error's string form on failure.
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
import com.ralvidor.model.LoginModel;
import com.ralvidor.volly.GsonRequest;

import java.util.HashMap;

public class SignInTask {
	private Context context;
	private RequestQueue mRequestQueue;
	private ProgressDialog dialog;
	private String TAG = SignInTask.class.getSimpleName();
	private String url;
	private HashMap<String,String> map;

	public SignInTask(Context context, String url,HashMap<String,String> map) {
		super();
		this.context = context;
		this.url = url;
		this.map = map;
		dialog = new ProgressDialog(context);
		dialog.setMessage(context.getResources().getString(R.string.please_wait_text));
		dialog.setCancelable(false);
		dialog.show();

		mRequestQueue = MyApplication.getInstance().getRequestQueue();
		Log.e("URL", url);
		Log.e("map", map.keySet().toString());
		startRequest();
	}

	private void startRequest() {
		GsonRequest<LoginModel> postReq = new GsonRequest<LoginModel>(Method.POST, url, LoginModel.class, map,
				createSuccessListener(), createErrorListener());
		MyApplication.getInstance().addToRequestQueue(postReq, TAG);
	}

	private Response.Listener<LoginModel> createSuccessListener() {

		return new Response.Listener<LoginModel>() {

			@Override
			public void onResponse(LoginModel response) {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();

				// A null model is not posted, so subscribers hear nothing, though the dialog is
				// still closed.
				if (response != null)
					BusProvider.getInstance().post(response);
			}

		};

	}

	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				if (dialog != null)
					dialog.dismiss();
				BusProvider.getInstance().post(error.toString());

			}
		};

	}

	/**
	 * Cancels requests carrying this tag and clears the cache of the queue that the whole app
	 * shares, not only this task's entries.
	 */
	public void onDestroy() {
		mRequestQueue.cancelAll(TAG);
		mRequestQueue.getCache().clear();
	}

}
