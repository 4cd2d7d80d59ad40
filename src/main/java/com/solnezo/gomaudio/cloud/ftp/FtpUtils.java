/*
 * Small static helpers for the FTP screens: typed get and put wrappers over one shared-preferences
 * file named after the app package, a one-button alert dialog builder, and a builder of
 * URL-encoded file IDs for FTP entries. The key constants name the preference entries; for
 * instance, FTP_SITE is written when a saved connection is opened.
 */
package com.solnezo.gomaudio.cloud.ftp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FtpUtils {

    public static final String FTP_ENCODING = "ftp_encoding";
    public static final String FTP_SITE = "ftp_site";
    public static final String FTP_MODE = "ftp_mode";
    public static final String FTP_PORT = "ftp_port";
    public static final String FTP_USER_ID = "ftp_user_id";
    public static final String FTP_PASSWORD = "ftp_password";

    /**
     * Each put helper opens the package-named preference file in private mode and writes with
     * commit, which saves synchronously; its boolean result is ignored.
     */
    public static void putPropertyString(Context context, String target, String value) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(target, value);
        editor.commit();
    }

    public static void putPropertyBoolean(Context context, String target, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(target, value);
        editor.commit();
    }
    
    public static void putPropertyInt(Context context, String target, int value){
    	SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(target, value);
        editor.commit();
    }

    /**
     * defValue is returned when the key is absent. The getters read the same file that the put
     * helpers write.
     */
    public static String getPropertyString(Context context, String target, String defValue) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        
        return pref.getString(target, defValue);
    }
    
    public static int getPropertyInt(Context context, String target, int defValue){
    	SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return pref.getInt(target, defValue);
    }
    
    public static boolean getPropertyBoolean(Context context, String target, boolean defValue) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return pref.getBoolean(target, defValue);
    }
    
    /**
     * With no action given, the button just dismisses the dialog. setCancelable(false) stops back
     * presses and outside touches from closing it, so the button is the only way out.
     */
    public static Dialog getYesDialog(Context ctx, int title, int iconResId, String message, int okId, android.content.DialogInterface.OnClickListener action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        if (action == null)
            action = new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };

        builder.setTitle(title).setIcon(iconResId).setMessage(message).setCancelable(false).setPositiveButton(okId, action);
        return builder.create();
    }
   
    /**
     * Joins the fixed prefix "5", mId and url with the literal "gomseparator", then URL-encodes
     * the whole string as UTF-8. For mId "abc" and url "host/a b.mp3" the result is
     * "5gomseparatorabcgomseparatorhost%2Fa+b.mp3".
     */
    public static String makeFileIdForFTP(String mId, String url){
    	StringBuilder sb = new StringBuilder();
    	String mPlaylistId = "5";
    	sb.append(mPlaylistId);
    	sb.append("gomseparator");
    	sb.append(mId);
    	sb.append("gomseparator");
    	sb.append(url);
    	String fileId = "";
    	try {
    		fileId = URLEncoder.encode(sb.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			fileId = sb.toString();
			e.printStackTrace();
		}
    	
    	return fileId;
    }
}
