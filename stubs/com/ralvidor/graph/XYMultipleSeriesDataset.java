// Small replacement written for this project: stands in for the multiple-series dataset of the
// line-chart library that com.ralvidor.graph copies. Series are drawn in the order they are added.
package com.ralvidor.graph;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries s) {
		series.add(s);
	}
}
