// Stand-in for the Audience Network SDK's AdSettings (com.facebook.ads): only the member the rewards
// SDK calls. Test devices are kept in memory; no ads are requested.
package com.facebook.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AdSettings {
    private static final Set<String> TEST_DEVICES = Collections.synchronizedSet(new LinkedHashSet<>());

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        TEST_DEVICES.add(deviceIdHash);
    }

    public static boolean isTestMode() {
        return !TEST_DEVICES.isEmpty();
    }
}
