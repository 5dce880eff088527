package drive;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for Google Drive's REST API (a server that can't be had here): an HTTP server on
 * 127.0.0.1 that keeps files in memory and serves the two requests GoogleDriveService sends, the
 * multipart upload (POST /upload/drive/v3/files, answering the new file's id) and the delete by id
 * (DELETE /drive/v3/files/ID). Requests without the bearer token it was given are refused (401).
 * Whatever runs the backup here starts it and points the app's Drive address at address().
 */
public final class DriveStandIn {
    /** A file kept by the stand-in: its name and its content. */
    public static final class DriveFile {
        public final String name;
        public final String content;

        DriveFile(String name, String content) {
            this.name = name;
            this.content = content;
        }
    }

    private final String acceptedToken;
    private final Map<String, DriveFile> files = new LinkedHashMap<>();
    private int lastId;
    private HttpServer server;

    public DriveStandIn(String acceptedToken) {
        this.acceptedToken = acceptedToken;
    }

    public DriveStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized Map<String, DriveFile> files() {
        return new LinkedHashMap<>(files);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (!("Bearer " + acceptedToken).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            answer(exchange, 401, "{\"error\":\"invalid token\"}");
        } else if (method.equals("POST") && path.equals("/upload/drive/v3/files")) {
            upload(exchange);
        } else if (method.equals("DELETE") && path.startsWith("/drive/v3/files/")) {
            boolean deleted = files.remove(path.substring("/drive/v3/files/".length())) != null;
            answer(exchange, deleted ? 204 : 404, null);
        } else {
            answer(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    /** A multipart/related body: the metadata part (JSON with the name), then the content part. */
    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type == null || !type.startsWith("multipart/related; boundary=")) {
            answer(exchange, 400, "{\"error\":\"not a multipart upload\"}");
            return;
        }
        String boundary = "--" + type.substring("multipart/related; boundary=".length());
        String[] parts = body.split(java.util.regex.Pattern.quote(boundary));
        if (parts.length < 3) {
            answer(exchange, 400, "{\"error\":\"metadata and content expected\"}");
            return;
        }
        try {
            String name = new JSONObject(partBody(parts[1])).getString("name");
            String id = "file" + (++lastId);
            files.put(id, new DriveFile(name, partBody(parts[2])));
            answer(exchange, 200, new JSONObject().put("id", id).put("name", name).toString());
        } catch (Exception e) {
            answer(exchange, 400, "{\"error\":\"bad metadata\"}");
        }
    }

    /** What follows a part's headers, without the line break before the next boundary. */
    private static String partBody(String part) {
        String body = part.substring(part.indexOf("\r\n\r\n") + 4);
        return body.endsWith("\r\n") ? body.substring(0, body.length() - 2) : body;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
