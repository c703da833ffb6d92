/*
 * Maps a Smartplug "pm" XML node, read and written by the Simple XML framework, onto string fields
 * and converts them into a numeric PowerMeasurement. Every element is optional and unknown
 * elements are ignored, so any field may be null after parsing.
 */
package com.selneren.lib.smartplug.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * XML representation of a Smartplug "pm" node.
 */
@Root(name = "pm", strict=false)
public class PowerMeasurementXml {

    @Element(required=false, name = "current")
    private String current;

    /**
     * The smartplug client sets this to "0", with no other field set, to build the request body
     * that resets cumulative energy.
     */
    @Element(required=false, name = "energy")
    private String energy;

    @Element(required=false, name = "freq")
    private String frequency;

    @Element(required=false, name = "power")
    private String power;

    @Element(required=false, name = "power_factor")
    private String powerFactor;

    @Element(required=false, name = "volts")
    private String volts;

    /**
     * @return the energy
     */
    public String getEnergy() {
        return energy;
    }

    /**
     * @param energy the energy to set
     */
    public void setEnergy(String energy) {
        this.energy = energy;
    }

    /**
     * @return the volts
     */
    public String getVolts() {
        return volts;
    }

    /**
     * @return the current
     */
    public String getCurrent() {
        return current;
    }

    /**
     * @return the power
     */
    public String getPower() {
        return power;
    }

    /**
     * @return the powerFactor
     */
    public String getPowerFactor() {
        return powerFactor;
    }

    /**
     * @return the frequency
     */
    public String getFrequency() {
        return frequency;
    }

    /**
     * Only energy, power and powerFactor are null-checked and stay null when absent. Current,
     * frequency and volts are always parsed, and Double.valueOf throws on a missing or non-numeric
     * string.
     */
    public PowerMeasurement toPowerMeasurement() {
        PowerMeasurement pm = new PowerMeasurement();
        pm.setCurrent(Double.valueOf(current));
        if (energy != null) {
            pm.setEnergy(Double.valueOf(energy));
        }
        pm.setFrequency(Double.valueOf(frequency));
        if (power != null) {
            pm.setPower(Double.valueOf(power));
        }
        if (powerFactor != null) {
            pm.setPowerFactor(Double.valueOf(powerFactor));
        }
        pm.setVolts(Double.valueOf(volts));
        return pm;
    }
}
