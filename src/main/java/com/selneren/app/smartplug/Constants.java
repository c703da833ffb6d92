/*
 * Shared tags, discovery patterns, model names and measurement unit labels.
 */
package com.selneren.app.smartplug;

/**
 * 
 * SmartPlug Constants
 */
public interface Constants {

	String TAG = "SmartPlug";

	String EXTRA_NAME_EXIT = "com.gs.adk.GS_Link_SmartPlug_ApiBasedActivity.Exit";

	String EXTRA_NAME_TARGET_AP = "com.gs.adk.provisioning.TargetAP";

	String DEFAULT_SMARTPLUG_REST_API_HOST = "http://config.device.example";

	String DEFAULT_SMARTPLUG_REST_API_PATH = "/device/profile/smartplug";

	/**
	 * Host and path joined give the full profile URL.
	 */
	String DEFAULT_SMARTPLUG_REST_API_URL = DEFAULT_SMARTPLUG_REST_API_HOST
			+ DEFAULT_SMARTPLUG_REST_API_PATH;

	/**
	 * Interface fields are implicitly static final, so despite the prefix this is a fixed constant
	 * equal to the default URL.
	 */
	String mSmartplugRestApiUrl = DEFAULT_SMARTPLUG_REST_API_URL;

	int DEFAULT_SERVICE_PORT = 80;
	
	String DISCOVERY_IDENTIFIER_PATTERN_SMARTPLUG_TEXT_RECORD = "gs_profile_sp";
	
	String DISCOVERY_IDENTIFIER_PATTERN_SMARTPLUG = "gslinksp";
	
	String DISCOVERY_IDENTIFIER_PATTERN_SMARTPLUG_2 = "_sp";

	/**
	 * DNS-SD service type for HTTP over TCP on the local domain.
	 */
	String TYPE_HTTP = "_http._tcp.local.";
	
	String MODEL_TYPE_TERIDIAN = "TERIDIAN-78M6612";
	
	
	
	String MODEL_TYPE_PROLIFICS = "PROLIFICS-PL7214";
	
	String UNIT_CURRENT = "Amps";
	
	String UNIT_FREQUENCY = "Hertz";
	
	String UNIT_POWER = "Watt";
	
	String UNIT_VOLTAGE = "Volts";
	
	String UNIT_ENERGY = "kWH";

}
