// Replacement of the maker's library, written from the project's callers: parse a number or return the default.
package com.fenrenix.library.util;

public class NumberUtil {

    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String text, long defaultValue) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String text, double defaultValue) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String text, float defaultValue) {
        try {
            return Float.parseFloat(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static int convertFloatToInt(float value) {
        return (int) value;
    }

    public static int convertDoubleToInt(double value) {
        return (int) value;
    }
}
