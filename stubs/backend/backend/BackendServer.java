// Stand-in for the app's backend, which can't be had here: a small HTTP server on loopback that
// does the backend's work from the data files in stubs/backend/data. It answers on
// http://127.0.0.1:<port>/, the base that UrlLinks.BASE_URL is pointed at:
//   POST get_videos.php  the videos of the musician named by the form field musician_name,
//                        newest first by sort;
//   POST get_photos.php  that musician's photos;
//   GET  photos/<file>   the photo files.
// An unknown or missing musician_name gets an empty array.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BackendServer {
    private static final File DATA = new File("stubs/backend/data");
    private final HttpServer server;

    /** Port 0 takes a free one. */
    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = exchange.getRequestMethod().equals("POST");
        if (post && path.equals("/get_videos.php")) {
            List<JsonElement> videos = rows("videos.json", exchange);
            videos.sort(Comparator.comparing((JsonElement v) -> v.getAsJsonObject().get("sort").getAsString()).reversed());
            send(exchange, 200, "application/json", new Gson().toJson(videos).getBytes(StandardCharsets.UTF_8));
        } else if (post && path.equals("/get_photos.php")) {
            send(exchange, 200, "application/json", new Gson().toJson(rows("photos.json", exchange)).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/photos/") && new File(DATA, path).isFile()) {
            send(exchange, 200, "image/jpeg", Files.readAllBytes(new File(DATA, path).toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The rows that the data file holds for the musician named in the request's form body. */
    private static List<JsonElement> rows(String file, HttpExchange exchange) throws IOException {
        String musician = null;
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && URLDecoder.decode(pair[0], StandardCharsets.UTF_8).equals("musician_name")) {
                musician = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
            }
        }
        List<JsonElement> rows = new ArrayList<>();
        try (Reader reader = Files.newBufferedReader(new File(DATA, file).toPath())) {
            JsonObject all = new Gson().fromJson(reader, JsonObject.class);
            if (musician != null && all.has(musician)) {
                all.getAsJsonArray(musician).forEach(rows::add);
            }
        }
        return rows;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
