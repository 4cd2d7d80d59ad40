/*
 * Measures a video ad with the OMID SDK. request() activates OMID and downloads the OM SDK script
 * through RequestJS run by Nt. When the download succeeds, it builds an AdSession with AdEvents
 * and MediaEvents from that script and the verification resources, and registers the video view.
 * The download callback posts SUCCESS or FAIL to OmHandler, which calls sessionStart() or reports
 * onStart(FAIL) to the SessionListener. After that, the player calls loaded(), impression(),
 * start(), the quartile and playback methods, and finally sessionFinish(). Each of these forwards
 * to the OMID objects only once they exist.
 */
package com.velviria.common.om;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.iab.omid.library.cjnet.Omid;
import com.iab.omid.library.cjnet.adsession.AdEvents;
import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.AdSessionConfiguration;
import com.iab.omid.library.cjnet.adsession.AdSessionContext;
import com.iab.omid.library.cjnet.adsession.CreativeType;
import com.iab.omid.library.cjnet.adsession.ErrorType;
import com.iab.omid.library.cjnet.adsession.ImpressionType;
import com.iab.omid.library.cjnet.adsession.Owner;
import com.iab.omid.library.cjnet.adsession.Partner;
import com.iab.omid.library.cjnet.adsession.VerificationScriptResource;
import com.iab.omid.library.cjnet.adsession.media.MediaEvents;
import com.iab.omid.library.cjnet.adsession.media.PlayerState;
import com.iab.omid.library.cjnet.adsession.media.Position;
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

public class OMVideo {

	/**
	 * Receives the outcomes as the SUCCESS (0) or FAIL (1) codes: onStart from request(),
	 * handleMessage() and sessionStart(), and onFinish from sessionFinish().
	 */
	public interface SessionListener {

		public void onStart(int result);
		public void onFinish(int result);

	}

	/**
	 * OMID 영상 video 관련 처리를 위해 OMSDK 객체 생성 및 사용하는 메소드
	 *
	 */



	/**
	 * 결과값 관련 값
	 */
	private final int SUCCESS = 0;
	/**
	 * SUCCESS and FAIL also serve as Message.what codes, and handleMessage() switches on the
	 * literals 0 and 1, so changing these values would break that match.
	 */
	private final int FAIL = 1;

	/**
	 * Must be set before request(), because every result path calls getSessionListener() and then
	 * the listener method with no null check.
	 */
	private SessionListener sessionListener;


	/**
	 * 현재 context value
	 */
	private Context context = null;

	/**
	 * OMID 적용 values
	 */

	private String appVersion;
	/**
	 * Null until request() creates it. setVerification() fills it, and it must have entries by the
	 * time the download callback checks it, or the session reports FAIL.
	 */
	private List<VerificationScriptResource> verificationScriptResources;           // 측정 관련한 스크립트 객체 리스트
	private AdSession adSession = null;
	private AdEvents adEvents = null;
	private MediaEvents mediaEvents = null;
	/**
	 * Holds the downloaded OM SDK script text; it is reset to empty on each request(), and an
	 * empty value after download is treated as failure.
	 */
	private String OMID_JS_SERVICE_CONTENT = "";

	/**
	 * Recreated on every request(); the download callback posts its result here.
	 */
	private OmHandler mHandler = null;

	private boolean isSkip = false;
	private boolean isAutoPlay = false;
	private float skipOffset = 0.0f;
	private Position position = null;

	// 실제 측정 시작한 정보인지 여부
	private boolean isStart = false;

	private boolean isolateVerificationScripts = false;
	private boolean isHtmlAdSession = false;
	private ImpressionType impressionType = ImpressionType.BEGIN_TO_RENDER;
	/**
	 * NATIVE makes getAdSession() choose CreativeType.VIDEO; NONE would select one of the display
	 * creative types instead.
	 */
	private Owner mediaEventsOwner = Owner.NATIVE;
	private Owner impressionOwner = Owner.NATIVE;

	/**
	 * 생성자 (만들고자 하는 객체와 현재 context value 를 설정한다.)
	 * @param context
	 */
	public OMVideo(final Context context) {

		MzLog.d("OMVideo " + "객체 생성");

		this.context = context;

		try {
			// Uses the host app's versionName; if the package lookup fails, it falls back to the
			// OMID library version string.
			this.appVersion = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			appVersion = Omid.getVersion();

			if (MzLog.ISLOG) {
				e.printStackTrace();
			}
		}

		MzLog.d("OMVideo " + "appVersion : " + appVersion);

	}

	public SessionListener getSessionListener() {
		return sessionListener;
	}

	public void setSessionListener(SessionListener listener) {
		this.sessionListener = listener;
	}



	/**
	 * Stores the VAST values that loaded() uses and resets the session configuration to native
	 * video defaults; call it before loaded().
	 */
	public void setting(boolean isSkip, float skipOffset, Position position, boolean isAutoPlay){

		isolateVerificationScripts = false;
		isHtmlAdSession = false;
		impressionType = ImpressionType.BEGIN_TO_RENDER;
		mediaEventsOwner = Owner.NATIVE;
		impressionOwner = Owner.NATIVE;

		this.isSkip = isSkip;
		this.skipOffset = skipOffset;
		this.position = position;
		this.isAutoPlay = isAutoPlay;

	}

	/**
	 * OMSDK 실행
	 */
	public void request(final View view) {

		// Creating the handler here binds it to the calling thread's Looper, so request() must run
		// on a thread that has one, such as the main thread.
		mHandler = new OmHandler(this);

		MzLog.d("OMVideo " + "실행");
		MzLog.d("OMVideo " + "Version : " + Omid.getVersion());
		MzLog.d("OMVideo " + "isActive : " + Omid.isActive());

		// Clearing the list and script keeps an earlier request's data out of the new session;
		// setVerification() must therefore be called after this point.
		verificationScriptResources = new ArrayList<>();
		OMID_JS_SERVICE_CONTENT = "";

		try {

			// An IllegalArgumentException thrown synchronously here or while setting up the
			// download reports onStart(FAIL); failures during the download arrive later through
			// the handler.
			Omid.activate(this.context);

			requestOMSDK(context, mHandler, view);

		} catch (IllegalArgumentException e) {
			getSessionListener().onStart(FAIL);
			if(MzLog.ISLOG){
				e.printStackTrace();
			}
		}

	}

	// OMSDK Error
	public void sessionError(ErrorType errorType, String message){

		// Without a session, this only logs the message.
		if(adSession != null){
			adSession.error(errorType, message);
		}

		MzLog.d("OMVideo " + "sessionError : " + message);
	}



	/**
	 * Holding OMVideo weakly lets it be garbage collected while messages are still queued;
	 * messages that arrive after collection are dropped.
	 */
	private static class OmHandler extends Handler {

	    private final WeakReference<OMVideo> weakReference;

	    public OmHandler(OMVideo om) {
	    	weakReference = new WeakReference<>(om);

	    }

	    @Override
	    public void handleMessage(Message msg) {
	    	OMVideo activity = weakReference.get();
	        if (activity != null) {
	        	activity.handleMessage(msg);
	        }
	    }

	}

	/**
	 * Runs on the handler's Looper thread. Message 1 comes from any download failure; message 0
	 * comes only after createOmObject() has built the session.
	 */
	private void handleMessage(Message message){

		// Only what == SUCCESS (0) starts the session. A FAIL (1) message from the download
		// reports onStart(FAIL) to the listener.
		switch (message.what) {
		case 1:
			getSessionListener().onStart(FAIL);
			break;
		case 0:

			try{
				sessionStart();
			} catch (Exception e){
				if(MzLog.ISLOG) {
					e.printStackTrace();
				}
			}

			break;
		}

	}

	public void loaded(){

		MzLog.d("OMVideo " + "isSkip : " + isSkip);
		MzLog.d("OMVideo " + "isAutoPlay : " + isAutoPlay);
		MzLog.d("OMVideo " + "skipOffset : " + skipOffset);

		if(position == Position.MIDROLL){
			MzLog.d("OMVideo " + "position : MIDROLL");
		} else if(position == Position.POSTROLL){
			MzLog.d("OMVideo " + "position : POSTROLL");
		} else if(position == Position.PREROLL){
			MzLog.d("OMVideo " + "position : PREROLL");
		} else if(position == Position.STANDALONE){
			MzLog.d("OMVideo " + "position : STANDALONE");
		}

		try {

			VastProperties vastProperties = null;

			// For example, isSkip true with skipOffset 5.0f builds skippable properties carrying
			// that offset; with isSkip false the offset is ignored.
			if (isSkip) {
				vastProperties = VastProperties.createVastPropertiesForSkippableMedia(skipOffset, isAutoPlay, position);
			} else {
				vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(isAutoPlay, position);
			}

			// adEvents is null until createOmObject() runs, so calling this before
			// onStart(SUCCESS) ends in the catch block and only logs.
			adEvents.loaded(vastProperties);
		} catch (Exception e){

			if(MzLog.ISLOG) {
				e.printStackTrace();
			}

		}

	}


	// 첫번째 세션 시작 메소드
	public void sessionStart(){

		try {

			// Set before start() so that sessionFinish() will act; cleared again if start() or the
			// listener call throws.
			isStart = true;

			adSession.start();

			getSessionListener().onStart(SUCCESS);

			MzLog.d("OMVideo " + "sessionStart");
		} catch (Exception e) {
			if(MzLog.ISLOG) {e.printStackTrace();}
			isStart = false;
			sessionError(ErrorType.GENERIC, e.getMessage());

			getSessionListener().onStart(FAIL);
		}

	}

	// 마지막 세션 종료 메소드
	public void sessionFinish(){

		// The isStart check makes a second call, or a call without a started session, do nothing.
		if(isStart){

			isStart = false;

			try {

				MzLog.d("OMVideo " + "sessionFinish");

				adSession.finish();
				// Nulling the session means later sessionError() calls no longer forward errors to
				// it.
				adSession = null;

				getSessionListener().onFinish(SUCCESS);
			} catch (Exception e){
				if(MzLog.ISLOG) {
					e.printStackTrace();

				}
				sessionError(ErrorType.GENERIC, e.getMessage());

				getSessionListener().onFinish(FAIL);
			}

		}
	}

	// Player 상태 변경
	public void playerStateChange(final PlayerState mPlayerState){

		MzLog.d("OMVideo " + "playerStateChange");

		if(mPlayerState == PlayerState.COLLAPSED){
			MzLog.d("OMVideo " + "PlayerState : COLLAPSED");
		} else if(mPlayerState == PlayerState.EXPANDED){
			MzLog.d("OMVideo " + "PlayerState : EXPANDED");
		} else if(mPlayerState == PlayerState.FULLSCREEN){
			MzLog.d("OMVideo " + "PlayerState : FULLSCREEN");
		} else if(mPlayerState == PlayerState.MINIMIZED){
			MzLog.d("OMVideo " + "PlayerState : MINIMIZED");
		} else if(mPlayerState == PlayerState.NORMAL){
			MzLog.d("OMVideo " + "PlayerState : NORMAL");
		}

		if(mediaEvents != null){
			mediaEvents.playerStateChange(mPlayerState);
		}

	}
	
	// AD VIEW 를 등록한다
	private void registerAdView(View mVideoView){
		
		MzLog.d("OMVideo " + "registerAdView");
		
		// Skipped when getAdSession() failed and returned null.
		if(adSession != null){

			try {
				adSession.registerAdView(mVideoView);
			} catch (Exception e) {
				if (MzLog.ISLOG) {
					e.printStackTrace();
				}
				sessionError(ErrorType.GENERIC, e.getMessage());
			}
		}
	}

	// 볼륨 변경
	public void volumeChange(final float mVolume){

		MzLog.d("OMVideo " + "volumeChange : " + mVolume);

		if (mediaEvents != null) {

			try {
				// A volume of -1.0f is replaced by the device volume before it is sent; see
				// getVolume().
				mediaEvents.volumeChange(getVolume(mVolume));
			} catch (Exception e) {

				if(MzLog.ISLOG){
					e.printStackTrace();
				}

				sessionError(ErrorType.GENERIC, e.getMessage());
			}

		}

	}

	// 실제 impression 기록을 위한 메소드
	public void impression(final PlayerState mPlayerState, final float mVolume){

		MzLog.d("OMVideo " + "impression");

		if (adEvents != null) {

			try {
				// playerStateChange() and volumeChange() catch their own exceptions, so
				// impressionOccurred() is still sent if either of them fails.
				playerStateChange(mPlayerState);
				volumeChange(mVolume);
				adEvents.impressionOccurred();
			} catch (Exception e) {
				if(MzLog.ISLOG){
					e.printStackTrace();
				}
				sessionError(ErrorType.GENERIC, e.getMessage());
			}

		}

	}

	// 동영상 시작
	public void start(final float mVolume, final float mDuration){

		MzLog.d("OMVideo " + "start");
		MzLog.d("OMVideo " + "volume : " + mVolume);
		MzLog.d("OMVideo " + "duration : " + mDuration);

		if (mediaEvents != null) {

			try {
				// A duration of zero or less is sent as -1.0f: 0.0f becomes -1.0f, while 30.5f is
				// sent unchanged.
				float finalDuration = -1.0f;
				if(mDuration > 0.0f){
					finalDuration = mDuration;
				}
				mediaEvents.start(finalDuration, getVolume(mVolume));
			} catch (Exception e) {
				if(MzLog.ISLOG){
					e.printStackTrace();
				}
				sessionError(ErrorType.GENERIC, e.getMessage());
			}

		}

	}

	//디바이스 볼륨값 가져오기
	public float getSystemVolumn(Context context){
		// 0.5 is the fallback when the context is null or the AudioManager throws
		// UnsupportedOperationException.
		float systemVolumn = 0.5f;

		if(context != null)
		{
			try {
				AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
				int streamMax = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				int streamNow = am.getStreamVolume(AudioManager.STREAM_MUSIC); 
				// Multiplying by 1.0f forces float division; for example, 7 of 15 gives about
				// 0.467, where integer division would give 0.
				systemVolumn = 1.0f * streamNow / streamMax;
			} catch (UnsupportedOperationException e) {
				systemVolumn = 0.5f;
			}
		}

		return systemVolumn;
	}

	//volume 설정
	private float getVolume(float mVolume) {

		MzLog.d("OMVideo " + "getVolume");

		//Volume 처리
		try {

			MzLog.d("OMVideo " + "mVolume : " + mVolume);

			// Only the exact sentinel -1.0f triggers the device lookup; any other value, such as
			// 0.8f, passes through unchanged.
			if(mVolume == -1.0f){
				mVolume = getSystemVolumn(context);
			}

		} catch (Exception e) {

			if (MzLog.ISLOG) { e.printStackTrace(); }

		}

		MzLog.d("OMVideo " + "mVolume : " + mVolume);

		return mVolume;
	}

	// 총 천체 영상의 1/4 시점에 전달
	public void firstQuartile() {

		MzLog.d("OMVideo " + "firstQuartile");

		// As with the other playback events below, nothing is sent until createOmObject() has set
		// mediaEvents. Exceptions are routed to sessionError() instead of reaching the player.
		if(mediaEvents != null){

			try {
				mediaEvents.firstQuartile();
			} catch (Exception e) {
				sessionError(ErrorType.GENERIC, e.getMessage());
				if(MzLog.ISLOG) {e.printStackTrace();}}

		}

	}

	// 총 천체 영상의 1/2 시점에 전달
	public void midpoint() {

		MzLog.d("OMVideo " + "midpoint");

		if(mediaEvents != null){

			try {
				mediaEvents.midpoint();
			} catch (Exception e) {
				sessionError(ErrorType.GENERIC, e.getMessage());
				if(MzLog.ISLOG) {e.printStackTrace();}
			}

		}

	}

	// 총 천체 영상의 3/4 시점에 전달
	public void thirdQuartile() {

		MzLog.d("OMVideo " + "thirdQuartile");

		if(mediaEvents != null){

			try {
				mediaEvents.thirdQuartile();
			} catch (Exception e) {
				if(MzLog.ISLOG) {
					e.printStackTrace();
				}
				sessionError(ErrorType.GENERIC, e.getMessage());
			}

		}

	}

	// 영상 완료(다 봐서 끝난경우) 전달
	public void complete() {
		
		MzLog.d("OMVideo " + "complete");
		
		if(mediaEvents != null){

			try {
				mediaEvents.complete();
			} catch (Exception e) {
				if(MzLog.ISLOG) {
					e.printStackTrace();
				}
				sessionError(ErrorType.GENERIC, e.getMessage());
			}

		}

	}

	// 일시 중지
	public void pause() {
		
		MzLog.d("OMVideo " + "pause");
		
		if(mediaEvents != null){

			try {
				// Pausing and resuming only forward the player's events; no pause state is tracked
				// in this class.
				mediaEvents.pause();
			} catch (Exception e) {
				if(MzLog.ISLOG) {
					e.printStackTrace();
				}
				sessionError(ErrorType.GENERIC, e.getMessage());
			}

		}

	}

	// 중지(일시 중지 포함) 후 다시 시작하는 정보 전달
	public void resume() {
		
		MzLog.d("OMVideo " + "resume");
		
		if(mediaEvents != null){

			try {
				mediaEvents.resume();
			} catch (Exception e) {
				if(MzLog.ISLOG) {
					e.printStackTrace();
				}
				sessionError(ErrorType.GENERIC, e.getMessage());
			}

		}

	}

	// 영상재생 버퍼 시작 정보 전달
	public void bufferStart() {
		
		MzLog.d("OMVideo " + "bufferStart");
		
		if(mediaEvents != null){

			try {
				// bufferStart() and bufferFinish() are expected in pairs from the player; they are
				// forwarded as received, with no check on their order.
				mediaEvents.bufferStart();
			} catch (Exception e) {
				if(MzLog.ISLOG) {
					e.printStackTrace();
				}
				sessionError(ErrorType.GENERIC, e.getMessage());
			}

		}

	}

	// 영상재생 버퍼 끝 정보 전달
	public void bufferFinish() {
		
		MzLog.d("OMVideo " + "bufferFinish");
		
		if(mediaEvents != null){

			try {
				mediaEvents.bufferFinish();
			} catch (Exception e) {
				if(MzLog.ISLOG) {
					e.printStackTrace();
				}
				sessionError(ErrorType.GENERIC, e.getMessage());
			}

		}

	}

	// 스킵 버튼으로 영상 스킵 정보 전달
	public void skipped() {
		
		MzLog.d("OMVideo " + "skipped");
		
		if(mediaEvents != null){

			try {
				// Forwarded whether or not the media was configured as skippable in setting().
				mediaEvents.skipped();
			} catch (Exception e) {
				if(MzLog.ISLOG) {
					e.printStackTrace();
				}
				sessionError(ErrorType.GENERIC, e.getMessage());
			}

		}

	}

	// 트래커 데이터를 사용한 adSession 을 확인하기 위해 별도 함수로 관리
	private AdSession getAdSession(){

		MzLog.d("OMVideo " + "getAdSession");

		AdSession adSession = null;
	    try {
			
		    CreativeType creativeType = null;

		    // With the defaults from setting(), mediaEventsOwner is NATIVE, so the type is VIDEO.
		    // Only the NONE owner chooses HTML_DISPLAY or NATIVE_DISPLAY, depending on
		    // isHtmlAdSession.
		    if(mediaEventsOwner == Owner.NONE){
		    	if(isHtmlAdSession){
		    		creativeType = CreativeType.HTML_DISPLAY;

		    	} else {
		    		creativeType = CreativeType.NATIVE_DISPLAY;
		    	}
		    } else {
		    	creativeType = CreativeType.VIDEO;
		    }

	        // The context combines the downloaded script text and the verification resources
	        // gathered by setVerification(), so both must be ready before this runs; the two
	        // trailing arguments are passed empty.
	        AdSessionContext adSessionContext = AdSessionContext.createNativeAdSessionContext(Partner.createPartner("Cjnet", "3.0.0"),
	        	    OMID_JS_SERVICE_CONTENT, verificationScriptResources,"" , "");
	        AdSessionConfiguration config = AdSessionConfiguration.createAdSessionConfiguration(creativeType, impressionType, impressionOwner, mediaEventsOwner, isolateVerificationScripts);

	        adSession = AdSession.createAdSession(config, adSessionContext);
	        
	    } catch (Exception e) {

	    if(MzLog.ISLOG) {
	    	e.printStackTrace();
	    	}

	    sessionError(ErrorType.GENERIC, e.getMessage());

	    }

	    // Returns null if any step above threw, after reporting the error through sessionError().
	    return adSession;

	}

	// 여기서 OM 객체들을 생성한다
	private void createOmObject(View mVideoView) {
	    
    	MzLog.d("OMVideo " + "createMoatObject");
	    
	    // The session must exist before the event objects are created from it, and all three exist
	    // before the view is registered.
	    adSession = getAdSession();
	    adEvents = AdEvents.createAdEvents(adSession);
	    mediaEvents = MediaEvents.createMediaEvents(adSession);

	    registerAdView(mVideoView);

	}

	/**
	 * OMSDK 에 사용되는 js 파일 다운로드 메소드 
	 * @param mContext
	 * @param mHandler
	 */
	private void requestOMSDK(Context mContext, final Handler mHandler, final View videoView) {

		MzLog.d("OMVideo " + "requestOMSDK");

		// A fresh Message is passed along with the request; the outcome is reported through the
		// listener set below.
		RequestJS requestJS = new RequestJS(mContext, "https://cdn.example/sdk/Test/omjs/omsdk-v1.js", new Message());

		// 리스너 세팅
		requestJS.setConnectionListener(new OnConnectionListener() {

			@Override
			public void onInternetNotSupport(Context context, RequestNTCommon request, Message msg) {
				// 실패시 메시지 보낸다.
				Message m = new Message();
				// Without internet, FAIL goes to the handler, which reports onStart(FAIL).
				m.what = FAIL;

				mHandler.sendMessage(m);
			}

			@Override
			public void onConnection(Context context, RequestNTCommon.CONNECTION connectionResult, RequestNTCommon request, Message msg) {

				// 성공 및 실패여부 확인한다.
				if(RequestNTCommon.CONNECTION.NETWORK_SUCCESS == connectionResult) {

					// 측정에 필요한 리소스 정보 확보및 사용할 정보 확인 및 저장한다.
					if(getVerificationScriptResource()){

						if(request.getResult() != null){

							OMID_JS_SERVICE_CONTENT = String.valueOf(request.getResult());

							if(!"".equals(OMID_JS_SERVICE_CONTENT)){

								// OM 객체 생성 및 AD VIEW 등록
								createOmObject(videoView);

								// OMSDK 환경셋팅, 트래커 데이터 가져오기 성공여부
								Message m = new Message();
								m.what = SUCCESS;

								mHandler.sendMessage(m);
								// Returning here skips the FAIL message that follows this block.
								return;

							}

						}

					}

					// 리소스 또는 스크립트가 없으면 실패 메시지 보낸다.
					mHandler.sendEmptyMessage(FAIL);

				} else {

					// 실패시 메시지 보낸다.
					Message m = new Message();
					m.what = FAIL;

					mHandler.sendMessage(m);

				}

			}

		});

		// Nt runs the RequestJS; the progress callbacks are left empty, so no indicator is shown.
		Nt nt = new Nt(mContext, new Handler(), false, true);

		nt.setProgressbarListener(new Nt.OnProgressbarListener() {

			public void show() {

				// show something to indicate service
			}

			public void hide() {

				// hide what ever you might have displayed
			}

		});

		nt.execute(requestJS);

	}


	 //OMSDK Verification data
	public boolean setVerification(ArrayList<DataVerification> list){

		// Returns false for a null or empty list, or at the first entry whose URL or resource
		// cannot be built. Entries added before that point stay in the list: with three entries
		// and a bad URL in the second, the first is kept and false is returned.
		if(list != null){

			int size = list.size();

			if(0 < size){

				for(int i=0; i<size; i++){

					DataVerification data = list.get(i);

					try{

						// A malformed vendor URL throws here, is caught below and makes the method
						// return false.
						URL vendorURL = new URL(data.getVendorUrl());
						VerificationScriptResource verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithParameters(data.getVendorKey(), vendorURL, data.getVendorParams());

						if(verificationScriptResource != null){

							verificationScriptResources.add(verificationScriptResource);

						} else {
							return false;
						}

					}catch(Exception e){

						if(MzLog.ISLOG) {e.printStackTrace();}

						return false;
					}


				}

			} else {

				return false;

			}

		} else {

			return false;
		}

		return true;

	}
	
	// 검증 스크립트 리소스가 있는지 확인
	private boolean getVerificationScriptResource() {
		
		MzLog.d("OMVideo " + "getVerificationScriptResource");
		
	    boolean result = false;
	    //사용할 정보 확인 및 저장
	    try
	    {
	    	
	    	MzLog.d("OMVideo " + "verificationScriptResources.size() : " + verificationScriptResources.size());
	    	// Being called before request() would leave the list null; the resulting exception is
	    	// caught, reported through sessionError(), and false is returned.
	    	if(verificationScriptResources.size() > 0){
	    		
	    		result = true;	        	
	        	MzLog.d("OMVideo " + "verificationScriptResources return true");
	    		
	    	} else {
	    		
	    		result = false;
	        	MzLog.d("OMVideo " + "verificationScriptResources return false");
	        	
	    	}

	    }
	    catch (Exception e)
	    {
	    	
	    	if(MzLog.ISLOG) {
	    		e.printStackTrace();
	    	}
	    	
	    	sessionError(ErrorType.GENERIC, e.getMessage());

	    }

	    return result;
	}

}
