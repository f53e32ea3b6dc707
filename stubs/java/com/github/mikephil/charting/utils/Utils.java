package com.github.mikephil.charting.utils;

import android.content.res.Resources;

/**
 * Small replacement for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the
 * registry): unit conversion.
 */
public final class Utils {
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
