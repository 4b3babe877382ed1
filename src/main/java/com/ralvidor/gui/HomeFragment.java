/*
 * Fills the home screen from stored preferences. With no PregWeek stored it swaps itself for
 * SettingNameAndDueFragment with first-time arguments and stops. Otherwise it works out the week
 * and day, writes them into TabMainActivity's static HOME_WEEK_NUM and HOME_WEEK_DAY, and shows
 * that week's entry from the activity's db list. The more button then opens HomeMoreFragment for
 * the week kept in HOME_WEEK_NUM.
 */
package com.ralvidor.gui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.WeekInfo;
import com.ralvidor.fragment.SettingNameAndDueFragment;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Home tab root: the current pregnancy week and day, from the date the name and due-date screen
 * stored, with that week's title, summary and photo. Without a stored week it leads to that
 * screen first.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_home_frag, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MyPreference mPrefrence = new MyPreference(getActivity());
		// Empty means not set, since MyPreference returns "" for a missing key.
		String pregWeek = mPrefrence.getStringPrefrence("PregWeek");
		if (TextUtils.isEmpty(pregWeek)) {
			Fragment fragment = new SettingNameAndDueFragment();
			Bundle bundle = new Bundle();
			bundle.putString("FirstTime", "FirstTime");
			bundle.putString("Identity", "HomeFragment");
			fragment.setArguments(bundle);
			show(fragment);
			return;
		}
		// The stored day is the fallback, kept when the day computed below is out of range.
		TabMainActivity.HOME_WEEK_DAY = mPrefrence.getIntPrefrence("PregDays");
		long start = mPrefrence.getLongPrefrence("enterdatetime");
		// Counts whole units of WEEK_MILLIS / 7 since start; integer division drops the partial
		// unit, and a start of 0 gives a huge count that the test below rejects.
		long days = (System.currentTimeMillis() - start) / (Utills.WEEK_MILLIS / 7);
		// Today's week and day, counted from the start the stored due date (or LMP) gives, while
		// they stay within the 41 weeks; otherwise the stored ones
		if (start > 0 && !mPrefrence.getBooleanPrefrence("pregCheck") && days >= 0 && days / 7 <= 40) {
			// For example, days 100 gives week 14 and, on the next line, day 2; days of 287 or
			// more fail the test above and leave the stored week and day in place.
			pregWeek = String.valueOf(days / 7);
			TabMainActivity.HOME_WEEK_DAY = (int) (days % 7);
		}
		TabMainActivity.HOME_WEEK_NUM = pregWeek;
		((TextView) view.findViewById(R.id.tv_week)).setText(getString(R.string.week_text) + " " + pregWeek);
		((TextView) view.findViewById(R.id.tv_day)).setText(getString(R.string.home_day_text, TabMainActivity.HOME_WEEK_DAY));
		List<WeekInfo> weekInfo = ((TabMainActivity) getActivity()).db.getProduct();
		// PregWeek must hold a decimal integer here, or parseInt throws.
		int week = Integer.parseInt(pregWeek);
		// The list index is the week number; a week beyond the list leaves title, summary and
		// photo as laid out.
		if (week < weekInfo.size()) {
			((TextView) view.findViewById(R.id.tv_title)).setText(weekInfo.get(week).getTitle());
			((TextView) view.findViewById(R.id.tv_summary)).setText(weekInfo.get(week).getSummary());
			// An empty URL skips Picasso, leaving the image view unchanged.
			if (!TextUtils.isEmpty(weekInfo.get(week).getMainPhotoUrl())) {
				Picasso.with(getActivity()).load(weekInfo.get(week).getMainPhotoUrl())
						.into((ImageView) view.findViewById(R.id.img_week));
			}
		}
		// Set only on this path; the early return above never gets here.
		view.findViewById(R.id.btn_more).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Fragment fragment = new HomeMoreFragment();
		Bundle bundle = new Bundle();
		// Read from the static field that onActivityCreated set, so onActivityCreated must have
		// run its full path first.
		bundle.putString("WeekNum", TabMainActivity.HOME_WEEK_NUM);
		bundle.putString("FromWhere", "HOME");
		fragment.setArguments(bundle);
		show(fragment);
	}

	/**
	 * Replaces this screen in the tab's frame, the way the screens it opens come back to it.
	 */
	private void show(Fragment fragment) {
		// Uses the activity's manager, not a child manager, and adds nothing to the back stack;
		// commitAllowingStateLoss lets this run even after state is saved, at the cost of the
		// change being lost on restore.
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.container_framelayout, fragment);
		transaction.commitAllowingStateLoss();
	}
}
