/*
 * Shared constants that the fragments and the pager adapter use without qualification by
 * implementing this interface. It covers page indices, preference and access keys, the ad
 * interval, intent actions for the companion app and session broadcasts, request query templates
 * and login outcomes.
 */
package com.solnezo.gomaudio.cloud.uplusbox;

public interface UPlusBoxConstants {
	/**
	 * Page indices that the pager adapter and the main fragment switch on.
	 */
	int PAGE_LOGIN = 0;
	int PAGE_CONTENTS = 1;
	
	/**
	 * Returned as the pager's page count, and must match the number of cases the adapter builds.
	 */
	int PAGE_COUNT = 2;
	
	String KEY_USER_ID = "uplusbox.user_id";
	String ACCOUNT_PREFS_NAME = "uplus_prefs";
	
	String SERVICE_ID = "YOUR_SERVICE_ID";
	
	String ACCESS_ID = "ACCESS_ID";
	String ACCESS_SSO = "ACCESS_SSO";
	String TYPE_ONE_ID = "TYPE_ONE_ID";
	String TEST_PARAM = "";
	
	/**
	 * Compared in milliseconds against System.currentTimeMillis differences.
	 */
	int AD_SHOW_INTERVAL = 604800000; // 7 days
	
	String UBOX_APP = "lg.uplusbox";
	String UBOX_APP_MIN_VERSION = "3.4.0";
	
	interface BroadcastUBoxActions {
		String APP_VERSION_REQUEST = "lg.uplusbox.intent.action.EXTENAL_REQUEST_VERSION_INFO";
		String APP_VERSION_RESPONSE = "lg.uplusbox.intent.action.EXTENAL_RESPONSE_VERSION_INFO";
		String FIND_PASSWORD = "lg.uplusbox.intent.action.FIND_ID_PASSWORD";
		String JOIN_MEMBERSHIP = "lg.uplusbox.intent.action.JOIN_UBOX_MEMBERSHIP";
		
		String KEY_APP_VERSION_RESPONSE_CURRENT_VERSION = "extra_current_version";
		String KEY_APP_VERSION_RESPONSE_SERVER_RECENT_VERSION = "extra_server_recent_version";
	}
	
	interface BroadcastUBoxSessions {
		/**
		 * Session broadcast actions that the fragments register receivers for.
		 */
		String IS_LINKED = "uplusbox.session_is_linked";
		String IS_NOT_LINKED = "uplusbox.session_is_not_linked";
		String SESSION_VALIDATION_PROGRESS = "uplusbox.session_validation_progress";
	}
	
	interface GomApi {
		String BASE_ONE_URL = "https://api.audioapp.example/api/uboxonelogin.php";
		
		/**
		 * Query strings that begin with '?' and carry %s placeholders, filled in order with the
		 * listed values.
		 */
		String LOGIN_FORM = "?cmd=login&user_id=%s&user_password=%s&ret_type=JSON";	
		String LOGOUT_FORM = "?cmd=logout&sso_key=%s&ret_type=JSON";
		
		String GRETECH_REGISTER_FORM = "?cmd=regist&user_no=%s&ret_type=JSON";
		
		String SSO_CHECK_FORM = "?cmd=confirm&sso_key=%s&ret_type=JSON";
		
		// one_id와 sso_key를 넣어줘야 함
		String SSO_ONE_ID_CHECK_FORM = "?cmd=confirm&one_id=%s&sso_key=%s&ret_type=JSON";
	}
	
	enum LoginResult {
		SUCCESS,
		ERROR,
		ERROR_REQUEST,
		ERROR_LOGIN,
		ERROR_SWITCH_USER,
		ERROR_NOT_AGREE_USER,
		ERROR_REGISTER_USER
	}	
}
