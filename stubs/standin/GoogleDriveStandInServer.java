// Stand-in for the Google Drive API v3 (www.googleapis.com/drive/v3 and /upload/drive/v3), which
// can't be had here. It serves the files under its root folder as one account's Drive: files.list
// (children of the folder named in "'<id>' in parents", "root" being the top), files.get with
// alt=media (with byte ranges), files.delete, about (storage quota) and resumable uploads through
// files.create / files.update. File ids are the URL-safe Base64 of the path under the root. Any
// bearer token counts as signed in. The app reaches it through the system property
// "googledrive.root_url".
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoogleDriveStandInServer extends StandInHttpServer {
    private static final String FOLDER_MIME = "application/vnd.google-apps.folder";
    private static final Pattern PARENT = Pattern.compile("'([^']+)' in parents");

    private final String mEmail;
    private final long mLimit;
    private final Map<String, Upload> mUploads = new HashMap<>();

    private static class Upload {
        File target;
        File part;
    }

    public GoogleDriveStandInServer(File root, String email, long limit) throws IOException {
        super(root);
        mEmail = email;
        mLimit = limit;
    }

    /** Drive id of a file under the root ("root" for the root itself). */
    public String idOf(File file) {
        String path = pathOf(file);
        return path.isEmpty() ? "root" : Base64.getUrlEncoder().withoutPadding().encodeToString(path.getBytes(StandardCharsets.UTF_8));
    }

    private File fileOf(String id) {
        if ("root".equals(id))
            return mRoot;
        return resolve(new String(Base64.getUrlDecoder().decode(id), StandardCharsets.UTF_8));
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        // Media downloads of the client library go to /download/drive/v3/files/<id>?alt=media.
        if (path.startsWith("/download/"))
            path = path.substring("/download".length());
        String method = exchange.getRequestMethod();
        Map<String, String> query = query(exchange);

        if (path.startsWith("/upload/session/")) {
            receiveChunk(exchange, path.substring("/upload/session/".length()));
            return;
        }
        if (path.startsWith("/upload/drive/v3/files")) {
            startUpload(exchange, path.length() > "/upload/drive/v3/files/".length() ? path.substring("/upload/drive/v3/files/".length()) : null);
            return;
        }
        if (path.equals("/drive/v3/about")) {
            JSONObject user = new JSONObject().put("emailAddress", mEmail).put("displayName", mEmail);
            JSONObject quota = new JSONObject().put("limit", String.valueOf(mLimit)).put("usage", String.valueOf(usedBytes(mRoot)));
            sendJson(exchange, 200, new JSONObject().put("user", user).put("storageQuota", quota).toString());
            return;
        }
        if (path.equals("/drive/v3/files") && "GET".equals(method)) {
            String q = query.get("q");
            Matcher matcher = PARENT.matcher(q == null ? "" : q);
            File folder = fileOf(matcher.find() ? matcher.group(1) : "root");
            JSONArray files = new JSONArray();
            File[] children = folder.listFiles();
            if (children != null)
                for (File child : children)
                    files.put(metadata(child));
            sendJson(exchange, 200, new JSONObject().put("files", files).toString());
            return;
        }
        if (path.startsWith("/drive/v3/files/")) {
            File file = fileOf(path.substring("/drive/v3/files/".length()));
            if (!file.exists() || file.equals(mRoot)) {
                sendJson(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"File not found\"}}");
            } else if ("DELETE".equals(method)) {
                deleteTree(file);
                send(exchange, 204, "application/json", new byte[0]);
            } else if ("media".equals(query.get("alt"))) {
                sendFile(exchange, file);
            } else {
                sendJson(exchange, 200, metadata(file).toString());
            }
            return;
        }
        send(exchange, 404, "text/plain", new byte[0]);
    }

    private void startUpload(HttpExchange exchange, String fileId) throws Exception {
        byte[] body = readBody(exchange);
        JSONObject meta = body.length == 0 ? new JSONObject() : new JSONObject(new String(body, StandardCharsets.UTF_8));
        Upload upload = new Upload();
        if (fileId != null) {
            upload.target = fileOf(fileId);
        } else {
            JSONArray parents = meta.optJSONArray("parents");
            File folder = fileOf(parents != null && parents.length() > 0 ? parents.getString(0) : "root");
            upload.target = new File(folder, meta.optString("name", "untitled"));
        }
        upload.part = File.createTempFile("drive", ".part");
        String session = UUID.randomUUID().toString();
        mUploads.put(session, upload);
        exchange.getResponseHeaders().set("Location", getBaseUrl() + "/upload/session/" + session);
        send(exchange, 200, "application/json", new byte[0]);
    }

    private void receiveChunk(HttpExchange exchange, String session) throws Exception {
        Upload upload = mUploads.get(session);
        if (upload == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] body = readBody(exchange);
        try (FileOutputStream out = new FileOutputStream(upload.part, true)) {
            out.write(body);
        }
        // "bytes 0-262143/1000000", "bytes 0-262143/*" or "bytes */1000000"
        String range = exchange.getRequestHeaders().getFirst("Content-Range");
        long total = -1;
        if (range != null && !range.endsWith("/*"))
            total = Long.parseLong(range.substring(range.lastIndexOf('/') + 1));
        if (total < 0 || upload.part.length() < total) {
            if (upload.part.length() > 0)
                exchange.getResponseHeaders().set("Range", "bytes=0-" + (upload.part.length() - 1));
            send(exchange, 308, "text/plain", new byte[0]);
            return;
        }
        upload.target.getParentFile().mkdirs();
        Files.move(upload.part.toPath(), upload.target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        mUploads.remove(session);
        sendJson(exchange, 200, metadata(upload.target).toString());
    }

    private JSONObject metadata(File file) throws Exception {
        String id = idOf(file);
        JSONObject json = new JSONObject().put("kind", "drive#file").put("id", id).put("name", file.getName())
                .put("mimeType", file.isDirectory() ? FOLDER_MIME : mimeType(file.getName()));
        if (file.isFile())
            json.put("size", String.valueOf(file.length()))
                    .put("webContentLink", getBaseUrl() + "/drive/v3/files/" + id + "?alt=media");
        return json;
    }

    private static String mimeType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".mp3"))
            return "audio/mpeg";
        if (lower.endsWith(".ogg"))
            return "audio/ogg";
        if (lower.endsWith(".wav"))
            return "audio/wav";
        if (lower.endsWith(".flac"))
            return "audio/flac";
        if (lower.endsWith(".m4a"))
            return "audio/mp4";
        return "application/octet-stream";
    }

    private static long usedBytes(File file) {
        if (file.isFile())
            return file.length();
        long total = 0;
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                total += usedBytes(child);
        return total;
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                deleteTree(child);
        file.delete();
    }
}
