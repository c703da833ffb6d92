package org.achartengine.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the chart library (a renderer, not served): a titled series of (time, value)
 * points.
 */
public class TimeSeries {

	private final String mTitle;
	private final List<double[]> mPoints = new ArrayList<double[]>();

	public TimeSeries(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public synchronized void add(Date x, double y) {
		mPoints.add(new double[] { x.getTime(), y });
	}

	public synchronized void remove(int index) {
		mPoints.remove(index);
	}

	public synchronized int getItemCount() {
		return mPoints.size();
	}

	public synchronized double getX(int index) {
		return mPoints.get(index)[0];
	}

	public synchronized double getY(int index) {
		return mPoints.get(index)[1];
	}
}
