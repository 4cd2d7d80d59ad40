/*
 * Shows the saved favorite YouTube videos from the app's content provider as a drag-sortable list.
 * onActivityCreated starts a CursorLoader on the favorites URI, ordered by play_order.
 * onLoadFinished hands the cursor to the YoutubeCursorAdapter and switches between the progress,
 * empty and list views. Tapping a row builds a YTVideo from the adapter's row at that position and
 * plays it, and a long press opens a menu for playing it or adding it to the current playlist.
 * onCreateView must inflate the views before the loader starts, because showLoadingView uses them,
 * and the loader is destroyed together with the view.
 */
package com.solnezo.gomaudio.youtube.favorite;

import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.util.GATracker;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.youtube.FragmentYoutube;
import com.solnezo.gomaudio.youtube.elements.YTVideo;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleFloatViewManager;

public class FragmentYoutubeFavorite extends FragmentYoutube implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, Constants {
    private static final String TAG = FragmentYoutubeFavorite.class.getSimpleName();

    /**
     * Loader id within this fragment's LoaderManager; the same id is used by initLoader and
     * destroyLoader.
     */
    private static final int LOADER_FOR_DATABASE = 2000;

    private View mEmptyView;
    private ProgressBar mProgressView;
    private DragSortListView mListView;
    private YoutubeCursorAdapter mAdapter;

    /**
     * While an item is dragged, the list asks this profile for a scroll speed; it returns 1.5
     * times w and ignores t, so w = 0.4 gives 0.6.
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

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);

        View view = layoutInflater.inflate(R.layout.fragment_youtube_favorite, null);
        initializedView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Progress is shown until the first cursor arrives; onLoadFinished then switches to the
        // list or the empty view.
        showLoadingView(true);
        // initLoader reuses a live loader with this id and re-delivers its last cursor; only when
        // none exists is onCreateLoader called.
        getLoaderManager().initLoader(LOADER_FOR_DATABASE, null, this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The shared long-click menu is reused, and these four entries are dropped because this
        // screen does not handle them.
        getActivity().getMenuInflater().inflate(R.menu.menu_longclick_mylist, menu);
        menu.removeItem(R.id.action_add_to_quickplay);
        menu.removeItem(R.id.action_remove_item);
        menu.removeItem(R.id.action_rename_mylist);
        menu.removeItem(R.id.action_hide);

        int position = ((AdapterView.AdapterContextMenuInfo)menuInfo).position;
        // Only a non-negative position is used for the header title; getItem moves the adapter's
        // cursor to that row before YTVideo reads it.
        if (position >= 0) {
            Cursor cursor = (Cursor) mAdapter.getItem(position);
            YTVideo item = new YTVideo(cursor);
            menu.setHeaderTitle(item.getTitle());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context item selections are offered to every attached fragment until one returns true,
        // so only the visible one acts on it and hidden ones pass it to super.
        if (getUserVisibleHint()) {
            int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
            Cursor cursor = (Cursor) mAdapter.getItem(position);
            YTVideo youtubeItem = new YTVideo(cursor);

            int itemId = item.getItemId();
            // Ids other than the two below do nothing here but are still consumed, because true is
            // returned.
            switch (itemId) {
                case R.id.action_play:
                    playItem(youtubeItem, true);
                    break;
                case R.id.action_add_to_current_playlist:
                    playItem(youtubeItem, false);
                    break;
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    /**
     * Sets up the list once per view; the adapter starts with no cursor and gets rows only when
     * the loader finishes.
     */
    private void initializedView(View view) {
        mEmptyView = view.findViewById(android.R.id.empty);
        mProgressView = view.findViewById(R.id.pro_fragment_youtube_favorite);
        mListView = view.findViewById(R.id.list_fragment_youtube_favorite);

        mAdapter = new YoutubeCursorAdapter(getActivity(), null);
        mAdapter.setListView(mListView);
        mListView.setAdapter(mAdapter);

        // Drag sorting ends in the adapter's drop, which also writes the new order to the store.
        mListView.setDragEnabled(true);
        mListView.setDragScrollProfile(ssProfile);
        SimpleFloatViewManager floatViewManager = new SimpleFloatViewManager(mListView);
        floatViewManager.setBackgroundColor(getResources().getColor(R.color.azure_100_f2fbfb));
        mListView.setFloatViewManager(floatViewManager);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If permissionCheck fails, the tap is ignored and nothing plays.
                if (!permissionCheck()) return;

                Cursor cursor = (Cursor) mAdapter.getItem(position);
                YTVideo video = new YTVideo(cursor);
                playItem(video);
            }
        });

        // Swipe-remove is off (the layout's remove_enabled); rows leave the list only through the
        // favorite toggle.
        registerForContextMenu(mListView);
    }

    /**
     * Exactly one of the three views is visible: progress while loading, otherwise the list if the
     * adapter has rows, or else the empty view.
     */
    private void showLoadingView(boolean loading) {
        if (loading) {
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.VISIBLE);
        } else {
            if (mAdapter.getCount() > 0) {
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogManager.i(TAG, "setUserVisibleHint:" + isVisibleToUser);

        if (isVisibleToUser) {
            // This hint can arrive before onCreateView, when mAdapter is still null. Refreshing
            // makes bindView query the favorite state again, so changes made on other screens show
            // up.
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();

            GATracker.getInstance().sendScreen("streaming_music_favorite");
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The null projection returns all columns, and ascending play_order keeps the order that
        // drag and drop writes through moveItem.
        return new CursorLoader(getActivity(), GomAudioStore.Youtube.Favorite.CONTENT_URI, null, null, null, "play_order ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor does not close the old cursor, because the loader owns and closes the cursors
        // it delivers.
        mAdapter.swapCursor(data);
        showLoadingView(false);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the cursor.
        mAdapter.swapCursor(null);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogManager.e(TAG, "onDestroyView");
        // The next onActivityCreated then creates a new loader with a new query, instead of
        // reusing this one.
        getLoaderManager().destroyLoader(LOADER_FOR_DATABASE);
    }
}
