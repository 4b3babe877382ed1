// Small replacement written for this project: stands in for the multiple-series renderer of the
// line-chart library that com.ralvidor.graph copies. GraphicalView reads the axis ranges, label
// counts, titles, text sizes, colours, typeface, margins and point size held here; the series
// renderers pair with the dataset's series by position.
package com.ralvidor.graph;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
	final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	String chartTitle = "", xTitle = "", yTitle = "";
	float chartTitleTextSize = 15, axisTitleTextSize = 12, labelsTextSize = 10, pointSize = 3;
	int xLabels = 5, yLabels = 5;
	Paint.Align xLabelsAlign = Paint.Align.CENTER, yLabelsAlign = Paint.Align.CENTER;
	int labelsColor = Color.LTGRAY, xLabelsColor = Color.LTGRAY, yLabelsColor = Color.LTGRAY;
	int axesColor = Color.LTGRAY, backgroundColor = Color.BLACK, marginsColor = Color.TRANSPARENT;
	boolean applyBackgroundColor, antialiasing = true;
	double xMin = Double.NaN, xMax = Double.NaN, yMin = Double.NaN, yMax = Double.NaN;
	int[] margins = { 20, 30, 10, 20 }; // top, left, bottom, right
	Typeface typeface = Typeface.DEFAULT;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public void setChartTitle(String title) { chartTitle = title; }
	public void setXTitle(String title) { xTitle = title; }
	public void setYTitle(String title) { yTitle = title; }
	public void setChartTitleTextSize(float size) { chartTitleTextSize = size; }
	public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }
	public void setLabelsTextSize(float size) { labelsTextSize = size; }
	/** About how many labels the axis shows; 0 shows none. */
	public void setXLabels(int count) { xLabels = count; }
	public void setYLabels(int count) { yLabels = count; }
	public void setXLabelsAlign(Paint.Align align) { xLabelsAlign = align; }
	public void setYLabelsAlign(Paint.Align align) { yLabelsAlign = align; }
	/** Colour of the chart and axis titles. */
	public void setLabelsColor(int color) { labelsColor = color; }
	public void setXLabelsColor(int color) { xLabelsColor = color; }
	/** This chart has one Y scale, so the scale index is not used. */
	public void setYLabelsColor(int scale, int color) { yLabelsColor = color; }
	public void setAxesColor(int color) { axesColor = color; }
	public void setTextTypeface(String familyName, int style) { typeface = Typeface.create(familyName, style); }
	public void setXAxisMin(double min) { xMin = min; }
	public void setXAxisMax(double max) { xMax = max; }
	public void setYAxisMin(double min) { yMin = min; }
	public void setYAxisMax(double max) { yMax = max; }
	/** Margins in pixels: top, left, bottom, right. */
	public void setMargins(int[] margins) { this.margins = margins; }
	/** Colour of the plot area, painted when setApplyBackgroundColor(true). */
	public void setBackgroundColor(int color) { backgroundColor = color; }
	/** Colour of the margins around the plot area, painted when setApplyBackgroundColor(true). */
	public void setMarginsColor(int color) { marginsColor = color; }
	public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
	public void setAntialiasing(boolean antialiasing) { this.antialiasing = antialiasing; }
	/** Radius in pixels of the drawn points. */
	public void setPointSize(float size) { pointSize = size; }

	// Zoom, pan, scroll, click, scale, grid and legend settings have no effect in this small replacement.
	public void setZoomButtonsVisible(boolean visible) { }
	public void setZoomEnabled(boolean enabled) { }
	public void setPanEnabled(boolean enabled) { }
	public void setExternalZoomEnabled(boolean enabled) { }
	public void setPanLimits(double[] limits) { }
	public void setZoomLimits(double[] limits) { }
	public void setInScroll(boolean inScroll) { }
	public void setClickEnabled(boolean enabled) { }
	public void setSelectableBuffer(int buffer) { }
	public void setScale(float scale) { }
	public void setShowGrid(boolean show) { }
	public void setShowGridX(boolean show) { }
	public void setShowGridY(boolean show) { }
	public void setShowLegend(boolean show) { }
	public void setFitLegend(boolean fit) { }
	public void setLegendHeight(int height) { }
	public void setLegendTextSize(float size) { }
}
