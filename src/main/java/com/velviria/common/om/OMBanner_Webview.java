/*
 * Builds an OM SDK session for an HTML ad shown in a WebView. Unlike the native subclass, it
 * ignores the verification list and hands the WebView itself to the session context. Any other
 * kind of view leaves both context and configuration null, so no session is made. That case
 * returns null, as does any exception.
 */
package com.velviria.common.om;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.AdSessionConfiguration;
import com.iab.omid.library.cjnet.adsession.AdSessionContext;
import com.iab.omid.library.cjnet.adsession.CreativeType;
import com.iab.omid.library.cjnet.adsession.ImpressionType;
import com.iab.omid.library.cjnet.adsession.Owner;
import com.iab.omid.library.cjnet.adsession.Partner;
import com.velviria.common.MzLog;

public class OMBanner_Webview extends OMCommon {
	public OMBanner_Webview(Context ctx) {
		super(ctx);
		// This replaces the base log prefix so that log lines show which subclass produced them.
		this.TAG = "MZ_OMBanner_Webview";
	}
	
	@Override
	protected AdSession getAdSession(View view) {
		MzLog.d(TAG+ " getAdSession");
		AdSession session = null;
		try {

			Partner partner = Partner.createPartner("Cjnet", "3.0.0");
			AdSessionContext adSessionContext = null;
			AdSessionConfiguration adSessionConfiguration = null;
			
			// A non-WebView view skips both factory calls, and the null check below then leaves
			// the session null.
			if(view instanceof WebView) {
				adSessionContext = AdSessionContext.createHtmlAdSessionContext(partner, (WebView)view, "", "");
				adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE, false);
			}
			
			if (adSessionContext != null && adSessionConfiguration != null) {
				session = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
			}
			
			MzLog.d(TAG + "  adSessionContext: " + adSessionContext);
			MzLog.d(TAG + "  adSessionConfiguration: " + adSessionConfiguration);
			MzLog.d(TAG + "  session : " + session);

		} catch (Exception e) {
			if (MzLog.ISLOG) {
				e.printStackTrace();
			}
		}
		return session;
	}
}
