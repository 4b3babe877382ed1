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
	boolean displayChartValues;
	int displayChartValuesDistance;
	PointStyle pointStyle;
	BasicStroke stroke = BasicStroke.SOLID;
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

	public void setDisplayChartValues(boolean display) {
		displayChartValues = display;
	}

	public void setDisplayChartValuesDistance(int distance) {
		displayChartValuesDistance = distance;
	}

	public void setPointStyle(PointStyle style) {
		pointStyle = style;
	}

	public void setStroke(BasicStroke stroke) {
		this.stroke = stroke;
	}

	public void addFillOutsideLine(FillOutsideLine fill) {
		fills.add(fill);
	}

	/** Fills the area on one side of the series line (ABOVE: between the line and the top of the plot). */
	public static class FillOutsideLine {
		public enum Type {
			ABOVE
		}

		final Type type;
		int color = Color.argb(125, 0, 0, 200);

		public FillOutsideLine(Type type) {
			this.type = type;
		}

		public void setColor(int color) {
			this.color = color;
		}
	}
}
