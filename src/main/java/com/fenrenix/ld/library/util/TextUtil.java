/*
 * Formats numbers as text; Locale.US keeps a dot as the decimal separator on any device locale.
 */
package com.fenrenix.ld.library.util;

import java.util.Locale;

public class TextUtil {

    /**
     * 保留两位小数，如 12.5 -> "12.50"
     */
    public static String get2Double(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
