/*
 * Gives the inherited chart screen its node by name from the app-wide AppGlobals registry, the
 * same lookup the list fragment uses.
 */
package com.selneren.app.smartplug;

import android.content.Context;

import com.selneren.lib.smartplug.GSNodeSmartplug;
import com.selneren.lib.ui.smartplug.SmartplugChartFragment;

public class SpSmartplugChartFragment extends SmartplugChartFragment {


	@Override
	public GSNodeSmartplug provideNode(Context context, String nodeName) {
		return AppGlobals.INSTANCE.getNode(nodeName, context);
	}// provideNode

}// SpSmartplugChartFragment
