/*
 * Page-load callbacks used by BasicWebUrlCheckClient, including its URL-loading decision and its
 * 30-second load timeout.
 */
package com.solnezo.gomaudio.gomlab.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface OnPageLoadingListener {
	void onPageStarted(WebView view, String url, Bitmap favicon);
	void onPageFinished(WebView view, String url);
	boolean shouldOverrideUrlLoading(WebView view, String url);
	void onTimeout();
}
