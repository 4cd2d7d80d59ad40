/*
 * Loads music tracks from the media store with a CursorLoader, shows them as a checkable list,
 * narrows the list as the user types into the host activity's search field, and returns the chosen
 * audio IDs to the caller. onActivityCreated starts the loader, onCreateLoader swaps the list for
 * a progress view, and onLoadFinished copies every cursor row into mOrignalSongList before
 * building the adapter and showing the list again. Checks are stored in the adapter keyed by audio
 * ID, so they survive filtering. After each change, updateTitle updates the host's title, the
 * confirm button and the select-all state. The host activity must be an ActivityAddSong, because
 * several methods cast getActivity() to it.
 */
package com.solnezo.gomaudio.mylists;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.SelectableArrayAdapter;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.ViewHolder;
import com.solnezo.gomaudio.view.CircularImageView;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FragmentAddSong extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, View.OnClickListener {

	private static final String TAG = FragmentAddSong.class.getSimpleName();

	/**
	 * Full, unfiltered track list; the filter, selectAll and the "all selected" comparisons read
	 * it, and onLoadFinished appends to it without clearing it first.
	 */
	private ArrayList<AddSongItem> mOrignalSongList = new ArrayList<AddSongItem>();

	private View mCmdBarContainer;
	private View mListContainer;
	private View mProgressContainer;
	private ListView mListView;
	/**
	 * Last search text, read by getView to highlight matching substrings in each row.
	 */
	private String mKeyword;
	private Button mCommandButtonCancel;
	private Button mCommandButtonConfirm;

	/**
	 * Tracks which container is visible so setListShown can return early on repeated calls; it
	 * starts true so the first setListShown(false, ...) actually hides the list.
	 */
	private boolean mListShown;
	private FragmentAddSongAdapter mAdapter;

	private String mListName;
	private Picasso mPicasso;

	public FragmentAddSong() {
		// Shared image loader from the application, used by the adapter to load each row's album
		// art.
		this.mPicasso = GomAudioApplication.getInstance().getPicasso();
	}

	/**
	 * One track row copied out of the cursor. It is a non-static inner class, so every instance
	 * keeps a reference to the fragment.
	 */
	public class AddSongItem {
		public long audioId;
		public String title;
		public String artist;
		public int duration;
		public long album_id;
		public String albumTitle;

		AddSongItem(long audioId, String title, String artist, int duration, long album_id, String albumTitle) {
			this.audioId = audioId;
			this.title = title;
			this.artist = artist;
			this.duration = duration;
			this.album_id = album_id;
			this.albumTitle = albumTitle;
		}

		public long getAlbum_id() {
			return album_id;
		}

		public void setAlbum_id(long album_id) {
			this.album_id = album_id;
		}

		public String getArtist() {
			return artist;
		}

		public void setArtist(String artist) {
			this.artist = artist;
		}

		public int getDuration() {
			return duration;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
		
		public long getAudioId() {
			return audioId;
		}
		public void setAudioId(long audioId) {
			this.audioId = audioId;
		}
		
		public String getAlbumTitle() {
			return albumTitle;
		}

		public void setAlbumTitle(String albumTitle) {
			this.albumTitle = albumTitle;
		}		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments to be set, because getArguments() is dereferenced directly; a missing
		// or empty name leaves mListName null, and updateTitle then falls back to the "new list"
		// text.
		if (!TextUtils.isEmpty(getArguments().getString("arg_mylist_name"))) {
			mListName = getArguments().getString("arg_mylist_name");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so layout params from the root of the layout file are not
		// applied.
		View rootView = inflater.inflate(R.layout.fragment_add_song, null);
		initializedValues();
		initializedView(rootView);
		return rootView;
	}

	private void initializedValues() {
		// Marks the list as shown so the hide call in onCreateLoader is not skipped by
		// setListShown's early return.
		this.mListShown = true;
	}

	private void initializedView(View rootView) {
		this.mListView = rootView.findViewById(android.R.id.list);
		this.mProgressContainer = rootView.findViewById(R.id.progressContainer);
		this.mListContainer = rootView.findViewById(R.id.listContainer);
		this.mCmdBarContainer = rootView.findViewById(R.id.cmdBarContainer);
		this.mCommandButtonCancel = rootView.findViewById(R.id.button1);
		this.mCommandButtonConfirm = rootView.findViewById(R.id.button2);

		this.mListView.setOnItemClickListener(this);
		this.mCommandButtonCancel.setOnClickListener(this);
		this.mCommandButtonConfirm.setOnClickListener(this);
		this.mCommandButtonConfirm.setEnabled(false);

		((ActivityAddSong)getActivity()).getEdtAddSong().addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// Filtering runs asynchronously; mAdapter stays null until onLoadFinished, so
					// text typed before loading ends throws here, is caught, and mKeyword is left
					// unchanged.
					FragmentAddSong.this.mAdapter.getFilter().filter(s.toString());
					FragmentAddSong.this.mKeyword = s.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}					
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loader id 0 with no arguments; the fragment itself receives the create/finished/reset
		// callbacks.
		getLoaderManager().initLoader(0, null, this);		
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        Uri mAudioUri = Media.EXTERNAL_CONTENT_URI;
        String[] mAudioProjection = new String[] {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DATA,
        };

        // Restricts rows to files the media store flags as music, passing "1" as a bound argument
        // rather than inline.
        final String mAudioSelection =  Media.IS_MUSIC + " = ?";
        final String[] mAudioSelectionArgs = { "1" };
        
        // Sorts titles ascending with the provider's UNICODE collation, and the list keeps that
        // order while filtering.
        final String mAudioSortOrder = Media.TITLE + " COLLATE UNICODE ASC";

        
        // Shows the progress view and hides both the list and the command bar without animation
        // while the query runs.
        setListShown(false, false);
		return new CursorLoader(getActivity().getApplicationContext(), mAudioUri, mAudioProjection, mAudioSelection, mAudioSelectionArgs, mAudioSortOrder);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

		// An empty cursor fails moveToFirst, so the adapter is still built, over an empty list,
		// and the list is shown with no rows.
		if (!cursor.isClosed() && cursor.moveToFirst()) {
			
			while(!cursor.isAfterLast()) {				
				long audioID = cursor
							.getLong(cursor.getColumnIndexOrThrow(Media._ID));
				String audioTitle = cursor.getString(cursor.getColumnIndexOrThrow(Media.TITLE));
				String artistTitle = cursor.getString(cursor.getColumnIndexOrThrow(Media.ARTIST));
				
				int duration = cursor.getInt(cursor.getColumnIndexOrThrow(Media.DURATION));
				long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(Media.ALBUM_ID));
                String albumTitle = cursor.getString(cursor.getColumnIndexOrThrow(Media.ALBUM));
				mOrignalSongList.add(new AddSongItem(audioID, audioTitle, artistTitle, duration, albumId, albumTitle));
				cursor.moveToNext();
			}
		}

		// The adapter starts out holding the same list object as mOrignalSongList, so the
		// unfiltered view and the full list are one instance until a filter replaces mItems.
		mAdapter = new FragmentAddSongAdapter(getActivity(), mOrignalSongList);
		this.mListView.setAdapter(mAdapter);

		setListShown(true, false);
	}
	
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
	}

	/**
	 * Toggles between selecting every track and clearing all checks, comparing against the full
	 * list rather than the filtered one. With 10 tracks and 3 checked it selects all 10 and
	 * returns true; with all 10 checked it clears them and returns false.
	 */
	public boolean selectedAll() {
		final boolean isSelectedAll;

		if (mAdapter.getSelectedCount() != mOrignalSongList.size()) {
			mAdapter.selectAll();
			isSelectedAll = true;
		} else {
			mAdapter.checkClears();
			isSelectedAll = false;
		}

		updateTitle();
		mAdapter.notifyDataSetChanged();

		return isSelectedAll;
	}

	private void setListShown(boolean shown, boolean animate) {
		if (mProgressContainer == null) {
			// Fails fast if the layout lacks the progress container, because the toggling below
			// depends on all three containers.
			throw new IllegalStateException("Can't be used with a custom content view");
		}
		// Returns early when the requested state matches the current one, so repeated calls don't
		// restart animations.
		if (mListShown == shown) {
			return;
		}
		mListShown = shown;
		if (shown) {
			if (animate) {
				mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
				mListContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
			} else {
				mProgressContainer.clearAnimation();
				mListContainer.clearAnimation();
			}
			// The command bar is shown and hidden together with the list, so the cancel and
			// confirm buttons are unavailable while loading.
			mProgressContainer.setVisibility(View.GONE);
			mListContainer.setVisibility(View.VISIBLE);
			mCmdBarContainer.setVisibility(View.VISIBLE);
		} else {
			if (animate) {
				mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
				mListContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			} else {
				mProgressContainer.clearAnimation();
				mListContainer.clearAnimation();
			}
			mProgressContainer.setVisibility(View.VISIBLE);
			mListContainer.setVisibility(View.GONE);
			mCmdBarContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel closes the activity without setting a result.
		case R.id.button1: {
			getActivity().finish();
			break;
		}
		case R.id.button2: {
			int checkedCount = mAdapter.getSelectedCount();

			long[] checkedItems = new long[checkedCount];
			int index = 0;
			// keyAt returns audio IDs in ascending key order. Because setCheck deletes unchecked
			// entries, every stored key is checked and the count equals the array length.
			for (int i = 0, size = mAdapter.getSelectedCount(); i < size; i++) {
				checkedItems[index++] = mAdapter.getSba().keyAt(i);
			}
				
			// With nothing selected the activity finishes without setResult, so the caller gets
			// the default canceled result instead of an "audio_ids" extra.
			if (checkedCount != 0) {
				Intent data = new Intent();
				data.putExtra("audio_ids", checkedItems);
				getActivity().setResult(Activity.RESULT_OK, data);
				getActivity().finish();
			} else {
				getActivity().finish();
			}
			break;
		}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		onListItemCheck(position);
	}

	private void onListItemCheck(int position) {

		// The position indexes the current (possibly filtered) list; the audio ID is narrowed to
		// int because SparseBooleanArray keys are ints, and selectAll and getView use the same
		// cast so keys match.
		int audioID = (int) mAdapter.getItem(position).getAudioId();
		mAdapter.setCheck(audioID, !mAdapter.isChecked(audioID));

		mAdapter.notifyDataSetChanged();

		// Rebinds only the visible row for this position in place after the check toggles.
		invalidateListView(position);
		updateTitle();
	}

	private void updateTitle() {

		// The title shows the selection count and the list name, or the "new list" text when no
		// name was passed; with no selection it shows the "all" text and confirm is disabled.
		if (mAdapter.getSelectedCount() > 0) {
			if (TextUtils.isEmpty(mListName)) {
				((ActivityAddSong) getActivity()).getTxtTitle().setText(
						String.format(getString(R.string.playlist_fragment_add_song_title), mAdapter.getSelectedCount(), getString(R.string.common_text_new_list)));
			} else {
				((ActivityAddSong) getActivity()).getTxtTitle().setText(String.format(getString(R.string.playlist_fragment_add_song_title), mAdapter.getSelectedCount(), mListName));
			}
			this.mCommandButtonConfirm.setEnabled(true);
		} else {
			((ActivityAddSong) getActivity()).getTxtTitle().setText(getString(R.string.common_text_all));
			this.mCommandButtonConfirm.setEnabled(false);
		}

		((ActivityAddSong) getActivity()).setChecked(mAdapter.getSelectedCount() != mOrignalSongList.size() ? false : true);
	}

	/**
	 * Redraws one row by handing its current child view back to getView. Only visible positions
	 * are touched, and the child index is relative to the first visible row: with rows 5 to 9 on
	 * screen, position 7 maps to child 2.
	 */
	public void invalidateListView(int position) {
		if (position >= 0 && this.mListView != null) {
			int first = this.mListView.getFirstVisiblePosition();
			int last = this.mListView.getLastVisiblePosition();

			if (!((position < first) || (position > last))) {
				View view = this.mListView.getChildAt(position - first);
				this.mListView.getAdapter().getView(position, view, this.mListView);
			}
		}
	}

	/**
	 * Adapter over the currently filtered tracks, with a check map from audio ID to true that
	 * persists across filter changes.
	 */
	private class FragmentAddSongAdapter extends SelectableArrayAdapter<AddSongItem> implements Filterable {

		/**
		 * Current rows shown by the list; getCount and getItem read this list, and publishResults
		 * replaces it.
		 */
		private ArrayList<AddSongItem> mItems = new ArrayList<FragmentAddSong.AddSongItem>();
		private SparseBooleanArray checked_items = new SparseBooleanArray();

		public FragmentAddSongAdapter(Context context, ArrayList<AddSongItem> arrayList) {
			super(context, R.layout.g20_listitem_add_song);

			mItems = arrayList;
		}

		/**
		 * Despite the parameter name, callers pass an audio ID. Unchecking deletes the key instead
		 * of storing false, which keeps size() equal to the number of checked tracks.
		 */
		public void setCheck(int position, boolean checked) {
			if (checked_items != null) {
				if (!checked) {
					checked_items.delete(position);
				} else {
					checked_items.put(position, checked);
				}
			}
		}

		public boolean isChecked(int position) {
			return checked_items != null ? checked_items.get(position) : false;
		}

		/**
		 * Checks every track in the full list, including rows hidden by the current filter.
		 */
		public void selectAll() {
			int nSize = mOrignalSongList.size();
			for (int index = 0; index < nSize; index++) {
				checked_items.put((int) mOrignalSongList.get(index).getAudioId(), true);
			}
		}

		public void checkClears() {
			if (checked_items != null) {
				checked_items.clear();
			}
		}
		
		public SparseBooleanArray getSba() {
			return checked_items;
		}

		/**
		 * Returns the stored keys, which are audio IDs rather than row positions.
		 */
		@Override
		public int[] getSelectedItemPositions() {
			int count = checked_items.size();
			int[] positions = new int[count];
			for (int i = 0; i < count; i++) {
				int position = checked_items.keyAt(i);
				positions[i] = position;
			}
			return positions;
		}

		@Override
		public int getSelectedCount() {
			return checked_items.size();
		}

		@Override
		public AddSongItem getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			if (v == null) {
				v = LayoutInflater.from(getContext()).inflate(R.layout.g20_listitem_add_song, parent, false);
			}

			final CustomCheckBox chkSelected = ViewHolder.get(v, R.id.chkSelected);
			final CircularImageView ivAlbumArt = ViewHolder.get(v, R.id.iv_album_art);
			final TextView txtTitle = ViewHolder.get(v, R.id.tv_title);
			final TextView txtArtist = ViewHolder.get(v, R.id.tv_artist_and_album);			
			final TextView txtDuration = ViewHolder.get(v, R.id.tv_duration);

			final AddSongItem item = getItem(position);

			chkSelected.setVisibility(View.VISIBLE);
			// The check state is looked up by audio ID, so a recycled view shows the right state
			// after filtering shifts positions.
			chkSelected.setChecked(isChecked((int) item.getAudioId()));

			// A null result means no keyword or no match, so the plain title is set instead.
			SpannableStringBuilder keywordTitleBuilder = getSpannableString(mKeyword , item.title);
			if (keywordTitleBuilder != null) {
				txtTitle.setText(keywordTitleBuilder);
			} else {
				txtTitle.setText(item.title);				
			}

            // Artist and album are joined with " - " before highlighting, so a match can span the
            // joined text.
            SpannableStringBuilder keywordArtistBuilder = getSpannableString(
                    mKeyword ,
                    item.artist + " - " + item.albumTitle);
            if (keywordArtistBuilder != null) {
                txtArtist.setText(keywordArtistBuilder);
            } else {
                txtArtist.setText(item.artist + " - " + item.albumTitle);
			}

            txtDuration.setText(Utils.milliSecondsToTimer(item.duration));

            // Album art is fetched by album ID, shown with the same drawable as placeholder and
            // error image, and resized to 150 by 150.
            Uri albumArtUri = Utils.getAlbumartUri(item.album_id);

            mPicasso.load(albumArtUri.toString()).error(R.drawable.img_no_medium2).placeholder(R.drawable.img_no_medium2)
                    .resize(150, 150).noFade().into(ivAlbumArt);

			
			return v;
		}

		@Override
		public Filter getFilter() {
			// A new Filter is created on each call. performFiltering runs on a worker thread and
			// publishResults on the main thread, as android.widget.Filter defines.
			return new Filter() {

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();
					final ArrayList<AddSongItem> nCurrentSongList = new ArrayList<FragmentAddSong.AddSongItem>();

					// An empty constraint restores the full list object itself, not a copy.
					if (constraint == null || constraint.length() == 0) {
						results.count = mOrignalSongList.size();
						results.values = mOrignalSongList;
					} else {
						// The constraint is lowercased once here, so each field only needs
						// lowercasing before the contains check.
						constraint = constraint.toString().toLowerCase();

						int nLength = mOrignalSongList.size();
						for (int i = 0; i < nLength; i++) {
							final String title = mOrignalSongList.get(i).getTitle();
							final String artist = mOrignalSongList.get(i).getArtist();
                            final String albumTitle = mOrignalSongList.get(i).getAlbumTitle();

							// Case-insensitive match on title, artist or album
							if (title.toLowerCase().contains(constraint) || artist.toLowerCase().contains(constraint) || albumTitle.toLowerCase().contains(constraint)) {
								nCurrentSongList.add(mOrignalSongList.get(i));
							}
						}

						results.count = nCurrentSongList.size();
						results.values = nCurrentSongList;

					}
					return results;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {

					// Swapping mItems and notifying makes getCount and getItem reflect the
					// filtered rows; checks are left untouched.
					mItems = (ArrayList<AddSongItem>) results.values;
					notifyDataSetChanged();
				}
			};
		}

		/**
		 * Builds a copy of text with every case-insensitive occurrence of subString coloured, or
		 * returns null when either string is empty or nothing matches. For "Love Me Love" and
		 * "love" the lowercased text matches at 0 and 8, giving spans [0,4) and [8,12).
		 */
		private SpannableStringBuilder getSpannableString(String subString, String text) {
			if (TextUtils.isEmpty(subString) || TextUtils.isEmpty(text)) {
				return null;
			}

			SpannableStringBuilder builder;
			final String lowerCaseString = text.toLowerCase();

			builder = null;
			int startPosition = lowerCaseString.indexOf(subString.toLowerCase());

			while (startPosition >= 0) {
				if (builder == null) {
					builder = new SpannableStringBuilder(text);
				}

				builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.iris_blue_100_00b0ae)), startPosition, startPosition + subString.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				// The search resumes after the end of the previous match, so matches never overlap
				// and the loop stops once indexOf returns -1.
				startPosition = lowerCaseString.indexOf(subString.toLowerCase(), startPosition + subString.length());
			}

			return builder;
		}
	}
}
