/*
 * Plots a smart plug's live electrical readings (current, voltage, frequency, power, power factor,
 * energy) in one achartengine time chart. The chart shows either all six series together or a
 * single series on its own scale. Each update appends one timestamped point per available reading
 * to its TimeSeries, trims old points and repaints the chart. Tapping a table row or its label
 * replaces the multi-renderer and dataset with ones set up for that quantity, then rebuilds the
 * chart view around them. onCreateView must run first to create the series, renderers and dataset;
 * onResume then builds the chart view and wires up the click handlers.
 */
package com.selneren.lib.ui.smartplug;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.selneren.lib.smartplug.model.SmartPlug;
import com.selneren.lib.ui.common.UiHelper;

import java.util.Date;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public abstract class SmartplugChartFragment extends SmartplugCommonFragment {

    /**
     * Applied to every series at once through the multi-renderer in
     * initializeMultipleSeriesRenderers.
     */
    private static final float POINT_SIZE = 5;

    public static final String UNIT_POWER = "W";
    public static final String UNIT_CURRENT = "A";
    public static final String UNIT_VOLTAGE = "V";
    public static final String UNIT_FREQUENCY = "Hz";
    public static final String UNIT_ENERGY = "kWH";

    /**
     * Holds the dataset and multi-renderer passed in when it was built, so it is rebuilt each time
     * those two objects are replaced.
     */
    private GraphicalView mCombinedChartView;
    /**
     * Both this and mDatasetAll are replaced with new objects whenever the chart mode changes,
     * rather than cleared in place.
     */
    private XYMultipleSeriesRenderer mMultiRendererAll;
    private XYMultipleSeriesDataset mDatasetAll;

    /**
     * One renderer per quantity, made once and reused in every mode, so each quantity keeps its
     * color and point style when switching between the combined and single views.
     */
    private XYSeriesRenderer mRendererCurrent = new XYSeriesRenderer();
    private XYSeriesRenderer mRendererPower = new XYSeriesRenderer();
    private XYSeriesRenderer mRendererPowerFactor = new XYSeriesRenderer();
    private XYSeriesRenderer mRendererVoltage = new XYSeriesRenderer();
    private XYSeriesRenderer mRendererFrequency = new XYSeriesRenderer();
    private XYSeriesRenderer mRendererEnergy = new XYSeriesRenderer();

    /**
     * Created in onCreateView and kept across mode switches, so the history collected so far stays
     * on screen after a switch.
     */
    private TimeSeries mSeriesCurrent;
    private TimeSeries mSeriesPower;
    private TimeSeries mSeriesPowerFactor;
    private TimeSeries mSeriesVoltage;
    private TimeSeries mSeriesFrequency;
    private TimeSeries mSeriesEnergy;

    private static final String FORMAT_X_AXIS = "%tH:%tM:%tS";

    /**
     * Alpha 0, so the chart background and margins show whatever is behind the view.
     */
    private static final int TRANSPARENT = Color.argb(0, 255, 255, 255);
    /**
     * Saved from a fresh renderer so showAxesAndLabels can undo the transparent axes set by
     * hideAxesAndLabels.
     */
    private int mDefaultAxesColor;

    /**
     * Each label and the table row below it select the same chart; the label is the one that gets
     * highlighted.
     */
    private TextView tvChartCurrentView;
    private TextView tvChartPowerView;
    private TextView tvChartPFView;
    private TextView tvChartVoltageView;
    private TextView tvChartEnergyView;
    private TextView tvChartFrequencyView;
    private TextView tvChartAll;

    private TableRow mRowChartCurrent;
    private TableRow mRowPower;
    private TableRow mRowChartPowerFactor;
    private TableRow mRowChartVoltage;
    private TableRow mRowChartFrequency;
    private TableRow mRowChartEnergy;
    private TableRow mRowChartAll;

    private TableRow mTableRowEnergy;
    private View mDividerEnergy;

    private double x = 0;
    /**
     * Upper bound on points kept per series; older points are removed in updateSmartplugDetailUi.
     */
    private int mMaxPointsPerScreen = 50;
    /**
     * Kept so onResume can rebuild the chart view inside the same inflated layout.
     */
    private View mFragmentView;

    private int getEnergySeriesIndex() {
        return doesSupportPowerFactor() ? 5 : 4;
    }

    @Override
    protected void updateSmartplugDetailUi(SmartPlug plug) {
        // One timestamp is shared by every series in this update, so points from the same reading
        // line up on the time axis.
        Date date = new Date(System.currentTimeMillis());
        x += getUpdateInterval() / 1000;
        // Current, voltage and frequency are always offered to their series; each update method
        // skips a reading the plug did not report.
        updateCurrent(plug, date);
        updateVoltage(plug, date);
        updateFrequency(plug, date);

        // Optional quantities are fed only when supported, and their selector rows are hidden
        // otherwise, so an empty series cannot be picked on its own.
        if (!doesSupportPower()) {
            UiHelper.hide(mRowPower);
        } else {
            UiHelper.show(mRowPower);
            updatePower(plug, date);
        }

        if (!doesSupportPowerFactor()) {
            UiHelper.hide(mRowChartPowerFactor);
        } else {
            UiHelper.show(mRowChartPowerFactor);
            updatePowerFactor(plug, date);
        }

        if (!doesSupportEnergy()) {
            UiHelper.hide(mRowChartEnergy);
        } else {
            UiHelper.show(mRowChartEnergy);
            updateEnergy(plug, date);
        }

        // Each series drops its own oldest points beyond the limit, since a reading may lack any
        // quantity. For example, 53 points against a limit of 50 drops the first three.
        // Unsupported series stay empty because nothing is appended to them.
        for (TimeSeries series : new TimeSeries[]{mSeriesCurrent, mSeriesPower, mSeriesPowerFactor,
                mSeriesVoltage, mSeriesFrequency, mSeriesEnergy}) {
            while (series.getItemCount() > mMaxPointsPerScreen) {
                series.remove(0);
            }
        }
        // Repainting after trimming makes the view draw the capped series.
        repaintGraph();
    }

    @Override
    protected void indicateCommunicationFailureInUi() {
        // Do nothing
    }

    @Override
    protected void stopIndicatingCommunicationFailureInUi() {
        // Do nothing
    }

    protected void repaintGraph() {
        // Null until initializeChartViews has run, as when displayCombinedChart is first called
        // from onCreateView.
        if (mCombinedChartView != null)
            mCombinedChartView.repaint();
    }

    private void showAxesAndLabels() {
        // Restores the labels and the saved axes color for a single-quantity view, whose Y axis
        // has one unit.
        mMultiRendererAll.setYLabels(10);
        mMultiRendererAll.setAxesColor(mDefaultAxesColor);
    }

    private void hideAxesAndLabels() {
        // The combined view mixes units on one scale, so Y labels are dropped and the axes made
        // invisible.
        mMultiRendererAll.setYLabels(0);
        mMultiRendererAll.setAxesColor(Color.TRANSPARENT);
    }

    private void addAllSeries() {
        // The order here must match addAllRenderers: the renderer at each index draws the series
        // at that index, so reordering one list alone would draw a series in another series'
        // style.
        int index = 0;
        mDatasetAll.addSeries(index++, mSeriesCurrent);
        mDatasetAll.addSeries(index++, mSeriesVoltage);
        mDatasetAll.addSeries(index++, mSeriesFrequency);
        mDatasetAll.addSeries(index++, mSeriesPower);
        mDatasetAll.addSeries(index++, mSeriesPowerFactor);
        mDatasetAll.addSeries(index++, mSeriesEnergy);
    }

    private void addAllRenderers() {
        // Same index order as addAllSeries: current, voltage, frequency, power, power factor,
        // energy.
        int index = 0;
        mMultiRendererAll.addSeriesRenderer(index++, mRendererCurrent);
        mMultiRendererAll.addSeriesRenderer(index++, mRendererVoltage);
        mMultiRendererAll.addSeriesRenderer(index++, mRendererFrequency);
        mMultiRendererAll.addSeriesRenderer(index++, mRendererPower);
        mMultiRendererAll.addSeriesRenderer(index++, mRendererPowerFactor);
        mMultiRendererAll.addSeriesRenderer(index++, mRendererEnergy);
    }

    private void displayOnlyCurrentChart() {
        // Replaces the renderer and dataset with empty ones before the chosen series and renderer
        // are added as a pair at index 0.
        removeAllRenderers();
        removeAllSeries();
        showAxesAndLabels();
        // Y range is fixed rather than fitted to the data: 0 to 12 for current here, and a fixed
        // range per quantity in the sibling methods.
        mMultiRendererAll.setYAxisMin(0);
        mMultiRendererAll.setYAxisMax(12);
        mMultiRendererAll.addSeriesRenderer(mRendererCurrent);
        mDatasetAll.addSeries(mSeriesCurrent);
        mMultiRendererAll.setYTitle(UNIT_CURRENT);
    }

    private void displayOnlyPowerChart() {
        removeAllRenderers();
        removeAllSeries();
        showAxesAndLabels();
        mMultiRendererAll.setYAxisMin(0);
        mMultiRendererAll.setYAxisMax(1500);
        mMultiRendererAll.addSeriesRenderer(mRendererPower);
        mDatasetAll.addSeries(mSeriesPower);
        mMultiRendererAll.setYTitle(UNIT_POWER);
    }

    private void displayOnlyFrequencyChart() {
        removeAllRenderers();
        removeAllSeries();
        showAxesAndLabels();
        mMultiRendererAll.setYAxisMin(45);
        mMultiRendererAll.setYAxisMax(65);
        mMultiRendererAll.addSeriesRenderer(mRendererFrequency);
        mDatasetAll.addSeries(mSeriesFrequency);
        mMultiRendererAll.setYTitle(UNIT_FREQUENCY);
    }

    private void displayOnlyEnergyChart() {
        removeAllRenderers();
        removeAllSeries();
        showAxesAndLabels();
        mMultiRendererAll.setYAxisMin(0);
        mMultiRendererAll.setYAxisMax(10);
        mMultiRendererAll.addSeriesRenderer(mRendererEnergy);
        mDatasetAll.addSeries(mSeriesEnergy);
        mMultiRendererAll.setYTitle(UNIT_ENERGY);
    }

    private void displayOnlyPowerFactorChart() {
        removeAllRenderers();
        removeAllSeries();
        showAxesAndLabels();
        // Power factor has no unit, so the Y title is left empty; the range 0.3 to 1.3 is fixed.
        mMultiRendererAll.setYAxisMin(0.3);
        mMultiRendererAll.setYAxisMax(1.3);
        mMultiRendererAll.addSeriesRenderer(mRendererPowerFactor);
        mDatasetAll.addSeries(mSeriesPowerFactor);
        mMultiRendererAll.setYTitle("");
    }

    private void displayOnlyVoltageChart() {
        removeAllRenderers();
        removeAllSeries();
        showAxesAndLabels();
        mMultiRendererAll.setYAxisMin(100);
        mMultiRendererAll.setYAxisMax(130);
        mMultiRendererAll.addSeriesRenderer(mRendererVoltage);
        mDatasetAll.addSeries(mSeriesVoltage);
        mMultiRendererAll.setYTitle(UNIT_VOLTAGE);
    }

    /**
     * Also used in onCreateView to set up the first view; all six series are added, including any
     * that stay empty because the plug lacks that quantity.
     */
    private void displayCombinedChart() {
        removeAllRenderers();
        removeAllSeries();
        hideAxesAndLabels();
        addAllSeries();
        addAllRenderers();
        // One shared scale of 0 to 1500 for every quantity in the combined view.
        mMultiRendererAll.setYAxisMax(1500);
        mMultiRendererAll.setYAxisMin(0);
        mMultiRendererAll.setYTitle("");
        repaintGraph();
    }

    private void removeAllRenderers() {
        // Removal is done by building a new multi-renderer, which also resets axes, labels and
        // margins to the defaults below.
        initializeMultipleSeriesRenderers();
    }

    private void removeAllSeries() {
        initializeMultipleSeriesDatasets();
    }

    private void initializeMultipleSeriesRenderers() {
        // Settings here form the base for every chart mode; each display method adds its own Y
        // range, title and axis visibility on top.
        mMultiRendererAll = new XYMultipleSeriesRenderer();
        mMultiRendererAll.setApplyBackgroundColor(true);
        mMultiRendererAll.setBackgroundColor(TRANSPARENT);
        mMultiRendererAll.setMarginsColor(TRANSPARENT);
        mMultiRendererAll.setAxisTitleTextSize(16);

        // Read before any axes color is set, so it holds the renderer's default.
        mDefaultAxesColor = mMultiRendererAll.getAxesColor();

        mMultiRendererAll.setShowAxes(true);
        mMultiRendererAll.setShowLabels(true);
        mMultiRendererAll.setXLabels(8);
        mMultiRendererAll.setLabelsColor(Color.BLACK);
        mMultiRendererAll.setChartTitleTextSize(24);
        mMultiRendererAll.setLabelsTextSize(10);
        mMultiRendererAll.setShowLegend(false);
        // Margins in pixels, in achartengine's top, left, bottom, right order.
        mMultiRendererAll.setMargins(new int[]{16, 32, 16, 8});

        mMultiRendererAll.setPointSize(POINT_SIZE);
    }

    private void initializeCurrentRenderer() {
        mRendererCurrent.setPointStyle(PointStyle.CIRCLE);
        // Colors come from the app's color resources, so each call needs the fragment attached to
        // its activity.
        mRendererCurrent.setColor(getResources().getColor(R.color.holo_orange_dark));
        mRendererCurrent.setFillPoints(true);
    }

    private void initializePowerRenderer() {
        mRendererPower.setPointStyle(PointStyle.TRIANGLE);
        mRendererPower.setColor(getResources().getColor(R.color.holo_red_dark));
        mRendererPower.setFillPoints(true);
    }

    private void initializePowerFactorRenderer() {
        mRendererPowerFactor.setPointStyle(PointStyle.SQUARE);
        mRendererPowerFactor.setColor(getResources().getColor(R.color.holo_blue_bright));
        mRendererPowerFactor.setFillPoints(true);
    }

    private void initializeVoltageRenderer() {
        mRendererVoltage.setPointStyle(PointStyle.DIAMOND);
        mRendererVoltage.setColor(getResources().getColor(R.color.holo_green_dark));
        mRendererVoltage.setFillPoints(true);
    }

    private void initializeEnergyRenderer() {
        mRendererEnergy.setPointStyle(PointStyle.CIRCLE);
        mRendererEnergy.setColor(getResources().getColor(R.color.holo_purple));
        // Energy and frequency are drawn with hollow points; the other four series use filled
        // ones.
        mRendererEnergy.setFillPoints(false);
    }

    private void initializeFrequencyRenderer() {
        mRendererFrequency.setPointStyle(PointStyle.TRIANGLE);
        mRendererFrequency.setColor(getResources().getColor(R.color.holo_red_light));
        mRendererFrequency.setFillPoints(false);
    }

    private void initializeMultipleSeriesDatasets() {
        mDatasetAll = new XYMultipleSeriesDataset();
    }

    /**
     * Looks up the selector rows and labels again, builds a new time chart view from the current
     * dataset and multi-renderer, registers the click handler, and swaps the new view into the
     * chart container.
     */
    private void initializeChartViews(final View fragmentView) {
        LinearLayout layout = fragmentView.findViewById(R.id.chart);

        mRowChartCurrent = fragmentView.findViewById(R.id.tableRowCurrent);
        mRowPower = fragmentView.findViewById(R.id.tableRowPower);
        mRowChartPowerFactor = fragmentView.findViewById(R.id.tableRowPowerFactor);
        mRowChartVoltage = fragmentView.findViewById(R.id.tableRowVoltage);
        mRowChartFrequency = fragmentView.findViewById(R.id.tableRowFrequency);
        mRowChartEnergy = fragmentView.findViewById(R.id.tableRowChartEnergy);
        mRowChartAll = fragmentView.findViewById(R.id.tableRowChartAll);

        tvChartCurrentView = fragmentView.findViewById(R.id.tvChartCurrent);
        tvChartPowerView = fragmentView.findViewById(R.id.tvChartViewPower);
        tvChartPFView = fragmentView.findViewById(R.id.tvChartPowerFactor);
        tvChartVoltageView = fragmentView.findViewById(R.id.tvChartVoltage);
        tvChartFrequencyView = fragmentView.findViewById(R.id.tvChartFrequency);
        tvChartEnergyView = fragmentView.findViewById(R.id.tvChartEnergy);
        tvChartAll = fragmentView.findViewById(R.id.tvChartAll);

        // Create combined graph
        mCombinedChartView = ChartFactory.getTimeChartView(
                getActivity(),
                mDatasetAll,
                mMultiRendererAll,
                FORMAT_X_AXIS);

        // Each branch highlights the chosen label, clears the other six, and reconfigures the
        // renderer and dataset for that mode.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row and its label both lead to the same branch, so a tap on either selects the
                // chart.
                if (v == mRowChartCurrent || v == tvChartCurrentView) {
                    UiHelper.highlightBackground(R.color.lighter_gray, tvChartCurrentView);
                    UiHelper.clearBackground(tvChartAll,
                            tvChartPowerView, tvChartPFView, tvChartVoltageView,
                            tvChartEnergyView, tvChartFrequencyView);
                    displayOnlyCurrentChart();
                } else if (v == mRowPower || v == tvChartPowerView) {
                    UiHelper.highlightBackground(R.color.lighter_gray, tvChartPowerView);
                    UiHelper.clearBackground(tvChartAll, tvChartCurrentView,
                            tvChartPFView, tvChartVoltageView,
                            tvChartEnergyView, tvChartFrequencyView);
                    displayOnlyPowerChart();
                } else if (v == mRowChartPowerFactor || v == tvChartPFView) {
                    UiHelper.highlightBackground(R.color.lighter_gray, tvChartPFView);
                    UiHelper.clearBackground(tvChartAll, tvChartPowerView, tvChartCurrentView,
                            tvChartVoltageView, tvChartEnergyView, tvChartFrequencyView);
                    displayOnlyPowerFactorChart();
                } else if (v == mRowChartVoltage || v == tvChartVoltageView) {
                    UiHelper.highlightBackground(R.color.lighter_gray, tvChartVoltageView);
                    UiHelper.clearBackground(tvChartAll, tvChartPowerView, tvChartPFView,
                            tvChartCurrentView, tvChartEnergyView, tvChartFrequencyView);
                    displayOnlyVoltageChart();
                } else if (v == mRowChartFrequency || v == tvChartFrequencyView) {
                    UiHelper.highlightBackground(R.color.lighter_gray, tvChartFrequencyView);
                    UiHelper.clearBackground(tvChartAll, tvChartPowerView, tvChartPFView,
                            tvChartVoltageView, tvChartEnergyView, tvChartCurrentView);
                    displayOnlyFrequencyChart();
                } else if (v == mRowChartEnergy || v == tvChartEnergyView) {
                    UiHelper.highlightBackground(R.color.lighter_gray, tvChartEnergyView);
                    UiHelper.clearBackground(tvChartAll, tvChartPowerView, tvChartPFView,
                            tvChartVoltageView, tvChartCurrentView, tvChartFrequencyView);
                    displayOnlyEnergyChart();
                } else if (v == mRowChartAll || v == tvChartAll) {
                    UiHelper.highlightBackground(R.color.lighter_gray, tvChartAll);
                    UiHelper.clearBackground(tvChartEnergyView, tvChartPowerView, tvChartPFView,
                            tvChartVoltageView, tvChartCurrentView, tvChartFrequencyView);
                    displayCombinedChart();
                }
                // Rebuild the chart view with the new renderer and dataset
                initializeChartViews(fragmentView);
            }
        };

        // Every row and label shares this one handler, which tells the taps apart by comparing the
        // clicked view against the fields.
        UiHelper.setClickListenerOnMultipleViews(clickListener,
                mRowChartCurrent, mRowPower, mRowChartPowerFactor,
                mRowChartVoltage, mRowChartFrequency, mRowChartEnergy, mRowChartAll,
                tvChartCurrentView, tvChartEnergyView, tvChartFrequencyView,
                tvChartPFView, tvChartPowerView,
                tvChartVoltageView, tvChartAll);

        // Clears the previous chart view first, so the container never holds more than one chart
        // after repeated rebuilds.
        layout.removeAllViews();
        layout.addView(mCombinedChartView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Divides by the density relative to the 160 dpi baseline; for example, 100 px at 320 dpi
     * gives 100 / 2 = 50 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / 160f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Charts are shown in landscape orientation
        setLandscapeOrientation();
        // Inflated without attaching to the container, as the fragment framework attaches the
        // returned view itself.
        View fragmentView = inflater.inflate(R.layout.smartplug_chart, container, false);
        mFragmentView = fragmentView;

        // The dataset and multi-renderer must exist before displayCombinedChart and
        // initializeChartViews use them.
        initializeMultipleSeriesDatasets();
        initializeMultipleSeriesRenderers();
        hideAxesAndLabels();

        mSeriesCurrent = new TimeSeries("Current");
        mSeriesPower = new TimeSeries("Power");
        mSeriesPowerFactor = new TimeSeries("PowerFactor");
        mSeriesVoltage = new TimeSeries("Voltage");
        mSeriesFrequency = new TimeSeries("Frequency");
        mSeriesEnergy = new TimeSeries("Energy");

        // Runs before the renderer styling below; the style setters act on the same renderer field
        // objects, so the colors and point styles still reach the chart.
        displayCombinedChart();

        // Each of these reads color resources, which needs the fragment attached.
        initializeCurrentRenderer();
        initializePowerRenderer();
        initializePowerFactorRenderer();
        initializeVoltageRenderer();
        initializeFrequencyRenderer();
        initializeEnergyRenderer();

        return fragmentView;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void setLandscapeOrientation() {
        // Below Gingerbread only fixed landscape is used; from Gingerbread on, sensor landscape
        // lets the device turn to either landscape side.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the chart view on every resume, using mFragmentView saved in onCreateView.
        initializeChartViews(mFragmentView);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_sp_chart, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The detail item closes the host activity; the item is still passed on to the superclass,
        // whose result is returned.
        if (item.getItemId() == R.id.itemDetail) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateCurrent(final SmartPlug plug, final Date date) {
        // A null reading means the plug did not report this value, so no point is added; a null
        // series means onCreateView has not yet created it.
        Double current = plug.getPowerMeasurement().getCurrent();
        if (mSeriesCurrent != null && current != null)
            mSeriesCurrent.add(date, current);
    }

    private void updatePower(final SmartPlug plug, final Date date) {
        Double power = plug.getPowerMeasurement().getPower();
        if (mSeriesPower != null && power != null)
            mSeriesPower.add(date, power);
    }

    private void updatePowerFactor(final SmartPlug plug, final Date date) {
        Double powerFactor = plug.getPowerMeasurement().getPowerFactor();
        if (mSeriesPowerFactor != null && powerFactor != null)
            mSeriesPowerFactor.add(date, powerFactor);
    }

    private void updateFrequency(final SmartPlug plug, final Date date) {
        Double frequency = plug.getPowerMeasurement().getFrequency();
        if (mSeriesFrequency != null && frequency != null)
            mSeriesFrequency.add(date, frequency);
    }

    private void updateVoltage(final SmartPlug plug, final Date date) {
        Double voltage = plug.getPowerMeasurement().getVolts();
        if (mSeriesVoltage != null && voltage != null)
            mSeriesVoltage.add(date, voltage);
    }

    private void updateEnergy(final SmartPlug plug, final Date date) {
        Double energy = plug.getPowerMeasurement().getEnergy();
        if (mSeriesEnergy != null && energy != null)
            mSeriesEnergy.add(date, energy);
    }
}
