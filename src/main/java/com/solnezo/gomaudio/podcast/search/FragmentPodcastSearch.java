/*
 * Lets the user search podcast channels by keyword, and shows five random channels from the top
 * list as recommendations. Both lookups run on new background threads. Each thread posts its
 * result list as a message through mWeakHandler2, and handleMessage copies the list into one of
 * the two backing lists and notifies that list's PodcastSearchAdapter. Each search is tagged with
 * a rising sequence number so that only the latest response is shown. The last keyword is kept so
 * that a repeat search can be skipped. Tapping a row in either list opens ActivityChannelDetail
 * with that channel's id and title.
 */
package com.solnezo.gomaudio.podcast.search;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.podcast.ActivityChannelDetail;
import com.solnezo.gomaudio.podcast.PodcastChannel;
import com.solnezo.gomaudio.podcast.main.banner.BannerItem;
import com.solnezo.gomaudio.search.PodcastSearchManager;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.WeakHandler2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FragmentPodcastSearch extends Fragment implements TextView.OnEditorActionListener, View.OnClickListener {

    private static final String TAG = "FragmentPodcastSearch";
    /**
     * Message codes read by handleMessage. The two response codes are posted from worker threads,
     * and the request code is posted with a delay to retry loading the recommendations.
     */
    private static final int HANDLER_RESPONSE_SEARCH = 0x64;
    private static final int HANDLER_REQUEST_SEARCH_RECOMMEND = 0x66;
    private static final int HANDLER_RESPONSE_SEARCH_RECOMMEND = 0x67;
    private EditText mEdtSearch;
    private ImageButton mBtnSearch;
    private ListView mListView;
    private ListView mListViewRecommend;
    private FrameLayout mListRecommendHeader;
    private View mEmptyView;
    private ImageView mImgSearchLogo;
    private ProgressBar mProgressView;
    private PodcastSearchAdapter mAdapter;
    private PodcastSearchAdapter mRecommendAdapter;
    /**
     * Backing list shared with mAdapter. It is only changed on the thread that runs handleMessage
     * and search, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<BannerItem> mBannerItems = new ArrayList<BannerItem>();
    /**
     * Backing list shared with mRecommendAdapter. It is replaced only by a response that holds at
     * least five items.
     */
    private ArrayList<BannerItem> mBannerRecommendItems = new ArrayList<BannerItem>();
    private WeakHandler2<FragmentPodcastSearch> mWeakHandler2 = new WeakHandler2<FragmentPodcastSearch>(this);
    /**
     * Keyword of the search in flight or last shown. Compared case-insensitively to skip repeats,
     * and reset to null after a failed or empty result so the same word can be retried.
     */
    private String mBeforeKeyword;
    /**
     * Incremented once per search that is started. The response carries it in arg1, so a reply
     * from an older search is dropped.
     */
    private int mSearchSeq;

    public FragmentPodcastSearch() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogManager.i(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_podcast_search, container, false);
        initialized(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        boolean isLandscape = Utils.isLandscape(getActivity());
        changeOrientation(isLandscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogManager.d(TAG, "onResume");
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
        LogManager.e(TAG, "onPause");
    }

    /**
     * Binds the views, wires both lists and starts the first recommendation load. It must run
     * before any search, because search and showLoadingView use these fields.
     */
    private void initialized(View view){
        mEdtSearch = view.findViewById(R.id.edt_search);
        mBtnSearch = view.findViewById(R.id.btn_search);
        mEdtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEdtSearch.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        mEdtSearch.setOnEditorActionListener(this);
        mBtnSearch.setOnClickListener(this);

        mListView = view.findViewById(R.id.list_search);
        mListViewRecommend = view.findViewById(R.id.list_search_recommend);
        mEmptyView = view.findViewById(R.id.lin_search_empty);
        mImgSearchLogo = view.findViewById(R.id.img_search_logo);
        mProgressView = view.findViewById(R.id.pro_search);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mEdtSearch.clearFocus();
                // The results list has no header view, so position indexes mBannerItems directly.
                BannerItem item = mBannerItems.get(position);
                Intent intent = new Intent(getActivity(), ActivityChannelDetail.class);
                intent.putExtra("arg_gom_pod_channel_id", item.mChannelId);
                intent.putExtra("arg_gom_pod_title", item.mTitle);
                startActivity(intent);
            }
        });

        // Results, empty view and progress all start hidden; showLoadingView decides which one
        // shows once a search starts.
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        // The adapter wraps mBannerItems itself, so clearing or filling that list and then calling
        // notifyDataSetChanged is enough to redraw.
        mAdapter = new PodcastSearchAdapter(getActivity(), R.layout.listitem_podcast_channel_list, mBannerItems);
        mListView.setAdapter(mAdapter);

        mListViewRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The recommendation list has one header, so position 1 is item 0. The bounds
                // check ignores taps on the header and any stale position.
                int index = position - mListViewRecommend.getHeaderViewsCount();
                if (index < 0 || index >= mBannerRecommendItems.size())
                    return;
                BannerItem item = mBannerRecommendItems.get(index);
                Intent intent = new Intent(getActivity(), ActivityChannelDetail.class);
                intent.putExtra("arg_gom_pod_channel_id", item.mChannelId);
                intent.putExtra("arg_gom_pod_title", item.mTitle);
                startActivity(intent);
            }
        });
        mRecommendAdapter = new PodcastSearchAdapter(getActivity(), R.layout.listitem_podcast_channel_list, mBannerRecommendItems);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The header layout is placed inside a FrameLayout that has AbsListView layout params, and
        // that frame is added as the list header before setAdapter.
        ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.empty_podcast_search_header, mListViewRecommend, false);
        mListRecommendHeader = new FrameLayout(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        mListRecommendHeader.addView(headerView, params);
        mListViewRecommend.addHeaderView(mListRecommendHeader);
        mListViewRecommend.setAdapter(mRecommendAdapter);

        loadRecommendPodcast();
    }

    /**
     * Loads exactly five distinct random rows from the top list, and handleMessage puts them in
     * the recommendations. If the list has fewer than five rows, or the query throws, nothing is
     * loaded. The response message is posted in every case.
     */
    private void loadRecommendPodcast() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<BannerItem> items = new ArrayList<BannerItem>();
                try {
                    Uri uri = GomAudioStore.Podcast.Channels.TopList.getTopListContentUri(0);
                    ContentResolver contentResolver = GomAudioApplication.getInstance().getContentResolver();
                    Cursor cursor = contentResolver.query(uri, null, null, null, null);
                    if(cursor != null) {
                        // With fewer than five rows the list stays empty, and handleMessage then
                        // schedules a retry in one second.
                        int positionCount = cursor.getCount();
                        if(positionCount >= 5) {
                            // pick 5 distinct random positions from the top list
                            ArrayList<Integer> recommendIndex = new ArrayList<Integer>();
                            Random rand = new Random();
                            // Draws until five distinct positions are held. This ends because at
                            // least five rows exist. For example, with 7 rows it might draw 3, 5,
                            // 3, 0, 6, 1, where the second 3 is skipped.
                            do {
                                int randomIndex = rand.nextInt(positionCount);
                                if(!recommendIndex.contains(randomIndex)) {
                                    recommendIndex.add(randomIndex);
                                    LogManager.i(TAG, "randomIndex:" + randomIndex);
                                }
                            }while(recommendIndex.size() < 5);

                            // Reads the chosen rows in draw order, so the recommendations appear
                            // in random order rather than rank order.
                            for(Integer index : recommendIndex) {
                                cursor.moveToPosition(index);
                                long channelId = cursor.getLong(cursor.getColumnIndex("channel_id"));
                                String title = cursor.getString(cursor.getColumnIndex("title"));
                                String artist = cursor.getString(cursor.getColumnIndex("artist"));
                                String summary = cursor.getString(cursor.getColumnIndex("summary"));
                                BannerItem bannerItem = new BannerItem(channelId, title, artist, summary);
                                items.add(bannerItem);
                            }
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(mWeakHandler2 != null)
                    mWeakHandler2.sendMessage(mWeakHandler2.obtainMessage(HANDLER_RESPONSE_SEARCH_RECOMMEND, items));
            }
        }).start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogManager.d(TAG, "onConfigurationChanged");

        // Any orientation other than portrait, including undefined, is treated as landscape.
        boolean isLandscape = true;
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
            LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
        } else {
            isLandscape = true;
            LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
        }
        changeOrientation(isLandscape);
    }

    private void changeOrientation(boolean isLandscape) {

    }

    /**
     * While loading, only the progress bar shows. Afterwards, the list shows if mBannerItems has
     * rows, and the empty view shows if not.
     */
    private void showLoadingView(boolean isLoading) {
        if(isLoading) {
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.VISIBLE);
        } else {
            if(mBannerItems.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mProgressView.setVisibility(View.GONE);
            } else {
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mProgressView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs from the keyboard search action and from the search button. It returns early with no
     * network, and also when the keyword equals mBeforeKeyword ignoring case, as with "Jazz" then
     * "jazz". In both of those cases the keyboard stays open.
     */
    private void search() {
        if(null == mWeakHandler2)
            return;
        if(!Utils.isNetworkAvailable(getActivity())) {
            Utils.toastMessage(getActivity(), R.string.common_text_error_network_disconnected);
            return;
        }
        String keyword = mEdtSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            // An empty or blank keyword skips this block, so no search starts and only the
            // keyboard is hidden.
            if(keyword.equalsIgnoreCase(mBeforeKeyword))
                return;
            mBeforeKeyword = keyword;
            // The old results are cleared before the thread starts, so the list never shows rows
            // from a previous keyword while loading.
            mBannerItems.clear();
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
            mImgSearchLogo.setVisibility(View.GONE);
            showLoadingView(true);
            // The captured seq goes back in arg1. If "a" gets seq 1 and "b" gets seq 2, a late
            // reply for "a" has arg1 1, which does not equal 2, so handleMessage drops it.
            final int seq = ++mSearchSeq;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<BannerItem> results = new ArrayList<BannerItem>();
                    boolean failed = false;
                    try {
                        ContentResolver contentResolver = GomAudioApplication.getInstance().getContentResolver();
                        // The query uses the field mBeforeKeyword, not the local keyword, so it
                        // reads the field's value at the moment the thread reaches this call.
                        List<PodcastChannel.ChannelLookupInfo> info = PodcastSearchManager.getPodcastSearchByKeyword(getActivity(), mBeforeKeyword);
                        int count = info.size();
                        for(int i = 0; i < count; i++) {
                            PodcastChannel.ChannelLookupInfo podcastInfo = info.get(i);
                            long channelId = podcastInfo.getCollectionId();
                            String title = podcastInfo.getCollectionName();
                            String artist = podcastInfo.getArtistName();
                            // Each result's summary is read from the local store by channel id,
                            // one query per result.
                            String summary = GomAudioStoreHelper.Podcast.getChannelSummary(contentResolver, channelId);
                            BannerItem bannerItem = new BannerItem(channelId, title, artist, summary);
                            results.add(bannerItem);
                        }
                    } catch (Exception e) {
                        failed = true;
                        e.printStackTrace();
                    }
                    // arg2 is 1 when the lookup threw. The partial results gathered before the
                    // exception are still sent.
                    if(mWeakHandler2 != null)
                        mWeakHandler2.sendMessage(mWeakHandler2.obtainMessage(HANDLER_RESPONSE_SEARCH, seq, failed ? 1 : 0, results));
                }
            }).start();
        }
        hideKeyboard();
    }

    private void hideKeyboard() {
        if(getActivity() != null && mEdtSearch != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0);
        }
    }

    /**
     * Applies worker results to the lists. It is public so it can be reached from outside the
     * class, and it reads the codes and args set by search and loadRecommendPodcast.
     */
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case HANDLER_RESPONSE_SEARCH: {
                if(msg.arg1 != mSearchSeq)
                    break;
                @SuppressWarnings("unchecked")
                List<BannerItem> results = (List<BannerItem>) msg.obj;
                // The list is cleared even when results is null, so a null reply shows the empty
                // view.
                mBannerItems.clear();
                if(results != null)
                    mBannerItems.addAll(results);
                // A failed or empty search lets the same keyword be searched again.
                if(msg.arg2 != 0 || mBannerItems.isEmpty())
                    mBeforeKeyword = null;
                if(mAdapter != null)
                    mAdapter.notifyDataSetChanged();
                showLoadingView(false);
                break;
            }
            case HANDLER_REQUEST_SEARCH_RECOMMEND: {
                loadRecommendPodcast();
                break;
            }
            case HANDLER_RESPONSE_SEARCH_RECOMMEND: {
                @SuppressWarnings("unchecked")
                List<BannerItem> items = (List<BannerItem>) msg.obj;
                // Fewer than five items, as after a query failure or a short top list, keeps the
                // old recommendations and triggers loadRecommendPodcast again one second later.
                // This repeats until five items arrive.
                if(items != null && items.size() >= 5) {
                    mBannerRecommendItems.clear();
                    mBannerRecommendItems.addAll(items);
                    if(mRecommendAdapter != null)
                        mRecommendAdapter.notifyDataSetChanged();
                } else {
                    // retry loading recommendations later
                    if(mWeakHandler2 != null)
                        mWeakHandler2.sendEmptyMessageDelayed(HANDLER_REQUEST_SEARCH_RECOMMEND, 1000);
                }
                break;
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEARCH is consumed. Returning false for other actions leaves them to the
        // default handling.
        switch(actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                search();
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_search) {
            search();
        }
    }
}
