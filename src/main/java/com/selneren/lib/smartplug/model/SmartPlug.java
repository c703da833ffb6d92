package com.selneren.lib.smartplug.model;

import com.selneren.lib.common.model.IGetResponseData;

/**
 * This is the parsed model handed to GetResponseDataCallback. Any field may be null when the
 * response lacked it.
 */
public class SmartPlug implements IGetResponseData {
    private String leds;
    private PowerMeasurement powerMeasurement;
    private String model;
    private Load load;
    private String version;
    /**
     * This defaults to false, and the copy constructor does not carry it over.
     */
    private boolean credentialsRequired = false;

    public SmartPlug() {
        
    }

    /**
     * This is a shallow copy, so the copy shares its PowerMeasurement and Load with the source.
     * credentialsRequired stays false whatever the source held.
     */
    public SmartPlug(SmartPlug smartplug) {
        powerMeasurement = smartplug.powerMeasurement;
        leds = smartplug.leds;
        model = smartplug.model;
        load = smartplug.load;
        version = smartplug.version;
    }

    /**
     * @return the model
     */
    public String getModel() {
        return model;
    }

    /**
     * @param model the model to set
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * @return the load
     */
    public Load getLoad() {
        return load;
    }

    /**
     * @param load the load to set
     */
    public void setLoad(Load load) {
        this.load = load;
    }

    /**
     * @return the powerMeasurement
     */
    public PowerMeasurement getPowerMeasurement() {
        return powerMeasurement;
    }

    /**
     * @param powerMeasurement the powerMeasurement to set
     */
    public void setPowerMeasurement(PowerMeasurement powerMeasurement) {
        this.powerMeasurement = powerMeasurement;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @return the leds
     */
    public String getLeds() {
        return leds;
    }

    /**
     * @param leds the leds to set
     */
    public void setLeds(String leds) {
        this.leds = leds;
    }

    public void setCredentialsRequired(boolean isRequired) {
        credentialsRequired = isRequired;
    }

    public boolean isCredentialsRequired() {
        return credentialsRequired;
    }

}
