/*
 * Holds the tag data: a flat list of hot tags and a list of genre groups, each naming a genre and
 * its tags. Both lists come from JSON through the @Expose fields. They travel between components
 * through the paired Parcel constructor and writeToParcel, which keep hot before keyword.
 */
package com.solnezo.gomaudio.ontheme.network.elements;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 인기 태그 , 태그 정보.
 */

public class OnThemeRetrofitTagData implements Parcelable {
    public static final Parcelable.Creator<OnThemeRetrofitTagData> CREATOR = new Parcelable.Creator<OnThemeRetrofitTagData>() {
        @Override
        public OnThemeRetrofitTagData createFromParcel(Parcel in) {
            return new OnThemeRetrofitTagData(in);
        }

        @Override
        public OnThemeRetrofitTagData[] newArray(int size) {
            return new OnThemeRetrofitTagData[size];
        }
    };
    @Expose
    private ArrayList<OnThemeRetrofitTag> hot;
    @Expose
    private ArrayList<OnThemeRetrofitTagGenre> keyword;   // 태그 목록.

    protected OnThemeRetrofitTagData(Parcel in) {
        // Each list uses its own creator; swapping the read order would decode genre groups as
        // plain tags.
        hot = in.createTypedArrayList(OnThemeRetrofitTag.CREATOR);
        keyword = in.createTypedArrayList(OnThemeRetrofitTagGenre.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(hot);
        dest.writeTypedList(keyword);
    }

    public ArrayList<OnThemeRetrofitTag> getHot() {
        return hot;
    }

    public ArrayList<OnThemeRetrofitTagGenre> getKeyword() {
        return keyword;
    }

    /**
     * Non-null and non-empty checks, so callers can branch without handling null themselves.
     */
    public boolean isHotTags() {
        return (hot != null && !hot.isEmpty() ? true : false);
    }

    public boolean isKeyword() {
        return (keyword != null && !keyword.isEmpty() ? true : false);
    }
}
