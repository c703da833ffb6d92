package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library (a renderer, not served): the series that a chart draws.
 */
public class XYMultipleSeriesDataset {

	private final List<TimeSeries> mSeries = new ArrayList<TimeSeries>();

	public void addSeries(TimeSeries series) {
		mSeries.add(series);
	}

	public void addSeries(int index, TimeSeries series) {
		mSeries.add(index, series);
	}

	public int getSeriesCount() {
		return mSeries.size();
	}

	public TimeSeries getSeriesAt(int index) {
		return mSeries.get(index);
	}
}
