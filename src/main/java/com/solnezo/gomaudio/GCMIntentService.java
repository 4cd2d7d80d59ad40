/*
 * Receives GCM push callbacks and turns incoming messages into notifications. The base class is
 * built with SENDER_ID and calls onMessage, onRegistered, onError and onUnregistered. onMessage
 * copies the intent extras into a NotiMessage, keyed by the NOTI_* constants. It raises a
 * notification through Utils.createNotification only when the message text is usable. onRegistered
 * passes a non-empty registration id to startRegister.
 */
package com.solnezo.gomaudio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {
	
	private static final String TAG                 = "GCM";

	public static final String SENDER_ID            = "YOUR_GCM_SENDER_ID";

	public static final String TYPE_DEFAULT         = "default";
	public static final String TYPE_IMAGE           = "image";


	public GCMIntentService () {
		super(SENDER_ID);
		LogManager.d(TAG, "GCMIntentService");
	}

	// json key 값들 ////////////////////////////////////////////////
	private static final String NOTI_MESSAGE        = "message";
	private static final String NOTI_NOTITYPE       = "notitype";
	private static final String NOTI_LANDTYPE       = "landingtype";
	private static final String NOTI_LINKURL        = "url";
	private static final String NOTI_NOTIIMAGEURL   = "nimgurl";
	private static final String NOTI_DIALOGIMAGEURL = "dimgurl";
	private static final String NOTI_IMAGETYPE      = "imgtype";
	private static final String NOTI_TITLE          = "title";
	private static final String NOTI_SUBTITLE1      = "sub1";
	private static final String NOTI_SUBTITLE2      = "sub2";
	/////////////////////////////////////////////////////////////////

	@Override
	protected void onError(Context context, String errorId) {
		LogManager.e(TAG, "GCM__ onError  errorId="+errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		LogManager.d(TAG, "onMessage");

		Bundle gcmResult = intent.getExtras();

		NotiMessage noti = new NotiMessage();
		// Title and message use the one-argument getString, so a missing key leaves them null
		// instead of the "" default.
		noti.mTitle         = gcmResult.getString(NOTI_TITLE);
		noti.mMessage       = gcmResult.getString(NOTI_MESSAGE);
		// Landing type and link use the field's "" as the fallback, so the trim() calls below get
		// a string even when the payload omits these keys.
		noti.mLandType      = gcmResult.getString(NOTI_LANDTYPE, noti.mLandType);
		noti.mLinkUrl       = gcmResult.getString(NOTI_LINKURL, noti.mLinkUrl);
		noti.mNotiType      = gcmResult.getString(NOTI_NOTITYPE);
		noti.mNotiImageUrl   = gcmResult.getString(NOTI_NOTIIMAGEURL);
		noti.mDialogImageUrl = gcmResult.getString(NOTI_DIALOGIMAGEURL);
		noti.mImageType      = gcmResult.getString(NOTI_IMAGETYPE);
		noti.mSub1           = gcmResult.getString(NOTI_SUBTITLE1);
		noti.mSub2           = gcmResult.getString(NOTI_SUBTITLE2);
		
		// Messages that are null, empty or the literal text "null" are dropped with no
		// notification. Only the title, message, link and landing type reach the notification.
		if( noti != null && noti.mMessage != null &&
			noti.mMessage.length() > 0 && !noti.mMessage.equals("null")) {
			Utils.createNotification(context, noti.mTitle, noti.mMessage, noti.mLinkUrl.trim(), noti.mLandType.trim());
		}
	}

	

	@Override
	protected void onRegistered(Context context, String registrationId) {
		LogManager.e(TAG, "GCM__ Registered: "+registrationId);

		// An empty or null registration id is only logged.
		if( registrationId != null && registrationId.length() > 0 ) {
			startRegister(context, registrationId);
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		LogManager.e(TAG, "onUnregistered");
	}

	public void startRegister( final  Context context, final String regID) {
		Thread gcmThread = new Thread(new Runnable(){
			@Override
			public void run() {
			}
		});

		gcmThread.start();
	}

	/**
	 * Every field starts as "", which onMessage relies on as the fallback for keys read with a
	 * default.
	 */
	public class NotiMessage {
		String mTitle            = "";
		String mMessage          = "";
		String mLandType         = "";
		String mLinkUrl          = "";
		String mNotiType         = "";
		String mNotiImageUrl     = "";
		String mDialogImageUrl   = "";
		String mImageType        = "";
		String mSub1             = "";
		String mSub2             = "";
	}
}
