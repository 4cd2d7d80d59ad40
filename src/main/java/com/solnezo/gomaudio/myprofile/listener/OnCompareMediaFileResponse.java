/*
 * Callback interface with one method through which a response delivers a file path.
 */
package com.solnezo.gomaudio.myprofile.listener;

public interface OnCompareMediaFileResponse {

    public void onResponse(String filePath);

}
