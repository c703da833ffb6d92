package com.selneren.lib.common.nw;

/**
 * The body and content type of a 2xx answer.
 */
public class RestResult {

	private final String mResponseBody;
	private final String mContentType;

	public RestResult(String responseBody, String contentType) {
		mResponseBody = responseBody;
		mContentType = contentType;
	}

	public String getResponseBody() {
		return mResponseBody;
	}

	public String getContentType() {
		return mContentType;
	}
}
