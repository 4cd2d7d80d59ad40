/*
 * Stand-in for the sync-lyrics server (https://lyrics.example/api/, the maker's service, which
 * cannot be had): a plain HTTP server on 127.0.0.1 that keeps lyrics in its own store and answers
 * each endpoint SyncLyricsNetworkManager calls from what it holds, in the XML the client parses
 * (<reply result=..><song ../><lyrics ..><lyric>..<sync ..>text</sync></lyric></lyrics></reply>,
 * attribute values and line texts URL-encoded as UTF-8). The signed-in user is the value of the
 * "gsi" cookie; without it the user's pages and the writing endpoints answer result 200. Each
 * song of a list tells the asker its sort flag: "regist" for the user's own lyrics, "recommend" for
 * lyrics the asker's device key (hkey) recommended.
 * Start it and point the client at it with the system property
 * SyncLyricsNetworkManager.LYRICS_SERVER_PROPERTY (its baseUrl()).
 */
package com.solnezo.gomaudio.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

public final class LyricsServer {

    /** One stored lyric: a song's identity, its owner and its timed lines. */
    public static final class Entry {
        public String lyricsKey, fftNo, lyricsNo, fileKey, filePath, title, artist, album, owner;
        public String lyricsLang = "", readLang = "", transLang = "", step = "0";
        public boolean temporary;
        /** Device keys that recommended these lyrics. */
        public final Set<String> recommenders = new HashSet<>();
        public final Set<String> reporters = new HashSet<>();
        public final Set<String> mappedFileKeys = new HashSet<>();
        /** Each line: line number, hidden flag, type, language, start (ms), text. */
        public final List<String[]> lines = new ArrayList<>();
    }

    private final List<Entry> mEntries = new ArrayList<>();
    private HttpServer mServer;
    /** Device key and user of the request being answered (for the songs' sort flags). */
    private String mAsker, mUser;
    private int mNextKey = 1;

    /** Starts on 127.0.0.1 at a free port. */
    public synchronized LyricsServer start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        mServer.createContext("/api/", this::handle);
        mServer.start();
        return this;
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }

    /** The address that stands for https://lyrics.example/api/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/api/";
    }

    /** Puts registered lyrics in the store, as a user's registration would. */
    public synchronized Entry add(String fileKey, String title, String artist, String owner, long[] startsMs, String[] texts) {
        Entry entry = newEntry(fileKey, title, artist, "", owner);
        for (int i = 0; i < texts.length; i++) {
            entry.lines.add(new String[] {String.valueOf(i), "0", "", "", String.valueOf(startsMs[i]), texts[i]});
        }
        mEntries.add(entry);
        return entry;
    }

    public synchronized List<Entry> entries() {
        return new ArrayList<>(mEntries);
    }

    private Entry newEntry(String fileKey, String title, String artist, String album, String owner) {
        Entry entry = new Entry();
        int key = mNextKey++;
        entry.lyricsKey = "L" + key;
        entry.fftNo = String.valueOf(1000 + key);
        entry.lyricsNo = String.valueOf(key);
        entry.fileKey = fileKey;
        entry.title = title;
        entry.artist = artist;
        entry.album = album == null ? "" : album;
        entry.owner = owner;
        return entry;
    }

    //=======================================================================
    // Requests
    //=======================================================================
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            try (InputStream in = exchange.getRequestBody()) {
                params.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
        }
        String user = user(exchange.getRequestHeaders().getFirst("Cookie"));

        String reply;
        synchronized (this) {
            mAsker = params.get("hkey");
            mUser = user;
            reply = answer(path, params, user);
        }
        byte[] body = reply.getBytes("old".equals(params.get("serverflag")) ? "EUC-KR" : "UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/xml");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String path, Map<String, String> p, String user) {
        switch (path) {
            case "sink_list.gom": {
                List<Entry> found = new ArrayList<>();
                for (Entry e : mEntries) {
                    if (!e.temporary && (p.get("file_key") != null)
                            && (p.get("file_key").equals(e.fileKey) || e.mappedFileKeys.contains(p.get("file_key")))) {
                        found.add(e);
                    }
                }
                int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : found.size();
                found = found.subList(0, Math.min(limit, found.size()));
                return reply(0, null, found, found.isEmpty() ? null : found.get(0));
            }
            case "sink_search.gom":
            case "sink_fftSearch.gom": {
                List<Entry> found = new ArrayList<>();
                for (Entry e : mEntries) {
                    if (e.temporary) {
                        continue;
                    }
                    if (p.containsKey("keyword")) {
                        if (contains(e.title, p.get("keyword")) || contains(e.artist, p.get("keyword"))) {
                            found.add(e);
                        }
                    } else if ((p.get("fft_no") != null && p.get("fft_no").equals(e.fftNo))
                            || (contains(e.title, p.get("title")) && contains(e.artist, p.get("artist")))) {
                        found.add(e);
                    }
                }
                return reply(0, null, found, null);
            }
            case "sink_view.gom": {
                Entry e = byKey(p.get("lyrics_key"), false);
                return e == null ? reply(300, null, null, null) : reply(0, null, list(e), e);
            }
            case "mypage/complete_regist_list.gom":
            case "mypage/temp_regist_list.gom": {
                if (user == null) {
                    return reply(200, null, null, null);
                }
                boolean temporary = path.startsWith("mypage/temp");
                List<Entry> found = new ArrayList<>();
                for (Entry e : mEntries) {
                    if (e.temporary == temporary && user.equals(e.owner)) {
                        found.add(e);
                    }
                }
                return reply(0, null, found, null);
            }
            case "mypage/temp_regist_view.gom": {
                Entry e = byKey(p.get("lyrics_key"), true);
                return (e == null || user == null || !user.equals(e.owner)) ? reply(300, null, null, null) : reply(0, null, list(e), e);
            }
            case "mypage/temp_regist_delete.gom": {
                if (user == null) {
                    return reply(200, null, null, null);
                }
                for (String key : String.valueOf(p.get("lyrics_key")).split(",")) {
                    Entry e = byKey(key.replace("'", "").trim(), true);
                    if (e != null && user.equals(e.owner)) {
                        mEntries.remove(e);
                    }
                }
                return reply(0, null, null, null);
            }
            case "sink_recommend.gom": {
                Entry e = byKey(p.get("lyrics_key"), false);
                if (e == null) {
                    return reply(300, null, null, null);
                }
                e.recommenders.add(String.valueOf(p.get("hkey")));
                return reply(0, null, null, null);
            }
            case "sink_report.gom": {
                Entry e = byKey(p.get("lyrics_key"), false);
                if (e == null) {
                    return reply(300, null, null, null);
                }
                if (user != null && user.equals(e.owner)) {
                    return reply(403, null, null, null);
                }
                if (!e.reporters.add(String.valueOf(p.get("hkey")))) {
                    return reply(504, null, null, null);
                }
                return reply(0, null, null, null);
            }
            case "sink_mapping.gom": {
                Entry e = byKey(p.get("lyrics_key"), false);
                if (e == null) {
                    return reply(300, null, null, null);
                }
                e.mappedFileKeys.add(String.valueOf(p.get("file_key")));
                return reply(0, null, null, null);
            }
            case "sink_regist.gom":
            case "sink_temp_regist.gom":
                // A registration of temporarily saved lyrics (tempflag=y) turns that entry into
                // registered lyrics.
                return store(path.equals("sink_temp_regist.gom"), p, user);
            default:
                return reply(404, null, null, null);
        }
    }

    /** Register or temporarily save: a known lyrics_key of the user is replaced, else a new entry. */
    private String store(boolean temporary, Map<String, String> p, String user) {
        if (user == null) {
            return reply(200, null, null, null);
        }
        List<String[]> lines;
        try {
            lines = lines(p.get("lyrics"));
        } catch (Exception e) {
            return reply(350, null, null, null);
        }
        Entry entry = p.get("lyrics_key") == null ? null : byKey(p.get("lyrics_key"), true);
        if (entry == null) {
            entry = byKey(p.get("lyrics_key"), false);
        }
        if (entry != null && !user.equals(entry.owner)) {
            entry = null;
        }
        if (entry == null) {
            for (Entry e : mEntries) {
                if (!temporary && !e.temporary && user.equals(e.owner) && e.fileKey != null && e.fileKey.equals(p.get("file_key"))) {
                    return reply(503, null, null, null);
                }
            }
            entry = newEntry(p.get("file_key"), p.get("title"), p.get("artist"), p.get("album"), user);
            mEntries.add(entry);
        }
        entry.temporary = temporary;
        entry.filePath = p.get("file_path");
        entry.title = p.containsKey("title") ? p.get("title") : entry.title;
        entry.artist = p.containsKey("artist") ? p.get("artist") : entry.artist;
        entry.lyricsLang = value(p.get("lyrics_lang"));
        entry.readLang = value(p.get("read_lang"));
        entry.transLang = value(p.get("trans_lang"));
        entry.step = p.containsKey("step") ? p.get("step") : entry.step;
        entry.lines.clear();
        entry.lines.addAll(lines);
        return reply(0, entry.lyricsKey, null, null);
    }

    /** The <sync> lines of a posted <lyric> document. */
    private static List<String[]> lines(String lyricXml) throws Exception {
        List<String[]> lines = new ArrayList<>();
        if (lyricXml == null || lyricXml.trim().isEmpty()) {
            return lines;
        }
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(lyricXml.trim().getBytes(StandardCharsets.UTF_8)));
        NodeList syncs = doc.getElementsByTagName("sync");
        for (int i = 0; i < syncs.getLength(); i++) {
            Element sync = (Element) syncs.item(i);
            lines.add(new String[] {sync.getAttribute("line"), sync.getAttribute("hidden"), sync.getAttribute("type"),
                    sync.getAttribute("lang"), sync.getAttribute("start"), sync.getTextContent()});
        }
        return lines;
    }

    //=======================================================================
    // Replies
    //=======================================================================
    private String reply(int result, String lyricsKey, List<Entry> songs, Entry lyrics) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<reply result=\"").append(result).append('"');
        if (lyricsKey != null) {
            b.append(" lyrics_key=\"").append(lyricsKey).append('"');
        }
        b.append(">\n");
        if (songs != null) {
            for (Entry e : songs) {
                b.append("<song song_key=\"").append(e.lyricsNo).append('"')
                        .append(attr("title", e.title)).append(attr("artist", e.artist)).append(attr("album", e.album))
                        .append(attr("lyrics_key", e.lyricsKey)).append(attr("alias", e.owner)).append(attr("email", e.owner))
                        .append(attr("fft_no", e.fftNo)).append(attr("lyrics_no", e.lyricsNo))
                        .append(attr("lyrics_cnt", String.valueOf(e.lines.size()))).append(attr("file_key", e.fileKey))
                        .append(attr("file_path", e.filePath)).append(attr("step", e.step))
                        .append(attr("lyrics_lang", e.lyricsLang)).append(attr("read_lang", e.readLang))
                        .append(attr("trans_lang", e.transLang)).append(attr("registflag", e.temporary ? "n" : "y"))
                        .append(attr("sortflag", mUser != null && mUser.equals(e.owner) ? "regist" : e.recommenders.contains(mAsker) ? "recommend" : ""))
                        .append("/>\n");
            }
        }
        if (lyrics != null) {
            b.append("<lyrics").append(attr("file_key", lyrics.fileKey)).append(attr("lyrics_key", lyrics.lyricsKey))
                    .append(attr("alias", lyrics.owner)).append(">\n<lyric>\n<title>").append(encode(lyrics.title))
                    .append("</title>\n<author>").append(encode(lyrics.owner)).append("</author>\n<comment></comment>\n");
            for (String[] line : lyrics.lines) {
                b.append("<sync");
                if (!line[2].isEmpty()) {
                    b.append(attr("line", line[0])).append(attr("hidden", line[1])).append(attr("type", line[2])).append(attr("lang", line[3]));
                }
                b.append(attr("start", line[4])).append('>').append(encode(line[5])).append("</sync>\n");
            }
            b.append("</lyric>\n</lyrics>\n");
        }
        return b.append("</reply>\n").toString();
    }

    private static String attr(String name, String value) {
        return " " + name + "=\"" + encode(value) + "\"";
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            return "";
        }
    }

    //=======================================================================
    // Helpers
    //=======================================================================
    private Entry byKey(String lyricsKey, boolean temporary) {
        for (Entry e : mEntries) {
            if (e.temporary == temporary && e.lyricsKey.equals(lyricsKey)) {
                return e;
            }
        }
        return null;
    }

    private static List<Entry> list(Entry e) {
        List<Entry> l = new ArrayList<>();
        l.add(e);
        return l;
    }

    private static boolean contains(String value, String part) {
        return value != null && part != null && !part.isEmpty()
                && value.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    private static String user(String cookie) {
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("gsi") && !kv[1].isEmpty()) {
                return kv[1];
            }
        }
        return null;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (Exception e) {
                map.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        return map;
    }
}
