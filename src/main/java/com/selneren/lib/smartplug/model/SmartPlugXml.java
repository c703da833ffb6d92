package com.selneren.lib.smartplug.model;

import com.selneren.lib.common.model.IGetResponseData;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * XML representation of a response from a Smartplug that
 * supports the Smartplug REST API.
 */
@Root(name = "smartplug", strict=false)
public class SmartPlugXml implements IGetResponseData {

    /**
     * Every element is optional. This lets one class parse full responses and serialize request
     * bodies that set only load or only pm. strict=false on the root lets unknown elements be
     * skipped instead of failing the read.
     */
    @Element(required=false, name = "leds")
    private String leds;

    @Element(required=false, name = "pm")
    private PowerMeasurementXml powerMeasurement;

    /**
     * pm_raw reuses the pm mapping, so the same names current, energy, freq, power, power_factor
     * and volts apply.
     */
    @Element(required=false, name = "pm_raw")
    private PowerMeasurementXml powerMeasurementRaw;

    @Element(required=false, name = "model")
    private String model;

    /**
     * When sending, this alone selects the load state, and the other fields stay null.
     */
    @Element(required=false, name = "load")
    private LoadXml load;

    @Element(required=false, name = "version")
    private String version;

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
    public LoadXml getLoad() {
        return load;
    }

    /**
     * @param load the load to set
     */
    public void setLoad(LoadXml load) {
        this.load = load;
    }

    /**
     * @return the powerMeasurement
     */
    public PowerMeasurementXml getPowerMeasurement() {
        return powerMeasurement;
    }

    /**
     * @param powerMeasurement the powerMeasurement to set
     */
    public void setPowerMeasurement(PowerMeasurementXml powerMeasurement) {
        this.powerMeasurement = powerMeasurement;
    }

    /**
     * @return the powerMeasurementRaw
     */
    public PowerMeasurementXml getPowerMeasurementRaw() {
        return powerMeasurementRaw;
    }

    /**
     * @param powerMeasurementRaw the powerMeasurementRaw to set
     */
    public void setPowerMeasurementRaw(PowerMeasurementXml powerMeasurementRaw) {
        this.powerMeasurementRaw = powerMeasurementRaw;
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
}
