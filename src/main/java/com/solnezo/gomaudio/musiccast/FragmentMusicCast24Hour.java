/*
 * Shows a ranked list of music casts in five categories, read from a local content-provider table
 * and refilled from the network when the chosen category is empty or the user pulls to refresh.
 * Category buttons pick a database loader id from 0 to 4, and its callbacks query the rows of that
 * type. An empty result starts the network loader once; its list is written to the table by
 * update24HourList, which then reloads the category. The fields mLastCategory and
 * mRequestedCategory tie these steps together. Tapping a row adds the cast to the play list and
 * the music-cast queue, checks that it is on air, then plays it.
 */
package com.solnezo.gomaudio.musiccast;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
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
import com.solnezo.gomaudio.musiccast.Hour24.Entry24Hour;
import com.solnezo.gomaudio.musiccast.Hour24.Entry24HourCursorAdapter;
import com.solnezo.gomaudio.musiccast.Hour24.Entry24HourLoader;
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
 * Serves as its own listener both for taps on list rows and for clicks on the five category
 * buttons.
 */
public class FragmentMusicCast24Hour extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = FragmentMusicCast24Hour.class.getSimpleName();
    /**
     * Kept apart from the category ids 0 to 4 that the database loader uses, so the network loader
     * never shares a LoaderManager slot with a category loader.
     */
    private static final int LOADER_FOR_REQUEST = 1000;

    private Button mBtnTotal;
    private Button mBtnSong;
    private Button mBtnTrot;
    private Button mBtnPop;
    private Button mBtnEtc;
    private View mEmptyView;
    private ProgressBar mProgressLoading;
    private Entry24HourCursorAdapter mAdapter;
    private PullToRefreshListView mListView;
    /**
     * Id of the category being shown, which is also the id of the active database loader; it is -1
     * until the first load24HourCategory call.
     */
    private int mLastCategory = -1;
    /**
     * Category whose empty result has already started a network request; it stops an empty table
     * from requesting again and again, and goes back to -1 once the category has rows.
     */
    private int mRequestedCategory = -1;

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderForDatabase;
    private LoaderManager.LoaderCallbacks<List<Entry24Hour>> mLoaderForRequest;
    private AudioServiceInterface mInterface;

    private FavoriteNetworkManager.OnListener mOnListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Cached here for onItemClick, which uses it to queue and play the tapped cast.
        mInterface = GomAudioApplication.getInstance().getServiceInterface();

        // The loader id doubles as the category index, so restarting loader 3 queries the rows of
        // category 3.
        mLoaderForDatabase = new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                showHideProgressBar(true);

                // An id outside 0 to 4 leaves selectionArgs null.
                String [] selectionArgs = null;
                switch(id) {
                case 0:
                    selectionArgs = new String[] { "\uc885\ud569" };
                    break;
                case 1:
                    selectionArgs = new String[] { "\uac00\uc694" };
                    break;
                case 2:
                    selectionArgs = new String[] { "\ud2b8\ub85c\ud2b8" };
                    break;
                case 3:
                    selectionArgs = new String[] { "\ud31d" };
                    break;
                case 4:
                    selectionArgs = new String[] { "\uae30\ud0c0" };
                    break;
                }

                // Selects every column of rows whose type column equals the string picked above,
                // in the provider's default order.
                return new CursorLoader(getActivity(), GomAudioStore.MusicCast._24Hour.CONTENT_URI,
                        null, "type = ?", selectionArgs, null);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // A result from a loader whose id is no longer the current category is dropped, so
                // a late result cannot replace the list after the user switches category.
                if(loader.getId() == mLastCategory) {
                    mAdapter.swapCursor(cursor);

                    mEmptyView.setVisibility(View.GONE);
                    LogManager.d(TAG, "onLoadFinished mLastCategory:" + mLastCategory + " count:" + cursor.getCount());
                    // An empty local table for this category triggers the network request once;
                    // if it is still empty afterwards, the empty view is shown. A non-empty one is
                    // shown as is and the progress bar is hidden.
                    if(cursor.getCount() == 0) {
                        // Example: category 2 comes back empty while mRequestedCategory is -1, so
                        // it is set to 2 and the request starts; after the insert, category 2
                        // reloads, and if it is still empty the ids match and the empty view
                        // shows.
                        if(mRequestedCategory != mLastCategory) {
                            mRequestedCategory = mLastCategory;
                            getLoaderManager().restartLoader(LOADER_FOR_REQUEST, null, mLoaderForRequest);
                        } else {
                            showHideProgressBar(false);
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Clearing it lets a later empty result for this category start a new
                        // request.
                        mRequestedCategory = -1;
                        showHideProgressBar(false);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                // Detaches the cursor so the adapter keeps no reference to one the loader is about
                // to release.
                mAdapter.swapCursor(null);
            }
        };

        // Runs under the single id LOADER_FOR_REQUEST, started either by an empty category or by
        // pull-to-refresh.
        mLoaderForRequest = new LoaderManager.LoaderCallbacks<List<Entry24Hour>>() {

            @Override
            public Loader<List<Entry24Hour>> onCreateLoader(int id, Bundle args) {
                showHideProgressBar(true);
                // The list this loader returns is passed to onLoadFinished below.
                return new Entry24HourLoader(getActivity());
            }

            @Override
            public void onLoadFinished(Loader<List<Entry24Hour>> loader,
                    List<Entry24Hour> data) {
                showHideProgressBar(false);

                // A non-empty result is stored first, and only then is the service asked to query
                // its current item.
                if(data != null && data.size() > 0) {
                    update24HourList(data);
                    AudioServiceInterface serviceInterface = ((GomAudioApplication) getActivity().getApplicationContext()).getServiceInterface();
                    if(serviceInterface != null) {
                        serviceInterface.queryCurrentItem();
                    }
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                // Ends the pull-to-refresh animation in both branches, even when the load was not
                // started by a pull.
                mListView.onRefreshComplete();
                // The time is stored even when the result is empty, and it later appears as the
                // last-update label in the pull header.
                GomAudioPreferences.setMusicCast24HourLastUpdateTime(getActivity());
            }

            @Override
            public void onLoaderReset(Loader<List<Entry24Hour>> loader) {
            }
        };
        // Starts with no cursor; the database loader swaps one in.
        mAdapter = new Entry24HourCursorAdapter(getActivity(), null);
        // The loading dialog opens when a favorite request starts and closes on every response,
        // success or not, after which the rows are redrawn.
        mOnListener = new FavoriteNetworkManager.OnListener() {
            @Override
            public void onResponse(boolean isSuccess) {
                LoadingDialog.dismissLoadDialog();
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onLoading() {
                LoadingDialog.showLoadDialog(getFragmentManager());
            }
        };
        mAdapter.setFavoriteNetworkManagerListener(mOnListener);
    }

    /**
     * 데이터베이스에 저장한다.
     * 50개 이상 저장되어 있으면 기존 항목을 갱신하고 Play테이블과 Favorite테이블에도 적용한다.
     * 그렇지 않으면 모두 지우고 새로 저장한다.
     * 마지막에 PlayState 변경을 알린다.
     * @param models
     */
    private void update24HourList(List<Entry24Hour> models) {
        // A null or empty list writes nothing, but the broadcast at the end is still sent.
        if(models != null && models.size() > 0) {
            ContentResolver resolver = getActivity().getContentResolver();
            // Counts the rows of all types together, not just those of the current category.
            Cursor cursor = resolver.query(GomAudioStore.MusicCast._24Hour.CONTENT_URI, null, null, null, null);
            boolean isUpdated = false;
            if(cursor != null) {
                int count = cursor.getCount();
                cursor.close();

                LogManager.i(TAG, "update24HourList query count:" + count);

                // Example: with 60 rows stored, each incoming model updates the row with the same
                // type and rank, and nothing is deleted or inserted; with 10 rows stored, the
                // whole table is replaced below instead.
                if (count >= 50) {
                    int len = models.size();
                    for (int index = 0; index < len; index++) {
                        Entry24Hour model = models.get(index);
                        ContentValues values = new ContentValues();
                        values.put("category", model.mCategory);
                        values.put("type", model.mType);
                        values.put("rank", model.mRank);
                        values.put("listen_url", model.mListenUrl);
                        values.put("cast_name", model.mCastName);
                        values.put("cj_nick", model.mCJNick);
                        values.put("chat_url", model.mChatUrl);
                        values.put("song_broad_url", model.mSongBoardUrl);
                        values.put("reserved1", "");
                        values.put("reserved2", "");
                        values.put("reserved3", "");
                        values.put("reserved4", "");

                        String selection = "type = ? AND rank = ?";
                        String[] selectionArgs = new String[] {
                                String.valueOf(model.mType),
                                String.valueOf(model.mRank) };
                        // Matches on the pair of type and rank, so each ranked slot in a category
                        // is overwritten in place; a model with no matching row changes nothing in
                        // this table.
                        resolver.update(GomAudioStore.MusicCast._24Hour.CONTENT_URI, values, selection, selectionArgs);

                        // Both calls pass the same fields, so play-list and favorite entries for
                        // this cast stay in step with the new table row.
                        MusicCastUtils.updatePlayList(getActivity(), model.mCategory, model.mCastName,
                                model.mCJNick, model.mListenUrl, model.mSongBoardUrl, null);
                        MusicCastUtils.updateFavoriteList(getActivity(), model.mCategory, model.mCastName,
                                model.mCJNick, model.mListenUrl, model.mSongBoardUrl, null, 1);
                    }
                    isUpdated = true;
                }
            }
            // Reached when the query returned no cursor or when fewer than 50 rows were stored.
            if (!isUpdated) {
                int len = models.size();
                LogManager.i(TAG, "update24HourList insert size:" + len);

                ContentValues[] values = new ContentValues[models.size()];
                for (int index = 0; index < len; index++) {
                    values[index] = new ContentValues();
                    Entry24Hour model = models.get(index);

                    // A null model, or one with an empty listen URL, leaves its ContentValues
                    // empty while keeping its place in the array.
                    if(model != null && !TextUtils.isEmpty(model.mListenUrl)) {
                        values[index].put("category", model.mCategory);
                        values[index].put("type", model.mType);
                        values[index].put("rank", model.mRank);
                        values[index].put("listen_url", model.mListenUrl);
                        values[index].put("cast_name", model.mCastName);
                        values[index].put("cj_nick", model.mCJNick);
                        values[index].put("chat_url", model.mChatUrl);
                        values[index].put("song_broad_url", model.mSongBoardUrl);
                        values[index].put("reserved1", "");
                        values[index].put("reserved2", "");
                        values[index].put("reserved3", "");
                        values[index].put("reserved4", "");
                    }
                }
                // Deletes all rows before inserting, so the table holds only the new list.
                resolver.delete(GomAudioStore.MusicCast._24Hour.CONTENT_URI, null, null);
                int inserted = resolver.bulkInsert(GomAudioStore.MusicCast._24Hour.CONTENT_URI, values);
                // Only the replace path reloads the category from here; the update path does not
                // restart the loader.
                if(inserted > 0) {
                    load24HourCategory(mLastCategory);
                }
            }
        }
        // Sent after either path, and setPackage limits delivery to this application's own
        // receivers.
        Intent intent = new Intent("com.solnezo.gomaudio.service.broadcast.playstate_changed");
        intent.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_musiccast_24hour, container, false);
        // Must run before onActivityCreated, because load24HourCategory sets the selected state of
        // the buttons found here.
        initialized(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Always opens on category 0, then applies the current orientation to the pull header
        // layout.
        load24HourCategory(0);
        changeOrientation(Utils.isLandscape(getActivity()));
    }

    /**
     * Binds the buttons, list, empty view and progress bar, and sets up the pull-to-refresh
     * header.
     */
    private void initialized(View rootView) {
        mBtnTotal = rootView.findViewById(R.id.btn_fragment_musiccast_24hour_total);
        mBtnSong = rootView.findViewById(R.id.btn_fragment_musiccast_24hour_song);
        mBtnTrot = rootView.findViewById(R.id.btn_fragment_musiccast_24hour_trot);
        mBtnPop = rootView.findViewById(R.id.btn_fragment_musiccast_24hour_pop);
        mBtnEtc = rootView.findViewById(R.id.btn_fragment_musiccast_24hour_etc);
        mBtnTotal.setOnClickListener(this);
        mBtnSong.setOnClickListener(this);
        mBtnTrot.setOnClickListener(this);
        mBtnPop.setOnClickListener(this);
        mBtnEtc.setOnClickListener(this);

        mEmptyView = rootView.findViewById(android.R.id.empty);
        mProgressLoading = rootView.findViewById(R.id.progress_fragment_musiccast_24hour);

        mListView = rootView.findViewById(R.id.ptrlist_fragment_musiccast_24hour);
        // Uses the adapter made in onCreate, so the cursor it holds is kept when the view is
        // created again.
        mListView.setAdapter(mAdapter);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull requests the network list whatever the category is; the result replaces
                // or updates the whole table.
                getLoaderManager().restartLoader(LOADER_FOR_REQUEST, null, mLoaderForRequest);
            }
        });

        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.getLoadingLayoutProxy().setHeaderTextColor(getResources().getColor(R.color.dim_gray_100_666666));
        mListView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.g20_progress_view_loading_indetermination));
        mListView.setOnPrePullEventListener(new PullToRefreshBase.OnPrePullEventListener<ListView>() {

            @Override
            public void onPrePullEvent(PullToRefreshBase<ListView> refreshView,
                    PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The header labels are rebuilt only while pulling or overscrolling, so the
                // last-update time is read fresh at each pull.
                if (state == PullToRefreshBase.State.PULL_TO_REFRESH || state == PullToRefreshBase.State.OVERSCROLLING) {
                    StringBuilder sb = new StringBuilder();
                    String reLease = getString(R.string.common_text_list_update);

                    long lastUpdate = GomAudioPreferences.getMusicCast24HourLastUpdateTime(getActivity());
                    String lastString = "";
                    // A stored time of 0 means no update has been saved yet, and the last-update
                    // label stays empty.
                    if(lastUpdate > 0) {
                        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        Date updateDate = new Date(lastUpdate);

                        lastString = sb.append(getResources().getString(R.string.common_text_last_update)).append(" : ").append(formater.format(updateDate)).toString();
                    }

                    ILoadingLayout layout = refreshView.getLoadingLayoutProxy();
                    layout.setLastUpdatedLabel(lastString);
                    layout.setPullLabel(reLease);
                    layout.setReleaseLabel(reLease);
                    layout.setHeaderTextColor(getActivity().getResources().getColor(R.color.dim_gray_100_666666));
                    layout.setHeaderTextSize(14);
                    layout.setSubHeaderTextColor(getActivity().getResources().getColor(R.color.pink_swan_100_b2b2b2));
                    layout.setSubHeaderTextSize(10);
                }
            }
        });
        mListView.setScrollingWhileRefreshingEnabled(true);
        mListView.setOnItemClickListener(this);
        // Gives the adapter the inner ListView rather than the pull-to-refresh wrapper.
        mAdapter.setListView(mListView.getRefreshableView());
    }

    /**
     * Clears the list, destroys the previous category's loader, starts the new one, marks its
     * button, and updates mLastCategory last, because the old id is needed for destroyLoader
     * first. Example: switching from 0 to 3 destroys loader 0, starts loader 3 and selects only
     * mBtnPop.
     */
    private void load24HourCategory(int id) {
        mAdapter.swapCursor(null);
        getLoaderManager().destroyLoader(mLastCategory);
        getLoaderManager().restartLoader(id, null, mLoaderForDatabase);
        mBtnTotal.setSelected(id == 0);
        mBtnSong.setSelected(id == 1);
        mBtnTrot.setSelected(id == 2);
        mBtnPop.setSelected(id == 3);
        mBtnEtc.setSelected(id == 4);
        mLastCategory = id;
    }

    /**
     * Showing the progress bar hides both the list and the empty view; hiding it shows the list
     * but leaves the empty view as it is, which callers set right after.
     */
    private void showHideProgressBar(boolean show) {
        if(show) {
            mEmptyView.setVisibility(View.INVISIBLE);
            mListView.setVisibility(View.INVISIBLE);
            mProgressLoading.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mProgressLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions from the pull-to-refresh list count its header rows, so they are subtracted.
        // Example: with one header, position 3 reads adapter item 2.
        int headerCount = mListView.getRefreshableView().getHeaderViewsCount();
        int pos = position - headerCount;
        Cursor cursor = (Cursor) mAdapter.getItem(pos);
        int category = cursor.getInt(cursor.getColumnIndex("category"));
        String listenUrl = cursor.getString(cursor.getColumnIndex("listen_url"));
        String castName = cursor.getString(cursor.getColumnIndex("cast_name"));
        String micName = cursor.getString(cursor.getColumnIndex("cj_nick"));
        String songBoardUrl = cursor.getString(cursor.getColumnIndex("song_broad_url"));

        // The id returned for the new play-list row is what the queue stores; a value of 0 or less
        // skips playback.
        long newId = MusicCastUtils.addPlayList(getActivity(), category, castName, micName, listenUrl, songBoardUrl, null);
        if(newId > 0) {
            // queue 3: music cast queue
            final int playPos = mInterface.hasQueueItem(Constants.PLAYQUEUE_ID_MUSICCAST, newId);
            int len = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_MUSICCAST);
            LogManager.i(TAG, "playPos:" + playPos + " len:" + len);
            int playQueuePosition = playPos;
            // When the cast is not in the queue or the queue is empty, it is appended and played
            // from the last index. Example: if the queue holds 4 items after enqueue, the position
            // is 3.
            if(playPos < 0 || len <= 0) {
                long [] list = new long[] { newId };
                mInterface.enqueue(Constants.PLAYQUEUE_ID_MUSICCAST, list);
                playQueuePosition = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_MUSICCAST)-1;
            }
            LogManager.i(TAG, "playQueuePosition:" + playQueuePosition);
            if(playQueuePosition >= 0) {
                LoadingDialog.showLoadDialog(getFragmentManager());

                // The queue position passes through isOnAir and comes back in the callback; the
                // dialog closes in both outcomes.
                MusicCastUtils.isOnAir(listenUrl, playQueuePosition, new MusicCastUtils.OnAirListener() {
                    @Override
                    public void onAir(boolean isOnAir, int queuePosition) {
                        LoadingDialog.dismissLoadDialog();
                        if(isOnAir) {
                            mInterface.playQueuePosition(Constants.PLAYQUEUE_ID_MUSICCAST, queuePosition);
                            Utils.popupPlayer(getActivity(), false);
                        } else {
                            Utils.toastMessage(getActivity(), R.string.musiccast_not_onair);
                        }
                    }
                });
            }
        }
    }

    /**
     * Left empty, so this fragment adds no menu items even though it asks for an options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    /**
     * Tapping the category already shown is ignored, so its loader is not destroyed and restarted.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.btn_fragment_musiccast_24hour_total:
            if(mLastCategory != 0) {
                load24HourCategory(0);
            }
            break;
        case R.id.btn_fragment_musiccast_24hour_song:
            if(mLastCategory != 1) {
                load24HourCategory(1);
            }
            break;
        case R.id.btn_fragment_musiccast_24hour_trot:
            if(mLastCategory != 2) {
                load24HourCategory(2);
            }
            break;
        case R.id.btn_fragment_musiccast_24hour_pop:
            if(mLastCategory != 3) {
                load24HourCategory(3);
            }
            break;
        case R.id.btn_fragment_musiccast_24hour_etc:
            if(mLastCategory != 4) {
                load24HourCategory(4);
            }
            break;
        }
    }

    /**
     * Redraws the rows each time the page becomes visible; mAdapter can still be null if this is
     * called before onCreate.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogManager.i(TAG, "setUserVisibleHint:" + isVisibleToUser);
        if(isVisibleToUser) {
            if(mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Any orientation other than portrait, including undefined, is treated as landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean bLandscape = false;
        if( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ) {
            LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
            bLandscape = false;
        } else {
            LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
            bLandscape = true;
        }
        changeOrientation(bLandscape);
    }

    /**
     * Casts the layout proxy to LoadingLayoutProxy to reach changeOrientation; any exception is
     * printed and not rethrown, and a null list view skips the call.
     */
    private void changeOrientation(boolean bLandscape) {
        try {
            if ( null != mListView ) {
                LoadingLayoutProxy proxy = (LoadingLayoutProxy)mListView.getLoadingLayoutProxy();
                if( null != proxy ) {
                    proxy.changeOrientation(bLandscape);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
