package com.selneren.lib.common.nw;

/**
 * One answer of a repeating task.
 */
public class RestProgress {

	private final String mResponseBody;

	public RestProgress(String responseBody) {
		mResponseBody = responseBody;
	}

	public String getResponseBody() {
		return mResponseBody;
	}
}
