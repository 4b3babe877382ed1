/*
 * Fetches terms content with a GET through the app's shared Volley queue, parses it into a
 * TermsModel and posts either the model or the error text on the event bus. The constructor shows
 * a progress dialog and starts the request immediately.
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
import com.ralvidor.model.TermsModel;
import com.ralvidor.volly.GsonRequest;

public class TermsTask {
	private Context context;
	private RequestQueue mRequestQueue;
	private ProgressDialog dialog;
	/**
	 * Uses SignInTask's simple name, so this onDestroy also cancels requests tagged by SignInTask,
	 * and SignInTask's onDestroy cancels these.
	 */
	private String TAG = SignInTask.class.getSimpleName();
	private String url;

	public TermsTask(Context context, String url) {
		super();
		this.context = context;
		this.url = url;
		dialog = new ProgressDialog(context);
		dialog.setMessage(context.getResources().getString(R.string.please_wait_text));
		// Unlike the dialogs in the other tasks, this one stays cancelable, so the user can close
		// it before the reply arrives.
		dialog.show();
		Log.e("URL", url);
		mRequestQueue = MyApplication.getInstance().getRequestQueue();
		startRequest();
	}

	private void startRequest() {
		GsonRequest<TermsModel> getReq = new GsonRequest<TermsModel>(Method.GET, url, TermsModel.class, null,
				createSuccessListener(), createErrorListener());
		MyApplication.getInstance().addToRequestQueue(getReq, TAG);
	}

	private Response.Listener<TermsModel> createSuccessListener() {

		return new Response.Listener<TermsModel>() {

			@Override
			public void onResponse(TermsModel response) {

				if (dialog != null)
					dialog.dismiss();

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

	public void onDestroy() {
		mRequestQueue.cancelAll(TAG);
		mRequestQueue.getCache().clear();
	}

}
