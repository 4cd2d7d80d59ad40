/*
 * Wraps the JSON answer and reads fields on demand; optString returns an empty string, not null,
 * when id or name is missing.
 */
package com.solnezo.gomaudio.cloud.onedrive;

import org.json.JSONObject;

/**
 * The signed-in user, read from the "me" answer of the service.
 */
public class OneDriveUser {
    private final JSONObject mUserObj;

    public OneDriveUser(JSONObject userObj) {
        mUserObj = userObj;
    }

    public String getId() {
        return mUserObj.optString("id");
    }

    public String getName() {
        return mUserObj.optString("name");
    }
}
