/*
 * Holds one search result as a plain mutable bean: a type code plus fields for a track, album,
 * artist, playlist, folder, channel and several string and count fields. Each field has one getter
 * and one setter that read or write it with no checks. Which fields carry meaning for a given
 * result is left to the code that sets type. clear() puts every field back to -1 or null.
 */
package com.solnezo.gomaudio.search;

import android.net.Uri;

public class SearchItem {
    /**
     * Result kind. A new instance holds 0 here and in every other numeric field, and only clear()
     * turns them into -1, so code that treats -1 as "unset" must call clear() first.
     */
    private int type;
    private String title;
    private String albumTitle;
    /**
     * Count paired with the artist fields; it is -1 after clear() and is not checked against any
     * other field.
     */
    private int albumNums;
    private String artistName;
    private int songNums;

    /**
     * Numeric ids of the matched track, album and artist. They are independent of each other, so
     * any subset may be filled.
     */
    private long audio_id;
    private long album_id;
    private long artist_id;

    private long playlist_id;

    private String folderPath;
    private String folderName;

    /**
     * Stored as given, with no unit conversion; -1 after clear().
     */
    private long totalDuration;
    /**
     * Artwork location for the result; null after clear(), so readers must handle a missing image.
     */
    private Uri albumArtUri;

    private long channelId;
    private String channelTitle;

    /**
     * Count field; like the other ints it reads -1 after clear(), not 0.
     */
    private int lyricCount;
    private int category;
    private String listenUrl;
    private String castName;
    private String cjNick;
    private String songBoardUrl;
    private String thumbnailUrl;
    private String fft_no;

    /**
     * Resets all 24 fields in one pass: every int and long becomes -1 and every String and the Uri
     * become null. For example, audio_id 42 becomes -1 and title "abc" becomes null.
     */
    public void clear() {
        type = -1;
        artistName = null;
        albumTitle = null;
        title = null;
        albumNums = -1;
        songNums = -1;
        audio_id = -1;
        album_id = -1;
        artist_id = -1;
        playlist_id = -1;
        folderPath = null;
        folderName = null;
        totalDuration = -1;
        albumArtUri = null;
        channelId = -1;
        channelTitle = null;

        lyricCount = -1;
        category = -1;
        listenUrl = null;
        castName = null;
        cjNick = null;
        songBoardUrl = null;
        thumbnailUrl = null;
        fft_no = null;
    }

    public String getFft_no() {
        return fft_no;
    }

    public void setFft_no(String fft_no) {
        this.fft_no = fft_no;
    }

    public String getCastName() {
        return castName;
    }

    public void setCastName(String castName) {
        this.castName = castName;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCjNick() {
        return cjNick;
    }

    public void setCjNick(String cjNick) {
        this.cjNick = cjNick;
    }

    public String getListenUrl() {
        return listenUrl;
    }

    public void setListenUrl(String listenUrl) {
        this.listenUrl = listenUrl;
    }

    public String getSongBoardUrl() {
        return songBoardUrl;
    }

    public void setSongBoardUrl(String songBoardUrl) {
        this.songBoardUrl = songBoardUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getLyricCount() {
        return lyricCount;
    }

    public void setLyricCount(int lyricCount) {
        this.lyricCount = lyricCount;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public long getPlaylist_id() {
        return playlist_id;
    }

    public void setPlaylist_id(long playlist_id) {
        this.playlist_id = playlist_id;
    }

    public long getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(long audio_id) {
        this.audio_id = audio_id;
    }

    public long getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(long artist_id) {
        this.artist_id = artist_id;
    }

    public Uri getAlbumArtUri() {
        return albumArtUri;
    }

    public void setAlbumArtUri(Uri albumArtUri) {
        this.albumArtUri = albumArtUri;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    /**
     * Returns the stored code as is; setType accepts any int, so callers must handle values they
     * do not expect.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAlbumNums() {
        return albumNums;
    }

    public void setAlbumNums(int albumNums) {
        this.albumNums = albumNums;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public int getSongNums() {
        return songNums;
    }

    /**
     * Accepts any int, including negatives, with no check against albumNums or other fields.
     */
    public void setSongNums(int songNums) {
        this.songNums = songNums;
    }
}
