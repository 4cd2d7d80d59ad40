/*
 * Pairs a tag's text with its numeric keyword code. The fields are public and are set either by
 * the two-argument constructor, which the theme's Cursor constructor uses for rows, or from a
 * parcel.
 */
package com.solnezo.gomaudio.ontheme.network.elements;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Server 로부터의 Tag Data.
 */
public class OnThemeRetrofitTag implements Parcelable {
    public static final Parcelable.Creator<OnThemeRetrofitTag> CREATOR = new Parcelable.Creator<OnThemeRetrofitTag>() {
        @Override
        public OnThemeRetrofitTag createFromParcel(Parcel in) {
            return new OnThemeRetrofitTag(in);
        }

        @Override
        public OnThemeRetrofitTag[] newArray(int size) {
            return new OnThemeRetrofitTag[size];
        }
    };
    public String tag;
    public int keyword_code;

    /**
     * tag may be null; it is stored as given.
     */
    public OnThemeRetrofitTag(String tag, int code) {
        this.tag = tag;
        this.keyword_code = code;
    }

    /**
     * Reads tag and then keyword_code, the order writeToParcel writes them.
     */
    protected OnThemeRetrofitTag(Parcel in) {
        tag = in.readString();
        keyword_code = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeInt(keyword_code);
    }
}
