/*
 * Stores every widget's settings as one JSON string in GomAudioPreferences, converting with Gson
 * to and from AppWidgetSetting. Each write method reads the whole stored object, changes it in
 * memory and writes the whole JSON back, so there are no partial updates. Each read parses the
 * string anew, so returned objects are detached copies, and changes to them are stored only when
 * passed to replaceAppWidgetSetting.
 */
package com.solnezo.gomaudio.settings.widget;

import android.content.Context;
import android.text.TextUtils;

import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Iterator;

public class AppWidgetSettingUtils {
    private static final String TAG = "AppWidgetSettingUtils";

    public AppWidgetSettingUtils() { }

    /**
     * Falls back to a fresh empty setting when nothing is stored, so callers such as
     * addAppWidgetSetting can use the result without checking for an empty string.
     */
    public static AppWidgetSetting getAppWidgetSetting(Context context) {
        AppWidgetSetting result = new AppWidgetSetting();

        Gson g = new Gson();
        String json = GomAudioPreferences.getAppwidgetSettings(context);

        if (!TextUtils.isEmpty(json)) {
            result = g.fromJson(json, AppWidgetSetting.class);
        }

        return result;
    }

    /**
     * Parses the stored JSON on every call and scans for the first item whose widget id matches.
     * Returns null when nothing is stored, when the list is empty or when no id matches.
     */
    public static AppWidgetSetting.AppWidgetSettingItem getAppWidgetSettingItem(Context context, int appwidgetId) {
        AppWidgetSetting.AppWidgetSettingItem result = null;

        Gson g = new Gson();
        String json = GomAudioPreferences.getAppwidgetSettings(context);

        if (!TextUtils.isEmpty(json)) {
            // JSON 문자열 -> AppWidgetSetting 변환
            AppWidgetSetting appWidgetSetting = g.fromJson(json, AppWidgetSetting.class);

            if( appWidgetSetting != null && appWidgetSetting.size() > 0 ) {
                int nSize = appWidgetSetting.size();
                for (int i = 0; i < nSize; i++) {
                    if (appWidgetSetting.get(i).mAppWidgetId == appwidgetId) {
                        result = appWidgetSetting.get(i);
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Runs the same first-match scan as the Context overload, but on an already loaded setting, so
     * several ids can be looked up without parsing again.
     */
    public static AppWidgetSetting.AppWidgetSettingItem getAppWidgetSettingItem(AppWidgetSetting appWidgetSetting, int appwidgetId) {
        AppWidgetSetting.AppWidgetSettingItem result = null;

        if( appWidgetSetting != null && appWidgetSetting.size() > 0 ) {
            int nSize = appWidgetSetting.size();
            for (int i = 0; i < nSize; i++) {
                if (appWidgetSetting.get(i).mAppWidgetId == appwidgetId) {
                    result = appWidgetSetting.get(i);
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Writes to storage only when the list append succeeded. Calling this twice with the same id
     * leaves two entries.
     */
    public static boolean addAppWidgetSetting(Context context, int appWidgetId, boolean isSyncLyrics, boolean isQuickPlayList, int colorType, int transparent) {
        AppWidgetSetting appWidgetSetting = getAppWidgetSetting(context);

        boolean result = appWidgetSetting.add(appWidgetId, isSyncLyrics, isQuickPlayList, colorType, transparent);

        if( result ) {
            Gson g = new Gson();

            GomAudioPreferences.setAppwidgetSettings(context, g.toJson(appWidgetSetting));
        }

        return result;
    }

    /**
     * Overwrites the whole stored JSON with the given setting. A null argument leaves storage
     * unchanged.
     */
    public static void replaceAppWidgetSetting(Context context, AppWidgetSetting appWidgetSetting) {

        if( appWidgetSetting != null ) {
            Gson g = new Gson();

            GomAudioPreferences.setAppwidgetSettings(context, g.toJson(appWidgetSetting));
        }
    }

    public static void removeAppWidgetSetting(Context context, int[] appWidgetIds) {
        AppWidgetSetting appWidgetSetting = getAppWidgetSetting(context);

        // Nothing is written back when the id array is null or empty. Otherwise the JSON is
        // rewritten even if no item matched.
        if( appWidgetSetting.mAppWidgetSettingItemList != null && appWidgetIds != null && appWidgetIds.length > 0 ) {
            // Removing through the iterator avoids the ConcurrentModificationException that
            // list.remove would raise mid-loop. For example, ids {3,7} against stored ids 3, 5 and
            // 7 leave only 5.
            Iterator<AppWidgetSetting.AppWidgetSettingItem> iter = appWidgetSetting.mAppWidgetSettingItemList.iterator();
            while (iter.hasNext()) {
                AppWidgetSetting.AppWidgetSettingItem appWidgetSettingItem = iter.next();

                if( appWidgetSettingItem != null ) {
                    boolean bExist = false;

                    for (int appwidgetId : appWidgetIds) {
                        if (appWidgetSettingItem.mAppWidgetId == appwidgetId) {
                            bExist = true;
                        }
                    }

                    if (bExist) {
                        LogManager.e(TAG, "removeAppWidgetSetting  item.mAppWidgetId:" + appWidgetSettingItem.mAppWidgetId + " appWidgetIds:" + Arrays.toString(appWidgetIds));

                        iter.remove();
                    }
                }
            }

            Gson g = new Gson();

            GomAudioPreferences.setAppwidgetSettings(context, g.toJson(appWidgetSetting));
        }
    }

    /**
     * Writes the JSON of an empty setting rather than clearing the key, so later reads parse it
     * back to an empty list.
     */
    public static void removeAppWidgetSettingAll(Context context) {
        AppWidgetSetting appWidgetSetting = new AppWidgetSetting();

        Gson g = new Gson();
        String json = g.toJson(appWidgetSetting);

        GomAudioPreferences.setAppwidgetSettings(context, json);
        LogManager.e(TAG, "removeAppWidgetSettingAll:" + json);
    }
}
