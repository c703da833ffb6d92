package com.selneren.lib.common.nw;

/**
 * Receives, on the main thread, the outcome of a REST task.
 */
public abstract class RestTaskCallback {

	public void onPreRestCall() {
	}

	/**
	 * A 2xx answer.
	 */
	public abstract void onTaskComplete(RestResult result);

	/**
	 * Each answer of a repeating task.
	 */
	public void onTaskProgress(RestProgress progress) {
	}

	/**
	 * An answer with a status other than 2xx.
	 */
	public void onTaskFailure(int responseCode) {
	}

	/**
	 * The request could not be made or its answer not read.
	 */
	public void onTaskFailure(Throwable error) {
	}
}
