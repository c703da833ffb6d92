package com.selneren.lib.smartplug.model;

/**
 * This is the numeric form of a pm node. When built by toPowerMeasurement, current, frequency and
 * volts are always set. The other three stay null when the XML omits them.
 */
public class PowerMeasurement {
    private Double current;
    private Double energy; // Energy in KWh
    private Double frequency;
    private Double power;
    private Double powerFactor;
    private Double volts;

    /**
     * @return the energy
     */
    public Double getEnergy() {
        return energy;
    }

    /**
     * @param energy the energy to set
     */
    public void setEnergy(Double energy) {
        this.energy = energy;
    }

    /**
     * @return the volts
     */
    public Double getVolts() {
        return volts;
    }

    /**
     * @return the current
     */
    public Double getCurrent() {
        return current;
    }

    /**
     * @return the power
     */
    public Double getPower() {
        return power;
    }

    /**
     * @return the powerFactor
     */
    public Double getPowerFactor() {
        return powerFactor;
    }

    /**
     * @return the frequency
     */
    public Double getFrequency() {
        return frequency;
    }

    /**
     * @param volts the volts to set
     */
    public void setVolts(Double volts) {
        this.volts = volts;
    }

    /**
     * @param current the current to set
     */
    public void setCurrent(Double current) {
        this.current = current;
    }

    /**
     * @param power the power to set
     */
    public void setPower(Double power) {
        this.power = power;
    }

    /**
     * @param powerFactor the powerFactor to set
     */
    public void setPowerFactor(Double powerFactor) {
        this.powerFactor = powerFactor;
    }

    /**
     * @param frequency the frequency to set
     */
    public void setFrequency(Double frequency) {
        this.frequency = frequency;
    }

}
