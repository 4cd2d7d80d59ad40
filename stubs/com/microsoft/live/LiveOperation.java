// Stand-in for the Live SDK for Android (com.microsoft.live): one REST call and its JSON result.
package com.microsoft.live;

import org.json.JSONObject;

public class LiveOperation {
    private final String mMethod;
    private final String mPath;
    private JSONObject mResult;

    LiveOperation(String method, String path) {
        mMethod = method;
        mPath = path;
    }

    void setResult(JSONObject result) {
        mResult = result;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getPath() {
        return mPath;
    }

    public JSONObject getResult() {
        return mResult;
    }
}
