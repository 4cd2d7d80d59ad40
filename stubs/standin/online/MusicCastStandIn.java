/*
 * Stand-in for the music broadcast server (cast lists as XML, the 24-hour chart, the .pls stream
 * lists, the streams themselves with their Shoutcast name, the casts' thumbnails as plain
 * placeholder images, and the song boards), which cannot be
 * had here: a plain HTTP server on 127.0.0.1 holding a set of casts, each on or off air. Hosts it
 * answers for: cast.example, mini.audiocast.example, me.sayclub.com (pointHostsHere sets the
 * settings the clients read). Each cast's stream is live, as a cast's Shoutcast server sends it:
 * no length, its silent frames sent as the cast broadcasts them (5 s at once on connect, then one
 * frame each 1152 samples of the clock the player plays by, Robolectric's) for as long as the cast
 * is on air. Asked for metadata (Icy-MetaData: 1), it answers with icy-metaint and, after every
 * 8192 bytes of audio, a Shoutcast metadata block naming the cast's current song (its song field,
 * which a run may set) as StreamTitle='...'; in EUC-KR.
 */
package standin.online;

import android.os.SystemClock;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MusicCastStandIn extends LocalServer {

	/** The chart's genres as the 24-hour feed names them (total, songs, trot, pop, other). */
	public static final String[] CHART_CATEGORIES = {"종합", "가요", "트로트", "팝", "기타"};

	private static final Pattern LISTEN = Pattern.compile("/listen/(\\d+)\\.pls");
	private static final Pattern STREAM = Pattern.compile("/stream/(\\d+)");
	private static final Pattern THUMB = Pattern.compile("/thumb/\\d+\\.png");
	/** Bytes of audio between two metadata blocks. */
	private static final int META_INTERVAL = 8192;
	/** Frames a stream sends at once on connect: about 5 s. */
	private static final int BURST_FRAMES = 192;

	public static final class Cast {
		public final int id;
		public final String title;
		public final String cj;
		public final String boardKey;
		public final String chartCategory;
		public volatile boolean onAir;
		public int users;
		/** What the cast plays now, as its stream's metadata names it. */
		public volatile String song;

		Cast(int id, String title, String cj, String boardKey, String chartCategory, boolean onAir, int users) {
			this.id = id;
			this.title = title;
			this.cj = cj;
			this.boardKey = boardKey;
			this.chartCategory = chartCategory;
			this.onAir = onAir;
			this.users = users;
			this.song = "Song " + id + " - Singer " + id;
		}
	}

	private final Map<Integer, Cast> mCasts = new LinkedHashMap<Integer, Cast>();
	private final List<String> mSongBoardRequests = new ArrayList<String>();

	public MusicCastStandIn() throws IOException {
		super(false);
		addContext("/stream/", this::stream);
		for (int i = 1; i <= 12; i++) {
			String category = CHART_CATEGORIES[(i - 1) % CHART_CATEGORIES.length];
			mCasts.put(i, new Cast(i, "Cast " + i + " & friends", "dj" + i, i % 3 == 0 ? "" : "board" + i,
					category, i <= 8, 10 * (13 - i)));
		}
	}

	public void pointHostsHere() {
		pointHostsHere("cast.example", "mini.audiocast.example", "me.sayclub.com");
	}

	public synchronized Cast cast(int id) {
		return mCasts.get(id);
	}

	public synchronized void setOnAir(int id, boolean onAir) {
		mCasts.get(id).onAir = onAir;
	}

	public String listenUrl(int id) {
		return baseUrl() + "/listen/" + id + ".pls";
	}

	@Override
	protected synchronized Response respond(String method, String path, Map<String, String> params, byte[] body) throws IOException {
		Matcher m;
		if (path.equals("/audio/broadcast_xml.php")) {
			return new Response(200, "text/xml; charset=utf-8", castList("rank".equals(params.get("sorder"))));
		}
		if (path.equals("/saycast/data/gom")) {
			return new Response(200, "text/xml; charset=utf-8", chart());
		}
		if ((m = LISTEN.matcher(path)).matches()) {
			Cast cast = mCasts.get(Integer.parseInt(m.group(1)));
			if (cast == null) {
				return null;
			}
			String pls = cast.onAir
					? "[playlist]\nNumberOfEntries=1\nFile1=" + baseUrl() + "/stream/" + cast.id + "\nTitle1=" + cast.title + "\nLength1=-1\nVersion=2\n"
					: "[playlist]\nNumberOfEntries=0\nVersion=2\n";
			return new Response(200, "audio/x-scpls", pls);
		}
		if (THUMB.matcher(path).matches()) {
			return new Response(200, "image/png", placeholderPng(0xF4511E));
		}
		if (path.equals("/audio/broadcast_reqboard_app.php")) {
			String key = params.get("boardkey");
			for (Cast cast : mCasts.values()) {
				if (!cast.boardKey.isEmpty() && cast.boardKey.equals(key)) {
					if (params.containsKey("song")) {
						mSongBoardRequests.add(cast.id + ":" + params.get("song"));
					}
					StringBuilder html = new StringBuilder("<html><body><h1>").append(xmlEscape(cast.title)).append(" song board</h1><ul>");
					for (String request : mSongBoardRequests) {
						if (request.startsWith(cast.id + ":")) {
							html.append("<li>").append(xmlEscape(request.substring(request.indexOf(':') + 1))).append("</li>");
						}
					}
					return new Response(200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString());
				}
			}
			return null;
		}
		return null;
	}

	/** A cast's live stream: no length, one silent frame after another as the cast broadcasts it, while the cast is on air. */
	private void stream(HttpExchange exchange) throws IOException {
		Matcher m = STREAM.matcher(exchange.getRequestURI().getPath());
		Cast cast = m.matches() ? cast(Integer.parseInt(m.group(1))) : null;
		try {
			if (cast == null || !cast.onAir) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
			exchange.getResponseHeaders().set("icy-name", cast.title);
			exchange.getResponseHeaders().set("icy-genre", cast.chartCategory);
			int metaint = "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData")) ? META_INTERVAL : 0;
			if (metaint > 0) {
				exchange.getResponseHeaders().set("icy-metaint", String.valueOf(metaint));
			}
			exchange.sendResponseHeaders(200, 0);
			OutputStream out = exchange.getResponseBody();
			byte[] frame = silentMp3(1);
			long start = SystemClock.uptimeMillis();
			int untilMeta = metaint;
			for (long sent = 0; cast.onAir; sent++) {
				// A frame goes out once the cast has broadcast it (1152 samples at 44.1 kHz each).
				while (cast.onAir && sent >= BURST_FRAMES + (SystemClock.uptimeMillis() - start) * 44100 / 1152000) {
					Thread.sleep(10);
				}
				for (int at = 0, length; at < frame.length; at += length) {
					length = metaint > 0 ? Math.min(frame.length - at, untilMeta) : frame.length - at;
					// Waits while the client reads no more; fails once it hangs up.
					out.write(frame, at, length);
					if (metaint > 0 && (untilMeta -= length) == 0) {
						out.write(metadata(cast.song));
						untilMeta = metaint;
					}
				}
				out.flush();
			}
		} catch (IOException | InterruptedException hungUp) {
			// The client has what it wanted.
		} finally {
			exchange.close();
		}
	}

	/** A Shoutcast metadata block: its length in 16 bytes, then StreamTitle='...'; in EUC-KR padded with zeros. */
	private static byte[] metadata(String song) {
		byte[] text = ("StreamTitle='" + song + "';").getBytes(Charset.forName("EUC-KR"));
		byte[] block = new byte[1 + (text.length + 15) / 16 * 16];
		block[0] = (byte) (block.length / 16);
		System.arraycopy(text, 0, block, 1, text.length);
		return block;
	}

	private String castList(boolean byRank) throws UnsupportedEncodingException {
		List<Cast> onAir = new ArrayList<Cast>();
		for (Cast cast : mCasts.values()) {
			if (cast.onAir) {
				onAir.add(cast);
			}
		}
		if (byRank) {
			Collections.sort(onAir, new Comparator<Cast>() {
				@Override
				public int compare(Cast a, Cast b) {
					return Integer.compare(b.users, a.users);
				}
			});
			onAir = onAir.subList(0, Math.min(20, onAir.size()));
		} else {
			Collections.reverse(onAir);
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<list>\n");
		for (Cast cast : onAir) {
			xml.append("<item>")
					.append("<type>").append(cast.id == 1 ? "recom" : "normal").append("</type>")
					.append("<casturl>").append(xmlEscape(listenUrl(cast.id))).append("</casturl>")
					.append("<title>").append(URLEncoder.encode(cast.title, "UTF-8")).append("</title>")
					.append("<homeurl>").append(cast.cj).append("</homeurl>")
					.append("<requrl>").append(xmlEscape(baseUrl() + "/audio/broadcast_reqboard_app.php?boardkey=" + cast.boardKey)).append("</requrl>")
					.append("<thumbnail>").append(xmlEscape(baseUrl() + "/thumb/" + cast.id + ".png")).append("</thumbnail>")
					.append("<users>").append(cast.users).append("</users>")
					.append("<m>").append(200).append("</m>")
					.append("<boardkey>").append(cast.boardKey).append("</boardkey>")
					.append("<sorder>").append(byRank ? "rank" : "regdate").append("</sorder>")
					.append("</item>\n");
		}
		return xml.append("</list>\n").toString();
	}

	private String chart() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<castlist>\n");
		int rank = 1;
		for (Cast cast : mCasts.values()) {
			xml.append("<castitem>")
					.append("<category>").append(cast.chartCategory).append("</category>")
					.append("<rank>").append(rank++).append("</rank>")
					.append("<listenurl>").append(xmlEscape(listenUrl(cast.id))).append("</listenurl>")
					.append("<castname>").append(xmlEscape(cast.title)).append("</castname>")
					.append("<cjnick>").append(cast.cj).append("</cjnick>")
					.append("<chaturl>").append(xmlEscape(baseUrl() + "/chat/" + cast.id)).append("</chaturl>")
					.append("<songboardurl>").append(cast.boardKey.isEmpty() ? ""
							: xmlEscape(baseUrl() + "/audio/broadcast_reqboard_app.php?boardkey=" + cast.boardKey)).append("</songboardurl>")
					.append("</castitem>\n");
		}
		return xml.append("</castlist>\n").toString();
	}
}
