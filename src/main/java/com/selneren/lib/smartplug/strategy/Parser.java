/*
 * Reads a smart plug's XML response with Simple XML and builds the SmartPlug model.
 * parseAndConvertToModel calls parse, converts the load if one is present, and sends the
 * measurement through a ConversionContext chosen by which measurement element arrived.
 */
package com.selneren.lib.smartplug.strategy;

import com.selneren.lib.common.parse.ParseException;
import com.selneren.lib.smartplug.model.PowerMeasurementXml;
import com.selneren.lib.smartplug.model.SmartPlug;
import com.selneren.lib.smartplug.model.SmartPlugXml;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class Parser {
    private static final Serializer SERIALIZER = new Persister();

    private Parser() {
    }

    /**
     * Any Simple XML failure, including malformed or null input, surfaces as ParseException.
     */
    public static SmartPlugXml parse(String response) throws ParseException {
        try {
            return SERIALIZER.read(SmartPlugXml.class, response);
        } catch (Exception e) {
            throw new ParseException(e);
        }
    }

    public static SmartPlug parseAndConvertToModel(String response) throws ParseException {
        SmartPlugXml spXml = parse(response);
        // Whether the raw element is present decides both the strategy and which element is read.
        // A response that has both elements uses the raw one.
        boolean isRaw = spXml.getPowerMeasurementRaw() != null;
        ConversionContext context = new ConversionContext(isRaw);
        SmartPlug sp = new SmartPlug();
        if (spXml.getLoad() != null) {
            sp.setLoad(spXml.getLoad().toLoad());
        }
        PowerMeasurementXml pmXml = isRaw ? spXml.getPowerMeasurementRaw() : spXml.getPowerMeasurement();
        // If neither element is present, pmXml is null and an empty PowerMeasurement is set.
        sp.setPowerMeasurement(context.convertMeasurements(pmXml));
        return sp;
    }
}
