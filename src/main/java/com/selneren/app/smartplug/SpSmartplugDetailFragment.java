/*
 * Supplies the inherited detail screen with nodes from AppGlobals and points its chart action at
 * SpSmartplugChartActivity, carrying the current plug name.
 */
package com.selneren.app.smartplug;

import android.content.Context;
import android.content.Intent;

import com.selneren.lib.smartplug.GSNodeSmartplug;
import com.selneren.lib.ui.smartplug.SmartplugDetailFragment;

public class SpSmartplugDetailFragment extends SmartplugDetailFragment {

	@Override
	public GSNodeSmartplug provideNode(Context context, String nodeName) {
		return AppGlobals.INSTANCE.getNode(nodeName, context);
	}// provideNode

	@Override
	protected Intent provideSmartplugChartScreenIntent() {
		// The name travels under ARG_SMARTPLUG_NAME, the same extra key the main activity uses
		// when it opens the detail screen.
		return new Intent(getActivity(), SpSmartplugChartActivity.class)
				.putExtra(ARG_SMARTPLUG_NAME, mSmartplugName);
	}// provideSmartplugChartScreenIntent
}// SpSmartplugDetailFragment
