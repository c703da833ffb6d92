package com.selneren.lib.common.core;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.selneren.lib.common.impl.StringUtils;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

/**
 * <h3>Overview</h3>
 * <P>This class provides automated multicast DNS service discovery for gateways and service peripherals.
 * It is started as an Android service, and sends Intents containing discovered service information to 
 * all receivers matching the Actions listed below.<BR>
 * 
 * <h3>Actions</h3>
 * <UL>
 * <LI>com.selneren.lib.common.ACTION_DISCOVERY_SERVICE_GONE</LI>
 * <LI>com.selneren.lib.common.ACTION_DISCOVERY_SERVICE_RESOLVED</LI>
 * </UL>
 * Receivers register with {@link #PERMISSION_DISCOVERY_EVENTS}, so only holders of it can send them.
 *
 * <h3>Intent Extras</h3>
 * <UL>
 * <LI>com.selneren.lib.common.EXTRA_SERVICE_NAME</LI>
 * <LI>com.selneren.lib.common.EXTRA_SERVICE_ADDRESS</LI>
 * <LI>com.selneren.lib.common.EXTRA_SERVICE_PORT</LI>
 * <LI>com.selneren.lib.common.EXTRA_MATCHED_API_TXT_RECORD</LI>
 * </UL>
 * 
 * <h3>Methods</h3>
 * <UL>
 * <LI>cleanup()</LI>
 * </UL>
 */
public class DiscoveryService extends Service {
	
	/** Search String Extra key **/
	public static final String EXTRA_SEARCH_STRINGS = 
			"com.selneren.lib.common.EXTRA_SEARCH_STRINGS";
	
	/** action for ACTION_DISCOVERY_SERVICE_GONE Intents **/
	public static final String ACTION_DISCOVERY_SERVICE_GONE = 
			"com.selneren.lib.common.ACTION_DISCOVERY_SERVICE_GONE";
	
	/** action for ACTION_DISCOVERY_SERVICE_RESOLVED Intents **/
	public static final String ACTION_DISCOVERY_SERVICE_RESOLVED = 
			"com.selneren.lib.common.ACTION_DISCOVERY_SERVICE_RESOLVED";
	
	/** extra for service's name for both Intent types **/
	public static final String EXTRA_SERVICE_NAME = 
			"com.selneren.lib.common.EXTRA_SERVICE_NAME";
	
	/** extra for service's address for ACTION_DISCOVERY_SERVICE_RESOLVED Intents **/
	public static final String EXTRA_SERVICE_ADDRESS = 
			"com.selneren.lib.common.EXTRA_SERVICE_ADDRESS";
	
	/** extra for service's port for ACTION_DISCOVERY_SERVICE_RESOLVED Intents **/
	public static final String EXTRA_SERVICE_PORT = 
			"com.selneren.lib.common.EXTRA_SERVICE_PORT";
	
	/** extra for service's API TXT record if found, for ACTION_DISCOVERY_SERVICE_RESOLVED Intents **/
	public static final String EXTRA_MATCHED_API_TXT_RECORD = 
			"com.selneren.lib.common.EXTRA_MATCHED_API_TXT_RECORD";
	
	/** signature permission that a sender of both Intent types must hold **/
	public static final String PERMISSION_DISCOVERY_EVENTS = 
			"com.selneren.lib.common.permission.DISCOVERY_EVENTS";
	
	/** key for extracting 'api' property from service's TXT record **/
	public static final String TXT_RECORD_PROPERTY_KEY_API = "api";
	
	private Context mContext;
	private WifiManager mWifi;
	private String[] mSearchStrings;
	private JmDNS mJmdns;
	private WifiManager.MulticastLock mLock;
	private boolean mCleanedUp;
	
	// Accessed from the listener callbacks and worker threads.
	private List<String> mKnownServices = 
			Collections.synchronizedList(new ArrayList<String>());
	
	/**
	 * Starts the JmDNS service...this code is set in a run()able object since it has to be launched out of the UI thread.
	 */
	private Runnable jmdnsRunnable = new Runnable()
	{
		public void run()
		{
			// One JmDNS instance is reused across start commands, and none is created once
			// cleanup() has run; both hold the service's lock. If create() fails, mJmdns stays
			// null, no listener is added and no Intents are sent.
			synchronized (DiscoveryService.this) {
				if (mJmdns == null && !mCleanedUp) {
					try {
						mJmdns = JmDNS.create(getBestInetAddress());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				startListeningForJmdnsServices();
			}
		}
	};
		
		/**
		 * Finds the best Inetaddress for the wifi connection on this device.
		 * @return the first suitable IPv4 address, or the local host address if none is found
		 * @throws SocketException
		 * @throws UnknownHostException
		 */
		public static InetAddress getBestInetAddress() throws SocketException, UnknownHostException {
			// isLoopback(), isUp() and supportsMulticast() exist only from API 9. Older devices
			// filter by address instead.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
				return getBestInetAddressApi9AndAbove();
			else
				return getBestInetAddressApiLegacy();
		}

		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		private static InetAddress getBestInetAddressApi9AndAbove() 
				throws SocketException, UnknownHostException {
			Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
			
			for (NetworkInterface netint : Collections.list(nets)) {
				// Skips interfaces that cannot carry multicast DNS. The first IPv4 address of the
				// first eligible interface wins, in enumeration order. IPv6 addresses are ignored.
				if (netint.isLoopback() || !netint.isUp() || !netint.supportsMulticast())
					continue;
				
				Enumeration<InetAddress> addrs = netint.getInetAddresses();
				
				for (InetAddress addr : Collections.list(addrs)) {
					if (addr instanceof Inet4Address) {
						return addr;
					}
				}
			}

			// Fallback when no interface qualifies. This may be a loopback address.
			return Inet4Address.getLocalHost();
		}

		private static InetAddress getBestInetAddressApiLegacy() 
				throws SocketException, UnknownHostException {
			Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
			
			for (NetworkInterface netint : Collections.list(nets)) {
				Enumeration<InetAddress> addrs = netint.getInetAddresses();
				
				for (InetAddress addr : Collections.list(addrs)) {
					// Interface state cannot be checked here, so only loopback and wildcard
					// addresses are skipped.
					if (addr.isLoopbackAddress() || addr.isAnyLocalAddress())
						continue;
					
					if (addr instanceof Inet4Address) {
						return addr;
					}
				}
			}
			
			return Inet4Address.getLocalHost();
		}
	
	private boolean isKnownService(String name) {
		return mKnownServices.contains(name);
	}
	
// --------------------------------------
// Listener for JmDNS service events
// --------------------------------------
	
	private ServiceListener mServiceListener = new ServiceListener()
	{
		@Override
		public void serviceResolved(ServiceEvent event) {
			ServiceInfo svcInfo = event.getInfo();
			Log.d("GSLibCommon", "Found mDNS service: " + svcInfo.getNiceTextString());
			processServiceResolved(svcInfo);
		}
		
		private void processServiceResolved(ServiceInfo svcInfo) {
			if(doesServicePassRequestedFilter(svcInfo, mSearchStrings)) {
				// The name is recorded before the broadcast so a later serviceRemoved can be
				// matched. A service resolved twice is added twice, and remove() takes out one
				// copy per call.
				mKnownServices.add(svcInfo.getName());
				GSService found = StringUtils.extractGSService(svcInfo);
				
				// Send out a "ACTION_DISCOVERY_SERVICE_RESOLVED" Intent, for Receivers listening for this...
				Intent svcResolvedIntent = new Intent();
				svcResolvedIntent.setAction(ACTION_DISCOVERY_SERVICE_RESOLVED);
				svcResolvedIntent.putExtra(EXTRA_SERVICE_NAME, found.getName());
				svcResolvedIntent.putExtra(EXTRA_SERVICE_ADDRESS, found.getAddress());
				svcResolvedIntent.putExtra(EXTRA_SERVICE_PORT, found.getPort());
				if(found.getApiTxtRecord() != null) {
					svcResolvedIntent.putExtra(EXTRA_MATCHED_API_TXT_RECORD, found.getApiTxtRecord());
				}	
				
				// Ordered broadcast: receivers get it one at a time by priority and may abort it.
				mContext.sendOrderedBroadcast(svcResolvedIntent, null);
			}
		}

		@Override
		public void serviceRemoved(ServiceEvent event) {
			ServiceInfo svcInfo = event.getInfo();
			String name = svcInfo.getName();
			Log.d("GSLibCommon", "Lost mDNS service: " + name);
			// Only services that passed the search filter produce a GONE Intent.
			if(isKnownService(name)) {
				// Send out a "DISCOVERY_SERVICE_GONE" Intent, for Receivers listening for this...
				Intent svcGoneIntent = new Intent();
				svcGoneIntent.setAction(ACTION_DISCOVERY_SERVICE_GONE);
				svcGoneIntent.putExtra(EXTRA_SERVICE_NAME, name);

				mContext.sendOrderedBroadcast(svcGoneIntent, null);
				
				mKnownServices.remove(name);
			}
		}

		@Override
		public void serviceAdded(final ServiceEvent event) {
			Log.d("GSLibCommon", "mDNS Service added: " + event.getName());
			// Resolving with a blocking getServiceInfo(..., true) gets its own thread so the JmDNS
			// callback thread is not held up.
			Runnable resolveRunnable = new Runnable() {
				@Override
				public void run() {
					// Explicitly resolve the newly added service on a background thread.
					ServiceInfo svcInfo = event.getDNS().getServiceInfo(event.getType(), event.getName(), true);
					// Null when the service did not answer before the lookup timed out.
					if (svcInfo != null) {
						processServiceResolved(svcInfo);
					}
				}
			};
			new Thread(resolveRunnable).start();
		}
	};
	
// --------------------------------------
// Methods inherited from Service base class
// --------------------------------------	
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported.
		return null;
	}

	@Override
	public void onCreate() {
		Log.d("GSLibCommon", "In DiscoveryService onCreate()");
		mContext = getApplicationContext();
		mWifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		
		// Multicast packets are only received while a multicast lock is held.
		releaseMulticastLock();
		
		if(mLock == null) {
		    mLock = mWifi.createMulticastLock("GSLibCommon");
		    // Not reference counted, so one release() frees the lock however many times acquire()
		    // ran.
		    mLock.setReferenceCounted(false);
		}
		if(!mLock.isHeld()) {
		    mLock.acquire();
		}
		
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The extra must be present. A missing array makes the loop below throw.
		mSearchStrings = intent.getStringArrayExtra(EXTRA_SEARCH_STRINGS);
		
		StringBuilder sb = new StringBuilder();
		sb.append("in DiscoveryService: Search Strings = ");
		for (String aString : mSearchStrings){
			sb.append(aString).append("; ");
		}
		
		// execute runnable for searching for jmDNS services
		new Thread(jmdnsRunnable).start();
		
		// this return value instructs the system to not re-create the service if it's killed while running.
		return START_NOT_STICKY;
	}

	private void startListeningForJmdnsServices() {
		if(mJmdns != null) {
			// Listens only for HTTP-over-TCP services in the local domain, the same type
			// GSFramework passes to DiscoveryTask.
			mJmdns.addServiceListener("_http._tcp.local.", mServiceListener);
		}
	}
	
// --------------------------------------
// Helpers
// --------------------------------------	

	/**
	 * Checks a search-string filter to see if it matches the 'api' property in the TXT record
	 * or the provided 'service name'.  If none, returns false.
	 * @param serviceInfo the resolved service
	 * @return true if the service matches any of the search strings
	 */
	static boolean doesServicePassRequestedFilter(ServiceInfo serviceInfo, String[] searchStrings) {
		String txtRecordApi = serviceInfo.getPropertyString(TXT_RECORD_PROPERTY_KEY_API);
		
		if(txtRecordApi != null) {
			// Only the text before the first colon is matched. For example "sensor:2" gives
			// "sensor", and a value with no colon is used whole.
			String apiName = txtRecordApi.split(":")[0];
			if(StringUtils.doesStringContainAnyOf(apiName, searchStrings)) {
				return true;
			}	
		}
		
		// Falls back to the service name when the TXT record has no 'api' value or it did not
		// match.
		return StringUtils.doesStringContainAnyOf(serviceInfo.getName(), searchStrings);
	}
	
// --------------------------------------
// Cleanup
// --------------------------------------	
	
	/**
	 * Cleanup method for ending service discovery.  Shuts down JmDNS and releases the multicast lock.
	 */
	synchronized void cleanup()
	{
		mCleanedUp = true;
		closeJmDns();
		releaseMulticastLock();
	}
	
	private void releaseMulticastLock() {
		if(mLock != null && mLock.isHeld()) {
			mLock.release();
		}
	}
	
	private void closeJmDns() {
		if (mJmdns != null)
		{
			try
			{
				mJmdns.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				// Cleared even when close() throws.
				mJmdns = null;
			}
		}
	}	
	
	@Override
	public void onDestroy() {
		Log.d("GSLibCommon", "DiscoveryService: onDestroy()");
		Runnable cleanupRunnable = new Runnable() {
			@Override
			public void run() {
				cleanup();
			}
		};
		// Shutdown runs on its own thread, as creation does, to keep JmDNS work off the main
		// thread. onDestroy returns before cleanup finishes.
		new Thread(cleanupRunnable).start();
		super.onDestroy();
	}
}
