/*
 * Shows the podcast channels of one category as a pull-to-refresh list, read from a top list
 * cached in the content provider. It fetches from the network only when that cache is empty or the
 * user asks for more. loadCategory starts a cursor loader on the category's top-list URI, and if
 * that cursor comes back empty a second loader downloads entries through a URL built from the
 * current row count. An AsyncTask then writes new channels, their artworks and the appended
 * top-list rows into the provider. Pulling down deletes the cached top list, and the progress bar
 * and refresh indicator are cleared once cached rows arrive, a download fails or the write task
 * finishes. Tapping a row opens the channel detail screen, and the action bar toggles whether this
 * category stays among the selected interest categories.
 */
package com.solnezo.gomaudio.podcast.channel;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.MenuItemCompat;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.podcast.ActivityChannelDetail;
import com.solnezo.gomaudio.podcast.PodcastEntry;
import com.solnezo.gomaudio.podcast.PodcastEntryLoader;
import com.solnezo.gomaudio.podcast.favorite.FavoriteNetworkManagerPodcast;
import com.solnezo.gomaudio.podcast.main.PodcastUtils;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as the list's item click listener so row taps are resolved against the cursor
 * adapter.
 */
public class FragmentChannelList extends Fragment implements AdapterView.OnItemClickListener {
	private static final String TAG = "FragmentChannelList";

	/**
	 * Upper bound on listed rows; a pull-up at or beyond this count shows a toast instead of
	 * downloading.
	 */
	private static final int REQUEST_MAX = 200;
	/**
	 * Id of the download loader; the database loader instead uses the category code as its id.
	 */
	private static final int LOADER_FOR_REQUEST = 1;
	/**
	 * Category being shown; 0 when the argument is absent, in which case no favorite toggle is
	 * added to the menu.
	 */
	private int mCategoryCode;

	private ImageView mImgMenu;
	private PullToRefreshListView mListView;
	private View mEmptyView;
	private PodcastEntryCursorAdapter mCursorAdapter;
	private int[] mCategoryCodes;
	/**
	 * Mirrors the stored selected flag for this category and drives the menu icon's selected
	 * state.
	 */
	private boolean isCategorySelected = false;

	private ThemeProgressBar mProgress;

	/**
	 * Top-list content URI of the current category, set by loadCategory and read both by the
	 * cursor loader and the write task.
	 */
	private Uri mTopListUri;

	/**
	 * Number of extra entries asked for on each download beyond the rows already listed.
	 */
	private final static int mMoreChannelsStep = 20;

	private Picasso mPicasso;

	/**
	 * Picasso comes from the application singleton; the adapter is built in onCreate, once an
	 * activity exists.
	 */
	public FragmentChannelList() {
		mPicasso = GomAudioApplication.getInstance().getPicasso();
		mCursorAdapter = null;
	}

	/**
	 * Reads the category argument and its stored selected state before any view exists, so the
	 * menu and the loaders can use them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		mCursorAdapter = new PodcastEntryCursorAdapter(getActivity(), null);
		mCategoryCode = getArguments().getInt("arg_gom_pod_category", 0);
		isCategorySelected = GomAudioPreferences.getPodcastCategorySelected(GomAudioApplication.getInstance(), mCategoryCode);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogManager.i(TAG, "onCreateView");
		View root = inflater.inflate(R.layout.fragment_podcast_channel, container, false);
		initControls(root);

		return root;
	}

	/**
	 * Wires the adapter and pull listeners once views and activity are ready; loadCategory comes
	 * last because it swaps the adapter's cursor and uses the loader manager.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView.setAdapter(mCursorAdapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Only deletes the cached rows; the refresh indicator is cleared later by the
				// download path, which starts when the database loader delivers an empty cursor.
				clearTopListDatabase();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: with 180 rows another download starts; at 200 rows the toast is shown
				// instead.
				if (mCursorAdapter.getCount() < REQUEST_MAX) {
					getLoaderManager().restartLoader(LOADER_FOR_REQUEST, null, mLoaderForRequest);
				} else {
					Toast.makeText(getActivity(), R.string.gompod_channel_toplist_max, Toast.LENGTH_SHORT).show();
				}
			}
		});
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.getLoadingLayoutProxy().setHeaderTextColor(getResources().getColor(R.color.dim_gray_100_666666));
		mListView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.g20_progress_view_loading_indetermination));
		mListView.setOnPrePullEventListener(new PullToRefreshBase.OnPrePullEventListener<ListView>() {
			@Override
			public void onPrePullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
				// Re-applying the labels each time a pull from the top begins refreshes the
				// last-updated time shown in the header.
				if ((state == PullToRefreshBase.State.PULL_TO_REFRESH || state == PullToRefreshBase.State.OVERSCROLLING)
						&& direction == PullToRefreshBase.Mode.PULL_FROM_START) {
					setPullLabels(true);
				}
			}
		});
		setPullLabels(true);
		loadCategory(mCategoryCode);
	}
	
	/**
	 * Loads the cached top list of the current category; the progress bar shown here covers both
	 * the cache read and any download that read triggers.
	 */
	LoaderManager.LoaderCallbacks<Cursor> mLoaderForDatabase = new LoaderManager.LoaderCallbacks<Cursor>() {
		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {

			showHideProgressBar(true);

			return new CursorLoader(getActivity(), mTopListUri, null,
					null, null, null);
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

			// Results from a loader started for an earlier category are ignored, because each
			// category uses its own code as the loader id.
			if (loader.getId() == mCategoryCode) {
				mCursorAdapter.swapCursor(cursor);
				mEmptyView.setVisibility(View.GONE);

				// Nothing cached for this category yet: request it from the server
				if (cursor.getCount() == 0) {
					getLoaderManager().restartLoader(LOADER_FOR_REQUEST, null,
							mLoaderForRequest);
				} else {
					showHideProgressBar(false);
				}

			}
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
			// Drops the cursor when the loader is reset so the adapter keeps no released cursor.
			mCursorAdapter.swapCursor(null);
		}
	};
	
	/**
	 * Downloads channel entries for the category; a null result is treated as failure, while an
	 * empty list is still passed on to be stored.
	 */
	LoaderManager.LoaderCallbacks<List<PodcastEntry>> mLoaderForRequest = new LoaderManager.LoaderCallbacks<List<PodcastEntry>>() {
		@Override
		public Loader<List<PodcastEntry>> onCreateLoader(int id, Bundle args) {
			// The URL depends on the current row count, so each restart asks for more entries as
			// the list grows.
			String url = makePodcastRssUrl();
			return new PodcastEntryLoader(getActivity(), url);
		}

		@Override
		public void onLoadFinished(Loader<List<PodcastEntry>> loader, List<PodcastEntry> entries) {
			if (entries != null) {
				// The empty view appears only when the download returned nothing and the list
				// holds no cached rows either.
				if (entries.size() == 0 && mCursorAdapter.getCount() == 0) {
					mEmptyView.setVisibility(View.VISIBLE);
				} else {
					mEmptyView.setVisibility(View.GONE);
				}

				// The progress bar and refresh indicator stay up until the write task finishes.
				updateTopList(entries);
			} else {
				// Nothing is written on failure, so the waiting indicators are cleared here.
				showHideProgressBar(false);
				mListView.onRefreshComplete();
			}
		}

		@Override
		public void onLoaderReset(Loader<List<PodcastEntry>> loader) {
			
		}
	};

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Category 0 gets no favorite toggle in the action bar.
		if (mCategoryCode != 0) {
			inflater.inflate(R.menu.menu_overflow, menu);
			MenuItem menuItem = menu.findItem(R.id.action_more);
			MenuItemCompat.setActionView(menuItem, R.layout.view_action_menu_podcast_favorite);
			mImgMenu = (ImageView) MenuItemCompat.getActionView(menuItem);
			mImgMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					updateFavorite();
				}
			});
			mImgMenu.setSelected(isCategorySelected);
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Selecting always succeeds; unselecting is refused unless more than three categories are
	 * currently selected, not counting the first code of the array.
	 */
	private void updateFavorite() {
		if (!isCategorySelected) {
			isCategorySelected = true;
			GomAudioPreferences.setPodcastCategorySelected(GomAudioApplication.getInstance(), mCategoryCode, isCategorySelected);
			mImgMenu.setSelected(isCategorySelected);
		} else {
			mCategoryCodes = getResources().getIntArray(R.array.podcast_category_codes);

			int count = 0;
			// Starts at index 1, so the first code in the array is never counted.
			for (int i = 1; i < mCategoryCodes.length; i++) {
				int categoryCode = mCategoryCodes[i];

				boolean selected = GomAudioPreferences.getPodcastCategorySelected(GomAudioApplication.getInstance(), categoryCode);
				if (selected) {
					count++;
				}
			}

			// At least three categories have to stay selected
			if (count > 3) {
				// Example: with four selected the count is 4, so this one is cleared and three
				// remain; with three selected the toast is shown and nothing changes.
				isCategorySelected = false;
				GomAudioPreferences.setPodcastCategorySelected(GomAudioApplication.getInstance(), mCategoryCode, isCategorySelected);
				mImgMenu.setSelected(isCategorySelected);
			} else { // toast message.
				Utils.toastMessage(GomAudioApplication.getInstance(), R.string.common_text_podcast_interest_minimum_three);
			}
		}
	}

	/**
	 * With true, the label becomes the list-update text and the sub-header shows the last update
	 * time in its own colour and size.
	 */
	private void setPullLabels(boolean pullToRefresh) {

		ILoadingLayout layoutProxy = mListView.getLoadingLayoutProxy();

		String pullLabel;
		if (pullToRefresh) {
			pullLabel = getString(R.string.common_text_list_update);
			
			layoutProxy.setLastUpdatedLabel(getLastUpdateDateString());
			
			layoutProxy.setHeaderTextColor(getActivity().getResources().getColor(R.color.dim_gray_100_666666));
			layoutProxy.setHeaderTextSize(14.0f);
			
			layoutProxy.setSubHeaderTextColor(getActivity().getResources().getColor(R.color.pink_swan_100_b2b2b2));
			layoutProxy.setSubHeaderTextSize(10.0f);
		} else {
			pullLabel = getString(R.string.common_text_overflow);
			layoutProxy.setLastUpdatedLabel(null);
		}

		layoutProxy.setPullLabel(pullLabel);
		layoutProxy.setReleaseLabel(pullLabel);
	}
	
	/**
	 * Returns an empty string when no update time has been stored, so the header then shows no
	 * time.
	 */
	private String getLastUpdateDateString() {
		StringBuilder str = new StringBuilder();
		long timestamp = GomAudioPreferences.getPodcastTopListLastUpdateTime(getActivity(), mCategoryCode);
		if (timestamp > 0) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date date = new Date(timestamp);
			
			str.append(getResources().getString(R.string.common_text_last_update));
			str.append(" : ");
			str.append(dateFormat.format(date));
		}
		return str.toString();
	}

	/**
	 * Deletes every cached top-list row of the current category through the provider.
	 */
	private void clearTopListDatabase() {
		Uri uri = GomAudioStore.Podcast.Channels.TopList.getTopListContentUri(mCategoryCode);
		
		getActivity().getContentResolver().delete(uri, null, null);
	}

	/**
	 * Drops the old cursor first so rows of the previous category are not shown while the new one
	 * loads, then restarts the loader under the new category's id.
	 */
	public void loadCategory(int category) {
		mCursorAdapter.swapCursor(null);
		mCategoryCode = category;
		mTopListUri = GomAudioStore.Podcast.Channels.TopList.getTopListContentUri(mCategoryCode);

		getLoaderManager().restartLoader(mCategoryCode, null, mLoaderForDatabase);
	}

	// ==============================================================
	// 카테고리별 채널 리스트 디스플레이
	// ==============================================================

	private void initControls(View root) {
		// Must run before onActivityCreated, which uses mListView, mEmptyView and mProgress.
		mListView = root.findViewById(R.id.list_fragment_podcast_channel);
		mProgress = root.findViewById(R.id.pbEntryLoading);
		mEmptyView = root.findViewById(android.R.id.empty);

		mListView.setOnItemClickListener(this);
		mListView.setScrollingWhileRefreshingEnabled(true);
		mListView.getRefreshableView().setFastScrollEnabled(true); // 전체목록이
																	// 보기를
																	// 좋게 해준다.
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
		// The pull-to-refresh list adds header views to its inner ListView, so the click position
		// is shifted by their count; with one header, row 1 maps to adapter item 0.
		row -= mListView.getRefreshableView().getHeaderViewsCount();
		Cursor item = (Cursor) mCursorAdapter.getItem(row);

		// Uses the channel_id column, not the top-list row's own _id.
		long channelId = item.getLong(item.getColumnIndexOrThrow("channel_id"));
		String title = item.getString(item.getColumnIndexOrThrow("title"));

		// Open the channel detail page
		Intent intent = new Intent(getActivity(), ActivityChannelDetail.class);
		intent.putExtra("arg_gom_pod_channel_id", channelId);
		intent.putExtra("arg_gom_pod_title", title);
		startActivity(intent);
	}

	/**
	 * it takes list of podcast entries and save them into local database.
	 */
	private void updateTopList(List<PodcastEntry> list) {
		// The current top-list URI is the task's single parameter.
		new UpdateTopListAsyncTask(list).execute(mTopListUri);
	}

	/**
	 * Writes downloaded entries into the provider off the main thread, then ends the refresh and
	 * hides the progress bar; the returned count is not used there.
	 */
	private class UpdateTopListAsyncTask extends AsyncTask<Uri, Void, Integer> {
		List<PodcastEntry> mList = null;

		public UpdateTopListAsyncTask(List<PodcastEntry> list) {
			// Copies the entries into a new list so the background task works on its own list
			// object.
			mList = new ArrayList<PodcastEntry>();
			mList.addAll(list);
		}

		@Override
		protected Integer doInBackground(Uri... params) {
			int inserted = 0;
			// Skips all writes if the fragment is no longer attached.
			if (getActivity() != null) {
				// The update time is stored before the inserts, so the header shows the time of
				// this request even if later inserts fail.
				GomAudioPreferences.setPodcastTopListLastUpdateTime(getActivity(), mCategoryCode, System.currentTimeMillis());
				
				// Channel rows go in first, then the top-list rows that refer to them by channel
				// id.
				insertChannelInfoToChannelTableIfNotExists(getActivity(), mList);
				inserted = appendChannelTopList(mList, params[0]);

				LogManager.d(TAG, "FragmentPodcastChannelList - request complete");
			}

			return inserted;
		}

		@Override
		protected void onPostExecute(Integer inserted) {
			super.onPostExecute(inserted);
			mListView.onRefreshComplete();
			
			showHideProgressBar(false);
		}
	}

	/**
	 * build store interface for each podcast channel. and also store channel's
	 * artwork information.
	 */
	private int insertChannelInfoToChannelTableIfNotExists(Context activity, List<PodcastEntry> list) {

		// Counts only channel rows whose insert returned a URI; artwork rows are not counted, and
		// the caller discards the value.
		int inserted = 0;
		int count;
		if (activity != null) {
			count = list.size();
			PodcastEntry channel;

			ContentValues values;
			SparseArray<String> artworks;
			ContentResolver resolver = activity.getContentResolver();

			for (int i = 0; i < count; i++) {
				values = new ContentValues();
				channel = list.get(i);

				// 기존 디비에 존재하지 않고 새로 추가되는 consistency 만 channel table에
				// 삽입한다.
				if (GomAudioStoreHelper.Podcast.isExistChannel(resolver,
						channel.getId()) == false) {
					// 1. insert channel row data.
					values.put("_id", channel.getId());
					values.put("title", channel.getName());

					values.put("category_id", channel.getCategory_id());

					values.put("artist", channel.getArtist());

					values.put("summary", channel.getSummary());

					// The server channel id is stored as the row's _id, alongside category, artist
					// and summary.
					Uri result = resolver
							.insert(GomAudioStore.Podcast.Channels.CONTENT_URI,
									values);
					if (result != null) {
						inserted++;
					}

					// 2. insert all artworks.
					artworks = channel.getImages();
					// One artwork row per key of the sparse array, with the key stored as the
					// height; images keyed 100 and 600 give two rows.
					for (int j = 0; j < artworks.size(); j++) {
						int size = artworks.keyAt(j);
						values = new ContentValues();
						values.put("channel_id", channel.getId());
						values.put("height", size);
						values.put("url", artworks.get(size));

						resolver.insert(GomAudioStore.Podcast.Channels.Artworks.CONTENT_URI,
								values);
					}
				}

			} // for end

		} // if end

		return inserted;
	}

	/**
	 * Appends only the entries after the last channel already in the top list, so a download that
	 * repeats earlier channels adds just the new tail.
	 */
	private int appendChannelTopList(List<PodcastEntry> list, Uri uri) {
		int inserted = 0;

		FragmentActivity activity = getActivity();
		if (activity == null) {
			return 0;
		}

		ContentResolver resolver = getActivity().getContentResolver();
		if (resolver == null) {
			return 0;
		}

		ContentValues values;

		int count = list.size();
		int start = 0;

		// Continue after the last channel already stored in the top list
		long stopChannelId = getLastChannelIdFromTopList(uri);
		
		// 0 means the top list is empty, so appending starts at index 0; if the stored id is not
		// found in the list, start also stays 0 and the whole list is appended.
		if (stopChannelId > 0) {
			for (int i = 0; i < count; i++) {
				PodcastEntry entry = list.get(i);

				if (entry.getId() == stopChannelId) {
					// Example: the stored last id sits at index 19 of a 40-entry list, so start is
					// 20 and entries 20 to 39 are inserted, 20 rows.
					start = i + 1;
					break;
				}
			}
		}

		for (int i = start; i < count; i++) {
			values = new ContentValues();
			values.put("channel_id", list.get(i).getId());
			// Rows are inserted in list order, so a larger _id means a later position in the top
			// list.
			Uri result = resolver.insert(uri, values);

			if (result != null)
				inserted += 1;
		}

		LogManager.d(TAG, "FragmentPodcastChannelList - refresh top list complete");

		return inserted;
	}

	/**
	 * The sort string carries a LIMIT, so only the row with the largest _id, the one appended
	 * last, is read; 0 is returned when there are no rows.
	 */
	private long getLastChannelIdFromTopList(Uri uri) {
		Cursor c = getActivity().getContentResolver().query(uri, null,
				null, null, "_id DESC LIMIT 1");
		long id = 0;
		if(c.moveToFirst()) {
			id = c.getLong(c.getColumnIndexOrThrow("channel_id"));
		}
		c.close();
		return id;
	}

	/**
	 * Binds top-list cursor rows; each bind also queries the provider for the channel's favorite
	 * order and artwork URL.
	 */
	public class PodcastEntryCursorAdapter extends CursorAdapter {
		LayoutInflater mInflater;

		public PodcastEntryCursorAdapter(Context context, Cursor c) {
			super(context, c, 0);
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Holds the row's child views in the view tag so bindView does not search for them again.
		 */
		private class ViewHolder {
			public ImageView imgArtwork;
			public TextView txtTitle;
			public TextView txtArtist;
			public LinearLayout linSubscribe;
			public ImageView imgSubscribe;
			public TextView txtSubscribe;
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View view;
			ViewHolder holder = new ViewHolder();

			view = mInflater.inflate(R.layout.listitem_podcast_channel_list, parent, false);
			holder.imgArtwork = view.findViewById(R.id.img_artwork);
			holder.txtTitle = view.findViewById(R.id.txt_title);
			holder.txtArtist = view.findViewById(R.id.txt_artist);
			holder.linSubscribe = view.findViewById(R.id.lin_subscribe);
			holder.imgSubscribe = view.findViewById(R.id.img_subscribe);
			holder.txtSubscribe = view.findViewById(R.id.txt_subscribe);
			
			view.setTag(holder);

			return view;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// channel_id and title must exist in the cursor; artist and summary are looked up with
			// getColumnIndex.
			final long channelId = cursor.getLong(cursor.getColumnIndexOrThrow("channel_id"));
			final String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
			final String artist = cursor.getString(cursor.getColumnIndex("artist"));
			final String summary = cursor.getString(cursor.getColumnIndex("summary"));

			// Looked up on every bind and captured for the click handler below.
			int channelOrder = GomAudioStoreHelper.Podcast.getChannelFavoriteOrder(getActivity().getContentResolver(), channelId);
			
			// An is_favorite value of 1 counts as subscribed; any other value shows the subscribe
			// action.
			final boolean favorite = cursor.getInt(cursor.getColumnIndexOrThrow("is_favorite")) == 1;

			LogManager.i(TAG, title + " favorite:" + favorite + " order:" + channelOrder);
			
			ViewHolder holder = (ViewHolder) view.getTag();

			// title, artist
			holder.txtTitle.setText(title);
			holder.txtArtist.setText(artist);

			if (favorite) {
				holder.imgSubscribe.setImageResource(R.drawable.btn_file_finish);
				holder.txtSubscribe.setText(R.string.common_text_subscribing);
				holder.txtSubscribe.setTextColor(getResources().getColor(R.color.iris_blue_100_00b0ae));
			} else {
				holder.imgSubscribe.setImageResource(R.drawable.icon_add_g);
				holder.txtSubscribe.setText(R.string.common_text_subscribe);
				holder.txtSubscribe.setTextColor(getResources().getColor(R.color.pink_swan_100_b2b2b2));
			}
			// Copied into a final local so the anonymous listener can capture it.
			final int order = channelOrder;
			holder.linSubscribe.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the state seen at bind time; the toast text below is chosen from that
					// same state, "added" when it was not a favorite and "removed" when it was.
					PodcastUtils.updateChannelFavoriteState(channelId, order, title, artist, summary, favorite, new FavoriteNetworkManagerPodcast.OnListener() {
						@Override
						public void onLoading() {
							LoadingDialog.showLoadDialog(getFragmentManager());
						}

						@Override
						public void onResponse(boolean success) {
							LoadingDialog.dismissLoadDialog();
							
							String message;
							if (!favorite) {
								message = String.format(GomAudioApplication.getInstance().getResources()
										.getString(R.string.gompod_toast_channel_favorite_added), title);
							} else {
								message = String.format(GomAudioApplication.getInstance().getResources()
										.getString(R.string.gompod_toast_channel_favorite_removed), title);
							}

							Utils.toastMessage(GomAudioApplication.getInstance(), message);
						}
					});
				}
			});

			// Asks for the artwork stored for height 600, the same key used when artwork rows are
			// inserted.
			String artworkPath = GomAudioStoreHelper.Podcast.getPodcastArtworkUrl(getActivity().getContentResolver(),
					channelId, 600);

			// Local artwork files need a file scheme for Picasso
			if (!artworkPath.startsWith("http://") && !artworkPath.startsWith("https://")) {
				artworkPath = "file://" + artworkPath;
			}

			// The same drawable serves as placeholder and error image, and images are scaled to
			// 250 by 250.
			mPicasso.load(artworkPath).error(R.drawable.img_no_large1)
					.placeholder(R.drawable.img_no_large1).resize(250, 250).noFade()
					.into(holder.imgArtwork);
		}
	}

	/**
	 * Shown when the cursor loader is created, hidden once cached rows arrive, a download fails or
	 * the write task finishes.
	 */
	private void showHideProgressBar(boolean isShow) {
		if (isShow) {
			mProgress.setVisibility(View.VISIBLE);
		} else {
			mProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the download URL from the current row count plus the step, capped at the same 200 as
	 * REQUEST_MAX; 0 rows give 20, and 190 rows give 210, capped to 200.
	 */
	private String makePodcastRssUrl() {

		int offset = mCursorAdapter.getCount();

		offset = offset + mMoreChannelsStep;

		if (offset > 200) {
			LogManager.d(TAG, "FragmentPodcastChannelList - Podcast Episode RSS entry limit count is 400");
			offset = 200;
		}

		return PodcastUtils.makePodcastRssUrl(mCategoryCode, offset);
	}

	/**
	 * Only logs; any configuration handling is left to the superclass.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogManager.d(TAG, "onConfigurationChanged");
	}
}
