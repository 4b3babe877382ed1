/*
 * Draws a line chart of recorded waist measurements against pregnancy week for the doctor visits
 * loaded from the activity's DaoHelper. onActivityCreated reads the visits, scans them once for
 * the largest week and once for the smallest, then calls initUI before openChart, because
 * openChart writes into the llChart container that initUI looks up. The week extremes set the
 * chart's x range and pan limits. The header tabs swap this chart for the weight chart, rebuild
 * this waist chart, or simply go back.
 */
package com.ralvidor.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.DoctorVisit;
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

import java.util.ArrayList;
import java.util.List;

public class DoctorVisitChartWaistFragment extends Fragment implements
        View.OnClickListener {
    private View view;
    private DaoHelper db;
    private List<DoctorVisit> mDoctorVisitData;
    private LinearLayout topLlBack, topLlWeight, topLlWaist, llChart;
    private GraphicalView mChart;
    /**
     * mMaxWeek is scratch space that both scans in onActivityCreated reuse: it holds the running
     * maximum in the first scan and the running minimum in the second. finalweek and finalMinWeek
     * keep the two results and stay null when there are no visits.
     */
    private Integer mMaxWeek, currentWeek, finalweek,finalMinWeek;
    /**
     * Set once a scan has passed its second visit, so that later passes stop resetting mMaxWeek to
     * the first visit's week.
     */
    private boolean isMax;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_doctor_visit_chart_waist,
                container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        db = ((TabMainActivity) getActivity()).db;
        // With an empty list neither scan runs and both week bounds stay null, but openChart then
        // returns before it reads them, so they are never unboxed.
        mDoctorVisitData = db.getDoctorVisitData();
        for (int index = 0; index < mDoctorVisitData.size(); index++) {
            // At indexes 0 and 1 the running value is reset to the first visit's week, which seeds
            // the comparison. For weeks 12, 20, 8, finalweek goes 12, then 20, then stays 20.
            if (!isMax)
                mMaxWeek = mDoctorVisitData.get(0).getWeek();
            if (index > 0) {
                currentWeek = mDoctorVisitData.get(index).getWeek();
                if (currentWeek > mMaxWeek) {
                    mMaxWeek = currentWeek;
                    finalweek = mMaxWeek;
                    isMax = true;
                } else {
                    finalweek = mMaxWeek;
                    mMaxWeek = mMaxWeek;
                    finalweek = mMaxWeek;

                    isMax = true;
                }
            } else {
                finalweek = mMaxWeek;
            }
        }

        // Restart from the first visit so the minimum search includes it. For weeks 12, 20, 8,
        // finalMinWeek goes 12, then 12, then 8.
        isMax = false;
        for (int index = 0; index < mDoctorVisitData.size(); index++) {
            if (!isMax)
                mMaxWeek = mDoctorVisitData.get(0).getWeek();
            if (index > 0) {
                currentWeek = mDoctorVisitData.get(index).getWeek();
                // mMaxWeek only moves down here, when a visit's week is not larger than it, so it
                // tracks the minimum even though it shares the maximum's field.
                if (currentWeek > mMaxWeek) {
                    finalMinWeek = mMaxWeek;
                    mMaxWeek = mMaxWeek;
                    finalMinWeek = mMaxWeek;
                    isMax = true;
                } else {
                    finalMinWeek = currentWeek;
                    mMaxWeek = currentWeek;
                    finalMinWeek = currentWeek;
                    isMax = true;
                }
            } else {
                finalMinWeek = mMaxWeek;
            }
        }

        Log.e("min week",""+finalMinWeek);
        // initUI has to run first, because openChart adds the chart to llChart and llChart is only
        // assigned in initUI.
        initUI();
        openChart();
    }

    private void openChart() {
        if (mDoctorVisitData.size() > 0) {
            List<String> waistlist = new ArrayList<String>();
            List<Integer> weeklist = new ArrayList<Integer>();

            // Only visits with a non-empty waist string are plotted. Weeks and waists are gathered
            // into parallel lists so each point keeps its visit's week as x.
            for (int i = 0; i < mDoctorVisitData.size(); i++) {
                if (!TextUtils.isEmpty(mDoctorVisitData.get(i).getWaist())) {
                    waistlist.add(mDoctorVisitData.get(i).getWaist());
                    weeklist.add(mDoctorVisitData.get(i).getWeek());
                }
            }
            if (waistlist.size() > 0) {
                double value[] = new double[waistlist.size()];
                List<Double> incomelist = new ArrayList<Double>();
                for (int j = 0; j < waistlist.size(); j++) {
                    value[j] = weeklist.get(j);
                    // Each waist string is parsed into a double for y. A string that is not
                    // numeric makes Double.parseDouble throw NumberFormatException.
                    incomelist.add(Double.parseDouble(waistlist.get(j)));
                }
                XYSeries incomeSeries = new XYSeries("Income");
                int length = value.length;

                // Points are added in the order the visits came from the DAO, with week as x and
                // waist as y.
                for (int k = 0; k < length; k++) {
                    incomeSeries.add(value[k], incomelist.get(k));

                }

                XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
                dataset.addSeries(incomeSeries);

                XYSeriesRenderer incomeRenderer = new XYSeriesRenderer();
                incomeRenderer.setColor(getResources().getColor(
                        R.color.tab_selector_color));
                incomeRenderer.setFillPoints(true);
                incomeRenderer.setLineWidth(2.0f);
                incomeRenderer.setDisplayChartValues(false);
                incomeRenderer.setDisplayChartValuesDistance(10);

                incomeRenderer.setPointStyle(PointStyle.CIRCLE);
                incomeRenderer.setStroke(BasicStroke.SOLID);

                final XYMultipleSeriesRenderer multipleRenderer = new XYMultipleSeriesRenderer();
                multipleRenderer.setXLabels(0);
                multipleRenderer.setXTitle(getResources()
                        .getString(R.string.week_text));
                multipleRenderer.setYTitle(getResources().getString(
                        R.string.waist_text)
                        + "(cm)");
                multipleRenderer.setChartTitleTextSize(30.0f);
                multipleRenderer.setAxisTitleTextSize(24.0f);
                multipleRenderer.setLabelsTextSize(24.0f);
                multipleRenderer.setZoomButtonsVisible(true);
                // A negative smallest week widens the left bound to two weeks before it, so week
                // -3 gives -5. Otherwise the bound stays just below zero at -0.9. The other three
                // values, 41, 25 and 155, are the same in both branches.
                if(finalMinWeek<0){
                    multipleRenderer.setPanLimits(new double[] { finalMinWeek-2, 41, 25,
                            155 });
                    multipleRenderer.setZoomLimits(new double[] {  finalMinWeek-2, 41, 25,
                            155 });
                } else{
                    multipleRenderer.setPanLimits(new double[] { -0.9, 41, 25,
                            155 });
                    multipleRenderer.setZoomLimits(new double[] { -0.9, 41, 25,
                            155 });

                }
                multipleRenderer.setClickEnabled(false);
                multipleRenderer.setShowGridY(false);
                multipleRenderer.setShowGridX(false);
                multipleRenderer.setFitLegend(false);
                multipleRenderer.setShowGrid(false);
                multipleRenderer.setZoomEnabled(true);
                multipleRenderer.setPanEnabled(true);
                multipleRenderer.setAxesColor(getResources().getColor(
                        R.color.tab_selector_color));
                multipleRenderer.setExternalZoomEnabled(false);
                multipleRenderer.setAntialiasing(false);
                multipleRenderer.setInScroll(false);
                multipleRenderer.setLegendHeight(30);
                multipleRenderer.setXLabelsAlign(Paint.Align.CENTER);
                multipleRenderer.setYLabelsAlign(Paint.Align.LEFT);
                multipleRenderer.setTextTypeface("sans_serif", Typeface.NORMAL);
                multipleRenderer.setYLabels(10);
               // The y axis is fixed from 30 to 150 cm whatever waist values are plotted, so
               // points outside that band fall off the visible area.
               multipleRenderer.setYAxisMax(150);
                multipleRenderer.setYAxisMin(30);
                multipleRenderer.setXLabels(15);
                // The x axis starts at zero unless some visit has a negative week, in which case
                // it starts two weeks earlier than that week, matching the pan bound above.
                if(finalMinWeek<0){
                    multipleRenderer.setXAxisMin(finalMinWeek-2);
                } else{
                    multipleRenderer.setXAxisMin(0);
                }

                // Leaves five weeks of room after the latest visit, so a largest week of 20 gives
                // an x maximum of 25.
                multipleRenderer.setXAxisMax(finalweek+5);
                multipleRenderer.setBackgroundColor(Color.TRANSPARENT);
                multipleRenderer.setMarginsColor(getResources().getColor(
                        R.color.transparent_background));
                multipleRenderer.setApplyBackgroundColor(true);
                multipleRenderer.setScale(2f);
                multipleRenderer.setPointSize(6f);
                multipleRenderer.setSelectableBuffer(10);
                multipleRenderer.setMargins(new int[]{30, 30, 30, 30});
                multipleRenderer.addSeriesRenderer(incomeRenderer);

                // Any earlier chart is cleared first, so a second call replaces the chart instead
                // of stacking another view in the container.
                llChart.removeAllViews();
                mChart = ChartFactory.getLineChartView(getActivity(), dataset,
                        multipleRenderer);
                llChart.addView(mChart);
            }
        }
    }

    private void initUI() {
        topLlBack = (LinearLayout) view
                .findViewById(R.id.visit_graph_top_ll_back);
        topLlWeight = (LinearLayout) view
                .findViewById(R.id.visit_graph_top_weight_layout);
        topLlWaist = (LinearLayout) view
                .findViewById(R.id.visit_graph_top_waist_layout);
        llChart = (LinearLayout) view
                .findViewById(R.id.frag_doctor_visit_waist_chart_container);
        // All three header views send their clicks to this fragment's onClick.
        topLlWeight.setOnClickListener(this);
        topLlWaist.setOnClickListener(this);
        topLlBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.visit_graph_top_weight_layout:
                // The current chart is popped first, and then the parent container gets the
                // replacement. This requires the parent fragment to be a BaseContainerFragment, or
                // the cast fails with ClassCastException.
                getActivity().onBackPressed();
                Fragment newFragment = new DoctorVisitChartWeightFragment();
                ((BaseContainerFragment) getParentFragment()).replaceFragment(
                        newFragment, true);
                break;
            case R.id.visit_graph_top_waist_layout:
                getActivity().onBackPressed();
                // Tapping the waist tab while it is already shown still builds a fresh instance,
                // which reloads the visits and redraws the chart.
                newFragment = new DoctorVisitChartWaistFragment();
                ((BaseContainerFragment) getParentFragment()).replaceFragment(
                        newFragment, true);
                break;
            case R.id.visit_graph_top_ll_back:
                // The back header only pops this fragment and adds no new one.
                getActivity().onBackPressed();
                break;
            default:
                // Do nothing
                break;
        }

    }
}
