/*
 * Connects app components to GomAudioService and forwards play-queue commands over the
 * IAudioPlaybackService binder interface. bindToService starts and binds the service, and the
 * inner ServiceBinder stores the interface in a static field that every helper instance shares;
 * unbindFromService clears it once the last recorded connection is gone. Each forwarding method
 * does nothing, or returns a default, while that interface is null, and it prints a
 * RemoteException instead of rethrowing it. The album, artist and folder methods first turn the
 * selection into MediaStore audio ids, then enqueue them or start a new queue on the local queue
 * id.
 */
package com.solnezo.gomaudio.service;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.util.LogManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AudioServiceBindHelper {
	private static final String TAG = AudioServiceBindHelper.class.getSimpleName();
	
	private Context mContext;
	
	/**
	 * Static, so connections made through any helper instance land in one map. Each bind uses a
	 * fresh ContextWrapper as the key, so every successful bind gets its own entry and its own
	 * token.
	 */
	private static HashMap<Context, ServiceBinder> mConnectionMap = new HashMap<Context, ServiceBinder>();
	/**
	 * Set in onServiceConnected and cleared on disconnect or when the map empties. Every
	 * forwarding method checks it for null first.
	 */
	private static IAudioPlaybackService mService = null;
	
	public AudioServiceBindHelper(Context context) {
		mContext = context;
	}
	
	/**
	 * Returns null before the connection callback arrives and after the last unbind.
	 */
	public IAudioPlaybackService getAudioServiceInterface() {
		return mService;
	}

	public ServiceToken bindToService() {
		return bindToService(null);
	}

	/**
	 * startService runs before bindService, so the service is started as well as bound and does
	 * not depend on this binding alone. bindService connects asynchronously, so mService stays
	 * null until onServiceConnected runs, and calls made right after this returns are no-ops.
	 * Returns null if binding is refused or anything throws.
	 */
	public ServiceToken bindToService(ServiceConnection callback) {
		LogManager.d(TAG, "AudioServiceBindHelper - bindToService()");
		try {
			ContextWrapper cw = new ContextWrapper(mContext);
			cw.startService(new Intent(cw, GomAudioService.class).setPackage(mContext.getPackageName()));
			ServiceBinder sb = new ServiceBinder(callback);
			if (cw.bindService((new Intent(cw, GomAudioService.class)).setPackage(mContext.getPackageName()), sb, Context.BIND_AUTO_CREATE)) {
				// The connection is recorded only after a successful bind, so unbindFromService
				// can find it later through the token's wrapper.
				mConnectionMap.put(cw, sb);
				return new ServiceToken(cw);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		LogManager.d(TAG, "AudioServiceBindHelper - failed to bind to service");
		return null;
	}

	public void unbindFromService(ServiceToken token) {
		LogManager.d(TAG, "AudioServiceBindHelper - unbindFromService()");
		if (token == null) {
			LogManager.d(TAG, "AudioServiceBindHelper - trying to unbind with null token");
			return;
		}
		ContextWrapper cw = token.mWrappedContext;
		// Removing the entry before unbinding means a second unbind with the same token finds
		// nothing and returns early.
		ServiceBinder binder = mConnectionMap.remove(cw);
		if (binder == null) {
			LogManager.d(TAG, "AudioServiceBindHelper - trying to unbind for unknown Context");
			return;
		}
		cw.unbindService(binder);
		// The shared interface is dropped only when no binding from any helper remains.
		if (mConnectionMap.isEmpty()) {
			mService = null;
		}
	}
	
	/**
	 * Returns false when unbound, when queueUri is null, when numItems is negative, or when the
	 * remote call fails.
	 */
	public boolean isQueueModified(int queueId, String queueUri, int numItems) {
		boolean modified = false;
		if (mService != null && queueUri != null && numItems >= 0) {
			try {
				modified = mService.isQueueModified(queueId, queueUri, numItems);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return modified;
	}

	public void playQueuePosition(int queueId, int position) {
		if (mService != null) {
			try {
				mService.playQueuePosition(queueId, position);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public int getCurrentQueueId() {
		// -1 is returned when no service is bound or the remote call fails.
		int queueId = -1;
		if (mService != null) {
			try {
				queueId = mService.getQueueId();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return queueId;
	}

	public String getQueueTag(int queueId) {
		String queueTag = null;
		if (mService != null) {
			try {
				queueTag = mService.getQueueTag(queueId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return queueTag;
	}

	public int getPlayQueueLength(int queueId) {
		int length = 0;
		if (mService != null) {
			try {
				length = mService.getQueueLength(queueId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return length;
	}

	/**
	 * Returns 0 when unbound and -1 when the remote call fails, so callers can tell these two
	 * cases apart; otherwise it returns whatever the service reports.
	 */
	public int hasQueueItem(int queueId, long audioId) {
		int index = 0;
		if (mService == null) {
			index = 0;
		} else {
			try {
				index = mService.hasQueueItem(queueId, audioId);
			} catch (RemoteException e) {
				e.printStackTrace();
				index = -1;
			}
		}
		
		return index;
	}
	
	public int hasQueueLastItem(int queueId, long audioId) {
		int index = 0;
		if (mService == null) {
			index = 0;
		} else {
			try {
				index = mService.hasQueueLastItem(queueId, audioId);
			} catch (RemoteException e) {
				e.printStackTrace();
				index = -1;
			}
		}
		
		return index;
	}

	public void moveItem(int queueId, int from, int to) {
		if (mService != null) {
			try {
				mService.moveQueueItem(queueId, from, to);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void removeAllQueueItems(int queueId) {
		if (mService != null) {
			try {
				mService.removeQueueAll(queueId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void removeQueueItem(int queueId, int position) {
		if (mService != null) {
			try {
				mService.removeQueue(queueId, position);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void changeQueue(int queueId) {
		if (mService != null) {
			try {
				mService.changeQueue(queueId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null or empty id array never reaches newQueue, so the current queue is left as it is.
	 */
	public void playSongs(int queueId, long[] audioIds, String queueUri, int position) {
		if (mService != null) {
			if (audioIds != null && audioIds.length != 0) {
				try {
					mService.newQueue(queueId, queueUri, audioIds, position);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void playSongsIfIdle(int queueId, int position) {
		try {
			// isPlaying and playQueuePosition share one try, so a failure in either is only
			// logged; playback starts only when the service reports it is idle.
			if (mService != null && mService.isPlaying() == false) {
				mService.playQueuePosition(queueId, position);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public void setSongsToPlayQueue(int queueId, long[] audioIds) {
	}
	
	public void addSongsToPlayQueue(int queueId, long[] audioIds) {
		if (mService != null && audioIds != null) {
			if (audioIds.length != 0) {
				try {
					mService.enqueues(queueId, audioIds);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Albums, artists and folders always go to the local queue, whatever queue is current. If no
	 * track matches, the empty array from the lookup is still passed on.
	 */
	public void addAlbumsToPlayQueue(long[] albumIds) {
		if (mService != null && albumIds != null) {
			if (albumIds.length != 0) {
				long[] audioIds = null;
				audioIds = getAudioIdsFromAlbums(albumIds);
				try {
					mService.enqueues(Constants.PLAYQUEUE_ID_LOCAL, audioIds);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void playAlbums(long[] albumIds, String queueUri, int position) {
		if (mService != null) {
			if (albumIds != null && albumIds.length != 0) {
				long[] audioIds = null;
				audioIds = getAudioIdsFromAlbums(albumIds);
				try {
					mService.newQueue(Constants.PLAYQUEUE_ID_LOCAL, queueUri, audioIds, position);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void addArtistsToPlayQueue(long[] artistIds) {
		if (mService != null && artistIds != null) {
			if (artistIds.length != 0) {
				long[] audioIds = null;
				audioIds = getAudioIdsFromArtists(artistIds);
				try {
					mService.enqueues(Constants.PLAYQUEUE_ID_LOCAL, audioIds);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void playArtists(long[] artistIds, String queueUri, int position) {
		if (mService != null) {
			if (artistIds != null && artistIds.length != 0) {
				long[] audioIds = null;
				audioIds = getAudioIdsFromArtists(artistIds);
				try {
					mService.newQueue(Constants.PLAYQUEUE_ID_LOCAL, queueUri, audioIds, position);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void addFoldersToPlayQueue(String[] folders) {
		if (mService != null && folders != null) {
			if (folders.length != 0) {
				long[] audioIds = null;
				audioIds = getAudioIdsFromFolders(folders);
				try {
					mService.enqueues(Constants.PLAYQUEUE_ID_LOCAL, audioIds);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void playFolders(String[] folders, String queueUri, int position) {
		if (mService != null) {
			if (folders != null && folders.length != 0) {
				long[] audioIds = null;
				audioIds = getAudioIdsFromFolders(folders);
				try {
					mService.newQueue(Constants.PLAYQUEUE_ID_LOCAL, queueUri, audioIds, position);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Resolves artist ids to music track ids from external storage. The tracks are ordered by
	 * artist, year, album, track number, display name and title. For example, {5, 9} builds
	 * "is_music=1 AND artist_id IN (5,9)". A null or empty input returns an empty array without
	 * querying.
	 */
	public long[] getAudioIdsFromArtists(long[] artistIds) {
		long[] audioIds = null;

		if (artistIds == null || artistIds.length == 0) {
			audioIds = new long[0];
		} else {
			int nLength = artistIds.length;

			Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

			String[] projection = { MediaStore.Audio.Media._ID };

			StringBuilder selection = new StringBuilder();
			selection.append("is_music=1 AND ");
			selection.append(MediaStore.Audio.Media.ARTIST_ID + " IN (");
			// The first id is written without a comma and the rest with one. This needs at least
			// one id, which the length check above guarantees.
			selection.append(artistIds[0]);
			for (int i = 1; i < nLength; i++) {
				selection.append("," + artistIds[i]);
			}
			selection.append(")");

			ContentResolver cr = mContext.getContentResolver();
			Cursor cursor = null;
			try {
				cursor = cr.query(uri, projection, selection.toString(), null, MediaStore.Audio.Media.ARTIST + " COLLATE LOCALIZED ASC" + ", " + MediaStore.Audio.Media.YEAR + " ASC" + ", " + MediaStore.Audio.Media.ALBUM + " COLLATE LOCALIZED ASC" + ", " + MediaStore.Audio.Media.TRACK + " ASC" + ", " + MediaStore.Audio.Media.DISPLAY_NAME + " ASC" + ", " + MediaStore.Audio.Media.TITLE + " ASC");
				cursor.moveToFirst();

				// The array is sized from getCount, and the loop advances index once per row, so
				// every slot is filled in cursor order.
				audioIds = new long[cursor.getCount()];
				int index = 0;
				while (!cursor.isAfterLast()) {
					audioIds[index] = cursor.getLong(0);
					cursor.moveToNext();
					index++;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return audioIds;
	}

	/**
	 * Same query shape as getAudioIdsFromArtists, keyed on album_id and ordered by album, year,
	 * track number, display name and title.
	 */
	public long[] getAudioIdsFromAlbums(long[] albumIds) {
		long[] audioIds = null;
		
		if (albumIds == null || albumIds.length == 0) {
			audioIds = new long[0];
		} else {
			int nLength = albumIds.length;

			Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

			String[] projection = { MediaStore.Audio.Media._ID };

			StringBuilder selection = new StringBuilder();
			selection.append("is_music=1 AND ");
			selection.append(MediaStore.Audio.Media.ALBUM_ID + " IN (");
			selection.append(albumIds[0]);
			for (int i = 1; i < nLength; i++) {
				selection.append("," + albumIds[i]);
			}
			selection.append(")");

			ContentResolver cr = mContext.getContentResolver();
			Cursor cursor = null;
			try {
				cursor = cr.query(uri, projection, selection.toString(), null, MediaStore.Audio.Media.ALBUM + " COLLATE LOCALIZED ASC" + ", " + MediaStore.Audio.Media.YEAR + " ASC" + ", " + MediaStore.Audio.Media.TRACK + " ASC" + ", " + MediaStore.Audio.Media.DISPLAY_NAME + " ASC" + ", " + MediaStore.Audio.Media.TITLE + " ASC");
				cursor.moveToFirst();

				audioIds = new long[cursor.getCount()];
				int index = 0;
				while (!cursor.isAfterLast()) {
					audioIds[index] = cursor.getLong(0);
					cursor.moveToNext();
					index++;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return audioIds;
	}
	
	/**
	 * Each folder becomes a LIKE pattern "folder%" bound as an argument. That matches files
	 * anywhere under the folder, so the loop below keeps only files whose parent directory equals
	 * a requested folder. Example: {"/sdcard/Music"} matches "/sdcard/Music/a.mp3",
	 * "/sdcard/Music/Live/b.mp3" and "/sdcard/Music2/c.mp3", but only a.mp3 survives.
	 */
	public long[] getAudioIdsFromFolders(String[] folders) {
		long[] audioIds = null;
		

		if (folders == null || folders.length == 0) {
			audioIds = new long[0];
		} else {
			int nLength = folders.length;

			// This empty array is returned when the query gives no cursor or no file passes the
			// parent-directory check.
			audioIds = new long[0];

			Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

			// folder_path is derived from _data and used for sorting
			String[] projection = { "_id", "_data", "rtrim(rtrim(_data, _display_name), '/') as folder_path" };

			StringBuilder selection = new StringBuilder();
			selection.append("is_music=1 AND (");
			selection.append("_data like ? ");
			for (int i = 1; i < nLength; i++) {
				selection.append(" OR _data like ? ");
			}
			selection.append(")");

			String[] whereArgs = new String[nLength];
			for (int i = 0; i < nLength; i++) {
				whereArgs[i] = folders[i] + "%";
			}

			ContentResolver cr = mContext.getContentResolver();
			Cursor cursor = null;
			try {
				// Ordering by folder_path, then display name, then title keeps the resulting ids
				// grouped by folder.
				cursor = cr.query(uri, projection, selection.toString(), whereArgs, "folder_path COLLATE LOCALIZED ASC" + ",_display_name COLLATE LOCALIZED ASC" + ", title COLLATE LOCALIZED ASC");
				if (cursor != null) {
					ArrayList<Long> list = new ArrayList<Long>();

					cursor.moveToFirst();

					int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);

					while (!cursor.isAfterLast()) {
						String fullpath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
						if (!TextUtils.isEmpty(fullpath)) {
							File file = new File(fullpath);
							// Both sides are lowercased, so folder names differ only in case still
							// match. File.getParent has no trailing separator, so a requested
							// folder must be given without one to match.
							String filePath = file.getParent().toLowerCase();

							// Keep only files directly inside one of the requested folders
							for (int i = 0; i < nLength; i++) {
								// break stops at the first matching folder, so a file is added at
								// most once even if the same folder is requested twice.
								if (filePath.equals(folders[i].toLowerCase())) {
									list.add(cursor.getLong(idIndex));
									break;
								}
							}
						}

						cursor.moveToNext();
					}

					int nSize = list.size();
					if (nSize > 0) {
						// Copies the boxed list into the primitive array the service interface
						// takes.
						audioIds = new long[nSize];
						for (int i = 0; i < nSize; i++) {
							audioIds[i] = list.get(i);
						}
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return audioIds;
	}
	
	public void savePlayLists() {
		if (mService != null) {
			try {
				mService.savePlayLists();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Wraps the caller's optional ServiceConnection. On connect, the shared interface is set
	 * before the callback runs, so the callback can already use the helper's methods. On
	 * disconnect, the callback runs before the interface is cleared.
	 */
	private class ServiceBinder implements ServiceConnection {
		ServiceConnection mCallback;

		ServiceBinder(ServiceConnection callback) {
			mCallback = callback;
		}

		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = IAudioPlaybackService.Stub.asInterface(service);
			if (mCallback != null) {
				mCallback.onServiceConnected(className, service);
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			if (mCallback != null) {
				mCallback.onServiceDisconnected(className);
			}
			mService = null;
		}
	}
}
