/*
 * Wraps a bound playback service for UI code. The constructor binds to GomAudioService, and
 * onServiceConnected stores the remote IAudioPlaybackService proxy and registers a receiver for
 * the service's status broadcasts. That receiver passes each action on to the registered
 * MediaStateListeners. The control and query wrappers forward to the proxy, doing nothing or
 * returning a fixed fallback while no proxy is held or when the remote call throws
 * RemoteException. Album, artist and folder selections are first turned into MediaStore audio IDs
 * through the ContentResolver, then played or appended on the local play queue, and unbindSelf
 * releases the receiver and the binding.
 */
package com.solnezo.gomaudio.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.text.TextUtils;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.util.LogManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Implementing Constants brings queue IDs such as PLAYQUEUE_ID_LOCAL into scope. None of the
 * fields or listener lists are synchronized, and the broadcast callbacks reach them on the main
 * thread, because no handler is passed to registerReceiver.
 */
public class AudioServiceInterface implements Constants {
	private static final String TAG = "AudioServiceInterface";

	/**
	 * Callbacks fired by the status receiver, one per matching broadcast action, and also all at
	 * once when a listener is added.
	 */
	public interface MediaStateListener {
		public void onMetaChanged();
		public void onPlayStateChanged();
		public void onRepeatModeChanged();
		public void onShuffleChanged();
		public void onQueueChanged();
		public void onQueueModified();
		public void onStreamBuffering();
	}

	public interface StreamingAlertListener {
		public void onStreamingAlert();
	}

	/**
	 * Used to bind, unbind, register the receiver and reach the ContentResolver; unbindService and
	 * unregisterReceiver must run on this same instance.
	 */
	private Context mContext;
	/**
	 * Remote proxy. It is null before the first onServiceConnected and again after
	 * onServiceDisconnected, and each wrapper checks it before calling through.
	 */
	private IAudioPlaybackService mService = null;

	/**
	 * The add methods keep these lists free of duplicates. The receiver iterates mMediaListeners
	 * directly, so adding or removing a listener from inside a callback can throw
	 * ConcurrentModificationException.
	 */
	private ArrayList<MediaStateListener> mMediaListeners = new ArrayList<MediaStateListener>();
	private ArrayList<StreamingAlertListener> mStreamAlertListeners = new ArrayList<StreamingAlertListener>();

    /**
     * Matches the exact action string, one branch per action, and calls the matching callback on
     * every listener in registration order; an action not listed here does nothing.
     */
    private BroadcastReceiver mMediaStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogManager.d(TAG, "AudioServiceInterface - onReceive() " + action);
            if ("com.solnezo.gomaudio.service.broadcast.meta_changed".equals(action)) {
                for (MediaStateListener listener : mMediaListeners) {
                    listener.onMetaChanged();
                }
            } else if ("com.solnezo.gomaudio.service.broadcast.playstate_changed".equals(action)) {
                for (MediaStateListener listener : mMediaListeners) {
                    listener.onPlayStateChanged();
                }
            } else if ("com.solnezo.gomaudio.service.broadcast.shuffle_changed".equals(action)) {
                for (MediaStateListener listener : mMediaListeners) {
                    listener.onShuffleChanged();
                }
            } else if ("com.solnezo.gomaudio.service.broadcast.repeatmode_changed".equals(action)) {
                for (MediaStateListener listener : mMediaListeners) {
                    listener.onRepeatModeChanged();
                }
            } else if ("com.solnezo.gomaudio.service.broadcast.queue_changed".equals(action)) {
                for (MediaStateListener listener : mMediaListeners) {
                    listener.onQueueChanged();
                }
            }else if ("com.solnezo.gomaudio.service.broadcast.queue_modified".equals(action)) {
                for (MediaStateListener listener : mMediaListeners) {
                    listener.onQueueModified();
                }
            } else if ("com.solnezo.gomaudio.service.broadcast.service_created".equals(action)) {
                if (mService == null) {
                	LogManager.d(TAG, "SERVICE_CREATED");
                	bind();
                }
            }
        }
    };

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogManager.e(TAG, "onServiceDisconnected");
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogManager.i(TAG, "onServiceConnected");
            mService = IAudioPlaybackService.Stub.asInterface(service);
            // Anonymous IntentFilter subclass whose instance initializer adds the seven actions
            // the receiver handles.
            IntentFilter f = new IntentFilter() {
                {
                    addAction("com.solnezo.gomaudio.service.broadcast.playstate_changed");
                    addAction("com.solnezo.gomaudio.service.broadcast.meta_changed");
                    addAction("com.solnezo.gomaudio.service.broadcast.shuffle_changed");
                    addAction("com.solnezo.gomaudio.service.broadcast.repeatmode_changed");
                    addAction("com.solnezo.gomaudio.service.broadcast.queue_changed");
                    addAction("com.solnezo.gomaudio.service.broadcast.queue_modified");
                    addAction("com.solnezo.gomaudio.service.broadcast.service_created");
                }
            };
    		// Android 13 introduced the export flag, and apps targeting Android 14 or later must
    		// pass one when registering for non-system broadcasts such as these, or
    		// registerReceiver throws. Older releases use the two-argument overload.
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    			mContext.registerReceiver(mMediaStatusReceiver, f, Context.RECEIVER_EXPORTED);
    		} else {
    			mContext.registerReceiver(mMediaStatusReceiver, f);
    		}
        }
    };

    /**
     * Binding is asynchronous, so right after construction mService is still null, and every
     * wrapper returns its fallback until onServiceConnected runs.
     */
    public AudioServiceInterface(Context context) {
        mContext = context;

        bind();
    }

    private void bind() {
        LogManager.d(TAG, "bindService");
		// Explicit intent limited to this app's package. BIND_AUTO_CREATE starts GomAudioService
		// if it is not running, and the boolean result of bindService is not checked.
		mContext.bindService((new Intent(mContext, GomAudioService.class)
                .setPackage(mContext.getPackageName())), mConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Unregisters first, then unbinds. Android does not call onServiceDisconnected for an explicit
     * unbind, so mService keeps its last proxy after this returns.
     */
    public void unbindSelf() {
        LogManager.e(TAG, "unbindSelf");
        try {
            mContext.unregisterReceiver(mMediaStatusReceiver);
        } catch (IllegalArgumentException e) {
            // The receiver is registered only after the first connection.
        }
        mContext.unbindService(mConnection);
    }

    /**
     * A listener is stored only once, but every call, including a repeat, fires all six state
     * callbacks at once. That lets the listener sync to the current state without waiting for a
     * broadcast.
     */
    public void addMediaStateListener(MediaStateListener listener) {
        if (null != listener) {
            if (!mMediaListeners.contains(listener)) {
                mMediaListeners.add(listener);
            }
            listener.onMetaChanged();
            listener.onPlayStateChanged();
            listener.onRepeatModeChanged();
            listener.onShuffleChanged();
            listener.onQueueChanged();
            listener.onQueueModified();
        }

    }

    /**
     * A null or unregistered listener is ignored.
     */
    public void removeMediaStateListener(MediaStateListener listener) {
        if (null != listener && mMediaListeners.contains(listener)) {
            mMediaListeners.remove(listener);
        }
    }

    /**
     * Same null and duplicate rules as the media list, but no callback fires on registration.
     */
    public void addStreamingAlertListener(StreamingAlertListener listener) {
        if (null != listener && ! mStreamAlertListeners.contains(listener)) {
            mStreamAlertListeners.add(listener);
        }
    }

    public void removeStreamingAlertListener(StreamingAlertListener listener) {
        if (null != listener && mStreamAlertListeners.contains(listener)) {
            mStreamAlertListeners.remove(listener);
        }
    }

    /**
     * Returns the raw proxy, which may be null; a caller using it directly must check for null and
     * handle RemoteException itself.
     */
    public IAudioPlaybackService getAudioServiceInterface() {
        return mService;
    }

	//////////////////////////////////////////////////////////////////////////////////////////////
	//
	// AudioEffect를 위해서 MediaPlayer의 Session ID
	//
	//////////////////////////////////////////////////////////////////////////////////////////////
    public int getAudioSessionId() {
        // Yields 0 both when no service is bound and when the remote call throws, so these two
        // cases look the same to the caller.
        if (mService == null) {
            return 0;
        }
        try {
            return mService.getAudioSessionId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Playback Control Methods
    //
    //////////////////////////////////////////////////////////////////////////////////////////////

    public boolean isPlaying() {
        if (mService == null) {
            return false;
        }
        try {
            return mService.isPlaying();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports stopped when there is no service, while isPlaying and isPaused report false. Before
     * binding, stopped is therefore the only one of the three that reads true.
     */
    public boolean isStopped() {
        if (mService == null) {
            return true;
        }
        try {
            return mService.isStopped();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean isPaused() {
        if (mService == null) {
            return false;
        }
        try {
            return mService.isPaused();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

	/**
	 * Album IDs become audio IDs on the calling thread through a MediaStore query, and those IDs
	 * go to newQueue on the local play queue. An empty array or a missing service returns before
	 * any query runs.
	 */
	public void playAlbums(long[] albums, String playlistName, int position) {
		if (mService == null || albums == null || albums.length == 0) {
			return;
		}
		play(Constants.PLAYQUEUE_ID_LOCAL, playlistName, getAudioIdsFromAlbums(albums), position);
	}

	/**
	 * Same flow as playAlbums; the artist query's ordering by artist, year, album and track
	 * decides the queue order.
	 */
	public void playArtists(long[] artists, String playlistName, int position) {
		if (mService == null || artists == null || artists.length == 0) {
			return;
		}
		play(Constants.PLAYQUEUE_ID_LOCAL, playlistName, getAudioIdsFromArtists(artists), position);
	}

	/**
	 * Only files directly inside each folder are queued. If none match, an empty ID list still
	 * goes to newQueue.
	 */
	public void playFolders(String[] folders, String playlistName, int position) {
		if (mService == null || folders == null || folders.length == 0) {
			return;
		}
		play(Constants.PLAYQUEUE_ID_LOCAL, playlistName, getAudioIdsFromFolders(folders), position);
	}

 	/**
 	 * Plays the item at position within the given queue; the one-argument overload below targets
 	 * the current queue instead.
 	 */
 	public void playQueuePosition(int queueId, int position) {
        if (mService == null) {
            return;
        }
        try {
        	mService.playQueuePosition(queueId, position);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

 	public void playQueuePosition(int position) {
        if (mService == null) {
            return;
        }
        try {
        	mService.playCurrentQueuePosition(position);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Replaces the queue named by queueId with list and starts at position. The list is sent as
	 * given, so its order and any duplicates come from the caller.
	 */
	public void play(int queueId, String name, long[] list, int position) {
        if (mService == null) {
        	return;
        }
        try {
        	mService.newQueue(queueId, name, list, position);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}

    public void play() {
        if (mService == null) {
        	return;
        }
        try {
        	mService.play();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

	public void playPause() {
        if (mService == null) {
        	return;
        }
        try {
        	mService.playPause();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}

    public void stop() {
        if (mService == null) {
        	return;
        }
        try {
        	mService.stop();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (mService == null) {
        	return;
        }
        try {
            mService.pause();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

	public void resume() {
        if (mService == null) {
        	return;
        }
        try {
            mService.resume();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
	}

    public void prev() {
    	prev(true);
    }

    public void prev(boolean allowTrackJump) {
        if (mService == null) {
        	return;
        }
        try {
        	mService.prev(allowTrackJump);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void next() {
        if (mService == null) {
        	return;
        }
        try {
        	mService.next();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes an int, while position() and duration() return long, so values read from them must be
     * narrowed before seeking.
     */
    public void seek(int position) {
        if (mService == null) {
        	return;
        }
        try {
        	mService.seek(position);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setVolume(int volume) {
        if (mService == null) {
        	return;
        }
        try {
        	mService.setVolume(volume);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to 1, not 0, both when unbound and when the call fails.
     */
    public int getVolume() {
        if (mService == null) {
        	return 1;
        }
        try {
        	return mService.getVolume();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 1;
    }

    public void toggleRepeatMode() {
        if (mService == null) {
        	return;
        }
        try {
        	mService.toggleRepeatMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void toggleShuffle() {
        if (mService == null) {
        	return;
        }
        try {
        	mService.toggleShuffle();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * No range check is done here; repeatmode goes to the service unchanged.
     */
    public void setRepeatMode(int repeatmode) {
        if (mService == null) {
        	return;
        }
        try {
        	mService.setRepeatMode(repeatmode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setShuffle(boolean shuffle) {
        if (mService == null) {
        	return;
        }
        try {
        	mService.setShuffle(shuffle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getRepeatMode() {
        if (mService == null) {
        	return 0;
        }
    	try {
    		return mService.getRepeatMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean isShuffle() {
        if (mService == null) {
        	return false;
        }
    	try {
    		return mService.isShuffle();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isStreaming() {
    	if (mService == null) {
            return false;
        }
        try {
            return mService.isStreaming();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isSupportAudioEffects() {
    	if (mService == null) {
            return false;
        }
        try {
            return mService.isSupportAudioEffects();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

	/* Get Audio Info */
    public long getAudioId() {
        if (mService == null) {
        	return 0;
        }
        try {
        	return mService.getAudioId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getArtistName() {
        if (mService == null) {
        	return null;
        }
        try {
        	return mService.getArtistName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
      	return null;
    }

    public String getAlbumName() {
        if (mService == null) {
        	return null;
        }
        try {
        	return mService.getAlbumName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
      	return null;
    }

    public String getTrackName() {
        if (mService == null) {
        	return null;
        }
        try {
            if (mService.getTrackName() != null) {
                // Each getTrackName is a separate remote call. The "&apos;" entity becomes a plain
                // apostrophe, and a null name is returned unchanged.
                return mService.getTrackName().replace("&apos;", "\'");
            }
            return mService.getTrackName();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
      	return null;
    }

    public long getAlbumId() {
        if (mService == null) {
        	return 0;
        }
        try {
        	return mService.getAlbumId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long getArtistId() {
        if (mService == null) {
        	return 0;
        }
        try {
        	return mService.getArtistId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns null both without a service and on a failed call.
     */
    public String getDataSourcePath() {
        if (mService == null) {
        	return null;
        }
    	try {
    		return mService.getDataSourcePath();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

	public long bookmark() {
        if (mService == null) {
        	return 0;
        }
	    try {
	    	return mService.bookmark();
	    } catch (RemoteException e) {
	        e.printStackTrace();
	    }
        return 0;
	}

	/**
	 * duration and position both fall back to 0. A ratio such as position() / duration() computed
	 * in long arithmetic throws ArithmeticException in that case, so it needs a zero guard.
	 */
	public long duration() {
        if (mService == null) {
        	return 0;
        }
	    try {
	    	return mService.duration();
	    } catch (RemoteException e) {
	        e.printStackTrace();
	    }
        return 0;
	}

	public long position() {
        if (mService == null) {
        	return 0;
        }
	    try {
	    	return mService.position();
	    } catch (RemoteException e) {
	        e.printStackTrace();
	    }
        return 0;
	}

	// 캐시된 퍼센티지..0-100
	public int secondaryPosition() {
        if (mService == null) {
        	return 0;
        }
	    try {
	    	return mService.secondaryPosition();
	    } catch (RemoteException e) {
	        e.printStackTrace();
	    }
        return 0;
	}

    // 재생중인 오디오의 Cursor에서 columnId에 해당하는 int 정보를 반환한다.
    public int getIntFromCurrentAudioCursor(String columnId) {
        // Uses -1 as the fallback for both unbound and failed calls, like the long variant below;
        // the String variant returns null instead.
        if (mService == null) {
        	return -1;
        }
    	try {
    		return mService.getIntFromCurrentAudioCursor(columnId);
    	} catch (RemoteException e) {
    		e.printStackTrace();
    	}
    	return -1;
    }

    // 재생중인 오디오의 Cursor에서 columnId에 해당하는 long 정보를 반환한다.
    public long getLongFromCurrentAudioCursor(String columnId) {
        if (mService == null) {
        	return -1;
        }
    	try {
    		return mService.getLongFromCurrentAudioCursor(columnId);
    	} catch (RemoteException e) {
    		e.printStackTrace();
    	}
    	return -1;
    }

    // 재생중인 오디오의 Cursor에서 columnId에 해당하는 String 정보를 반환한다.
    public String getStringFromCurrentAudioCursor(String colid) {
        if (mService == null) {
        	return null;
        }
    	try {
    		return mService.getStringFromCurrentAudioCursor(colid);
    	} catch (RemoteException e) {
    		e.printStackTrace();
    	}
    	return null;
    }




    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Queue(Play List) Methods
    //
    //////////////////////////////////////////////////////////////////////////////////////////////

    public int getQueueId() {
        if (mService == null) {
            return 0;
        }
        try {
            return mService.getQueueId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void changeQueue(int queueId) {
        if (mService == null) {
            return;
        }
        try {
            mService.changeQueue(queueId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports modified when no answer is available, so a caller that rebuilds on true will
     * rebuild.
     */
    public boolean isQueueModified(int queueId, String playListName, int position) {
    	if (mService == null) {
    		return true;
    	}
    	try {
    		return mService.isQueueModified(queueId, playListName, position);
    	} catch (RemoteException e) {
    		e.printStackTrace();
    	}
    	return true;
    }

    // Queue 에 audioId 곡이 있는지 여부를 반환한다.
    public int hasQueueItem(int queueId, long audioId) {
        // Returns 0 without a service but -1 when the remote call throws, so the caller can tell
        // these two cases apart.
        if (mService == null) {
        	return 0;
        }
    	try {
    		return mService.hasQueueItem(queueId, audioId);
    	} catch (RemoteException e) {
    		e.printStackTrace();
    	}
    	return -1;
    }

    // Queue 에 audioId 곡이 있는지 여부를 반환한다.
    public int hasQueueLastItem(int queueId, long audioId) {
        // Same fallbacks as hasQueueItem: 0 when unbound, -1 on a failed call.
        if (mService == null) {
        	return 0;
        }
    	try {
    		return mService.hasQueueLastItem(queueId, audioId);
    	} catch (RemoteException e) {
    		e.printStackTrace();
    	}
    	return -1;
    }

	// 재생위치의 오디오에 해당되는 큐의 포지션을 반환한다.
	public int getQueuePosition(int queueId) {
        if (mService == null) {
        	return 0;
        }
		try {
			return mService.getQueuePosition(queueId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}

    // 재생위치를 셋팅한다.
    public void setQueuePosition(int queueId, int position) {
        if (mService == null) {
            return;
        }
        try {
            mService.setQueuePosition(queueId, position);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

	// 재생 오디오 큐의 길이를 반환한다.
	public int getQueueLength(int queueId) {
        if (mService == null) {
        	return 0;
        }
		try {
			return mService.getQueueLength(queueId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}

    // 큐에 해당하는 오디오아디 리스트를 반환한다.
    public long[] getQueue(int queueId) {
        if (mService == null) {
        	return null;
        }
        try {
            return mService.getQueue(queueId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

	// 재생 오디오를 Queue에 추가한다.
    public void enqueue(int queueId, long id) {
        if (mService == null) {
            return;
        }
        try {
            mService.enqueue(queueId, id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 재생 오디오를 Queue에 추가한다.
    public void enqueue(int queueId, long[] list) {
        if (mService == null) {
            return;
        }
        try {
            mService.enqueues(queueId, list);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Resolves the albums and appends their tracks to the local queue in the album query's order.
	 */
	public void addAlbumsToPlayQueue(long[] albums) {
		if (mService == null || albums == null || albums.length == 0) {
			return;
		}
		enqueue(Constants.PLAYQUEUE_ID_LOCAL, getAudioIdsFromAlbums(albums));
	}

	/**
	 * Appends in the artist query's order: artist, year, album, track.
	 */
	public void addArtistsToPlayQueue(long[] artists) {
		if (mService == null || artists == null || artists.length == 0) {
			return;
		}
		enqueue(Constants.PLAYQUEUE_ID_LOCAL, getAudioIdsFromArtists(artists));
	}

	/**
	 * Appends only files directly inside each folder, grouped by folder in the order given.
	 */
	public void addFoldersToPlayQueue(String[] folders) {
		if (mService == null || folders == null || folders.length == 0) {
			return;
		}
		enqueue(Constants.PLAYQUEUE_ID_LOCAL, getAudioIdsFromFolders(folders));
	}

    // 재생중인 Queue 와 플레이리스트에서 position에 해당하는 아이템을 삭제한다.
    public void removeQueue(int queueId, int position) {
        if (mService == null) {
            return;
        }
        try {
            mService.removeQueue(queueId, position);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 재생중인 Queue 와 플레이리스트에서 audioIds 에 해당하는 아이템을 삭제한다.
    public boolean removeQueueByAudioIds(int queueId, long[] audioIds) {
        if (mService == null) {
            return false;
        }
        try {
            return mService.removeQueueByAudioId(queueId, audioIds);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    // 재생중인 Queue 를 모두 삭제한다.
    public void removeQueueAll(int queueId) {
        if (mService == null) {
            return;
        }
        try {
            mService.removeQueueAll(queueId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 재생중인 Queue 의 아이템 순서 변경
    public void moveQueueItem(int queueId, int from, int to) {
        if (mService == null) {
            return;
        }
        try {
            mService.moveQueueItem(queueId, from, to);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    public void setMobileStreamingConfirm(boolean state) {
        if (mService == null) {
        	return;
        }
    	try {
    		mService.setMobileStreamingConfirm(state);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 가사 동기화 설정
    public void setSyncLyrics(String filePath, boolean start) {
        if (mService == null) {
        	return;
        }
    	try {
    		mService.setSyncLyrics(filePath, start);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 구간반복 설정
    public void startSectionRepeat(boolean start) {
        if (mService == null) {
        	return;
        }
        try {
            mService.startSectionRepeat(start);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 구간반복 종료
    public void stopSectionRepeat() {
        if (mService == null) {
        	return;
        }
        try {
            mService.stopSectionRepeat();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 플레이어를 재생할 수 있는 플레이어로 강제로 변경.
    public void changePlayer() {
        if (mService == null) {
        	return;
        }
    	try {
    		mService.changePlayer(true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false both without a service and on a failed call.
     */
    public boolean queryCurrentItem() {
        if (mService == null) {
        	return false;
        }
    	try {
    		return mService.queryCurrentItem();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    	return false;
    }

    // 플레이리스트 현재 상황을 저장한다.
    public void savePlayLists() {
        if (mService == null) {
        	return;
        }
    	try {
    		mService.savePlayLists();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 현재 재생설정을 서비스에 적용.
    public void changePlaybackParams() {
        if (mService == null) {
        	return;
        }
    	try {
    		mService.changePlaybackParams();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }





	/**
	 * For artists {3, 7} the selection becomes is_music=1 AND artist_id IN (3,7). The IDs are
	 * longs written as text, so no selection arguments are needed.
	 */
	public long[] getAudioIdsFromArtists(long[] artists) {
		if (artists == null || artists.length == 0) {
			return new long[0];
		}
		String where;
		int listLength = artists.length;

		Uri uri = Media.EXTERNAL_CONTENT_URI;
		String[] projections = new String[] {
			BaseColumns._ID
		};

		final StringBuilder selection = new StringBuilder();

		selection.append(Media.IS_MUSIC + "=1");
		selection.append(" AND " + Media.ARTIST_ID + " IN (");
		// The first ID is written without a comma, and the loop adds each later one with a leading
		// comma. This gives a valid IN list for any length from one up, which the empty-array
		// guard above ensures.
		selection.append(artists[0]);

		for (int i = 1; i < listLength; i++) {
			selection.append("," + artists[i]);
		}

		where = selection.append(")").toString();
		long [] cursorList;
		ContentResolver resolver = mContext.getContentResolver();
		Cursor cursor = null;
		try {
			// The sort string sets the queue order: artist name, then year, album, track number,
			// file name and title. An artist's albums therefore come out oldest year first.
			cursor = resolver.query(uri, projections, where, null,
					"artist COLLATE UNICODE ASC, year ASC, album COLLATE UNICODE ASC, track ASC, _display_name ASC, title ASC");
			// On an empty cursor, moveToFirst leaves isAfterLast true, so the loop body never runs
			// and the result is a zero-length array.
			cursor.moveToFirst();
			// The array is sized from getCount, and the loop stops at isAfterLast, so i never runs
			// past the array's end.
			cursorList = new long[cursor.getCount()];
			for (int i = 0; !cursor.isAfterLast(); i++) {
				cursorList[i] = cursor.getLong(0);
				cursor.moveToNext();
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return cursorList;
	}

	/**
	 * Same construction as the artist lookup, but filtered on album_id and sorted by album, year
	 * and track, so the tracks of several albums come out grouped per album.
	 */
	public long[] getAudioIdsFromAlbums(long[] albums) {
		if (albums == null || albums.length == 0) {
			return new long[0];
		}
		String where;
		int listLength = albums.length;

		Uri uri = Media.EXTERNAL_CONTENT_URI;
		String[] projections = new String[] {
			BaseColumns._ID
		};

		final StringBuilder selection = new StringBuilder();

		selection.append(Media.IS_MUSIC + "=1");
		selection.append(" AND " + Media.ALBUM_ID + " IN (");
		selection.append(albums[0]);

		for (int i = 1; i < listLength; i++) {
			selection.append("," + albums[i]);
		}

		where = selection.append(")").toString();
		long [] cursorList;
		ContentResolver resolver = mContext.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, projections, where, null,
					"album COLLATE UNICODE ASC, year ASC, track ASC, _display_name ASC, title ASC");
			cursor.moveToFirst();
			cursorList = new long[cursor.getCount()];
			for (int i = 0; !cursor.isAfterLast(); i++) {
				cursorList[i] = cursor.getLong(0);
				cursor.moveToNext();
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return cursorList;
	}

	/**
	 * Runs one query per folder and joins the matches in folder order. A folder listed twice adds
	 * its IDs twice, because nothing removes duplicates.
	 */
	public long[] getAudioIdsFromFolders(String[] folders) {
		if (folders == null || folders.length == 0) {
			return new long[0];
		}
		ContentResolver resolver = mContext.getContentResolver();
		long[] returnedID = new long[0];
		ArrayList<Long> selectedAudioIDList = new ArrayList<Long>();

		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	    String[] columns = new String[] {
	        MediaStore.Audio.Media._ID,
	        MediaStore.Audio.Media.DATA
	    };

	    Cursor musicCursor = null;
        for (String folder : folders) {
            // The pattern folder% matches every path that begins with the folder string, including
            // subfolders and sibling folders that share the prefix; a % or _ inside the folder
            // name also acts as a LIKE wildcard. For /storage/Music this keeps
            // /storage/Music/Live/b.mp3 and /storage/Music2/c.mp3 at this stage, and the parent
            // check below narrows the result.
            musicCursor = resolver.query(uri, columns,
                    MediaStore.Audio.Media.IS_MUSIC + "=1" +
                    " AND "+ MediaStore.Audio.Media.DATA + " like ? " ,
                    new String[] { folder+"%"},
                    MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE UNICODE ASC, "
                    + MediaStore.Audio.Media.TITLE + " COLLATE UNICODE ASC");

            // A null cursor skips that folder instead of failing the whole lookup.
            if (musicCursor != null) {
                musicCursor.moveToFirst();
                while ( !musicCursor.isAfterLast() ){
                    String str = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    // only files directly inside the folder, not in its subfolders
                    if (!TextUtils.isEmpty(str)) {
                        File file = new File(str);
                        // The comparison ignores case, so a folder passed as /storage/music
                        // matches files whose parent is /storage/Music. getParent has no trailing
                        // separator, so the folder must be passed without one: /storage/Music/
                        // would match nothing.
                        String parentPath = file.getParent().toLowerCase();
                        if (parentPath.equalsIgnoreCase(folder)) {
                            selectedAudioIDList.add(musicCursor.getLong(musicCursor
                                            .getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                        }
                    }
                    musicCursor.moveToNext();
                }
            // Each folder's cursor is closed before the next query reuses the variable.
            musicCursor.close();
            }
        }
        // Copies the boxed list into a primitive array. With no matches, the empty array created
        // earlier is returned, never null.
        int size = selectedAudioIDList.size();
        if (size > 0) {
            returnedID = new long[size];
            for (int i = 0; i< size; i++) {
                returnedID[i] = selectedAudioIDList.get(i);
            }
        }
	    return returnedID;
	}

}
