package com.selneren.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The host's part that Robolectric leaves to its caller, for the start and the tests: the Wi-Fi
 * state, running the services that the app starts and stops as Android would, and waiting for
 * work that reports through the main looper.
 */
public final class Host {

	private static final Map<String, ServiceController<? extends Service>> sServices = new HashMap<>();
	private static int sStartId;
	private static Application sApplication;

	private Host() {
	}

	public static void wifi(boolean enabled, boolean connected, String ssid) {
		Application app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(enabled);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(wifi).setConnectionInfo(info);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected));
	}

	/**
	 * Runs the services that the app started since the last call, and destroys those it stopped.
	 *
	 * @return the class names of the services running now
	 */
	@SuppressWarnings("unchecked")
	public static Set<String> runServices() throws ClassNotFoundException {
		if (sApplication != RuntimeEnvironment.getApplication()) {
			sApplication = RuntimeEnvironment.getApplication();
			sServices.clear();
		}
		ShadowApplication app = shadowOf(sApplication);
		for (Intent intent; (intent = app.getNextStartedService()) != null;) {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> service = sServices.get(name);
			if (service == null) {
				service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
				sServices.put(name, service);
			}
			service.withIntent(intent).startCommand(0, ++sStartId);
		}
		for (Intent intent; (intent = app.getNextStoppedService()) != null;) {
			ServiceController<? extends Service> service = sServices.remove(intent.getComponent().getClassName());
			if (service != null) {
				service.destroy();
			}
		}
		return new HashSet<>(sServices.keySet());
	}

	/**
	 * Runs the main looper until the condition holds, its clock going on with the time waited.
	 */
	public static void idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(50);
			// A device's clock goes on while it waits, so messages posted with a delay come due.
			ShadowSystemClock.advanceBy(Duration.ofMillis(50));
		}
	}
}
