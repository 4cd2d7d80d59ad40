/*
 * Static helpers for the cloud box account keep the login id and SSO key in a private preferences
 * file and decide whether the session counts as linked. They also build the login, logout,
 * registration and SSO-check URLs and add the SSO key to thumbnail URLs. getKeys is the shared
 * entry point, and callers use index 1 of its result as the SSO key. Other helpers check whether
 * the companion app package is installed, launch it or open its store page, show the upload
 * confirm dialog, and read the ids of a saved playlist from the cloud content provider.
 */
package com.solnezo.gomaudio.cloud.uplusbox;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirm;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.GomAudioService;
import com.solnezo.gomaudio.util.TextMatcher;
import com.solnezo.gomaudio.util.Utils;

import java.util.List;

public class UPlusBoxUtils implements UPlusBoxConstants {
    /**
     * Linked requires stored keys, and without a network the keys alone count as linked. Online,
     * once more than 30 minutes (1,800,000 ms) have passed since the saved session time, it starts
     * an asynchronous SSO check and returns false. For example, a session saved 31 minutes ago
     * returns false, and one saved 10 minutes ago returns true.
     */
    public static final boolean isLinked(Context context) {
        if(getKeys(context) != null) {
            if(Utils.isNetworkAvailable(context)) {
                long elapsedTime = GomAudioPreferences.getLastTimeForUBoxSession(context);
                long elapsed = System.currentTimeMillis() - elapsedTime;
                if(elapsed > (30 * 60 * 1000)) {    // 30분이 지났었다면  SSO 인증을 받는다.
                    checkSSOValidation(context);
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }
    /**
     * Runs the SSO check in the background with the stored SSO key, and does nothing when no keys
     * are stored.
     */
    public static final void checkSSOValidation(Context context) {
        String[] tokens = getKeys(context);
        if(tokens != null) {
            new FragmentUPlusBoxLogin.SSOCheckAsyncTask(context).execute(tokens[1]);
        }
    }

    public static final void logout(Context context) {
        new FragmentUPlusBoxLogin.UserLogoutTask(context).execute();
    }

    /**
     * Sends an implicit broadcast carrying only the given action, so receivers must filter on that
     * action.
     */
    public static final void notifySessionChanged(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    /**
     * Returns {id, SSO key} only when both entries exist. If either one is missing it returns
     * null, which callers treat as not logged in.
     */
    public static String[] getKeys(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "uplus_prefs", Context.MODE_PRIVATE);
        String key = prefs.getString("ACCESS_ID", null);
        String secret = prefs.getString("ACCESS_SSO", null);
        if (key != null && secret != null) {
            String[] ret = new String[2];
            ret[0] = key;
            ret[1] = secret;
            return ret;
        } else {
            return null;
        }
    }

    /**
     * Sets TYPE_ONE_ID to whether the id matches TextMatcher's EMAIL rule. commit writes
     * synchronously, so getKeys sees the new values as soon as this returns.
     */
    public static void storeKeys(Context context, String key, String secret) {
        SharedPreferences prefs = context.getSharedPreferences(
                "uplus_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("ACCESS_ID", key);
        edit.putString("ACCESS_SSO", secret);
        if (TextMatcher.isAllowed(TextMatcher.EMAIL, key)) {
            edit.putBoolean("TYPE_ONE_ID", true);
        } else {
            edit.putBoolean("TYPE_ONE_ID", false);
        }
        edit.commit();
    }

    /**
     * Clears every entry in the preferences file, not just the two keys, and resets the saved
     * session time to 0.
     */
    public static void clearKeys(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "uplus_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.clear();
        edit.commit();
        GomAudioPreferences.setLastTimeForUBoxSession(context, 0);
    }

    /**
     * Both id and password must be non-empty, or IllegalArgumentException is thrown. Each is
     * encoded with Utils.encodeToRFC2279 before it goes into the query.
     */
    public static String getGomLoginFormUrl(String userId, String userPwd) {
        if (userId == null || userPwd == null || userId.length() == 0 || userPwd.length() == 0) {
            throw new IllegalArgumentException("GomLogin need UserId or Password");
        }

        StringBuilder builder = new StringBuilder();
        builder.append("https://login.service.example/api/uboxonelogin.php");
        builder.append(String.format("?cmd=login&user_id=%s&user_password=%s&ret_type=JSON", Utils.encodeToRFC2279(userId), Utils.encodeToRFC2279(userPwd)));
        return builder.toString();
    }

    /**
     * Builds the same URL as getGomLoginFormUrl, with the same argument checks.
     */
    public static String getGomOneLoginFormUrl(String userId, String userPwd) {
        if (userId == null || userPwd == null || userId.length() == 0 || userPwd.length() == 0) {
            throw new IllegalArgumentException("GomLogin need UserId or Password");
        }

        StringBuilder builder = new StringBuilder();
        builder.append("https://login.service.example/api/uboxonelogin.php");
        builder.append(String.format("?cmd=login&user_id=%s&user_password=%s&ret_type=JSON", Utils.encodeToRFC2279(userId), Utils.encodeToRFC2279(userPwd)));
        return builder.toString();
    }

    /**
     * A null or empty key throws. The key goes into the query as given, without the encoding used
     * for login credentials.
     */
    public static String getGomLogoutFormUrl(String key) {
        if (key == null || key.length() == 0 ) {
            throw new IllegalArgumentException("GomLogout need valid login key");
        }

        StringBuilder builder = new StringBuilder();

        builder.append("https://login.service.example/api/uboxonelogin.php");
		builder.append(String.format("?cmd=logout&sso_key=%s&ret_type=JSON", key));
		return builder.toString();
	}

    /**
     * A null or empty user number throws, and the value is inserted into the query as given.
     */
    public static String getUserRegisterFormUrl(String userNo) {
		if (userNo == null || userNo.length() == 0) {
			throw new IllegalArgumentException("UPlusBox User Register need user_no");
		}
		StringBuilder builder = new StringBuilder();

        builder.append("https://login.service.example/api/uboxonelogin.php");
		builder.append(String.format("?cmd=regist&user_no=%s&ret_type=JSON", userNo));
		return builder.toString();
	}

    /**
     * Builds the confirm command that checks an SSO key. A null or empty key throws
     * IllegalArgumentException.
     */
    public static String getSSOCheckFormUrl(String key) {
		if (key == null || key.length() == 0 ) {
			throw new IllegalArgumentException("UPlusBox SSO Key validation");
		}

		StringBuilder builder = new StringBuilder();
        builder.append("https://login.service.example/api/uboxonelogin.php");
		builder.append(String.format("?cmd=confirm&sso_key=%s&ret_type=JSON", key));
		return builder.toString();
	}

    /**
     * Only sso_key is checked. one_id is encoded with Utils.encodeToRFC2279, while sso_key is
     * inserted as given.
     */
    public static String getSSOCheckOneIdFormUrl(String one_id, String sso_key) {
        if (sso_key == null || sso_key.length() == 0 ) {
            throw new IllegalArgumentException("UPlusBox SSO Key validation");
        }

        StringBuilder builder = new StringBuilder();
        builder.append("https://login.service.example/api/uboxonelogin.php");
        builder.append(String.format("?cmd=confirm&one_id=%s&sso_key=%s&ret_type=JSON", Utils.encodeToRFC2279(one_id), sso_key));
        return builder.toString();
    }

    // Thumbnail
    public static String getThumbnailValidUrl(Context context, String url) {
        // The key and service id are appended with '&', so the url is expected to carry a query
        // string already. It returns null when there are no keys or the url is empty.
        String[] tokens = getKeys(context);
        if(tokens != null && !TextUtils.isEmpty(url)) {
            return url + "&SSO_KEY=" + tokens[1] + "&SERVICE_ID=YOUR_SERVICE_ID";
        } else {
            return null;
        }
    }

    /**
     * Reads the thumbnail column of the service's current audio item and adds the session key to
     * it.
     */
    public static String getCurrentItemThumbnailUrl(Context context, AudioServiceInterface service) {
        return getThumbnailValidUrl(context, service.getStringFromCurrentAudioCursor("thumbnail"));
    }

    public static String getCurrentItemThumbnailUrl(Context context, GomAudioService service) {
        return getThumbnailValidUrl(context, service.getStringFromCurrentAudioCursor("thumbnail"));
    }

    /**
     * Any lookup failure, such as the package not being found, counts as not installed.
     */
    public static boolean isInstalledApplication(Context context, String packName) {
        boolean isInstalled;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(packName,
                            PackageManager.GET_META_DATA);
            isInstalled = (appInfo != null);
        } catch (Exception e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Returns true when at least one receiver resolves the intent with the given flags. Exceptions
     * are swallowed and give false.
     */
    public static boolean isRegisteredBroadcastReceiver(Context context,
                                                        Intent intent, int flags) {
        try {
            List<ResolveInfo> queryBroadcastReceivers = context.getPackageManager()
                    .queryBroadcastReceivers(intent, flags);
            if (queryBroadcastReceivers != null
                    && queryBroadcastReceivers.size() > 0)
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 웹하드 어플리케이션 설치 여부
     */
    public static boolean requestHasUBOX(Context context) {
        return isInstalledApplication(context, "lg.uplusbox");
    }

    public static void requestLaunchUBOX(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("lg.uplusbox");
        context.startActivity(intent);
    }

    public static void requestInstallUBOX(Context context) {
        Intent intent=new Intent(Intent.ACTION_VIEW);
        // The market: URI opens the package's listing in the device's store app.
        intent.setData(Uri.parse("market://details?id=" + "lg.uplusbox"));
        context.startActivity(intent);
    }

    /**
     * Shows the same not-supported-upload message in both cases. If the app is installed, the
     * confirm button offers to run it under requestCodeToLanch; otherwise it offers the install
     * under requestCodeToInstall. The fragment tells the two outcomes apart by request code.
     */
    public static void uploadUPlusBox(Context context, FragmentManager fragmentManager,
                                      Fragment fragment,
                                      int requestCodeToLanch, int requestCodeToInstall) {
        if (requestHasUBOX(context)) {
            FragmentDialogConfirm.show(
                    fragmentManager,
                    fragment,
                    requestCodeToLanch,
                    R.string.common_text_notification,
                    R.string.uplusbox_error_notsupported_upload,
                    R.string.common_text_cancel,
                    R.string.uplusbox_dialog_btn_app_run);
        } else {
            FragmentDialogConfirm.show(
                    fragmentManager,
                    fragment,
                    requestCodeToInstall,
                    R.string.common_text_notification,
                    R.string.uplusbox_error_notsupported_upload,
                    R.string.common_text_cancel,
                    R.string.uplusbox_dialog_btn_app_install);
        }
    }

    /**
     * 재생목록에 등록된 곡 리스트를 가져오기
     */
    public static long[] getUPlusBoxPlaylist(ContentResolver resolver, String account) {
        // A resolver and a non-empty account are required, otherwise IllegalArgumentException is
        // thrown. It returns the row ids in ascending order, or an empty array when the query
        // gives null or no rows, and the cursor is closed in every case.
        if (resolver == null || account == null || account.length() == 0) {
            throw new IllegalArgumentException("getUPlusBoxPlaylist required ContentResolver and account");
        }

        long[] resultList = new long[0];
        Uri contentUri = GomCloudStore.UPlusBox.Playlist.getContentUri(account);
        String[] columns = new String[]{"_id"};
        Cursor cursor = null;
        try {
            cursor = resolver.query(contentUri, columns, null, null, "_id" + " ASC");
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getCount();
                if (count > 0) {
                    resultList = new long[count];
                    int i = 0;
                    // Walks from the first row until past the last and fills one slot per row; for
                    // example, three rows fill indices 0, 1 and 2.
                    while (!cursor.isAfterLast()) {
                        resultList[i] = cursor.getLong(0);
                        cursor.moveToNext();
                        ++i;
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultList;
    }

    public static class UboxAcess {
        public static final String UBOX_NEW_API = "access_new_api";
        public static final String UBOX_NEW_OLD_API = "access_old_api";

        /**
         * Returns 0 when UBOX_NEW_OLD_API equals "access_old_api", else 1 when UBOX_NEW_API does,
         * else 2. As the constants are declared, the first test holds and the result is 0.
         */
        public static int getAccess_WhatAPI() {
            return UBOX_NEW_OLD_API.equals("access_old_api") ? 0 : (UBOX_NEW_API.equals("access_old_api") ? 1 : 2);
        }
    }
}
