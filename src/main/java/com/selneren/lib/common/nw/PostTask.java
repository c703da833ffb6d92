/*
 * Sends a string as a UTF-8 POST body, through BaseRestTask's request, with an optional
 * Content-Type.
 */
package com.selneren.lib.common.nw;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * An HTTP POST of a text body.
 */
public class PostTask extends BaseRestTask {

	private final String mBody;
	private final String mContentType;

	public PostTask(String url, RestTaskCallback callback, String body, String contentType,
			String userName, String password) {
		super(url, callback, userName, password);
		mBody = body;
		mContentType = contentType;
	}

	@Override
	protected void writeRequest(HttpURLConnection connection) throws IOException {
		// Turning on output makes HttpURLConnection send a POST instead of a GET.
		connection.setDoOutput(true);
		// A null content type sets no header here.
		if (mContentType != null) {
			connection.setRequestProperty("Content-Type", mContentType);
		}
		OutputStream out = connection.getOutputStream();
		// A null body sends an empty POST of zero bytes.
		out.write(mBody == null ? new byte[0] : mBody.getBytes(StandardCharsets.UTF_8));
		out.close();
	}
}
