package com.solnezo.gomaudio.cloud.uplusbox;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

public class FragmentDialogUPlusBoxAd extends DialogFragment implements
		View.OnClickListener {
	
	private static final String PROMO_URL = "http://service.example/webview/promotion.html?from=android";
	
	private TextView mTvPeriod;
	private CheckBox mCheckShowPeriod;
	private boolean mProgressShown = false;
	private WebView mWebView;
	private View mProgressContainer;
	private View mWebViewContainer;
	private ImageButton mBtnClose;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// STYLE_NO_FRAME with a full-screen no-title theme makes the dialog cover the whole screen
		// without a dialog frame.
		setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_uplusbox_ad, null);
		
		mProgressContainer = view.findViewById(R.id.progressContainer);
		mWebViewContainer = view.findViewById(R.id.webviewContainer);
		mTvPeriod = view.findViewById(R.id.periodText);
		mCheckShowPeriod = view.findViewById(R.id.chkSelected);
		mBtnClose = view.findViewById(R.id.btnClose);

		// Checked by default, so closing without touching it records the current time.
		mCheckShowPeriod.setChecked(true);

		mTvPeriod.setOnClickListener(this);
		mBtnClose.setOnClickListener(this);
		
		mWebView = view.findViewById(R.id.webview);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new UPlusBoxWebViewClient());

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loaded here, after onCreateView has built and configured mWebView.
		mWebView.loadUrl(PROMO_URL);
	}
	
	
	private void setProgressShown(boolean shown) {
		// The flag is updated before any view work, and the empty catch drops any exception from
		// the animation and visibility calls. Such an exception can come from getActivity()
		// returning null once the fragment is detached.
		if (mProgressShown != shown) {
			try {
			mProgressShown = shown;
			if(shown) {
				mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
				mWebViewContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
				
				mProgressContainer.setVisibility(View.VISIBLE);
				mWebViewContainer.setVisibility(View.GONE);
			} else {
				mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
				mWebViewContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
				
				mProgressContainer.setVisibility(View.GONE);
				mWebViewContainer.setVisibility(View.VISIBLE);
			}
			} catch(Exception e)
			{
				
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		// Runs before super.onDestroyView, while mCheckShowPeriod still holds its final state. The
		// stored value is either the current time in milliseconds or 0.
		if (mCheckShowPeriod.isChecked()) {
			long lastTimeForShowDay = System.currentTimeMillis();
			GomAudioPreferences.setLastTimeForUBoxAD(getActivity(),
					lastTimeForShowDay);
		} else {
			GomAudioPreferences.setLastTimeForUBoxAD(getActivity(), 0L);
		}
		super.onDestroyView();
	}	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnClose:
			dismissAllowingStateLoss();
			break;
		case R.id.periodText:
			// Tapping the period text toggles the checkbox, so the text acts as its label.
			mCheckShowPeriod.toggle();
			break;
		}
	}

	private class UPlusBoxWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result;
			if(url.startsWith("market://")) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				try {
					getActivity().startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
				result = true;
			} else {
				// Other links are loaded in this WebView before the default result is returned.
				view.loadUrl(url);
				result = super.shouldOverrideUrlLoading(view, url);
			}
			return result;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			setProgressShown(true);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			setProgressShown(false);
		}
	}
	
}
