// Stand-in for the U+Box cloud service, which can't be had here: its sign-in service
// (/api/uboxonelogin.php: cmd=login, confirm, logout; answers {"result":"0000","sso_key":…}) and
// its REST API under /restapi/sso (filesystem listing with paging, delete, user/usage,
// file/metainfo, nonce/download and file/simpledownload), all answering inside "ParamSet" with
// RT "0000" or an error code, from the files under its root folder for one account. Categories:
// "0" folder, "2" music, "1" other file; ids are the URL-safe Base64 of the path under the root
// ("0" or none is the top folder).
// The app reaches it through the system properties "uplusbox.login_base" and "uplusbox.api_base".
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class UPlusBoxStandInServer extends StandInHttpServer {
    private final String mUserId;
    private final String mPassword;
    private final long mTotal;
    private final Set<String> mSessions = new HashSet<>();

    public UPlusBoxStandInServer(File root, String userId, String password, long total) throws IOException {
        super(root);
        mUserId = userId;
        mPassword = password;
        mTotal = total;
    }

    public String idOf(File file) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(pathOf(file).getBytes(StandardCharsets.UTF_8));
    }

    private File fileOf(String id) {
        // "0" is the id the app gives the top folder.
        return id == null || id.isEmpty() || id.equals("0") ? mRoot : resolve(new String(Base64.getUrlDecoder().decode(id), StandardCharsets.UTF_8));
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange);
        if (path.equals("/api/uboxonelogin.php")) {
            signIn(exchange, query);
            return;
        }
        if (!path.startsWith("/restapi/sso/")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        if (!mSessions.contains(query.get("SSO_KEY"))) {
            paramSet(exchange, new JSONObject().put("RT", "2101").put("RT_MSG", "Session expired"));
            return;
        }
        String route = path.substring("/restapi/sso/".length());
        String method = exchange.getRequestMethod();
        if (route.equals("filesystem") && "DELETE".equals(method)) {
            for (String id : all(exchange, "FILE_ID"))
                deleteTree(fileOf(id));
            paramSet(exchange, new JSONObject().put("RT", "0000"));
        } else if (route.equals("filesystem")) {
            File folder = fileOf(query.get("FOLDER_ID"));
            File[] children = folder.listFiles();
            List<File> items = new ArrayList<>(children == null ? new ArrayList<>() : Arrays.asList(children));
            items.sort((a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            int start = query.containsKey("START_NO") ? Integer.parseInt(query.get("START_NO")) : 1;
            int end = query.containsKey("END_NO") ? Integer.parseInt(query.get("END_NO")) : items.size();
            JSONArray list = new JSONArray();
            int folders = 0;
            int files = 0;
            for (int i = start - 1; i < Math.min(end, items.size()); i++) {
                File item = items.get(i);
                String date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(item.lastModified()));
                if (item.isDirectory()) {
                    folders++;
                    list.put(new JSONArray().put("0").put(idOf(item)).put(item.getName()).put(String.valueOf(item.getParentFile().equals(mRoot) ? 1 : 2)).put(date));
                } else {
                    files++;
                    list.put(new JSONArray().put(category(item)).put(idOf(item)).put(item.getName()).put(String.valueOf(item.length())).put("").put(date));
                }
            }
            paramSet(exchange, new JSONObject().put("RT", "0000").put("FOLDER_CNT", String.valueOf(folders))
                    .put("FILE_CNT", String.valueOf(files)).put("FILE_LIST", list));
        } else if (route.equals("user/usage")) {
            paramSet(exchange, new JSONObject().put("RT", "0000").put("TOTAL", String.valueOf(mTotal))
                    .put("AVAILABLE", String.valueOf(mTotal - usedBytes(mRoot))).put("USER_GRADE", "1"));
        } else if (route.equals("file/metainfo")) {
            File file = fileOf(query.get("FILE_ID"));
            JSONObject info = new JSONObject().put("ID", query.get("FILE_ID")).put("NAME", file.getName())
                    .put("SIZE", String.valueOf(file.length())).put("CATEGORY", category(file));
            paramSet(exchange, new JSONObject().put("RT", file.isFile() ? "0000" : "3001").put("FILE_CNT", "1").put("FILE_LIST", new JSONArray().put(info)));
        } else if (route.equals("nonce/download")) {
            paramSet(exchange, new JSONObject().put("RT", "0000").put("DOWNLOAD_SERVER_URL", getBaseUrl()).put("NONCE", UUID.randomUUID().toString()));
        } else if (route.equals("file/simpledownload")) {
            sendFile(exchange, fileOf(query.get("FILE_ID")));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private void signIn(HttpExchange exchange, Map<String, String> query) throws Exception {
        String cmd = query.get("cmd");
        JSONObject answer = new JSONObject();
        if ("login".equals(cmd)) {
            if (mUserId.equals(query.get("user_id")) && mPassword.equals(query.get("user_password"))) {
                String key = UUID.randomUUID().toString().replace("-", "");
                mSessions.add(key);
                answer.put("result", "0000").put("sso_key", key).put("user_id", mUserId);
            } else {
                answer.put("result", "2001").put("message", "Wrong ID or password");
            }
        } else if ("confirm".equals(cmd)) {
            answer.put("result", mSessions.contains(query.get("sso_key")) ? "0000" : "2101");
        } else if ("logout".equals(cmd)) {
            mSessions.remove(query.get("sso_key"));
            answer.put("result", "0000");
        } else {
            answer.put("result", "9999");
        }
        sendJson(exchange, 200, answer.toString());
    }

    private static void paramSet(HttpExchange exchange, JSONObject paramSet) throws Exception {
        sendJson(exchange, 200, new JSONObject().put("ParamSet", paramSet).toString());
    }

    private static List<String> all(HttpExchange exchange, String name) throws IOException {
        List<String> values = new ArrayList<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null)
            for (String pair : raw.split("&"))
                if (pair.startsWith(name + "="))
                    values.add(URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8"));
        return values;
    }

    private static String category(File file) {
        String lower = file.getName().toLowerCase(Locale.ROOT);
        boolean music = lower.endsWith(".mp3") || lower.endsWith(".m4a") || lower.endsWith(".ogg")
                || lower.endsWith(".wav") || lower.endsWith(".flac") || lower.endsWith(".wma");
        return music ? "2" : "1";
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
