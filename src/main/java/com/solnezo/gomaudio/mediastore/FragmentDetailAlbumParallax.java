/*
 * Shows the music tracks of one album from MediaStore in a list that scrolls over a header image
 * with a parallax effect, and lets the user play, queue, add to playlists, upload, set as ringtone
 * or delete them. onCreate reads the album id and title from the arguments and builds an adapter
 * with no cursor. onCreateView and initViews build the views and load the album art through
 * Picasso. onActivityCreated sizes a blank list header to the art height, wires the scroll offsets
 * and starts loader 0, whose cursor feeds the adapter. Picking the select menu item starts action
 * mode, in which taps toggle selection and command buttons act on the selected ids instead of
 * starting playback.
 */
package com.solnezo.gomaudio.mediastore;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.solnezo.gomaudio.base.AbsActionModeFragmentCompat;
import com.solnezo.gomaudio.base.BaseActivity;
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
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Fragment that is also the loader callback, the service media-state listener, the confirm-dialog
 * listener and the list item-click listener, so all of those callbacks land on the fields below.
 */
public class FragmentDetailAlbumParallax extends AbsActionModeFragmentCompat implements 
		Constants, 
		LoaderManager.LoaderCallbacks<Cursor>, 
		AudioServiceInterface.MediaStateListener, 
		FragmentDialogConfirm.ConfirmDialogListener,
		AdapterView.OnItemClickListener {
	
	private static final String TAG = "FragmentDetailAlbumParallax";
	
	private ListView mListView;
	private TextView mTvAlbumTitle;	
	private ImageView mIvAlbumArt;
	private ImageView mIvEmptyAlbumArt;
	private View mGraView;
	
	private DetailAlbumParallaxAdapter mAdapter;
	private AudioServiceInterface mInterface;
	
	/**
	 * Pixel height of the art area, taken from a dimension in portrait and replaced by the action
	 * bar size in landscape; the padding header, the scroll clamp and getScrollY all read it.
	 */
	private int mParallaxImageHeight;
	/**
	 * Stays 0 until onActivityCreated resolves the theme's action bar size, so anything that reads
	 * it earlier sees 0.
	 */
	private int mActionBarHeight = 0;
	private int mStatusBarHeight = 0;
	/**
	 * Adapter position (list header excluded) of the row waiting for delete confirmation; -1 means
	 * none, and every dialog outcome puts it back to -1.
	 */
	private int mContextMenuSelectedPosition = -1;
	/**
	 * Defaults to 0 when the argument is missing; it feeds the loader selection, the album art URI
	 * and the play-queue key.
	 */
	private long mAlbumId;
	private String mAlbumTitle;

	private View mPaddingView;
	private FrameLayout mFrmAlbumArtBody;
	private FrameLayout mFrmListViewBody;
	private View mProgressBarContainer;
	
	/**
	 * Field initializer, so it runs when the fragment is constructed, before onCreate.
	 */
	private Picasso mPicasso = GomAudioApplication.getInstance().getPicasso();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.setStatusBarTransParent(getActivity().getWindow(), getResources().getColor(R.color.transparent));
		final GomAudioApplication app = (GomAudioApplication) getActivity().getApplication();
		mInterface = app.getServiceInterface();

		mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);
		
		mStatusBarHeight = Utils.getStatusBarHeight(getActivity(), false);
		
		setHasOptionsMenu(true);
		
		// The fragment must be created with an arguments bundle; a null bundle throws on the next
		// line.
		Bundle arg = getArguments();
		
		mAlbumId = arg.getLong("arg_detail_id", 0);
		mAlbumTitle = arg.getString("arg_detail_title");

		// Built with no cursor; onLoadFinished swaps the loader's cursor in.
		mAdapter = new DetailAlbumParallaxAdapter(getActivity(), null, 0);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(R.layout.fragment_detail_album_parallax, container, false);
		
		//Empty view 교체
		View emptyView = view.findViewById(android.R.id.empty);
		// The layout's empty view is removed and its replacement is inserted at the same child
		// index, so its place among its siblings does not change.
		ViewGroup parent = (ViewGroup) emptyView.getParent();
		int index = parent.indexOfChild(emptyView);
		parent.removeView(emptyView);
		
		emptyView = inflater.inflate(R.layout.empty_songs, parent, false);
		// The inflated empty_songs root gets android.R.id.empty so initViews finds the replacement
		// and not the removed view.
		emptyView.setId(android.R.id.empty);
		
		TextView emptyTextView = emptyView.findViewById(R.id.emptyText);
		emptyTextView.setText(R.string.common_text_empty_songs);
		
		parent.addView(emptyView, index);
		
		// Runs after the empty-view swap so setEmptyView attaches the new view.
		initViews(view);
		
		return view;
	}
	
	private void initViews(View view) {
		mTvAlbumTitle = view.findViewById(R.id.tv_album_title);
		mIvAlbumArt = view.findViewById(R.id.iv_album_art);
		mIvEmptyAlbumArt = view.findViewById(R.id.iv_empty_album_art);
		mGraView = view.findViewById(R.id.view_gra);
		mListView = view.findViewById(R.id.listview);
		mListView.setEmptyView(view.findViewById(android.R.id.empty));
		
		mFrmAlbumArtBody = view.findViewById(R.id.frm_album_art_body);
		mFrmListViewBody = view.findViewById(R.id.frm_fragment_detail_album_parallax_list_body);
		mProgressBarContainer = view.findViewById(R.id.progressContainer); 
		mListView.setOnItemClickListener(this);
		
		final Uri albumArtUri = Utils.getAlbumartUri(mAlbumId);

        // Placeholder and error image are both transparent; success shows the gradient overlay,
        // failure puts a plain background in the art view and shows the empty-art image.
        mPicasso.load(albumArtUri.toString())
	    		.error(R.drawable.transparent)
	    		.placeholder(R.drawable.transparent)
	    		.into(mIvAlbumArt, new Callback() {
			@Override
			public void onSuccess() {
				if (mGraView != null) {
					mGraView.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onError(Exception e) {
				if (mIvAlbumArt != null) {
					mIvAlbumArt.setImageResource(R.drawable.background_iris_blue);
				}
				
				if (mIvEmptyAlbumArt != null) {
					// If this runs before onActivityCreated sets mActionBarHeight, the top padding
					// holds only the status bar height.
					mIvEmptyAlbumArt.setPadding(0, mActionBarHeight+mStatusBarHeight, 0, 0);
					mIvEmptyAlbumArt.setVisibility(View.VISIBLE);
				}
			};
		});
		
		// The command bar container is handed to the base class before initializeCommandButton
		// adds buttons to it.
		setCommandBarLayout(view.findViewById(R.id.lin_fragment_detail_album_parallax_commandbar));
		initializeCommandButton();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Reset here and resolved from the theme below, after the landscape sizing.
		mActionBarHeight = 0;
		
		// Blank, non-selectable list header as tall as the art, so the first song starts below the
		// image and the list scrolls up over it.
		mPaddingView = new View(getActivity());
		AbsListView.LayoutParams paddingViewLP = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
                mParallaxImageHeight);
		
		mPaddingView.setLayoutParams(paddingViewLP);
		
		// In landscape both the art area and the padding header become action bar size plus status
		// bar height; for instance 56 px and 24 px give 80 px for both.
		if (Utils.isLandscape(getActivity())) 
		{
		
			// This overwrite also changes the values used later by the scroll listener and
			// getScrollY.
			mParallaxImageHeight = (int) BaseActivity.getActionBarSize(getActivity());
		
			ViewGroup.LayoutParams fapLP = mFrmAlbumArtBody.getLayoutParams();
			fapLP.height = mParallaxImageHeight + mStatusBarHeight;
			mFrmAlbumArtBody.setLayoutParams(fapLP);

			paddingViewLP.height = mParallaxImageHeight + mStatusBarHeight;
			mPaddingView.setLayoutParams(paddingViewLP);
		}
		
		TypedValue tv = new TypedValue();
		if (getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
			mActionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
		}
		
		if (!TextUtils.isEmpty(mAlbumTitle)) {
			mTvAlbumTitle.setText(mAlbumTitle);
		}
		
		// The header goes in before setAdapter, which older ListView versions require.
		mListView.addHeaderView(mPaddingView, null, false);
		mListView.setFastScrollEnabled(true);
		mListView.setDivider(null);
		
		registerForContextMenu(mListView);
		mListView.setAdapter(mAdapter);
		
		// Final copy for the anonymous class; the card clamp below uses this captured value while
		// the parallax branch reads the field.
		final int finalActionBarHeight = mActionBarHeight;
		
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// No parallax in landscape; onConfigurationChanged zeroes the translations there.
				if (Utils.isLandscape(getActivity())) {
					return;
				}
				
				// Posted so the offsets are computed from child positions after the list has laid
				// out the scroll.
				view.post(new Runnable() {
					@Override
					public void run() {
						// set our card's offset
						mFrmAlbumArtBody.setTranslationY(Math.max(-getScrollY(), -(mParallaxImageHeight - finalActionBarHeight - mStatusBarHeight)));

						// "parallax"
						if (getScrollY() <= (mParallaxImageHeight - mActionBarHeight)/2) {
							mIvAlbumArt.setTranslationY(getScrollY() / 2);
						} else {
							mIvAlbumArt.setTranslationY((mParallaxImageHeight - mActionBarHeight)/4);
						}
					}
				});
			}
		});
		
		// initialize loader
		LoaderManager lm = getLoaderManager();
		// Loader id 0; initLoader reconnects to an existing loader with that id instead of
		// starting a new query.
		lm.initLoader(0, null, this);
	}
	
	@Override
	public void onPause() {
		// Added in onResume and removed here, so service callbacks reach the fragment only while
		// it is resumed.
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
		// No context menu in action mode; otherwise the long-click menu is used without the
		// quick-play item, and the tapped song's title becomes the header.
		if (!isActionMode()) {
			getActivity().getMenuInflater().inflate(R.menu.menu_longclick_medialist, menu);
			menu.removeItem(R.id.action_add_to_quickplay); // ActionMode -퀵플레이 목록 추가 삭제
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			// Menu positions count the padding header, so it is subtracted to get the adapter
			// position; getItem moves the adapter's shared cursor to that row.
			Cursor cursor = mAdapter.getItem(info.position - mListView.getHeaderViewsCount());
			menu.setHeaderTitle(cursor.getString(cursor.getColumnIndexOrThrow(AudioColumns.TITLE)));
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Context menu's ListView has additional header(padding) which is not
		// assumed in AdapterView.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Same header correction as the context menu; the single id is read up front for the
		// ringtone and upload cases.
		final int position = info.position - mListView.getHeaderViewsCount();
		final long[] songs = new long[] { mAdapter.getItemId(position) };

		final int resId = item.getItemId();
		switch (resId) {
            case R.id.action_play:
                onContextPlay(position);
                return true;
            case R.id.action_songinfo:
                onContextSongInfo(position);
                return true;
            case R.id.action_add_to_current_playlist:
                onContextAddToCurrentPlaylist(position);
                return true;
            case R.id.action_add_to_my_list:
                onContextAddToMyList(position);
                return true;
            case R.id.action_set_current_ringtone:
                Utils.setCurrentRingtone(getActivity(), songs[0]);
                return true;
            case R.id.action_remove_media_item:
                onContextRemoveItem(position);
                return true;
            case R.id.action_cloud_upload: {
                            showCloudlistSelectDialog(songs[0]);
                            return true;
                }

            default:
                return super.onContextItemSelected(item);
		}
	}

	/**
	 * Opens the cloud target dialog for one song; the chosen type 100 opens the cloud fragment
	 * inside ActivityMediaDetailParallax, types 1, 2 and 3 go to the Dropbox, Google Drive and
	 * OneDrive upload helpers, and any other type does nothing.
	 */
	protected void showCloudlistSelectDialog(long id) {
		FragmentDialogCloudUploadSelect.newInstance(new FragmentDialogCloudUploadSelect.CloudSelectDialogListener() {
			@Override
			public void onFinishCloudSelectDialog(int type, long id) {
				switch (type) {
					case 100: {
							//Fragment 이동
							FragmentActivity activity = getActivity();
							// Only ActivityMediaDetailParallax can host the cloud fragment; in any
							// other activity this choice does nothing.
							if (activity instanceof ActivityMediaDetailParallax) {
								Fragment instantiate = Fragment.instantiate(getActivity(), FragmentCloud.class.getName());
								((ActivityMediaDetailParallax)activity).addToFragment(instantiate);
							}
						
						} break;
					case 1: {
							DropBox2Utils.upload(id);
						} break;
					case 2: {
							GoogleDriveUtils.uploadGoogleDrive(getActivity(), id);
						} break;
					case 3: {
							OneDriveUtils.uploadOneDrive(getActivity(), id);
						} break;
				}
			}
		}, id).show(getFragmentManager(), "FragmentDialogCloudUploadSelect");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    inflater.inflate(R.menu.menu_select, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		// Starts action mode and rebinds the rows so bindView shows their checkboxes.
		if (itemId == R.id.action_select) {
	        startActionMode();
	        mAdapter.notifyDataSetChanged();
	        return true;
	    } 
	    
		return super.onOptionsItemSelected(item);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		
		String[] projection =
			{ 
				AudioColumns._ID, 
				AudioColumns.TITLE, 
				AudioColumns.DURATION,
				AudioColumns.ARTIST
			};

		// Placeholder selection with bound arguments: only rows of this album whose IS_MUSIC is 1.
		String condition = AudioColumns.ALBUM_ID + " = ? AND " + AudioColumns.IS_MUSIC + " = ?";
		
		String[] wheres = new String[] {
				String.valueOf(mAlbumId),
				"1"
		};
		
		// Sorted by track number, then by display name with UNICODE collation for rows with the
		// same track number.
		String orderBy = AudioColumns.TRACK + " ASC, " + AudioColumns.DISPLAY_NAME + " COLLATE UNICODE ASC";

		// Show progress while loading
		setListShownNoAnimation(false);
				
		return new CursorLoader(getActivity(), uri, projection, condition, wheres, orderBy);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// swapCursor does not close the previous cursor; the loader owns and closes it.
		mAdapter.swapCursor(cursor);
		
		// The options menu, and with it the way into action mode, appears only when the album has
		// songs.
		setHasOptionsMenu(mAdapter.getCount() > 0);
		
		// Show the list when done with populating data
        setListShownNoAnimation(true);

		// With no songs the art area is hidden and only the empty view is left.
		if (mAdapter.getCount() == 0) {
			mFrmAlbumArtBody.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference before the loader closes the cursor.
		mAdapter.swapCursor(null);
	}
	
	/**
	 * Switches between the progress container and the list body, one visible and the other gone.
	 */
	private void setListShownNoAnimation(boolean show) {
		 if (show) 
         { 
             mProgressBarContainer.setVisibility(View.GONE); 
             mFrmListViewBody.setVisibility(View.VISIBLE); 
         }			 
		 else 
		 { 
         	mProgressBarContainer.setVisibility(View.VISIBLE); 
            mFrmListViewBody.setVisibility(View.GONE); 
		 } 
	}
	
	/**
	 * Binds each cursor row to a song row; selection state comes from SelectableCursorAdapter and
	 * is keyed by cursor position.
	 */
	private class DetailAlbumParallaxAdapter extends SelectableCursorAdapter {
		LayoutInflater mInflater;
		public DetailAlbumParallaxAdapter(Context context, Cursor c, int flags) {
			super(context, c, flags);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();

			// Inflated without a parent, so the row root's layout_ attributes are not turned into
			// layout params.
			View view = mInflater.inflate(R.layout.listitem_detail_album_parallax, null);
			
			holder.checkBox = view.findViewById(R.id.chkSelected);
			holder.title = view.findViewById(R.id.tv_title);
			holder.artist = view.findViewById(R.id.tv_artist);
			holder.duration = view.findViewById(R.id.tv_duration);
			holder.nowPlayingAnim = view.findViewById(R.id.nowPlayingAnim);
			
			view.setTag(holder);
			
			return view;
		}
		
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// Cursor position, which excludes the list header, is the index used for selection.
			final int position = cursor.getPosition();
			final long audioId = cursor.getLong(cursor.getColumnIndexOrThrow(AudioColumns._ID));
			final String title = cursor.getString(cursor.getColumnIndexOrThrow(AudioColumns.TITLE));
			final int duration = cursor.getInt(cursor.getColumnIndexOrThrow(AudioColumns.DURATION));
			final long albumId = mAlbumId;
			final String artistName = cursor.getString(cursor.getColumnIndexOrThrow(AudioColumns.ARTIST));

			final ViewHolder holder = (ViewHolder) view.getTag();
			holder.title.setText(title);
			holder.artist.setText(artistName);
			holder.duration.setText(Utils.milliSecondsToTimer(duration));
			
			// Only the row whose id matches the service's current audio id shows the animation,
			// running while playing and stopped while paused; other rows stop and hide it, because
			// recycled views may still carry a running one.
			long curId = mInterface.getAudioId();
			
			if (audioId == curId) {
				holder.nowPlayingAnim.setVisibility(View.VISIBLE);
				
				AnimationDrawable frameAnimation = (AnimationDrawable) holder.nowPlayingAnim.getBackground();

				if (mInterface.isPlaying()) {
					frameAnimation.start();
				} else {
					frameAnimation.stop();
				}
			} else {
				((AnimationDrawable) holder.nowPlayingAnim.getBackground()).stop();
				holder.nowPlayingAnim.setVisibility(View.GONE);
			}
			
			// Checkboxes appear only in action mode and show the stored selection for this
			// position.
			if (isActionMode()) {
                boolean selected = isSelectedItem(position);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(selected);
            } else {
            	holder.checkBox.setVisibility(View.GONE);
            }
			
			Utils.getAlbumartUri(albumId);
		}

		/**
		 * Returns the adapter's one shared cursor moved to the row, not a copy, so a later move
		 * changes what an earlier caller sees.
		 */
		@Override
		public Cursor getItem(int position) {
			Cursor c = getCursor();
			c.moveToPosition(position);
			return c;
		}
		
		private class ViewHolder {
			public CustomCheckBox checkBox;
			public TextView       title;
			public TextView       artist;
			public TextView       duration;
			public ImageView      nowPlayingAnim;
		}
	}
	
	/**
	 * With a selection the title is the count followed by a suffix string, so 3 selected songs
	 * show "3" and then the suffix; with none it falls back to the album-list title.
	 */
	private void updateActionModeTitle() {
		if (isActionMode()) {
			if (mAdapter.getSelectedCount() > 0) {
				setActionModeTitle(String.valueOf(mAdapter.getSelectedCount()) + getString(R.string.action_edit_selected_display));
			} else {
				setActionModeTitle(getString(R.string.actionbar_title_list_albums_parallax));
			}
		}
	}
	
	/**
	 * Checked toggle image only when every row is selected.
	 */
	private void updateActionModeToggleButton() {
		if (mAdapter.isAllSelected()) {
			setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
		} else {
			setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
		}
	}
	
	/**
	 * Command buttons work only while at least one song is selected.
	 */
	private void updateActionModeCommandButton() {
		if (mAdapter.getSelectedCount() > 0) {
			setCommandButtonEnabled(true);
		} else {
			setCommandButtonEnabled(false);
		}
	}
	
	/**
	 * Toggles select-all, then refreshes the title, the toggle image and the command buttons from
	 * the new state.
	 */
	private void onSelectAll() {
		mAdapter.toggleAllSelection();
        updateActionModeTitle();
        updateActionModeToggleButton();
        updateActionModeCommandButton();
	}
	
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem menu) {
		final int itemId = menu.getItemId();
		if (itemId == R.id.action_close) {
		    finishActionMode();
		    return true;
		} else {
			return false;
		}
	}

	@Override
	public View.OnClickListener getDoneButtonListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onSelectAll already updates the toggle image; the branch below sets it again
				// from the same adapter state.
				onSelectAll();
				if (mAdapter.isAllSelected()) {
					setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
				} else {
					setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
				}
			}
		};
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.menu_actionmode_close, menu);
		setActionModeTitle(R.string.actionbar_title_list_albums_parallax);
		setVisibilityTxtAlbumTitle(false);
		updateActionModeCommandButton();
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		mAdapter.removeSelection();
		setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
		setVisibilityTxtAlbumTitle(true);
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		setActionModeTitle(R.string.actionbar_title_list_albums_parallax);
		updateActionModeCommandButton();
		return false;
	}
	
	private void setVisibilityTxtAlbumTitle(boolean visibility) {
		if (visibility) {
			mTvAlbumTitle.setVisibility(View.VISIBLE);
		} else {
			mTvAlbumTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * Ids of the two command buttons, matched in onCommandButtonClicked.
	 */
	private static final int ID_COMMAND_LISTEN = 200;
	private static final int ID_COMMAND_ADD_PLAYLIST = 210;
	
	/**
	 * Existing buttons are removed first so repeated calls do not add duplicates.
	 */
	private void initializeCommandButton() {
		removeAllCommandButton();
		addCommandButton(newCommandButton(ID_COMMAND_LISTEN, getString(R.string.common_text_menu_long_play),
                R.drawable.g20_command_button_text_selector,
                R.drawable.background_command_button));
		addCommandButton(newCommandButton(ID_COMMAND_ADD_PLAYLIST, getString(R.string.common_text_add_playlist),
                R.drawable.g20_command_button_text_selector,
                R.drawable.background_command_button));
	}
	
	@Override
	public void onCommandButtonClicked(int id) {
		if (id == ID_COMMAND_LISTEN) {
			onPlaySelectedItems();
		} else if (id == ID_COMMAND_ADD_PLAYLIST) {
			int selectedSongCount = mAdapter.getSelectedCount();

			if (selectedSongCount > 0) {
				long[] songs = null;
				int count = 0;
				if (mAdapter.getSelectedCount() > 0) {
					songs = mAdapter.getSelectedItemIds();
					count = songs.length;
				}

				// Show add-to-playlist screen
				Intent intent = new Intent(getActivity(), ActivityAddPlayList.class);
				intent.putExtra("audio_ids", songs);
				intent.putExtra("playlist_toast_count", count);
				
				// Started through the activity, so the result goes to the activity's
				// onActivityResult, not to this fragment.
				getActivity().startActivityForResult(intent, 0x0010);
			} else {
				Toast.makeText(getActivity(), R.string.playlist_action_menu_not_selected_songs_for_playlist, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include the padding header at 0, so list position 1 is adapter position
		// 0.
		int adjustedPosition = position - mListView.getHeaderViewsCount();
		if (!isActionMode()) {
			try {
				int queueSize = mAdapter.getCount(); // songs list size
				// The queue key is per album, so album 42 gives "queue_tag_media_album_42"; the
				// service compares key and size to decide whether to load the whole album or just
				// jump to the tapped song.
				String preKey = "queue_tag_media_album";
				String key = preKey + "_" + mAlbumId;
				boolean isQueueModified = mInterface.isQueueModified(Constants.PLAYQUEUE_ID_LOCAL, key, queueSize);

				if (isQueueModified) {
					Cursor c = mAdapter.getCursor(); // songs list cursor

					// All ids are copied in cursor order so adjustedPosition indexes the same song
					// in the new queue; this moves the shared cursor.
					final long[] ids = new long[queueSize];
					final int colid = c.getColumnIndexOrThrow(AudioColumns._ID);
					c.moveToFirst();
					int idx = 0;

					while (!c.isAfterLast()) {
						ids[idx] = c.getLong(colid);
						c.moveToNext();
						idx++;
					}
					
					mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, key, ids, adjustedPosition);
				} else {
					mInterface.playQueuePosition(Constants.PLAYQUEUE_ID_LOCAL, adjustedPosition);
				}
				
				gotoPlayer(); // popup player
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			}
		} else {
			// In action mode a tap toggles that row's selection instead of playing.
			onListChildItemCheck(adjustedPosition);
		}
	}
	
	private void onListChildItemCheck(int position) {
		mAdapter.selectView(position, !mAdapter.isSelectedItem(position));
		// Rebinds the rows so the changed checkbox is drawn.
		mAdapter.notifyDataSetChanged();
		updateActionModeTitle();
		updateActionModeToggleButton();
		updateActionModeCommandButton();
	}
	
	/**
	 * Replaces the local queue with the selected ids, starting at the first, under an empty key,
	 * then leaves action mode.
	 */
	public void onPlaySelectedItems() {
		if (mAdapter.getSelectedCount() == 0) {
			return;
		}
		
		long[] ids = mAdapter.getSelectedItemIds();
		
		// play now
		if (ids.length > 0) {
			mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "", ids, 0);
		}
		
		finishActionMode();
	}
	
	/**
	 * Replaces the local queue with just this song under an empty key.
	 */
	protected void onContextPlay(int position) {
		final long[] songs = new long[] { mAdapter.getItemId(position) };
		// play now
		mInterface.play(Constants.PLAYQUEUE_ID_LOCAL, "", songs, 0);
	}
	
	protected void onContextSongInfo(int position) {
		final long songId = mAdapter.getItemId(position);
		Intent intent = new Intent(getActivity(), ActivitySonginfo.class);
		intent.putExtra("arg_song_id", songId);
		startActivity(intent);
	}
	
	/**
	 * Appends the song to the local queue without starting playback.
	 */
	protected void onContextAddToCurrentPlaylist(int position) {
		final long[] ids = new long[] { mAdapter.getItemId(position) };
		mInterface.enqueue(Constants.PLAYQUEUE_ID_LOCAL, ids);
		Utils.showCustomToast(getActivity(), getString(R.string.common_text_complete));
	}
	
	/**
	 * A negative position sends null ids and a count of 0 to the playlist screen.
	 */
	protected void onContextAddToMyList(int position) {
		mContextMenuSelectedPosition = position;
		long[] ids = null;
		int count = 0;
		if (position >= 0) {
			ids = new long[] { mAdapter.getItemId(position) };
			count = 1; 
		}
		mContextMenuSelectedPosition = -1;
		Intent intent = new Intent(getActivity(), ActivityAddPlayList.class);
		intent.putExtra("audio_ids", ids);
		intent.putExtra("playlist_toast_count", count);
		
		getActivity().startActivityForResult(intent, 0x0010);
	}
	
	/**
	 * Only stores the row and asks for confirmation; the delete runs in onRightButtonClick.
	 */
	protected void onContextRemoveItem(int position) {
		mContextMenuSelectedPosition = position;
		FragmentDialogConfirm.newInstance(this, CONFIRM_REMOVE_SONG,
                R.string.common_text_dialog_delete_title,
                R.string.mysong_dialog_delete_song).show(getFragmentManager(), "confirm_dlg");
	}
	
	@Override
	public void onMetaChanged() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onQueueChanged() {
	}
	
	@Override
	public void onQueueModified() {
	}
	
	@Override
	public void onPlayStateChanged() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onShuffleChanged() {
	}

	@Override
	public void onRepeatModeChanged() {
	}

	@Override
	public void onStreamBuffering() {	
	}
	
	private static final int CONFIRM_REMOVE_SONG  = 1;
	
	@Override
	public void onRightButtonClick(int id) {
		if (id == CONFIRM_REMOVE_SONG) {
			int position = mContextMenuSelectedPosition;
			LogManager.d(TAG, "onRightButtonClick - delete song: (" + position + ")");
			deleteSong(position);
		}
		
		mContextMenuSelectedPosition = -1;
	}
	
	@Override
	public void onLeftButtonClick(int id) {
		mContextMenuSelectedPosition = -1;
	}
	
	@Override
	public void onConfirmCancelled(int id) {
		mContextMenuSelectedPosition = -1;
	}
	
	/**
	 * Reads the id before deleting, removes it from the local play queue, then from the
	 * liked-songs table, then deletes the media item.
	 */
	private void deleteSong(int position) {
		ContentResolver contentResolver = getActivity().getContentResolver();
		final long id = mAdapter.getItemId(position);
		mInterface.removeQueueByAudioIds(Constants.PLAYQUEUE_ID_LOCAL, new long[]{id});
		
		// remove from like songs
		GomAudioStoreHelper.Media.removeSongs(contentResolver, GomAudioStore.Media.LikeSongs.CONTENT_URI, "audio_id", new long[] { id });
		
		Utils.deleteMediaSong(getActivity(), getActivity().getContentResolver(), id);
	}
	
	/**
	 * Estimates the list's scroll offset in pixels as the first child's hidden part plus the rows
	 * above it times that child's height, plus art height minus action bar once the header is off
	 * screen; with no children it returns 0. For instance first position 2, child height 120, top
	 * -30, art 600 and action bar 112 give 30 + 240 + 488 = 758.
	 */
	public int getScrollY() {
	    View c = mListView.getChildAt(0);
	    if (c == null) {
	        return 0;
	    }

	    int firstVisiblePosition = mListView.getFirstVisiblePosition();
	    int top = c.getTop();

	    int headerHeight = 0;
	    if (firstVisiblePosition >= 1) {
	        headerHeight = mParallaxImageHeight - mActionBarHeight;
	    }

	    return -top + firstVisiblePosition * c.getHeight() + headerHeight;
	}
	
	private void gotoPlayer() {
		Utils.popupPlayer(getActivity(), false);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		ViewGroup.LayoutParams fapLp = mFrmAlbumArtBody.getLayoutParams();
		ViewGroup.LayoutParams paddingViewLP = mPaddingView.getLayoutParams();
        
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
			// Chained assignment: the field and the header height both take the portrait
			// dimension.
			paddingViewLP.height = mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);
			fapLp.height = mParallaxImageHeight;
        }
        else 
        {
        	mParallaxImageHeight = (int)BaseActivity.getActionBarSize(getActivity());
			paddingViewLP.height = mParallaxImageHeight + mStatusBarHeight;
			fapLp.height = mParallaxImageHeight + mStatusBarHeight;
        }
        
		mFrmAlbumArtBody.setLayoutParams(fapLp);
		mPaddingView.setLayoutParams(paddingViewLP);
		
        // In landscape the scroll listener returns early, so offsets left from portrait are reset
        // here.
        if (Utils.isLandscape(getActivity())) {
        	mFrmAlbumArtBody.setTranslationY(0);
    		mIvAlbumArt.setTranslationY(0);
        }
	}
}
