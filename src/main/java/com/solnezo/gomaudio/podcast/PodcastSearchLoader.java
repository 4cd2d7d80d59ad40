package com.solnezo.gomaudio.podcast;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.solnezo.gomaudio.util.LogManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads iTunes search JSON into ChannelLookupInfo entries. The result is never null: it is an
 * empty list when the network call or parsing fails.
 */
public class PodcastSearchLoader extends AsyncTaskLoader<List<PodcastChannel.ChannelLookupInfo>> {
	private static final String TAG = "PodcastSearchLoader";

	private List<PodcastChannel.ChannelLookupInfo> mData;
	private String mSearchUrl = null;

	public PodcastSearchLoader(Context context, String searchUrl) {
		super(context);

		// iTunes API 도메인 체크 https://itunes.apple.com/search
		if (searchUrl == null || !searchUrl.startsWith(System.getProperty("gomaudio.host.itunes.apple.com", "https://itunes.apple.com") + "/search")) {
			throw new IllegalArgumentException("Podcast Search Loader required SearchUrl");
		}

		mSearchUrl = searchUrl;
	}

	@Override
	public List<PodcastChannel.ChannelLookupInfo> loadInBackground() {
		String jsonStr = this.getSearchResultString();
		return parseJSON(jsonStr);
	}

	private String getSearchResultString() {
		HttpURLConnection conn = null;
		InputStream is = null;
		String resultText = null;
		try {
			URL iTunesUrl = new URL(mSearchUrl);
			conn = (HttpURLConnection) iTunesUrl.openConnection();
			is = conn.getInputStream();
			if (conn.getResponseCode() == 200) {
				Writer writer = new StringWriter();
				char buffer[] = new char[1024];
				// The body is decoded as UTF-8 and copied in 1024-char chunks.
				Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

				int n = 0;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
				resultText = writer.toString();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ignore) {
				}
			}
		}

		// Null on any failure; parseJSON turns null or "" into an empty list.
		return resultText;
	}

	private List<PodcastChannel.ChannelLookupInfo> parseJSON(String jsonStr) {
		List<PodcastChannel.ChannelLookupInfo> channelArray = new ArrayList<PodcastChannel.ChannelLookupInfo>();
		if (jsonStr != null && jsonStr.length() > 0) {
			try {
				JSONObject json = new JSONObject(jsonStr);

				long someId;
				// A resultCount of 0 yields an empty list. A missing resultCount throws and is
				// caught below.
				if (json.getInt("resultCount") > 0) {
					JSONArray array = json.getJSONArray("results");
					// Any JSONException inside this loop ends parsing. Channels added before it
					// are still returned.
					for (int i = 0, arrayLength = array.length(); i < arrayLength; i++) {
						PodcastChannel.ChannelLookupInfo channel = new PodcastChannel.ChannelLookupInfo();
						JSONObject channelInfo = array.getJSONObject(i);
						if (channelInfo.has("artistId")) {
							someId = channelInfo.getLong("artistId");
							channel.setArtistId(someId);
						}
						if (channelInfo.has("collectionId")) {
							someId = channelInfo.getLong("collectionId");
							channel.setCollectionId(someId);
						}
						if (channelInfo.has("artistName")) {
							channel.setArtistName(channelInfo.getString("artistName"));
						}
						if (channelInfo.has("collectionName")) {
							channel.setCollectionName(channelInfo.getString("collectionName"));
						}
						if (channelInfo.has("feedUrl")) {
							channel.setFeedUrl(channelInfo.getString("feedUrl"));
						}

						if (channelInfo.has("genreIds")) {
							JSONArray genreIdsArray = channelInfo.getJSONArray("genreIds");
							// Only the first genre id is kept. An empty genreIds array throws and
							// stops the loop.
							int genreId = genreIdsArray.getInt(0);
							channel.setGenreId(genreId);
						}

						if (channelInfo.has("artworkUrl30")) {
							// Artwork URLs are keyed by pixel size: 30, 60, 100 or 600.
							channel.setImage(30, channelInfo.getString("artworkUrl30"));
						}
						if (channelInfo.has("artworkUrl60")) {
							channel.setImage(60, channelInfo.getString("artworkUrl60"));
						}
						if (channelInfo.has("artworkUrl100")) {
							channel.setImage(100, channelInfo.getString("artworkUrl100"));
						}
						if (channelInfo.has("artworkUrl600")) {
							channel.setImage(600, channelInfo.getString("artworkUrl600"));
						}
						channelArray.add(channel);
					}
				}
			} catch (JSONException je) {
				LogManager.d(TAG, "PodcastSearchLoader - PodcastChannel Search result parseJSON - JSONException" + je.getMessage());
			}
		}

		return channelArray;
	}

	@Override
	public void onCanceled(List<PodcastChannel.ChannelLookupInfo> data) {
		super.onCanceled(data);
		onReleaseResources(data);
	}

	@Override
	public void deliverResult(List<PodcastChannel.ChannelLookupInfo> data) {
		if (isReset()) {
			// The Loader has been reset; invalidate the data.
			onReleaseResources(data);
		}

		mData = data;

		if (isStarted()) {
			// If the Loader is currently started, we can immediately deliver its results.
			super.deliverResult(data);
		}
	}

	/**
	 * Handles a request to completely reset the Loader.
	 */
	@Override
	protected void onReset() {
		super.onReset();

		// Ensure the loader is stopped
		onStopLoading();

		// At this point we can release the resources associated with 'mData'
		// if needed.
		if (mData != null) {
			onReleaseResources(mData);
			mData = null;
		}
	}

	/**
	 * Handles a request to start the Loader.
	 */
	@Override
	protected void onStartLoading() {
		if (mData != null) {
			// If we currently have a result available, deliver it immediately.
			deliverResult(mData);
		}

		// Has the content changed since we last built the result list?
		if (takeContentChanged() || mData == null) {
			// If the data has changed since the last time it was loaded
			// or is not currently available, start a load.
			forceLoad();
		}
	}

	/**
	 * Handles a request to stop the Loader.
	 */
	@Override
	protected void onStopLoading() {
		// Attempt to cancel current load task if possible
		cancelLoad();
	}

	/**
	 * Helper function to take care of releasing resources associated with an actively loaded data set.
	 */
	protected void onReleaseResources(List<PodcastChannel.ChannelLookupInfo> data) {
		// A null list is accepted and ignored.
		if (data == null) {
			return;
		}

		// For a simple List<> there is nothing to do.
		// For something like a Cursor, we would close it here.

		data.clear();
	}
}
