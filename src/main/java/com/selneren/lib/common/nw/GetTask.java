/*
 * Adds nothing to BaseRestTask, whose default writeRequest sends no body, so the request goes out
 * as a GET.
 */
package com.selneren.lib.common.nw;

/**
 * An HTTP GET.
 */
public class GetTask extends BaseRestTask {

	public GetTask(String url, RestTaskCallback callback, String userName, String password) {
		super(url, callback, userName, password);
	}
}
