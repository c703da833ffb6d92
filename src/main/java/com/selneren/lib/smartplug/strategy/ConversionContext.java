/*
 * Picks how a parsed measurement becomes a PowerMeasurement. Raw device readings go through the
 * formulas in RawValuesConversionStrategy; otherwise the XML object converts itself.
 */
package com.selneren.lib.smartplug.strategy;

import com.selneren.lib.smartplug.model.PowerMeasurement;
import com.selneren.lib.smartplug.model.PowerMeasurementXml;

public class ConversionContext {
    private RawValuesConversionStrategy rawValuesConversionStrategy = new RawValuesConversionStrategy();
    private boolean rawValues;

    public ConversionContext(boolean rawValues) {
        this.rawValues = rawValues;
    }

    public PowerMeasurement convertMeasurements(PowerMeasurementXml pmXml) {
        // A null input returns this empty PowerMeasurement instead of null.
        PowerMeasurement pm = new PowerMeasurement();
        if (pmXml != null) {
            if (rawValues) {
                pm =  rawValuesConversionStrategy.convertMeasurements(pmXml);
            } else {
                pm =  pmXml.toPowerMeasurement();
            }
        }
        return pm;
    }

}
