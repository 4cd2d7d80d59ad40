/*
 * Names one genre and lists the tags under it; it nests inside the tag data's keyword list and is
 * parcelled with it, name first and then the tag list.
 */
package com.solnezo.gomaudio.ontheme.network.elements;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Genre Tag 정보.
 */
public class OnThemeRetrofitTagGenre implements Parcelable {
    public static final Parcelable.Creator<OnThemeRetrofitTagGenre> CREATOR = new Parcelable.Creator<OnThemeRetrofitTagGenre>() {
        @Override
        public OnThemeRetrofitTagGenre createFromParcel(Parcel in) {
            return new OnThemeRetrofitTagGenre(in);
        }

        @Override
        public OnThemeRetrofitTagGenre[] newArray(int size) {
            return new OnThemeRetrofitTagGenre[size];
        }
    };
    private String name;
    private ArrayList<OnThemeRetrofitTag> data;

    protected OnThemeRetrofitTagGenre(Parcel in) {
        // Reads name and then the tag list, matching writeToParcel; a null list written there is
        // restored as null, so callers of getData should check for it.
        name = in.readString();
        data = in.createTypedArrayList(OnThemeRetrofitTag.CREATOR);
    }

    public String getName() {
        return name;
    }

    public ArrayList<OnThemeRetrofitTag> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(data);
    }
}
