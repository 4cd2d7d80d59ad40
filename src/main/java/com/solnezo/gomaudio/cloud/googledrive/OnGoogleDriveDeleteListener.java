/*
 * A single no-argument success callback for a Drive delete request.
 */
package com.solnezo.gomaudio.cloud.googledrive;

public interface OnGoogleDriveDeleteListener
{
	public void onSuccess();
}
