/*
 * Reads and updates podcast channel, favorite, episode and artwork rows through a ContentResolver,
 * and adds or removes song rows at a URI the caller gives. Every method is static and keeps no
 * state: each takes the resolver (and, for Media, the target URI) from the caller and runs one
 * query, update, insert or delete against it. The two artwork lookups load all artwork rows of a
 * channel into a map keyed by height. They then pick one row, either by preferring a local file or
 * by how close its height is to a requested size.
 */
package com.solnezo.gomaudio.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

public final class GomAudioStoreHelper {
	public final static class Podcast
	{
		/**
		 * Returns true only when the channel's item URI yields at least one row; the cursor is
		 * closed in the finally block whether or not a row was found.
		 */
		public static boolean isExistChannel( ContentResolver resolver, long channelId)
		{
			Uri channelUri = GomAudioStore.Podcast.Channels.getContentUri(channelId);
			Cursor cursor = null;
			try
			{
				cursor = resolver.query(channelUri, null, null, null, null);
				if (cursor.moveToFirst()
						&& cursor.getCount() > 0)
				{
					return true;
				}
				
			}finally 
			{
				if (cursor != null) cursor.close();
			}
			return false;
		}
		/**
		 * @return Returns -1 if not favorite on GomAudio 
		 */
		public static int getChannelFavoriteOrder(ContentResolver resolver, long channelId)
		{
			// The favorites URI is filtered by _id, so only the first matching row is read; -1
			// stays as the result when the query returns null or no rows.
			String selection = "_id=" + channelId;
			Cursor cursor = resolver.query(GomAudioStore.Podcast.Channels.Favorites.CONTENT_URI, null, selection, null, null);
			int order = -1;
			if( cursor != null)
			{
				if (cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					order = cursor.getInt(cursor.getColumnIndexOrThrow("favorite_order"));
				}
				cursor.close();
			}
			
			return order;
		}
		
		/**
		 * Returns an empty string when the query returns null or finds no row for the channel;
		 * otherwise returns the summary column of the first matching row.
		 */
		public static String getChannelSummary(ContentResolver resolver, long channelId)
		{
			String selection = "_id=" + channelId;
			Cursor cursor = resolver.query(GomAudioStore.Podcast.Channels.CONTENT_URI, null, selection, null, null);
			String desc = "";
			if( cursor != null)
			{
				if (cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					desc = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
				}
				cursor.close();
			}
			
			return desc;
		}

		/**
		 * Only a stored is_favorite value of exactly 1 counts; any other value, a missing row or a
		 * null cursor gives false.
		 */
		public static boolean isChannelFavorite(ContentResolver resolver, long channelId)
		{
			String selection = "_id=" + channelId;
			Cursor cursor = resolver.query(GomAudioStore.Podcast.Channels.Favorites.CONTENT_URI, null, selection, null, null);
			boolean result = false;
			if( cursor != null)
			{
				if (cursor.getCount() > 0 )
				{
					cursor.moveToFirst();
					int favorite = cursor.getInt(cursor.getColumnIndexOrThrow("is_favorite"));
					if (favorite == 1)
					{
						result = true;
					}
				}
				cursor.close();
			}
			
			return result;
		}
		/**
		 * Add/Remove favorite
		 * @return Returns true if success updating
		 */
		public static boolean updateChannelFavorite(ContentResolver resolver,long channelId, boolean isFavorite )
		{
			// The flag is stored as 1 or 0, and the result is true when the favorites URI reports
			// at least one updated row.
			ContentValues values = new ContentValues();
			values.put("is_favorite", isFavorite ? 1 : 0);
			int result = resolver.update(GomAudioStore.Podcast.Channels.Favorites.CONTENT_URI, values,
				 "_id=" + channelId, null);
			
			return result > 0 ;
		}
		
		public static boolean updateEpisodeLibrary(ContentResolver resolver, long episodeId, boolean isAdd)
		{
			ContentValues values = new ContentValues();
			// Removing an episode from the library also clears local_path to an empty string in
			// the same update, so a non-library episode keeps no local file path; adding leaves
			// local_path untouched.
			if (isAdd)
			{
				values.put("is_library", 1);
			}else
			{
				values.put("is_library", 0);
				// If the file is not library file , set local_path to ""
				values.put("local_path", "");
			}
			
			int updatedNum =  resolver.update(GomAudioStore.Podcast.Episodes.CONTENT_URI, 
					values, "_id = ?", new String[] {String.valueOf(episodeId)});
			
			return ( updatedNum != 0 );
		}
		
		public static boolean updateEpisodeLocalPath(ContentResolver resolver, long episodeId, String path)
		{
			ContentValues values = new ContentValues();
			
			// Null and empty paths are both stored as an empty string, which matches the column's
			// default.
			if (TextUtils.isEmpty(path))
			{
				path = "";
			}
			
			values.put("local_path", path);
			
			int updatedNum =  resolver.update(GomAudioStore.Podcast.Episodes.CONTENT_URI, 
					values, "_id = ?", new String[] {String.valueOf(episodeId)});
			
			return ( updatedNum != 0 );
		}

		/** 
		 * @return Returns the local path if have a local image. Otherwise the http url
		 */
		public static String getPodcastArtworkUrl( ContentResolver resolver, long channelId , int imageSize )
		{
			// An empty string is returned when the channel has no artwork rows.
			String url = "";
			
			
			Cursor c = resolver.query(GomAudioStore.Podcast.Channels.Artworks.CONTENT_URI, null,
					"channel_id=" + channelId, null, ("height" + " ASC"));
			try
			{
				if ( c.moveToFirst() && c.getCount() > 0 )
				{
					// Keys are heights; if two rows share a height, the row read later replaces
					// the earlier one.
					SparseArray<String> logos = new SparseArray<String>();
					int maxHeightLocalFile = -1;
					
					
					while(!c.isAfterLast())
					{
						int height = c.getInt( c.getColumnIndexOrThrow("height"));
						String local = c.getString( c.getColumnIndexOrThrow("local_path"));
						String httpUrl = c.getString( c.getColumnIndexOrThrow("url") );
						
						
						// Rows without a local file contribute their http url, while rows with one
						// contribute the local path and raise the mark for the tallest local
						// height.
						if (TextUtils.isEmpty(local))
						{
							logos.put(height, httpUrl);
						}else
						{
							if( maxHeightLocalFile < height )
								maxHeightLocalFile = height;
							
							logos.put(height, local);
						}
						
						
						c.moveToNext();
					}
					
					// Any local file wins over size matching: the tallest local artwork is
					// returned whatever imageSize is.
					if( maxHeightLocalFile > 0)
					{
						url = logos.get(maxHeightLocalFile);
					}
					else
					{
						// Otherwise the stored height nearest imageSize is picked, and strict
						// less-than keeps the smaller key on a tie. Example: heights 100, 300 and
						// 600 with imageSize 250 give differences 150, 50 and 350, so 300 is
						// picked; with imageSize 200, heights 100 and 300 tie at 100 and 100 is
						// kept.
						int nearValue = Integer.MAX_VALUE;
						for( int i = 0;i < logos.size(); i++)
						{
							int key = logos.keyAt(i);
							if( Math.abs(key - imageSize) < Math.abs(nearValue - imageSize) )
							{
								nearValue = key;
							}
						}
						if (nearValue != Integer.MAX_VALUE)
						{
							url = logos.get(nearValue);
						}
					}
				}
			}finally
			{
				if (c != null)
				{
					c.close();
				}
			}
			return url;
		}
		
		public static String getPodcastArtworkHttpUrl(ContentResolver resolver, long channelId, int imageSize )
		{
			// Unlike getPodcastArtworkUrl, this returns null when there are no rows and never
			// looks at local_path.
			String url = null;
			
			Cursor c = resolver.query(GomAudioStore.Podcast.Channels.Artworks.CONTENT_URI, null, 
					"channel_id=" + channelId, null, "height" + " ASC");
			try
			{
			
				if( c.moveToFirst() && c.getCount() > 0 )
				{
					SparseArray<String> logos = new SparseArray<String>();
					while(!c.isAfterLast())
					{
						int height = c.getInt( c.getColumnIndexOrThrow("height"));
						String httpUrl = c.getString( c.getColumnIndexOrThrow("url") );
						logos.put(height, httpUrl);
						
						c.moveToNext();
					}
					
					// Uses the same nearest-height choice as getPodcastArtworkUrl, over the http
					// urls of all rows.
					int nearValue = Integer.MAX_VALUE;
					for( int i = 0;i < logos.size(); i++)
					{
						int key = logos.keyAt(i);
						if( Math.abs(key - imageSize) < Math.abs(nearValue - imageSize) )
						{
							nearValue = key;
						}
					}
					if (nearValue != Integer.MAX_VALUE)
					{
						url = logos.get(nearValue);
					}
				}
			}finally
			{
				if (c !=null)
				{
					c.close();
				}
			}
			
			return url;
		}
		
		/**
		 * Holds arrays of urls, local paths and heights; no method here fills it.
		 */
		public static final class ArtworksInfo
		{
			public String urls[];
			public String localPaths[];
			public int heights[];
		}
	}
	
	public final static class Media
	{
		public static int removeSongs( ContentResolver resolver, Uri uri, String idColumn, long[] ids )
		{
			int deletedNum = 0;
			// Null or empty ids skip the delete and return 0.
			if( ids != null && ids.length != 0 )
			{
				int len = ids.length;
				// The ids are long values, so the IN list is built by plain concatenation without
				// quoting, and a single delete call returns the provider's deleted count.
				String where = new StringBuilder()
				.append( idColumn + " IN(" )
				.append( ids[0] ).toString();
				
				for( int i = 0;i < len; i++ )
				{
					where =	new StringBuilder()	.append( where )
							.append( "," + ids[i] ).toString();
				}
				
				where = new StringBuilder()	.append( where ).append( ")" ).toString();
				deletedNum = resolver.delete( uri, where, null );
			}
			return deletedNum;
		}
		
		/**
		 * Reads the cursor's current row, so the caller must position the cursor first; only the
		 * id column name is caller-given, while the other column names are fixed.
		 */
		public static Uri addSong( ContentResolver resolver, Uri uri, Cursor cursor, String idColumn )
		{
			long audioId = cursor.getLong( cursor.getColumnIndexOrThrow( idColumn ) );
			String title = cursor.getString( cursor.getColumnIndexOrThrow( "title" ) );
			String album = cursor.getString( cursor.getColumnIndexOrThrow( "album" ) );
			String artist = cursor.getString( cursor.getColumnIndexOrThrow( "artist" ) );
			String path = cursor.getString( cursor.getColumnIndexOrThrow( "_data" ) );
			String file = cursor.getString( cursor.getColumnIndexOrThrow( "_display_name" ) );
			long albumid = cursor.getLong( cursor.getColumnIndexOrThrow( "album_id" ) );
			int duration = cursor.getInt( cursor.getColumnIndexOrThrow( "duration" ) );
			int track = cursor.getInt( cursor.getColumnIndexOrThrow( "track" ) );
			int year = cursor.getInt( cursor.getColumnIndexOrThrow( "year" ) );
			
			return addSong( resolver, uri, audioId, path, file, title, duration, artist, album, albumid, track, year );
		}
		
		public static Uri addSong( ContentResolver resolver, Uri uri, long audioId, String path, String file, String title,
			int duration, String artist, String album, long albumid, int track, int year )
		{
			// The source row's id is stored under audio_id, and the method returns whatever insert
			// returns for the new row at uri.
			ContentValues values = new ContentValues();
			values.put( "audio_id", audioId );
			values.put( "_data", path );
			values.put( "_display_name", file );
			values.put( "title", title );
			values.put( "duration", duration );
			values.put( "artist", artist );
			values.put( "album", album );
			values.put( "album_id", albumid );
			values.put( "track", track );
			values.put( "year", year );
			
			return resolver.insert( uri, values );
		}
	}
}
