package com.selneren.lib.common.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The REST API version that a node serves: &lt;version&gt;&lt;api&gt;1.0&lt;/api&gt;&lt;/version&gt;.
 */
@Root(name = "version", strict = false)
public class ApiVersion implements IGetResponseData {

	@Element(name = "api")
	private String api;

	public String getApi() {
		return api;
	}
}
