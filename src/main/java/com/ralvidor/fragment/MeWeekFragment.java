/*
 * Shows the Me screen header. onCreateView only inflates the layout, and onActivityCreated then
 * finds the header views, sets the title and routes the back button to the activity's own back
 * handling.
 */
package com.ralvidor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.gui.BaseContainerFragment;

public class MeWeekFragment extends Fragment implements View.OnClickListener {
	private View view;
	private TextView topScreenName;
	private BaseContainerFragment base;
	private boolean isMultiPane;
	private LinearLayout llBack;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.frag_me_week, container, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initUI must run before setView, which writes the title into the view that initUI looks
		// up.
		initUI();
		setView();
	}

	private void setView() {
		topScreenName.setText(getResources().getString(R.string.me_text));
	}

	private void initUI() {
		llBack = (LinearLayout) view.findViewById(R.id.lay_community_top_linear_back);
		topScreenName = (TextView) view.findViewById(R.id.lay_community_top_tv_screenname);

		llBack.setOnClickListener(this);
	}

	public void multiPaneUpdate(BaseContainerFragment pnf) {
		this.base = pnf;
		this.isMultiPane = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_community_top_linear_back:
			// Back is handed to the hosting activity, so the stack it keeps decides where the user
			// lands.
			getActivity().onBackPressed();
			break;
		default:
			break;
		}

	}
}
