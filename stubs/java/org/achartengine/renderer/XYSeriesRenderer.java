package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/**
 * Stand-in for the chart library (a renderer, not served): the colour that a series is drawn in.
 * Point styles are taken and not drawn.
 */
public class XYSeriesRenderer {

	private int mColor;

	public int getColor() {
		return mColor;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public void setPointStyle(PointStyle style) {
	}

	public void setFillPoints(boolean fill) {
	}
}
