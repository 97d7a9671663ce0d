/*
 * Converts font sizes from sp to pixels and measures text with throwaway TextPaint objects. It
 * also computes the baseline that centres text vertically inside a rectangle, for custom drawing
 * code.
 */
package com.fenrenix.ld.library.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class FontUtils {
    // 根据机型获取 系统字体对应像素
    public static float getFontSizeAccordingDevice(Context context, float size) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The SP unit scales by the display's scaledDensity, so 14sp becomes 28px when
        // scaledDensity is 2.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, dm);
    }

    //根据字体大小画出字体长度
    public static float getFontTextWidth(String str, float fontSize) {
        // A fresh paint uses the default typeface, so the width matches only text drawn in that
        // font at this size.
        TextPaint paint = new TextPaint();
        paint.setTextSize(fontSize);

        return paint.measureText(str);
    }

    //获取字体高度
    public static float getFontTextHeight(float fontSize) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(fontSize);

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this difference is the full line height.
        return (fm.descent - fm.ascent);
    }

    public static int getVerticalBaseLine(int top, int bottom, Paint paint) {
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Example: top 0, bottom 100, metrics top -40 and bottom 10 give (100-10-40)/2+40 = 65, so
        // glyphs span 25..75, centred in the box.
        return (bottom - top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top + top;
    }
}
