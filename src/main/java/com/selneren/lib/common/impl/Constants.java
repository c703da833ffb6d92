package com.selneren.lib.common.impl;

import java.util.regex.Pattern;

/**
 * Library constants
 */
public interface Constants {

	/**
	 * A dotted IPv4 address, each part 0 to 255.
	 */
	Pattern IP_ADDRESS = Pattern.compile(
			"((25[0-5]|2[0-4][0-9]|[01]?[0-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9]?[0-9])");
}
