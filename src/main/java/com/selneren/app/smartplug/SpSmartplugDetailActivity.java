/*
 * Hooks the library detail activity up to this app's fragment: each call to the provider returns a
 * new SpSmartplugDetailFragment.
 */
package com.selneren.app.smartplug;

import com.selneren.lib.ui.smartplug.SmartplugDetailActivity;
import com.selneren.lib.ui.smartplug.SmartplugDetailFragment;

public class SpSmartplugDetailActivity extends SmartplugDetailActivity {

	@Override
	protected SmartplugDetailFragment provideSmartplugDetailFragment() {
		return new SpSmartplugDetailFragment();
	}// provideSmartplugDetailFragment
}// SpSmartplugDetailActivity
