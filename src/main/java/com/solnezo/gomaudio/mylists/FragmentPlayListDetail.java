/*
 * Shows the songs of one list, chosen by the list type and list id in the fragment arguments, and
 * lets the user play, sort, upload, remove or copy them to other lists. A CursorLoader queries
 * either the app's content provider or MediaStore, depending on the list type. onLoadFinished then
 * copies the result on a background thread into a MatrixCursor with a fixed seven-column layout,
 * and that copy becomes the adapter's cursor. A tap builds a play queue of audio ids from that
 * cursor, while action mode lets rows be selected and then removed or sent to ActivityAddPlayList
 * through two command buttons. The list type decides, across many methods, which column holds the
 * audio id, which table a removal changes and which menus appear.
 */
package com.solnezo.gomaudio.mylists;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeDragSortListFragment;
import com.solnezo.gomaudio.cloud.FragmentCloud;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.cloud.googledrive.GoogleDriveUtils;
import com.solnezo.gomaudio.cloud.onedrive.OneDriveUtils;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.dialog.FragmentDialogChooser;
import com.solnezo.gomaudio.dialog.FragmentDialogCloudUploadSelect;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirm;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.settings.playlist.PlayListUtils;
import com.solnezo.gomaudio.songinfo.ActivitySonginfo;
import com.solnezo.gomaudio.util.LikeSongManager;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.ManyPlayedSongsManager;
import com.solnezo.gomaudio.util.MyPlaylistsManager;
import com.solnezo.gomaudio.util.RecentlySongsManager;
import com.solnezo.gomaudio.util.Utils;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleFloatViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FragmentPlayListDetail extends AbsActionModeDragSortListFragment implements Constants, LoaderManager.LoaderCallbacks<Cursor>, FragmentDialogConfirm.ConfirmDialogListener {
    private static final String TAG = FragmentPlayListDetail.class.getSimpleName();
    private AudioServiceInterface mInterface;
    private MyPlayListDetailAdapter mAdapter;
    /**
     * Set to true in onCreateLoader and back to false only when the background copy in
     * onLoadFinished finishes or is cancelled, so it covers the query and the copy together;
     * onResume reads it to avoid stacking a reload on a pending one.
     */
    private boolean isRunningLoaderManager;
    protected boolean pauseOnScroll = false;
    protected boolean pauseOnFling = false;
    /**
     * Compared against the MyPlayListItem.PLAYLIST_* constants; the value is replaced in onCreate
     * from the "arg_list_type" argument.
     */
    private int mListType = 0;
    /**
     * For custom lists this selects the member rows and is written back on sort, dedupe and
     * removal; it is also cast to int when recorded as the last used playlist.
     */
    private long mListId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mInterface = GomAudioApplication.getInstance().getServiceInterface();

        // Both values must come from the arguments, because the adapter, the loader query and
        // every removal depend on them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mListType = bundle.getInt("arg_list_type");
            mListId = bundle.getLong("arg_mylist_id");
        } else {
            // A fragment created without arguments fails here, before any view or loader exists.
            throw new NullPointerException("FragmentPlayListDetail need Bundle");
        }

        // The adapter starts with no cursor and receives the MatrixCursor built in onLoadFinished.
        mAdapter = new MyPlayListDetailAdapter(getActivity(), null, mListType, mListId);
        mAdapter.setFragmentPlayListDetail(this);
    }

    /**
     * The last cursor delivered by the loader. It is closed when a different cursor arrives, and a
     * repeated delivery of the same cursor is ignored.
     */
    private Cursor mOrgCursor = null;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        LogManager.e(TAG, "onCreateView");
        // Swaps the base layout's empty view for the app's own layout at the same child index,
        // keeping the android.R.id.empty id so the list still finds and shows it when there are no
        // rows.
        View emptyView = v.findViewById(android.R.id.empty);
        ViewGroup parent = (ViewGroup) emptyView.getParent();
        int index = parent.indexOfChild(emptyView);
        parent.removeView(emptyView);
        emptyView = inflater.inflate(R.layout.empty_songs, parent, false);
        emptyView.setId(android.R.id.empty);
        // Any list type not matched below, custom lists included, gets the my-playlist empty text.
        if (mListType == MyPlayListItem.PLAYLIST_LIKE_SONGS) {
            ((TextView)emptyView.findViewById(R.id.emptyText)).setText(R.string.playlist_detail_likesong_empty);
        } else if (mListType == MyPlayListItem.PLAYLIST_RECENTLY_PLAYED) {
            ((TextView)emptyView.findViewById(R.id.emptyText)).setText(R.string.playlist_detail_recently_played_empty);
        } else if (mListType == MyPlayListItem.PLAYLIST_MANY_PLAYED) {
            ((TextView)emptyView.findViewById(R.id.emptyText)).setText(R.string.playlist_detail_many_played_empty);
        } else if (mListType == MyPlayListItem.PLAYLIST_RECENTLY_ADDED) {
            ((TextView)emptyView.findViewById(R.id.emptyText)).setText(R.string.playlist_detail_recently_add_empty);
        } else{
            ((TextView)emptyView.findViewById(R.id.emptyText)).setText(R.string.playlist_detail_my_playlist_empty);
        }

        parent.addView(emptyView, index);

        // Button 1 is the delete command and button 2 the add-to-playlist command, matching
        // onCommandButton1Clicked and onCommandButton2Clicked.
        setCommandButtonBackground(R.drawable.background_command_button, R.drawable.background_command_button);

        setCommandButtonText(
                getResources().getString(R.string.common_text_delete),
                getResources().getString(R.string.common_text_add_playlist)
        );

        return v;
    }

    /**
     * Scroll speed while dragging a row near the list edge is the incoming weight times 1.5; for
     * example, a weight of 0.4 gives a speed of 0.6.
     */
    private DragSortListView.DragScrollProfile ssProfile =
            new DragSortListView.DragScrollProfile() {
                @Override
                public float getSpeed(float w, long t) {
                    return w * 1.5f;
                }
            };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogManager.e(TAG, "onActivityCreated");
        // The cast relies on the base class layout supplying a DragSortListView as the list.
        DragSortListView lv = (DragSortListView) getListView();
        lv.setFastScrollEnabled(true);
        lv.setDragScrollProfile(ssProfile);
        lv.setDivider(null);

        // The floating copy of a dragged row is drawn with the azure background colour.
        SimpleFloatViewManager simpleFloatViewManager = new SimpleFloatViewManager(lv);
        simpleFloatViewManager.setBackgroundColor(getResources().getColor(R.color.azure_100_f2fbfb));
        lv.setFloatViewManager(simpleFloatViewManager);

        // The adapter is attached only once, so a recreated view keeps the same adapter and its
        // selection state.
        if (getListAdapter() == null) {
            setListAdapter(mAdapter);
        }

        // Loader id 0 is the only loader here; onResume restarts the same id.
        getLoaderManager().initLoader(0, null, this);

        registerForContextMenu(getListView());

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reload the list unless a load is still running.
        if (!isRunningLoaderManager) getLoaderManager().restartLoader(0, null, this);

        LogManager.e(TAG, "onResume " + isActionMode());
        // When returning while action mode is still open, the host activity's simple play control
        // stays hidden; this cast requires an ActivityPlaylistDetail host.
        if (isActionMode()) {
            ((ActivityPlaylistDetail) getActivity()).showHideSimplePlayControl(false);
        }
    }

    /**
     * Holds the audio id sent to ActivityAddPlayList from the context menu; it is set to -1 when
     * the songs come from the action-mode selection instead.
     */
    private long mLongClickId = -1L;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The long-click menu is built only outside action mode.
        if (!isActionMode()) {
            getActivity().getMenuInflater().inflate(R.menu.menu_longclick_playlist, menu);

            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            Cursor cursor = (Cursor) mAdapter.getItem(info.position);
            String title = null;
            // For recently played and many played lists, the title is looked up by audio id
            // through the adapter's MediaStore cursor; if that lookup returns null, the header
            // title stays null.
            if (mListType == MyPlayListItem.PLAYLIST_RECENTLY_PLAYED || mListType == MyPlayListItem.PLAYLIST_MANY_PLAYED) {
                long audioID = cursor.getLong(cursor.getColumnIndexOrThrow("audio_id"));
                Cursor audioCursor = mAdapter.getMediaStoreCursor(audioID);
                if (audioCursor != null) title = audioCursor.getString(audioCursor.getColumnIndexOrThrow("title"));
            } else {
                title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            }
            menu.setHeaderTitle(title);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // getItem returns the adapter's cursor moved to the tapped row, and getAudioID reads the
        // list type's id column from it (_id for recently added, audio_id otherwise).
        Cursor cursor = (Cursor) mAdapter.getItem(info.position);
        long id = getAudioID(cursor);
        int itemId = item.getItemId();
        if (itemId == R.id.action_play) {
            // Plays a one-song queue with an empty tag, starting at index 0, and records this list
            // as the last used playlist.
            mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "", new long[]{id}, 0);
            PlayListUtils.putUsedPlaylist(GomAudioApplication.getInstance(), (int) mListId);
            return true;
        } else if (itemId == R.id.action_add_to_current_playlist) {
            mInterface.enqueue(Constants.PLAYQUEUE_ID_LOCAL, new long[]{id});
            Utils.showCustomToast(getActivity(), getString(R.string.common_text_complete));
            return true;
        } else if (itemId == R.id.action_set_current_ringtone) {
            Utils.setCurrentRingtone(getActivity(), id);
            return true;
        } else if (itemId == R.id.action_add_to_my_list) {
            mLongClickId = id;
            long[] audioIds = new long[]{id};
            Intent intent = new Intent(getActivity(), ActivityAddPlayList.class);
            intent.putExtra("audio_ids", audioIds);
            // Only custom lists pass their own id as except_playlist_id.
            if (mListType == MyPlayListItem.PLAYLIST_CUSTOM_LIST)
                intent.putExtra("except_playlist_id", mListId);
            intent.putExtra("playlist_toast_count", 1);
            // The result comes back to the host activity, not to this fragment, under request code
            // 16.
            getActivity().startActivityForResult(intent, 16);
            // Asks the adapter to keep its selected position; onDestroyActionMode sets this back
            // to false.
            mAdapter.keepSelectedPosition(true);
            return true;
        } else if (itemId == R.id.action_cloud_upload) {
            showCloudlistSelectDialog(id);
            return true;
        } else if (itemId == R.id.action_remove_media_item) {
            removeLongClickedItem(id, cursor.getPosition());
            return true;
        } else if (itemId == R.id.action_songinfo) {
            Intent intent = new Intent(getActivity(), ActivitySonginfo.class);
            intent.putExtra("arg_song_id", id);
            startActivity(intent);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    private void showCloudlistSelectDialog(long audioID) {
        // The dialog calls back with the chosen cloud type and the same audio id it was created
        // with; a type not matched below does nothing.
        FragmentDialogCloudUploadSelect.CloudSelectDialogListener listener = new FragmentDialogCloudUploadSelect.CloudSelectDialogListener() {
            @Override
            public void onFinishCloudSelectDialog(int cloudType, long audioID) {
                // 100: my cloud, 1: Dropbox, 2: Google Drive, 3: OneDrive
                if (cloudType == 100) {
                    FragmentActivity containerActivity = getActivity();
                    // The in-app cloud screen is only added when the host is
                    // ActivityPlaylistDetail, since addToFragment is defined there.
                    if (containerActivity instanceof ActivityPlaylistDetail) {
                        Fragment f = Fragment.instantiate(getActivity(), FragmentCloud.class.getName());
                        ActivityPlaylistDetail parent = (ActivityPlaylistDetail) containerActivity;
                        parent.addToFragment(f);
                    }
                } else if (cloudType == 1) {
                    DropBox2Utils.upload(audioID);
                } else if (cloudType == 2) {
                    GoogleDriveUtils.uploadGoogleDrive(getActivity(), audioID);
                } else if (cloudType == 3) {
                    OneDriveUtils.uploadOneDrive(getActivity(), audioID);
                }
            }
        };
        FragmentDialogCloudUploadSelect.newInstance(listener, audioID).show(getFragmentManager(), "FragmentDialogCloudUploadSelect");
        mAdapter.keepSelectedPosition(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Custom lists and like-songs lists get the overflow menu with sort and duplicate removal;
        // every other type only gets the select action.
        if (mListType != MyPlayListItem.PLAYLIST_CUSTOM_LIST && mListType != MyPlayListItem.PLAYLIST_LIKE_SONGS) {
            inflater.inflate(R.menu.menu_select, menu);
        } else {
            inflater.inflate(R.menu.menu_overflow, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_select:
                if (mAdapter.getCount() > 0) {
                    startActionMode();
                }
                break;
            case R.id.action_more:
                // The popup opens only when the list has rows, anchored to the action_more view in
                // the activity.
                if (mAdapter.getCount() > 0) {
                    View anchorView = getActivity().findViewById(R.id.action_more);
                    PopupMenu popup = new PopupMenu(getActivity(), anchorView);
                    popup.inflate(R.menu.g20_menu_playlist_detail);
                    if (mListType == MyPlayListItem.PLAYLIST_LIKE_SONGS) {
                        // Duplicate removal is hidden for liked songs; removeDuplicatedItems acts
                        // only on custom lists anyway.
                        popup.getMenu().findItem(R.id.action_delete_duplicate_music).setVisible(false);
                    }
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.action_select:
                                    if (mAdapter.getCount() > 0) {
                                        startActionMode();
                                    }
                                    break;
                                case R.id.action_delete_duplicate_music:
                                    removeDuplicatedItems();
                                    break;
                                case R.id.action_sort:
                                    sortItems();
                                    break;
                            }
                            return false;
                        }
                    });
                    popup.show();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Groups member row ids (_id) by audio_id in cursor order, which follows play_order from the
     * loader. For example, rows _id 10, 11, 12 with audio ids 5, 7, 5 give {5:[10,12], 7:[11]}, so
     * only row 12 is deleted.
     */
    private void removeDuplicatedItems(){
        if (mListType == MyPlayListItem.PLAYLIST_CUSTOM_LIST) {
            Cursor cursor = mAdapter.getCursor();
            // A missing or empty cursor leaves the list unchanged.
            if (cursor == null || cursor.getCount() <= 0) return;

            HashMap<Long, ArrayList<Long>> idMap = new HashMap<>();
            // This moves the adapter's own cursor; the adapter repositions it on each getItem.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                long audioId = cursor.getLong(cursor.getColumnIndexOrThrow("audio_id"));
                ArrayList<Long> mapIds = idMap.get(audioId);
                if (mapIds == null){
                    mapIds = new ArrayList<>();
                    idMap.put(audioId, mapIds);
                }
                long index = cursor.getLong(cursor.getColumnIndex("_id"));
                mapIds.add(index);
                cursor.moveToNext();
            }

            // Keep the first entry of each song and delete the rest
            ArrayList<Long> deleteItems = new ArrayList<>();
            for (long key : idMap.keySet()){
                ArrayList<Long> mapIds = idMap.get(key);
                if (mapIds != null && mapIds.size() > 1){
                    int size = mapIds.size();
                    for(int i = 1; i < size; i++){
                        deleteItems.add(mapIds.get(i));
                    }
                }
            }

            // Converted to a primitive array for MyPlaylistsManager; when there are no duplicates,
            // an empty array is passed.
            long[] deleteIndexs = new long[deleteItems.size()];
            int size = deleteItems.size();
            for (int i = 0; i < size; i++){
                deleteIndexs[i] = deleteItems.get(i);
            }
            MyPlaylistsManager.removeFromMyPlaylistByMemberIds(
                    getActivity().getContentResolver(), mListId,
                    deleteIndexs);

        }
    }

    /**
     * Offers four sort keys whose chooser index drives the query. The rows are read in the chosen
     * order and their member row ids are written back as new play orders, so the reordering is
     * stored rather than only shown.
     */
    private void sortItems() {
        final List<String> nameList = new ArrayList<>();
        nameList.add(getString(R.string.songinfo_song_title));
        nameList.add(getString(R.string.songinfo_song_artist));
        nameList.add(getString(R.string.common_text_filename));
        nameList.add(getString(R.string.common_text_date_added));

        final FragmentDialogChooser fragmentDialog = FragmentDialogChooser.newInstance();
        fragmentDialog.setTitle(getString(R.string.common_text_sort));
        fragmentDialog.setNameListStr(nameList);
        fragmentDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // The query and the play-order writes run off the main thread; the loading dialog
                // opens before the work and closes after it.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        LoadingDialog.showLoadDialog(getFragmentManager());
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        Cursor cursor;
                        ContentResolver resolver;
                        String sortOrder = null;
                        // Custom lists read their own member table filtered by list id; liked
                        // songs switch to their table with no filter.
                        Uri uri = GomAudioStore.Media.MyPlayLists.Songs.getContentUri(mListId);
                        String selection = "myplaylist_id LIKE ? ";
                        String[] selectionArgs = new String[]{String.valueOf(mListId)};

                        if (mListType == MyPlayListItem.PLAYLIST_LIKE_SONGS) {
                            uri = GomAudioStore.Media.LikeSongs.CONTENT_URI;
                            selection = null;
                            selectionArgs = null;
                        }

                        // Indexes 0 to 2 become an SQL order on title, artist or display name with
                        // Unicode collation; index 3 leaves sortOrder null and is sorted in memory
                        // by date added below.
                        if (position == 0) {
                            sortOrder = MediaStore.Audio.Media.TITLE + " COLLATE UNICODE ASC";
                        } else if (position == 1) {
                            sortOrder = MediaStore.Audio.Media.ARTIST + " COLLATE UNICODE ASC";
                        } else if (position == 2) {
                            sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE UNICODE ASC";
                        }

                        resolver = getActivity().getContentResolver();
                        cursor = resolver.query(uri, null,
                                selection,
                                selectionArgs,
                                sortOrder
                        );
                        ArrayList<PlayListItem> array = new ArrayList<>();

                        if (cursor != null) {
                            if (cursor.getCount() > 0) {
                                // Each row becomes a PlayListItem whose date added starts at 0 and
                                // is filled in only for the date sort.
                                while (cursor.moveToNext()) {
                                    long idx = cursor.getLong(cursor.getColumnIndex("_id"));
                                    long audio_id = cursor.getLong(cursor.getColumnIndex("audio_id"));
                                    String title = cursor.getString(cursor.getColumnIndex("title"));
                                    String artist = cursor.getString(cursor.getColumnIndex("artist"));
                                    String display_name = cursor.getString(cursor.getColumnIndex("_display_name"));
                                    int play_order = cursor.getInt(cursor.getColumnIndex("play_order"));

                                    array.add(new PlayListItem(idx, audio_id, title, artist, display_name, 0L, play_order));
                                }

                                try {
                                    // 추가한 순서일 경우 data_added 필드 가져오기
                                    if (position == 3) {
                                        String[] projections = {MediaStore.Audio.Media.DATE_ADDED};
                                        int offset = array.size();
                                        long dateAdded = 0L;
                                        for (int i = 0; i < offset; i++) {
                                            // One MediaStore query per song looks up its
                                            // DATE_ADDED by audio id; AddedCompare then puts the
                                            // newest songs first.
                                            String dateSelection = "_id = " + array.get(i).mAudioId;
                                            Cursor dateCursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projections, dateSelection, null, null);
                                            if (dateCursor != null) {
                                                if (dateCursor.getCount() > 0) {
                                                    dateCursor.moveToFirst();
                                                    dateAdded = dateCursor.getLong(dateCursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
                                                }
                                                dateCursor.close();
                                            }
                                            array.get(i).mDateAdded = dateAdded;
                                        }
                                        Collections.sort(array, new AddedCompare());
                                    }


                                    // items holds the member row ids in the new sequence, and
                                    // updatePlayOrders receives them in that order.
                                    int size = array.size();
                                    long[] items = new long[size];
                                    for (int i = 0; i < size; i++) {
                                        items[i] = array.get(i).mIndex;
                                    }
                                    // update play order
                                    if (mListType == MyPlayListItem.PLAYLIST_CUSTOM_LIST) {
                                        MyPlaylistsManager.updatePlayOrders(getActivity().getContentResolver(), mListId, items);
                                    } else if (mListType == MyPlayListItem.PLAYLIST_LIKE_SONGS) {
                                        LikeSongManager.updatePlayOrders(getActivity().getContentResolver(), items);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            cursor.close();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        LoadingDialog.dismissLoadDialog();
                    }
                }.execute();
                // The chooser closes as soon as the task starts, allowing state loss so it can
                // close even after the state has been saved.
                fragmentDialog.dismissAllowingStateLoss();
            }
        });
        fragmentDialog.show(getFragmentManager(), fragmentDialog.getClass().getSimpleName());
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Outside action mode, the audio id of every row is collected in adapter order and played
        // from the tapped position. For example, rows with ids 40, 41, 42 and a tap on position 1
        // give the queue [40, 41, 42] starting at 41.
        if (!isActionMode()) {
            String queueTag = getPlayQueueTag();
            int size = mAdapter.getCount();

            try {
                Cursor cursor = mAdapter.getCursor();
                long[] list = new long[size];
                int index = 0;
                // Throws IllegalArgumentException when the id column is missing; the catch below
                // then skips playback and opening the player.
                int columnIndex = getAudioIdColumnIndexOrThrow(cursor);


                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    list[index] = cursor.getLong(columnIndex);
                    cursor.moveToNext();
                    index++;
                }

                mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, queueTag, list, position);
                PlayListUtils.putUsedPlaylist(GomAudioApplication.getInstance(), (int) mListId);

                Utils.popupPlayer(getActivity(), false);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            // In action mode, a tap toggles the row's selection instead of playing it.
            onListItemCheck(position);
        }
    }

    private void onListItemCheck(int position) {
        // After the toggle, the row, the title, the select-all button and the command buttons are
        // refreshed so they agree with the new selection.
        mAdapter.toggleSelection(position);
        invalidateListView(position);
        updateActionModeTitle();
        updateActionModeToggleButton();
        updateActionModeCommandButton();
    }

    private void updateActionModeTitle() {
        if (isActionMode()) {
            if (mAdapter.getSelectedCount() > 0) {
                // The title is the count followed by the "selected" suffix string, for example 3
                // selected gives "3" plus that suffix; with nothing selected, the list-all title
                // is shown.
                String title = String.valueOf(mAdapter.getSelectedCount()) + getString(R.string.action_edit_selected_display);
                setActionModeTitle(title);
            } else {
                setActionModeTitle(getString(R.string.actionbar_title_list_all));
            }
        }
    }

    private void updateActionModeToggleButton() {
        // The select-all button shows the checked image only when every row is selected.
        if (mAdapter.isAllSelected()) {
            setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
        } else {
            setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
        }
    }

    private void updateActionModeCommandButton() {
        // Both command buttons are enabled only while at least one row is selected.
        if (mAdapter.getSelectedCount() > 0) {
            setCommandButtonEnabled(true);
        } else {
            setCommandButtonEnabled(false);
        }
    }

    /**
     * Custom lists get a tag that includes their id, for example list 12 gives
     * "queue_tag_my_list_12"; an unknown type gets the bare prefix.
     */
    private String getPlayQueueTag() {
        String playQueueTag = null;
        switch (mListType) {
            case MyPlayListItem.PLAYLIST_LIKE_SONGS: {
                playQueueTag = "queue_tag_like_songs";
                break;
            }
            case MyPlayListItem.PLAYLIST_RECENTLY_PLAYED: {
                playQueueTag = "queue_tag_recently_played_songs";
                break;
            }
            case MyPlayListItem.PLAYLIST_MANY_PLAYED: {
                playQueueTag = "queue_tag_many_played_songs";
                break;
            }
            case MyPlayListItem.PLAYLIST_RECENTLY_ADDED: {
                playQueueTag = "queue_tag_recently_added_songs";
                break;
            }
            case MyPlayListItem.PLAYLIST_CUSTOM_LIST: {
                playQueueTag = "queue_tag_my_list_" + mListId;
                break;
            }
            default: {
                playQueueTag = "queue_tag_my_list_";
                break;
            }
        }
        return playQueueTag;
    }

    /**
     * Recently added rows come from MediaStore, where _id is the audio id; onLoadFinished copies
     * only the columns the source has, so their audio_id column stays null. An unknown type
     * returns column 0.
     */
    private int getAudioIdColumnIndexOrThrow(Cursor cursor){
        int columnIndex = 0;
        switch (mListType) {
            case MyPlayListItem.PLAYLIST_LIKE_SONGS: {
                columnIndex = cursor.getColumnIndexOrThrow("audio_id");
                break;
            }
            case MyPlayListItem.PLAYLIST_RECENTLY_PLAYED: {
                columnIndex = cursor.getColumnIndexOrThrow("audio_id");
                break;
            }
            case MyPlayListItem.PLAYLIST_MANY_PLAYED: {
                columnIndex = cursor.getColumnIndexOrThrow("audio_id");
                break;
            }
            case MyPlayListItem.PLAYLIST_RECENTLY_ADDED: {
                columnIndex = cursor.getColumnIndexOrThrow("_id");
                break;
            }
            case MyPlayListItem.PLAYLIST_CUSTOM_LIST: {
                columnIndex = cursor.getColumnIndexOrThrow("audio_id");
                break;
            }
            default: {
                break;
            }
        }
        return columnIndex;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_actionmode_close, menu);
        setActionModeTitle(R.string.actionbar_title_list_all);
        mAdapter.setActionMode(true);
        mAdapter.notifyDataSetChanged();
        updateActionModeCommandButton();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        setActionModeTitle(R.string.actionbar_title_list_all);
        updateActionModeCommandButton();
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_close) {
            finishActionMode();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        mAdapter.keepSelectedPosition(false);
        mAdapter.removeSelection();
        mAdapter.setActionMode(false);
        mAdapter.notifyDataSetChanged();
        setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
    }

    @Override
    public void onCommandButton1Clicked() {
        if (removeSelectedItems()) {
            finishActionMode();
        } else {
            Toast.makeText(getActivity(), R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the selected ids from the table that backs this list type. It returns false only for
     * an empty selection; an unmatched list type still returns true without removing anything.
     */
    private boolean removeSelectedItems() {
        long[] items = mAdapter.getSelectedItemIds();
        if (items.length == 0) {
            return false;
        }

        switch (mListType) {
            case MyPlayListItem.PLAYLIST_LIKE_SONGS: {
                LikeSongManager.removeLikeSongIds(getActivity().getContentResolver(), items);
                // Like Song에 대한 Favorites를 업데이트 해준다.
                getActivity().sendBroadcast(new Intent("com.solnezo.gomaudio.service.broadcast.playstate_changed").setPackage(getActivity().getPackageName()));
                break;
            }
            case MyPlayListItem.PLAYLIST_RECENTLY_PLAYED: {
                RecentlySongsManager.Played.deleteIds(getActivity().getContentResolver(), items);
                break;
            }
            case MyPlayListItem.PLAYLIST_MANY_PLAYED: {
                ManyPlayedSongsManager.deleteIds(getActivity().getContentResolver(), items);
                break;
            }
            case MyPlayListItem.PLAYLIST_RECENTLY_ADDED: {
                RecentlySongsManager.Added.deleteIds(getActivity().getContentResolver(), items);
                restartLoader(); // MediaStore를 변경할 경우 Loader를 다시 실행해 준다.
                break;
            }
            case MyPlayListItem.PLAYLIST_CUSTOM_LIST: {
                MyPlaylistsManager.removeFromMyPlaylistByMemberIds(getActivity().getContentResolver(), mListId, items);
                break;
            }
        }

        return true;
    }

    /**
     * Removes one song by audio id from this list type's table; negative ids are skipped, and the
     * method returns true in every case.
     */
    private boolean removeLongClickedItem(long audioId, int selectedPosition) {
        if (audioId >= 0) {
            switch (mListType) {
                case MyPlayListItem.PLAYLIST_LIKE_SONGS: {
                    LikeSongManager.removeLikeSongAudioId(getActivity().getContentResolver(), audioId);
                    // Like Song에 대한 Favorites를 업데이트 해준다.
                    getActivity().sendBroadcast(new Intent("com.solnezo.gomaudio.service.broadcast.playstate_changed").setPackage(getActivity().getPackageName()));
                    break;
                }
                case MyPlayListItem.PLAYLIST_RECENTLY_PLAYED: {
                    RecentlySongsManager.Played.deleteAudioId(getActivity().getContentResolver(), audioId);
                    break;
                }
                case MyPlayListItem.PLAYLIST_MANY_PLAYED: {
                    ManyPlayedSongsManager.deleteAudioId(getActivity().getContentResolver(), audioId);
                    break;
                }
                case MyPlayListItem.PLAYLIST_RECENTLY_ADDED: {
                    RecentlySongsManager.Added.deleteAudioId(getActivity().getContentResolver(), audioId);
                    restartLoader();
                    break;
                }
                case MyPlayListItem.PLAYLIST_CUSTOM_LIST: {
                    MyPlaylistsManager.removeFromMyPlaylistByMemberAudioId(getActivity().getContentResolver(), mListId, audioId);
                    break;
                }
            }
        }

        return true;
    }

    /**
     * Does not restart the loader directly. For recently added only, it announces a change on the
     * MediaStore audio URI, which the CursorLoader observes for its query, so the list reloads.
     */
    public void restartLoader(){
        if (mListType == MyPlayListItem.PLAYLIST_RECENTLY_ADDED){
            // MediaStore를 변경할 경우 Loader를 다시 실행해 준다.
            getActivity().getContentResolver().notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null);
        }
    }

    @Override
    public void onCommandButton2Clicked() {
        // Resets mLongClickId so the add screen's songs come from the selection rather than a
        // long-clicked row.
        if (mAdapter.getSelectedCount() > 0) {
            mLongClickId = -1L;
            addSongsToOtherLists();
            mAdapter.keepSelectedPosition(true);
        } else {
            Toast.makeText(getActivity(), R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View.OnClickListener getDoneButtonListener() {
        // The done button toggles selecting every row on or off.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAllSelection();
            }
        };
    }

    /**
     * Select-all changes many rows, so the title and both buttons are refreshed afterwards, as in
     * onListItemCheck.
     */
    private void toggleAllSelection() {
        mAdapter.toggleAllSelection();
        updateActionModeTitle();
        updateActionModeToggleButton();
        updateActionModeCommandButton();
    }

    private void addSongsToOtherLists() {
        // Each selected adapter position is mapped to a cursor position through the adapter before
        // the audio id is read; the toast count sent along is the number of songs.
        int[] selectedItems = mAdapter.getSelectedItemPositions();
        Cursor cursor = mAdapter.getCursor();
        long[] audioIds = new long[selectedItems.length];
        for (int i = 0; i < selectedItems.length; i++) {
            cursor.moveToPosition(mAdapter.getCursorPosition(selectedItems[i]));
            audioIds[i] = getAudioID(cursor);
        }

        Intent intent = new Intent(getActivity(), ActivityAddPlayList.class);
        intent.putExtra("audio_ids", audioIds);
        if (mListType == MyPlayListItem.PLAYLIST_CUSTOM_LIST)
            intent.putExtra("except_playlist_id", mListId);
        intent.putExtra("playlist_toast_count", audioIds.length);
        getActivity().startActivityForResult(intent, 16);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        LogManager.d(TAG, "----------- onCreateLoader");
        // Marks the load as running and hides the list until onLoadFinished's copy is shown.
        isRunningLoaderManager = true;
        setListShownNoAnimation(false);
        Uri uri = null;
        String selection = null;
        String[] selectionArgs = null;
        String orderBy = null;

        if (mListType == MyPlayListItem.PLAYLIST_LIKE_SONGS) {
            uri = GomAudioStore.Media.LikeSongs.CONTENT_URI;
            orderBy = "play_order ASC LIMIT " + Integer.MAX_VALUE;
        } else if (mListType == MyPlayListItem.PLAYLIST_RECENTLY_PLAYED) {
            // Recently played rows are ordered by newest row id first.
            orderBy = "_id DESC LIMIT " + Integer.MAX_VALUE;
            uri = GomAudioStore.Media.RecentlyPlayedSongs.CONTENT_URI;
        } else if (mListType == MyPlayListItem.PLAYLIST_MANY_PLAYED) {
            uri = GomAudioStore.Media.ManyPlayedSongs.CONTENT_URI;
            // Only songs played more than 3 times are kept, most played first, capped at 100 rows.
            selection = "played_count > ? ";
            selectionArgs = new String[]{String.valueOf(3)};
            orderBy = "played_count DESC LIMIT 100";
        } else if (mListType == MyPlayListItem.PLAYLIST_RECENTLY_ADDED) {
            // 최신 음악 목록은 기간이 지나면!! 무조건 리스트 삭제 되어져야 하므로.. date_add 를 가져와서 2주 기간으로 잘라줘서 가져옴...
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // The millisecond offset is subtracted from now, and the result is divided by 1000
            // because MediaStore DATE_ADDED is in seconds. Only rows flagged IS_MUSIC=1 are kept.
            long minDateAdded = (System.currentTimeMillis() - 1209600000L) / 1000;
            selection = MediaStore.Audio.Media.DATE_ADDED + " >= ? AND " + MediaStore.Audio.Media.IS_MUSIC + "=1";
            orderBy = MediaStore.Audio.Media.DATE_ADDED + " DESC";
            selectionArgs = new String[] { String.valueOf(minDateAdded) };
        } else if (mListType == MyPlayListItem.PLAYLIST_CUSTOM_LIST) {
            uri = GomAudioStore.Media.MyPlayLists.Songs.getContentUri(mListId);
            // Members are matched by list id with LIKE on its decimal string and ordered by
            // play_order.
            selection = "myplaylist_id LIKE ? ";
            orderBy = "play_order ASC LIMIT " + Integer.MAX_VALUE;
            selectionArgs = new String[]{String.valueOf(mListId)};
        }

        // For a list type not matched above, uri stays null.
        return new CursorLoader(
                getActivity(),
                uri,
                null,
                selection,
                selectionArgs,
                orderBy
        );
    }

    /**
     * Uses the same per-type column choice as getAudioIdColumnIndexOrThrow but reads the value at
     * the cursor's current position; an unknown type returns 0.
     */
    private long getAudioID(Cursor cursor) {
        long id = 0;
        if (mListType == MyPlayListItem.PLAYLIST_LIKE_SONGS) {
            id = cursor.getLong(cursor.getColumnIndexOrThrow("audio_id"));
        } else if (mListType == MyPlayListItem.PLAYLIST_CUSTOM_LIST) {
            id = cursor.getLong(cursor.getColumnIndexOrThrow("audio_id"));
        } else if (mListType == MyPlayListItem.PLAYLIST_RECENTLY_PLAYED) {
            id = cursor.getLong(cursor.getColumnIndexOrThrow("audio_id"));
        } else if (mListType == MyPlayListItem.PLAYLIST_MANY_PLAYED) {
            id = cursor.getLong(cursor.getColumnIndexOrThrow("audio_id"));
        } else if (mListType == MyPlayListItem.PLAYLIST_RECENTLY_ADDED) {
            id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        }
        return id;
    }

    /**
     * Lets callers outside this fragment check whether a load or its copy is still pending.
     */
    public boolean hasRunningLoaders() {
        return isRunningLoaderManager;
    }

    /**
     * The fixed layout of the MatrixCursor handed to the adapter. Each source row is copied into
     * these seven columns, and a column the source lacks stays null.
     */
    private final String[] mColumnNames = {
            "_id",                                  // 0
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,        // 4
            MediaStore.Audio.Media.DURATION,
            "audio_id",                             // 6
    };

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor data) {
        // The previous cursor is closed only when a different one arrives; a repeated delivery of
        // the same cursor returns without rebuilding the copy.
        if (mOrgCursor != null && !mOrgCursor.isClosed() && data!= mOrgCursor) mOrgCursor.close();
        if (data == mOrgCursor) return;
        LogManager.e(TAG, "----------- onLoadFinished");
        mOrgCursor = data;

        // The copy runs on a background thread, holding the cursor's lock while it reads.
        new AsyncTask<Cursor, Void, MatrixCursor>() {
            @Override
            protected MatrixCursor doInBackground(Cursor... cursors) {
                MatrixCursor matrixCursor = null;
                Cursor data = cursors[0];
                synchronized (data) {
                    try {
                        long d = System.currentTimeMillis();
                        // A closed or empty source leaves matrixCursor null, and onPostExecute
                        // passes that null to the adapter, so the list shows as empty.
                        if (!data.isClosed() && data.getCount() > 0) {
                            data.moveToFirst();

                            int columnCount = mColumnNames.length;

                            matrixCursor = new MatrixCursor(mColumnNames);

                            // Songs removed from the recently added list are left out.
                            ArrayList<Long> existAudioIds = new ArrayList<>();
                            // For recently added lists, the audio ids stored in the
                            // RecentlyAddedSongs table are gathered first.
                            if (mListType == MyPlayListItem.PLAYLIST_RECENTLY_ADDED) {
                                Cursor embedCursor = getActivity().getContentResolver().query(
                                        GomAudioStore.Media.RecentlyAddedSongs.CONTENT_URI, null, null, null, null
                                );
                                if (embedCursor != null) {
                                    if (embedCursor.getCount() > 0) {
                                        while (embedCursor.moveToNext()) {
                                            existAudioIds.add(embedCursor.getLong(embedCursor.getColumnIndex("audio_id")));
                                        }
                                    }
                                    embedCursor.close();
                                }
                            }

                            data.moveToFirst();
                            do {
                                // A MediaStore row whose _id is in that set is skipped. For
                                // example, source ids 3, 4, 5 with 4 in the table leave rows 3 and
                                // 5.
                                if (mListType != MyPlayListItem.PLAYLIST_RECENTLY_ADDED
                                        || !existAudioIds.contains(data.getLong(data.getColumnIndex("_id")))) {
                                    Object[] columnValues = new Object[columnCount];
                                    int columnIndex;

                                    // Each column is copied only if the source has it, read as
                                    // long or string according to its place in mColumnNames.
                                    columnIndex = data.getColumnIndex(mColumnNames[0]);
                                    if (columnIndex >= 0)
                                        columnValues[0] = data.getLong(columnIndex);

                                    columnIndex = data.getColumnIndex(mColumnNames[1]);
                                    if (columnIndex >= 0)
                                        columnValues[1] = data.getString(columnIndex);

                                    columnIndex = data.getColumnIndex(mColumnNames[2]);
                                    if (columnIndex >= 0)
                                        columnValues[2] = data.getString(columnIndex);

                                    columnIndex = data.getColumnIndex(mColumnNames[3]);
                                    if (columnIndex >= 0)
                                        columnValues[3] = data.getString(columnIndex);

                                    columnIndex = data.getColumnIndex(mColumnNames[4]);
                                    if (columnIndex >= 0)
                                        columnValues[4] = data.getLong(columnIndex);

                                    columnIndex = data.getColumnIndex(mColumnNames[5]);
                                    if (columnIndex >= 0)
                                        columnValues[5] = data.getLong(columnIndex);

                                    columnIndex = data.getColumnIndex(mColumnNames[6]);
                                    if (columnIndex >= 0)
                                        columnValues[6] = data.getLong(columnIndex);

                                    matrixCursor.addRow(columnValues);
                                }
                            } while (data.moveToNext() && !data.isClosed());

                            long duration = System.currentTimeMillis() - d;
                            LogManager.d(TAG, "doInBackground delay:" + duration);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception discards the partial copy, and the list is then cleared.
                        matrixCursor = null;
                    }
                }
                return matrixCursor;
            }

            @Override
            protected void onPostExecute(MatrixCursor matrixCursor) {
                super.onPostExecute(matrixCursor);
                LogManager.e(TAG, "----------- onLoadFinished onPostExecute");
                // changeCursor closes the adapter's previous cursor, and the options menu appears
                // only when rows exist.
                mAdapter.changeCursor(matrixCursor);
                setHasOptionsMenu(mAdapter.getCount() > 0);

                setListShownNoAnimation(true);
                // Clearing the flag here, after the copy is shown, lets onResume start a new load.
                isRunningLoaderManager = false;
            }

            @Override
            protected void onCancelled() {
                // A cancelled copy shows the list and clears the flag but leaves the adapter's
                // cursor as it was.
                super.onCancelled();
                LogManager.e(TAG, "----------- onLoadFinished onCancelled");
                setListShownNoAnimation(true);
                isRunningLoaderManager = false;
            }
        }.execute(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        LogManager.d(TAG, "----------- onLoaderReset");
        mAdapter.changeCursor(null);
    }

    @Override
    public void startActionMode() {
        // The adapter switches to selection mode before the base class starts action mode.
        mAdapter.setActionMode(true);
        super.startActionMode();
    }

    @Override
    public void finishActionMode() {
        // The adapter leaves selection mode before the base class ends action mode.
        mAdapter.setActionMode(false);
        super.finishActionMode();
    }

    /**
     * The confirm-dialog callbacks do nothing in this fragment.
     */
    @Override
    public void onLeftButtonClick(int requestCode) {

    }

    @Override
    public void onRightButtonClick(int requestCode) {

    }

    @Override
    public void onConfirmCancelled(int requestCode) {

    }

    @Override
    public void onDestroy() {
        // Closes the MediaStore lookup cursor the adapter uses for titles and ids.
        if(mAdapter != null) mAdapter.closeMediaStoreCursor();
        super.onDestroy();
    }

    /**
     * One row held during sortItems. mIndex is the member row id written back as the new order,
     * and mDateAdded is filled only for the date sort; each item is logged as it is created.
     */
    private class PlayListItem{
        public String mTitle;
        public String mArtist;
        public String mFilename;
        public long mAudioId;
        public long mDateAdded;
        public long mIndex;
        public int mPlayOrder;
        public PlayListItem(long index, long audioId, String title, String artist, String filename, long dateAdded, int playorder){
            mIndex = index;
            mAudioId = audioId;
            mTitle = title;
            mArtist = artist;
            mFilename = filename;
            mDateAdded = dateAdded;
            mPlayOrder = playorder;
            LogManager.i(TAG, String.format(Locale.getDefault(), "ID[%d] Title[%s] Artist[%s] Filename[%s] date_added[%d] Order[%d]",
                    index, title, artist, filename, dateAdded, playorder));
        }
    }

    /**
     * Orders items by date added, newest first. For example, 300 against 200 returns -1, so the
     * item with 300 comes first; equal dates return 0 and keep their order, since Collections.sort
     * is stable.
     */
    public class AddedCompare implements Comparator<PlayListItem> {
        @Override
        public int compare(PlayListItem item1, PlayListItem item2) {
            if(item1.mDateAdded < item2.mDateAdded) {
                return 1;
            } else if(item1.mDateAdded > item2.mDateAdded) {
                return -1;
            }
            return 0;
        }
    }
}
