// Stand-in for the emulator-detection library the rewards SDK calls (com.zenrovel.detector, not in
// the tree and not served): only EmulatorDetector.detect. It reads the device's build properties,
// marks the usual emulator signs, and hands back the rule set's version and the result as JSON.
package com.zenrovel.detector;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmulatorDetector {
    private EmulatorDetector() {
    }

    /**
     * rules is the server's device rule reply (its "version" is reported back); callback gets that
     * version and the device report.
     */
    public static void detect(Context context, String rules, Function2<? super String, ? super String, Unit> callback)
            throws JSONException {
        String version = "";
        if (rules != null && rules.trim().startsWith("{")) {
            version = new JSONObject(rules).optString("version", "");
        }
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        boolean emulator = fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || String.valueOf(Build.HARDWARE).contains("goldfish") || String.valueOf(Build.HARDWARE).contains("ranchu");
        JSONObject report = new JSONObject()
                .put("packageName", context.getPackageName())
                .put("fingerprint", fingerprint)
                .put("model", model)
                .put("manufacturer", String.valueOf(Build.MANUFACTURER))
                .put("hardware", String.valueOf(Build.HARDWARE))
                .put("emulator", emulator);
        callback.invoke(version, report.toString());
    }
}
