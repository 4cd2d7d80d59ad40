/*
 * Lazily created singleton that queries the YouTube Data API for the mostPopular chart and for
 * keyword searches, and converts the results into YTVideo items. The client built in the
 * constructor tags each request with the app's package name and signing-certificate SHA-1, and a
 * system property can redirect it to another host. Each query runs in an AsyncTask: onPrepare on
 * the UI thread, the request on a pool thread, then onPrepared with the next page token and the
 * converted list. Results are kept in MostPopularMusic and SearchKeyword, so a request without a
 * page token reuses cached data and only page-token requests reach the network; cacheClear empties
 * both caches and the app's cache directory.
 */
package com.solnezo.gomaudio.youtube;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.youtube.elements.MostPopularMusic;
import com.solnezo.gomaudio.youtube.elements.SearchKeyword;
import com.solnezo.gomaudio.youtube.elements.YTVideo;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.google.common.io.BaseEncoding;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class YoutubeManager {
	
	/**
	 * Callback pair shared by both queries, called on the main thread before and after the
	 * request. onPrepared also runs when a request fails, with whatever was collected before the
	 * failure, which is often an empty list.
	 */
	public interface OnListener {
		public void onPrepare();
		public void onPrepared(String nextPageToken, ArrayList<YTVideo> list);
	}
	
	private static final String TAG = "YoutubeManager";
	/**
	 * Page size (maxResults) for every list request in this class.
	 */
	private static final long MAX_REQUEST_COUNT = 25;
	private static final String DEVELOPER_KEY = "YOUR_API_KEY";
	
	private static YoutubeManager gInstance = null;

	private YouTube mYouTubeRequest;
	private MostPopularMusic mMostPopularMusic;
	private SearchKeyword mSearchKeyword;
	
	/**
	 * Builds the client once. The initializer runs for each HTTP request, so the package name is
	 * read and the certificate fingerprint is recomputed every time.
	 */
	private YoutubeManager() {
		mYouTubeRequest = new YouTube.Builder(
			Auth.HTTP_TRANSPORT, Auth.JSON_FACTORY, new HttpRequestInitializer() {
			@Override
			public void initialize(HttpRequest request) throws IOException {
				String PACKAGE_NAME = GomAudioApplication.getInstance().getPackageName();
				String SHA1 = getSHA1(PACKAGE_NAME);

				// This header provides the Android package.
				request.getHeaders().set("X-Android-Package", PACKAGE_NAME);

				// The caller sends the SHA-1 fingerprint of the APK.
				request.getHeaders().set("X-Android-Cert", SHA1);
			}
		}).setApplicationName(GomAudioApplication.getInstance().getString(R.string.app_name))
				// The system property gomaudio.host.youtube.googleapis.com points the API at another server.
				.setRootUrl(System.getProperty("gomaudio.host.youtube.googleapis.com", "https://youtube.googleapis.com") + "/").build();
		
		mMostPopularMusic = new MostPopularMusic();
		mSearchKeyword = new SearchKeyword();
	}
	
	/**
	 * Created on the first call; the constructor reads the application instance and its resources,
	 * so this must not be called before the application exists.
	 */
	public static YoutubeManager getInstance() {
		if (gInstance == null) {
			gInstance = new YoutubeManager();
		}
		return gInstance;
	}

	/**
	 * Gets the SHA-1 fingerprint value.
	 * 
	 * @param packName
	 *            Application's package name.
	 * @return SHA-1 fingerprint as a String.
	 */
	private String getSHA1(String packName) {
		// Digests the first signature's bytes with SHA-1 and returns them as uppercase hex, 40
		// characters for the 20-byte digest; the loop returns on its first pass. An unknown
		// package or a missing algorithm is only logged, and the method then returns an empty
		// string; it returns the same when the signature array is empty.
		try {
			PackageInfo info = GomAudioApplication.getInstance().getPackageManager().getPackageInfo(packName, PackageManager.GET_SIGNATURES);
			Signature[] signis = info.signatures;

			for (int i = 0; i < signis.length; i++) {
				Signature sig = signis[i];
				MessageDigest md = MessageDigest.getInstance("SHA-1");
				md.update(sig.toByteArray());
				return BaseEncoding.base16().encode(md.digest());
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Fetches one page of the mostPopular chart for the category id set below, using the device's
	 * country and language.
	 */
	public void getTopChartLists(final String pageToken, final OnListener listener) {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			
			// Filled on the pool thread and read in onPostExecute, which only runs after
			// doInBackground has returned.
			ArrayList<YTVideo> ytVideos = new ArrayList<YTVideo>();
			String returnNextPageToken = null;

			/*
			 * (non-Javadoc)
			 * @see android.os.AsyncTask#onPreExecute()
			 */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if (listener != null) listener.onPrepare();
			}
			
			/*
			 * (non-Javadoc)
			 * @see android.os.AsyncTask#doInBackground(Params[])
			 */
			@Override
			protected Void doInBackground(Void... params) {
				try {
					Locale locale = Utils.getLocale();
					
					// Build the most popular videos request
					YouTube.Videos.List lists = mYouTubeRequest.videos().list(Collections.singletonList("id,snippet,contentDetails,statistics"));
					lists.setKey(DEVELOPER_KEY);
					lists.setChart("mostPopular");
					// The field mask keeps only what toYTVideo reads, plus the statistics and the
					// next page token, which keeps responses small.
					lists.setFields("items(id,snippet(thumbnails(default(url),high(url),medium(url)),title,description,channelTitle),contentDetails(duration),statistics(commentCount,dislikeCount,favoriteCount,likeCount,viewCount)),nextPageToken");
					lists.setMaxResults(MAX_REQUEST_COUNT);
					// Region and language are lower-cased here, whereas the search request passes
					// them as the locale returns them.
					lists.setRegionCode(locale.getCountry().toLowerCase());
					lists.setHl(locale.getLanguage().toLowerCase());
					lists.setVideoCategoryId("10");
					lists.setPageToken(pageToken);

					// Cache rules: with no cached response, the first page is fetched and stored;
					// with a cache and an empty page token, the cached response is reused with no
					// request; with a cache and a token, the next page is fetched and appended. In
					// each case videoListResponse ends up as the response whose items are
					// returned.
					VideoListResponse videoListResponse = mMostPopularMusic.getVideoListResponse();
					if (videoListResponse != null) {
						if (!TextUtils.isEmpty(pageToken)) {
							videoListResponse = lists.execute();
							mMostPopularMusic.addVideoListResponse(videoListResponse);
							LogManager.d(TAG, "getTopChartLists lists.execute addVideoListResponse");
						} else {
							LogManager.d(TAG, "getTopChartLists already data");
						}
					} else {
						videoListResponse = lists.execute();
						mMostPopularMusic.setVideoListResponse(videoListResponse);
						LogManager.d(TAG, "getTopChartLists lists.execute setVideoListResponse");
					}
					if (videoListResponse != null) {
						// The token comes from whichever response was used, so a reused cache
						// hands back the token it stored.
						returnNextPageToken = videoListResponse.getNextPageToken();
						LogManager.d(TAG, "getTopChartLists:" + lists.toString());
						List<Video> videoResults = videoListResponse.getItems();
						if (videoResults != null) {
							for(Video yvideo : videoResults) {
								ytVideos.add(toYTVideo(yvideo));
							}
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}
			
			/* (non-Javadoc)
			 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
			 */
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (listener != null) listener.onPrepared(returnNextPageToken, ytVideos);
			}
			
		};
		// Runs on the shared thread pool so that several queries can run in parallel; before
		// Honeycomb, executeOnExecutor is not available, so plain execute is used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void)null);
		} else {
			task.execute();
		}
	}

	/**
	 * Two-step search: search.list returns only video ids and the next page token, and a
	 * videos.list call then fetches the details for those ids. isMusic adds the category filter,
	 * and the cached result is stored under both the keyword and isMusic.
	 */
	public void searchKeywordLists(final String keyword, final String pageToken, final boolean isMusic, final OnListener listener) {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			
			ArrayList<YTVideo> ytVideos = new ArrayList<YTVideo>();
			String returnNextPageToken = null;

			/*
			 * (non-Javadoc)
			 * @see android.os.AsyncTask#onPreExecute()
			 */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if (listener != null) listener.onPrepare();
			}
			
			/*
			 * (non-Javadoc)
			 * @see android.os.AsyncTask#doInBackground(Params[])
			 */
			@Override
			protected Void doInBackground(Void... params) {
				try {
					Locale locale = Utils.getLocale();
					
					// Build the search request
					YouTube.Search.List lists = mYouTubeRequest.search().list(Collections.singletonList("snippet"));
					lists.setKey(DEVELOPER_KEY);
					lists.setQ(keyword);
					lists.setType(Collections.singletonList("video"));
					lists.setOrder(mSearchKeyword.getSort());
					lists.setRegionCode(locale.getCountry());
					lists.setRelevanceLanguage(locale.getLanguage());
					// A null value leaves the category filter out of the request.
					lists.setVideoCategoryId(isMusic ? "10" : null);
					lists.setPageToken(pageToken);
					lists.setFields("items(id(kind,videoId)),nextPageToken");
					lists.setMaxResults(MAX_REQUEST_COUNT);

					// Same cache rule as the chart: a cached result with an empty token is served
					// with no request. A page token always triggers a fetch and marks the result
					// for appending, and a missing cache triggers a fetch that replaces it.
					// videoListResponse is cleared on the token path so that only the fresh search
					// result is parsed.
					VideoListResponse videoListResponse = mSearchKeyword.getVideoListResponse(keyword, isMusic);
					SearchListResponse searchListResponse = null;
					boolean isAppendData = false;
					if (videoListResponse != null) {
						if (!TextUtils.isEmpty(pageToken)) {
							searchListResponse = lists.execute();
							isAppendData = true;
							LogManager.d(TAG, "searchKeywordLists lists.execute addVideoListResponse");
							videoListResponse = null;
						} else {
							LogManager.d(TAG, "searchKeywordLists already data");
						}
					} else {
						searchListResponse = lists.execute();
						LogManager.d(TAG, "searchKeywordLists lists.execute setVideoListResponse");
					}
					LogManager.d(TAG, "searchKeywordLists:" + lists.toString());
					if (searchListResponse != null) {
						returnNextPageToken = searchListResponse.getNextPageToken();
						List<SearchResult> searchResults = searchListResponse.getItems();
						if (searchResults != null) {
							// Merge video IDs
							String videoIds = YoutubeUtils.getVideoIds(searchResults);
							YouTube.Videos.List videosList = mYouTubeRequest.videos().list(Collections.singletonList("id,snippet,contentDetails,statistics"));
							videosList.setKey(DEVELOPER_KEY);
							// The ids from this page are sent in one details request, sized to the
							// same page limit.
							videosList.setId(Collections.singletonList(videoIds));
							videosList.setFields("items(id,snippet(thumbnails(default(url),high(url),medium(url)),title,description,channelTitle),contentDetails(duration),statistics(commentCount,dislikeCount,favoriteCount,likeCount,viewCount))");
							videosList.setMaxResults(MAX_REQUEST_COUNT);
							VideoListResponse videosListResponse = videosList.execute();
							// The details response has no paging of its own, so the search token
							// is copied onto it; it is cached with the details and handed back
							// later when the cache is reused.
							videosListResponse.setNextPageToken(returnNextPageToken);
							parsingVideosResponse(videosListResponse, isAppendData);
						}
					} else if (videoListResponse != null) {
						returnNextPageToken = videoListResponse.getNextPageToken();
						parsingVideosResponse(videoListResponse, false);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}
			
			// Runs on the background thread. It converts the items to YTVideo and writes the
			// response to the search cache, appending it for later pages and replacing the cache
			// for the first page.
			private void parsingVideosResponse(VideoListResponse videosResponse, boolean isAppendData) {
				List<Video> videoResults = videosResponse.getItems();
				if (videoResults != null) {
					for(Video yvideo : videoResults) {
						ytVideos.add(toYTVideo(yvideo));
					}
				}
				
				if (isAppendData) {
					mSearchKeyword.addVideoListResponse(videosResponse, keyword, isMusic);
				} else {
					mSearchKeyword.setVideoListResponse(videosResponse, keyword, isMusic);
				}
				LogManager.i(TAG, "returnNextPageToken:"+returnNextPageToken);
			}

			/* (non-Javadoc)
			 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
			 */
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (listener != null) listener.onPrepared(returnNextPageToken, ytVideos);
			}
			
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void)null);
		} else {
			task.execute();
		}
	}
	
	/** The list item of a video. Statistics and duration are optional: a failure while parsing them keeps the video without them. */
	private static YTVideo toYTVideo(Video yvideo) {
		YTVideo video = new YTVideo();
		video.setVideoId(yvideo.getId());
		video.setTitle(yvideo.getSnippet().getTitle());
		video.setCTitle(yvideo.getSnippet().getChannelTitle());
		video.setDescription(yvideo.getSnippet().getDescription());
		video.setThumbnails(yvideo.getSnippet().getThumbnails());
		// Both optional fields share one try, so a failure while formatting the view count also
		// leaves the duration unset.
		try {
			if (yvideo.getStatistics() != null) {
				video.setViewCount(YoutubeUtils.viewCountToString(yvideo.getStatistics().getViewCount()));
			}
			if (yvideo.getContentDetails() != null) {
				video.setDuration(YoutubeUtils.timeToISO8601Duration(yvideo.getContentDetails().getDuration()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return video;
	}

	/**
	 * Deletes only the regular files directly inside the app cache directory, leaving
	 * subdirectories and their contents in place. It then empties both in-memory caches, so the
	 * next requests without a page token go back to the network.
	 */
	public void cacheClear() {
		File cacheDir = GomAudioApplication.getInstance().getCacheDir();	
		if (cacheDir != null) {
			File[] childFiles = cacheDir.listFiles();
			for (File childFile : childFiles) {
				if (childFile != null && childFile.isFile()) {
					childFile.delete();
				}
			}
		}
		
		if (mMostPopularMusic != null) {
			mMostPopularMusic.clear(); 
		}
		
		if (mSearchKeyword != null) {
			mSearchKeyword.clear();
		}
	}
}
