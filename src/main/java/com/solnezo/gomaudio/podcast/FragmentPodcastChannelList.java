/*
 * Shows a pull-to-refresh grid of top podcast channels for one selected category, read from that
 * category's top-list table through a CursorLoader. When the table gives no rows, a second loader
 * fetches a top-podcasts RSS feed sized from the current row count. An AsyncTask then writes the
 * new channels, their artwork rows and the appended top-list rows back through the content
 * resolver. Pulling down only deletes the category's top-list rows, and pulling up asks for more
 * entries up to a cap. Column count and cell width are recomputed after the layout pass that
 * follows view creation or a configuration change, and tapping a cell opens that channel's detail
 * screen.
 */
package com.solnezo.gomaudio.podcast;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.CursorAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.g.a.b.c_2;
import com.g.a.b.d_2;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own grid item click handler and pull-to-refresh listener; initControls and
 * onActivityCreated register both on the grid.
 */
public class FragmentPodcastChannelList extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<GridView> {

	private static final String TAG = FragmentPodcastChannelList.class.getSimpleName();
	
	/**
	 * Image loader obtained from d_2.a(); bindView hands it each artwork path together with
	 * options and mImageLoadingListener.
	 */
	protected d_2 imageLoader = d_2.a();	
	
	private ThemeProgressBar mProgress;
	
	private PullToRefreshGridView mPtrGridView;
	
	private View mEmptyView;
	

	/**
	 * Selected list position and the category code it maps to; the code picks the top-list URI,
	 * the feed genre, the stored update time and the database loader id.
	 */
	private int mCategoryPosition;
    private int mCategoryCode;
    
    /**
     * Top-list content URI for mCategoryCode, kept in step by loadCategory and read by both the
     * cursor loader and the append task.
     */
    private Uri mTopListUri;

	private PodcastEntryCursorAdapter mCursorAdapter = null;
	
	/**
	 * Built once in onCreate and passed to every imageLoader call in bindView.
	 */
	private c_2 options;
	protected boolean pauseOnScroll = false;
    protected boolean pauseOnFling = false;
    
    /**
     * Cap on top-list entries: pull-up requests nothing once the adapter holds this many rows, and
     * makePodcastRssUrl clamps the feed limit to it.
     */
    private static final int REQUEST_MAX = 400;
    /**
     * Loader id for the network request; the database loader uses the category code as its id
     * instead.
     */
    private static final int LOADER_FOR_REQUEST	= 1;
    
    private int		mMoreChannelsStep = 20; // 한번에 20개의 채널을 업데이트함.

    /**
     * Category code the running network request was made for.
     */
    private int		mRequestCategoryCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// The same drawable resource is given to all three builder calls that take one.
		options = new c_2.a_2()
		.a(R.drawable.img_no_large1)
		.b(R.drawable.img_no_large1)
		.c(R.drawable.img_no_large1)
		.b(true)
		.c(true)
		.a();
		
		// Without this, onCreateOptionsMenu is not called and the category-select action does not
		// appear.
		setHasOptionsMenu(true);
		
		// -1 matches no category position, so the first loadCategory call after onCreate passes
		// its change check and starts the database loader.
		mCategoryPosition = -1;
		// Starts with no cursor; rows arrive only through swapCursor in the database loader
		// callbacks.
		mCursorAdapter = new PodcastEntryCursorAdapter(getActivity(), null);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogManager.i(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_podcast_channel_list, container, false);
		// Must run here so mPtrGridView exists before onActivityCreated configures it.
		initControls(view);
		return view;
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mPtrGridView.setAdapter(mCursorAdapter);
		
		mPtrGridView.setOnRefreshListener(this);
		// BOTH enables the pull-down gesture, handled by onPullDownToRefresh, and the pull-up
		// gesture, handled by onPullUpToRefresh.
		mPtrGridView.setMode(PullToRefreshBase.Mode.BOTH);
		
		mPtrGridView.getLoadingLayoutProxy().setHeaderTextColor(getResources().getColor(R.color.dim_gray_100_666666));
		
		mPtrGridView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.g20_progress_view_loading_indetermination));
		
		// pre pull event listener 등록 -> pull up, down에 따른 text 설정 
		mPtrGridView.setOnPrePullEventListener(new PullToRefreshBase.OnPrePullEventListener<GridView>() {

			@Override
			public void onPrePullEvent(PullToRefreshBase<GridView> refreshView,
					PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
				// The labels switch while the user is still pulling, so the text matches the
				// direction before release.
				if(state == PullToRefreshBase.State.PULL_TO_REFRESH || state == PullToRefreshBase.State.OVERSCROLLING) {
					if(direction == PullToRefreshBase.Mode.PULL_FROM_END)
						setPullLabels(false);
					else if(direction == PullToRefreshBase.Mode.PULL_FROM_START)
						setPullLabels(true);					
				}
			}
		});
		// Sets the pull-down labels up front so the first header shown has them before any
		// pre-pull event arrives.
		setPullLabels(true);

		// Restores the last chosen category from preferences; on the first call after onCreate
		// this always starts the database loader.
		loadCategory(GomAudioPreferences.getPodcastCategorySelectedPosition(getActivity()));
		
		// 오리엔테이션에 따른 PTR layout setting
		changeOrientation(Utils.isLandscape(getActivity()));
	}


	// gridview의 padding을 제외한 width에 대해서 2 or 3 column으로 나눔
	private void initGridView() {
		LogManager.i(TAG, "initGridView");
		final Resources res = getActivity().getResources();
		final int paddingPix = res.getDimensionPixelSize(R.dimen.fragment_grid_view_padding);
		// The shorter display side is taken as the width base, so the computed cell width is the
		// same in either orientation.
		final int width = DisplayUtil.getDisplayHeight(getActivity());
		final int height = DisplayUtil.getDisplayWidth(getActivity());
		final int minimusSide = (width > height) ? height : width;

		GridView grid = mPtrGridView.getRefreshableView();

		final int itemWidth = minimusSide - grid.getPaddingLeft() - grid.getPaddingRight();

		final boolean isLandscape = Utils.isLandscape(getActivity());
		final int numColums = (isLandscape) ? 3 : 2;

		grid.setNumColumns(numColums);

		// Cell width is half the padded width minus half the padding dimension; e.g. shorter side
		// 720 px, grid paddings 16 and 16, dimension 10 gives (688 / 2) - 5 = 339 px.
		mCursorAdapter.setColumWidth((itemWidth / 2) - (paddingPix / 2));

		// Detaching and reattaching the adapter drops the recycled cells, so newView runs again
		// and applies the new mColumnWidth, which only newView sets.
		mPtrGridView.setAdapter(null);
		mPtrGridView.setAdapter(mCursorAdapter);
		mCursorAdapter.notifyDataSetChanged();
	}
	
	
	private void setPullLabels(boolean isPullDown) {
		String label = null;
		ILoadingLayout loadingLayout = mPtrGridView.getLoadingLayoutProxy();
		// Pull-down shows the update text with this category's last update time; pull-up uses
		// another string and clears the time label.
		if(isPullDown) {
			label = getString(R.string.common_text_list_update);
			loadingLayout.setLastUpdatedLabel(getLastUpdateDateString());
			loadingLayout.setHeaderTextColor(getActivity().getResources().getColor(R.color.dim_gray_100_666666));
			loadingLayout.setHeaderTextSize(14);
			loadingLayout.setSubHeaderTextColor(getActivity().getResources().getColor(R.color.pink_swan_100_b2b2b2));
			loadingLayout.setSubHeaderTextSize(10);
		}
		else {
			label = getString(R.string.common_text_overflow);
			loadingLayout.setLastUpdatedLabel(null);
		}
		loadingLayout.setPullLabel(label);
		loadingLayout.setReleaseLabel(label);
	}
	
	private String getLastUpdateDateString() {
		StringBuilder result = new StringBuilder();

		long lastUpdate = GomAudioPreferences.getPodcastTopListLastUpdateTime(getActivity(), mCategoryCode);
		// With no stored time (0 or less) an empty string is returned; otherwise the label, a
		// colon and the time in local yyyy-MM-dd HH:mm:ss format.
		if (lastUpdate > 0) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date date = new Date(lastUpdate);
			result.append(getResources().getString(R.string.common_text_last_update));
			result.append(" : ");
			result.append(df.format(date));
		}
		
		return result.toString();
	}
	

    @SuppressLint("NewApi")
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_podcast_channels, menu);

		MenuItem item = menu.findItem(R.id.action_category_select);
		 
		 // A text action view replaces the item's normal look; clicks on an action view do not
		 // reach onOptionsItemSelected, so the listener is set on the view directly.
		 MenuItemCompat.setActionView(item, R.layout.view_action_menu_item);
		 TextView menuItemText = (TextView) MenuItemCompat.getActionView(item);
		 menuItemText.setText(R.string.gompod_dialog_category_select);
		 
         MenuItemCompat.getActionView(item).setOnClickListener(new View.OnClickListener() {
			
        	 @Override
        	 public void onClick(View view) {

        		 Intent intent = new Intent(getActivity(), ActivitySelectCategory.class);
                 // Started through the host activity, so the result with request code 136 is
                 // delivered to the activity's onActivityResult, not to this fragment.
                 getActivity().startActivityForResult(intent, 136);
        	 }
		 });
	}
	
	/**
	 * 현재 보여지는 카테고리 top리스트의 데이터베이스를 완전히 삭제함.
	 */
	private void clearTopListDatabase() {
		
		// Uses the activity, so this must run while the fragment is attached.
		Context ctx 				= getActivity();
		ContentResolver resolver 	= ctx.getContentResolver();

		// 현재 카테고리의 전체 정보의 uri를 얻어옴.
		Uri uri = GomAudioStore.Podcast.Channels.TopList.getTopListContentUri(mCategoryCode);

		// selection 인자에 null을 넣음으로 해서 현재 카테고리의 전체정보를 지움.
		resolver.delete(uri, null, null);

		/* 
		 * 중요한 사항
		 * 채널의 전체 리스트를 삭제하는 것이 아니고
		 * 특정 카테고리의 리스트만을 삭제하는 것임.
		 * 따라서 ChannelEntry상의 모든 정보를 전부 삭제하면 안됨.
		 * 또한, 추가적으로 artwork데이터도 삭제되면 안됨.
		 */
	}	

    /**
     * Load a category by category item list position number.
     * 
     * @param 	category	category item position.
     */
    public void loadCategory(int category) {
    	LogManager.d(TAG, "FragmentPodcastChannelList - loadCategory()");
    	
    	// 이전값과 달라야 업데이트처리를 함.
    	if(mCategoryPosition != category) {
    		
    		mCategoryPosition = category;
    		// Clears the old category's rows at once so they are not shown while the new cursor
    		// loads.
    		mCursorAdapter.swapCursor(null);
        	
        	int[] ids = getResources().getIntArray(R.array.podcast_category_codes);
        	// Position p selects the p-th entry of podcast_category_codes, and the URI is derived
        	// from that code before the loader restarts.
        	mCategoryCode = ids[mCategoryPosition];
        	mTopListUri = GomAudioStore.Podcast.Channels.TopList.getTopListContentUri(mCategoryCode);
        	
        	// 선택된 category position 저장
        	GomAudioPreferences.setPodcastCategorySelectedPosition(getActivity(), mCategoryPosition);
        	
        	// restart loader
    		getLoaderManager().restartLoader(mCategoryCode, null, mLoaderForDatabase);
    	}
    }
    
	private void initControls(View view) {

		mPtrGridView = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid);
		mProgress = (ThemeProgressBar) view.findViewById(R.id.pbEntryLoading);
		mEmptyView = view.findViewById(android.R.id.empty);
		
		((GridView)mPtrGridView.getRefreshableView()).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				// The listener removes itself first so the grid setup runs once, after the grid
				// has its size and padding; below Jelly Bean only the older method name exists.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					((GridView)mPtrGridView.getRefreshableView()).getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				else {
					((GridView)mPtrGridView.getRefreshableView()).getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				
				initGridView();
			}
		});
		// onItemClick reads the tapped row from the adapter's cursor.
		mPtrGridView.setOnItemClickListener(this);
		mPtrGridView.setScrollingWhileRefreshingEnabled(true);
		
		((GridView)mPtrGridView.getRefreshableView()).setFastScrollEnabled(true);
	}
	
	/**
	 * Database loader callbacks: a CursorLoader over the current top-list URI, using the category
	 * code as the loader id.
	 */
	LoaderManager.LoaderCallbacks<Cursor> mLoaderForDatabase = new LoaderManager.LoaderCallbacks<Cursor>() {

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			// The progress bar stays up from loader creation until rows arrive or the feed request
			// ends.
			showHideProgressBar(true);
			// mTopListUri is read at creation time, so loadCategory must set it before calling
			// restartLoader.
			return new CursorLoader(getActivity(), mTopListUri, null, null, null, null);
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
			// Results from a loader of an earlier category are ignored because its id no longer
			// equals mCategoryCode.
			if(loader.getId() == mCategoryCode) {
				mCursorAdapter.swapCursor(data);
				mEmptyView.setVisibility(View.GONE);
	    		
	    		// An empty table starts the network request and leaves the progress bar showing;
	    		// otherwise the stored rows are shown and the bar is hidden.
	    		if(data.getCount() == 0)
	    			getLoaderManager().restartLoader(LOADER_FOR_REQUEST, null, mLoaderForRequest);
	    		else
	    			showHideProgressBar(false);
			}
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
			mCursorAdapter.swapCursor(null);
		}		
	};
	
	LoaderManager.LoaderCallbacks<List<PodcastEntry>> mLoaderForRequest = new LoaderManager.LoaderCallbacks<List<PodcastEntry>>() {
		@Override
		public Loader<List<PodcastEntry>> onCreateLoader(int id, Bundle args) {
			// The URL is built from the adapter's current count, so each request asks for the rows
			// already shown plus mMoreChannelsStep.
			String rss_url = makePodcastRssUrl();
			// Remembers which category this request belongs to; onLoadFinished compares it with
			// the category shown by then.
			mRequestCategoryCode = mCategoryCode;
			return new PodcastEntryLoader(getActivity(), rss_url);
		}

		@Override
		public void onLoadFinished(Loader<List<PodcastEntry>> loader, List<PodcastEntry> data) {
			// A result asked for another category than the one shown now is not written.
			if(mRequestCategoryCode != mCategoryCode) {
				// The refresh header is closed even though the stale result is dropped.
				mPtrGridView.onRefreshComplete();
				return;
			}
			if(data != null) {
				
				// The empty view appears only when the feed returned nothing and no stored rows
				// are shown.
				if(data.size() == 0 && mCursorAdapter.getCount() == 0)
					mEmptyView.setVisibility(View.VISIBLE);
				else
					mEmptyView.setVisibility(View.GONE);
				
				// The progress bar and refresh header are closed later, in the task's
				// onPostExecute.
				updateTopList(data);				
			}
			else {
				// A null list ends the request without touching the database; progress bar and
				// refresh header are closed here.
				showHideProgressBar(false);
				mPtrGridView.onRefreshComplete();
			}
		}

		@Override
		public void onLoaderReset(Loader<List<PodcastEntry>> loader) {
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItem returns the adapter's cursor moved to this position, so the columns are read
		// from the tapped row.
		Cursor selected = (Cursor) mCursorAdapter.getItem(position);

		long ch_id = selected.getLong(selected.getColumnIndexOrThrow("channel_id"));
		String ch_name = selected.getString(selected.getColumnIndexOrThrow("title"));

		Intent i = new Intent(getActivity(), ActivityChannelDetail.class);

		i.putExtra("arg_gom_pod_channel_id", ch_id);
		i.putExtra("arg_gom_pod_title", ch_name);

		startActivity(i);
	}
	
	private void updateTopList(List<PodcastEntry> list) {
		// The task writes to mTopListUri as it is when the task starts.
		new UpdateTopListAsyncTask(list).execute(mTopListUri);
	}
	
	/**
	 * Writes a fetched feed into the database off the main thread, then closes the refresh header
	 * and progress bar on the main thread.
	 */
	private class UpdateTopListAsyncTask extends AsyncTask<Uri, Void, Integer> {
		
		List<PodcastEntry> mList = null;
		
		public UpdateTopListAsyncTask(List<PodcastEntry> list) {
			// The entries are copied into a new list, so the background work holds its own list
			// object.
			mList = new ArrayList<PodcastEntry>();
			mList.addAll(list);
		}

		@Override
		protected Integer doInBackground(Uri... params) {
			 
			int result = 0;
			
			// When the fragment is detached nothing is written and the result stays 0.
			if (getActivity() != null) {
				// 업데이트 시간을 현재 시간으로 변경
				GomAudioPreferences.setPodcastTopListLastUpdateTime(getActivity(), mCategoryCode, System.currentTimeMillis());

				// 요청해서 받아온 정보로 DB를 채움.
				insertChannelInfoToChannelTableIfNotExists(getActivity(), mList);

				// Channel rows are inserted first, so every top-list row appended here names a
				// channel that already has a row; the result is the number of top-list rows
				// inserted.
				result = appendChannelTopList(mList, params[0]);

				LogManager.d(TAG, "FragmentPodcastChannelList - request complete");
			}

			// channel entry db에는 그때그때 업데이트를 하고
			// top list의 경우는 여기서 업데이트를 한다.
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			mPtrGridView.onRefreshComplete();
			showHideProgressBar(false);
		}
	}
	
	//
	// Cursor & ViewHolder Adapter
	//
	public class PodcastEntryCursorAdapter extends CursorAdapter {

		private class ViewHolder {
			public ImageView image;
		}
		
		/**
		 * Cell side length in pixels, set by initGridView; 0 until then, and initGridView's
		 * adapter reset makes cells use the new value.
		 */
		private int mColumnWidth = 0;

		LayoutInflater mInflater;

		public PodcastEntryCursorAdapter(Context ctx, Cursor c) {
			super(ctx, c, 0);
			mInflater = LayoutInflater.from(ctx);
		}
		
		public void setColumWidth(int width) {
			mColumnWidth = width;
		}

		//
		// create new view using viewholder pattern
		//
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			final ViewHolder holder = new ViewHolder();

			View view = mInflater.inflate(R.layout.listitem_podcast_channel, parent, false);

			holder.image = (ImageView) view.findViewById(R.id.iv_podcast_thumbnail);

			// GridView column width setting
			view.setLayoutParams(new AbsListView.LayoutParams(mColumnWidth, mColumnWidth));
			
			// The holder is stored as the cell's tag, while the image view's own tag holds the
			// channel id currently shown.
			view.setTag(holder);

			return view;
		}

		@Override
		public void bindView(View view, Context context, Cursor c) {
			long ch_id = c.getLong(c.getColumnIndexOrThrow("channel_id"));
			String title = c.getString(c.getColumnIndexOrThrow("title"));

			final ViewHolder holder = (ViewHolder) view.getTag();
			
			// check current view item id.
			Long current_id = (Long) holder.image.getTag();
			// Artwork is requested only when the cell now shows a different channel; rebinding the
			// same channel keeps its image. The Long is unboxed for the comparison.
			if(current_id == null || current_id != ch_id) {
				
				ContentResolver resolver = getActivity().getContentResolver();
				
				// get artwork url using ch_id.
				String path = GomAudioStoreHelper.Podcast.getPodcastArtworkUrl(resolver, ch_id, mColumnWidth);
				// set new image id.
				holder.image.setTag(ch_id);

				if (path.startsWith("http://") || path.startsWith("https://")) {
					imageLoader.a(path, holder.image, options, mImageLoadingListener);
				} else {
					path = "file://"+path;
					imageLoader.a(path, holder.image, options, mImageLoadingListener);
				}
			}
		}
		
		/**
		 * Reacts to image load results: failed local artwork is handed to a revert task and loaded
		 * remote artwork to a save task.
		 */
		private com.g.a.b.f.a_2 mImageLoadingListener = new com.g.a.b.f.a_2() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, com.g.a.b.a.b_2 failReason) {
				// Only failures whose URI starts with the podcast download root start
				// ChannelArtworkRevertAsyncTask with that URI; remote failures are left alone.
				if (imageUri != null && imageUri.startsWith(Utils.getPodcastDownloadRoot())) {
					
					new ChannelArtworkRevertAsyncTask(getActivity().getContentResolver()).execute(imageUri);
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				// The channel id comes from the image view's tag set in bindView, so a view
				// without a tag is skipped.
				if (imageUri != null && loadedImage != null && view.getTag() != null) {

					// 원격에 있는 파일 옵션만큼 저장.
					if (imageUri.startsWith("http://") || imageUri.startsWith("https://")) {
						
						Long ch_id = (Long) view.getTag();
						
						// Only images fetched over http or https are handed, with their channel
						// id, to ChannelArtworkSaveAsyncTask; images read from a file are not
						// saved again.
						new ChannelArtworkSaveAsyncTask(getActivity(), ch_id, loadedImage).execute();
					}
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		};
    }


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Only deletes the current category's top-list rows; the feed request is started by the
		// database loader's onLoadFinished once it delivers an empty cursor.
		clearTopListDatabase();
	}



	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// The request loader is restarted only below REQUEST_MAX rows; at 400 or more a toast is
		// shown instead.
		if(mCursorAdapter.getCount() < REQUEST_MAX)
			getLoaderManager().restartLoader(LOADER_FOR_REQUEST, null, mLoaderForRequest);
		else {
			Toast.makeText(getActivity(), R.string.gompod_channel_toplist_max, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 기본 channel list를 받아오는데, 필요에 따라 limit값을 수정해서 요청함.
	 */
	private String makePodcastRssUrl() {
		// 현재 cursor의 개수를 구해옴.
		final int itemCount = mCursorAdapter.getCount();
		// E.g. 40 rows shown gives limit 60; 390 rows would give 410, which is clamped to 400
		// below.
		int limit			= itemCount + mMoreChannelsStep;

		// 만약, 제한 개수가 넘어서면, 최대값으로 설정.
		if(limit > REQUEST_MAX) {
			limit = REQUEST_MAX;
			LogManager.d(TAG, "FragmentPodcastChannelList - Podcast Episode RSS entry limit count is " + REQUEST_MAX);
		}

		String url = null;
		// The country flags are checked in a fixed order and the first true one picks the path
		// segment: index 2 first, index 0 last, and the default segment when none is set.
		boolean[] country = GomAudioPreferences.getCountryState(getActivity());

		if (country[2]) {
			url = "https://itunes.apple.com/us/rss/toppodcasts/limit=" + limit;
		} else if (country[1]) {
			url = "https://itunes.apple.com/jp/rss/toppodcasts/limit=" + limit;
		} else if (country[3]) {
			url = "https://itunes.apple.com/cn/rss/toppodcasts/limit=" + limit;
		} else if (country[4]) {
			url = "https://itunes.apple.com/tw/rss/toppodcasts/limit=" + limit;
		} else if (country[5]) {
			url = "https://itunes.apple.com/ru/rss/toppodcasts/limit=" + limit;
		} else if (country[6]) {
			url = "https://itunes.apple.com/es/rss/toppodcasts/limit=" + limit;
		} else if (country[7]) {
			url = "https://itunes.apple.com/th/rss/toppodcasts/limit=" + limit;
		} else if (country[0]) {
			url = "https://itunes.apple.com/kr/rss/toppodcasts/limit=" + limit;
		} else {
			// 기본
			url = "https://itunes.apple.com/us/rss/toppodcasts/limit=" + limit;
		}

		// Code 0 requests the feed with no genre; any other code adds one, e.g. code 5 with limit
		// 20 ends in limit=20/genre=5/xml.
		if (mCategoryCode == 0) {
			url += "/xml";
		} else {
			url += "/genre=" + mCategoryCode + "/xml";
		}
		
		return url;
	}
	
	private int insertChannelInfoToChannelTableIfNotExists(Context ctx, List<PodcastEntry> list) {

		int chInsertedCount = 0;

		if (ctx != null) {
			int size = list.size();
			
			ContentResolver resolver = ctx.getContentResolver();
			
			for (int i = 0; i < size; i++) {
				ContentValues values = new ContentValues();
				PodcastEntry e = list.get(i);
				
				// head 부분만 저장. 이미 데이터베이스에 해당 정보가 있으면 skip.
				if(!GomAudioStoreHelper.Podcast.isExistChannel(resolver, e.getId())) {
					// The entry id becomes the channel row's _id, matching the id used by the
					// existence check and the artwork rows.
					values.put("_id", e.getId());
					values.put("title", e.getName());
					values.put("category_id", e.getCategory_id());
					values.put("artist", e.getArtist());
					values.put("summary", e.getSummary());
					
					Uri r = resolver.insert(GomAudioStore.Podcast.Channels.CONTENT_URI, values);
					// Counts only inserts that returned a URI.
					if(r != null) {
						chInsertedCount++;
					}
					
					// 채널의 artwork정보 저장
					SparseArray<String> imglist = e.getImages();
					for (int j = 0; j < imglist.size(); j++) {
						int key = imglist.keyAt(j);
						
						ContentValues art_values = new ContentValues();
						art_values.put("channel_id", e.getId());
						art_values.put("height", key);
						art_values.put("url", imglist.get(key));
						
						resolver.insert(GomAudioStore.Podcast.Channels.Artworks.CONTENT_URI, art_values);
					}
				}
			}
		}

		return chInsertedCount;
	}
	

	/**
	 * 받아온 정보를 top list db의 마지막 값을 기준으로 check해서 append 하도록 작성.
	 */
	private int appendChannelTopList(List<PodcastEntry> list, Uri uri) {
		
		int insertedCount = 0;
		if (getActivity() == null) {
			return insertedCount;
		}
		
		ContentResolver resolver = getActivity().getContentResolver();
		
		if(resolver != null) {
			final int size = list.size();

			// 현재 저장된 toplist의 마지막 값을 받아옴.
			long last_id = getLastChannelIdFromTopList(uri);

			// With an empty table last_id is 0 and the whole list is appended; if the last stored
			// id is not in the list, start stays 0 and the whole list is appended too.
			int start = 0;
			
			if(last_id > 0) {
				// linear search.. 이게 싫으면 index source 상의 list도 id가 ASC 혹은 DESC 순서대로 정렬되게 만들면 됨.
				for(int i = 0;  i < size; i++) {
					if(list.get(i).getId() == last_id) {
						// E.g. ids [7, 3, 9, 4] with last stored id 3 gives start 2, so only 9 and
						// 4 are appended.
						start = i + 1;
						break;
					}
				}
			}
			
			for(int i = start; i < size; i++) {

				ContentValues values = new ContentValues();
				PodcastEntry e = list.get(i);
				
				// Only the channel id is written; the last-entry lookup relies on the _id ordering
				// of these inserts.
				values.put("channel_id", e.getId());
				Uri r = resolver.insert(uri, values);
				if(r != null) {
					insertedCount++;
				}
			}
			
			LogManager.d(TAG, "FragmentPodcastChannelList - refresh top list complete");
		}
		
		return insertedCount;
	}
	
	private long getLastChannelIdFromTopList(Uri uri) {
		long lastId = 0L;
		ContentResolver resolver = getActivity().getContentResolver();
		// The LIMIT clause travels inside the sort-order argument, so the query returns the single
		// row with the highest _id.
		Cursor cursor = resolver.query(uri, null, null, null, "_id DESC LIMIT 1");
		
		// Returns 0 when the table has no rows.
		if(cursor.moveToFirst()) {
			lastId = cursor.getLong(cursor.getColumnIndexOrThrow("channel_id"));
		}
		
		cursor.close();
		
		return lastId;
	}
	
	private void showHideProgressBar(boolean isShow) {

		if (isShow)
			mProgress.setVisibility(View.VISIBLE);
		else
			mProgress.setVisibility(View.GONE);
	}
	
	//
    // lifecycle callback methods 
	//
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogManager.d(TAG, "onConfigurationChanged");

		((GridView)mPtrGridView.getRefreshableView()).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				LogManager.d(TAG, "onGlobalLayout");
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					((GridView)mPtrGridView.getRefreshableView()).getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				else {
					((GridView)mPtrGridView.getRefreshableView()).getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}

				initGridView();
			}
		});

		// Any orientation other than portrait, including undefined, is treated as landscape.
		boolean isLandscape = false;
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
		}
		else {
			LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
			isLandscape = true;
		}
		
		// Updates the pull header layout now; the column recount waits for the layout listener
		// above.
		changeOrientation(isLandscape);
	}
	
	private void changeOrientation(boolean isLandscape) {
		
		// ptr layout orientation change
		try {
			// Called from onActivityCreated and onConfigurationChanged; a null grid or proxy
			// leaves the header as it is.
			if(mPtrGridView != null) {
				// The cast expects the proxy's concrete class; any exception, a failed cast
				// included, is printed and ignored so rotating does not crash the screen.
				LoadingLayoutProxy proxy = (LoadingLayoutProxy) mPtrGridView.getLoadingLayoutProxy();
				if(proxy != null)
					proxy.changeOrientation(isLandscape);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}		
	}
}
