/*
 * Lists the folders that hold music files, built from one MediaStore query: onLoadFinished groups
 * the returned songs by directory, counts songs and sums durations per folder, sorts the folders
 * by their last path segment and gives the adapter an in-memory cursor. The adapter draws each row
 * with up to four album-art tiles gathered in that same pass, a now-playing animation driven by
 * the audio service, and a checkbox in action mode. A tap opens a folder detail screen or toggles
 * selection. Context and action-mode commands play, queue, add to playlists or quick play, or
 * delete, and deleting waits for a confirm dialog with request code 0.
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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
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
import com.solnezo.gomaudio.util.PermissionUtils;
import com.solnezo.gomaudio.util.StringMatcher;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.solnezo.gomaudio.view.IndexableListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Registers as a media state listener only while resumed, so that play and track changes redraw
 * the now-playing marker on the rows.
 */
public class FragmentListFolders extends AbsFragmentMediaStoreList implements
		LoaderManager.LoaderCallbacks<Cursor>,
		
		AudioServiceInterface.MediaStateListener {

	private static final String TAG = "FragmentListFolders";

	/**
	 * Column names of the MatrixCursor built in onLoadFinished; bindView and every command handler
	 * read folder data back through them.
	 */
	private static final String COL_PATH = "dir"; //폴더 경로
	private static final String COL_COUNT = "cnt";
	private static final String COL_DURATION = "total_duration";
	
	/**
	 * Created in onCreate with no cursor, so it is empty until the first load finishes or stays
	 * empty if the permission check in onActivityCreated fails.
	 */
	private MyFolderCursorAdapter mAdapter;
	
	/**
	 * Row picked from the context menu while its action is still pending, or -1 when there is
	 * none; it is set before the confirm dialog opens and read when the dialog answers.
	 */
	private int mContextMenuSelectedItemPosition = -1;
	
	/**
	 * Shared image loader from the application, used by the adapter for the album-art tiles.
	 */
	public Picasso mPicasso = GomAudioApplication.getInstance().getPicasso();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The section string from Utils becomes the adapter's index letters for the
		// IndexableListView scroller.
		mAdapter = new MyFolderCursorAdapter(getActivity(), null, 0,Utils.getSectionsIndex(getActivity()));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setEmptyText(getActivity().getResources().getString(R.string.common_text_empty_folders));
		setEmptyImage(R.drawable.img_no_folder);
		
		setListAdapter(mAdapter);
		
		// The custom index bar replaces the platform fast scroller and scroll bar, so both are
		// turned off before it is enabled.
		if (getListView() instanceof IndexableListView) {
			getListView().setFastScrollEnabled(false);
			getListView().setVerticalScrollBarEnabled(false);
			((IndexableListView)getListView()).setIndexableEnabled(true);
		}

		// The MediaStore query starts only with the main permission; without it no loader exists
		// and the list keeps its empty text and image.
		if (PermissionUtils.hasMainPermissionGranted(getActivity())) {
			getLoaderManager().initLoader(0, null, this);
		}

    }
	
	@Override
	public void onResume() {
		super.onResume();
		mInterface.addMediaStateListener(this);
		LogManager.d(TAG, "onResume");
	}
	
	@Override
	public void onPause() {
		mInterface.removeMediaStateListener(this);
		super.onPause();
		LogManager.d(TAG, "onPause");
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The menu is cleared before inflating so items added by the base class are replaced by
		// the selection menu, and it is shown only when there are rows.
		menu.clear();
		inflater.inflate(R.menu.menu_select, menu);
		updateOptionsMenu();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfos) {
		super.onCreateContextMenu(menu, view, menuInfos);
		//songinfo, cloud upload, ringtone 은 지원하지 않음.
		menu.removeItem(R.id.action_songinfo);
		menu.removeItem(R.id.action_cloud_upload);
		menu.removeItem(R.id.action_set_current_ringtone);
	}
	
	@Override
	protected void setContextMenuHeaderTitle(int position, ContextMenu menu) {
		// Header shows only the last path segment, e.g. "/storage/Music/Rock" becomes "Rock".
		Cursor cursor = (Cursor)mAdapter.getItem(position);
		String dir = cursor.getString(cursor.getColumnIndexOrThrow(COL_PATH));
		dir = dir.substring(dir.lastIndexOf('/')+1);
		menu.setHeaderTitle(dir);
	}

	@Override
	protected void onContextPlay(int position) {
		Cursor cursor = (Cursor)mAdapter.getItem(position);
		String folderPath = cursor.getString(cursor.getColumnIndexOrThrow(COL_PATH));
		// Plays every song in this one folder from its start, with an empty string as the second
		// argument.
		mInterface.playFolders(new String[]{folderPath}, "", 0);
	}
	
	@Override
	protected void onContextSongInfo(int position) {
		Intent intent = new Intent(getActivity(), ActivitySonginfo.class);
		Cursor cursor = (Cursor)mAdapter.getItem(position);
		String folderPath = cursor.getString(cursor.getColumnIndexOrThrow(COL_PATH));
		// Only the first audio id of the folder is passed on, so this relies on the folder holding
		// at least one song, which holds for rows built by onLoadFinished.
		long[] audioIds = mInterface.getAudioIdsFromFolders(new String[]{folderPath});
		intent.putExtra("arg_song_id", audioIds[0]);
		startActivity(intent);
	}
	
	@Override
	protected void onContextAddToCurrentPlaylist(int position) {
		Cursor cursor = (Cursor)mAdapter.getItem(position);
		String path = cursor.getString(cursor.getColumnIndexOrThrow(COL_PATH));
		mInterface.addFoldersToPlayQueue(new String[]{path});
		Utils.showCustomToast(getActivity(), getString(R.string.common_text_complete));
	}
	
	@Override
	protected void onContextAddToMyList(int position) {
		mContextMenuSelectedItemPosition = position;
		// Reads through the adapter's cursor moved to the row rather than getItem; the audio ids
		// are resolved by MyPlaylistsManager from the content resolver instead of the service.
		Cursor cursor = mAdapter.getCursor();
		cursor.moveToPosition(position);
		String folderPath = cursor.getString(cursor.getColumnIndexOrThrow(COL_PATH));
		ContentResolver cr = getActivity().getContentResolver();
		long[] audioIds = MyPlaylistsManager.getAudioIdsFromFolderPaths(cr, new String[]{folderPath});
		mContextMenuSelectedItemPosition = -1;
		Intent intent = new Intent(getActivity(), ActivityAddPlayList.class);
		intent.putExtra("audio_ids", audioIds);
		intent.putExtra("playlist_toast_count", 1);
		// Started from the activity, so the result with request code 16 reaches the host activity
		// and not this fragment.
		getActivity().startActivityForResult(intent, 16);
	}
	
	@Override
	public void onCommandButton2Clicked() {
		// The base class count comes from the adapter, so this branch shows a toast when nothing
		// is checked.
		if (getSelectedItemCount() <= 0) {
			Toast.makeText(getActivity(), getNotSelectedMsgForMylist(), Toast.LENGTH_SHORT).show();
		} else {
			int selectedCount = getSelectedItemCount();
			int[] selectedPositions = mAdapter.getSelectedItemPositions();
			long[] audioIds = null;
			Cursor cursor = mAdapter.getCursor();
			String[] paths = new String[selectedCount];
			// Assumes the positions array holds at least selectedCount entries; each selected
			// row's folder path is read in selection order.
			for (int i = 0; i < selectedCount; i++) {
				cursor.moveToPosition(selectedPositions[i]);
				paths[i] = cursor.getString(cursor.getColumnIndexOrThrow(COL_PATH));
			}
			ContentResolver cr = getActivity().getContentResolver();
			audioIds = MyPlaylistsManager.getAudioIdsFromFolderPaths(cr, paths);
			Intent intent = new Intent(getActivity(), ActivityAddPlayList.class);
			intent.putExtra("audio_ids", audioIds);	
			// The toast count is the number of folders chosen, not the number of songs in them.
			intent.putExtra("playlist_toast_count", mAdapter.getSelectedCount());
			getActivity().startActivityForResult(intent, 16);
		}
	}
	
	@Override
	protected void onContextRemoveItem(int position) {
		LogManager.d(TAG, "onContextRemoveItem:" + getParentFragment());
		// Remembered before the dialog opens, because deleteFolder runs later from
		// onRightButtonClick with request code 0.
		mContextMenuSelectedItemPosition = position;
		FragmentDialogConfirm.newInstance(this, 0, 
				R.string.common_text_dialog_delete_title,
				R.string.mysong_dialog_delete_folder).show(getFragmentManager(), "confirm_dlg");
	}
	
	@Override
	protected void onContextAddToQuickPlay(int position) {
		
		Cursor cursor = (Cursor)mAdapter.getItem(position);		
		// The folder path serves as the quick play id and its last segment as the title; on
		// failure QuickPlayUtils shows its own error.
		String id = cursor.getString(cursor.getColumnIndexOrThrow(COL_PATH));
		String title = id.substring(id.lastIndexOf('/')+1);
		if (QuickPlayUtils.addQuickPlayList(getActivity(), QuickPlay.QuickPlayItem.TYPE_FOLDER, id, title)) {
			LogManager.i(TAG, "onContextAddToQuickPlay FOLDER id:" + id + " title:" + title);
		} else QuickPlayUtils.error(getActivity(), getFragmentManager());
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Outside action mode a tap opens the detail screen with the folder path and the detail
		// fragment class name; inside action mode it toggles the row instead.
		if (!isActionMode()) {
			Cursor cursor = (Cursor)mAdapter.getItem(position);
			String path = cursor.getString(cursor.getColumnIndexOrThrow(COL_PATH));
			String title = path.substring(path.lastIndexOf("/")+1);
			Intent intent = new Intent(getActivity(), ActivityMediaDetail.class);
			intent.putExtra("arg_detail_title", title);
			intent.putExtra("arg_detail_folder_path", path);
			intent.putExtra("arg_detail_class_name", FragmentDetailFolder.class.getName());
			startActivity(intent);
		} else {
			onListItemSelect(position);
		}
	}
	
	
	
	/**
	 * Toggles one row, then redraws just that row and brings the action mode title and buttons up
	 * to date with the new selection count.
	 */
	private void onListItemSelect(int position) {
		mAdapter.toggleSelection(position);
		invalidateListView(position);
		updateActionModeTitle();				
		updateActionModeToggleButton();
		updateActionModeCommandButton();
	}
	
	/**
	 * Orders full paths by their last segment in natural String order, e.g. "/x/Beta" before
	 * "/a/Gamma".
	 */
	static class DescOrder implements Comparator<String> {
		@Override
        public int compare(String left, String right) {
			left = left.substring(left.lastIndexOf('/')+1);
			right = right.substring(right.lastIndexOf('/')+1);
			return left.compareTo(right);            	
        }
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Hides the list behind the progress view until onLoadFinished shows it again.
		setListShownNoAnimation(false);
		
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String[] projection = {
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.DATA
		};
		// Only rows flagged as music are queried; grouping into folders happens in onLoadFinished,
		// not in SQL.
		String selection = MediaStore.Audio.Media.IS_MUSIC + "=1";
		
		return new CursorLoader(getActivity(), uri, projection, selection, null, null);
	}

	
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Album-art lists are rebuilt from scratch on every load, so URIs from an earlier load do
		// not pile up.
		mAdapter.clearAlbumArt();
		
		LinkedHashMap<String, MusicFolder> folderMap = new LinkedHashMap<String, MusicFolder>(); 
		// The first column is named _id, which CursorAdapter needs to find in any cursor it binds.
		String[] columns = new String[] {MediaStore.Audio.Media._ID, COL_PATH, COL_COUNT, COL_DURATION};
		MatrixCursor resultsFolder = new MatrixCursor(columns);        
        if (data != null && data.getCount() > 0) {
        	data.moveToFirst();

        	do {
        		long id = data.getLong(data.getColumnIndex(MediaStore.Audio.Media._ID));
        		long albumId = data.getLong(data.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
        		String audioPath = data.getString(data.getColumnIndex(MediaStore.Audio.Media.DATA));
        		long duration = data.getLong(data.getColumnIndex(MediaStore.Audio.Media.DURATION));
        		// The key is the file's directory, which bindView later compares against the
        		// playing file's path with its file name cut off.
        		String dir = Utils.extractPathWithoutSeparator(audioPath);
        		LogManager.i(TAG, "id:" + id + " dirPath:" + dir);
        		MusicFolder folder = folderMap.get(dir);
        		if (folder == null) {
        			folder = new MusicFolder();
        		}
        		// Each song adds one to the count and its duration to the total, e.g. songs of
        		// 180000 ms and 240000 ms give count 2 and 420000 ms.
        		folder.addMusic(duration);
        		folderMap.put(dir, folder);
        		
        		// One URI is added per song, repeats included, so a folder's list length equals
        		// its song count and bindView uses the first four.
        		mAdapter.addAlbumArtMap(dir, Utils.getAlbumartUri(albumId));
        		
			} while (data.moveToNext());
        }
        
        List<Map.Entry<String, MusicFolder>> list = new LinkedList<Map.Entry<String, MusicFolder>>(folderMap.entrySet());
        
        // 리스트 정렬하기
        Collections.sort(list, new Comparator<Map.Entry<String, MusicFolder>>() {
			@Override
			public int compare(Map.Entry<String, MusicFolder> elem1, Map.Entry<String, MusicFolder> elem2) {
				return elem1.getKey().substring(elem1.getKey().lastIndexOf('/')+1).compareTo(elem2.getKey().substring(elem2.getKey().lastIndexOf('/')+1));
			}
        });
        
        // A LinkedHashMap keeps the sorted order while the rows are written out.
        Map<String, MusicFolder> sortedMap = new LinkedHashMap<String, MusicFolder>();
        
        // 새로운 매핑리스트 리스트에 저장하기
        for (Map.Entry<String, MusicFolder> entry : list) {
        	sortedMap.put(entry.getKey(), entry.getValue());
        }
		
		for (String folderKey : sortedMap.keySet()) {
			LogManager.i(TAG, "folder key:" + folderKey);
			MusicFolder folder = sortedMap.get(folderKey);
        	// Row values follow the column order above: id, folder path, song count, total
        	// duration.
        	Object[] row = new Object[] {folder.id, folderKey, folder.count, folder.duration};
        	
			resultsFolder.addRow(row);
		}
		// The old cursor from swapCursor is not closed here.
		mAdapter.swapCursor(resultsFolder);
		// The options menu is offered only when at least one folder exists, matching
		// updateOptionsMenu.
		setHasOptionsMenu(mAdapter.getCount() > 0 ? true : false);
		setListShownNoAnimation(true);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the cursor so the list stops reading a cursor whose data is being released.
		mAdapter.swapCursor(null);
	}

	public void updateOptionsMenu() {
		// Also called from onCreateOptionsMenu, so it checks for a null adapter before reading its
		// count.
		setHasOptionsMenu(mAdapter != null && mAdapter.getCount() > 0 ? true : false);
	}
	
	private void updateActionModeTitle() {
		if (isActionMode()) {
			if (mAdapter.getSelectedCount() > 0) {
				// Shows the count followed by the selected suffix string, e.g. "3" plus that
				// string; with nothing selected the default folders title comes back.
				setActionModeTitle(String.valueOf(mAdapter.getSelectedCount()) + getString(R.string.action_edit_selected_display));
			} else {
				setActionModeTitle(getString(getDefaultActionModeTitleResId()));
			}
		}
	}
	
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		super.onCreateActionMode(mode, menu);
		// Rebinding every row makes bindView show the checkboxes now that action mode is on.
		mAdapter.notifyDataSetChanged();
		setActionModeTitle(getString(getDefaultActionModeTitleResId()));
        return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		super.onDestroyActionMode(mode);
		// The selection is cleared before the rebind so no checkbox state carries into the next
		// action mode.
		mAdapter.removeSelection();
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected boolean onSelectAll() {
		// Returns the adapter's result so the base class can set its select-all toggle to match.
		boolean isCheckAll = mAdapter.toggleAllSelection();
		updateActionModeTitle();
		updateActionModeCommandButton();
		return isCheckAll;
	}
	
	@Override
	protected boolean onPlaySelectedItem() {
		int[] selectedPositions = mAdapter.getSelectedItemPositions();
		
		int length = selectedPositions.length;
		// With nothing selected, false is returned and nothing plays.
		if (length == 0)
			return false;
		
		Cursor cursor = mAdapter.getCursor();
		// The column index is looked up once and reused for every selected position.
		int colFolderIndex = cursor.getColumnIndexOrThrow(COL_PATH);
		
		String[] folderPaths = new String[length];
		for (int i = 0; i < length; i++) {
			cursor.moveToPosition(selectedPositions[i]);
			folderPaths[i] = cursor.getString(colFolderIndex);
		}
		
		mInterface.playFolders(folderPaths, "", 0);
		
		return true;
	}

	@Override
	protected boolean isAvailableActionMode() {
		// Action mode can start only when there is at least one folder row.
		return mAdapter.getCount() > 0;
	}

	@Override
	protected int getDefaultActionModeTitleResId() {
		return R.string.actionbar_title_list_folders;
	}

	@Override
	protected int getSelectedItemCount() {
		return mAdapter.getSelectedCount();
	}
	
	protected int getNotSelectedMsgForPlay() {
		return 0;
	}
	
	@Override
	protected int getNotSelectedMsgForMylist() {
		return R.string.playlist_action_menu_not_selected_folders_for_playlist;
	}
	
	
	
	
	
	
	@Override
	public void onRightButtonClick(int reqCode) {
		// Request code 0 is the folder delete confirm opened by onContextRemoveItem; other codes
		// go to the base class.
		if (reqCode == 0) {
			LogManager.d(TAG, "FragmentListFolders - artist folder: " + mContextMenuSelectedItemPosition);
			deleteFolder(mContextMenuSelectedItemPosition);
			mContextMenuSelectedItemPosition = -1;
		} else super.onRightButtonClick(reqCode);
	}
	
	@Override
	public void onLeftButtonClick(int reqCode) {
		// A negative answer or a cancel drops the pending row so a later confirm cannot delete it.
		mContextMenuSelectedItemPosition = -1;
	}

	@Override
	public void onConfirmCancelled(int reqCode) {
		mContextMenuSelectedItemPosition = -1;
	}
	
	private void deleteFolder(int position) {
		ContentResolver resolver = getActivity().getContentResolver();
		// The row is read through the field set by onContextRemoveItem.
		final Cursor cursor = (Cursor)mAdapter.getItem(mContextMenuSelectedItemPosition);
		String path = cursor.getString(cursor.getColumnIndexOrThrow(COL_PATH));
		// Audio ids are collected before the folder is deleted, so that the local play queue and
		// the liked-songs table can be cleared of those songs first.
		long audioIds[] = mInterface.getAudioIdsFromFolders(new String[]{path});
		mInterface.removeQueueByAudioIds(Constants.PLAYQUEUE_ID_LOCAL, audioIds);
		GomAudioStoreHelper.Media.removeSongs(resolver, GomAudioStore.Media.LikeSongs.CONTENT_URI, 
				"audio_id", audioIds);
		Utils.deleteMediaFolder(getActivity(), getActivity().getContentResolver(), path);
		
	}
	
	@Override
	public void onMetaChanged() {
		// Rebinding lets bindView move and start or stop the now-playing animation.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPlayStateChanged() {
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onQueueChanged() {
		
	}

	@Override
	public void onQueueModified() {
		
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
	
	/**
	 * Adapter over the folder MatrixCursor that adds per-folder album-art URIs, selection state
	 * from SelectableCursorAdapter, and section lookup for the index bar.
	 */
	private class MyFolderCursorAdapter extends SelectableCursorAdapter implements SectionIndexer {
		LayoutInflater mInflater;
		private String mSections;
		
		/**
		 * Maps each folder path to the album-art URIs of its songs, in query order; filled only by
		 * onLoadFinished.
		 */
		private HashMap<String, ArrayList<String>> mAlbumArtMap;

		public MyFolderCursorAdapter(Context context, Cursor cursor, int flags, String sections) {
			super(context, cursor, flags);
			mInflater = LayoutInflater.from(context);
			mSections = sections;
			mAlbumArtMap = new HashMap<String, ArrayList<String>>();
		}
		
		public void clearAlbumArt() {
			mAlbumArtMap.clear();
		}
		
		public void addAlbumArtMap(String dir, Uri uri) {
			ArrayList<String> list = mAlbumArtMap.get(dir);
			if (list == null) {
				list = new ArrayList<String>();
			}
			list.add(uri.toString());
			
			mAlbumArtMap.put(dir, list);
		}
		
		@Override
		public Cursor swapCursor(Cursor cursor) {
			return super.swapCursor(cursor);
		}
		
		/**
		 * True only when dir equals the parent part of the given file path, e.g. dir "/music/rock"
		 * and "/music/rock/a.mp3" match. Empty input or a slash only at index 0 gives false.
		 */
		private boolean equals(String dir, String pathWithoutFileName) {
			if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(pathWithoutFileName)) {
				int lastMarkIndex = pathWithoutFileName.lastIndexOf("/");
				if (lastMarkIndex > 0) {
					return dir.equals(pathWithoutFileName.substring(0, lastMarkIndex));
				} else return false;
			} else {
				return false;
			}
		}
		
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// Position is taken before other reads so the selection check uses this row's index.
			int position = cursor.getPosition();
			String dir = cursor.getString(cursor.getColumnIndexOrThrow(COL_PATH));
			int count = cursor.getInt(cursor.getColumnIndexOrThrow(COL_COUNT));
			int duration = cursor.getInt(cursor.getColumnIndexOrThrow(COL_DURATION));
			String folderName = dir.substring(dir.lastIndexOf('/')+1);
			ViewHolder viewHolder = (ViewHolder)view.getTag();
			viewHolder.folderName.setText(folderName);
			// Plural song count text filled with the count, e.g. 1 and 5 pick their matching
			// plural forms.
			viewHolder.folderSongCount.setText(getActivity().getResources().getQuantityString(R.plurals.numberOfSongs, count, count));
			viewHolder.folderTotalPlayTime.setText(Utils.milliSecondsToTimer(duration));
			
			// The marker shows only on the folder holding the file the service is playing, and
			// animates only while it is playing.
			String playedPath = mInterface.getDataSourcePath();
			if (playedPath != null && equals(dir, playedPath)) {
				viewHolder.nowPlayingAnim.setVisibility(View.VISIBLE);
				AnimationDrawable nowAnim = (AnimationDrawable) viewHolder.nowPlayingAnim.getBackground();
				if (mInterface.isPlaying()) {
					nowAnim.start();
				} else {
					nowAnim.stop();
				}
			} else {
				// Stopping and hiding in the else branch matters because list rows are reused, and
				// a reused view could still carry a running animation.
				AnimationDrawable nowAnim = (AnimationDrawable) viewHolder.nowPlayingAnim.getBackground();
				nowAnim.stop();
				viewHolder.nowPlayingAnim.setVisibility(View.GONE);
			}
			
			if (isActionMode()) {
				boolean isSelected = isSelectedItem(position);
				viewHolder.checkBox.setVisibility(View.VISIBLE);
				viewHolder.checkBox.setChecked(isSelected); 
				
			} else {
				viewHolder.checkBox.setVisibility(View.GONE);
			}
			
			// Looked up by the same path key used in onLoadFinished, so each row from that pass
			// has at least one URI.
			ArrayList<String> albumArtUri = mAlbumArtMap.get(cursor.getString(cursor.getColumnIndexOrThrow(COL_PATH)));
			int size = albumArtUri.size();
			
			// Tiles fill in order: 1 URI shows only the top-left, 2 add the top-right, 3 add the
			// bottom-left, and 4 or more fill all four. The right column is hidden when only one
			// tile is used.
			if (size > 3) {
				viewHolder.leftTop.setVisibility(View.VISIBLE);
				viewHolder.leftBottom.setVisibility(View.VISIBLE);
				viewHolder.rightContainer.setVisibility(View.VISIBLE);
				viewHolder.rightTop.setVisibility(View.VISIBLE);
				viewHolder.rightBottom.setVisibility(View.VISIBLE);
				
				mPicasso.load(albumArtUri.get(0)).error(R.drawable.img_no_large1).placeholder(R.drawable.img_no_large1).noFade().resize(150, 150).into(viewHolder.leftTop);
				mPicasso.load(albumArtUri.get(1)).error(R.drawable.img_no_large1).placeholder(R.drawable.img_no_large1).noFade().resize(150, 150).into(viewHolder.leftBottom);
				mPicasso.load(albumArtUri.get(2)).error(R.drawable.img_no_large1).placeholder(R.drawable.img_no_large1).noFade().resize(150, 150).into(viewHolder.rightTop);
				mPicasso.load(albumArtUri.get(3)).error(R.drawable.img_no_large1).placeholder(R.drawable.img_no_large1).noFade().resize(150, 150).into(viewHolder.rightBottom);
			} else if (size > 2) {
				viewHolder.leftTop.setVisibility(View.VISIBLE);
				viewHolder.leftBottom.setVisibility(View.VISIBLE);
				viewHolder.rightContainer.setVisibility(View.VISIBLE);
				viewHolder.rightTop.setVisibility(View.VISIBLE);
				viewHolder.rightBottom.setVisibility(View.GONE);
				
				mPicasso.load(albumArtUri.get(0)).error(R.drawable.img_no_large1).placeholder(R.drawable.img_no_large1).noFade().resize(150, 150).into(viewHolder.leftTop);
				mPicasso.load(albumArtUri.get(1)).error(R.drawable.img_no_large1).placeholder(R.drawable.img_no_large1).noFade().resize(150, 150).into(viewHolder.leftBottom);
				mPicasso.load(albumArtUri.get(2)).error(R.drawable.img_no_large1).placeholder(R.drawable.img_no_large1).noFade().resize(150, 150).into(viewHolder.rightTop);
				
			} else if (size > 1) {
				viewHolder.leftTop.setVisibility(View.VISIBLE);
				viewHolder.leftBottom.setVisibility(View.GONE);
				viewHolder.rightContainer.setVisibility(View.VISIBLE);
				viewHolder.rightTop.setVisibility(View.VISIBLE);
				viewHolder.rightBottom.setVisibility(View.GONE);
				
				mPicasso.load(albumArtUri.get(0)).error(R.drawable.img_no_large1).placeholder(R.drawable.img_no_large1).noFade().resize(150, 150).into(viewHolder.leftTop);
				mPicasso.load(albumArtUri.get(1)).error(R.drawable.img_no_large1).placeholder(R.drawable.img_no_large1).noFade().resize(150, 150).into(viewHolder.rightTop);
				
			} else if (size > 0) {
				viewHolder.leftTop.setVisibility(View.VISIBLE);
				viewHolder.leftBottom.setVisibility(View.GONE);
				viewHolder.rightContainer.setVisibility(View.GONE);
				viewHolder.rightTop.setVisibility(View.GONE);
				viewHolder.rightBottom.setVisibility(View.GONE);
				
				mPicasso.load(albumArtUri.get(0)).error(R.drawable.img_no_large1).placeholder(R.drawable.img_no_large1).noFade().resize(150, 150).into(viewHolder.leftTop);
				
			} else {
				// With no URIs the top-left tile shows the placeholder image directly, without the
				// loader.
				viewHolder.leftTop.setVisibility(View.VISIBLE);
				viewHolder.leftBottom.setVisibility(View.GONE);
				viewHolder.rightContainer.setVisibility(View.GONE);
				viewHolder.rightTop.setVisibility(View.GONE);
				viewHolder.rightBottom.setVisibility(View.GONE);
				
				viewHolder.leftTop.setImageResource(R.drawable.img_no_large1);
			}
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			ViewHolder viewHolder = new ViewHolder();
			// Every view lookup is done once here and kept in the tag, so bindView reads the
			// holder instead of searching again.
			View view = mInflater.inflate(R.layout.listitem_folder_g20, null);
			viewHolder.checkBox = view.findViewById(R.id.chkSelected);
			viewHolder.leftContainer = view.findViewById(R.id.left_container);
			viewHolder.leftTop = view.findViewById(R.id.top_left_image);
			viewHolder.leftBottom = view.findViewById(R.id.bottom_left_image);
			viewHolder.rightContainer = view.findViewById(R.id.right_container);
			viewHolder.rightTop = view.findViewById(R.id.top_right_image);
			viewHolder.rightBottom = view.findViewById(R.id.bottom_right_image);
			viewHolder.folderName = view.findViewById(R.id.folderName);
			viewHolder.folderSongCount = view.findViewById(R.id.folderSongCount);
			viewHolder.folderTotalPlayTime = view.findViewById(R.id.folderTotalPlayTime);
			viewHolder.folderTotalPlayTime = view.findViewById(R.id.folderTotalPlayTime);
			viewHolder.nowPlayingAnim = view.findViewById(R.id.nowPlayingAnim);
			

			// Selecting the name view lets a marquee text style scroll long folder names.
			viewHolder.folderName.setSelected(true);
			view.setTag(viewHolder);
			return view;
		}

		@Override
		public Object[] getSections() {
			// Each character of the section string becomes one section, e.g. "#AB" gives "#", "A",
			// "B".
			int sectionSize = mSections.length();
			String[] sections = new String[sectionSize];
			for (int i = 0; i < sectionSize; i++) {
				sections[i] = String.valueOf(mSections.charAt(i));
			}
			return sections;
		}

		@Override
		public int getPositionForSection(int section) {
			// Walks from the requested section back toward 0 and, for the first section that any
			// folder matches, returns the first matching row in list order. If none match, it
			// returns 0.
			int count = getCount();
			for (int i = section; i >= 0; i--) {
				for (int j = 0; j < count; j++) {
					Cursor cursor = (Cursor) mAdapter.getItem(j);
					String folderName = cursor.getString(cursor.getColumnIndexOrThrow(COL_PATH));
					folderName = folderName.substring(folderName.lastIndexOf('/')+1);
					if (!TextUtils.isEmpty(folderName)) {
						// Section 0 matches folders whose name starts with any digit 0 to 9.
						if (i == 0) {
							for (int s = 0; s <= 9; s++) {
								if (StringMatcher.match(String.valueOf(folderName.charAt(0)), String.valueOf(s))) {
									return j;
								}
							}
						} else {
							// grouped Latin sections are marked with a separator character
							if (mSections.charAt(i) == "\u318d".charAt(0)) {
								// Offset is the index of the first separator when the sections
								// equal one of the two strings below; for any other string it
								// stays 0 and the method returns 0.
								int offset = 0;
								if (mSections.equals("#\u3131\u3134\u3137\u3139\u3141\u3142\u3145\u3147\u3148\u314a\u314b\u314c\u314d\u314eA\u318dF\u318dJ\u318dO\u318dS\u318dZ")) {
									offset = "#\u3131\u3134\u3137\u3139\u3141\u3142\u3145\u3147\u3148\u314a\u314b\u314c\u314d\u314eA\u318dF\u318dJ\u318dO\u318dS\u318dZ".indexOf("\u318d");
								} else if (mSections.equals("#\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308fA\u318dF\u318dJ\u318dO\u318dS\u318dZ")) {
									offset = "#\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308fA\u318dF\u318dJ\u318dO\u318dS\u318dZ".indexOf("\u318d");
								}
								if (offset == 0) return 0;
								// Upper-casing lets lower-case folder names fall into the letter
								// groups.
								String searchChar = String.valueOf(folderName.charAt(0)).toUpperCase();
								// Separators sit at offset, offset+2, offset+4, offset+6 and
								// offset+8, and each one matches the letters between its
								// neighbours: B to E, G to I, K to N, P to R, and T to Y.
								if (i == offset) {
									if (!StringMatcher.match(searchChar, String.valueOf('B'))
											&& !StringMatcher.match(searchChar, String.valueOf('C'))
											&& !StringMatcher.match(searchChar, String.valueOf('D'))
											&& !StringMatcher.match(searchChar, String.valueOf('E'))) {
										continue;
									}
								} else if (i == offset + 2) {
									if (!StringMatcher.match(searchChar, String.valueOf('G'))
											&& !StringMatcher.match(searchChar, String.valueOf('H'))
											&& !StringMatcher.match(searchChar, String.valueOf('I'))) {
										continue;
									}
								} else if (i == offset + 4) {
									if (!StringMatcher.match(searchChar, String.valueOf('K'))
											&& !StringMatcher.match(searchChar, String.valueOf('L'))
											&& !StringMatcher.match(searchChar, String.valueOf('M'))
											&& !StringMatcher.match(searchChar, String.valueOf('N'))) {
										continue;
									}
								} else if (i == offset + 6) {
									if (!StringMatcher.match(searchChar, String.valueOf('P'))
											&& !StringMatcher.match(searchChar, String.valueOf('Q'))
											&& !StringMatcher.match(searchChar, String.valueOf('R'))) {
										continue;
									}
								} else if (i == offset + 8) {
									if (!StringMatcher.match(searchChar, String.valueOf('T'))
											&& !StringMatcher.match(searchChar, String.valueOf('U'))
											&& !StringMatcher.match(searchChar, String.valueOf('V'))
											&& !StringMatcher.match(searchChar, String.valueOf('W'))
											&& !StringMatcher.match(searchChar, String.valueOf('X'))
											&& !StringMatcher.match(searchChar, String.valueOf('Y'))) {
										continue;
									}
								} else {
									continue;
								}
							} else {
								// Every other section matches a folder whose first character fits
								// that section character as judged by StringMatcher.
								if (!StringMatcher.match(String.valueOf(folderName.charAt(0)), String.valueOf(mSections.charAt(i)))) {
									continue;
								}
							}
							return j;
						}
					}
				}
			}
			return 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			// Always reports section 0 for any position.
			return 0;
		}

		/**
		 * Views of one list row, looked up in newView and kept as the row view's tag.
		 */
		private class ViewHolder {
			public CustomCheckBox checkBox;
			public LinearLayout leftContainer;
			public ImageView leftTop;
			public ImageView leftBottom;
			public LinearLayout rightContainer;
			public ImageView rightTop;
			public ImageView rightBottom;
			public TextView folderName;
			public TextView folderSongCount;
			public TextView folderTotalPlayTime;
			public ImageView nowPlayingAnim;
			
		}
	}
	
	/**
	 * Running totals for one folder while onLoadFinished walks the query: songs counted and
	 * durations summed.
	 */
	class MusicFolder {
		public long id;
		public int count;
		public long duration;
		
		public MusicFolder() {
			
		}
		
		public MusicFolder(long id, int count, long duration) {
			this.id = id;
			this.count = count;
			this.duration = duration;
		}
		
		/**
		 * Called once per song, so count ends as the folder's song count and duration as the sum
		 * in milliseconds.
		 */
		public void addMusic(long duration) {
			this.count++;
			this.duration += duration;
		}
	}
	
}
