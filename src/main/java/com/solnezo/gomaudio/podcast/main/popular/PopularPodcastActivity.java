/*
 * Shows up to 16 popular podcast channels, taking at most one channel per category. The list
 * starts as 16 placeholder items with channel id 0, which background work fills in place from each
 * category's stored top list. Selected categories (read from preferences) are handled first, one
 * after another on one task; after that, each unselected category gets its own thread. When a
 * category yields nothing, the top list is requested from the network and read once more. Each
 * fill sends message 0 through mWeakHandler2, while handleMessage redraws the list. Tapping a row
 * opens that channel's detail screen.
 */
package com.solnezo.gomaudio.podcast.main.popular;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.podcast.ActivityChannelDetail;
import com.solnezo.gomaudio.podcast.main.PodcastUtils;
import com.solnezo.gomaudio.podcast.main.banner.BannerItem;
import com.solnezo.gomaudio.podcast.main.interest.Category;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.WeakHandler2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class PopularPodcastActivity extends OrientationAppCompatActivity
        implements View.OnClickListener, AudioServiceInterface.MediaStateListener {

    private static final String TAG = "PopularPodcastActivity";

    private ImageButton mBtnClose;
    private ListView mListView;
    private PopularPodcastAdapter mAdapter;
    /**
     * Set to null in onDestroy. addBanner checks it on entry and again before sending, so work
     * that finishes after destroy posts nothing.
     */
    private WeakHandler2<PopularPodcastActivity> mWeakHandler2 = new WeakHandler2<>(this);
    /**
     * The 16 display slots. Several threads fill them in place, and every check-and-claim happens
     * under a lock on this list.
     */
    private ArrayList<BannerItem> mPopularItems = new ArrayList<>();

    private AudioServiceInterface mServiceInterface;
    /**
     * LinkedHashMap keeps insertion order, so categories are visited in the order listed below.
     * The value is the category's saved selection, filled in after the map is built.
     */
    private LinkedHashMap<Integer, Boolean> mCategoryLoadedMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_podcast_popular);
        overridePendingTransition(R.anim.bottom_up, R.anim.bottom_down);

        Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));
        mServiceInterface = GomAudioApplication.getInstance().getServiceInterface();
        getSupportActionBar().hide();
        initializedViews();
    }

    private void initializedViews() {
        mBtnClose = findViewById(R.id.btn_activity_podcast_popular_close);
        mListView = findViewById(R.id.list_activity_podcast_popular);

        mAdapter = new PopularPodcastAdapter(this, R.layout.g20_listitem_podcast_popular, mPopularItems);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A row not yet filled passes channel id 0 and an empty title.
                long channel_id = mPopularItems.get(i).mChannelId;
                String title = mPopularItems.get(i).mTitle;
                Intent intent = new Intent(PopularPodcastActivity.this, ActivityChannelDetail.class);
                intent.putExtra("arg_gom_pod_channel_id", channel_id);
                intent.putExtra("arg_gom_pod_title", title);
                startActivity(intent);
            }
        });
        mBtnClose.setOnClickListener(this);

        mPopularItems.clear();
        boolean isChecked = false;
        // 16 slots, one for each category in the map, so every category can fill at most one.
        for (int i=0; i<16; i++) {
            // Channel id 0 marks a slot as empty for getNextEmptyBannerItem.
            mPopularItems.add(new BannerItem(0, "", "", ""));
        }

        if (mCategoryLoadedMap == null) {
            mCategoryLoadedMap = new LinkedHashMap<>();
            mCategoryLoadedMap.put(Category.Arts, false);
            mCategoryLoadedMap.put(Category.Business, false);
            mCategoryLoadedMap.put(Category.Comedy, false);
            mCategoryLoadedMap.put(Category.Education, false);
            mCategoryLoadedMap.put(Category.Games_Hobbies, false);
            mCategoryLoadedMap.put(Category.Government_Organizations, false);
            mCategoryLoadedMap.put(Category.Health, false);
            mCategoryLoadedMap.put(Category.Children_Family, false);
            mCategoryLoadedMap.put(Category.Music, false);
            mCategoryLoadedMap.put(Category.News_Politics, false);
            mCategoryLoadedMap.put(Category.Religion_Spirituality, false);
            mCategoryLoadedMap.put(Category.Science_Medicine, false);
            mCategoryLoadedMap.put(Category.Society_Culture, false);
            mCategoryLoadedMap.put(Category.Sports, false);
            mCategoryLoadedMap.put(Category.Technology, false);
            mCategoryLoadedMap.put(Category.TV_Movies, false);
        }

        // put on an existing key does not change the map's structure, so it is allowed while
        // iterating keySet.
        for (Integer category : mCategoryLoadedMap.keySet()) {
            isChecked = GomAudioPreferences.getPodcastCategorySelected(GomAudioApplication.getInstance(), category);
            mCategoryLoadedMap.put(category, isChecked);
        }

        loadBannerAsync();
        changeOrientation(Utils.isLandscape(GomAudioApplication.getInstance()));
    }

    /**
     * Returns the first slot whose id is 0, or null once all 16 are filled. Callers hold the lock
     * on mPopularItems.
     */
    private BannerItem getNextEmptyBannerItem() {
        for (BannerItem item : mPopularItems) {
            if (item.mChannelId == 0) {
                return item;
            }
        }
        return null;
    }

    /**
     * Keeps a channel that tops two categories from showing twice.
     */
    private boolean isAlreadyChannelId(long channelId) {
        for (BannerItem item : mPopularItems) {
            if (item != null && item.mChannelId == channelId) return true;
        }
        return false;
    }

    /**
     * Selected categories run one after another on this task before any other thread starts, so
     * they claim the earliest slots. The remaining categories then race on separate threads, and
     * their order in the list is not fixed.
     */
    private void loadBannerAsync() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Set<Integer> keys = mCategoryLoadedMap.keySet();
                for (Integer category : keys) {
                    // Unboxing is safe because every key got a non-null value in initializedViews.
                    if (mCategoryLoadedMap.get(category)) {
                        addBanner(category);
                    }
                }

                loadBanner();
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Starts one thread for each unselected category; all of them compete for the slots under the
     * same lock.
     */
    private void loadBanner() {
        Set<Integer> keys = mCategoryLoadedMap.keySet();
        for (Integer category : keys) {
            if (!mCategoryLoadedMap.get(category)) {
                addBannerThread(category);
            }
        }
    }

    private void addBannerThread(final int category) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                addBanner(category);
            }
        }).start();
    }

    private void addBanner(int category) {
        addBanner(category, true);
    }

    /**
     * allowRequest is false on the retry, so a failed fill triggers at most one network request
     * for a category.
     */
    private void addBanner(int category, boolean allowRequest) {
        if (mWeakHandler2 != null) {
            boolean isDone = false;
            Cursor cursor;

            LogManager.i(TAG, "addBanner category:" + category);
            Uri uri = GomAudioStore.Podcast.Channels.TopList.getTopListContentUri(category);
            // The sort argument carries a LIMIT, so at most the first ten rows by _id are
            // requested.
            cursor = GomAudioApplication.getInstance().getContentResolver().query(uri, null, null, null, "_id LIMIT 10");

            if (cursor != null) {
                long channelId;
                String channelTitle;
                String channelArtist;
                String channelSummary;

                if (cursor.getCount() > 0) {
                    // A duplicate row continues to the next row; the first new row ends the loop
                    // through the break below. Each call fills at most one slot, and when no empty
                    // slot is left isDone stays false.
                    while (cursor.moveToNext()) {
                        channelId = cursor.getLong(cursor.getColumnIndex("channel_id"));
                        channelTitle = cursor.getString(cursor.getColumnIndex("title"));
                        channelArtist = cursor.getString(cursor.getColumnIndex("artist"));
                        channelSummary = cursor.getString(cursor.getColumnIndex("summary"));

                        // The duplicate check and the slot claim must happen together under one
                        // lock, or two threads could take the same slot or add the same channel.
                        synchronized (mPopularItems) {
                            if (isAlreadyChannelId(channelId)) continue;
                            BannerItem bannerItem = getNextEmptyBannerItem();
                            if (bannerItem != null) {
                                bannerItem.mChannelId = channelId;
                                bannerItem.mTitle = channelTitle;
                                bannerItem.mArtist = channelArtist;
                                bannerItem.mSummary = channelSummary;
                                isDone = true;
                            }
                        }
                        break;
                    }
                }
                cursor.close();
            }

            // When nothing was filled, it requests the category's top list and, if that succeeds,
            // runs addBanner once more against the refreshed store, without a further request.
            if (!isDone && allowRequest) {
                String rssUrl;

                rssUrl = PodcastUtils.makePodcastRssUrl(category, 100);

                if (PodcastUtils.requestTopPodcast(category, rssUrl, this.hashCode())) {
                    {
                        LogManager.d(TAG, "requestTopPodcast:" + category);
                        // The return skips the send below, because the retry sends its own message
                        // when it fills a slot.
                        addBanner(category, false);
                        return;
                    }
                } else {
                    LogManager.e(TAG, "requestTopPodcast");
                }
            }

            // A redraw is posted only when a slot actually changed.
            if (isDone) {
                if (mWeakHandler2 != null) {
                    mWeakHandler2.sendEmptyMessage(0);
                }
            }
        }

    }

    /**
     * Ignores the message's content and only redraws the list. The catch keeps a failed redraw
     * from crashing the screen.
     */
    public void handleMessage(Message msg) {
        if (mWeakHandler2 != null && mAdapter != null) {
            try {
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The media listener is registered only while the screen is resumed, paired with the add
        // in onResume.
        mServiceInterface.removeMediaStateListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mServiceInterface.addMediaStateListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_activity_podcast_popular_close:
                finish();
                break;
        }

    }

    private void changeOrientation(boolean landscape) {}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        changeOrientation(Utils.isLandscape(GomAudioApplication.getInstance()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWeakHandler2 != null) {
            mWeakHandler2.removeMessages(0);
            mWeakHandler2 = null;
        }
    }

    @Override
    public void onMetaChanged() {
    }

    @Override
    public void onQueueChanged() {
    }

    @Override
    public void onQueueModified() {
    }

    /**
     * Redraws the list when playback state changes; the other media callbacks do nothing.
     */
    @Override
    public void onPlayStateChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRepeatModeChanged() {
    }

    @Override
    public void onShuffleChanged() {
    }

    @Override
    public void onStreamBuffering() {
    }

}
