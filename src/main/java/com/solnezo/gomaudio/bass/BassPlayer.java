/*
 * Plays audio through the BASS native library behind a MediaPlayer-like API. setDataSource records
 * a path, prepareAsync posts ON_PREPARE_ASYNC, and handleMessage then runs prepare on a new
 * thread. prepare opens a URL or file stream, wraps it in a BASS_FX tempo channel and registers
 * end, seek and stall syncs. Callbacks and worker threads post ON_* codes to mWeakRefHandler, and
 * handleMessage turns each code into the matching listener call. mPrepareStateMap lets only the
 * most recently set path become the current stream when prepares overlap. When response headers
 * carry a Basic or Digest challenge, the download callback rebuilds the request with an
 * Authorization header and prepares again.
 */
package com.solnezo.gomaudio.bass;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.synclyrics.SyncLyricsUtils;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.HashMap;
import java.util.Iterator;

public class BassPlayer {
	private final static String TAG = "BassPlayer";

	/**
	 * Message codes posted to mWeakRefHandler; handleMessage switches on these values, so a new
	 * event needs both a code here and a case there.
	 */
	private final static int ON_PREPARE_ASYNC = 0;
	private final static int ON_PREPARED = 1;
	private final static int ON_ERROR = 2;
	private final static int ON_COMPLETION = 3;
	private final static int ON_BUFFERING_UPDATE = 4;
	private final static int ON_SEEK_COMPLETE = 5;

	private Context mContext;
	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer.OnErrorListener mOnErrorListener;
	private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
	private WeakRefHandler mWeakRefHandler;
	/**
	 * Channel that every control acts on: the tempo channel when BASS_FX_TempoCreate succeeded,
	 * otherwise the raw stream; 0 means no accepted stream.
	 */
	private int mStreamHandle;
	/**
	 * Chooses the stream-creation flags in prepare and whether start waits for buffering first.
	 */
	private int mQueueId;
	/**
	 * Length in milliseconds, computed once per stream in createDuration; stays 0 if the length
	 * query fails.
	 */
	private int mDuration;
	/**
	 * Intended play state, set by start and cleared by pause, stop, reset and release; the stall
	 * sync compares it with the channel's real state.
	 */
	private boolean isPlaying;
	private BASS.DOWNLOADPROC mDOWNLOADPROC;

	/**
	 * 템포 기능 지원여부
	 */
	private boolean isTempoSupported = false;

	/**
	 * 원격 파일 재생시 HTTPS 다운로드 실패 여부
	 */
	private boolean mHttpsDownloadFail = false;
	
	/**
	 * 원격 파일 재생시 HTTPS가 다운로드 실패한 경우 다운로드 파일 경로
	 */
	private String mHttpsDownloadPath = null;
	
	/**
	 * 서브 플레이어 여부(채터링 나레이션)
	 */
	private boolean isSecondPlayer;

	/**
	 * 이펙트 객체
	 */
	private BassEffect mBassEffect;
	
	private BassDownloadManager mBassDownloadManager;
	private BassDownloadManager.OnBassDownloadListener mOnBassDownloadListener;
	private String mStreamPath;

	/**
	 * Maps each path passed to setDataSource to whether it is still the latest one; prepare runs
	 * on worker threads, so every access synchronizes on the map itself.
	 */
	private HashMap<String, Boolean> mPrepareStateMap; 

	public BassPlayer(Context context, boolean isSecondPlayer) {
		this.mContext = context;
		this.isSecondPlayer = isSecondPlayer;
		if (mWeakRefHandler == null) {
			mWeakRefHandler = new WeakRefHandler(this);
		}
		if (mBassEffect == null) {
			mBassEffect = BassEffect.getInstance();
		}
		
		mBassDownloadManager = new BassDownloadManager(mContext);
		mPrepareStateMap = new HashMap<String, Boolean>();
	}
	
	/**
	 * Returns the BassUtils result, or BASS_ERROR_INIT when the native library cannot be linked or
	 * any exception is thrown.
	 */
	public int initBassLibrary() {
		try {
			return BassUtils.initBassLibrary(mContext);
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			return BASS.BASS_ERROR_INIT;
		} catch (Exception e) {
			e.printStackTrace();
			return BASS.BASS_ERROR_INIT;
		}
	}

	/**
	 * The body is empty, so the value has no effect on playback.
	 */
	public void setAudioStreamType(int streamtype) {
	}

	public void setWakeMode(Context context, int mode) {

	}

	/**
	 * 큐아이디 설정
	 * 
	 * @param queueId
	 */
	public void setQueueId(int queueId) {
		mQueueId = queueId;
		// The header-inspecting callback is built only here, so prepare passes a null callback to
		// BASS_StreamCreateURL until setQueueId has run once.
		if (mDOWNLOADPROC == null) {
			mDOWNLOADPROC = new BASS.DOWNLOADPROC() {
				@Override
				public void DOWNLOADPROC(ByteBuffer buffer, int length, Object user) {
					// A non-null buffer with zero length is treated as a block of response
					// headers. The flag skips the block that answers our own authenticated retry,
					// which prevents a second challenge from triggering yet another retry. The
					// call after that block clears the flag again.
					if (buffer != null && length == 0 && !tryAuthentication) {
						try {
							Charset CHARSET = Charset.forName("ISO-8859-1");
							CharsetDecoder decoder = CHARSET.newDecoder();
							ByteBuffer temp = ByteBuffer.allocate(buffer.limit());
							temp.put(buffer);
							((Buffer) temp).position(0);
							CharBuffer charBuffer = decoder.decode(temp);
							String statusStr = charBuffer.toString();
							// Header lines in the block are separated by NUL characters; decoding
							// as ISO-8859-1 maps each byte to one char, so no byte can fail to
							// decode.
							String[] status = statusStr.split("\0");
							checkAuthentication(status);
						} catch (CharacterCodingException e1) {
							e1.printStackTrace();
						}
					} else if (tryAuthentication) {
						// 더 이상 값이 들어오지 않아 여기에 진입 시, tryAuthentication 초기화
						tryAuthentication = false;
					}
				}
			};
		}
	}

	/**
	 * 인증 체크
	 * 
	 * @param status
	 */
	private void checkAuthentication(String[] status){
		// Scans header lines case-insensitively for the first www-authenticate line. Digest is
		// tested before basic, so a line naming both schemes is answered with Digest. The loop
		// stops after the first line it answers, and a challenge naming neither scheme is ignored.
		if (status != null) {
			LogManager.v(TAG, "Status ---------------------------------------- START");

			int len = status.length;
			for(int i=0; i<len; i++) {
				LogManager.d(TAG, "Status:" + status[i]);

				// HTTP 접근 인증  체크 
				String temp = status[i].toLowerCase();
				
				if(temp.contains("www-authenticate")) {
					if(temp.contains("digest")) {
						// Digest
						digestAuthentication(status[i]);
						break;
					} else if(temp.contains("basic")) {
						// Basic
						basicAuthentication(status[i]);
						break;
					}
				}
			}
			LogManager.v(TAG, "Status ---------------------------------------- END");
		}
	}

	/**
	 * Basic 인증
	 * 
	 * @param statusString
	 */
	private void basicAuthentication(String statusString){
		if(statusString != null) {
			try{
				// mStreamPath must still hold the URL with embedded user info; without user info,
				// userInfo is null, split throws, and the catch posts ON_ERROR.
				URL mUrl = new URL(mStreamPath);
				// Rebuilds the URL without its user info. A missing port (-1) is replaced by the
				// protocol default, for example 80 for http, so the host always carries an
				// explicit port.
				final String dataPath = mUrl.getProtocol() +"://"+mUrl.getHost()+":"+(mUrl.getPort() != -1 ? mUrl.getPort() : mUrl.getDefaultPort())+mUrl.getFile();

				String userInfo = mUrl.getUserInfo();
				String[] split = userInfo.split(":");

				String username = SyncLyricsUtils.decodingUTF8(split[0]);
				String password = SyncLyricsUtils.decodingUTF8(split[1]);

				String userNamePass = username + ":" + password;
				// NO_WRAP keeps the encoded credentials free of line breaks, which would otherwise
				// split the header line.
				String userpassBasic = Base64.encodeToString(userNamePass.getBytes(),Base64.NO_WRAP);
				LogManager.d(TAG, "username:" + username);

				// An empty user name or password posts ON_ERROR instead of retrying.
				if(TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
					mWeakRefHandler.sendEmptyMessage(ON_ERROR);
					return;
				}

				String userpass = String.format("Authorization: Basic %s", userpassBasic);
				tryAuthentication = true;

				// Extra request header lines are appended to the URL after CRLF. setDataSource
				// stores this combined string as mStreamPath and marks it as the latest path, so
				// prepare opens it and setStreamHandle accepts it.
				setDataSource(dataPath+"\r\n"+userpass+"\r\n");
				prepare(mStreamPath);

			} catch(Exception e) {
				mWeakRefHandler.sendEmptyMessage(ON_ERROR);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 인증시도 여부
	 */
	private boolean tryAuthentication;

	/**
	 * Answers a Digest challenge using the same URL rebuilding and credential checks as
	 * basicAuthentication, then retries with a computed Authorization header.
	 */
	private void digestAuthentication(String statusString){
		if(statusString != null) {
			try{
				URL mUrl = new URL(mStreamPath);
				final String dataPath = mUrl.getProtocol() +"://"+mUrl.getHost()+":"+(mUrl.getPort() != -1 ? mUrl.getPort() : mUrl.getDefaultPort())+mUrl.getFile();
				final String uri = mUrl.getFile();

				String userInfo = mUrl.getUserInfo();
				String[] split = userInfo.split(":");

				String username = SyncLyricsUtils.decodingUTF8(split[0]);
				String password = SyncLyricsUtils.decodingUTF8(split[1]);
				
				if(TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
					mWeakRefHandler.sendEmptyMessage(ON_ERROR);
					return;
				}
				String nonce = "";
				String qop = null;
				String realm = null;
				String cnonce = "GomAudio";
				String nc = "00000001";

				// Challenge parameters are separated by commas. The first piece also holds the
				// header name and scheme, and realm is matched there before nonce or qop.
				String[] splitStatus = statusString.split(",");

				int len = splitStatus.length;
				for(int i=0; i<len; i++){
					if(splitStatus[i].toLowerCase().contains("realm")) {
						// realm:"Protected Area"
						String[] temp = splitStatus[i].split("=");
						realm = temp[1].replace("\"", "");
					} else if(splitStatus[i].toLowerCase().contains("nonce")) {
						// nonce:"Z/pz6jXchgEgCam7lU2SXWn/8ecKjecL"
						String temp = splitStatus[i].trim().replace("nonce=", "");
						// Removing the "nonce=" prefix instead of splitting on "=" keeps any '='
						// characters that appear inside the nonce value.
						nonce = temp.replace("\"", "");
					} else if(splitStatus[i].toLowerCase().contains("qop")) {
						// qop:"auth"
						String[] temp = splitStatus[i].split("=");
						qop = temp[1].replace("\"", "");
					}
				}

				// response 만들기
				// 1.HA1: MD5(username:realm:password) 
				// 2.HA2: MD5(method:digestURI)
				// 3.Response: MD5(HA1:nonce:nonceCount:clientNonce:qop:HA2)
				//
				
				String md5HA1 = Utils.MD5Str(username + ":" + realm + ":" + password);
				
				// HA2 always uses the GET method with the path and query of the URL.
				String md5HA2 = Utils.MD5Str("GET:" + uri);
				
				// The client nonce sent is the MD5 of a fixed string, and nc is fixed at 00000001,
				// so each retry sends the same pair.
				String md5Cnonce = Utils.MD5Str(cnonce);
				String md5Response = Utils.MD5Str(md5HA1 + ":" + nonce + ":" + nc + ":" 
						+ md5Cnonce + ":" + qop + ":" + md5HA2);

				LogManager.i(TAG, "realm:"+realm);
				LogManager.i(TAG, "nonce:"+nonce);
				LogManager.i(TAG, "qop:"+qop);
				LogManager.i(TAG, "cnonce:"+md5Cnonce);
				LogManager.i(TAG, "nc:"+nc);
				LogManager.i(TAG, "response:"+md5Response);

				String userpass = String.format("Authorization: Digest username=\"%s\",realm=\"%s\",nonce=\"%s\",", username, realm, nonce);
				userpass += String.format("uri=\"%s\",cnonce=\"%s\",nc=%s,", uri, md5Cnonce, nc);
				userpass += String.format("response=\"%s\",qop=\"%s\"", md5Response, qop);

				// Unlike the Basic path, which adds the closing CRLF at the call site, this header
				// string ends with its own CRLF.
				userpass += "\r\n"; // 마지막 개행 문자

				tryAuthentication = true;

				setDataSource(dataPath+"\r\n"+userpass);
				prepare(mStreamPath);

			} catch(Exception e){
				mWeakRefHandler.sendEmptyMessage(ON_ERROR);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Clears the per-stream state without freeing any channel, then records the path. The old
	 * value in mStreamHandle is simply overwritten with 0, so stop or reset must run first to free
	 * it.
	 */
	public void setDataSource(String path) {
		LogManager.d(TAG, String.format("setDataSource %s", path));
		
		mHttpsDownloadFail = false;
		mHttpsDownloadPath = null;
		mStreamHandle = 0;
		mDuration = 0;

		mStreamPath = path;

		// 이전 플레이 큐 상태들은 모두 false로 설정
		synchronized (mPrepareStateMap) {
			Iterator<String> keys = mPrepareStateMap.keySet().iterator();
			while(keys.hasNext()) {
				String key = keys.next();
				// Marks every earlier path as stale. Example: after setDataSource(A) and then
				// setDataSource(B), the map holds A=false and B=true, so only B's prepare can
				// install its stream.
				mPrepareStateMap.put(key, false);
			}

			// 현재 플레이 큐 상태 삽입 
			mPrepareStateMap.put(path, true);
		}
		
		// The download listener is created and registered only once. On completion it re-enters
		// this method with the local file and prepares again.
		if (mOnBassDownloadListener == null) {
			mOnBassDownloadListener = new BassDownloadManager.OnBassDownloadListener() {
				@Override
				public void onDownloadProgress(int percent) {
					LogManager.d(TAG, "onDownloadProgress percent:" + percent);
				}

				@Override
				public void onDownloadFail(int errorCode) {
					LogManager.e(TAG, "onDownloadFail errorCode:" + errorCode);
					mWeakRefHandler.sendEmptyMessage(ON_ERROR);
				}

				@Override
				public void onDownloadComplete(String path) {
					LogManager.d(TAG, "onDownloadComplete filePath:" + path);
					try {
						setDataSource(path);
						prepareAsync();
					} catch (Exception e) {
						e.printStackTrace();
						LogManager.e(TAG, "onDownloadComplete error:" + e.toString());
						mWeakRefHandler.sendEmptyMessage(ON_ERROR);
					}
				}
			};
			mBassDownloadManager.setOnBassDownloadListener(mOnBassDownloadListener);
		}
	}
	
	/**
	 * Opens mStreamPath but checks dataSource against mPrepareStateMap. Callers pass the path they
	 * set, so a stale request is detected even if mStreamPath has since changed.
	 */
	private void prepare(String dataSource) {
		LogManager.d(TAG, "prepare:" + mStreamPath);
		int streamHandel = 0;
		if (!TextUtils.isEmpty(mStreamPath)) {
			if (mStreamPath.toLowerCase().contains("https://") 
					|| mStreamPath.toLowerCase().contains("http://") 
					|| mStreamPath.toLowerCase().contains("ftp://")) {
				// For the PLAYQUEUE_ID_MUSICCAST queue, the URL is opened in block mode and not as
				// a decode stream. Other URLs get BASS_STREAM_STATUS, so the header callback
				// receives response headers, plus BASS_STREAM_DECODE for the tempo wrapper.
				streamHandel = BASS.BASS_StreamCreateURL(mStreamPath, 0, mQueueId == Constants.PLAYQUEUE_ID_MUSICCAST ? BASS.BASS_STREAM_BLOCK : BASS.BASS_STREAM_STATUS | BASS.BASS_STREAM_DECODE, mDOWNLOADPROC, 0);
			} else {
				streamHandel = BASS.BASS_StreamCreateFile(mStreamPath, 0, 0, BASS.BASS_STREAM_DECODE);
			}
			
			if (streamHandel != 0) {
				// A stream opened for a path that is no longer the latest is freed and dropped
				// silently, without any listener callback.
				if (!setStreamHandle(streamHandel, dataSource)) {
					LogManager.e(TAG, "Skip..");
					reset(streamHandel);
					return;
				}
				LogManager.d(TAG, "Play..");
			}
		}
		
		if (mWeakRefHandler != null) {
			if (streamHandel != 0) {
				mWeakRefHandler.sendEmptyMessage(ON_PREPARED);
			} else if (mStreamHandle == 0) {
				if (mHttpsDownloadFail) {
					mHttpsDownloadFail = false;
					// The download listener's completion handler calls setDataSource and
					// prepareAsync again with the downloaded file.
					mBassDownloadManager.downloadStart(mHttpsDownloadPath);
				} else {
					if (BASS.BASS_ErrorGetCode() == BASS.BASS_ERROR_FILEOPEN) {
						LogManager.e(TAG, "BASS_ERROR_FILEOPEN");
						// Both branches post ON_ERROR; they differ only in what they log.
						mWeakRefHandler.sendEmptyMessage(ON_ERROR);
					} else {
						LogManager.e(TAG, "BASS.BASS_ErrorGetCode():" + BASS.BASS_ErrorGetCode());
						mWeakRefHandler.sendEmptyMessage(ON_ERROR);
					}
				}
			}
		}
		LogManager.d(TAG, "prepare mStreamHandle:" + mStreamHandle + ":" + BASS.BASS_ErrorGetCode());
	}
	
	/**
	 * The path is captured at posting time, so a later setDataSource does not change which path
	 * this request checks. If release has dropped the handler, a new one is created first.
	 */
	public void prepareAsync() {
		LogManager.d(TAG, "prepareAsync");
		if (mWeakRefHandler != null) {
			mWeakRefHandler.sendMessage(Message.obtain(mWeakRefHandler, ON_PREPARE_ASYNC, mStreamPath));
		} else {
			mWeakRefHandler = new WeakRefHandler(this);
			mWeakRefHandler.sendMessage(Message.obtain(mWeakRefHandler, ON_PREPARE_ASYNC, mStreamPath));
		}
	}

	private void createDuration(int handle) {
		// A length of -1 means the query failed. mDuration then keeps the 0 set by setDataSource.
		long dureausec = BASS.BASS_ChannelGetLength(handle, BASS.BASS_POS_BYTE); // the length in bytes
		if (dureausec == -1) {
			LogManager.e(TAG, "createDuration BASS_ErrorGetCode:" + BASS.BASS_ErrorGetCode());
			return;
		}
		// Converts bytes to seconds, then to milliseconds. Example: 183.5 s becomes 183500.
		mDuration = (int) (BASS.BASS_ChannelBytes2Seconds(handle, dureausec) * 1000); // the length in millisecond
		LogManager.d(TAG, "createDuration Duration:" + mDuration);
	}
	
	private boolean setStreamHandle(int handle, String dataSource) {
		LogManager.d(TAG, "setStreamHandle");
		// 가장 최근에 setDataSource 된 경로만 재생을 허용한다.
		boolean isAvailable = true;
		if (mPrepareStateMap != null) {
			try {
				synchronized (mPrepareStateMap) {
					// A path absent from the map gives null, and unboxing it throws. The catch
					// then rejects the stream, as it does for a stale path. Removing the entry
					// means each set path can be accepted only once.
					isAvailable = mPrepareStateMap.get(dataSource);
					mPrepareStateMap.remove(dataSource);
				}
				LogManager.d(TAG, "setStreamHandle poll:" + dataSource);
				
				if (!isAvailable) {
					LogManager.e(TAG, "setStreamHandle 재생 불허용:");
					return false;
				} else {
					LogManager.d(TAG, "setStreamHandle 재생 허용:");
				}
			} catch (Exception e) {
				LogManager.e(TAG, "setStreamHandle 재생 불허용2:");
				e.printStackTrace();
				return false;
			}
		}

		// Duration is read from the source stream before it is wrapped by the tempo channel.
		createDuration(handle);

		int streamHandleFX = 0;
		if (handle != 0) {
			// BASS_FX_FREESOURCE makes freeing the tempo channel free the source too. If wrapping
			// fails, the raw handle is kept and isTempoSupported is false.
			streamHandleFX = BASS_FX.BASS_FX_TempoCreate(handle, BASS.BASS_SAMPLE_LOOP | BASS_FX.BASS_FX_FREESOURCE);
			if (streamHandleFX == 0) {
				isTempoSupported = false;
			} else {
				isTempoSupported = true;
				LogManager.d(TAG, "setStreamHandle BASS_FX_TempoCreate:" + streamHandleFX);
				handle = streamHandleFX;
			}
			
			// Clears the loop flag (new flags 0 under the BASS_SAMPLE_LOOP mask), so playback
			// reaches its end and the END sync fires.
			BASS.BASS_ChannelFlags(handle, 0, BASS.BASS_SAMPLE_LOOP);
			BASS.BASS_ChannelSetSync(handle, BASS.BASS_SYNC_SETPOS, 0, new BASS.SYNCPROC() {
				@Override
				public void SYNCPROC(int syncHandle, int channel, int data, Object user) {
					LogManager.e(TAG, "SYNCPROC BASS_SYNC_SETPOS handle:" + syncHandle + " mStreamHandle:" + syncHandle);
					if (mWeakRefHandler != null) {
						mWeakRefHandler.sendEmptyMessage(ON_SEEK_COMPLETE);
					}
				}
			}, 0);
			
			BASS.BASS_ChannelSetSync(handle, BASS.BASS_SYNC_END, 0, new BASS.SYNCPROC() {
				@Override
				public void SYNCPROC(int syncHandle, int channel, int data, Object user) {
					LogManager.e(TAG, "SYNCPROC BASS_SYNC_END handle:" + syncHandle + " mStreamHandle:" + syncHandle);
					if (mWeakRefHandler != null) {
						mWeakRefHandler.sendEmptyMessage(ON_COMPLETION);
					}
				}
			}, 0);

			BASS.BASS_ChannelSetSync(handle, BASS.BASS_SYNC_STALL, 0, new BASS.SYNCPROC() {
				@Override
				public void SYNCPROC(int syncHandle, int channel, int data, Object user) {
					LogManager.e(TAG, "SYNCPROC BASS_SYNC_STALL data:" + data + " active:" + BASS.BASS_ChannelIsActive(mStreamHandle));

					// Stall(지연) 후 재생이 멈춘 경우 강제로 재생
					// BASS_ChannelPlay 함수 호출 시 Flag에 FALSE로 해주어야 원하는 결과 나옴. TRUE로 해주면 처음부터 재생함
					if (isPlaying && !isPlaying() && (data == 1) && mStreamHandle != 0) {
						LogManager.d(TAG, "BASS_SYNC_STALL BASS_ChannelPlay before active:" + BASS.BASS_ChannelIsActive(mStreamHandle));
						BASS.BASS_ChannelPlay(mStreamHandle, false);
						LogManager.d(TAG, "BASS_SYNC_STALL BASS_ChannelPlay after active:" + BASS.BASS_ChannelIsActive(mStreamHandle));
					}
				}
			}, 0);

			// 서브 플레이어에는 이펙트를 적용하지 않음
			if(mBassEffect != null && !isSecondPlayer){
				mBassEffect.setStreamHandle(handle);
			}

			// Assigned only after all syncs are set, so controls keep seeing 0 until the channel
			// is fully set up.
			mStreamHandle = handle;
		}
		return isAvailable;
	}

	public void seekTo(int msec) {
		if (mStreamHandle != 0) {
			// Converts milliseconds to a byte offset. Example: 90500 ms becomes 90.5 s, which
			// BASS_ChannelSeconds2Bytes turns into bytes. A successful seek fires the SETPOS sync
			// and so ON_SEEK_COMPLETE.
			double duration = (double) msec / (double) 1000;
			long position = BASS.BASS_ChannelSeconds2Bytes(mStreamHandle, duration);
			if (BASS.BASS_ChannelSetPosition(mStreamHandle, position, 0)) {
				LogManager.d(TAG, "seekTo:" + duration + " position:"+ position);
			} else {
				LogManager.e(TAG, "seekTo:" + duration + " position:"+ position);
			}
		}
	}

	/**
	 * Reports the channel's real state, unlike the isPlaying field, which holds the requested
	 * state.
	 */
	public boolean isPlaying() {
		if (mStreamHandle == 0) {
			LogManager.e(TAG, "isPlaying:" + mStreamHandle);
			return false;
		}
		
		if (BASS.BASS_ChannelIsActive(mStreamHandle) == BASS.BASS_ACTIVE_PLAYING) {
			return true;
		} else {
			return false;
		}
	}

	public void start() {
		if (mStreamHandle != 0) {
			if (mQueueId == Constants.PLAYQUEUE_ID_MUSICCAST) {
				long filePosition = 0;
				boolean success = false;
				long lastPosition = -1;
				// 버퍼가 75%를 넘거나 더 이상 늘지 않을 때까지 대기
				do {
					filePosition = BASS.BASS_StreamGetFilePosition(mStreamHandle, BASS.BASS_FILEPOS_BUFFER);
					long fileSize = BASS.BASS_StreamGetFilePosition(mStreamHandle, BASS.BASS_FILEPOS_END);
					if (fileSize <= 0 || filePosition < 0) {
						break;
					}
					int progress = (int)(filePosition * 100 / fileSize);
					LogManager.d(TAG, "start buffering.. " + progress);
					success = progress > 75 || filePosition == lastPosition;
					lastPosition = filePosition;
					if(!success) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} while(!success);
			}

			// false resumes from the current position. The volume is always slid back to 1.0,
			// instantly or over 1000 ms, because a faded pause leaves the channel at volume 0.
			if (BASS.BASS_ChannelPlay(mStreamHandle, false)) {
				isPlaying = true;
				try {
					if (GomAudioPreferences.getFadeInOut(GomAudioApplication.getInstance())) {
						BASS.BASS_ChannelSlideAttribute(mStreamHandle, BASS.BASS_ATTRIB_VOL, 1.0f, 1000); // Fade in
					} else {
						BASS.BASS_ChannelSlideAttribute(mStreamHandle, BASS.BASS_ATTRIB_VOL, 1.0f, 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				LogManager.d(TAG, "start");
			} else {
				LogManager.e(TAG, "start:" + BASS.BASS_ErrorGetCode());
			}
		}
	}

	public void pause() {
		if (mStreamHandle != 0) {
			try {
				// With fade enabled, slides the volume to 0 over 200 ms and blocks the caller,
				// polling every 10 ms, until the slide ends. The channel then stays at volume 0
				// until start restores it.
				if (GomAudioPreferences.getFadeInOut(GomAudioApplication.getInstance())) {
					BASS.BASS_ChannelSlideAttribute(mStreamHandle, BASS.BASS_ATTRIB_VOL, 0.0f, 200); // Fade out
					while (BASS.BASS_ChannelIsSliding(mStreamHandle, BASS.BASS_ATTRIB_VOL)) {
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (BASS.BASS_ChannelPause(mStreamHandle)) {
				isPlaying = false;
				LogManager.d(TAG, "pause");
			} else {
				LogManager.e(TAG, "pause");
			}
		}
	}

	public int getCurrentPosition() {
		if (mStreamHandle == 0) {
			return 0;
		} else {
			long posbytes = BASS.BASS_ChannelGetPosition(mStreamHandle, BASS.BASS_POS_BYTE);
			// Converts the byte position to milliseconds the same way createDuration does.
			return (int) (BASS.BASS_ChannelBytes2Seconds(mStreamHandle, posbytes) * 1000);
		}
	}
	
	public int getSecondaryPosition() {
		if (mStreamHandle == 0) {
			return 0;
		} else {
			long percentage = BASS.BASS_StreamGetFilePosition(mStreamHandle, BASS.BASS_FILEPOS_BUFFER);
			long length = BASS.BASS_StreamGetFilePosition(mStreamHandle, BASS.BASS_FILEPOS_END);
			// Buffered bytes as a whole percentage of the file size. Example: 300 of 1200 gives
			// 25; an unknown or zero size gives 0.
			return (int) (length > 0 ? (percentage * 100) / length : 0);
		}
	}
	
	public int getDuration() {
		if (mStreamHandle == 0) {
			return 0;
		} else {
			return mDuration;
		}
	}

	public int getAudioSessionId() {
		// Returns the BASS channel handle rather than an Android audio session id; 0 when no
		// stream is held.
		return mStreamHandle;
	}
	
	public String getShoutCastStreamTitle() {
		String streamTitle = "";
		if (mStreamHandle != 0){
			
			String shoutCastTag = (String) BASS.BASS_ChannelGetTags(mStreamHandle, BASS.BASS_TAG_META);
			
			
			if(!TextUtils.isEmpty(shoutCastTag)) {
				try {
					// Takes the metadata bytes as read through ISO-8859-1 and decodes them again
					// as EUC-KR.
					shoutCastTag = new String(shoutCastTag.getBytes("ISO-8859-1"), "EUC-KR"); // 이것이 다른 글자로 나와서 변경하니 정상적으로 나옴.				
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				try {
					String titlePrefix = "StreamTitle='";
					String titleSuffix = "';";
					
					int titlePrefixIndex = shoutCastTag.indexOf(titlePrefix);
					if (titlePrefixIndex >= 0) {
						titlePrefixIndex += titlePrefix.length();
						// Takes the text between StreamTitle=' and the next ';. Example:
						// StreamTitle='Song';StreamUrl=''; yields Song. If the closing '; is
						// missing, substring throws and the method returns an empty string.
						streamTitle = shoutCastTag.substring(titlePrefixIndex,  shoutCastTag.indexOf(titleSuffix, titlePrefixIndex));				
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		
		}
		return streamTitle;
	}

	public void setVolume(float volume) {
		if (mStreamHandle != 0) {
			// Calls the library-wide BASS_SetVolume rather than a channel attribute, and only
			// while a stream is held.
			BASS.BASS_SetVolume(volume);
		}
	}

	public void changeTempo(int bpm) {
		if (mStreamHandle != 0) {
			// Sets BASS_ATTRIB_TEMPO on the current channel, so it takes effect only when
			// mStreamHandle is a tempo channel.
			if(!BASS.BASS_ChannelSetAttribute(mStreamHandle, BASS_FX.BASS_ATTRIB_TEMPO, bpm)) {
				LogManager.e(TAG, "changeTempo:" + mStreamHandle + " tempo:" + bpm);
			}
		}
	}

	public void stop() {
		isPlaying = false;
		if (mStreamHandle != 0) {
			// Tries each free call on the same handle and logs each result; then the handle is
			// cleared.
			LogManager.e(TAG, "stop BASS_MusicFree:" + BASS.BASS_MusicFree(mStreamHandle));
			LogManager.e(TAG, "stop BASS_StreamFree:" + BASS.BASS_StreamFree(mStreamHandle));
			LogManager.e(TAG, "stop BASS_FX_BPM_Free:" + BASS_FX.BASS_FX_BPM_Free(mStreamHandle));	
		
		}
		mStreamHandle = 0;
	}

	public void reset() {
		isPlaying = false;
		if (mStreamHandle != 0) {
			// Logs the last BASS error before freeing, then behaves like stop.
			LogManager.e(TAG, "reset errorCode:" + BASS.BASS_ErrorGetCode() + ":" + mStreamHandle);
			LogManager.e(TAG, "reset BASS_MusicFree:" + BASS.BASS_MusicFree(mStreamHandle) + ":" + mStreamHandle);
			LogManager.e(TAG, "reset BASS_StreamFree:" + BASS.BASS_StreamFree(mStreamHandle));
			LogManager.e(TAG, "reset BASS_FX_BPM_Free:" + BASS_FX.BASS_FX_BPM_Free(mStreamHandle));
			
		}
		mStreamHandle = 0;
	}

	/**
	 * Frees the handle even when it is 0. The main player also frees the plugins and the BASS
	 * library itself, so the second player releasing does not shut the library down. Afterwards
	 * pending messages are dropped and effects are no longer applied; prepareAsync recreates the
	 * handler.
	 */
	public void release() {
		isPlaying = false;
		
		LogManager.e(TAG, "release BASS_MusicFree:" + BASS.BASS_MusicFree(mStreamHandle));
		LogManager.e(TAG, "release BASS_StreamFree:" + BASS.BASS_StreamFree(mStreamHandle));
		LogManager.e(TAG, "release BASS_FX_BPM_Free:" + BASS_FX.BASS_FX_BPM_Free(mStreamHandle));	
		
		if (!isSecondPlayer) {
			LogManager.e(TAG, "release BASS_PluginFree:" + BASS.BASS_PluginFree(0));
			LogManager.e(TAG, "release BASS_Free:" + BASS.BASS_Free());
		}
		
		if (mWeakRefHandler != null) {
			mWeakRefHandler.removeMessages(ON_PREPARE_ASYNC);
			mWeakRefHandler.removeMessages(ON_PREPARED);
			mWeakRefHandler.removeMessages(ON_ERROR);
			mWeakRefHandler.removeMessages(ON_COMPLETION);
			mWeakRefHandler.removeMessages(ON_BUFFERING_UPDATE);
			mWeakRefHandler.removeMessages(ON_SEEK_COMPLETE);
		}
		
		mWeakRefHandler = null;

		if(mBassEffect != null){
			mBassEffect = null;
		}
	}

	/**
	 * Frees a given handle without touching mStreamHandle; prepare uses it for streams rejected as
	 * stale.
	 */
	private void reset(int streamHandle) {
		isPlaying = false;
		if (streamHandle != 0) {
			LogManager.e(TAG, "reset BASS_MusicFree2:" + BASS.BASS_MusicFree(streamHandle));
			LogManager.e(TAG, "reset BASS_StreamFree2:" + BASS.BASS_StreamFree(streamHandle));
			LogManager.e(TAG, "reset BASS_FX_BPM_Free2:" + BASS_FX.BASS_FX_BPM_Free(streamHandle));
		}
	}

	/**
	 * Listeners reuse the MediaPlayer interfaces, and handleMessage always passes null as the
	 * player argument.
	 */
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}
	
	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
		mOnSeekCompleteListener = listener;
	}

	protected void handleMessage(Message msg) {
		if (msg != null) {
			switch (msg.what) {
			case ON_PREPARE_ASYNC:
				String path = (String) msg.obj;
				// Opening a stream can block on the network, so each prepare request gets its own
				// thread.
				new Thread(new Runnable() {
					public void run() {
						prepare(path);
					}
				}).start();

				break;

			case ON_PREPARED:
				if (mOnPreparedListener != null) {
					mOnPreparedListener.onPrepared(null);
				}
				break;

			case ON_ERROR:
				if (mOnErrorListener != null) {
					// Both the what and extra arguments carry the current BASS error code.
					mOnErrorListener.onError(null, BASS.BASS_ErrorGetCode(), BASS.BASS_ErrorGetCode());
				}
				break;

			case ON_COMPLETION:
				if (mOnCompletionListener != null) {
					mOnCompletionListener.onCompletion(null);
				}
				break;

			case ON_BUFFERING_UPDATE:
				if (mOnBufferingUpdateListener != null) {
					// The percentage reported is always 0; getSecondaryPosition gives the buffered
					// amount.
					mOnBufferingUpdateListener.onBufferingUpdate(null, 0);
				}
				break;

			case ON_SEEK_COMPLETE:
				if (mOnSeekCompleteListener != null) {
					mOnSeekCompleteListener.onSeekComplete(null);
				}
			}
		}
	}
}
