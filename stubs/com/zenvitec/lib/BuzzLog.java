/*
 * Stand-in for the rewards SDK's logger (com.zenvitec.lib.BuzzLog), which is not served here:
 * writes to the Android log.
 */
package com.zenvitec.lib;

import android.util.Log;

public final class BuzzLog {
    private BuzzLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
