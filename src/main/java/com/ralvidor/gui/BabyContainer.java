/*
 * Inflates the shared container layout and, on the first onActivityCreated only, installs a
 * BabyFragment as the root screen through replaceFragment with false; the child screens later pass
 * true.
 */
package com.ralvidor.gui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvidor.R;

public class BabyContainer extends BaseContainerFragment {
	/**
	 * Set once the root is installed, so a later onActivityCreated on this same instance keeps the
	 * current child screen.
	 */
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
		replaceFragment(new BabyFragment(), false);
	}
}
