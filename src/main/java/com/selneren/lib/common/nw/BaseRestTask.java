package com.selneren.lib.common.nw;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * An HTTP request run off the main thread. The callback hears onPreRestCall first, then on the
 * main thread onTaskComplete for a 2xx answer, onTaskFailure(int) for any other status and
 * onTaskFailure(Throwable) for an I/O error. With a user name, the request carries basic auth.
 */
public abstract class BaseRestTask extends AsyncTask<Void, RestProgress, RestResult> {

	protected final RestTaskCallback mCallback;
	private final String mUrl;
	private final String mUserName;
	private final String mPassword;
	private volatile HttpURLConnection mConnection;
	private volatile boolean mAborted;
	private int mResponseCode;
	private IOException mError;

	protected BaseRestTask(String url, RestTaskCallback callback, String userName, String password) {
		mUrl = url;
		mCallback = callback;
		mUserName = userName;
		mPassword = password;
	}

	/**
	 * Starts the task beside any other running task.
	 */
	public void executeTask() {
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Ends the request in flight.
	 */
	public void abort() {
		mAborted = true;
		HttpURLConnection connection = mConnection;
		if (connection != null) {
			connection.disconnect();
		}
	}

	/**
	 * Writes what the request sends; a GET sends nothing.
	 */
	protected void writeRequest(HttpURLConnection connection) throws IOException {
	}

	/**
	 * Makes the request once.
	 *
	 * @return the result of a 2xx answer, or null with the status in mResponseCode
	 */
	protected RestResult request() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
		mConnection = connection;
		try {
			if (mUserName != null) {
				String credentials = mUserName + ":" + (mPassword == null ? "" : mPassword);
				connection.setRequestProperty("Authorization", "Basic "
						+ Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
			}
			writeRequest(connection);
			connection.connect();
			// An abort while connecting finds no connection to close; it ends the request here.
			if (mAborted) {
				throw new InterruptedIOException("aborted");
			}
			mResponseCode = connection.getResponseCode();
			if (mResponseCode / 100 != 2) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			return new RestResult(body.toString("UTF-8"), connection.getContentType());
		} finally {
			connection.disconnect();
			mConnection = null;
		}
	}

	@Override
	protected void onPreExecute() {
		mCallback.onPreRestCall();
	}

	@Override
	protected RestResult doInBackground(Void... params) {
		try {
			return request();
		} catch (IOException e) {
			mError = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(RestResult result) {
		if (mError != null) {
			mCallback.onTaskFailure(mError);
		} else if (result != null) {
			mCallback.onTaskComplete(result);
		} else {
			mCallback.onTaskFailure(mResponseCode);
		}
	}

	protected int getResponseCode() {
		return mResponseCode;
	}
}
