/*
 * Shows the UPlusBox join, find-ID or reset-password web page in a WebView and closes when that
 * flow ends. The static show* helpers start the activity with view_type 0, 1 or 2, and onCreate
 * maps that number to one of the page URLs. GomWebViewClient keeps all navigation inside the
 * WebView and toggles a progress overlay through setProgressShown. Reaching CALLBACK_FINISH_URL
 * closes the activity. A JavaScript alert of "success", "cancel" or "next" also closes it. Back
 * steps through web history before leaving, and all transitions use slide animations.
 */
package com.solnezo.gomaudio.cloud.uplusbox;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.util.LogManager;

public class ActivityUPlusBoxAccountManager extends OrientationAppCompatActivity { 
	
	public static void showUPlusBoxJoinMember(Context context) {
		Intent intent = new Intent(context, ActivityUPlusBoxAccountManager.class);
		intent.putExtra("view_type", 0);
		context.startActivity(intent);		
	}
	
	public static void showUPlusBoxFindMemberId(Context context) {
		Intent intent = new Intent(context, ActivityUPlusBoxAccountManager.class);
		intent.putExtra("view_type", 1);
		context.startActivity(intent);		
	}
	
	public static void showUPlusBoxFindMemberPassword(Context context) {
		Intent intent = new Intent(context, ActivityUPlusBoxAccountManager.class);
		intent.putExtra("view_type", 2);
		context.startActivity(intent);		
	}

	private static final String TAG = ActivityUPlusBoxAccountManager.class.getSimpleName();
	/**
	 * Loading this exact URL finishes the activity in onPageStarted.
	 */
	private static final String CALLBACK_FINISH_URL = "https://service.example/api/callback.php";
	private static final String JOIN_MEMBER_URL = "https://service.example/api/dasWebApi.php?cmd=join";
	private static final String FIND_ID_URL = "https://service.example/api/dasWebApi.php?cmd=findid";
	private static final String FIND_PASSWORD_URL = "https://service.example/api/dasWebApi.php?cmd=resetpw";

	private boolean mProgressShown = false;
	private View mProgressView;
	private WebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestFeature has to come before super.onCreate and setContentView, because window
		// features cannot be requested once content exists.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		String url;
		if(intent != null) {
			// A missing extra defaults to 0, so the join page is shown.
			int view_type  = intent.getIntExtra("view_type", 0);
			if(view_type==0) {
				url = JOIN_MEMBER_URL;
			} else if(view_type==1){
				url = FIND_ID_URL;
			} else if(view_type==2){
				url = FIND_PASSWORD_URL;
			} else {
				url = null;
			}
		} else {
			throw new NullPointerException("Required Intent for join/find");
		}
		
		setContentView(R.layout.activity_uplusbox_account_manager);

		initActionBar();
		
		mProgressView = findViewById(R.id.progressContainer);
		findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mWebView = findViewById(R.id.webview);
		mWebView.setWebViewClient(new GomWebViewClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);		
        mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				LogManager.d(TAG, "XYZ  ActivityUPlusBoxAccountManager - onJsAlert() " + message);
				boolean isJsAlert;
				// A matching alert is confirmed without a dialog and closes the activity. Any
				// other text falls through to the default alert handling.
				if(filterAlertDialog(message)) {
					result.confirm();
					finish();
					isJsAlert = true;
				} else {
					isJsAlert = super.onJsAlert(view, "hello", message, result);					
				}
				
				return isJsAlert;
			}
        	
		});
        
		mWebView.loadUrl(url);
	}
	
	private void initActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.show();
	}

	/**
	 * Returns true only for the exact strings "success", "cancel" and "next". Null, empty and any
	 * other text give false.
	 */
	private boolean filterAlertDialog(String message) {
		if(message == null || message.length() == 0) {
			return false;
		}

		if("success".equals(message) || "cancel".equals(message) || "next".equals(message)) {
			return true;
		} else {
			return false;
		}
	}
	
	
	private void setProgressShown(boolean shown) {
		// Only a change of state animates, so repeated onPageStarted calls during redirects do not
		// restart the fade. The progress view and the WebView are always in opposite visibility.
		if(mProgressShown != shown) {
			mProgressShown = shown;
			if(shown) {
				mProgressView.startAnimation(AnimationUtils.loadAnimation(ActivityUPlusBoxAccountManager.this, android.R.anim.fade_in));
				mWebView.startAnimation(AnimationUtils.loadAnimation(ActivityUPlusBoxAccountManager.this, android.R.anim.fade_out));

				mProgressView.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.GONE);
			} else {
				mProgressView.startAnimation(AnimationUtils.loadAnimation(ActivityUPlusBoxAccountManager.this, android.R.anim.fade_out));
				mWebView.startAnimation(AnimationUtils.loadAnimation(ActivityUPlusBoxAccountManager.this, android.R.anim.fade_in));

				mProgressView.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Web history is consumed first. The activity closes only when the WebView cannot go back.
		if(mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
			finish();
		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch(item.getItemId()) {
		case android.R.id.home :
			finish();
			break;
		default :
			result = super.onOptionsItemSelected(item);
			break;
		}
		
		return result;
	}
	
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}


	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// Gives launched activities a slide-in from the right, mirroring the slide-out in finish.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Loads every link inside the WebView itself and returns true, so no external browser is
	 * chosen. mCurrentUrl remembers the last link it loaded.
	 */
	private class GomWebViewClient extends WebViewClient {
		
		private String mCurrentUrl = null;
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Example: a link to page A is loaded and stored as mCurrentUrl. If the next override
			// request is A again, the WebView goes back instead of reloading A.
			if(!TextUtils.isEmpty(mCurrentUrl)  && !TextUtils.isEmpty(url)
					&& url.equals(mCurrentUrl) ) {
				mWebView.goBack();
			} else {
				LogManager.d(TAG, "XYZ  shouldOverrideUrlLoading - url: " + url);
				view.loadUrl(url);
				mCurrentUrl = url;
			}
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The match must be exact, with no extra query string, to end the flow. The progress
			// overlay is still shown afterwards as the activity closes.
			if(CALLBACK_FINISH_URL.equals(url)) {
				finish();
			}

			super.onPageStarted(view, url, favicon);
			LogManager.d(TAG, "XYZ  onPageStarted() - url: " + url);
			setProgressShown(true);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			setProgressShown(false);
		}
	}
	

}
