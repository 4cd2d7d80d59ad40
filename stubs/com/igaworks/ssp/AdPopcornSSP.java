// Stand-in for the SSP ad SDK the rewards SDK calls (com.igaworks.ssp, not served): only the
// members its ad loaders use. No network is contacted: a placement loads when AdPopcornSSP was told
// to fill it (fillPlacements), otherwise it fails with NO_AD; a shown full-screen ad stays open until
// AdPopcornSSP.finishShownAds is called.
package com.igaworks.ssp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AdPopcornSSP {
    /** Network number reported for stand-in ads. */
    public static final int STAND_IN_NETWORK = 1;

    private static boolean initialized;
    private static final Set<String> FILLED = Collections.synchronizedSet(new HashSet<String>());
    private static final List<Runnable> SHOWN = new ArrayList<Runnable>();
    private static final List<String> REQUESTS = new ArrayList<String>();

    private AdPopcornSSP() {
    }

    public static void init(Context context, String appKey, SdkInitListener listener) {
        initialized = true;
        if (listener != null) {
            post(listener::onInitializationFinished);
        }
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void destroy() {
        initialized = false;
    }

    /** Stand-in control: these placement IDs load; every other one fails with NO_AD. */
    public static void fillPlacements(String... placementIds) {
        Collections.addAll(FILLED, placementIds);
    }

    public static void clearFills() {
        FILLED.clear();
        synchronized (REQUESTS) {
            REQUESTS.clear();
        }
        synchronized (SHOWN) {
            SHOWN.clear();
        }
    }

    /** Stand-in control: placement IDs requested so far, in order. */
    public static List<String> requestedPlacements() {
        synchronized (REQUESTS) {
            return new ArrayList<String>(REQUESTS);
        }
    }

    /** Stand-in control: closes every shown full-screen ad; completed tells a rewarded video it was watched. */
    public static void finishShownAds(boolean completed) {
        List<Runnable> shown;
        synchronized (SHOWN) {
            shown = new ArrayList<Runnable>(SHOWN);
            SHOWN.clear();
        }
        lastCompleted = completed;
        for (Runnable close : shown) {
            close.run();
        }
    }

    static boolean lastCompleted;

    static boolean request(String placementId) {
        synchronized (REQUESTS) {
            REQUESTS.add(placementId);
        }
        return placementId != null && FILLED.contains(placementId);
    }

    static void shown(Runnable close) {
        synchronized (SHOWN) {
            SHOWN.add(close);
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static SSPErrorCode noAd() {
        return new SSPErrorCode(SSPErrorCode.NO_AD, "no ad for this placement (stand-in)");
    }
}
