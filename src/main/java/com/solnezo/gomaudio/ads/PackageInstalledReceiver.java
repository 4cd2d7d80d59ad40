/*
 * Reports an ad-driven install once. When a package is added, the stored RequestedAdInfo is
 * checked. If that package is the one the ad requested, it has not been reported yet, the request
 * is under a day old, and a log URL is present, the URL is fetched on a background thread and the
 * record is saved back as installed. Each failure along the way ends silently.
 */
package com.solnezo.gomaudio.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.Keep;
import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;

public class PackageInstalledReceiver extends BroadcastReceiver {
	private static final String TAG = "PackageInstalledReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			LogManager.d(TAG, this + intent.getAction());

			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
				RequestedAdInfo requestedAdInfo = GomAudioPreferences.getRequestedAdInfo(context);
				LogManager.i(TAG, "requestedAdInfo:" + requestedAdInfo);

				if (requestedAdInfo != null) {
					String installedPackageName = intent.getData().getSchemeSpecificPart().replace("package:", "");

					if (!TextUtils.isEmpty(installedPackageName) && installedPackageName.equals(requestedAdInfo.packageName)) {
						if (!requestedAdInfo.isInstalled) {
							// 1000*60*60*24 is 86,400,000 ms, one day. For a request 3 hours old
							// the gap is 10,800,000, so it passes. Math.abs means a timestamp up
							// to a day in the future also passes.
							if (Math.abs(System.currentTimeMillis() - requestedAdInfo.requested) < 1000 * 60 * 60 * 24) {
								if (!TextUtils.isEmpty(requestedAdInfo.installLog)) {
									LogManager.d(TAG, "[sendLog] installLog : " + requestedAdInfo.installLog);

									sendLog("installLog", requestedAdInfo.installLog);

									// Marking the record before saving it stops a later
									// added-package broadcast from sending the log again. The flag
									// is set whether or not the request succeeds.
									requestedAdInfo.isInstalled = true;
									GomAudioPreferences.setRequestedAdInfo(context, requestedAdInfo);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Sends a GET with 5-second connect and read timeouts on a new thread, because onReceive runs
	 * on the main thread. Calling ok() sends the request; the log shows true or false, not the
	 * numeric code, and any exception is dropped.
	 */
	private void sendLog(final String type, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpRequest hr = HttpRequest.get(url).connectTimeout(5000).readTimeout(5000);
					LogManager.d(TAG, "[sendLog] " + type + " url:" + url + " responseCode:" + hr.ok());
				} catch (Exception e) {
					// ignored
				}
			}
		}).start();
	}

	@Keep
	public static class RequestedAdInfo {
		public String packageName;
		public boolean isInstalled;
		/**
		 * Milliseconds since the epoch, compared against System.currentTimeMillis in onReceive.
		 */
		public long requested;
		public String installLog;
	}
}
