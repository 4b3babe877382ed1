// Small replacement written for this project: stands in for the chart factory of the line-chart
// library that com.ralvidor.graph copies. It builds the line chart view.
package com.ralvidor.graph;

import android.content.Context;

public class ChartFactory {
	public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		// Unlike the chart library, this does not throw IllegalArgumentException when dataset and
		// renderer hold different numbers of series.
		return new GraphicalView(context, dataset, renderer);
	}
}
