/*
 * Extends the WebView chrome callbacks so that pages opening popups, JavaScript alert and confirm
 * dialogs, and file-upload requests reach the app. onCreateWindow builds a second WebView inside a
 * full-screen dialog, wires up back-key and close handling, and passes that WebView back through
 * the transport message so the page's popup loads into it. Alerts, confirms, popup result codes
 * and file-chooser requests all go to one OnJsAlertListener, set with setOnJsAlertListener before
 * they arrive. While that listener is null, these events are only logged.
 */
package com.solnezo.gomaudio.gomlab.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.LogManager;

public class BasicChromeClient extends WebChromeClient {
	private static final String TAG = "Fragment:BasicChromeClient";
	/**
	 * Single receiver for every forwarded event. It may be null, in which case the forwarding
	 * methods do nothing beyond logging.
	 */
	private OnJsAlertListener mOnJsAlertListener;

	/**
	 * Used to build both the popup WebView and its AlertDialog, so it has to be a context that can
	 * show a dialog.
	 */
	private Context context;
	
	public BasicChromeClient(Context context){
		this.context=context;
	}

	public void setOnJsAlertListener(OnJsAlertListener OnJsAlertListener) {
		mOnJsAlertListener = OnJsAlertListener;
	}

	/**
	 * Called when a page opens a new window. The new WebView reaches the engine through resultMsg,
	 * and returning true reports that a window was created.
	 */
	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
                LogManager.e(TAG, "onCreateWindow isDialog = " + isDialog + " isUserGesture = " + isUserGesture + " resultMsg = " + resultMsg);
                final WebView newWebView = new WebView(context);
		
                WebSettings newSettings = newWebView.getSettings();
                newSettings.setJavaScriptEnabled(true);
                
                // The dialog is not cancelable, so neither outside taps nor the default back
                // handling close it; the key listener below decides what back does.
                final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog)
                                                .setView(newWebView)
                                                .setCancelable(false)
                                                .setPositiveButton(R.string.common_text_menu_close, new DialogInterface.OnClickListener(){
                                                    @Override
                                                    public void onClick(DialogInterface dlgInterface, int which) {
                                                        dlgInterface.dismiss();
                                                    }
                                                })
                                                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                                                    @Override
                                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                                        // On key release, back first walks the popup's own
                                                        // history and dismisses the dialog only when there
                                                        // is nothing left to go back to. Returning true
                                                        // consumes the key so it is not handled again.
                                                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
                                                            LogManager.e(TAG, "onKey newWebView.canGoBack:"+newWebView.canGoBack());
                                                            if (newWebView.canGoBack()){
                                                                newWebView.goBack();
                                                            }
                                                            else{
                                                                dialog.dismiss();
                                                            }
                                                            return true;
                                                        }

                                                        return false;
                                                    }
                                                })
                                                .create();
                // AlertDialog.getButton returns the button only after the dialog is shown, so show
                // must come before the sizing and button lookups below.
                dialog.show();
                
                Window window = dialog.getWindow();
                window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT); //Controlling width and height.
                
                // The close button stays hidden until onPageFinished in the popup makes it
                // visible.
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setVisibility(View.GONE);

                // Lets the popup page close itself with window.close(), which dismisses the
                // dialog.
                newWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        dialog.dismiss();
                    }
                });
                
                newWebView.setWebViewClient(new WebViewClient(){

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            LogManager.d(TAG, "onPageStarted url " + url);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                	// Runs on every finished load in the popup, so the close button reappears
                	// after each navigation.
                	Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                	positiveButton.setVisibility(View.VISIBLE);
                        
                        LogManager.d(TAG, "onPageFinished url " + url);
                        view.scrollTo(0, 0);
                        
                        //show result message
                        if(url.toLowerCase().contains("message.gom?code=".toLowerCase())){
                		if(mOnJsAlertListener!=null){
                			// Takes everything after the last occurrence of the marker. For
                			// example, .../message.gom?code=0001 yields "0001", and any text
                			// following the code, such as &x=1, is kept as well.
                			int index=url.lastIndexOf("message.gom?code=");
                			mOnJsAlertListener.onPopupWebViewResult(url.substring("message.gom?code=".length()+index));
                		}
                        }
                    }

                });
                
                // resultMsg.obj carries the opener's transport. Setting newWebView on it and
                // sending the message lets the engine load the popup content into that view.
                WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
		return true;
	}
	
	/**
	* Forwards a JavaScript alert to the listener.
	*/
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		LogManager.e(TAG, "onJsAlert url = " + url + " message = " + message);

		if(mOnJsAlertListener!=null){
			mOnJsAlertListener.onJsAlert(view, url, message, result);
		}
		
		// Returning true tells the WebView this client handles the alert, so no default dialog
		// appears and the listener has to confirm or cancel result.
		return true;
	}
	
	/**
	* Forwards a JavaScript confirm dialog to the listener.
	*/
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
		JsResult result) {
		LogManager.e(TAG, "onJsConfirm url = " + url + " message = " + message);
		
		if(mOnJsAlertListener!=null){
			mOnJsAlertListener.onJsConfirm(view, url, message, result);
		}
		
		// As with alerts, returning true suppresses the default dialog and leaves completing
		// result to the listener.
		return true;
	}
	
	/**
	* File Upload
	*/
	public void openFileChooser(ValueCallback<Uri> uploadMsg)
	{
		// Delegates with an empty accept type, so the listener receives a non-null string on this
		// path.
		openFileChooser(uploadMsg, "");
	}
	
	/**
	* File Upload with accept type
	*/
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType)
	{
		LogManager.d(TAG, "openFileChooser uploadMsg : " + uploadMsg + " acceptType : " + acceptType);
		
		if(mOnJsAlertListener!=null){
			mOnJsAlertListener.openFileChooser( uploadMsg, acceptType);
		}
	}
	
	/**
	* File Upload with accept type and capture
	*/
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
	{
		// The capture hint is dropped; only the callback and the accept type reach the listener.
		openFileChooser(uploadMsg, acceptType);
	}
	
	/**
	 * Not an override of WebChromeClient. The boolean argument is only logged; the listener gets
	 * just the callback and the accept type.
	 */
	public void showFileChooser(ValueCallback<String[]> filePathCallback, String acceptType, boolean paramBoolean)
	{
		LogManager.d(TAG, "showFileChooser uploadMsg : " + filePathCallback + " acceptType : " + acceptType + " paramBoolean:" + paramBoolean );
		
		if(mOnJsAlertListener!=null){
			mOnJsAlertListener.showFileChooser( filePathCallback, acceptType);
		}
		
	}
}
