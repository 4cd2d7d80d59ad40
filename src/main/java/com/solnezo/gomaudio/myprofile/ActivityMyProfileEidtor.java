/*
 * Hosts a profile-editing web page in a WebView and reports RESULT_OK or RESULT_CANCELED back to
 * the activity that started it. onCreate reads the page URL from the "url" intent extra, picks the
 * action-bar title by matching that URL against FragmentMyProfile's request URLs, attaches a
 * page-loading listener and a JavaScript dialog listener, and then calls showWebView to set
 * cookies and load the page. Page-start callbacks set isResultOk when the member-processing URL is
 * reached, and the overridden finish() turns that flag into the activity result. A progress view
 * and the WebView swap visibility as loads start and end, until a timeout freezes that swap and
 * shows a closing dialog.
 */
package com.solnezo.gomaudio.myprofile;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirmCompat;
import com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics;
import com.solnezo.gomaudio.gomlab.ActivityGOMLabMain;
import com.solnezo.gomaudio.gomlab.network.GOMLabUtils;
import com.solnezo.gomaudio.gomlab.network.OnGOMLabResponse;
import com.solnezo.gomaudio.gomlab.webview.BasicChromeClient;
import com.solnezo.gomaudio.gomlab.webview.BasicWebUrlCheckClient;
import com.solnezo.gomaudio.gomlab.webview.OnJsAlertListener;
import com.solnezo.gomaudio.gomlab.webview.OnPageLoadingListener;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

public class ActivityMyProfileEidtor extends OrientationAppCompatActivity {
    private static final String TAG = ActivityMyProfileEidtor.class.getSimpleName();
    /**
     * Request code that callers can pass with startActivityForResult; nothing in this activity
     * reads it.
     */
    public static final int REQUEST_CODE = 34;

    private WebView mWebView = null;
    private View mProgressView;
    private TextView mTitleView;

    private BasicWebUrlCheckClient mBasicWebUrlCheckClient = null;
    private BasicChromeClient mBasicChromeClient = null;

    private String mBaseUrl;
    /**
     * Holds whether the progress view is currently showing, so setProgressShown can skip calls
     * that would not change anything.
     */
    private boolean isProgressShown;
    /**
     * Once set by onTimeout it is never cleared, so every later setProgressShown call returns
     * early.
     */
    private boolean isTimeout;
    /**
     * Set only in onPageStarted and read only in finish(), so it decides the result of every exit
     * path.
     */
    private boolean isResultOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_editor);
        Utils.setStatusBarColor(this.getWindow(), this.getResources().getColor(R.color.persian_green_100_00AEAC));
        // The "url" extra is a precondition, because the equals checks below call a method on it.
        mBaseUrl = getIntent().getStringExtra("url");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // The title view must be built before the setTitle calls below, because the overridden
        // setTitle writes straight into this view.
        mTitleView = new TextView(this);
        mTitleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setGravity(Gravity.CENTER_VERTICAL);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A MARQUEE ellipsize only scrolls on a selected or focused view, so selecting it lets
        // long titles scroll.
        mTitleView.setSelected(true);

        actionBar.setCustomView(mTitleView);

        // Matches are exact, and a URL that matches none of the three leaves the custom title
        // empty.
        if (mBaseUrl.equals(FragmentMyProfile.REQ_URL_MODIFY_USERNAME)) {
            setTitle(getString(R.string.gomlab_my_profile_modify_nickname_title));
        } else if (mBaseUrl.equals(FragmentMyProfile.REQ_URL_MODIFY_PASSWORD)) {
            setTitle(getString(R.string.gomlab_my_profile_modify_password));
        } else if (mBaseUrl.equals(FragmentMyProfile.REQ_URL_MODIFY_LOCATION)) {
            setTitle(getString(R.string.gomlab_my_profile_modify_location));
        }

        mWebView = findViewById(R.id.webview_activity_my_profile_editor);
        mProgressView = findViewById(R.id.lin_activity_my_profile_editor_progress);

        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setHorizontalScrollbarOverlay(true);

        // JavaScript is enabled so page scripts run; their alert and confirm calls reach the
        // chrome client's listener set up below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mBasicWebUrlCheckClient = new BasicWebUrlCheckClient();
        mBasicWebUrlCheckClient.setPageLoadingListener(new OnPageLoadingListener() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The cookie is read only to log it; it has no effect on loading.
                String pCookie = CookieManager.getInstance().getCookie(url);
                LogManager.v(TAG, "onPageStarted cookies:" + pCookie);

                // This runs on every page start, including redirects, and setProgressShown ignores
                // the repeated calls.
                setProgressShown(true);

                String parsedUrl = url.split(":")[1];
                // The check is exact string equality on the full URL, so the same path with an
                // added query string does not set the flag.
                if (FragmentMyProfile.RES_URL_MEMBER_PROC.equals(url)) {
                    isResultOk = true;
                }

                // Loading exactly BASE_URL closes the editor; because finish() reports isResultOk,
                // a flow that passed the member-processing URL first returns RESULT_OK.
                if (FragmentMyProfile.BASE_URL.equals(url)) {
                    finish();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String pCookie = CookieManager.getInstance().getCookie(url);
                LogManager.i(TAG, "onPageFinished cookies:" + pCookie);

                setProgressShown(false);
                // History is cleared after each finished load, so the WebView keeps no back stack
                // of earlier pages.
                mWebView.clearHistory();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Substring matches on the app login scheme or the find-ID/password URL are
                // handled by a login check instead of being loaded in the WebView.
                if (url.contains("gomaudioapp://login")
                        || url.contains(FragmentMyProfile.REQ_URL_FIND_ID_PASSWORD)) {
                    GOMLabUtils.loginChecking(ActivityMyProfileEidtor.this, new OnGOMLabResponse<Boolean>() {

                        @Override
                        public void onLoading() {
                            LoadingDialog.showLoadDialog(getSupportFragmentManager());
                        }

                        @Override
                        public void onResponse(Boolean data) {
                            LoadingDialog.dismissLoadDialog();
                            // The find-ID/password URL maps to 1003 and the login link maps to
                            // 1000; this value is used only when the check returns false.
                            int requestType = url.contains(FragmentMyProfile.REQ_URL_FIND_ID_PASSWORD)
                                    ? 1003
                                    : 1000;
                            // When the check returns true the editor simply closes; when it
                            // returns false, ActivityGOMLabMain is opened with the request type
                            // before closing.
                            if(data) {
                                finish();
                            } else {
                                Intent intent = new Intent(ActivityMyProfileEidtor.this, ActivityGOMLabMain.class);
                                intent.putExtra("request_type", requestType);
                                startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // A failed check only dismisses the loading dialog, so the user stays
                            // on the current page.
                            LoadingDialog.dismissLoadDialog();
                        }
                    });

                    // Returning true tells the WebView the URL was handled here, so it does not
                    // load it.
                    return true;
                }

                if (FragmentMyProfile.BASE_URL.equals(url)) {
                    finish();
                    return true;
                }
                // Returning false lets the WebView load every other URL itself.
                return false;
            }

            @Override
            public void onTimeout() {
                // The flag is set before the views are hidden, so later load callbacks cannot
                // bring the WebView back behind the dialog.
                isTimeout = true;
                mProgressView.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);
                // Any exception thrown while building or showing the dialog is only printed, which
                // leaves the activity open with both views hidden.
                try {
                    final FragmentDialogConfirmCompat dialog = FragmentDialogConfirmCompat.newInstance(0);
                    dialog.setContent(getString(R.string.common_text_gomlab_webview_timeout));
                    dialog.setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissAllowingStateLoss();
                            finish();
                        }
                    });
                    // Both the confirm button and a cancel close the dialog and then finish, so a
                    // timeout always ends the activity once the dialog is shown.
                    dialog.setCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            dialog.dismissAllowingStateLoss();
                            finish();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (mBasicChromeClient == null) {
            mBasicChromeClient = new BasicChromeClient(this);
            mBasicChromeClient.setOnJsAlertListener(new OnJsAlertListener() {

                @Override
                public void openFileChooser(ValueCallback<Uri> uploadBefore, String acceptType) {
                }

                @Override
                public void showFileChooser(ValueCallback<String[]> uploadBefore,
                                            String acceptType) {
                }

                @Override
                public void onPopupWebViewResult(String result) {
                }

                @Override
                public void onJsAlert(WebView view, String url, String message, JsResult result) {
                    LogManager.d(TAG, "onJsAlert message : " + message);
                    // An alert gets a single confirm button, while a confirm (below) also gets a
                    // cancel button.
                    showJsResultDialog(url, message, result, true);
                }

                @Override
                public void onJsConfirm(WebView view, String url, String message, JsResult result) {
                    LogManager.d(TAG, "onJsAlert message : " + message);
                    showJsResultDialog(url, message, result, false);
                }
            });
        }

        mWebView.setWebViewClient(mBasicWebUrlCheckClient);
        mWebView.setWebChromeClient(mBasicChromeClient);
        // The page is loaded only after both clients are attached, so the first load's callbacks
        // reach the listeners above.
        showWebView();
    }

    private void showWebView() {
        StringBuilder sb = new StringBuilder();
        sb.append(mBaseUrl);
        // The cookie setup runs before loadUrl, so whatever it sets for this URL is already in
        // place when the first request goes out.
        GomAudioApplication.getInstance().setWebViewCookie(sb.toString());
        mWebView.loadUrl(sb.toString());
    }

    /**
     * Shows a script's alert or confirm message in a dialog. The right button confirms the
     * JsResult and the left button cancels it, so the script waiting on the call gets its answer.
     */
    private void showJsResultDialog(final String url, final String message, final JsResult result, final boolean isSingleButton) {
        FragmentDialogSyncLyrics fragmentDialogSyncLyrics = FragmentDialogSyncLyrics.newInstance(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {
            @Override
            public void onClickLeftButton() {
                LogManager.e(TAG, "onClickLeftButton ");
                result.cancel();
            }

            @Override
            public void onClickRightButton(boolean isSaved) {
                result.confirm();
                LogManager.e(TAG, "onClickRightButton isChecked = " + isSaved);
            }

        });

        // Closing the dialog by cancel cancels the JsResult. Every path
        // must resolve the JsResult exactly once, or the page's script stays blocked.
        fragmentDialogSyncLyrics.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                result.cancel();
            }
        });

        fragmentDialogSyncLyrics.setRightButtonText(getResources().getString(R.string.common_text_confirm));
        // In single-button mode no left label is set, so the right button is the only way to
        // answer besides cancelling.
        if (isSingleButton) {
            fragmentDialogSyncLyrics.updateOneButtonView();
        } else {
            fragmentDialogSyncLyrics.setLeftButtonText(getResources().getString(R.string.common_text_cancel));
        }

        fragmentDialogSyncLyrics.setMessage(message);
        fragmentDialogSyncLyrics.show(getSupportFragmentManager(), null);
    }


    /**
     * Swaps the progress view and the WebView with cross-fades. For example, if two onPageStarted
     * calls arrive in a row, the second returns at the equality check, so the fades do not
     * restart.
     */
    private void setProgressShown(boolean isShow) {
        if (this.isTimeout) {
            return;
        }

        if (isProgressShown == isShow) {
            return;
        }

        isProgressShown = isShow;

        if (isShow) {
            mProgressView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            mWebView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            mProgressView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        } else {
            mProgressView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            mWebView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            mProgressView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow follows the same path as the back key, which ends in the
                // overridden finish() and its result.
                onBackPressed();
                break;
                default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The default title display is turned off in onCreate, so titles are written into the custom
     * action-bar view instead.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    @Override
    public void onBackPressed() {
        // Defers to the base behaviour; when that closes the activity, the overridden finish()
        // still sets the result.
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Setting the result here covers every exit (timeout dialog, BASE_URL, login check, back),
        // and it reports RESULT_OK only if the member-processing URL was started.
        setResult(isResultOk ? RESULT_OK : RESULT_CANCELED);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.finish();
    }
}
