/*
 * Stand-in for the podcast directory (top lists by category on the podcast data host, and the
 * directory's lookup by id and search by keyword) and for the channels' RSS feeds and episode
 * files, which cannot be had here. It serves HTTPS on 127.0.0.1, as the code's clients require,
 * from a catalogue of channels it holds: ten channels per category, three episodes each; a new
 * episode can be published with addEpisode. The channels' artwork (plain placeholder images) comes
 * from a plain HTTP server of its own, as the app's image loader takes it. Hosts it answers for: podcast.example,
 * itunes.apple.com (pointHostsHere sets the settings the clients read).
 */
package standin.online;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PodcastDirectoryStandIn extends LocalServer {

	/** The directory's category codes (0 is the overall top list). */
	public static final int[] GENRES = {1301, 1321, 1303, 1304, 1323, 1325, 1307, 1305, 1310, 1311,
			1314, 1315, 1324, 1316, 1318, 1309};
	public static final int CHANNELS_PER_GENRE = 10;

	private static final Pattern TOP_LIST = Pattern.compile("/lyricsdata/podcast_data/xml/fulllist_([a-z]+)_(\\d+)\\.xml");
	private static final Pattern FEED = Pattern.compile("/feed/(\\d+)\\.xml");
	private static final Pattern MEDIA = Pattern.compile("/media/(\\d+)/(\\d+)\\.mp3");
	private static final Pattern ART = Pattern.compile("/art/(\\d+)_(\\d+)\\.png");

	/** The artwork host: plain HTTP, as the app's image loader takes it, a host of its own as the directory's image server is. */
	private final LocalServer mArtwork = new LocalServer(false) {
		@Override
		protected Response respond(String method, String path, Map<String, String> params, byte[] body) throws IOException {
			return ART.matcher(path).matches() ? new Response(200, "image/png", placeholderPng(0x5E35B1)) : null;
		}
	};

	public static final class Episode {
		public final String guid;
		public final String title;
		public final long pubDate;

		Episode(String guid, String title, long pubDate) {
			this.guid = guid;
			this.title = title;
			this.pubDate = pubDate;
		}
	}

	public static final class Channel {
		public final long id;
		public final int genre;
		public final String name;
		public final String artist;
		public final String summary;
		/** Oldest first; the feed lists them newest first. */
		public final List<Episode> episodes = new ArrayList<Episode>();

		Channel(long id, int genre, String name, String artist, String summary) {
			this.id = id;
			this.genre = genre;
			this.name = name;
			this.artist = artist;
			this.summary = summary;
		}
	}

	private final Map<Long, Channel> mChannels = new LinkedHashMap<Long, Channel>();

	public PodcastDirectoryStandIn() throws IOException {
		super(true);
		long day = 24L * 60 * 60 * 1000;
		long start = 1700000000000L;
		for (int g = 0; g < GENRES.length; g++) {
			for (int n = 1; n <= CHANNELS_PER_GENRE; n++) {
				long id = GENRES[g] * 1000L + n;
				Channel channel = new Channel(id, GENRES[g], "Channel " + GENRES[g] + "-" + n,
						"Host " + n, "Talk about topic " + GENRES[g] + ", show " + n);
				for (int e = 1; e <= 3; e++) {
					channel.episodes.add(new Episode(id + "-" + e, channel.name + " episode " + e, start + e * day));
				}
				mChannels.put(id, channel);
			}
		}
	}

	public synchronized Channel channel(long id) {
		return mChannels.get(id);
	}

	/** Publishes a new episode of a channel; its feed lists it first from now on. */
	public synchronized Episode addEpisode(long channelId, String title) {
		Channel channel = mChannels.get(channelId);
		Episode last = channel.episodes.get(channel.episodes.size() - 1);
		Episode episode = new Episode(channelId + "-" + (channel.episodes.size() + 1), title,
				last.pubDate + 60 * 60 * 1000);
		channel.episodes.add(episode);
		return episode;
	}

	public void pointHostsHere() {
		pointHostsHere("podcast.example", "itunes.apple.com");
	}

	@Override
	public LocalServer start() {
		mArtwork.start();
		return super.start();
	}

	@Override
	public void stop() {
		mArtwork.stop();
		super.stop();
	}

	@Override
	protected synchronized Response respond(String method, String path, Map<String, String> params, byte[] body) throws IOException {
		Matcher m;
		if ((m = TOP_LIST.matcher(path)).matches()) {
			return new Response(200, "application/xml", topList(Integer.parseInt(m.group(2))));
		}
		if ((m = FEED.matcher(path)).matches()) {
			Channel channel = mChannels.get(Long.parseLong(m.group(1)));
			return channel == null ? null : new Response(200, "application/rss+xml", feed(channel));
		}
		if ((m = MEDIA.matcher(path)).matches()) {
			return mChannels.containsKey(Long.parseLong(m.group(1))) ? new Response(200, "audio/mpeg", silentMp3(20)) : null;
		}
		try {
			if (path.equals("/lookup")) {
				return new Response(200, "application/json", lookup(params.get("id")));
			}
			if (path.equals("/search")) {
				return new Response(200, "application/json", search(params.get("term")));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		return null;
	}

	private String topList(int genre) {
		List<Channel> list = new ArrayList<Channel>();
		for (Channel channel : mChannels.values()) {
			// The overall list (0) holds the first channel of every category.
			if (genre == 0 ? channel.id % 1000 == 1 : channel.genre == genre) {
				list.add(channel);
			}
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
				+ "<feed xmlns:im=\"http://itunes.apple.com/rss\" xmlns=\"http://www.w3.org/2005/Atom\">\n");
		for (Channel channel : list) {
			xml.append("<entry>")
					.append("<id im:id=\"").append(channel.id).append("\">").append(baseUrl()).append("/id").append(channel.id).append("</id>")
					.append("<title>").append(xmlEscape(channel.name + " - " + channel.artist)).append("</title>")
					.append("<im:name>").append(xmlEscape(channel.name)).append("</im:name>")
					.append("<im:artist>").append(xmlEscape(channel.artist)).append("</im:artist>")
					.append("<summary>").append(xmlEscape(channel.summary)).append("</summary>");
			for (int height : new int[] {55, 60, 170}) {
				xml.append("<im:image height=\"").append(height).append("\">").append(art(channel, height)).append("</im:image>");
			}
			xml.append("<category im:id=\"").append(channel.genre).append("\" term=\"").append(channel.genre).append("\"/>")
					.append("</entry>\n");
		}
		return xml.append("</feed>\n").toString();
	}

	private String art(Channel channel, int size) {
		return mArtwork.baseUrl() + "/art/" + channel.id + "_" + size + ".png";
	}

	private String feedUrl(Channel channel) {
		return baseUrl() + "/feed/" + channel.id + ".xml";
	}

	private String lookup(String id) throws JSONException {
		JSONArray results = new JSONArray();
		try {
			Channel channel = id == null ? null : mChannels.get(Long.parseLong(id));
			if (channel != null) {
				results.put(channelJson(channel));
			}
		} catch (NumberFormatException ignored) {
			// An id that is no number finds nothing.
		}
		return new JSONObject().put("resultCount", results.length()).put("results", results).toString();
	}

	private String search(String term) throws JSONException {
		JSONArray results = new JSONArray();
		String needle = term == null ? "" : term.toLowerCase(Locale.ROOT).trim();
		for (Channel channel : mChannels.values()) {
			if (!needle.isEmpty() && (channel.name.toLowerCase(Locale.ROOT).contains(needle)
					|| channel.artist.toLowerCase(Locale.ROOT).contains(needle))) {
				results.put(channelJson(channel));
			}
		}
		return new JSONObject().put("resultCount", results.length()).put("results", results).toString();
	}

	private JSONObject channelJson(Channel channel) throws JSONException {
		return new JSONObject()
				.put("wrapperType", "track")
				.put("kind", "podcast")
				.put("artistId", channel.id + 500000)
				.put("collectionId", channel.id)
				.put("artistName", channel.artist)
				.put("collectionName", channel.name)
				.put("feedUrl", feedUrl(channel))
				.put("genreIds", new JSONArray().put(String.valueOf(channel.genre)).put("26"))
				.put("artworkUrl30", art(channel, 30))
				.put("artworkUrl60", art(channel, 60))
				.put("artworkUrl100", art(channel, 100))
				.put("artworkUrl600", art(channel, 600));
	}

	private String feed(Channel channel) {
		SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		rfc822.setTimeZone(TimeZone.getTimeZone("GMT"));
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<rss version=\"2.0\" xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\">\n<channel>\n")
				.append("<title>").append(xmlEscape(channel.name)).append("</title>\n")
				.append("<itunes:author>").append(xmlEscape(channel.artist)).append("</itunes:author>\n")
				.append("<description>").append(xmlEscape(channel.summary)).append("</description>\n")
				.append("<language>en</language>\n")
				.append("<itunes:subtitle>").append(xmlEscape(channel.summary)).append("</itunes:subtitle>\n")
				.append("<itunes:summary>").append(xmlEscape(channel.summary)).append("</itunes:summary>\n")
				.append("<copyright>").append(xmlEscape(channel.artist)).append("</copyright>\n");
		for (int i = channel.episodes.size() - 1; i >= 0; i--) {
			Episode episode = channel.episodes.get(i);
			xml.append("<item>")
					.append("<title>").append(xmlEscape(episode.title)).append("</title>")
					.append("<description>").append(xmlEscape("About " + episode.title)).append("</description>")
					.append("<pubDate>").append(rfc822.format(new Date(episode.pubDate))).append("</pubDate>")
					.append("<itunes:author>").append(xmlEscape(channel.artist)).append("</itunes:author>")
					.append("<guid>").append(episode.guid).append("</guid>")
					.append("<itunes:duration>00:00:10</itunes:duration>")
					.append("<itunes:subtitle>").append(xmlEscape(episode.title)).append("</itunes:subtitle>")
					.append("<enclosure url=\"").append(baseUrl()).append("/media/").append(channel.id).append('/').append(i + 1)
					.append(".mp3\" type=\"audio/mpeg\" length=\"").append(20 * 417).append("\"/>")
					.append("</item>\n");
		}
		return xml.append("</channel>\n</rss>\n").toString();
	}
}
