/*
 * Static helper whose register and unregister accept a Context and perform no work; the private
 * constructor blocks instantiation.
 */
package com.solnezo.gomaudio.util;

import android.content.Context;

public class AutoCloseHelper {
    private static final String TAG = AutoCloseHelper.class.getSimpleName();
    private static final int ID = 44123;

    private AutoCloseHelper() { }

    public static void register(Context context) {
    }

    public static void unregister(Context context) {
    }
}
