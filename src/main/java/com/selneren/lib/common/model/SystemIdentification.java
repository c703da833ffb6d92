/*
 * Simple XML model of a node's identity, which ParsingContext reads from XML and writes back to
 * it; unknown elements are ignored on read.
 */
package com.selneren.lib.common.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The identification of a node: &lt;id&gt;&lt;name&gt;..&lt;/name&gt;&lt;desc&gt;..&lt;/desc&gt;&lt;/id&gt;.
 */
@Root(name = "id", strict = false)
public class SystemIdentification implements IGetResponseData {

	@Element(name = "name")
	private String name;

	/**
	 * The desc element may be absent on read, so getDescription can return null; name is required.
	 */
	@Element(name = "desc", required = false)
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
