/*
 * Lists every track that MediaStore marks as music and lets the user play, enqueue, add to a
 * playlist, delete or inspect songs. A CursorLoader runs the query in the sort order held in
 * mSort, and its cursor is swapped into MyAllSongCursorAdapter, which binds rows, marks the
 * playing track and supplies the index bar's sections. Action mode from the base class drives
 * multi-selection kept in the adapter. Playback events from mInterface redraw the rows while the
 * fragment is resumed. A context-menu delete stores its row position until the confirm dialog
 * answers.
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
import android.provider.MediaStore.Audio.Media;
import android.text.TextUtils;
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
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.SelectableCursorAdapter;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.dialog.FragmentDialogChooser;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirm;
import com.solnezo.gomaudio.mylists.ActivityAddPlayList;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.songinfo.ActivitySonginfo;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.PermissionUtils;
import com.solnezo.gomaudio.util.StringMatcher;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CircularImageView;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.solnezo.gomaudio.view.IndexableListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 목록 : 전체 곡
 */
public class FragmentListAll extends AbsFragmentMediaStoreList implements
		LoaderManager.LoaderCallbacks<Cursor>, AudioServiceInterface.MediaStateListener {
	/**
	 * Tag passed to every LogManager call in this class.
	 */
	private final static String TAG = FragmentListAll.class.getSimpleName();

	/**
	 * Created in onCreate with no cursor, bound to the list in onActivityCreated, and later filled
	 * by onLoadFinished; it also holds the selection used in action mode.
	 */
	private MyAllSongCursorAdapter mAdapter;
	/**
	 * Row chosen for a context-menu delete, held while the confirm dialog is open; -1 means
	 * nothing is pending, and every dialog outcome sets it back to -1.
	 */
	private int mContextMenuSelectedItemPosition = -1;
	/**
	 * The codes match the order of the chooser entries in PopupMenuClickListener and the branches
	 * in onCreateLoader, and the value is saved through GomAudioPreferences.
	 */
	private int mSort = 0; // 0:title, 1:artist, 2:filename, 3:date

	private Picasso mPicasso = GomAudioApplication.getInstance().getPicasso();

	protected int getNotSelectedMsgForPlay() {

		return 0;
	}

	@Override
	protected int getNotSelectedMsgForMylist() {
		return R.string.playlist_action_menu_not_selected_songs_for_playlist;
	}

	@Override
	protected int getDefaultActionModeTitleResId() {
		return R.string.actionbar_title_list_all;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The null cursor leaves the list empty until onLoadFinished swaps one in; the sections
		// string from Utils becomes the index bar labels.
		mAdapter = new MyAllSongCursorAdapter(getActivity(), null, 0, Utils.getSectionsIndex(getActivity()));
		// Read here, before the loader starts in onActivityCreated, so the first query already
		// uses the saved order.
		mSort = GomAudioPreferences.getMusicSortMode(GomAudioApplication.getInstance());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setEmptyText(getActivity().getResources().getString(
				R.string.common_text_empty_songs_g20));
		setListAdapter(mAdapter);

		// The index bar replaces fast scroll and the scrollbar, but only when the layout supplies
		// an IndexableListView.
		if (getListView() instanceof IndexableListView) {
			getListView().setFastScrollEnabled(false);
			getListView().setVerticalScrollBarEnabled(false);
			((IndexableListView) getListView()).setIndexableEnabled(true);
		}

		// Without the permission no loader starts, so the adapter keeps its null cursor and the
		// empty text is shown.
		if (PermissionUtils.hasMainPermissionGranted(getActivity())) {
			getLoaderManager().initLoader(0, null, this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the removal in onPause, so playback events redraw rows only while the
		// fragment is resumed.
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
		// Clearing first drops any items added by super, leaving only the overflow entry from
		// menu_overflow.
		menu.clear();

		inflater.inflate(R.menu.menu_overflow, menu);
		// Keeps the options menu hidden while the list has no rows.
		updateOptionsMenu();
	}

	/**
	 * 오버플로메뉴 (정렬순서,  edit mode진입)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_more) {
			// The popup is anchored to the view of the overflow action item in the activity.
			View menuView = getActivity().findViewById(R.id.action_more);
			PopupMenu popup = new PopupMenu(getActivity(), menuView);
			popup.inflate(R.menu.g20_menu_sort);
			popup.setOnMenuItemClickListener(new PopupMenuClickListener());
			popup.show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Action mode opens only when the list has rows; an empty list gets a toast instead.
	 */
	void processSelect() {
		if (isAvailableActionMode()) {
			startActionMode();
		} else {
			Utils.toastMessage(getActivity(), R.string.common_text_empty_select);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// Quick play is removed because onContextAddToQuickPlay does nothing in this list.
		menu.removeItem(R.id.action_add_to_quickplay);
	}

	@Override
	protected void setContextMenuHeaderTitle(int position, ContextMenu menu) {
		// getItem moves the adapter's single cursor to position, so the title read here belongs to
		// that row.
		Cursor item = mAdapter.getItem(position);
		menu.setHeaderTitle(item.getString(item.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
	}

	@Override
	protected void onContextPlay(int position) {
		final long id = mAdapter.getItemId(position);
		// Starts a one-song queue with an empty tag at index 0, so a later list click sees a queue
		// that differs from its tag and rebuilds it.
		mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "", new long[]{id}, 0);
	}

	@Override
	protected void onContextSongInfo(int position) {
		Intent intent = new Intent(getActivity(), ActivitySonginfo.class);
		// The extra carries the MediaStore _ID of the row.
		intent.putExtra("arg_song_id", mAdapter.getItemId(position));
		startActivity(intent);
	}

	@Override
	protected void onContextAddToCurrentPlaylist(int position) {
		long id = mAdapter.getItemId(position);
		mInterface.enqueue(Constants.PLAYQUEUE_ID_LOCAL, new long[]{id});
		Utils.showCustomToast(getActivity(), getString(R.string.common_text_complete));
	}

	@Override
	protected void onContextAddToQuickPlay(int position) {
	}

	@Override
	protected void onContextAddToMyList(int position) {
		mContextMenuSelectedItemPosition = position;

		long[] ids = new long[]{mAdapter.getItemId(position)};

		mContextMenuSelectedItemPosition = -1;
		Intent intent = new Intent(getActivity(), ActivityAddPlayList.class);
		intent.putExtra("audio_ids", ids);
		intent.putExtra("playlist_toast_count", 1);
		// The request is started on the host activity, so result code 16 reaches the activity's
		// onActivityResult, not this fragment.
		getActivity().startActivityForResult(intent, 16);
	}

	@Override
	public void onCommandButton2Clicked() {
		// Shows a toast and stops when nothing is selected, so the activity is never opened with
		// an empty id array.
		if (getSelectedItemCount() <= 0) {
			Toast.makeText(getActivity(), getNotSelectedMsgForMylist(), Toast.LENGTH_SHORT).show();
			return;
		}

		// Positions are turned into MediaStore ids through the adapter; the number of ids and the
		// toast count both come from the adapter's selected count.
		final int selectedItemPositions[] = mAdapter.getSelectedItemPositions();
		final int count = getSelectedItemCount();
		final long[] ids = new long[count];
		for (int i = 0; i < count; i++) {
			ids[i] = mAdapter.getItemId(selectedItemPositions[i]);
		}

		Intent intent = new Intent(getActivity(), ActivityAddPlayList.class);
		intent.putExtra("audio_ids", ids);
		intent.putExtra("playlist_toast_count", mAdapter.getSelectedCount());
		getActivity().startActivityForResult(intent, 16);
	}

	@Override
	protected void onContextRemoveItem(int position) {
		LogManager.d(TAG, "onContextRemoveItem:" + getParentFragment());
		mContextMenuSelectedItemPosition = position;
		// Command 0 marks this as the delete confirmation; the reply reaches onRightButtonClick,
		// onLeftButtonClick or onConfirmCancelled.
		FragmentDialogConfirm dialog = FragmentDialogConfirm.newInstance(this, 0, R.string.common_text_dialog_delete_title, R.string.mysong_dialog_delete_song);
		dialog.show(getFragmentManager(), "confirm_dlg");
	}


	//for AsyncTaskLoader
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Uri uri = Media.EXTERNAL_CONTENT_URI;
		// bindView and getPositionForSection read these columns by name, and getColumnIndexOrThrow
		// throws if one is removed.
		String[] projection = {Media._ID, Media.TITLE, Media.ARTIST, Media.ALBUM, Media.DURATION, Media.ALBUM_ID};
		// IS_MUSIC is bound as the argument "1", so other audio such as ringtones is left out.
		String selection = Media.IS_MUSIC + " = ?";
		String[] selectionArgs = new String[] {"1"};

		String sortOrder;
		// Only the title order keeps the index bar on, because getPositionForSection matches on
		// the title's first letter. Each branch casts the list view, so this path needs an
		// IndexableListView. Date order is descending, newest first.
		if (mSort == 1) {
			((IndexableListView) getListView()).setIndexableEnabled(false);
			sortOrder = Media.ARTIST + " COLLATE UNICODE ASC";
		} else if (mSort == 2) {
			((IndexableListView) getListView()).setIndexableEnabled(false);
			sortOrder = Media.DISPLAY_NAME + " COLLATE UNICODE ASC";
		} else if (mSort == 3) {
			((IndexableListView) getListView()).setIndexableEnabled(false);
			sortOrder = Media.DATE_ADDED + " COLLATE UNICODE DESC";
		} else {
			((IndexableListView) getListView()).setIndexableEnabled(true);
			sortOrder = Media.TITLE + " COLLATE UNICODE ASC";
		}

		// Hides the list while the query runs; onLoadFinished shows it again.
		setListShownNoAnimation(false);
		return new CursorLoader(getActivity().getApplicationContext(), uri, projection,
				selection, selectionArgs, sortOrder);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// swapCursor does not close the old cursor, which stays owned by the loader.
		mAdapter.swapCursor(data);
		// The options menu is offered only when the result has rows.
		setHasOptionsMenu(mAdapter.getCount() > 0);
		setListShownNoAnimation(true);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference before the loader closes the cursor.
		mAdapter.swapCursor(null);
	}

	public void updateOptionsMenu() {
		setHasOptionsMenu(mAdapter != null && mAdapter.getCount() > 0);
	}

	/**
	 * Binds song rows from the loader's cursor, adds selection through its base class and maps
	 * index-bar sections to rows by title.
	 */
	private class MyAllSongCursorAdapter extends SelectableCursorAdapter implements SectionIndexer {
		LayoutInflater mInflater;
		private String mSections;

		public MyAllSongCursorAdapter(Context context, Cursor c, int flags, String sections) {
			super(context, c, flags);

			mInflater = LayoutInflater.from(context);
			mSections = sections;
		}

		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();

			// Inflated without a parent; CursorAdapter attaches the row itself.
			View row = mInflater.inflate(R.layout.listitem_all_songs_g20, null);

			holder.checkBox = row.findViewById(R.id.chkSelected);

			holder.albumart = row.findViewById(R.id.iv_album_art);
			holder.title = row.findViewById(R.id.tv_title);
			holder.artistAndAlbum = row.findViewById(R.id.tv_artist_and_album);
			holder.duration = row.findViewById(R.id.tv_duration);
			holder.nowPlayingAnim = row.findViewById(R.id.nowPlayingAnim);

			row.setTag(holder);
			return row;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// The cursor position equals the list position, which is what the selection state is
			// keyed by.
			final int position = cursor.getPosition();
			final long id = cursor.getLong(cursor.getColumnIndexOrThrow(Media._ID));
			final String title = cursor.getString(cursor.getColumnIndexOrThrow(Media.TITLE));
			final String artist = cursor.getString(cursor.getColumnIndexOrThrow(Media.ARTIST));
			final int duration = cursor.getInt(cursor.getColumnIndexOrThrow(Media.DURATION));
			final long albumid = cursor.getLong(cursor.getColumnIndexOrThrow(Media.ALBUM_ID));
			final String album = cursor.getString(cursor.getColumnIndexOrThrow(Media.ALBUM));

			ViewHolder holder = (ViewHolder) view.getTag();

			holder.title.setText(title);
			// Joined as "artist - album"; a null column shows as the text "null".
			holder.artistAndAlbum.setText(artist + " - " + album);
			holder.duration.setText(Utils.milliSecondsToTimer(duration));

			// Only the row whose id equals the service's current audio id shows the animation,
			// running while playing and stopped while paused. Other rows stop it before hiding it,
			// because row views are reused.
			if (id == mInterface.getAudioId()) {
				holder.nowPlayingAnim.setVisibility(View.VISIBLE);
				AnimationDrawable bgAniNowPlaying = (AnimationDrawable) holder.nowPlayingAnim.getBackground();

				if (mInterface.isPlaying()) {
					bgAniNowPlaying.start();
				} else {
					bgAniNowPlaying.stop();
				}
			} else {
				((AnimationDrawable)holder.nowPlayingAnim.getBackground()).stop();
				holder.nowPlayingAnim.setVisibility(View.GONE);
			}

			// Check boxes appear only in action mode and mirror the adapter's selection for this
			// position.
			if (FragmentListAll.this.isActionMode()) {
				boolean isItemSelected = isSelectedItem(position);
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.checkBox.setChecked(isItemSelected);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}

			// Album art loads through Picasso from the album id, showing the same placeholder and
			// error image and decoding at 150 by 150.
			Uri art = Utils.getAlbumartUri(albumid);

			mPicasso.load(art.toString())
					.error(R.drawable.img_no_medium2)
					.placeholder(R.drawable.img_no_medium2)
					.noFade()
					.resize(150, 150)
					.into(holder.albumart);

		}

		/**
		 * Returns the shared cursor moved to position, so a caller must read its columns before
		 * getItem is called again.
		 */
		public Cursor getItem(int position) {
			Cursor cursor = getCursor();
			cursor.moveToPosition(position);
			return cursor;
		}


		/**
		 * Each character of mSections becomes a one-character label, so "#AB" gives "#", "A" and
		 * "B".
		 */
		public Object[] getSections() {
			int length = mSections.length();
			String[] sections = new String[length];

			for (int i = 0; i < length; i++) {
				sections[i] = String.valueOf(mSections.charAt(i));
			}
			return sections;
		}

		@Override
		public int getPositionForSection(int section) {
			int count = getCount();
			for (int index = section; index >= 0; index--) {
				for (int i = 0; i < count; i++) {
					Cursor cursor = mAdapter.getItem(i);
					String title = cursor.getString(cursor.getColumnIndexOrThrow(Media.TITLE));
					if (!TextUtils.isEmpty(title)) {
						// Section 0 matches titles whose first character matches any digit from 0
						// to 9.
						if (index == 0) {
							for (int j = 0; j <= 9; j++) {
								if (StringMatcher.match(String.valueOf(title.charAt(0)), String.valueOf(j))) {
									return i;
								}
							}
						}
						else if (mSections.charAt(index) == "\u318d".charAt(0)) {
							int otherIndex = 0;
							// otherIndex becomes the marker's first position, but only if
							// mSections equals one of the two strings checked here.
							if (mSections.equals("#\u3131\u3134\u3137\u3139\u3141\u3142\u3145\u3147\u3148\u314a\u314b\u314c\u314d\u314eA\u318dF\u318dJ\u318dO\u318dS\u318dZ")) {
								otherIndex = "#\u3131\u3134\u3137\u3139\u3141\u3142\u3145\u3147\u3148\u314a\u314b\u314c\u314d\u314eA\u318dF\u318dJ\u318dO\u318dS\u318dZ".indexOf("\u318d");
							}
							else if (mSections.equals("#\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308fA\u318dF\u318dJ\u318dO\u318dS\u318dZ")) {
								otherIndex = "#\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308fA\u318dF\u318dJ\u318dO\u318dS\u318dZ".indexOf("\u318d");
							}
							// For any other sections string otherIndex stays 0, and the method
							// returns row 0.
							if (otherIndex == 0) {
								return 0;
							}
							// Uppercased so lowercase titles match the capital letters below.
							String str = String.valueOf(title.charAt(0)).toUpperCase();
							// Marker positions alternate with single letters, so each group sits
							// two places past the previous one: with otherIndex k, k covers B to
							// E, k+2 covers G to I, k+4 covers K to N, k+6 covers P to R and k+8
							// covers T to Y.
							if (index == otherIndex) {
								if (StringMatcher.match(str, String.valueOf('B')) ||
										StringMatcher.match(str, String.valueOf('C')) ||
										StringMatcher.match(str, String.valueOf('D')) ||
										StringMatcher.match(str, String.valueOf('E'))) {
									return i;
								}
							}
							else if (index == otherIndex + 2) {
								if (StringMatcher.match(str, String.valueOf('G')) ||
										StringMatcher.match(str, String.valueOf('H')) ||
										StringMatcher.match(str, String.valueOf('I'))) {
									return i;
								}
							}
							else if (index == otherIndex + 4) {
								if (StringMatcher.match(str, String.valueOf('K')) ||
										StringMatcher.match(str, String.valueOf('L')) ||
										StringMatcher.match(str, String.valueOf('M')) ||
										StringMatcher.match(str, String.valueOf('N'))) {
									return i;
								}
							}
							else if (index == otherIndex + 6) {
								if (StringMatcher.match(str, String.valueOf('P')) ||
										StringMatcher.match(str, String.valueOf('Q')) ||
										StringMatcher.match(str, String.valueOf('R'))) {
									return i;
								}
							}
							else if (index == otherIndex + 8) {
								if (StringMatcher.match(str, String.valueOf('T')) ||
										StringMatcher.match(str, String.valueOf('U')) ||
										StringMatcher.match(str, String.valueOf('V')) ||
										StringMatcher.match(str, String.valueOf('W')) ||
										StringMatcher.match(str, String.valueOf('X')) ||
										StringMatcher.match(str, String.valueOf('Y'))) {
									return i;
								}
							}
						}
						else {
							// Any other section matches titles whose first character matches its
							// own character.
							if (StringMatcher.match(String.valueOf(title.charAt(0)), String.valueOf(mSections.charAt(index)))) {
								return i;
							}
						}
					}
				}
			}

			return 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			// Every position is reported as section 0.
			return 0;
		}

		/**
		 * Views looked up once in newView and kept in the row's tag for bindView.
		 */
		class ViewHolder {
			public CircularImageView albumart;
			public TextView title;
			public TextView artistAndAlbum;
			public TextView duration;
			public CustomCheckBox checkBox;
			public ImageView nowPlayingAnim;
		}
	}

	@Override
	public void onRightButtonClick(int command) {
		// Command 0 is the delete confirmation opened by onContextRemoveItem; other commands go to
		// the base class.
		if (command == 0) {
			LogManager.d(TAG, "FragmentListAll - delete song: " + mContextMenuSelectedItemPosition);
			deleteSong(mContextMenuSelectedItemPosition);
			mContextMenuSelectedItemPosition = -1;
		} else {
			super.onRightButtonClick(command);
		}
	}

	@Override
	public void onLeftButtonClick(int command) {
		// Declining the dialog discards the pending delete.
		mContextMenuSelectedItemPosition = -1;
	}

	@Override
	public void onConfirmCancelled(int command) {
		// Cancelling also discards the pending delete.
		mContextMenuSelectedItemPosition = -1;
	}

	/**
	 * The position is resolved to a MediaStore id first; the song is then removed from the local
	 * play queue, from the liked-songs table and finally through Utils.deleteMediaSong.
	 */
	private void deleteSong(int position) {
		ContentResolver resolver = getActivity().getContentResolver();
		long item = mAdapter.getItemId(position);

		mInterface.removeQueueByAudioIds(Constants.PLAYQUEUE_ID_LOCAL, new long[]{item});

		/* 좋아하는 곡 DB에서 삭제 */
		GomAudioStoreHelper.Media.removeSongs(resolver, GomAudioStore.Media.LikeSongs.CONTENT_URI, "audio_id", new long[]{item});

		Utils.deleteMediaSong(getActivity(), getActivity().getContentResolver(), item);
	}

	/**
	 * After toggling, the row is redrawn and the action-mode title, toggle button and command
	 * button are refreshed to match the new count.
	 */
	private void onListItemCheck(int position) {
		mAdapter.toggleSelection(position);
		invalidateListView(position);
		updateActionModeTitle();
		updateActionModeToggleButton();
		updateActionModeCommandButton();
	}

	private void updateActionModeTitle() {
		if (isActionMode()) {
			if (mAdapter.getSelectedCount() > 0) {
				// With three songs selected, the title is "3" followed by the
				// action_edit_selected_display string.
				setActionModeTitle(String.valueOf(mAdapter.getSelectedCount()) + getString(R.string.action_edit_selected_display));
			} else {
				setActionModeTitle(getString(getDefaultActionModeTitleResId()));
			}
		}
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		super.onCreateActionMode(mode, menu);

		// Redrawing makes every row show its check box.
		mAdapter.notifyDataSetChanged();
		setActionModeTitle(getString(getDefaultActionModeTitleResId()));
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		super.onDestroyActionMode(mode);
		// Clears the selection and redraws so the check boxes disappear.
		mAdapter.removeSelection();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected boolean onSelectAll() {
		// The result of toggleAllSelection is passed back to the base class unchanged.
		boolean result = mAdapter.toggleAllSelection();
		updateActionModeTitle();
		updateActionModeCommandButton();
		return result;
	}

	@Override
	protected boolean isAvailableActionMode() {
		return  mAdapter.getCount() > 0;
	}

	@Override
	protected int getSelectedItemCount() {
		return mAdapter.getSelectedCount();
	}

	/**
	 * 오버플로메뉴 (정렬순서, edit mode진입)
	 */
	protected class PopupMenuClickListener implements PopupMenu.OnMenuItemClickListener  {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// Both handled items return false, as does any other item id.
			switch (item.getItemId()) {
				case R.id.action_sort:
					List<String> nameList = new ArrayList<>();
					nameList.add(getString(R.string.songinfo_song_title));
					nameList.add(getString(R.string.songinfo_song_artist));
					nameList.add(getString(R.string.common_text_filename));
					nameList.add(getString(R.string.common_text_date_added));

					final FragmentDialogChooser chooserDialogFragment = FragmentDialogChooser.newInstance();
					chooserDialogFragment.setTitle(getString(R.string.common_text_sort));
					chooserDialogFragment.setNameListStr(nameList);
					// The current order is checked, and since list positions 0 to 3 equal the sort
					// codes, the clicked position is stored directly.
					chooserDialogFragment.setCheckable(true, mSort);
					chooserDialogFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The query is rerun only when the order changes; restartLoader calls
							// onCreateLoader again, which reads the new mSort.
							if (mSort != position) {
								mSort = position;
								GomAudioPreferences.setMusicSortMode(GomAudioApplication.getInstance(), mSort);
								getLoaderManager().restartLoader(0, null, FragmentListAll.this);
							}
							// The dialog is dismissed whether or not the order changed.
							chooserDialogFragment.dismissAllowingStateLoss();
						}
					});
					chooserDialogFragment.show(getFragmentManager(), chooserDialogFragment.getClass().getSimpleName());
					break;
				case R.id.action_select:
					processSelect();
					break;
			}
			return false;
		}
	}

	@Override
	protected boolean onPlaySelectedItem() {
		// Plays the selected songs from the first; with none selected it returns false and nothing
		// plays.
		long[] ids = mAdapter.getSelectedItemIds();
		if (ids.length == 0) {
			return false;
		}

		mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "", ids, 0);
		return true;
	}

	@Override
	public void onPlayStateChanged() {
		// Rebinding every row lets bindView move and start or stop the now-playing animation.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onMetaChanged() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Queue, buffering, repeat and shuffle events leave the rows unchanged, so this and the
	 * callbacks below have empty bodies.
	 */
	@Override
	public void onQueueChanged() {
		// do nothing
	}

	@Override
	public void onQueueModified() {
		// do nothing
	}

	@Override
	public void onStreamBuffering() {

	}

	@Override
	public void onRepeatModeChanged() {
		// do nothing
	}

	@Override
	public void onShuffleChanged() {
		// do nothing
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		if (!isActionMode()) {
			try {
				final int count = mAdapter.getCount();
				// The queue tag carries the sort code, for example "queue_tag_media_all2" for
				// filename order. If the service reports the queue as changed for this tag and row
				// count, it is rebuilt from every row in the current order and starts at the
				// clicked row; otherwise the service jumps to that position.
				if (mInterface.isQueueModified(Constants.PLAYQUEUE_ID_LOCAL, "queue_tag_media_all" + mSort, count)) {
					final long [] ids = new long[count];
					for (int i = 0; i < count; i++) {
						ids[i] = mAdapter.getItemId(i);
					}
					mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "queue_tag_media_all" + mSort, ids, position);
				}
				else {
					mInterface.playQueuePosition(Constants.PLAYQUEUE_ID_LOCAL, position);
				}

				// The player opens only after playback starts; an IllegalArgumentException is
				// printed and skips it.
				gotoPlayer();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}

		} else {
			// In action mode a click toggles the row's selection instead of playing.
			onListItemCheck(position);
		}
	}

	private void gotoPlayer() {
		// Opens the player screen through Utils with false as its second argument.
		Utils.popupPlayer(getActivity(), false);
	}

}
