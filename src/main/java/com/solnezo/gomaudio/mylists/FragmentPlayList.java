/*
 * Shows a screen of playlists: up to four built-in lists (liked, recently played, most played and
 * recently added songs), each unless hidden in preferences, followed by the user's own playlists.
 * The whole list is rebuilt on a background AsyncTask on each resume, after a sort-mode change and
 * whenever an observed content URI changes. The new lists and adapter are handed to the fields
 * only on the UI thread. A tap opens the list's detail screen, or toggles its check mark in action
 * mode. A long press offers play, enqueue, remove, rename, quick-play and hide actions. Action
 * mode takes the built-in lists out of the shared total list so only user playlists can be checked
 * and deleted, and puts them back in front when it ends.
 */
package com.solnezo.gomaudio.mylists;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeFragmentCompat;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.dialog.FragmentDialogChooser;
import com.solnezo.gomaudio.dialog.FragmentDialogPlaylistRename;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.settings.playlist.ActivityPlaylistHiddenListSettings;
import com.solnezo.gomaudio.settings.playlist.PlayListUtils;
import com.solnezo.gomaudio.settings.quickplay.QuickPlay;
import com.solnezo.gomaudio.settings.quickplay.QuickPlayUtils;
import com.solnezo.gomaudio.util.LikeSongManager;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.ManyPlayedSongsManager;
import com.solnezo.gomaudio.util.MyPlaylistsManager;
import com.solnezo.gomaudio.util.RecentlySongsManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Owns the list view, the adapter and the item lists. The rest of the screen is driven by the
 * callbacks of the action-mode base class and the framework menus.
 */
public class FragmentPlayList extends AbsActionModeFragmentCompat implements Constants {
	private static final String TAG = "FragmentPlayList";

    ///////////////////////////////////////////////////////////////////
    // Service Interface
    private AudioServiceInterface mInterface;

    ///////////////////////////////////////////////////////////////////
    // Get default play list
    private ArrayList<MyPlayListItem> mDefaultPlayListItems = null;

    ///////////////////////////////////////////////////////////////////
    // My play list
    private ArrayList<MyPlayListItem> mMyPlayListItems = null;

    /**
     * The list handed to the adapter: built-in items first, then user playlists, possibly
     * reordered by the sort mode. Action mode removes the built-in items from it in place and then
     * restores them.
     */
    private ArrayList<MyPlayListItem> mTotalPlayListItems	= null;

    private ListView mMyPlayListListView;
    /**
     * Shown in place of the list while a reload runs; setListShownNoAnimation swaps the two views.
     */
    private View mProgressBarContainer;
    private MyPlayListAdapter mMyPlayListAdapter;

    private Toast mToast;
    /**
     * Created once in onActivityCreated, registered in onResume and unregistered in onPause, so
     * the same instance is used for both calls.
     */
    private ContentObserver mContentObserver;

    /**
     * Ids of the two command-bar buttons created in initializeCommandButton and dispatched in
     * onCommandButtonClicked.
     */
    private static final int ID_COMMAND_DELETE = 100;
    private static final int ID_COMMAND_CANCEL = 101;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Needed for the framework to call onCreateOptionsMenu and onOptionsItemSelected for this
		// fragment.
		setHasOptionsMenu(true);

		// Playback service used by the play and add-to-current-playlist context actions.
		mInterface = GomAudioApplication.getInstance().getServiceInterface();
		// Starts empty and is replaced by the loaded list in onPostExecute.
		mTotalPlayListItems = new ArrayList<MyPlayListItem>();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        // With a non-null root, inflate attaches the layout to the new RelativeLayout and returns
        // that wrapper, so the returned view is the wrapper and the lookups below search inside
        // it.
        View view = inflater.inflate(R.layout.fragment_playlist, new RelativeLayout(getActivity()));

        mProgressBarContainer = view.findViewById(R.id.progressContainer);

        mMyPlayListListView = view.findViewById(R.id.playList_my_playlist);
        mMyPlayListListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // After flipping the check mark, the title, select-all icon and command buttons
                // are refreshed so they match the new checked count.
                if (isActionMode()) { // action mode 일 때 처리(선택처리)
                    mMyPlayListAdapter.getItem(position).isChecked = !mMyPlayListAdapter.getItem(position).isChecked;
                    mMyPlayListAdapter.notifyDataSetChanged();
                    updateActionModeTitle();
                    updateActionModeToggleButton();
                    updateActionModeCommandButton();
                } else { // action mode 아닐 때.. 플레이 리스트 상세로 이동
                    MyPlayListItem item = mMyPlayListAdapter.getItem(position);

                    // The detail screen receives the list type, the playlist id and the title as
                    // extras.
                    Intent intent = new Intent(getActivity(), ActivityPlaylistDetail.class);
                    intent.putExtra("arg_list_type", item.mType);
                    intent.putExtra("arg_mylist_id", item.mMyPlayListId);
                    intent.putExtra("arg_mylist_name", item.mTitle);
                    startActivity(intent);
                }
            }
        });

        View emptyView = view.findViewById(android.R.id.empty);
        // The ListView shows this view in place of the rows whenever the adapter has no items.
        mMyPlayListListView.setEmptyView(emptyView);

        // The command bar holds the cancel and delete buttons used while action mode is on.
        setCommandBarLayout(view.findViewById(R.id.ll_gd_commandbar));
        initializeCommandButton();

		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        // The null check keeps one instance across repeated calls, so onPause unregisters the same
        // observer onResume registered.
        if (mContentObserver == null) {
            mContentObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    LogManager.d(TAG, "--------------------------- onChange");
                    // The Handler is created on the thread that runs onActivityCreated, so
                    // onChange is delivered there and any change under the observed URIs starts a
                    // full reload.
                    initListView();
                }
            };
        }

		super.onActivityCreated(savedInstanceState);
	}

    @Override
    public void onPause() {
        LogManager.e(TAG, "--------------------------- onPause");

        // Paired with the registrations in onResume, so no reloads are triggered while the
        // fragment is paused.
        getActivity().getContentResolver().unregisterContentObserver(mContentObserver);
        super.onPause();
    }

    @Override
    public void onResume() {
    	LogManager.d(TAG, "--------------------------- onResume");	
        // notifyForDescendants is true, so a change to any URI below the media or recently-played
        // URI also triggers the observer.
        getActivity().getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mContentObserver);
        getActivity().getContentResolver().registerContentObserver(
                GomAudioStore.Media.RecentlyPlayedSongs.CONTENT_URI,
                true,
                mContentObserver
        );
        // Reloading on every resume picks up preference changes made while paused, such as hidden
        // lists or sort mode.
        initListView();
        super.onResume();
    }
	
	/**
	 * Reloads all lists off the UI thread into lists of its own, hiding the list behind the
	 * progress view until they and their new adapter are handed over on the UI thread.
	 */
	private void initListView() {
		new AsyncTask<Void, Void, Void>() {
            private ArrayList<MyPlayListItem> mDefaultItems;
            private ArrayList<MyPlayListItem> mMyItems;
            private ArrayList<MyPlayListItem> mTotalItems;
            private MyPlayListAdapter mAdapter;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Hides the list and shows the progress view until onPostExecute runs.
                setListShownNoAnimation(false);
            }

            @Override
			protected Void doInBackground(Void... args) {
			      // When the fragment is detached, getActivity returns null and nothing is loaded,
			      // so mAdapter stays null and onPostExecute keeps the previous adapter.
			      final Context context = getActivity();
                  if (context != null) {
                      final ContentResolver contentResolver = context.getContentResolver();
                      if (contentResolver != null) {
						  // The mode values match the chooser rows in sortItems: 0 keeps the load
						  // order, 1 sorts by title, 2 sorts by recent use.
						  int playlistSortMode = GomAudioPreferences.getPlaylistSortMode(context);

						  // Get default play list (좋아하는 곡, 최근 재생 곡 ...)
						  mDefaultItems = new ArrayList<MyPlayListItem>();

						  // A default list is shown only when its stored hidden value is View.VISIBLE (0).
						  // onContextHidden stores View.GONE (8), so any nonzero value keeps the list out.
						  if (View.VISIBLE == GomAudioPreferences.getHiddenPlayList(context, "HIDDEN_LIST_FAVORITE")) {
							  mDefaultItems.add(LikeSongManager.getSongsInfo(context, contentResolver));
						  }
						  if (View.VISIBLE == GomAudioPreferences.getHiddenPlayList(context, "HIDDEN_LIST_RECENTLY_PLAYED")) {
							  mDefaultItems.add(RecentlySongsManager.Played.getSongsInfo(context, contentResolver));
						  }
						  if (View.VISIBLE == GomAudioPreferences.getHiddenPlayList(context, "HIDDEN_LIST_MANY_PLAYED")) {
							  mDefaultItems.add(ManyPlayedSongsManager.getSongsInfo(context, contentResolver));
						  }
						  if (View.VISIBLE == GomAudioPreferences.getHiddenPlayList(context, "HIDDEN_LIST_RECENTLY_ADDED")) {
							  mDefaultItems.add(RecentlySongsManager.Added.getSongsInfo(context, contentResolver));
						  }

						  // Get my play list
						  mMyItems = MyPlaylistsManager.getSongsInfo(context, contentResolver, -1L);

						  // 2개 합쳐서 화면에 보여준다.
						  mTotalItems = new ArrayList<MyPlayListItem>();
						  // Built-in lists are added first, so in mode 0 they stay above the user
						  // playlists.
						  mTotalItems.addAll(mDefaultItems);
						  mTotalItems.addAll(mMyItems);

						  // The adapter wraps mTotalItems itself, so the sorting below still shows
						  // up even though it runs after the adapter is built. The lists and the
						  // adapter are only handed over in onPostExecute, on the UI thread.
						  mAdapter = new MyPlayListAdapter(context, R.layout.listitem_mylist, mTotalItems);

						  // Collections.sort is stable, so items whose titles compare equal under
						  // BaseCompare keep their load order.
						  if (playlistSortMode == 1) {
							  // 제목 순 정렬
							  Collections.sort(mTotalItems, new BaseCompare());

						  } else if (playlistSortMode == 2) {
							  // 최근 사용 순 정렬

							  int[] playlist = PlayListUtils.getLastUsedIds(GomAudioApplication.getInstance());
							  if (playlist != null && playlist.length > 0) {
								  // position counts the items already moved to the front. Each
								  // stored id moves its matching item into the next front slot,
								  // and unmatched items keep their order after them. Example:
								  // items A(5), B(7), C(9) with ids {9, 5}: 9 gives C,A,B with
								  // position 1, then 5 removes A and reinserts it at 1, giving
								  // C,A,B.
								  int position = 0;
								  for (int i : playlist){
									  for (MyPlayListItem item : mTotalItems) {
										  if (item.mMyPlayListId == i) {
											  mTotalItems.remove(item);
											  mTotalItems.add(position, item);
											  position++;
											  // The break leaves the for-each loop right after the
											  // list is modified; continuing to iterate over the
											  // modified list would throw
											  // ConcurrentModificationException.
											  break;
										  }
									  }
								  }
							  }
							  PlayListUtils.checkIds(GomAudioApplication.getInstance(), mTotalItems);
						  }
                      }
                  }

				return null;
			}

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                // The fields are replaced only when the background load built an adapter;
                // otherwise the previous lists and adapter stay in place.
                if (mAdapter != null) {
                    mDefaultPlayListItems = mDefaultItems;
                    mMyPlayListItems = mMyItems;
                    mTotalPlayListItems = mTotalItems;
                    mMyPlayListAdapter = mAdapter;
                }
                // The adapter is set even when the load failed, then the long-press menu is
                // enabled and the progress view is swapped out.
                mMyPlayListListView.setAdapter(mMyPlayListAdapter);
                registerForContextMenu(mMyPlayListListView);
                setListShownNoAnimation(true);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// No context menu is built while action mode is on, so a long press then only affects
		// selection handling in the base class.
		if (!isActionMode()) {
			getActivity().getMenuInflater().inflate(R.menu.menu_longclick_mylist, menu);

			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			MyPlayListItem item =  mMyPlayListAdapter.getItem(info .position);
			menu.setHeaderTitle(item.mTitle);

			// Liked songs can be hidden and added to quick play but not removed or renamed. The
			// other built-in lists can only be hidden. User playlists can be removed, renamed and
			// added to quick play but not hidden.
			switch (item.mType) {
				case MyPlayListItem.PLAYLIST_LIKE_SONGS :
					menu.removeItem(R.id.action_remove_item);
					menu.removeItem(R.id.action_rename_mylist);
					break;
				case MyPlayListItem.PLAYLIST_RECENTLY_PLAYED :
				case MyPlayListItem.PLAYLIST_MANY_PLAYED :
				case MyPlayListItem.PLAYLIST_RECENTLY_ADDED :
					menu.removeItem(R.id.action_remove_item);
					menu.removeItem(R.id.action_rename_mylist);

					menu.removeItem(R.id.action_add_to_quickplay);
					break;
				default :
					menu.removeItem(R.id.action_hide);
					break;
			}
		}
	}
	
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Resets the title to the screen name and enables the command buttons only when something
        // is checked.
        setActionModeTitle(R.string.actionbar_title_list_mylists);
        updateActionModeCommandButton();

		return true;
	}

    private void initializeCommandButton() {
        // Clearing first keeps the buttons from piling up when onCreateView runs again for the
        // same fragment.
        removeAllCommandButton();
        addCommandButton(newCommandButton(ID_COMMAND_CANCEL, getString(R.string.common_text_cancel),
                R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
        addCommandButton(newCommandButton(ID_COMMAND_DELETE, getString(R.string.common_text_delete),
                R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
    }

    @Override
    public View.OnClickListener getDoneButtonListener() {
        // The done button acts as the select-all / deselect-all toggle.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelect();
            }
        };
    }

    @Override
    public void onCommandButtonClicked(int id) {
        if (id == ID_COMMAND_CANCEL) {
            finishActionMode();
        } else if (id == ID_COMMAND_DELETE) {
            // The action mode ends after deleting, which puts the built-in lists back through
            // onDestroyActionMode.
            removeSelectedPlaylist();
            finishActionMode();
        }
    }

    private void removeSelectedPlaylist() {
        // Only checked items count; in action mode the list holds only user playlists, so only
        // their ids reach the delete call.
        long[] ids = mMyPlayListAdapter.getCheckedPlaylistId();
        if (ids.length > 0) {
            MyPlaylistsManager.removeMyPlaylists(getActivity().getContentResolver(), ids);
            int[] positions = mMyPlayListAdapter.getCheckedPosition();

            // Walking backward means that, with positions in ascending order, each removal leaves
            // the smaller positions still to be removed unchanged. For checked rows {1, 3}, row 3
            // goes first, then row 1.
            for (int i = positions.length - 1; i >=0; i--) {
                mMyPlayListAdapter.remove(mMyPlayListAdapter.getItem(positions[i]));
            }
            mMyPlayListAdapter.notifyDataSetChanged();
        }
    }

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// info.position is the row that was long-pressed to open the menu.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		case R.id.action_play:
			onContextPlay(info.position);
			return true;
		case R.id.action_add_to_current_playlist:
			onContextAddToCurrentPlaylist(info.position);
			return true;
		case R.id.action_remove_item:
			onContextRemoveItem(info.position);
			return true;
		case R.id.action_rename_mylist:
			onContextRenameMyList(info.position);
			return  true;
		case R.id.action_add_to_quickplay:
			onContextAddToQuickPlay(info.position);
			return true;
		case R.id.action_hide:
			onContextHidden(info.position);
			return  true;
		}

		return super.onContextItemSelected(item);
	}

	/**
	 * Built-in lists get fixed ids 30000 to 30003 and their own queue tags, while a user playlist
	 * uses its own id and a tag ending in that id. The id is what putUsedPlaylist records and what
	 * the recently-used sort later matches against mMyPlayListId.
	 */
	protected void onContextPlay(int position) {
		MyPlayListItem item = mMyPlayListAdapter.getItem(position);

		long[] list = null;
        int id = -1;
        String queueTag = null;
		if (item.mType == MyPlayListItem.PLAYLIST_LIKE_SONGS) {
            id = 30000;
            queueTag = "queue_tag_like_songs";
			list = LikeSongManager.getAudioIds(getActivity().getContentResolver());
		} else if (item.mType == MyPlayListItem.PLAYLIST_RECENTLY_PLAYED) {
            id = 30001;
            queueTag = "queue_tag_recently_played_songs";
			list = RecentlySongsManager.Played.getAudioIds(getActivity().getContentResolver());
		} else if (item.mType == MyPlayListItem.PLAYLIST_MANY_PLAYED) {
            id = 30002;
            queueTag = "queue_tag_many_played_songs";
			list = ManyPlayedSongsManager.getAudioIds(getActivity().getContentResolver());
		} else if (item.mType == MyPlayListItem.PLAYLIST_RECENTLY_ADDED) {
            id = 30003;
            queueTag = "queue_tag_recently_added_songs";
			list = RecentlySongsManager.Added.getAudioIds(getActivity().getContentResolver());
		} else {
            long myList = item.mMyPlayListId;
            // The int cast keeps only the low 32 bits of the playlist id.
            id = (int)myList;
            queueTag = "queue_tag_my_list_" + myList;
			list = MyPlaylistsManager.getAudioIds(getActivity().getContentResolver(), myList);
		}

		// Playback starts at index 0 of the new queue, and usage is recorded only when there was
		// something to play; an empty or null list just shows a toast.
		if (list != null && list.length > 0) {
            mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, queueTag, list, 0);
            PlayListUtils.putUsedPlaylist(GomAudioApplication.getInstance(), id);
        } else {
			Utils.toastMessage(getActivity(), R.string.playlist_toast_no_contents);
		}
	}

	protected void onContextAddToCurrentPlaylist(int position) {
		MyPlayListItem item = mMyPlayListAdapter.getItem(position);

		long[] list = null;

		if (item.mType == MyPlayListItem.PLAYLIST_LIKE_SONGS) {
			list = LikeSongManager.getAudioIds(getActivity().getContentResolver());
		} else if (item.mType == MyPlayListItem.PLAYLIST_RECENTLY_PLAYED) {
			list = RecentlySongsManager.Played.getAudioIds(getActivity().getContentResolver());
		} else if (item.mType == MyPlayListItem.PLAYLIST_MANY_PLAYED) {
			list = ManyPlayedSongsManager.getAudioIds(getActivity().getContentResolver());
		} else if (item.mType == MyPlayListItem.PLAYLIST_RECENTLY_ADDED) {
			list = RecentlySongsManager.Added.getAudioIds(getActivity().getContentResolver());
		} else {
			list = MyPlaylistsManager.getAudioIds(getActivity().getContentResolver(),
					item.mMyPlayListId);
		}

		if (list != null && list.length > 0) {
			// Appends the songs to the current local queue instead of replacing it, then confirms
			// with a toast.
			mInterface.enqueue(Constants.PLAYQUEUE_ID_LOCAL, list);
			Utils.showCustomToast(getActivity(), getString(R.string.common_text_complete));
		} else {
			Utils.toastMessage(getActivity(), R.string.playlist_toast_no_contents);
		}
	}

	protected void onContextRemoveItem(int position) {
		// Deletes the playlist from storage first, then drops its row from the adapter without a
		// full reload. The menu offers this only for user playlists.
		long id = mMyPlayListAdapter.getItem(position).mMyPlayListId;

		MyPlaylistsManager.removeMyPlaylist(getActivity().getContentResolver(),
				id);

		mMyPlayListAdapter.remove(mMyPlayListAdapter.getItem(position));
		mMyPlayListAdapter.notifyDataSetChanged();
	}

	protected void onContextRenameMyList(final int position) {
		final long playListId = mMyPlayListAdapter.getItem(position).mMyPlayListId;

		// On success, the callback writes the new title into the item at the position captured at
		// long-press time and refreshes, without reloading from storage.
		FragmentDialogPlaylistRename frg = FragmentDialogPlaylistRename.newInstance(new FragmentDialogPlaylistRename.FragmentDialogPlaylistRenameListener() {
			@Override
			public void onRenameSuccess(String title) {
				mMyPlayListAdapter.getItem((position)).mTitle = title;
				mMyPlayListAdapter.notifyDataSetChanged();
			}
		}, playListId);
		frg.show(getFragmentManager(), "fragment_playlist_rename_dialog");
	}

	protected void onContextAddToQuickPlay(int position) {
		int type = mMyPlayListAdapter.getItem(position).mType;

		// Only liked songs and user playlists map to a quick-play type; any other type leaves
		// qType at -1 and nothing is added.
		int qType = -1;
		if (type == MyPlayListItem.PLAYLIST_LIKE_SONGS){
			qType = QuickPlay.QuickPlayItem.TYPE_LIKESONG;
		} else if (type == MyPlayListItem.PLAYLIST_CUSTOM_LIST) {
			qType = QuickPlay.QuickPlayItem.TYPE_MY_PLAYLIST;
		}

		if (qType != -1) {
			String findId = String.valueOf(mMyPlayListAdapter.getItem(position).mMyPlayListId);
			String title = mMyPlayListAdapter.getItem(position).mTitle;
			if (QuickPlayUtils.addQuickPlayList(getActivity(), qType, findId, title)) {
				LogManager.i(TAG, "onContextAddToQuickPlay playList id:" + findId + " title:" + title);
			} else {
				// When adding fails, QuickPlayUtils shows its error handling through the fragment
				// manager.
				QuickPlayUtils.error(getActivity(), getFragmentManager());
			}
		}
	}

	protected void onContextHidden(int position) {
		int type = mMyPlayListAdapter.getItem(position).mType;

		// Stores View.GONE, which initListView reads as hidden because only View.VISIBLE keeps a
		// built-in list. User playlists never get here because their menu has no hide item.
		if (type == MyPlayListItem.PLAYLIST_LIKE_SONGS)
			GomAudioPreferences.setHiddenPlayList(getActivity(), "HIDDEN_LIST_FAVORITE", View.GONE);
		else if (type == MyPlayListItem.PLAYLIST_RECENTLY_PLAYED)
			GomAudioPreferences.setHiddenPlayList(getActivity(), "HIDDEN_LIST_RECENTLY_PLAYED", View.GONE);
		else if (type == MyPlayListItem.PLAYLIST_MANY_PLAYED)
			GomAudioPreferences.setHiddenPlayList(getActivity(), "HIDDEN_LIST_MANY_PLAYED", View.GONE);
		else if (type == MyPlayListItem.PLAYLIST_RECENTLY_ADDED)
			GomAudioPreferences.setHiddenPlayList(getActivity(), "HIDDEN_LIST_RECENTLY_ADDED", View.GONE);

		// The item also leaves mDefaultPlayListItems, so the remove and re-add in the action-mode
		// callbacks cannot bring the hidden list back.
		mDefaultPlayListItems.remove(mMyPlayListAdapter.getItem(position));
		mMyPlayListAdapter.remove(mMyPlayListAdapter.getItem(position));
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_mylists, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
      
		case R.id.action_add_list:{ // 목록 추가
			Intent intent = new Intent(getActivity(), ActivityEditPlayList.class);
			// A flag of 0 is passed to the edit screen to open it for a new list.
			intent.putExtra("arg_mylist_flag", 0);
			getActivity().startActivity(intent);
		}
			return true;
			
		case R.id.action_more: {

			// more menu
			View moreMenuView = getActivity().findViewById(R.id.action_more);
			final PopupMenu popupMenu = new PopupMenu(getActivity(), moreMenuView);
			popupMenu.inflate(R.menu.g20_menu_playlist);
			popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					switch (item.getItemId()){
						case R.id.action_hidden_list_management:
							startActivity(new Intent(getActivity(), ActivityPlaylistHiddenListSettings.class));
							break;

						case R.id.action_sort:
							sortItems();
							break;
					}
					// Returning false after handling leaves the popup's default click handling in
					// place.
					return false;
				}
			});
			popupMenu.show();
		}
			return true;
			
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void sortItems() {
		// The row order here defines the stored sort-mode values: 0 default, 1 title, 2 recently
		// used.
		List<String> listItems = new ArrayList<String>();
		listItems.add(getString(R.string.effect_preset_eq_default));
		listItems.add(getString(R.string.common_text_playlist_title));
		listItems.add(getString(R.string.common_text_recently_used));

        final int sort = GomAudioPreferences.getPlaylistSortMode(GomAudioApplication.getInstance());
		final FragmentDialogChooser chooserDialogFragment = FragmentDialogChooser.newInstance();
		chooserDialogFragment.setTitle(getString(R.string.common_text_sort));
		chooserDialogFragment.setNameListStr(listItems);
		chooserDialogFragment.setCheckable(true, sort);
		chooserDialogFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chooserDialogFragment.dismissAllowingStateLoss();
                // Picking the already active mode only closes the dialog; any other choice is
                // saved and triggers a reload.
                if (sort != position) {
                    GomAudioPreferences.setPlaylistSortMode(GomAudioApplication.getInstance(), position);
                    initListView();
                }
			}
		});
		chooserDialogFragment.show(getFragmentManager(), chooserDialogFragment.getClass().getSimpleName());
	}

	private void toggleSelect() {
        // If any item is unchecked, all items get checked; if all are checked, all get unchecked.
        // With zero items both counts are 0 and the loop does nothing.
        int totalCount = mMyPlayListAdapter.getCount();
        int checkedCount = 0;
        for (int i = 0; i < totalCount; i++) {
            if (mMyPlayListAdapter.getItem(i).isChecked) checkedCount++;
        }

        for (int i = 0; i < totalCount; i++) {
            if (totalCount != checkedCount) // 전체선택
                mMyPlayListAdapter.getItem(i).isChecked = true;
            else // 전체해제
                mMyPlayListAdapter.getItem(i).isChecked = false;
        }
        mMyPlayListAdapter.notifyDataSetChanged();

        updateActionModeTitle();
        updateActionModeToggleButton();
        updateActionModeCommandButton();
	}

    private void updateActionModeTitle() {
        if (isActionMode()) {
            if (mMyPlayListAdapter.getCheckedCount() > 0) {
                // The title becomes the checked count followed by the selected-items suffix, and
                // falls back to the screen name at zero.
                setActionModeTitle(String.valueOf(mMyPlayListAdapter.getCheckedCount()) + getString(R.string.action_edit_selected_display));
            } else {
                setActionModeTitle(getString(R.string.actionbar_title_list_mylists));
            }
        }
    }

	private void updateActionModeToggleButton() {
		// The select-all icon shows as checked only when the adapter reports every item checked.
		if (mMyPlayListAdapter.isAllChecked()) {
			setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
		} else {
			setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
		}
	}

    private void updateActionModeCommandButton() {
        // The cancel and delete buttons are enabled together only while at least one item is
        // checked.
        if (mMyPlayListAdapter.getCheckedCount() > 0) {
            setCommandButtonEnabled(true);
        } else {
            setCommandButtonEnabled(false);
        }
    }

	private void setListShownNoAnimation(boolean shown) {
        if (shown) {
            mProgressBarContainer.setVisibility(View.GONE);
            mMyPlayListListView.setVisibility(View.VISIBLE);
        } else {
            mProgressBarContainer.setVisibility(View.VISIBLE);
            mMyPlayListListView.setVisibility(View.GONE);
        }
	}

    /**
     * Title comparator that ignores case and spaces and, at the first differing character, orders
     * by character class: digits, then punctuation and symbols, then ASCII letters, then Hangul
     * syllables, then everything else. Characters of the same class are ordered by char code.
     * Example: "가" vs "A" gives RIGHT_FIRST, so "A" sorts first; "B1" vs "b2" gives '1' - '2' =
     * -1.
     */
    public class BaseCompare implements Comparator<MyPlayListItem> {
        private static final int LEFT_FIRST		= -1;
        private static final int RIGHT_FIRST	= 1;
        private static final int REVERSE = -1;

        @Override
        public int compare(MyPlayListItem lhs, MyPlayListItem rhs) {
            return compare(lhs.mTitle, rhs.mTitle);
        }

        private boolean isKorean(char c) {

            // Accepts chars in hex AC00 to D7A3, the precomposed Hangul syllable block.
            if ((c >= Integer.parseInt("AC00", 16)) && (c <= Integer.parseInt("D7A3", 16))) {
                return true;
            }

            return false;
        }

        private boolean isSpecial(char c) {
            // Logs on every call, which is once per character check during sorting.
            LogManager.i(TAG, "isSpecial ch[" + c + "]:" + Character.isUnicodeIdentifierPart(c));
            // The four ranges are the printable ASCII punctuation and symbols. Any char that is
            // not a Unicode identifier part, such as other scripts' punctuation, also counts as
            // special.
            if ((c >= 33 && c <= 47) || (c >= 58 && c <= 64) || (c >= 91 && c <= 96)
                    || (c >= 123 && c <= 126)) {

                return true;

            } else if (!Character.isUnicodeIdentifierPart(c)) {

                return true;
            }

            return false;
        }


        /**
         * Uppercasing and removing spaces come first, so "my list" and "MYLIST" compare equal.
         */
        private int compare(String src, String input) {
            src = src.toUpperCase();
            input = input.toUpperCase();
            src = src.replaceAll(" ", "");
            input = input.replaceAll(" ", "");

            // Only the first min characters are compared, the length of the shorter string.
            int min = src.length();
            int input_length = input.length();

            if (min > input_length)
                min = input_length;

            char s, i;

            for (int loop = 0; loop < min; loop++) {
                s = src.charAt(loop);
                i = input.charAt(loop);

                if (s != i) {

                    if (isNumberAndSpecial(s, i)) {

                        if (isNumber(s)) {

                            return LEFT_FIRST;
                        }

                        return RIGHT_FIRST;

                    } else if (isEnglishAndNumber(s, i)) {

                        if (isNumber(s)) {

                            return LEFT_FIRST;
                        }

                        return RIGHT_FIRST;

                    } else if (isEnglishAndSpecial(s, i)) {

                        if (isSpecial(s)) {

                            return LEFT_FIRST;
                        }

                        return RIGHT_FIRST;

                    } else if (isKoreanAndNumber(s, i)) {

                        if (isNumber(s)) {

                            return LEFT_FIRST;
                        }

                        return RIGHT_FIRST;

                    } else if (isKoreanAndSpecial(s, i)) {

                        if (isSpecial(s)) {

                            return LEFT_FIRST;
                        }

                        return RIGHT_FIRST;

                    } else if (isKoreanAndEnglish(s, i)) {

                        if (isEnglish(s)) {
                            return LEFT_FIRST;
                        }

                        return RIGHT_FIRST;

                    } else if (isNumber(s) || isSpecial(s) || isEnglish(s) || isKorean(s)) {

                        if (!(isNumber(i) || isSpecial(i) || isEnglish(i) || isKorean(i))) {
                            return LEFT_FIRST;
                        }

                        return s - i;
                    } else if (isNumber(i) || isSpecial(i) || isEnglish(i) || isKorean(i)) {

                        return RIGHT_FIRST;
                    }

                    // Chars outside the classes above come after all of them and are ordered
                    // by char code.
                    return s - i;
                }
            }

            // When one string is a prefix of the other, the shorter comes first; equal strings
            // give 0. Example: "AB" vs "ABC" gives -1.
            return src.length() - input.length();
        }

        private boolean isKoreanAndEnglish(char s, char i) {

            if ((isEnglish(s) && isKorean(i)) || (isKorean(s) && isEnglish(i))) {
                return true;
            }

            return false;
        }

        private boolean isKoreanAndNumber(char s, char i) {

            if ((isNumber(s) && isKorean(i)) || (isKorean(s) && isNumber(i))) {
                return true;
            }

            return false;
        }

        private boolean isEnglishAndNumber(char s, char i) {

            if ((isNumber(s) && isEnglish(i)) || (isEnglish(s) && isNumber(i))) {
                return true;
            }

            return false;
        }

        private boolean isKoreanAndSpecial(char s, char i) {

            if ((isKorean(s) && isSpecial(i)) || (isSpecial(s) && isKorean(i))) {
                return true;
            }

            return false;
        }

        private boolean isEnglishAndSpecial(char s, char i) {

            if ((isEnglish(s) && isSpecial(i)) || (isSpecial(s) && isEnglish(i))) {
                return true;
            }

            return false;
        }

        private boolean isNumberAndSpecial(char s, char i) {

            if ((isNumber(s) && isSpecial(i)) || (isSpecial(s) && isNumber(i))) {
                return true;
            }

            return false;
        }

        private boolean isEnglish(char c) {

            // After toUpperCase in compare, only the 65-90 range can still occur for ASCII
            // letters.
            if ((c >= 65 && c <= 90) || (c >= 97 && c <= 122)) {

                return true;
            }

            return false;
        }

        private boolean isNumber(char c) {

            if ((c >= 48 && c <= 57)) {

                return true;
            }

            return false;
        }
    }

	@Override
	public void startActionMode() {
		LogManager.e(TAG, "startActionMode");
		super.startActionMode();
	}

	@Override
	public void finishActionMode() {
		LogManager.e(TAG, "finishActionMode");
		super.finishActionMode();
	}


    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            // The close item in the action-mode menu ends action mode the same way the cancel
            // button does.
            case R.id.action_close:
                finishActionMode();
                return true;
        }
        return false;
    }

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Shows only the close item and the screen name as the starting title.
        mode.getMenuInflater().inflate(R.menu.menu_actionmode_close, menu);
        setActionModeTitle(getString(R.string.actionbar_title_list_mylists));

        // remove default play list
        mTotalPlayListItems.removeAll(mDefaultPlayListItems);

		// The adapter is switched to selection mode and redrawn so the rows reflect it.
		mMyPlayListAdapter.setActionMode(true);
		mMyPlayListAdapter.notifyDataSetChanged();
        updateActionModeCommandButton();

		LogManager.d(TAG, "onCreateActionMode");
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Resets the select-all icon to unchecked for the next action mode.
		setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);

        // add default play list
        mTotalPlayListItems.removeAll(mDefaultPlayListItems);
        mTotalPlayListItems.addAll(0, mDefaultPlayListItems);

		// The adapter leaves selection mode and is redrawn with the built-in lists back in place.
		mMyPlayListAdapter.setActionMode(false);
		mMyPlayListAdapter.notifyDataSetChanged();
		LogManager.e(TAG, "onDestroyActionMode");
	}
}
