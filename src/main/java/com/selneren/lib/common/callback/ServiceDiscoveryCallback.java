package com.selneren.lib.common.callback;

import com.selneren.lib.common.core.GSService;

/**
 * Told, on the main thread, of each matching service that discovery finds and of each one lost.
 */
public interface ServiceDiscoveryCallback {

	/**
	 * @param service the service found, ready for GSNode#bindToService
	 */
	void onServiceFound(GSService service);

	/**
	 * @param name the name of a service reported found before
	 */
	void onServiceLost(String name);
}
