/*
 * Provides static helpers for the YouTube side of the player: favorite and play-list rows kept
 * through the content resolver under the GomAudioStore Youtube URIs, matched by the videoid
 * column; filters and formatters for YouTube Data API search results; asynchronous stream
 * extraction; and choice of streams from the extracted itag map. The only shared state is the
 * static extractor, so each new extraction cancels the pending one. The itag map that onFinish
 * receives is the input that getBestStream and getBestStreams expect. getBestStreams yields the
 * StreamURLs that updatePlayListItem stores as text in stream_info.
 */
package com.solnezo.gomaudio.youtube;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.synclyrics.SyncLyricsUtils;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.youtube.elements.StreamURLs;
import com.solnezo.gomaudio.youtube.elements.YTVideo;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.SearchResult;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class YoutubeUtils {
	private static final String TAG = "YoutubeUtils";
	public static final boolean isAudioOnly = false;
	
	/**
	 * 즐겨찾기 여부 확인
	 */
	public static boolean isFavorite(Context context, String videoId) {
		ContentResolver cr = context.getContentResolver();
		String[] params = new String[]{String.valueOf(videoId)}; 
		// Counts the rows whose videoid matches. Any count above zero means favorite, and a null
		// cursor counts as not favorite.
		Cursor cursor = cr.query(GomAudioStore.Youtube.Favorite.CONTENT_URI, (String[]) null, "videoid = ?",
				params, (String) null);
		if(cursor != null) {
			int size = cursor.getCount();
			cursor.close();
			if(size > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 즐겨찾기 추가
	 */
	public static void addFavorite(Context context, YTVideo video) {
		ContentResolver cr = context.getContentResolver();
		ContentValues cv = new ContentValues();
		cv.put("videoid", video.getVideoId());
		cv.put("title", video.getTitle());
		cv.put("ctitle", video.getCTitle());
		cv.put("description", video.getDescription());
		cv.put("duration", video.getDuration());
		cv.put("view_count", video.getViewCount());
		cv.put("thumb_def", video.getThumbDefault());
		cv.put("thumb_medi", video.getThumbMedium());
		cv.put("thumb_high", video.getThumbHigh());
		// quality_index starts at 0 for each new favorite. No existing row is checked here, so
		// what happens on a duplicate videoid rests with the provider.
		cv.put("quality_index", 0);
		cr.insert(GomAudioStore.Youtube.Favorite.CONTENT_URI, cv);
	}

	/**
	 * 즐겨찾기 삭제
	 */
	public static void removeFavorite(Context context, String videoId) {
		ContentResolver cr = context.getContentResolver();
		String[] params = new String[]{String.valueOf(videoId)}; 
		// Deletes every favorite row with this videoid. When none match, nothing happens.
		cr.delete(GomAudioStore.Youtube.Favorite.CONTENT_URI, "videoid = ?", params);
	}

	/**
	 * 재생목록 추가
	 */
	public static long addPlayList(Context context, YTVideo video) {
		LogManager.d(TAG, "addPlayList videoId:"+video.getVideoId()+" title:"+video.getTitle()); 
		ContentResolver cr = context.getContentResolver();
		String[] params = new String[]{String.valueOf(video.getVideoId())};
		ContentValues cv = new ContentValues();
		// Works as an upsert keyed on videoid: an existing row is updated, otherwise a new row is
		// inserted. A null cursor skips both branches and the method returns 0.
		Cursor cursor = cr.query(GomAudioStore.Youtube.PlayList.CONTENT_URI, (String[]) null, "videoid = ?",
				params, (String) null);
		long playListId=0;
		if(cursor != null) {
			if(cursor.getCount() > 0) {
				// update
				cursor.moveToFirst();
				// On update, the id comes from the _id column of the first match, read as an int.
				// The update itself touches every row with this videoid and leaves videoid as it
				// is.
				playListId = cursor.getInt(cursor.getColumnIndex("_id"));
				LogManager.d(TAG, "addPlayList update playlistId:"+playListId); 
				cursor.close();
				cv.put("title", video.getTitle());
				cv.put("ctitle", video.getCTitle());
				cv.put("description", video.getDescription());
				cv.put("duration", video.getDuration());
				cv.put("view_count", video.getViewCount());
				cv.put("thumb_def", video.getThumbDefault());
				cv.put("thumb_medi", video.getThumbMedium());
				cv.put("thumb_high", video.getThumbHigh());
				cv.put("stream_info", video.getStreamUrls());
				cr.update(GomAudioStore.Youtube.PlayList.CONTENT_URI, cv, "videoid = ?", params);
			} else {
				LogManager.d(TAG, "addPlayList insert"); 
				// insert
				cv.put("videoid", video.getVideoId());
				cv.put("title", video.getTitle());
				cv.put("ctitle", video.getCTitle());
				cv.put("description", video.getDescription());
				cv.put("duration", video.getDuration());
				cv.put("view_count", video.getViewCount());
				cv.put("thumb_def", video.getThumbDefault());
				cv.put("thumb_medi", video.getThumbMedium());
				cv.put("thumb_high", video.getThumbHigh());
				cv.put("stream_info", video.getStreamUrls());
				// The cursor is closed on this branch too, before the insert, so it is released on
				// both paths.
				cursor.close();
				LogManager.i(TAG, "addPlayList insert"); 
				Uri uri = cr.insert(GomAudioStore.Youtube.PlayList.CONTENT_URI, cv);
				if(uri != null) {
					// The last path segment of the returned URI is parsed as the row id, so a URI
					// ending in /42 gives 42. A null URI leaves 0.
					playListId = Long.valueOf(uri.getLastPathSegment());
				}
			}
		}
		return playListId;
	}

	/**
	 * 재생목록 정보 업데이트
	 */
	public static void updatePlayListItem(Context context, String videoId, StreamURLs streamInfo) {
		LogManager.d(TAG, "updatePlayListItem videoId:"+videoId); 
		ContentResolver cr = context.getContentResolver();
		String[] params = new String[]{String.valueOf(videoId)};
		ContentValues cv = new ContentValues();
		// Stores the toString form of streamInfo in the same column that addPlayList fills from
		// getStreamUrls. A null streamInfo throws NullPointerException.
		cv.put("stream_info", streamInfo.toString());
		cr.update(GomAudioStore.Youtube.PlayList.CONTENT_URI, cv, "videoid = ?", params);
	}
	
	/**
	 * 재생목록 화질정보 업데이트
	 */
	public static void updatePlayListItemQuality(Context context, String videoId, int qualityIndex) {
		LogManager.d(TAG, "updatePlayListItemQuality videoId:"+videoId); 
		ContentResolver cr = context.getContentResolver();
		String[] params = new String[]{String.valueOf(videoId)};
		ContentValues cv = new ContentValues();
		// Changes only quality_index on every row with this videoid. With no matching row, the
		// update changes nothing.
		cv.put("quality_index", qualityIndex);
		cr.update(GomAudioStore.Youtube.PlayList.CONTENT_URI, cv, "videoid = ?", params);
	}

	/**
	 * 유튜브 재생 목록 ID로 저장된 이미지 썸네일 주소 조회
	 */
	public static String getPlayListThumbnailUrl(Context context, long playListId) {
		String thumbnail = "";
		ContentResolver cr = context.getContentResolver();
		// The long id is concatenated into the selection, so no selection arguments are passed.
		String where = "_id="+playListId;
        Cursor cursor = cr.query(GomAudioStore.Youtube.PlayList.CONTENT_URI, null, where, null, null);
        try {
        	// Returns "" when the cursor is null, when no row matches, or when reading throws. The
        	// finally block closes the cursor on every path.
        	if((cursor != null) && (cursor.moveToFirst()) && (cursor.getCount() > 0)){
            	thumbnail = cursor.getString(cursor.getColumnIndex("thumb_high"));
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        finally {
        	if(cursor != null) {
        		cursor.close();
        	}
        }
		
		return thumbnail;
	}

	/**
	 * 유효시간 검사
	 */
	public static boolean isExpired(String videoUrl) {
		long expire = 0;
		videoUrl = SyncLyricsUtils.decodingUTF8(videoUrl);
		for (String part : videoUrl.split("&")) {
			// video url has many params
			if(part.contains("expire=")) {
				String[] datas = part.split("=");
				expire = Long.parseLong(datas[1]);
				// time convert to millisecond
				expire *= 1000l;
			}
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		LogManager.v(TAG, "isExpired:"+sdf.format(expire)+" expire:"+expire);
		LogManager.d(TAG, "isExpired:"+sdf.format(System.currentTimeMillis())+" expire:"+System.currentTimeMillis());
		// With no expire parameter, expire stays 0 and the URL always counts as expired. A
		// non-numeric value throws NumberFormatException before this line.
		return (System.currentTimeMillis() >= expire);
	}
	
	/**
	 * Logs pages and totalItemsCount as given, then each remaining video. The iterator ends up
	 * consumed.
	 */
	public static void prettyPrint(int pages, int totalItemsCount, Iterator<YTVideo> iteratorSearchResults, String mSearchTitle) {

        LogManager.i(TAG, "=============================================================");
        LogManager.i(TAG, " First " + pages + "(" + totalItemsCount + ") videos for search on \"" + mSearchTitle + "\".");
        LogManager.i(TAG, "=============================================================");

        if (!iteratorSearchResults.hasNext()) {
        	LogManager.i(TAG, " There aren't any results for your query.");
        }

        while (iteratorSearchResults.hasNext()) {

        	YTVideo singleVideo = iteratorSearchResults.next();
        	LogManager.i(TAG, " VideoId:" + singleVideo.getVideoId());
        	LogManager.i(TAG, " Title:" + singleVideo.getTitle());
        	LogManager.i(TAG, " ThumbDefault:" + singleVideo.getThumbDefault());
        	LogManager.i(TAG, " ThumbMedium:" + singleVideo.getThumbMedium());
        	LogManager.i(TAG, " ThumbHigh:" + singleVideo.getThumbHigh());
        	LogManager.i(TAG, " Duration: " + singleVideo.getDuration());
        	LogManager.i(TAG, " ViewCount: " + singleVideo.getViewCount());
        	LogManager.i(TAG, "-------------------------------------------------------------");
        }
    }
	
	/**
	 * Joins the video ids of entries whose kind is "youtube#video", each followed by a comma. Two
	 * videos a and b give "a,b,", and a list with no videos gives "". An entry with a null id
	 * throws NullPointerException.
	 */
	public static String getVideoIds(List<SearchResult> searchResultList) {
		StringBuilder videoIds = new StringBuilder();
		for(SearchResult searchResult : searchResultList) {
			if(searchResult.getId().getKind().equals("youtube#video")) {
				videoIds.append(searchResult.getId().getVideoId()).append(",");
			}
		}
		return videoIds.toString();
	}

	/**
	 * Works like getVideoIds, but for "youtube#playlist" entries and their playlist ids.
	 */
	public static String getPlaylistIds(List<SearchResult> searchResultList) {
		StringBuilder playListIds = new StringBuilder();
		for(SearchResult searchResult : searchResultList) {
			if(searchResult.getId().getKind().equals("youtube#playlist")) {
				playListIds.append(searchResult.getId().getPlaylistId()).append(",");
			}
		}
		return playListIds.toString();
	}
	
	/**
	 * Removes from newResult every entry whose video id equals one in original; original is not
	 * changed. New entries with a null ResourceId, and original entries with a null id or video
	 * id, are never matched. Each new entry scans the whole of original.
	 */
	public static void filterDuplicatedVideoId(List<SearchResult> original, List<SearchResult> newResult) {
		if(newResult == null || newResult.size() <= 0) {
			return;
		}
		Iterator<SearchResult> it = newResult.iterator();
		while(it.hasNext()) {
			SearchResult result = it.next();
			ResourceId resourceId = result.getId();
			if(resourceId != null) {
				String videoId = resourceId.getVideoId();
				for(SearchResult oriResult : original) {
					ResourceId oriResourceId = oriResult.getId();
					if(oriResourceId == null) continue;
					String oriVideoId = oriResourceId.getVideoId();
					if(oriVideoId != null && oriVideoId.equals(videoId)) {
						// duplicated
						it.remove();
						LogManager.e(TAG, "filterDuplicatedVideoId:"+videoId);
						// Leaving the inner loop after a removal keeps it.remove() from being
						// called twice for one next().
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Only "youtube#video" entries are tested. Those whose liveBroadcastContent is anything but
	 * "none", in any case, are removed, and other kinds are kept. A null id, kind, snippet or
	 * liveBroadcastContent throws.
	 */
	public static void filterLiveStreamUpComingStream(List<SearchResult> searchResultList) {
		Iterator<SearchResult> it = searchResultList.iterator();
		while(it.hasNext()) {
			SearchResult result = it.next();
			if(result.getId().getKind().equals("youtube#video")) {
				if(!result.getSnippet().getLiveBroadcastContent().equalsIgnoreCase("none")) {
					// remove live stream or upcoming stream 
					it.remove();
				}
			}
		}
	}

	/**
	 * Stores the formatted duration, not the ISO text, under the "duration" key of the first
	 * result whose video id matches ignoring case, then stops. An exception on one entry, such as
	 * a null id, is printed and the scan goes on.
	 */
	public static void setVideoIdInDuration(List<SearchResult> searchResultList, String videoId, String duration) {
		for(SearchResult result : searchResultList) {
			try {
				if(result.getId().getVideoId().equalsIgnoreCase(videoId)) {
					result.set("duration", timeToISO8601Duration(duration));
					break;
				}	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// PT1M35S (ISO 8601) => XX:XX:XX
	public static String timeToISO8601Duration(String timeStamp) {
		// Reads one character at a time: digits build up in timeUnit, and any other character ends
		// the number. P opens the date part and T the time part, so M counts as minutes only after
		// T. PT1M35S gives minute 1 and second 35, so "01:35"; PT1H2M3S gives "01:02:03".
		String timeOffset = "00:00";
		if("PT0S".equalsIgnoreCase(timeStamp)) {
			// The exact input "PT0S" gives "0:00", while other zero-length inputs fall through to
			// the general path.
			timeOffset = "0:00";
		} else {
			String timeUnit = "";
			String now = "";
			int length = timeStamp.length();
			
			boolean time = false;
			int hour = 0;
			int minute = 0;
			int second = 0;
			int day = 0;
			int week = 0;
			int month = 0;
			
			for(int i=0; i<length; i++) {
				now = timeStamp.substring(i, i+1);
				if(TextUtils.isDigitsOnly(now)) {
					timeUnit += now;
				} else {
					if(now.equalsIgnoreCase("P")) {
						time = false;
					} else if(now.equalsIgnoreCase("T")) {
						time = true;
					}
					if(time == false) {
						// before time
						if(now.equalsIgnoreCase("MONTH")) {
							month = Integer.valueOf(timeUnit);
						} else if(now.equalsIgnoreCase("W")) {
							week = Integer.valueOf(timeUnit);
						} else if(now.equalsIgnoreCase("D")) {
							day = Integer.valueOf(timeUnit);
						}
					} else {
						// after time
						if(now.equalsIgnoreCase("H")) {
							hour = Integer.valueOf(timeUnit);
						} else if(now.equalsIgnoreCase("M")) {
							minute = Integer.valueOf(timeUnit);
						} else if(now.equalsIgnoreCase("S")) {
							second = Integer.valueOf(timeUnit);
						}
					}
					// Every non-digit, P and T included, clears the digits gathered so far. A unit
					// letter with no digits before it passes "" to Integer.valueOf, which throws
					// NumberFormatException.
					timeUnit = "";
				}
			}
			
			// Day, week and month counts are folded into hours because the output has no day
			// field. P1DT2H gives 26 hours, so "26:00:00".
			if(month > 0) {
				// 1 month = 720 hours
				hour += (month*720);
			}
			if(week > 0) {
				// 1 week = 168 hours
				hour += (week*168);
			}
			if(day > 0) {
				// 1 day = 24 hours
				hour += (day*24);
			}
			
			// output timestamp
			String hourStr = (hour < 10) ? "0"+hour : ""+hour;
			String minStr = (minute < 10) ? "0"+minute : ""+minute;
			String secondStr = (second < 10) ? "0"+second : ""+second;
			
			timeOffset = "";
			if(hour > 0) timeOffset = hourStr + ":";
			timeOffset += minStr + ":" + secondStr;
		}
		return timeOffset;
	}
	
	public static String viewCountToString(BigInteger viewCount) {
		// The grouping separator follows the default locale, so 1234567 in an English locale gives
		// "1,234,567 views".
		return String.format(Locale.getDefault(), "%,d views", viewCount);
	}
	
	public static String getStreamInfo(YtFile ytFile) {
		// Builds the itag, the extension in parentheses, and the DASH and HLS flags. Codec parts
		// are added only when the codec is non-null.
		String streamInfo = ytFile.getFormat().getItag()+"("+ytFile.getFormat().getExt()+") dash:"+ytFile.getFormat().isDashContainer()+" hls:"+ytFile.getFormat().isHlsContent();
		String videoC = null;
		String audioC = null;
		if(ytFile.getFormat().getVideoCodec() != null)
			videoC = ytFile.getFormat().getVideoCodec().toString();
		if(ytFile.getFormat().getAudioCodec() != null)
			audioC = ytFile.getFormat().getAudioCodec().toString();
		streamInfo += ((videoC != null) ? (" videoC:"+videoC) : "") + ((audioC != null) ? (" audioC:"+audioC) : "");  
		return streamInfo;
	}

	/**
	 * Holds the extraction started last until it is replaced or cancelled. Both getStreamUrls and
	 * getStreamUrlsCancel use it.
	 */
	private static YouTubeExtractor gYouTubeExtractor = null;
	public static void getStreamUrls(Context context, String videoId, final OnYTExtractorListener listener) {
		// The video id is appended to the watch URL as given, without encoding.
		String youtubeUrl = "http://youtube.com/watch?v=" + videoId;
		// Cancelling the previous extraction before starting a new one keeps at most one
		// extraction tracked at a time.
		if(gYouTubeExtractor != null) {
			gYouTubeExtractor.cancel(true);
			gYouTubeExtractor = null;
		}
		gYouTubeExtractor = new YouTubeExtractor(context) {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// listener may be null, and then the extraction runs with no callbacks.
				if(listener != null) listener.onPrepare();
			}
			
			@Override
			public void onExtractionComplete(SparseArray<YtFile> ytFiles,
					VideoMeta vMeta) {
				if(listener != null) listener.onFinish(ytFiles, vMeta);
			}
		};
		gYouTubeExtractor.extract(youtubeUrl, true, true);
	}
	
	/**
	 * onPrepare is called as extraction begins. onFinish receives the itag-keyed map of streams
	 * and the video metadata.
	 */
	public interface OnYTExtractorListener {
		void onPrepare();
		void onFinish(SparseArray<YtFile> ytFiles, VideoMeta vMeta);
	}
	
	/**
	 * Does nothing when no extraction is held. Clearing the field means a later getStreamUrls has
	 * nothing left to cancel.
	 */
	public static void getStreamUrlsCancel() {
		if(gYouTubeExtractor != null) {
			gYouTubeExtractor.cancel(true);
			gYouTubeExtractor = null;
		}
	}
	
	/**
	 * Every stream is logged first. Errors while logging are caught, so they never stop the
	 * selection.
	 */
	public static YtFile getBestStream(SparseArray<YtFile> ytFiles) {
		int streams = ytFiles.size();
		YtFile bestStream = null;
		LogManager.i(TAG, "getBestStream size:"+streams);
		for(int i=0; i<streams; i++) {
			YtFile stream = ytFiles.get(ytFiles.keyAt(i));
			try {
				LogManager.i(TAG, "getBestStream["+i+"]:"+stream.getFormat().getItag()+":"+stream.getUrl()+" dash:"+stream.getFormat().isDashContainer()+" hls:"+stream.getFormat().isHlsContent());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// pick the first available itag in order of preference, otherwise the first stream
		if(ytFiles.get(91) != null) {
			bestStream = ytFiles.get(91);
		} else if(ytFiles.get(92) != null) {
			bestStream = ytFiles.get(92);
		} else if(ytFiles.get(93) != null) {
			bestStream = ytFiles.get(93);
		} else if(ytFiles.get(94) != null) {
			bestStream = ytFiles.get(94);
		} else if(ytFiles.get(95) != null) {
			bestStream = ytFiles.get(95);
		} else if(ytFiles.get(96) != null) {
			bestStream = ytFiles.get(96);
		} else if(ytFiles.get(22) != null) {
			bestStream = ytFiles.get(22);
		} else if(ytFiles.get(18) != null) {
			bestStream = ytFiles.get(18);
		} else if(ytFiles.get(17) != null) {
			bestStream = ytFiles.get(17);
		} else if(ytFiles.get(36) != null) {
			bestStream = ytFiles.get(36);
		} else {
			// The fallback takes index 0, which is the smallest key because SparseArray keeps its
			// keys sorted. The map must therefore hold at least one entry.
			bestStream = ytFiles.get(ytFiles.keyAt(0));
		}
		return bestStream;
	}
	
	/**
	 * Gathers each present itag among eleven known ones with a resolution label, each URL stripped
	 * of quotes; other itags are dropped. addStream is called in a fixed order: 96 down to 91,
	 * then 22, 43, 18, 36, 17. Keys {18, 22, 95} give 95 "720p", 22 "720p", then 18 "360p", and an
	 * empty map gives an empty StreamURLs.
	 */
	public static StreamURLs getBestStreams(SparseArray<YtFile> ytFiles) {
		int streams = ytFiles.size();
		LogManager.i(TAG, "getBestStream size:"+streams);
		for(int i=0; i<streams; i++) {
			YtFile stream = ytFiles.get(ytFiles.keyAt(i));
			try {
				LogManager.i(TAG, "getBestStream["+i+"]:"+stream.getFormat().getItag()+":"+getValidityUrl(stream.getUrl()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		StreamURLs streamList = new StreamURLs();
		if(ytFiles.get(96) != null) {
			streamList.addStream(96, "1080p", getValidityUrl(ytFiles.get(96).getUrl()));
		}
		if(ytFiles.get(95) != null) {
			streamList.addStream(95, "720p", getValidityUrl(ytFiles.get(95).getUrl()));
		}
		if(ytFiles.get(94) != null) {
			streamList.addStream(94, "480p", getValidityUrl(ytFiles.get(94).getUrl()));
		}
		if(ytFiles.get(93) != null) {
			streamList.addStream(93, "360p", getValidityUrl(ytFiles.get(93).getUrl()));
		}
		if(ytFiles.get(92) != null) {
			streamList.addStream(92, "240p", getValidityUrl(getValidityUrl(ytFiles.get(92).getUrl())));
		}
		if(ytFiles.get(91) != null) {
			streamList.addStream(91, "144p", getValidityUrl(ytFiles.get(91).getUrl()));
		}
		if(ytFiles.get(22) != null) {
			streamList.addStream(22, "720p", getValidityUrl(ytFiles.get(22).getUrl()));
		}
		if(ytFiles.get(43) != null) {
			streamList.addStream(43, "360p", getValidityUrl(ytFiles.get(43).getUrl()));
		}
		if(ytFiles.get(18) != null) {
			streamList.addStream(18, "360p", getValidityUrl(ytFiles.get(18).getUrl()));
		}
		if(ytFiles.get(36) != null) {
			streamList.addStream(36, "240p", getValidityUrl(ytFiles.get(36).getUrl()));
		}
		if(ytFiles.get(17) != null) {
			streamList.addStream(17, "144p", getValidityUrl(ytFiles.get(17).getUrl()));
		}
		return streamList;
	}

	public static final String getValidityUrl(String url) {
		// Removes every double quote from the URL. A null url throws NullPointerException.
		return url.replace("\"", "");
	}
}
