/*
 * Keeps user-made playlists in the app's own content provider, with one table of playlists and a
 * per-playlist table of song rows that copy metadata from the platform's external audio store.
 * Entry points resolve albums, artists, folders or other playlists' rows to audio ids, and then
 * funnel into addToMyPlaylist, which appends after the current highest play_order. Each song row
 * snapshots path, title, artist, album, duration, track and year at insert time. Read helpers
 * return ids, names or summary items, and every method runs its queries on the calling thread
 * except addToMyPlaylistSync when given a listener.
 */
package com.solnezo.gomaudio.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.mylists.MyPlayListItem;

import java.io.File;
import java.util.ArrayList;

public class MyPlaylistsManager {

	private static final String TAG = "MyPlaylistsManager";

	/**
	 * Appended to a LIMIT clause in getSongsInfo so the sort string can carry a LIMIT while not
	 * capping the row count.
	 */
	public static final int MAX_LIMIT		= Integer.MAX_VALUE;

	/**
	 * Callbacks for addToMyPlaylistSync: onLoading runs before the background insert starts and
	 * onFinish after it ends, both on the thread AsyncTask posts results to.
	 */
	public static interface OnMyPlaylistsListener {

		void onLoading();

		void onFinish();
	}

	/**
	 * Looks up the name first, so an existing playlist is reused rather than duplicated. In that
	 * case the result is that playlist's songs URI, while a new playlist yields whatever URI
	 * insert returns for the playlists table.
	 */
	public static Uri addMyPlaylist(final ContentResolver cr, final String playlist_name) {

		long old_playlist_id = MyPlaylistsManager.getMyPlaylistId(cr, playlist_name);

		if (old_playlist_id > 0)
		{
			return GomAudioStore.Media.MyPlayLists.Songs.getContentUri(old_playlist_id);
		}

		final ContentValues values = new ContentValues();

		values.put("name", playlist_name);
		// Creation and modification times start out equal, in milliseconds since the epoch.
		values.put("date_added", System.currentTimeMillis());
		values.put("date_modified", System.currentTimeMillis());

		return cr.insert(GomAudioStore.Media.MyPlayLists.CONTENT_URI, values);
	}

	/**
	 * Single-song append that is silently skipped when either id is zero or negative, such as the
	 * -1 that getMyPlaylistId returns for an unknown name.
	 */
	public static void addToMyPlaylist(final ContentResolver cr, final long playlist_id, final long audio_id) {

		if (playlist_id > 0 && audio_id > 0)
		{
			// Returns 0 for an empty playlist, so the first song gets play_order 1.
			final int last_play_order = MyPlaylistsManager.getMyPlaylistMaxPlayOrder(cr, playlist_id);

			final Uri uri = GomAudioStore.Media.MyPlayLists.Songs.getContentUri(playlist_id);

			final ContentValues values = new ContentValues();

			values.put("myplaylist_id",	playlist_id);
			values.put("play_order",	last_play_order + 1);

			// Fills audio_id and the metadata columns from the platform audio store. If the id has
			// no audio row, only myplaylist_id and play_order are inserted.
			setMyPlayListSongInMediaStoreAudioData(cr, values, audio_id);

			cr.insert(uri, values);
		}
	}

	/**
	 * Bulk append. One IN query fetches metadata for all ids, and the entry for audio_ids[i] gets
	 * play_order last+(i+1). For example, a current maximum of 5 and three ids give orders 6, 7
	 * and 8, in array order rather than cursor order. Any exception is printed and swallowed, so
	 * callers get no failure signal.
	 */
	public static void addToMyPlaylist(final ContentResolver cr, final long playlist_id, final long[] audio_ids) {

		final int size = audio_ids.length;

		if (playlist_id > 0 && size > 0)
		{
		    try
            {
                final int last_play_order = MyPlaylistsManager.getMyPlaylistMaxPlayOrder(cr, playlist_id);

                final Uri uri = GomAudioStore.Media.MyPlayLists.Songs.getContentUri(playlist_id);

                // TextUtils.join needs objects, so the primitives are boxed before building the IN
                // list.
                final Long[] list = new Long[audio_ids.length];

                for (int i=0; i<audio_ids.length; i++)
                {
                    list[i] = audio_ids[i];
                }

                // The ids are numbers written straight into the SQL, giving for example "_id IN
                // (12, 40)".
                String where = MediaStore.Audio.Media._ID + " IN (" + TextUtils.join(", ", list) + ")";

                final Cursor cursor = cr.query( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,	null, where,	null,	null );

                if (cursor != null)
                {
                    if (cursor.getCount() > 0)
                    {
                        final ContentValues values[] = new ContentValues[size];

                        for (int i=0; i<size; i++)
                        {
                            values[i] = new ContentValues();

                            // The cursor is rescanned from the start for each requested id, so
                            // matching costs up to ids times rows but keeps the caller's order.
                            cursor.moveToFirst();

                            do
                            {
                                final long cursor_audio_id = cursor.getLong( cursor.getColumnIndex("_id") );

                                if (cursor_audio_id == audio_ids[i])
                                {
                                    values[i].put("myplaylist_id",	playlist_id);
                                    values[i].put("play_order",		last_play_order + (i+1));

                                    values[i].put("audio_id",		cursor_audio_id);
									values[i].put("_data", 			cursor.getString(cursor.getColumnIndex("_data")));
									values[i].put("_display_name",	cursor.getString(cursor.getColumnIndex("_display_name")));
									values[i].put("title",			cursor.getString(cursor.getColumnIndex("title")));

									values[i].put("duration",		cursor.getLong(cursor.getColumnIndex("duration")));
									values[i].put("artist",			cursor.getString(cursor.getColumnIndex("artist")));

									values[i].put("album", 			cursor.getString(cursor.getColumnIndex("album")));
									values[i].put("album_id", 		cursor.getLong(cursor.getColumnIndex("album_id")));

									values[i].put("track",			cursor.getInt(cursor.getColumnIndex("track")));
									values[i].put("year",			cursor.getInt(cursor.getColumnIndex("year")));

                                    break;
                                }
                            }
                            while (cursor.moveToNext());
                        }

                        // Closed before bulkInsert because every value has already been copied
                        // into the ContentValues.
                        cursor.close();

                        cr.bulkInsert(uri, values);
                    }
                    else
                    {
                        cursor.close();
                    }
                }
            }
		    catch (Exception e)
            {
                e.printStackTrace();
            }
		}
	}


	/**
	 * With a listener, the insert runs in an AsyncTask between onLoading and onFinish and this
	 * call returns at once. Without one, it runs on the calling thread and returns only when done.
	 */
	public static void addToMyPlaylistSync(
			final ContentResolver cr,
			final long playlist_id,
			final long[] media_ids,
			final OnMyPlaylistsListener listener)
	{
		if (listener != null)
		{
			new AsyncTask<Void, Void, Void>(){

				@Override
				protected void onPreExecute() {
					super.onPreExecute();

					listener.onLoading();
				}

				@Override
				protected Void doInBackground(Void... params) {

					MyPlaylistsManager.addToMyPlaylist(cr, playlist_id, media_ids);

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);

					listener.onFinish();
				}

			}.execute();

		}
		else
        {
            MyPlaylistsManager.addToMyPlaylist(cr, playlist_id, media_ids);
        }
	}


	/**
	 * Adds music files located directly in the folder, sorted by display name then title.
	 * playlist_folder must match the parent path exactly as File reports it, with no trailing
	 * separator.
	 */
	public static void addFolderToMyPlaylist(final ContentResolver cr, final long playlist_id, final String playlist_folder)
	{
		Uri uri;
		String fields[];
		String where;
		String whereVal[];
		String sortOrder;
		Cursor cursor;

		uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		fields = new String[] {
				"_id",
                 "_data"
		};

		where = "is_music = ? AND _data like ? ";
		// The LIKE prefix also matches subfolders and sibling names such as "/Music2" for
		// "/Music", which the parent check below filters out.
		whereVal = new String[] {"1", (playlist_folder + "%")};

		sortOrder = "_display_name ASC, title ASC";

             cursor = cr.query( uri, fields, where, whereVal, sortOrder );

       if( cursor.moveToFirst() == true )
       {
           int nCount = cursor.getCount();
           final ArrayList<Long> audioIds = new ArrayList<Long>();

           for( int nIndex = 0; nIndex < nCount; nIndex++ )
           {
                           cursor.moveToPosition( nIndex );

               final String filePath = cursor.getString(cursor.getColumnIndex("_data"));

               // For "/sdcard/Music/Live/a.mp3" the parent is "/sdcard/Music/Live", which does not
               // equal "/sdcard/Music", so that file is skipped.
               String parentPath = new File(filePath).getParentFile().getAbsolutePath();

               // only files directly inside the folder, not in its subfolders
               if (parentPath.equals(playlist_folder))
               {
                   // Column 0 is _id because of the projection order above.
                   long audioId = cursor.getLong( 0 );
                   audioIds.add(audioId);
               }
           }

           if( audioIds.size() > 0 )
           {
               long media_ids[] = new long[ audioIds.size() ];

               for( int i = 0; i < media_ids.length; i++ )
               {
                   media_ids[ i ] = audioIds.get( i );
               }

               // One call, so the whole folder lands as a contiguous run of play orders.
               MyPlaylistsManager.addToMyPlaylist(cr, playlist_id, media_ids);
           }
       }

		cursor.close();
	}

	/**
	 * Appends every music track of one album in track then title order. The playlist id is checked
	 * only inside addToMyPlaylist.
	 */
	public static void addAlbumToMyPlaylist(
			final ContentResolver cr,
			final long playlist_id,
			final long album_id)
	{
		Uri uri;
		String fields[];
		String where;
		String sortOrder;
		Cursor cursor;

		uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		fields = new String[] {
				"_id"
		};

		where			= "is_music = 1 AND album_id = " + album_id;
		sortOrder		= "track ASC, title ASC";
		cursor			= cr.query(uri, fields, where,	null, sortOrder);

		final int size = cursor.getCount();

		if (size > 0)
		{
			long[] audio_ids = new long[size];

			for (int i=0; i<size; i++)
			{
				cursor.moveToPosition(i);

				audio_ids[i]	= cursor.getLong(0);
			}

			MyPlaylistsManager.addToMyPlaylist(cr, playlist_id, audio_ids);
		}

		cursor.close();
	}

	/**
	 * Each album is a separate append that re-reads the max play order, so albums follow one
	 * another in array order.
	 */
	public static void addAlbumsToMyPlaylist(
			final ContentResolver cr,
			final long playlist_id,
			final long[] album_ids)
	{
		final int size = album_ids.length;

		if (playlist_id > 0 && size > 0)
		{
			for (int i=0; i<size; i++)
			{
				MyPlaylistsManager.addAlbumToMyPlaylist(cr, playlist_id, album_ids[i]);
			}
		}
	}

	/**
	 * Like addAlbumToMyPlaylist, but for one artist, grouped by album name, then track, then
	 * title.
	 */
	public static void addArtistToMyPlaylist(
			final ContentResolver cr,
			final long playlist_id,
			final long artist_id)
	{
		Uri uri;
		String fields[];
		String where;
		String sortOrder;
		Cursor cursor;

		uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		fields = new String[] {
				"_id"
		};

		where			= "is_music = 1 AND artist_id = " + artist_id;
		sortOrder		= "album ASC, track ASC, title ASC";
		cursor			= cr.query(uri, fields, where,	null, sortOrder);

		final int size = cursor.getCount();

		if (size > 0)
		{
			long[] audio_ids = new long[size];

			for (int i=0; i<size; i++)
			{
				cursor.moveToPosition(i);

				audio_ids[i]	= cursor.getLong(0);
			}

			MyPlaylistsManager.addToMyPlaylist(cr, playlist_id, audio_ids);
		}

		cursor.close();
	}

	/**
	 * Each artist is appended as its own block, in array order.
	 */
	public static void addArtistsToMyPlaylist(
			final ContentResolver cr,
			final long playlist_id,
			final long[] artist_ids)
	{
		final int size = artist_ids.length;

		if (playlist_id > 0 && size > 0)
		{
			for (int i=0; i<size; i++)
			{
				MyPlaylistsManager.addArtistToMyPlaylist(cr, playlist_id, artist_ids[i]);
			}
		}
	}

	/**
	 * Returns the number of rows the provider reports as updated, normally 1 or 0 for an unknown
	 * id. The new name is not checked against existing names.
	 */
	public static int renameMyPlayList(
			final ContentResolver cr,
			final long playlist_id,
			final String playlist_name)
	{
		Uri uri;
		ContentValues values;
		String where;
		String whereVal[];
		int result;

		uri = GomAudioStore.Media.MyPlayLists.CONTENT_URI;

		values = new ContentValues();
		values.put("name", playlist_name);

		where = "_id LIKE ? ";
		whereVal = new String[] { String.valueOf(playlist_id) };

		result = cr.update(uri, values, where, whereVal);

		return result;
	}

	/**
	 * Renumbers play_order from 1 in array position: the row with _id audio_ids[0] gets 1,
	 * audio_ids[1] gets 2, and so on. The values are matched against the songs table's _id column.
	 * Rows not listed keep their old order, and each row is a separate update with no transaction.
	 */
	public static void updatePlayOrders(
			final ContentResolver cr,
			final long playlist_id,
			final long[] audio_ids)
	{
		Uri uri;
		ContentValues values;

		final int size = audio_ids.length;

		if (size > 0)
		{
			for (int i=0; i<size; i++)
			{
				uri		= GomAudioStore.Media.MyPlayLists.Songs.getContentUri(playlist_id);
				values	= new ContentValues();

				values.put("play_order", i+1);

				String where = "_id = " + audio_ids[i];

				cr.update(uri, values, where, null);
			}
		}
	}

	/**
	 * A name that is not found resolves to -1, so nothing is deleted.
	 */
	public static void removeMyPlaylist(final ContentResolver cr, final String playlist_name)
	{
		long playlist_id = MyPlaylistsManager.getMyPlaylistId(cr, playlist_name);

		if (playlist_id > 0)
		{
			MyPlaylistsManager.removeMyPlaylist(cr, playlist_id);
		}
	}

	/**
	 * Deletes only the playlist row. Whether its song rows also go depends on the provider.
	 */
	public static void removeMyPlaylist(final ContentResolver cr, final long playlist_id)
	{
		if (playlist_id > 0)
		{
			Uri uri;
			String where;
			String whereVal[];

			uri = GomAudioStore.Media.MyPlayLists.CONTENT_URI;

				// MyPlayLists 삭제
				where = "_id LIKE ? ";
				// The id is compared with LIKE against its decimal string, so for whole numbers it
				// behaves as equality.
				whereVal = new String[] { String.valueOf(playlist_id) };

				cr.delete(uri, where, whereVal);
		}
	}

	public static void removeMyPlaylists(final ContentResolver cr, final long[] playlist_ids)
	{
		if (playlist_ids.length > 0)
		{
			for (int i=0; i<playlist_ids.length; i++)
			{
				MyPlaylistsManager.removeMyPlaylist(cr, playlist_ids[i]);
			}
		}
	}

	/**
	 * Deletes every row of that audio in the playlist, so a song added twice loses both entries.
	 */
	public static void removeFromMyPlaylistByMemberAudioId(
			final ContentResolver cr,
			final long playlist_id,
			final long audio_id)
	{
		Uri uri;
		String where;
		String whereVal[];

		uri				= GomAudioStore.Media.MyPlayLists.Songs.getContentUri(playlist_id);
		where			= "myplaylist_id LIKE ? AND " +
						  "audio_id LIKE ? ";
		whereVal		= new String[] { String.valueOf(playlist_id), String.valueOf(audio_id) };

		cr.delete(uri, where, whereVal);
	}

	/**
	 * Deletes song rows by their own row _id. MediaStore's _ID constant is used only for the "_id"
	 * column name.
	 */
	public static void removeFromMyPlaylistByMemberIds(final ContentResolver cr, final long playlist_id, final long[] member_ids)
	{
        if (member_ids != null)
        {
            final Long[] list = new Long[member_ids.length];

            for (int i=0; i<member_ids.length; i++)
            {
                list[i] = member_ids[i];
            }

            String where = MediaStore.Audio.Media._ID + " IN (" + TextUtils.join(", ", list) + ")";

            cr.delete(GomAudioStore.Media.MyPlayLists.Songs.getContentUri(playlist_id),
                    where, null);
        }
	}

	/**
	 * Builds one summary item per playlist, skipping exception_id unless it is -1. Each playlist
	 * runs a second query over its songs, so the cost grows with the number of playlists.
	 */
	public static ArrayList<MyPlayListItem> getSongsInfo(final Context context,
                                                         final ContentResolver resolver,
                                                         final long exception_id) {
		Uri uri;
		String fields[];
		String where;
		String whereVal[];
		String sortOrder;
		Cursor cursor;

		final ArrayList<MyPlayListItem> playlist = new ArrayList<MyPlayListItem>();

		uri = GomAudioStore.Media.MyPlayLists.CONTENT_URI;

		fields = new String[] {
				"_id",
				"name"
		};

		// -1 is the sentinel for excluding nothing.
		if (exception_id != -1)
		{
			where = "_id != ?";
			whereVal = new String[] { String.valueOf(exception_id) };
		}
		else
        {
            where = null;
            whereVal = null;
        }

		sortOrder = null;

		cursor = resolver.query(uri, fields, where,	whereVal, sortOrder);

		// An empty result still returns an empty list rather than null.
		if (cursor.getCount() > 0)
		{
			while (cursor.moveToNext())
			{
				long id = cursor.getLong(cursor.getColumnIndex("_id"));
				String name = cursor.getString(cursor.getColumnIndex("name"));

				MyPlayListItem item;

				uri = GomAudioStore.Media.MyPlayLists.Songs.getContentUri(id);

				fields = new String[] {
						"album_id",

						"duration"
				};

				where = "myplaylist_id LIKE ? ";
				whereVal = new String[] { String.valueOf(id) };

				sortOrder = "play_order ASC LIMIT " + MyPlaylistsManager.MAX_LIMIT;

				Cursor songsCursor = resolver.query(uri, fields, where,	whereVal, sortOrder);

				// Songs are counted from the query result, so song rows for audio since removed
				// from the device are still counted.
				final int size = songsCursor.getCount();

				Uri[] album_uris = null;
				long total_duration = 0;

				if (size > 0)
				{
					// at most three album arts per playlist
					album_uris = new Uri[(size > 3) ? 3 : size];

					int position;
					long album_uri_long;

					// Every row adds to the total duration, in milliseconds as stored. Only
					// positions 0 to 2, the first three songs in play order, contribute album art.
					while (songsCursor.moveToNext())
					{
						position = songsCursor.getPosition();

						total_duration += songsCursor.getLong(songsCursor.getColumnIndex("duration"));

						album_uri_long = songsCursor.getLong(songsCursor.getColumnIndex("album_id"));

						// With 5 songs the array has length 3, so positions 3 and 4 are skipped
						// here.
						if (album_uris.length > position)
                        {
                            album_uris[position] = Utils.getAlbumartUri(album_uri_long);
                        }
					}
				}

				songsCursor.close();

				// A playlist with no songs is passed null album URIs, a count of 0 and a duration
				// of 0.
				item = new MyPlayListItem(
                        context,
                        MyPlayListItem.PLAYLIST_CUSTOM_LIST,
                        album_uris,
                        size,
                        total_duration
                );

				item.setTitle(id, name);

				playlist.add(item);
			}
		}

		cursor.close();

		return playlist;
	}

	/**
	 * Throws RuntimeException when the id matches no playlist, so callers must pass a known id or
	 * catch it. The cursor is closed in both cases.
	 */
	public static String getMyPlayListIdToName(ContentResolver cr, long playlist_id)
	{
		Uri uri;
		String where;
		String whereVal[];
		Cursor cursor = null;

		try
		{
			String name;

			uri = GomAudioStore.Media.MyPlayLists.CONTENT_URI;
			where = "_id LIKE ? ";
			whereVal = new String[] { String.valueOf(playlist_id) };

			cursor = cr.query(uri, null, where, whereVal, null);

			if (cursor == null || !cursor.moveToFirst() || cursor.getCount() == 0)
            {
                throw new RuntimeException("unknown playlist id");
            }

			name = cursor.getString(cursor.getColumnIndex("name"));

			return name;
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	/**
	 * Exact, case-sensitive name match that returns the first row's _id, or -1 when no playlist
	 * has that name.
	 */
	public static long getMyPlaylistId(ContentResolver cr, String playlist_name)
	{
		Uri uri;
		String where;
		String whereVal[];
		long myplaylist_id = -1;
		Cursor cursor = null;

		try
		{
			uri = GomAudioStore.Media.MyPlayLists.CONTENT_URI;
			where = "name = ? ";
			whereVal = new String[] { playlist_name };

			cursor = cr.query(uri, null, where, whereVal, null);

			// On an empty cursor this returns false and isAfterLast becomes true, so the guard
			// below keeps -1.
			cursor.moveToFirst();

			if (cursor.getCount() > 0 && cursor.isAfterLast() == false)
			{
				myplaylist_id = cursor.getLong(cursor.getColumnIndex("_id"));
			}

		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		// Logs the resolved id with the name, including -1 misses.
		LogManager.d(TAG, "getMyPlaylistId: (" + myplaylist_id + ")"+playlist_name);

		return myplaylist_id;
	}

	/**
	 * Reads the single highest play_order by sorting descending with LIMIT 1, or returns 0 when
	 * the playlist has no rows. For example, orders 1, 2 and 7 give 7, so the next append gets 8
	 * even though the orders have a gap.
	 */
	public static int getMyPlaylistMaxPlayOrder(ContentResolver cr, long playlist_id)
	{
		Uri uri;
		String fields[];
		String where;
		String whereVal[];
		String sortOrder;
		Cursor cursor;
		int count;

		uri = GomAudioStore.Media.MyPlayLists.Songs.getContentUri(playlist_id);

		fields = new String[] {
				"play_order"
		};

		where = "myplaylist_id LIKE ? ";
		whereVal = new String[] { String.valueOf(playlist_id) };

		sortOrder = "play_order DESC LIMIT 1";

		cursor = cr.query(uri, fields, where,	whereVal, sortOrder);

		// getInt(0) works because play_order is the only projected column.
		count = (cursor.moveToFirst() ? cursor.getInt(0) : 0);

		cursor.close();

		return count;
	}

	/**
	 * Returns audio ids in play order and can contain repeats. It returns an empty array, not
	 * null, for an empty or unknown playlist.
	 */
	public static long[] getAudioIds(ContentResolver cr, long playlist_id)
	{
		Uri uri;
		String fields[];
		String where;
		String whereVal[];
		String sortOrder;
		Cursor cursor = null;
		long[] myplaylist_audio_ids = new long[0];

		try {
			uri = GomAudioStore.Media.MyPlayLists.Songs.getContentUri(playlist_id);

			fields = new String[] {
					"audio_id"
			};

			where = "myplaylist_id LIKE ? ";
			whereVal = new String[] { String.valueOf(playlist_id) };

			sortOrder = "play_order ASC";

			cursor = cr.query(uri, fields, where,	whereVal, sortOrder);

			if (cursor.moveToFirst() && cursor.getCount() > 0)
			{
				myplaylist_audio_ids = new long[cursor.getCount()];

				int audio_id_column_index = cursor.getColumnIndex("audio_id");

				int idx = 0;

				while (cursor.isAfterLast() == false)
				{
					myplaylist_audio_ids[idx++] = cursor.getLong(audio_id_column_index);
					cursor.moveToNext();
				}
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return myplaylist_audio_ids;
	}

	/**
	 * Copies metadata from the platform audio store into the caller's values in place. If no audio
	 * row has media_id, or values is null, nothing is added.
	 */
	public static void setMyPlayListSongInMediaStoreAudioData(
			final ContentResolver cr,
			final ContentValues values,
			final long media_id)
	{
		if (values != null)
		{
			final Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

			// LIKE on the numeric id string acts as an exact match for whole numbers.
			String where = MediaStore.Audio.Media._ID + " LIKE ? ";
			String whereVal[] = { String.valueOf(media_id) };

			Cursor cursor = cr.query(uri, null, where, whereVal, null);

			if (cursor != null)
			{
				if (cursor.getCount() > 0)
				{
					// 해당 ID가 존재하는 경우
					cursor.moveToFirst();

					values.put("audio_id",		cursor.getLong(cursor.getColumnIndex("_id")));

					values.put("_data",		cursor.getString(cursor.getColumnIndex("_data")));
					values.put("_display_name",	cursor.getString(cursor.getColumnIndex("_display_name")));
					values.put("title",		cursor.getString(cursor.getColumnIndex("title")));

					values.put("duration",		cursor.getLong(cursor.getColumnIndex("duration")));
					values.put("artist",		cursor.getString(cursor.getColumnIndex("artist")));

					values.put("album", 		cursor.getString(cursor.getColumnIndex("album")));
					values.put("album_id", 	cursor.getLong(cursor.getColumnIndex("album_id")));

					values.put("track", 		cursor.getInt(cursor.getColumnIndex("track")));
					values.put("year", 		cursor.getInt(cursor.getColumnIndex("year")));
				}

				cursor.close();
			}
		}
	}

	/**
	 * Copies one song row to another playlist. It reads only the audio_id, so the metadata is
	 * fetched fresh from the audio store instead of being taken from the source row. An unknown
	 * row id adds nothing.
	 */
	public static void addMyPlaylistMemberToOtherPlaylist(
			final ContentResolver cr,
			final long to_playlist_id,
			final long from_playlist_id,
			final long from_member_table_id)
	{
		Uri uri;
		String fields[];
		String where;
		String whereVal[];
		Cursor cursor;

		uri = GomAudioStore.Media.MyPlayLists.Songs.getContentUri(from_playlist_id);

		fields = new String[] {
				"audio_id"
		};

		where = "_id LIKE ? ";
		whereVal = new String[] { String.valueOf(from_member_table_id) };

		cursor = cr.query(uri, fields, where,	whereVal, null);

		if (cursor.moveToFirst())
		{
			long member_audio_id = cursor.getLong(cursor.getColumnIndex("audio_id"));

			// Appended after the target's current highest play_order.
			MyPlaylistsManager.addToMyPlaylist(cr, to_playlist_id, member_audio_id);
		}

		cursor.close();
	}

	public static void addMyPlaylistMembersToOtherPlaylist(
			final ContentResolver cr,
			final long to_playlist_id,
			final long from_playlist_id,
			final long[] from_member_table_ids)
	{
		// Each member goes through a separate lookup and append, so the copies keep the array's
		// order in the target.
		for (int i=0; i<from_member_table_ids.length; i++)
		{
			MyPlaylistsManager.addMyPlaylistMemberToOtherPlaylist(cr, to_playlist_id, from_playlist_id, from_member_table_ids[i]);
		}
	}

	/**
	 * Resolves artist ids to music track ids with one IN query, ordered by artist_id then title.
	 * It returns an empty array when nothing matches.
	 */
	public static long[] getAudioIdsFromArtistIds(ContentResolver cr, long[] artist_ids) {

		Uri uri;
		String fields[];
		String where;
		String sortOrder;
		Cursor cursor = null;

		long[] ids = new long[0];

		try
		{
			uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

			fields = new String[] {
					"_id"
			};

			final Long[] list = new Long[artist_ids.length]; for (int i=0; i<artist_ids.length; i++) { list[i] = artist_ids[i]; }

			where = "is_music = 1 AND artist_id IN (" + TextUtils.join(", ", list) + ")";

			sortOrder = "artist_id ASC, title ASC";
			cursor = cr.query(uri, fields, where,	null, sortOrder);

			if (cursor.moveToFirst() && cursor.getCount() > 0)
			{
				ids = new long[cursor.getCount()];

				int audio_id_column_index = cursor.getColumnIndex("_id");

				int idx = 0;

				while (cursor.isAfterLast() == false)
				{
					ids[idx++] = cursor.getLong(audio_id_column_index);
					cursor.moveToNext();
				}
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return ids;
	}

	/**
	 * Same as getAudioIdsFromArtistIds, keyed by album_id and ordered by album_id then title.
	 */
	public static long[] getAudioIdsFromAlbumIds(ContentResolver cr, long[] album_ids) {

		Uri uri;
		String fields[];
		String where;
		String sortOrder;
		Cursor cursor = null;

		long[] ids = new long[0];

		try
		{
			uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

			fields = new String[] {
					"_id"
			};

			final Long[] list = new Long[album_ids.length]; for (int i=0; i<album_ids.length; i++) { list[i] = album_ids[i]; }

			where = "is_music = 1 AND album_id IN (" + TextUtils.join(", ", list) + ")";

			sortOrder = "album_id ASC, title ASC";
			cursor = cr.query(uri, fields, where,	null, sortOrder);

			if (cursor.moveToFirst() && cursor.getCount() > 0)
			{
				ids = new long[cursor.getCount()];

				int audio_id_column_index = cursor.getColumnIndex("_id");

				int idx = 0;

				while (cursor.isAfterLast() == false)
				{
					ids[idx++] = cursor.getLong(audio_id_column_index);
					cursor.moveToNext();
				}
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return ids;
	}

	/**
	 * Collects music files directly inside each folder, one query per folder, in folder order. A
	 * folder listed twice contributes its files twice, and the result is empty rather than null
	 * when nothing matches.
	 */
	public static long[] getAudioIdsFromFolderPaths(ContentResolver cr, String[] folder_paths)
	{
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		String fields[] = new String[] {
				"_id",
				"_data"
		};

		long[] audio_ids = new long[0];

		final ArrayList<Long> list = new ArrayList<Long>();

		for (String folder_path : folder_paths)
		{
			String where	= "is_music=1 AND " + MediaStore.Audio.Media.DATA + " like ? ";
			String whereVal[] = new String[] { (folder_path + "%") };

			// COLLATE UNICODE asks the platform's SQLite for locale-aware ordering within each
			// folder.
			String sortOrder = "_display_name COLLATE UNICODE ASC, " +
					"title COLLATE UNICODE ASC";

			Cursor cursor = cr.query(uri, fields, where, whereVal, sortOrder);

			if (cursor != null)
			{
				cursor.moveToFirst();

				for (; cursor.isAfterLast() == false; cursor.moveToNext())
				{
					final String folderName = cursor.getString(cursor.getColumnIndex("_data"));

					// Rows with no path are skipped before File is built from it.
					if (TextUtils.isEmpty(folderName)) {
						continue;
					}

					// only files directly inside the folder, not in its subfolders
					if (new File(folderName).getParent().toLowerCase().equalsIgnoreCase(folder_path) == false)
					{
						continue;
					}

					list.add( cursor.getLong(cursor.getColumnIndexOrThrow( "_id") ) );
				}

				cursor.close();
			}
		}

		final int size = list.size();

		if (size > 0)
		{
			audio_ids = new long[size];

			for (int i=0; i<size; i++)
			{
				audio_ids[i] = list.get(i);
			}
		}

		return audio_ids;
	}

	/**
	 * Returns the album art URI string of the first song in play order. An empty playlist makes
	 * the column read fail, and that exception is caught, so the method returns null.
	 */
	public static String getFirstAlbumArt(final ContentResolver resolver, long playlist_id)
	{
		try {
			Cursor cursor = resolver.query(
					GomAudioStore.Media.MyPlayLists.Songs.getContentUri(playlist_id),
					new String[]{"album_id"},
					"myplaylist_id LIKE ? ",
					new String[]{String.valueOf(playlist_id)},
					"play_order ASC " + "LIMIT 1"
			);

			String album_art = null;

			if (cursor != null) {
				cursor.moveToFirst();

				// getAlbumartUri turns the song's album_id into the URI that is returned as a
				// string.
				album_art = Utils.getAlbumartUri(cursor.getLong(cursor.getColumnIndex("album_id"))).toString();

				cursor.close();
			}

			return album_art;
		}
		catch (Exception e) {

		}

		return null;
	}
}
