/*
 * Displays the terms-of-use or privacy page in a WebView, chosen by the request type read in
 * onCreate and loaded in onActivityCreated. Page callbacks fade a progress overlay in and out.
 * Link interception sends .docx links to an external viewer, and turns the app's own terms and
 * policy scheme links into a switch to that document with a new title. JavaScript alerts and
 * confirms are answered through a dialog that confirms or cancels the pending JsResult. The host
 * must be ActivityGOMLabTermsAndPrivacy, since setTitle is reached by casting getActivity().
 */
package com.solnezo.gomaudio.gomlab.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics;
import com.solnezo.gomaudio.gomlab.ActivityGOMLabTermsAndPrivacy;
import com.solnezo.gomaudio.gomlab.network.GOMLabUtils;
import com.solnezo.gomaudio.gomlab.webview.BasicChromeClient;
import com.solnezo.gomaudio.gomlab.webview.BasicWebUrlCheckClient;
import com.solnezo.gomaudio.gomlab.webview.OnJsAlertListener;
import com.solnezo.gomaudio.gomlab.webview.OnPageLoadingListener;
import com.solnezo.gomaudio.util.LogManager;

public class FragmentGOMLabTermsAndPrivacy extends Fragment {

    /**
     * Request types used by both activities: 1000 loads nothing by itself, 1001 opens the terms of
     * use and 1002 the privacy page.
     */
    public static final int TYPE_REQUEST_TERMS_AND_PRIVACY_NORMAL = 1000;
    public static final int TYPE_REQUEST_TERMS_OF_USE = 1001;
    public static final int TYPE_REQUEST_PRIVACY = 1002;

    /**
     * ActivityGOMLabMain compares view intent URIs with these exact strings to decide when to open
     * this screen.
     */
    public static final String URL_TERMS_OF_USE = GOMLabUtils.ACCOUNT_URL + "/terms.gom";
    public static final String URL_PRIVACY = GOMLabUtils.ACCOUNT_URL + "/policy.gom";

    private static final String TAG = FragmentGOMLabTermsAndPrivacy.class.getSimpleName();
    private static final String ARG_REQUEST_TYPE = "request_type";

    /**
     * Links that a loaded page can follow to switch documents; shouldOverrideUrlLoading matches
     * them with equals, so the whole string must match exactly.
     */
    private static final String RES_TERMS_OF_USE = "gomaudioapp://terms";
    private static final String RES_PRIVACY = "gomaudioapp://policy";

    /**
     * Stays 1000 when the fragment has no arguments.
     */
    private int mRequestType = 1000;

    private BasicWebUrlCheckClient mBasicWebUrlCheckClient = null;
    private BasicChromeClient mBasicChromeClient = null;

    private WebView mWebView;
    private View mProgressView;

    /**
     * Last state given to setProgressShown, used to skip repeated calls.
     */
    private boolean isProgressShown;

    /**
     * Puts the request type under the same key that onCreate reads and that
     * ActivityGOMLabTermsAndPrivacy sets when it uses Fragment.instantiate instead.
     */
    public static FragmentGOMLabTermsAndPrivacy newInstance(int requestType) {
        FragmentGOMLabTermsAndPrivacy fragment = new FragmentGOMLabTermsAndPrivacy();
        Bundle args = new Bundle();

        args.putInt(ARG_REQUEST_TYPE, requestType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mRequestType = args.getInt(ARG_REQUEST_TYPE, 1000);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gomlab_terms_and_privacy, null);

        initialized(view);

        return view;

    }

    /**
     * Loading waits until here because the host has finished onCreate, so its custom title view
     * exists for setTitle. Any request type other than 1001 or 1002 leaves the WebView blank and
     * the title empty.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(mRequestType == TYPE_REQUEST_TERMS_OF_USE){
            showWebView(URL_TERMS_OF_USE);
            ((ActivityGOMLabTermsAndPrivacy) getActivity()).setTitle(getString(R.string.gomlab_login_description_termsofuse));
        }else if(mRequestType == TYPE_REQUEST_PRIVACY){
            showWebView(URL_PRIVACY);
            ((ActivityGOMLabTermsAndPrivacy) getActivity()).setTitle(getString(R.string.gomlab_login_description_privacy));
        }
    }

    public void initialized(View view) {

        mWebView = view.findViewById(R.id.webview_fragment_gomlab_terms_and_privacy);

        // ProgressBar 초기화 및 설정
        mProgressView = view.findViewById(R.id.lin_fragment_gomlab_terms_and_privacy_progress);

        // The transparent background lets the layout behind show until the page paints; form data
        // is not saved.
        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setHorizontalScrollbarOverlay(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSaveFormData(false);

        mBasicWebUrlCheckClient = new BasicWebUrlCheckClient();
        mBasicWebUrlCheckClient.setPageLoadingListener(new OnPageLoadingListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogManager.v(TAG, "onPageStarted");

                // The overlay shows here and hides in onPageFinished; setProgressShown ignores a
                // call that repeats the current state.
                setProgressShown(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogManager.i(TAG, "onPageFinished");

                setProgressShown(false);
            }

            @Override
            public void onTimeout() {}

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true stops the WebView from loading the URL itself. The test
                // lowercases first, so a link ending in Terms.DOCX also goes out as an ACTION_VIEW
                // intent.
                if (url.toLowerCase().endsWith(".docx")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // The scheme links load the matching account page in this same WebView and retitle
                // the activity; any other URL returns false and the WebView loads it as usual.
                if(RES_TERMS_OF_USE.equals(url)) {
                    showWebView(URL_TERMS_OF_USE);
                    ((ActivityGOMLabTermsAndPrivacy) getActivity()).setTitle(getString(R.string.gomlab_login_description_termsofuse));
                    return true;
                }else if(RES_PRIVACY.equals(url)) {
                    showWebView(URL_PRIVACY);
                    ((ActivityGOMLabTermsAndPrivacy) getActivity()).setTitle(getString(R.string.gomlab_login_description_privacy));
                    return true;
                }

                return false;
            }

        });

        mBasicChromeClient = new BasicChromeClient(getContext());
        mBasicChromeClient.setOnJsAlertListener(new OnJsAlertListener() {
            @Override
            public void onJsAlert(WebView view, String url, String message, final JsResult result) {

                // Alerts get a single confirm button; confirms also get a cancel button.
                showJsResultDialog(url, message, result, true);

            }

            @Override
            public void onJsConfirm(WebView view, String url, String message, final JsResult result) {

                showJsResultDialog(url, message, result, false);

            }

            @Override
            public void onPopupWebViewResult(String resultType) { }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) { }

            @Override
            public void showFileChooser(ValueCallback<String[]> filePathCallback, String acceptType) { }
        });

        mWebView.setWebViewClient(mBasicWebUrlCheckClient);
        mWebView.setWebChromeClient(mBasicChromeClient);


    }

    /**
     * Every page load, from onActivityCreated or from an intercepted link, goes through here.
     */
    private void showWebView(String url) {

        String nozmStr = "";

        mWebView.loadUrl(url + nozmStr);

    }

    private void showJsResultDialog(String url, String message, final JsResult result, boolean isAlert) {

        FragmentManager fragmentManager = getFragmentManager();

        // Every way out of the dialog settles the JsResult: the left button and the cancel
        // listener call cancel, the right button calls confirm. The page's script stays paused
        // until one of them runs.
        FragmentDialogSyncLyrics FragmentDialogSyncLyrics = com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics.newInstance(new com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {
            @Override
            public void onClickLeftButton() {
                LogManager.e(TAG, "onClickLeftButton ");
                result.cancel();
            }

            @Override
            public void onClickRightButton(boolean isPreviewAutoLyrics) {
                result.confirm();
                LogManager.e(TAG, "onClickRightButton isChecked = " + isPreviewAutoLyrics);
            }
        });

        // Dismissing the dialog by back or by touching outside counts as cancel.
        FragmentDialogSyncLyrics.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) { result.cancel(); }
        });

        FragmentDialogSyncLyrics.setRightButtonText(getResources().getString(R.string.common_text_confirm));

        // For an alert only the confirm button remains to click; a confirm dialog also gets the
        // cancel button text.
        if (isAlert) {
            FragmentDialogSyncLyrics.updateOneButtonView();
        } else {
            FragmentDialogSyncLyrics.setLeftButtonText(getResources().getString(R.string.common_text_cancel));
        }
        FragmentDialogSyncLyrics.setMessage(message);
        FragmentDialogSyncLyrics.show(fragmentManager, null);
    }

    private void setProgressShown(boolean shown) {
        FragmentActivity activity = getActivity();

        // Returns early when the state is unchanged, so a second onPageStarted before
        // onPageFinished does not restart the fade. It also returns when the fragment is detached,
        // because the animation needs the activity as context.
        if (isProgressShown == shown || activity == null) {
            return;
        }

        isProgressShown = shown;
        if (shown) {
            mProgressView.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
            mProgressView.setVisibility(View.VISIBLE);
        } else {
            mProgressView.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
            mProgressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        LogManager.e(TAG, "onDestroyView()");
        // Loading stops and history, form data and the cache with its disk files are cleared
        // before destroy, after which the WebView must not be used; super.onDestroyView runs after
        // the teardown.
        if (mWebView == null) { return; }

        mWebView.stopLoading();
        mWebView.clearHistory();
        mWebView.clearFormData();
        mWebView.clearAnimation();
        mWebView.clearDisappearingChildren();
        mWebView.clearView();
        mWebView.clearCache(true);
        mWebView.destroyDrawingCache();
        mWebView.freeMemory();
        mWebView.removeAllViews();
        mWebView.destroy();

        super.onDestroyView();
    }

}
