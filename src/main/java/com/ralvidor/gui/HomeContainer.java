/*
 * Inflates the shared container layout and, on the first onActivityCreated only, installs a
 * HomeFragment as the root screen through replaceFragment with false.
 */
package com.ralvidor.gui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvidor.R;

public class HomeContainer extends BaseContainerFragment {
	/**
	 * Public, so code outside this class can read or reset it; while it is true, onActivityCreated
	 * leaves the current child screen in place.
	 */
	public boolean mIsViewInited;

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
		replaceFragment(new HomeFragment(), false);
	}
}
