/*
 * Stand-in for the maker's favorites API (api.php with cmd=save_list / save_add / save_update /
 * save_del), used by the podcast subscriptions (table gompod, host api.audio-host.example) and the
 * music broadcast favorites (table dj, host audio.castservice.example). It cannot be had here: a
 * plain HTTP server on 127.0.0.1 that keeps one ordered list per table and user and answers every
 * command with the whole current list.
 */
package standin.online;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesApiStandIn extends LocalServer {

	private static final String[] GOMPOD_FIELDS = {"gompod_intid", "gompod_title", "gompod_artist", "gompod_thumbnail", "gompod_summary"};
	private static final String[] DJ_FIELDS = {"cate", "title", "casturl", "homepage", "boardkey", "thumbnail"};

	private final Map<String, List<Map<String, String>>> mLists = new HashMap<String, List<Map<String, String>>>();
	private int mNextId = 1;

	public FavoritesApiStandIn() throws IOException {
		super(false);
	}

	public void pointHostsHere() {
		pointHostsHere("api.audio-host.example", "audio.castservice.example");
	}

	/** The list the server holds for a table ("gompod" or "dj") and user, in order. */
	public synchronized List<Map<String, String>> list(String table, long userId) {
		return new ArrayList<Map<String, String>>(listOf(table, String.valueOf(userId)));
	}

	private List<Map<String, String>> listOf(String table, String userId) {
		String key = table + "/" + userId;
		List<Map<String, String>> list = mLists.get(key);
		if (list == null) {
			list = new ArrayList<Map<String, String>>();
			mLists.put(key, list);
		}
		return list;
	}

	@Override
	protected synchronized Response respond(String method, String path, Map<String, String> params, byte[] body) throws IOException {
		if (!path.equals("/audio/api.php")) {
			return null;
		}
		String cmd = params.get("cmd");
		String table = params.get("table");
		String userId = params.get("gomid");
		if (cmd == null || userId == null || !("gompod".equals(table) || "dj".equals(table))) {
			return new Response(400, "text/plain", "bad request");
		}
		boolean gompod = "gompod".equals(table);
		String orderKey = gompod ? "gompod_order" : "sorder";
		List<Map<String, String>> list = listOf(table, userId);
		try {
			if (cmd.equals("save_add")) {
				Map<String, String> item = new LinkedHashMap<String, String>();
				for (String field : gompod ? GOMPOD_FIELDS : DJ_FIELDS) {
					item.put(field, params.get(field));
				}
				if (!gompod) {
					item.put("id", String.valueOf(mNextId++));
				}
				list.add(item);
			} else if (cmd.equals("save_update")) {
				JSONArray items = new JSONArray(params.get("jsondata"));
				List<Map<String, String>> updated = new ArrayList<Map<String, String>>();
				for (int i = 0; i < items.length(); i++) {
					JSONObject json = items.getJSONObject(i);
					Map<String, String> item = new LinkedHashMap<String, String>();
					for (String field : gompod ? GOMPOD_FIELDS : DJ_FIELDS) {
						item.put(field, json.optString(field, null));
					}
					item.put(orderKey, json.optString(orderKey, String.valueOf(i + 1)));
					item.put("id", findId(list, item, gompod));
					updated.add(item);
				}
				sortByOrder(updated, orderKey);
				list.clear();
				list.addAll(updated);
			} else if (cmd.equals("save_del")) {
				String key = gompod ? "gompod_intid" : "id";
				String value = params.get(key);
				for (Iterator<Map<String, String>> it = list.iterator(); it.hasNext();) {
					if (value != null && value.equals(it.next().get(key))) {
						it.remove();
					}
				}
			} else if (!cmd.equals("save_list")) {
				return new Response(400, "text/plain", "unknown cmd");
			}
			for (int i = 0; i < list.size(); i++) {
				list.get(i).put(orderKey, String.valueOf(i + 1));
			}
			JSONArray items = new JSONArray();
			for (Map<String, String> item : list) {
				JSONObject json = new JSONObject();
				for (Map.Entry<String, String> entry : item.entrySet()) {
					if (gompod && entry.getKey().equals("id")) {
						continue;
					}
					json.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
				}
				items.put(json);
			}
			boolean empty = list.isEmpty() && cmd.equals("save_list");
			JSONObject answer = new JSONObject()
					.put("cmd", cmd)
					.put("return", empty ? "error_not_exists" : "ok")
					.put("code", empty ? "404" : "200")
					.put("total", String.valueOf(list.size()))
					.put("count", String.valueOf(list.size()))
					.put("item", items);
			return new Response(200, "application/json", answer.toString());
		} catch (JSONException e) {
			return new Response(400, "text/plain", "bad jsondata");
		}
	}

	private String findId(List<Map<String, String>> list, Map<String, String> item, boolean gompod) {
		if (gompod) {
			return null;
		}
		for (Map<String, String> old : list) {
			if (old.get("casturl") != null && old.get("casturl").equals(item.get("casturl"))) {
				return old.get("id");
			}
		}
		return String.valueOf(mNextId++);
	}

	private static void sortByOrder(List<Map<String, String>> list, final String orderKey) {
		java.util.Collections.sort(list, new java.util.Comparator<Map<String, String>>() {
			@Override
			public int compare(Map<String, String> a, Map<String, String> b) {
				return Integer.compare(parse(a.get(orderKey)), parse(b.get(orderKey)));
			}
		});
	}

	private static int parse(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}
}
