package com.selneren.lib.smartplug.model;

/**
 * Encapsulates the "load" on/off state for a Smartplug.
 */
public class Load {
    /**
     * The field defaults to false, so the no-arg constructor means off.
     */
    boolean loadOn;

    public Load() {
    }

    /**
     * @param isOn
     */
    public Load(boolean isOn) {
        loadOn = isOn;
    }

    /**
     * @param isOn
     */
    public void setLoad(boolean isOn) {
        loadOn = isOn;
    }

    /**
     * @return true if on; false if off.
     */
    public boolean isOn() {
        return loadOn;
    }

}
