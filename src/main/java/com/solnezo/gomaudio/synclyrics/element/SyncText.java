/*
 * Holds one text variant of a lyric line, with a type string, a language, the text and a hidden
 * flag, and passes it between Android components as a Parcelable. The string constructor derives a
 * numeric order from the type through setOrder. The Parcel constructor restores the stored order
 * instead of recomputing it.
 */
package com.solnezo.gomaudio.synclyrics.element;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnezo.gomaudio.synclyrics.SyncLyricsUtils;

import java.io.Serializable;

public class SyncText implements Parcelable, Serializable {

    public static final String TYPE_LYRICS = "lyrics";
    public static final String TYPE_READ = "read";
    public static final String TYPE_TRANS = "trans";
    public static final String TYPE_OLD_DATA = "old_data";

    /**
     * Values written to mTypeOrder by setOrder.
     */
    public static final int TYPE_LYRICS_INDEX = 0;
    public static final int TYPE_READ_INDEX = 1;
    public static final int TYPE_TRANS_INDEX = 2;

    /**
     * Values expected in mHidden.
     */
    public static final int SHOW = 0;
    public static final int HIDDEN = 1;

//SUPPRESS CHECKSTYLE
    public String mType, mLang, mLyrics;
    public int mHidden;
    public int mTypeOrder;

    public SyncText(String type, String lang, String lyrics) {

        mType = type;
        mLang = lang;
        mLyrics = lyrics;
        setOrder();
    }

    /**
     * Reads in exactly the order writeToParcel writes: order, type, lang, lyrics, hidden. Changing
     * one side without the other shifts every later field.
     */
    public SyncText(Parcel src) {
        mTypeOrder = src.readInt();
        mType = src.readString();
        mLang = src.readString();
        mLyrics = src.readString();
        mHidden = src.readInt();

    }

    /**
     * Stores whatever SyncLyricsUtils.parseInt returns for the string.
     */
    public void setHidden(String hidden) {
        mHidden = SyncLyricsUtils.parseInt(hidden);
    }

    /**
     * mType must be non-null, because equals is called on it.
     */
    public void setOrder() {
        if (mType.equals(TYPE_LYRICS)) {
            mTypeOrder = TYPE_LYRICS_INDEX;
        } else if (mType.equals(TYPE_READ)) {
            mTypeOrder = TYPE_READ_INDEX;
        } else if (mType.equals(TYPE_TRANS)) {
            mTypeOrder = TYPE_TRANS_INDEX;
        } else {
            // Any other type, TYPE_OLD_DATA included, shares order 0 with plain lyrics.
            mTypeOrder = TYPE_LYRICS_INDEX;
        }
    }


    public static final Creator<SyncText> CREATOR = new Creator<SyncText>() {
        @Override
        public SyncText createFromParcel(Parcel src) {
            return new SyncText(src);
        }

        @Override
        public SyncText[] newArray(int size) {
            return new SyncText[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTypeOrder);
        dest.writeString(mType);
        dest.writeString(mLang);
        dest.writeString(mLyrics);
        dest.writeInt(mHidden);
    }


}
