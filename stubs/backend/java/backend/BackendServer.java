// STAND-IN: the app's backend (videoapp.example, app-backend.example, media-host.example,
// media.example, videohub.example) can't be had here. This small server answers the same API
// from stubs/backend/data.json, keeps comments and uploads in memory, and serves asset/ files.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {
    private static final List<String> KINDS =
            List.of("video", "short_video", "comedy", "wallpaper", "photo", "joks");
    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private static boolean started;
    private static final List<HttpServer> servers = new ArrayList<>();
    private static JSONObject data;
    private static final List<JSONObject> comments = new ArrayList<>();
    private static final List<String> requests = new ArrayList<>();
    private static int lastCommentId;
    private static Path uploadDir;

    private record Reply(int status, String type, byte[] body) {}
    private record Part(String filename, byte[] bytes) {}

    private BackendServer() {}

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Backend stand-in running on 127.0.0.1:80 (http) and :443 (https)");
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM; if the ports are already taken, assumes it is running. */
    public static synchronized void start() {
        if (started) return;
        if (data == null) load();
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        try {
            InetAddress local = InetAddress.getByName("127.0.0.1");
            if (bind(() -> HttpServer.create(new InetSocketAddress(local, 80), 50), pool)) {
                String keystore = System.getProperty("test.keystore");
                if (keystore == null) {
                    System.err.println("backend: no -Dtest.keystore, HTTPS not started");
                } else {
                    SSLContext ssl = sslContext(Path.of(keystore));
                    bind(() -> {
                        HttpsServer s = HttpsServer.create(new InetSocketAddress(local, 443), 50);
                        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
                        return s;
                    }, pool);
                }
            }
            started = true;
        } catch (Exception e) {
            pool.shutdown();
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    private interface ServerMaker { HttpServer make() throws IOException; }

    /** Creates and starts a server; false when its port is already in use (already running). */
    private static boolean bind(ServerMaker maker, ExecutorService pool) throws Exception {
        HttpServer server;
        try {
            server = maker.make();
        } catch (BindException e) {
            if (String.valueOf(e.getMessage()).toLowerCase().contains("in use")) return false;
            throw e;
        }
        servers.add(server);
        server.createContext("/", BackendServer::handle);
        server.setExecutor(pool);
        // started from a daemon thread so its dispatcher thread is a daemon too and won't hold the JVM
        Thread starter = new Thread(server::start, "backend-starter");
        starter.setDaemon(true);
        starter.start();
        starter.join();
        return true;
    }

    private static SSLContext sslContext(Path keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    /** Stops the servers this JVM started, so the app finds its backend unreachable. */
    public static synchronized void stop() {
        for (HttpServer server : servers) server.stop(0);
        servers.clear();
        started = false;
    }

    /** The API calls since the last reset, each as scheme and call name, e.g. "https joks_list". */
    public static synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Reloads data.json and drops stored comments, uploads and the calls seen. */
    public static synchronized void reset() {
        load();
    }

    private static Path dir() {
        return Path.of(System.getProperty("backend.dir", "stubs/backend"));
    }

    private static synchronized void load() {
        try {
            data = new JSONObject(Files.readString(dir().resolve("data.json"), StandardCharsets.UTF_8));
            comments.clear();
            requests.clear();
            lastCommentId = 0;
            if (uploadDir != null) {
                try (var files = Files.list(uploadDir)) {
                    for (Path f : (Iterable<Path>) files::iterator) Files.deleteIfExists(f);
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("backend stand-in: cannot load data.json", e);
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static void handle(HttpExchange ex) {
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getRawPath();
            int api = path.indexOf("/api/");
            int asset = path.indexOf("/asset/");
            Reply reply;
            if (asset >= 0 && (api < 0 || asset < api)) {
                reply = asset(path.substring(asset + "/asset/".length()));
            } else if (api >= 0) {
                Map<String, String> params = new HashMap<>();
                Map<String, Part> files = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                Matcher b = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))").matcher(type);
                if (type.toLowerCase().startsWith("multipart/") && b.find()) {
                    parseMultipart(body, b.group(1) != null ? b.group(1) : b.group(2), params, files);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                }
                String route = path.substring(api + "/api/".length());
                JSONObject answer;
                synchronized (BackendServer.class) {
                    requests.add((ex instanceof HttpsExchange ? "https " : "http ") + route.split("/")[0]);
                    answer = api(route, params, files);
                }
                reply = answer == null ? notFound() : json(200, answer);
            } else {
                reply = notFound();
            }
            ex.getResponseHeaders().set("Content-Type", reply.type());
            boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            ex.sendResponseHeaders(reply.status(), head ? -1 : reply.body().length);
            if (!head) ex.getResponseBody().write(reply.body());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Reply json(int status, JSONObject o) {
        return new Reply(status, JSON_TYPE, o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound() {
        return json(404, message("not found"));
    }

    private static JSONObject message(String text) {
        return obj("message", text);
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static void parseMultipart(byte[] b, String boundary, Map<String, String> params, Map<String, Part> files) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, first, 0);
        while (pos >= 0) {
            int start = pos + first.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break; // closing delimiter
            int headerEnd = indexOf(b, blank, start);
            if (headerEnd < 0) break;
            int next = indexOf(b, delim, headerEnd + blank.length);
            if (next < 0) break;
            String headers = new String(b, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, headerEnd + blank.length, next);
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (name != null) {
                if (filename != null) files.put(name, new Part(filename, content));
                else params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2; // skip the CRLF in front of the next "--boundary"
        }
    }

    private static String headerParam(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=(?:\"([^\"]*)\"|([^;\\s]*))").matcher(headers);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- assets

    private static Reply asset(String rawRest) throws IOException {
        String[] parts = rawRest.split("/");
        if (parts.length != 2) return notFound();
        String kind = decode(parts[0]);
        String file = decode(parts[1]);
        if (file.isEmpty() || file.contains("..") || file.contains("/") || file.contains("\\")
                || kind.isEmpty() || kind.contains("..")) return notFound();
        Path found = null;
        synchronized (BackendServer.class) {
            if (kind.equals("video") && uploadDir != null && Files.isRegularFile(uploadDir.resolve(file))) {
                found = uploadDir.resolve(file);
            }
        }
        if (found == null) found = dir().resolve("asset").resolve(kind).resolve(file);
        if (!Files.isRegularFile(found)) return notFound();
        String lower = file.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".mp4") ? "video/mp4"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(found));
    }

    // ---------------------------------------------------------------- API

    /** Answers one API call; null means unknown path. Called holding the class lock. */
    private static JSONObject api(String route, Map<String, String> p, Map<String, Part> files) throws Exception {
        while (route.endsWith("/")) route = route.substring(0, route.length() - 1);
        String[] seg = route.split("/");
        String name = seg[0];
        if (name.equals("get_comment") && seg.length == 2) return getComments(decode(seg[1]), p.get("comment_type"));
        if (seg.length != 1) return null;
        switch (name) {
            case "about": return obj("data", data.getJSONObject("about"));
            case "login": return login(p.get("email"), p.get("password"));
            case "add_comment": return addComment(p);
            case "upload": return upload(p, files.get("file"));
            default: break;
        }
        for (String kind : KINDS) {
            if (name.equals(kind + "_category")) return obj("data", data.getJSONObject("categories").getJSONArray(kind));
            if (name.equals(kind + "_list")) return obj("data", list(kind, p.get("category_id"), p.get("search")));
            if (name.equals(kind + "_detail")) {
                JSONObject item = find(kind, p.get("id"));
                return item == null ? message("not found") : obj("data", out(item));
            }
        }
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JSONObject login(String email, String password) throws JSONException {
        if (empty(email) || empty(password)) return obj("status", "failed", "message", "Email and password are required");
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (u.getString("email").equalsIgnoreCase(email.trim()) && u.getString("password").equals(password)) {
                JSONObject user = new JSONObject();
                for (String k : List.of("user_id", "name", "email", "phone", "country", "aid", "type")) {
                    user.put(k, u.optString(k));
                }
                return obj("status", "success", "message", "Login successful", "data", user);
            }
        }
        return obj("status", "failed", "message", "Invalid email or password");
    }

    private static JSONArray items(String kind) throws JSONException {
        return data.getJSONObject("items").getJSONArray(kind);
    }

    private static int id(JSONObject item, String kind) {
        return Integer.parseInt(item.optString(kind + "_id", "0"));
    }

    /** The item as the API shows it: every stored field but category_id. */
    private static JSONObject out(JSONObject item) throws JSONException {
        JSONObject o = new JSONObject();
        for (Iterator<String> it = item.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!k.equals("category_id")) o.put(k, item.get(k));
        }
        return o;
    }

    private static JSONArray list(String kind, String categoryId, String search) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = items(kind);
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (!empty(categoryId) && !item.optString("category_id").equals(categoryId.trim())) continue;
            if (!empty(search) && item.has("title")
                    && !item.getString("title").toLowerCase().contains(search.trim().toLowerCase())) continue;
            found.add(item);
        }
        found.sort((a, b) -> Integer.compare(id(b, kind), id(a, kind)));
        JSONArray result = new JSONArray();
        for (JSONObject item : found) result.put(out(item));
        return result;
    }

    private static JSONObject find(String kind, String id) throws JSONException {
        if (empty(id)) return null;
        JSONArray all = items(kind);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(kind + "_id").equals(id.trim())) return all.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject addComment(Map<String, String> p) throws JSONException {
        String text = p.get("comment");
        if (empty(text)) return message("Comment is empty");
        String name = "Guest";
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).optString("user_id").equals(p.get("user_id"))) {
                name = users.getJSONObject(i).optString("name");
            }
        }
        comments.add(obj("comment_id", String.valueOf(++lastCommentId), "name", name, "comment", text.trim(),
                "for_id", p.getOrDefault("for_id", "").trim(), "comment_type", p.getOrDefault("comment_type", "").trim()));
        return message("Comment added");
    }

    private static JSONObject getComments(String forId, String type) throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject c : comments) {
            if (!c.getString("for_id").equals(forId.trim())) continue;
            if (!empty(type) && !c.getString("comment_type").equals(type.trim())) continue;
            result.put(obj("comment_id", c.get("comment_id"), "name", c.get("name"), "comment", c.get("comment")));
        }
        return obj("data", result);
    }

    private static JSONObject upload(Map<String, String> p, Part file) throws Exception {
        String title = p.get("title");
        if (empty(title) || file == null || file.bytes().length == 0) {
            return obj("status", "failed", "message", "Title and video file are required");
        }
        JSONArray videos = items("video");
        int newId = 0;
        for (int i = 0; i < videos.length(); i++) newId = Math.max(newId, id(videos.getJSONObject(i), "video"));
        newId++;
        Matcher ext = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(file.filename());
        String fileName = "upload" + newId + (ext.find() ? "." + ext.group(1).toLowerCase() : ".mp4");
        if (uploadDir == null) uploadDir = Files.createTempDirectory("backend-uploads");
        Files.write(uploadDir.resolve(fileName), file.bytes());
        String category = p.get("category_id");
        if (empty(category)) {
            category = data.getJSONObject("categories").getJSONArray("video").getJSONObject(0).getString("category_id");
        }
        videos.put(obj("video_id", String.valueOf(newId), "category_id", category.trim(), "title", title.trim(),
                "image", data.getString("upload_image"), "video_type", "server", "video", fileName));
        return obj("status", "success", "message", "Video uploaded");
    }
}
