/*
 * Builds an OM SDK session for a native display ad. It combines the verification scripts gathered
 * by setVerification with the OM JavaScript text that request() downloads. A session is made only
 * when at least one verification resource is held. Otherwise, or if any step throws, null is
 * returned, and the base class then treats the ad as having no session.
 */
package com.velviria.common.om;

import android.content.Context;
import android.view.View;

import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.AdSessionConfiguration;
import com.iab.omid.library.cjnet.adsession.AdSessionContext;
import com.iab.omid.library.cjnet.adsession.CreativeType;
import com.iab.omid.library.cjnet.adsession.ImpressionType;
import com.iab.omid.library.cjnet.adsession.Owner;
import com.iab.omid.library.cjnet.adsession.Partner;
import com.velviria.common.MzLog;

public class OMBanner_Native extends OMCommon {

	public OMBanner_Native(Context ctx) {
		super(ctx);
	}

	@Override
	protected AdSession getAdSession(View view) {
		MzLog.d(TAG+ " getAdSession");
		AdSession session = null;
		// This check reads the list that request() clears and setVerification fills, so vendors
		// must be added after request().
		if (getVerificationScriptResource() == true) {
			try {
				Partner partner = Partner.createPartner("Cjnet", "3.0.0");
				// The script content is the static text shared by every instance, and it stays
				// empty until a download succeeds. The two trailing arguments are left empty.
				AdSessionContext adSessionContext = AdSessionContext.createNativeAdSessionContext(partner, OMCommon.OMID_JS_SERVICE_CONTENT, verificationScriptResources, "", "");
				// The impression is counted from the start of rendering, and native code is the
				// impression owner.
				AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.NATIVE_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE, false);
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
		}
		return session;
	}

}
