/*
 * Converts time units to milliseconds and maps precipitation between a logarithmic byte scale and
 * millimetres.
 */
package org.altaren.android.buienalarm.util;

/**
 * Unit conversion helpers
 */
public class ConversionHelper {

    /**
     * int arithmetic overflows past 2,147,483 seconds.
     */
    public static int secondsToMilliseconds(int seconds) {
        return seconds * 1000;
    }

    /**
     * int arithmetic overflows past 35,791 minutes.
     */
    public static int minutesToMilliseconds(int minutes) {
        return minutes * 60 * 1000;
    }

    /*
     * 8-bit byte values to millimeters of precipitation.
     */
    public static float byteValueToMillimeters(float byteValue) {
        // Every 32 steps multiply the result by ten: 109 gives 1 mm, 141 gives 10 mm and 77 gives
        // 0.1 mm.
        return (float) Math.pow(10.0f, (byteValue - 109.0f) / 32.0f);
    }

    public static float millimetersToByteValue(float millimeters) {
        // Inverse of byteValueToMillimeters; 0 mm gives negative infinity and negative input gives
        // NaN.
        return (float) (32.0f * Math.log10(millimeters) + 109.0f);
    }
}
