/*
 * Sends a multipart entity as the body of a POST, through BaseRestTask's request.
 */
package com.selneren.lib.common.nw;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * An HTTP POST of a multipart form.
 */
public class MultipartPostTask extends BaseRestTask {

	private final MultipartEntity mEntity;

	public MultipartPostTask(String url, RestTaskCallback callback, MultipartEntity entity,
			String userName, String password) {
		super(url, callback, userName, password);
		mEntity = entity;
	}

	@Override
	protected void writeRequest(HttpURLConnection connection) throws IOException {
		// Turning on output makes HttpURLConnection send a POST.
		connection.setDoOutput(true);
		// The entity's content type carries the multipart boundary, which the server needs to
		// split the parts written below.
		connection.setRequestProperty("Content-Type", mEntity.getContentType().getValue());
		OutputStream out = connection.getOutputStream();
		mEntity.writeTo(out);
		out.close();
	}
}
