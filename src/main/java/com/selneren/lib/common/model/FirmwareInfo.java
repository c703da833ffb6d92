/*
 * Simple XML model of a firmware answer; strict=false lets unknown elements pass, while a missing
 * version element fails the read.
 */
package com.selneren.lib.common.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The firmware version of a node: &lt;firmware&gt;&lt;version&gt;..&lt;/version&gt;&lt;/firmware&gt;.
 */
@Root(name = "firmware", strict = false)
public class FirmwareInfo implements IGetResponseData {

	@Element(name = "version")
	private String version;

	public String getVersion() {
		return version;
	}
}
