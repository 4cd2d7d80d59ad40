/*
 * Callbacks that BasicChromeClient forwards: JavaScript alert and confirm, the result code from a
 * popup page, and file-chooser requests. Implementers have to complete each JsResult.
 */
package com.solnezo.gomaudio.gomlab.webview;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public interface OnJsAlertListener {
	void onJsAlert(WebView view, String url, String message, final JsResult result);
	void onJsConfirm(WebView view, String url, String message, final JsResult result);
	void onPopupWebViewResult(String resultCode);
	void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);
	void showFileChooser(ValueCallback<String[]> uploadMsg, String acceptType);
}
