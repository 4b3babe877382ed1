// Small replacement written for this project: stands in for the per-series renderer of the line-chart
// library that com.ralvidor.graph copies. GraphicalView pairs it with the series at the same position
// and draws that series' line, points and fills with it.
package com.ralvidor.graph;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class XYSeriesRenderer {
	int color = Color.BLUE;
	boolean fillPoints;
	float lineWidth = 1;
	float pointStrokeWidth = 1;
	PointStyle pointStyle;
	final List<FillOutsideLine> fills = new ArrayList<FillOutsideLine>();

	public void setColor(int color) {
		this.color = color;
	}

	public void setFillPoints(boolean fill) {
		fillPoints = fill;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public void setPointStrokeWidth(float width) {
		pointStrokeWidth = width;
	}

	// Chart values have no effect in this small replacement.
	public void setDisplayChartValues(boolean display) {
	}

	public void setDisplayChartValuesDistance(int distance) {
	}

	public void setPointStyle(PointStyle style) {
		pointStyle = style;
	}

	// Lines are drawn solid; the stroke has no effect in this small replacement.
	public void setStroke(BasicStroke stroke) {
	}

	public void addFillOutsideLine(FillOutsideLine fill) {
		fills.add(fill);
	}

	/** Fills the area on one side of the series line (ABOVE: between the line and the top of the plot). */
	public static class FillOutsideLine {
		public enum Type {
			ABOVE
		}

		int color = Color.argb(125, 0, 0, 200);

		/** ABOVE is the only type, so it is not kept. */
		public FillOutsideLine(Type type) {
		}

		public void setColor(int color) {
			this.color = color;
		}
	}
}
