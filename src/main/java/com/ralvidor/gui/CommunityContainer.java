/*
 * Inflates the shared container layout and, on the first onActivityCreated only, installs a
 * CommunityMainFragment as the root screen through replaceFragment with false; the guard keeps the
 * current child screen on later calls.
 */
package com.ralvidor.gui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvidor.R;
import com.ralvidor.fragment.CommunityMainFragment;

public class CommunityContainer extends BaseContainerFragment {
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
		replaceFragment(new CommunityMainFragment(), false);
	}
}
