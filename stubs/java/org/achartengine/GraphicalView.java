package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Stand-in for the chart library (a renderer, not served): draws each series of its dataset as a
 * line in its renderer's colour, over the time span of all points and within the renderer's Y
 * range.
 */
public class GraphicalView extends View {

	private final XYMultipleSeriesDataset mDataset;
	private final XYMultipleSeriesRenderer mRenderer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		mDataset = dataset;
		mRenderer = renderer;
		mPaint.setStrokeWidth(3);
	}

	public void repaint() {
		postInvalidate();
	}

	/**
	 * Draws only one line per series, with no axes, labels, grid, legend or points, unlike the
	 * library's time chart, which draws those as well.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		double minX = Double.MAX_VALUE;
		double maxX = -Double.MAX_VALUE;
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			TimeSeries series = mDataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				minX = Math.min(minX, series.getX(i));
				maxX = Math.max(maxX, series.getX(i));
			}
		}
		double spanX = Math.max(maxX - minX, 1);
		double spanY = mRenderer.getYAxisMax() - mRenderer.getYAxisMin();
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			TimeSeries series = mDataset.getSeriesAt(s);
			mPaint.setColor(mRenderer.getSeriesRendererAt(s).getColor());
			for (int i = 1; i < series.getItemCount(); i++) {
				canvas.drawLine(x(series.getX(i - 1), minX, spanX), y(series.getY(i - 1), spanY),
						x(series.getX(i), minX, spanX), y(series.getY(i), spanY), mPaint);
			}
		}
	}

	private float x(double value, double minX, double spanX) {
		return (float) ((value - minX) / spanX * getWidth());
	}

	private float y(double value, double spanY) {
		return (float) (getHeight() - (value - mRenderer.getYAxisMin()) / spanY * getHeight());
	}
}
