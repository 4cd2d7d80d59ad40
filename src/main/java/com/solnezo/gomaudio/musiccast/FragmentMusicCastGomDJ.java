/*
 * Shows a pull-to-refresh list of casts kept in a local content provider, with two toggle buttons
 * that pick which rows are queried and how they are sorted. Loading is database-first: loadGomDJ
 * restarts the cursor loader, and if that cursor comes back empty the network loader runs, whose
 * result updateGomDJList writes back into the provider before reloading from it. A pull on the
 * list skips the cache and starts the network loader directly. Tapping a row stores the cast in
 * the play list, puts it in the music-cast play queue if needed, checks that it is on air, then
 * plays it or shows a toast. The loader callbacks touch views found in initialized, so loads start
 * only from onActivityCreated or later.
 */
package com.solnezo.gomaudio.musiccast;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.musiccast.Favorite.FavoriteNetworkManager;
import com.solnezo.gomaudio.musiccast.GomDJ.EntryGomDJ;
import com.solnezo.gomaudio.musiccast.GomDJ.EntryGomDJCursorAdapter;
import com.solnezo.gomaudio.musiccast.GomDJ.EntryGomDJLoader;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the row-click listener of the list and as the click listener of both toggle buttons, so
 * onItemClick and onClick below are the entry points for user input.
 */
public class FragmentMusicCastGomDJ extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
private static final String TAG = "FragmentMusicCastGomDJ";

    
    /**
     * Passed to the adapter in onCreate; shows a loading dialog while a favorite request runs and
     * redraws the rows when it answers, whatever the success flag.
     */
    private FavoriteNetworkManager.OnListener mOnListener;
    /**
     * Loader ids; the database callbacks compare the finished loader's id against
     * LOADER_FOR_DATABASE before using its cursor.
     */
    private static final int LOADER_FOR_DATABASE = 1000;
    private static final int LOADER_FOR_REQUEST = 1001;
    private LoaderManager.LoaderCallbacks<List<EntryGomDJ>> mLoaderForRequest;
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderForDatabase;
    private EntryGomDJCursorAdapter mAdapter;
    private PullToRefreshListView mListView;
    /**
     * Cached once in onCreate and used by onItemClick without a null check.
     */
    private AudioServiceInterface mInterface;

    private View mEmptyView;
    private ProgressBar mProgressLoading;
    private Button mBtnBest20;
    private Button mBtnNewCast;
    private View mFooterView;

    /**
     * The null check lets this be called before onCreate has built the adapter.
     */
    public void notifyDataSetChanged(){
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 옵션 메뉴를 사용한다고 설정한다.
        setHasOptionsMenu(true);
        mInterface = GomAudioApplication.getInstance().getServiceInterface();
        mLoaderForDatabase = new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // showHideProgressBar reads mEmptyView, mListView and mFooterView, so this loader
                // must not be created before initialized has run.
                showHideProgressBar(true);

                // The single argument is -1 in both views: New runs "rank >= -1" in the provider's
                // default order, while Best20 runs "rank > -1", which leaves out rows whose rank
                // is -1 and sorts the rest by ascending rank.
                String whereClause = "rank >= ? ";
                String[] whereArgs = new String[]{String.valueOf(-1)};
                String orderBy = null;
                if( mBtnBest20.isSelected() ) {
                    whereClause = "rank > ? ";
                    orderBy = "rank ASC";
                } 
                return new CursorLoader(getActivity(), GomAudioStore.MusicCast.GomDJ.CONTENT_URI, null, whereClause, whereArgs, orderBy);
            };

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                if(loader.getId() == LOADER_FOR_DATABASE) {
                    // The mode is set before the cursor is swapped in, so the rows are bound for
                    // the view that produced this query.
                    mAdapter.setBest20Content( mBtnBest20.isSelected() );
                    mAdapter.swapCursor(data);
                    mAdapter.notifyDataSetChanged();
                    mEmptyView.setVisibility(View.GONE);
                    LogManager.d(TAG, "onLoadFinished mLastCategory count:"+data.getCount());
                    // An empty table means nothing is cached yet, so a network fetch starts and
                    // the progress bar stays up until that loader finishes.
                    if(data.getCount() == 0) {
                        getLoaderManager().restartLoader(LOADER_FOR_REQUEST, null, mLoaderForRequest);
                    }else {
                        showHideProgressBar(false);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                // Releases the adapter's hold on the cursor that the loader is about to close.
                mAdapter.swapCursor(null);
            }
            
        };
        
        mLoaderForRequest = new LoaderManager.LoaderCallbacks<List<EntryGomDJ>>() {
            @Override
            public Loader<List<EntryGomDJ>> onCreateLoader(int id, Bundle args) {
                showHideProgressBar(true);
                return new EntryGomDJLoader(getActivity());
            };

            @Override
            public void onLoadFinished(Loader<List<EntryGomDJ>> loader, List<EntryGomDJ> data) {
                // On a null or empty result the stored update time is left unchanged, the empty
                // view is shown and the footer is hidden.
                if(data != null && data.size() > 0) {
                    // Saved before the list is written; the pre-pull listener reads this value to
                    // build the "last update" label.
                    GomAudioPreferences.setMusicCastGomDJLastUpdateTime(getActivity());
                    // Replaces the table and, if rows were inserted, restarts the database loader,
                    // so the list refreshes through the cursor path rather than from this list.
                    updateGomDJList(data);
                    AudioServiceInterface audioService = ((GomAudioApplication)getActivity().getApplicationContext()).getServiceInterface();
                    if(audioService != null) {
                        audioService.queryCurrentItem();
                    }
                    
                    mEmptyView.setVisibility(View.GONE);
                    showHideProgressBar(false);
                    mFooterView.setVisibility(View.VISIBLE);
                }else {
                    LogManager.e(TAG, "onLoadFinished data size 0");
                    mEmptyView.setVisibility(View.VISIBLE);
                    showHideProgressBar(false);
                    mFooterView.setVisibility(View.GONE);
                }

                // Ends the pull animation in both branches, including fetches started by an empty
                // cache rather than by a pull.
                mListView.onRefreshComplete();
            }

            @Override
            public void onLoaderReset(Loader<List<EntryGomDJ>> loader) {
            }
        };
        // Starts with no cursor; the database loader supplies one through swapCursor.
        mAdapter = new EntryGomDJCursorAdapter(getActivity(), null);

        mOnListener = new FavoriteNetworkManager.OnListener()
        {
            @Override
            public void onLoading() {
                LoadingDialog.showLoadDialog(getFragmentManager());
            }

            @Override
            public void onResponse(boolean success) {
                LoadingDialog.dismissLoadDialog();
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        mAdapter.setFavoriteNetworkManagerListener(mOnListener);
    }
    
    /**
     * Replaces the whole cast table with the fetched entries and mirrors each entry into the play
     * list and favorite list through MusicCastUtils.
     */
    private void updateGomDJList(List<EntryGomDJ> data) {
        if(data == null || data.size() <= 0) {
            return;
        }

        ContentResolver resolver = getActivity().getContentResolver();
        // One ContentValues per entry, created before the null and URL check, so a skipped entry
        // leaves an empty object at its index.
        ContentValues[] cv = new ContentValues[data.size()];
        int Size = data.size();
        LogManager.i(TAG, "updateGomDJList insert size:"+Size);
        for(int i = 0; i < Size; i++) {
            cv[i] = new ContentValues();
            EntryGomDJ item = data.get(i);
            // A null entry or one without a listen URL gets no columns and no play-list or
            // favorite-list update.
            if(item == null || TextUtils.isEmpty(item.mListenUrl)) continue;

            cv[i].put("category", item.mCategory);
            cv[i].put("rank", item.mRank);
            cv[i].put("listen_url", item.mListenUrl);
            cv[i].put("cast_name", item.mCastName);
            cv[i].put("cj_nick", "");
            cv[i].put("chat_url", item.mHomeUrl);
            cv[i].put("song_broad_url", item.mSongBoardUrl);
            cv[i].put("thumbnail_url", item.mThumbnailUrl);
            cv[i].put("users", item.mUsers);
            cv[i].put("max_users", item.mMaxUsers);
            cv[i].put("reserved1", "");
            cv[i].put("reserved2", "");
            cv[i].put("reserved3", "");
            cv[i].put("reserved4", "");
            // Both list updates run per entry inside the loop, before the table itself is
            // rewritten.
            MusicCastUtils.updatePlayList(getActivity(), item.mCategory, item.mCastName, "", item.mListenUrl, item.mSongBoardUrl, item.mThumbnailUrl);
            MusicCastUtils.updateFavoriteList(getActivity(), item.mCategory, item.mCastName, "", item.mListenUrl, item.mSongBoardUrl, item.mThumbnailUrl, 1);
        }

        // Deleting first and then inserting keeps earlier rows from staying next to the new set.
        resolver.delete(GomAudioStore.MusicCast.GomDJ.CONTENT_URI, null, null);
        int updateCnt = resolver.bulkInsert(GomAudioStore.MusicCast.GomDJ.CONTENT_URI, cv);
        // When nothing was inserted the database loader is not restarted here.
        if(updateCnt > 0){
            loadGomDJ();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.fragment_musiccast_gomdj, container, false);
        initialized(view);
        return view;
    }
    
    /**
     * Looks up the views, wires the buttons and pull handlers, and adds the footer; the adapter it
     * attaches is the one built in onCreate, so onCreate must run first.
     */
    private void initialized(View view) {
    	mBtnBest20 = view.findViewById(R.id.btn_fragment_musiccast_gomdj_best20);
    	mBtnNewCast = view.findViewById(R.id.btn_fragment_musiccast_gomdj_new);
    	mBtnBest20.setOnClickListener(this);
    	mBtnNewCast.setOnClickListener(this);
    	mEmptyView = view.findViewById(android.R.id.empty);
        mProgressLoading = view.findViewById(R.id.progress_fragment_musiccast_gomdj);
        mListView = view.findViewById(R.id.ptrlist_fragment_musiccast_gomdj);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull always goes to the network; the cached rows are only replaced once that
                // load finishes.
                getLoaderManager().restartLoader(LOADER_FOR_REQUEST, null, mLoaderForRequest);
            }
        });

        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.getLoadingLayoutProxy().setHeaderTextColor(getResources().getColor(R.color.dim_gray_100_666666));
        mListView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.g20_progress_view_loading_indetermination));

        mListView.setOnPrePullEventListener(new PullToRefreshBase.OnPrePullEventListener<ListView>()
                {
            @Override
            public void onPrePullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Labels are rebuilt only when entering the pull or overscroll state; other states
                // keep whatever was set last.
                if (state != PullToRefreshBase.State.PULL_TO_REFRESH && state != PullToRefreshBase.State.OVERSCROLLING)
                {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                String pull_label = getString(R.string.common_text_list_update);
                long updateMillis = GomAudioPreferences.getMusicCastGomDJLastUpdateTime(getActivity());
                String updateTime = "";

                // Zero means no time was ever stored, so the last-updated label stays an empty
                // string.
                if (updateMillis > 0)
                {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date netDate = new Date(updateMillis);
                    updateTime =sb.append(getResources().getString(R.string.common_text_last_update)).append(" : ").append(sdf.format(netDate)).toString();
                }

                ILoadingLayout loadingLayoutProxy = refreshView.getLoadingLayoutProxy();
                loadingLayoutProxy.setLastUpdatedLabel(updateTime);
                loadingLayoutProxy.setPullLabel(pull_label);
                loadingLayoutProxy.setReleaseLabel(pull_label);
                loadingLayoutProxy.setHeaderTextColor(getActivity().getResources().getColor(R.color.dim_gray_100_666666));
                // Header text is 14 and sub-header text 10, in whatever unit the library's setters
                // use.
                loadingLayoutProxy.setHeaderTextSize(14);
                loadingLayoutProxy.setSubHeaderTextColor(getActivity().getResources().getColor(R.color.pink_swan_100_b2b2b2));
                loadingLayoutProxy.setSubHeaderTextSize(10);
            }
                });

        mListView.setScrollingWhileRefreshingEnabled(true);
        mListView.setOnItemClickListener(this);

        mFooterView = getActivity().getLayoutInflater().inflate(R.layout.g20_musiccast_description, null);
        // Added as a non-selectable footer, so tapping it never reaches onItemClick as a row.
        mListView.getRefreshableView().addFooterView(mFooterView, null, false);
        // The adapter gets the inner ListView, not the pull-to-refresh wrapper.
        mAdapter.setListView(mListView.getRefreshableView());
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The selection must be set before loadGomDJ, because the cursor loader reads mBtnBest20
        // to choose its where clause and order.
        mBtnBest20.setSelected(true);
        mBtnNewCast.setSelected(false);
        loadGomDJ();
        changeOrientation(Utils.isLandscape(getActivity()));
    }
    
    /**
     * Clears the adapter, then drops the old database loader so a new CursorLoader is built with
     * the current button selection.
     */
    private void loadGomDJ() {
        mAdapter.swapCursor(null);
        getLoaderManager().destroyLoader(LOADER_FOR_DATABASE);
        getLoaderManager().restartLoader(LOADER_FOR_DATABASE, null, mLoaderForDatabase);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list adds header views ahead of the adapter's rows; with one header,
        // a tap at position 1 becomes adapter item 0.
        position -= mListView.getRefreshableView().getHeaderViewsCount();
        Cursor c = (Cursor)mAdapter.getItem(position);
        int category = c.getInt(c.getColumnIndex("category"));
        final String url = c.getString(c.getColumnIndex("listen_url"));
        String casterName = c.getString(c.getColumnIndex("cast_name"));
        String casterNick = c.getString(c.getColumnIndex("cj_nick"));
        String broadInfo = c.getString(c.getColumnIndex("song_broad_url"));
        String thumnailUrl = c.getString(c.getColumnIndex("thumbnail_url"));
        
        // A positive row id means the cast was stored in the play list; otherwise the tap does
        // nothing further.
        long rowId = MusicCastUtils.addPlayList(getActivity(), category, casterName, casterNick, url, broadInfo, thumnailUrl);
        if(rowId > 0) {
            
            // queue type 3: music cast queue
            int playQueuePosition = mInterface.hasQueueItem(Constants.PLAYQUEUE_ID_MUSICCAST, rowId);
            int queueLen = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_MUSICCAST);
            LogManager.i(TAG, "playPos:"+playQueuePosition+" len:"+queueLen);
            // Enqueues when the row is not queued or the queue is empty; the new id goes to the
            // end, so a queue of length 3 after enqueue gives position 2.
            if(playQueuePosition < 0 || queueLen <= 0) {
                mInterface.enqueue(Constants.PLAYQUEUE_ID_MUSICCAST, new long[]{rowId});
                playQueuePosition = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_MUSICCAST) - 1;
            }

            LogManager.i(TAG, "playQueuePosition:"+playQueuePosition);
            // A negative position after the enqueue step means no play is attempted and no dialog
            // is shown.
            if(playQueuePosition >= 0) {
                LoadingDialog.showLoadDialog(getFragmentManager());
                // The loading dialog shown above is dismissed inside this callback.
                MusicCastUtils.isOnAir(url, playQueuePosition, new MusicCastUtils.OnAirListener() {
                    
                    @Override
                    public void onAir(final boolean onAir, final int playQueuePosition) {
                        LoadingDialog.dismissLoadDialog();
                        // Skips the UI work when the fragment has been detached by the time the
                        // check answers.
                        if(getActivity() != null) {
                            // Posting to a view queues the play-or-toast step on the UI thread;
                            // any exception there is only printed.
                            mBtnBest20.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if(onAir) {
                                            mInterface.playQueuePosition(Constants.PLAYQUEUE_ID_MUSICCAST, playQueuePosition);
                                            Utils.popupPlayer(getActivity(), false);
                                        }else {
                                            Utils.toastMessage(getActivity(), R.string.musiccast_not_onair);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }
    
    /**
     * True hides the list, footer and empty view behind the spinner; false shows the list and
     * footer but leaves the empty view as it is, so callers set that themselves.
     */
    private void showHideProgressBar(boolean isProgress) {
        if(isProgress) {
            mEmptyView.setVisibility(View.INVISIBLE);
            mListView.setVisibility(View.INVISIBLE);
            mFooterView.setVisibility(View.INVISIBLE);
            mProgressLoading.setVisibility(View.VISIBLE);
        }else {
            mListView.setVisibility(View.VISIBLE);
            mFooterView.setVisibility(View.VISIBLE);
            mProgressLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fragment_musiccast_gomdj_best20: {
                // Tapping the button that is already selected does nothing; otherwise both buttons
                // flip, the footer's first title and message appear, and the list reloads with the
                // Best20 query.
                if( !mBtnBest20.isSelected() ) {
                	mBtnBest20.setSelected(true);
                	mBtnNewCast.setSelected(false);
                	mFooterView.findViewById(R.id.txt_g20_musiccast_description_title1).setVisibility(View.VISIBLE);
                    mFooterView.findViewById(R.id.txt_g20_musiccast_description_message1).setVisibility(View.VISIBLE);
                
                	loadGomDJ();
                }
            }break;
            
            case R.id.btn_fragment_musiccast_gomdj_new: {
                if( !mBtnNewCast.isSelected() ) {
                	mBtnBest20.setSelected(false);
                	mBtnNewCast.setSelected(true);
                	// The New view hides the footer's first title and message that Best20 shows.
                	mFooterView.findViewById(R.id.txt_g20_musiccast_description_title1).setVisibility(View.GONE);
                    mFooterView.findViewById(R.id.txt_g20_musiccast_description_message1).setVisibility(View.GONE);
                	loadGomDJ();
                }
            }break;
        }
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogManager.i(TAG, "setUserVisibleHint:"+isVisibleToUser);
        // Redraws the rows each time the page becomes visible to the user.
        if(isVisibleToUser) {
            if(mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including an undefined one, is handled as
        // landscape.
        boolean isLandscape = false;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
        } else {
            isLandscape = true;
            LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
        }
        changeOrientation(isLandscape);
    }
    
    /**
     * The proxy is cast to LoadingLayoutProxy, and the catch turns a failed cast or any other
     * exception into a printed stack trace instead of a crash.
     */
    private void changeOrientation(boolean isLandscape) {
        try{
            if(mListView != null) {
                LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy)mListView.getLoadingLayoutProxy();
                if(mLoadingLayoutProxy != null) {
                    mLoadingLayoutProxy.changeOrientation(isLandscape);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
