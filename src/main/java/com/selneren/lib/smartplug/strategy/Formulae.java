/*
 * Static formulas that scale raw integer readings into measured values. Power, current, voltage
 * and power factor share commonConversion, while frequency is only divided.
 */
package com.selneren.lib.smartplug.strategy;

public class Formulae {

    private Formulae() {

    }

    public static float commonConversion(int inputValue) {
        int temp;
        // Bit 23 is flipped, the result is divided by 2^22, and 2 is subtracted. For example, 0
        // becomes 8388608/4194304 - 2 = 0.0, and 0x800000 becomes 0 - 2 = -2.0.
        if ((inputValue & 0x800000) != 0) {
            temp = inputValue & 0x7fffff; // leave the 23 bits intact and set
            // the 24 th bit to 0 to get the original value
            // that was sent
        } else {
            temp = inputValue | 0x800000;
        }

        return temp / ((1 << 22) * 1.0f) - 2.0f;
    }

    public static double convertFreq(double inputFreq) {
        return inputFreq / 256.0f;
    }

    public static double convertPower(double inputPower) {
        // The double is cut to an int before the bit test, so any fractional part is dropped.
        return commonConversion((int) inputPower) * 300000.0f;
    }

    public static double convertCurrent(double inputCurrent) {
        return commonConversion((int) inputCurrent) * 200.0f;
    }

    public static double convertVoltage(double inputVoltage) {
        return commonConversion((int) inputVoltage) * 1500.0f;
    }

    public static double convertPowerFactor(double inputPowerFactor) {
        return commonConversion((int) inputPowerFactor);
    }
}
