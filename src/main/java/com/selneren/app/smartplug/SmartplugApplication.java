/*
 * Supplies the patterns the base application's discovery uses to recognise smartplugs.
 */
package com.selneren.app.smartplug;

import com.selneren.lib.ui.common.BaseSelneRenApplication;

public class SmartplugApplication extends BaseSelneRenApplication {

	private static final String[] DISCOVERY_SEARCH_PATTERNS = {
			Constants.DISCOVERY_IDENTIFIER_PATTERN_SMARTPLUG_TEXT_RECORD,
			"gs_profile_smartplug"
			};

	/**
	 * Hands out the shared array itself, not a copy.
	 */
	@Override
	protected String[] provideDiscoverySearchPatterns() {
		return DISCOVERY_SEARCH_PATTERNS;
	}

}
