package org.achartengine.chart;

/**
 * Stand-in for the chart library (a renderer, not served): the point styles that are set.
 */
public enum PointStyle {
	CIRCLE, TRIANGLE, SQUARE, DIAMOND
}
