/*
 * Contract for turning a parsed XML measurement into the PowerMeasurement model.
 */
package com.selneren.lib.smartplug.strategy;

import com.selneren.lib.smartplug.model.PowerMeasurement;
import com.selneren.lib.smartplug.model.PowerMeasurementXml;

public interface ConversionStrategy {
    PowerMeasurement convertMeasurements(PowerMeasurementXml pmXml);
}
