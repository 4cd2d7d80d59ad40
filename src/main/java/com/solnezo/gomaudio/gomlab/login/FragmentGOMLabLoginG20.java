/*
 * Shows the GOMLab account web pages in a WebView and turns their navigation into native actions:
 * finishing login, Google sign-in, handing pages to an external browser, opening the terms screens
 * and setting the host activity's title. Every request type loads the login page first. When that
 * page finishes, onPageFinished redirects once to the target chosen by mRegisterType and then sets
 * it to -1. Google sign-in returns through onActivityResult, which posts the account to the SNS
 * process page from showWebView. loginCheck reads the gsi cookie, stores it and asks the server
 * before the activity finishes with RESULT_OK.
 */
package com.solnezo.gomaudio.gomlab.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirmCompat;
import com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics;
import com.solnezo.gomaudio.gomlab.ActivityGOMLabMain;
import com.solnezo.gomaudio.gomlab.ActivityGOMLabTermsAndPrivacy;
import com.solnezo.gomaudio.gomlab.network.GOMLabUtils;
import com.solnezo.gomaudio.gomlab.network.OnGOMLabResponse;
import com.solnezo.gomaudio.gomlab.webview.BasicChromeClient;
import com.solnezo.gomaudio.gomlab.webview.BasicWebUrlCheckClient;
import com.solnezo.gomaudio.gomlab.webview.OnJsAlertListener;
import com.solnezo.gomaudio.gomlab.webview.OnPageLoadingListener;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FragmentGOMLabLoginG20 extends Fragment {

    private static final String TAG = FragmentGOMLabLoginG20.class.getSimpleName();

    private static final String BASE_URL = GOMLabUtils.ACCOUNT_URL + "/login.gom";

    /**
     * Request URLs that the fragment loads itself. The two SNS ones are also matched exactly in
     * shouldOverrideUrlLoading, so they must match the page links character for character,
     * including the query.
     */
    private static final String REQ_URL_REGISTER = GOMLabUtils.ACCOUNT_URL + "/signup.gom";
    private static final String REQ_URL_REGISTER_SNS_FACEBOOK = GOMLabUtils.ACCOUNT_URL + "/sns/login.gom?type=facebook";
    private static final String REQ_URL_REGISTER_SNS_GOOGLE = GOMLabUtils.ACCOUNT_URL + "/sns/login.gom?type=google";
    private static final String REQ_URL_FIND_ID_PASSWORD = GOMLabUtils.ACCOUNT_URL + "/remind.gom";

    /**
     * Custom-scheme URLs like this one are never loaded. shouldOverrideUrlLoading compares them
     * with equals and answers them natively.
     */
    private static final String RES_GOMLAB_LOGIN_SUCCESS = "gomaudioapp://loginOK"; // 아이디 로그인 성공 (Web에서 딥링크 활용)
    public static final String MESSAGE_SNS = "message.gom?code=";

    /**
     * Response patterns that onPageFinished tests with contains, so a match anywhere in the
     * finished URL counts.
     */
    private static final String RES_URN_REGISTER = GOMLabUtils.ACCOUNT_URN + "/login.gom";
    private static final String RES_URN_REGISTER_START = GOMLabUtils.ACCOUNT_URN + "/memberProc.gom";
    private static final String RES_URN_REGISTER_OK = GOMLabUtils.ACCOUNT_URN + "/registerOK.gom"; // success page mail
    private static final String RES_URN_REGISTER_ALREADY = GOMLabUtils.ACCOUNT_URN + "/signup_error.gom?er=1";
    private static final String RES_URN_REGISTER_LOGIN_ERROR = GOMLabUtils.ACCOUNT_URN + "/signup_error.gom?er=2";
    private static final String RES_URN_REGISTER_ERROR = GOMLabUtils.ACCOUNT_URN + "/signup_error.gom";

    private static final String RES_URN_FIND_EMAIL = GOMLabUtils.ACCOUNT_URN + "/remind_email.gom";
    private static final String RES_URN_FIND_PASSWORD = GOMLabUtils.ACCOUNT_URN + "/remind_password.gom";

    private static final String RES_URN_SNS_REGISTER_GOOGLE = GOMLabUtils.ACCOUNT_URN + "/sns_google.gom?";
    private static final String RES_URN_SNS_REGISTER_FACEBOOK = GOMLabUtils.ACCOUNT_URN + "/sns_facebook.gom?";
    private static final String RES_URN_SNS_REGISTER_OK = GOMLabUtils.ACCOUNT_URN + "/";

    private static final String RES_URL_SNS_SELECT = GOMLabUtils.ACCOUNT_URL + "/sns/sns_select.gom"; // 다른 방법 선택
    private static final String RES_URL_SNS_SIGNUP = GOMLabUtils.ACCOUNT_URL + "/sns/signup.gom"; // 바로가입
    private static final String RES_URL_SNS_MERGE = GOMLabUtils.ACCOUNT_URL + "/sns/merge.gom"; // 계정 연동
    private static final String RES_URL_SNS_HELP = GOMLabUtils.ACCOUNT_URL + "/sns/sns_help.gom"; // 계정 선택
    private static final String REQ_URL_SNS_PROCESS = GOMLabUtils.ACCOUNT_URL + "/sns/process.gom"; // 구글 로그인 완료 후 (결과 처리)

    private static final String RES_GOMAUDIO_LOGIN = "gomaudioapp://login"; // Web에서 종료 (Web에서 딥링크 활용)
    private static final String RES_PRIVACY = "gomaudioapp://policy"; // PRIVACY
    private static final String RES_TERMS_OF_USE = "gomaudioapp://terms"; // TERMS OF USE

    /**
     * Prefix of a deep link that wraps a real URL. shouldOverrideUrlLoading strips the prefix and
     * opens the rest in the system browser.
     */
    private static final String RES_GOMLAB_GOTO_BROWSER = "gomaudioapp://gotobrowser/";

    // 일반 가입
    public static final int TYPE_REQUEST_REGISTER_NORMAL = 1000; // 일반 회원 가입
    // SNS 가입
    public static final int TYPE_REQUEST_REGISTER_FACEBOOK = 1001; // 페이스북 회원 가입
    public static final int TYPE_REQUEST_REGISTER_GOOGLE = 1002; // 구글 회원 가입
    // 아이디 찾기 or 비밀번호 찾기
    public static final int TYPE_REQUEST_FIND_ID_PASSWORD = 1003; // 아이디 찾기 or 비밀번호 찾기

    /**
     * Argument key for the request type. It is also reused as the intent extra key when the terms
     * and privacy screens are launched.
     */
    private static final String ARG_REQUEST_TYPE = "request_type";

    private BasicWebUrlCheckClient mBasicWebUrlCheckClient = null;
    private BasicChromeClient mBasicChromeClient = null;
    /**
     * Starts as one of the TYPE_REQUEST constants and becomes -1 once its one-time redirect has
     * been issued, so later loads of the login page stay on the login page.
     */
    private int mRegisterType = TYPE_REQUEST_REGISTER_NORMAL; // for what page show after checking bundle.

    private WebView mWebView;

    private View mProgressView;

    /**
     * Last state passed to setProgressShown, so repeated calls with the same value skip the
     * animations.
     */
    private boolean isProgressShown;

    private String mCustomUserAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.116 Safari/537.36";
    /**
     * The WebView's own user agent, captured before the first page load.
     */
    private String mDefaultUserAgent;

    /**
     * Set only by onTimeout and never reset here. After it is set, setProgressShown ignores every
     * call so page callbacks cannot show the hidden views again.
     */
    private boolean isTimeout;

    public FragmentGOMLabLoginG20() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set options menu
        setHasOptionsMenu(true);
        // Without arguments, or without the key, the fragment behaves as a normal login.
        Bundle data = getArguments();
        if(data != null) {
            mRegisterType = data.getInt(ARG_REQUEST_TYPE, TYPE_REQUEST_REGISTER_NORMAL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gomlab_login_g20, null);

        // Cookie syncing starts here and is stopped in onDestroyView, so the two must stay paired.
        CookieSyncManager.createInstance(getActivity().getApplicationContext());
        CookieSyncManager.getInstance().startSync();

        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((ActivityGOMLabMain)getActivity()).setTitle(getString(R.string.cloud_login));

        // All four types start on BASE_URL. The SNS and find-ID targets are loaded later from
        // onPageFinished once the login page has finished. Any other value loads nothing here.
        if(mRegisterType == TYPE_REQUEST_REGISTER_NORMAL) {
            showWebView(BASE_URL);
        } else if (mRegisterType == TYPE_REQUEST_REGISTER_FACEBOOK) {
            showWebView(BASE_URL);
        } else if (mRegisterType == TYPE_REQUEST_REGISTER_GOOGLE) {
            showWebView(BASE_URL);
        } else if (mRegisterType == TYPE_REQUEST_FIND_ID_PASSWORD) {
            showWebView(BASE_URL);
            ((ActivityGOMLabMain)getActivity()).setTitle(getString(R.string.gomlab_login_gom_id_find_id_password));
        }
    }

    private void initViews(View view) {
        mWebView = view.findViewById(R.id.webview_fragment_gomlab_login);
        mProgressView = view.findViewById(R.id.lin_fragment_gomlab_login_progress);

        // Transparent background and overlay scrollbars let the layout behind show through while
        // pages load.
        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setHorizontalScrollbarOverlay(true);

        // The account pages need JavaScript, and the alert and confirm calls from that script
        // reach onJsAlert and onJsConfirm through BasicChromeClient.
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Fixing text zoom at 100 keeps page layout independent of the system font scale setting.
        mWebView.getSettings().setTextZoom(100);
        mBasicWebUrlCheckClient = new BasicWebUrlCheckClient();
        mBasicWebUrlCheckClient.setPageLoadingListener(new OnPageLoadingListener() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The cookie is only checked for presence in the log, so cookie values never reach
                // the log.
                String cookies = CookieManager.getInstance().getCookie(url);
                LogManager.d(TAG, "onPageStarted url:" + url);
                LogManager.d(TAG, "onPageStarted cookies:" + !TextUtils.isEmpty(cookies));
                setProgressShown(true);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                String cookies = CookieManager.getInstance().getCookie(url);
                LogManager.i(TAG, "onPageFinished url:" + url);
                LogManager.i(TAG, "onPageFinished cookies:" + !TextUtils.isEmpty(cookies));
                // Progress is hidden only for a normal login or after a redirect (type -1). For
                // the SNS and find-ID types the spinner stays up across the interim login page and
                // is hidden when the redirected page finishes, after the type has become -1.
                if (mRegisterType != TYPE_REQUEST_REGISTER_FACEBOOK && mRegisterType != TYPE_REQUEST_REGISTER_GOOGLE && mRegisterType != TYPE_REQUEST_FIND_ID_PASSWORD)
                    setProgressShown(false);

                // Focus is requested after every page so that page input fields can receive the
                // keyboard.
                requestFocusWebView();
                try {
                    // The branches run in order and only the first match applies. For example, a
                    // URL with signup_error.gom?er=1 takes the RES_URN_REGISTER_ALREADY branch and
                    // signs Google out, while any other signup_error URL reaches the later error
                    // branch, which only sets the title.
                    if (url.contains(RES_URN_REGISTER)) {
                        // Clearing history on the login page keeps the back key from returning to
                        // pages from before the login screen.
                        view.clearHistory();
                        ((ActivityGOMLabMain) getActivity()).setTitle(getString(R.string.cloud_login));
                        // The one-time redirect for the requested type. Setting mRegisterType to
                        // -1 right after it stops a later return to the login page from
                        // redirecting again.
                        if (mRegisterType == TYPE_REQUEST_REGISTER_FACEBOOK) {
                            showWebView(REQ_URL_REGISTER_SNS_FACEBOOK);
                            mRegisterType = -1;
                        } else if (mRegisterType == TYPE_REQUEST_REGISTER_GOOGLE) {
                            showWebView(REQ_URL_REGISTER_SNS_GOOGLE);
                            mRegisterType = -1;
                        } else if (mRegisterType == TYPE_REQUEST_FIND_ID_PASSWORD) {
                            showWebView(REQ_URL_FIND_ID_PASSWORD);
                            ((ActivityGOMLabMain) getActivity()).setTitle(getString(R.string.gomlab_login_gom_id_find_id_password));
                            mRegisterType = -1;
                        }
                    } else if (url.contains(REQ_URL_REGISTER)
                            || RES_URL_SNS_SIGNUP.equals(url)) {
                        ((ActivityGOMLabMain) getActivity()).setTitle(getString(R.string.gomlab_register_title));
                        // Dropping the cached Google account means a later SNS process load finds
                        // no account and falls back to a plain GET instead of posting stale
                        // account data.
                        googleSignOut();
                    } else if (url.equals(RES_URL_SNS_SIGNUP + "#")) {
                        ((ActivityGOMLabMain) getActivity()).setTitle(getString(R.string.cloud_login));
                        // Finishing on the sign-up URL plus "#" sends the user back to a fresh
                        // login page with no history behind it.
                        view.clearHistory();
                        showWebView(BASE_URL);
                    } else if (url.contains(REQ_URL_FIND_ID_PASSWORD)) {
                        ((ActivityGOMLabMain) getActivity()).setTitle(getString(R.string.gomlab_login_gom_id_find_id_password));
                    } else if (url.contains(RES_URN_REGISTER_OK)) {
                        ((ActivityGOMLabMain) getActivity()).setTitle(getString(R.string.gomlab_register_email_auth_info_sent));
                    } else if (url.contains(RES_URN_SNS_REGISTER_GOOGLE) || url.contains(RES_URN_SNS_REGISTER_FACEBOOK)) {
                        // check register state by gsi value
                        String gsi = GomAudioApplication.getInstance().getGsiValue(url);
                        // The title changes only while the gsi cookie is still empty for this URL.
                        // Once gsi is present, the current title is kept.
                        if (TextUtils.isEmpty(gsi)) {
                            ((ActivityGOMLabMain) getActivity()).setTitle(getString(R.string.gomlab_register_check_informatino)); // 확인중
                        }
                    } else if (url.contains(RES_URN_FIND_EMAIL)) {
                        ((ActivityGOMLabMain) getActivity()).setTitle(getString(R.string.gomlab_find_id_title));
                    } else if (url.contains(RES_URN_FIND_PASSWORD)) {
                        ((ActivityGOMLabMain) getActivity()).setTitle(getString(R.string.gomlab_find_password_title));
                    } else if (url.contains(RES_URN_REGISTER_ALREADY) || url.contains(RES_URL_SNS_SELECT) || url.contains(RES_URL_SNS_HELP)) {
                        ((ActivityGOMLabMain) getActivity()).setTitle(getString(R.string.gomlab_register_error));
                        googleSignOut();
                    } else if (url.contains(RES_URN_REGISTER_ERROR)) {
                        ((ActivityGOMLabMain) getActivity()).setTitle(getString(R.string.gomlab_register_error));
                    }
                } catch (Exception e) {
                    // Any exception here, such as getActivity() returning null after the fragment
                    // detaches, is only printed so the WebView callback does not crash.
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogManager.d(TAG, "shouldOverrideUrlLoading url : " + url);

                // These checks run before the user agent is reset below. The Facebook branch
                // resets it itself, and the Google branch leaves the WebView for native sign-in.
                if (url.equals(REQ_URL_REGISTER_SNS_FACEBOOK)) {
                    mWebView.getSettings().setUserAgentString(mDefaultUserAgent);
                    showWebView(REQ_URL_REGISTER_SNS_FACEBOOK);
                    return true;
                } else if (url.equals(REQ_URL_REGISTER_SNS_GOOGLE)) {
                    googleSignIn();
                    return true;
                } else if (!url.startsWith(RES_GOMLAB_GOTO_BROWSER) && url.contains("gomlab.com/member/remind.gom")) { // 아이디/비번찾기
                    gotoBrowser(url);
                    return true;
                } else if (!url.startsWith(RES_GOMLAB_GOTO_BROWSER) && url.contains("gomlab.com/member/signup.gom")) { // 계정연동/회원가입
                    gotoBrowser(url);
                    return true;
                }

                LogManager.i(TAG, "set user-agent defaultUserAgent");

                LogManager.i(TAG, "user-agent:" + mWebView.getSettings().getUserAgentString());
                // Every navigation that reaches this point is switched to the WebView's own user
                // agent captured in showWebView.
                mWebView.getSettings().setUserAgentString(mDefaultUserAgent);

                // The page signals a completed ID login. The gsi cookie is verified natively
                // instead of loading the deep link.
                if (RES_GOMLAB_LOGIN_SUCCESS.equals(url)) {
                    loginCheck();
                    return true;
                } else if (RES_GOMAUDIO_LOGIN.equals(url)) {
                    // The page asks to leave, which is delegated to the activity's back handling.
                    getActivity().onBackPressed();
                    return true;
                } else if (RES_TERMS_OF_USE.equals(url)) { // EULA
                    Intent intent = new Intent(getActivity(), ActivityGOMLabTermsAndPrivacy.class);
                    // Terms and privacy open the same activity. They differ only in the value sent
                    // under ARG_REQUEST_TYPE: 1001 here and 1002 for privacy.
                    intent.putExtra(ARG_REQUEST_TYPE, FragmentGOMLabLoginG20.TYPE_REQUEST_REGISTER_FACEBOOK);
                    startActivity(intent);
                    return true;
                } else if (RES_PRIVACY.equals(url)) { // PRIVACY
                    Intent intent = new Intent(getActivity(), ActivityGOMLabTermsAndPrivacy.class);
                    intent.putExtra(ARG_REQUEST_TYPE, FragmentGOMLabLoginG20.TYPE_REQUEST_REGISTER_GOOGLE);
                    startActivity(intent);
                    return true;
                } else if (url.contains(RES_GOMLAB_GOTO_BROWSER)) { // RES_GOMLAB_GOTO_BROWSER
                    // replaceAll takes a regex, but the prefix has no special characters, so it
                    // works as a literal removal. Any text after the prefix becomes the URL handed
                    // to gotoBrowser.
                    String enc = url.replaceAll(RES_GOMLAB_GOTO_BROWSER, "");
                    gotoBrowser(enc);
                    return true;
                }

                // Returning false lets the WebView load any URL not handled above.
                return false;
            }

            @Override
            public void onTimeout() {
                // Both views are hidden before the flag is read anywhere, and the flag then blocks
                // any later progress change from showing them again.
                isTimeout = true;
                mProgressView.setVisibility(View.GONE);
                mWebView.setVisibility(View.GONE);
                if(getActivity() != null) {
                    try {
                        FragmentDialogConfirmCompat dialog = FragmentDialogConfirmCompat.newInstance(0);
                        dialog.setContent(getString(R.string.common_text_gomlab_webview_timeout));
                        // Both confirming and cancelling the timeout dialog finish the activity,
                        // so the user cannot stay on an empty screen.
                        dialog.setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(getActivity() != null) {
                                    dialog.dismissAllowingStateLoss();
                                    getActivity().finish();
                                }
                            }
                        });
                        dialog.setCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog1) {
                                if(getActivity() != null) {
                                    dialog.dismissAllowingStateLoss();
                                    getActivity().finish();
                                }
                            }
                        });
                        // If the dialog cannot be shown, for example because the state is already
                        // saved, the catch falls back to a toast and still finishes the activity.
                        dialog.show(getFragmentManager(), null);
                    } catch(Exception e) {
                        e.printStackTrace();
                        try {
                            Utils.toastMessage(getActivity(), R.string.common_text_gomlab_webview_timeout);
                            getActivity().finish();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });

        mBasicChromeClient = new BasicChromeClient(getContext());
        mBasicChromeClient.setOnJsAlertListener(new OnJsAlertListener() {

            @Override
            public void onJsAlert(WebView view, String url, String message, JsResult result) {
                showJsResultDialog(url, message, result, true);
            }

            @Override
            public void onJsConfirm(WebView view, String url, String message, JsResult result) {
                showJsResultDialog(url, message, result, false);
            }

            @Override
            public void onPopupWebViewResult(String message) { // 팝업웹뷰 닫기
                LogManager.d(TAG, "onPopupWebViewResult message:" + message);
                // Upper-casing makes the prefix tests case-insensitive. For example,
                // "member_sns_ok" matches MEMBER_SNS and triggers loginCheck.
                String m = message.toUpperCase();
                if(m.startsWith("MEMBER_SNS")) {
                    loginCheck();
                } else if(m.startsWith("MEMBER_SIGNUP")) {
                    // sign-up result needs no handling here
                } else if(m.startsWith("SNS_ERROR")) {
                    ((ActivityGOMLabMain) getActivity()).setTitle(getString(R.string.gomlab_register_error)); // error
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

            }

            @Override
            public void showFileChooser(ValueCallback<String[]> filePathCallback, String acceptType) {

            }
        });

        // Both clients must be set before showWebView runs from onActivityCreated, or the first
        // page load would bypass the URL routing.
        mWebView.setWebViewClient(mBasicWebUrlCheckClient);
        mWebView.setWebChromeClient(mBasicChromeClient);
        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one back press moves back once. Returning false
                // when there is no history lets the activity handle back.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
                    return goBack();
                }
                return false;
            }
        });
    }

    private void showWebView(String targetUrl) {
        // Captured once, before any user agent override, so shouldOverrideUrlLoading can always
        // restore the WebView's own string.
        if(TextUtils.isEmpty(mDefaultUserAgent)) {
            mDefaultUserAgent = mWebView.getSettings().getUserAgentString(); // first time only
        }
        StringBuilder cookie = new StringBuilder();
        cookie.append(targetUrl);
        // The cookie for the target URL is set before loading, so the first request already
        // carries it.
        GomAudioApplication.getInstance().setWebViewCookie(targetUrl);

        // Only the SNS process page gets a POST, and only when a Google account is signed in.
        // Every other URL, or no account, gets a plain GET of targetUrl.
        if(REQ_URL_SNS_PROCESS.equals(targetUrl)) {
            // post the signed-in Google account to the SNS process page
            GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(getActivity());
            if (acct != null) {
                try {
                    String personName = null;
                    String personEmail = null;
                    String personId = null;
                    String personPhotoUrl = null;

                    if (acct.getPhotoUrl() != null) {
                        personPhotoUrl = acct.getPhotoUrl().toString();
                    }

                    personId = acct.getId();
                    personEmail = acct.getEmail();
                    personName = acct.getDisplayName();

                    // Fields are form-encoded and null fields are skipped. For example, id 123 and
                    // name "A B" with no email or photo give
                    // sns_from=google&sns_id=123&sns_name=A+B.
                    String postData = "sns_from=" + URLEncoder.encode("google", "UTF-8");
                    if (personId != null) postData += "&sns_id=" + URLEncoder.encode(personId, "UTF-8");
                    if (personEmail != null) postData += "&sns_email=" + URLEncoder.encode(personEmail, "UTF-8");
                    if (personName != null) postData += "&sns_name=" + URLEncoder.encode(personName, "UTF-8");
                    if (personPhotoUrl != null) postData += "&sns_profile=" + URLEncoder.encode(personPhotoUrl, "UTF-8");
                    LogManager.d(TAG, "postData:" + postData);
                    // The body is encoded with the platform default charset. Since every value is
                    // URL-encoded first, it is ASCII.
                    mWebView.postUrl(targetUrl, postData.getBytes());

                } catch (UnsupportedEncodingException e) {
                    // If encoding throws, nothing is loaded for this call.
                    e.printStackTrace();
                }
            } else {
                mWebView.loadUrl(cookie.toString());
            }
        } else {
            mWebView.loadUrl(cookie.toString());
        }

        LogManager.i(TAG, "showWebView user-agent:" + mWebView.getSettings().getUserAgentString());
    }

    /**
     * Each JsResult must be resolved exactly once, or the page stays blocked. The left button
     * cancels and the right button confirms. Dismissing the dialog by back or outside touch counts
     * as cancel.
     */
    private void showJsResultDialog(String url, String message, final JsResult result, boolean isAlert) {
        // Either button resolves the JsResult, and so does the cancel listener, so every way of
        // closing the dialog unblocks the page's script.
        FragmentManager manager = getFragmentManager();
        FragmentDialogSyncLyrics dialog = FragmentDialogSyncLyrics.newInstance(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {

            @Override
            public void onClickLeftButton() {
                LogManager.e(TAG, "onClickLeftButton ");
                result.cancel();
                requestFocusWebView();
            }

            @Override
            public void onClickRightButton(boolean isChecked) {
                LogManager.e(TAG, "onClickRightButton isChecked = " + isChecked);
                result.confirm();
                requestFocusWebView();
            }
        });
        dialog.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
                requestFocusWebView();
            }
        });
        dialog.setRightButtonText(getResources().getString(R.string.common_text_confirm));
        // An alert shows only the confirm button. A confirm dialog adds a cancel button on the
        // left.
        if(isAlert) {
            dialog.updateOneButtonView();
        } else {
            dialog.setLeftButtonText(getResources().getString(R.string.common_text_cancel));
        }

        dialog.setMessage(message);
        dialog.show(manager, null);
    }

    private void setProgressShown(boolean shown) {
        // 타임아웃 뜬 다음에 다시 호출되면 문제.
        if(isTimeout) {
            return;
        }

        FragmentActivity activity = getActivity();
        // Returns when the state is unchanged or the fragment is detached, since the animations
        // need an activity context.
        if(isProgressShown == shown || activity == null) return;

        isProgressShown = shown;
        // Cross-fades so that exactly one of the progress view and the WebView is visible.
        if(shown) {
            mProgressView.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
            mWebView.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
            LogManager.d(TAG, "setProgressShown show");
            mProgressView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        } else {
            mProgressView.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
            mWebView.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
            LogManager.e(TAG, "setProgressShown gone");
            mProgressView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    public WebView getWebView() {
        // Returns the field as it is, which may be null before initViews runs.
        if(mWebView != null)
            return mWebView;

        return null;
    }

    public void requestFocusWebView() { // for EditText focus
        // Skipped when the WebView already has focus or is gone. Posting lets the request run
        // after the current layout pass.
        if(mWebView == null || mWebView.isFocused()) return;
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.requestFocus();
                mWebView.requestLayout();
            }
        });
    }

    /**
     * Request code that routes the Google sign-in result back to onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;

    // request code for the browser opened for account linking / sign-up
    private static final int REQ_CODE_FOR_BROWSER = 5000;

    private void googleSignIn() {
        // Requests email, ID and profile, which supply the fields showWebView later posts to the
        // SNS process page.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile()
                .build();

        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        // Signing out first clears the last account, so the sign-in intent offers account
        // selection again instead of reusing the previous account silently.
        mGoogleSignInClient.signOut();

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        LogManager.i(TAG, "onActivityResult RC_SIGN_IN:" + RC_SIGN_IN);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void googleSignOut() {
        // Uses the same options as googleSignIn so that the client being signed out matches the
        // one that signed in.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestProfile()
                .build();

        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        mGoogleSignInClient.signOut();
    }

    public boolean goBack() {
        // Returns true whenever history exists, so back is consumed even when it reloads the login
        // page instead of stepping back.
        if(mWebView.canGoBack()) {
            // From the find-ID/password page, back goes to a fresh login page rather than to the
            // previous history entry.
            if(mWebView.getUrl().contains(REQ_URL_FIND_ID_PASSWORD)) {
                // 아이디/비번 찾기 페이지에서 뒤로 가면 로그인 페이지로 이동
                showWebView(BASE_URL);
            } else {
                mWebView.goBack();
            }

            return true;
        }
        return false;
    }

    private void loginCheck() {
        // gsi is read for BASE_URL's cookies. If it is empty, login is treated as not done and the
        // login page is reloaded with cleared history.
        String gsi = GomAudioApplication.getInstance().getGsiValue(BASE_URL);
        LogManager.i(TAG, "gsi:" + !TextUtils.isEmpty(gsi));
        if(!TextUtils.isEmpty(gsi)) {
            // The cookie value is stored before the server check, so it is saved even if the check
            // fails or returns false.
            GomAudioPreferences.setGOMlabGsi(getActivity(), gsi);
            GOMLabUtils.loginChecking(getActivity(), new OnGOMLabResponse<Boolean>() {
                @Override
                public void onLoading() {
                    LoadingDialog.showLoadDialog(getFragmentManager());
                }

                @Override
                public void onResponse(Boolean response) {
                    LoadingDialog.dismissLoadDialog();
                    // Only a true response closes the activity with RESULT_OK. A false response
                    // leaves the user on the current page with the loading dialog dismissed.
                    if(response) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure() { // network issue..
                    LoadingDialog.dismissLoadDialog();
                }
            });
        } else {
            mWebView.clearHistory();
            showWebView(BASE_URL);
        }
    }

    /**
     * Google login and browser result handler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogManager.i(TAG, "onActivityResult requestCode:" + requestCode);
        // A successful sign-in loads the SNS process page, which posts the account fields. On
        // ApiException only the status code is logged and the page stays where it was.
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                LogManager.i(TAG, "onActivityResult getEmail:" + account.getEmail());
                LogManager.i(TAG, "onActivityResult getDisplayName:" + account.getDisplayName());
                LogManager.i(TAG, "onActivityResult getPhotoUrl:" + account.getPhotoUrl());
                LogManager.i(TAG, "onActivityResult getId:" + account.getId());
                showWebView(REQ_URL_SNS_PROCESS);
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                LogManager.e(TAG, "signInResult:failed code=" + e.getStatusCode());
            }
        } else if(requestCode == REQ_CODE_FOR_BROWSER) {
            // Returning from the browser opened for SNS sign-up re-checks the gsi cookie, either
            // completing login or resetting to the login page.
            loginCheck();
        }
    }

    private void gotoBrowser(String url) {
        LogManager.i(TAG, "gotoBrowser:" + url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Only the SNS sign-up hand-off waits for a result, so returning from it triggers
        // loginCheck. Other pages open with no callback.
        if(url.contains("gomlab.com/member/signup.gom?sns_data_app")) {
            startActivityForResult(intent, REQ_CODE_FOR_BROWSER);
        } else {
            startActivity(intent);
        }

    }

    @Override
    public void onDestroyView() {
        LogManager.e(TAG, "onDestroyView()");
        ((ActivityGOMLabMain)getActivity()).hideInputMethod();
        CookieSyncManager.getInstance().stopSync();

        // Cookies are cleared before the null check, so they are cleared even when the WebView was
        // never created.
        GomAudioApplication.getInstance().clearWebViewCookie();
        if(mWebView == null) return;
        // Loading is stopped and history, form data, cache and views are cleared before destroy,
        // because the WebView cannot be used after destroy.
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
        // Dismisses any loading dialog left by loginCheck so it does not outlive the view.
        LoadingDialog.dismissLoadDialog();
        super.onDestroyView();
    }
}
