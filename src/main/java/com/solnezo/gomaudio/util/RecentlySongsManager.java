/*
 * Builds two playlists from MediaStore audio and two app tables: songs added recently and songs
 * played recently. Added selects music rows whose DATE_ADDED falls within TIME_LIMIT of now. It
 * then drops any audio id listed in the RecentlyAddedSongs table, which deleteIds and
 * deleteAudioId fill and deleteOldItems prunes; both Added readers prune first. Played reads
 * RecentlyPlayedSongs with the highest row _ID first and looks song durations up in MediaStore.
 * Each getSongsInfo returns a MyPlayListItem with album-art URIs, a song count and a total
 * duration, and each getAudioIds returns the matching ids in the same order.
 */
package com.solnezo.gomaudio.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.mylists.MyPlayListItem;

import java.util.ArrayList;

public class RecentlySongsManager {
	private static final String TAG = "RecentlySongsManager";

	/**
	 * Fourteen days in milliseconds, computed as long: 1000 × 60 × 60 × 24 × 14 = 1,209,600,000.
	 */
	public final static long TIME_LIMIT = 1000l * 60 * 60 * 24 * 14;
	/**
	 * Appended to the played-table sort order as "LIMIT 2147483647", so the row count is bounded
	 * only by this value.
	 */
	public final static int MAX_LIMIT = Integer.MAX_VALUE;
	
	/**
	 * Recently added songs: MediaStore music rows inside the time window, minus the ids recorded
	 * in RecentlyAddedSongs.
	 */
	public static class Added {
		/**
		 * 최근 추가된 곡의 정보를 얻는다.
		 * 정보는 선택된 플레이리트의 아이콘으로 사용할 앨범아트 여부와 선택된 플레이리스트의 수록곡수, 총시간을 얻어낸다.
		 */
		public static MyPlayListItem getSongsInfo(Context context, ContentResolver resolver) {
			long start = System.currentTimeMillis();
			LogManager.i(TAG, "Added getSongsInfo start");
			
			// Pruning first means the exclusion table only holds entries whose date_added is still
			// inside the current window.
			deleteOldItems(resolver);
			
			long fTimeLimit = 0;
			Long curr = System.currentTimeMillis() - TIME_LIMIT;
			// DATE_ADDED is kept in seconds, so the millisecond cutoff is divided by 1000; for
			// example, now = 2,000,000,000 ms gives 790,400,000 ms and a bound of 790,400.
			fTimeLimit = curr /1000l;
			
			final Uri fAudioUri	= MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			final String[] fProjections = new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID,
					MediaStore.Audio.Media.DURATION };

			final String[] fArgs = new String[] { String.valueOf(fTimeLimit) };

			ArrayList<Uri> fUris = new ArrayList<Uri>();

			// Newest first, so the album arts collected below belong to the newest songs.
			Cursor fCursor = resolver.query(fAudioUri, fProjections, MediaStore.Audio.Media.DATE_ADDED + " >= ? AND " +
					MediaStore.Audio.Media.IS_MUSIC +  "=1", fArgs, MediaStore.Audio.Media.DATE_ADDED + " DESC");
			long fTime = 0;

			// 목록에 사용할 앨범아트를 얻는다.
			int fCount = 0;
			if (fCursor != null) {
				// fCount starts at every matching row and loses one for each excluded song, so it
				// ends as the number of songs shown.
				fCount = fCursor.getCount();
				fUris = new ArrayList<Uri>();
				if (fCursor.getCount() > 0) {
					// A null projection fetches every column, but only audio_id is read. The whole
					// exclusion cursor is rescanned for each media row, so the cost is media rows
					// × excluded rows.
					Cursor fIgnoreCursor = resolver.query(GomAudioStore.Media.RecentlyAddedSongs.CONTENT_URI, null, null, null, null);
					if (fIgnoreCursor != null) {
						while (true) {
							if (!fCursor.moveToNext()) {
								break;
							}
	
							long fId = fCursor.getLong(fCursor
									.getColumnIndex(MediaStore.Audio.Media._ID));
	
							if (fIgnoreCursor.getCount() > 0) {
								// Rewinding is required because the previous scan left the cursor
								// at the end or at a match.
								fIgnoreCursor.moveToFirst();
								boolean fFound = false;
								do {
									long fValue = fIgnoreCursor.getLong(fIgnoreCursor
											.getColumnIndex("audio_id"));
									if (fId == fValue) {
										fFound = true;
										break;
									}
								} while (fIgnoreCursor.moveToNext());
	
								if (fFound == true) {
									fCount--;
									continue;
								}
							}
	
							fTime += fCursor.getLong(fCursor
									.getColumnIndex(MediaStore.Audio.Media.DURATION));
	
							// The size check runs before adding, so sizes 0 through 3 pass and up
							// to four URIs are kept.
							if (fUris.size() <= 3) {
								long albumId = fCursor.getLong(fCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
								Uri albumArtUris = Utils.getAlbumartUri(albumId);
								fUris.add(albumArtUris);
							}
						}
	
						fIgnoreCursor.close();
					}
				}

				fCursor.close();
			}

			// Stays null when no song survives, so MyPlayListItem receives null rather than an
			// empty array.
			Uri[] fArray = null;
			if (fUris.size() > 0) {
				fArray = new Uri[fUris.size()];
				fUris.toArray(fArray);
			}

			LogManager.i(TAG, "Added getSongsInfo end:" + (System.currentTimeMillis() - start));
			return new MyPlayListItem(context, MyPlayListItem.PLAYLIST_RECENTLY_ADDED, fArray, fCount, fTime);
		}

		/**
		 * 최근 추가된 곡의 id를 배열로 받아온다.
		 */
		public static long[] getAudioIds(ContentResolver resolver) {
			// Declared outside the try so that finally can close whichever cursor was opened, even
			// if a later query or read throws.
			Cursor fCursor = null;
			Cursor fIgnoreCursor = null;
			try {
				deleteOldItems(resolver);
				
				long fTimeLimit = 0;
				Long curr = System.currentTimeMillis() - TIME_LIMIT;
				fTimeLimit = curr /1000l;
				ArrayList<Long> fTempIds = new ArrayList<Long>();

				final Uri fAudioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;// 저장된 최신곡들.
				final String[] fProjections = new String[] { MediaStore.Audio.Media._ID };
				final String[] fArgs = new String[] { String.valueOf(fTimeLimit) };

				// Uses the same filter and order as getSongsInfo, so these ids line up with the
				// count and art shown there.
				fCursor = resolver.query(fAudioUri, fProjections,
						MediaStore.Audio.Media.DATE_ADDED + " >= ? AND " +  MediaStore.Audio.Media.IS_MUSIC +  "=1", fArgs, MediaStore.Audio.Media.DATE_ADDED + " DESC");

				fIgnoreCursor = resolver.query(GomAudioStore.Media.RecentlyAddedSongs.CONTENT_URI,
						null, null, null, null);
				if (fCursor.getCount() > 0) {
					while (true) {
						if (!fCursor.moveToNext()) {
							break;
						}

						long fId = fCursor.getLong(fCursor
								.getColumnIndex(MediaStore.Audio.Media._ID));

						// 데이터베이스에서 audio_id를 일일히 비교
						if (fIgnoreCursor.getCount() > 0) {
							fIgnoreCursor.moveToFirst();
							boolean fFound = false;
							do {
								long fValue = fIgnoreCursor.getLong(fIgnoreCursor
										.getColumnIndex("audio_id"));
								if (fId == fValue) {
									fFound = true;
									break;
								}
							} while (fIgnoreCursor.moveToNext());

							if (fFound == true) {
								continue;
							}
						}
						fTempIds.add(fId);
					}

				}

				// Unboxes the list into the primitive array that callers expect.
				int fSize = fTempIds.size();
				long[] fIds = new long[fSize];
				for (int fIndex = 0; fIndex < fSize; ++fIndex) {
					fIds[fIndex] = fTempIds.get(fIndex);
				}
				return fIds;
			} finally {
				if (fCursor != null) {
					fCursor.close();
				}
				if (fIgnoreCursor != null) {
					fIgnoreCursor.close();
				}
			}
		}

		/**
		 * 14일을 경과한 데이터를 삭제.
		 */
		public static void deleteOldItems(ContentResolver resolver) {
			// Uses the same cutoff as the readers, compared against the date_added copied from
			// MediaStore when each entry was stored.
			Long curr = System.currentTimeMillis() - TIME_LIMIT;
			long fTimeLimit = curr / 1000l;
			{
				String fWhere = "date_added" + " < ? ";
				String[] fArgs = { String.valueOf(fTimeLimit) };
				resolver.delete(GomAudioStore.Media.RecentlyAddedSongs.CONTENT_URI, fWhere, fArgs);

			}

		}

		/**
		 * Records the given MediaStore ids in RecentlyAddedSongs so both Added readers skip them.
		 * The ids are boxed because TextUtils.join needs an Object array; {5, 9} yields "_id IN
		 * (5, 9)". Ids with no MediaStore row produce no insert, and a null array only logs.
		 */
		public static void deleteIds(ContentResolver resolver, long[] songs) {
			long time = System.currentTimeMillis();
			
			if (songs != null) {
				Long[] fIds = new Long[songs.length];
				for (int i = 0; i < songs.length; i++) {
					fIds[i] = Long.valueOf(songs[i]);
				}
				final Uri fAudioUri	= MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				String fWhere = BaseColumns._ID + " IN (" + TextUtils.join(", ", fIds) + ")";
	
				Cursor fCursor = resolver.query(fAudioUri, null, fWhere, null, null);
				if (fCursor.getCount() > 0) {
	
					ContentValues[] fInserts = new ContentValues[fCursor.getCount()];
					while (fCursor.moveToNext()) {
						// Cursor positions start at -1 and become 0-based after moveToNext, so
						// each position indexes the array sized by getCount.
						final int fPosition = fCursor.getPosition();
						fInserts[fPosition] = new ContentValues();
						fInserts[fPosition].put("audio_id", fCursor
								.getLong(fCursor.getColumnIndex(BaseColumns._ID)));
						fInserts[fPosition].put("album_id", fCursor
								.getLong(fCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
						// Copying date_added lets deleteOldItems drop the entry once the song
						// leaves the window.
						fInserts[fPosition].put("date_added", fCursor
								.getLong(fCursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
					}
					resolver.bulkInsert(GomAudioStore.Media.RecentlyAddedSongs.CONTENT_URI, fInserts);
				}
				fCursor.close();
			}
			
			LogManager.d(TAG , "deleteIds delay:" +  (System.currentTimeMillis() - time));
		}

		/**
		 * Single-id form of deleteIds, using a bound argument; an id missing from MediaStore
		 * inserts nothing.
		 */
		public static void deleteAudioId(ContentResolver resolver, long audioId) {
			long time = System.currentTimeMillis();
			
			final Uri fAudioUri	= MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			String fWhere = BaseColumns._ID + " = ? ";
	
			String[] args = {String.valueOf(audioId)};
			Cursor fCursor = resolver.query(fAudioUri, null, fWhere, args, null);
			if (fCursor.getCount() > 0) {
	
				ContentValues[] fInserts = new ContentValues[fCursor.getCount()];
				while (fCursor.moveToNext()) {
					final int fPosition = fCursor.getPosition();
					fInserts[fPosition] = new ContentValues();
					fInserts[fPosition].put("audio_id", fCursor
							.getLong(fCursor.getColumnIndex(BaseColumns._ID)));
					fInserts[fPosition].put("album_id", fCursor
							.getLong(fCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
					fInserts[fPosition].put("date_added", fCursor
							.getLong(fCursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)));
				}
				resolver.bulkInsert(GomAudioStore.Media.RecentlyAddedSongs.CONTENT_URI, fInserts);
			}
			fCursor.close();
			
			LogManager.d(TAG , "deleteAudioId delay:" +  (System.currentTimeMillis() - time));
		}
	}

	/**
	 * Recently played songs, kept in the RecentlyPlayedSongs table, where a higher _ID is read
	 * first.
	 */
	public static class Played {
		/**
		 * 최근 재생된 곡들의 정보를 얻는다.
		 */
		public static MyPlayListItem getSongsInfo(Context context, ContentResolver resolver) {
			long start = System.currentTimeMillis();
			LogManager.i(TAG, "Played getSongsInfo start");

			final Uri fAudioUri = GomAudioStore.Media.RecentlyPlayedSongs.CONTENT_URI;
			final String[] fProjections = new String[] { "audio_id",
					"album_id" };

			Cursor fCursor = resolver.query(fAudioUri, fProjections, null, null,
					BaseColumns._ID + " DESC LIMIT " + MAX_LIMIT);
			// Counts table rows, so a song stored twice, or one no longer in MediaStore, still
			// adds to the count.
			int fCount = fCursor.getCount();

			long fTotalDuration = 0;
			Uri[] fUris = null;
			if (fCount > 0) {
				int fMax = 3;
				// fMax is min(3, fCount); with 2 rows the array gets 2 slots.
				fMax = fMax > fCount ? fCount : fMax;

				fUris = new Uri[fMax];
				ArrayList<Long> fIds = new ArrayList<Long>();
				while (true) {
					if (!fCursor.moveToNext()) {
						break;
					}

					int fPosition = fCursor.getPosition();

					long fId = fCursor.getLong(fCursor
							.getColumnIndex("audio_id"));
					long fAlbumId = fCursor.getLong(fCursor
							.getColumnIndex("album_id"));
					// Only positions 0 through fMax - 1, the first rows read, supply album art.
					if (fMax > fPosition) {
						fUris[fPosition] = Utils.getAlbumartUri(fAlbumId);
					}

					fIds.add(fId);
				}

				if (fIds.size() > 0) {
					// Reads every MediaStore audio row and matches it against fIds by linear
					// search. Each media row is summed at most once, so a song stored twice adds
					// its duration once. Ids missing from MediaStore add nothing.
					Cursor fCursor2 = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] {
							MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DURATION }, null,
							null, null);
					if (fCursor2 != null && fCursor2.getCount() > 0) {
						while (true) {
							if (!fCursor2.moveToNext()) {
								break;
							}

							long fId = fCursor2.getLong(fCursor2
									.getColumnIndex(MediaStore.Audio.Media._ID));
							if (fIds.contains(fId)) {
								fTotalDuration += fCursor2.getLong(fCursor2
										.getColumnIndex(MediaStore.Audio.Media.DURATION));
							}
						}
					}

					if (fCursor2 != null) {
						fCursor2.close();
					}
				}
			}

			fCursor.close();

			LogManager.i(TAG, "Played getSongsInfo end:" + (System.currentTimeMillis() - start));
			return new MyPlayListItem(context,
					MyPlayListItem.PLAYLIST_RECENTLY_PLAYED, fUris, fCount, fTotalDuration);
		}

		/**
		 * 최근 재생된 곡의 id를 배열로 받아온다.
		 */
		public static long[] getAudioIds(ContentResolver resolver) {
			final Uri fAudioUri = GomAudioStore.Media.RecentlyPlayedSongs.CONTENT_URI;
			final String[] fProjections = new String[] { "audio_id" };

			// Returned unchanged, as an empty array, when the table has no rows.
			long[] fIds = new long[] {};
			Cursor fCursor = null;
			try {
				fCursor = resolver.query(fAudioUri, fProjections, null, null,
						BaseColumns._ID + " DESC LIMIT " + MAX_LIMIT);

				int fCount = fCursor.getCount();
				if (fCount > 0) {
					fIds = new long[fCount];
					int fAudioIndex = fCursor
							.getColumnIndex("audio_id");
					while (true) {
						if (!fCursor.moveToNext()) {
							break;
						}

						int fPosition = fCursor.getPosition();
						// The cursor position serves as the index, so the array holds exactly
						// fCount ids in query order.
						fIds[fPosition] = fCursor.getLong(fAudioIndex);
					}
				}
			} finally {
				if (fCursor != null) {
					fCursor.close();
				}
			}
			return fIds;
		}

		/**
		 * Deletes by the table's own _ID, not by audio_id, so callers pass row ids. Returns -1 for
		 * a null array, otherwise the count that ContentResolver.delete reports.
		 */
		public static int deleteIds(ContentResolver resolver, long[] songs) {
			int fResult = -1;

			if (songs != null) {
				Long[] fIds = new Long[songs.length];
				for (int i = 0; i < songs.length; i++) {
					fIds[i] = Long.valueOf(songs[i]);
				}

				String fWhere = BaseColumns._ID + " IN (" + TextUtils.join(", ", fIds) + ")";
				fResult = resolver.delete(GomAudioStore.Media.RecentlyPlayedSongs.CONTENT_URI, fWhere, null);
			}

			return fResult;
		}
		
		/**
		 * Matches on audio_id, so every stored play of that song is removed at once.
		 */
		public static void deleteAudioId(ContentResolver resolver, long audioId) {
			String selection = "audio_id" + " = ? ";
			String[] args = {String.valueOf(audioId)};
			resolver.delete(GomAudioStore.Media.RecentlyPlayedSongs.CONTENT_URI, selection, args);
		}
	}
}
