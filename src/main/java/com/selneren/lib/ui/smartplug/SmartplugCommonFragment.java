package com.selneren.lib.ui.smartplug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.widget.Toast;

import com.selneren.lib.common.callback.GetResponseDataCallback;
import com.selneren.lib.common.callback.PostResponseCallback;
import com.selneren.lib.common.core.DiscoveryService;
import com.selneren.lib.smartplug.GSNodeSmartplug;
import com.selneren.lib.smartplug.model.SmartPlug;
import com.selneren.lib.ui.common.NodeProvider;

/**
 * An abstract Fragment that contains common behavior across various smartplug fragments.
 */
public abstract class SmartplugCommonFragment extends Fragment implements NodeProvider<GSNodeSmartplug> {
    /**
     * Key for the smartplug's service name in both the launching intent and the fragment
     * arguments.
     */
    public static final String ARG_SMARTPLUG_NAME = "smartplug_name";

    /**
     * The filter to use when determining when the desired service is resolved.
     */
    private IntentFilter mDiscoveryFilter;

    /**
     * Interface to the Smartplug node that this class will interact with.
     */
    private GSNodeSmartplug mGsNodeSmartplug;

    /**
     * The service name of the smartplug being viewed.
     */
    protected String mSmartplugName;

    /**
     * Specifies whether or not the communication failure indication is being shown on the screen.
     */
    private boolean mShowingCommunicationFailure;

    /**
     * Specifies whether or not we are connected to the smartplug.
     */
    private boolean mSmartplugConnected;

    /**
     * Null means not yet known; each support flag is set from the first reading and never changes
     * after.
     */
    private Boolean mSupportsEnergy = null;

    private Boolean mSupportsPowerFactor = null;

    private Boolean mSupportsPower = null;

    private Menu mMenu;

    /**
     * The interval at which we will sample the power data, by default
     */
    private long mUpdateInterval = 2000L;//ms

    private BroadcastReceiver mReceiver;

    /**
     * Receives the readings and tracks whether the smart plug supports the various measurements.
     */
    private GetResponseDataCallback<SmartPlug> mSmartplugGetResponseCallback =
            new GetResponseDataCallback<SmartPlug>() {
                // Support is decided only from the first reading, so a measurement missing from it
                // stays unsupported for this fragment instance.
                @Override
                public void onDataReceived(final SmartPlug sp) {
                    // used to track whether the underlying smart plug supports the various measurements or not
                    if (mSupportsEnergy == null) {
                        mSupportsEnergy = sp.getPowerMeasurement().getEnergy() != null;
                    }

                    if (mSupportsPowerFactor == null) {
                        mSupportsPowerFactor = sp.getPowerMeasurement().getPowerFactor() != null;
                    }

                    if (mSupportsPower == null) {
                        mSupportsPower = sp.getPowerMeasurement().getPower() != null;
                    }

                    // A successful reading also clears any failure indication left by an earlier
                    // failed request.
                    updateSmartplugDetailUi(sp);
                    stopIndicatingCommunicationFailureInUi();
                }

                @Override
                public void onFailure(Throwable t) {
                    indicateCommunicationFailureInUi();
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only with the name argument is the node created and the plug marked connected; otherwise
        // startFetchingSmartplugData requests nothing.
        if (getArguments().containsKey(ARG_SMARTPLUG_NAME)) {
            this.mSmartplugName = getArguments().getString(ARG_SMARTPLUG_NAME);

            /**
             * Using the name of the Service, find the service data we need.
             */
            this.mGsNodeSmartplug = this.provideNode(getActivity(), this.mSmartplugName);
            // Assumed reachable until a discovery GONE broadcast for this name arrives.
            setSmartplugConnected(true);
        }

        /**
         * Spec up the intent filter to watch resolve and gone messages.
         */
        this.mDiscoveryFilter = new IntentFilter();
        this.mDiscoveryFilter.addAction(DiscoveryService.ACTION_DISCOVERY_SERVICE_RESOLVED);
        this.mDiscoveryFilter.addAction(DiscoveryService.ACTION_DISCOVERY_SERVICE_GONE);

        /**
         * Create a receiver to watch the events we're interested in.
         */
        this.mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (DiscoveryService.ACTION_DISCOVERY_SERVICE_GONE.equals(action)) {
                    // let's see if it's what we are after.
                    String serviceName = intent.getStringExtra(DiscoveryService.EXTRA_SERVICE_NAME);
                    // Broadcasts for other services are ignored; only the name from the arguments
                    // matters.
                    if (serviceName.equals(mSmartplugName)) {
                        onConnectivityToSmartplugLost();
                    }
                } else if (DiscoveryService.ACTION_DISCOVERY_SERVICE_RESOLVED.equals(action)) {
                    String serviceName = intent.getStringExtra(DiscoveryService.EXTRA_SERVICE_NAME);
                    if (serviceName.equals(mSmartplugName)) {
                        /**
                         * Recreate the node object, for the new one is valid and ready, while the old
                         * one is no longer talking correctly. The old one's repeating reads stop first.
                         */
                        stopFetchingSmartplugData();
                        mGsNodeSmartplug = provideNode(getActivity(), mSmartplugName);
                        // Runs after the node is replaced, so repeating reads start on the new
                        // node.
                        onConnectivityToSmartplugRegained();
                    }
                }
            }
        };

        // Lets subclasses add menu items such as the reset group.
        setHasOptionsMenu(true);
    }

    protected boolean isShowingCommunicationFailure() {
        return mShowingCommunicationFailure;
    }

    protected void setShowingCommunicationFailure(boolean showingCommunicationFailure) {
        this.mShowingCommunicationFailure = showingCommunicationFailure;
    }

    /**
     * Compares by reference; autoboxed values are the shared Boolean.TRUE and Boolean.FALSE, and
     * null (unknown) counts as unsupported.
     */
    protected boolean doesSupportEnergy() {
        return this.mSupportsEnergy == Boolean.TRUE;
    }

    protected boolean doesSupportPowerFactor() {
        return this.mSupportsPowerFactor == Boolean.TRUE;
    }

    protected boolean doesSupportPower() {
        return this.mSupportsPower == Boolean.TRUE;
    }

    /**
     * Gets the interval at which the client will poll the smart plug device to ask for updates.
     *
     * @return long
     */
    protected long getUpdateInterval() {
        return this.mUpdateInterval;
    }

    /**
     * A utility method for smart plug devices that support energy to reset the on-device cumulative
     * energy measurement.
     */
    protected void resetCumulativeEnergy() {
        // The result is not acted on; the success callback is empty.
        this.mGsNodeSmartplug.submitResetCumulativeEnergy(new PostResponseCallback() {
            @Override
            public void onPostSuccess() {
            }
        });
    }

    /**
     * Synchronized together with isSmartplugConnected so a flag set on one thread is seen by reads
     * on another.
     */
    private synchronized void setSmartplugConnected(final boolean connected) {
        this.mSmartplugConnected = connected;
    }

    protected synchronized boolean isSmartplugConnected() {
        return mSmartplugConnected;
    }

    /**
     * Called when the connectivity to the Smartplug has been regained.
     */
    private void onConnectivityToSmartplugRegained() {
        // The flag must be set first, because startFetchingSmartplugData does nothing while
        // disconnected.
        setSmartplugConnected(true);
        cancelConnectivityLostMessages();
        startFetchingSmartplugData();
    }

    /**
     * Begin fetching the smartplug data
     */
    private void startFetchingSmartplugData() {
        // Skipped while disconnected; onConnectivityToSmartplugRegained starts it later.
        if (isSmartplugConnected()) {
            this.mGsNodeSmartplug.requestSmartplugReadingsRepeating(
                    this.mSmartplugGetResponseCallback, getUpdateInterval());
        }
    }

    /**
     * Cancels the fetching of Smartplug data.
     */
    private void stopFetchingSmartplugData() {
        // Without the name argument no node was created, and nothing was fetched.
        if (this.mGsNodeSmartplug != null) {
            this.mGsNodeSmartplug.stopSmartplugReadingsRepeatingRequest();
        }
    }

    /**
     * Hook for cancelling connectivity-lost messages; currently does nothing.
     */
    private void cancelConnectivityLostMessages() {
    }

    /**
     * Handles the case when the connectivity to the smartplug has been lost by marking it
     * disconnected and displaying a message.
     */
    private void onConnectivityToSmartplugLost() {
        // Marked disconnected so later refreshes and resumes make no requests.
        setSmartplugConnected(false);
        displayConnectivityLostMessage();
    }

    /**
     * Displays the proper message on the screen that connectivity to the smartplug has been lost.
     */
    private void displayConnectivityLostMessage() {
        Toast.makeText(getActivity(), R.string.connectivity_to_sp_lost, Toast.LENGTH_SHORT).show();
    }

    /**
     * Registering and fetching here pair with unregistering and stopping in onPause, so neither
     * outlives the visible screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        /**
         * Register for intents that would indicate a change in the service.
         */
        getActivity().registerReceiver(this.mReceiver, this.mDiscoveryFilter,
                DiscoveryService.PERMISSION_DISCOVERY_EVENTS, null);

        /**
         * Begin fetching data.
         */
        startFetchingSmartplugData();
    }

    @Override
    public void onPause() {
        // Must pair with the registration in onResume; unregistering a receiver that is not
        // registered throws.
        getActivity().unregisterReceiver(this.mReceiver);

        /**
         * Stop fetching data.
         */
        stopFetchingSmartplugData();
        super.onPause();
    }

    /**
     * Show or hide the infrequent (reset) option.
     */

    protected void showResetEnergyOption(Menu menu) {
        // The menu may be null before the options menu exists; then nothing changes.
        if (menu != null) {
            menu.setGroupVisible(R.id.groupReset, true);
        }
    }

    protected void hideResetEnergyOption(Menu menu) {
        if (menu != null) {
            menu.setGroupVisible(R.id.groupReset, false);
        }
    }

    /**
     * This method called to explicitly request to refresh the smart plug device data.
     */
    protected void refreshSmartPlugData() {
        /**
         * Need to ensure that we are connected to the smartplug.
         */
        if (isSmartplugConnected()) {
            // A one-off read through the same callback, so it also updates support flags and
            // failure state.
            mGsNodeSmartplug.requestSmartplugReadings(mSmartplugGetResponseCallback);
        }
    }

    /**
     * Called when a request for smartplug readings has failed, so subclasses can indicate the
     * communication failure in their UI.
     */
    protected abstract void indicateCommunicationFailureInUi();

    /**
     * Called after each successful reading, once the UI has been updated.
     */
    protected abstract void stopIndicatingCommunicationFailureInUi();

    /**
     * Called with each reading, after the support flags for it have been set.
     */
    protected abstract void updateSmartplugDetailUi(SmartPlug smartPlug);
}
