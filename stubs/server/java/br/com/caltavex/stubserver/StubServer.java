/*
 * Stand-in for the shop's API server (main API, listing API) and for Cloudinary (upload API and
 * image delivery), for local runs and tests. It is not part of the app. All answers come from an
 * in-memory state loaded from stubserver/seed.json and changed by the requests.
 *
 * URL layout (PORT is the server's port):
 *   http://127.0.0.1:PORT/api/                            ApiService and HomeApiService
 *   http://127.0.0.1:PORT/listing/api/                    ListingService
 *   http://127.0.0.1:PORT/cloudinary/image/upload/...     image delivery (Photo.getUrl)
 *   http://127.0.0.1:PORT/cloudinary_api/{cloud}/image/upload   CloudinaryService uploads
 */
package br.com.caltavex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves each request on one shared handler, which parses the query string and then the body: a
 * urlencoded form, multipart parts, or a JSON object, where a JSON body that is not an object is
 * dropped. A GET under /cloudinary/image/upload/ returns stored image bytes with their own content
 * type. Any other request is matched against the registered routes in the order they were added,
 * and the first route whose method and segment count fit wins. Token lookup, routing and the
 * handler all run while holding the store's lock, so the four pool threads change state one
 * request at a time. The Authorization header's token="..." value, or the whole trimmed header,
 * selects a session that sets the user id. An HttpError becomes its own status and body, any other
 * exception becomes a 500, and a null result becomes a 204 with no body.
 */
public class StubServer {

    /** Answers one request; null means 204 No Content. */
    interface Handler {
        JsonElement handle(Req r) throws Exception;
    }

    static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = path.substring(1).split("/", -1);
            this.handler = handler;
        }

        /** Path parameters of a match, or null. Literal segments must be equal. */
        Map<String, String> match(String method, String[] segments) {
            if (!this.method.equals(method) || segments.length != parts.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) params.put(parts[i].substring(1, parts[i].length() - 1), segments[i]);
                else if (!parts[i].equals(segments[i])) return null;
            }
            return params;
        }
    }

    /** An error answer: status plus an ApiError-shaped body (field -> [messages]). */
    static class HttpError extends RuntimeException {
        final int status;
        final JsonElement body;

        HttpError(int status, JsonElement body) {
            super("HTTP " + status);
            this.status = status;
            this.body = body;
        }

        static HttpError of(int status, String field, String message) {
            return new HttpError(status, Store.errors(field, message));
        }

        static HttpError notFound() {
            return of(404, "base", "Não encontrado");
        }

        static HttpError unauthorized() {
            return of(401, "base", "Você precisa entrar na sua conta para continuar");
        }
    }

    /** One multipart part. */
    static class Part {
        String name, filename, contentType;
        byte[] data;
    }

    /** A parsed request. */
    static class Req {
        String method, path, host;
        Map<String, String> params = new HashMap<>();
        Map<String, List<String>> query = new HashMap<>(), form = new HashMap<>();
        Map<String, Part> parts = new HashMap<>();
        JsonObject json = new JsonObject();
        Headers headers;
        Long userId;
        String token;
        final Map<String, String> responseHeaders = new LinkedHashMap<>();

        String q(String key) {
            List<String> values = query.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        int qi(String key, int def) {
            String value = q(key);
            try {
                return value == null || value.isEmpty() ? def : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        Long ql(String key) {
            String value = q(key);
            try {
                return value == null || value.isEmpty() ? null : Long.valueOf(value.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        String f(String key) {
            List<String> values = form.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String p(String key) {
            return params.get(key);
        }

        /** A numeric path parameter; a non-number names nothing, so 404. */
        long pl(String key) {
            try {
                return Long.parseLong(params.get(key));
            } catch (NumberFormatException e) {
                throw HttpError.notFound();
            }
        }

        /** The signed-in user's id; 401 without a valid token. */
        long user() {
            if (userId == null) throw HttpError.unauthorized();
            return userId;
        }

        /** Absolute base of the address the client used, e.g. http://10.0.2.2:3000. */
        String base() {
            return "http://" + host;
        }
    }

    static final Pattern TOKEN = Pattern.compile("token=\"([^\"]*)\"");

    final HttpServer server;
    final ExecutorService executor = Executors.newFixedThreadPool(4);
    final Store store;
    final Api api;
    final List<Route> routes = new ArrayList<>();

    StubServer(int port) throws IOException {
        store = Store.load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(executor);
        api = new Api(this, store);
        api.register();
    }

    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 3000);
        String base = stub.baseUrl();
        System.out.println("Stub shop server running (Development environment values):");
        System.out.println("  base_url          " + base);
        System.out.println("  base_api_url      " + base + "/api/");
        System.out.println("  base_listing_url  " + base + "/listing/api/");
        System.out.println("  cloudinary        " + base + "/cloudinary/image/upload/");
        System.out.println("  cloudinary upload " + base + "/cloudinary_api/");
    }

    void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body = new byte[0];
        String type = "application/json; charset=utf-8";
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            r.headers = ex.getRequestHeaders();
            r.host = r.headers.getFirst("Host") == null ? "127.0.0.1:" + port() : r.headers.getFirst("Host");
            parseInto(r.query, ex.getRequestURI().getRawQuery());
            byte[] raw = readAll(ex.getRequestBody());
            String contentType = r.headers.getFirst("Content-Type") == null ? "" : r.headers.getFirst("Content-Type");
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseInto(r.form, new String(raw, StandardCharsets.UTF_8));
            } else if (contentType.startsWith("multipart/form-data")) {
                parseMultipart(r, raw, contentType);
            } else if (raw.length > 0) {
                JsonElement json = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (json.isJsonObject()) r.json = json.getAsJsonObject();
            }
            if (r.method.equals("GET") && r.path.startsWith("/cloudinary/image/upload/")) {
                synchronized (store) {
                    Store.Image image = store.image(r.path);
                    if (image == null) throw HttpError.notFound();
                    body = image.data;
                    type = image.contentType;
                }
            } else {
                JsonElement result = dispatch(r);
                if (result == null) status = 204;
                else body = result.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            body = e.body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = Store.errors("base", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        for (Map.Entry<String, String> header : r.responseHeaders.entrySet()) {
            ex.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        ex.sendResponseHeaders(status, status == 204 ? -1 : body.length);
        if (status != 204) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    JsonElement dispatch(Req r) throws Exception {
        String path = r.path;
        String[] segments = path.substring(1).split("/", -1);
        for (int i = 0; i < segments.length; i++) segments[i] = decode(segments[i]);
        synchronized (store) {
            String authorization = r.headers.getFirst("Authorization");
            if (authorization != null) {
                Matcher m = TOKEN.matcher(authorization);
                r.token = m.find() ? m.group(1) : authorization.trim();
                JsonObject session = store.sessions.get(r.token);
                r.userId = session == null ? null : Store.l(session, "user_id");
            }
            for (Route route : routes) {
                Map<String, String> params = route.match(r.method, segments);
                if (params != null) {
                    r.params = params;
                    JsonElement result = route.handler.handle(r);
                    if (r.userId != null) api.askForReview(r);
                    return result;
                }
            }
        }
        throw HttpError.notFound();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** Query strings and urlencoded forms: '+' is a space there. */
    static void parseInto(Map<String, List<String>> map, String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode((eq < 0 ? pair : pair.substring(0, eq)).replace('+', ' '));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1).replace('+', ' '));
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    static void parseMultipart(Req r, byte[] raw, String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) return;
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(raw, delimiter, headersStart);
            if (next < 0 || headersStart >= raw.length) break;
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String head = new String(raw, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Part part = new Part();
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
            part.name = name.find() ? name.group(1) : "";
            part.filename = filename.find() ? filename.group(1) : null;
            part.contentType = type.find() ? type.group(1).trim() : "text/plain";
            int dataStart = headersEnd + 4;
            part.data = java.util.Arrays.copyOfRange(raw, dataStart, Math.max(dataStart, next - 2));
            r.parts.put(part.name, part);
            start = next;
        }
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
