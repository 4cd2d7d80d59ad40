// Stand-in for the emulator-detection library the rewards SDK calls (com.zenrovel.detector, not in
// the tree and not served): only EmulatorDetector.detect. It reads the device's build properties,
// checks the server's emulator rules (files, QEMU drivers, packages, system properties) on this
// device, and hands back the rule set's version and the result as JSON.
package com.zenrovel.detector;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmulatorDetector {
    private EmulatorDetector() {
    }

    /**
     * rules is the server's device rule reply: its "version", and the files, QEMU drivers, package
     * names and system properties (name and value) that tell an emulator. callback gets that version
     * and the device report: one section per kind of rule, each rule mapped to whether this device
     * shows it, with the device's build properties beside them.
     */
    public static void detect(Context context, String rules, Function2<? super String, ? super String, Unit> callback)
            throws JSONException {
        JSONObject ruleSet = rules != null && rules.trim().startsWith("{") ? new JSONObject(rules) : new JSONObject();
        JSONObject files = new JSONObject();
        JSONArray fileRules = ruleSet.optJSONArray("files");
        for (int index = 0; fileRules != null && index < fileRules.length(); index++) {
            files.put(fileRules.getString(index), new File(fileRules.getString(index)).exists());
        }
        String drivers = read("/proc/tty/drivers") + read("/proc/cpuinfo");
        JSONObject qemuDrivers = new JSONObject();
        JSONArray driverRules = ruleSet.optJSONArray("qemuDrivers");
        for (int index = 0; driverRules != null && index < driverRules.length(); index++) {
            qemuDrivers.put(driverRules.getString(index), drivers.contains(driverRules.getString(index)));
        }
        JSONObject packageNames = new JSONObject();
        JSONArray packageRules = ruleSet.optJSONArray("packageNames");
        for (int index = 0; packageRules != null && index < packageRules.length(); index++) {
            boolean installed;
            try {
                context.getPackageManager().getPackageInfo(packageRules.getString(index), 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            packageNames.put(packageRules.getString(index), installed);
        }
        JSONObject systemProperties = new JSONObject();
        JSONArray propertyRules = ruleSet.optJSONArray("systemProperties");
        for (int index = 0; propertyRules != null && index < propertyRules.length(); index++) {
            JSONObject rule = propertyRules.getJSONObject(index);
            String value = systemProperty(rule.optString("name"));
            systemProperties.put(rule.optString("name"), !value.isEmpty() && value.contains(rule.optString("value")));
        }
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        JSONObject report = new JSONObject()
                .put("detectFiles", files)
                .put("detectQemuDrivers", qemuDrivers)
                .put("detectPackageNames", packageNames)
                .put("detectSystemProperties", systemProperties)
                .put("packageName", context.getPackageName())
                .put("fingerprint", fingerprint)
                .put("model", model)
                .put("manufacturer", String.valueOf(Build.MANUFACTURER))
                .put("hardware", String.valueOf(Build.HARDWARE));
        callback.invoke(ruleSet.optString("version", ""), report.toString());
    }

    private static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    private static String systemProperty(String name) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }
}
