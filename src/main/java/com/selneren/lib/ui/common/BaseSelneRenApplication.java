/*
 * Ties the discovery service to app visibility. onCreate builds one Intent that carries the
 * subclass's search patterns. onAppPause stops the service, and onAppResume starts it only when
 * Wi-Fi is on and a Wi-Fi network is connected. The connectivity checks are public so that
 * activities can reuse them.
 */
package com.selneren.lib.ui.common;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.selneren.lib.common.core.DiscoveryService;
import com.github.curioustechizen.android.apppause.AbstractAppPauseApplication;

public abstract class BaseSelneRenApplication extends
        AbstractAppPauseApplication {
    private ConnectivityManager mConnectivity;
    private WifiManager mWifi;
    private Intent mDiscoveryIntent;

    @Override
    public void onCreate() {
        super.onCreate();
        mWifi = (WifiManager) getSystemService(WIFI_SERVICE);
        mConnectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // This one intent is reused, so onAppPause stops the same service that onAppResume
        // started. onCreate must run before either of them, because they use the fields set here.
        mDiscoveryIntent = new Intent(this, DiscoveryService.class);
        mDiscoveryIntent.putExtra(DiscoveryService.EXTRA_SEARCH_STRINGS,
                provideDiscoverySearchPatterns());

    }

    @Override
    protected void onAppPause() {
        stopService(mDiscoveryIntent);
    }

    @Override
    protected void onAppResume() {
        if (isWifiEnabled() && isNetworkConnected()) {
            startDiscoveryService();
        }
    }

    private void startDiscoveryService() {
        startService(mDiscoveryIntent);
    }

    public boolean isNetworkConnected() {
        // Only the Wi-Fi network type is queried, so a mobile-data connection counts as not
        // connected. A null NetworkInfo also returns false.
        NetworkInfo nwInfo = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (nwInfo != null && nwInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isWifiEnabled() {
        return mWifi.isWifiEnabled();
    }

    public WifiManager getWifiManager() {
        return mWifi;
    }

    /**
     * @return An array of pattern strings that are handed to the
     * {@link DiscoveryService} as its search strings for discovering devices.
     */
    protected abstract String[] provideDiscoverySearchPatterns();
}
