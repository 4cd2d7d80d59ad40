/*
 * Builds the podcast home tab: a pull-to-refresh list with one row per selected category and, in
 * portrait, a header holding a rotating pager of top-channel banners. loadMainPodcast compares the
 * saved category choices with mCategoryLoadedMap. When they differ, or a refresh is forced,
 * loadCategory sets a placeholder row for each selected category and starts one background thread
 * per category. Each thread reads the cached top list, or asks the server and reads the cache
 * again, then reports back through mWeakHandler2. handleMessage then replaces or removes that row
 * on the main thread and counts the response. Once every request has answered, or
 * BANNER_COUNT_LIMIT have, loadBanner builds the banners once per round, and HANDLER_NEXT_BANNER
 * steps the pager every NEXT_BANNER_DELAY milliseconds while the fragment is resumed.
 */
package com.solnezo.gomaudio.podcast.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.podcast.ActivityChannelDetail;
import com.solnezo.gomaudio.podcast.channel.ActivityChannel;
import com.solnezo.gomaudio.podcast.main.banner.BannerItem;
import com.solnezo.gomaudio.podcast.main.banner.PodcastBannerAdapter;
import com.solnezo.gomaudio.podcast.main.popular.PopularPodcastActivity;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.WeakHandler2;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rd.PageIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

//갓팟 홈에 해당하는 탭 내 프래그먼트입니다.  
public class FragmentPodcastMain extends Fragment implements View.OnClickListener, AudioServiceInterface.MediaStateListener {
	private static final String TAG = "FragmentPodcastMain";
	/**
	 * Preferences key for the home list's last refresh time; it is passed where a category id is
	 * expected but is not one of the ids in mCategoryLoadedMap.
	 */
	private static final int MAIN_CATEGORY = 10000;
	/**
	 * Entry count asked of the server for a category top list whose cache has fewer than 10 rows.
	 */
	private static final int MAX_REQUEST_COUNT = 100;
	/**
	 * Cap on banner items, and also the number of category responses after which banners are built
	 * without waiting for the rest.
	 */
	private static final int BANNER_COUNT_LIMIT = 5; 
	// 배너 넘기기 delay
	private static final int NEXT_BANNER_DELAY = 10000;
	private PullToRefreshListView mListView;
	private PodcastMainAdapter mAdapter;
	private View mEmptyView;
	private ViewPager mViewPager;
	private PageIndicatorView mPageIndicatorView;
	private PodcastBannerAdapter mPodcastBannerAdapter;
	private ImageButton mBtnPopularList;
	/**
	 * Category id to the selected state seen at the last check; insertion order fixes the order of
	 * list rows and of banner sources.
	 */
	private LinkedHashMap<Integer, Boolean> mCategoryLoadedMap;
	/**
	 * Handed to the banner adapter when it is created, so loadBanner refills this same list
	 * instead of replacing it.
	 */
	private ArrayList<BannerItem> mBannerItems = new ArrayList<BannerItem>();
	private FrameLayout mListHeader;
	/**
	 * Message codes dispatched in handleMessage; HANDLER_GET_PODCAST and HANDLER_REMOVE_PODCAST
	 * each count as one category response.
	 */
	private static final int HANDLER_GET_PODCAST = 100;
	private static final int HANDLER_REMOVE_PODCAST = 101;
	private static final int HANDLER_GET_BANNER = 102;
	private static final int HANDLER_NEXT_BANNER = 103;
	private WeakHandler2<FragmentPodcastMain> mWeakHandler2 = new WeakHandler2<FragmentPodcastMain>(this);
	/**
	 * Backs the list adapter; changed only from main-thread code (loadCategory() and
	 * handleMessage), while worker threads hand finished items over by message.
	 */
	private ArrayList<PodcastMainItem> mPodcastMainItems = new ArrayList<PodcastMainItem>();
	//배너 로딩을 시작했으면 true.
	private boolean loadedBanner = false;
	private boolean beforePause = false;
	//현재 돌고 있으면 true
	private boolean isStartRollingBanner;

	/**
	 * Responses and requests of the current load round; both are reset when loadCategory() starts
	 * a round, and comparing them gates the single banner build per round.
	 */
	private int loadCategoryResponseCount = 0;
	private int loadCategoryRequestCount = 0;

	private AudioServiceInterface mServiceInterface;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Used to register this fragment as a media state listener from onResume until onPause.
		mServiceInterface = GomAudioApplication.getInstance().getServiceInterface();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogManager.i(TAG, "onCreateView");

		View view = inflater.inflate(R.layout.fragment_podcast_main, container, false);
		initialized(view);

		// The banner header is built here but attached to the list only later by
		// showHideListHeader, once rows exist and the device is in portrait.
		mListHeader = new FrameLayout(inflater.getContext());
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.g20_listitem_podcast_main_podcast_header, mListView, false);

		mViewPager = viewGroup.findViewById(R.id.viewPager);
		mPageIndicatorView = viewGroup.findViewById(R.id.viewPagerIndicator);
		//인기 목록 버튼.
		mBtnPopularList = viewGroup.findViewById(R.id.btn_popular_list);
		mBtnPopularList.setOnClickListener(this);

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				// The pager reports a large virtual position; taking it modulo the banner count
				// maps it back to a dot, e.g. position 502 with 5 banners selects dot 2.
				mPageIndicatorView.setSelection(pos % mBannerItems.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}


			@Override
			public void onPageScrollStateChanged(int state) {
				// Auto-rolling pauses while the user drags or the pager settles and restarts when
				// it comes to rest, so a timed step does not fight a manual swipe.
				if(state != ViewPager.SCROLL_STATE_IDLE) {
					stopRollingBanner();
				} else {
					startRollingBanner();
				}
			}
		});

		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, 1);
		mListHeader.addView(viewGroup, lp);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Applies the starting orientation; rotations after this are handled in
		// onConfigurationChanged.
		changeOrientation(Utils.isLandscape(getActivity()));
	}

	@Override
	public void onResume() {
		super.onResume();
		startRollingBanner();
		// Non-forced load: rows are rebuilt only when the saved category choices differ from the
		// last check, e.g. when a choice changed while the fragment was paused.
		loadMainPodcast(false);
		if(mPodcastBannerAdapter != null) {
			mPodcastBannerAdapter.updateBanners();
		}

		// Paired with the removal in onPause, so play-state updates reach the banners only while
		// the fragment is resumed.
		mServiceInterface.addMediaStateListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		stopRollingBanner();
		beforePause = true;

		mServiceInterface.removeMediaStateListener(this);
	}

	private void initialized(View view) {
		mListView = view.findViewById(R.id.list_fragment_podcast_main);
		mEmptyView = view.findViewById(android.R.id.empty);

		mAdapter = new PodcastMainAdapter(getActivity(), R.layout.g20_listitem_podcast_main_podcast, mPodcastMainItems);
		mListView.setAdapter(mAdapter);

		// Only pulling down from the top is enabled, which is why onPullUpToRefresh below just
		// logs.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.getLoadingLayoutProxy().setHeaderTextColor(getResources().getColor(R.color.dim_gray_100_666666));
		mListView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.g20_progress_view_loading_indetermination));
		// Labels are refreshed at the start of each pull so the last-update line shows the time
		// stored by the latest loadMainPodcast.
		mListView.setOnPrePullEventListener(new PullToRefreshBase.OnPrePullEventListener<ListView>() {

			@Override
			public void onPrePullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
				if ((state == PullToRefreshBase.State.PULL_TO_REFRESH || state == PullToRefreshBase.State.OVERSCROLLING) && direction == PullToRefreshBase.Mode.PULL_FROM_START) {
					setPullLabels();
				}
			}
		});
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> listPodcastPullToRefreshListView) {
				LogManager.i(TAG, "onPullDownToRefresh");
				// A forced reload clears every category's cached top list, so each worker thread
				// has to fetch from the server again.
				loadMainPodcast(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> listPodcastPullToRefreshListView) {
				LogManager.i(TAG, "onPullUpToRefresh");
			}
		});

		mAdapter.setOnItemClick(new PodcastMainAdapter.OnPodcastClickListener() {
			@Override
			public void onPodcastClick(long channelId, String title) {
				Intent intent = new Intent(getActivity(), ActivityChannelDetail.class);
				// These extra keys carry the chosen channel id and title to the detail screen;
				// onMoreClick passes the category the same way.
				intent.putExtra("arg_gom_pod_channel_id", channelId);
				intent.putExtra("arg_gom_pod_title", title);
				startActivity(intent);
			}

			@Override
			public void onMoreClick(int categoryId, String categoryTitle) {
				Intent intent = new Intent(getActivity(), ActivityChannel.class);
				intent.putExtra("arg_gom_pod_category", categoryId);
				intent.putExtra("arg_gom_pod_category_title", categoryTitle);
				startActivity(intent);
			}
		});

		setPullLabels();
	}

	private void setPullLabels() {
		LogManager.i(TAG, "setPullLabels");

		// Pull and release show the same text; the sub-header shows the stored last-update time,
		// or stays blank if none was saved.
		String refreshText = getString(R.string.common_text_list_update);
		String lastUpdateDateString = getLastUpdateDateString();

		ILoadingLayout proxy = mListView.getLoadingLayoutProxy();

		proxy.setLastUpdatedLabel(lastUpdateDateString);
		proxy.setPullLabel(refreshText);
		proxy.setReleaseLabel(refreshText);
		proxy.setHeaderTextColor(getActivity().getResources().getColor(R.color.dim_gray_100_666666));
		proxy.setHeaderTextSize(14f);
		proxy.setSubHeaderTextColor(getActivity().getResources().getColor(R.color.pink_swan_100_b2b2b2));
		proxy.setSubHeaderTextSize(10f);
	}

	private String getLastUpdateDateString() {
		StringBuilder sb = new StringBuilder();
		// Returns an empty string when no refresh time was stored (0 or less), which leaves the
		// last-updated label blank.
		long time = GomAudioPreferences.getPodcastTopListLastUpdateTime(getActivity(), MAIN_CATEGORY);

		if (time > 0) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date dateTime = new Date(time);

			sb.append(getResources().getString(R.string.common_text_last_update)).append(" : ").append(format.format(dateTime));
		}

		return sb.toString();
	}

	private void showHideListHeader(boolean show) {
		try {
			if (show) {
				LogManager.i(TAG, "getHeaderViewsCount:" + mListView.getRefreshableView().getHeaderViewsCount());
				//기기 90도 회전하면 true, 아니면 false
				boolean isLandscape = Utils.isLandscape(GomAudioApplication.getInstance());
				if (isLandscape == false) {
					// The header is added only in portrait, only once rows exist, and only while
					// the list has exactly one header view; after adding, the count is 2, so
					// repeated calls never add mListHeader twice.
					if (mAdapter != null && mAdapter.getCount() > 0 && mListView.getRefreshableView().getHeaderViewsCount() == 1) {
						mListView.getRefreshableView().addHeaderView(mListHeader, null, false);
					}
				}
			} else {
				mListView.getRefreshableView().removeHeaderView(mListHeader);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//기기 90도 회전하면 가로모드.
	private void changeOrientation(boolean isLandscape) {
		// Portrait asks for the banner header and landscape removes it; the pull loading layout is
		// then told the orientation too.
		showHideListHeader(!isLandscape);

		try {
			if (mListView != null) {
				LoadingLayoutProxy proxy = (LoadingLayoutProxy) mListView.getLoadingLayoutProxy();

				if (proxy != null) {
					proxy.changeOrientation(isLandscape);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Load Podcast Main 
	 */
	private void loadMainPodcast(boolean force) {
		// When no choice is stored for category 0 yet, the overall top list (0, which search
		// recommends from) and three categories are switched on as the starting selection.
		if (GomAudioPreferences.containsPodcastCategorySelected(GomAudioApplication.getInstance(), 0) == false) {
			GomAudioPreferences.setPodcastCategorySelected(GomAudioApplication.getInstance(), 0, true);
			GomAudioPreferences.setPodcastCategorySelected(GomAudioApplication.getInstance(), 1301, true);
			GomAudioPreferences.setPodcastCategorySelected(GomAudioApplication.getInstance(), 1321, true);
			GomAudioPreferences.setPodcastCategorySelected(GomAudioApplication.getInstance(), 1303, true);
		}

		// The category table is built once per fragment instance with 17 ids, all unselected, so
		// the first check differs from any selected default (0, 1301, 1321, 1303) and a load runs.
		if (mCategoryLoadedMap == null) {
			mCategoryLoadedMap = new LinkedHashMap<Integer, Boolean>();
			mCategoryLoadedMap.put(0, false);
			mCategoryLoadedMap.put(1301, false);
			mCategoryLoadedMap.put(1321, false);
			mCategoryLoadedMap.put(1303, false);
			mCategoryLoadedMap.put(1304, false);
			mCategoryLoadedMap.put(1323, false);
			mCategoryLoadedMap.put(1325, false);
			mCategoryLoadedMap.put(1307, false);
			mCategoryLoadedMap.put(1305, false);
			mCategoryLoadedMap.put(1310, false);
			mCategoryLoadedMap.put(1311, false);
			mCategoryLoadedMap.put(1314, false);
			mCategoryLoadedMap.put(1315, false);
			mCategoryLoadedMap.put(1324, false);
			mCategoryLoadedMap.put(1316, false);
			mCategoryLoadedMap.put(1318, false);
			mCategoryLoadedMap.put(1309, false);
		}

		boolean needLoadCategory = checkLoadeCategory();

		if (needLoadCategory) {
			LogManager.i(TAG, "run loadMainPodcast");
		} else {
			LogManager.e(TAG, "already loadMainPodcast");
		}

		//강제 새로고침이면 카테고리 강제 로딩.
		if (force) {
			// Forced path: every known category's cache is cleared, selected or not, and loading
			// runs even if the choices did not change.
			for(Integer category : mCategoryLoadedMap.keySet()) {
				LogManager.i(TAG, "clearTopListDatabase : " + category);
				PodcastUtils.clearTopListDatabase(category, this.hashCode()); 
			}
			if(mBtnPopularList != null) {
				// The popular-list button stays hidden until HANDLER_GET_BANNER shows it again
				// once the new banners are ready.
				mBtnPopularList.setVisibility(View.INVISIBLE);
			}
			needLoadCategory = true;
		}

		if(needLoadCategory) {//카테고리를 로딩.
			loadCategory();
		}

		// The refresh time is saved on every call, including non-forced calls that loaded nothing.
		GomAudioPreferences.setPodcastTopListLastUpdateTime(GomAudioApplication.getInstance(), MAIN_CATEGORY, System.currentTimeMillis());
	}

	private boolean checkLoadeCategory() {
		boolean needLoad = false;

		// Copies each saved selection into the map and reports whether any differed; a category
		// turned on or off both count, e.g. turning 1304 on sets needLoad and loads it next round.
		for(Integer category : mCategoryLoadedMap.keySet()) {
			boolean loaded = GomAudioPreferences.getPodcastCategorySelected(GomAudioApplication.getInstance(), category);
			LogManager.i(TAG, "checkLoadeCategory : " + category + " loaded:" + loaded);
			//선택 상태가 기존과 다르면 다시 로딩한다.
			if(mCategoryLoadedMap.get(category) != loaded) {
				needLoad = true;
			}
			mCategoryLoadedMap.put(category, loaded);
		}
		return needLoad;
	}

	//배너들이 들어오는 메소드. 이미 로딩된 topList들 중 베스트 갓팟을 변수에 대입
	private void addBanner(int category) {
		// Unselected categories contribute nothing; at most 10 rows of the cached top list are
		// read, in _id order.
		if(GomAudioPreferences.getPodcastCategorySelected(GomAudioApplication.getInstance(), category)) { 
			Uri uri = GomAudioStore.Podcast.Channels.TopList.getTopListContentUri(category);
			Cursor c = GomAudioApplication.getInstance().getContentResolver().query(uri, null, null, null, "_id LIMIT 10");

			if(c != null) {
				if(c.getCount() > 0) {
					// Rows are tried in order until a new channel is taken; e.g. if the first
					// row's channel is already a banner, the second row is used instead.
					while(c.moveToNext()) {
						
						//여기서 목록에서 channelId를 획득.
						long channelId = c.getLong(c.getColumnIndex("channel_id"));
						String title = c.getString(c.getColumnIndex("title"));
						String artist = c.getString(c.getColumnIndex("artist"));
						String summary = c.getString(c.getColumnIndex("summary"));
						
						//이미 배너에 있는 채널은 건너뛴다.
						boolean isExist = false;
						for(BannerItem bannerItem : mBannerItems) {
							if(bannerItem != null && bannerItem.mChannelId == channelId) {
								isExist = true;
								break;
							}
						}

						if(isExist == false) {
							mBannerItems.add(new BannerItem(channelId, title, artist, summary));

							//일반 카테고리는 하나만, 전체 갓팟은 배너 수가 찰 때까지 추가.
							if(category != 0 || mBannerItems.size() >= BANNER_COUNT_LIMIT) {
								break;
							}
						}
					}
				}

				// Closed on every path that got a cursor, including when it had no rows.
				c.close();
			}
		}
	}

	private void loadBanner() {
		if(mWeakHandler2 != null) {
			if(mBannerItems != null) {
				// Cleared in place because the banner adapter holds this same list.
				mBannerItems.clear();
			}
			
			//카테고리를 돌아서 배너를 추가.
			for (Integer category : mCategoryLoadedMap.keySet()) {
				// Category 0 is skipped here and used afterwards only to fill what remains; e.g. 3
				// selected categories with distinct top channels give 3 banners, then category 0,
				// if selected, adds up to 2 more.
				if(category != 0) {
					if(mBannerItems.size() < BANNER_COUNT_LIMIT) {
						addBanner(category);
					}
				}
			}

			if(mBannerItems.size() >= BANNER_COUNT_LIMIT) {
				// Display is posted to the main thread 10 ms later rather than done here.
				sendMessage(Message.obtain(mWeakHandler2, HANDLER_GET_BANNER), 10);
				return;
			}
			//배너가 모자라면 전체갓팟에서 채워준다.
			addBanner(0);
			sendMessage(Message.obtain(mWeakHandler2, HANDLER_GET_BANNER), 10);
		}
	}

	private void removeCategory(int category) {
		// The category id travels as the message object; handleMessage removes its row and counts
		// a response.
		sendMessage(Message.obtain(mWeakHandler2, HANDLER_REMOVE_PODCAST, category));
	}

	//모두 로딩됐거나 BANNER_COUNT_LIMIT개 이상 로딩되면 배너를 한 번 로딩한다. 이번에 로딩했으면 true.
	private boolean loadBannerOnceAnswered() {
		// With 4 selected categories banners are built at the fourth response; with 8, at the
		// fifth, so slower categories cannot add banners until the next round.
		if (((loadCategoryRequestCount == loadCategoryResponseCount) ||
				(loadCategoryResponseCount >= BANNER_COUNT_LIMIT)) && loadedBanner == false) {
			loadedBanner = true;
			loadBanner();
			return true;
		}
		return false;
	}

	//실질적으로 카테고리 정보를 받아오는
	private void loadCategory(final int category) {
		// First attempt for a category; it may fall back to a server request.
		loadCategory(category, false);
	}

	private void loadCategory(final int category, final boolean requested) {
		if(mWeakHandler2 != null) {
			// Each category runs on its own thread, so responses arrive in any order; rows keep
			// their order because each result replaces its placeholder by category.
			new Thread(new Runnable() {
				@Override
				public void run() {
					boolean load = false;
					Uri uri = GomAudioStore.Podcast.Channels.TopList.getTopListContentUri(category);
					
					Cursor c = GomAudioApplication.getInstance().getContentResolver().query(uri, null, null, null, "_id LIMIT 10");
					//로딩할 아이템. 목록에는 메인 스레드에서 반영한다.
					PodcastMainItem item = new PodcastMainItem(category);
					
					//카테고리별 최신 갓팟들을 받아온다.
					if(c != null) {
						// The query is capped at 10 rows, so before a request this only passes with
						// a full 10. Any shorter cached list counts as missing, and the server is
						// asked for up to MAX_REQUEST_COUNT entries; after that request any
						// non-empty list is used.
						if(c.getCount() >= 10 || (requested && c.getCount() > 0)) {//10개가 넘어오면
							load = true;

							while (c.moveToNext()) {
								//channel id 값 받아온다.
								long channelId = c.getLong(c.getColumnIndex("channel_id"));
								String title = c.getString(c.getColumnIndex("title"));
								// Artwork is looked up per channel at size 600; an empty result is
								// stored in the item as null.
								String artworkUrl = GomAudioStoreHelper.Podcast.getPodcastArtworkHttpUrl(GomAudioApplication.getInstance().getContentResolver(), channelId, 600);
								
								if(TextUtils.isEmpty(artworkUrl)) {
									artworkUrl = null;
								}
								

								LogManager.i(TAG, "category:" + category);
								LogManager.i(TAG, "channelId:" + channelId);
								LogManager.i(TAG, "title:" + title);
								LogManager.i(TAG, "artworkUrl:" + artworkUrl);
								LogManager.i(TAG, "------------------------------------");

								//카테고리 아이템에 팟캐스트 정보를 추가한다.
								item.addPodcastInfo(channelId, title, artworkUrl);
							}
						}
						c.close();
					}

					// Rows found post the item; a second attempt that is still short drops the
					// row; a short first attempt goes to the server.
					if(load) {
						sendMessage(Message.obtain(mWeakHandler2, HANDLER_GET_PODCAST, item), 10);
					} else if(requested) {
						removeCategory(category);
					} else {//없으면 서버에 요청한다.
						String rssUrl = PodcastUtils.makePodcastRssUrl(category, MAX_REQUEST_COUNT);
						// The server request runs on this worker thread; on success the cache is
						// read again with requested set, which never reaches this branch, so the
						// recursion is at most one level deep.
						boolean requestResult = PodcastUtils.requestTopPodcast(category, rssUrl, hashCode());

						if (requestResult) {
							loadCategory(category, true);
						} else {
							removeCategory(category);
						}
					}
				}
			}).start();
		}
	}

	//선택된 카테고리 목록대로 아이템을 만들고 백그라운드에서 로딩한다.
	private void loadCategory() {
		// Rows become empty placeholders for the selected categories in map order, so the list
		// shows them in that order as items come in.
		if(mPodcastMainItems.size() > 0) {
			mPodcastMainItems.clear();
		}

		for (Integer category : mCategoryLoadedMap.keySet()) {
			if (mCategoryLoadedMap.get(category)) {//선택된 카테고리만 추가.
				mPodcastMainItems.add(new PodcastMainItem(category));
			}
		}
		//비동기로 카테고리 돌면서 정보를 받아온다.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// The counters are reset on the background thread before any per-category request
				// starts. HANDLER_GET_PODCAST and HANDLER_REMOVE_PODCAST advance the response count.
				loadCategoryResponseCount = 0;
				loadCategoryRequestCount = 0;
				loadedBanner = false;

				// The request count is complete before any worker starts, so an early response
				// cannot be compared against a partial count.
				for (Integer category : mCategoryLoadedMap.keySet()) {
					if (mCategoryLoadedMap.get(category)) {
						loadCategoryRequestCount++;
					}
				}
				//선택된 카테고리마다 로딩.
				for (Integer category : mCategoryLoadedMap.keySet()) {
					if (mCategoryLoadedMap.get(category)) {
						loadCategory(category);
					}
				}
				return null;
			}
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	//배너 애니메이션을 들어가게 만들어주는 메소드
	private void startRollingBanner() { 
		// Each call posts one step NEXT_BANNER_DELAY (10 s) ahead; the flag tells
		// HANDLER_NEXT_BANNER whether to post the following one.
		isStartRollingBanner = true;
		sendMessage(Message.obtain(mWeakHandler2, HANDLER_NEXT_BANNER), NEXT_BANNER_DELAY);
	}

	private void stopRollingBanner() {
		isStartRollingBanner = false;
		
		if(mWeakHandler2 != null) {
			// Removing every pending step makes the stop take effect at once rather than after the
			// current delay.
			mWeakHandler2.removeMessages(HANDLER_NEXT_BANNER);
		}
	}

	/**
	 * Dispatches the codes this fragment posts through sendMessage; returns early once onDestroy
	 * has cleared mWeakHandler2.
	 */
	public void handleMessage(Message msg) {
		LogManager.i(TAG, "handleMessage:" + msg.what);

		if(mWeakHandler2 == null) {
			return;
		}
		
		switch (msg.what) {
			case HANDLER_GET_PODCAST : 
				// category single			
				loadCategoryResponseCount++;
				PodcastMainItem loadedItem = (PodcastMainItem) msg.obj;
				// getPodcastItem appends a row if the placeholder is gone, so indexOf always finds
				// a position for set.
				int category = loadedItem.mCategory;
				// The category's row is replaced by the loaded item on the main thread.
				mPodcastMainItems.set(mPodcastMainItems.indexOf(getPodcastItem(category)), loadedItem);

				LogManager.i(TAG, "loadCategoryResponseCount:" + loadCategoryResponseCount + "(" + loadCategoryRequestCount + ") category:" + category);
				LogManager.i(TAG, "HANDLER_GET_PODCAST category:" + category);
				mEmptyView.setVisibility(View.GONE);//empty 보여주던 화면을 감춰주고 목록화면으로 넘어간다.
				//pullToRefresh하면 새로고침이 되면서 로딩되던 화면이 돌아와 화면을 멈추게 한다.
				mListView.onRefreshComplete();
				mAdapter.notifyDataSetChanged(); // 카테고리 갯수가 순차적으로 바뀔때마다.
				// The header is requested only after this round's banners are first built.
				if (loadBannerOnceAnswered()) {
					//갓팟 탑은 보여주기 위함.
					showHideListHeader(true);
				}
				break;
			case HANDLER_REMOVE_PODCAST :
				// category single
				int removeCategory = (Integer) msg.obj;
				LogManager.e(TAG, "HANDLER_REMOVE_PODCAST removeCategory:" + removeCategory);

				removePodcastItem(removeCategory);
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();

					// A non-empty list hides the empty view and asks for the header; an empty one
					// shows the empty view, stops the pull spinner and detaches the header.
					if (mAdapter.getCount() > 0) {
						mEmptyView.setVisibility(View.GONE);
						showHideListHeader(true);
					} else {
						mEmptyView.setVisibility(View.VISIBLE);
						mListView.onRefreshComplete();
						showHideListHeader(false);
					}
				}
				// A removal counts as a response and can trigger the round's banner build just
				// like a loaded row.
				loadCategoryResponseCount++;
				loadBannerOnceAnswered();
				break;
			case HANDLER_GET_BANNER:
				// Runs after loadBanner has refilled mBannerItems; the indicator gets one dot per
				// banner.
				mPageIndicatorView.setCount(mBannerItems.size());

				if(mPodcastBannerAdapter == null) {
					// Created once, over the fragment's own banner list; the start item is
					// size*100, e.g. item 500 for 5 banners, which maps to dot 0.
					mPodcastBannerAdapter = new PodcastBannerAdapter(getChildFragmentManager(), mBannerItems);
					//Handler를 이용하지만, 메인스레드에 선 adapter를 세팅한다. 뷰에 쏘는것.
					mViewPager.setAdapter(mPodcastBannerAdapter); 
					//양방향으로 계속 넘길 수 있도록 중간 위치에서 시작한다.
					mViewPager.setCurrentItem(mBannerItems.size() * 100);
				} else {
					// Later rounds refill the shared list in place and only ask the adapter to
					// refresh.
					mPodcastBannerAdapter.updateBanners();
				}
				if(mBtnPopularList != null) {
					mBtnPopularList.setVisibility(View.VISIBLE);
				}
				break;

			case HANDLER_NEXT_BANNER:
				// Steps only when banners exist and the header is attached, so the pager stays put
				// while detached in landscape.
				if(mViewPager != null && mPodcastBannerAdapter != null && mPodcastBannerAdapter.getRealCount() > 0) {
					try {
						//현재 페이지 위치.
						int current = mViewPager.getCurrentItem();
						LogManager.i(TAG, "HANDLER_NEXT_BANNER current:" + current);
						
						//헤더가 리스트에 붙어 있을 때만 넘긴다.
						if(mListHeader.getParent() != null) {
							mViewPager.setCurrentItem(current + 1, true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Rescheduling continues while rolling even when no step was taken, so stepping
				// resumes once banners or the header appear.
				if(isStartRollingBanner) {
					startRollingBanner();
				}
				break;
		}
	}

	// handler send message
	private void sendMessage(Message msg) {
		// Default delay of 10 ms.
		sendMessage(msg, 10);
	}

	// handler send message delay
	private void sendMessage(Message msg, long delay) {
		// After onDestroy the handler is null and messages, including late ones from worker
		// threads, are dropped.
		if(mWeakHandler2 != null) {
			mWeakHandler2.sendMessageDelayed(msg, delay);
		}
	}
	
	private PodcastMainItem getPodcastItem(int category) {
		// Returns the first row for the category, appending a new empty row when there is none.
		for(PodcastMainItem item : mPodcastMainItems) {
			if(item.mCategory == category) {
				return item;
			}
		}
		PodcastMainItem item = new PodcastMainItem(category);
		mPodcastMainItems.add(item);
    	return item;
	}
	
	private void removePodcastItem(int category) {
		if(mPodcastMainItems != null) {
			for(PodcastMainItem item : mPodcastMainItems) {
				if(item.mCategory == category) {
					// Stops right after removing the first match, so iteration never continues
					// over the changed list.
					mPodcastMainItems.remove(item);
					break;
		        }
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		LogManager.d(TAG, "onConfigurationChanged");
		
		boolean isLandscape = false;
		// Any orientation other than portrait, including undefined, is treated as landscape.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
		} else {
			LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
			isLandscape = true;
		}

		changeOrientation(isLandscape);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_popular_list :
				startActivity(new Intent(getActivity(), PopularPodcastActivity.class));
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pending load and banner messages are dropped and the handler cleared, so worker threads
		// still running later find it null and post nothing.
		if (mWeakHandler2 != null) {
			mWeakHandler2.removeMessages(HANDLER_GET_PODCAST);
			mWeakHandler2.removeMessages(HANDLER_REMOVE_PODCAST);
			mWeakHandler2.removeMessages(HANDLER_GET_BANNER);

			stopRollingBanner();
			mWeakHandler2 = null;
		}
	}

	@Override
	public void onRepeatModeChanged() {
		// Do nothing
	}

	@Override
	public void onShuffleChanged() {
		// Do nothing
	}

	@Override
	public void onQueueModified() {
		// Do nothing
	}

	@Override
	public void onStreamBuffering() {
		// Do nothing
	}

	@Override
	public void onQueueChanged() {
		// Do nothing
	}

	@Override
	public void onMetaChanged() {
		// Do nothing
	}

	@Override
	public void onPlayStateChanged() {
		// Play-state changes go to the banner adapter; the other media callbacks above are
		// ignored.
		if(mPodcastBannerAdapter != null) {
			mPodcastBannerAdapter.updatePlayState();
		}
	}

	/**
	 * Adds no menu items.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}
}
