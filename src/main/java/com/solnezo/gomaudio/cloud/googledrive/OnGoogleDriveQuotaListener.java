/*
 * A success callback passing used and maximum Drive space as longs.
 */
package com.solnezo.gomaudio.cloud.googledrive;

public interface OnGoogleDriveQuotaListener
{
	public void onSuccess(long usedSpace,long maxSpace);
}
