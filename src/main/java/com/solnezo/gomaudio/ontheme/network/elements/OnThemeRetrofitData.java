/*
 * Describes one theme: its id, title, cover image and size, content count, the contents themselves
 * and its tags. Gson fills the fields marked @Expose from JSON, the Cursor constructor rebuilds a
 * theme from a database row, and the Parcel constructor restores one written by writeToParcel. The
 * Cursor path yields exactly two tags and no contents list. The exists and is helpers guard the
 * nullable lists before callers iterate.
 */
package com.solnezo.gomaudio.ontheme.network.elements;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 테마 데이터.
 */
public class OnThemeRetrofitData implements Parcelable {
    public static final Parcelable.Creator<OnThemeRetrofitData> CREATOR = new Parcelable.Creator<OnThemeRetrofitData>() {
        @Override
        public OnThemeRetrofitData createFromParcel(Parcel in) {
            return new OnThemeRetrofitData(in);
        }

        @Override
        public OnThemeRetrofitData[] newArray(int size) {
            return new OnThemeRetrofitData[size];
        }
    };
    @Expose
    private int group_code;      // Theme ID
    @Expose
    private int child_cnt;      // child cnt
    @Expose
    private String title;       // theme name
    @Expose
    private String image;       // theme's Image url.
    @Expose
    private String image_width;
    @Expose
    private String image_height;
    @Expose
    private ArrayList<OnThemeRetrofitChild> child;    // Contents.
    @Expose
    private ArrayList<OnThemeRetrofitTag> keyword;    // Tags.

    /**
     * Looks up each column by name, so the query must select group_code, title, image,
     * image_width, image_height, child_cnt, tag1, tag1_code, tag2 and tag2_code; child stays null,
     * so isChilds returns false for a theme built from a row.
     */
    public OnThemeRetrofitData(Cursor c) {
        group_code = c.getInt(c.getColumnIndex("group_code"));
        title = c.getString(c.getColumnIndex("title"));
        image = c.getString(c.getColumnIndex("image"));
        image_width = c.getString(c.getColumnIndex("image_width"));
        image_height = c.getString(c.getColumnIndex("image_height"));
        child_cnt = c.getInt(c.getColumnIndex("child_cnt"));

        group_code = c.getInt(c.getColumnIndex("group_code"));
        // Always two entries, tag1 then tag2, even when a tag column holds null, so existsTags is
        // true for any theme built from a row.
        keyword = new ArrayList<>();
        String tag1 = c.getString(c.getColumnIndex("tag1"));
        int tag1code = c.getInt(c.getColumnIndex("tag1_code"));
        keyword.add(new OnThemeRetrofitTag(tag1, tag1code));
        String tag2 = c.getString(c.getColumnIndex("tag2"));
        int tag2code = c.getInt(c.getColumnIndex("tag2_code"));
        keyword.add(new OnThemeRetrofitTag(tag2, tag2code));
    }

    /**
     * Mirrors writeToParcel's order; a list written as null comes back as null rather than empty,
     * which is why the exists and is helpers check both.
     */
    protected OnThemeRetrofitData(Parcel in) {
        group_code = in.readInt();
        title = in.readString();
        image = in.readString();
        image_width = in.readString();
        image_height = in.readString();
        child_cnt = in.readInt();
        keyword = in.createTypedArrayList(OnThemeRetrofitTag.CREATOR);
        child = in.createTypedArrayList(OnThemeRetrofitChild.CREATOR);
    }

    public ArrayList<OnThemeRetrofitTag> getAllTags() {
        return keyword;
    }

    public boolean existsTags() {
        // True only for a non-null list with at least one tag.
        return (keyword != null && !keyword.isEmpty() ? true : false);
    }

    public int getGroup_code() {
        return group_code;
    }

    public String getTitle() {
        return title;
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

    public int getChild_cnt() {
        return child_cnt;
    }

    public ArrayList<OnThemeRetrofitChild> getChild() {
        return child;
    }

    /**
     * Same null-and-empty check as existsTags, applied to the contents list; child_cnt is not
     * consulted.
     */
    public boolean isChilds() {
        return (child != null && !child.isEmpty() ? true : false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(group_code);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(image_width);
        dest.writeString(image_height);
        dest.writeInt(child_cnt);
        dest.writeTypedList(keyword);
        dest.writeTypedList(child);
    }

    @Override
    public String toString() {
        return "group_code:" + group_code + " title:" + title ;
    }
}
