/*
 * Base for OM SDK measurement of one ad view; subclasses decide how the AdSession is built. The
 * expected order is: set the listeners, call request() to activate the SDK and download the OM
 * JavaScript, then add vendors with setVerification. After that, call createOmObject with the ad
 * view, then sessionStart, loaded and impression, and finally sessionFinish. Download and session
 * outcomes are not returned directly. Instead they are posted as message codes through OmHandler
 * and become RequestListener or SessionListener callbacks on the thread that called request().
 */
package com.velviria.common.om;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.cjnet.Omid;
import com.iab.omid.library.cjnet.ScriptInjector;
import com.iab.omid.library.cjnet.adsession.AdEvents;
import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.ErrorType;
import com.iab.omid.library.cjnet.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.cjnet.adsession.VerificationScriptResource;
import com.iab.omid.library.cjnet.adsession.media.MediaEvents;
import com.iab.omid.library.cjnet.adsession.media.VastProperties;
import com.velviria.common.MzLog;
import com.velviria.common.network.Nt;
import com.velviria.common.network.data.DataVerification;
import com.velviria.common.network.request.OnConnectionListener;
import com.velviria.common.network.request.RequestJS;
import com.velviria.common.network.request.RequestNTCommon;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class OMCommon {
	
	protected String TAG = "MZ_OMCommon";
	protected Context ctx = null;
	private OmHandler mHandler = null;
	protected AdSession adSession = null;
	protected MediaEvents mediaEvents = null;
	/**
	 * Receives SUCCESS or FAIL after sessionStart and sessionFinish, but only once request() has
	 * created the handler.
	 */
	public interface SessionListener
	{
		void onStart(int result);
		void onFinish(int result);
	}
	public SessionListener getSessionListener() {
		return sessionListener;
	}
	public void setSessionListener(SessionListener sessionListener) {
		this.sessionListener = sessionListener;
	}
	private SessionListener sessionListener;
	
	/**
	 * Receives SUCCESS when the downloaded OM script text is non-empty. It receives FAIL on an
	 * activation error, a connection failure or a failed network result.
	 */
	public interface RequestListener
	{
		void reqeust(int result);
	}
	public RequestListener getRequestListener() {
		return requestListener;
	}
	public void setRequestListener(RequestListener requestListener) {
		this.requestListener = requestListener;
	}
	private RequestListener requestListener;
	public static final int SUCCESS = 0;
	public static final int FAIL = 1;
	
	/**
	 * These are handler message codes, kept separate from the SUCCESS and FAIL values that
	 * listeners receive; handleMessage maps each code to one listener call.
	 */
	private final int REQ_SUCCESS = 0;
	private final int REQ_FAIL = 1;
	
	private final int SESSION_START_SUCCESS = 2;
	private final int SESSION_START_FAIL = 3;
	
	private final int SESSION_FINISH_SUCCESS = 4;
	private final int SESSION_FINISH_FAIL = 5;
	/**
	 * Ensures sessionStart and sessionFinish each do their work at most once per start.
	 */
	private boolean isStart = false;
	
	protected AdEvents adEvents = null;
	
	/**
	 * Filled by setVerification, cleared by every request() and read by the native subclass.
	 */
	protected List<VerificationScriptResource> verificationScriptResources = new ArrayList<VerificationScriptResource>();
	/**
	 * Static, so one download is shared by all instances, and each request() blanks it until its
	 * own download succeeds.
	 */
	public static String OMID_JS_SERVICE_CONTENT = "";
	
	protected String appVersion;
	
	/**
	 * Constructor
	 * @param context parent activity context
	 */
	public OMCommon(Context context) {
		MzLog.d("OMCommon init");
		this.ctx = context;
		isStart = false;
		appVersion = Omid.getVersion();
		MzLog.d(TAG+ " appVersion : " + appVersion);
	}
	
	/**
	 * 요청 및 성공/실패 핸들러 
	 * @param msg Message 객체
	 */
	protected void handleMessage(Message msg)
	{
		// If the listener for a code was never set, the call throws and is caught here, so the
		// callback is silently skipped.
		try {
			if(msg.what == REQ_SUCCESS) {
				getRequestListener().reqeust(SUCCESS);
			} else if(msg.what == REQ_FAIL) {
				getRequestListener().reqeust(FAIL);
			} else if(msg.what == SESSION_START_SUCCESS) {
				getSessionListener().onStart(SUCCESS);
			} else if(msg.what == SESSION_START_FAIL) {
				getSessionListener().onStart(FAIL);
			} else if(msg.what == SESSION_FINISH_SUCCESS) {
				getSessionListener().onFinish(SUCCESS);
			} else if(msg.what == SESSION_FINISH_FAIL) {
				getSessionListener().onFinish(FAIL);
			}
		} catch (Exception e) {
			if(MzLog.ISLOG) {
				e.printStackTrace();
			}
		}
	}
	
	public void log(String msg){
		MzLog.d(TAG + " " + msg);
	}

	/**
	 * 요청 
	 */
	public void request()
	{
		// The handler binds to this thread's Looper, so request() must run on a thread that has
		// one. All callbacks arrive on that thread. Before request() runs, sendHandler drops every
		// message.
		mHandler = new OmHandler(this);
		MzLog.d(TAG+ " request");
		MzLog.d(TAG+ " Version : " + Omid.getVersion());
		MzLog.d(TAG+ " isActive : " + Omid.isActive());
		// Resetting here discards vendors added by earlier setVerification calls.
		verificationScriptResources = new ArrayList<VerificationScriptResource>();
		OMID_JS_SERVICE_CONTENT = "";
		try {
			// Activation failing with IllegalArgumentException reports REQ_FAIL right away;
			// otherwise the outcome comes later from the download callback.
			Omid.activate(ctx);
			requestOMSDK(ctx);
		} catch (IllegalArgumentException e) {
			sendHandler(REQ_FAIL);
			if(MzLog.ISLOG) e.printStackTrace();
		}
	}
	
	/**
	 * HANDLER 전송 
	 * @param code type
	 */
	private void sendHandler(int code)
	{
		if(mHandler != null){
			Message out = new Message();
			out.what = code;
			mHandler.sendMessage(out);
		}
	}
	
	/**
	 * request your JS SDK wrapper
	 * @param context parent activity context
	 */
	private void requestOMSDK(Context context)
	{
		MzLog.d(TAG+ "  requestOMSDK");
		// A missing connection or a failed response sends REQ_FAIL. A successful response sends
		// REQ_SUCCESS only if its text is non-empty, while a null or empty body sends nothing at
		// all.
		RequestJS requestJS  = new RequestJS(context, "https://cdn.adsdk.example/sdk/Test/omjs/omsdk-v1.js", new Message());
		requestJS.setConnectionListener(new OnConnectionListener() {
			public void onInternetNotSupport(Context context, RequestNTCommon common, Message message) {
				sendHandler(REQ_FAIL);
			}
			public void onConnection(Context context, RequestNTCommon.CONNECTION connection, RequestNTCommon common, Message message) {
				if(connection == RequestNTCommon.CONNECTION.NETWORK_SUCCESS) {
					if(common.getResult() != null){
						OMID_JS_SERVICE_CONTENT = String.valueOf(common.getResult());
						if(!"".equals(OMID_JS_SERVICE_CONTENT)){
							sendHandler(REQ_SUCCESS);
						}
					}
				} else {
					sendHandler(REQ_FAIL);
				}
			}
		});
		
		Nt packnet = new Nt(context, new Handler(), false, true);
		packnet.setProgressbarListener(new Nt.OnProgressbarListener() {
			public void show() { }
			public void hide() { }
		});
		packnet.execute(requestJS);
	}
	
	/**
	 * verificationScriptParameters 설정 
	 * @param params Array list type
	 */
	public boolean setVerification(ArrayList<DataVerification> params) {
		// Returns true only if every entry becomes a resource, and null or empty input returns
		// false. Entries are appended as they succeed and are never rolled back. For example, with
		// three entries where the second has a malformed URL, the first stays in the list and
		// false is returned.
		if(params != null) {
			int parmasSize = params.size();
			if(parmasSize > 0) {
				for (int i = 0; i < parmasSize; i++) {
					DataVerification param = params.get(i);
					try {
						URL url = new URL(param.getVendorUrl());
				        VerificationScriptResource verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithParameters(param.getVendorKey(), url, param.getVendorParams());
				        if(verificationScriptResource != null) {
				        	verificationScriptResources.add(verificationScriptResource);
				        } else {
				        	return false;
				        }
					} catch (Exception e) {
						if(MzLog.ISLOG) {
							e.printStackTrace();
						}
						return false;
					}
				}
				return true;
			} else {
				return false;
			}
		}
		
		return false;
	}
	
	/**
	 * get Session
	 * @param view parent View
	 */
	protected abstract AdSession getAdSession(View view);
	
	/**
	 * get Verification 
	 */
	protected boolean getVerificationScriptResource(){
		// True when at least one vendor resource is held.
		MzLog.d(TAG+ "  getVerificationScriptResource");
		try
		{
			MzLog.d(TAG+ "  verificationScriptResources.size() : " + verificationScriptResources.size());
			if (verificationScriptResources.size() > 0)
			{
				MzLog.d(TAG+ "  verificationScriptResources return true");
				return true;
			}
      
			MzLog.d(TAG+ "  verificationScriptResources return false");
			return false;
		} catch (Exception e) {
			if(MzLog.ISLOG) {
				e.printStackTrace();
			}
		}
    
		return false;
	}
	
	/**
	 * sessionError 
	 * @param type error type
	 * @param message parent message
	 */
	public void sessionError(ErrorType type, String message) {
		if(adSession != null) {
			adSession.error(type, message);
		}
		
		MzLog.d(TAG + "  sessionError : " + message);
	}
	
	/**
	 * sessionStart 
	 */
	public void sessionStart() {
		MzLog.d(TAG+ "  sessionStart");
		// A call made while the session is already started does nothing and sends no callback.
		if(isStart == false) {
			if(adSession != null) {
				try {
					// The flag is set before start() and reset on failure, so a later call can
					// retry.
					isStart = true;
					adSession.start();
					sendHandler(SESSION_START_SUCCESS);
					MzLog.d(TAG + "  sessionStart success");
				} catch (Exception e) {
					if(MzLog.ISLOG){
						e.printStackTrace();
					}
					MzLog.d(TAG + "  sessionStart fail");
					isStart = false;
					sendHandler(SESSION_START_FAIL);
				}
			} else {
				// No session from createOmObject counts as a start failure.
				MzLog.d(TAG + "  sessionStart fail");
				isStart = false;
				sendHandler(SESSION_START_FAIL);
			}
		}
	}
	
	/**
	 * sessionFinish 
	 */
	public void sessionFinish() {
		MzLog.d(TAG+ "  sessionFinish");
		// Runs only after a successful start. The flag is cleared first, so a repeated call does
		// nothing even if finish() throws.
		if(isStart == true) {
			isStart = false;
			if(adSession != null) {
				try {
					adSession.finish();
					// Dropping the finished session means createOmObject must run again before the
					// next start; on failure the reference is kept.
					adSession = null;
					sendHandler(SESSION_FINISH_SUCCESS);
					MzLog.d(TAG + "  sessionFinish success");
	
				} catch (Exception e) {
					if(MzLog.ISLOG) e.printStackTrace();
					sendHandler(SESSION_FINISH_FAIL);
					MzLog.d(TAG + "  sessionFinish fail");
				}
			} else {
				// With no session there is nothing to finish, yet this path still reports
				// FINISH_SUCCESS.
				adSession = null;
				sendHandler(SESSION_FINISH_SUCCESS);
				MzLog.d(TAG + "  sessionFinish fail");
			}
		}
	}
	
	/**
	 * createOmObject 
	 * @param view parent View
	 */
	public void createOmObject(View view) {
		MzLog.d(TAG+ "  createMoatObject");
		// Replaces any earlier session with whatever the subclass builds, which may be null.
		// AdEvents exist only alongside a session, so impression and loaded do nothing when
		// creation fails.
		adSession = getAdSession(view);
		
		adEvents = adSession != null ? AdEvents.createAdEvents(adSession) : null;
		if(adEvents == null) {
			MzLog.d(TAG + "  createOmObject adEvents fail");
		} else {
			MzLog.d(TAG + "  createOmObject adEvents success");
		}
		
		if(adSession == null) {
			MzLog.d(TAG + "  createOmObject adSession fail");
		} else {
			MzLog.d(TAG + "  createOmObject adSession success");
		}
		
		// Registration is attempted even without a session; registerAdView then only logs.
		registerAdView(view);
	}
	
	/**
	 * registerAdView
	 * @param view parent View
	 */
	public void registerAdView(View view) {
		MzLog.d(TAG+ "  registerAdView");
		if(adSession != null) {
			try
			{
				adSession.registerAdView(view);
				MzLog.d(TAG + "  registerAdView success");
			} catch (Exception e) {
				if(MzLog.ISLOG) e.printStackTrace();
				MzLog.d(TAG + "  registerAdView fail");
			}
		}else {
			MzLog.d(TAG + "  registerAdView fail");
		}
	}
	
	/**
	 * registerFriendlyObstruction
	 * @param view parent View
	 */
	public void addFriendlyObstruction(View view) {
		MzLog.d(TAG+ "  addFriendlyObstruction");
		if(adSession != null) {
			try
			{
				// Only IllegalArgumentException is caught here; other exceptions propagate to the
				// caller.
				adSession.addFriendlyObstruction(view, FriendlyObstructionPurpose.OTHER, null);
				MzLog.d(TAG + "  addFriendlyObstruction success");
			} catch (IllegalArgumentException e) {
				if(MzLog.ISLOG) e.printStackTrace();
				MzLog.d(TAG + "  addFriendlyObstruction fail");
			}
		}else {
			MzLog.d(TAG + "  addFriendlyObstruction fail");
		}
	}
	
	/**
	 * impression
	 */
	public void impression() {
		MzLog.d(TAG+ "  impression");
		// AdEvents come from createOmObject; without them the impression is only logged.
		if (adEvents!=null){
			try {
			    adEvents.impressionOccurred();
			    MzLog.d("OMimpression success");
			} catch (Exception e) {
				if(MzLog.ISLOG) e.printStackTrace();
				MzLog.d("OMimpression fail ");
			}
		} else{
			MzLog.d("OMimpression fail " );
		}
	}
	
	/**
	 * loaded
	 * @param vastProps VastProperties
	 */
	public void loaded(VastProperties vastProps) {
		MzLog.d(TAG+ "  loaded");
		if (adEvents!=null){
			try {
				// Given VastProperties are passed along; null selects the plain loaded event.
				if(vastProps != null){
					MzLog.d(TAG+ "  loaded first");
					adEvents.loaded(vastProps);
				}else{
					MzLog.d(TAG+ "  loaded second");
					adEvents.loaded();
				}
				MzLog.d(TAG+ "  loaded success");
			} catch (Exception e) {
				if(MzLog.ISLOG) e.printStackTrace();
				MzLog.d(TAG + "  loaded fail");
			}
		} else{
			MzLog.d(TAG+ "  loaded fail");
		}
	}
	
	/**
	 * Loads ad HTML into the WebView. When the shared OM script text is present and vendors are
	 * given, one script tag per vendor URL is added and the OM script is injected. Otherwise the
	 * HTML is loaded unchanged as base64. Returns false on an injection error, or on a failed
	 * plain load when no script text exists.
	 */
	public boolean onLoadInWebview(WebView view, String body, ArrayList<DataVerification> verificationParams) {
		if(OMCommon.OMID_JS_SERVICE_CONTENT != null && !"".equals(OMCommon.OMID_JS_SERVICE_CONTENT)) {
			try {
				if(verificationParams != null && verificationParams.size() > 0){
					String scriptTag = "";
					for (int i = 0; i < verificationParams.size(); i++) {
						scriptTag += "<script type='text/javascript' src='" + verificationParams.get(i).getVendorUrl() + "'></script>";
					}
					
					// Only the exact text </body></html> is matched; a body that closes
					// differently gets no vendor tags. With vendor URLs a and b, the ending
					// becomes a script tag for a, then one for b, then </body></html>.
					String body2 = body.replace("</body></html>", scriptTag + "</body></html>");
					
					// OMBanner_Webview.OMID_JS_SERVICE_CONTENT is the same static field declared
					// in this class.
					view.loadDataWithBaseURL("", ScriptInjector.injectScriptContentIntoHtml(OMBanner_Webview.OMID_JS_SERVICE_CONTENT, body2), "text/html", "UTF-8", "");
					
				}else {
					// Failures in this branch are only printed, and the method still returns true.
					try {
						// Base64 encoding stops loadData from reading characters such as # or % in
						// the HTML as URL syntax.
						view.loadData(Base64.encodeToString(body.getBytes("UTF-8"), Base64.DEFAULT), "text/html; charset=utf-8", "base64");
					} catch (Exception e) {
						if(MzLog.ISLOG) {
							e.printStackTrace();
						}
					}
				}
			} catch (IllegalArgumentException e) {
				if(MzLog.ISLOG){
					e.printStackTrace();
				}
				return false;
			} catch (IllegalStateException e2) {
				if(MzLog.ISLOG){
					e2.printStackTrace();
				}
				return false;
			}
		}else {
			try {
				view.loadData(Base64.encodeToString(body.getBytes("UTF-8"), Base64.DEFAULT), "text/html; charset=utf-8", "base64");
			} catch (Exception e) {
				if(MzLog.ISLOG) {
					e.printStackTrace();
				}
				return false;
			}
		}
		return true;
	}
	
	private static class OmHandler extends Handler{
		/**
		 * The weak reference lets a pending message avoid keeping the OMCommon alive; once that
		 * object is collected, its messages are dropped.
		 */
		private final WeakReference<OMCommon> weakReference;

		public OmHandler(OMCommon parent) {
			weakReference = new WeakReference<OMCommon>(parent);
		}

		public void handleMessage(Message msg) {

			OMCommon reference = weakReference.get();

			if(reference != null)
				reference.handleMessage(msg);
		}
	}
	
}
