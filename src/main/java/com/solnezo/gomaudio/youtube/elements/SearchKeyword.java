/*
 * Caches YouTube search results as JSON files in the app cache directory, one file per keyword,
 * category flag, sort order and country. getVideoListResponse loads the matching file into the
 * public last_date and json fields. It returns the parsed list only when the list was saved on the
 * same day of the month and is non-empty, else null so the caller can search again.
 * setVideoListResponse replaces the cached list and addVideoListResponse extends it, each
 * rewriting the same file. getSort is read on every load and write, so the keyword, category and
 * sort preference must stay the same between calls for them to reach one file.
 */
package com.solnezo.gomaudio.youtube.elements;

import android.text.TextUtils;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.model.VideoListResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;

public class SearchKeyword {
    private static final String TAG = "SearchKeyword";
    public long last_date;
    public String json;

    public SearchKeyword() {

    }

    /**
     * Leaves last_date and json holding whatever loadCacheFile read for this key, even when it
     * returns null.
     */
    public VideoListResponse getVideoListResponse(String keyword, boolean category) {
        loadCacheFile(keyword, category);

        Calendar lastDate = Calendar.getInstance();
        lastDate.setTimeInMillis(last_date);
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(System.currentTimeMillis());

        int lastDateDay = lastDate.get(Calendar.DAY_OF_MONTH);
        int currentDateDay = currentDate.get(Calendar.DAY_OF_MONTH);

        LogManager.d(TAG, "last_date:" + last_date);
        LogManager.d(TAG, "json:" + json);
        LogManager.d(TAG, "lastDateDay:" + lastDateDay + " currentDateDay:" + currentDateDay);

        // Only DAY_OF_MONTH values are compared, in the default time zone. A null or empty json
        // returns null whatever the days.
        if (lastDateDay == currentDateDay
                && !TextUtils.isEmpty(json)) {
            LogManager.i(TAG, "getVideoListResponse - already data return");
            try {
                return GsonFactory.getDefaultInstance().fromString(json, VideoListResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogManager.e(TAG, "getVideoListResponse - new data return");
        }
        // Also reached when parsing the cached JSON throws.
        return null;
    }

    public void setVideoListResponse(VideoListResponse response, String keyword, boolean category) {
        LogManager.i(TAG, "setVideoListResponse");
        last_date = System.currentTimeMillis();
        json = response.toString();
        writeCacheFile(keyword, category);
    }

    /**
     * Appends the new response's list items to the cached list and takes the next-page token from the new
     * response. Only IOException is caught here; other exceptions propagate to the caller.
     */
    public void addVideoListResponse(VideoListResponse response, String keyword, boolean category) {
        LogManager.i(TAG, "addVideoListResponse");
        last_date = System.currentTimeMillis();
        try {
            // The cached items stay first, the new ones follow, and the new page token replaces
            // the old one.
            VideoListResponse _response = GsonFactory.getDefaultInstance().fromString(json, VideoListResponse.class);
            _response.setNextPageToken(response.getNextPageToken());
            _response.getItems().addAll(response.getItems());
            json = _response.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        writeCacheFile(keyword, category);
    }

    /**
     * Public, unlike in the popular-music cache, and it resets both fields when the file is absent
     * or cannot be parsed.
     */
    public void loadCacheFile(String keyword, boolean category) {
        try {
            File cacheFileDir = GomAudioApplication.getInstance().getCacheDir();
            // Example: category true, sort preference 2 and country "KR" give search_<sanitised
            // keyword>_1_sort_viewCount_regionCode_kr.
            File cacheFile = new File(cacheFileDir, "search_" + Utils.getValidFilename(keyword) + (category ? "_1" : "_0") + "_sort_" + getSort() + "_regionCode_" + Utils.getLocale().getCountry().toLowerCase());

            LogManager.i(TAG, "loadCacheFile cacheFileDir:" + cacheFileDir.getAbsolutePath());
            LogManager.i(TAG, "loadCacheFile cacheFile:" + cacheFile.getAbsolutePath());

            if (cacheFile.exists()) {
                BufferedReader reader = new BufferedReader(new FileReader(cacheFile));
                String line = null;
                StringBuilder result = new StringBuilder();
                try {
                    // Lines are concatenated without separators, which the JSON parser does not
                    // need.
                    while ((line = reader.readLine()) != null)
                        result.append(line);
                } finally {
                    reader.close();
                }

                VideoListResponse _response = GsonFactory.getDefaultInstance().fromString(result.toString(), VideoListResponse.class);
                // Expects the stored last_date back as a BigDecimal. A missing key or another type
                // throws into the catch, which clears both fields.
                last_date = ((BigDecimal) _response.get("last_date")).longValue();
                json = _response.toString();
                LogManager.i(TAG, "loadCacheFile last_date:" + last_date);
                LogManager.i(TAG, "loadCacheFile json:" + json);
            } else {
                last_date = 0;
                json = null;
                LogManager.i(TAG, "loadCacheFile no cache file");
            }
        } catch (Exception e) {
            last_date = 0;
            json = null;
            e.printStackTrace();
        }
    }

    private void writeCacheFile(String keyword, boolean category) {
        try {
            File cacheFileDir = GomAudioApplication.getInstance().getCacheDir();
            // Built the same way as in loadCacheFile, so both reach one file only while the sort
            // preference is unchanged.
            File cacheFile = new File(cacheFileDir, "search_" + Utils.getValidFilename(keyword) + (category ? "_1" : "_0") + "_sort_" + getSort() + "_regionCode_" + Utils.getLocale().getCountry().toLowerCase());
            LogManager.i(TAG, "writeCacheFile cacheFileDir:" + cacheFileDir.getAbsolutePath());
            LogManager.i(TAG, "writeCacheFile cacheFile:" + cacheFile.getAbsolutePath());

            VideoListResponse _response = GsonFactory.getDefaultInstance().fromString(json, VideoListResponse.class);
            // The save time is stored inside the response JSON as an extra key.
            _response.set("last_date", new BigDecimal(last_date));
            String _json = _response.toString();

            // Overwrites the file. A failed write is only printed, leaving the in-memory fields
            // updated.
            BufferedWriter writer = new BufferedWriter(new FileWriter(cacheFile, false));
            writer.write(_json);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the search-sort preference index to the sort name used in the cache file name; indexes
     * outside 0 to 3 keep "relevance".
     */
    public String getSort() {
        String sort = "relevance";
        switch (GomAudioPreferences.getYoutubeSearchSort(GomAudioApplication.getInstance())) {
            case 0:
                sort = "relevance";
                break;
            case 1:
                sort = "date";
                break;
            case 2:
                sort = "viewCount";
                break;
            case 3:
                sort = "rating";
                break;
        }
        return sort;
    }

    public void clear() {
        // Clears memory only; the cache file stays on disk.
        last_date = 0;
        json = null;
    }
}
