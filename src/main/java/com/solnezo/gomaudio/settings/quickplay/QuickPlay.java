/*
 * Holds the quick play entries as an ordered list of items, each made of a type code, an id string
 * and a title, in the shape that QuickPlayUtils converts to and from JSON. The list itself puts no
 * limit on its size; callers check MAX_ITEM before adding. Each item resolves its own display
 * title and artwork path, reading the media store or app helpers according to its type. The
 * meaning of mId depends on that type.
 */
package com.solnezo.gomaudio.settings.quickplay;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.musiccast.MusicCastUtils;
import com.solnezo.gomaudio.util.LikeSongManager;
import com.solnezo.gomaudio.util.MyPlaylistsManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class QuickPlay {

    /**
     * Largest number of stored entries; the settings screen also lays out exactly this many slots.
     */
    public static final int MAX_ITEM = 12;
    private ArrayList<QuickPlayItem> mQuickPlayItemArrayList = new ArrayList<>();

    /**
     * Each type constant selects a branch in getImagePath here and in QuickPlayUtils.playItem. A
     * type outside 1 to 7 yields a null path and is not played.
     */
    public class QuickPlayItem {
        public static final int TYPE_ARTIST = 1;
        public static final int TYPE_ALBUM = 2;
        public static final int TYPE_FOLDER = 3;
        public static final int TYPE_LIKESONG = 4;
        public static final int TYPE_MY_PLAYLIST = 5;
        public static final int TYPE_PODCAST = 6;
        public static final int TYPE_MUSICCAST = 7;

        public int mType;
        /**
         * A numeric id for artist, album, my playlist and podcast entries, and a folder path for
         * folder entries. Music cast entries use the form channelType--quickplayitem--albumartId.
         * Like-song entries do not read it.
         */
        public String mId;
        public String mTitle;

        public QuickPlayItem(int iType, String iId, String iTitle) {
            this.mType = iType;
            this.mId = iId;
            this.mTitle = iTitle;
        }

        /**
         * Like-song entries show a localized name instead of the stored title.
         */
        public String getTitle(Context context) {
            if (mType == TYPE_LIKESONG) {
                return context.getString(R.string.playlist_likesong_title);
            } else {
                return mTitle;
            }
        }

        /**
         * Returns null when no artwork is found or when any step throws, for example on a
         * non-numeric mId or a music cast id without the separator. Callers treat null as a
         * request to show the placeholder.
         */
        public String getImagePath(Context context) {
            String path = null;
            try {
                switch (mType) {
                    case TYPE_ARTIST: {
                        Uri uri = MediaStore.Audio.Artists.Albums.getContentUri("external", Long.valueOf(mId));

                        final String[] projections = new String[]{
                                MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,
                                MediaStore.Audio.Albums.FIRST_YEAR, MediaStore.Audio.Albums.LAST_YEAR
                        };
                        // Albums are sorted by first year, then last year, then name, so the first
                        // row is the artist's earliest album, and its art is used.
                        Cursor cursor = context.getContentResolver().query(
                                uri, projections, null, null,
                                MediaStore.Audio.Albums.FIRST_YEAR + " ASC, " + MediaStore.Audio.Albums.LAST_YEAR + " ASC, " + MediaStore.Audio.Albums.ALBUM + " COLLATE UNICODE ASC");
                        if (cursor != null) {
                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                long album_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Albums._ID));
                                path = Utils.getAlbumartUri(album_id).toString();
                            }
                            cursor.close();
                        }
                    }
                    break;
                    case TYPE_ALBUM: {
                        path = Utils.getAlbumartUri(Long.valueOf(mId)).toString();
                    }
                    break;
                    case TYPE_FOLDER: {
                        final Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        final String[] projections = new String[]{
                                MediaStore.Audio.Media.ALBUM_ID,
                                MediaStore.Audio.Media.DATA
                        };
                        // The LIKE pattern mId% also matches files in subfolders and in sibling
                        // folders that share the prefix, such as /music/ab for mId /music/a. The
                        // loop below therefore takes the first row whose path, after
                        // Utils.extractPathWithoutSeparator, equals mId ignoring case.
                        final String singleCondition = "is_music = 1 and " + MediaStore.Audio.Media.DATA + " like ? ";
                        final String sort_order = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE UNICODE ASC, " + MediaStore.Audio.Media.TITLE + " COLLATE UNICODE ASC";
                        final String selectionArgs[] = {mId + "%"};
                        Cursor cursor = context.getContentResolver().query(uri, projections, singleCondition, selectionArgs, sort_order);
                        if (cursor != null) {
                            if (cursor.getCount() > 0) {
                                while (cursor.moveToNext()) {
                                    final long album_id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                                    final String data_path = Utils.extractPathWithoutSeparator(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                                    if (data_path.equalsIgnoreCase(mId)) {
                                        path = Utils.getAlbumartUri(album_id).toString();
                                        break;
                                    }
                                }
                            }
                            cursor.close();
                        }
                    }
                    break;
                    case TYPE_LIKESONG: {
                        path = LikeSongManager.getFirstAlbumArt(context.getContentResolver());
                    }
                    break;
                    case TYPE_MY_PLAYLIST:
                        path = MyPlaylistsManager.getFirstAlbumArt(context.getContentResolver(), Long.valueOf(mId));
                        break;
                    case TYPE_PODCAST:
                        path = GomAudioStoreHelper.Podcast.getPodcastArtworkUrl(context.getContentResolver(), Long.valueOf(mId), 250);
                        if (path.startsWith(Utils.getPodcastDownloadRoot())) {
                            path = "file://" + path;
                        }
                        break;
                    case TYPE_MUSICCAST:
                        // The part before the separator is parsed as the channel type, and the
                        // part after it is the artwork id.
                        String[] temp = mId.split("--quickplayitem--");
                        String albumartId = temp[1];
                        int channelType = Integer.parseInt(temp[0]);
                        path = MusicCastUtils.getFavoriteListThumbnailUrl(context, channelType, albumartId);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return path;
        }

        @Override
        public String toString(){
            // Locale.US keeps the number formatting the same regardless of the device language.
            return String.format(Locale.US, "Type[%d] Id[%s] Title[%s]", mType, mId, mTitle);
        }
    }

    //------------------------------------------------------------
    // Contructor
    //------------------------------------------------------------

    public QuickPlay() {
    };

    //------------------------------------------------------------
    // Public Methods
    //------------------------------------------------------------

    public boolean add(int type, String id, String title) {
        // Because of these null checks on the list, add returns false, get returns null and size
        // returns 0 when the list field is absent.
        if (mQuickPlayItemArrayList != null) {
            return mQuickPlayItemArrayList.add(new QuickPlayItem(type, id, title));
        }
        return false;
    }

    public boolean add(QuickPlayItem quickPlayItem) {
        if (mQuickPlayItemArrayList != null) {
            return mQuickPlayItemArrayList.add(quickPlayItem);
        }
        return false;
    }

    public void remove(int position) {
        if (mQuickPlayItemArrayList != null) {
            // An out-of-range position makes ArrayList.remove throw IndexOutOfBoundsException.
            mQuickPlayItemArrayList.remove(position);
        }
    }

    public QuickPlayItem get(int position) {
        if (mQuickPlayItemArrayList != null) {
            return mQuickPlayItemArrayList.get(position);
        }
        return null;
    }

    public int size() {
        if (mQuickPlayItemArrayList != null) {
            return mQuickPlayItemArrayList.size();
        }
        return 0;
    }
}
