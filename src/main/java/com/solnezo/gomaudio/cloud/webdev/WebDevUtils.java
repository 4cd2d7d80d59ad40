/*
 * Static helpers that read or write single values in a private SharedPreferences file named after
 * the app package. Other helpers build a one-button dialog and rebuild a URL without its user
 * info. The key constants name the stored WebDAV login fields.
 */
package com.solnezo.gomaudio.cloud.webdev;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;

public class WebDevUtils {
    public static final String WEB_DAV_USER_ID = "web_dav_user_id";
    public static final String WEB_DAV_PASSWORD = "web_dav_password";
    public static final String WEB_DAV_PORT = "web_dav_port";
    public static final String WEB_DAV_URI = "web_dav_uri";

    /**
     * Each put opens the preferences, writes one value and commits synchronously; the commit
     * result is ignored.
     */
    public static void putPropertyString(Context context,String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putPropertyBoolean(Context context,String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putPropertyInt(Context context,String key, int value) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * The default is returned when the key is absent; a value stored under another type makes the
     * getter throw ClassCastException.
     */
    public static String getPropertyString(Context context,String key, String defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return pref.getString(key, defaultValue);
    }

    public static int getPropertyInt(Context context,String key, int defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return pref.getInt(key, defaultValue);
    }

    public static boolean getPropertyBoolean(Context context,String key, boolean defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultValue);
    }

    /**
     * A null listener is replaced with one that only dismisses, and since the dialog cannot be
     * cancelled, only its single button closes it.
     */
    public static Dialog getYesDialog(Context ctx, int titleId, int iconId, String msg, int yesButtonMsg, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);

        if(listener == null) {
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        }

        return dialogBuilder.setTitle(titleId).setIcon(iconId).setMessage(msg).setCancelable(false).setPositiveButton(yesButtonMsg, listener).create();
    }
    
    public static String getTargetUrlWithoutUserInfo(String originUrl, String port) throws URISyntaxException {
		URI originUri = new URI(originUrl);
		StringBuffer buffer = new StringBuffer();
		buffer.append(originUri.getScheme());
		buffer.append("://");

		buffer.append(originUri.getHost());

		if(!TextUtils.isEmpty(port)) {
			buffer.append(":");
			buffer.append(port);
		}

		buffer.append(originUri.getPath());
		return buffer.toString();
	}
}
