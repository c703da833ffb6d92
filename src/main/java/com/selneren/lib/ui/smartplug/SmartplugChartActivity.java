/*
 * Hosts a chart fragment that a subclass supplies, passing it the smartplug name from the
 * launching intent under the argument key the fragment reads. On first creation it places the
 * fragment in the chart container. On Honeycomb and later the Up button finishes the activity, and
 * other menu items go to the base class.
 */
package com.selneren.lib.ui.smartplug;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import com.selneren.lib.ui.common.BaseSelneRenActivity;

/**
 * An Activity that presents a Smartplug chart in a {@link SmartplugChartFragment}.
 */
public abstract class SmartplugChartActivity extends BaseSelneRenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smartplug_chart);

        // Only on first creation: after a restore the fragment manager re-adds the fragment it
        // already held, so adding again would stack a second one.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString(
                    SmartplugCommonFragment.ARG_SMARTPLUG_NAME,
                    getIntent().getStringExtra(SmartplugCommonFragment.ARG_SMARTPLUG_NAME));
            SmartplugChartFragment fragment = provideSmartplugChartFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.smartplug_chart_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // The home item is only checked from Honeycomb on, the level where the action bar Up
        // button exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                finish();
                handled = true;
            }
        }

        // Items not consumed here, including home on older versions, are passed to the base
        // activity.
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Subclasses can override to provide the desired chart fragments.
     *
     * @return A SmartplugChartFragment
     */
    protected abstract SmartplugChartFragment provideSmartplugChartFragment();
}
