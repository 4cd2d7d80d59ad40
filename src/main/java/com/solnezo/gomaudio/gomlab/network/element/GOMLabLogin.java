/*
 * Holds a user's login credentials and auto-login flag, and writes them as form fields into a list
 * the caller supplies for a POST request. The caller owns the list and sends it.
 */
package com.solnezo.gomaudio.gomlab.network.element;

import com.solnezo.gomaudio.util.LogManager;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GOMLabLogin {
	private static final String TAG = "GOMLabLogin";
	
	public static final int GOMLAB_LOGIN_TYPE_NONE = -1;
	public static final int GOMLAB_LOGIN_TYPE_GOM_ID = 0;
	public static final int GOMLAB_LOGIN_TYPE_SNS_ID_FACEBOOK = 1;
	public static final int GOMLAB_LOGIN_TYPE_SNS_ID_GOOGLE = 2;
	
	public static final int AUTO_LOGIN_DISABLE = 0;
	public static final int AUTO_LOGIN_ENABLE = 1;
	
	public String mUserName;
	public String mPassword;
	public int mAutoLogin;
	
	public GOMLabLogin(String name, String password, int autoLogin){
		mUserName = name;
		mPassword = password;
		
		mAutoLogin = autoLogin;
	}
	
	/**
	 * Appends username, passwd and autologin to the given list without clearing it, so calling
	 * twice adds the same keys again. The autologin value is sent as its decimal string, so
	 * AUTO_LOGIN_ENABLE becomes "1".
	 */
	public void setPostNamevaluePair(List<NameValuePair> nameValuePairs){
		nameValuePairs.add(new BasicNameValuePair("username", mUserName));
		nameValuePairs.add(new BasicNameValuePair("passwd", mPassword));
		nameValuePairs.add(new BasicNameValuePair("autologin", String.valueOf(mAutoLogin)));
		// The password is left out of the log
		LogManager.v(TAG, "post:username=" + mUserName + ", autologin=" + mAutoLogin);
		
	}
}
