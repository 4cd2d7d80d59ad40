/*
 * Shows one artist's albums as expandable groups with each album's songs as children, all read
 * from the device's MediaStore. A CursorLoader fetches the album rows for the artist id passed in
 * the arguments, and the inner adapter queries each album's songs on demand. Tapping a song plays
 * every listed song as one queue starting at that song. An action mode lets the user select songs
 * to play or add to a playlist. Long-press menus act on a single album or song, and deletes keep
 * the pressed positions in fields until the confirm dialog answers. The media state listener is
 * registered only while the fragment is resumed, and it refreshes the now-playing indicator.
 */
package com.solnezo.gomaudio.mediastore;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeExpandableListFragment;
import com.solnezo.gomaudio.base.SelectableCursorTreeAdapter;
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
import com.solnezo.gomaudio.settings.quickplay.QuickPlay;
import com.solnezo.gomaudio.settings.quickplay.QuickPlayUtils;
import com.solnezo.gomaudio.songinfo.ActivitySonginfo;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.MyPlaylistsManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.squareup.picasso.Picasso;

public class FragmentDetailArtist extends AbsActionModeExpandableListFragment implements Constants,
                            LoaderManager.LoaderCallbacks<Cursor>, 
                            AudioServiceInterface.MediaStateListener,
                            FragmentDialogConfirm.ConfirmDialogListener {
	private static final String TAG = "FragmentDetailArtist";

	/**
	 * Service facade used for playback, queue edits and now-playing state; this fragment is
	 * registered as its listener only between onResume and onPause.
	 */
	private AudioServiceInterface mInterface;
	Menu mMenu;
	
	private String mArtist;
	/**
	 * Artist id from the arguments, or 0 when absent; it filters both the album query and each
	 * song query, and it keys the play queue tag.
	 */
	private long mArtistId;

	/**
	 * Created in onCreate with no cursor; the loader supplies the group cursor in onLoadFinished
	 * and clears it in onLoaderReset.
	 */
	private ArtistDetailCursorTreeAdapter mAdapter;
	
	private Picasso mPicasso = GomAudioApplication.getInstance().getPicasso();

	private final static int CONFIRM_REMOVE_ALBUM = 0;
	private final static int CONFIRM_REMOVE_SONG = 1;
	/**
	 * Group and child positions of the long-pressed row, kept between the context menu choice and
	 * the confirm dialog callback; -1 means nothing is pending, and every dialog outcome resets
	 * both to -1.
	 */
	private int mContextMenuSelectedGroupPosition = -1, mContextMenuSelectedChildPosition = -1;  

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInterface = GomAudioApplication.getInstance().getServiceInterface();

		setHasOptionsMenu(true);

		Bundle args = getArguments();
		// Missing arguments leave the id at 0 and the name null.
		mArtistId = args.getLong("arg_detail_id", 0);
		mArtist = args.getString("arg_detail_artist");
		// A null name becomes an empty string so later length checks cannot throw.
		if (mArtist == null) {
			mArtist = "";
		}
		try {
			if (mArtist.length() == 0) {
				throw new RuntimeException("input artist name");
			}
		} catch (Exception e) {
		}
        
		// No cursor yet; rows appear only after the loader delivers album data.
		mAdapter = new ArtistDetailCursorTreeAdapter(null, getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		// emptyView override
		
		View emptyView = v.findViewById(android.R.id.empty);
		// The parent and index are taken before removal so the replacement empty view goes back
		// into the same slot among the parent's children.
		ViewGroup parent = (ViewGroup) emptyView.getParent();
		int index = parent.indexOfChild(emptyView);
		parent.removeView(emptyView);

		emptyView = inflater.inflate(R.layout.empty_songs, parent, false);
		// Reusing the platform empty id keeps later lookups by that id pointing at the replacement
		// view.
		emptyView.setId(android.R.id.empty);

		TextView emptyText = emptyView.findViewById(R.id.emptyText);

        emptyText.setText(R.string.common_text_empty_songs);
        // append emptyView
        parent.addView(emptyView, index);

		// set command button text
        setCommandButtonBackground(R.drawable.background_command_button,
                R.drawable.background_command_button);
        // Button 1 plays the selected songs and button 2 sends them to the add-to-playlist screen;
        // see onCommandButton1Clicked and onCommandButton2Clicked.
        setCommandButtonText(inflater.getContext().getString(R.string.common_text_menu_long_play),
                inflater.getContext().getString(R.string.common_text_add_playlist));

        return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// If the list is missing, no adapter is attached and the loader is never started, so
		// nothing loads.
		ExpandableListView list = getExpandableListView();
		if (list != null) {
			list.setFastScrollEnabled(true);
			list.setGroupIndicator(null);
			list.setChildDivider(null);
			list.setDivider(null);

			setExpandableListAdapter(mAdapter);
			registerForContextMenu(list);
	        
			// Loader id 0 with this fragment as callbacks; the query itself is built in
			// onCreateLoader.
			getLoaderManager().initLoader(0, null, this);
		}
	}

	@Override
	public void onPause() {
		// Removed before super so no media callbacks reach the adapter while paused; onResume adds
		// the listener back.
		mInterface.removeMediaStateListener(this);
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mInterface.addMediaStateListener(this);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		MenuInflater inflater = getActivity().getMenuInflater();
		final ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
		// The child position is -1 when a group (album) row was long-pressed.
		int childPos = ExpandableListView.getPackedPositionChild(info.packedPosition);
		inflater.inflate(R.menu.menu_longclick_medialist, menu);
        // Album menus drop the song-only items (info, upload, ringtone), and song menus drop quick
        // play, which takes an album.
        if (childPos == -1) {
            menu.removeItem(R.id.action_songinfo);
            menu.removeItem(R.id.action_cloud_upload);
            menu.removeItem(R.id.action_set_current_ringtone);
        } else {
            menu.removeItem(R.id.action_add_to_quickplay);
        }
        setContextMenuHeaderTitle(menu, menuInfo);
	}

	/**
	 * Titles the menu with the album name for a group row or the song title for a child row, read
	 * from the adapter cursor positioned at that row.
	 */
	protected void setContextMenuHeaderTitle(ContextMenu menu, ContextMenu.ContextMenuInfo menuInfo) {
		ExpandableListView.ExpandableListContextMenuInfo context = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
		int packedPositionType = ExpandableListView.getPackedPositionType(context.packedPosition);
		int groupPosition = ExpandableListView.getPackedPositionGroup(context.packedPosition);
		int childPosition = ExpandableListView.getPackedPositionChild(context.packedPosition);

		// if user long-clicks on a group
		if (packedPositionType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
			Cursor cursor = mAdapter.getGroup(groupPosition);
			String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));
			menu.setHeaderTitle(title);
		} else if (packedPositionType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
			Cursor cursor = mAdapter.getChild(groupPosition, childPosition);
			String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
			menu.setHeaderTitle(title);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
		int packedPositionType = ExpandableListView.getPackedPositionType(info.packedPosition);
		int groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
		int childPosition = ExpandableListView.getPackedPositionChild(info.packedPosition);
		// Every item handled here returns true; anything else goes to the superclass.
		switch (item.getItemId()) {
		case R.id.action_play:
			onContextPlay(packedPositionType, groupPosition, childPosition);
			return true;
		case R.id.action_add_to_current_playlist:
			onContextAddToCurrentPlaylist(packedPositionType, groupPosition, childPosition);
			return true;
		case R.id.action_add_to_my_list:
			onContextAddToMyList(packedPositionType, groupPosition, childPosition);
			return true;
		case R.id.action_remove_media_item:
			onContextRemoveItem(packedPositionType, groupPosition, childPosition);
			return true;
        case R.id.action_add_to_quickplay:
            onContextAddToQuickPlay(groupPosition);
            return true;
		case R.id.action_songinfo:
			onContextSongInfo(packedPositionType, groupPosition, childPosition);
			return true;
        case R.id.action_cloud_upload:
            // Upload and ringtone appear only in song menus, so info.id is the song's row id here.
            showCloudlistSelectDialog(info.id);
            return true;
        case R.id.action_set_current_ringtone:
            Utils.setCurrentRingtone(getActivity(), info.id);
            return true;   
		}
		return super.onContextItemSelected(item);
	}
	
    /**
     * Opens the cloud picker for one song; the listener's result decides the action: 100 opens the
     * cloud screen inside ActivityMediaDetail (any other host ignores it), and 1, 2 and 3 upload
     * to Dropbox, Google Drive and OneDrive respectively.
     */
    protected void showCloudlistSelectDialog(long audio_id) {
        FragmentDialogCloudUploadSelect.newInstance(new FragmentDialogCloudUploadSelect.CloudSelectDialogListener(){
            @Override
            public void onFinishCloudSelectDialog(int cloud_type, long audio_id) {
                if(cloud_type == 100) {
                    FragmentActivity fragmentActivity = getActivity();
                    if (fragmentActivity instanceof ActivityMediaDetail) {
                        Fragment fragment = Fragment.instantiate(getActivity(), FragmentCloud.class.getName());
                        ((ActivityMediaDetail)fragmentActivity).addToFragment(fragment);
                    }
                }else if(cloud_type == 1){
                    DropBox2Utils.upload(audio_id);
                }else if(cloud_type == 2){
                    GoogleDriveUtils.uploadGoogleDrive(getActivity(), audio_id);
                }else if(cloud_type == 3){
                    OneDriveUtils.uploadOneDrive(getActivity(), audio_id);
                }
            }
        }, audio_id).show(getFragmentManager(), "FragmentDialogCloudUploadSelect");
    }

	// Options menu

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first leaves only this fragment's select item in the menu.
		menu.clear();
		inflater.inflate(R.menu.menu_select, menu);
		mMenu = menu;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_select:
			startActionMode();
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Queries the albums table for this artist, ordered by first year, then last year, then
		// album name using Unicode collation.
		Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
		String selection = "artist_id = ? ";
		String[] selectionArgs = new String[] { String.valueOf(mArtistId) };
		String sortOrder = MediaStore.Audio.Albums.FIRST_YEAR + " ASC, " + MediaStore.Audio.Albums.LAST_YEAR + " ASC, " + MediaStore.Audio.Albums.ALBUM + " COLLATE UNICODE ASC";

		// Hides the list until onLoadFinished shows it again.
		setListShownNoAnimation(false);

		return new CursorLoader(getActivity(), uri, null, selection, selectionArgs, sortOrder);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Only the group cursor is set here; each album's song cursor is requested later through
		// getChildrenCursor.
		mAdapter.setGroupCursor(data);

		boolean hasAnyGroup = mAdapter.getGroupCount() > 0 ? true : false;
		// The options menu, and with it the select action, is offered only when at least one album
		// loaded.
		setHasOptionsMenu(hasAnyGroup);

		setListShownNoAnimation(true);
		if (data != null && data.getCount() > 0) {
            LogManager.i(TAG, "onLoadFinished:" + data.getCount());

            // Expands every album so all songs are visible at once; for example, with 3 albums,
            // groups 0, 1 and 2 are expanded in turn.
            for (int position = 0; position < mAdapter.getGroupCount(); position++) {
                ExpandableListView expandableListView = getExpandableListView();
                if (expandableListView != null) {
                    expandableListView.expandGroup(position);
                }
            }
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference to the cursor the loader is about to release.
		mAdapter.setGroupCursor(null);
	}
	
	// ActionMode

	private void onSelectAll(){
	    // Toggles every item, then refreshes the title, the checkbox image and the command buttons
	    // together so they match the new selection.
	    mAdapter.toggleAllSelection();
	    updateActionModeTitle();
	    updateActionModeToggleButton();
	    updateActionModeCommandButton();
	}
	
	private void updateActionModeTitle() {
	    if (isActionMode()) {
	        // With selections, the title is the count followed by a suffix string; for example, 5
	        // selected gives "5" plus that string. With none, it shows the plain list title.
	        int selectedItemCount = getSelectedChildrenCountInAllGroups();
	        if(selectedItemCount > 0){
                StringBuilder sb = new StringBuilder();
                sb.append(selectedItemCount);
                sb.append(getString(R.string.action_edit_selected_display));

                setActionModeTitle(sb.toString());    
	        }else{
                setActionModeTitle(getString(R.string.actionbar_title_list_all));
	        }
	    }
	}
	
    private void updateActionModeToggleButton() {
        // The done button doubles as a select-all checkbox whose image follows the adapter's
        // all-selected state.
        if (mAdapter.isAllSelected()) {
            setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
        } else {
            setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
        }
    }
    
    private void updateActionModeCommandButton() {
        if(getSelectedChildrenCountInAllGroups() > 0){
            setCommandButtonEnabled(true);
        }else{
            setCommandButtonEnabled(false);
        }
    }
    
	@Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Only the close item is handled; ending the mode leads to onDestroyActionMode, which
        // clears the selection.
        if (item.getItemId() == R.id.action_close) {
            finishActionMode();
            return true;
        }
        
        return false;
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
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.menu_actionmode_close, menu);

		setActionModeTitle(R.string.actionbar_title_list_all);
		updateActionModeCommandButton();
		
        return true;
	}

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing here means the next action mode starts with nothing selected.
        mAdapter.removeSelection();
        setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        setActionModeTitle(R.string.actionbar_title_list_all);
        updateActionModeCommandButton();
        return true;
    }

    //============================================================
    //commandButton
	@Override
    public void onCommandButton1Clicked() {
        onPlaySelectedItems();
    }

    @Override
    public void onCommandButton2Clicked() {
        // Gathers the selected song ids across all albums in display order into an array sized by
        // the total count. For example, 2 picks in album 0 and 1 in album 1 give three ids, album
        // 0's first. This relies on each group's selected id list matching its selected count.
        if(getSelectedChildrenCountInAllGroups() > 0){
            //----------------------------------------------------
            //make current selected items
            int selectedCount = getSelectedChildrenCountInAllGroups();
            int groupCount = mAdapter.getGroupCount();
            long[] audioIds = new long[selectedCount];
            int index = 0;
            for(int j = 0; j < groupCount; j++){
                long[] childIds = mAdapter.getSelectedChildrenIds(j);
                if (childIds.length > 0) {
                    for (int i = 0; i < childIds.length; i++) {
                        audioIds[index] = childIds[i];
                        index++;
                    }
                }
            }
            
            //----------------------------------------------------
            //show playlist dialog
            Intent intent = new Intent(getActivity(), ActivityAddPlayList.class);
            intent.putExtra("audio_ids", audioIds);
            intent.putExtra("playlist_toast_count", selectedCount);
            // Started from the activity, so the result with request code 16 returns to the
            // activity, not this fragment.
            getActivity().startActivityForResult(intent, 16);
        }else{
            // Nothing is selected, so the user only gets a toast.
            Toast.makeText(getActivity(), 
                    R.string.playlist_action_menu_not_selected_songs_for_playlist, 
                    Toast.LENGTH_SHORT).show();
        }
    }


	@Override
	public boolean onListGroupItemClick(ExpandableListView l, View v, int groupPosition, long id) {
	    // In action mode, a group tap toggles the selection of that whole album, and the views are
	    // redrawn to show it.
	    if(isActionMode()){
	        mAdapter.toggleGroupSelection(groupPosition);
	        mAdapter.notifyDataSetChanged();

	        updateActionModeTitle();
	        updateActionModeToggleButton();
	        updateActionModeCommandButton();
	    }
		return l.isGroupExpanded(groupPosition);
	}

	@Override
	public boolean onListChildItemClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
	    // Outside action mode, a song tap plays every song of the artist as one queue, starting at
	    // the tapped song.
	    if(!isActionMode()){
	        //------------------------------------------------------------
	        //make selected audioids
	        try{
	            // Turns the (group, child) pair into a flat index: the child counts of earlier
	            // groups plus the child position. With albums of 4 and 6 songs, tapping group 1,
	            // child 2 gives 4 + 2 = 6, and totalCount ends at 10.
	            int groupCount = mAdapter.getGroupCount();
	            int totalCount = 0;
	            int selectedItemPos = 0;
	            for (int i = 0; i < groupCount; i++) {
	                if (i == groupPosition) {
	                    selectedItemPos = totalCount + childPosition;
	                }
	                totalCount += mAdapter.getChildrenCount(i);

	            }
	            // The tag names this artist's queue; if the service reports the queue unchanged,
	            // playback just jumps to the flat index instead of rebuilding.
	            String queueTag = "queue_tag_media_artist_" + mArtistId;
	            int mediaType = 0; 
	            boolean isNewQueue = mInterface.isQueueModified(mediaType, queueTag, totalCount);
	            if (isNewQueue) {
	                // Flattened in the same group-then-child order as the index above, so
	                // selectedItemPos points at the tapped song.
	                long[] audioIds = new long[totalCount];
	                int index = 0;
	                for (int i = 0; i < groupCount; i++) {
	                    int childCount = mAdapter.getChildrenCount(i);
	                    for (int j = 0; j < childCount; j++) {
	                        audioIds[index] = mAdapter.getChildId(i, j);
	                        index++;
	                    }
	                }
	                mInterface.play(mediaType, queueTag, audioIds, selectedItemPos); 
	            } else {
	                mInterface.playQueuePosition(mediaType, selectedItemPos);
	            }
	            gotoPlayer();
	        }catch(IllegalArgumentException e){
	            e.printStackTrace();
	        }
	    }else{
	        // In action mode, a song tap toggles its checkbox instead of playing.
	        onListChildItemCheck(v, groupPosition, childPosition);
	    }
		return true;
	}
	
	private void onListChildItemCheck(View v, int groupPosition, int childPosition){
        mAdapter.toggleChildSelection(groupPosition, childPosition);
        
        int position = 0;
        ExpandableListView listView = getExpandableListView();
        if (listView != null) {
            // Flat list position of the tapped row, or 0 if the list is gone, passed on so that
            // row is redrawn.
            position = listView.getPositionForView(v);
        }
        invalidateListView(position);
        mAdapter.notifyDataSetChanged();

        updateActionModeTitle();
        updateActionModeToggleButton();
        updateActionModeCommandButton();
	}
	
    /**
     * Plays the selected songs as a new local queue from the first one, then ends action mode;
     * with nothing selected it returns early and the mode stays open.
     */
    public void onPlaySelectedItems(){
        int selectedCount = getSelectedChildrenCountInAllGroups();
        if (selectedCount == 0) {
            return;
        }

        int groupCount = mAdapter.getGroupCount();
        long[] audioIds = new long[selectedCount];
        int index = 0;
        for(int j = 0; j < groupCount; j++){
            long[] childIds = mAdapter.getSelectedChildrenIds(j);
            if (childIds.length > 0) {
                for (int i = 0; i < childIds.length; i++) {
                    audioIds[index] = childIds[i];
                    index++;
                }
            }
        }

        mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "", audioIds, 0);
        finishActionMode();
    }

	/**
	 * An album row plays the whole album through the service; a song row plays just that song as a
	 * one-item local queue.
	 */
	protected void onContextPlay(int packedPositionType, int groupPosition, int childPosition) {
		if (packedPositionType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
			long albumId = mAdapter.getGroupId(groupPosition);
            mInterface.playAlbums(new long[]{albumId}, "", 0);
		} else {
			long audioId = mAdapter.getChildId(groupPosition, childPosition);
            mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "", new long[]{audioId}, 0);
		}
	}

	/**
	 * Only reached from song rows, because the song info item is removed from album menus.
	 */
	protected void onContextSongInfo(int packedPositionType, int groupPosition, int childPosition) {
		long id = mAdapter.getChildId(groupPosition, childPosition);
		Intent intent = new Intent(getActivity(), ActivitySonginfo.class);
		intent.putExtra("arg_song_id", id);
		startActivity(intent);
	}

	/**
	 * An album row enqueues the whole album; a song row enqueues one song. The completion toast
	 * shows in both cases.
	 */
	protected void onContextAddToCurrentPlaylist(int packedPositionType, int groupPosition, int childPosition) {
		if (packedPositionType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
			long albumId = mAdapter.getGroupId(groupPosition);
			mInterface.addAlbumsToPlayQueue(new long[] { albumId });
		} else {
			long audioId = mAdapter.getChildId(groupPosition, childPosition);
            mInterface.enqueue(Constants.PLAYQUEUE_ID_LOCAL, new long[] { audioId });
		}
		
		Utils.showCustomToast(getActivity(), getString(R.string.common_text_complete));
	}

	/**
	 * A song row sends one id with a count of 1; an album row resolves all of its song ids through
	 * the album id, and its toast count is the album's child count in this list. The position
	 * fields are set and then reset within this call.
	 */
	protected void onContextAddToMyList(int packedPositionType, int groupPosition, int childPosition) {
	    mContextMenuSelectedGroupPosition = groupPosition;
	    mContextMenuSelectedChildPosition = childPosition; 
	    
		long[] audioIds = null;
		int totalCount = 0;
		if (childPosition >= 0) {
			audioIds = new long[] { mAdapter.getChildId(groupPosition, childPosition) };
			totalCount = 1;
		} else if (groupPosition >= 0) {
			long[] albumIds = new long[] { mAdapter.getGroupId(groupPosition) };
			audioIds = MyPlaylistsManager.getAudioIdsFromAlbumIds(getActivity().getContentResolver(), albumIds);
			totalCount = mAdapter.getChildrenCount(mContextMenuSelectedGroupPosition);
		} 
		
		mContextMenuSelectedGroupPosition = -1; 
		mContextMenuSelectedChildPosition = -1; 

		Intent intent = new Intent(getActivity(), ActivityAddPlayList.class);
		intent.putExtra("audio_ids", audioIds);
		intent.putExtra("playlist_toast_count", totalCount);
		getActivity().startActivityForResult(intent, 16);
	}

	/**
	 * Stores the pressed positions and asks for confirmation; the dialog reports back to
	 * onRightButtonClick with the request code, which picks album or song deletion.
	 */
	protected void onContextRemoveItem(int packedPositionType, int groupPosition, int childPosition) {	    
		if (packedPositionType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
		    mContextMenuSelectedGroupPosition = groupPosition; 

	    	FragmentDialogConfirm dialog = FragmentDialogConfirm.newInstance(this, CONFIRM_REMOVE_ALBUM, R.string.common_text_dialog_delete_title, R.string.mysong_dialog_delete_album);
			dialog.show(getFragmentManager(), "confirm_dlg");
		} else {
		    mContextMenuSelectedGroupPosition = groupPosition; 
		    mContextMenuSelectedChildPosition = childPosition; 
		    
	    	FragmentDialogConfirm dialog = FragmentDialogConfirm.newInstance(this, CONFIRM_REMOVE_SONG, R.string.common_text_dialog_delete_title, R.string.mysong_dialog_delete_song);
			dialog.show(getFragmentManager(), "confirm_dlg");
		}
	}
	
	/**
	 * Adds the album as a quick play entry using its id as a string and its name as the title; on
	 * failure, QuickPlayUtils reports the error.
	 */
	protected void onContextAddToQuickPlay(int groupPosition) {
	    String albumIdString = String.valueOf(mAdapter.getGroupId(groupPosition));

        Cursor albumCursor = mAdapter.getGroup(groupPosition);
        String listTitle = albumCursor.getString(albumCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));

        // 2: quick play list of an album
        if (QuickPlayUtils.addQuickPlayList(getActivity(), QuickPlay.QuickPlayItem.TYPE_ALBUM, albumIdString, listTitle)) {
            LogManager.i(TAG, "onContextAddToQuickPlay ArtistDetail id(album):" + albumIdString + " title:" + listTitle);
        } else {
            QuickPlayUtils.error(getActivity(), getFragmentManager());
        }
	}

	/**
	 * Total selected songs summed over all albums; for example, selections of 2, 0 and 3 give 5.
	 */
	private int getSelectedChildrenCountInAllGroups() {
		int totalCount = 0;
		int groupCount = mAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			totalCount += mAdapter.getSelectedChildCount(i);
		}
		return totalCount;
	}
	
	//============================================================
	// MediaStateListener implementation
	@Override
    public void onMetaChanged() {
        // Redraws rows so bindChildView can move or restart the now-playing animation.
        mAdapter.notifyDataSetChanged();
    }
	
    @Override
    public void onPlayStateChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Streaming, queue, shuffle and repeat changes need no redraw here.
     */
    @Override
	public void onStreamBuffering() {
	}

	@Override
	public void onQueueChanged() {
	}

	@Override
	public void onQueueModified() {
	}

	@Override
	public void onShuffleChanged() {
	}

	@Override
	public void onRepeatModeChanged() {
	}
	
	//============================================================
	// ConfirmDialogListener implementation
	@Override
	public void onRightButtonClick(int requestCode) {
	    // Acts on the positions stored when the menu item was chosen, then clears them whichever
	    // branch ran.
	    if(requestCode == CONFIRM_REMOVE_ALBUM) {
		    LogManager.d(TAG, "FragmentDetailArtist - delete album: " + mContextMenuSelectedGroupPosition);
            deleteAlbum(mContextMenuSelectedGroupPosition);
	    } else if(requestCode == CONFIRM_REMOVE_SONG) {
            LogManager.d(TAG, "FragmentDetailArtist - delete song: group(" + mContextMenuSelectedGroupPosition + "), child(" + mContextMenuSelectedChildPosition + ")");
            deleteSong(mContextMenuSelectedGroupPosition, mContextMenuSelectedChildPosition);
	    }

	    mContextMenuSelectedGroupPosition = -1; 
	    mContextMenuSelectedChildPosition = -1; 
	}

	@Override
	public void onLeftButtonClick(int requestCode) {
	    // Dismissing or cancelling discards the pending positions without deleting anything.
	    mContextMenuSelectedGroupPosition = -1; 
	    mContextMenuSelectedChildPosition = -1; 
	}
	
	@Override
	public void onConfirmCancelled(int requestCode) {
	    mContextMenuSelectedGroupPosition = -1; 
	    mContextMenuSelectedChildPosition = -1; 
	}
	
	//============================================================
	
	private void deleteAlbum(int groupPosition) {
	    // Removes the album's songs from the local queue and the liked songs table before the
	    // album itself is deleted.
	    ContentResolver cr = getActivity().getContentResolver();
	    long[] selectedGroupIds = new long[]{ mAdapter.getGroupId(groupPosition) }; 
	    long[] audioIds = mInterface.getAudioIdsFromAlbums(selectedGroupIds);
	    mInterface.removeQueueByAudioIds(Constants.PLAYQUEUE_ID_LOCAL, audioIds);
	    GomAudioStoreHelper.Media.removeSongs(cr, GomAudioStore.Media.LikeSongs.CONTENT_URI, "audio_id", audioIds);
	    
        // Reads the position field rather than the parameter; both hold the same value here
        // because onRightButtonClick passes the field in and resets it only after this returns.
        Utils.deleteMediaAlbum(getActivity(), cr, mAdapter.getGroupId(mContextMenuSelectedGroupPosition));
        
	}
	
    /**
     * Same order as deleteAlbum, but for a single song: queue, then liked songs, then the media
     * file.
     */
    private void deleteSong(int groupPosition, int childPosition){
        ContentResolver cr = getActivity().getContentResolver();
        long audioId = mAdapter.getChildId(groupPosition, childPosition);
        mInterface.removeQueueByAudioIds(Constants.PLAYQUEUE_ID_LOCAL, new long[]{ audioId });
        GomAudioStoreHelper.Media.removeSongs(cr, GomAudioStore.Media.LikeSongs.CONTENT_URI, "audio_id", new long[]{ audioId });
        
        Utils.deleteMediaSong(getActivity(), cr, mAdapter.getChildId(mContextMenuSelectedGroupPosition, mContextMenuSelectedChildPosition));
	}
	
	//============================================================
	private void gotoPlayer() {
		// Opens the player screen after a song tap starts playback.
		Utils.popupPlayer(getActivity(), false);
	}

	/**
	 * Two-level adapter: album rows from the loader's cursor, and a song cursor queried per album;
	 * selection state comes from SelectableCursorTreeAdapter.
	 */
	private class ArtistDetailCursorTreeAdapter extends SelectableCursorTreeAdapter {
		private LayoutInflater mInflater;

		public ArtistDetailCursorTreeAdapter(Cursor cursor, Context context) {
			super(cursor, context);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		protected View newGroupView(Context context, Cursor cursorGroup, boolean isExpanded, ViewGroup parent) {
			GroupViewHolder holder = new GroupViewHolder();

			// Inflated without a parent; the holder is stored as the tag so bindGroupView can skip
			// repeated findViewById calls.
			View v = mInflater.inflate(R.layout.listitem_artist_detail_group, null);
			holder.chkSelected = v.findViewById(R.id.chkSelected);
			holder.albumart = v.findViewById(R.id.albumart);
			holder.album = v.findViewById(R.id.albumTitle);
			holder.artist = v.findViewById(R.id.albumArtist);
			holder.albumMetaInfo = v.findViewById(R.id.albumMetaInfo);
			v.setTag(holder);

			return v;
		}
		
		@Override
		protected View newChildView(Context context, Cursor cursor, boolean isLastChild, ViewGroup parent) {
			ChildViewHolder holder = new ChildViewHolder();

			View v = mInflater.inflate(R.layout.listitem_artist_detail_child, null);
			holder.chkSelected = v.findViewById(R.id.chkSelected);
			holder.title = v.findViewById(R.id.tvTitle);
			holder.duration = v.findViewById(R.id.tvDuration);
			holder.nowPlayingAnim = v.findViewById(R.id.nowPlayingAnim);
			v.setTag(holder);

			return v;
		}

		@Override
		protected void bindGroupView(View view, Context context, Cursor cursor, boolean isExpanded) {
			GroupViewHolder holder = (GroupViewHolder) view.getTag();
			// The group cursor is positioned at the row being bound, so its position is the group
			// position used for selection lookups.
			final int groupPosition = cursor.getPosition();

			final long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID));
			final String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));
			final String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST));
            final int numsongs = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS));

			holder.album.setText(album);
			holder.artist.setText(artist);
			// The plural resource picks the wording from numsongs and also formats numsongs into
			// it.
			holder.albumMetaInfo.setText(getActivity().getResources().getQuantityString(R.plurals.numberOfSongs, numsongs, numsongs));

			// checkbox
			if (isActionMode()) {
			    // Checkboxes show only in action mode and reflect the group's selection state.
			    boolean hasSelection = isSelectedGroupItem(groupPosition); 
				holder.chkSelected.setVisibility(View.VISIBLE);
				holder.chkSelected.setChecked(hasSelection);
			} else {
				holder.chkSelected.setVisibility(View.GONE);
			}

			// albumart
			Uri uri = Utils.getAlbumartUri(albumId);
			// Album art loads asynchronously into a 250x250 image, with the same drawable used as
			// the placeholder and for errors.
			mPicasso.load(uri.toString())
				.error(R.drawable.img_no_large1)
				.placeholder(R.drawable.img_no_large1)
				.noFade()
				.resize(250, 250)
				.into(holder.albumart);
		}

		@Override
		protected void bindChildView(View view, final int groupPosition, Cursor cursor, boolean isLastChild) {
			ChildViewHolder holder = (ChildViewHolder) view.getTag();
			final int childPosition = cursor.getPosition();

			final long audioId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
			final String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
            final int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
			
			holder.title.setText(title);
			holder.duration.setText(Utils.milliSecondsToTimer(duration));
			
            // Only the row of the current service track shows the animation, and it runs only
            // while playback is active.
            if (audioId == mInterface.getAudioId()) {
                holder.nowPlayingAnim.setVisibility(View.VISIBLE);
                AnimationDrawable frameAnimation = (AnimationDrawable) holder.nowPlayingAnim.getBackground();
                if (mInterface.isPlaying()) {
                    frameAnimation.start();
                } else {
                    frameAnimation.stop();
                }
            } else {
                // Rows are recycled, so any other row must stop and hide a previously started
                // animation.
                AnimationDrawable frameAnimation = (AnimationDrawable)holder.nowPlayingAnim.getBackground();
                frameAnimation.stop();
                holder.nowPlayingAnim.setVisibility(View.GONE);
            }

			if (isActionMode()) {
			    boolean hasChildSelection = isSelectedChildItem(groupPosition, childPosition) ;
				holder.chkSelected.setVisibility(View.VISIBLE);
				holder.chkSelected.setChecked(hasChildSelection);
			} else {
				holder.chkSelected.setVisibility(View.GONE);
			}
		}

		@Override
		protected Cursor getChildrenCursor(Cursor groupCursor) {
			ContentResolver cr = getActivity().getContentResolver();
			long groupId = groupCursor.getLong(groupCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID));
			String album = groupCursor.getString(groupCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));
			String artist = groupCursor.getString(groupCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST));

			Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			String selection = MediaStore.Audio.Media.ALBUM_ID + " = ? AND " + MediaStore.Audio.Media.ARTIST_ID + " = ? ";
			String[] selectionArgs = new String[] { String.valueOf(groupId), String.valueOf(mArtistId) };
			String sortOrder = MediaStore.Audio.Media.TRACK + " ASC, " + MediaStore.Audio.Media.DISPLAY_NAME + " ASC";

			LogManager.d(TAG, "groupId(AlbumId):" + groupId + " album:" + album + " artistId:" + mArtistId + " artist:" + artist);

			return cr.query(uri, null, selection, selectionArgs, sortOrder);
		}

		/**
		 * Cached child views of an album row, filled in newGroupView and read in bindGroupView.
		 */
		private class GroupViewHolder {
			public CustomCheckBox chkSelected;
			public ImageView albumart;
			public TextView album;
			public TextView artist;
			public TextView albumMetaInfo;
		}
		
		/**
		 * Cached child views of a song row, filled in newChildView and read in bindChildView.
		 */
		private class ChildViewHolder {
			public CustomCheckBox chkSelected;
			public TextView title;
			public TextView duration;
			public ImageView nowPlayingAnim;
		}
	}

}
