/*
 * Stand-in for the on-theme playlist API (/Prod/P006/...: main, groups, group detail, weekly and
 * monthly popular, tags, a user's saved themes with add / reorder / remove) and its play-log API,
 * which cannot be had here: a plain HTTP server on 127.0.0.1 holding a catalogue of themes (each
 * with its songs, served as small audio files, its image, served as a plain placeholder, and tags)
 * and each user's saved list, answering in
 * the JSON the Retrofit clients read. Hosts it answers for: theme-api.example,
 * theme-log-api.example (pointHostsHere sets the settings the clients read).
 */
package standin.online;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnThemeStandIn extends LocalServer {

	public static final String[] TAGS = {"drive", "rain", "cafe", "workout", "night", "spring"};
	public static final int THEME_COUNT = 12;
	public static final int SONGS_PER_THEME = 3;

	private static final Pattern GROUP = Pattern.compile("/Prod/P006/group/(\\d+)");
	private static final Pattern SAVE = Pattern.compile("/Prod/P006/save/([^/]+)");
	private static final Pattern SAVE_DELETE = Pattern.compile("/Prod/P006/save/([^/]+)/(\\d+)");
	private static final Pattern MUSIC = Pattern.compile("/music/(\\d+)\\.mp3");
	private static final Pattern ART = Pattern.compile("/art/\\d+\\.png");

	private final Map<String, List<Integer>> mSaved = new HashMap<String, List<Integer>>();
	private final List<String> mPlayLog = new ArrayList<String>();

	public OnThemeStandIn() throws IOException {
		super(false);
	}

	public void pointHostsHere() {
		pointHostsHere("theme-api.example", "theme-log-api.example");
	}

	/** A user's saved themes (group codes), in order. */
	public synchronized List<Integer> saved(String userId) {
		return new ArrayList<Integer>(savedOf(userId));
	}

	/** Plays logged so far, as "group_code/contents_code". */
	public synchronized List<String> playLog() {
		return new ArrayList<String>(mPlayLog);
	}

	private List<Integer> savedOf(String userId) {
		List<Integer> list = mSaved.get(userId);
		if (list == null) {
			list = new ArrayList<Integer>();
			mSaved.put(userId, list);
		}
		return list;
	}

	@Override
	protected synchronized Response respond(String method, String path, Map<String, String> params, byte[] body) throws IOException {
		try {
			Matcher m;
			if (path.equals("/logs/gomlab/gomaudio/onthema/cmsplay") && method.equals("POST")) {
				mPlayLog.add(params.get("group_code") + "/" + params.get("contents_code"));
				return json(new JSONObject().put("result", true).put("data", new JSONObject().put("$oid", "log" + mPlayLog.size())));
			}
			if (path.equals("/logs/gomlab/gomaudio/onthema/keywordclick") && method.equals("POST")) {
				return json(new JSONObject().put("result", true).put("data", new JSONObject().put("$oid", "tag")));
			}
			if ((m = MUSIC.matcher(path)).matches()) {
				return new Response(200, "audio/mpeg", silentMp3(20));
			}
			if (ART.matcher(path).matches()) {
				return new Response(200, "image/png", placeholderPng(0x00897B));
			}
			if (path.equals("/Prod/P006/main")) {
				String userKey = params.get("userkey");
				JSONArray bookmark = new JSONArray();
				if (userKey != null) {
					for (int code : savedOf(userKey)) {
						bookmark.put(theme(code));
					}
				}
				JSONArray popularTag = new JSONArray();
				for (int i = 0; i < TAGS.length; i++) {
					popularTag.put(tag(i));
				}
				JSONObject data = new JSONObject()
						.put("weeklyBest", themes(1, 5))
						.put("recentThema", themes(THEME_COUNT, 0))
						.put("popularThema", themes(3, 8))
						.put("popularTag", popularTag)
						.put("bookmark", bookmark);
				return json(new JSONObject().put("is_redis", false).put("is_save", userKey != null).put("data", data));
			}
			if (path.equals("/Prod/P006/group")) {
				String tag = params.get("tag");
				JSONArray data = new JSONArray();
				for (int code = THEME_COUNT; code >= 1; code--) {
					if (tag == null || tag.isEmpty() || hasTag(code, tag)) {
						data.put(theme(code));
					}
				}
				return json(new JSONObject().put("data", data));
			}
			if (path.equals("/Prod/P006/group/popular/weekly")) {
				return json(new JSONObject().put("data", themes(2, 6)));
			}
			if (path.equals("/Prod/P006/group/popular/monthly")) {
				return json(new JSONObject().put("data", themes(7, 10)));
			}
			if ((m = GROUP.matcher(path)).matches()) {
				int code = Integer.parseInt(m.group(1));
				return code >= 1 && code <= THEME_COUNT ? json(new JSONObject().put("data", theme(code))) : null;
			}
			if (path.equals("/Prod/P006/tags")) {
				JSONArray hot = new JSONArray().put(tag(0)).put(tag(1)).put(tag(2));
				JSONArray keyword = new JSONArray()
						.put(new JSONObject().put("name", "Moods").put("data", new JSONArray().put(tag(1)).put(tag(4))))
						.put(new JSONObject().put("name", "Places").put("data", new JSONArray().put(tag(0)).put(tag(2)).put(tag(3)).put(tag(5))));
				return json(new JSONObject().put("data", new JSONObject().put("hot", hot).put("keyword", keyword)));
			}
			if ((m = SAVE_DELETE.matcher(path)).matches() && method.equals("DELETE")) {
				savedOf(m.group(1)).remove(Integer.valueOf(m.group(2)));
				return json(new JSONObject().put("message", "deleted").put("state", "ok"));
			}
			if ((m = SAVE.matcher(path)).matches()) {
				List<Integer> saved = savedOf(m.group(1));
				if (method.equals("GET")) {
					JSONArray data = new JSONArray();
					for (int code : saved) {
						data.put(theme(code));
					}
					return json(new JSONObject().put("data", data));
				}
				JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
				List<Integer> codes = new ArrayList<Integer>();
				for (String code : request.optString("group_code", "").split(",")) {
					if (!code.trim().isEmpty()) {
						codes.add(Integer.parseInt(code.trim()));
					}
				}
				if (method.equals("POST")) {
					for (int code : codes) {
						if (!saved.contains(code)) {
							saved.add(code);
						}
					}
					return json(new JSONObject().put("message", "saved").put("state", "ok"));
				}
				if (method.equals("PUT")) {
					saved.clear();
					saved.addAll(codes);
					return json(new JSONObject().put("message", "updated").put("state", "ok"));
				}
			}
			return null;
		} catch (JSONException | NumberFormatException e) {
			return new Response(400, "text/plain", "bad request");
		}
	}

	private static Response json(JSONObject json) {
		return new Response(200, "application/json", json.toString());
	}

	private JSONArray themes(int from, int to) throws JSONException {
		JSONArray array = new JSONArray();
		int step = from <= to ? 1 : -1;
		for (int code = from; ; code += step) {
			array.put(theme(code));
			if (code == to || (to == 0 && code == 1)) {
				break;
			}
		}
		return array;
	}

	private static boolean hasTag(int code, String tag) {
		return TAGS[code % TAGS.length].equals(tag) || TAGS[(code + 1) % TAGS.length].equals(tag);
	}

	private static JSONObject tag(int index) throws JSONException {
		return new JSONObject().put("tag", TAGS[index]).put("keyword_code", 100 + index);
	}

	private JSONObject theme(int code) throws JSONException {
		JSONArray children = new JSONArray();
		for (int n = 1; n <= SONGS_PER_THEME; n++) {
			int contentsCode = code * 100 + n;
			children.put(new JSONObject()
					.put("group_code", code)
					.put("contents_code", contentsCode)
					.put("image", baseUrl() + "/art/" + contentsCode + ".png")
					.put("image_width", 300)
					.put("image_height", 300)
					.put("copyright", 1)
					.put("artist_name", "Artist " + n)
					.put("playtime", 10)
					.put("contents", "Song " + n + " of theme " + code)
					.put("album_name", "Album " + code)
					.put("music_name", "Song " + code + "-" + n)
					.put("genre_name", "Pop")
					.put("music_url", baseUrl() + "/music/" + contentsCode + ".mp3"));
		}
		JSONArray keyword = new JSONArray().put(tag(code % TAGS.length)).put(tag((code + 1) % TAGS.length));
		return new JSONObject()
				.put("group_code", code)
				.put("child_cnt", SONGS_PER_THEME)
				.put("title", "Theme " + code)
				.put("image", baseUrl() + "/art/" + code + ".png")
				.put("image_width", 600)
				.put("image_height", 400)
				.put("child", children)
				.put("keyword", keyword);
	}
}
