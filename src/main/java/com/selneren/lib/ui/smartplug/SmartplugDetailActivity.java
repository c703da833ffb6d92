/*
 * Hosts a detail fragment that a subclass supplies, handing it the smartplug name from the
 * launching intent, and implements that fragment's readings callback. The fragment is added to the
 * detail container only on first creation.
 */
package com.selneren.lib.ui.smartplug;

import android.os.Bundle;

import com.selneren.lib.smartplug.model.SmartPlug;
import com.selneren.lib.ui.common.BaseSelneRenActivity;

/**
 * An Activity that presents the Smartplug details.
 */
public abstract class SmartplugDetailActivity extends BaseSelneRenActivity
        implements SmartplugDetailFragment.SmartplugCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smartplug_detail);

        // Skipped after a restore, since the fragment manager then brings back the fragment it
        // already held; adding again would duplicate it.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString(
                    SmartplugCommonFragment.ARG_SMARTPLUG_NAME,
                    getIntent().getStringExtra(SmartplugCommonFragment.ARG_SMARTPLUG_NAME));
            SmartplugDetailFragment fragment = provideSmartplugDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.smartplug_detail_container, fragment)
                    .commit();
        }
    }

    /**
     * Readings from the fragment are ignored here; subclasses can override this to act on new
     * SmartPlug readings.
     */
    @Override
    public void onSmartplugReadingsReceived(String smartplugName, SmartPlug smartPlug) {

    }

    /**
     * Subclasses can override to provide the desired detail fragments.
     *
     * @return A SmartplugDetailFragment
     */
    protected abstract SmartplugDetailFragment provideSmartplugDetailFragment();
}
