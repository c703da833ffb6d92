package com.selneren.lib.common.core;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.selneren.lib.common.callback.ServiceDiscoveryCallback;
import com.selneren.lib.common.impl.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

/**
 * Discovers the services of the types it is executed with, on the address that
 * {@link DiscoveryService} picks, and tells the callback on the main thread of each one whose
 * 'api' TXT record or name matches a search string (all when there are none), and of each such
 * one lost.
 */
public class DiscoveryTask extends AsyncTask<String, Void, Void> {

	private static final long TXT_RECORD_WAIT_MILLIS = 1000;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final Context mContext;
	private final ServiceDiscoveryCallback mCallback;
	private final String[] mSearchStrings;
	private final List<String> mKnownServices = Collections.synchronizedList(new ArrayList<String>());
	private JmDNS mJmdns;
	private WifiManager.MulticastLock mLock;
	private boolean mCleanedUp;

	public DiscoveryTask(Context context, ServiceDiscoveryCallback callback) {
		this(context, callback, null);
	}

	public DiscoveryTask(Context context, ServiceDiscoveryCallback callback, String[] searchStrings) {
		mContext = context;
		mCallback = callback;
		mSearchStrings = searchStrings;
	}

	private final ServiceListener mServiceListener = new ServiceListener() {
		@Override
		public void serviceAdded(ServiceEvent event) {
			event.getDNS().requestServiceInfo(event.getType(), event.getName(), true);
		}

		@Override
		public void serviceResolved(ServiceEvent event) {
			ServiceInfo svcInfo = event.getInfo();
			if (DiscoveryService.doesServicePassRequestedFilter(svcInfo, mSearchStrings)) {
				final GSService found = StringUtils.extractGSService(svcInfo);
				// JmDNS may resolve a service before its TXT record has arrived, and resolves it again
				// when it does: a resolve without an api waits that long for one that brings it.
				mMainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!mKnownServices.contains(found.getName())) {
							mKnownServices.add(found.getName());
							mCallback.onServiceFound(found);
						}
					}
				}, found.getApiTxtRecord() == null ? TXT_RECORD_WAIT_MILLIS : 0);
			}
		}

		@Override
		public void serviceRemoved(ServiceEvent event) {
			final String name = event.getName();
			if (mKnownServices.remove(name)) {
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						mCallback.onServiceLost(name);
					}
				});
			}
		}
	};

	@Override
	protected synchronized Void doInBackground(String... types) {
		if (mCleanedUp) {
			return null;
		}
		WifiManager wifi = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		mLock = wifi.createMulticastLock("GSLibCommon");
		mLock.acquire();
		try {
			mJmdns = JmDNS.create(DiscoveryService.getBestInetAddress());
			for (String type : types) {
				mJmdns.addServiceListener(type, mServiceListener);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Ends discovery: closes JmDNS and releases the multicast lock.
	 */
	public synchronized void cleanup() {
		mCleanedUp = true;
		if (mJmdns != null) {
			try {
				mJmdns.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mJmdns = null;
		}
		if (mLock != null && mLock.isHeld()) {
			mLock.release();
		}
	}
}
