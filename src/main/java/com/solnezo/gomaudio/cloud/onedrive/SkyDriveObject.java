/*
 * Read-only view of a listing entry's JSON. create picks the class from the type field, so entries
 * built through it are SkyDriveAudio exactly when the type is "audio".
 */
package com.solnezo.gomaudio.cloud.onedrive;

import org.json.JSONObject;

/**
 * One entry of a OneDrive folder listing ("data" item): id ("folder.…" for folders), type
 * ("folder", "album", "audio", "file", …) and name. Audio entries are SkyDriveAudio.
 */
public class SkyDriveObject {
    protected final JSONObject mObject;

    protected SkyDriveObject(JSONObject object) {
        mObject = object;
    }

    /**
     * Any other type, including a missing one, gives a plain SkyDriveObject; reaching size and
     * source needs a cast to SkyDriveAudio.
     */
    public static SkyDriveObject create(JSONObject object) {
        if ("audio".equals(object.optString("type")))
            return new SkyDriveAudio(object);
        return new SkyDriveObject(object);
    }

    public String getId() {
        return mObject.optString("id");
    }

    public String getType() {
        return mObject.optString("type");
    }

    public String getName() {
        return mObject.optString("name");
    }
}
