// Small replacement written for this project: stands in for the XY series of the line-chart library
// that com.ralvidor.graph copies. It holds a titled list of (x, y) points in the order they are added.
package com.ralvidor.graph;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
	final String title;
	final List<double[]> points = new ArrayList<double[]>();

	public XYSeries(String title) {
		this.title = title;
	}

	public void add(double x, double y) {
		points.add(new double[] { x, y });
	}
}
