// Stand-in for the Dropbox API v2 (api.dropboxapi.com / content.dropboxapi.com), which can't be
// had here. It serves the files under its root folder as one account's Dropbox: the RPC routes the
// app calls (users/get_current_account, users/get_space_usage, files/list_folder, files/delete,
// sharing/create_shared_link_with_settings, sharing/list_shared_links, auth/token/revoke), the
// upload session routes, and the shared links it hands out (GET /s/<path>). Paths match ignoring
// case, as Dropbox's do. Any bearer token counts as signed in. The app reaches it through the system property "dropbox.api_base".
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class DropboxStandInServer extends StandInHttpServer {
    private final String mEmail;
    private final long mAllocated;
    private final Map<String, File> mSessions = new HashMap<>();

    public DropboxStandInServer(File root, String email, long allocated) throws IOException {
        super(root);
        mEmail = email;
        mAllocated = allocated;
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String route = exchange.getRequestURI().getPath();
        if (route.startsWith("/s/")) {
            // Served as raw bytes whatever dl says and without a token, whereas a Dropbox link
            // with dl=0 opens a preview page.
            sendFile(exchange, resolve(URLDecoder.decode(route.substring(2), "UTF-8")));
            return;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            sendJson(exchange, 401, "{\"error_summary\":\"invalid_access_token/\",\"error\":{\".tag\":\"invalid_access_token\"}}");
            return;
        }
        byte[] body = readBody(exchange);
        String argHeader = exchange.getRequestHeaders().getFirst("Dropbox-API-Arg");
        JSONObject arg = argHeader != null ? new JSONObject(argHeader)
                : (body.length == 0 || "null".equals(new String(body, "UTF-8").trim()) ? new JSONObject() : new JSONObject(new String(body, "UTF-8")));

        switch (route) {
            case "/2/users/get_current_account":
                sendJson(exchange, 200, account());
                break;
            case "/2/users/get_space_usage":
                sendJson(exchange, 200, "{\"used\":" + usedBytes(mRoot) + ",\"allocation\":{\".tag\":\"individual\",\"allocated\":" + mAllocated + "}}");
                break;
            case "/2/files/list_folder": {
                File folder = resolve(arg.optString("path"));
                if (!folder.isDirectory()) {
                    notFound(exchange, "path");
                    break;
                }
                JSONArray entries = new JSONArray();
                File[] children = folder.listFiles();
                if (children != null)
                    for (File child : children)
                        entries.put(metadata(child));
                // Always one page: has_more is false, the cursor is random and recursive is
                // ignored, so there is nothing for list_folder/continue to read.
                sendJson(exchange, 200, new JSONObject().put("entries", entries).put("cursor", UUID.randomUUID().toString()).put("has_more", false).toString());
                break;
            }
            case "/2/files/delete": {
                File file = resolve(arg.optString("path"));
                if (!file.exists()) {
                    notFound(exchange, "path_lookup");
                    break;
                }
                JSONObject metadata = metadata(file);
                deleteTree(file);
                sendJson(exchange, 200, metadata.toString());
                break;
            }
            case "/2/sharing/create_shared_link_with_settings":
            case "/2/sharing/list_shared_links": {
                File file = resolve(arg.optString("path"));
                if (!file.exists()) {
                    notFound(exchange, "path");
                    break;
                }
                // Creating a link for a path that already has one returns the same link again;
                // Dropbox answers 409 shared_link_already_exists instead.
                JSONObject link = metadata(file).put("url", sharedLink(file)).put("link_permissions", new JSONObject().put("can_revoke", true));
                if (route.endsWith("list_shared_links"))
                    sendJson(exchange, 200, new JSONObject().put("links", new JSONArray().put(link)).put("has_more", false).toString());
                else
                    sendJson(exchange, 200, link.toString());
                break;
            }
            case "/2/auth/token/revoke":
                // Nothing is revoked here: the same token keeps working afterwards, unlike
                // Dropbox.
                sendJson(exchange, 200, "null");
                break;
            case "/2/files/upload_session/start": {
                String sessionId = UUID.randomUUID().toString();
                File part = File.createTempFile("upload", ".part");
                Files.write(part.toPath(), body);
                mSessions.put(sessionId, part);
                sendJson(exchange, 200, "{\"session_id\":" + quote(sessionId) + "}");
                break;
            }
            case "/2/files/upload_session/append_v2":
            case "/2/files/upload_session/finish": {
                JSONObject cursor = arg.getJSONObject("cursor");
                File part = mSessions.get(cursor.getString("session_id"));
                // An unknown session also gets incorrect_offset, where Dropbox reports not_found,
                // and this error carries no correct_offset.
                if (part == null || part.length() != cursor.getLong("offset")) {
                    sendJson(exchange, 409, "{\"error_summary\":\"incorrect_offset/\",\"error\":{\".tag\":\"incorrect_offset\"}}");
                    break;
                }
                try (FileOutputStream out = new FileOutputStream(part, true)) {
                    out.write(body);
                }
                if (route.endsWith("append_v2")) {
                    sendJson(exchange, 200, "null");
                } else {
                    File target = resolve(arg.getJSONObject("commit").getString("path"));
                    target.getParentFile().mkdirs();
                    // The commit's mode is ignored and an existing file is always replaced; under
                    // Dropbox's default add mode the same upload fails with a path conflict.
                    Files.move(part.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    mSessions.remove(cursor.getString("session_id"));
                    sendJson(exchange, 200, metadata(target).toString());
                }
                break;
            }
            default:
                send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** Dropbox matches paths ignoring case (the app sends path_lower): each part names the child so matched. */
    @Override
    protected File resolve(String path) {
        File file = super.resolve("");
        for (String part : path.split("/")) {
            File next = super.resolve(pathOf(file) + "/" + part);
            File[] children = file.listFiles();
            if (children != null && !next.exists())
                for (File child : children)
                    if (child.getName().equalsIgnoreCase(part))
                        next = child;
            file = next;
        }
        return file;
    }

    private void notFound(HttpExchange exchange, String tag) throws IOException {
        sendJson(exchange, 409, "{\"error_summary\":\"" + tag + "/not_found/\",\"error\":{\".tag\":\"" + tag + "\",\"" + tag + "\":{\".tag\":\"not_found\"}}}");
    }

    private String account() throws Exception {
        String name = mEmail.substring(0, mEmail.indexOf('@') < 0 ? mEmail.length() : mEmail.indexOf('@'));
        JSONObject names = new JSONObject().put("given_name", name).put("surname", "").put("familiar_name", name)
                .put("display_name", name).put("abbreviated_name", name.substring(0, 1));
        return new JSONObject()
                .put("account_id", "dbid:" + String.format("%-35s", name).replace(' ', 'A'))
                .put("name", names).put("email", mEmail).put("email_verified", true).put("disabled", false)
                .put("locale", "en").put("referral_link", getBaseUrl() + "/referrals").put("is_paired", false)
                .put("account_type", new JSONObject().put(".tag", "basic")).toString();
    }

    private String sharedLink(File file) throws IOException {
        StringBuilder sb = new StringBuilder(getBaseUrl()).append("/s");
        for (String part : pathOf(file).split("/"))
            if (!part.isEmpty())
                sb.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
        return sb.append("?dl=0").toString();
    }

    private JSONObject metadata(File file) throws Exception {
        String path = pathOf(file);
        // No content_hash is given, unlike Dropbox's file metadata.
        JSONObject json = new JSONObject()
                .put(".tag", file.isDirectory() ? "folder" : "file")
                .put("name", file.getName())
                .put("path_lower", path.toLowerCase(Locale.ROOT))
                .put("path_display", path)
                .put("id", "id:" + Integer.toHexString(path.hashCode()));
        if (file.isFile()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String modified = format.format(new Date(file.lastModified()));
            json.put("client_modified", modified).put("server_modified", modified)
                    .put("rev", String.format("%09x", Math.abs(file.lastModified() % 0xfffffffffL)))
                    .put("size", file.length());
        }
        return json;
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
