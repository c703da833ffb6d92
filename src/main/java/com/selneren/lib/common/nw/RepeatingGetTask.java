/*
 * Repeats BaseRestTask's request on one background thread until stop(), sleeping the interval
 * after each try. The body of a 2xx answer goes to onTaskProgress through publishProgress. Other
 * statuses and I/O errors are posted to the main thread as onTaskFailure. Both paths check
 * mStopped when they run, so results queued before stop() are dropped.
 */
package com.selneren.lib.common.nw;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * An HTTP GET made every interval until stop(). Each answer goes to onTaskProgress, each failure
 * to onTaskFailure, and the task goes on.
 */
public class RepeatingGetTask extends BaseRestTask {

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private volatile long mInterval;
	private volatile boolean mStopped;

	public RepeatingGetTask(String url, RestTaskCallback callback, long interval,
			String userName, String password) {
		super(url, callback, userName, password);
		mInterval = interval;
	}

	public void setTaskInterval(long milliseconds) {
		mInterval = milliseconds;
	}

	public boolean isRunning() {
		return !mStopped && Status.RUNNING.equals(getStatus());
	}

	/**
	 * The flag is set first so the loop and any queued callbacks stop. abort ends a request in
	 * flight, and cancel(true) interrupts the sleep, which returns from the loop.
	 */
	public void stop() {
		mStopped = true;
		abort();
		cancel(true);
	}

	@Override
	protected RestResult doInBackground(Void... params) {
		while (!mStopped) {
			try {
				RestResult result = request();
				if (result != null) {
					publishProgress(new RestProgress(result.getResponseBody()));
				} else {
					// The code is copied because the next request overwrites it before the post
					// runs.
					final int responseCode = getResponseCode();
					mMainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (!mStopped) {
								mCallback.onTaskFailure(responseCode);
							}
						}
					});
				}
			} catch (final IOException e) {
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!mStopped) {
							mCallback.onTaskFailure(e);
						}
					}
				});
			}
			try {
				Thread.sleep(mInterval);
			} catch (InterruptedException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(RestProgress... progress) {
		if (!mStopped) {
			mCallback.onTaskProgress(progress[0]);
		}
	}
}
