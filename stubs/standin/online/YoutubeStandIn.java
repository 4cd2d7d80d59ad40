/*
 * Stand-in for the YouTube Data API v3 (videos: chart and by id; search) and for the watch pages
 * and streams the stream extractor reads, which cannot be had here (the API needs a real key and
 * signing certificate): a plain HTTP server on 127.0.0.1 holding a catalogue of videos. Hosts it
 * answers for: youtube.googleapis.com (the API client's root) and youtube.com (watch pages);
 * pointHostsHere sets the settings the clients read. Field masks (fields=) are not applied: every
 * answer carries the whole resource.
 */
package standin.online;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeStandIn extends LocalServer {

	/** The API's music category. */
	public static final String CATEGORY_MUSIC = "10";

	public static final class Video {
		public final String id;
		public final String title;
		public final String channelTitle;
		public final String description;
		public final String categoryId;
		/** ISO 8601, e.g. PT3M25S. */
		public final String duration;
		public final long viewCount;
		public final long likeCount;
		/** RFC 3339. */
		public final String publishedAt;
		/** none, live or upcoming. */
		public final String liveBroadcastContent;

		Video(String id, String title, String channelTitle, String description, String categoryId, String duration,
				long viewCount, long likeCount, String publishedAt, String liveBroadcastContent) {
			this.id = id;
			this.title = title;
			this.channelTitle = channelTitle;
			this.description = description;
			this.categoryId = categoryId;
			this.duration = duration;
			this.viewCount = viewCount;
			this.likeCount = likeCount;
			this.publishedAt = publishedAt;
			this.liveBroadcastContent = liveBroadcastContent;
		}
	}

	private static final String[] GENRES = {"Ballad", "Dance", "Rock", "Jazz", "Hip hop"};

	private final Map<String, Video> mVideos = new LinkedHashMap<String, Video>();

	public YoutubeStandIn() throws IOException {
		super(false);
		for (int i = 1; i <= 40; i++) {
			String genre = GENRES[i % GENRES.length];
			// every fifth video is outside the music category (a talk show)
			boolean music = i % 5 != 0;
			String id = String.format(Locale.US, "vid%07d", i);
			mVideos.put(id, new Video(id,
					music ? genre + " song " + i : "Talk show episode " + i,
					"Channel " + (i % 7 + 1),
					music ? "A " + genre.toLowerCase(Locale.US) + " song, official video" : "Guests talk about songs",
					music ? CATEGORY_MUSIC : "24",
					"PT" + (i % 4 == 0 ? "1H" : "") + (i % 9 + 1) + "M" + (i * 7 % 60) + "S",
					1000L * ((i * 37) % 41 + 1) + i, 10L * ((i * 13) % 29 + 1),
					String.format(Locale.US, "2023-%02d-%02dT10:00:00Z", i % 12 + 1, i % 28 + 1),
					i == 3 ? "live" : "none"));
		}
	}

	public void pointHostsHere() {
		pointHostsHere("youtube.googleapis.com", "youtube.com");
	}

	public synchronized Video video(String id) {
		return mVideos.get(id);
	}

	/** The chart as the API gives it: music videos of the category, most viewed first. */
	public synchronized List<Video> mostPopular(String categoryId) {
		List<Video> chart = new ArrayList<Video>();
		for (Video video : mVideos.values()) {
			if (categoryId == null || categoryId.equals(video.categoryId)) {
				chart.add(video);
			}
		}
		Collections.sort(chart, new Comparator<Video>() {
			@Override
			public int compare(Video a, Video b) {
				return Long.compare(b.viewCount, a.viewCount);
			}
		});
		return chart;
	}

	/** Videos whose title, channel or description holds every word of q, in the given order. */
	public synchronized List<Video> search(String q, String order, String categoryId) {
		final String[] words = q.toLowerCase(Locale.ROOT).trim().split("\\s+");
		List<Video> found = new ArrayList<Video>();
		for (Video video : mVideos.values()) {
			if (categoryId != null && !categoryId.equals(video.categoryId)) {
				continue;
			}
			if (hits(video, words) > 0) {
				found.add(video);
			}
		}
		final String by = order == null ? "relevance" : order;
		Collections.sort(found, new Comparator<Video>() {
			@Override
			public int compare(Video a, Video b) {
				if (by.equals("date")) {
					return b.publishedAt.compareTo(a.publishedAt);
				} else if (by.equals("viewCount")) {
					return Long.compare(b.viewCount, a.viewCount);
				} else if (by.equals("rating")) {
					return Long.compare(b.likeCount, a.likeCount);
				}
				return Integer.compare(hits(b, words), hits(a, words));
			}
		});
		return found;
	}

	/** How many of the words the video holds (title hits count twice); 0 unless it holds all. */
	private static int hits(Video video, String[] words) {
		int hits = 0;
		for (String word : words) {
			boolean inTitle = video.title.toLowerCase(Locale.ROOT).contains(word);
			boolean elsewhere = video.channelTitle.toLowerCase(Locale.ROOT).contains(word)
					|| video.description.toLowerCase(Locale.ROOT).contains(word);
			if (!inTitle && !elsewhere) {
				return 0;
			}
			hits += inTitle ? 2 : 1;
		}
		return hits;
	}

	@Override
	protected synchronized Response respond(String method, String path, Map<String, String> params, byte[] body) throws IOException {
		try {
			if (path.equals("/youtube/v3/videos") || path.equals("/youtube/v3/search")) {
				if (isEmpty(params.get("key"))) {
					return error(403, "forbidden", "The request is missing a valid API key.");
				}
				if (isEmpty(params.get("part"))) {
					return error(400, "required", "Required parameter: part");
				}
				return path.endsWith("/videos") ? videos(params) : searchList(params);
			}
			if (path.equals("/watch")) {
				Video video = video(params.get("v"));
				return video == null ? null : json(watch(video));
			}
			if (path.equals("/videoplayback") && video(params.get("id")) != null) {
				return new Response(200, "audio/mpeg", silentMp3(40));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		return null;
	}

	private Response videos(Map<String, String> params) throws JSONException {
		List<Video> videos;
		if (!isEmpty(params.get("id"))) {
			videos = new ArrayList<Video>();
			for (String id : params.get("id").split(",")) {
				Video video = video(id.trim());
				if (video != null) {
					videos.add(video);
				}
			}
		} else if ("mostPopular".equals(params.get("chart"))) {
			videos = mostPopular(params.get("videoCategoryId"));
		} else {
			return error(400, "missingRequiredParameter", "No filter selected.");
		}
		JSONObject response = new JSONObject().put("kind", "youtube#videoListResponse");
		JSONArray items = new JSONArray();
		// videos by id come all at once (the API takes no paging with id)
		for (Video video : isEmpty(params.get("id")) ? page(videos, params, response) : videos) {
			items.put(new JSONObject()
					.put("kind", "youtube#video")
					.put("id", video.id)
					.put("snippet", snippet(video).put("categoryId", video.categoryId))
					.put("contentDetails", new JSONObject().put("duration", video.duration))
					.put("statistics", new JSONObject()
							.put("viewCount", String.valueOf(video.viewCount))
							.put("likeCount", String.valueOf(video.likeCount))));
		}
		return json(response.put("items", items));
	}

	private Response searchList(Map<String, String> params) throws JSONException {
		String q = params.get("q");
		List<Video> videos = isEmpty(q) ? new ArrayList<Video>()
				: search(q, params.get("order"), params.get("videoCategoryId"));
		JSONObject response = new JSONObject().put("kind", "youtube#searchListResponse");
		JSONArray items = new JSONArray();
		for (Video video : page(videos, params, response)) {
			items.put(new JSONObject()
					.put("kind", "youtube#searchResult")
					.put("id", new JSONObject().put("kind", "youtube#video").put("videoId", video.id))
					.put("snippet", snippet(video)));
		}
		return json(response.put("items", items));
	}

	/** The slice the page token (an offset) and maxResults ask for; sets nextPageToken when more follow. */
	private static List<Video> page(List<Video> all, Map<String, String> params, JSONObject response) throws JSONException {
		int max = isEmpty(params.get("maxResults")) ? 5 : Math.min(50, Integer.parseInt(params.get("maxResults")));
		int from = 0;
		String token = params.get("pageToken");
		if (!isEmpty(token) && token.startsWith("CAU")) {
			from = Integer.parseInt(token.substring(3));
		}
		int to = Math.min(all.size(), from + max);
		if (to < all.size()) {
			response.put("nextPageToken", "CAU" + to);
		}
		response.put("pageInfo", new JSONObject().put("totalResults", all.size()).put("resultsPerPage", max));
		return from >= all.size() ? new ArrayList<Video>() : all.subList(from, to);
	}

	private JSONObject snippet(Video video) throws JSONException {
		String thumbs = baseUrl() + "/vi/" + video.id + "/";
		return new JSONObject()
				.put("publishedAt", video.publishedAt)
				.put("title", video.title)
				.put("description", video.description)
				.put("channelTitle", video.channelTitle)
				.put("liveBroadcastContent", video.liveBroadcastContent)
				.put("thumbnails", new JSONObject()
						.put("default", new JSONObject().put("url", thumbs + "default.jpg"))
						.put("medium", new JSONObject().put("url", thumbs + "mqdefault.jpg"))
						.put("high", new JSONObject().put("url", thumbs + "hqdefault.jpg")));
	}

	/** The player data of a watch page: details and the streams, which expire in six hours. */
	private JSONObject watch(Video video) throws JSONException {
		long expire = System.currentTimeMillis() / 1000 + 6 * 3600;
		String stream = baseUrl() + "/videoplayback?id=" + video.id + "&expire=" + expire + "&itag=";
		return new JSONObject()
				.put("videoDetails", new JSONObject()
						.put("videoId", video.id)
						.put("title", video.title)
						.put("author", video.channelTitle)
						.put("lengthSeconds", String.valueOf(seconds(video.duration)))
						.put("viewCount", String.valueOf(video.viewCount)))
				.put("streamingData", new JSONObject()
						.put("formats", new JSONArray()
								.put(format(18, "video/mp4; codecs=\"avc1.42001E, mp4a.40.2\"", stream))
								.put(format(22, "video/mp4; codecs=\"avc1.64001F, mp4a.40.2\"", stream)))
						.put("adaptiveFormats", new JSONArray()
								.put(format(140, "audio/mp4; codecs=\"mp4a.40.2\"", stream))
								.put(format(251, "audio/webm; codecs=\"opus\"", stream))));
	}

	private static JSONObject format(int itag, String mimeType, String stream) throws JSONException {
		return new JSONObject().put("itag", itag).put("mimeType", mimeType).put("url", stream + itag);
	}

	private static long seconds(String duration) {
		long seconds = 0;
		long number = 0;
		for (char c : duration.toCharArray()) {
			if (Character.isDigit(c)) {
				number = number * 10 + (c - '0');
			} else {
				seconds += c == 'H' ? number * 3600 : c == 'M' ? number * 60 : c == 'S' ? number : 0;
				number = 0;
			}
		}
		return seconds;
	}

	private static Response error(int code, String reason, String message) throws JSONException {
		JSONObject error = new JSONObject().put("code", code).put("message", message)
				.put("errors", new JSONArray().put(new JSONObject().put("reason", reason).put("message", message)));
		return new Response(code, "application/json; charset=UTF-8", new JSONObject().put("error", error).toString());
	}

	private static Response json(JSONObject object) {
		return new Response(200, "application/json; charset=UTF-8", object.toString());
	}

	private static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}
}
