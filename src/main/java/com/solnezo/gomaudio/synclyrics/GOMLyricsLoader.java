/*
 * Loads lyrics for one audio file in the background, keyed by a hash of the file. For the
 * sync-lyrics loader id it tries a serialized reply cached in the app files directory, then a
 * network search when the connection settings allow it, and finally the file's ID3v2 USLT frame;
 * the ID3 loader id goes straight to the tag. Finding tag lyrics switches the loader id to
 * LOADER_ID_ID3TAG, which both changes getId and keeps those lyrics out of the cache. Replies
 * fetched from the network are saved under the hash, and cached files older than 30 days are
 * deleted the next time they are read while a network is available.
 */
package com.solnezo.gomaudio.synclyrics;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsAsyncTaskLoaderTemplate;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.synclyrics.element.Lyric;
import com.solnezo.gomaudio.synclyrics.element.Lyrics;
import com.solnezo.gomaudio.synclyrics.element.LyricsReply;
import com.solnezo.gomaudio.synclyrics.element.Song;
import com.solnezo.gomaudio.synclyrics.listener.OnSyncLyricsResponse;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.mpatric.mp3agic.EncodedText;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v2Frame;
import com.mpatric.mp3agic.ID3v2FrameSet;
import com.mpatric.mp3agic.ID3v2UnsynchronisedLyricsFrameData;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class GOMLyricsLoader extends AbsAsyncTaskLoaderTemplate<LyricsReply> {
    private static final String TAG = GOMLyricsLoader.class.getSimpleName();

    public static final int LOADER_ID_SYNCLYRICS = 0;
    public static final int LOADER_ID_ID3TAG 	 = 1;

    private int 			mLoaderId;
    private LyricsReply 	mLyricsReply;

    private String 			mPath;
    private boolean mMySyncLyricsFirst;
    /**
     * Written by the response callbacks and polled by the wait loop in getSyncLyrics; volatile so
     * the loop sees the callback's update.
     */
    private volatile boolean isWaiting = false;
    /**
     * True only when the reply came from the cache file, so doBackgroundTask does not write it
     * back.
     */
    private boolean isOfflineSyncLyrics;

    public GOMLyricsLoader(Context context, String path, boolean mysynclyrics, int loaderId) {
        super(context);
        mPath = path;
        mMySyncLyricsFirst = mysynclyrics;
        mLoaderId = loaderId;
        LogManager.d(TAG, String.format("GOMLyricsLoader path:%s loaderId[%d]", path, loaderId));
    }
    
    @Override
    protected LyricsReply doBackgroundTask() throws Exception {
        // A path whose hash is empty yields a null result.
        String hashKey = SyncLyricsUtils.getFileHash(mPath);
        if(TextUtils.isEmpty(hashKey)) return null;
        isOfflineSyncLyrics = false;
        
        if (mLoaderId == LOADER_ID_SYNCLYRICS) {
        	// The network is used only when connected and either on Wi-Fi or the mobile-network
        	// preference is on; otherwise only the cache and the ID3 tag are tried.
        	if (Utils.isNetworkAvailable(getContext()) && (Utils.isWifiConnected(getContext()) || GomAudioPreferences.isSyncLyricsMobileNetworkEnabled(getContext()))) {
        		mLyricsReply = getOfflineLyricsReply(hashKey);
        		// getOfflineLyricsReply never returns null, so its list size can be read directly.
        		if(mLyricsReply.mLyrics.size() == 0) {
        			mLyricsReply = getSyncLyrics(hashKey);
        		}
        		if(mLyricsReply.mLyrics.size() == 0)
        			mLyricsReply = getId3TagLyrics(hashKey);	
			} else {
				mLyricsReply = getOfflineLyricsReply(hashKey);
				if(mLyricsReply.mLyrics.size() == 0)
        			mLyricsReply = getId3TagLyrics(hashKey);
			}
        } else {
        	mLyricsReply = getId3TagLyrics(hashKey);
        }
        
        if(!isOfflineSyncLyrics) {
        	try {
        		// Saving needs the id still set to sync lyrics (tag lyrics changed it) and a first
        		// entry with a Lyric.
        		if(mLoaderId == LOADER_ID_SYNCLYRICS && (mLyricsReply.mLyrics.size() > 0 && mLyricsReply.mLyrics.get(0).mLyric != null)) {
        			saveLyricsReply(mLyricsReply, hashKey);
        		}
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
        
        return mLyricsReply;
    };
    
	@Override
	protected void clearData(LyricsReply reply) {
		if (reply != null) {
			reply.mSongs.clear();
			reply.mLyrics.clear();
		}
	};
	
	private LyricsReply getSyncLyrics(String hashKey) {
		final LyricsReply reply = new LyricsReply();
		// Set before the request so the wait loop blocks even if no callback has fired yet.
		isWaiting = true;

		SyncLyricsNetworkManager.AsyncNetworkManager<LyricsReply> syncLyrics = null;
		syncLyrics = SyncLyricsNetworkManager.requestSearchFileKey(getContext(), hashKey, SyncLyricsUtils.getHardwareKey(getContext()), mMySyncLyricsFirst, new OnSyncLyricsResponse<LyricsReply>() {
			@Override
			public void onLoading() {
				isWaiting = true;
			}

			@Override
			public void onResponse(LyricsReply responseReply) {
				if (responseReply != null) {
					LogManager.v(TAG, String.format("onResponse result[%d]", responseReply.mResult));
					// A reply is taken only with result 0 and at least one song; lyrics are copied
					// only when present, and every branch clears isWaiting to release the loop.
					if (responseReply.mResult == 0 && responseReply.mSongs != null
							&& responseReply.mSongs.size() > 0) {
						reply.mSongs = responseReply.mSongs;
						if (responseReply.mLyrics != null && responseReply.mLyrics.size() > 0) {
							reply.mLyrics = responseReply.mLyrics;
						}
						isWaiting = false;
					} else {
						isWaiting = false;
					}

				} else {
					isWaiting = false;
				}

			}

			@Override
			public void onFailure() {
				isWaiting = false;
				LogManager.e(TAG, "onFailure");
			}
		});

		// wait for the network response; stop if the loader is no longer started
		while (isWaiting) {
			// If the loader has stopped, the request is cancelled and the reply is returned with
			// whatever it holds, possibly empty.
			if(!isStarted()) {
				syncLyrics.cancel(true);
				syncLyrics.requestShowdown();
				break;
			}
				
			// Polls every millisecond until a callback clears isWaiting.
			SystemClock.sleep(1);
		}

		if(reply.mSongs.size() > 0 && reply.mLyrics.size() > 0) {
			LogManager.d(TAG, "정상적인 싱크가사");
		}
		
		return reply;
	}
    
    private LyricsReply getId3TagLyrics(String hashKey) {
    	LyricsReply mLyricsReply = new LyricsReply();
    	try {
    		Mp3File file = new Mp3File(mPath, false);
    		if (file.hasId3v2Tag()) {
    			ID3v2 id3v2Tag = file.getId3v2Tag();
    			// Only the first USLT frame is used.
    			ID3v2FrameSet testframeset= id3v2Tag.getFrameSets().get("USLT");
    			if (testframeset!=null) {
    				List<ID3v2Frame> frames = testframeset.getFrames();
    				ID3v2Frame frame = frames.get(0);
    				ID3v2UnsynchronisedLyricsFrameData data = new ID3v2UnsynchronisedLyricsFrameData(id3v2Tag.hasUnsynchronisation(), frame.getData());
    				EncodedText et = data.getLyrics();
    				LogManager.i(TAG, "CharacterSet:"+et.getCharacterSet());
    				String lyrics = et.toString();
    				try {
    					// Text labelled ISO-8859-1 is re-read from its raw bytes as EUC-KR on a
    					// Korean locale or EUC-JP on a Japanese one; other locales, or a failed
    					// conversion, keep the original string.
    					if (et.getCharacterSet().equals("ISO-8859-1")) {
							if(Locale.getDefault().getLanguage().equalsIgnoreCase("ko")) {
								lyrics = new String(lyrics.getBytes("ISO-8859-1"),"euc-kr");
							} else if(Locale.getDefault().getLanguage().equalsIgnoreCase("ja")) {
								lyrics = new String(lyrics.getBytes("ISO-8859-1"),"euc-jp");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
    				
    				if (!TextUtils.isEmpty(lyrics)) {
    					// The whole lyrics text becomes one Lyric through setSync, paired with a
    					// Song titled by a localized label.
    					Lyrics lyricsObj = new Lyrics(hashKey, null, null);
        				Lyric mLyric = new Lyric(null, null, null);
        				
        				mLyric.setSync(lyrics);
        				lyricsObj.mLyric = mLyric;
        				
        				Song mSong = new Song(null, getContext().getString(R.string.synclyrics_editor_id3tag_lyrics), null, null, null, null);

        				mLyricsReply.mLyrics.add(lyricsObj);
        				mLyricsReply.mSongs.add(mSong);
        				mLoaderId = LOADER_ID_ID3TAG;
    				}
    			}
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return mLyricsReply;
    }
	  
    private LyricsReply getOfflineLyricsReply(String hashKey) {
		LogManager.i(TAG, "getOfflineLyricsReply Start");
		LyricsReply lyricsReply = null;
		
		// Expiry is checked only while a network is available, so an offline device keeps reading
		// an old cache file.
		if(SyncLyricsUtils.isExist(hashKey)) {	
		    if (Utils.isNetworkAvailable(GomAudioApplication.getInstance())) {
		    	try {
		    		File[] files = GomAudioApplication.getInstance().getFilesDir().listFiles();
		    		if(files != null) {
			    		for(File f : files) {
			    			if(f.getName().equals(hashKey)) {
			    				long lastModified = f.lastModified();
			    				
			    				// 30 days in milliseconds is 2,592,000,000, above the int maximum,
			    				// so the L suffix keeps the product a long; debug builds use
			    				// 3,600,000 (one hour).
			    				long month = 60L*60*24*30*1000;
			    				if(LogManager.DEBUG) {
			    					month = 60*60*1*1000;
			    				}
			    				long timeToDelete = (lastModified+month);
			    				
			    				SimpleDateFormat dateToString = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			    				LogManager.i(TAG, "getOfflineLyricsReply lastModified:"+dateToString.format(lastModified));
			    				LogManager.i(TAG, "getOfflineLyricsReply timeToDelete:"+dateToString.format(timeToDelete));
			    				LogManager.i(TAG, "getOfflineLyricsReply currentTimeMillis:"+dateToString.format(System.currentTimeMillis()));
			    				
			    				// An expired file is deleted and an empty reply is returned so the
			    				// caller falls through to the network or tag.
			    				if(System.currentTimeMillis() >= timeToDelete) {
			    					f.delete();
			    					LogManager.e(TAG, "getOfflineLyricsReply Delete");
			    					
			    					return (lyricsReply = new LyricsReply());
			    				}
			    				break;
			    			}
			    		}
		    		}
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
		    }
		    
			FileInputStream fis = null;
			try {
				// Any failure to open or deserialize leaves lyricsReply null, which becomes an
				// empty reply with isOfflineSyncLyrics still false.
				fis = GomAudioApplication.getInstance().openFileInput(hashKey);
	            ObjectInputStream ois = new ObjectInputStream(fis);
	            lyricsReply = (LyricsReply)ois.readObject(); 
	            ois.close();
				fis.close();
				isOfflineSyncLyrics = true;
				LogManager.i(TAG, "getOfflineLyricsReply Success");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		if(lyricsReply == null) {
			lyricsReply = new LyricsReply();
			LogManager.e(TAG, "getOfflineLyricsReply Failure");
		}
		
		return lyricsReply;
    }
    
    private void saveLyricsReply(LyricsReply mLyricsReply, String hashKey) {
    	LogManager.i(TAG, "saveLyricsReply Start");
    	FileOutputStream fos = null;
    	try {
    		// Any file already named by the hash is deleted before the new reply is written.
    		File[] files = GomAudioApplication.getInstance().getFilesDir().listFiles();
    		if(files != null) {
	    		for(File f : files) {
	    			if(f.getName().equals(hashKey)) {
	    				f.delete();
	    			}
	    		}
    		}
    		
			fos = GomAudioApplication.getInstance().openFileOutput(hashKey, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(mLyricsReply);
            oos.flush();
            oos.close();
			fos.close();
			LogManager.i(TAG, "saveLyricsReply Success");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    }
    
    /**
     * Deletes the cached file for a path only while a network is available, and does nothing for
     * an empty hash.
     */
    public static void removeOfflineSyncLyricsFile(String path) {
    	if (Utils.isNetworkAvailable(GomAudioApplication.getInstance())) {
			String hashKey = SyncLyricsUtils.getFileHash(path);
			if (!TextUtils.isEmpty(hashKey)) {
				try {
					File[] files = GomAudioApplication.getInstance().getFilesDir().listFiles();
					if (files != null) {
						for (File f : files) {
							if (f.getName().equals(hashKey)) {
								f.delete();
								LogManager.e(TAG, "removeOfflineSyncLyricsFile delete");
								break;
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
    }
    
	@Override
	public int getId() {
		// Reports LOADER_ID_ID3TAG after tag lyrics were found, even when the loader was created
		// with LOADER_ID_SYNCLYRICS.
		return mLoaderId;
	}
	
	@Override
	public boolean cancelLoad() {
		LogManager.e(TAG, "cancelLoad");
		return super.cancelLoad();
	}
}
