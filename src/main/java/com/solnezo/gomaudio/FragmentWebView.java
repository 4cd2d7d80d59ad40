/*
 * Shows one web page in a WebView whose URL comes from the argument bundle built by newInstance.
 * onCreate validates the URL. onCreateView inflates the layout and wires a custom WebViewClient
 * with JavaScript enabled, and onActivityCreated starts the load. The client sends the app's own
 * store-page link to the market app and loads other links in the same view. It switches a progress
 * container on at page start and off at page finish through setProgressShown, which cross-fades
 * the two views.
 */
package com.solnezo.gomaudio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solnezo.gomaudio.util.Utils;

public class FragmentWebView extends Fragment {

    private String mWebUrl = null;
    private WebView mWebView = null;
    private View mProgressView = null;
    private boolean mProgressShown = false;

    /**
     * The URL is stored under the key onCreate reads, so a fragment built without this factory
     * fails at creation.
     */
    public static FragmentWebView newInstance(String url){
        Bundle bundle = new Bundle();
        bundle.putString("webview_url", url);
        FragmentWebView fragment = new FragmentWebView();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments and an empty URL both throw here, rather than leaving a blank page.
        if(getArguments() == null){
            throw new NullPointerException("FragmentWebView requried web view target url argument(Bundle)");
        }

        mWebUrl = getArguments().getString("webview_url");
        if(mWebUrl == null || mWebUrl.length() == 0){
            throw new NullPointerException("FragmentWebView requried web view valid target url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the root are not applied from a
        // container.
        View view = inflater.inflate(R.layout.fragment_webview, null);

        mWebView = view.findViewById(R.id.webview);
        mProgressView = view.findViewById(R.id.progressContainer);

        mWebView.setWebViewClient(new GomWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The load waits until here, when the WebView field set in onCreateView is ready.
        mWebView.loadUrl(mWebUrl);
    }

    private class GomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 앱 마켓 페이지 주소는 마켓 앱으로 연다
            if (url.toLowerCase().equals("https://play.google.com/store/apps/details?id=com.solnezo.gomaudio")){
                // Only the requested URL is lowercased before comparing, so a link that differs
                // from the store address only in letter case still opens the market.
                Utils.startMarket(getActivity());
                return true;
            } else {
                // Every other link is loaded into this same WebView instead of an external
                // browser.
                view.loadUrl(url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Page start and finish drive the progress overlay. Several starts in a row animate
            // only once because setProgressShown ignores a repeated state.
            setProgressShown(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setProgressShown(false);
        }
    }

    private void setProgressShown(boolean shown) {
        FragmentActivity activity = getActivity();
        // Does nothing when the state is unchanged or the fragment is detached, so repeated
        // callbacks don't restart the fade.
        if ((mProgressShown != shown) && (activity != null)) {
            mProgressShown = shown;
            if (shown) {
                mProgressView.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
                mWebView.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                // Visibility changes right after the animations start, so the progress view fades
                // in while the WebView fades out and ends up gone.
                mProgressView.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
            else {
                mProgressView.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                mWebView.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
                mProgressView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }
        }
    }
}
