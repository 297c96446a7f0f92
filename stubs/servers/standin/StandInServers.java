// Stand-in servers, on this machine's loopback only, for the two outside servers the app calls:
// - the status server (http://api.example/loaddata1.php and the pictures it names), on port 80;
// - the YouTube Data API v3 (playlistItems and mostPopular videos) and its thumbnail host
//   img.youtube.com, on port 443 with the key that the build makes.
// They serve the data files in data/ (statuses.json, videos.json and the pictures), paging for
// real. The JVM reaches them under the app's own host names through the hosts file stubs/hosts.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Runs two loopback servers that start() brings up together and stop() tears down together; their
 * handlers read JSON from classpath resources and page through it, and answer() parses the query
 * and turns each Reply into the HTTP response.
 */
public class StandInServers {
    private static HttpServer statusServer;
    private static HttpsServer youtubeServer;

    public static synchronized void start() throws Exception {
        if (statusServer != null) {
            return;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        statusServer = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        statusServer.createContext("/", exchange -> answer(exchange, StandInServers::status));
        statusServer.start();
        youtubeServer = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        youtubeServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        youtubeServer.createContext("/", exchange -> answer(exchange, StandInServers::youtube));
        youtubeServer.start();
    }

    public static synchronized void stop() {
        if (statusServer != null) {
            statusServer.stop(0);
            youtubeServer.stop(0);
            statusServer = null;
            youtubeServer = null;
        }
    }

    /** GET /loaddata1.php?operation=items&cat_id=N and GET /pictures/NAME. */
    private static Reply status(String path, Map<String, String> query) throws IOException, JSONException {
        if (path.startsWith("/pictures/")) {
            return Reply.file("image/png", "standin" + path);
        }
        JSONArray statuses = path.equals("/loaddata1.php") && "items".equals(query.get("operation"))
                ? data("statuses.json").optJSONArray(String.valueOf(query.get("cat_id"))) : null;
        if (statuses == null) {
            return new Reply(404, "text/plain", "unknown request".getBytes(StandardCharsets.UTF_8));
        }
        JSONArray items = new JSONArray().put(new JSONObject().put("response", statuses.length() > 0 ? "1" : "0"));
        for (int i = 0; i < statuses.length(); i++) {
            items.put(statuses.get(i));
        }
        return Reply.json(new JSONObject().put("Items", items));
    }

    /** The two API calls, and GET /vi/VIDEO_ID/QUALITY for the thumbnails the data gives. */
    private static Reply youtube(String path, Map<String, String> query) throws IOException, JSONException {
        JSONObject data = data("videos.json");
        if (path.startsWith("/vi/")) {
            String[] parts = path.split("/");
            JSONObject video = parts.length == 4 ? findVideo(data, parts[2]) : null;
            if (video != null && (" " + video.getString("thumbnails") + " ").contains(" " + parts[3] + " ")) {
                // Every listed quality gets the same PNG here, whereas img.youtube.com serves a
                // JPEG of that particular video.
                return Reply.file("image/png", "standin/thumbnail.png");
            }
            return new Reply(404, "text/plain", "no such thumbnail".getBytes(StandardCharsets.UTF_8));
        }
        boolean playlist = path.equals("/youtube/v3/playlistItems");
        JSONArray videos = null;
        if (playlist) {
            videos = data.getJSONObject("playlists").optJSONArray(String.valueOf(query.get("playlistId")));
        } else if (path.equals("/youtube/v3/videos") && "mostPopular".equals(query.get("chart"))) {
            videos = data.getJSONObject("regions").optJSONArray(String.valueOf(query.get("regionCode")));
        }
        if (videos == null) {
            return Reply.json(404, new JSONObject().put("error", new JSONObject().put("code", 404).put("message", "not found")));
        }
        // The key and part parameters are ignored here, whereas the YouTube Data API rejects a
        // request that lacks them; any maxResults is accepted, where the real API allows at most
        // 50.
        int pageSize = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        String token = query.getOrDefault("pageToken", "");
        // Page tokens here are plain "page" plus the first index, for example page5 after a first
        // page of five, unlike the opaque tokens the real API hands out.
        int first = token.isEmpty() ? 0 : Integer.parseInt(token.substring("page".length()));
        int end = Math.min(first + pageSize, videos.length());
        JSONArray items = new JSONArray();
        for (int i = first; i < end; i++) {
            JSONObject video = videos.getJSONObject(i);
            JSONObject snippet = new JSONObject().put("title", video.getString("title")).put("publishedAt", video.getString("publishedAt"));
            if (playlist) {
                items.put(new JSONObject().put("snippet", snippet.put("resourceId", new JSONObject().put("videoId", video.getString("videoId")))));
            } else {
                items.put(new JSONObject().put("id", video.getString("videoId")).put("snippet", snippet));
            }
        }
        JSONObject page = new JSONObject();
        if (end < videos.length()) {
            page.put("nextPageToken", "page" + end);
        }
        page.put("pageInfo", new JSONObject().put("totalResults", videos.length()).put("resultsPerPage", pageSize));
        return Reply.json(page.put("items", items));
    }

    private static JSONObject findVideo(JSONObject data, String videoId) throws JSONException {
        for (String group : new String[]{"playlists", "regions"}) {
            JSONObject lists = data.getJSONObject(group);
            for (java.util.Iterator<String> names = lists.keys(); names.hasNext(); ) {
                JSONArray videos = lists.getJSONArray(names.next());
                for (int i = 0; i < videos.length(); i++) {
                    if (videos.getJSONObject(i).getString("videoId").equals(videoId)) {
                        return videos.getJSONObject(i);
                    }
                }
            }
        }
        return null;
    }

    private static JSONObject data(String name) throws IOException, JSONException {
        return new JSONObject(new String(read("standin/" + name), StandardCharsets.UTF_8));
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = StandInServers.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        // Robolectric puts Conscrypt first, and the JDK's own TLS then fails in this JVM.
        SSLContext context = Security.getProvider("Conscrypt") != null
                ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private interface Handler {
        Reply handle(String path, Map<String, String> query) throws IOException, JSONException;
    }

    private static void answer(HttpExchange exchange, Handler handler) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        Reply reply;
        try {
            reply = handler.handle(exchange.getRequestURI().getPath(), query);
        } catch (JSONException | RuntimeException e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(JSONObject body) {
            return json(200, body);
        }

        static Reply json(int code, JSONObject body) {
            return new Reply(code, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply file(String type, String resource) throws IOException {
            byte[] body = read(resource);
            return body == null ? new Reply(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8)) : new Reply(200, type, body);
        }
    }
}
