package com.github.curioustechizen.android.apppause;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for the app-pause library's Application (not served by a registry): onAppResume()
 * when the first of the app's activities starts, onAppPause() when the last one stops.
 */
public abstract class AbstractAppPauseApplication extends Application
		implements Application.ActivityLifecycleCallbacks {

	private int mStartedActivities;

	@Override
	public void onCreate() {
		super.onCreate();
		registerActivityLifecycleCallbacks(this);
	}

	protected abstract void onAppPause();

	protected abstract void onAppResume();

	@Override
	public void onActivityStarted(Activity activity) {
		if (mStartedActivities++ == 0) {
			onAppResume();
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (--mStartedActivities == 0) {
			onAppPause();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
