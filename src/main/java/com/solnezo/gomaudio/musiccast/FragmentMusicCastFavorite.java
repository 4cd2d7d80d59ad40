/*
 * Shows the user's favorite casts from a content provider in a drag-sortable list, ordered by
 * play_order. When the activity is created, a user with a positive stored id gets a network sync
 * first and the database loader is restarted when it answers; anyone else gets the loader
 * restarted at once. Tapping a row normally adds it to the MusicCast play queue, checks whether it
 * is on air and then plays it. In action mode a tap toggles selection instead, and the command bar
 * adds the selected casts to quick play, up to 12 entries in total. The isHttpRequested flag links
 * the sync callback to the loader callback, so a cursor that arrives during a sync is not shown.
 */
package com.solnezo.gomaudio.musiccast;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.view.ActionMode;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeFragmentCompat;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.musiccast.Favorite.EntryFavoriteCursorAdapter;
import com.solnezo.gomaudio.musiccast.Favorite.FavoriteNetworkManager;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.settings.quickplay.QuickPlay;
import com.solnezo.gomaudio.settings.quickplay.QuickPlayUtils;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleFloatViewManager;

public class FragmentMusicCastFavorite extends AbsActionModeFragmentCompat implements AdapterView.OnItemClickListener {
    private static final String TAG = FragmentMusicCastFavorite.class.getSimpleName();

    /**
     * Single loader id, used to restart the database loader in updateFavoriteDB and to destroy it
     * in onDestroyView.
     */
    private static final int LOADER_FOR_DATABASE = 1000;

    /**
     * Command ids given to newCommandButton in initialized and matched in onCommandButtonClicked.
     */
    private static final int ID_COMMAND_CANCEL = 0;
    private static final int ID_COMMAND_ADD_QUICKPLAY = 1;

    private EntryFavoriteCursorAdapter mAdapter;
    private DragSortListView mListView;
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderForDatabase;
    private View mEmptyView;

    private AudioServiceInterface mInterface;
    private FavoriteNetworkManager.OnListener mOnListener;

    private ProgressBar mProgressLoading;
    /**
     * Set in the sync's onLoading and cleared in its onResponse; while it is true, onLoadFinished
     * leaves the adapter's cursor, the empty view and the progress bar as they are.
     */
    private boolean isHttpRequested;

    /**
     * Drag scroll speed grows linearly with w and ignores t; for example, w of 0.5 gives 0.75.
     */
    private DragSortListView.DragScrollProfile ssProfile = new DragSortListView.DragScrollProfile() {
        @Override
        public float getSpeed(float w, long t) {
            return 1.5f * w;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onLoadFinished sets this again from whether the adapter holds any rows.
        setHasOptionsMenu(true);

        // Service interface that onItemClick uses for queue lookups, enqueueing and playback.
        mInterface = GomAudioApplication.getInstance().getServiceInterface();

        // initialize a loader to load elements from the database
        mLoaderForDatabase = new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Returns a new CursorLoader
                return new CursorLoader(getActivity(), GomAudioStore.MusicCast.Favorite.CONTENT_URI, null, null, null, "play_order ASC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                // A cursor that arrives while a sync is running is not swapped in.
                if (!isHttpRequested) {
                    mAdapter.swapCursor(data);
                    // The options menu is only offered when at least one favorite exists.
                    setHasOptionsMenu(mAdapter.getCount() > 0);
                    mEmptyView.setVisibility(View.GONE);
                    // The empty view is hidden first and shown again only when the cursor has zero
                    // rows.
                    if (data.getCount() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    showHideProgressBar(false);
                }
                // This runs even when the cursor was skipped, so onPrepareOptionsMenu checks the
                // quick-play item again against the adapter's current count.
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                // This is called when the last Cursor provided to onLoadFinished()
                // above is about to be closed.  We need to make sure we are no
                // longer using it.
                mAdapter.swapCursor(null);
            }
        };

        // The adapter starts with no cursor; onLoadFinished supplies one and onLoaderReset takes
        // it away.
        mAdapter = new EntryFavoriteCursorAdapter(getActivity(), null);
        // Listener handed to the adapter. It shows a loading dialog while the adapter's network
        // request runs, then dismisses it and redraws the rows whether the request succeeded or
        // not.
        mOnListener = new FavoriteNetworkManager.OnListener() {

            @Override
            public void onLoading() {
                LoadingDialog.showLoadDialog(getFragmentManager());
            }

            @Override
            public void onResponse(boolean success) {
                LoadingDialog.dismissLoadDialog();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        mAdapter.setFavoriteNetworkManagerListener(mOnListener);
    }

    /**
     * A sync is only requested for a positive stored user id when none is already running.
     * Otherwise the progress bar is shown and the loader restarted directly, and any cursor it
     * yields is still skipped while the flag is set.
     */
    private void updateFavoriteDB() {
        long userId = GomAudioPreferences.getGOMlabUserId(getActivity());
        if (userId > 0 && !isHttpRequested) {
            FavoriteNetworkManager.requestSyncDB(getActivity(), userId, new FavoriteNetworkManager.OnListener() {

                @Override
                public void onLoading() {
                    showHideProgressBar(true);
                    isHttpRequested = true;
                }

                @Override
                public void onResponse(boolean success) {
                    // When the fragment is no longer attached, the return skips the broadcast, the
                    // loader restart and clearing isHttpRequested.
                    if (getActivity() == null) {
                        return;
                    }
                    // setPackage restricts the broadcast to this application's own package.
                    getActivity().sendBroadcast(new Intent("com.solnezo.gomaudio.service.broadcast.playstate_changed").setPackage(getActivity().getPackageName()));
                    getLoaderManager().restartLoader(LOADER_FOR_DATABASE, null, mLoaderForDatabase);
                    isHttpRequested = false;
                }
            });
        } else {
            showHideProgressBar(true);
            getLoaderManager().restartLoader(LOADER_FOR_DATABASE, null, mLoaderForDatabase);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogManager.i(TAG, "updateFavoriteList onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_musiccast_favorite, container, false);
        // Views are bound here, before onActivityCreated calls updateFavoriteDB, because
        // showHideProgressBar and onLoadFinished use them.
        initialized(v);
        return v;
    }

    private void initialized(View v) {
        mEmptyView = v.findViewById(android.R.id.empty);
        mProgressLoading = v.findViewById(R.id.progress_fragment_musiccast_favorite);

        mListView = v.findViewById(R.id.ptrlist_fragment_musiccast_favorite);
        mListView.setAdapter(mAdapter);
        // Rows can be dragged, and the scroll profile and float view manager set how a dragged row
        // scrolls the list and looks.
        mListView.setDragEnabled(true);
        mListView.setDragScrollProfile(ssProfile);
        SimpleFloatViewManager simpleFloatViewManager = new SimpleFloatViewManager(mListView);
        simpleFloatViewManager.setBackgroundColor(getResources().getColor(R.color.azure_100_f2fbfb));
        mListView.setFloatViewManager(simpleFloatViewManager);
        mListView.setOnItemClickListener(this);
        // The adapter is given the list view it is attached to.
        mAdapter.setListView(mListView);

        // The command bar holds Cancel, a divider and Add to quick play; each button's id routes
        // its click through onCommandButtonClicked.
        setCommandBarLayout(v.findViewById(R.id.ll_commandbar));
        addCommandButton(newCommandButton(ID_COMMAND_CANCEL, getString(R.string.common_text_cancel), R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
        addCommandDivider();
        addCommandButton(newCommandButton(ID_COMMAND_ADD_QUICKPLAY, getString(R.string.common_text_quickplay_add), R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogManager.i(TAG, "updateFavoriteList onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // The first load starts here rather than in onCreate, so the views created in onCreateView
        // already exist.
        updateFavoriteDB();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.g20_menu_add_quickplay, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The item is disabled first and enabled again only when the adapter has rows.
        menu.findItem(R.id.action_add_to_quickplay).setEnabled(false);
        if (mAdapter != null && mAdapter.getCount() > 0)
            menu.findItem(R.id.action_add_to_quickplay).setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_add_to_quickplay) {
            // With an empty list the menu item is consumed without starting action mode.
            if (mAdapter.getCount() > 0)
                startActionMode();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isActionMode())
        {
            // The item at this position is the adapter's cursor, and its columns are read by name.
            Cursor cursor = (Cursor) mAdapter.getItem(position);
            int category = cursor.getInt(cursor.getColumnIndex("category"));
            String listenUrl = cursor.getString(cursor.getColumnIndex("listen_url"));
            String castName = cursor.getString(cursor.getColumnIndex("cast_name"));
            String cjNick = cursor.getString(cursor.getColumnIndex("cj_nick"));
            String songBroadUrl = cursor.getString(cursor.getColumnIndex("song_broad_url"));
            String mThumbnailUrl = cursor.getString(cursor.getColumnIndex("thumbnail_url"));
            // Only a positive id from addPlayList goes on to queueing and playback.
            long playerId = MusicCastUtils.addPlayList(getActivity(), category, castName, cjNick, listenUrl, songBroadUrl, mThumbnailUrl);

            if (playerId > 0) {
                // hasQueueItem gives a negative value when the id is not queued. In that case, or
                // when the queue is empty, the id is appended and its index becomes the new last
                // index; for example, a queue of 3 grows to 4 and playPos becomes 3.
                int playPos = mInterface.hasQueueItem(Constants.PLAYQUEUE_ID_MUSICCAST, playerId);
                int len = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_MUSICCAST);
                LogManager.i(TAG, "playPos:" + playPos + " len:" + len);
                if (playPos < 0 || len <= 0) {
                    mInterface.enqueue(Constants.PLAYQUEUE_ID_MUSICCAST, new long[] {
                        playerId
                    });
                    playPos = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_MUSICCAST) - 1;
                }
                LogManager.i(TAG, "playQueuePosition:" + playPos);
                if (playPos >= 0) {
                    LoadingDialog.showLoadDialog(getFragmentManager());
                    // The on-air check answers asynchronously, so the loading dialog stays up
                    // until the callback. The callback receives the queue position passed in here
                    // and plays it only when the cast is on air.
                    MusicCastUtils.isOnAir(listenUrl, playPos, new MusicCastUtils.OnAirListener() {
                        @Override
                        public void onAir(boolean onAir, int queuePosition) {
                            LoadingDialog.dismissLoadDialog();
                            if (onAir) {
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
        else
        {
            // In action mode a tap only toggles that row's selection.
            onListItemCheck(position);
        }
    }

    /**
     * Showing the bar hides both the empty view and the list. Hiding it brings back only the list,
     * and onLoadFinished decides the empty view.
     */
    private void showHideProgressBar(boolean visible) {
        LogManager.i(TAG, "showHideProgressBar show:" + visible);
        if (visible) {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mProgressLoading.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mProgressLoading.setVisibility(View.GONE);
        }
    }

    private void onListItemCheck(int position) {
        // The selection is toggled and the rows redrawn, then the title, the select-all button and
        // the command buttons are refreshed from the new selection.
        mAdapter.toggleSelection(position);
        mAdapter.notifyDataSetChanged();

        updateActionModeTitle();
        updateActionModeToggleButton();
        updateActionModeCommandButton();
    }

    private void updateActionModeCommandButton() {
        // The command buttons are enabled only while at least one row is selected.
        if (mAdapter.getSelectedCount() > 0) {
            setCommandButtonEnabled(true);
        } else {
            setCommandButtonEnabled(false);
        }
    }

    private void updateActionModeTitle() {
        if (isActionMode()) {
            int selectedCount = mAdapter.getSelectedCount();
            if (selectedCount > 0) {
                // The count is placed in front of the suffix string; for example, 3 selected gives
                // "3" followed by that string.
                setActionModeTitle(selectedCount + getString(R.string.action_edit_selected_display));
            } else {
                setActionModeTitle(getString(R.string.actionbar_title_musiccast));
            }
        }
    }

    private void updateActionModeToggleButton() {
        // The select-all button shows a checked image only when every row is selected.
        if (mAdapter.isAllSelected()) {
            setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
        } else {
            setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
        }
    }

    /**
     * Reached from the done button's listener; it toggles selection of all rows and refreshes the
     * same three controls as a single tap.
     */
    public void onSelectAll() {
        mAdapter.toggleAllSelection();
        updateActionModeTitle();
        updateActionModeToggleButton();
        updateActionModeCommandButton();
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_close:
                finishActionMode();
                return true;

            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_actionmode_close, menu);
        setActionModeTitle(R.string.actionbar_title_musiccast);

        // The adapter enters selection mode and is redrawn, and the command buttons start disabled
        // because nothing is selected yet.
        mAdapter.setActionMode(true);
        mAdapter.notifyDataSetChanged();
        updateActionModeCommandButton();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        setActionModeTitle(R.string.actionbar_title_musiccast);
        updateActionModeCommandButton();
        // Returning false reports that the menu was not changed.
        return false;
    }

    @Override
    public void onCommandButtonClicked(int command) {
        switch (command) {
            case ID_COMMAND_CANCEL:
                finishActionMode();
                break;

            case ID_COMMAND_ADD_QUICKPLAY:
                // With nothing selected the click does nothing and action mode stays open.
                if (mAdapter.getSelectedCount() != 0) {
                	QuickPlay mQuickPlayItem = QuickPlayUtils.getQuickPlayList(getActivity());
                    int count = mAdapter.getSelectedCount();
                    // Quick play is limited to 12 entries in total; for example, 10 existing plus
                    // 3 selected gives 13, so the error is shown and nothing is added. Action mode
                    // ends in both cases.
                    int items = mQuickPlayItem.size() + count;
                    if (items > 12) {
                        QuickPlayUtils.error(getActivity(), getFragmentManager());
                    } else {
                        onContextAddToQuickPlay();
                    }
                    finishActionMode();
                }
                break;
        }
    }

    @Override
    public View.OnClickListener getDoneButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectAll();
            }
        };
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Resets the select-all image, clears the selection and takes the adapter out of selection
        // mode before redrawing.
        setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
        mAdapter.removeSelection();

        mAdapter.setActionMode(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogManager.e(TAG, "onDestroyView");
        // Destroying the loader with the view stops onLoadFinished from receiving cursors after
        // the views are gone.
        getLoaderManager().destroyLoader(LOADER_FOR_DATABASE);
    }

    protected void onContextAddToQuickPlay() {
        // ids and positions are read as parallel arrays: the loop length comes from ids and each
        // step reads positions at the same index.
        long[] ids = mAdapter.getSelectedItemIds();
        int[] positions = mAdapter.getSelectedItemPositions();
        for (int i = 0; i < ids.length; i++) {
            Cursor item = (Cursor) mAdapter.getItem(positions[i]);
            int category = item.getInt(item.getColumnIndex("category"));
            String listenUrl = item.getString(item.getColumnIndex("listen_url"));
            String castName = item.getString(item.getColumnIndex("cast_name"));
            // The key joins category and listen URL with a fixed separator; for example, category
            // 2 and URL u give "2--quickplayitem--u".
            String name = category + "--quickplayitem--" + listenUrl;
            // The first failed add shows the error and stops the loop, and the items added before
            // it stay in quick play.
            if (!QuickPlayUtils.addQuickPlayList(getActivity(), QuickPlay.QuickPlayItem.TYPE_MUSICCAST, name, castName)) {
                QuickPlayUtils.error(getActivity(), getFragmentManager());
                break;
            } else {
                LogManager.i(TAG, "onContextAddToQuickPlay musiccast id:" + name + " title:" + castName);
            }
        }
    }
}
