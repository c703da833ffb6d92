package com.selneren.lib.ui.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.Toast;

/**
 * The basic launcher/home {@link Activity} for SelneRen apps.
 * SelneRen apps should extend this class to get a handful of good default for
 * e-g: checking for wifi enabled and network connected etc.
 * <p/>
 * An {@link Application} of type {@link BaseSelneRenApplication} is 
 * required when extending this Activity, without which this class will throw
 * a {@link ClassCastException}
 *
 */
public abstract class BaseSelneRenLauncherActivity extends BaseSelneRenActivity {
    protected BaseSelneRenApplication mApplication;
    private AlertDialog mNetworkConnectivityDialog;
    private AlertDialog mWiFiStatusDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the manifest's application extends
        // BaseSelneRenApplication. This must precede checkNetworkConnection, which uses
        // mApplication.
        mApplication = (BaseSelneRenApplication) getApplication();
        checkNetworkConnection();
    }

    /**
     * Checked on every onCreate. If connected, it toasts the SSID; if Wi-Fi is off, it shows the
     * enable dialog; if Wi-Fi is on but unconnected, it shows the network picker dialog.
     */
    private void checkNetworkConnection() {
        
        if (mApplication.isWifiEnabled() && mApplication.isNetworkConnected()) {
            showCurrentNetworkInfo();
        } else if (!mApplication.isWifiEnabled()) {
            // Each dialog is created lazily once and reused on later checks within this activity
            // instance.
            if (mWiFiStatusDialog == null) {
                createWifiStatusDialog();
            }
            mWiFiStatusDialog.show();
        } else {
            if (mNetworkConnectivityDialog == null) {
                createNetworkConnectivityDialog();
            }
            mNetworkConnectivityDialog.show();
        }
    }
    
    private void createWifiStatusDialog() {
        mWiFiStatusDialog = new AlertDialog.Builder(this).create();
        mWiFiStatusDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                "Cancel", cancelButtonListener);
        mWiFiStatusDialog.setMessage(getString(R.string.wifi_radio_off));
        mWiFiStatusDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                getString(R.string.enable_wifi), wifiButtonListener);
    }

    private void createNetworkConnectivityDialog() {
        mNetworkConnectivityDialog = new AlertDialog.Builder(this).create();
        mNetworkConnectivityDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                "Cancel", cancelButtonListener);
        mNetworkConnectivityDialog.setMessage(getString(R.string.wifi_not_connected));
        mNetworkConnectivityDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                getString(R.string.select_network), wifiButtonListener);
    }

    /**
     * Field listeners are built at construction but only read mApplication on click, after
     * onCreate has set it.
     */
    private DialogInterface.OnClickListener cancelButtonListener =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };

    /**
     * Both dialogs share this listener. Enabling Wi-Fi when it is already on is harmless, and the
     * network picker opens either way.
     */
    private DialogInterface.OnClickListener wifiButtonListener =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mApplication.getWifiManager().setWifiEnabled(true);
                    doWifiPick();
                }
            };

    private void doWifiPick() {
        Intent pickWifiIntent = new Intent();
        // Opens the system Wi-Fi picker.
        pickWifiIntent.setAction(WifiManager.ACTION_PICK_WIFI_NETWORK);
        startActivity(pickWifiIntent);
    }
    
    private void showCurrentNetworkInfo() {
        WifiInfo info = mApplication.getWifiManager().getConnectionInfo();
        String ssid = info.getSSID();
        Toast.makeText(this, getString(R.string.currently_connected_to, ssid), Toast.LENGTH_LONG).show();
    }

}
