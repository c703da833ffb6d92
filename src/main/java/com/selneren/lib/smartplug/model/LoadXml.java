package com.selneren.lib.smartplug.model;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * XML representation of a Smartplug "load" node: "on" or "off" as its text.
 */
@Root(name = "load")
public class LoadXml {

    @Text
    private String load;

    public LoadXml() {
    }

    public LoadXml(String load) {
        this.load = load;
    }

    public Load toLoad() {
        return new Load("on".equals(load));
    }
}
