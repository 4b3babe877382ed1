/*
 * Swaps screens inside a tab's container_framelayout through the child fragment manager,
 * optionally recording each swap so that popFragment can undo it.
 */
package com.ralvidor.gui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ralvidor.R;

/**
 * Base of the tab containers: each holds its tab's screens in container_framelayout, with the
 * child fragment manager as the tab's own back stack.
 */
public class BaseContainerFragment extends Fragment {

	/**
	 * Reset on every tab change.
	 */
	public static boolean isAnimated;

	public void replaceFragment(Fragment fragment, boolean addToBackStack) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		transaction.replace(R.id.container_framelayout, fragment);
		transaction.commitAllowingStateLoss();
		// Runs the commit now, so the new fragment is attached when this method returns.
		getChildFragmentManager().executePendingTransactions();
	}

	/**
	 * Pops this tab's last screen; false when nothing is left to pop.
	 */
	public boolean popFragment() {
		if (getChildFragmentManager().getBackStackEntryCount() > 0) {
			// popBackStack is queued, so the previous screen comes back on a later main-thread
			// pass, not before this returns.
			getChildFragmentManager().popBackStack();
			return true;
		}
		return false;
	}
}
