/*
 * Searches the iTunes podcast directory for a keyword and copies any channels not yet stored into
 * the local podcast content provider, along with their artwork rows. The search URL is built from
 * a format string and handed to PodcastSearchLoader. The loaded list is then passed to a bulk
 * insert path, which reads a channel's collection id to check whether it already exists. Channels
 * and artworks are written in two separate bulk inserts, channels first. A public per-row variant
 * does the same work with one insert per row and also stores the genre id as the category.
 */
package com.solnezo.gomaudio.search;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.podcast.PodcastChannel.ChannelLookupInfo;
import com.solnezo.gomaudio.podcast.PodcastSearchLoader;
import com.solnezo.gomaudio.util.LogManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PodcastSearchManager {
    private static final String TAG = "PodcastSearchManager";

    /*
      iTunes에서 팟캐스트를 검색하기 위한 기본 URL
      term: 검색할 단어, URL 인코딩된 값
      media: 검색할 미디어 유형, podcast로 고정
      limit: 검색 결과 최대 개수
      explicit: 음란물 여부, 검색 결과를 출력하지 않으려면 No
      country: iTunes 검색을 적용할 나라, 한국은 KR
      lang: 검색 결과 언어, 한국어 출력은 ko_kr
     */
    private final static String SEARCH_FORMAT = System.getProperty("gomaudio.host.itunes.apple.com", "https://itunes.apple.com") + "/search?term=%s&media=podcast&limit=200&explicit=no&country=kr&lang=ko_kr";

    public static List<ChannelLookupInfo> getPodcastSearchByKeyword(Context context, String keyword)
    {
        String keywordEncoded = null;
        try
        {
            // UTF-8 is a charset every Java platform must support, so the catch below is not
            // reached in practice.
            keywordEncoded = URLEncoder.encode(keyword, "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        String url = String.format(SEARCH_FORMAT, keywordEncoded);
        // loadInBackground is called directly, so the search runs on the calling thread and the
        // list is returned synchronously.
        List<ChannelLookupInfo> channels = new PodcastSearchLoader(context, url).loadInBackground();

        // 검색된 channelsInfo가 DB에 없는 틀일 경우 INSERT 한다.
        bulkInsertChannelInfoToChannelTableIfNotExists(channels);

        return channels;
    }

    /**
     * Returns the number of channel rows the provider reports as inserted, or 0 when there is no
     * application instance, the list is empty or the bulk insert throws; channels must not be
     * null.
     */
    private static int bulkInsertChannelInfoToChannelTableIfNotExists(List<ChannelLookupInfo> channels)
    {
        int insertedCount = 0;
        // Uses the application instance rather than the caller's context, so this also works when
        // no context is passed down.
        Context context = GomAudioApplication.getInstance();

        if (context != null)
        {
            int size = channels.size();
            ContentResolver contentResolver = context.getContentResolver();
            LogManager.d(TAG, "insertChannelInfoToChannelTableIfNotExists start size:"+size);

            if (size > 0)
            {
                List<ContentValues> contentValues = new ArrayList<ContentValues>();
                ContentValues[] contentValuesArray = new ContentValues[size];

                for (int i=0; i<size; i++) {
                    ChannelLookupInfo channelInfo = channels.get(i);
                    // One existence query per channel, keyed by the collection id that is also
                    // stored as _id below.
                    boolean isExist = GomAudioStoreHelper.Podcast.isExistChannel(contentResolver, channelInfo.getCollectionId());
                    if (!isExist) {
                        contentValuesArray[i] = new ContentValues();
                        contentValuesArray[i].put("_id", channelInfo.getCollectionId());
                        contentValuesArray[i].put("title", channelInfo.getCollectionName());
                        contentValuesArray[i].put("artist", channelInfo.getArtistName());
                        // Columns not supplied by the search result get fixed defaults: zero for
                        // the ordering, category and favourite flags, empty text for the
                        // descriptive fields.
                        contentValuesArray[i].put("favorite_order", 0);
                        contentValuesArray[i].put("summary", "");
                        contentValuesArray[i].put("category_id", 0);
                        contentValuesArray[i].put("description", "");
                        contentValuesArray[i].put("subtitle", "");
                        contentValuesArray[i].put("is_favorite", 0);

                        // Each image becomes one artwork row whose height is the sparse-array key;
                        // for example images {100: a, 600: b} give two rows with heights 100 and
                        // 600 for the same channel_id.
                        SparseArray<String> images = channelInfo.getImages();
                        int imageSize = images.size();
                        if (imageSize > 0) {
                            for (int j = 0; j < imageSize; j++) {
                                int key = images.keyAt(j);
                                ContentValues contentArtworkValues = new ContentValues();
                                contentArtworkValues.put("channel_id", channelInfo.getCollectionId());
                                contentArtworkValues.put("height", key);
                                contentArtworkValues.put("url", images.get(key));
                                contentArtworkValues.put("local_path", "");

                                contentValues.add(contentArtworkValues);
                            }
                        }
                    }
                }

                // channel bulk insert
                try
                {
                    int count = contentResolver.bulkInsert(GomAudioStore.Podcast.Channels.CONTENT_URI, contentValuesArray);
                    // Negative results from the provider are clamped to 0.
                    insertedCount = count <= 0 ? 0 : count;
                }
                catch (Exception e)
                {
                    // A failed channel insert is only logged; the artwork insert below is still
                    // attempted.
                    e.printStackTrace();
                    insertedCount = 0;
                }

                // 조건이 완료되면 artworks에 insert 한다.
                try
                {
                    int count = 0;
                    // The artwork bulk insert is skipped when no new channel had images.
                    if (contentValues.size() > 0)
                    {
                        ContentValues[] contentValuesArrayArtwork = new ContentValues[contentValues.size()];
                        contentValues.toArray(contentValuesArrayArtwork);
                        count = contentResolver.bulkInsert(GomAudioStore.Podcast.Channels.Artworks.CONTENT_URI, contentValuesArrayArtwork);
                    }

                    LogManager.d(TAG, "Image bulkInsert:"+count);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        LogManager.d(TAG,"insertedCount:"+insertedCount);
        return insertedCount;
    }

    /**
     * Inserts each new channel and its artworks one row at a time and returns how many channel
     * inserts returned a non-null Uri; context and channels must not be null.
     */
    public static int insertChannelInfoToChannelTableIfNotExists(Context context, List<ChannelLookupInfo> channels)
    {
        int insertedCount = 0;

        int size = channels.size();
        if(size == 0)
        {
            // An empty list returns before the content resolver is touched.
            return 0;
        }

        ContentResolver contentResolver = context.getContentResolver();

        for(int i=0; i<size; i++) {
            ContentValues contentValues = new ContentValues();
            ChannelLookupInfo channelInfo = channels.get(i);
            long id = channelInfo.getCollectionId();
            boolean isExist = GomAudioStoreHelper.Podcast.isExistChannel(contentResolver, id);
            if (!isExist) {
                contentValues.put("_id", id);
                contentValues.put("title", channelInfo.getCollectionName());
                // Unlike the bulk path, this variant stores the genre id as the category and sets
                // no default columns.
                contentValues.put("category_id", channelInfo.getGenreId());
                contentValues.put("artist", channelInfo.getArtistName());
                Uri uri;

                // channel insert
                uri = contentResolver.insert(GomAudioStore.Podcast.Channels.CONTENT_URI, contentValues);
                // Only a non-null Uri counts as a successful insert.
                if (uri != null) {
                    insertedCount++;
                }

                // get artworks from channelInfo
                SparseArray<String> images = channelInfo.getImages();
                // Artwork rows are inserted whether or not the channel insert returned a Uri, and
                // their results are not counted.
                for (int j = 0; j < images.size(); j++) {
                    int key = images.keyAt(j);
                    ContentValues contentArtworkValues = new ContentValues();
                    contentArtworkValues.put("channel_id", id);
                    contentArtworkValues.put("height", key);
                    contentArtworkValues.put("url", images.get(key));
                    contentResolver.insert(GomAudioStore.Podcast.Channels.Artworks.CONTENT_URI, contentArtworkValues);
                }
            }
        }

        return insertedCount;
    }
}
