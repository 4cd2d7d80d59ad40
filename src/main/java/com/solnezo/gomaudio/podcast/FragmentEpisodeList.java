/*
 * Shows one podcast channel's episodes from the local database and fills that database from the
 * network the first time it is empty, or on a pull-to-refresh. A database cursor loader feeds the
 * list; an empty first result starts a feed request loader, and a pull starts the same callbacks
 * under a separate update id. A broadcast receiver caches transfer state and progress per episode
 * id in the adapter and redraws the matching visible row. Row taps play audio episodes through the
 * audio service queue or open other enclosures in an external viewer. Taps on a row's progress
 * wheel start or cancel a download.
 */
package com.solnezo.gomaudio.podcast;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirm;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.transfer.TransferItem;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.G20ProgressWheel;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;
import com.handmark.pulltorefresh.extras.listfragment.PullToRefreshListFragment;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPrePullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is its own pull-to-refresh listener and also receives the mobile-data download
 * confirmation dialog's button callbacks.
 */
public class FragmentEpisodeList extends PullToRefreshListFragment implements Constants,
		OnRefreshListener<ListView>, FragmentDialogConfirm.ConfirmDialogListener {
	
	private static final String TAG = FragmentEpisodeList.class.getSimpleName();
	
	/**
	 * Three loader ids. The database id uses the cursor callbacks. The request and update ids
	 * share mLoaderForRequest, which tells them apart by loader id.
	 */
	private final int LOADER_FOR_DATABASE = 1;
	private final int LOADER_FOR_REQUEST = 2;
	private final int LOADER_FOR_UPDATE = 3;
	
	private ChannelEpisodeListCursorAdapter mAdapter;
	private AudioServiceInterface mInterface;
	
	/**
	 * Id of the channel being shown. It must be non-zero after onCreate, and every episode query,
	 * insert and preference key here uses it.
	 */
	private long mChannelId = 0;
	/**
	 * Becomes true once the first feed request has finished, so a database reload that is still
	 * empty afterwards shows the empty view instead of requesting again.
	 */
	private boolean isAlreadyRequested = false;
	
	/**
	 * Centered progress spinner, created lazily by setListShown and then shown in place of the
	 * list while loading.
	 */
	private ThemeProgressBar mProgress;

	/**
	 * Needs a "channel_id" argument. A missing argument or a value of 0 throws
	 * IllegalArgumentException, so the fragment can't be created without one. The adapter starts
	 * with no cursor until the database loader delivers one.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInterface = GomAudioApplication.getInstance().getServiceInterface();
		
		mChannelId = getArguments().getLong("channel_id", 0);
		if(mChannelId == 0) {
			throw new IllegalArgumentException("episode list need channel id");
		}
		
		mAdapter = new ChannelEpisodeListCursorAdapter(getActivity(), null);
	}
	
	/**
	 * Removes the refresh listener while episodes are being written, so a pull during the write
	 * starts no update. Enabling puts the listener back and limits pulling to the top edge.
	 */
	private void enablePullToRefresh(boolean enable) {
		if(enable) {
			getPullToRefreshListView().setOnRefreshListener(this);
			getPullToRefreshListView().setMode(Mode.PULL_FROM_START);
		}
		else {
			getPullToRefreshListView().setOnRefreshListener((OnRefreshListener<ListView>)null);
		}
	}
	
	/**
	 * Wires the pull header, pads the list, attaches the adapter and starts the database loader.
	 * The initial loading-layout orientation is set last.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final PullToRefreshListView refreshList = getPullToRefreshListView();
		refreshList.setOnRefreshListener(this);
		refreshList.setOnPrePullEventListener(new OnPrePullEventListener<ListView>() {
			@Override
			public void onPrePullEvent(PullToRefreshBase<ListView> refreshView,	PullToRefreshBase.State state, Mode direction) {
				// The header is styled again on every pull from the top, so the "last update"
				// label shows the time most recently saved by mLoaderForRequest.
				if((state == PullToRefreshBase.State.PULL_TO_REFRESH || state == PullToRefreshBase.State.OVERSCROLLING) && direction == Mode.PULL_FROM_START) {
					ILoadingLayout loadingLayoutProxy = refreshList.getLoadingLayoutProxy();
					loadingLayoutProxy.setHeaderTextColor(getResources().getColor(R.color.dim_gray_100_666666));
					loadingLayoutProxy.setLoadingDrawable(getResources().getDrawable(R.drawable.g20_progress_view_loading_indetermination));
					
					loadingLayoutProxy.setLastUpdatedLabel(getLastUpdateDateString());

					loadingLayoutProxy.setHeaderTextColor(getActivity().getResources().getColor(R.color.dim_gray_100_666666));
					loadingLayoutProxy.setHeaderTextSize(14);
					loadingLayoutProxy.setSubHeaderTextColor(getActivity().getResources().getColor(R.color.pink_swan_100_b2b2b2));
					loadingLayoutProxy.setSubHeaderTextSize(10);

					loadingLayoutProxy.setPullLabel(getString(R.string.gompod_episode_update));
					loadingLayoutProxy.setReleaseLabel(getString(R.string.gompod_episode_update));					
				}
			}		
		});

		ListView listView = getListView();
		listView.setDivider(null);
		
		// The bottom padding equals the action bar height, so the last row can scroll clear of a
		// bar of that size. Turning clipping off lets rows still draw inside that padding while
		// scrolling.
		listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(), listView.getPaddingRight(), 
				(int)BaseActivity.getActionBarSize(getActivity()) 
				);
		listView.setClipToPadding(false);
		
		setListAdapter(mAdapter);
		getLoaderManager().initLoader(LOADER_FOR_DATABASE, null, mLoaderForDatabase);
		
		changeOrientation(Utils.isLandscape(getActivity()));
	}
	
	/**
	 * Builds the pull header's subtitle from the stored last-update time for this channel. When no
	 * time greater than 0 is stored it returns an empty string, so the label is blank.
	 */
	private String getLastUpdateDateString() {
		StringBuilder lastUpdateTime = new StringBuilder();
		long lastUpdateLong = GomAudioPreferences.getPodcastEpisodeListLastUpdateTime(getActivity(), mChannelId);
		if(lastUpdateLong > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			
			Date date = new Date(lastUpdateLong);
			lastUpdateTime.append(getResources().getString(R.string.common_text_last_update)).append(" : ").append(sdf.format(date));				
		}
		return lastUpdateTime.toString();
	}
	
	/**
	 * Rebinds all rows whenever menu visibility changes, so download state cached while hidden
	 * appears once the fragment is shown.
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if(mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * The receiver may not be registered if onResume never ran, so any unregister exception is
	 * swallowed.
	 */
	@Override
	public void onDestroy() {
		try {
		getActivity().unregisterReceiver(mBroadcastReceiver);
		} catch(Exception e){}
		super.onDestroy();
	}

	/**
	 * Queries only this channel's episode rows, in the provider's default order.
	 */
	LoaderManager.LoaderCallbacks<Cursor> mLoaderForDatabase = new LoaderManager.LoaderCallbacks<Cursor>() {

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			Uri specificChannelUri = GomAudioStore.Podcast.Episodes.CONTENT_URI;
			String selection = "channel_id = ?";
			String[] selectionArgs = { String.valueOf(mChannelId) };
			// Hides the list behind the spinner until onLoadFinished decides between showing rows
			// and fetching the feed.
			setListShown(false);
			return new CursorLoader(getActivity(), specificChannelUri, null, selection, selectionArgs, null);
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
			// An empty cursor before any request starts the network loader and leaves the spinner
			// up. Otherwise, including an empty cursor after a request, the rows are shown.
			if(cursor.getCount() == 0 && !isAlreadyRequested) {
				getLoaderManager().initLoader(LOADER_FOR_REQUEST, null, mLoaderForRequest);
			}
			else {
				mAdapter.swapCursor(cursor);
				setListShown(true);
			}
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
			mAdapter.swapCursor(null);
		}
	};

	/**
	 * Registers for both transfer broadcasts each time the fragment resumes, then rebinds rows to
	 * pick up changes made while paused.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		try {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
		intentFilter.addAction("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
		getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
		} catch(Exception e){}
		
		if(mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The spinner is added on the first call, 32 units converted to pixels and centered in the
	 * fragment's root view. That root must already exist and be a ViewGroup. Each call then shows
	 * exactly one of the list or the spinner.
	 */
	@Override
	public void setListShown(boolean shown) {
		if(mProgress == null) {
			final int size = DisplayUtil.getDimensionToPixel(getActivity(), 32);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
			params.gravity = Gravity.CENTER;
			
			mProgress = (ThemeProgressBar) LayoutInflater.from(getActivity()).inflate(R.layout.progress_default, null);
			ViewGroup view = (ViewGroup) getView();
			view.addView(mProgress, params);
		}
	
		
		if(shown) {
			getListView().setVisibility(View.VISIBLE);
			mProgress.setVisibility(View.GONE);
		}
		else {
			getListView().setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
		}		
	}

	/**
	 * Copies transfer updates into the adapter's per-episode cache and redraws the affected row.
	 * Updates for episodes the adapter has never seen are dropped by updateItem.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE")) {
				if(mAdapter == null) return;
				
				ArrayList<TransferItem> baseItemList = intent.getParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS");
				if(baseItemList != null) {
					int length = baseItemList.size();
					for(int index = 0; index < length; index++) {
						TransferItem item = baseItemList.get(index);
						// From the list extra only items with state 1 are applied. The single-item
						// extra of the same broadcast is applied whatever its state.
						if(item != null && item.mState == 1) {
							mAdapter.updateItem(item);
							updateDownloadStatusUI(item.mEpisodeId);
						}
					}
				}
				
				TransferItem item = intent.getParcelableExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM");
				if(item != null) {
					mAdapter.updateItem(item);
					updateDownloadStatusUI(item.mEpisodeId);
				}
			}
			else if(action.equals("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE")) {
				if(mAdapter == null) return;
				TransferItem item = intent.getParcelableExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM");
				if(item != null) {
					mAdapter.updateItem(item);
					updateDownloadStatusUI(item.mEpisodeId);
				}
			}
		}
	};

	/**
	 * Rebinds in place only the visible row whose item id equals the episode id. It does nothing
	 * while the fragment isn't resumed or while any loader is running. For example, with rows 4 to
	 * 9 visible and a match at position 6, child 2 is passed to getView to be rebound.
	 */
	private void updateDownloadStatusUI(long episodeId) {
		if(!isResumed()) return;
		
		ListView lv = getListView();
		int first = lv.getFirstVisiblePosition();
		int last = lv.getLastVisiblePosition();
		
		for(int index = first; index <= last; index++) {
			if(!getLoaderManager().hasRunningLoaders() && lv.getItemIdAtPosition(index) == episodeId) {
				View view = lv.getChildAt(index - first);
				lv.getAdapter().getView(index, view, lv);
			}
		}
	}

	/**
	 * Writes the feed's summary, description and subtitle into this channel's row. It does nothing
	 * when detached or when the feed has no description.
	 */
	private void updateChannelInfo(PodcastChannel podcastChannel) {
		PodcastChannel.ChannelDescription description = podcastChannel.getChannelDescription();
		if(getActivity() == null || description == null) return;
		
		ContentResolver cr = getActivity().getContentResolver();

		ContentValues values = new ContentValues();
		values.put("summary", description.getSummary());
		values.put("description", description.getDescription());
		values.put("subtitle", description.getSubtitle());
				
		cr.update(GomAudioStore.Podcast.Channels.CONTENT_URI, values, "_id=" + mChannelId, null);		
	}

	/**
	 * Inserts every feed item in a background task. The application context is used so the work
	 * continues if the fragment detaches first.
	 */
	private void insertChannelEpisodes(final PodcastChannel podcastChannel) {
		final Context context = GomAudioApplication.getInstance();
		new AsyncTask<PodcastChannel, Void, Void>() {
			
			@Override
			protected void onPostExecute(Void result) {
				enablePullToRefresh(true);
				if(isResumed()) {
					setListShown(true);
				}
			}

			@Override
			protected Void doInBackground(PodcastChannel... channels) {
				// Pull-to-refresh stays off until onPostExecute turns it back on.
				enablePullToRefresh(false);
				if(context == null) return null;
				PodcastChannel channel = channels[0];
				List<PodcastChannel.EpisodeItem> episodeList = channel.getEpisodeItems();
				int length = episodeList.size();
				ContentResolver cr = context.getContentResolver();
				
				// Inserts from the end of the feed list to index 0, so feed item 0 gets the
				// highest _id. The "latest episode" lookups by _id DESC depend on this order.
				for(int i = length - 1; i >= 0; i--) {
					ContentValues values = new ContentValues();
					
					PodcastChannel.EpisodeItem item = episodeList.get(i);
					values.put("title", item.getTitle());
					values.put("subtitle", item.getSubtitle());
					values.put("author", item.getAuthor());
					values.put("description", item.getDescription());
					values.put("enclosure_url", item.getEnclosure_url());
					values.put("enclosure_type", item.getEnclosure_type());
					values.put("enclosure_length", item.getEnclosure_length());
					values.put("guid", item.getGuid());
					values.put("pub_date", item.getPub_date());
					values.put("duration", item.getDuration());

					values.put("channel_id", mChannelId);
					
					cr.insert(GomAudioStore.Podcast.Episodes.CONTENT_URI, values);
				}
				
				return null;
			}
		}.execute(podcastChannel);
		
	}
	
	/**
	 * Inserts only the feed items that come before the newest stored episode and returns how many
	 * inserts produced a row uri. onPostExecute ends the refresh animation and toasts either that
	 * count or an "already latest" message.
	 */
	private void updateChannelEpisodes(final PodcastChannel podcastChannel) {
		new AsyncTask<PodcastChannel, Void, Integer>() {
			
			@Override
			protected void onPostExecute(Integer result) {
				enablePullToRefresh(true);
				
				if (isResumed() && getPullToRefreshListView() != null) {
					getPullToRefreshListView().onRefreshComplete();
					if(result > 0) {
						Toast.makeText(getActivity(), getString(R.string.gompod_toast_episode_added, result), Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(getActivity(), getString(R.string.gompod_episode_latest), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			protected Integer doInBackground(PodcastChannel... channels) {
				int insertCount = 0;
				enablePullToRefresh(false);
				PodcastChannel channel = channels[0];
				List<PodcastChannel.EpisodeItem> episodeList = channel.getEpisodeItems();
				int lastInsertedEpisodeIndex = -1;

				int listSize = episodeList.size();
				ContentResolver cr = GomAudioApplication.getInstance().getContentResolver();
				// The stored newest episode is found by guid first and, when its guid is empty, by
				// enclosure url. For example, with feed [A, B, C, D] and stored newest C, the
				// match index is 2, so B and then A are inserted and 2 is returned.
				String guid = getLatestEpisodeGuid();
				if(guid.isEmpty()) {
					// without a stored guid, match the latest stored episode by its enclosure url
					String enclosure = getLatestEpisodeEnclosure();
					if(enclosure.isEmpty()) {
						// nothing to match against: insert the whole list
						lastInsertedEpisodeIndex = listSize;
					}
					else {
						for(int index = 0; index < listSize; index++) {
							PodcastChannel.EpisodeItem item = episodeList.get(index);
							
							String url = item.getEnclosure_url();
							if(url.equals(enclosure)) {
								lastInsertedEpisodeIndex = index;
								break;
							}
						}						
					}
				}
				else {
					
					for(int index = 0; index < listSize; index++) {
						PodcastChannel.EpisodeItem item = episodeList.get(index);
						
						String itemGuid = item.getGuid();
						if(itemGuid.equals(guid)) {
							lastInsertedEpisodeIndex = index;
							break;
						}
					}
				}
				
				// A match at index 0 means the newest feed item is already stored. No match leaves
				// the index at -1. Both insert nothing and return 0.
				if(lastInsertedEpisodeIndex > 0) {
					LogManager.d(TAG, "FragmentEpisodeList - update Channel episode found last inserted episode index: " + lastInsertedEpisodeIndex);
					
					// Walks back toward index 0, keeping the oldest-first insert order used by
					// insertChannelEpisodes.
					for (int i = lastInsertedEpisodeIndex - 1; i >= 0; i--) {
						PodcastChannel.EpisodeItem item = episodeList.get(i);

						ContentValues values = new ContentValues();
						values.put("title", item.getTitle());
						values.put("subtitle", item.getSubtitle());
						values.put("author", item.getAuthor());
						values.put("description", item.getDescription());
						values.put("enclosure_url", item.getEnclosure_url());
						values.put("enclosure_type", item.getEnclosure_type());
						values.put("enclosure_length", item.getEnclosure_length());
						values.put("guid", item.getGuid());
						values.put("pub_date", item.getPub_date());
						values.put("duration", item.getDuration());

						values.put("channel_id", mChannelId);

						Uri uri = cr.insert(GomAudioStore.Podcast.Episodes.CONTENT_URI, values);
					
						if(uri != null) {
							insertCount++;
						}
					}
				}
				
				LogManager.d(TAG, "FragmentEpisodeList - updateChanelEpisodes complete");
				return insertCount;
			}
		}.execute(podcastChannel);
		
	}

	/**
	 * Reads the guid of this channel's row with the highest _id, which is the newest inserted
	 * episode. It returns an empty string when the channel has no rows, which sends
	 * updateChannelEpisodes to the enclosure fallback.
	 */
	private String getLatestEpisodeGuid() {
		Cursor c = null;
		String guid = "";
		
		try {
			String selection = "channel_id=?";
			String[] selectionArgs = {String.valueOf(mChannelId)};
			// "LIMIT 1" is passed inside the sort order so the provider returns only the top row.
			String sortOrder = "_id DESC LIMIT 1";
			c = GomAudioApplication.getInstance().getContentResolver().query(GomAudioStore.Podcast.Episodes.CONTENT_URI, null, selection, selectionArgs, sortOrder);
			
			if(c.moveToFirst() && c.getCount() > 0) {
				guid = c.getString(c.getColumnIndexOrThrow("guid"));
			}
		}
		finally {
			if(c != null) c.close();
		}
		
		return guid;
	}
	
	/**
	 * Same query as getLatestEpisodeGuid, but it reads the enclosure url. An empty result makes
	 * updateChannelEpisodes insert the whole feed.
	 */
	private String getLatestEpisodeEnclosure() {
		Cursor c = null;
		String enclosure = "";
		
		try {
			String selection = "channel_id=?";
			String[] selectionArgs = {String.valueOf(mChannelId)};
			String sortOrder = "_id DESC LIMIT 1";
			c = GomAudioApplication.getInstance().getContentResolver().query(GomAudioStore.Podcast.Episodes.CONTENT_URI, null, selection, selectionArgs, sortOrder);
			
			if(c.moveToFirst() && c.getCount() > 0) {
				enclosure = c.getString(c.getColumnIndexOrThrow("enclosure_url"));
			}
		}
		finally {
			if(c != null) c.close();
		}
		
		return enclosure;
	}

	/**
	 * Fetches the channel feed for mChannelId. Under the request id the result fills the empty
	 * database. Under the update id, started by a pull, it adds only new episodes.
	 */
	LoaderManager.LoaderCallbacks<PodcastChannel> mLoaderForRequest = new LoaderManager.LoaderCallbacks<PodcastChannel>() {

		@Override
		public Loader<PodcastChannel> onCreateLoader(int id, Bundle args) {
			return new PodcastChannelLoader(getActivity(), mChannelId);
		}

		@Override
		public void onLoadFinished(Loader<PodcastChannel> loader, PodcastChannel channel) {
			// initLoader runs the first request only once per loader manager. Pulls use
			// restartLoader, so each pull fetches again.
			if(loader.getId() == LOADER_FOR_REQUEST) {			
				isAlreadyRequested = true;
				if (channel != null && channel.getChannelDescription() != null) {
					updateChannelInfo(channel);
					insertChannelEpisodes(channel);
				}
				else {
					View emptyView = null;
					LayoutInflater inflater = LayoutInflater.from(getActivity());
					if(channel != null && channel.getChannelLookupInfo() != null) {
						String feedUrl = channel.getChannelLookupInfo().getFeedUrl();
						// When the feed url contains that host, its dedicated empty layout is
						// used. Otherwise the layout depends on whether a network is available.
						if(!TextUtils.isEmpty(feedUrl) && feedUrl.toLowerCase().contains("pod.ssenhosting.com")) {
							emptyView = inflater.inflate(R.layout.empty_podcast_podbbang_list, null);
						}
					}
					
					if(emptyView == null) {
						if(Utils.isNetworkAvailable(GomAudioApplication.getInstance())) {
							emptyView = inflater.inflate(R.layout.empty_podcast_episode_list, null);
						}
						else {
							emptyView = inflater.inflate(R.layout.empty_podcast_list, null);
						}
					}
					getListView().setEmptyView(emptyView);	
					setListShown(true);
				}
			}
			else {
				// A failed update only stops the pull animation, and the database is left as it
				// was.
				if (channel != null && channel.getChannelDescription() != null) {
					updateChannelEpisodes(channel);
				}
				else {
					getPullToRefreshListView().onRefreshComplete();
				}
			}
			// The last-update time is saved after every feed result, including a failed one, so
			// the pull header shows the time of the last attempt.
			GomAudioPreferences.setPodcastEpisodeListLastUpdateTime(getActivity(), mChannelId, System.currentTimeMillis());
		}

		@Override
		public void onLoaderReset(Loader<PodcastChannel> loader) {
		}
	};
	
	/**
	 * Needs a network connection. Audio-playable rows start playback of this channel's queue and
	 * open the player. Other rows hand the enclosure url to an external viewer as video.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if(!Utils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.common_text_error_network_disconnected), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// ListView positions count header rows, and adapter positions don't, so headers are
		// subtracted before any adapter lookup.
		position -= getListView().getHeaderViewsCount();
		
		if(isAvailableMimeType(position)) {
	    	try {
				int itemCount = mAdapter.getCount();
				ArrayList<Long> list = new ArrayList<Long>();
				
				// The queue holds only playable rows, so the clicked index moves down by one for
				// each unplayable row above it. For example, with row 1 unplayable and row 3
				// tapped, the ids are rows 0, 2, 3 and 4, and the target index is 2.
				int targetIndex = position;

				for(int i = 0; i < itemCount; i++) {
					if(isAvailableMimeType(i)) {
						list.add(mAdapter.getItemId(i));
					}
					else {
						if(position > i) targetIndex--;
					}
				}
				
				int length = list.size();
			
				String queueTag = "queue_tag_podcast_channel_" + mChannelId;
				// The queue is tagged per channel. When the service reports the queue as modified
				// for this tag and length, the full id array is sent. Otherwise only the play
				// position changes.
				if (mInterface.isQueueModified(Constants.PLAYQUEUE_ID_PODCAST, queueTag, length)) {
					long[] ids = new long[length];
					for (int index = 0; index < length; index++) {
						ids[index] = list.get(index);
					}
					mInterface.play(Constants.PLAYQUEUE_ID_PODCAST, queueTag, ids, targetIndex);
					LogManager.e(TAG, "dev \ud31f \ud074\ub9ad!!!!bb (" + ids + ")^(" + queueTag + ")^" + targetIndex);
				} else {
					mInterface.playQueuePosition(Constants.PLAYQUEUE_ID_PODCAST, targetIndex);
					LogManager.e(TAG, "dev \ud31f \ud074\ub9ad!!!!aa " + targetIndex);
				}

				Utils.popupPlayer(getActivity(), false);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		else {
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			Uri uri = Uri.parse(getVideoUrl(position));
			intent.setDataAndType(uri, "video/*");
			startActivity(intent);
		}

	}
	
	/**
	 * Takes a ListView position including headers and subtracts them itself. It marks the episode
	 * as in the library and shows a toast with its title. If the stored file exists it stops
	 * there. A stored path whose file is missing is cleared before a transfer is queued.
	 */
	private void downloadEpisode(int itemPosition) {
		Cursor itemCursor = null;
		String localPath = null;
		String mimeType = null;
		String remoteUrl = null;
		String title = null;
		String channelName = null;
		long episodeId = 0;
		
		itemPosition -= getListView().getHeaderViewsCount();
		
		episodeId = mAdapter.getItemId(itemPosition);
		itemCursor = ((Cursor) mAdapter.getItem(itemPosition));
		
		GomAudioStoreHelper.Podcast.updateEpisodeLibrary(getActivity().getContentResolver(), episodeId, true);
		
		title = itemCursor.getString(itemCursor.getColumnIndexOrThrow("title"));
		String toastMessage = String.format(getString(R.string.gompod_dialog_episode_added_to_library), title);
		Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT).show();
		
		localPath = itemCursor.getString(itemCursor.getColumnIndexOrThrow("local_path"));
		if(!TextUtils.isEmpty(localPath)) {
			if(Utils.isFileExists(localPath)) {
				LogManager.d(TAG, "FragmentEpisodeList - episode is already downloaded");
				return;				
			}
			else {
				GomAudioStoreHelper.Podcast.updateEpisodeLocalPath(getActivity().getContentResolver(), episodeId, "");
			}
		}
		mimeType = itemCursor.getString(itemCursor.getColumnIndexOrThrow("enclosure_type"));
		channelName = itemCursor.getString(itemCursor.getColumnIndexOrThrow("channel_name"));
		// The extension derived from the enclosure mime type is appended to the title to form the
		// transfer name.
		title += PodcastSupportFormatFilter.getFileExtensionFromMimeType(mimeType);
		remoteUrl = itemCursor.getString(itemCursor.getColumnIndexOrThrow("enclosure_url"));
    	
    	TransferItem item = new TransferItem(8, 1, title, remoteUrl, 1, 0, 
    			localPath, String.valueOf(System.currentTimeMillis()), -1L, "", "", "", channelName, episodeId);
    	TransferUtils.addTransferItem(getActivity(), item);
	}

	/**
	 * Takes an adapter position without headers. A row counts as playable when either its
	 * enclosure mime type or its url's file extension is a supported audio format.
	 */
	private boolean isAvailableMimeType(int position) {
		Cursor itemCursor = (Cursor) mAdapter.getItem(position);
		String mimeType = itemCursor.getString(itemCursor.getColumnIndexOrThrow("enclosure_type"));
		String fileUrl = itemCursor.getString(itemCursor.getColumnIndex("enclosure_url"));
		
		return PodcastSupportFormatFilter.isAvailableAudioMimeType(mimeType) || PodcastSupportFormatFilter.isAvailableAudioFileExtension(fileUrl);
	}
	
	private String getVideoUrl(int position) {
		Cursor itemCursor = (Cursor) mAdapter.getItem(position);
		return itemCursor.getString(itemCursor.getColumnIndexOrThrow("enclosure_url"));
	}

	/**
	 * Each pull restarts the update loader, discarding any earlier result of it.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		getLoaderManager().restartLoader(LOADER_FOR_UPDATE, null, mLoaderForRequest);
	}

	/**
	 * Caches a row's views, so bindView avoids repeated findViewById calls.
	 */
	private class ViewHolder {
		public TextView title;
		public TextView duration;
		public TextView pubDate;
		public G20ProgressWheel progDownload;
	}

	private class ChannelEpisodeListCursorAdapter extends CursorAdapter {

		private LayoutInflater mInflater;
		/**
		 * Maps an episode _id to a two-element array of decimal strings, transfer state then
		 * progress percentage. Entries are created by swapCursor and changed by updateItem and
		 * bindView.
		 */
		private HashMap<Long, String[]> mTransferInfo = new HashMap<Long, String[]>();

		public ChannelEpisodeListCursorAdapter(Context context, Cursor cursor) {
			super(context, cursor, 0);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			
			ViewHolder holder = new ViewHolder();
			View view = mInflater.inflate(R.layout.listitem_podcast_episode_g20, null);
			holder.title = view.findViewById(R.id.tv_title);
			holder.duration = view.findViewById(R.id.tv_duration);
			holder.pubDate = view.findViewById(R.id.tv_pubdate);
			holder.progDownload = view.findViewById(R.id.progBar);
			
			view.setTag(holder);
			return view;
		}

		/**
		 * Fills a row from the cursor and its cached transfer state. It has side effects: a stored
		 * local path whose file is gone is cleared in the database, and that episode's cached
		 * state and progress are reset to "0".
		 */
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			boolean isAvailableMimeType = isAvailableMimeType(cursor.getPosition());
			
			long songId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
			
			String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
			String duration = cursor.getString(cursor.getColumnIndexOrThrow("duration"));
			String localPath = cursor.getString(cursor.getColumnIndexOrThrow("local_path"));
			String pubDate = cursor.getString(cursor.getColumnIndexOrThrow("pub_date"));
			// True only when a path is stored but no file exists there. An empty path means not
			// downloaded, not missing.
			boolean isFileNotExists = !TextUtils.isEmpty(localPath) && !Utils.isFileExists(localPath);
			
			if(isFileNotExists) {
				GomAudioStoreHelper.Podcast.updateEpisodeLocalPath(getActivity().getContentResolver(), songId, "");
				if(mTransferInfo.containsKey(songId)) {
					mTransferInfo.get(songId)[0] = "0";
					mTransferInfo.get(songId)[1] = "0";
				}
				localPath = null;
			}
			
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.title.setText(title);
			if (!TextUtils.isEmpty(duration) && duration.length() >= 2) {
				holder.duration.setVisibility(View.VISIBLE);
				holder.duration.setText(duration);
			} else {
				holder.duration.setVisibility(View.GONE);
			}
			
			if(TextUtils.isEmpty(pubDate)) {
				holder.pubDate.setVisibility(View.GONE);
			}
			else {
				try {
					holder.pubDate.setVisibility(View.VISIBLE);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
					// The date is prefixed with a separator only when the duration is shown beside
					// it. A date that fails to parse hides the field.
					if (!TextUtils.isEmpty(duration) && duration.length() >= 2) {
						holder.pubDate.setText(" | " + sdf.format(Date.parse(pubDate)));
					}
					else {
						holder.pubDate.setText(sdf.format(Date.parse(pubDate)));
					}
				} catch (Exception e) {
					holder.pubDate.setVisibility(View.GONE);
				}
			}
			
			
			int state = 0;
			int progress = 0;
			
			if(mTransferInfo.containsKey(songId)) {
				state = Integer.valueOf(mTransferInfo.get(songId)[0]);
				progress = Integer.valueOf(mTransferInfo.get(songId)[1]);
			}
			
			setDownloadStatusUI(holder, songId, localPath, isAvailableMimeType, state, progress);
		}
		
		/**
		 * First the click action is chosen from the wheel's own transferred or transferring flag.
		 * Then the cached state overrides it. Last, any stored local path forces the completed
		 * look.
		 */
		private void setDownloadStatusUI(ViewHolder holder, long songId, String localPath, boolean isAvailableMimeType, int state, int progress) {
			G20ProgressWheel progressWheel = holder.progDownload;
			
			if(isAvailableMimeType) {
				progressWheel.setTransferEnabled(true);
				progressWheel.setVisibility(View.VISIBLE);
			}
			else {
				progressWheel.setTransferEnabled(false);
				progressWheel.setVisibility(View.GONE);
			}
			
			// Completed wheels take no clicks, active ones cancel and idle ones start a download.
			if(progressWheel.isTransferred()) {
				progressWheel.setOnClickListener(null);
			}
			else if(progressWheel.isTransferring()) {
				progressWheel.setOnClickListener(mOnClickCancelListener);
			}
			else {
				progressWheel.setOnClickListener(mOnClickDownloadListener);
			}

			// state is the transfer state reported by the transfer service
			switch(state) {
			case 1 :
				progressWheel.setOnClickListener(mOnClickCancelListener);
				setProgressMode(holder, -1);
				break;
			case 2 :
				if(progress == 100) {
					setDefaultMode(holder, true);
				}
				else {
					// progress is a percentage, the wheel spans 360 degrees
					setProgressMode(holder, (int)(progress * 3.6F));
					progressWheel.setOnClickListener(mOnClickCancelListener);
				}
				break;
			case 3 :
				setDefaultMode(holder, false);
				break;
			case 4 :
				setDefaultMode(holder, true);
				break;
			case 5 :
				setDefaultMode(holder, !TextUtils.isEmpty(localPath));
				break;
			default:
				setDefaultMode(holder, !TextUtils.isEmpty(localPath));
				break;
			}
			
			// A stored path wins over any cached state, so a finished file always shows as
			// complete even if the cache still holds an earlier state.
			if(!TextUtils.isEmpty(localPath)) {
				setDefaultMode(holder, !TextUtils.isEmpty(localPath));
			}
		}
		
		/**
		 * An angle above 0 stops any spin and draws a fixed arc, for example 360 for a full
		 * circle. An angle of 0 or below, such as the -1 passed for state 1, starts the spin. Both
		 * mark the wheel as transferring.
		 */
		private void setProgressMode(ViewHolder holder, int currentAngle) {
			if(currentAngle > 0) {
				if(holder.progDownload.isSpinning()) {
					holder.progDownload.stopSpinning();
				}
			}
			else {
				if(!holder.progDownload.isSpinning()) {
					holder.progDownload.spin();
				}
			}
			holder.progDownload.setProgress(currentAngle);
			
			holder.progDownload.setTransferring(true);
		}
		
		/**
		 * Complete shows a full disabled wheel. Not complete shows an enabled wheel bound to the
		 * download listener. Both end by clearing the transferring flag that setProgressMode set.
		 */
		private void setDefaultMode(ViewHolder holder, boolean isComplete) {
			if(isComplete) {
				holder.progDownload.setTransferEnabled(false);
				setProgressMode(holder, 360);
			}
			else {
				holder.progDownload.setTransferEnabled(true);
				setProgressMode(holder, 0);
				
				holder.progDownload.setOnClickListener(null);
				holder.progDownload.setOnClickListener(mOnClickDownloadListener);
			}
			holder.progDownload.setTransferring(false);
		}

		/**
		 * Adds a "0","0" cache entry for each row id not already present and keeps existing
		 * entries. Transfer progress therefore survives database reloads, and updateItem has a
		 * slot for every listed episode.
		 */
		@Override
		public Cursor swapCursor(Cursor c) {
			if(c != null && c.getCount() > 0) {
				c.moveToFirst();
				do {
					long songId = c.getLong(c.getColumnIndexOrThrow("_id"));
					
					if(!mTransferInfo.containsKey(songId)) {
						mTransferInfo.put(songId, new String[]{"0", "0"});
					}
				} while(c.moveToNext());
			}
			return super.swapCursor(c);
		}
		
		/**
		 * Only episodes already in the cache are updated, and unknown ids are ignored.
		 */
		public void updateItem(TransferItem item) {
			if(mTransferInfo.containsKey(item.mEpisodeId)) {
				mTransferInfo.get(item.mEpisodeId)[0] = String.valueOf(item.mState);
				mTransferInfo.get(item.mEpisodeId)[1] = String.valueOf(item.mProgress);
			}
		}
	}

	/**
	 * The clicked view's parent is the row, so its ListView position gives the episode.
	 * Unsupported formats are refused. On Wi-Fi the download starts at once. Otherwise a confirm
	 * dialog carries the position as its message id, and onRightButtonClick passes it back to
	 * downloadEpisode.
	 */
	private View.OnClickListener mOnClickDownloadListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if(Utils.isNetworkAvailable(GomAudioApplication.getInstance())) {
				ListView listView = getListView();
				int itemPosition = listView.getPositionForView((View)view.getParent());
				int index = itemPosition - listView.getHeaderViewsCount();
				
				if(!isAvailableMimeType(index)) {
					Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.gompod_toast_unsupported_format), Toast.LENGTH_SHORT).show();
					return;
				}
				
				boolean isWifi = Utils.isWifiConnected(getActivity());
				if(isWifi) {
					downloadEpisode(itemPosition);
					if(view instanceof G20ProgressWheel) {
						((G20ProgressWheel)view).setTransferring(true);
					}
					invalidateListView(itemPosition);					
				}
				else {
					FragmentDialogConfirm.show(getFragmentManager(), FragmentEpisodeList.this, 
							itemPosition, 
							R.string.common_text_dialog_network_alert_title, R.string.common_text_dialog_episode_download_alert_message);
				}
			}
			else {
				Utils.toastMessage(getActivity(), R.string.common_text_error_network_disconnected);
			}
		}
	};
	
	/**
	 * Takes a ListView position including headers and rebinds that row in place only when it is
	 * visible. Negative positions are ignored.
	 */
	public void invalidateListView(int index) {
		ListView lv = getListView();
		if(index > -1 && lv != null) {
			int first = lv.getFirstVisiblePosition();
			int last = lv.getLastVisiblePosition();

			if(index >= first && index <= last) {
				View view = lv.getChildAt(index - first);
				lv.getAdapter().getView(index, view, lv);
			}			
		}
	}

	/**
	 * Cancels the first transfer record found for the row's episode and closes the lookup cursor.
	 * It then resets the wheel to idle and rebinds the row.
	 */
	private View.OnClickListener mOnClickCancelListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			ListView lv = getListView();
			int itemPosition = lv.getPositionForView((View)view.getParent());
			int index = itemPosition - lv.getHeaderViewsCount();
			
			long songId = mAdapter.getItemId(index);
			Cursor cursor = TransferUtils.getTransferItemByEpisodeId(getActivity(), songId);
			if(cursor != null) {
				if(cursor.getCount() > 0) {
					cursor.moveToFirst();
					TransferUtils.cancelTransferItem(getActivity(), new TransferItem(cursor));
				}
				if(!cursor.isClosed()) {
					cursor.close();
				}
			}
			
			if(view instanceof G20ProgressWheel) {
				G20ProgressWheel progressWheel = ((G20ProgressWheel)view);
				progressWheel.setTransferring(false);
				
				progressWheel.initializedValues();
				progressWheel.stopSpinning();
			}
			invalidateListView(itemPosition);
		}
	};

	/**
	 * The message id is the ListView position stored when the dialog was shown.
	 */
	@Override
	public void onRightButtonClick(int messageId) {
		downloadEpisode(messageId);
	}

	@Override
	public void onLeftButtonClick(int messageId) {
	}
	

	@Override
	public void onConfirmCancelled(int messageId) {
	}
	
	/**
	 * Forwards the new orientation to the pull header's loading layout.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Any orientation other than portrait is treated as landscape.
		boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? false : true;
		
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
		}
		else {
			LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
		}
		
		changeOrientation(isLandscape);
	}
	
	/**
	 * 방향 전환 시 전환될 방향에 맞는 layout 으로 변경 합니다.
	 * @param isLandscape 가로 방향 여부
	 */
	private void changeOrientation(boolean isLandscape) {
		// The loading layout proxy is cast to the library's concrete class to reach
		// changeOrientation. Any failure there is only printed.
		try {
			PullToRefreshListView pullToRefreshListView = getPullToRefreshListView();
			if (pullToRefreshListView != null) {
				LoadingLayoutProxy loadingLayoutProxy = ((LoadingLayoutProxy) pullToRefreshListView.getLoadingLayoutProxy());
				if (loadingLayoutProxy != null)
					loadingLayoutProxy.changeOrientation(isLandscape);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
