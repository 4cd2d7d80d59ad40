/*
 * Fetches per-genre podcast top lists and stores them through the app's content provider.
 * makePodcastRssUrl picks a feed URL for the device language; requestTopPodcast downloads it over
 * HTTPS and pull-parses it into PodcastEntry objects. It then inserts rows, with their artwork
 * rows, for channels not yet in the channel table, and appends the channel ids in feed order to
 * that genre's top-list table while synchronized on a per-genre object held in mObjects.
 * clearTopListDatabase empties one genre's top list, and updateChannelFavoriteState toggles a
 * channel's favorite state either through the network favorite service or in the local table.
 */
package com.solnezo.gomaudio.podcast.main;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseArray;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.db.GomAudioStore.Podcast.Channels;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.podcast.PodcastEntry;
import com.solnezo.gomaudio.podcast.favorite.FavoriteNetworkManagerPodcast;
import com.solnezo.gomaudio.podcast.favorite.JsonFavoritePodcast;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PodcastUtils {
    private static final String TAG = "PodcastUtils";

    /** The top-list host; the system property gomaudio.host.podcast.example points it elsewhere. */
    private static final String PODCAST_DATA_HOST = System.getProperty("gomaudio.host.podcast.example", "https://podcast.example");

    /**
     * Maps the device language to a feed region, e.g. language "ja" with genre 5 gives
     * PODCAST_DATA_HOST + "/lyricsdata/podcast_data/xml/fulllist_jp_5.xml"; a language with no
     * branch, such as "de", falls back to the us list.
     */
    public static String makePodcastRssUrl(int genre, int count) {
        // 팟캐스트 RSS 데이터 처리
        String xml_file_name = String.format(Locale.getDefault(), PODCAST_DATA_HOST + "/lyricsdata/podcast_data/xml/fulllist_kr_%d.xml", genre);

        Locale locale = Utils.getLocale();
        LogManager.i(TAG, "language:" + locale.getLanguage().toLowerCase());

        // Only the lowercased language part of Utils.getLocale() is compared, so region variants
        // such as en-GB and en-US both take the en branch.
        String language = locale.getLanguage().toLowerCase();
        if (language.equals("en")) {
            xml_file_name = String.format(Locale.getDefault(), PODCAST_DATA_HOST + "/lyricsdata/podcast_data/xml/fulllist_us_%d.xml", genre);
        } else if (language.equals("ja")) {
            xml_file_name = String.format(Locale.getDefault(), PODCAST_DATA_HOST + "/lyricsdata/podcast_data/xml/fulllist_jp_%d.xml", genre);
        } else if (language.equals("ko")) {
            xml_file_name = String.format(Locale.getDefault(), PODCAST_DATA_HOST + "/lyricsdata/podcast_data/xml/fulllist_kr_%d.xml", genre);
        } else if (language.equals("es")) {
            xml_file_name = String.format(Locale.getDefault(), PODCAST_DATA_HOST + "/lyricsdata/podcast_data/xml/fulllist_es_%d.xml", genre);
        } else if (language.equals("tw") || language.equals("ru") || language.equals("zh") || language.equals("th")) {
            // For these four codes the language code itself becomes the file region, e.g. "ru"
            // with genre 5 yields fulllist_ru_5.xml.
            xml_file_name = String.format(Locale.getDefault(), PODCAST_DATA_HOST + "/lyricsdata/podcast_data/xml/fulllist_%s_%d.xml", language, genre);
        } else {
            xml_file_name = String.format(Locale.getDefault(), PODCAST_DATA_HOST + "/lyricsdata/podcast_data/xml/fulllist_us_%d.xml", genre);
        }

        return xml_file_name;
    }

    /**
     * Objects keyed by genre; requestTopPodcast synchronizes on the genre's object around the
     * top-list append.
     */
    private static SparseArray<Object> mObjects = new SparseArray<>();
    private static int beforeGenre = -1;

    /**
     * Registers a fresh object under each listed key, replacing any object already stored under
     * that key.
     */
    private static synchronized void initSynchronizedObject() {
        mObjects.put(0, new Object());
        mObjects.put(1301, new Object());
        mObjects.put(1321, new Object());
        mObjects.put(1303, new Object());
        mObjects.put(1304, new Object());
        mObjects.put(1323, new Object());
        mObjects.put(1325, new Object());
        mObjects.put(1307, new Object());
        mObjects.put(1305, new Object());
        mObjects.put(1310, new Object());
        mObjects.put(1311, new Object());
        mObjects.put(1314, new Object());
        mObjects.put(1315, new Object());
        mObjects.put(1324, new Object());
        mObjects.put(1316, new Object());
        mObjects.put(1318, new Object());
        mObjects.put(1309, new Object());
    }

    /**
     * Passes no selection, so the provider receives a delete for the whole top-list URI of that
     * genre; count appears only in the log line.
     */
    public static void clearTopListDatabase(int genre, int count) {
        int ret = 0;
        Uri uri = Channels.TopList.getTopListContentUri(genre);
        ret = GomAudioApplication.getInstance().getContentResolver().delete(uri, null,
                null);

        LogManager.e(TAG, "clearTopListDatabase:" + genre + " deleteCount:" + ret + " hashCode:" + count);
    }

    /**
     * Returns true only when the feed parsed to at least one entry and the top-list append
     * completed. Channel insert failures are caught inside their helper and do not change the
     * result, while a failing connection, stream or append lands in the catch and yields false.
     */
    public static boolean requestTopPodcast(final int genre, final String url, int count) {
        boolean isSuccess = false;

        InputStream input = null; // 나중에 꼭 반납할 것

        try {
            LogManager.d(TAG, "PodcastEntryLoader - podcast entry url: " + url + " hashCode:" + count);
            URL urlConnection = new URL(url);

            HttpsURLConnection connection = (HttpsURLConnection) urlConnection.openConnection();
            input = connection.getInputStream();

            // Parsing finishes before any database write, and a failed parse yields an empty list,
            // so a bad feed leaves both tables untouched.
            List<PodcastEntry> parsedData = parseEntryPullXml(input);

            // 데이타를 먼저 전부 가져온다
            // 가져온 데이타를 DB에 저장한다.
            if (parsedData.size() > 0) {
                // 채널정보를 체널테이블에 bulk insert한다. (channel id 기준으로 중복은 허용안함)
                bulkInsertChannelInfoToChannelTableIfNotExists(parsedData, genre, count);

                // The genre's object is created on first use when none is registered for it.
                Object object = mObjects.get(genre);

                if (object == null) {
                    object = new Object();
                    mObjects.put(genre, object);
                }

                // 장르 기준으로 동기화해서 데이타 쓴다 (글로벌로 데이타베이스 접근 동기화 중 ...)
                synchronized (mObjects.get(genre)) {
                    // 채널 아이디 리스트를 bulkInsert한다. (여기서는 원본 받은 순위 순서대로 채널 아이디 리스트를 append 하는 것임)
                    bulkAppendChannelTopList(parsedData, genre, count);
                }

                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();

            LogManager.e(TAG, "requestTopPodcast Error:" + e.toString() + " genre:" + genre);
        } finally {
            try {
                input.close();
                input = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isSuccess;
    }

    // RSS 스트림을 PodcastEntry 클래스 객체 리스트로(in memory) Pull 파싱하는 메서드
    private static List<PodcastEntry> parseEntryPullXml(final InputStream stream) {
        // Streams the feed once. An entry start tag opens a new PodcastEntry, the start tags of
        // im:image, category and id read attributes, text inside an entry accumulates, and
        // matching end tags copy that text into the entry. Any exception returns an empty list and
        // discards entries already parsed, since result takes list only after END_DOCUMENT.
        List<PodcastEntry> result = new ArrayList<PodcastEntry>();

        try {
            ArrayList<PodcastEntry> list = new ArrayList<PodcastEntry>();
            // The factory's parsers are not namespace-aware by default, so getName returns
            // prefixed names such as "im:image" and attributes are looked up by their full name
            // "im:id".
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();

            // A null encoding lets the parser detect the charset from the stream and its XML
            // declaration.
            parser.setInput(stream, null);

            int eventType = parser.getEventType();
            // True between an entry start tag and its end tag; text and end tags outside entries
            // are ignored.
            boolean entry = false;

            PodcastEntry currentEntry = null;
            String CurrentTagValue = "";
            // Set by each im:image start tag and paired with that tag's text at its end tag, e.g.
            // an im:image tag with height 170 and text u leads to setImage(170, "u").
            int imageHeight = 0;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String startTag = parser.getName();

                        if (startTag.equals("entry")) {
                            entry = true;
                            currentEntry = new PodcastEntry();
                            CurrentTagValue = "";
                        } else if (entry && startTag.equals("im:image")) {
                            String value = parser.getAttributeValue(null, "height");
                            // A missing or non-numeric height attribute makes parseInt throw,
                            // which ends parsing with an empty result.
                            imageHeight = Integer.parseInt(value);
                        } else if (entry && startTag.equals("category")) {
                            // Category and id come from the im:id attribute rather than from the
                            // tag text.
                            String strID = parser.getAttributeValue(null, "im:id");
                            currentEntry.setCategory_id(Integer.parseInt(strID));
                        } else if (entry && startTag.equals("id")) {
                            String strID = parser.getAttributeValue(null, "im:id");
                            currentEntry.setId(Long.parseLong(strID));
                        }

                        // 새 태그가 시작되면 누적된 텍스트를 비운다
                        CurrentTagValue = "";
                        break;

                    case XmlPullParser.TEXT:
                        if (entry) {
                            String ch = parser.getText();
                            // Each text chunk is trimmed before appending, so chunks "a" and " b"
                            // give "ab", and whitespace-only text between tags adds nothing.
                            CurrentTagValue += ch.trim();
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        if (entry) {
                            String endTag = parser.getName();

                            if (endTag.equals("entry")) {
                                entry = false;
                                list.add(currentEntry);
                            } else if (endTag.equals("title")) {
                                currentEntry.setTitle(CurrentTagValue);
                            } else if (endTag.equals("im:name")) {
                                currentEntry.setName(CurrentTagValue);
                            } else if (endTag.equals("im:artist")) {
                                currentEntry.setArtist(CurrentTagValue);
                            } else if (endTag.equals("im:image")) {
                                currentEntry.setImage(imageHeight, CurrentTagValue);
                            } else if (endTag.equals("summary")) {
                                currentEntry.setSummary(CurrentTagValue);
                            }
                        }

                        break;
                }

                eventType = parser.next();
            }

            result = list;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds one channel row for each entry whose id is not yet in the channel table, tagging it
     * with the requesting genre and zeroed favorite fields, plus one artwork row per stored image
     * height of those channels. Channels go in one bulkInsert and artworks in a second, each in
     * its own try, so the artwork insert is still attempted after the channel insert throws.
     * Returns the channel bulkInsert count, or 0 on failure or when the application context is
     * null.
     */
    private static int bulkInsertChannelInfoToChannelTableIfNotExists(final List<PodcastEntry> listItem, final int genre, int count) {
        int insertedCount = 0;
        final Context context = GomAudioApplication.getInstance();

        if (context == null) {
            LogManager.d(TAG, "insertedCount:" + insertedCount + " genre:" + genre + " hashCode:" + count);
            return insertedCount;
        }

        final int availableCount = listItem.size();
        final ContentResolver cr = context.getContentResolver();
        LogManager.d(TAG, "insertChannelInfoToChannelTableIfNotExists start genre:" + genre + " size:" + availableCount + " hashCode:" + count);

        if (availableCount > 0) {
            ArrayList<ContentValues> imageValuesList = new ArrayList<>();
            ContentValues[] values = new ContentValues[availableCount];

            for (int i = 0; i < availableCount; ++i) {
                PodcastEntry item = listItem.get(i);

                // Existing channels are skipped entirely, so their stored title, summary, favorite
                // state and artworks are neither overwritten nor added again.
                if (GomAudioStoreHelper.Podcast.isExistChannel(cr, item.getId())) {
                    continue;
                }

                values[i] = new ContentValues();
                values[i].put("_id", item.getId());
                values[i].put("title", item.getName());
                values[i].put("artist", item.getArtist());
                values[i].put("favorite_order", 0);
                values[i].put("summary", item.getSummary());
                values[i].put("category_id", genre);
                values[i].put("description", "");
                values[i].put("subtitle", "");
                values[i].put("is_favorite", 0);  // 즐겨찾기 여부

                // Artworks
                {
                    SparseArray<String> list = item.getImages();
                    int artworkCount = list.size();

                    if (artworkCount > 0) {
                        for (int j = 0; j < artworkCount; ++j) {
                            // SparseArray keys are the image heights and values the URLs, e.g. an
                            // entry with images at heights 60 and 170 yields two artwork rows.
                            int height = list.keyAt(j);
                            String url = list.get(height);

                            ContentValues artworkValues = new ContentValues();
                            artworkValues.put("channel_id", item.getId());
                            artworkValues.put("height", height);
                            artworkValues.put("url", url);     // http url
                            artworkValues.put("local_path", "");       // local download path
                            imageValuesList.add(artworkValues);
                        }
                    }
                }
            }

            int bulkCount = 0;
            try {
                bulkCount = cr.bulkInsert(Channels.CONTENT_URI, values);
                LogManager.d(TAG, "bulkInsert:" + bulkCount + " genre:" + genre + " hashCode:" + count);

                // Non-positive counts are reported as 0.
                insertedCount = (bulkCount > 0) ? bulkCount : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                int imageBulkCount = 0;
                int size = imageValuesList.size();
                if (size > 0) {
                    ContentValues[] artworksValues = new ContentValues[size];
                    imageValuesList.toArray(artworksValues);
                    imageBulkCount = cr.bulkInsert(Channels.Artworks.CONTENT_URI, artworksValues);
                }

                LogManager.d(TAG, "Image bulkInsert:" + imageBulkCount + " genre:" + genre + " hashCode:" + count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogManager.d(TAG, "insertedCount:" + insertedCount + " genre:" + genre + " hashCode:" + count);
        return insertedCount;
    }

    /**
     * Per-row variant: inserts each missing channel with only id, title, artist and summary, and
     * adds that channel's artworks only when its insert returns a non-null Uri. A failure on one
     * channel is caught and the loop moves on to the next. Returns the number of channels
     * inserted.
     */
    private static int insertChannelInfoToChannelTableIfNotExists(final List<PodcastEntry> listItem, final int genre, int count) {
        int insertedCount = 0;
        final Context context = GomAudioApplication.getInstance();

        if (context == null) {
            LogManager.d(TAG, "insertedCount:" + insertedCount + " genre:" + genre + " hashCode:" + count);
            return insertedCount;
        }

        final int availableCount = listItem.size();
        final ContentResolver cr = context.getContentResolver();
        LogManager.d(TAG, "insertChannelInfoToChannelTableIfNotExists start genre:" + genre + " size:" + availableCount + " hashCode:" + count);

        for (int i = 0; i < availableCount; ++i) {
            ContentValues values = new ContentValues();
            PodcastEntry item = listItem.get(i);

            boolean isExistChannel = GomAudioStoreHelper.Podcast.isExistChannel(cr, item.getId());
            if (isExistChannel) {
                continue;
            }

            values.put("_id", item.getId());
            values.put("title", item.getName());

            values.put("artist", item.getArtist());

            values.put("summary", item.getSummary());

            try {
                Uri insertRtn = cr.insert(Channels.CONTENT_URI, values);

                if (insertRtn != null) {
                    insertedCount++;

                    SparseArray<String> list = item.getImages();

                    for (int j = 0; j < list.size(); ++j) {
                        int height = list.keyAt(j);
                        String url = list.get(height);

                        ContentValues artworkValues = new ContentValues();
                        artworkValues.put("channel_id", item.getId());
                        artworkValues.put("height", height);
                        artworkValues.put("url", url);       // http url

                        cr.insert(Channels.Artworks.CONTENT_URI, artworkValues);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogManager.d(TAG, "insertedCount:" + insertedCount + " genre:" + genre + " hashCode:" + count);
        return insertedCount;
    }

    /**
     * Appends one top-list row, in feed order and with a single bulkInsert, for each feed entry
     * whose channel id is not yet in the genre's top list. Because existing ids are skipped,
     * loading the same feed again adds nothing. Each entry costs one existence query. Returns the
     * bulkInsert count, or 0 when nothing is new or the resolver is null.
     */
    private static int bulkAppendChannelTopList(List<PodcastEntry> listItem, int genre, int count) {
        Uri topListContentUri = Channels.TopList.getTopListContentUri(genre);

        int appendedCount = 0;
        ContentResolver cr = GomAudioApplication.getInstance().getContentResolver();
        if (cr == null) {
            return appendedCount;
        }

        int listSize = listItem.size();
        LogManager.d(TAG, "appendChannelTopList size:" + listSize + " genre:" + genre + " hashCode:" + count);

        final ArrayList<ContentValues> values = new ArrayList<>();
        for (int i = 0; i < listSize; ++i) {
            ContentValues contentValues = new ContentValues();
            PodcastEntry item = listItem.get(i);

            final long id = item.getId();

            // The check reads the table, not the values gathered so far, so an id listed twice in
            // one feed is queued twice.
            boolean isExist = isExistChannelFromTopList(topListContentUri, id);
            if (!isExist) {
                contentValues.put("channel_id", id);

                values.add(contentValues);
                LogManager.d(TAG, "appendChannelTopList size:" + listSize + " genre:" + genre + " hashCode:" + count + " id:" + id);
            }
        }

        int size = values.size();
        if (size > 0) {
            ContentValues[] aValues = new ContentValues[size];
            values.toArray(aValues);
            appendedCount = cr.bulkInsert(topListContentUri, aValues);
        }

        LogManager.d(TAG, "appendChannelTopList size:" + listSize + " genre:" + genre + " hashCode:" + count + " appendedCount:" + appendedCount);
        return appendedCount;
    }

    /**
     * Per-row variant that resumes after the last channel already in the top list instead of
     * scanning from the start, still skipping ids already present.
     */
    private static int appendChannelTopList(List<PodcastEntry> listItem, int genre, int count) {
        Uri topListContentUri = Channels.TopList.getTopListContentUri(genre);

        int appendedCount = 0;
        ContentResolver cr = GomAudioApplication.getInstance().getContentResolver();
        if (cr == null) {
            return appendedCount;
        }

        int listSize = listItem.size();
        int index = 0;
        boolean isFound = false;

        // Returns 0 for an empty table, which skips the search and starts at index 0.
        long lastChannelId = getLastChannelIdFromTopList(topListContentUri);
        if (lastChannelId > 0) {
            for (index = 0; index < listSize; ++index) {
                PodcastEntry item = listItem.get(index);
                if (item.getId() == lastChannelId) {
                    // Resumes at the entry after the match: a match at index 3 of a 10-entry list
                    // starts appending at index 4, and a match at index 9 gives 10, so nothing is
                    // appended.
                    index++;
                    isFound = true;
                    break;
                }
            }
        }

        // 마지막 채널을 찾지 못하면 처음부터 추가
        if (!isFound) {
            index = 0;
        }

        // A resume index of exactly 55 restarts the scan from the first entry.
        if (index == 55) {
            index = 0;
        }

        LogManager.d(TAG, "appendChannelTopList size:" + listSize + " genre:" + genre + " hashCode:" + count + " appendStartIndex:" + index);
        for (int i = index; i < listSize; ++i) {
            ContentValues values = new ContentValues();
            PodcastEntry item = listItem.get(i);

            final long id = item.getId();

            boolean isExist = isExistChannelFromTopList(topListContentUri, id);
            if (isExist) {
                continue;
            }

            values.put("channel_id", id);

            LogManager.d(TAG, "appendChannelTopList size:" + listSize + " genre:" + genre + " hashCode:" + count + " id:" + id);
            Uri insertRtn = cr.insert(topListContentUri, values);

            if (insertRtn != null) {
                appendedCount++;
            }
        }

        LogManager.d(TAG, "appendChannelTopList size:" + listSize + " genre:" + genre + " hashCode:" + count + " appendedCount:" + appendedCount);
        return appendedCount;
    }

    /**
     * Reads channel_id from the row with the highest _id, with LIMIT 1 passed through the sort
     * order argument so at most one row is asked for. Returns 0 when the table is empty.
     */
    private static long getLastChannelIdFromTopList(Uri topListContentUri) {
        long channelId = 0;

        Cursor cursor = null;

        cursor = GomAudioApplication.getInstance().getContentResolver().query(
                topListContentUri,
                null,
                null,
                null,
                "_id DESC LIMIT 1");

        if (cursor.moveToFirst()) {
            int columnId = cursor.getColumnIndexOrThrow("channel_id");
            channelId = cursor.getLong(columnId);
        }

        cursor.close();

        return channelId;
    }

    /**
     * 팟캐스트 탑리스트에 해당 채널이 존재하는지 확인
     */
    private static boolean isExistChannelFromTopList(final Uri topListContentUri, long channelId) {
        boolean rtn = false;
        Cursor cursor;

        // The id is a long, so concatenating it into the selection needs no quoting, e.g. 123
        // gives channel_id=123.
        String selection = "channel_id" + "=" + channelId;

        cursor = GomAudioApplication.getInstance().getContentResolver().query(topListContentUri,
                null,
                selection,
                null,
                null);

        // A null cursor is treated as the channel being absent.
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getCount() > 0) {
                rtn = true;
            }

            cursor.close();
        }

        return rtn;
    }

    /**
     * isFavorite is the current state, and the call sets the opposite. A signed-in user (stored
     * user id above 0) goes through the network: adding sends a JsonFavoritePodcast with the
     * channel's 600-height artwork URL, removing sends only the id, and the listener is handed to
     * FavoriteNetworkManagerPodcast. Otherwise the local channel row is updated to the new value,
     * and the listener gets onResponse(true) only if that update succeeds; on failure it is not
     * called.
     */
    public static void updateChannelFavoriteState(final long channelId, int categoryId, String channelName, String channelArtist, String summary, final boolean isFavorite, final FavoriteNetworkManagerPodcast.OnListener listener) {
        final Context context = GomAudioApplication.getInstance();
        final boolean value = !isFavorite;
        final long gomLabUserId = GomAudioPreferences.getGOMlabUserId(context);

        if (gomLabUserId > 0) {
            if (!isFavorite) {
                String artworkUrl = GomAudioStoreHelper.Podcast.getPodcastArtworkHttpUrl(context.getContentResolver(), channelId, 600);
                JsonFavoritePodcast data = new JsonFavoritePodcast(channelId, categoryId, channelName, channelArtist, artworkUrl, summary);
                FavoriteNetworkManagerPodcast.requestFavoriteAdd(context, gomLabUserId, data, listener);
            } else {
                FavoriteNetworkManagerPodcast.requestFavoriteRemove(context, gomLabUserId, channelId, listener);
            }
        } else {
            boolean ret = GomAudioStoreHelper.Podcast.updateChannelFavorite(context.getContentResolver(), channelId, value);
            if (ret && listener != null) {
                listener.onResponse(true);
            }
        }
    }
}
