/*
 * Holds one content item of a theme (image and its size, artist, album, track, genre, play URL and
 * length) plus a selection flag for the UI. Instances move between Android components through the
 * Parcelable pair, the Parcel constructor and writeToParcel, which must keep the same field order.
 * getContentValues flattens the same fields into column-keyed values for storage. getPlaytime
 * converts the stored seconds to milliseconds on the way out.
 */
package com.solnezo.gomaudio.ontheme.network.elements;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

public class OnThemeRetrofitChild implements Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an empty array of
     * the requested size.
     */
    public static final Parcelable.Creator<OnThemeRetrofitChild> CREATOR = new Parcelable.Creator<OnThemeRetrofitChild>() {
        @Override
        public OnThemeRetrofitChild createFromParcel(Parcel in) {
            return new OnThemeRetrofitChild(in);
        }

        @Override
        public OnThemeRetrofitChild[] newArray(int size) {
            return new OnThemeRetrofitChild[size];
        }
    };
    private int group_code;
    private int contents_code;
    private String image;     // contents's image
    private String image_width;
    private String image_height;
    private int copyright;
    private String artist_name;
    private int playtime;     // seconds
    private String contents;
    private String album_name;
    private String music_name;
    private String genre_name;
    private String music_url;
    /**
     * Kept only in memory: writeToParcel, the Parcel constructor and getContentValues all leave it
     * out, so a copy rebuilt from a parcel starts as false.
     */
    private boolean isSelected = false;

    /**
     * Reads fields in exactly the order writeToParcel writes them (int, int, three strings, int,
     * string, int, five strings); reordering either side shifts every later value into the wrong
     * field.
     */
    protected OnThemeRetrofitChild(Parcel in) {
        group_code = in.readInt();
        contents_code = in.readInt();
        image = in.readString();
        image_width = in.readString();
        image_height = in.readString();
        copyright = in.readInt();
        artist_name = in.readString();
        playtime = in.readInt();
        contents = in.readString();
        album_name = in.readString();
        music_name = in.readString();
        genre_name = in.readString();
        music_url = in.readString();
    }

    /**
     * Keys are the snake_case field names, so they must match the column names of whatever table
     * receives these values; ints are stored as Integer and string fields are put as they are,
     * null included.
     */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("group_code", group_code);
        values.put("contents_code", contents_code);
        values.put("image", image);
        values.put("image_width", image_width);
        values.put("image_height", image_height);
        values.put("copyright", copyright);
        values.put("artist_name", artist_name);
        values.put("playtime", playtime);
        values.put("contents", contents);
        values.put("album_name", album_name);
        values.put("music_name", music_name);
        values.put("genre_name", genre_name);
        values.put("music_url", music_url);
        return values;
    }

    @Override
    public String toString() {
        // Includes isSelected, unlike the parcel and ContentValues forms, so the printed text
        // shows the current selection state.
        return "OnThemeRetrofitChild{" +
                "group_code=" + group_code +
                ", contents_code=" + contents_code +
                ", image='" + image + '\'' +
                ", image_width='" + image_width + '\'' +
                ", image_height='" + image_height + '\'' +
                ", copyright=" + copyright +
                ", artist_name='" + artist_name + '\'' +
                ", playtime=" + playtime +
                ", contents='" + contents + '\'' +
                ", album_name='" + album_name + '\'' +
                ", music_name='" + music_name + '\'' +
                ", genre_name='" + genre_name + '\'' +
                ", music_url='" + music_url + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    public int getGroup_code() {
        return group_code;
    }

    public int getContents_code() {
        return contents_code;
    }

    public String getImage() {
        return image;
    }

    public String getImage_width() {
        return image_width;
    }

    public String getImage_height() {
        return image_height;
    }

    public int getCopyright() {
        return copyright;
    }

    public String getArtist_name() {
        return artist_name;
    }

    // in milliseconds
    public int getPlaytime() {
        // The stored value is seconds, so 215 becomes 215000; the int product stays exact only up
        // to 2147483 seconds.
        return playtime * 1000;
    }

    public String getContents() {
        return contents;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public String getMusic_name() {
        return music_name;
    }

    public String getGenre_name() {
        return genre_name;
    }

    public String getMusic_url() {
        return music_url;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(group_code);
        dest.writeInt(contents_code);
        dest.writeString(image);
        dest.writeString(image_width);
        dest.writeString(image_height);
        dest.writeInt(copyright);
        dest.writeString(artist_name);
        dest.writeInt(playtime);
        dest.writeString(contents);
        dest.writeString(album_name);
        dest.writeString(music_name);
        dest.writeString(genre_name);
        dest.writeString(music_url);
    }
}
