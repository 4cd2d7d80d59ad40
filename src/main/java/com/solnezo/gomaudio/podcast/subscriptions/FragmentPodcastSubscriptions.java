/*
 * Shows the podcast channel favorites as a drag-sortable list backed by a CursorLoader on the
 * favorites content URI, and lets the user reorder channels, unfavorite them or add them to Quick
 * Play. onResume calls updateFavoriteDB, which either syncs with the server first or restarts
 * loader 0 directly. onLoadFinished then swaps the cursor into FavoriteCursorAdapter, while
 * isHttpRequested keeps partial data from being shown during a sync. A drag writes the new order
 * to the database and, for a signed-in user, sends the whole ordered list to the server. A removal
 * goes to the server or only to the local flag, depending on the stored user id. Action mode turns
 * row taps into selection toggles, and its second command button adds the selected channels to the
 * Quick Play list.
 */
package com.solnezo.gomaudio.podcast.subscriptions;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeDragSortListFragment;
import com.solnezo.gomaudio.base.SelectableDragSortCursorAdapter;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.podcast.ActivityChannelDetail;
import com.solnezo.gomaudio.podcast.favorite.FavoriteNetworkManagerPodcast;
import com.solnezo.gomaudio.podcast.favorite.JsonFavoritePodcast;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.settings.quickplay.QuickPlay;
import com.solnezo.gomaudio.settings.quickplay.QuickPlayUtils;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleFloatViewManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentPodcastSubscriptions
        extends AbsActionModeDragSortListFragment 
        implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Tag passed to every LogManager call in this class.
	 */
	static final String TAG = "FragmentPodcastSubscriptions";
		
	/**
	 * Created once in onCreate. onActivityCreated attaches it to the list only when the list has
	 * no adapter yet.
	 */
	FavoriteCursorAdapter 	mAdapter;
	/**
	 * Shared instance taken from the application when the fragment object is constructed. bindView
	 * uses it to load artwork into rows.
	 */
	private Picasso           mPicasso = GomAudioApplication.getInstance().getPicasso();
	/**
	 * Handed to the server requests for reordering and removal, and also called directly by drop.
	 * It shows the loading dialog while a request runs, and on a response it dismisses the dialog
	 * and redraws the rows.
	 */
	private FavoriteNetworkManagerPodcast.OnListener mOnListener;

	/**
	 * Starts false, so the first load after creation is shown. It is shared between the sync
	 * callbacks in updateFavoriteDB and onLoadFinished.
	 */
	private boolean isHttpRequested;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The adapter starts without a cursor. Rows appear only after loader 0 delivers one.
		mAdapter = new FavoriteCursorAdapter(getActivity(), null); 

		setHasOptionsMenu(true);

		mOnListener = new FavoriteNetworkManagerPodcast.OnListener() {
			@Override
			public void onLoading() {
				LoadingDialog.showLoadDialog(getFragmentManager());
			}

			@Override
			public void onResponse(boolean isSuccess) {
				// The dialog is dismissed and the rows redrawn whatever isSuccess says.
				// notifyDataSetChanged redraws from the cursor already held and does not query
				// again.
				LoadingDialog.dismissLoadDialog();

				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		};

	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		
		// The empty view is removed, so an empty favorites list shows no placeholder.
		View emptyView = root.findViewById(android.R.id.empty);
		((ViewGroup)emptyView.getParent()).removeView(emptyView);
		
		// The first command button cancels, through onCommandButton1Clicked. The second adds the
		// selection to Quick Play, through onCommandButton2Clicked.
		setCommandButtonBackground(R.drawable.background_command_button, R.drawable.background_command_button);
		setCommandButtonText(getResources().getString(R.string.common_text_cancel),
				getResources().getString(R.string.common_text_quickplay_add));
		
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		LogManager.i(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		
		// The cast requires the inherited layout's list view to be a DragSortListView.
		DragSortListView lv = (DragSortListView) getListView();
        // Rows can be reordered by dragging; the list's layout keeps removal off.
        lv.setFastScrollEnabled(true);
        lv.setDragScrollProfile(ssProfile);
        lv.setDivider(null);

        // The float view is the copy of a row that follows the finger during a drag, drawn on the
        // given colour.
        SimpleFloatViewManager dfm = new SimpleFloatViewManager(lv);
        dfm.setBackgroundColor(getResources().getColor(R.color.azure_100_f2fbfb));
        lv.setFloatViewManager(dfm);
		
		// The guard keeps mAdapter from being set a second time when the list already has it.
		if (getListAdapter() == null) {
			setListAdapter(mAdapter);
		}
		
		// The progress state stays on until onLoadFinished swaps in a cursor.
		setListShownNoAnimation(false);
	}

	/**
	 * Loader 0 is started only here. A signed-in user first pulls favorites from the server, then
	 * reloads the local table. Otherwise the local table is reloaded directly.
	 */
	private void updateFavoriteDB() {

		// getGOMlabUserId returns -1 when no id is stored, so only a value above 0 counts as
		// signed in.
		final long gomlabUserId = GomAudioPreferences.getGOMlabUserId(getActivity());

		if (gomlabUserId > 0) {
			// This flag blocks a second sync while one is in flight. It is set in onLoading and
			// cleared right after the reload is queued in onResponse.
			if (!isHttpRequested) {
				FavoriteNetworkManagerPodcast.requestSyncDB(getActivity(), gomlabUserId, new FavoriteNetworkManagerPodcast.OnListener() {
					@Override
					public void onLoading() {
						setListShownNoAnimation(false);
						isHttpRequested = true;
					}

					@Override
					public void onResponse(boolean isSuccess) {
						// The response can arrive after the fragment has been detached, and
						// getLoaderManager would then fail.
						if (getActivity() == null) return;
						// The reload is also made when isSuccess is false. Its result reaches
						// onLoadFinished only after this callback returns, when the flag below is
						// already false, so that cursor is shown.
						getLoaderManager().restartLoader(0, null, FragmentPodcastSubscriptions.this);
						isHttpRequested = false;
					}
				});
			}

		} else {
			// The progress state set here is replaced when onLoadFinished shows the list.
			setListShownNoAnimation(false);
			getLoaderManager().restartLoader(0, null, this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LogManager.i(TAG, "onResume");

		// The favorites are refreshed each time this page is shown (the tab pager resumes only
		// the current page), not only when it is created.
		updateFavoriteDB();
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		inflater.inflate(R.menu.g20_menu_add_quickplay, menu);
	}
	
	@Override
	public void onPrepareOptionsMenu(final Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// Adding to Quick Play is enabled only when at least one favorite exists. onLoadFinished
		// invalidates the menu so this is re-evaluated.
		menu.findItem(R.id.action_add_to_quickplay).setEnabled(false);

		if (mAdapter != null && mAdapter.getCount() > 0) {
			menu.findItem(R.id.action_add_to_quickplay).setEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		boolean result = true;

		if (item.getItemId() == R.id.action_add_to_quickplay) {

			//빠른재생 추가 옵션
			if (mAdapter.getCount() > 0) {
				// With no rows the item does nothing, which matches the disabled state that
				// onPrepareOptionsMenu sets.
				startActionMode();
			}

		} else {
			// Every other item goes to the base class, and its result is returned.
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
		LogManager.d(TAG, "----------- onCreateLoader");
		
		// A null projection, selection and sort order fetch every column of every favorite in the
		// provider's default order. bindView reads _id, title, artist, summary and favorite_order
		// from these rows.
		final Uri uri = GomAudioStore.Podcast.Channels.Favorites.CONTENT_URI;
		return new CursorLoader(getActivity(), uri, null, null, null, null);
	}

	@Override
	public void onLoadFinished(final Loader<Cursor> loader, final Cursor cursor) {
		LogManager.d(TAG, "----------- onLoadFinished");
		
		// While a server sync is running, loads are ignored so a half-synced table is never shown;
		// the menu is still refreshed because the Quick Play item depends on the row count.
		if (!isHttpRequested) {
			mAdapter.swapCursor(cursor);
			setListShownNoAnimation(true);
		}

		getActivity().supportInvalidateOptionsMenu();
	}

	@Override
	public void onLoaderReset(final Loader<Cursor> loader) {
		LogManager.d(TAG, "----------- onLoaderReset");
		
		// Dropping the reference keeps the adapter from reading a cursor that the loader is
		// releasing.
		mAdapter.swapCursor(null);
	}
	
	@Override
	public void onListItemClick(final ListView l, final View v, final int position, final long id) {
		
		// Outside action mode a tap opens the channel detail, passing the row id as the channel
		// id. Inside action mode it toggles the row's selection.
		if (!isActionMode()) {	// checkbox 모드 아닌 경우
			
			//채널정보화면으로 이동
			final Cursor c = (Cursor)mAdapter.getItem(position);
			// getColumnIndexOrThrow raises IllegalArgumentException if the cursor has no title
			// column.
			String title = c.getString(c.getColumnIndexOrThrow("title"));

			Intent intent = new Intent(getActivity(), ActivityChannelDetail.class);
			// The id is the adapter's row id, which for a cursor adapter is the row's _id column.
			intent.putExtra("arg_gom_pod_channel_id", id);
			intent.putExtra("arg_gom_pod_title", title);
			
			startActivity(intent);
			
		} else {	//checkbox를 통한 다중선택 모드
			onListItemCheck(position);
		}
	}
	

	private void onListItemCheck (final int position) {
		mAdapter.toggleSelection(position);
		// Only the tapped row is redrawn so its checkbox reflects the new state.
		invalidateListView(position);
		updateActionModeTitle();
		updateActionModeToggleButton();
		updateActionModeCommandButton();
	}	

	private void updateActionModeTitle() {
		if (isActionMode()) {
			final int selcount = mAdapter.getSelectedCount();
			if (selcount > 0) {
				// The title is the selected count followed by a suffix string, for example 3
				// selected gives "3" plus that suffix.
				String title = Integer.toString(selcount) + getString(R.string.action_edit_selected_display);
				setActionModeTitle(title);
			} else {
				// With nothing selected, the title falls back to the plain podcast title.
				setActionModeTitle(getString(R.string.actionbar_title_podcast));
			}
		}
	}

	private void updateActionModeToggleButton() {
		// The done button image doubles as the select-all indicator and is shown checked only when
		// every row is selected.
		if (mAdapter.isAllSelected()) {
			setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
		} else {
			setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
		}
	}

	private void updateActionModeCommandButton() {
		if (mAdapter.getSelectedCount() > 0) {
			// The add button is disabled when the selection is empty, for example after the last
			// selected row is toggled off.
			setCommandButtonEnabled(true);
		} else {
			setCommandButtonEnabled(false);
		}
	}

	public void onSelectAll() {
		// The three updates run in the same order as in onListItemCheck, so the title, the toggle
		// image and the command button all agree with the new selection.
		mAdapter.toggleAllSelection();
		updateActionModeTitle();
		updateActionModeToggleButton();
		updateActionModeCommandButton();
	}
	
	/**
	 * 컨텍스트 옵션 처리
	 */
	@Override
	public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
		boolean result = false;
		
		switch (item.getItemId()) {
		// Only the close item is handled here, and any other item returns false.
		case R.id.action_close:
			result = true;
			finishActionMode();
			break;
		}
		
		return result;
	}
	
	@Override
	public View.OnClickListener getDoneButtonListener() {
		// Each call returns a new listener, and each one calls onSelectAll.
		return new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				onSelectAll();
			}
		};
	}
	
	@Override
	public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
		// Inflate the menu for the CAB
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.menu_actionmode_close, menu);
		
		setActionModeTitle(R.string.actionbar_title_podcast);
		// A rebind is needed so bindView makes the selection checkboxes visible.
		mAdapter.notifyDataSetChanged();
		updateActionModeCommandButton();
		
		return true;
	}
	
	@Override
	public void onDestroyActionMode(final ActionMode mode) {
		// Clearing the selection here means the next action mode starts with nothing checked.
		mAdapter.removeSelection();
		// Resets the select-all image so that the next action mode does not open with it shown
		// checked.
		setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
	}
	
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		
		// Each prepare resets the title to the plain podcast title, even while rows are selected.
		setActionModeTitle(R.string.actionbar_title_podcast);
		
		updateActionModeCommandButton();
		
		return true;
	}
	
	@Override
	public void onCommandButton1Clicked() {
		
		// Cancel ends action mode without touching the Quick Play list, and onDestroyActionMode
		// then clears the selection.
		finishActionMode();
	}
	
	@Override
	public void onCommandButton2Clicked() {
		
		// With nothing selected the button does nothing, and action mode stays open.
		if (mAdapter.getSelectedCount() == 0) return;
		
		// 빠른재생 리스트 불러오기
		QuickPlay quickPlay = QuickPlayUtils.getQuickPlayList(getActivity());
		// 빠른재생 추가 가능 여부 판단
		int count = mAdapter.getSelectedCount();
		// The Quick Play list holds at most 12 entries. For example, 10 stored plus 3 selected is
		// 13 and shows the error, while 10 plus 2 is accepted.
		if (quickPlay.size() + count > 12) {
			// The request is refused as a whole, so none of the selected channels is added.
			QuickPlayUtils.error(getActivity(), getFragmentManager());
		} else {
			onContextAddToQuickPlay();
		}
		
		// Action mode ends whether the add succeeded or was refused.
		finishActionMode();
	}
	
	/**
	 * 빠른재생 추가
	 */
	protected void onContextAddToQuickPlay() {

		// Both arrays come from the adapter's selection state. When nothing is selected the loop
		// below runs zero times.
		long[] selectedIds = mAdapter.getSelectedItemIds();
		int[] positions = mAdapter.getSelectedItemPositions();
		String id, displayName;
		
		// selectedIds and positions are read as parallel arrays, so entry i of each must describe
		// the same row. The loop stops at the first failed add, and earlier adds are kept.
		for (int i = 0; i < selectedIds.length; i++) {

			// The channel id is stored in Quick Play as a decimal string, so 57 becomes "57".
			id = String.valueOf(selectedIds[i]);
			
			Cursor c = (Cursor)mAdapter.getItem(positions[i]);
			// getColumnIndex is used here instead of getColumnIndexOrThrow, so this relies on the
			// favorites cursor having a title column.
			displayName = c.getString(c.getColumnIndex("title"));
			
			// When an add fails, the error dialog is shown once for that failure.
			if(!QuickPlayUtils.addQuickPlayList(getActivity(), QuickPlay.QuickPlayItem.TYPE_PODCAST, id, displayName)) {

				QuickPlayUtils.error(getActivity(), getFragmentManager());
				break;
			}
			
			LogManager.i(TAG, "onContextAddToQuickPlay podcast id:"+id+" title:"+displayName);
		}
	}	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogManager.e(TAG, "onDestroyView");
		
		// This uses the same id 0 that updateFavoriteDB restarts.
		getLoaderManager().destroyLoader(0);
	}
	
	/**
	 * Handed to the list in onActivityCreated. Only w enters the returned speed.
	 */
	private DragSortListView.DragScrollProfile ssProfile = new DragSortListView.DragScrollProfile() {
        @Override
        public float getSpeed(float w, long t) {
            // Drag scroll speed grows linearly with w, so w of 2 gives 3.
            return 1.5f * w;
        }
    };
    
	/**
	 * Binds favorite rows to their views and supplies the drop and remove operations of drag
	 * sorting. The selection state used by bindView comes from SelectableDragSortCursorAdapter.
	 */
	private class FavoriteCursorAdapter extends SelectableDragSortCursorAdapter {
		LayoutInflater 		mInflater;
		
		public FavoriteCursorAdapter(Context context, Cursor c) {

			// Starts with the cursor passed in, which is null from onCreate, until swapCursor
			// delivers one.
			super(context, c, 0);

			mInflater = LayoutInflater.from(context);
		}
		
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Child views are looked up once for each inflated row and kept in the view's tag, so
			// bindView on a recycled row only reads the holder.
			ViewHolder holder = new ViewHolder();
			View view = mInflater.inflate(R.layout.g20_listitem_podcast_favorite, parent, false);

			holder.check = view.findViewById(R.id.chkSelected);
			holder.image = view.findViewById(R.id.iv_artwork);
			holder.channelName = view.findViewById(R.id.channelName);
			holder.artistName = view.findViewById(R.id.artistName);			
			holder.checkBox = view.findViewById(R.id.chkFavorite);			
			holder.dragImage = view.findViewById(R.id.drag_handle);	// drag image view holder

			// A focusable button inside a row would stop the list from delivering row clicks to
			// onListItemClick.
			holder.checkBox.setFocusable(false);
			holder.checkBox.setOnClickListener(mOnFavoriteClickListener);

			holder.dragImage.setFocusable(false);

			view.setTag(holder);
	
			return view;
		}
		
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			
			// 채널 ID
			long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
			String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
			String artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
			cursor.getString(cursor.getColumnIndexOrThrow("summary"));

			// favorite_order is only logged here. The rows appear in the order the cursor returns
			// them.
			int orderValue = cursor.getInt(cursor.getColumnIndex("favorite_order"));
			LogManager.d(TAG, "bindView favoriteOrder : " + orderValue);

			ViewHolder holder = (ViewHolder)view.getTag();
			holder.channelName.setText(title);
			holder.artistName.setText(artist);
			// Every row comes from the favorites table, so the favorite button is always shown
			// selected.
			holder.checkBox.setSelected(true);
			
			// 채널 이미지 표시
			Long tagId = (Long) holder.image.getTag();
			// The ImageView's tag holds the channel id whose artwork it last requested. A recycled
			// view rebinding the same channel (tag 42, id 42) skips the load, while a different
			// channel (tag 42, id 57) starts a new one.
			if (tagId == null || tagId.longValue() != id) {
			
				// The artwork URL is looked up for size 300, and Picasso then scales the image to
				// 250 by 250 pixels.
				String image_url_uri = GomAudioStoreHelper.Podcast.getPodcastArtworkUrl(getActivity().getContentResolver(), id,
						300);

				// The tag is set before the load starts, so a quick rebind of the same row does
				// not request the image twice.
				holder.image.setTag(Long.valueOf(id));

				if (image_url_uri.startsWith("http://") || image_url_uri.startsWith("https://")) {
					mPicasso.load(image_url_uri)
					.error(R.drawable.img_no_large1)
					.placeholder(R.drawable.img_no_large1)
					.resize(250, 250)					
					.noFade()
					.into(holder.image);
				
				} else { 			
					// Any URL that is not http or https is treated as a local path and given the
					// file scheme.
					image_url_uri = "file://" + image_url_uri;
					mPicasso.load(image_url_uri)
					.error(R.drawable.img_no_large1)
					.placeholder(R.drawable.img_no_large1)
					.resize(250, 250)
					.noFade()
					.into(holder.image);
				}
			}

			
			// checkbox 상태에 따라 visible 셋팅
			if (isActionMode()) {
				// Selection is tracked by cursor position, so it refers to row positions and not
				// to channel ids.
				boolean isSelected = isSelectedItem(cursor.getPosition());
				holder.check.setVisibility(View.VISIBLE);
				holder.check.setChecked(isSelected);
			} else {
				holder.check.setVisibility(View.GONE);
			}
		}

		/**
		 * drag and drop 순서 변경
		 */
		@Override
		public void drop(int from, int to)
		{
			LogManager.d(TAG, String.format("drop from:%d to:%d", from, to));
			// Dropping an item onto its own position changes nothing, so neither the DB nor the
			// server is touched.
			if (from != to)
			{
				// super.drop updates the rows the list shows before the database is changed.
				super.drop(from, to);	// list view action 용

				//DB에도 저장
				GomAudioStore.Podcast.Channels.Favorites.moveItem(mContext.getContentResolver(), from, to);

                long gomlabUserId = GomAudioPreferences.getGOMlabUserId(mContext);

                // This refreshes the adapter right after the local move, before any server call is
                // made.
                if (mOnListener != null) {
					mOnListener.onResponse(true);
				}

                //gomlab 아이디 있으면 서버 업데이트
                if (gomlabUserId > 0) {
					// The whole favorites table is read again after the move. The server therefore
					// receives every channel with its current favorite_order, not only the moved
					// one.
					Cursor cur = mContext.getContentResolver().query(GomAudioStore.Podcast.Channels.Favorites.CONTENT_URI, null, null, null, null);
					if (cur != null) {
						int count = cur.getCount();

						LogManager.i(TAG, "favorite count:" + count);

						// An empty table sends nothing to the server.
						if (count > 0) {

							List<JsonFavoritePodcast> tracks = new ArrayList<JsonFavoritePodcast>();

							while (cur.moveToNext()) {
								long id = cur.getLong(cur.getColumnIndex("_id"));
								int order = cur.getInt(cur.getColumnIndex("favorite_order"));
								String name = cur.getString(cur.getColumnIndex("title"));
								String artiest = cur.getString(cur.getColumnIndex("artist"));
								String desc = cur.getString(cur.getColumnIndex("summary"));
								// The artwork sent to the server comes from
								// getPodcastArtworkHttpUrl at size 300, while bindView uses
								// getPodcastArtworkUrl.
								String artworkUrl = GomAudioStoreHelper.Podcast.getPodcastArtworkHttpUrl(mContext.getContentResolver(), id, 300);
								LogManager.i(TAG, String.format(Locale.US, "favorite order:%d title:%s", order, name));
								tracks.add(new JsonFavoritePodcast(id, order, name, artiest, artworkUrl, desc));
							}

							// mOnListener shows the loading dialog during the request and
							// refreshes the rows when the server answers.
							FavoriteNetworkManagerPodcast.requestUpdateServerDB(mContext, gomlabUserId, tracks, mOnListener);
						}

						// The cursor is closed after the list is built and the request made. A
						// null cursor skips the server update entirely.
						cur.close();
					}
				}
			} 	
		}
        
		
		/**
		 * favorite 삭제
		 */
        @Override
        public void remove(int which) {
        	// The id and title are read for position which before any change, while the cursor
        	// still holds that row.
        	long id = mAdapter.getItemId(which);
        	
        	final Cursor c = (Cursor)mAdapter.getItem(which);
			String title = c.getString(c.getColumnIndexOrThrow("title"));

			long gomlabUserId = GomAudioPreferences.getGOMlabUserId(getActivity());
			// A signed-in user's removal goes through the server, and the listener handles the
			// loading dialog and refresh. Otherwise only the local flag is cleared and a toast
			// names the channel.
			if (gomlabUserId > 0) {

				// No local database update is made on this path. The change is left to the server
				// request and mOnListener.
				FavoriteNetworkManagerPodcast.requestFavoriteRemove(getActivity(), gomlabUserId, id, mOnListener);

			} else {

				// Passing false clears the channel's favorite flag in the local database.
				GomAudioStoreHelper.Podcast.updateChannelFavorite(getActivity().getContentResolver(), id, false);

				// The channel title fills the format placeholder in the removed-favorite message.
				String strWarning = String.format(getActivity().getResources().getString(R.string.gompod_toast_channel_favorite_removed), title);
				Utils.toastMessage(getActivity(), strWarning);
			}
        }
        
        /**
         * Holds the child views of one row, looked up once in newView.
         */
        private class ViewHolder {
        	public ImageView 		image;
        	public TextView 		channelName;
        	public TextView 		artistName;
			public ImageButton checkBox;
			/**
			 * check is the selection box, shown only in action mode. checkBox is the favorite
			 * button, which is always shown selected.
			 */
			public CustomCheckBox 	check;		//checkbox처럼 보이는 view
			public ImageView 	dragImage;  
		}

		}

	/**
	 * Runs the same removal as the adapter's remove, but it starts from the favorite button's
	 * click, which carries no position of its own.
	 */
	private View.OnClickListener mOnFavoriteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			View parent = (View) v.getParent();

			// The button sits directly inside the row view, so its parent's list position
			// identifies the tapped channel.
			int p = getListView().getPositionForView(parent    );
			// p is the list position found from the row view, and it also indexes the adapter's
			// rows.
			long id = mAdapter.getItemId(p);

			final Cursor c = (Cursor)mAdapter.getItem(p);
			String title = c.getString(c.getColumnIndexOrThrow("title"));

			long gomlabUserId = GomAudioPreferences.getGOMlabUserId(getActivity());
			if (gomlabUserId > 0) {

				FavoriteNetworkManagerPodcast.requestFavoriteRemove(getActivity(), gomlabUserId, id, mOnListener);

			} else {

				GomAudioStoreHelper.Podcast.updateChannelFavorite(getActivity().getContentResolver(), id, false);

				String strWarning = String.format(getActivity().getResources().getString(R.string.gompod_toast_channel_favorite_removed), title);
				Utils.toastMessage(getActivity(), strWarning);
			}

		}
	};
}
