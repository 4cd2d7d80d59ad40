/*
 * Groups the main theme lists (weekly best, recent, popular and bookmarked themes) plus popular
 * tags, as Gson fills them from the @Expose fields. The Parcel constructor and writeToParcel carry
 * all five lists in one fixed order so the bundle can be passed between components. The exists
 * helpers let callers skip a section whose list is null or empty.
 */
package com.solnezo.gomaudio.ontheme.network.elements;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 테마 메인 데이터.
 */
public class OnThemeRetrofitMainData implements Parcelable {
    public static final Parcelable.Creator<OnThemeRetrofitMainData> CREATOR = new Parcelable.Creator<OnThemeRetrofitMainData>() {
        @Override
        public OnThemeRetrofitMainData createFromParcel(Parcel in) {
            return new OnThemeRetrofitMainData(in);
        }

        @Override
        public OnThemeRetrofitMainData[] newArray(int size) {
            return new OnThemeRetrofitMainData[size];
        }
    };
    @Expose
    private ArrayList<OnThemeRetrofitData> weeklyBest;        // Main 주간 베스트
    @Expose
    private ArrayList<OnThemeRetrofitData> recentThema;         // 최신 테마
    @Expose
    private ArrayList<OnThemeRetrofitData> popularThema;        // 인기 테마
    @Expose
    private ArrayList<OnThemeRetrofitTag> popularTag;           // 인기 태그
    @Expose
    private ArrayList<OnThemeRetrofitData> bookmark;     // 북마크 테마

    /**
     * Lists are read in the order written: weeklyBest, recentThema, popularThema, popularTag,
     * bookmark; popularTag uses the tag creator and the others the theme creator, so a changed
     * order would decode with the wrong type.
     */
    protected OnThemeRetrofitMainData(Parcel in) {
        weeklyBest = in.createTypedArrayList(OnThemeRetrofitData.CREATOR);
        recentThema = in.createTypedArrayList(OnThemeRetrofitData.CREATOR);
        popularThema = in.createTypedArrayList(OnThemeRetrofitData.CREATOR);
        popularTag = in.createTypedArrayList(OnThemeRetrofitTag.CREATOR);
        bookmark = in.createTypedArrayList(OnThemeRetrofitData.CREATOR);
    }

    public ArrayList<OnThemeRetrofitData> getWeeklyBest() {
        return weeklyBest;
    }

    public ArrayList<OnThemeRetrofitData> getRecentThema() {
        return recentThema;
    }

    public boolean existsRecentThema() {
        // False for both null and empty, so a caller can hide the section with one check.
        return (recentThema != null && !recentThema.isEmpty() ? true : false);
    }

    public ArrayList<OnThemeRetrofitData> getPopularThema() {
        return popularThema;
    }

    public boolean existsPopularThema() {
        return (popularThema != null && !popularThema.isEmpty() ? true : false);
    }

    public ArrayList<OnThemeRetrofitTag> getPopularTag() {
        return popularTag;
    }

    public boolean existsPopularTag() {
        return (popularTag != null && !popularTag.isEmpty() ? true : false);
    }

    public ArrayList<OnThemeRetrofitData> getBookmark() {
        return bookmark;
    }

    public boolean existsBookmark() {
        return (bookmark != null && !bookmark.isEmpty() ? true : false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as a marker that createTypedArrayList turns back into
        // null, keeping a missing list distinct from an empty one.
        dest.writeTypedList(weeklyBest);
        dest.writeTypedList(recentThema);
        dest.writeTypedList(popularThema);
        dest.writeTypedList(popularTag);
        dest.writeTypedList(bookmark);
    }
}
