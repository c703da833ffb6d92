/*
 * Hooks the library chart activity up to this app's fragment: each call to the provider returns a
 * new SpSmartplugChartFragment.
 */
package com.selneren.app.smartplug;

import com.selneren.lib.ui.smartplug.SmartplugChartActivity;
import com.selneren.lib.ui.smartplug.SmartplugChartFragment;

public class SpSmartplugChartActivity extends SmartplugChartActivity {

	@Override
	protected SmartplugChartFragment provideSmartplugChartFragment() {
		return new SpSmartplugChartFragment();
	}// provideSmartplugChartFragment
}// SpSmartplugChartActivity
