/*
 * Holds one shared discovery search pattern; the private constructor blocks instantiation.
 */
package com.selneren.lib.ui.smartplug;

public class ConstantsSmartplug {
    public static final String[] DISCOVERY_SEARCH_PATTERNS = {
            "gs_profile_sp"
    };

    private ConstantsSmartplug() {
    }
}
