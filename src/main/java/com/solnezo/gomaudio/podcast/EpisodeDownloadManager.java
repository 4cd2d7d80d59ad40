/*
 * Tracks podcast episode downloads handed to the Android DownloadManager, keyed by episode id, in
 * process-wide static state. enqueueDownload reads one episode row from a cursor and builds a
 * request whose description starts with the episode id. It then registers the returned download
 * id, first cancelling any earlier download for the same episode. updateDownloadStatusValues later
 * queries the system for every registered id and copies status, reason and byte counts into the
 * shared DownloadStatus objects, matching each row back to its episode by parsing that
 * description.
 */
package com.solnezo.gomaudio.podcast;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class EpisodeDownloadManager {

    private static final String TAG = EpisodeDownloadManager.class.getSimpleName();

	/**
	 * Progress snapshot for one episode; downloadId is set on registration, and status, reason and
	 * the byte counts are filled from system query rows.
	 */
	public static class DownloadStatus {
		public long downloadId;
		public long episodeId;
		
		public int status;
		public int reason;
		public int bytes_downloaded_so_far;
		public int total_size_bytes;
		public String title;
		public String description;
	}
	
	/**
	 * The map and the id vector are kept in step, since addDownloadStatus and removeDownloadStatus
	 * change both, so each map entry's downloadId is also in mDownloadIds.
	 */
	private static Map<Long, DownloadStatus> mEpisodeIdToDownloadStatusMap = new HashMap<Long, EpisodeDownloadManager.DownloadStatus>();
	private static Vector<Long> mDownloadIds = new Vector<Long>();

	public static boolean isEmptyDownload() {
		return mEpisodeIdToDownloadStatusMap.isEmpty();
	}
	
	/**
	 * True only for ids registered by enqueueDownload and not yet removed.
	 */
	public static boolean isMyDownload(long downloadId) {
		return mDownloadIds.contains(downloadId);
	}
	
	/**
	 * Returns the stored object itself, not a copy, so later updateDownloadStatusValues calls
	 * change what the caller holds; null when the episode has no entry.
	 */
	public static DownloadStatus getDownloadStatus(long episodeId) {
		if ( mEpisodeIdToDownloadStatusMap.containsKey(episodeId) == false ) return null;
		return mEpisodeIdToDownloadStatusMap.get(episodeId);
	}
	
	
	public static long enqueueDownload(Context context, Cursor cursor) {
		return enqueueDownload(context, cursor, "_id");
	}
	
	/**
	 * Returns the system download id, or -1 when request building, enqueuing or registration
	 * throws, for example on an unsupported enclosure_type; a zero episode id is rejected before
	 * the try and propagates as IllegalArgumentException.
	 */
	public static long enqueueDownload(Context context, Cursor cursor, String columnNameOfEpisodeId) {
		long id = -1;
		
		long episodeId = cursor.getLong(cursor.getColumnIndexOrThrow(columnNameOfEpisodeId));
		if ( episodeId == 0 ) {
			throw new IllegalArgumentException("enqueue download required episodeId ");
		}
		try { 	
			DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			id = manager.enqueue(makeRequest(context, cursor, columnNameOfEpisodeId));
			
			// The old download is cancelled before the new one is registered; in the reverse order
			// removeDownload would find and cancel the new id instead.
			if ( id > 0 ) {
				removeDownload(context, episodeId);
				addDownloadStatus(episodeId, id);
			}
		} catch ( Exception ex ) {
			id = -1;
		}
		return id; 
	}
	
	/**
	 * Does nothing for an episode without an entry; otherwise the entry is dropped and the system
	 * download removed.
	 */
	public static void removeDownload(Context context, long episodeId) {
		EpisodeDownloadManager.DownloadStatus status = removeDownloadStatus(episodeId);
		
		if ( status != null ) {
			DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			manager.remove(status.downloadId);
		}
	}

	private static void addDownloadStatus(long episodeId, long downloadId) {
		if ( mDownloadIds.contains(downloadId) ) {
			throw new IllegalStateException(episodeId + "'s download id(" + downloadId + ") had already been registered");
		}
		EpisodeDownloadManager.DownloadStatus status = new EpisodeDownloadManager.DownloadStatus();
		status.downloadId = downloadId;
		
		mEpisodeIdToDownloadStatusMap.put(episodeId, status);
		mDownloadIds.add(downloadId);	
	}
	
	private static EpisodeDownloadManager.DownloadStatus removeDownloadStatus(long episodeId) {
		EpisodeDownloadManager.DownloadStatus status = null;
		if ( mEpisodeIdToDownloadStatusMap.containsKey(episodeId) ) {
			status = mEpisodeIdToDownloadStatusMap.remove(episodeId);
			mDownloadIds.removeElement(status.downloadId);
		}
		return status;
	}
	
	/**
	 * Needs channel_name, enclosure_url, title and enclosure_type columns besides the id column;
	 * getColumnIndexOrThrow throws if one is missing.
	 */
	@SuppressLint("NewApi")
	private static DownloadManager.Request makeRequest(Context context, Cursor cursor, String columnNameOfEpisodeId) { 
		
		long episodeId = cursor.getLong(cursor.getColumnIndexOrThrow(columnNameOfEpisodeId)); 
		String channelName = cursor.getString(cursor.getColumnIndexOrThrow("channel_name"));
		Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("enclosure_url")));
		String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		String mimetype = cursor.getString(cursor.getColumnIndexOrThrow("enclosure_type"));
		if ( PodcastSupportFormatFilter.isAvailableAudioMimeType(mimetype) == false ) {
			throw new RuntimeException("Unkown mimetype " + mimetype);
		}
		
		String fileName = Utils.getValidFilename(title);
		channelName = Utils.getValidFilename(channelName);
		
		String podcastDirName = Utils.getPodcastDownloadRoot() + File.separator
				+ channelName;
		
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle(fileName);
		// updateDownloadStatusByCursor parses the episode id back from the text before the first
		// comma, e.g. episode 42 gives "42, <root>/<channel>".
		request.setDescription(String.valueOf(episodeId) + ", " + podcastDirName);
		
		// These two Request calls exist only from API 11, hence the version check and the NewApi
		// suppression.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
		}
		
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		String ext = PodcastSupportFormatFilter.getFileExtensionFromMimeType(mimetype);
		// The file goes into the app-specific external Downloads directory, named from the
		// sanitized title plus the extension matching the mime type.
		String filepath = dir + File.separator  + fileName + ext;
		request.setDestinationUri(Uri.fromFile(new File(filepath)));
		
		return request;
	}
	
	/**
	 * Returns the number of rows the query returned, not the number of entries updated, and 0
	 * without querying when nothing is registered.
	 */
	public static int updateDownloadStatusValues(Context context) {
        int cnt = 0;
		if ( mDownloadIds.size() != 0 ) {

			long[] ids = new long[mDownloadIds.size()];
			int i = 0;
			for ( Iterator<Long> it = mDownloadIds.iterator(); it.hasNext(); ) {
				ids[i++] = it.next();
			}

			DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			
			DownloadManager.Query query = new DownloadManager.Query();
			// Every status is included so finished and failed downloads are reported too.
			query.setFilterByStatus(DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED |
					DownloadManager.STATUS_PENDING | DownloadManager.STATUS_FAILED |
					DownloadManager.STATUS_SUCCESSFUL);
			query.setFilterById(ids);

			Cursor cursor = null;
			try {
				cursor = downloadManager.query(query);
				cnt = cursor.getCount();
				if (cursor.moveToFirst() != false) {
					while (!cursor.isAfterLast()) {
						if (updateDownloadStatusByCursor(cursor) == false) {
							// 존재하지 않는 mapping을 가진 download가 있다. remove
							downloadManager.remove(cursor.getLong(cursor
									.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)));
						}
						cursor.moveToNext();
					}
				}

			} finally {
				// The cursor is closed even when a row update throws, e.g. on an unknown status.
				if (cursor != null)
					cursor.close();
			}
		}
        
        return cnt;
	}
	
	/**
	 * Returns false when the row's episode id has no entry, which makes the caller remove that
	 * system download; expects the description format written by makeRequest.
	 */
	private static boolean updateDownloadStatusByCursor(Cursor cursor) {
		
		boolean ret = true;
		
		String desc = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION));
		int idx = desc.indexOf(",");
		long episodeId = Long.valueOf(desc.substring(0, idx));
		
		EpisodeDownloadManager.DownloadStatus status = mEpisodeIdToDownloadStatusMap.get(episodeId);
		if ( status == null ) {
		    LogManager.d(TAG, "EpisodeDownloadManager - status null");
		    
			ret = false;
			
		} else {
			status.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
			status.status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
			
			switch ( status.status ) {
			case DownloadManager.STATUS_PENDING:
				// Pending downloads report no progress yet, and -1 marks the size as unknown.
				status.bytes_downloaded_so_far = 0;
				status.total_size_bytes = -1;
				break;
				
			case DownloadManager.STATUS_PAUSED:
				// Paused rows record the reason and then fall through to read the byte counts as
				// well.
				status.reason = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));
				// no break
				
			case DownloadManager.STATUS_RUNNING:
			case DownloadManager.STATUS_SUCCESSFUL:
				status.bytes_downloaded_so_far = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				status.total_size_bytes = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				break;
				
			case DownloadManager.STATUS_FAILED:
				// Failed rows keep their last byte counts and only record the reason.
				status.reason = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));
				break;
				
			default:
				throw new IllegalArgumentException("Unknown status: " + status.status);
			}
			
			mEpisodeIdToDownloadStatusMap.put(episodeId, status);
		}
		return ret;
	}
	
}
