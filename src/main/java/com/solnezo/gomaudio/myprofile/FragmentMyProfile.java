/*
 * Hosts a WebView that shows the account profile pages, but only after a login check: a logged-in
 * user gets the profile home page, anyone else is switched to the media store screen. A
 * page-loading listener toggles a progress view, sets the activity title for each page and catches
 * special URLs, sending them to other activities, the external browser or the login flow. A chrome
 * client turns page alerts and confirms into dialogs, and page file requests into an image picker.
 * The picked image comes back through onActivityResult to the stored upload callback. The flags
 * isProgressShown, isTimeout, isProfileChanged and isAlreadyFileChoose carry state between these
 * callbacks, and the options menu offers a logout that clears the stored account data.
 */
package com.solnezo.gomaudio.myprofile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirmCompat;
import com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics;
import com.solnezo.gomaudio.gomlab.ActivityGOMLabMain;
import com.solnezo.gomaudio.gomlab.network.GOMLabNetworkManager;
import com.solnezo.gomaudio.gomlab.network.GOMLabUtils;
import com.solnezo.gomaudio.gomlab.network.OnGOMLabResponse;
import com.solnezo.gomaudio.gomlab.network.element.GOMLabResponse;
import com.solnezo.gomaudio.gomlab.webview.BasicChromeClient;
import com.solnezo.gomaudio.gomlab.webview.BasicWebUrlCheckClient;
import com.solnezo.gomaudio.gomlab.webview.OnJsAlertListener;
import com.solnezo.gomaudio.gomlab.webview.OnPageLoadingListener;
import com.solnezo.gomaudio.mediastore.FragmentMediaStoreMain;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import im.delight.android.webview.AdvancedWebView;

public class FragmentMyProfile extends Fragment {
	private static final String TAG = FragmentMyProfile.class.getSimpleName();

	public static final String RES_GOMLAB_GOTO_BROWSER = "gomaudioapp://gotobrowser/";
	/**
	 * Matched with contains in shouldOverrideUrlLoading, where it starts the login check instead
	 * of loading.
	 */
	public static final String RES_GOMAUDIO_LOGIN = "gomaudioapp://login";
	/**
	 * Request code for the image picker, which is started from this fragment; onActivityResult
	 * treats any other code as a result for AdvancedWebView.
	 */
	private static final int REQUEST_UPLOAD_FILE_CODE = 0x1234;

	/**
	 * 마이프로파일 웹진입시 호출 URL
	 */
	public static final String BASE_URL = GOMLabUtils.ACCOUNT_URL + "/index.gom";

	/**
	 * 닉네임 변경
	 */
	public static final String REQ_URL_MODIFY_USERNAME = GOMLabUtils.ACCOUNT_URL + "/member_modify.gom?mode=username";
	/**
	 * onPageStarted compares this with the text after the started URL's first colon, not with the
	 * whole URL.
	 */
	public static final String RES_URN_MODIFY_NICKNAME_SUCCESS = GOMLabUtils.ACCOUNT_URN + "/member_modify.gom?mode=username&er=2";
	public static final String RES_URN_MODIFY_NICKNAME_FAIL = GOMLabUtils.ACCOUNT_URN + "/member_modify.gom?mode=username&er=1";

	/**
	 * 비밀번호 변경
	 */
	public static final String REQ_URL_MODIFY_PASSWORD = GOMLabUtils.ACCOUNT_URL + "/member_modify.gom?mode=passwd";

	/**
	 * 지역 변경
	 */
	public static final String REQ_URL_MODIFY_LOCATION = GOMLabUtils.ACCOUNT_URL + "/member_modify.gom?mode=location";
	public static final String RES_URN_MODIFY_LOCATION_SUCCESS = GOMLabUtils.ACCOUNT_URN + "/member_modify.gom?mode=location&er=2";

	/**
	 * 계정찾기
	 */
	public static final String REQ_URL_FIND_ID_PASSWORD = GOMLabUtils.ACCOUNT_URL + "/remind.gom";
	public static final String RES_URL_MEMBER_PROC = GOMLabUtils.ACCOUNT_URL + "/memberProc.gom";
	public static final String RES_URN_REGISTER_ERROR = GOMLabUtils.ACCOUNT_URN + "/signup_error.gom";
	public static final String RES_URN_REGISTER_LOGIN_ERROR = GOMLabUtils.ACCOUNT_URN + "/signup_error.gom?er=2";

	/**
	 * 프로파일 변경 완료
	 */
	public static final String RES_URN_UPLOAD_PROFILE_IMAGE = GOMLabUtils.ACCOUNT_URN + "/index.gom?er=profile";
	/**
	 * Set only when an image URI is handed to the single-URI upload callback, and cleared at the
	 * start of every onActivityResult. The next navigation to BASE_URL then clears it and reloads
	 * through refresh, which sets the cookie again.
	 */
	private boolean isProfileChanged;

	/**
	 * 가사 쓰기 완료 AND/OR 임시저장
	 */
	public static final String RES_SYNCLYRICS_COMPLETED  = "gomaudioapp://synclyrics_completed";
	/**
	 * Both lyrics URLs open ActivityMyProfileSyncLyrics, with request_type 100 for completed and
	 * 101 for temporary save.
	 */
	public static final String RES_SYNCLYRICS_TEMPORARY_SAVE  = "gomaudioapp://synclyrics_temporary_save";

	/**
	 * Created in code rather than inflated, so its type can depend on file upload support.
	 */
	private WebView mWebView;
	private SwipeRefreshLayout mPullToRefreshWebView;
	private BasicWebUrlCheckClient mBasicWebUrlCheckClient = null;
	private View mProgressView;
	private BasicChromeClient mBasicChromeClient = null;

	/**
	 * Only one of the two callbacks is filled per picker launch, depending on which chooser method
	 * the chrome client called; onActivityResult answers whichever is set, then clears both.
	 */
	private ValueCallback<Uri> mProfileImageuploadMessage;
	private ValueCallback<String[]> mProfileImageuploadMessage2;
	/**
	 * Blocks a second picker while one is open; only the REQUEST_UPLOAD_FILE_CODE branch of
	 * onActivityResult resets it.
	 */
	private boolean isAlreadyFileChoose = false;
	// time out 발생되면 메인 화면으로 이동
	private boolean isTimeout;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Required so that onCreateOptionsMenu is called and the logout action appears.
		setHasOptionsMenu(true);
		LogManager.d(TAG, "AdvancedWebView.isFileUploadAvailable:" + AdvancedWebView.isFileUploadAvailable());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_my_profile, null);

		//1. 시작하기 전에 CookieSyncManager로 쿠키를 받을 준비를 한다.
		CookieSyncManager.createInstance(getActivity().getApplicationContext());
		//2. CookieSyncManager의 startSync()를 호출한다.
		CookieSyncManager.getInstance().startSync();

		// Cookie sync has to be started before this, because initialized already begins the login
		// check that loads the page.
		initialized(rootView);

		getActivity().setTitle(getString(R.string.gomlab_my_profile_title));

		return rootView;
	}

	/**
	 * Last state applied by setProgressShown. It starts false, so a first call with false changes
	 * nothing.
	 */
	private boolean isProgressShown;
	private void initialized(View rootView) {
		mPullToRefreshWebView = rootView.findViewById(R.id.lin_fragment_my_profile);
		mPullToRefreshWebView.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
		// A pull reloads BASE_URL through refresh; onPageFinished stops the spinner.
		mPullToRefreshWebView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				LogManager.d(TAG, "onRefresh");
				refresh();
			}
		});

		// The same check in onActivityResult decides whether results are forwarded to
		// AdvancedWebView, so the cast there only runs on the branch that created one.
		if(AdvancedWebView.isFileUploadAvailable()) {
			mWebView = new AdvancedWebView(rootView.getContext());
		} else {
			mWebView = new WebView(rootView.getContext());
		}
		mWebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Added as the swipe layout's child so the pull gesture acts on the page.
		mPullToRefreshWebView.addView(mWebView);

		mProgressView = rootView.findViewById(R.id.lin_fragment_my_profile_progress);

		mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
		mWebView.setVerticalScrollbarOverlay(true);
		mWebView.setHorizontalScrollbarOverlay(true);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);  //자바스트립트 시용허가

		mBasicWebUrlCheckClient = new BasicWebUrlCheckClient();
		mBasicWebUrlCheckClient.setPageLoadingListener(new OnPageLoadingListener() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogManager.i(TAG, "onPageStarted:"+url);
				setProgressShown(true);

				// Splits at the first colon only, so later colons stay in the path, e.g.
				// "x:/a?b:c" gives "/a?b:c".
				String checkPath = url.split(":", 2)[1];

				if(RES_URN_MODIFY_NICKNAME_SUCCESS.equals(checkPath)) {
					// Runs the login check again once the nickname-success page starts.
					GOMLabUtils.loginChecking(getActivity(), new OnGOMLabResponse<Boolean>() {
						@Override
						public void onResponse(Boolean response) {
							response.booleanValue();
						}

						@Override
						public void onLoading() {

						}

						@Override
						public void onFailure() {
						}
					});
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				LogManager.i(TAG, "onPageFinished:"+ url);
				// The refresh spinner is stopped before the null checks, so it stops even when the
				// fragment is detached.
				mPullToRefreshWebView.setRefreshing(false);
				// The page can finish after the fragment has left its activity, and every step
				// below needs the activity.
				if(url == null || getActivity() == null) {
					return;
				}
				setProgressShown(false);
				// Makes onPrepareOptionsMenu run again, so the logout item is shown or hidden for
				// the new URL.
				getActivity().supportInvalidateOptionsMenu(); //액션바의 메뉴버튼을 갱신하라는 명령.
				if(url.equals(BASE_URL)) {
					// With no history left on the home page, canGoBack is false there and the back
					// key falls through to the activity.
					mWebView.clearHistory();
					// 타이틀을 마이프로파일로 변경
					getActivity().setTitle(getString(R.string.gomlab_my_profile_title));
				} else if (url.equals(REQ_URL_MODIFY_USERNAME)) {
					// 닉네임변경
					getActivity().setTitle(getString(R.string.gomlab_my_profile_modify_nickname_title));
				} else if (url.equals(REQ_URL_MODIFY_PASSWORD)) {
					// 암호변경
					getActivity().setTitle(getString(R.string.gomlab_my_profile_modify_password));
				} else if (url.equals(REQ_URL_MODIFY_LOCATION)) {
					// 지역변경
					getActivity().setTitle(getString(R.string.gomlab_my_profile_modify_location));
				} else if (url.contains(RES_URN_REGISTER_ERROR)) {
					getActivity().setTitle(getString(R.string.gomlab_my_profile_error));
				} else if (url.contains(RES_URN_REGISTER_LOGIN_ERROR)) {
					getActivity().setTitle(getString(R.string.gomlab_my_profile_error));
				} else if (url.contains(RES_URN_UPLOAD_PROFILE_IMAGE)) {
					// 프로파일 이미지 변경 후 히스토리 삭제
					mWebView.clearHistory();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				// These launches go through the activity, so their results reach the activity and
				// not this fragment's onActivityResult. The progress view stays up until the next
				// page finishes.
				if(url.equals(RES_SYNCLYRICS_COMPLETED)) {
					Intent i = new Intent(getActivity(), ActivityMyProfileSyncLyrics.class);
					i.putExtra("request_type", 100);
					getActivity().startActivityForResult(i, 32);
					setProgressShown(true);
					return true;
				} else if(url.equals(RES_SYNCLYRICS_TEMPORARY_SAVE)) {
					Intent i = new Intent(getActivity(), ActivityMyProfileSyncLyrics.class);
					i.putExtra("request_type", 101);
					getActivity().startActivityForResult(i, 32);
					setProgressShown(true);
					return true;
				} else if(url.equals(REQ_URL_MODIFY_USERNAME) || url.equals(REQ_URL_MODIFY_PASSWORD) || url.equals(REQ_URL_MODIFY_LOCATION)) {
					// Edit pages open in a separate activity that gets the URL, instead of loading
					// in this WebView.
					Intent i = new Intent(getActivity(), ActivityMyProfileEidtor.class);
					i.putExtra("url", url);
					getActivity().startActivityForResult(i, 34);
					return true;
				} else if(url.contains(REQ_URL_FIND_ID_PASSWORD) || url.contains(RES_GOMAUDIO_LOGIN)) {
					// Returns true at once, and the callbacks act later. A logged-in user gets a
					// reload; otherwise ActivityGOMLabMain opens.
					GOMLabUtils.loginChecking(getActivity(), new OnGOMLabResponse<Boolean>() {
						@Override
						public void onResponse(Boolean response) {
							LoadingDialog.dismissLoadDialog();
							if(response) {
								refresh();
							} else {
								// A find-account URL gives type 1003, and a login URL gives 1000;
								// the find-account check wins when a URL contains both.
								int type = url.contains(REQ_URL_FIND_ID_PASSWORD) ? 1003 : 1000;
								Intent i = new Intent(getActivity(), ActivityGOMLabMain.class);
								i.putExtra("request_type", type);
								getActivity().startActivityForResult(i, 256);
							}
						}

						@Override
						public void onLoading() {
							LoadingDialog.showLoadDialog(getFragmentManager());
						}

						@Override
						public void onFailure() {
							LoadingDialog.dismissLoadDialog();
						}
					});
					return true;
				} else if(BASE_URL.equals(url)) {
					// Without a pending profile change, this falls through to return false and the
					// WebView loads BASE_URL itself, without the cookie step in showWebView.
					if(isProfileChanged) {
						isProfileChanged = false;
						refresh();
						return true;
					}
				} else {
					// The prefix is excluded here so that prefixed URLs reach the next branch,
					// which strips it; unprefixed URLs containing "mypage" open unchanged in the
					// browser.
					if(!url.startsWith(RES_GOMLAB_GOTO_BROWSER) && url.contains("mypage")) {
						gotoBrowser(url);
						return true;
					} else if (url.contains(RES_GOMLAB_GOTO_BROWSER)) {
						String replace = url.replaceAll(RES_GOMLAB_GOTO_BROWSER, "");
						gotoBrowser(replace);
						return true;
					}
				}
				// False lets the WebView load the URL itself.
				return false;
			}

			@Override
			public void onTimeout() {
				// Nothing here sets this back to false, so setProgressShown stays a no-op and both
				// views stay hidden behind the dialog.
				isTimeout = true;
				mProgressView.setVisibility(View.GONE);
				mWebView.setVisibility(View.GONE);
				if(getActivity() != null) {
					// Confirming and cancelling both switch to the media store screen, and both
					// check the activity again because the dialog can outlive the fragment's
					// attachment.
					final FragmentDialogConfirmCompat dialog = FragmentDialogConfirmCompat.newInstance(0);
					dialog.setContent(getString(R.string.common_text_gomlab_webview_timeout));
					dialog.setPositiveListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if(getActivity() != null) {
								dialog.dismissAllowingStateLoss();
								((ActivityMain)getActivity()).onDrawerMenuSelected(FragmentMediaStoreMain.class.getName(), "FragmentMediaStoreMain", R.string.drawer_menu_item_mysong);
							}
						}
					});
					dialog.setCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {
							if(getActivity() != null) {
								dialog.dismissAllowingStateLoss();
								((ActivityMain)getActivity()).onDrawerMenuSelected(FragmentMediaStoreMain.class.getName(), "FragmentMediaStoreMain", R.string.drawer_menu_item_mysong);
							}
						}
					});
					dialog.show(getFragmentManager(), null);
				}
			}
		});

		// The field survives view recreation, so the chrome client and its listener are built only
		// once per fragment instance.
		if(mBasicChromeClient == null) {
			mBasicChromeClient = new BasicChromeClient(getContext());
			mBasicChromeClient.setOnJsAlertListener(new OnJsAlertListener() {
				@Override
				public void onPopupWebViewResult(String gsi) {

				}

				@Override
				public void onJsAlert(WebView view, String url, String message, JsResult result) {
					LogManager.d(TAG, "onJsAlert message : " + message);
					// An alert gets a one-button dialog and a confirm gets two buttons; see
					// showJsResultDialog for how the JsResult is settled.
					showJsResultDialog(url, message, result, true);
				}

				@Override
				public void onJsConfirm(WebView view, String url, String message, JsResult result) {
					LogManager.d(TAG, "onJsAlert message : " + message);
					showJsResultDialog(url, message, result, false);
				}

				@Override
				public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
					LogManager.e(TAG, "openFileChooser uploadMsg = " + uploadMsg + " acceptType : " + acceptType);
					// A second request while the picker is open gets no picker and no callback
					// stored.
					if(!isAlreadyFileChoose) {
						isAlreadyFileChoose = true;
						mProfileImageuploadMessage = uploadMsg;
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("image/*");
						// Started from the fragment, not the activity, so the result returns to
						// this fragment's onActivityResult.
						startActivityForResult(Intent.createChooser(intent, getString(R.string.gomlab_my_profile_change_image)), REQUEST_UPLOAD_FILE_CODE);
					}
				}

				@Override
				public void showFileChooser(ValueCallback<String[]> uploadMsg, String acceptType) {
					if(!isAlreadyFileChoose) {
						isAlreadyFileChoose = true;
						mProfileImageuploadMessage2 = uploadMsg;
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("image/*");
						// Same picker as openFileChooser; only the callback type stored differs.
						startActivityForResult(Intent.createChooser(intent, getString(R.string.gomlab_my_profile_change_image)), REQUEST_UPLOAD_FILE_CODE);
					}
				}
			});
		}

		mWebView.setWebViewClient(mBasicWebUrlCheckClient);
		mWebView.setWebChromeClient(mBasicChromeClient);
		mWebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				// ACTION_DOWN only, so one press acts once. Instead of stepping back, this reloads
				// the profile home, whose load clears the history. When canGoBack is false, the
				// key goes to the activity.
				if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && mWebView.canGoBack()) {
					showWebView();
					return true;
				}
				return false;
			}
		});

		// Decides the first screen: a logged-in user gets the profile page; anyone else has the
		// last song tab reset to 0 and is switched to the media store screen.
		GOMLabUtils.loginChecking(getActivity(), new OnGOMLabResponse<Boolean>() {
			@Override
			public void onResponse(Boolean response) {
				LoadingDialog.dismissLoadDialog();
				if(response) {
					showWebView();
				} else {
					GomAudioPreferences.setLastMySongTabPosition(GomAudioApplication.getInstance(), 0);
					((ActivityMain)getActivity()).onDrawerMenuSelected(FragmentMediaStoreMain.class.getName(), "FragmentMediaStoreMain", R.string.drawer_menu_item_mysong);
				}
			}

			@Override
			public void onLoading() {
				LoadingDialog.showLoadDialog(getFragmentManager());
			}

			@Override
			public void onFailure() {
				LoadingDialog.dismissLoadDialog();
			}
		});
	}

	private void showWebView() {
		// The cookie is set before every load of the home page, including refresh and back-key
		// reloads.
		GomAudioApplication.getInstance().setWebViewCookie(BASE_URL);
		mWebView.loadUrl(BASE_URL);
	}

	/**
	 * The page's alert or confirm stays blocked until the JsResult is confirmed or cancelled, so
	 * every path here calls one of them. Dismissing the dialog counts as cancel.
	 */
	private void showJsResultDialog(String url, String message, final JsResult result, boolean isOneButton) {
		FragmentManager fm = getFragmentManager();
		FragmentDialogSyncLyrics dialog = FragmentDialogSyncLyrics.newInstance(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {
			@Override
			public void onClickLeftButton() {
				LogManager.e(TAG, "onClickLeftButton ");
				result.cancel();
			}

			@Override
			public void onClickRightButton(boolean isTemp) {
				result.confirm();
				LogManager.e(TAG, "onClickRightButton isChecked = " + isTemp);
			}
		});

		dialog.setCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				result.cancel();
			}
		});

		dialog.setRightButtonText(getResources().getString(R.string.common_text_confirm));
		// In one-button mode only the confirm button is set, so the user can confirm or dismiss
		// the dialog, which cancels.
		if(isOneButton) {
			dialog.updateOneButtonView();
		} else {
			dialog.setLeftButtonText(getResources().getString(R.string.common_text_cancel));
		}

		dialog.setMessage(message);
		dialog.show(fm, null);
	}

	@Override
	public void onDestroyView() {
		LogManager.e(TAG, "onDestroyView()");
		// 쿠키 동기화를 중지한다.
		CookieSyncManager.getInstance().stopSync();
		GomAudioApplication.getInstance().clearWebViewCookie();

		if (mWebView == null) {
			return;
		}

		// onCreateView builds a new WebView each time, so the old one is emptied and destroyed
		// here.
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

	private void setProgressShown(boolean isProgressShown) {
		// After a timeout, page events can no longer bring either view back.
		if(isTimeout) {
			return;
		}

		FragmentActivity context = getActivity();
		// Repeating the current state returns early, so the fade animations don't replay, e.g. two
		// onPageStarted calls in a row animate once.
		if (this.isProgressShown == isProgressShown || context == null) {
			return;
		}

		this.isProgressShown = isProgressShown;
		// Crossfades the progress view and the page so that only one of them is visible.
		if (isProgressShown) {
			mProgressView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
			mWebView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
			mProgressView.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.GONE);
		} else {
			mProgressView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
			mWebView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
			mProgressView.setVisibility(View.GONE);
			mWebView.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		LogManager.d(TAG, "onCreateOptionsMenu ");
		getActivity().getMenuInflater().inflate(R.menu.option_my_profile, menu);
		// The logout item uses a custom action view, so its click is wired in
		// initLogoutActionView.
		initLogoutActionView(menu.findItem(R.id.action_my_profile_logout));
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		LogManager.d(TAG, "onPrepareOptionsMenu ");
		// Every item, logout included, is hidden on any loaded page other than the profile home
		// and the page shown after an image upload.
		if(isVisible() && mWebView != null && !TextUtils.isEmpty(mWebView.getUrl()) && !mWebView.getUrl().equals(BASE_URL)) {
			// 첫 페이지가 아닐때 메뉴 숨김
			if(mWebView != null && !mWebView.getUrl().contains(GOMLabUtils.ACCOUNT_URN + "/index.gom?er=profile")) {
				hideMenuItems(menu, false);
			}
		}
		super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Applies the given visibility to every item in the menu.
	 */
	private void hideMenuItems(Menu menu, boolean visible){
		for(int i=0;i<menu.size();i++){
			menu.getItem(i).setVisible(visible);
		}
	}

	private void initLogoutActionView(MenuItem logoutMenuItem) {
		// An action view does not trigger onOptionsItemSelected, so the click listener is set on
		// the view itself.
		MenuItemCompat.setActionView(logoutMenuItem, R.layout.view_action_menu_item);
		((TextView) MenuItemCompat.getActionView(logoutMenuItem)).setText(R.string.common_text_logout);
		MenuItemCompat.getActionView(logoutMenuItem).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logout();
			}
		});
	}

	private void logout() {
		// On success the stored user info, session value and last song tab are reset and the main
		// activity switches to the media store screen. On failure only the loading dialog is
		// dismissed.
		GOMLabNetworkManager.requestLogout(getActivity(), new OnGOMLabResponse<GOMLabResponse>() {
			@Override
			public void onResponse(GOMLabResponse response) {
				LogManager.d(TAG, "requestLogout onResponse ");
				try {
					LoadingDialog.dismissLoadDialog();
					// Overwrites the stored user info with empty values before the screen
					// switches.
					GomAudioPreferences.setGOMlabUserInfo(GomAudioApplication.getInstance(), -1, null, null, null, 0, -1L);
					GomAudioPreferences.setGOMlabGsi(GomAudioApplication.getInstance(), null);
					GomAudioPreferences.setLastMySongTabPosition(GomAudioApplication.getInstance(), 0);
					if(getActivity() != null) {
						((ActivityMain)getActivity()).onDrawerMenuSelected(FragmentMediaStoreMain.class.getName(), "FragmentMediaStoreMain", R.string.drawer_menu_item_mysong);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoading() {
				LogManager.d(TAG, "requestLogout onLoading ");
				LoadingDialog.showLoadDialog(getFragmentManager());
			}

			@Override
			public void onFailure() {
				LogManager.d(TAG, "requestLogout onFailure ");
				LoadingDialog.dismissLoadDialog();
			}
		});
	}

	/**
	 * Skipped when the fragment is detached, because showWebView needs the WebView and the page
	 * callbacks need the activity.
	 */
	public void refresh() {
		if(getActivity() != null) {
			showWebView();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		LogManager.d(TAG, "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
		// Reset on every result, so only a picked image delivered below can turn it on again.
		isProfileChanged = false;
		if(requestCode == REQUEST_UPLOAD_FILE_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				if (null != mProfileImageuploadMessage && intent != null) {
					mProfileImageuploadMessage.onReceiveValue(intent.getData());
					isProfileChanged = true;
				}
				if(null != mProfileImageuploadMessage2 && intent != null) {
					// The array callback gets a one-element array with a file path made from the
					// content URI, not the URI itself.
					String[] paths = new String[]{Utils.getRealPathFromURI(getActivity(), intent.getData())};
					mProfileImageuploadMessage2.onReceiveValue(paths);
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				if (null != mProfileImageuploadMessage) {
					mProfileImageuploadMessage.onReceiveValue(null);
				}
				if (null != mProfileImageuploadMessage2) {
					mProfileImageuploadMessage2.onReceiveValue(null);
				}
			}
			// Clearing both callbacks and the flag lets the next page request open the picker
			// again.
			mProfileImageuploadMessage = null;
			mProfileImageuploadMessage2 = null;
			isAlreadyFileChoose = false;
		} else if(AdvancedWebView.isFileUploadAvailable()){
			((AdvancedWebView)mWebView).onActivityResult(requestCode, resultCode, intent);
		}
	}

	private void gotoBrowser(String url) {
		LogManager.i(TAG, "gotoBrowser:"+url);
		// Opens the URL in whatever app handles ACTION_VIEW for it, outside this WebView.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
}
