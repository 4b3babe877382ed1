// Small replacement written for this project: stands in for the line stroke type of the line-chart
// library that com.ralvidor.graph copies. Only the solid stroke is used; GraphicalView draws solid lines.
package com.ralvidor.graph;

public class BasicStroke {
	/**
	 * Only SOLID here; the chart library also has DASHED and DOTTED strokes.
	 */
	public static final BasicStroke SOLID = new BasicStroke();

	private BasicStroke() {
	}
}
