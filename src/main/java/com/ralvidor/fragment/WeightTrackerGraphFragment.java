/*
 * Shows the user's stored weight entries as a line chart of weight against week, between two dates
 * saved in preferences. onActivityCreated takes the DaoHelper from the hosting TabMainActivity. It
 * then runs initUI, setView and openChart in that order, because the later two use the views that
 * initUI looks up. The header row shares its view ids with WeightTrackerListFragment, so both
 * fragments handle clicks with the same switch, swapping child fragments inside the parent
 * BaseContainerFragment.
 */
package com.ralvidor.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.WeightData;
import com.ralvidor.graph.BasicStroke;
import com.ralvidor.graph.ChartFactory;
import com.ralvidor.graph.GraphicalView;
import com.ralvidor.graph.PointStyle;
import com.ralvidor.graph.XYMultipleSeriesDataset;
import com.ralvidor.graph.XYMultipleSeriesRenderer;
import com.ralvidor.graph.XYSeries;
import com.ralvidor.graph.XYSeriesRenderer;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * fragment to show weight graph
 */
public class WeightTrackerGraphFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * Kept from onCreateView so initUI can look up child views after the activity is created.
	 */
	private View view;
	private LinearLayout llBack, topListLayout, topGraphLayout, topInfoLayout, llChart;
	private ImageView topListImage, topGraphImage, topPlusImage;
	private DaoHelper db;
	private MyPreference mPrefrence;
	/**
	 * Result of the last date-range query; stays null if the query or date parsing fails, which
	 * stops openChart from drawing.
	 */
	private List<WeightData> mWeightData;
	private GraphicalView mChart;

	private String[] mWeek = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
			"10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
			"21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31",
			"32", "33", "34", "35", "36", "37", "38", "39", "40" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_weight_tracker_graph_main,
				container, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Assumes the host activity is a TabMainActivity and reuses its database helper rather
		// than opening a new one.
		db = ((TabMainActivity) getActivity()).db;
		mPrefrence = new MyPreference(getActivity());
		initUI();
		setView();
		openChart();
	}

	/**
	 * used to display graph for weight
	 */
	private void openChart() {
		// Stored dates are parsed as two-digit day, abbreviated month name and four-digit year;
		// Locale.US keeps month-name parsing independent of the device language.
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MMM/yyyy",
				Locale.US);

		// Any exception from reading, parsing or querying is only printed, so a bad or missing
		// date leaves mWeightData as it was and no chart is added.
		try {
			// The "LmpValue" flag chooses the argument order: when false, the last date is passed
			// first and the start date second; when true, the start date goes first.
			if (!mPrefrence.getBooleanPrefrence("LmpValue")) {
				mWeightData = db.getWeightDetail(formatter.parse(mPrefrence
						.getStringPrefrence(getActivity().getResources()
								.getString(R.string.pref_lastdate))), formatter
						.parse(mPrefrence.getStringPrefrence(getActivity()
								.getResources().getString(
										R.string.pref_start_date))));

			} else {
				mWeightData = db.getWeightDetail(formatter.parse(mPrefrence
						.getStringPrefrence(getActivity().getResources()
								.getString(R.string.pref_start_date))),
						formatter.parse(mPrefrence.getStringPrefrence(
								getActivity().getResources().getString(
										R.string.pref_lastdate))));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// With no records the chart container is left as it is, so nothing is drawn.
		if (mWeightData != null && mWeightData.size() > 0) {
			// x takes each record's week and ydata its current weight, which is stored as text and
			// parsed to double; both lists follow the query's order.
			double[] x = new double[mWeightData.size()];
			List<Double> ydata = new ArrayList<Double>();
			for (int i = 0; i < mWeightData.size(); i++) {
				x[i] = mWeightData.get(i).getWeek();
				ydata.add(Double
						.parseDouble(mWeightData.get(i).getCurrentWeight()));

			}

			// set the current series
			XYSeries weightSeries = new XYSeries(getResources().getString(
					R.string.weight_text));

			// Points are paired by index, so the n-th week goes with the n-th weight.
			for (int i = 0; i < x.length; i++) {
				weightSeries.add(x[i], ydata.get(i));
			}
			// for DataSet
			XYMultipleSeriesDataset xymDataSet = new XYMultipleSeriesDataset();
			xymDataSet.addSeries(weightSeries);

			// for Renderer
			XYSeriesRenderer xysRenderSeries1 = new XYSeriesRenderer();
			xysRenderSeries1.setColor(getResources().getColor(
					R.color.tab_selector_color));
			xysRenderSeries1.setFillPoints(true);
			xysRenderSeries1.setLineWidth(2);
			xysRenderSeries1.setDisplayChartValues(false);
			xysRenderSeries1.setPointStyle(PointStyle.CIRCLE);
			xysRenderSeries1.setStroke(BasicStroke.SOLID);

			// Renderer

			XYMultipleSeriesRenderer multipleSeriesRenderer = new XYMultipleSeriesRenderer();

			// This label count is replaced by the later setXLabels(15) call, which is the value
			// that takes effect.
			multipleSeriesRenderer.setXLabels(0);
			multipleSeriesRenderer.setChartTitle(getResources().getString(
					R.string.overall_weight_text));
			multipleSeriesRenderer.setXTitle(getResources().getString(
					R.string.week_text));
			multipleSeriesRenderer.setYTitle(getResources().getString(
					R.string.weight_text));
			multipleSeriesRenderer.setChartTitleTextSize(30);
			multipleSeriesRenderer.setAxisTitleTextSize(24);
			multipleSeriesRenderer.setLabelsTextSize(24);

			multipleSeriesRenderer.setZoomButtonsVisible(true);
			// Pan and zoom get identical limits; the visible ranges set below (x 0 to 40, y 30 to
			// 150) lie inside the numbers -0.9 to 41 and 25 to 155 given here.
			multipleSeriesRenderer.setPanLimits(new double[] { -0.9, 41, 25,
					155 });
			multipleSeriesRenderer.setZoomLimits(new double[] { -0.9, 41, 25,
					155 });

			multipleSeriesRenderer.setClickEnabled(false);
			multipleSeriesRenderer.setShowGridY(false); // we add this to make
														// the app not to show
														// grid
			multipleSeriesRenderer.setShowGridX(false);
			multipleSeriesRenderer.setFitLegend(true);
			multipleSeriesRenderer.setShowGrid(false); // we add this to make the
														// app not to show grid
			multipleSeriesRenderer.setZoomEnabled(true);
			multipleSeriesRenderer.setPanEnabled(true);
			multipleSeriesRenderer.setLabelsColor(getResources().getColor(
					R.color.tab_selector_color));
			multipleSeriesRenderer.setAxesColor(getResources().getColor(
					R.color.tab_selector_color));
			multipleSeriesRenderer.setXLabelsColor(Color.BLACK);

			multipleSeriesRenderer.setYLabelsColor(0, Color.BLACK);
			multipleSeriesRenderer.setExternalZoomEnabled(false);
			multipleSeriesRenderer.setAntialiasing(false);
			multipleSeriesRenderer.setInScroll(false);

			multipleSeriesRenderer.setLegendHeight(20);
			multipleSeriesRenderer.setLegendTextSize(24);

			multipleSeriesRenderer.setXLabelsAlign(Paint.Align.CENTER);
			multipleSeriesRenderer.setYLabelsAlign(Paint.Align.LEFT);

			multipleSeriesRenderer.setTextTypeface("sans_serif", Typeface.NORMAL);
			multipleSeriesRenderer.setYLabels(10);
			// The Y axis is fixed at 30 to 150, so weights outside that span fall off the initial
			// view until the user pans or zooms.
			multipleSeriesRenderer.setYAxisMax(150);
			multipleSeriesRenderer.setYAxisMin(30);

			multipleSeriesRenderer.setXLabels(15);
			// The X axis runs from week 0 to week 40, with 15 labels requested across it.
			multipleSeriesRenderer.setXAxisMin(0);
			multipleSeriesRenderer.setXAxisMax(40);

			multipleSeriesRenderer.setBackgroundColor(Color.TRANSPARENT);
			multipleSeriesRenderer.setMarginsColor(getResources().getColor(
					R.color.transparent_background));
			multipleSeriesRenderer.setApplyBackgroundColor(true);
			multipleSeriesRenderer.setScale(2f);
			multipleSeriesRenderer.setPointSize(6f);
			multipleSeriesRenderer.setSelectableBuffer(10);
			multipleSeriesRenderer.setMargins(new int[] { 30, 30, 50, 30 });
			// The single series renderer lines up with the single series added to the dataset
			// above.
			multipleSeriesRenderer.addSeriesRenderer(xysRenderSeries1);

			// Plot the line chart using dataset and multipleSeriesRenderer
			llChart.removeAllViews();

			// The container was emptied just before, so calling openChart again replaces the chart
			// rather than stacking a second one.
			mChart = ChartFactory.getLineChartView(getActivity(),
					xymDataSet, multipleSeriesRenderer);

			// Adding the Line Chart to the LinearLayout
			llChart.addView(mChart);
		}

	}

	/**
	 * Marks the graph half of the toggle as selected and the list half as unselected;
	 * WeightTrackerListFragment applies the opposite states.
	 */
	private void setView() {

		topListLayout
				.setBackgroundResource(R.drawable.child_graph_button_left_unselected);
		topGraphLayout
				.setBackgroundResource(R.drawable.child_graph_button_right_selected);
		topListImage.setImageResource(R.drawable.baby_list_white);
		topGraphImage.setImageResource(R.drawable.baby_graph_purple);
	}

	/**
	 * Needs view from onCreateView; all five header views send their clicks to onClick in this
	 * fragment.
	 */
	private void initUI() {
		llBack = (LinearLayout) view.findViewById(R.id.weight_top_back_linear);
		topListLayout = (LinearLayout) view
				.findViewById(R.id.weight_top_list_layout);
		topGraphLayout = (LinearLayout) view
				.findViewById(R.id.weight_top_graph_layout);
		topPlusImage = (ImageView) view
				.findViewById(R.id.weight_top_plus_image);
		topInfoLayout = (LinearLayout) view
				.findViewById(R.id.weight_top_ll_info);

		topListImage = (ImageView) view.findViewById(R.id.weight_top_list_image);
		topGraphImage = (ImageView) view
				.findViewById(R.id.weight_top_graph_image);
		llChart = (LinearLayout) view.findViewById(R.id.frag_weight_tracker_chart_container);

		llBack.setOnClickListener(this);
		topGraphLayout.setOnClickListener(this);
		topListLayout.setOnClickListener(this);
		topPlusImage.setOnClickListener(this);
		topInfoLayout.setOnClickListener(this);
	}

	/**
	 * The list and graph cases first run the activity's back handling and then ask the parent
	 * container to show a new fragment. Tapping the graph tab here therefore rebuilds a fresh
	 * graph fragment and re-runs the query.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weight_top_back_linear:
			getActivity().onBackPressed();
			break;

		case R.id.weight_top_list_layout:
			getActivity().onBackPressed();
			Fragment listFragment = new WeightTrackerListFragment();
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					listFragment, true);
			break;
		case R.id.weight_top_graph_layout:
			getActivity().onBackPressed();
			Fragment graphFragment = new WeightTrackerGraphFragment();
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					graphFragment, true);
			break;
		// Opens the detail fragment without arguments, unlike a list-row tap, which passes the
		// selected record's values.
		case R.id.weight_top_plus_image:
			Fragment detailFragment = new WeightTrackerDetailfragment();
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					detailFragment, true);
			break;
		case R.id.weight_top_ll_info:
			// The info screen gets the weight tracker URL under the "URL" key.
			Fragment fragment = new BabyInfoFragment();
			Bundle b = new Bundle();
			b.putString("URL", Utills.WEIGHT_TRACKER_INFO_URL);
			fragment.setArguments(b);
			((BaseContainerFragment) getParentFragment()).replaceFragment(
					fragment, true);

			break;
		default:
			break;
		}

	}
}
