package com.selneren.lib.common.callback;

import com.selneren.lib.common.model.IGetResponseData;

/**
 * Receives the outcome of a GET request: onPreGet first, then the parsed data or a failure.
 */
public abstract class GetResponseDataCallback<T extends IGetResponseData> {

	public void onPreGet() {
	}

	public abstract void onDataReceived(T data);

	/**
	 * The request could not be made or its answer not read.
	 */
	public void onFailure(Throwable error) {
	}

	/**
	 * The server answered with a status other than 2xx.
	 */
	public void onFailure(int responseCode) {
	}
}
