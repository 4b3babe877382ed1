/*
 * Hosts the store screen: on the first onActivityCreated it places a StoreFragment through
 * replaceFragment without adding it to the back stack. mIsViewInited stops a later call on the
 * same instance from placing it again.
 */
package com.ralvidor.gui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvidor.R;

/**
 * Store container which hosts the store screen
 */
public class StoreContainer extends BaseContainerFragment {

	private boolean mIsViewInited;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.container_fragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!mIsViewInited) {
			mIsViewInited = true;
			initView();
		}
	}

	private void initView() {
		replaceFragment(new StoreFragment(), false);
	}

}
