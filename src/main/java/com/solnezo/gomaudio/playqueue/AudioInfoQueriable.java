/*
 * Contract for reading one audio item's metadata from a content query: query selects a row,
 * isValid reports whether one is open, close releases it, and the getters read fixed fields or
 * named columns.
 */
package com.solnezo.gomaudio.playqueue;

import android.net.Uri;

public interface AudioInfoQueriable {

    public boolean isValid();

    public boolean query(String filename);

    public boolean query(Uri contentUri);

    public boolean query(Uri contentUri, String where, String[] params);

    public void close();

    public long getAudioId();

    public String getTitle();

    public String getArtistName();

    public String getAlbumName();

    public String getDataPath();

    public long getAlbumId();

    public long getArtistId();

    public long getBookMark();

    public long getDuration();

    public int getInt(String index);

    public long getLong(String index);

    public String getString(String index);
}
