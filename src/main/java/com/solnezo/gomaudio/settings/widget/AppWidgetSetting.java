/*
 * Holds per-widget display settings as an ordered list of items, each tying a widget id to
 * lyric-sync and quick-playlist flags, a color type and a transparency value. The methods are thin
 * index-based wrappers over the public list, and that list is what AppWidgetSettingUtils
 * serializes to and from JSON.
 */
package com.solnezo.gomaudio.settings.widget;

import java.util.ArrayList;

public class AppWidgetSetting {
    /* 일단 5가지 정도로 구별함. */
    public static final int COLOR_TYPE1 = 0;
    public static final int COLOR_TYPE2 = 1;
    public static final int COLOR_TYPE3 = 2;
    public static final int COLOR_TYPE4 = 3;
    public static final int COLOR_TYPE5 = 4;

    /**
     * Because this is a non-static inner class, an item can only be built with an enclosing
     * AppWidgetSetting instance, as add does.
     */
    public class AppWidgetSettingItem {
        public int mAppWidgetId;
        public boolean isSyncLyrics;
        public boolean isQuickPlayList;
        public int mColorType;  /* 일단 5가지 정도로 구별함. */
        public int mTransparent;

        public AppWidgetSettingItem(int appWidgetId, boolean isSyncLyrics, boolean isQuickPlayList, int colorType, int transparent) {
            this.mAppWidgetId = appWidgetId;
            this.isSyncLyrics = isSyncLyrics;
            this.isQuickPlayList = isQuickPlayList;
            this.mColorType = colorType;
            this.mTransparent = transparent;
        }
    }

    /**
     * Insertion order is kept, so an index from get or set refers to the position at which the
     * item was added, less any earlier removals.
     */
    public ArrayList<AppWidgetSettingItem> mAppWidgetSettingItemList = new ArrayList<AppWidgetSettingItem>();

    public AppWidgetSetting() {
    }

    /**
     * Appends without checking for an existing entry with the same widget id, so lookups by id
     * return the earliest one. Returns false only when the list is null.
     */
    public boolean add(int appWidgetId, boolean isSyncLyrics, boolean isQuickPlayList, int colorType, int transparent) {
        boolean result = false;

        if( mAppWidgetSettingItemList != null ) {
            result = mAppWidgetSettingItemList.add(new AppWidgetSettingItem(appWidgetId, isSyncLyrics, isQuickPlayList, colorType, transparent));
        }

        return result;
    }

    /**
     * The index must lie in 0..size()-1, otherwise ArrayList throws IndexOutOfBoundsException.
     */
    public void set(int txtLine, AppWidgetSettingItem appWidgetSettingItem) {
        if( mAppWidgetSettingItemList != null ) {
            mAppWidgetSettingItemList.set(txtLine, appWidgetSettingItem);
        }
    }

    /**
     * Removal shifts every later item down by one index.
     */
    public void remove(int txtLine) {
        if( mAppWidgetSettingItemList != null ) {
            mAppWidgetSettingItemList.remove(txtLine);
        }
    }

    public AppWidgetSettingItem get(int txtLine) {
        AppWidgetSettingItem result = null;

        if( mAppWidgetSettingItemList != null ) {
            result = mAppWidgetSettingItemList.get(txtLine);
        }

        return result;
    }

    public int size() {
        int result = 0;

        if( mAppWidgetSettingItemList != null ) {
            result = mAppWidgetSettingItemList.size();
        }

        return result;
    }
}
