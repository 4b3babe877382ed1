// Small replacement written for this project: stands in for the point style enum of the line-chart
// library that com.ralvidor.graph copies (not served by any registry). GraphicalView draws CIRCLE.
package com.ralvidor.graph;

public enum PointStyle {
	/**
	 * Only CIRCLE here; the chart library also has X, TRIANGLE, SQUARE, DIAMOND and POINT.
	 */
	CIRCLE
}
