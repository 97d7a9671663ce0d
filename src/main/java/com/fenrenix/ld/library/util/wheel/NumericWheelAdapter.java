/*
 * Maps indices 0..count-1 to the numbers minValue..maxValue as strings, for WheelView.
 */
package com.fenrenix.ld.library.util.wheel;

/**
 * min..max 的数字，每项用 format（含 %d）格式化，format为空时直接显示数字
 */
public class NumericWheelAdapter {

    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getItemsCount() {
        // The range is inclusive, so min 1 and max 12 give 12 items.
        return maxValue - minValue + 1;
    }

    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            // Out-of-range indices return null, which WheelView uses to skip rows beyond either
            // end.
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
