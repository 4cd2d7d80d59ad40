// Stand-in for the OneDrive (Live Connect v5.0) REST service, which can't be had here. It serves
// the files under its root folder as one account's OneDrive: GET me, me/skydrive/quota,
// <folder id>/files (root "me/skydrive"), DELETE <id>, PUT <folder id>/files/<name> (upload) and
// the "source" URLs it hands out for playing and downloading. Folder ids are "folder." and file ids
// "file." followed by the URL-safe Base64 of the path under the root. Any bearer token counts as
// signed in. The Live SDK stand-in (stubs/com/microsoft/live) reaches it through the system
// property "com.microsoft.live.api_base" set to getApiBase().
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

public class OneDriveStandInServer extends StandInHttpServer {
    private static final String API = "/v5.0/";
    private final String mName;
    private final long mQuota;

    public OneDriveStandInServer(File root, String name, long quota) throws IOException {
        super(root);
        mName = name;
        mQuota = quota;
    }

    /** Base URL of the REST API, for "com.microsoft.live.api_base". */
    public String getApiBase() {
        return getBaseUrl() + API;
    }

    public String idOf(File file) {
        String path = pathOf(file);
        if (path.isEmpty())
            return "me/skydrive";
        return (file.isDirectory() ? "folder." : "file.") + Base64.getUrlEncoder().withoutPadding().encodeToString(path.getBytes(StandardCharsets.UTF_8));
    }

    private File fileOf(String id) {
        if (id.equals("me/skydrive"))
            return mRoot;
        int dot = id.indexOf('.');
        if (dot < 0)
            return null;
        return resolve(new String(Base64.getUrlDecoder().decode(id.substring(dot + 1)), StandardCharsets.UTF_8));
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/content/")) {
            sendFile(exchange, fileOf(path.substring("/content/".length())));
            return;
        }
        if (!path.startsWith(API)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            sendJson(exchange, 401, error("request_token_missing", "No access token."));
            return;
        }
        String route = path.substring(API.length());
        String method = exchange.getRequestMethod();
        if (route.equals("me")) {
            sendJson(exchange, 200, new JSONObject().put("id", Integer.toHexString(mName.hashCode())).put("name", mName).toString());
        } else if (route.equals("me/skydrive/quota")) {
            sendJson(exchange, 200, new JSONObject().put("quota", mQuota).put("available", mQuota - usedBytes(mRoot)).toString());
        } else if (route.endsWith("/files") && "GET".equals(method)) {
            File folder = fileOf(route.substring(0, route.length() - "/files".length()));
            if (folder == null || !folder.isDirectory()) {
                sendJson(exchange, 404, error("resource_not_found", "The folder doesn't exist."));
                return;
            }
            File[] children = folder.listFiles();
            JSONArray data = new JSONArray();
            if (children != null) {
                Arrays.sort(children, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
                for (File child : children)
                    data.put(item(child));
            }
            sendJson(exchange, 200, new JSONObject().put("data", data).toString());
        } else if (route.contains("/files/") && "PUT".equals(method)) {
            int split = route.indexOf("/files/");
            File folder = fileOf(route.substring(0, split));
            if (folder == null || !folder.isDirectory()) {
                sendJson(exchange, 404, error("resource_not_found", "The folder doesn't exist."));
                return;
            }
            File target = new File(folder, URLDecoder.decode(route.substring(split + "/files/".length()), "UTF-8"));
            Files.write(target.toPath(), readBody(exchange));
            sendJson(exchange, 201, item(target).toString());
        } else if ("DELETE".equals(method)) {
            File file = fileOf(route);
            if (file == null || !file.exists() || file.equals(mRoot)) {
                sendJson(exchange, 404, error("resource_not_found", "The item doesn't exist."));
                return;
            }
            deleteTree(file);
            sendJson(exchange, 200, "{}");
        } else {
            sendJson(exchange, 400, error("request_url_invalid", "Unknown path " + route));
        }
    }

    private JSONObject item(File file) throws Exception {
        JSONObject json = new JSONObject().put("id", idOf(file)).put("name", file.getName());
        if (file.isDirectory())
            return json.put("type", "folder");
        String lower = file.getName().toLowerCase(Locale.ROOT);
        boolean audio = lower.endsWith(".mp3") || lower.endsWith(".m4a") || lower.endsWith(".ogg")
                || lower.endsWith(".wav") || lower.endsWith(".flac") || lower.endsWith(".wma");
        return json.put("type", audio ? "audio" : "file").put("size", file.length())
                .put("source", getBaseUrl() + "/content/" + idOf(file));
    }

    private static String error(String code, String message) throws Exception {
        return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)).toString();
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
