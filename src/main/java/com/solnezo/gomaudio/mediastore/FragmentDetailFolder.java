/*
 * Shows the music files that sit directly inside one folder, read from the platform media store,
 * as a selectable list topped by a header that shows the folder path. A CursorLoader fetches every
 * music row whose path starts with the folder path. onLoadFinished then copies only the rows whose
 * parent folder matches into a MatrixCursor, which it hands to the inner adapter. A tap either
 * plays the whole list through the shared audio service interface or, in action mode, toggles that
 * row's selection, and context-menu items act on a single row. Deletion waits for a confirmation
 * dialog, so the chosen position is kept in a field between the menu click and the dialog
 * callback.
 */
package com.solnezo.gomaudio.mediastore;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Media;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeListFragment;
import com.solnezo.gomaudio.base.SelectableCursorAdapter;
import com.solnezo.gomaudio.cloud.FragmentCloud;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.cloud.googledrive.GoogleDriveUtils;
import com.solnezo.gomaudio.cloud.onedrive.OneDriveUtils;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.dialog.FragmentDialogCloudUploadSelect;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirm;
import com.solnezo.gomaudio.mylists.ActivityAddPlayList;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.songinfo.ActivitySonginfo;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CircularImageView;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.squareup.picasso.Picasso;

/**
 * The fragment passes itself as `this` to the loader manager, the service interface's listener
 * list and the confirm dialog, so each of these calls back into the methods below.
 */
public class FragmentDetailFolder extends AbsActionModeListFragment implements
        Constants,
        LoaderManager.LoaderCallbacks<Cursor>,
        AudioServiceInterface.MediaStateListener,
        FragmentDialogConfirm.ConfirmDialogListener {
    private static final String TAG = FragmentDetailFolder.class.getSimpleName();
    
    /**
     * Set once in onCreate from the fragment arguments. It serves as the LIKE prefix of the query,
     * as the exact parent folder that rows are filtered against, and as part of the play-queue
     * tag.
     */
    private String mFolderPath;
    
    /**
     * Adapter position of the row waiting for delete confirmation, or -1 when none is waiting.
     * Every dialog outcome puts it back to -1.
     */
    private int mContextMenuSelectedItemPosition = -1;
    
    private FolderCursorAdapter mAdapter;
    private AudioServiceInterface mInterface;
    
    private View listHeader;
    private TextView tvFolderPath;
    
    /**
     * Read from the application object when the fragment is constructed, so the application
     * instance must already exist by then.
     */
    private Picasso mPicasso = GomAudioApplication.getInstance().getPicasso();
    
    Menu mMenu;
    private MenuItem mItem;
    private static boolean mChangeMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once here. It is used for listener registration, for playback and queue calls,
        // and by the adapter to mark the row that is playing now.
        mInterface = GomAudioApplication.getInstance().getServiceInterface();

        // Starts as on. onLoadFinished turns it off when the folder yields no rows, which hides
        // the select action.
        setHasOptionsMenu(true);

        // folder path shown in the header
        mFolderPath = getArguments().getString("arg_detail_folder_path");

        // Created with no cursor. Its data arrives later through swapCursor in onLoadFinished, and
        // onActivityCreated attaches it to the list.
        mAdapter = new FolderCursorAdapter(getActivity(), null, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View customView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent and attached later with addHeaderView. Because of this header
        // row, every list position must have getHeaderViewsCount subtracted before it is used as
        // an adapter position.
        listHeader = inflater.inflate(R.layout.view_expandable_listview_section, null);
        tvFolderPath = listHeader.findViewById(R.id.tv_section);
        tvFolderPath.setText(mFolderPath);
        tvFolderPath.setSelected(true);
        
        // The base layout's empty view is swapped for a custom one at the same child index, so the
        // layout order stays the same.
        View emptyView = customView.findViewById(android.R.id.empty);
        ViewGroup parent = (ViewGroup) emptyView.getParent();
        int index = parent.indexOfChild(emptyView);
        parent.removeView(emptyView);
        
        emptyView = inflater.inflate(R.layout.empty_songs, parent, false);
        // The new view keeps the android.R.id.empty id so the list fragment still finds it and
        // shows it when the adapter is empty.
        emptyView.setId(android.R.id.empty);
        TextView emptyText = emptyView.findViewById(R.id.emptyText);
        emptyText.setText(R.string.common_text_empty_folders_detail);
        
        parent.addView(emptyView, index);
        
        // Button 1 plays the selection (onCommandButton1Clicked) and button 2 opens the
        // add-to-playlist screen with it (onCommandButton2Clicked).
        setCommandButtonBackground(R.drawable.background_command_button, R.drawable.background_command_button);
        setCommandButtonText(getResources().getString(R.string.common_text_menu_long_play), getResources().getString(R.string.common_text_add_playlist));
        return customView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ListView listView = getListView();
        listView.setFastScrollEnabled(true);
        listView.setDivider(null);
        registerForContextMenu(listView);
        // The header is added before setListAdapter, which older platform versions require. It is
        // passed as not selectable, so taps on it do not reach onListItemClick as a song.
        listView.addHeaderView(listHeader, null, false);

        setListAdapter(mAdapter);

        // Loader id 0 with this fragment as callbacks; onCreateLoader builds the query and
        // onLoadFinished receives the result.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_longclick_medialist, menu);
        // The menu resource is shared with other lists; quick play is not offered for folder
        // items.
        menu.removeItem(R.id.action_add_to_quickplay);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // info.position counts the header. With one header, long-pressing the first song gives 1,
        // which becomes adapter position 0.
        int adjustedPosition = info.position - getListView().getHeaderViewsCount();
        setContextMenuHeaderTitle(adjustedPosition, menu);
    }

    protected void setContextMenuHeaderTitle(int position, ContextMenu menu) {
        // getItem moves the adapter's shared cursor to the row and returns that same cursor, so
        // the title is read right away from the "title" column.
        Cursor cursor = mAdapter.getItem(position);
        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        menu.setHeaderTitle(title);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int adjustedPosition = info.position - getListView().getHeaderViewsCount();
        switch (item.getItemId()) {
            case R.id.action_add_to_my_list:
                onContextAddToMyList(adjustedPosition);
                return true;
            case R.id.action_remove_media_item:
                onContextRemoveItem(adjustedPosition);
                return true;
            case R.id.action_play:
                onContextPlay(adjustedPosition);
                return true;
            case R.id.action_cloud_upload:
                // Cloud upload and ringtone take info.id, the row id the list reports for the
                // pressed item, so no header adjustment is needed there.
                showCloudlistSelectDialog(info.id);
                return true;
            case R.id.action_set_current_ringtone:
                Utils.setCurrentRingtone(getActivity(), info.id);
                return true;
            case R.id.action_add_to_current_playlist:
                onContextAddToCurrentPlaylist(adjustedPosition);
                return true;
            case R.id.action_songinfo:
                onContextSongInfo(adjustedPosition);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }
    
    protected void showCloudlistSelectDialog(long audioId) {
        FragmentDialogCloudUploadSelect.newInstance(new FragmentDialogCloudUploadSelect.CloudSelectDialogListener() {
            // Runs once the user picks a destination; audioId is the id handed to newInstance
            // below.
            @Override
            public void onFinishCloudSelectDialog(int type, long audioId) {
                // 100: cloud manager, 1: Dropbox, 2: Google Drive, 3: OneDrive
                if (type == 100) {
                    FragmentActivity activity = FragmentDetailFolder.this.getActivity();
                    // The cloud manager screen opens only when the host is ActivityMediaDetail;
                    // with any other host, choosing it does nothing.
                    if (activity instanceof ActivityMediaDetail) {
                        Fragment f = Fragment.instantiate(FragmentDetailFolder.this.getActivity(), FragmentCloud.class.getName());
                        ((ActivityMediaDetail) activity).addToFragment(f);
                    }
                } else {
                	// Any type other than 100, 1, 2 or 3 is ignored.
                	if(type == 1) {
                		DropBox2Utils.upload(audioId);
                	} else if(type == 2) {
                		GoogleDriveUtils.uploadGoogleDrive(FragmentDetailFolder.this.getActivity(), audioId);
                	} else if(type == 3) {
                		OneDriveUtils.uploadOneDrive(FragmentDetailFolder.this.getActivity(), audioId);
                	}
                }
            }
        }, audioId).show(getFragmentManager(), "FragmentDialogCloudUploadSelect");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only this fragment's select item in the options menu.
        menu.clear();
        inflater.inflate(R.menu.menu_select, menu);
        mMenu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.action_select) {
            // Selection mode starts only when the list has rows; otherwise the user gets a toast.
            if (mAdapter != null && mAdapter.getCount() > 0)
                startActionMode();
            else
                Utils.toastMessage(getActivity(), R.string.common_text_empty_select);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here and removal in onPause are paired, so the now-playing redraw callbacks
        // arrive only while the fragment is resumed.
        mInterface.addMediaStateListener(this);
    }

    @Override
    public void onPause() {
        mInterface.removeMediaStateListener(this);
        super.onPause();
    }

    @Override
    public void onListItemClick(ListView l, View v, int adjustedPosition, long id) {
        // In action mode a tap toggles the row's selection and does not start playback.
        if (isActionMode()) {
            onListItemCheck(adjustedPosition);
            return;
        }
 
        try {
            // The incoming position counts the header row; subtracting it gives the adapter index
            // of the tapped song.
            int position = adjustedPosition - getListView().getHeaderViewsCount();
            
            // The tag ties the queue to this folder's path, so each folder gets its own queue
            // identity for isQueueModified.
            String queueTag = "queue_tag_media_folder_" + mFolderPath;
            int count = mAdapter.getCount();
            // Both branches send the whole list in display order and start at the tapped row. For
            // example, tapping the third of five songs queues all five ids with start position 2.
            if (mInterface.isQueueModified(Constants.PLAYQUEUE_ID_LOCAL, queueTag, count)) {
                long[] ids = new long[count];
                for (int i = 0; i < count; i++) {
                    ids[i] = mAdapter.getItemId(i);
                }
                mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, queueTag, ids, position);
            } else {
                long[] ids = new long[count];
                for (int i = 0; i < count; i++) {
                    ids[i] = mAdapter.getItemId(i);
                }
                mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, queueTag, ids, position);
            }
            // The player screen opens only after play returns without throwing.
            gotoPlayer();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void onListItemCheck(int adjustedPosition) {
        // The adapter gets the header-adjusted index, while invalidateListView gets the raw list
        // position. The title, the toggle icon and the command buttons are then refreshed so they
        // match the new selection.
        mAdapter.toggleSelection(adjustedPosition - getListView().getHeaderViewsCount());
        invalidateListView(adjustedPosition);
        updateActionModeTitle();
        updateActionModeToggleButton();
        updateActionModeCommandButton();
    }

    private void updateActionModeTitle() {
        if (isActionMode()) {
            if (mAdapter.getSelectedCount() > 0)
                setActionModeTitle(String.valueOf(mAdapter.getSelectedCount()) + getString(R.string.action_edit_selected_display));
            else
                setActionModeTitle(getString(R.string.actionbar_title_list_all));
        }
    }

    private void updateActionModeToggleButton() {
        // The done button also acts as select-all (see getDoneButtonListener), so its icon shows
        // whether every row is selected.
        if (mAdapter.isAllSelected()) {
            setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
        } else {
            setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
        }
    }

    private void updateActionModeCommandButton() {
        // The command buttons are enabled only while at least one row is selected.
        if (mAdapter.getSelectedCount() > 0) {
            setCommandButtonEnabled(true);
        } else {
            setCommandButtonEnabled(false);            
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[] {
                Media._ID,
                Media.TITLE,
                Media.ARTIST,
                Media.ALBUM,
                Media.DURATION,
                Media.DISPLAY_NAME,
                Media.ALBUM_ID,
                Media.DATA
        };
        // The prefix match also returns files in subfolders and in sibling folders whose names
        // start the same way. For example, "/music/rock" matches "/music/rock/live/b.mp3" and
        // "/music/rocksteady/c.mp3"; onLoadFinished drops those rows.
        String selection = "is_music = 1 and _data like ? ";
        String[] selectionArgs = {mFolderPath + "%"};
        // Sorted by file name, then by title, both with UNICODE collation. This order carries
        // through into the MatrixCursor and into the play queue built on tap.
        String sortOrder = Media.DISPLAY_NAME + " COLLATE UNICODE ASC, "
                + Media.TITLE + " COLLATE UNICODE ASC";

        // The list is hidden while the query runs; onLoadFinished shows it again.
        setListShownNoAnimation(false);
        return new CursorLoader(getActivity(), uri, projection, selection, selectionArgs,
                sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Must list the same columns in the same order as the projection, because mCols below is
        // filled by index in this order while the adapter reads by column name.
        String[] cols = new String[] {
                Media._ID,
                Media.TITLE,
                Media.ARTIST,
                Media.ALBUM,
                Media.DURATION,
                Media.DISPLAY_NAME,
                Media.ALBUM_ID,
                Media.DATA
        };
        MatrixCursor newCursor = new MatrixCursor(cols);

        if (data != null) {
            LogManager.i(TAG, "getCount:" + data.getCount() + " folder:" + mFolderPath + " position:" + data.getPosition());
                // The count check guards the do-while, which would otherwise read a row before
                // testing whether one exists. moveToFirst resets the loader cursor, whose position
                // may not be at the start.
                if (data.getCount() > 0) {
                data.moveToFirst();
                int col_count = cols.length;
                do {
                    final String path = data.getString(data.getColumnIndexOrThrow(Media.DATA));
                    // keep only files directly inside this folder, not in subfolders
                    if (Utils.extractPathWithoutSeparator(path).equalsIgnoreCase(mFolderPath)) {
                        // A new array for each row, filled in cols order: id, title, artist,
                        // album, duration, display name, album id, path.
                        Object[] mCols = new Object[col_count];

                        long id = data.getLong(data.getColumnIndexOrThrow(Media._ID));
                        String title = data.getString(data.getColumnIndexOrThrow(Media.TITLE));
                        String artist_name = data.getString(data.getColumnIndexOrThrow(Media.ARTIST));
                        String album_name = data.getString(data.getColumnIndexOrThrow(Media.ALBUM));
                        int duration = data.getInt(data.getColumnIndexOrThrow(Media.DURATION));
                        String displayName = data.getString(data.getColumnIndexOrThrow(Media.DISPLAY_NAME));
                        long albumId = data.getLong(data.getColumnIndexOrThrow(Media.ALBUM_ID));

                        mCols[0] = Long.valueOf(id);
                        mCols[1] = title;
                        mCols[2] = artist_name;
                        mCols[3] = album_name;
                        mCols[4] = Integer.valueOf(duration);
                        mCols[5] = displayName;
                        mCols[6] = Long.valueOf(albumId);
                        mCols[7] = path;
                        newCursor.addRow(mCols);
                    }
                } while (data.moveToNext());
            }
        }
        // From here on the adapter reads the filtered copy, not the loader's cursor, so every
        // adapter position and id in the handlers refers to filtered rows only.
        mAdapter.swapCursor(newCursor);

        // The select option is shown only when the filtered folder has at least one song.
        setHasOptionsMenu(mAdapter.getCount() > 0);
        setListShownNoAnimation(true);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor when the loader's data is reset.
        mAdapter.swapCursor(null);
    }

    private void onSelectAll() {
        // Applies the adapter's select-all toggle, then refreshes the same three action-mode
        // controls as a single-row toggle does.
        mAdapter.toggleAllSelection();
        updateActionModeTitle();
        updateActionModeToggleButton();
        updateActionModeCommandButton();
    }

    public void onPlaySelectedItems() {
        long[] ids = mAdapter.getSelectedItemIds();
        // With nothing selected, nothing plays and action mode stays open.
        if (ids.length == 0)
            return;

        // The selected ids are played with an empty queue tag, starting at the first id; action
        // mode then closes.
        mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "", ids, 0);
        finishActionMode();
    }

    protected void onContextPlay(int adjustedPosition) {
        // Plays a one-song queue with an empty tag, unlike a normal tap, which queues the whole
        // folder.
        mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "", new long[] {
            mAdapter.getItemId(adjustedPosition)
        }, 0);
    }

    protected void onContextSongInfo(int adjustedPosition) {
        Intent i = new Intent(getActivity(), ActivitySonginfo.class);
        i.putExtra("arg_song_id", mAdapter.getItemId(adjustedPosition));
        startActivity(i);
    }

    protected void onContextAddToCurrentPlaylist(int adjustedPosition) {
        long id = mAdapter.getItemId(adjustedPosition);
        // Appends the single id to the local queue, then shows a completion toast.
        mInterface.enqueue(Constants.PLAYQUEUE_ID_LOCAL, new long[] {id});
        
        Utils.showCustomToast(getActivity(), getString(R.string.common_text_complete));
    }

    protected void onContextAddToMyList(int adjustedPosition) {
        // A position of 0 or more yields a one-id array with toast count 1. A negative position
        // sends null ids with count 0. The field is reset right after, since no dialog follows.
        mContextMenuSelectedItemPosition = adjustedPosition;
        int toastCount = 0;
        long[] ids = null;
        if (mContextMenuSelectedItemPosition >= 0) {
            toastCount = 1;
            long audioId = mAdapter.getItemId(mContextMenuSelectedItemPosition);
            ids = new long[1];
            ids[0] = audioId;
        }
        mContextMenuSelectedItemPosition = -1;

        Intent i = new Intent(getActivity(), ActivityAddPlayList.class);
        i.putExtra("audio_ids", ids);
        i.putExtra("playlist_toast_count", toastCount);
        
        // Started from the activity, not the fragment, so the result for request code 16 goes to
        // the activity's onActivityResult.
        getActivity().startActivityForResult(i, 16);
    }

    protected void onContextRemoveItem(int adjustedPosition) {
        // Kept so onRightButtonClick knows which row to delete; the dialog itself is created with
        // tag 0.
        mContextMenuSelectedItemPosition = adjustedPosition;

        FragmentDialogConfirm dlg = FragmentDialogConfirm.newInstance(this, 0,
                R.string.common_text_dialog_delete_title, R.string.mysong_dialog_delete_song);
        dlg.show(getFragmentManager(), "confirm_dlg");
    }

    // ***********************************************
    // **** Implementation of ActionMode Sequence ****
    // ***********************************************
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int itemId = item.getItemId();
        // Only the close item is handled here; returning false leaves any other item unhandled.
        if (itemId == R.id.action_close) {
            finishActionMode();
            return true;
        }
        return false;
    }

    @Override
    public View.OnClickListener getDoneButtonListener() {
        // The done button selects or deselects all rows and does not end action mode.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectAll();
            }
        };
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_actionmode_close, menu);
        // Action mode starts with the default title and with the command buttons in step with the
        // current selection count.
        setActionModeTitle(R.string.actionbar_title_list_all);
        updateActionModeCommandButton();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Leaving action mode clears the selection and resets the toggle icon to unchecked.
        mAdapter.removeSelection();
        setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        setActionModeTitle(R.string.actionbar_title_list_all);
        updateActionModeCommandButton();
        return true;
    }

    @Override
    public void onCommandButton1Clicked() {
        onPlaySelectedItems();
    }
    
    @Override
    public void onCommandButton2Clicked() {
        // Sends the selected ids, with their count as the toast count, through the same screen and
        // request code as the single-row context-menu path.
        if (mAdapter.getSelectedCount() > 0) {
            long[] ids = null;
            int toastCount = 0;
            
            if (mAdapter.getSelectedCount() > 0) {
                ids = mAdapter.getSelectedItemIds();
                toastCount = ids.length;
            }
            
            Intent i = new Intent(getActivity(), ActivityAddPlayList.class);
            i.putExtra("audio_ids", ids);
            i.putExtra("playlist_toast_count", toastCount);
            
            getActivity().startActivityForResult(i, 16);
        } else {
            Utils.toastMessage(getActivity(), R.string.playlist_action_menu_not_selected_songs_for_playlist);
        }
    }

    // ***********************************************
    // **** Implementation of MediaStateListener interface ****
    // ***********************************************
    @Override
    public void onMetaChanged() {
        // The now-playing animation in bindView depends on the service's current song and play
        // state, so the rows are redrawn when either changes.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayStateChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQueueChanged() {
        // Not used
    }

    @Override
    public void onQueueModified() {
        // Not used
    }
    
    @Override
    public void onShuffleChanged() {
        // Not used
    }

    @Override
    public void onRepeatModeChanged() {
        // Not used
    }
    
    @Override
    public void onStreamBuffering() {
        // Not used
    }

    // ***********************************************
    // **** Implementation of ConfirmDialogListener interface **** 
    // ***********************************************

    @Override
    public void onRightButtonClick(int tag) {
        // Logs the remembered position just before it is deleted.
        LogManager.d(
                TAG,
                new StringBuilder().append("FragmentDetailFolder - delete song: ").append(mContextMenuSelectedItemPosition)
                        .toString());
        // Deletes the row chosen in onContextRemoveItem, then clears the stored position so a
        // later confirmation cannot reuse it.
        deleteSong(mContextMenuSelectedItemPosition);
        mContextMenuSelectedItemPosition = -1;
    }

    @Override
    public void onLeftButtonClick(int tag) {
        // Declining or cancelling only clears the stored position.
        mContextMenuSelectedItemPosition = -1;
    }

    @Override
    public void onConfirmCancelled(int tag) {
        mContextMenuSelectedItemPosition = -1;
    }
    

    // ***********************************************
    // **** ListAdapter ****
    // ***********************************************
    private class FolderCursorAdapter extends SelectableCursorAdapter {
        /**
         * Builds rows from the filtered MatrixCursor; selection state is kept by the parent
         * SelectableCursorAdapter.
         */
        LayoutInflater mInflater;

        public FolderCursorAdapter(Context context, Cursor cursor, int flags) {
            super(context, cursor, flags);
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Cached on each row view through setTag in newView, so bindView can reach the child views
         * without looking them up again.
         */
        private class ViewHolder {
        	public CustomCheckBox checkBox;
            public CircularImageView albumart;
            public TextView title;
            public TextView artistAndAlbum;
            public TextView duration;
            public ImageView nowPlayingAnim;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();

            View v = mInflater.inflate(R.layout.listitem_all_songs_g20, null);

            holder.checkBox = v.findViewById(R.id.chkSelected);
            holder.albumart = v.findViewById(R.id.iv_album_art);
            holder.title = v.findViewById(R.id.tv_title);
            holder.artistAndAlbum = v.findViewById(R.id.tv_artist_and_album);
            holder.duration = v.findViewById(R.id.tv_duration);
            holder.nowPlayingAnim = v.findViewById(R.id.nowPlayingAnim);

            v.setTag(holder);
            return v;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // The cursor position equals the adapter position, which is the key used for the
            // selection lookup below.
            final int position = cursor.getPosition();
            final long id = cursor.getLong(cursor.getColumnIndexOrThrow(Media._ID));
            // The row shows the file's display name, while the context-menu header in
            // setContextMenuHeaderTitle uses the title column.
            String title = cursor.getString(cursor.getColumnIndexOrThrow(Media.DISPLAY_NAME));
            String artist_name = cursor.getString(cursor.getColumnIndexOrThrow(Media.ARTIST));
            final int duration = cursor.getInt(cursor.getColumnIndexOrThrow(Media.DURATION));
            final long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(Media.ALBUM_ID));
            String album_name = cursor.getString(cursor.getColumnIndexOrThrow(Media.ALBUM));

            ViewHolder holder = (ViewHolder) view.getTag();
            holder.title.setText(title);
            holder.artistAndAlbum.setText(new StringBuilder().append(artist_name).append(" - ")
                    .append(album_name).toString());
            holder.duration.setText(Utils.milliSecondsToTimer(duration));

            // Only the row whose id matches the service's current audio id shows the animation,
            // and it runs only while playing. Other rows stop it and hide it, because a recycled
            // view may still hold a running animation from another song.
            if (id == mInterface.getAudioId()) {
                holder.nowPlayingAnim.setVisibility(View.VISIBLE);
                AnimationDrawable nowPlayingDrawable = (AnimationDrawable) holder.nowPlayingAnim.getBackground();

                if (mInterface.isPlaying()) {
                    nowPlayingDrawable.start();
                } else {
                    nowPlayingDrawable.stop();
                }
            } else {
                AnimationDrawable nowPlayingDrawable = (AnimationDrawable) holder.nowPlayingAnim.getBackground();
                nowPlayingDrawable.stop();
                holder.nowPlayingAnim.setVisibility(View.GONE);
            }

            if (FragmentDetailFolder.this.isActionMode()) {
                // The checkbox is shown only in action mode, and its state comes from the
                // adapter's selection for this position.
                boolean checked = isSelectedItem(position);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(checked);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // Album art is loaded by album id at 150x150, with the same drawable used as
            // placeholder and as error image. Picasso cancels any earlier request for the same
            // ImageView when a view is recycled.
            Uri albumart = Utils.getAlbumartUri(albumId);
            mPicasso.load(albumart.toString())
                    .noFade()
                    .resize(150, 150)
                    .error(R.drawable.img_no_medium2)
                    .placeholder(R.drawable.img_no_medium2)
                    .into(holder.albumart);
        }

        @Override
        public Cursor getItem(int position) {
            // Returns the adapter's own cursor moved to the position, not a copy, so a caller must
            // read the row before anything else moves the cursor.
            Cursor item = getCursor();
            item.moveToPosition(position);
            return item;
        }
    }

    /**
     * The position is an adapter index. The song's id is first removed from the local play queue,
     * then from the liked-songs table by audio_id, and finally the media item is deleted through
     * Utils.
     */
    private void deleteSong(int position) {
        ContentResolver resolver = getActivity().getContentResolver();
        long id = mAdapter.getItemId(position);
        
        mInterface.removeQueueByAudioIds(Constants.PLAYQUEUE_ID_LOCAL, new long[] {id});

        GomAudioStoreHelper.Media.removeSongs(resolver, GomAudioStore.Media.LikeSongs.CONTENT_URI, "audio_id", new long[] {id});

        Utils.deleteMediaSong(getActivity(), resolver, id);
    }

    private void gotoPlayer() {
        // Opens the player screen with the false flag passed to Utils.popupPlayer.
        Utils.popupPlayer(getActivity(), false);
    }
}
