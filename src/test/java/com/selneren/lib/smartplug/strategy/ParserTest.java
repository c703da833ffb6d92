/*
 * Tests how smart-plug XML answers become SmartPlug models: scaled values from a pm element,
 * pm_raw values that override them, optional fields left null, and malformed input rejected with
 * ParseException. It also tests the 24-bit two's complement decoding in Formulae.commonConversion.
 */
package com.selneren.lib.smartplug.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selneren.lib.common.parse.ParseException;
import com.selneren.lib.smartplug.model.PowerMeasurement;
import com.selneren.lib.smartplug.model.SmartPlug;

import org.junit.Test;

public class ParserTest {

	/**
	 * Already scaled measurements; each child value is expected to reappear unchanged in the
	 * model.
	 */
	private static final String PM = "<pm><current>1.5</current><freq>60</freq><volts>120.5</volts>"
			+ "<power>180</power><power_factor>0.98</power_factor><energy>2.25</energy></pm>";

	@Test
	public void pmAnswerBecomesSmartPlug() throws Exception {
		// The leds element has no effect on the checked fields, and load "on" maps to isOn true.
		SmartPlug sp = Parser.parseAndConvertToModel("<smartplug><load>on</load>" + PM + "<leds>x</leds></smartplug>");
		assertTrue(sp.getLoad().isOn());
		PowerMeasurement pm = sp.getPowerMeasurement();
		assertEquals(1.5, pm.getCurrent(), 0);
		assertEquals(60, pm.getFrequency(), 0);
		assertEquals(120.5, pm.getVolts(), 0);
		assertEquals(180, pm.getPower(), 0);
		assertEquals(0.98, pm.getPowerFactor(), 0);
		assertEquals(2.25, pm.getEnergy(), 0);
	}

	@Test
	public void pmRawIsConvertedAndWinsOverPm() throws Exception {
		// When both elements are present, the pm_raw values are used; e.g. energy comes through as
		// the raw 12.5 given, not the 2.25 in pm.
		SmartPlug sp = Parser.parseAndConvertToModel("<smartplug><load>off</load>" + PM
				+ "<pm_raw><current>1048576</current><freq>15360</freq><volts>2097152</volts>"
				+ "<power>12582912</power><power_factor>3984589</power_factor><energy>12.5</energy></pm_raw></smartplug>");
		assertFalse(sp.getLoad().isOn());
		PowerMeasurement pm = sp.getPowerMeasurement();
		assertEquals(50, pm.getCurrent(), 1e-6);
		assertEquals(60, pm.getFrequency(), 1e-6);
		assertEquals(750, pm.getVolts(), 1e-6);
		assertEquals(-300000, pm.getPower(), 1e-6);
		assertEquals(0.95, pm.getPowerFactor(), 1e-6);
		assertEquals(12.5, pm.getEnergy(), 0);
	}

	@Test
	public void absentOptionalFieldsStayNull() throws Exception {
		SmartPlug sp = Parser.parseAndConvertToModel(
				"<smartplug><pm><current>0.5</current><freq>50</freq><volts>230</volts></pm></smartplug>");
		// A missing load element gives a null load, not off; power, power factor and energy are
		// null when absent, in both pm and pm_raw.
		assertNull(sp.getLoad());
		assertNull(sp.getPowerMeasurement().getPower());
		assertNull(sp.getPowerMeasurement().getPowerFactor());
		assertNull(sp.getPowerMeasurement().getEnergy());
		SmartPlug raw = Parser.parseAndConvertToModel(
				"<smartplug><pm_raw><current>0</current><freq>12800</freq><volts>0</volts></pm_raw></smartplug>");
		assertEquals(50, raw.getPowerMeasurement().getFrequency(), 0);
		assertNull(raw.getPowerMeasurement().getPower());
		assertNull(raw.getPowerMeasurement().getEnergy());
		// Even an empty root yields a power measurement object, just with a null current.
		assertNull(Parser.parseAndConvertToModel("<smartplug/>").getPowerMeasurement().getCurrent());
	}

	@Test(expected = ParseException.class)
	public void malformedAnswerIsParseException() throws Exception {
		// The root element is never closed.
		Parser.parseAndConvertToModel("<smartplug><load>on</load>");
	}

	@Test
	public void commonConversionDecodes24BitTwosComplement() {
		// 0x400000 is 2^22 and decodes to 1, so one unit is 1/2^22. Bit 23 is the sign, so
		// 0xC00000 is -2^22 and gives -1, 0x800000 is -2^23 and gives -2, and 0x7FFFFF, the
		// largest positive value, gives 2 - 1/2^22.
		assertEquals(0f, Formulae.commonConversion(0), 0);
		assertEquals(1f, Formulae.commonConversion(0x400000), 0);
		assertEquals(-1f, Formulae.commonConversion(0xC00000), 0);
		assertEquals(-2f, Formulae.commonConversion(0x800000), 0);
		assertEquals(2f - 1f / (1 << 22), Formulae.commonConversion(0x7FFFFF), 1e-6);
	}
}
