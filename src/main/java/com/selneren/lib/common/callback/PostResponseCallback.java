package com.selneren.lib.common.callback;

/**
 * Receives the outcome of a POST request: onPrePost first, then success or a failure.
 */
public abstract class PostResponseCallback {

	public void onPrePost() {
	}

	public abstract void onPostSuccess();

	/**
	 * The server answered with a status other than 2xx.
	 */
	public void onPostFailure(int responseCode) {
	}

	/**
	 * The request could not be made or its answer not read.
	 */
	public void onPostFailure(Throwable error) {
	}
}
