/*
 * Reads the audio fields from the same JSON as SkyDriveObject; optLong gives 0 for a missing size,
 * and optString gives an empty source.
 */
package com.solnezo.gomaudio.cloud.onedrive;

import org.json.JSONObject;

/**
 * An audio entry of a OneDrive listing: its size and its source URL (play and download).
 */
public class SkyDriveAudio extends SkyDriveObject {

    public SkyDriveAudio(JSONObject object) {
        super(object);
    }

    public long getSize() {
        return mObject.optLong("size");
    }

    public String getSource() {
        return mObject.optString("source");
    }
}
