package com.selneren.lib.smartplug;

import android.content.Context;
import android.os.AsyncTask;

import com.selneren.lib.common.callback.GetResponseDataCallback;
import com.selneren.lib.common.callback.PostResponseCallback;
import com.selneren.lib.common.core.GSNode;
import com.selneren.lib.common.nw.GetTask;
import com.selneren.lib.common.nw.RepeatingGetTask;
import com.selneren.lib.common.nw.RestProgress;
import com.selneren.lib.common.nw.RestResult;
import com.selneren.lib.common.nw.RestTaskCallback;
import com.selneren.lib.smartplug.model.LoadXml;
import com.selneren.lib.smartplug.model.PowerMeasurementXml;
import com.selneren.lib.smartplug.model.SmartPlug;
import com.selneren.lib.smartplug.model.SmartPlugXml;
import com.selneren.lib.smartplug.strategy.Parser;

import java.io.StringWriter;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;

/**
 * An extension of {@link GSNode} that provides rest calls for Smartplug API
 * compatible devices.
 * 
 * @see GSNode
 */
public class GSNodeSmartplug extends GSNode {
    /**
     * Readings, load changes and the energy reset all use this one path. Only the method and the
     * request body differ.
     */
    private static final String GS_REST_URL_SMARTPLUG = "/selneren/profile/smartplug";
    /**
     * These bodies are static and shared by every instance. Changing one changes every later
     * request sent by any node.
     */
    private static final LoadXml LOAD_ON = new LoadXml("on");
    private static final LoadXml LOAD_OFF = new LoadXml("off");
    private static final PowerMeasurementXml PM_RESET_CUMULATIVE_ENERGY = new PowerMeasurementXml();
    private static final SmartPlugXml SMARTPLUG_LOAD_ON = new SmartPlugXml();
    private static final SmartPlugXml SMARTPLUG_LOAD_OFF = new SmartPlugXml();
    private static final SmartPlugXml SMARTPLUG_RESET_CUMULATIVE_ENERGY = new SmartPlugXml();
    
    static {
        // Each load body holds only a load element. The static block runs before any instance
        // exists, so the bodies are ready before the first request.
        SMARTPLUG_LOAD_ON.setLoad(LOAD_ON);
        SMARTPLUG_LOAD_OFF.setLoad(LOAD_OFF);

        // The energy is written as the text "0". The reset body's pm node sets nothing else, so
        // every other field stays null.
        PM_RESET_CUMULATIVE_ENERGY.setEnergy("0");
        SMARTPLUG_RESET_CUMULATIVE_ENERGY.setPowerMeasurement(PM_RESET_CUMULATIVE_ENERGY);
    }

    /**
     * Returns a new instance of GSNodeSmartplug.
     * @param ctx
     * @return
     */
    public static GSNode getInstance(Context ctx) {
        // This does not reuse an instance. Each call builds a new GSNodeSmartplug.
        return GSNodeSmartplug.getSmartplugInstance(ctx);
    }

    /**
     * Each instance holds at most one repeating task. It is reused while non-null and cleared only
     * by stopSmartplugReadingsRepeatingRequest.
     */
    private RepeatingGetTask mLatestReadingRepeatingTask;
    /**
     * Format(0) sets an indent of zero, so request bodies are written without indentation.
     */
    private Serializer mSerializer = new Persister(new Format(0));

    /**
     * @param ctx
     */
    protected GSNodeSmartplug(Context ctx) {
        super(ctx);
    }

    /**
     * Returns an instance of GSNodeSmartplug.
     * @param ctx
     * @return
     */
    public static GSNodeSmartplug getSmartplugInstance(Context ctx) {
        return new GSNodeSmartplug(ctx);
    }

    /**
     * Make a request for {@link SmartPlug} data. This method should only be called while
     * the binding is already established.
     * 
     * @param callback the callback that will be notified when the request has completed
     * @throws IllegalStateException Occurs when no binding to an IP address and port have been previously established.
     */
    public void requestSmartplugReadings(GetResponseDataCallback<SmartPlug> callback) throws IllegalStateException {
        // The public overloads check the binding first and then use the bound address and port.
        // The protected overloads skip this check.
        if (!isBound()) {
            throw new IllegalStateException(NOT_BOUND_EXCEPTION_MESSAGE);
        }
        requestSmartplugReadings(callback, getIpAddress(), getPort());
    }

    /**
     * Make a request for {@link SmartPlug} data from an explicit ipAddress and port.
     * 
     * @param callback the callback that will be notified when the request has completed
     */
    protected void requestSmartplugReadings(final GetResponseDataCallback<SmartPlug> callback,
            String ipAddress, String port) {
        StringBuilder restUrl = constructUrlPrefix(ipAddress, port);
        restUrl.append(GS_REST_URL_SMARTPLUG);
        requestSmartplug(restUrl.toString(), callback);
    }

    /**
     * The callback hears of every outcome: onPreGet first, then exactly one of onDataReceived or
     * onFailure.
     */
    private void requestSmartplug(String restUrl, final GetResponseDataCallback<SmartPlug> callback) {
        new GetTask(restUrl, new RestTaskCallback() {

            @Override
            public void onTaskComplete(RestResult result) {
                // If parsing throws, the trace is printed and the callback hears of the failure.
                SmartPlug smartplug = null;
                try {
                    smartplug = Parser.parseAndConvertToModel(result.getResponseBody());
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(e);
                    return;
                }
                callback.onDataReceived(smartplug);
            }

            @Override
            public void onPreRestCall() {
                callback.onPreGet();
            }

            @Override
            public void onTaskFailure(int responseCode) {
                // The base handling runs before the caller hears of the failure.
                super.onTaskFailure(responseCode);
                callback.onFailure(responseCode);
            }

            @Override
            public void onTaskFailure(Throwable throwable) {
                super.onTaskFailure(throwable);
                callback.onFailure(throwable);
            }

        }, userName, password).executeTask();
    }

    /**
     * Make a repeating request for {@link SmartPlug} data. This method should only be called while
     * the binding is already established.
     * 
     * @param callback the callback that will be notified when the initial request has returned.
     * @param interval the interval in milliseconds that {@link SmartPlug} data will be continuously received.
     */
    public void requestSmartplugReadingsRepeating(
            final GetResponseDataCallback<SmartPlug> callback, long interval) {
        if (!isBound()) {
            throw new IllegalStateException(NOT_BOUND_EXCEPTION_MESSAGE);
        }
        requestSmartplugReadingsRepeating(callback, interval, getIpAddress(), getPort());
    }

    /**
     * Make a repeating request for {@link SmartPlug} data from an explicit ipAddress
     * and port.
     * 
     * @param callback the callback that will be notified when the initial request has returned.
     * @param interval the interval in milliseconds that {@link SmartPlug} data will be continuously received.
     */
    protected void requestSmartplugReadingsRepeating(
            final GetResponseDataCallback<SmartPlug> callback, long interval,
            String ipAddress, String port) {
        StringBuilder restUrl = constructUrlPrefix(ipAddress, port);
        restUrl.append(GS_REST_URL_SMARTPLUG);
        // The task is built only once. Later calls reuse it and ignore any new callback, interval,
        // address or port until a stop clears the field or the task has finished.
        if (mLatestReadingRepeatingTask == null
                || AsyncTask.Status.FINISHED.equals(mLatestReadingRepeatingTask.getStatus())) {
            mLatestReadingRepeatingTask = new RepeatingGetTask(restUrl.toString(), new RestTaskCallback() {

                // This is left empty because each reading arrives through onTaskProgress.
                @Override
                public void onTaskComplete(RestResult result) {
                }

                @Override
                public void onTaskProgress(RestProgress progress) {
                    SmartPlug smartplug = null;
                    try {
                        // A parse failure is told to the callback as that reading's failure.
                        // Later repetitions continue.
                        smartplug = Parser.parseAndConvertToModel(progress.getResponseBody());
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure(e);
                        return;
                    }
                    callback.onDataReceived(smartplug);
                    // The callback is notified before the base progress handling runs.
                    super.onTaskProgress(progress);
                }

                @Override
                public void onPreRestCall() {
                    callback.onPreGet();
                }

                // These overrides skip the base failure handling, unlike the one-shot request.
                @Override
                public void onTaskFailure(int responseCode) {
                    callback.onFailure(responseCode);
                }

                @Override
                public void onTaskFailure(Throwable throwable) {
                    callback.onFailure(throwable);
                }

            }, interval, userName, password);
        }
        // An AsyncTask instance accepts execute only once, so a repeat call must not start a task
        // that is already running.
        if (!AsyncTask.Status.RUNNING.equals(mLatestReadingRepeatingTask.getStatus())) {
            mLatestReadingRepeatingTask.executeTask();
        }
    }

    /**
     * Adjusts the interval of the repeating request.
     * @param milliseconds
     */
    public void setRepeatingRequestInterval(long milliseconds) {
        // This is ignored unless the task is running, including before the first start.
        if ((mLatestReadingRepeatingTask != null) 
                && mLatestReadingRepeatingTask.isRunning()) {
            mLatestReadingRepeatingTask.setTaskInterval(milliseconds);
        }
    }

    /**
     * Execute to stop repeating request.
     */
    public void stopSmartplugReadingsRepeatingRequest() {
        // The field is cleared only when the task was running. Only then does the next repeating
        // request build a fresh task with its new arguments.
        if ((mLatestReadingRepeatingTask != null) 
                && mLatestReadingRepeatingTask.isRunning()) {
            mLatestReadingRepeatingTask.stop();
            mLatestReadingRepeatingTask = null;
        }
    }

    /**
     * Make a post request that modifies the load state. This method should only be called while
     * the binding is already established.
     * 
     * @param loadOn indicates whether the load should be on or off
     * @param callback the callback that will be notified with the result of the post request execution
     * @throws IllegalStateException occurs when an attempt to post happens while the GSNode is unbound to a specified IP address and port.
     */
    public void submitSmartplugLoad(boolean loadOn, final PostResponseCallback callback) {
        if (!isBound()) {
            throw new IllegalStateException(NOT_BOUND_EXCEPTION_MESSAGE);
        }
        submitSmartplugLoad(loadOn, callback, getIpAddress(), getPort());
    }

    /**
     * Make a post request that modifies the load state on an explicit ipAddress and port.
     * 
     * @param loadOn indicates whether the load should be on or off
     * @param callback the callback that will be notified with the result of the post request execution
     */
    private void submitSmartplugLoad(boolean loadOn, 
            final PostResponseCallback callback,
            String ipAddress, String port) {
        StringBuilder restUrl = constructUrlPrefix(ipAddress, port);
        restUrl.append(GS_REST_URL_SMARTPLUG);
        // The body is built on each call from the shared static object chosen by loadOn.
        String requestBody = loadOn ? constructLoadOnRequestBody() : constructLoadOffRequestBody();
        executePostTask(restUrl.toString(), callback, requestBody);
    }

    /**
     * Make a post request that zero's out the cumulative energy value. This method should only be called while
     * the binding is already established.
     * 
     * @param callback the callback that will be notified with the result of the post request execution
     * @throws IllegalStateException occurs when an attempt to post happens while the GSNode is unbound to a specified IP address and port.
     */
    public void submitResetCumulativeEnergy(final PostResponseCallback callback) {
        if (!isBound()) {
            throw new IllegalStateException(NOT_BOUND_EXCEPTION_MESSAGE);
        }
        submitResetCumulativeEnergy(callback, getIpAddress(), getPort());
    }

    /**
     * Make a post request that zero's out the cumulative energy value.
     * 
     * @param callback the callback that will be notified with the result of the post request execution
     */
    private void submitResetCumulativeEnergy(final PostResponseCallback callback,
            String ipAddress, String port) {
        StringBuilder restUrl = constructUrlPrefix(ipAddress, port);
        restUrl.append(GS_REST_URL_SMARTPLUG);
        String requestBody = constructResetKwhRequestBody();
        executePostTask(restUrl.toString(), callback, requestBody);
    }

    /**
     * All three builders differ only in the static object they serialize.
     */
    private String constructLoadOnRequestBody() {
        StringWriter sw = new StringWriter();
        try {
            mSerializer.write(SMARTPLUG_LOAD_ON, sw);
        } catch (Exception e) {
            // On failure the trace is printed, and whatever was written, possibly an empty string,
            // is still posted.
            e.printStackTrace();
        }
        return sw.toString();
    }

    private String constructLoadOffRequestBody() {
        StringWriter sw = new StringWriter();
        try {
            mSerializer.write(SMARTPLUG_LOAD_OFF, sw);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sw.toString();
    }

    private String constructResetKwhRequestBody() {
        StringWriter sw = new StringWriter();
        try {
            mSerializer.write(SMARTPLUG_RESET_CUMULATIVE_ENERGY, sw);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sw.toString();
    }

}
