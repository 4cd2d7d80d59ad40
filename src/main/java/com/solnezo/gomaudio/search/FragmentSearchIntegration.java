/*
 * Runs a keyword search over the device's music library and the app's own playlists, and shows the
 * results in an expandable list with one group per section. For the integrated search type it also
 * adds music-broadcast and synced-lyrics groups. Query text from the activity's search view is
 * debounced on a main-thread Handler. Each search empties the local sections and starts four
 * worker threads, which query content providers with a LIKE pattern built from the shared
 * mCurFilter field. Workers build rows privately and hand them to publishItems, which adds them on
 * the main thread only while that worker is still the one held in its field. The two remote
 * sections are searched only when their group header is tapped, and tapping a row opens a detail
 * screen, starts playback or loads lyrics according to the row's section type.
 */
package com.solnezo.gomaudio.search;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeExpandableListFragment;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.mediastore.ActivityMediaDetail;
import com.solnezo.gomaudio.mediastore.ActivityMediaDetailParallax;
import com.solnezo.gomaudio.mediastore.FragmentDetailAlbumParallax;
import com.solnezo.gomaudio.mediastore.FragmentDetailArtist;
import com.solnezo.gomaudio.mediastore.FragmentDetailFolder;
import com.solnezo.gomaudio.musiccast.MusicCastUtils;
import com.solnezo.gomaudio.musiccast.Search.EntrySearch;
import com.solnezo.gomaudio.mylists.ActivityPlaylistDetail;
import com.solnezo.gomaudio.mylists.MyPlayListItem;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;
import com.solnezo.gomaudio.synclyrics.element.Song;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CustomSearchView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own OnQueryTextListener: onCreateView registers it on the activity's search view, so
 * every keystroke and every submit reaches queryKeyword.
 */
public class FragmentSearchIntegration extends AbsActionModeExpandableListFragment implements Constants, SearchView.OnQueryTextListener {
	
	private static final String TAG = "FragmentSearchIntegration";
	private View mEmptyView;
	private ExpandableListView mListView;
	private AudioServiceInterface mInterface;
	private SearchAdapter mAdapter;
	private CustomSearchView mSearchView;
	/**
	 * Holds the lyrics detail fragment created when a synced-lyrics row is tapped; each tap
	 * creates and stores a new one.
	 */
	private FragmentSyncLyricsSearch mFragmentSyncLyricsSearch;
	/**
	 * Created lazily by the first lyrics search thread and reused for later searches and for the
	 * detail lookup on a row tap; lyrics rows only exist after that thread has run, so the click
	 * handler finds it set.
	 */
	private SyncLyricsManager mSyncManager;
	/**
	 * True from the start to the end of a broadcast search thread's run; onListGroupItemClick will
	 * not start another broadcast search while it is set.
	 */
	private boolean isRunningMusicCast;
	private boolean isRunningPodcast;
	/**
	 * True from the start of a lyrics search until its onFinish callback, which may arrive after
	 * the thread's run has already returned.
	 */
	private boolean isRunningSyncLyric;
	
	/**
	 * Created in onCreate, so it posts to the main thread; it runs the debounced query and every
	 * list update coming from the workers.
	 */
	private Handler mHandler;
	/**
	 * Null when the box is empty. Workers read this field itself while building their queries, and
	 * queryKeyword changes it on each keystroke, before the delayed search fires.
	 */
	private String mCurFilter = null;
	/**
	 * Current worker for each section. publishItems compares posting threads against these
	 * references, and interruptThreads nulls the four local ones.
	 */
	private SectionArtistAndAlbumThread mArtistAndAlbumThread;
	/**
	 * These initial instances are never started; queryData or onListGroupItemClick replaces them
	 * before any search runs.
	 */
	private SectionSongThread mSongThread = new SectionSongThread();
	private SectionPlayListThread mPlayListThread = new SectionPlayListThread();
	private SectionFolderThread mFolderThread = new SectionFolderThread();
	private SectionMusicBroadcastThread mMusicBroadcastThread = new SectionMusicBroadcastThread();
	private SectionSyncLyricThread mSyncLyricThread = new SectionSyncLyricThread();
	/**
	 * Child list of group 0, the header that names the searchable sections.
	 */
	private ArrayList<SearchItem> mEmpty = new ArrayList<SearchItem>();
	/**
	 * Result lists per section; onCreate puts these same objects into mChildList, and workers add
	 * to them only through publishItems.
	 */
	private ArrayList<SearchItem> mArtist = new ArrayList<SearchItem>();
	private ArrayList<SearchItem> mAlbum = new ArrayList<SearchItem>();
	private ArrayList<SearchItem> mSong = new ArrayList<SearchItem>();
	private ArrayList<SearchItem> mPlayList = new ArrayList<SearchItem>();
	private ArrayList<SearchItem> mFolder = new ArrayList<SearchItem>();
	private ArrayList<SearchItem> mMusicBroadcast = new ArrayList<SearchItem>();
	private ArrayList<SearchItem> mSyncLyric = new ArrayList<SearchItem>();
	/**
	 * Group titles and child lists kept in parallel. An index in either list equals the matching
	 * SECTION_ constant, and refreshListView and onListGroupItemClick use it as a group position.
	 */
	private ArrayList<String> mGroupList = new ArrayList<String>();
	private ArrayList<ArrayList<SearchItem>> mChildList = new ArrayList<ArrayList<SearchItem>>();
	/**
	 * Counts artist/album searches started; the newest SectionArtistAndAlbumThread holds the same
	 * number. Example: after two searches it is 2; the third thread gets index 3 and raises the
	 * count to 3, so the second thread's check (3 == 2) fails.
	 */
	private int mSearchTotalCount = 0;
	
	/**
	 * Each value is both a group position set up in onCreate and the type stored in a SearchItem;
	 * onListChildItemClick switches on it. Groups 6 and 7 exist only for search type 0.
	 */
	public static final int SECTION_EMPTY = 0;
	public static final int SECTION_ARTIST = 1; 
	public static final int SECTION_ALBUM = 2;
	public static final int SECTION_SONG = 3;
	public static final int SECTION_PLAYLIST = 4;
	public static final int SECTION_FOLDER = 5;
	public static final int SECTION_MUSIC_BROADCAST = 6;
	public static final int SECTION_SYNC_LYRIC = 7;

	/**
	 * Builds the group and child lists before any view exists; the adapter is created from
	 * mGroupList and mChildList before they are filled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null or this throws; a missing key gives -1, which leaves out
		// the two remote sections.
		int searchType = getArguments().getInt("search_type", -1);
		
		mInterface = GomAudioApplication.getInstance().getServiceInterface();
		mHandler = new Handler();
		
		mAdapter = new SearchAdapter(this, mGroupList, mChildList);
		
		// Title of group 0: the five local section names separated by commas, followed by the
		// empty-search text.
		StringBuilder builder = new StringBuilder();
		builder.append(getActivity().getResources().getString(R.string.common_text_artist)).append(", ");
		builder.append(getActivity().getResources().getString(R.string.common_text_album)).append(", ");
		builder.append(getActivity().getResources().getString(R.string.drawer_menu_item_mysong)).append(", ");
		builder.append(getActivity().getResources().getString(R.string.drawer_menu_item_playlist)).append(", ");
		builder.append(getActivity().getResources().getString(R.string.common_text_folders)).append(" ");
		builder.append(getActivity().getResources().getString(R.string.common_text_empty_search));
		
		// The order of these adds fixes each group's position and must match the SECTION_
		// constants: header 0, artist 1, album 2, song 3, playlist 4, folder 5.
		mGroupList.add(builder.toString());
		mChildList.add(mEmpty);
		mGroupList.add(getActivity().getResources().getString(R.string.common_text_artist));
		mChildList.add(mArtist);
		mGroupList.add(getActivity().getResources().getString(R.string.common_text_album));
		mChildList.add(mAlbum);
		mGroupList.add(getActivity().getResources().getString(R.string.drawer_menu_item_mysong));
		mChildList.add(mSong);
		mGroupList.add(getActivity().getResources().getString(R.string.drawer_menu_item_playlist));
		mChildList.add(mPlayList);
		mGroupList.add(getActivity().getResources().getString(R.string.common_text_folders));
		mChildList.add(mFolder);
		
		// Integrated search also shows music broadcast and sync lyrics sections
		if (searchType == 0) {
			// These become groups 6 and 7, which line up with SECTION_MUSIC_BROADCAST and
			// SECTION_SYNC_LYRIC.
			mGroupList.add(getActivity().getResources().getString(R.string.drawer_menu_item_music_broadcast) + " " +getActivity().getResources().getString(R.string.common_text_search));
			mChildList.add(mMusicBroadcast);
			mGroupList.add(getActivity().getResources().getString(R.string.synclyrics) + " " +getActivity().getResources().getString(R.string.common_text_search));
			mChildList.add(mSyncLyric);
		}
	}
	
	/**
	 * Swaps the base layout's empty view for the empty_songs layout at the same child index, so it
	 * keeps its place in the parent, and hides its text line. The list starts hidden until
	 * queryKeyword shows it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		mEmptyView = view.findViewById(android.R.id.empty);
		ViewGroup group = (ViewGroup) mEmptyView.getParent();
		int index = group.indexOfChild(mEmptyView);
		group.removeView(mEmptyView);
		mEmptyView = inflater.inflate(R.layout.empty_songs, group, false);
		mEmptyView.findViewById(R.id.emptyText).setVisibility(View.GONE);
		group.addView(mEmptyView, index);
		mEmptyView.setVisibility(View.VISIBLE);
		
		setCommandButtonBackground(R.drawable.background_command_button, R.drawable.background_command_button);
		setCommandButtonText(getResources().getString(R.string.common_text_cancel), getResources().getString(R.string.common_text_cloud_btn_connect));
		
		mListView = view.findViewById(android.R.id.list);
		mListView.setVisibility(View.GONE);
		mListView.setGroupIndicator(null);
		mListView.setDivider(null);
		// The host must be ActivitySearch2, which owns the search view; any other activity causes
		// a ClassCastException here.
		mSearchView = ((ActivitySearch2) getActivity()).getSearchView();
		mSearchView.setQueryHint(getString(R.string.common_text_search_hint));
		mSearchView.setOnQueryTextListener(this);
		return view;
	}
	
	/**
	 * A touch scroll or fling closes the soft keyboard. The adapter is attached here and every
	 * group is expanded once; queryData later collapses them, and refreshListView expands each
	 * group as its results arrive.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					hideKeyboard();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
		mListView.setAdapter(mAdapter);
		for(int i = 0; i < mAdapter.getGroupCount(); i++) {
			mListView.expandGroup(i);
		}
	}
	
	/**
	 * Submitting closes the keyboard and runs the search at once; the returned value tells the
	 * search view whether the submit was handled.
	 */
	@Override
	public boolean onQueryTextSubmit(String query) {
		hideKeyboard();
		return queryKeyword(query, true);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return queryKeyword(newText, false);
	}
	
	/**
	 * Typing is debounced: each change removes the pending search, and a new one runs 700 ms after
	 * the last keystroke. Submitting posts it at once. Empty text becomes a null filter. When both
	 * the old and new filters are null, running threads are stopped and false is returned. While
	 * typing, an unchanged filter starts nothing and leaves the pending search in place;
	 * submitting runs the search at once.
	 */
	private boolean queryKeyword(String newText, boolean immediate) {
		// Every call, even one that starts no search, hides the empty view and shows the list.
		mEmptyView.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		String newFilter = !TextUtils.isEmpty(newText) ? newText : null;
		if (mCurFilter == null && newFilter == null) {
			mHandler.removeCallbacks(mSearchQueryRunnable);
			interruptThreads();
			return false;
		}
		if (!immediate && mCurFilter != null && mCurFilter.equals(newFilter)) {
			return false;
		}
		mHandler.removeCallbacks(mSearchQueryRunnable);
		mCurFilter = newFilter;
		if (immediate) {
			mHandler.post(mSearchQueryRunnable);
		} else {
			// Example: typing a, b and c 300 ms apart posts three times; each of the first two is
			// removed by the next keystroke, so a single search for "abc" runs 700 ms after the c.
			mHandler.postDelayed(mSearchQueryRunnable, 700);
		}
		return true;
	}

	/**
	 * Runs on the main thread. Clearing the box posts this runnable with mCurFilter null, and the
	 * null check turns that into a no-op that leaves the previous results in place.
	 */
	private Runnable mSearchQueryRunnable = new Runnable() {
		@Override
		public void run() {
			if (mCurFilter != null) {
				queryData();
			}
		}
	};
	
	/**
	 * Runs on the main thread. Collapses every group, empties the five local result lists, retires
	 * the previous workers and starts four new ones. The broadcast and lyrics lists are left alone
	 * because only their headers refresh them.
	 */
	private void queryData() {
		for(int i = 0; i < mAdapter.getGroupCount(); i++) {
			mListView.collapseGroup(i);
		}
		
		mArtist.clear();
		mAlbum.clear();
		mSong.clear();
		mPlayList.clear();
		mFolder.clear();
		
		// Nulls the old references before new ones are assigned, so rows that old workers post
		// later fail the ownership check in publishItems.
		interruptThreads();
		
		// The current count is passed by value and the constructor increments the field, so this
		// thread's index equals the new total.
		mArtistAndAlbumThread = new SectionArtistAndAlbumThread(mSearchTotalCount);
		mArtistAndAlbumThread.start();
		
		mSongThread = new SectionSongThread();
		mSongThread.start();
		
		mPlayListThread = new SectionPlayListThread();
		mPlayListThread.start();
		
		mFolderThread = new SectionFolderThread();
		mFolderThread.start();
	}
	
	/**
	 * Touches only the four local-section workers; onListGroupItemClick handles the broadcast and
	 * lyrics threads. Nulling each field is what makes publishItems drop that worker's later rows.
	 */
	private void interruptThreads() {
		if (mArtistAndAlbumThread != null) {
			mArtistAndAlbumThread.interrupt();
			mArtistAndAlbumThread = null;
		}
		
		if (mSongThread != null) {
			mSongThread.interrupt();
			mSongThread = null;
		}
		
		if (mPlayListThread != null) {
			mPlayListThread.interrupt();
			mPlayListThread = null;
		}
		
		if (mFolderThread != null) {
			mFolderThread.interrupt();
			mFolderThread = null;
		}
	}
	
	/**
	 * Searches artists and then albums on one background thread and publishes both sections
	 * together at the end.
	 */
	private class SectionArtistAndAlbumThread extends Thread {
		int threadIndexNumber;
		public SectionArtistAndAlbumThread(int searchTotalIndex) {
			// Runs on the calling thread before start(), so the counter is already raised when the
			// thread begins.
			mSearchTotalCount++;
			threadIndexNumber = searchTotalIndex + 1;
		}
		
		/**
		 * Stays true until another SectionArtistAndAlbumThread is constructed.
		 */
		private boolean isLastSearchThread() {
			return (mSearchTotalCount == threadIndexNumber);
		}
		
		/**
		 * Sets the adapter's loading flags from this background thread, then gathers rows into
		 * local lists that only publishItems hands to the UI.
		 */
		@Override
		public void run() {
			mAdapter.setLoadingArtist(true);
			mAdapter.setLoadingAlbum(true);
			ArrayList<SearchItem> artists = new ArrayList<SearchItem>();
			ArrayList<SearchItem> albums = new ArrayList<SearchItem>();
			try {
				// Artist
				ContentResolver contentResolver = getActivity().getContentResolver();
				// The % on both sides makes LIKE match the keyword anywhere in the name. The
				// keyword goes in as a bound argument, and any % or _ the user types still acts as
				// a wildcard.
				String[] args = new String[] { "%" + mCurFilter + "%" };
				Cursor cursor = contentResolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, "artist like ? ", args, null);
				if (cursor != null) {
					// The count check guards moveToFirst; after that, each pass reads one row and
					// the loop ends when moveToNext reports no further row.
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						while (true) {
							long artist_id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID));
							String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));
							int albumNums = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS));
							int songNums = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));
							SearchItem item = new SearchItem();
							item.setType(SECTION_ARTIST);
							item.setArtist_id(artist_id);
							item.setArtistName(artist);
							item.setAlbumNums(albumNums);
							item.setSongNums(songNums);
							// The check runs on every row, so a thread overtaken by a newer search
							// in mid-loop stops collecting rows from that row on.
							if (isLastSearchThread()) {
								artists.add(item);
							}
							if (cursor.moveToNext()) {
								continue;
							} else {
								break;
							}
						}
					}
					cursor.close();
				}
			} catch (Exception e) {
				// A failure in the artist query is logged and the album query still runs; rows
				// gathered before the failure are kept.
				e.printStackTrace();
			}
			
			try {
				// Album
				ContentResolver contentResolver = getActivity().getContentResolver();
				String[] args = new String[] { "%" + mCurFilter + "%" };
				Cursor cursor = contentResolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, "album like ? ", args, null);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						while (true) {
							long album_id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID));
							String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));
							String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST));
							int songNums = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS));
							SearchItem item = new SearchItem();
							item.setType(SECTION_ALBUM);
							item.setAlbum_id(album_id);
							item.setAlbumTitle(album);
							item.setArtistName(artist);
							item.setSongNums(songNums);
							if (isLastSearchThread()) {
								albums.add(item);
							}
							if (cursor.moveToNext()) {
								continue;
							} else {
								break;
							}
						}
					}
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Both sections are posted with this thread as owner, then the loading flags are
			// cleared and each group is re-expanded through the handler.
			publishItems(this, mArtist, artists);
			publishItems(this, mAlbum, albums);
			mAdapter.setLoadingArtist(false);
			mAdapter.setLoadingAlbum(false);
			refreshListView(SECTION_ARTIST);
			refreshListView(SECTION_ALBUM);
		}
	}
	
	/**
	 * Finds local tracks whose title, album or artist contains the keyword, sorted by title.
	 */
	private class SectionSongThread extends Thread {
		/**
		 * The three bound arguments are the same pattern, one for each ? in the OR clause.
		 */
		@Override
		public void run() {
			mAdapter.setLoadingSong(true);
			ArrayList<SearchItem> songs = new ArrayList<SearchItem>();
			Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			String[] args = new String[] {
				"%" + mCurFilter + "%",
				"%" + mCurFilter + "%",
				"%" + mCurFilter + "%"
			};
			Cursor cursor = null;
			try {
				// is_music = 1 keeps only MediaStore entries flagged as music.
				cursor = getActivity().getContentResolver().query(uri, null, "is_music = 1 AND (title LIKE ? OR album LIKE ? OR " + "artist LIKE ? )", args, "title COLLATE UNICODE ASC");
				if (cursor != null) {
					// On an empty cursor, moveToFirst leaves it after the last row, so the loop
					// runs zero times and an empty list is published.
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						long audio_id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
						String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
						String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
						String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
						long album_id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
						SearchItem item = new SearchItem();
						item.setType(SECTION_SONG);
						item.setAudio_id(audio_id);
						item.setTitle(title);
						item.setArtistName(artist);
						item.setAlbumTitle(album);
						item.setAlbum_id(album_id);
						songs.add(item);
						cursor.moveToNext();
					}
					publishItems(this, mSong, songs);
					mAdapter.setLoadingSong(false);
					refreshListView(SECTION_SONG);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block closes the cursor whether the read finished or threw.
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}
	
	/**
	 * Finds the app's own playlists whose name contains the keyword; for each one it counts the
	 * songs, totals their durations and picks album art.
	 */
	private class SectionPlayListThread extends Thread {
		@Override
		public void run() {
			mAdapter.setLoadingPlayList(true);
			ArrayList<SearchItem> playlists = new ArrayList<SearchItem>();
			Uri playlistUri = GomAudioStore.Media.MyPlayLists.CONTENT_URI;
			String playlistsSortOrder = "name COLLATE UNICODE ASC";
			String[] _playlistsSelectionArgs = new String[] {
				"%" + mCurFilter + "%"
			};
			String playlistsSelection = "name LIKE ? ";
			Cursor cursor = null;
			try {
				cursor = getActivity().getContentResolver().query(playlistUri, null, playlistsSelection, _playlistsSelectionArgs, playlistsSortOrder);
				if (cursor != null) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						long playlist_id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
						String title = cursor.getString(cursor.getColumnIndexOrThrow("name"));
						// One extra query per matching playlist, run on this worker thread.
						Uri songUri = GomAudioStore.Media.MyPlayLists.Songs.getContentUri(playlist_id);
						long totalDuration = 0;
						String[] _songsSelectionArgs = new String[]{String.valueOf(playlist_id)};
						String[] songsOnPlayListProjection = new String[]{ MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.DURATION };
						String songsSelection = "myplaylist_id LIKE ? ";
						// Integer.MAX_VALUE as the LIMIT appended to the sort order cuts no rows.
						String songsSortOrder = "play_order ASC LIMIT " + Integer.MAX_VALUE;
						Cursor songCursor = getActivity().getContentResolver().query(songUri, songsOnPlayListProjection, songsSelection, _songsSelectionArgs, songsSortOrder);
						// Example: three songs of 180000, 200000 and 240000 give songNums 3 and
						// totalDuration 620000, and the art comes from the first row in play
						// order.
						int songNums = songCursor.getCount();
						// Stays null when the playlist has no songs.
						Uri albumArtUri = null;
						if (songNums > 0) {
							// The cursor starts before the first row, so the first moveToNext
							// lands on position 0, the row that supplies the art.
							while (songCursor.moveToNext()) {
								long duration = songCursor.getLong(songCursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
								totalDuration += duration;
								// The first song supplies the playlist's album art
								if (songCursor.getPosition() == 0) {
									long albumId = songCursor.getLong(songCursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID));
									albumArtUri = Utils.getAlbumartUri(albumId);
								}
							}
						}
						songCursor.close();
						SearchItem item = new SearchItem();
						item.setType(SECTION_PLAYLIST);
						item.setPlaylist_id(playlist_id);
						item.setTitle(title);
						item.setTotalDuration(totalDuration);
						item.setSongNums(songNums);
						item.setAlbumArtUri(albumArtUri);
						playlists.add(item);
						cursor.moveToNext();
					}
					publishItems(this, mPlayList, playlists);
					mAdapter.setLoadingPlayList(false);
					refreshListView(SECTION_PLAYLIST);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}
	
	/**
	 * Lists the distinct folders that hold music tracks and keeps those whose last path segment
	 * contains the keyword, ignoring case.
	 */
	private class SectionFolderThread extends Thread {
		@Override
		public void run() {
			// The folder-to-art map is emptied here and rebuilt from every music track, not only
			// from those in matching folders.
			mAdapter.clearFolderAlbumArt();
			mAdapter.setLoadingFolder(true);
			ArrayList<SearchItem> folders = new ArrayList<SearchItem>();
			Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			String[] proj = { MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.DATA };
			Cursor cursor = null;
			try {
				ArrayList<String> list = new ArrayList<String>();
				// No SQL filter is applied: folder names come from each track's file path, so
				// matching is done in Java below after the whole music table is read.
				cursor = getActivity().getContentResolver().query(uri, proj, "is_music=1", null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						long album_id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
						String album_path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
						String folderPath = Utils.extractPathWithoutSeparator(album_path);
						// Each folder is added once, in the order its first track appears in the
						// cursor.
						if (!list.contains(folderPath)) {
							list.add(folderPath);
						}
						// Called for every track, including further tracks of a folder already
						// seen.
						mAdapter.addFolderAlbumArtMap(folderPath, Utils.getAlbumartUri(album_id));	
						cursor.moveToNext();
					}
					
					for (String e : list) {
						// Example: a path ending in /Music/Jazz Live gives "Jazz Live", which the
						// filter "jazz" matches once both are lowercased; a path with no '/' gives
						// lastIndexOf -1, so the whole string is used.
						String folderName = e.substring(e.lastIndexOf('/') + 1);
						// The isEmpty check keeps a null filter from reaching toLowerCase.
						if (!TextUtils.isEmpty(mCurFilter) && folderName.toLowerCase().contains(mCurFilter.toLowerCase())) {
							SearchItem item = new SearchItem();
							item.setType(SECTION_FOLDER);
							item.setFolderPath(e);
							item.setFolderName(folderName);
							folders.add(item);
						}
					}
					publishItems(this, mFolder, folders);
					mAdapter.setLoadingFolder(false);
					refreshListView(SECTION_FOLDER);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}
	
	/**
	 * Runs the remote broadcast search for the keyword and turns each EntrySearch into a broadcast
	 * row.
	 */
	private class SectionMusicBroadcastThread extends Thread {
		@Override
		public void run() {
			mAdapter.setLoadingMusiccast(true);
			ArrayList<SearchItem> results = new ArrayList<SearchItem>();
			isRunningMusicCast = true;
			// A blocking call on this thread; the result must be non-null, because size() is
			// called on it next.
			List<EntrySearch> list = MusicCastUtils.search(getActivity(), mCurFilter);
			int size = list.size();
			for (int i = 0; i < size; i++) {
				EntrySearch entrySearch = list.get(i);
				int category = entrySearch.mCategory;
				String listenUrl = entrySearch.mListenUrl;
				String castName = entrySearch.mCastName;
				String cjNick = entrySearch.mCjNick;
				String songBoardUrl = entrySearch.mSongBoardUrl;
				String thumbnailUrl = entrySearch.mThumbnailUrl;
				SearchItem item = new SearchItem();
				item.setType(SECTION_MUSIC_BROADCAST);
				item.setCategory(category);
				item.setListenUrl(listenUrl);
				item.setCastName(castName);
				item.setCjNick(cjNick);
				item.setSongBoardUrl(songBoardUrl);
				item.setThumbnailUrl(thumbnailUrl);
				results.add(item);
			}
			// With no results, a single item of type -1 is published so the group still has one
			// child; that type matches no case in onListChildItemClick, so tapping it does
			// nothing.
			if (results.size() == 0) {
				SearchItem item = new SearchItem();
				item.setType(-1);
				results.add(item);
			}
			publishItems(this, mMusicBroadcast, results);
			mAdapter.setLoadingMusiccast(false);
			refreshListView(SECTION_MUSIC_BROADCAST);
			isRunningMusicCast = false;
		}
	}
	
	/**
	 * Starts an asynchronous lyrics search and publishes from its callback, so run returns before
	 * any results exist.
	 */
	private class SectionSyncLyricThread extends Thread {
		@Override
		public void run() {
			mAdapter.setLoadingSynclyrics(true);
			isRunningSyncLyric = true;
			if (mSyncManager == null) {
				mSyncManager = new SyncLyricsManager(FragmentSearchIntegration.this);
			}
			// Results come back through onFinish, which reads the song list stored in the manager.
			mSyncManager.searchSyncLyricsListOnlyKeyword(getActivity(), mCurFilter, new SyncLyricsManager.OnSyncLyricsRequestListener() {
				@Override
				public void onLoading() {
					
				}
				@Override
				public void onFinish() {
					ArrayList<Song> songList = mSyncManager.getSearchSongList();
					ArrayList<SearchItem> lyrics = new ArrayList<SearchItem>();
					int size = songList.size();
					for (int i = 0; i < size; i++) {
						Song song = songList.get(i);
						String fftNo = song.mFFTNo;
						String title = song.mTitle;
						String artistName = song.mArtist;
						String albumTitle = song.mAlbum;
						int lyricsCount = song.mLyricsCount;
						SearchItem item = new SearchItem();
						item.setType(SECTION_SYNC_LYRIC);
						item.setFft_no(fftNo);
						item.setTitle(title);
						item.setArtistName(artistName);
						item.setAlbumTitle(albumTitle);
						item.setLyricCount(lyricsCount);
						lyrics.add(item);
					}
					// The same one-row type -1 entry as the broadcast section when nothing is
					// found.
					if (lyrics.size() == 0) {
						SearchItem item = new SearchItem();
						item.setType(-1);
						lyrics.add(item);
					}
					// Passes the thread object itself as owner, which equals mSyncLyricThread for
					// as long as it is current.
					publishItems(SectionSyncLyricThread.this, mSyncLyric, lyrics);
					mAdapter.setLoadingSynclyrics(false);
					refreshListView(SECTION_SYNC_LYRIC);
					isRunningSyncLyric = false;
				}
			});
		}
	}
	
	/**
	 * Posted because workers call it from background threads; expanding by type relies on the
	 * group index being equal to the SECTION_ constant.
	 */
	private void refreshListView(final int type) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListView.expandGroup(type);
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Adds a thread's rows on the UI thread, only while that thread is still the current one.
	 */
	private void publishItems(final Thread owner, final ArrayList<SearchItem> target, final ArrayList<SearchItem> items) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Identity comparison against the current fields: after a new query, an older song
				// thread that finishes late no longer equals mSongThread, so its rows are not
				// added to the new search's list.
				if (owner == mArtistAndAlbumThread || owner == mSongThread || owner == mPlayListThread
						|| owner == mFolderThread || owner == mMusicBroadcastThread || owner == mSyncLyricThread) {
					target.addAll(items);
				}
				mChildList.add(target);
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Null when the search box is empty.
	 */
	public String getCurFilter() {
		return mCurFilter;
	}
	
	/**
	 * Reads NUMBER_OF_SONGS for one album and gives 0 when no album has that id. The id is a long,
	 * so concatenating it yields a plain numeric comparison. Runs on the calling thread.
	 */
	public int getSongNumsByAlbumId(ContentResolver cr, long albumId) {
		int dbNumms = 0;
		Cursor c = cr.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, new String[] {
			MediaStore.Audio.Albums._ID,
			MediaStore.Audio.Albums.NUMBER_OF_SONGS
		}, MediaStore.Audio.Albums._ID + " == " + albumId, null, null);
		if (c.moveToFirst()) {
			dbNumms = c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS));	
		}
		c.close();
		return dbNumms;
	}
	
	/**
	 * Uses the search view's window token and needs the fragment attached, because getActivity()
	 * is called.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
	}
	
	/**
	 * Orders SearchItems by title with compare(String, String); the subclasses apply the same
	 * string rule to other fields.
	 */
	public static class BaseCompare implements Comparator<SearchItem> {
		/**
		 * LEFT_FIRST and RIGHT_FIRST are fixed results, while REVERSE flips the sign of a
		 * code-point difference.
		 */
		private static final int LEFT_FIRST = -1;
		private static final int REVERSE = -1;
		private static final int RIGHT_FIRST = 1;
		
		@Override
		public int compare(SearchItem item1, SearchItem item2) {
			return compare(item1.getTitle(), item2.getTitle());
		}
		
		/**
		 * 0xAC00 to 0xD7A3 is the Unicode Hangul Syllables block, so only precomposed syllables
		 * count, not separate jamo.
		 */
		private static boolean isKorean(char c) {
			int minLength = Integer.parseInt("AC00" ,16); // 한글 시작 문자 
			int maxLength = Integer.parseInt("D7A3" ,16); // 한글 마지막 문자 
			return c >= minLength && c <= maxLength;
		}
		
		/**
		 * Titles must be non-null. Both are upper-cased and stripped of spaces, then compared one
		 * char at a time; the first differing pair decides. Example: "b 2" and "B1" become "B2"
		 * and "B1", '2' minus '1' is 1, so "B1" sorts first.
		 */
		private static int compare(String title1, String title2) {
			title1 = title1.toUpperCase();
			title2 = title2.toUpperCase();
			title1 = title1.replaceAll(" ", "");
			title2 = title2.replaceAll(" ", "");
			int length1 = title1.length(), length2 = title2.length();   
			int index = 0;     
			while(index < length1 && index < length2) {
				char c1 = title1.charAt(index);
				char c2 = title2.charAt(index);
				
				// Hangul code points lie above ASCII, so negating c1 - c2 puts Hangul first: '가'
				// (44032) against 'A' (65) gives -43967. The same negation puts letters before
				// digits ('A' 65 against '1' 49 gives -16). A letter or digit against punctuation
				// returns a fixed -1 or 1 that favours the letter or digit.
				if (c1 == c2) {
					index++;
					continue;
				} else {
					//영어와 한글 혼합된 경우, 한글을 앞으로 소팅   
					if (isKoreanAndEnglish(c1, c2)) 
						return REVERSE * (c1 - c2);
					//숫자와 한글 혼합된 경우, 한글을 앞으로 소팅  
					if (isKoreanAndNumber(c1, c2)) 
						return REVERSE * (c1 - c2);
					//숫자와 영어 혼합된 경우, 영어를 앞으로 소팅 
					if (isEnglishAndNumber(c1, c2)) 
						return REVERSE * (c1 - c2);
					//한글과 특수문자가 혼합된 경우, 한글을 앞으로 소팅 
					if (isKoreanAndSpecial(c1, c2))
						return REVERSE * (c1 - c2);
					//영어와 특수문자가 혼합된 경우, 영어를 앞으로 소팅 
					if (isEnglishAndSpecial(c1, c2))
						return isEnglish(c1) || isNumber(c1) ? LEFT_FIRST : RIGHT_FIRST;
					//숫자와 특수문자가 혼합된 경우, 숫자를 앞으로 소팅    
					if (isNumberAndSpecial(c1, c2))
						return isEnglish(c1) || isNumber(c1) ? LEFT_FIRST : RIGHT_FIRST;
					//그 외의 경우에는 문자 코드 비교를 한다 
					return c1 - c2;
				}
			}
			// Reached only when one normalized title is a prefix of the other, so the shorter one
			// sorts first; equal titles give 0.
			return length1 - length2;
		}

		/**
		 * 한글과 영어가 같이 있는지 검사     
		 */
		private static boolean isKoreanAndEnglish(char c1, char c2) {
			return isEnglish(c1) && isKorean(c2) || isKorean(c1) && isEnglish(c2);
		}

		/**
		 * 한글과 숫자가 같이 있는지 검사     
		 */
		private static boolean isKoreanAndNumber(char c1, char c2) {
			return isNumber(c1) && isKorean(c2) || isKorean(c1) && isNumber(c2);
		}

		/**
		 * 영어와 숫자가 같이 있는지 검사    
		 */
		private static boolean isEnglishAndNumber(char c1, char c2) {
			return isNumber(c1) && isEnglish(c2) || isEnglish(c1) && isNumber(c2);
		}

		/**
		 * 한글과 특수문자가 같이 있는지 검사     
		 */
		private static boolean isKoreanAndSpecial(char c1, char c2) {
			return isKorean(c1) && isSpecial(c2) || isSpecial(c1) && isKorean(c2);
		}

		/**
		 * 영어와 특수문자가 같이 있는지 검사     
		 */
		private static boolean isEnglishAndSpecial(char c1, char c2) {
			return isEnglish(c1) && isSpecial(c2) || isSpecial(c1) && isEnglish(c2);
		}
		/**
		 * 숫자와 특수문자가 같이 있는지 검사     
		 */
		private static boolean isNumberAndSpecial(char c1, char c2) {
			return isNumber(c1) && isSpecial(c2) || isSpecial(c1) && isNumber(c2);
		}

		/**
		 * 영어인지 검사     
		 */
		private static boolean isEnglish(char c) {
			// Lowercase letters never reach this from compare, which upper-cases both titles
			// first.
			return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
		}

		/**
		 * 숫자인지 검사     
		 */
		private static boolean isNumber(char c) {
			return c >= '0' && c <= '9';
		}
		/**
		 * 특수문자인지 검사
		 */
		private static boolean isSpecial(char c) {
			// Covers the four ASCII punctuation runs around the digits and letters; space is
			// excluded. A non-ASCII symbol is neither special, letter, digit nor Hangul, so it
			// falls through to a plain code comparison.
			return (c >= '!' && c <= '/') || (c >= ':' && c <= '@') || (c >= '[' && c <= '`') || (c >= '{' && c <= '~');
		}
	}

	/**
	 * The same ordering applied to artist names; a null artist name throws in toUpperCase.
	 */
	public static class ArtistCompare extends BaseCompare {
		@Override	
		public int compare(SearchItem item1, SearchItem item2) {
			return BaseCompare.compare(item1.getArtistName(), item2.getArtistName());
		}
	}

	/**
	 * The same ordering applied to album titles.
	 */
	public static class AlbumCompare extends BaseCompare {
		@Override
		public int compare(SearchItem item1, SearchItem item2) {
			return BaseCompare.compare(item1.getAlbumTitle(), item2.getAlbumTitle());
		}
	}

	/**
	 * This screen has no command-button actions, so both clicks do nothing.
	 */
	@Override
	public void onCommandButton1Clicked() {
		
	}

	@Override
	public void onCommandButton2Clicked() {
		
	}

	/**
	 * Returning false from onCreateActionMode cancels starting an action mode, so isActionMode()
	 * stays false for this list.
	 */
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		
	}

	/**
	 * No done-button listener is supplied.
	 */
	@Override
	public View.OnClickListener getDoneButtonListener() {
		return null;
	}

	/**
	 * Clears search focus, then, outside action mode, acts on the row's type. Artist, album,
	 * playlist and folder rows open detail screens with their ids and titles as extras; a song is
	 * queued and played; a broadcast is added and played if on air; a lyrics row loads detail
	 * first. Always returns true.
	 */
	@Override
	public boolean onListChildItemClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		if (mSearchView.hasFocus()) {
			mSearchView.clearFocus();
		}
		if (!isActionMode()) {
			SearchItem item = (SearchItem) mAdapter.getChild(groupPosition, childPosition);
			Intent intent = new Intent();
			switch (item.getType()) {
			case SECTION_ARTIST:
				long artist_id = item.getArtist_id();
				String artistName = item.getArtistName();
				intent.setClass(getActivity(), ActivityMediaDetail.class);
				intent.putExtra("arg_detail_id", artist_id);
				intent.putExtra("arg_detail_artist", artistName);
				intent.putExtra("arg_detail_title", artistName);
				intent.putExtra("arg_detail_class_name", FragmentDetailArtist.class.getName());
				startActivity(intent);
				break;
			case SECTION_ALBUM:
				long album_id = item.getAlbum_id();
				String albumTitle = item.getAlbumTitle();
				intent.setClass(getActivity(), ActivityMediaDetailParallax.class);
				intent.putExtra("arg_detail_id", album_id);
				intent.putExtra("arg_detail_title", albumTitle);
				intent.putExtra("arg_detail_class_name", FragmentDetailAlbumParallax.class.getName());
				startActivity(intent);
				break;
			case SECTION_SONG:
				long audio_id = item.getAudio_id();
				// Plays position queueLength - 1, the tail of the local queue. If enqueue appended
				// one id to a five-item queue, the length is 6 and position 5 plays.
				mInterface.enqueue(Constants.PLAYQUEUE_ID_LOCAL, new long[]{ audio_id });
				int queueLength = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_LOCAL);
				mInterface.playQueuePosition(Constants.PLAYQUEUE_ID_LOCAL, queueLength - 1);
				Utils.popupPlayer(getActivity(), false);
				break;
			case SECTION_PLAYLIST:
				String title = item.getTitle();
				long playlist_id = item.getPlaylist_id();
				intent.setClass(getActivity(), ActivityPlaylistDetail.class);
				intent.putExtra("arg_list_type", MyPlayListItem.PLAYLIST_CUSTOM_LIST);
				intent.putExtra("arg_mylist_id", playlist_id);
				intent.putExtra("arg_mylist_name", title);
				startActivity(intent);
				break;
			case SECTION_FOLDER:
				String folderPath = item.getFolderPath();
				String folderName = item.getFolderName();
				intent.setClass(getActivity(), ActivityMediaDetail.class);
				intent.putExtra("arg_detail_title", folderName);
				intent.putExtra("arg_detail_folder_path", folderPath);
				intent.putExtra("arg_detail_class_name", FragmentDetailFolder.class.getName());
				startActivity(intent);
				break;
			case SECTION_MUSIC_BROADCAST:
				int category = item.getCategory();
				String listenUrl = item.getListenUrl();
				String castName = item.getCastName();
				String songBoardUrl = item.getSongBoardUrl();
				String cjNick = item.getCjNick();
				String thumbnailUrl = item.getThumbnailUrl();
				// A positive id means the broadcast was stored as a playlist; zero or a negative
				// value ends the tap here with nothing shown.
				long castPlaylistId = MusicCastUtils.addPlayList(getActivity(), category, castName, cjNick, listenUrl, songBoardUrl, thumbnailUrl);
				if (castPlaylistId > 0) {
					// A negative position, or an empty music-cast queue, leads to appending the id
					// and using the last index.
					int playPos = mInterface.hasQueueItem(Constants.PLAYQUEUE_ID_MUSICCAST, castPlaylistId);
					int len = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_MUSICCAST);
					LogManager.i(TAG, "playPos:" + playPos + " len:" + len);
					if (playPos < 0 || len <= 0) {
						mInterface.enqueue(Constants.PLAYQUEUE_ID_MUSICCAST, new long[] { castPlaylistId });
						playPos = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_MUSICCAST) - 1;
					}
					LogManager.i(TAG, "playQueuePosition:" + playPos);
					if (playPos >= 0) {
						// The loading dialog stays up until isOnAir calls back. playPos is passed
						// through and returned in the callback, which plays it only if the stream
						// is on air and otherwise shows a toast.
						LoadingDialog.showLoadDialog(getFragmentManager());
						MusicCastUtils.isOnAir(listenUrl, playPos, new MusicCastUtils.OnAirListener() {	
							@Override
							public void onAir(boolean isAir, int playPos) {
								LoadingDialog.dismissLoadDialog();
								if (isAir) {
									mInterface.playQueuePosition(Constants.PLAYQUEUE_ID_MUSICCAST, playPos);
									Utils.popupPlayer(getActivity(), false);
								} else {
									Utils.toastMessage(getActivity(), R.string.musiccast_not_onair);
								}
							}
						});
					}
				}
				break;
			case SECTION_SYNC_LYRIC:
				String fftNo = item.getFft_no();
				String songTitle = item.getTitle();
				String artist = item.getArtistName();
				String album = item.getAlbumTitle();
				// mSyncManager was set by the lyrics search thread that produced this row.
				mSyncManager.searchSyncLyricsListKeywordDetail(getActivity(), fftNo, songTitle, artist, album, new SyncLyricsManager.OnSyncLyricsRequestListener() {
					@Override
					public void onLoading() {
					}
					@Override
					public void onFinish() {
						// Replaces the content of frm_body with the lyrics fragment and adds it to
						// the back stack, so Back returns to the results; commitAllowingStateLoss
						// does not throw if the callback arrives after state was saved.
						FragmentTransaction ft = getFragmentManager().beginTransaction();
						mFragmentSyncLyricsSearch = new FragmentSyncLyricsSearch();
						mFragmentSyncLyricsSearch.setSyncManager(mSyncManager);
						ft.setCustomAnimations(R.anim.zoom_in, 0, 0, R.anim.zoom_out);
						ft.replace(R.id.frm_body, mFragmentSyncLyricsSearch, "FragmentSyncLyricsSearch");
						ft.addToBackStack(null);
						ft.commitAllowingStateLoss();
					}
				});
				break;
			default:
				break;
			}
		}
		return true;
	}

	/**
	 * Tapping the broadcast or lyrics header starts that remote search for the current keyword,
	 * unless the box is empty or that search is already running. The group is emptied and
	 * collapsed first, and refreshListView re-expands it once results are published. Those cases
	 * return false and every other tap returns true.
	 */
	@Override
	public boolean onListGroupItemClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		if (mSearchView.hasFocus()) {
			mSearchView.clearFocus();
		}
		// Group positions equal the SECTION_ constants, so this matches only when onCreate added
		// the two remote groups, which is search type 0.
		if (groupPosition == SECTION_MUSIC_BROADCAST) {
			// Music Broadcast
			if (!TextUtils.isEmpty(mCurFilter) && !isRunningMusicCast) {
				mMusicBroadcast.clear();
				mListView.collapseGroup(SECTION_MUSIC_BROADCAST);
				// The previous thread is interrupted and removed from the field, so any rows it
				// posts later fail the check in publishItems.
				if (mMusicBroadcastThread != null) {
					mMusicBroadcastThread.interrupt();
					mMusicBroadcastThread = null;
				}
				mMusicBroadcastThread = new SectionMusicBroadcastThread();
				mMusicBroadcastThread.start();
				return false;
			}
		} else if (groupPosition == SECTION_SYNC_LYRIC) {
			// Sync Lyrics
			if (!TextUtils.isEmpty(mCurFilter) && !isRunningSyncLyric) {
				mSyncLyric.clear();
				mListView.collapseGroup(SECTION_SYNC_LYRIC);
				if (mSyncLyricThread != null) {
					mSyncLyricThread.interrupt();
					mSyncLyricThread = null;
				}
				mSyncLyricThread = new SectionSyncLyricThread();
				mSyncLyricThread.start();
				return false;
			}
		}

		return true;
	}
}
