// Small replacement written for this project: stands in for the chart view of the line-chart library
// that com.ralvidor.graph copies. It draws a line chart: each series' fills, line and points in the
// style of the series renderer at the same position, scaled to the renderer's axis ranges (the data's
// own bounds where a range is not set), with axes, labels, axis titles, chart title and colours.
package com.ralvidor.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Touch does nothing here, unlike the chart library's view, which pans and zooms on touch when
 * these are enabled.
 */
public class GraphicalView extends View {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint();
	private final RectF plot = new RectF();
	private double xMin, xMax, yMin, yMax;

	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		XYMultipleSeriesRenderer r = renderer;
		int[] m = r.margins;
		plot.set(m[1], m[0], getWidth() - m[3], getHeight() - m[2]);
		if (plot.width() <= 0 || plot.height() <= 0) {
			return;
		}
		paint.reset();
		paint.setAntiAlias(r.antialiasing);
		paint.setTypeface(r.typeface);
		if (r.applyBackgroundColor) {
			canvas.drawColor(r.marginsColor);
			paint.setColor(r.backgroundColor);
			canvas.drawRect(plot, paint);
		}
		computeRanges();

		for (int i = 0; i < dataset.series.size() && i < r.renderers.size(); i++) {
			drawSeries(canvas, dataset.series.get(i), r.renderers.get(i));
		}

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(r.axesColor);
		canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
		canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(r.labelsTextSize);
		paint.setColor(r.xLabelsColor);
		paint.setTextAlign(r.xLabelsAlign);
		for (double v : ticks(xMin, xMax, r.xLabels)) {
			canvas.drawText(format(v), toX(v), plot.bottom + r.labelsTextSize + 4, paint);
		}
		paint.setColor(r.yLabelsColor);
		paint.setTextAlign(r.yLabelsAlign);
		float labelX = plot.left + (r.yLabelsAlign == Paint.Align.LEFT ? 4 : r.yLabelsAlign == Paint.Align.RIGHT ? -4 : 0);
		for (double v : ticks(yMin, yMax, r.yLabels)) {
			canvas.drawText(format(v), labelX, toY(v) + r.labelsTextSize / 3, paint);
		}

		paint.setColor(r.labelsColor);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(r.axisTitleTextSize);
		canvas.drawText(r.xTitle, plot.centerX(), getHeight() - 4, paint);
		canvas.save();
		canvas.rotate(-90, r.axisTitleTextSize, plot.centerY());
		canvas.drawText(r.yTitle, r.axisTitleTextSize, plot.centerY(), paint);
		canvas.restore();
		paint.setTextSize(r.chartTitleTextSize);
		canvas.drawText(r.chartTitle, getWidth() / 2f, r.chartTitleTextSize, paint);
	}

	private void drawSeries(Canvas canvas, XYSeries series, XYSeriesRenderer sr) {
		if (series.points.isEmpty()) {
			return;
		}
		Path line = new Path();
		line.moveTo(toX(series.points.get(0)[0]), toY(series.points.get(0)[1]));
		for (double[] p : series.points) {
			line.lineTo(toX(p[0]), toY(p[1]));
		}
		canvas.save();
		canvas.clipRect(plot);
		paint.setStyle(Paint.Style.FILL);
		for (XYSeriesRenderer.FillOutsideLine fill : sr.fills) {
			// ABOVE: the area between the line and the top of the plot
			Path area = new Path(line);
			area.lineTo(toX(series.points.get(series.points.size() - 1)[0]), plot.top);
			area.lineTo(toX(series.points.get(0)[0]), plot.top);
			area.close();
			paint.setColor(fill.color);
			canvas.drawPath(area, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(sr.lineWidth);
		paint.setColor(sr.color);
		canvas.drawPath(line, paint);
		canvas.restore();

		if (sr.pointStyle == PointStyle.CIRCLE) {
			float rad = renderer.pointSize;
			canvas.save();
			canvas.clipRect(plot.left - rad, plot.top - rad, plot.right + rad, plot.bottom + rad);
			paint.setStyle(sr.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setStrokeWidth(sr.pointStrokeWidth);
			for (double[] p : series.points) {
				if (p[0] >= xMin && p[0] <= xMax && p[1] >= yMin && p[1] <= yMax) {
					canvas.drawCircle(toX(p[0]), toY(p[1]), rad, paint);
				}
			}
			canvas.restore();
		}
	}

	/** The renderer's axis ranges; where one is not set, the bounds of all the series' points. */
	private void computeRanges() {
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (XYSeries s : dataset.series) {
			for (double[] p : s.points) {
				minX = Math.min(minX, p[0]);
				maxX = Math.max(maxX, p[0]);
				minY = Math.min(minY, p[1]);
				maxY = Math.max(maxY, p[1]);
			}
		}
		if (minX > maxX) {
			minX = minY = 0;
			maxX = maxY = 1;
		}
		xMin = Double.isNaN(renderer.xMin) ? minX : renderer.xMin;
		xMax = Double.isNaN(renderer.xMax) ? maxX : renderer.xMax;
		yMin = Double.isNaN(renderer.yMin) ? minY : renderer.yMin;
		yMax = Double.isNaN(renderer.yMax) ? maxY : renderer.yMax;
		if (xMax <= xMin) {
			xMax = xMin + 1;
		}
		if (yMax <= yMin) {
			yMax = yMin + 1;
		}
	}

	private float toX(double x) {
		return (float) (plot.left + (x - xMin) / (xMax - xMin) * plot.width());
	}

	private float toY(double y) {
		return (float) (plot.bottom - (y - yMin) / (yMax - yMin) * plot.height());
	}

	/** Label values at a round step (1, 2 or 5 times a power of ten) giving about count labels. */
	private static double[] ticks(double min, double max, int count) {
		if (count <= 0) {
			return new double[0];
		}
		double raw = (max - min) / count;
		double pow = Math.pow(10, Math.floor(Math.log10(raw)));
		double f = raw / pow;
		double step = (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * pow;
		double first = Math.ceil(min / step - 1e-9) * step;
		int n = (int) Math.floor((max - first) / step + 1e-9) + 1;
		double[] values = new double[Math.max(n, 0)];
		for (int i = 0; i < values.length; i++) {
			values[i] = first + i * step;
		}
		return values;
	}

	private static String format(double v) {
		double rounded = Math.rint(v * 1000) / 1000;
		return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
	}
}
