/*
 * Shows every artist in the device media store as an indexed, selectable list and turns row taps,
 * context-menu picks and action-mode commands into calls on the shared audio service interface or
 * into activity launches. A CursorLoader queries the artists table sorted by name and hands the
 * cursor to the inner adapter; the adapter binds the rows, tracks the selection and maps index-bar
 * sections to rows. The list redraws on play-state and track-change callbacks so the now-playing
 * row stays marked. Deleting an artist goes through a confirm dialog, and the chosen row position
 * is kept in a field until the dialog answers.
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
import android.provider.MediaStore.Audio.Artists;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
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
import com.solnezo.gomaudio.util.PermissionUtils;
import com.solnezo.gomaudio.util.StringMatcher;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.solnezo.gomaudio.view.IndexableListView;

public class FragmentListArtists extends AbsFragmentMediaStoreList implements
		LoaderManager.LoaderCallbacks<Cursor>, AudioServiceInterface.MediaStateListener {
	private static final String TAG = "FragmentListArtists";

	/**
	 * Created in onCreate with no cursor; it only gets rows once onLoadFinished swaps in the
	 * loader's cursor.
	 */
	MyArtistCursorAdapter mAdapter;
	/**
	 * Row picked from the context menu, kept while the delete confirm dialog is open; -1 means no
	 * pending row, and every dialog answer resets it.
	 */
	private int mContextMenuSelectedItemPosition = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAdapter = new MyArtistCursorAdapter(getActivity(), null, 0,
				Utils.getSectionsIndex(getActivity()));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String emptyText = getActivity().getResources().getString(
				R.string.common_text_empty_songs_g20);
		setEmptyText(emptyText);

		// The index bar replaces the fast-scroll thumb and the scrollbar, so both are switched off
		// when the list supports indexing.
		setListAdapter(mAdapter);
		if (getListView() instanceof IndexableListView) {
			getListView().setFastScrollEnabled(false);
			getListView().setVerticalScrollBarEnabled(false);
			((IndexableListView) getListView()).setIndexableEnabled(true);
		}

		// Without the main permission no loader starts, so the adapter keeps a null cursor and the
		// empty text shows.
		if (PermissionUtils.hasMainPermissionGranted(getActivity())) {
			getLoaderManager().initLoader(0, null, this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Media callbacks are only taken between onResume and onPause, so the now-playing marks
		// are redrawn only while the fragment is visible.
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
		// Clearing first makes the select menu replace whatever items the host had already put in.
		menu.clear();

		inflater.inflate(R.menu.menu_select, menu);

		updateOptionsMenu();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// An artist row covers many songs, so the single-song actions of song info, cloud upload
		// and ringtone are taken out of the shared menu.
		super.onCreateContextMenu(menu, v, menuInfo);
		// invisible
		menu.removeItem(R.id.action_songinfo);
		menu.removeItem(R.id.action_cloud_upload);
		menu.removeItem(R.id.action_set_current_ringtone);
	}

	@Override
	protected void setContextMenuHeaderTitle(int position, ContextMenu menu) {
		// getItem moves the adapter's one cursor to the row and returns it, so the artist column
		// is read from that row.
		Cursor cursor = mAdapter.getItem(position);
		String artistName = cursor.getString(cursor
				.getColumnIndexOrThrow(Artists.ARTIST));
		menu.setHeaderTitle(artistName);
	}

	@Override
	protected void onContextPlay(int position) {
		long artistId = mAdapter.getItemId(position);
		mInterface.playArtists(new long[] { artistId }, "", 0);
	}

	@Override
	protected void onContextSongInfo(int position) {
		// 아티스트로 부터 송아이디 구해서 전달
		Intent intent = new Intent(getActivity(), ActivitySonginfo.class);
		long artistId = mAdapter.getItemId(position);
		// The first audio id of the artist's songs is the one passed on to the song info screen.
		long[] audioIds = mInterface
				.getAudioIdsFromArtists(new long[] { artistId });
		intent.putExtra("arg_song_id", audioIds[0]);
		startActivity(intent);
	}

	@Override
	protected void onContextAddToCurrentPlaylist(int position) {
		long artistId = mAdapter.getItemId(position);
		mInterface.addArtistsToPlayQueue(new long[] { artistId });

		Utils.showCustomToast(getActivity(),
				getString(R.string.common_text_complete));
	}

	@Override
	protected void onContextAddToMyList(int position) {
		this.mContextMenuSelectedItemPosition = position;

		// A one-element array, because the playlist helper takes a list of artist ids.
		final long[] artistId_long = { mAdapter.getItemId(position) };
		final long[] mAudioIds = MyPlaylistsManager.getAudioIdsFromArtistIds(
				getActivity().getContentResolver(), artistId_long);

		this.mContextMenuSelectedItemPosition = -1;

		Intent intent = new Intent(getActivity(), ActivityAddPlayList.class);
		intent.putExtra("audio_ids", mAudioIds);
		intent.putExtra("playlist_toast_count", 1);

		// Started through the activity, so the result with request code 16 comes back to the host
		// activity, not to this fragment.
		getActivity().startActivityForResult(intent, 16);
	}

	@Override
	public void onCommandButton2Clicked() {
		// With nothing selected a toast shows and no playlist screen opens.
		if (getSelectedItemCount() <= 0) {
			Toast.makeText(getActivity(), getNotSelectedMsgForMylist(),
					Toast.LENGTH_SHORT).show();
			return;
		}

		int itemCount = getSelectedItemCount();
		final long[] artistIds_long = new long[itemCount];
		// The i-th selected position gives the i-th artist id; the loop runs getSelectedItemCount
		// times over this array.
		final int[] selectedItemPositions = mAdapter.getSelectedItemPositions();
		for (int i = 0; i < itemCount; i++) {
			artistIds_long[i] = mAdapter.getItemId(selectedItemPositions[i]);
		}

		final long[] mAudioIds = MyPlaylistsManager.getAudioIdsFromArtistIds(
				getActivity().getContentResolver(), artistIds_long);

		Intent intent = new Intent(getActivity(), ActivityAddPlayList.class);
		intent.putExtra("audio_ids", mAudioIds);
		// The count passed is the number of selected artists, not the number of audio ids gathered
		// from them.
		intent.putExtra("playlist_toast_count",
				mAdapter.getSelectedCount());

		getActivity().startActivityForResult(intent, 16);
	}

	@Override
	protected void onContextRemoveItem(int position) {
		this.mContextMenuSelectedItemPosition = position;
		// Dialog id 0 marks an artist delete; onRightButtonClick checks for it before deleting.
		FragmentDialogConfirm.newInstance(this, 0,
				R.string.common_text_dialog_delete_title,
				R.string.mysong_dialog_delete_artist).show(
				getFragmentManager(), "confirm_dlg");
	}

	@Override
	protected void onContextAddToQuickPlay(int position) {
		String idStr = String.valueOf(mAdapter.getItemId(position));
		Cursor cursor = mAdapter.getItem(position);

		String artist = cursor
				.getString(cursor.getColumnIndexOrThrow(Artists.ARTIST));

		// The row's id, as a string, and the artist name are saved as a quick-play entry of the
		// artist type; if the add fails an error dialog is shown.
		if (QuickPlayUtils.addQuickPlayList(getActivity(), QuickPlay.QuickPlayItem.TYPE_ARTIST, idStr, artist)) {
			LogManager.i(TAG, "onContextAddToQuickPlay Artist id:" + idStr
					+ " title:" + artist);
		} else {
			QuickPlayUtils.error(getActivity(), getFragmentManager());
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Outside action mode a tap opens the artist detail screen; inside it the tap only toggles
		// the row's check.
		if (!isActionMode()) {
			Cursor _cursor = (Cursor) l.getAdapter().getItem(position);
			String artistName = _cursor
					.getString(_cursor.getColumnIndexOrThrow(Artists.ARTIST));

			Intent detailIntent = new Intent(getActivity(),
					ActivityMediaDetail.class);
			detailIntent.putExtra("arg_detail_id", id);
			detailIntent.putExtra("arg_detail_artist", artistName);
			// The artist name goes in as both the artist and the screen title.
			detailIntent.putExtra("arg_detail_title", artistName);
			detailIntent.putExtra("arg_detail_class_name",
					FragmentDetailArtist.class.getName());
			startActivity(detailIntent);
		} else {
			onListItemCheck(position);
		}
	}

	private void onListItemCheck(int position) {
		mAdapter.toggleSelection(position);
		// Only the tapped row is redrawn, then the title, toggle and command buttons are brought
		// in line with the new selection count.
		invalidateListView(position);

		updateActionModeTitle();
		updateActionModeToggleButton();
		updateActionModeCommandButton();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
		String[] projection = { Artists._ID, Artists.ARTIST,
				Artists.NUMBER_OF_ALBUMS, Artists.NUMBER_OF_TRACKS };

		String select = null;
		String[] selectArgs = null;
		// Rows come sorted by name in ascending order, so getPositionForSection can take the first
		// matching row as a section's start.
		String sortOrder = Artists.ARTIST + " COLLATE UNICODE ASC";

		// The progress view shows while the query runs and is hidden again in onLoadFinished.
		setListShownNoAnimation(false);
		return new CursorLoader(getActivity(), uri, projection, select,
				selectArgs, sortOrder);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// swapCursor leaves the old cursor open, because the loader owns and closes it.
		mAdapter.swapCursor(data);
		// The options menu is only offered when at least one artist row exists.
		setHasOptionsMenu(mAdapter.getCount() > 0);
		setListShownNoAnimation(true);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		mAdapter.swapCursor(null);
	}

	public void updateOptionsMenu() {
		if (mAdapter != null) {
			setHasOptionsMenu(mAdapter.getCount() > 0);
		} else {
			setHasOptionsMenu(false);
		}
	}

	private void updateActionModeTitle() {
		if (isActionMode()) {
			if (mAdapter.getSelectedCount() > 0) {
				// For example, three selected rows give a title of "3" followed by the
				// selected-display string.
				String title = String.valueOf(mAdapter.getSelectedCount())
						+ getString(R.string.action_edit_selected_display);
				setActionModeTitle(title);
			} else {
				setActionModeTitle(getString(getDefaultActionModeTitleResId()));
			}
		}
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		super.onCreateActionMode(mode, menu);
		// Redraws every row so bindView shows the checkboxes now that action mode is on.
		mAdapter.notifyDataSetChanged();
		setActionModeTitle(getString(getDefaultActionModeTitleResId()));
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		super.onDestroyActionMode(mode);

		// Clears all checks and redraws, so checkboxes are hidden and a later action mode starts
		// with nothing selected.
		mAdapter.removeSelection();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected boolean onSelectAll() {
		boolean result = mAdapter.toggleAllSelection();
		updateActionModeTitle();
		updateActionModeCommandButton();
		return result;
	}

	@Override
	protected boolean onPlaySelectedItem() {
		long[] selectedItemIds = mAdapter.getSelectedItemIds();
		// An empty selection plays nothing and returns false.
		if (selectedItemIds.length == 0) {
			return false;
		}

		mInterface.playArtists(selectedItemIds, "", 0);
		return true;
	}

	@Override
	protected boolean isAvailableActionMode() {
		// Action mode is only allowed when the list has rows.
		return (mAdapter.getCount() > 0);
	}

	@Override
	protected int getSelectedItemCount() {
		return mAdapter.getSelectedCount();
	}

	@Override
	protected int getDefaultActionModeTitleResId() {
		return R.string.actionbar_title_list_artists;
	}

	@Override
	protected int getNotSelectedMsgForMylist() {
		return R.string.playlist_action_menu_not_selected_artists_for_playlist;
	}

	protected int getNotSelectedMsgForPlay() {
		return 0;
	}

	/**
	 * Binds artist rows, keeps row selection through its base class and answers the index bar from
	 * the section string it was built with.
	 */
	private class MyArtistCursorAdapter extends SelectableCursorAdapter
			implements SectionIndexer {
		LayoutInflater mInflater;
		/**
		 * Each character is one index-bar section; its layout decides how getPositionForSection
		 * maps sections to rows.
		 */
		private String mSections;

		public MyArtistCursorAdapter(Context context, Cursor c, int flags,
				String sections) {
			super(context, c, flags);

			mInflater = LayoutInflater.from(context);
			mSections = sections;
		}

		private class ViewHolder {
			public CustomCheckBox checkBox;
			public TextView artistName;
			public TextView artistAlbums;
			public TextView artistSongs;
			public ImageView nowPlayingAnim;
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			ViewHolder rowview = new ViewHolder();

			View resultView = mInflater.inflate(
					R.layout.listitem_artist_g20, null);
			rowview.checkBox = (CustomCheckBox) resultView
					.findViewById(R.id.chkSelected);
			rowview.artistName = (TextView) resultView
					.findViewById(R.id.artistName);
			rowview.artistAlbums = (TextView) resultView
					.findViewById(R.id.artistAlbums);
			rowview.artistSongs = (TextView) resultView
					.findViewById(R.id.artistSongs);
			rowview.nowPlayingAnim = (ImageView) resultView
					.findViewById(R.id.nowPlayingAnim);

			resultView.setTag(rowview);

			return resultView;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// The cursor position equals the list position, which is what the selection state is
			// keyed by.
			int position = cursor.getPosition();

			long id = cursor.getLong(cursor
					.getColumnIndexOrThrow(Artists._ID));
			String name = cursor.getString(cursor
					.getColumnIndexOrThrow(Artists.ARTIST));
			// The album count is read twice, once to choose the plural form and once as the number
			// filled into the text.
			String albums = getActivity().getResources().getQuantityString(
					R.plurals.numberOfAlbums,
					cursor.getInt(cursor
							.getColumnIndexOrThrow(Artists.NUMBER_OF_ALBUMS)),
					cursor.getInt(cursor
							.getColumnIndexOrThrow(Artists.NUMBER_OF_ALBUMS)));
			int songint = cursor.getInt(cursor
					.getColumnIndexOrThrow(Artists.NUMBER_OF_TRACKS));
			String songs = getActivity().getResources().getQuantityString(
					R.plurals.numberOfSongs, songint, songint);

			final ViewHolder row = (ViewHolder) view.getTag();
			row.artistName.setText(name);
			row.artistAlbums.setText(albums);
			row.artistSongs.setText(songs);

			// The row whose id equals the service's current artist id shows the animated
			// now-playing mark, which runs only while playback is on.
			if (id == mInterface.getArtistId()) {
				row.nowPlayingAnim.setVisibility(View.VISIBLE);
				AnimationDrawable frameAnimation = (AnimationDrawable) row.nowPlayingAnim
						.getBackground();

				if (mInterface.isPlaying()) {
					frameAnimation.start();
				} else {
					frameAnimation.stop();
				}
			} else {
				// Rows are reused, so the animation is stopped and hidden here or a recycled row
				// would keep a stale mark.
				AnimationDrawable frameAnimation = (AnimationDrawable) row.nowPlayingAnim
						.getBackground();
				frameAnimation.stop();
				row.nowPlayingAnim.setVisibility(View.GONE);
			}

			if (FragmentListArtists.this.isActionMode()) {
				boolean isSelected = isSelectedItem(position);
				row.checkBox.setVisibility(View.VISIBLE);
				row.checkBox.setChecked(isSelected);
			} else {
				row.checkBox.setVisibility(View.GONE);
			}
		}

		@Override
		public Cursor getItem(int position) {
			// Moves the adapter's shared cursor and returns that same cursor, so the caller must
			// read it before anything moves it again.
			Cursor cursor = getCursor();
			cursor.moveToPosition(position);
			return cursor;
		}

		@Override
		public Object[] getSections() {
			// One section per character, so a section string "#AB" gives ["#", "A", "B"].
			int length = mSections.length();
			String[] sectionArray = new String[length];

			for (int i = 0; i < length; i++) {
				sectionArray[i] = String.valueOf(mSections.charAt(i));
			}

			return sectionArray;
		}

		@Override
		public int getPositionForSection(int sectionIndex) {
			// Walks back from the asked section towards section 0 and, for each one, scans all
			// rows from the top; the first row whose name fits is returned, so a section with no
			// match falls back to the nearest earlier one that has one.
			final int count = getCount();

			for (int index = sectionIndex; index >= 0; index--) {
				for (int i = 0; i < count; i++) {
					Cursor cursor = mAdapter.getItem(i);
					String title = cursor.getString(cursor
							.getColumnIndexOrThrow(Artists.ARTIST));

					// Rows with an empty name never match any section.
					if (!TextUtils.isEmpty(title)) {

						// the first section matches titles starting with a digit
						if (index == 0) {
							// Checks the first character against each digit 0 to 9; if none fits,
							// the scan moves on to the next row.
							for (int j = 0; j <= 9; j++) {
								String key = title.charAt(0) + "";
								String comparePattern = j + "";
								if (StringMatcher.match(key, comparePattern)) {
									return i;
								}
							}

							continue;
						}

						// a grouped Latin section covering several letters
						if (mSections.charAt(index) == "\u318d".charAt(0)) {
							int hangulIndex = 0;
							if (mSections
									.equals("#\u3131\u3134\u3137\u3139\u3141\u3142\u3145\u3147\u3148\u314a\u314b\u314c\u314d\u314eA\u318dF\u318dJ\u318dO\u318dS\u318dZ")) {
								hangulIndex = "#\u3131\u3134\u3137\u3139\u3141\u3142\u3145\u3147\u3148\u314a\u314b\u314c\u314d\u314eA\u318dF\u318dJ\u318dO\u318dS\u318dZ"
										.indexOf("\u318d");
							} else if (mSections
									.equals("#\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308fA\u318dF\u318dJ\u318dO\u318dS\u318dZ")) {
								hangulIndex = "#\u3042\u304b\u3055\u305f\u306a\u306f\u307e\u3084\u3089\u308fA\u318dF\u318dJ\u318dO\u318dS\u318dZ"
										.indexOf("\u318d");
							}

							// A section string other than the two known layouts leaves the base at
							// 0, and any grouped section then maps to row 0.
							if (hangulIndex == 0) {
								return 0;
							}

							// The first character is upper-cased only here, so lower-case names
							// also fall into the grouped letter sections.
							String key = String.valueOf(title.charAt(0))
									.toUpperCase();

							if (index == hangulIndex) {
								if (!StringMatcher.match(key,
										String.valueOf('B'))
										&& !StringMatcher.match(key,
												String.valueOf('C'))
										&& !StringMatcher.match(key,
												String.valueOf('D'))
										&& !StringMatcher.match(key,
												String.valueOf('E'))) {
									continue;
								}
							} else if (index == hangulIndex + 2) {
								if (!StringMatcher.match(key,
										String.valueOf('G'))
										&& !StringMatcher.match(key,
												String.valueOf('H'))
										&& !StringMatcher.match(key,
												String.valueOf('I'))) {
									continue;
								}
							} else if (index == hangulIndex + 4) {
								if (!StringMatcher.match(key,
										String.valueOf('K'))
										&& !StringMatcher.match(key,
												String.valueOf('L'))
										&& !StringMatcher.match(key,
												String.valueOf('M'))
										&& !StringMatcher.match(key,
												String.valueOf('N'))) {
									continue;
								}
							} else if (index == hangulIndex + 6) {
								if (!StringMatcher.match(key,
										String.valueOf('P'))
										&& !StringMatcher.match(key,
												String.valueOf('Q'))
										&& !StringMatcher.match(key,
												String.valueOf('R'))) {
									continue;
								}
							} else if (index == hangulIndex + 8) {
								if (!StringMatcher.match(key,
										String.valueOf('T'))
										&& !StringMatcher.match(key,
												String.valueOf('U'))
										&& !StringMatcher.match(key,
												String.valueOf('V'))
										&& !StringMatcher.match(key,
												String.valueOf('W'))
										&& !StringMatcher.match(key,
												String.valueOf('X'))
										&& !StringMatcher.match(key,
												String.valueOf('Y'))) {
									continue;
								}
							} else {
								// Any other marker position matches no row.
								continue;
							}
						} else {
							// Plain sections compare the name's first character as it stands,
							// without changing its case.
							String key = String.valueOf(title.charAt(0));
							String comparePattern = String.valueOf(mSections
									.charAt(index));
							if (!StringMatcher.match(key, comparePattern)) {
								continue;
							}
						}

						return i;
					}
				}
			}

			// Row 0 when no section down to 0 matched any row.
			return 0;
		}

		@Override
		public int getSectionForPosition(int sectionPosition) {
			return 0;
		}
	}

	@Override
	public void onRightButtonClick(int dialogId) {
		// Dialog 0 is the artist delete started from the context menu; other ids are passed to the
		// base class.
		if (dialogId == 0) {
			LogManager.d(TAG, "FragmentListArtists - artist song: "
					+ mContextMenuSelectedItemPosition);

			deleteArtist(this.mContextMenuSelectedItemPosition);
			mContextMenuSelectedItemPosition = -1;
		} else {
			super.onRightButtonClick(dialogId);
		}
	}

	@Override
	public void onLeftButtonClick(int dialogId) {
		mContextMenuSelectedItemPosition = -1;
	}

	@Override
	public void onConfirmCancelled(int requestCode) {
		mContextMenuSelectedItemPosition = -1;
	}

	private void deleteArtist(int position) {
		ContentResolver resolver = getActivity().getContentResolver();
		// The artist's audio ids are gathered first and used to drop those tracks from the local
		// play queue and from the LikeSongs table before the artist itself is deleted.
		long[] audio_id = mInterface
				.getAudioIdsFromArtists(new long[] { mAdapter
						.getItemId(position) });

		mInterface.removeQueueByAudioIds(Constants.PLAYQUEUE_ID_LOCAL, audio_id);

		GomAudioStoreHelper.Media.removeSongs(resolver,
				GomAudioStore.Media.LikeSongs.CONTENT_URI,
				"audio_id", audio_id);

		// The artist id here is read again from the stored context-menu position, not from the
		// position argument.
		Utils.deleteMediaArtist(
				getActivity(),
				getActivity().getContentResolver(),
				mAdapter.getItemId(this.mContextMenuSelectedItemPosition));
	}

	@Override
	public void onMetaChanged() {
		// A track change can move the now-playing mark to another artist, so all rows are redrawn.
		mAdapter.notifyDataSetChanged();
	}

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
	public void onPlayStateChanged() {
		// Redraws rows so the now-playing animation starts or stops with playback.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onShuffleChanged() {
	}

	@Override
	public void onRepeatModeChanged() {
	}
}
