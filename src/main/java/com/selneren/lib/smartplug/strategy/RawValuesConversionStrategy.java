/*
 * Turns raw device readings into measurements by reading each XML value as a number and applying
 * the matching Formulae scaling.
 */
package com.selneren.lib.smartplug.strategy;

import com.selneren.lib.smartplug.model.PowerMeasurement;
import com.selneren.lib.smartplug.model.PowerMeasurementXml;

public class RawValuesConversionStrategy implements ConversionStrategy {

    @Override
    public PowerMeasurement convertMeasurements(PowerMeasurementXml pmXml) {
        PowerMeasurement pm = new PowerMeasurement();

        // Current, frequency and volts are read without a null check. Power factor, power and
        // energy are left unset when absent.
        pm.setCurrent(Formulae.convertCurrent(Double.valueOf(pmXml.getCurrent())));
        pm.setFrequency(Formulae.convertFreq(Double.valueOf(pmXml.getFrequency())));
        if (pmXml.getPowerFactor() != null) {
            pm.setPowerFactor(Formulae.convertPowerFactor(Double.valueOf(pmXml.getPowerFactor())));
        }
        if (pmXml.getPower() != null) {
            pm.setPower(Formulae.convertPower(Double.valueOf(pmXml.getPower())));
        }
        pm.setVolts(Formulae.convertVoltage(Double.valueOf(pmXml.getVolts())));

        if (pmXml.getEnergy() != null) {
            // Energy is stored as read, with no scaling.
            pm.setEnergy(Double.valueOf(pmXml.getEnergy()));
        }
        return pm;
    }

}
