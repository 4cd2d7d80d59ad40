/*
 * Caches one list of popular music videos per country as a JSON file in the app cache directory.
 * getVideoListResponse loads that file into the public last_date and json fields. It returns the
 * parsed list only when the list was saved on the same day of the month and is non-empty;
 * otherwise it returns null so the caller can fetch fresh data. setVideoListResponse replaces the
 * cache and addVideoListResponse merges another page into it, and both rewrite the file. The file
 * holds the response JSON plus an extra last_date key with the save time in milliseconds.
 */
package com.solnezo.gomaudio.youtube.elements;

import android.text.TextUtils;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.model.VideoListResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;

public class MostPopularMusic
{
	private static final String TAG = "MostPopularMusic";
	/**
	 * Save time in epoch milliseconds; 0 after a missing or unreadable cache file.
	 */
	public long last_date;
	public String json;
	
	public MostPopularMusic()
	{
		
	}
	
	public VideoListResponse getVideoListResponse()
	{
		// Reloads from disk on every call, so values set in memory earlier are replaced by
		// whatever the file holds.
		loadCacheFile();
		Calendar lastDate = Calendar.getInstance();
		lastDate.setTimeInMillis(last_date);
		Calendar currentDate = Calendar.getInstance();
		currentDate.setTimeInMillis(System.currentTimeMillis());
		
		int lastDateDay = lastDate.get(Calendar.DAY_OF_MONTH);
		int currentDateDay = currentDate.get(Calendar.DAY_OF_MONTH);
		
		LogManager.d(TAG, "last_date:"+last_date);
		LogManager.d(TAG, "lastDate:"+lastDate.getTimeInMillis());
		LogManager.d(TAG, "lastDateDay:"+lastDateDay +" currentDateDay:"+currentDateDay);
		
		// Only the DAY_OF_MONTH fields are compared, in the default time zone. A null json after a
		// missing or failed load returns null even when the days match.
		if(lastDateDay == currentDateDay
				&& !TextUtils.isEmpty(json))
		{
			LogManager.i(TAG, "getVideoListResponse - already data return");
			try
			{
				return GsonFactory.getDefaultInstance().fromString(json, VideoListResponse.class);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			LogManager.e(TAG, "getVideoListResponse - new data return");
		}
		// Also reached when parsing the cached JSON throws.
		return null;
	}
	
	public void setVideoListResponse(VideoListResponse response)
	{
		LogManager.i(TAG, "setVideoListResponse");
		last_date = System.currentTimeMillis();
		json = response.toString();
		writeCacheFile();
	}
	
	public void addVideoListResponse(VideoListResponse response)
	{
		LogManager.i(TAG, "addVideoListResponse");
		last_date = System.currentTimeMillis();
		try
		{
			// Reparses the cached list, takes the new page token and appends the new items after
			// the existing ones.
			VideoListResponse _response = GsonFactory.getDefaultInstance().fromString(json, VideoListResponse.class);
			_response.setNextPageToken(response.getNextPageToken());
			_response.getItems().addAll(response.getItems());
			json = _response.toString();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		writeCacheFile();
	}
	
	private void loadCacheFile()
	{
		File cacheFileDir = GomAudioApplication.getInstance().getCacheDir();
		// One file per lowercased country code of Utils.getLocale(); for example, country "KR"
		// gives MostPopularMusic_regionCode_kr.
		File cacheFile = new File(cacheFileDir, "MostPopularMusic_regionCode_"+Utils.getLocale().getCountry().toLowerCase());
		try
		{
			if(cacheFile.exists())
			{
				BufferedReader reader = new BufferedReader(new FileReader(cacheFile));
				String line = null;
				StringBuilder result = new StringBuilder ();
				try
				{
					// Lines are joined without separators, which the JSON parser does not need.
					while ((line = reader.readLine()) != null)
						result.append(line);
				}
				finally
				{
					reader.close();
				}

				VideoListResponse _response = GsonFactory.getDefaultInstance().fromString(result.toString(), VideoListResponse.class);
				// The cast expects the stored last_date number back as a BigDecimal. A missing key
				// or another type throws into the catch below, which resets both fields.
				last_date = ((BigDecimal) _response.get("last_date")).longValue();
				json = _response.toString();
				LogManager.i(TAG, "loadCacheFile last_date:"+last_date);
				LogManager.i(TAG, "loadCacheFile json:"+json);
			}
			else
			{
				last_date = 0;
				json = null;
				LogManager.i(TAG, "loadCacheFile no cache file");
			}
		}
		catch(Exception e)
		{
			last_date = 0;
			json = null;
			e.printStackTrace();
		}
	}
	
	private void writeCacheFile()
	{
		try
		{
			File cacheFileDir = GomAudioApplication.getInstance().getCacheDir();
			File cacheFile = new File(cacheFileDir, "MostPopularMusic_regionCode_"+Utils.getLocale().getCountry().toLowerCase());
			LogManager.i(TAG, "writeCacheFile cacheFileDir:"+cacheFileDir.getAbsolutePath()+" cacheFile:"+cacheFile.getAbsolutePath()+" last_date:"+last_date);
			
			VideoListResponse _response = GsonFactory.getDefaultInstance().fromString(json, VideoListResponse.class);
			// The save time travels inside the response JSON as an extra key instead of a separate
			// file.
			_response.set("last_date", new BigDecimal(last_date));
			String _json = _response.toString();
			
			// false overwrites the previous file. Exceptions are only printed, so the in-memory
			// fields keep their new values even if the write fails.
			BufferedWriter writer = new BufferedWriter(new FileWriter(cacheFile, false));
			writer.write(_json);
			writer.flush();
			writer.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void clear()
	{
		// Resets memory only; the cache file stays, and the next getVideoListResponse reads it
		// again.
		last_date = 0;
		json = null;
	}
}
