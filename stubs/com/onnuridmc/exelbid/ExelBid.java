/*
 * Stand-in for the ExelBid ad SDK (com.onnuridmc.exelbid), an ad service that is not served here:
 * just the members the splash screen calls. No ad network is reached.
 */
package com.onnuridmc.exelbid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ExelBid {
    private static final List<String> sTargetBrowsers = new ArrayList<>();

    private ExelBid() {
    }

    /** Remembers the browser package that ad clicks would open. */
    public static void addTargetBrowser(Context context, String packageName) {
        if (!sTargetBrowsers.contains(packageName)) {
            sTargetBrowsers.add(packageName);
        }
    }
}
