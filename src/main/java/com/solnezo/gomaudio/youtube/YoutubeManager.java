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
import com.google.a.a.c.o;
import com.google.a.a.c.q;
import com.google.a.b.b.a.f;
import com.google.a.b.b.a.g;
import com.google.a.b.b.a.l;
import com.google.a.b.b.a_2;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Singleton that builds YouTube Data API requests and caches the top-chart and search results.
 * Pages are delivered through OnListener on the main thread, since onPostExecute runs there.
 */
public class YoutubeManager {
	
	public interface OnListener {
		public void onPrepare();
		/**
		 * nextPageToken may be null. The list is never null, but it is empty when a request throws
		 * IOException.
		 */
		public void onPrepared(String nextPageToken, ArrayList<YTVideo> list);
	}
	
	private static final String TAG = "YoutubeManager";
	/**
	 * Page size for every list and search request.
	 */
	private static final long MAX_REQUEST_COUNT = 25;
	private static final String DEVELOPER_KEY = "YOUR_API_KEY";
	
	private static YoutubeManager gInstance = null;

	private a_2 mYouTubeRequest;
	private MostPopularMusic mMostPopularMusic;
	private SearchKeyword mSearchKeyword;
	
	private YoutubeManager() {
		mYouTubeRequest = new a_2.a_3(
			Auth.HTTP_TRANSPORT, Auth.JSON_FACTORY, new q() {
			@Override
			public void initialize(o request) throws IOException {
				// Runs for every request, so the package name and certificate digest are
				// recomputed each time.
				String PACKAGE_NAME = GomAudioApplication.getInstance().getPackageName();
				String SHA1 = getSHA1(PACKAGE_NAME);

				// This header provides the Android package.
				request.g().a("X-Android-Package", PACKAGE_NAME);

				// The caller sends the SHA-1 fingerprint of the APK.
				request.g().a("X-Android-Cert", SHA1);
			}
		}).i(GomAudioApplication.getInstance().getString(R.string.app_name)).a();
		
		mMostPopularMusic = new MostPopularMusic();
		mSearchKeyword = new SearchKeyword();
	}
	
	/**
	 * Created lazily without synchronization, so the first call must come from a single thread.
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
		try {
			PackageInfo info = GomAudioApplication.getInstance().getPackageManager().getPackageInfo(packName, PackageManager.GET_SIGNATURES);
			Signature[] signis = info.signatures;

			// The loop returns on its first pass, so only signis[0] is hashed.
			for (int i = 0; i < signis.length; i++) {
				Signature sig = signis[i];
				MessageDigest md = MessageDigest.getInstance("SHA-1");
				md.update(sig.toByteArray());
				return com.google.b.b.a_2.a().a(md.digest());
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * A null or empty pageToken asks for the first page, and a cached response is reused without a
	 * request. A non-empty token fetches the next page and appends it to the cache.
	 */
	public void getTopChartLists(final String pageToken, final OnListener listener) {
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
					
					// Build the most popular videos request
					a_2.c_2.a_3 lists = mYouTubeRequest.j().a("id,snippet,contentDetails,statistics");
					lists.b(DEVELOPER_KEY);
					lists.c("mostPopular");
					lists.a("items(id,snippet(thumbnails(default(url),high(url),medium(url)),title,description,channelTitle),contentDetails(duration),statistics(commentCount,dislikeCount,favoriteCount,likeCount,viewCount)),nextPageToken");
					lists.a(MAX_REQUEST_COUNT);
					lists.g(locale.getCountry().toLowerCase());
					lists.d(locale.getLanguage().toLowerCase());
					lists.h("10");
					lists.f(pageToken);

					com.google.a.b.b.a.q videoListResponse = mMostPopularMusic.getVideoListResponse();
					if (videoListResponse != null) {
						if (!TextUtils.isEmpty(pageToken)) {
							videoListResponse = lists.f();
							mMostPopularMusic.addVideoListResponse(videoListResponse);
							LogManager.d(TAG, "getTopChartLists lists.execute addVideoListResponse");
						} else {
							// The cached response is returned as it is, together with its stored
							// next-page token.
							LogManager.d(TAG, "getTopChartLists already data");
						}
					} else {
						videoListResponse = lists.f();
						mMostPopularMusic.setVideoListResponse(videoListResponse);
						LogManager.d(TAG, "getTopChartLists lists.execute setVideoListResponse");
					}
					// If the request threw, the token stays null and the list stays empty, but the
					// listener still fires.
					if (videoListResponse != null) {
						returnNextPageToken = videoListResponse.e();
						LogManager.d(TAG, "getTopChartLists:" + lists.toString());
						List<l> videoResults = videoListResponse.a();
						if (videoResults != null) {
							for(l yvideo : videoResults) {
								YTVideo video = new YTVideo();
								video.setVideoId(yvideo.e());
								video.setTitle(yvideo.f().g());
								video.setCTitle(yvideo.f().a());
								video.setDescription(yvideo.f().e());
								video.setThumbnails(yvideo.f().f());
								// Statistics and duration are optional here. A failure while
								// parsing them keeps the video without them.
								try {
									if (yvideo.g() != null) {
										video.setViewCount(YoutubeUtils.viewCountToString(yvideo.g().a()));
									}
									if (yvideo.a() != null) {
										video.setDuration(YoutubeUtils.timeToISO8601Duration(yvideo.a().a()));
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								ytVideos.add(video);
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
		// Runs on the shared pool, so these tasks do not queue behind other AsyncTasks on the
		// serial default executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void)null);
		} else {
			task.execute();
		}
	}

	/**
	 * Each page takes two requests: a search for video ids, then a videos request for their
	 * details. Results are cached per keyword and isMusic, and an empty pageToken reuses that
	 * cache.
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
					a_2.b_2.a_3 lists = mYouTubeRequest.i().a("snippet");
					lists.b(DEVELOPER_KEY);
					lists.e(keyword);
					lists.h("video");
					lists.c(mSearchKeyword.getSort());
					lists.f(locale.getCountry());
					lists.g(locale.getLanguage());
					// Passing null leaves the parameter unset, so non-music searches are not
					// filtered by it.
					lists.i(isMusic ? "10" : null);
					lists.d(pageToken);
					lists.a("items(id(kind,videoId)),nextPageToken");
					lists.a(MAX_REQUEST_COUNT);

					com.google.a.b.b.a.q videoListResponse = mSearchKeyword.getVideoListResponse(keyword, isMusic);
					f searchListResponse = null;
					boolean isAppendData = false;
					if (videoListResponse != null) {
						if (!TextUtils.isEmpty(pageToken)) {
							searchListResponse = lists.f();
							isAppendData = true;
							LogManager.d(TAG, "searchKeywordLists lists.execute addVideoListResponse");
							// Cleared so the fallback branch below cannot parse the cached
							// response in place of the new page.
							videoListResponse = null;
						} else {
							LogManager.d(TAG, "searchKeywordLists already data");
						}
					} else {
						searchListResponse = lists.f();
						LogManager.d(TAG, "searchKeywordLists lists.execute setVideoListResponse");
					}
					LogManager.d(TAG, "searchKeywordLists:" + lists.toString());
					if (searchListResponse != null) {
						returnNextPageToken = searchListResponse.e();
						List<g> searchResults = searchListResponse.a();
						if (searchResults != null) {
							// Merge video IDs
							String videoIds = YoutubeUtils.getVideoIds(searchResults);
							a_2.c_2.a_3 videosList = mYouTubeRequest.j().a("id,snippet,contentDetails,statistics");
							videosList.b(DEVELOPER_KEY);
							videosList.e(videoIds);
							videosList.a("items(id,snippet(thumbnails(default(url),high(url),medium(url)),title,description,channelTitle),contentDetails(duration),statistics(commentCount,dislikeCount,favoriteCount,likeCount,viewCount))");
							videosList.a(MAX_REQUEST_COUNT);
							com.google.a.b.b.a.q videosListResponse = videosList.f();
							// The videos response does not carry the search token, so it is copied
							// in and cached with the page.
							videosListResponse.a(returnNextPageToken);
							parsingVideosResponse(videosListResponse, isAppendData);
						}
					} else if (videoListResponse != null) {
						returnNextPageToken = videoListResponse.e();
						parsingVideosResponse(videoListResponse, false);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}
			
			private void parsingVideosResponse(com.google.a.b.b.a.q videosResponse, boolean isAppendData) {
				List<l> videoResults = videosResponse.a();
				if (videoResults != null) {
					for(l yvideo : videoResults) {
						YTVideo video = new YTVideo();
						video.setVideoId(yvideo.e());
						video.setTitle(yvideo.f().g());
						video.setCTitle(yvideo.f().a());
						video.setDescription(yvideo.f().e());
						video.setThumbnails(yvideo.f().f());
						video.setViewCount(YoutubeUtils.viewCountToString(yvideo.g().a()));
						video.setDuration(YoutubeUtils.timeToISO8601Duration(yvideo.a().a()));
						ytVideos.add(video);
					}
				}
				
				// Appending keeps earlier pages cached for this keyword. Otherwise the cache entry
				// is replaced.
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
	
	/**
	 * Deletes only plain files directly in the app cache directory, not subdirectories. It also
	 * drops both in-memory result caches, so the next requests go to the network.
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
