/*
 * Shows the device's audio genres from the media store as an indexable, multi-selectable list, and
 * turns actions on a genre into actions on its songs. A CursorLoader fills the inner adapter. Each
 * row binds a genre name, a song count from a per-genre members query, a now-playing animation
 * and, in action mode, a checkbox. Context-menu and action-mode handlers map genre ids to audio
 * ids through getAudioIdsFromGenreIds and pass them to the shared audio service interface or to
 * the add-to-playlist screen. Deletion waits for a confirm dialog, with the pending row kept in
 * mContextMenuSelectedItemPosition between the menu and the dialog callbacks.
 */
package com.solnezo.gomaudio.mediastore;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import androidx.appcompat.view.ActionMode;
import androidx.core.app.ActivityCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.SelectableCursorAdapter;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirm;
import com.solnezo.gomaudio.mylists.ActivityAddPlayList;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.settings.quickplay.QuickPlay;
import com.solnezo.gomaudio.settings.quickplay.QuickPlayUtils;
import com.solnezo.gomaudio.songinfo.ActivitySonginfo;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.MyPlaylistsManager;
import com.solnezo.gomaudio.util.StringMatcher;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.solnezo.gomaudio.view.IndexableListView;

/**
 * Media state callbacks come from the audio service interface; this fragment listens only between
 * onResume and onPause.
 */
public class FragmentListGenres extends AbsFragmentMediaStoreList implements
        LoaderManager.LoaderCallbacks<Cursor>, AudioServiceInterface.MediaStateListener {

    private static final String TAG = "FragmentListGenres";

    /**
     * Created in onCreate before any view exists. Every position-to-id and position-to-cursor
     * lookup in this class goes through it.
     */
    MyArtistCursorAdapter mAdapter;
    /**
     * Row waiting on the delete confirm dialog; -1 means none. Set by context actions and reset
     * after use, cancel or the left button.
     */
    private int mContextMenuSelectedItemPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with no cursor, so the list is empty until onLoadFinished swaps in the loader's
        // data. The sections string drives the index built by getSections.
        mAdapter = new MyArtistCursorAdapter(getActivity(), null, 0, Utils.getSectionsIndex(getActivity()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(getActivity().getResources().getString(R.string.common_text_empty_songs_g20));
        setListAdapter(mAdapter);

        // Only an IndexableListView gets its own index. The platform fast scroller and scrollbar
        // are turned off in favour of that index.
        if (getListView() instanceof IndexableListView) {
            getListView().setFastScrollEnabled(false);
            getListView().setVerticalScrollBarEnabled(false);
            ((IndexableListView) getListView()).setIndexableEnabled(true);
        }

		/* start the loader */
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so play-state redraws happen only while the
        // fragment is in the foreground.
        mInterface.addMediaStateListener(this);
    }

    @Override
    public void onPause() {
        mInterface.removeMediaStateListener(this);
        super.onPause();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The superclass builds the menu; genre rows drop these three entries from it.
        menu.removeItem(R.id.action_songinfo);
        menu.removeItem(R.id.action_cloud_upload);
        menu.removeItem(R.id.action_set_current_ringtone);
    }

    @Override
    protected void setContextMenuHeaderTitle(int position, ContextMenu menu) {
        final Cursor cursor = mAdapter.getItem(position);
        // getItem moves the adapter's shared cursor to the row, so the name is read straight from
        // it.
        menu.setHeaderTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME)));
    }

    @Override
    protected void onContextPlay(int position) {
        // The adapter id is the genre _ID. It is expanded to all member audio ids, and playback
        // starts at index 0 of that list in the local queue with an empty name.
        long id = mAdapter.getItemId(position);
        long[] ids = new long[1];
        ids[0] = id;
        mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "", getAudioIdsFromGenreIds(getActivity().getContentResolver(), ids), 0);
    }

    @Override
    protected void onContextSongInfo(int position) {
        Intent intent = new Intent(getActivity(), ActivitySonginfo.class);
        long id = mAdapter.getItemId(position);
        intent.putExtra("arg_song_id", mInterface.getAudioIdsFromArtists(new long[] { id })[0]);
        startActivity(intent);
    }

    @Override
    protected void onContextAddToCurrentPlaylist(int position) {
        long id = mAdapter.getItemId(position);
        long[] ids = new long[1];
        ids[0] = id;
        // Appends every song of the genre to the local queue. The toast shows even when the genre
        // has no songs and nothing was added.
        mInterface.enqueue(Constants.PLAYQUEUE_ID_LOCAL, getAudioIdsFromGenreIds(getActivity().getContentResolver(), ids));
        Utils.showCustomToast(getActivity(), getString(R.string.common_text_complete));
    }

    @Override
    protected void onContextAddToMyList(int position) {
        mContextMenuSelectedItemPosition = position;

        // The row's genre id becomes its member audio ids before the playlist screen opens; the
        // pending position is not needed afterwards and is reset.
        long artistId = mAdapter.getItemId(mContextMenuSelectedItemPosition);
        long[] arg_audio_ids = getAudioIdsFromGenreIds(getActivity().getContentResolver(), new long[] { artistId });

        // 이후 처리를 위해 선택된 아티스트 위치값 초기화
        mContextMenuSelectedItemPosition = -1;

        Intent it = new Intent(getActivity(), ActivityAddPlayList.class);
        it.putExtra("audio_ids", arg_audio_ids);
        // A single genre row, so the toast count is 1 whatever the number of songs.
        it.putExtra("playlist_toast_count", 1);
        // Started from the activity with request code 16, so the result reaches the activity's
        // onActivityResult, not this fragment's.
        getActivity().startActivityForResult(it, 16);
    }

    @Override
    public void onCommandButton2Clicked() {
        // With nothing selected a toast is shown and no screen is opened.
        if (getSelectedItemCount() <= 0) {
            Toast.makeText(getActivity(), getNotSelectedMsgForMylist(), Toast.LENGTH_SHORT).show();
        } else {
            // Maps each selected row to its genre id. Example: rows 2 and 5 selected gives {id(2),
            // id(5)}, which then expands to the songs of both genres.
            long selectedIds[] = new long[getSelectedItemCount()];
            int selectedPositions[] = mAdapter.getSelectedItemPositions();
            for (int i = 0; i < selectedIds.length; i++) {
                selectedIds[i] = mAdapter.getItemId(selectedPositions[i]);
            }
            long[] arg_audio_ids = getAudioIdsFromGenreIds(getActivity().getContentResolver(), selectedIds);

            Intent it = new Intent(getActivity(), ActivityAddPlayList.class);
            it.putExtra("audio_ids", arg_audio_ids);
            // The toast count is the number of selected genres, not the number of songs.
            it.putExtra("playlist_toast_count", mAdapter.getSelectedCount());
            getActivity().startActivityForResult(it, 16);
        }
    }

    @Override
    protected void onContextRemoveItem(int position) {
        // Kept because the confirm result arrives later in onRightButtonClick; request code 0 ties
        // that callback back to this dialog.
        mContextMenuSelectedItemPosition = position;
        FragmentDialogConfirm confirm = FragmentDialogConfirm.newInstance(this, 0,
                R.string.common_text_dialog_delete_title, R.string.mysong_dialog_delete_artist);
        confirm.show(getFragmentManager(), "confirm_dlg");
    }

    @Override
    protected void onContextAddToQuickPlay(int position) {
        // The genre id and name are stored as a quick-play item of TYPE_ARTIST. A false return
        // shows the quick-play error instead of logging.
        String id = String.valueOf(mAdapter.getItemId(position));
        Cursor cursor = mAdapter.getItem(position);
        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME));
        if (QuickPlayUtils.addQuickPlayList(getActivity(), QuickPlay.QuickPlayItem.TYPE_ARTIST, id, title)) {
            LogManager.i(TAG, "onContextAddToQuickPlay Artist id:" + id + " title:" + title);
        } else {
            QuickPlayUtils.error(getActivity(), getFragmentManager());
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Outside action mode a tap opens the detail screen; inside it a tap only toggles the
        // row's selection.
        boolean actionMode = isActionMode();

        if (!actionMode) {
            Cursor c = (Cursor) l.getAdapter().getItem(position);
            String artistName = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME));

            Intent intent = new Intent(getActivity(), ActivityMediaDetail.class);
            // id is the genre _ID. The genre name goes into both the artist and title extras, and
            // the detail screen hosts FragmentDetailArtist.
            intent.putExtra("arg_detail_id", id);
            intent.putExtra("arg_detail_artist", artistName);
            intent.putExtra("arg_detail_title", artistName);
            intent.putExtra("arg_detail_class_name",
                    FragmentDetailArtist.class.getName());
            startActivity(intent);
        } else {
            onListItemCheck(position);
        }
    }

    private void onListItemCheck(int position) {
        // Redraws only the toggled row, then refreshes the title, toggle button and command button
        // so they match the new count.
        mAdapter.toggleSelection(position);
        invalidateListView(position);

        updateActionModeTitle();
        updateActionModeToggleButton();
        updateActionModeCommandButton();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Reads all genres on external storage with only _ID and NAME, with no filter and no sort
        // order, so rows come in the provider's default order.
        Uri uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
        String[] projection = new String[] {
                MediaStore.Audio.Genres._ID,
                MediaStore.Audio.Genres.NAME
        };
        String selection = null;
        String[] selectionArgs = null;

        // Hides the list until onLoadFinished shows it again.
        setListShownNoAnimation(false);

        return new CursorLoader(getActivity(), uri, projection, selection, selectionArgs, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor returns the old cursor without closing it; the loader owns and closes its
        // cursors.
        mAdapter.swapCursor(data);

        // The list should now be shown.
        setListShownNoAnimation(true);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the cursor.
        mAdapter.swapCursor(null);
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ActionMode
    // ///////////////////////////////////////////////////////////////////////////////////////////

    private void updateActionModeTitle() {
        // Only changes the title while action mode is active. Example: 3 selected shows "3"
        // followed by the selected-display text; 0 selected falls back to the default title.
        if (isActionMode()) {
            if (mAdapter.getSelectedCount() > 0) {
                setActionModeTitle(String.valueOf(mAdapter.getSelectedCount())
                        + getString(R.string.action_edit_selected_display));
            } else {
                setActionModeTitle(getString(getDefaultActionModeTitleResId()));
            }
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        super.onCreateActionMode(mode, menu);
        // Redraws every row so bindView can show the checkboxes for action mode.
        mAdapter.notifyDataSetChanged();
        setActionModeTitle(getString(getDefaultActionModeTitleResId()));
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        super.onDestroyActionMode(mode);
        // Clears the selection first, then redraws so the rows lose their checkboxes.
        mAdapter.removeSelection();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean onSelectAll() {
        // Hands back the adapter's toggle result; the title and command button are refreshed to
        // the new selection count.
        boolean selected = mAdapter.toggleAllSelection();
        updateActionModeTitle();
        updateActionModeCommandButton();
        return selected;
    }

    @Override
    protected boolean onPlaySelectedItem() {
        long[] selectedIds = mAdapter.getSelectedItemIds();
        // An empty selection returns false without touching playback.
        if (selectedIds.length == 0) {
            return false;
        } else {
            mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "", getAudioIdsFromGenreIds(getActivity().getContentResolver(), selectedIds), 0);
            return true;
        }
    }

    @Override
    protected int getDefaultActionModeTitleResId() {
        return R.string.actionbar_title_list_artists;
    }

    @Override
    protected int getNotSelectedMsgForPlay() {
        return R.string.action_edit_not_selected_artists_for_play;
    }

    @Override
    protected int getNotSelectedMsgForMylist() {
        return R.string.playlist_action_menu_not_selected_artists_for_playlist;
    }

    @Override
    protected boolean isAvailableActionMode() {
        // Action mode is offered only when the list has at least one row.
        return mAdapter.getCount() > 0;
    }

    @Override
    protected int getSelectedItemCount() {
        return mAdapter.getSelectedCount();
    }

    @Override
    public void onRightButtonClick(int which) {
        // which 0 matches the request code passed to the confirm dialog in onContextRemoveItem;
        // any other code goes to the superclass.
        if (which == 0) {
            LogManager.d(TAG, "FragmentListGenres - artist song: " + mContextMenuSelectedItemPosition);
            deleteArtist(mContextMenuSelectedItemPosition);
            mContextMenuSelectedItemPosition = -1;
        } else {
            super.onRightButtonClick(which);
        }
    }

    @Override
    public void onLeftButtonClick(int which) {

        // Cancel path: forgets the pending row so a later confirm cannot act on it.
        mContextMenuSelectedItemPosition = -1;
    }

    @Override
    public void onConfirmCancelled(int requestCode) {
        // The dialog was dismissed, so the pending row is cleared as on the left button.
        mContextMenuSelectedItemPosition = -1;
    }

    /**
     * Runs one members query per genre and appends its AUDIO_ID values in genre order, with no
     * de-duplication. Example: genres {7, 9} with members {1, 2} and {2, 3} give {1, 2, 2, 3}. A
     * null cursor adds nothing, and empty input gives an empty array.
     */
    private long[] getAudioIdsFromGenreIds(ContentResolver resolver, long[] genreIds) {
        ArrayList<Long> list = new ArrayList<Long>();
        for (long genreId : genreIds) {
            Cursor c = resolver.query(MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                    new String[] { MediaStore.Audio.Genres.Members.AUDIO_ID }, null, null, null);
            if (c != null) {
                while (c.moveToNext()) {
                    list.add(c.getLong(0));
                }
                c.close();
            }
        }
        // Unboxes the collected Long values into the long[] the service calls take.
        long[] ids = new long[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = list.get(i);
        }
        return ids;
    }

    private void deleteArtist(int index) {
        ContentResolver resolver = getActivity().getContentResolver();
        // index is a list position; its genre id is expanded to member songs exactly as for play
        // and enqueue.
        long artistId = mAdapter.getItemId(index);
        long[] ids = getAudioIdsFromGenreIds(resolver, new long[] { artistId });
        int currentIndex = 0;
        // Removes these audio ids from the play queue, then from the liked-songs table, before the
        // genre's songs themselves are deleted.
        mInterface.removeQueueByAudioIds(currentIndex, ids);

        // remove like songs
        GomAudioStoreHelper.Media.removeSongs(resolver, GomAudioStore.Media.LikeSongs.CONTENT_URI,
                "audio_id", ids);

        // The genre's songs go from the media store as an artist's do in Utils.deleteMediaArtist:
        // Android 11 and above asks the user to confirm them all in one request (54321).
        ArrayList<Uri> deleteUri = new ArrayList<>();
        // Builds one media content URI per song by appending its id to the audio media URI.
        for (long id : ids) {
            deleteUri.add(Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)));
        }
        try {
            // On API 30 and above the system shows its own confirmation and deletes only what the
            // user accepts. Below that each URI is deleted directly. An exception is printed and
            // swallowed, and the queue and liked-song removals already done are not undone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ActivityCompat.startIntentSenderForResult(getActivity(), MediaStore.createDeleteRequest(resolver, deleteUri).getIntentSender(), 54321, null, 0, 0, 0, null);
            } else {
                for (Uri uri : deleteUri) {
                    resolver.delete(uri, null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Signals a change on the genres URI so the loader's cursor reloads. On API 30 and above
        // this runs before the user has answered the delete request.
        resolver.notifyChange(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, null);
    }

    @Override
    public void onPlayStateChanged() {
        // Redraws rows so the now-playing animation follows the new play state.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMetaChanged() {
        // Redraws rows so the now-playing match against the service's current id is re-evaluated.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Queue, repeat, shuffle, queue-modified and buffering events are ignored here; only play
     * state and metadata redraw the rows.
     */
    @Override
    public void onQueueChanged() {
    }

    @Override
    public void onRepeatModeChanged() {
    }

    @Override
    public void onShuffleChanged() {
    }

    @Override
    public void onQueueModified() {
    }

    @Override
    public void onStreamBuffering() {
    }

    /**
     * Rows come from the genre cursor, and ids from its _ID column. Selection state lives in
     * SelectableCursorAdapter, and the section index is one section per character of mSections.
     */
    private class MyArtistCursorAdapter extends SelectableCursorAdapter implements SectionIndexer {

        LayoutInflater mInflater;
        private String mSections;

        /**
         * Caches the row's child views in the view tag so bindView avoids repeated lookups.
         */
        private class ViewHolder {
            public CustomCheckBox checkBox;
            public TextView artistName;
            public TextView artistAlbums;
            public TextView artistSongs;
            public ImageView nowPlayingAnim;
        }

        public MyArtistCursorAdapter(Context context, Cursor c, int flags, String sections) {
            super(context, c, flags);
            mInflater = LayoutInflater.from(context);
            mSections = sections;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            View view = mInflater.inflate(R.layout.listitem_artist_g20, null);

            holder.checkBox = view.findViewById(R.id.chkSelected);
            holder.artistName = view.findViewById(R.id.artistName);
            holder.artistAlbums = view.findViewById(R.id.artistAlbums);
            holder.artistSongs = view.findViewById(R.id.artistSongs);
            holder.nowPlayingAnim = view.findViewById(R.id.nowPlayingAnim);

            view.setTag(holder);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // The cursor's position is the list position used for the selection check below.
            int position = cursor.getPosition();
            long artistId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID));
            String artistTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME));
            final ViewHolder holder = (ViewHolder) view.getTag();

            holder.artistName.setText(artistTitle);

            int numberOfAlbums = 0;

            // 장르내 곡리스트 얻기 위함
            Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", artistId);
            // Runs a members query on every bind. The member count fills artistAlbums with a
            // suffix, and artistSongs is not set here.
            Cursor cursorSub = getActivity().getContentResolver().query(uri, null, null, null, null);
            if (cursorSub != null)
            {
                numberOfAlbums = cursorSub.getCount();
                if (numberOfAlbums > 0)
                {
                    // 장르 목록 출력 (테스트용)
                    while (cursorSub.moveToNext())
                    {
                        // Logs each member's position, display name and title at info level.
                        LogManager.i(TAG, "-------------------------------");
                        int column_count = cursorSub.getColumnCount();
                        for (int i =0; i < column_count; i++)
                        {
                        }
                        LogManager.i(TAG, cursorSub.getPosition() + ":" + cursorSub.getString(cursorSub.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)) + ":" + cursorSub.getString(cursorSub.getColumnIndex(MediaStore.Audio.Genres.Members.TITLE)));
                    }
                }
                holder.artistAlbums.setText(numberOfAlbums+" 곡");
                cursorSub.close();
            }

            // Compares the genre id with the service's getArtistId; a match shows the animation,
            // started or stopped by play state.
            if (artistId == mInterface.getArtistId()) {
                holder.nowPlayingAnim.setVisibility(View.VISIBLE);

                // The background must be an AnimationDrawable, or this cast throws.
                AnimationDrawable anim = (AnimationDrawable) holder.nowPlayingAnim.getBackground();
                if (mInterface.isPlaying()) {
                    anim.start();
                } else {
                    anim.stop();
                    // Before Honeycomb the stopped animation's background is reloaded from the
                    // drawable resource.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        holder.nowPlayingAnim.setBackgroundDrawable(null);
                        holder.nowPlayingAnim.setBackgroundResource(R.drawable.g20_anim_nowplaying);
                    }
                }
            } else {
                AnimationDrawable anim = (AnimationDrawable) holder.nowPlayingAnim.getBackground();
                anim.stop();
                holder.nowPlayingAnim.setVisibility(View.GONE);
            }

            // The checkbox shows only in action mode and mirrors the selection state of this
            // position.
            if (isActionMode()) {
                boolean isChecked = isSelectedItem(position);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(isChecked);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
        }

        @Override
        public Cursor getItem(int position) {
            Cursor cursor = getCursor();
            cursor.moveToPosition(position);
            return cursor;
        }

        @Override
        public Object[] getSections() {
            // One section per character. Example: "#AB" gives {"#", "A", "B"}.
            int sectionLength = 0;
            sectionLength = mSections.length();
            String[] sections = new String[sectionLength];
            for (int i = 0; i < sectionLength; i++) {
                sections[i] = String.valueOf(mSections.charAt(i));
            }
            return sections;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            int matchedPosition = 0;
            final int count = getCount();
            for (int index = sectionIndex; index >= 0; index--) {
                for (int i = 0; i < count; i++) {
                    Cursor c = mAdapter.getItem(i);
                    String artistTitle = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME));

                    if (TextUtils.isEmpty(artistTitle)) {
                        continue;
                    }

                    // Section 0 matches names whose first character matches any digit 0 to 9.
                    if (index == 0) {
                        for (int numIndex = 0; numIndex <= 9; numIndex++) {
                            if (StringMatcher.match(String.valueOf(artistTitle.charAt(0)), String.valueOf(numIndex))) {
                                matchedPosition = i;
                                return matchedPosition;
                            }
                        }
                    } else {
                        // pivotPos is set to the first index of this character only when mSections
                        // equals one of two fixed index strings; otherwise it stays 0 and the
                        // search returns 0.
                        if (mSections.charAt(index) == '\u318d') {
                            int pivotPos = 0;
                            if (mSections.equals("#\u3131\u3134\u3137\u3139\u3141\u3142\u3145\u3147\u3148\u314a\u314b\u314c\u314d\u314eA\u318dF\u318dJ\u318dO\u318dS\u318dZ")) {
                                pivotPos = mSections.indexOf('\u318d');
                            } else if (mSections.equals("#\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308fA\u318dF\u318dJ\u318dO\u318dS\u318dZ")) {
                                pivotPos = mSections.indexOf('\u318d');
                            }

                            if (pivotPos == 0) {
                                return 0;
                            } else {
                                // Marker sections are two apart, starting at pivotPos: pivotPos
                                // takes B to E, +2 takes G to I, +4 K to N, +6 P to R, +8 T to Y.
                                // The first character is upper-cased only for these checks.
                                int g = pivotPos + 2;
                                int h = g + 2;
                                int m = h + 2;
                                int r = m + 2;
                                String title = String.valueOf(artistTitle.charAt(0)).toUpperCase();
                                if (index == pivotPos) {
                                    if (StringMatcher.match(title, String.valueOf('B'))
                                            || StringMatcher.match(title, String.valueOf('C'))
                                            || StringMatcher.match(title, String.valueOf('D'))
                                            || StringMatcher.match(title, String.valueOf('E'))) {
                                        matchedPosition = i;
                                        return matchedPosition;
                                    }
                                } else if (index == g) {
                                    if (StringMatcher.match(title, String.valueOf('G'))
                                            || StringMatcher.match(title, String.valueOf('H'))
                                            || StringMatcher.match(title, String.valueOf('I'))) {
                                        matchedPosition = i;
                                        return matchedPosition;
                                    }
                                } else if (index == h) {
                                    if (StringMatcher.match(title, String.valueOf('K'))
                                            || StringMatcher.match(title, String.valueOf('L'))
                                            || StringMatcher.match(title, String.valueOf('M'))
                                            || StringMatcher.match(title, String.valueOf('N'))) {
                                        matchedPosition = i;
                                        return matchedPosition;
                                    }
                                } else if (index == m) {
                                    if (StringMatcher.match(title, String.valueOf('P'))
                                            || StringMatcher.match(title, String.valueOf('Q'))
                                            || StringMatcher.match(title, String.valueOf('R'))) {
                                        matchedPosition = i;
                                        return matchedPosition;
                                    }
                                } else if (index == r) {
                                    if (StringMatcher.match(title, String.valueOf('T'))
                                            || StringMatcher.match(title, String.valueOf('U'))
                                            || StringMatcher.match(title, String.valueOf('V'))
                                            || StringMatcher.match(title, String.valueOf('W'))
                                            || StringMatcher.match(title, String.valueOf('X'))
                                            || StringMatcher.match(title, String.valueOf('Y'))) {
                                        matchedPosition = i;
                                        return matchedPosition;
                                    }
                                }
                            }
                        } else {
                            // Plain sections compare the first character as is, without
                            // upper-casing.
                            if (StringMatcher.match(String.valueOf(artistTitle.charAt(0)), String.valueOf(mSections.charAt(index)))) {
                                matchedPosition = i;
                                return matchedPosition;
                            }
                        }
                    }
                }
            }

            return matchedPosition;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Every position maps to section 0.
            return 0;
        }
    }
}
