/*
 * Lists weekly information, each row with three images, read from the local database held by
 * TabMainActivity. After setWeekInfo prepares the database, setView fills a fixed 41-slot array of
 * WeeklyModel, one slot per week key. It passes the array to WeeklyInfoAdapter and scrolls toward
 * position 10. A tap on any of the three images calls back here and opens
 * WeeklyInfoFullScreenActivity in the parent container, with the photo list, position and week
 * number.
 */
package com.ralvidor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.activity.WeeklyInfoFullScreenActivity;
import com.ralvidor.adapter.WeeklyInfoAdapter;
import com.ralvidor.daomodel.WeekInfo;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.model.WeeklyModel;
import com.ralvidor.utility.DaoHelper;

import java.util.ArrayList;
import java.util.List;

public class WeeklyInformationFragment extends Fragment implements
		View.OnClickListener, WeeklyInfoAdapter.Image1Click,
		WeeklyInfoAdapter.Image2Click, WeeklyInfoAdapter.Image3Click {
	private LinearLayout llBack;
	private TextView tvScreenName;
	/**
	 * 41 slots indexed by week position; a slot whose week has no stored row stays null, so the
	 * adapter can receive a sparse array.
	 */
	WeeklyModel[] weeklyData;
	private ListView lvMain;
	private View view;
	private ArrayList<String> photoURL = new ArrayList<String>();
	/**
	 * All three point at this fragment; they are assigned in onCreateView and handed to the
	 * adapter, so row taps call back into this fragment.
	 */
	private WeeklyInfoAdapter.Image1Click click1;
	private WeeklyInfoAdapter.Image2Click click2;
	private WeeklyInfoAdapter.Image3Click click3;
	private DaoHelper db;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_weekly_info, container, false);
		click1 = this;
		click2 = this;
		click3 = this;
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reuses the activity's DaoHelper instead of creating one; the cast throws
		// ClassCastException unless the host is TabMainActivity.
		db=((TabMainActivity)getActivity()).db;
		// setWeekInfo must run before setView queries products.
		db.setWeekInfo();
		initUI();
		setView();
	}

	private void setView() {
		tvScreenName.setText(getResources().getString(R.string.weekly_info_text));
		List<WeekInfo> list=db.getProduct();
		if(db!=null){
			// A null or empty product list leaves the ListView with no adapter.
			if(list!=null&&list.size()>0){
				
				
				weeklyData = new WeeklyModel[41];
				Log.d("TAG", "Product Size  "+list.size());
				// Slots 1 to 40 are read by week key String.valueOf(i); for example, slot 7 comes
				// from "7". Only the first matching row is used.
				for (int i = 0; i < 41; i++) {
					
					
					// Slot 0 holds the entry stored under week number "100"
					if (i==0) {
						List<WeekInfo> listWeekInfo=db.getProduct("100");
						if(listWeekInfo!=null&&listWeekInfo.size()>0){
							weeklyData[i] = new WeeklyModel(listWeekInfo.get(0).getMainPhotoUrl(),listWeekInfo.get(0).getMotherInfoPhoto(), listWeekInfo.get(0).getBabyInfoPhoto(),0);	
						}
						
						
					} else {
						String s = String.valueOf(i);
						List<WeekInfo> listWeekInfo=db.getProduct(s);
						if(listWeekInfo!=null&&listWeekInfo.size()>0){
                            weeklyData[i] = new WeeklyModel(listWeekInfo.get(0).getMainPhotoUrl(),listWeekInfo.get(0).getMotherInfoPhoto(), listWeekInfo.get(0).getBabyInfoPhoto(),i);	
						}
				}
				}
				WeeklyInfoAdapter adapter = new WeeklyInfoAdapter(click1, click2,click3, getActivity(), weeklyData);
				lvMain.setAdapter(adapter);
				// With more than 9 rows, the list scrolls so that position 10 comes into view.
				if(adapter.getCount()>9){
					lvMain.smoothScrollToPosition(10);
				}
				

			}
		}
		

	}

	private void initUI() {
		llBack = (LinearLayout) view
				.findViewById(R.id.lay_community_top_linear_back);
		tvScreenName = (TextView) view
				.findViewById(R.id.lay_community_top_tv_screenname);
		lvMain = (ListView) view.findViewById(R.id.frag_weekly_info_lv_main);
		llBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.lay_community_top_linear_back) {
			getActivity().onBackPressed();
		}
	}

	/**
	 * All three handlers build identical arguments, so the image tapped only matters through the
	 * photoUri and clickedPos supplied by the adapter. The parent fragment must be a
	 * BaseContainerFragment, or the cast throws.
	 */
	@Override
	public void onImage3Click(String weekNo, ArrayList<String> photoUri,
			int clickedPos) {
		Fragment frag = new WeeklyInfoFullScreenActivity();
		Bundle b = new Bundle();
		b.putStringArrayList("PhotoUrl", photoUri);
		b.putInt("position", clickedPos);
		b.putString("WeekNo", weekNo);
		frag.setArguments(b);
		((BaseContainerFragment) getParentFragment()).replaceFragment(frag,
				true);
	}

	@Override
	public void onImage2Click(String weekNo, ArrayList<String> photoUri,
			int clickedPos) {
		Fragment frag = new WeeklyInfoFullScreenActivity();
		Bundle b = new Bundle();
		b.putStringArrayList("PhotoUrl", photoUri);
		b.putInt("position", clickedPos);
		b.putString("WeekNo", weekNo);
		frag.setArguments(b);
		((BaseContainerFragment) getParentFragment()).replaceFragment(frag,
				true);

	}

	@Override
	public void onImage1Click(String weekNo, ArrayList<String> photoUri,
			int clickedPos) {
		Fragment frag = new WeeklyInfoFullScreenActivity();
		Bundle b = new Bundle();
		b.putStringArrayList("PhotoUrl", photoUri);
		b.putInt("position", clickedPos);
		b.putString("WeekNo", weekNo);
		frag.setArguments(b);
		((BaseContainerFragment) getParentFragment()).replaceFragment(frag,
				true);
	}
}
