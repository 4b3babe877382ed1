/*
 * Shows a grid of store entries built from the store_array strings, sets the top screen title and
 * hides the settings image.
 */
package com.ralvidor.gui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.adapter.StoreGridviewAdapter;

public class StoreFragment extends Fragment  {

	private View view;
	private GridView gridview;
	private ImageView topSettingImage;
	private TextView topScreenName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_store_frag, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initUI must run first, because setView writes to the widgets that initUI looks up in the
		// view inflated by onCreateView.
		initUI();
		setView();
	}

	private void setView() {
		// INVISIBLE, unlike GONE, keeps the image's space in the top bar layout.
		topSettingImage.setVisibility(View.INVISIBLE);
		topScreenName
				.setText(getResources().getString(R.string.store_text));
		gridview.setAdapter(new StoreGridviewAdapter(getActivity(),
				getResources().getStringArray(R.array.store_array)));
	}

	private void initUI() {
		topScreenName = (TextView) view
				.findViewById(R.id.lay_top_tv_screenname);
		topSettingImage = (ImageView) view
				.findViewById(R.id.lay_top_image_setting);
		gridview = (GridView) view.findViewById(R.id.frag_store_gridview);

	}

}
