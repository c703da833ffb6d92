package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library (a renderer, not served): the series renderers and the Y range
 * that a chart is drawn with. The other settings are taken and not drawn.
 */
public class XYMultipleSeriesRenderer {

	private final List<XYSeriesRenderer> mRenderers = new ArrayList<XYSeriesRenderer>();
	/**
	 * An unset Y range stays 0 here, while the library fits an unset range to the data.
	 */
	private double mYAxisMin;
	private double mYAxisMax;
	private int mAxesColor = Color.LTGRAY;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		mRenderers.add(renderer);
	}

	public void addSeriesRenderer(int index, XYSeriesRenderer renderer) {
		mRenderers.add(index, renderer);
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return mRenderers.get(index);
	}

	public double getYAxisMin() {
		return mYAxisMin;
	}

	public void setYAxisMin(double min) {
		mYAxisMin = min;
	}

	public double getYAxisMax() {
		return mYAxisMax;
	}

	public void setYAxisMax(double max) {
		mYAxisMax = max;
	}

	public int getAxesColor() {
		return mAxesColor;
	}

	public void setAxesColor(int color) {
		mAxesColor = color;
	}

	/**
	 * These setters drop their value, while the library keeps it and draws with it.
	 */
	public void setYLabels(int count) {
	}

	public void setYTitle(String title) {
	}

	public void setApplyBackgroundColor(boolean apply) {
	}

	public void setBackgroundColor(int color) {
	}

	public void setMarginsColor(int color) {
	}

	public void setAxisTitleTextSize(float size) {
	}

	public void setShowAxes(boolean show) {
	}

	public void setShowLabels(boolean show) {
	}

	public void setXLabels(int count) {
	}

	public void setLabelsColor(int color) {
	}

	public void setChartTitleTextSize(float size) {
	}

	public void setLabelsTextSize(float size) {
	}

	public void setShowLegend(boolean show) {
	}

	public void setMargins(int[] margins) {
	}

	public void setPointSize(float size) {
	}
}
