/*
 * Shows a weight chart for the doctor-visit screen. It reads visit records and estimated-weight
 * ranges through the database helper held by the host activity, then builds a line chart inside a
 * container view. onCreateView inflates the layout, and onActivityCreated loads the data and scans
 * the visit weeks for their highest and lowest values. It then binds the views in initUI before
 * calling openChart, which needs those views and the week bounds. The chart draws the lower and
 * upper estimated-weight curves. When visits exist, it also draws the recorded weights, starting
 * from the stored pre-pregnancy weight at week 0.
 */
package com.ralvidor.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.DoctorVisit;
import com.ralvidor.daomodel.EstimatedWeight;
import com.ralvidor.graph.BasicStroke;
import com.ralvidor.graph.ChartFactory;
import com.ralvidor.graph.GraphicalView;
import com.ralvidor.graph.PointStyle;
import com.ralvidor.graph.XYMultipleSeriesDataset;
import com.ralvidor.graph.XYMultipleSeriesRenderer;
import com.ralvidor.graph.XYSeries;
import com.ralvidor.graph.XYSeriesRenderer;
import com.ralvidor.graph.XYSeriesRenderer.FillOutsideLine;
import com.ralvidor.gui.BaseContainerFragment;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own OnClickListener, so a single onClick switch serves every view registered in
 * initUI and tells them apart by view id.
 */
public class DoctorVisitChartWeightFragment extends Fragment implements OnClickListener {

	private DaoHelper db;
	/**
	 * Visit rows, loaded once in onActivityCreated; each gives a week number and an optional
	 * weight string.
	 */
	private List<DoctorVisit> mDoctorVisitData;
	/**
	 * Estimated-weight rows; each gives a week as a string, parsed later with Double.parseDouble,
	 * plus a minimum and a maximum weight for that week.
	 */
	private List<EstimatedWeight> mEstimatedWeightData;
	private MyPreference mPreference;
	private TextView topTvName, tvCancel;
	private LinearLayout topLlBack, llBack;
	private GraphicalView mChart;
	private LinearLayout llChart, topLlWeight, topLlWaist;
	private TextView tvExtra;
	private View view;
	/**
	 * finalweek ends as the highest visit week and finalMinWeek as the lowest. mMaxWeek is the
	 * running value for both scans and currentWeek is the week under comparison. All of them stay
	 * null when there are no visits; openChart reads the bounds only when the visit list is
	 * non-empty.
	 */
	private Integer mMaxWeek, finalweek, currentWeek, finalMinWeek;
	/**
	 * Marks that the running value has been seeded; while it is false, each pass reloads the first
	 * visit's week into mMaxWeek.
	 */
	private boolean isMax = false;
	private TextView tvLegend;

	/**
	 * Chart margins, applied to both chart variants built in openChart.
	 */
	int[] margins = { 30, 30, 30, 30 };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Kept in a field because initUI looks up its child views after onCreateView has returned.
		view = inflater.inflate(R.layout.frag_doctor_visit_chart_weight, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The host must be a TabMainActivity; any other activity makes this cast throw
		// ClassCastException.
		db = ((TabMainActivity) getActivity()).db;
		mPreference = new MyPreference(getActivity());
		mDoctorVisitData = db.getDoctorVisitData();
		mEstimatedWeightData = db.getEstimatedWeightData();

		// Finds the highest visit week. Index 0 seeds mMaxWeek and finalweek with the first week.
		// At index 1 the pass seeds again, then each larger week replaces the running value.
		// Example: weeks 12, 20, 8 give 12, then 20, then 20 stays, so finalweek is 20.
		for (int i = 0; i < mDoctorVisitData.size(); i++) {

			if (!isMax) {
				mMaxWeek = mDoctorVisitData.get(0).getWeek();
			}

			if (i > 0) {

				currentWeek = mDoctorVisitData.get(i).getWeek();
				if (currentWeek > mMaxWeek) {
					mMaxWeek = finalweek = currentWeek;
					isMax = true;
				} else {
					mMaxWeek = finalweek = mMaxWeek;
					isMax = true;
				}

			} else {
				finalweek = mMaxWeek;
			}
		}

		// Restart from the first visit so the minimum search includes it
		isMax = false;
		// Runs the same scan but keeps the smaller week, so mMaxWeek holds the running minimum
		// here. With weeks 12, 20, 8 it seeds 12; 20 is larger, so 12 stays; 8 is smaller, so
		// finalMinWeek becomes 8.
		for (int i = 0; i < mDoctorVisitData.size(); i++) {

			if (!isMax) {
				mMaxWeek = mDoctorVisitData.get(0).getWeek();
			}

			if (i > 0) {

				currentWeek = mDoctorVisitData.get(i).getWeek();
				if (currentWeek > mMaxWeek) {
					mMaxWeek = finalMinWeek = mMaxWeek;
					isMax = true;
				} else {
					mMaxWeek = finalMinWeek = currentWeek;
					isMax = true;
				}

			} else {
				finalMinWeek = mMaxWeek;
			}
		}

		Log.e("min week", "" + finalMinWeek);
		// initUI must run first, because openChart writes into llChart and tvExtra, which are only
		// assigned there.
		initUI();
		openChart();
	}

	private void initUI() {

		topLlBack = (LinearLayout) view.findViewById(R.id.visit_graph_top_ll_back);
		topLlWeight = (LinearLayout) view.findViewById(R.id.visit_graph_top_weight_layout);
		topLlWaist = (LinearLayout) view.findViewById(R.id.visit_graph_top_waist_layout);
		llChart = (LinearLayout) view.findViewById(R.id.frag_doctor_visit_weight_chart_container);
		tvExtra = (TextView) view.findViewById(R.id.frag_doctor_visit_weight_tv_extra);
		llBack = (LinearLayout) view.findViewById(R.id.lay_community_top_linear_back);
		topTvName = (TextView) view.findViewById(R.id.lay_community_top_tv_screenname);
		tvLegend = (TextView) view.findViewById(R.id.chart_tv_legend);
		topTvName.setText(getResources().getString(R.string.weight_text));

		// All five views share this fragment as their listener; onClick separates them by id.
		topLlWeight.setOnClickListener(this);
		topLlWaist.setOnClickListener(this);
		topLlBack.setOnClickListener(this);
		llBack.setOnClickListener(this);
		tvLegend.setOnClickListener(this);
	}

	private void openChart() {

		// The chart needs a stored pre-pregnancy weight above zero and a non-empty estimated-weight
		// list. Otherwise, a prompt is shown in place of the chart.
		if (mPreference.getFloatPrefrence(getResources().getString(R.string.pref_pre_pregnancy_weight)) > 0 && mEstimatedWeightData.size() > 0) {

			Log.e("pre pregancy weight", "" + mPreference.getFloatPrefrence(getResources().getString(R.string.pref_pre_pregnancy_weight)));

			double xx[];

			// xx and the two lists line up by index: entry j of each comes from the j-th
			// estimated-weight row. A week string that is not numeric makes parseDouble throw
			// NumberFormatException, which stops the chart build.
			xx = new double[mEstimatedWeightData.size()];
			List<Double> yyMin = new ArrayList<Double>();
			List<Double> yyMax = new ArrayList<Double>();

			for (int j = 0; j < mEstimatedWeightData.size(); j++) {
				xx[j] = Double.parseDouble(mEstimatedWeightData.get(j).getWeek());
				yyMin.add((double) mEstimatedWeightData.get(j).getMinWeight());
				yyMax.add((double) mEstimatedWeightData.get(j).getMaxWeight());
			}

			// The titles are empty; the legend is switched off below, so series names never appear
			// on screen.
			XYSeries minSeries = new XYSeries("");
			XYSeries maxSeries = new XYSeries("");

			for (int k = 0; k < xx.length; k++) {
				minSeries.add(xx[k], yyMin.get(k));
				maxSeries.add(xx[k], yyMax.get(k));
			}

			// Recorded weights, starting with the pre-pregnancy weight at week 0
			if (mDoctorVisitData.size() > 0) {

				List<String> weight = new ArrayList<String>();
				List<Integer> week = new ArrayList<Integer>();
				double xxx[];

				// Week 0 gets the pre-pregnancy weight, so the recorded line starts at week 0. The
				// float is stored as text so it fits in the same list as the visit weights, and it
				// is parsed back below.
				weight.add(String.valueOf(mPreference.getFloatPrefrence(getResources().getString(R.string.pref_pre_pregnancy_weight))));
				week.add(0);

				for (int j = 0; j < mDoctorVisitData.size(); j++) {

					// Visits without a weight are skipped and add nothing to either list, so
					// weight and week keep the same length and stay aligned by index.
					if (!TextUtils.isEmpty(mDoctorVisitData.get(j).getWeight())) {
						weight.add(mDoctorVisitData.get(j).getWeight());
						week.add(mDoctorVisitData.get(j).getWeek());
					}

				}

				// weight already holds the week-0 entry, so this branch runs whenever visits
				// exist. If no visit has a weight, the recorded series has a single point.
				if (weight.size() > 0) {
					xxx = new double[weight.size()];
					List<Double> yyy = new ArrayList<Double>();

					for (int j = 0; j < weight.size(); j++) {

						xxx[j] = week.get(j);
						// A visit weight string that is not a number throws NumberFormatException
						// here.
						yyy.add(Double.parseDouble(weight.get(j)));
					}

					XYSeries Series = new XYSeries("");

					for (int k = 0; k < xxx.length; k++) {
						Series.add(xxx[k], yyy.get(k));
					}

					// The dataset holds three series in this order: lower bound, upper bound,
					// recorded weights.
					XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

					dataset.addSeries(minSeries);
					dataset.addSeries(maxSeries);
					dataset.addSeries(Series);

					XYSeriesRenderer pointRenderer = new XYSeriesRenderer();
					pointRenderer.setColor(getResources().getColor(R.color.tab_selector_color));
					pointRenderer.setFillPoints(true);
					pointRenderer.setLineWidth(2);
					pointRenderer.setDisplayChartValues(false);
					pointRenderer.setDisplayChartValuesDistance(10);
					pointRenderer.setPointStyle(PointStyle.CIRCLE);
					pointRenderer.setStroke(BasicStroke.SOLID);

					XYSeriesRenderer minRenderer = new XYSeriesRenderer();
					minRenderer.setColor(Color.RED);
					minRenderer.setFillPoints(true);
					minRenderer.setLineWidth(2);
					minRenderer.setPointStrokeWidth(1f);
					minRenderer.setDisplayChartValues(false);
					minRenderer.setPointStyle(PointStyle.CIRCLE);

					XYSeriesRenderer maxRenderer = new XYSeriesRenderer();
					maxRenderer.setColor(Color.GREEN);
					maxRenderer.setFillPoints(true);
					maxRenderer.setLineWidth(2);
					maxRenderer.setPointStrokeWidth(1f);
					maxRenderer.setDisplayChartValues(false);
					maxRenderer.setPointStyle(PointStyle.CIRCLE);

					// Each bound renderer gets an ABOVE fill: white for the lower-bound renderer
					// and the theme colour for the upper-bound renderer.
					FillOutsideLine minFill = new FillOutsideLine(FillOutsideLine.Type.ABOVE);
					minFill.setColor(Color.WHITE);
					minRenderer.addFillOutsideLine(minFill);

					FillOutsideLine maxFill = new FillOutsideLine(FillOutsideLine.Type.ABOVE);
					maxFill.setColor(getResources().getColor(R.color.tab_selector_color));
					maxRenderer.addFillOutsideLine(maxFill);

					XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();

					multiRenderer.setXLabels(0);
					multiRenderer.setXTitle(getResources().getString(R.string.week_text));
					multiRenderer.setYTitle(getResources().getString(R.string.weight_text) + "(Kg)");
					multiRenderer.setChartTitleTextSize(30);
					multiRenderer.setAxisTitleTextSize(24);
					multiRenderer.setLabelsTextSize(24);
					multiRenderer.setZoomButtonsVisible(true);

					// Picks pan and zoom bounds from the visit week range. A negative lowest week
					// such as -3 gives {-5, 43, 25, 200}. A positive lowest week with a highest
					// week over 40, such as 4 and 42, gives {0, 44, 25, 200}. Any other case,
					// including a lowest week of exactly 0, uses {0, 43, 25, 155}.
					if (finalMinWeek < 0) {
						multiRenderer.setPanLimits(new double[] { finalMinWeek - 2, 43, 25, 200 });
						multiRenderer.setZoomLimits(new double[] { finalMinWeek - 2, 43, 25, 200 });
					} else if (finalMinWeek < 0 && finalweek > 40) {
						multiRenderer.setPanLimits(new double[] { finalMinWeek - 2, finalMinWeek + 2, 25, 200 });
						multiRenderer.setZoomLimits(new double[] { finalMinWeek - 2, finalMinWeek + 2, 25, 200 });
					} else if (finalMinWeek > 0 && finalweek > 40) {
						multiRenderer.setPanLimits(new double[] { 0, finalweek + 2, 25, 200 });
						multiRenderer.setZoomLimits(new double[] { 0, finalweek + 2, 25, 200 });
					} else {
						multiRenderer.setPanLimits(new double[] { 0, 43, 25, 155 });
						multiRenderer.setZoomLimits(new double[] { 0, 43, 25, 155 });
					}

					multiRenderer.setClickEnabled(false);
					multiRenderer.setShowGridY(false);
					multiRenderer.setShowGridX(false);
					multiRenderer.setFitLegend(true);
					multiRenderer.setShowGrid(false);
					multiRenderer.setZoomEnabled(true);
					multiRenderer.setPanEnabled(true);
					multiRenderer.setShowLegend(false);
					multiRenderer.setAxesColor(getResources().getColor(R.color.tab_selector_color));
					multiRenderer.setExternalZoomEnabled(false);
					multiRenderer.setAntialiasing(true);
					multiRenderer.setInScroll(false);
					multiRenderer.setLegendHeight(20);
					multiRenderer.setXLabelsAlign(Align.CENTER);
					multiRenderer.setYLabelsAlign(Align.LEFT);

					multiRenderer.setXLabelsColor(Color.BLACK);
					multiRenderer.setYLabelsColor(0, Color.BLACK);
					multiRenderer.setLabelsColor(getResources().getColor(R.color.tab_selector_color));
					multiRenderer.setTextTypeface("sans_serif", Typeface.NORMAL);
					multiRenderer.setYLabels(20);
					multiRenderer.setYAxisMax(140);
					multiRenderer.setYAxisMin(0);
					multiRenderer.setXLabels(10);
					multiRenderer.setMargins(margins);
					multiRenderer.setBackgroundColor(Color.TRANSPARENT);
					multiRenderer.setMarginsColor(getResources().getColor(R.color.transparent_background));
					multiRenderer.setApplyBackgroundColor(true);
					multiRenderer.setScale(2);
					multiRenderer.setPointSize(6);
					multiRenderer.setSelectableBuffer(10);

					multiRenderer.addSeriesRenderer(maxRenderer);
					multiRenderer.addSeriesRenderer(minRenderer);
					multiRenderer.addSeriesRenderer(pointRenderer);

					// Clears the container before adding the new chart view, so the container
					// holds only this chart.
					llChart.removeAllViews();
					mChart = ChartFactory.getLineChartView(getActivity(), dataset, multiRenderer);

					llChart.addView(mChart);
				}

			} else {

				// With no visits, only the two estimated-weight curves are drawn, on fixed limits
				// from -0.9 to 43 across and 25 to 155, with the y axis running up to 205.
				XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
				dataset.addSeries(minSeries);
				dataset.addSeries(maxSeries);

				// In this branch the lower curve is green and the upper red. The white fill goes
				// on the upper renderer and the theme-colour fill on the lower one.
				XYSeriesRenderer minRenderer = new XYSeriesRenderer();
				minRenderer.setColor(Color.GREEN);
				minRenderer.setPointStrokeWidth(0f);
				minRenderer.setPointStyle(PointStyle.CIRCLE);
				minRenderer.setFillPoints(true);
				minRenderer.setLineWidth(2);
				minRenderer.setDisplayChartValues(false);

				XYSeriesRenderer maxRenderer = new XYSeriesRenderer();
				maxRenderer.setColor(Color.RED);
				maxRenderer.setFillPoints(true);
				maxRenderer.setLineWidth(2);
				maxRenderer.setDisplayChartValues(false);
				maxRenderer.setPointStyle(PointStyle.CIRCLE);

				FillOutsideLine minFill = new FillOutsideLine(FillOutsideLine.Type.ABOVE);
				minFill.setColor(Color.WHITE);
				maxRenderer.addFillOutsideLine(minFill);

				FillOutsideLine maxFill = new FillOutsideLine(FillOutsideLine.Type.ABOVE);
				maxFill.setColor(getResources().getColor(R.color.tab_selector_color));
				minRenderer.addFillOutsideLine(maxFill);

				XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();

				multiRenderer.setXTitle(getResources().getString(R.string.week_text));
				multiRenderer.setYTitle(getResources().getString(R.string.weight_text) + "(Kg)");
				multiRenderer.setChartTitleTextSize(30);
				multiRenderer.setAxisTitleTextSize(24);
				multiRenderer.setLabelsTextSize(24);
				multiRenderer.setZoomButtonsVisible(true);
				multiRenderer.setClickEnabled(false);
				multiRenderer.setShowGridY(false);
				multiRenderer.setShowGridX(false);
				multiRenderer.setFitLegend(true);
				multiRenderer.setShowLegend(false);
				multiRenderer.setShowGrid(false);
				multiRenderer.setZoomEnabled(true);
				multiRenderer.setPanEnabled(true);
				multiRenderer.setPanLimits(new double[] { -0.9, 43, 25, 155 });
				multiRenderer.setZoomLimits(new double[] { -0.9, 43, 25, 155 });
				multiRenderer.setExternalZoomEnabled(false);
				multiRenderer.setAntialiasing(false);
				multiRenderer.setInScroll(false);
				multiRenderer.setLegendHeight(30);
				multiRenderer.setXLabelsAlign(Align.CENTER);
				multiRenderer.setYLabelsAlign(Align.LEFT);
				multiRenderer.setTextTypeface("sans_serif", Typeface.NORMAL);
				multiRenderer.setYLabels(20);
				multiRenderer.setYAxisMax(205);
				multiRenderer.setYAxisMin(0);
				multiRenderer.setXLabels(10);
				multiRenderer.setXAxisMin(0);
				multiRenderer.setXAxisMax(43);
				multiRenderer.setXLabelsColor(Color.BLACK);
				multiRenderer.setYLabelsColor(0, Color.BLACK);
				multiRenderer.setLabelsColor(getResources().getColor(R.color.tab_selector_color));
				multiRenderer.setBackgroundColor(Color.TRANSPARENT);
				multiRenderer.setMarginsColor(getResources().getColor(R.color.transparent_background));
				multiRenderer.setApplyBackgroundColor(true);
				multiRenderer.setScale(2);
				multiRenderer.setPointSize(6);
				multiRenderer.setSelectableBuffer(10);
				multiRenderer.setMargins(margins);
				multiRenderer.addSeriesRenderer(minRenderer);
				multiRenderer.addSeriesRenderer(maxRenderer);

				llChart.removeAllViews();
				mChart = ChartFactory.getLineChartView(getActivity(), dataset, multiRenderer);
				llChart.addView(mChart);

			}

		} else {
			// If there is no positive pre-pregnancy weight or no estimated-weight rows, the
			// container is hidden and the prompt text is shown instead. No chart view is created,
			// so mChart stays null.
			llChart.setVisibility(View.GONE);
			tvExtra.setVisibility(View.VISIBLE);
			tvExtra.setText(getResources().getString(R.string.choose_pre_weight_text));
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Both back controls forward straight to the activity's back handling.
		case R.id.lay_community_top_linear_back:
			getActivity().onBackPressed();
			break;
		case R.id.visit_graph_top_ll_back:
			getActivity().onBackPressed();
			break;
		case R.id.visit_graph_top_weight_layout:
			// Pops the current entry first, then asks the parent to show a new instance of this
			// fragment, passing true. The parent must be a BaseContainerFragment, or the cast
			// throws ClassCastException. The new instance loads its data again in its own
			// onActivityCreated.
			getActivity().onBackPressed();
			DoctorVisitChartWeightFragment graphWeightFragment = new DoctorVisitChartWeightFragment();
			((BaseContainerFragment) getParentFragment()).replaceFragment(graphWeightFragment, true);
			break;
		case R.id.visit_graph_top_waist_layout:
			// Same sequence as the weight tab, but the waist chart fragment replaces this one.
			getActivity().onBackPressed();
			DoctorVisitChartWaistFragment graphWaistFragment = new DoctorVisitChartWaistFragment();
			((BaseContainerFragment) getParentFragment()).replaceFragment(graphWaistFragment, true);
			break;
		case R.id.chart_tv_legend:
			legendClick();
			break;
		default:
			break;
		}

	}

	/**
	 * Builds a new untitled dialog on each legend tap, showing the legend layout; its cancel text
	 * dismisses that dialog. tvCancel is reassigned to the newest dialog's view on every call.
	 */
	private void legendClick() {

		final Dialog dialog = new Dialog(getActivity());
		// requestWindowFeature has to come before setContentView; Android rejects window feature
		// requests once content has been set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_chart_legend);

		tvCancel = (TextView) dialog.findViewById(R.id.dialog_legend_tv_cancel);

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
