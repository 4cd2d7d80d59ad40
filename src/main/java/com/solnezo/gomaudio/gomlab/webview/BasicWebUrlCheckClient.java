/*
 * Tracks page loads for a WebView. Each started load arms a 30-second watchdog that calls
 * onTimeout unless onPageFinished cancels it first. Page start and finish events, and URL-override
 * decisions, are passed to an OnPageLoadingListener when one is set. SSL errors always cancel the
 * load and show a notice dialog.
 */
package com.solnezo.gomaudio.gomlab.webview;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.WeakHandler;

public class BasicWebUrlCheckClient extends WebViewClient{
	private static final String TAG = "BasicWebUrlCheckClient";
	private static final int TIME_OUT = 30*1000; // 30sec

	private OnPageLoadingListener mOnPageLoadingListener;
	
	private WeakHandler mHandler = new WeakHandler();
	/**
	 * Fires on the handler's thread when no onPageFinished has arrived within TIME_OUT of the
	 * latest onPageStarted.
	 */
	private Runnable mTimeoutRunnable = new Runnable() {
		@Override
		public void run() {
			LogManager.e(TAG, "TIME_OUT");
			if(mOnPageLoadingListener!=null){
			    mOnPageLoadingListener.onTimeout();
			}
		}
	};

	public void setPageLoadingListener(OnPageLoadingListener listener){
		mOnPageLoadingListener=listener;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		LogManager.d(TAG, "onPageStarted url "+url);
		
		if(mOnPageLoadingListener != null){
		    mOnPageLoadingListener.onPageStarted(view, url, favicon);
		}
		
		if(mHandler!=null && mTimeoutRunnable!=null){
	        synchronized (mTimeoutRunnable) {
	        	// Removing before posting restarts the countdown. Redirects that start several
	        	// loads therefore leave a single pending timeout, measured from the last start.
	        	mHandler.removeCallbacks(mTimeoutRunnable);
	        	mHandler.postDelayed(mTimeoutRunnable, TIME_OUT);
			}
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		LogManager.d(TAG, "onPageFinished url "+url);
		
		if(mOnPageLoadingListener != null){
		    mOnPageLoadingListener.onPageFinished(view, url);
		}
		
		if(mHandler!=null && mTimeoutRunnable!=null){
	        synchronized (mTimeoutRunnable) {
	        	// Cancels the pending watchdog. A finish with no pending timeout does nothing
	        	// here.
	        	mHandler.removeCallbacks(mTimeoutRunnable);
			}
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    // When a listener is set, its answer decides the load: false lets the WebView load the URL
	    // itself, true means the app has handled it.
	    if(mOnPageLoadingListener != null){
	        return mOnPageLoadingListener.shouldOverrideUrlLoading(view, url);
	    }
	    
	    return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		LogManager.d(TAG, "onReceivedError description:"+description+" url:"+failingUrl+" errorCode:"+errorCode);
	}

	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        LogManager.d(TAG, "onReceivedSslError:"+view.getUrl()+" error:"+error.toString());
        
        // The load is cancelled before the dialog is built, so the page never proceeds over the
        // failing connection. The dialog only lets the user acknowledge this.
        handler.cancel();
        
        StringBuilder builder = new StringBuilder();
        // The four certificate-trust codes (untrusted, expired, host mismatch, not yet valid)
        // share one message. Any other primary error gets the default message.
        switch(error.getPrimaryError()){
        	case SslError.SSL_UNTRUSTED:
        	case SslError.SSL_EXPIRED:
        	case SslError.SSL_IDMISMATCH:
        	case SslError.SSL_NOTYETVALID:
        		builder.append(view.getContext().getString(R.string.common_text_error_ssl_trust));
        		break;
    		default:
    			builder.append(view.getContext().getString(R.string.common_text_error_ssl_default));
    			break;
        }
        
		new AlertDialog.Builder(view.getContext())
			.setTitle(R.string.common_text_notification)
			.setMessage(builder.toString())
			.setPositiveButton(R.string.common_text_confirm, null)
			.setCancelable(false)
			.create()
			.show();
    }
}
