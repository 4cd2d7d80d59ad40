/*
 * Static helpers that read the resources' display metrics, for the screen size in pixels and for
 * dp-to-pixel conversion; no instance is ever made.
 */
package com.solnezo.gomaudio.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size and dp-to-pixel conversion.
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * @param dp size in density-independent pixels
     * @return the size in pixels for this screen
     */
    public static int getDimensionToPixel(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // applyDimension multiplies by the density, and the cast drops the fraction: 3 dp at
        // density 1.5 is 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
