/*
 * Defines the content URIs and column-name constants used to address the app's own content
 * provider under the authority com.solnezo.gomaudio.database, grouped by feature: local music
 * lists, music casts, podcasts, themed lists and YouTube lists. Each URI is built by appending a
 * nested class's PATH to CONTENT_AUTHORITY_SLASH, and per-row URIs append a numeric id with
 * ContentUris.withAppendedId. The URI classes implement or extend the column interfaces, so
 * callers name columns through the same class whose URI they query. Media.MEDIASTORE_PROJECTION is
 * the one exception: it names columns of the system MediaStore audio table. Every moveItem helper
 * follows one protocol: an update on the list URI with the source value as an extra path segment,
 * a move=true query parameter and the target order in ContentValues, reporting success when at
 * least one row changed.
 */
package com.solnezo.gomaudio.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

/**
 *	모바일 GOM Audio 에 필요한 데이터들에 대한 스키마 정의.
 *
 */

public final class GomAudioStore {
	
	/**
	 * Authority of the app's own provider; every URI below starts with it, so it has to match the
	 * authority that provider is registered under for any request here to reach it.
	 */
	public static final String AUTHORITY = "com.solnezo.gomaudio.database";
	
	private static final String CONTENT_AUTHORITY_SLASH = "content://" + AUTHORITY
            + "/";
	
	/**
	 *	모바일 GOM Audio 음원
	 *
	 */
	public static final class Media {
		/**
		 * Ten column names, all read from MediaStore.Audio.AudioColumns through the interface
		 * below, for querying the system MediaStore audio table rather than this app's provider. A
		 * cursor from a query with this projection lists its columns in this array's order, so
		 * index 0 is _ID, 1 is DATA and 9 is YEAR; reordering the entries changes those indexes
		 * for any code that reads by position.
		 */
		public static String[] MEDIASTORE_PROJECTION = {
			MediaStoreAudioColumns._ID, 
			MediaStoreAudioColumns.DATA, 
			MediaStoreAudioColumns.DISPLAY_NAME,
			MediaStoreAudioColumns.TITLE, 
			MediaStoreAudioColumns.DURATION,
			MediaStoreAudioColumns.ARTIST,
			MediaStoreAudioColumns.ALBUM,
			MediaStoreAudioColumns.ALBUM_ID,
			MediaStoreAudioColumns.TRACK,
			MediaStoreAudioColumns.YEAR
		};
		
		/**
		 *	Music 플레이 목록 Columns
		 *
		 */
		private interface MediaStoreAudioColumns {
			 /**
		     * The data stream for the file represented by this row.
		     */
		    public static final String DATA = MediaStore.Audio.AudioColumns.DATA;
			 
		    /**
		     * The display name for this row.
		     */
		    public static final String DISPLAY_NAME = MediaStore.Audio.AudioColumns.DISPLAY_NAME;
		    
		    /**
		     * The primary key.
		     */
		    public static final String _ID = MediaStore.Audio.AudioColumns._ID;
		    
		    /**
		     * The track name.
		     */
		    public static final String TITLE = MediaStore.Audio.AudioColumns.TITLE;

		    /**
		     * The length.
		     */
		    public static final String DURATION = MediaStore.Audio.AudioColumns.DURATION;
		    
		    /**
		     * The artist name.
		     */
		    public static final String ARTIST = MediaStore.Audio.AudioColumns.ARTIST;
		    
		    /**
		     * The album name.
		     */
		    public static final String ALBUM = MediaStore.Audio.AudioColumns.ALBUM;
		    
		    /**
		     * The album_id for each.
		     */
		    public static final String ALBUM_ID = MediaStore.Audio.AudioColumns.ALBUM_ID;
		    
		    /**
		     * The album's track number.
		     */
		    public static final String TRACK = MediaStore.Audio.AudioColumns.TRACK;
		    /**
		     * The audio Year.
		     */
		    public static final String YEAR = MediaStore.Audio.AudioColumns.YEAR;
		}
		
		/**
		 *	GOM Audio Favorite Playlist
		 *
		 */
		public static final class MyPlayLists implements MyPlayListsColumns {
			public static final Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + MyPlayLists.PATH);
			
			/**
			 * Row URI for one playlist: an id of 5 gives ".../media/myplaylists/5".
			 */
			public static Uri getContentUriToId(long mediaId) {
		        return ContentUris.withAppendedId(MyPlayLists.CONTENT_URI, mediaId);
		    }
			
			/**
			 * Members of a playlist. Through AudioColumns it carries the MediaStore column names
			 * plus AUDIO_ID and PLAY_ORDER, so a member row is read with the same names as a
			 * MediaStore track and is moved through PLAY_ORDER.
			 */
			public static final class Songs implements AudioColumns {
				/**
				 * Sent by moveItem next to PLAY_ORDER, so the update names its playlist in the
				 * values as well as in the path.
				 */
				public static final String MYPLAYLIST_ID = "myplaylist_id";
				
			    /**
			     * Builds the member list URI by plain string concatenation rather than from PATH,
			     * so both spell "media/myplaylists" and must change together; a playlistId of 7
			     * gives ".../media/myplaylists/7/members".
			     */
			    public static Uri getContentUri(long playlistId) {
			        return Uri.parse(CONTENT_AUTHORITY_SLASH.concat("media/myplaylists/")
			                .concat(playlistId + "/members"));
			    }
			    
			    /**
			     * One member row of a playlist: (7, 42) gives
			     * ".../media/myplaylists/7/members/42", with audioId as the final path segment.
			     */
			    public static Uri getContentUriForSongId(long playlistId, long audioId) {
			        return ContentUris.withAppendedId(MyPlayLists.Songs.getContentUri(playlistId), audioId);
			    }
			    
			    /**
			     * Asks the provider to move one member inside playlist playlistId. It returns true
			     * when ContentResolver.update reports at least one changed row and false when it
			     * reports zero, so a move that matches nothing shows up only as false; exceptions
			     * from the resolver are not caught and reach the caller.
			     */
			    public static final boolean moveItem(ContentResolver res, long playlistId, int from, int to) {
			        // from becomes an extra path segment and move=true a query parameter: playlist
			        // 7 with from 3 gives ".../media/myplaylists/7/members/3?move=true".
			        // appendEncodedPath receives a plain decimal string, which needs no escaping.
			        Uri uri = MyPlayLists.Songs.getContentUri(playlistId).buildUpon()
			                .appendEncodedPath(String.valueOf(from)).appendQueryParameter("move", "true")
			                .build();
			        ContentValues values = new ContentValues();
			        // The destination goes in the values, not the URI, under play_order; with to =
			        // 0 the update carries play_order=0.
			        values.put(PLAY_ORDER, to);
			        values.put(MYPLAYLIST_ID, playlistId);
			        // No selection or selection arguments are passed, so everything the provider
			        // gets comes from the URI and the values.
			        return res.update(uri, values, null, null) != 0;
			    }

			}
			
		    public static final String PATH = "media/myplaylists";
		    
		}
		
		/**
		 *	최근 플레이 리스트
		 *
		 */
		public static final class RecentlyPlayedSongs implements RecentlyPlayedSongColumns {
			/**
			 * Recently played songs at ".../media/recently"; it shares RecentlyPlayedSongColumns
			 * with ManyPlayedSongs, so the two differ here only in path.
			 */
			public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Media.RecentlyPlayedSongs.PATH);
	        public static final String PATH = "media/recently";
	        
		}
		
		/**
		 *	자주 플레이 리스트
		 *
		 */
		public static final class ManyPlayedSongs implements RecentlyPlayedSongColumns {
			/**
			 * Song list at ".../media/many", using the same column set as RecentlyPlayedSongs,
			 * PLAYED_COUNT included.
			 */
			public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Media.ManyPlayedSongs.PATH);
	        public static final String PATH = "media/many";
		}
		
		/**
		 * Columns for the two played-song lists; each row has its own _ID and refers to tracks
		 * through AUDIO_ID, ALBUM_ID and ARTIST_ID.
		 */
		public interface RecentlyPlayedSongColumns {
	        /**
	         * The primary key.
	         */
	        public static final String _ID = "_id";
	        
	        /**
	         * The local file path audio id's for each.
	         */
	        public static final String AUDIO_ID = "audio_id";
	        
	        /**
	         * The album_id for each.
	         */
	        public static final String ALBUM_ID = "album_id";
	        
	        /**
	         * The artist_id for each.
	         */
	        public static final String ARTIST_ID = "artist_id";
	        
	        /**
	         * The number of times this audio was played.
	         */
	        public static final String PLAYED_COUNT = "played_count";
		}

		
		/**
		 *	최근 등록된 곡 리스트
		 *
		 */
		public static final class RecentlyAddedSongs implements RecentlyAddedSongColums {
			/**
			 * Recently added songs at ".../media/recently_added".
			 */
			public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Media.RecentlyAddedSongs.PATH);
	        public static final String PATH = "media/recently_added";
		}
		
		/**
		 * Column set for RecentlyAddedSongs; unlike the played-song lists it has DATE_ADDED and no
		 * ARTIST_ID or PLAYED_COUNT.
		 */
		public interface RecentlyAddedSongColums {
	        /**
	         * The primary key.
	         */
	        public static final String _ID = "_id";
	        
	        /**
	         * The local file path audio id's for each.
	         */
	        public static final String AUDIO_ID = "audio_id";
	        
	        /**
	         * The album_id for each.
	         */
	        public static final String ALBUM_ID = "album_id";
	        
	        /**
	         * The date this item was added to the system.
	         */
	        public static final String DATE_ADDED = "date_added";
		}
		
		/**
		 *	좋아요 리스트
		 *
		 */
		public static final class LikeSongs implements LikeSongColumns {
			/**
			 * Liked songs at ".../media/likesongs"; through LikeSongColumns it has the
			 * AudioColumns names, PLAY_ORDER included.
			 */
			public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Media.LikeSongs.PATH);
	        public static final String PATH = "media/likesongs";
	        
	        /**
	         * A likesongId of 12 gives ".../media/likesongs/12".
	         */
	        public static Uri getContentUriForLikeSongId(long likesongId) {
	            return ContentUris.withAppendedId(Media.LikeSongs.CONTENT_URI, likesongId);
	        }
	        
	        /**
	         * Same move protocol as MyPlayLists.Songs.moveItem but over a single list, so no owner
	         * id is sent: from 2 and to 5 update ".../media/likesongs/2?move=true" with
	         * play_order=5. Returns true only when at least one row changed.
	         */
	        public static final boolean moveItem(ContentResolver res, int from, int to) {
	            Uri uri = CONTENT_URI.buildUpon().appendEncodedPath(String.valueOf(from))
	                    .appendQueryParameter("move", "true").build();
	            ContentValues values = new ContentValues();
	            values.put(PLAY_ORDER, to);
	            return res.update(uri, values, null, null) != 0;
	        }
	        
		}
		
		/**
		 * Columns of the playlist table itself, implemented by MyPlayLists; member rows use
		 * AudioColumns instead.
		 */
		public static interface MyPlayListsColumns {
	        /**
	         * The primary key.
	         */
	        public static final String _ID = "_id";
	        
	        /**
	         * The name for each.
	         */
	        public static final String NAME = "name";
	        
	        /**
	         * The date this item was added to the system.
	         */
	        public static final String DATE_ADDED = "date_added";
	        
	        /**
	         * The date this media item was last modified.
	         */
	        public static final String DATE_MODIFIED = "date_modified";
	    }
		
		/**
		 * Adds nothing of its own; LikeSongs gets the AudioColumns names through it, including the
		 * PLAY_ORDER that LikeSongs.moveItem writes.
		 */
		public interface LikeSongColumns extends AudioColumns {
			
		}
		
		/**
		 * Public, yet extends the private MediaStoreAudioColumns, so classes implementing it, such
		 * as MyPlayLists.Songs, expose DATA, TITLE and the other MediaStore names as their own
		 * constants. AUDIO_ID and PLAY_ORDER are this app's column names, not MediaStore ones, so
		 * the set names both _ID ("_id") and AUDIO_ID.
		 */
		public interface AudioColumns extends MediaStoreAudioColumns {
			public static final String AUDIO_ID = "audio_id";
			public static final String PLAY_ORDER = "play_order";
		}

	}
		
	/**
	 *	모바일 GOM Audio 뮤직캐스트
	 *
	 */
	public static final class MusicCast {
		/**
		 * Two distinct int category codes, 100 and 200; nothing in this class ties either one to a
		 * column or URI.
		 */
		public static final int CATEGORY_GOMDJ = 100;
		public static final int CATEGORY_24HOUR = 200;
		/**
		 * Base music cast URI ".../musiccast". _24Hour and GomDJ use "musiccast/_24hour" and
		 * "musiccast/_24hour/gomdj", so these three paths nest, each longer one starting with the
		 * shorter one, while PlayList and Favorite use separate top-level paths.
		 */
		public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + MusicCast.PATH);
        public static final String PATH = "musiccast";
        
        /**
         * Music cast play list at ".../musiccastplaylist"; besides Columns it declares its own
         * PLAY_ORDER for moveItem and a THUMBNAIL_URL column.
         */
        public static final class PlayList implements Columns {
        	public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + MusicCast.PlayList.PATH);
        	public static final String PATH = "musiccastplaylist";
        	public static final String PLAY_ORDER = "play_order";
        	 
            public static final String THUMBNAIL_URL = "thumbnail_url";
        	/**
        	 * An msId of 8 gives ".../musiccastplaylist/8".
        	 */
        	public static Uri getContentUriForId(long msId) {
                return ContentUris.withAppendedId(MusicCast.PlayList.CONTENT_URI, msId);
            }
        	
        	/**
        	 * Sends from as a path segment with move=true and to as play_order: from 1 to 3
        	 * becomes ".../musiccastplaylist/1?move=true" with play_order=3. Returns true only if
        	 * a row changed.
        	 */
        	public static final boolean moveItem(ContentResolver res, int from, int to) {
	            Uri uri = CONTENT_URI.buildUpon().appendEncodedPath(String.valueOf(from))
	                    .appendQueryParameter("move", "true").build();
	            ContentValues values = new ContentValues();
	            values.put(PLAY_ORDER, to);
	            return res.update(uri, values, null, null) != 0;
	        }
        }
        
        /**
         * Favorite music casts at ".../musiccastfavorite", with a play order and SERVER_ID,
         * THUMBNAIL_URL and ONAIR columns on top of Columns.
         */
        public static final class Favorite implements Columns {
        	public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Favorite.PATH);
            
            public static final String PATH = "musiccastfavorite";
            public static final String PLAY_ORDER = "play_order";
            public static final String SERVER_ID = "server_id";
            public static final String THUMBNAIL_URL = "thumbnail_url";
            public static final String ONAIR= "onair";
            
            public static Uri getContentUriForId(long msId) {
                return ContentUris.withAppendedId(MusicCast.Favorite.CONTENT_URI, msId);
            }
            
            /**
             * Same move request as PlayList.moveItem, aimed at the favorite table URI instead.
             */
            public static final boolean moveItem(ContentResolver res, int from, int to) {
	            Uri uri = CONTENT_URI.buildUpon().appendEncodedPath(String.valueOf(from))
	                    .appendQueryParameter("move", "true").build();
	            ContentValues values = new ContentValues();
	            values.put(PLAY_ORDER, to);
	            return res.update(uri, values, null, null) != 0;
	        }
        }
        
        /**
         * List at "musiccast/_24hour" with RANK and TYPE columns and no play order or moveItem.
         */
        public static final class _24Hour implements Columns {
        	public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + _24Hour.PATH);
        	public static final String PATH = "musiccast/_24hour";
        	public static final String RANK = "rank";
        	public static final String TYPE = "type";
        }
        
        /**
         * List at "musiccast/_24hour/gomdj", one segment below _24Hour; it adds RANK, MAX_USERS,
         * USERS and THUMBNAIL_URL to Columns.
         */
        public static final class GomDJ implements Columns {
        	public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + GomDJ.PATH);
        	public static final String PATH = "musiccast/_24hour/gomdj";
        	public static final String RANK = "rank";
        	public static final String MAX_USERS = "max_users";
        	public static final String USERS = "users";
        	public static final String THUMBNAIL_URL = "thumbnail_url";
        	
        }
        
        /**
	     * Music Cast
	     */
        public static interface Columns {
	        /**
	         * The primary key.
	         */
	        public static final String _ID = "_id";
	        
	        /**
	         * MusicCastAudio에 대한 메타 데이터
	         */
	        public static final String CATEGORY= "category"; 
	        public static final String CAST_NAME = "cast_name"; 
	        public static final String CJ_NICK = "cj_nick";
	        public static final String LISTEN_URL = "listen_url";
	        /**
	         * The constant is named SONG_BOARD_URL, but the column it names is "song_broad_url";
	         * queries must use the constant or that exact string.
	         */
	        public static final String SONG_BOARD_URL = "song_broad_url";
	        public static final String CHAT_URL = "chat_url";
	        
	        /**
	         * Four generic column names; this class assigns them no meaning beyond the name.
	         */
	        public static final String RESERVED1 = "reserved1";
	        public static final String RESERVED2 = "reserved2";
	        public static final String RESERVED3 = "reserved3";
	        public static final String RESERVED4 = "reserved4";
        }

	}
	
	/**
	 *	모바일 GOM Audio Podcast
	 *
	 */
	public static final class Podcast {
		
		/**
		 * Episode columns, used by every Episodes list below, RecentlyPlayedEpisodeColumns
		 * included. An episode row names its channel by CHANNEL_ID and also has CHANNEL_NAME and
		 * CHANNEL_ARTIST columns.
		 */
		public static interface EpisodeColumns {
			/**
		     * The primary key.
		     */
		    public static final String _ID = "_id";
		    
		    public static final String TITLE = "title";
		    /**
		     * The subtitle for each.
		     */
		    public static final String SUBTITLE = "subtitle";
		    
		    /**
		     * The guid for each.
		     */
		    public static final String GUID = "guid";
		    
		    /**
		     * The description for each.
		     */
		    public static final String DESCRIPTION = "description";
		   
		    /**
		     * The enclosure url for each.
		     */
		    public static final String ENCLOSURE_URL = "enclosure_url";
		    
		    /**
		     * The enclosure length for each.
		     */
		    public static final String ENCLOSURE_LENGTH = "enclosure_length";
		    
		    /**
		     * The enclosure type for each.
		     */
		    public static final String ENCLOSURE_TYPE = "enclosure_type";
		    
		    /**
		     * local path for each.
		     */
		    public static final String LOCAL_PATH = "local_path";
		    
		    /**
		     * The publication date for each.
		     */
		    public static final String PUB_DATE = "pub_date";
		    
		    /**
		     * duration
		     */
		    public static final String DURATION = "duration";
		    
		    /**
		     * The author for each.
		     */
		    public static final String AUTHOR = "author";
		    
		    /**
		     * duration seek location for each.
		     */
		    public static final String BOOKMARK = "bookmark";
		    
		    /**
		     * is library
		     */
		    public static final String IS_LIBRARY = "is_library";
		    
		    /**
		     * channel artist
		     */
		    public static final String CHANNEL_ARTIST = "channel_artist";
		    
		    public static final String CHANNEL_ID = "channel_id";
		    
		    public static final String CHANNEL_NAME = "channel_name";
		}
		
		/**
		 * Channel columns, used by Channels, by its Favorites and TopList lists, and by the Latest
		 * and Library channel lists under Episodes.
		 */
		public static interface ChannelColumns {
		    public static final String _ID = "_id";
		    
		    /**
		     * The constant is NAME, but the column is "title", the same string as
		     * EpisodeColumns.TITLE, so a join of channel and episode rows has two title columns to
		     * tell apart.
		     */
		    public static final String NAME = "title";
		    
		    /**
		     * The subtitle for each.
		     */
		    public static final String SUBTITLE = "subtitle";
		    
		    /**
		     * The summary for each.
		     */
		    public static final String SUMMARY = "summary";
		    
		    /**
		     * The description for each.
		     */
		    public static final String DESCRIPTION = "description";
		    
		    /**
		     * The category id.
		     */
		    public static final String CATEGORY_ID = "category_id";
		    
		    public static final String ARTIST = "artist";
		    
		    public static final String IS_FAVORITE = "is_favorite";
		    
		    /**
		     * Channels.Favorites.moveItem writes the target position into this column rather than
		     * into a play_order column.
		     */
		    public static final String FAVORITE_ORDER = "favorite_order";
		}
		
		/**
		 * All episodes at "podcast/episodes"; Latest, Library and RecentlyPlayedEpisodes build
		 * their paths from this PATH.
		 */
		public static final class Episodes implements EpisodeColumns {
			public static final String PATH = "podcast/episodes";
			
			public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Episodes.PATH);
			
			/**
			 * Returns CONTENT_URI itself.
			 */
			public static Uri getContentUri() {
		        return Podcast.Episodes.CONTENT_URI;
		    }
			
			/**
			 * A mediaId of 3 gives ".../podcast/episodes/3".
			 */
			public static Uri getContentUri(long mediaId) {
		        return ContentUris.withAppendedId(Podcast.Episodes.CONTENT_URI, mediaId);
		    }
			
			/**
			 * Table-qualified id column, "episodes._id", for SQL that reads episodes together with
			 * another table that also has an _id column.
			 */
			public static final String FULL_ID = "episodes." + EpisodeColumns._ID;
			
			public static final class Latest implements EpisodeColumns {
				/**
				 * "podcast/episodes/latest", built from the parent PATH by concatenating
				 * constants, so it is still a compile-time constant and can be referenced before
				 * its declaration like the other PATH fields.
				 */
				public static final String PATH = Podcast.Episodes.PATH + "/latest";
				
				public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Episodes.Latest.PATH);
				
				/**
				 * Channel rows under the latest-episode path, "podcast/episodes/latest/channels",
				 * read with ChannelColumns.
				 */
				public static final class Channels implements ChannelColumns {
					public static final String PATH = Podcast.Episodes.Latest.PATH + "/channels";
					
					public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Episodes.Latest.Channels.PATH);
					
				}
			}
			
			/**
			 * Library episodes at "podcast/episodes/library".
			 */
			public static final class Library implements EpisodeColumns {
				public static final String PATH = Podcast.Episodes.PATH + "/library";
				
				public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Episodes.Library.PATH);
				
				/**
				 * Library's own getContentUri, separate from Episodes.getContentUri: a mediaId of
				 * 3 gives ".../podcast/episodes/library/3". Unqualified calls inside Library reach
				 * this one.
				 */
				public static Uri getContentUri(long mediaId) {
			        return ContentUris.withAppendedId(Podcast.Episodes.Library.CONTENT_URI, mediaId);
			    }
				
				public static final class Channels implements ChannelColumns {
					public static final String PATH = Podcast.Episodes.Library.PATH + "/channels";
					
					public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Episodes.Library.Channels.PATH);
				}
			}
			
			/**
			 * Recently played episodes at "podcast/episodes/recently"; unlike most URIs here, its
			 * CONTENT_URI is final.
			 */
			public static final class RecentlyPlayedEpisodes implements RecentlyPlayedEpisodeColumns {
				public static final String PATH = Podcast.Episodes.PATH + "/recently";
				
				public static final Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Episodes.RecentlyPlayedEpisodes.PATH);
				
			}
			
		    /**
		     * Adds EPISODE_ID and LAST_PLAY_TIME to the episode columns, so a row has its own _ID
		     * beside an EPISODE_ID.
		     */
		    public static interface RecentlyPlayedEpisodeColumns extends EpisodeColumns {
		        /**
		         * The episode_id for each.
		         */
		        public static final String EPISODE_ID = "episode_id";
		        
		        /**
		         * The last play time for each.
		         */
		        public static final String LAST_PLAY_TIME = "last_play_time";
		    }
		}
		
		/**
		 * Podcast channels at "podcast/channels"; Favorites, Artworks and TopList build their
		 * paths from this PATH.
		 */
		public static final class Channels implements ChannelColumns {
			public static final String PATH = "podcast/channels";
			
			public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.PATH);
			
			public static Uri getContentUri() {
		        return Podcast.Channels.CONTENT_URI;
		    }
			
			/**
			 * A mediaId of 4 gives ".../podcast/channels/4".
			 */
			public static Uri getContentUri(long mediaId) {
		        return ContentUris.withAppendedId(Podcast.Channels.CONTENT_URI, mediaId);
		    }
			
			/**
			 * Favorite channels at "podcast/channels/favorite".
			 */
			public static final class Favorites implements FavoriteColumns {
				public static final String PATH = Podcast.Channels.PATH + "/favorite";
				
				public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.Favorites.PATH);
				
				public static Uri getContentUri() {
			        return Podcast.Channels.Favorites.CONTENT_URI;
			    }
				
				public static Uri getContentUri(long mediaId) {
			        return ContentUris.withAppendedId(Podcast.Channels.Favorites.CONTENT_URI, mediaId);
			    }
				
				/**
				 * Same move request as the song lists, but the target goes into FAVORITE_ORDER
				 * ("favorite_order") instead of play_order: from 0 to 2 updates
				 * ".../podcast/channels/favorite/0?move=true" with favorite_order=2. Returns true
				 * only when a row changed.
				 */
				public static final boolean moveItem(ContentResolver res, int from, int to) {
		            Uri uri = CONTENT_URI.buildUpon().appendEncodedPath(String.valueOf(from))
		                    .appendQueryParameter("move", "true").build();
		            ContentValues values = new ContentValues();
		            values.put(FAVORITE_ORDER, to);
		            return res.update(uri, values, null, null) != 0;
		        }
			}
			
			/**
			 * Empty; Favorites gets ChannelColumns through it.
			 */
			public static interface FavoriteColumns extends ChannelColumns {
				
			}
			
			/**
			 * Artwork rows at "podcast/channels/artworks", each linked to a channel by
			 * ArtworkColumns.CHANNEL_ID.
			 */
			public static final class Artworks implements ArtworkColumns {
				public static final String PATH = Podcast.Channels.PATH + "/artworks";
				
				public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.Artworks.PATH);
				
				public static Uri getContentUri(long mediaId) {
			        return ContentUris.withAppendedId(Podcast.Channels.Artworks.CONTENT_URI, mediaId);
			    }
			}
			
			public static interface ArtworkColumns {
				public static final String _ID = "_id";
				
				public static final String LOCAL_PATH = "local_path";
				
				public static final String URL = "url";
				
				public static final String HEIGHT = "height";
				
				public static final String CHANNEL_ID = "channel_id";
			}
			
			/**
			 * ChannelColumns plus CHANNEL_ID, so a top-list row has both its own _ID and a
			 * CHANNEL_ID.
			 */
			public static interface TopListColumns extends ChannelColumns {
			    public static final String CHANNEL_ID = "channel_id";
			}
			
			/**
			 * Top channel lists: the base path "podcast/channels/toplist" and one nested class per
			 * category, each adding one segment.
			 */
			public static final class TopList implements TopListColumns {
				
				public static final String PATH = Podcast.Channels.PATH + "/toplist";
				
				public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.TopList.PATH);
				
				/**
				 * Maps a numeric category code to its list URI. 0 gives the base TopList URI, and
				 * each of the sixteen other listed codes selects one nested class: 1310 gives
				 * ".../podcast/channels/toplist/music" and 1301 gives ".../toplist/arts". Every
				 * case ends in break, so nothing falls through, and any other code, negative ones
				 * included, throws IllegalArgumentException. A new category needs both a nested
				 * class and a case here.
				 */
				public static final Uri getTopListContentUri(int categoryId) {
					// Starting value only; every case overwrites it and default throws, so this
					// assignment never decides the result.
					Uri uri = CONTENT_URI;
					switch(categoryId) {
					case 0:
						uri = Podcast.Channels.TopList.CONTENT_URI;
						break;
					case 1301:
						uri = Podcast.Channels.TopList.Arts.CONTENT_URI;
						break;
					case 1321:
						uri = Podcast.Channels.TopList.Business.CONTENT_URI;
						break;
					case 1303:
						uri = Podcast.Channels.TopList.Comedy.CONTENT_URI;
						break;
					case 1304:
						uri = Podcast.Channels.TopList.Education.CONTENT_URI;
						break;
					case 1323:
						uri = Podcast.Channels.TopList.GamesAndHobbies.CONTENT_URI;
						break;
					case 1325:
						uri = Podcast.Channels.TopList.GovermentAndOrganizations.CONTENT_URI;
						break;
					case 1307:
						uri = Podcast.Channels.TopList.Health.CONTENT_URI;
						break;
					case 1305:
						uri = Podcast.Channels.TopList.KidsAndFamily.CONTENT_URI;
						break;
					case 1310:
						uri = Podcast.Channels.TopList.Music.CONTENT_URI;
						break;
					case 1311:
						uri = Podcast.Channels.TopList.NewsAndPolitics.CONTENT_URI;
						break;
					case 1314:
						uri = Podcast.Channels.TopList.ReligionAndSpirituality.CONTENT_URI;
						break;
					case 1315:
						uri = Podcast.Channels.TopList.ScienceAndMedicine.CONTENT_URI;
						break;
					case 1324:
						uri = Podcast.Channels.TopList.SocietyAndCulture.CONTENT_URI;
						break;						
					case 1316:
						uri = Podcast.Channels.TopList.SportsAndRecreation.CONTENT_URI;
						break;
					case 1318:
						uri = Podcast.Channels.TopList.Technology.CONTENT_URI;
						break;
					case 1309:
						uri = Podcast.Channels.TopList.TVAndFilm.CONTENT_URI;
						break;
					default:
						throw new IllegalArgumentException("Unknown Podcast category code");
					}
					return uri;
				}
				
				/**
				 * Appends mediaId to the category URI: (1301, 9) gives
				 * ".../podcast/channels/toplist/arts/9". An unknown categoryId throws during the
				 * lookup, before any id is appended.
				 */
				public static Uri getTopListContentUri(int categoryId, long mediaId) {
					Uri uri = Podcast.Channels.TopList.getTopListContentUri(categoryId);
					uri = ContentUris.withAppendedId(uri, mediaId);
			        return uri;
			    }
				
				public static final class Arts implements TopListColumns {
					public static final String PATH = Podcast.Channels.TopList.PATH + "/arts";
					public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.TopList.Arts.PATH);
				}
				
				public static final class Business implements TopListColumns {
					public static final String PATH = Podcast.Channels.TopList.PATH + "/business";
					public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.TopList.Business.PATH);
				}
				
				public static final class Comedy implements TopListColumns {
					public static final String PATH = Podcast.Channels.TopList.PATH + "/comedy";
					public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.TopList.Comedy.PATH);
				}
				
				public static final class Education implements TopListColumns {
					public static final String PATH = Podcast.Channels.TopList.PATH + "/education";
					public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.TopList.Education.PATH);
				}
				
				public static final class GamesAndHobbies implements TopListColumns {
					public static final String PATH = Podcast.Channels.TopList.PATH + "/games_and_hobbies";
					public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.TopList.GamesAndHobbies.PATH);
				}
				
				public static final class GovermentAndOrganizations implements TopListColumns {
					/**
					 * The segment is "gov_and_org", not the class name; the URI carries only this
					 * string.
					 */
					public static final String PATH = Podcast.Channels.TopList.PATH + "/gov_and_org";
					public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.TopList.GovermentAndOrganizations.PATH);
				}
				
				public static final class Health implements TopListColumns {
					public static final String PATH = Podcast.Channels.TopList.PATH + "/health";
					public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.TopList.Health.PATH);
				}
				
				public static final class KidsAndFamily implements TopListColumns {
					/**
					 * The segment is "kid_and_family", which differs from the class name
					 * KidsAndFamily.
					 */
					public static final String PATH = Podcast.Channels.TopList.PATH + "/kid_and_family";
					public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.TopList.KidsAndFamily.PATH);
				}
				
				public static final class Music implements TopListColumns {
					public static final String PATH = Podcast.Channels.TopList.PATH + "/music";
					public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.TopList.Music.PATH);
				}
				
				public static final class NewsAndPolitics implements TopListColumns {
					public static final String PATH = Podcast.Channels.TopList.PATH + "/news_and_politics";
					public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.TopList.NewsAndPolitics.PATH);
				}
				
				public static final class ReligionAndSpirituality implements TopListColumns {
					public static final String PATH = Podcast.Channels.TopList.PATH + "/religion_and_spirituality";
					public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.TopList.ReligionAndSpirituality.PATH);
				}
				
				public static final class ScienceAndMedicine implements TopListColumns {
					public static final String PATH = Podcast.Channels.TopList.PATH + "/science_and_medicine";
					public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.TopList.ScienceAndMedicine.PATH);
				}
				
				public static final class SocietyAndCulture implements TopListColumns {
					public static final String PATH = Podcast.Channels.TopList.PATH + "/society_and_culture";
					public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.TopList.SocietyAndCulture.PATH);
				}
				
				public static final class SportsAndRecreation implements TopListColumns {
					public static final String PATH = Podcast.Channels.TopList.PATH + "/sports_and_recreation";
					public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.TopList.SportsAndRecreation.PATH);
				}
				
				public static final class Technology implements TopListColumns {
					public static final String PATH = Podcast.Channels.TopList.PATH + "/technology";
					public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.TopList.Technology.PATH);
				}
				
				public static final class TVAndFilm implements TopListColumns {
					public static final String PATH = Podcast.Channels.TopList.PATH + "/tv_and_film";
					public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Podcast.Channels.TopList.TVAndFilm.PATH);
				}
			}
		}
	}
	
	/**
	 *	모바일 GOM Audio 온테마
	 *
	 */
	public static final class OnTheme {
		/**
		 * Two int codes, 100 and 200; this class does not tie them to any column or URI.
		 */
		public static final int POPULAR_WEEKLY = 100;
		public static final int POPULAR_MONTHLY = 200;
		/**
		 * Base themed-list URI ".../ontheme"; Child sits below it at "ontheme/child", while
		 * PlayList and Favorite use their own top-level paths.
		 */
		public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + OnTheme.PATH);
		public static final String PATH = "ontheme";
		
		/**
		 * Extends Child, so it has every Child column constant plus PLAY_ORDER. Its own
		 * CONTENT_URI and PATH hide Child's, so OnTheme.PlayList.CONTENT_URI is
		 * ".../onthemeplaylist" while Child.CONTENT_URI stays ".../ontheme/child". Initializing
		 * PlayList initializes Child first, as its superclass.
		 */
		public static final class PlayList extends Child {
			public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + OnTheme.PlayList.PATH);
			public static final String PATH = "onthemeplaylist";
			public static final String PLAY_ORDER = "play_order";
			
			/**
			 * An itemId of 6 gives ".../onthemeplaylist/6"; neither this class nor Child declares
			 * a moveItem.
			 */
			public static Uri getContentUriForId(long itemId) {
				return ContentUris.withAppendedId(OnTheme.PlayList.CONTENT_URI, itemId);
			}
		}
		
		/**
		 * Favorite themes at ".../onthemefavorite"; on top of Columns, its columns cover a title,
		 * an image and its size, two tag and code pairs, and CHILD_CNT.
		 */
		public static final class Favorite implements Columns {
			public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + OnTheme.Favorite.PATH);
			public static final String PATH = "onthemefavorite";
			public static final String PLAY_ORDER = "play_order";
			public static final String GROUP_CODE = "group_code";
			public static final String TITLE = "title";
			public static final String IMAGE = "image";
			public static final String IMAGE_WIDTH = "image_width";
			public static final String IMAGE_HEIGHT = "image_height";
			public static final String TAG1 = "tag1";
			public static final String TAG1_CODE = "tag1_code";
			public static final String TAG2 = "tag2";
			public static final String TAG2_CODE = "tag2_code";
			public static final String CHILD_CNT = "child_cnt";
			
			public static Uri getContentUriForId(long itemId) {
				return ContentUris.withAppendedId(OnTheme.Favorite.CONTENT_URI, itemId);
			}
			
			/**
			 * Same move protocol: from 4 to 1 updates ".../onthemefavorite/4?move=true" with
			 * play_order=1. Returns true only when a row changed.
			 */
			public static final boolean moveItem(ContentResolver res, int from, int to) {
				Uri uri = CONTENT_URI.buildUpon().appendEncodedPath(String.valueOf(from))
						.appendQueryParameter("move", "true").build();
				ContentValues values = new ContentValues();
				values.put(PLAY_ORDER, to);
				return res.update(uri, values, null, null) != 0;
			}
		}
		
		/**
		 * Not final, which lets PlayList extend it and share these columns.
		 */
		public static class Child implements Columns {
			public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + OnTheme.Child.PATH);
			public static final String PATH = "ontheme/child";
			public static final String GROUP_CODE = "group_code";
			public static final String CONTENTS = "contents";
			public static final String CONTENTS_CODE = "contents_code";
			public static final String MUSIC_NAME = "music_name";
			public static final String MUSIC_URL = "music_url";
			public static final String ARTIST_NAME = "artist_name";
			public static final String ALBUM_NAME = "album_name";
			public static final String GENRE_NAME = "genre_name";
			public static final String PLAYTIME = "playtime";
			public static final String COPYRIGHT = "copyright";
			public static final String IMAGE = "image";
			public static final String IMAGE_WIDTH = "image_width";
			public static final String IMAGE_HEIGHT = "image_height";
		}
		
		/**
		 * Base columns shared by Child, by PlayList through Child, and by Favorite.
		 */
		public static interface Columns {
			/**
			 * The primary key.
			 */
			public static final String _ID = "_id";
			
			public static final String RESERVED1 = "reserved1";
			public static final String RESERVED2 = "reserved2";
			public static final String RESERVED3 = "reserved3";
			public static final String RESERVED4 = "reserved4";
		}
	}

	/**
	 * YouTube favorites and the YouTube play list (tables youtubefavorite, youtubeplaylist). Both
	 * keep their rows in play_order and take the same move protocol as the other lists.
	 */
	public static final class Youtube {

		/**
		 * Implements no columns interface; PLAY_ORDER is its only column constant.
		 */
		public static final class Favorite {
			public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + Favorite.PATH);
			public static final String PATH = "youtubefavorite";
			public static final String PLAY_ORDER = "play_order";

			/**
			 * An id of 11 gives ".../youtubefavorite/11".
			 */
			public static Uri getContentUriForId(long id) {
				return ContentUris.withAppendedId(Youtube.Favorite.CONTENT_URI, id);
			}

			/**
			 * From 2 to 0 updates ".../youtubefavorite/2?move=true" with play_order=0.
			 */
			public static final boolean moveItem(ContentResolver res, int from, int to) {
				Uri uri = CONTENT_URI.buildUpon().appendEncodedPath(String.valueOf(from))
						.appendQueryParameter("move", "true").build();
				ContentValues values = new ContentValues();
				values.put(PLAY_ORDER, to);
				return res.update(uri, values, null, null) != 0;
			}
		}

		/**
		 * Same shape as Favorite, with its own path ".../youtubeplaylist".
		 */
		public static final class PlayList {
			public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + PlayList.PATH);
			public static final String PATH = "youtubeplaylist";
			public static final String PLAY_ORDER = "play_order";

			public static Uri getContentUriForId(long id) {
				return ContentUris.withAppendedId(Youtube.PlayList.CONTENT_URI, id);
			}

			/**
			 * From 0 to 4 updates ".../youtubeplaylist/0?move=true" with play_order=4; returns
			 * true only when at least one row changed.
			 */
			public static final boolean moveItem(ContentResolver res, int from, int to) {
				Uri uri = CONTENT_URI.buildUpon().appendEncodedPath(String.valueOf(from))
						.appendQueryParameter("move", "true").build();
				ContentValues values = new ContentValues();
				values.put(PLAY_ORDER, to);
				return res.update(uri, values, null, null) != 0;
			}
		}
	}
}
