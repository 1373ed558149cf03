package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Replacement for the app's API server, which can't be had: a small HTTP server on loopback that
 * loads its data from a JSON file (stubs/data/api-data.json unless a path is given), keeps its state
 * in memory and answers each endpoint the app calls with {"code":0,"msg":"","data":...}, or with
 * the error code the screens handle. Each area's endpoints are in its own *Api class.
 *
 * Start: java stubserver.ApiServer [--port N] [data.json]
 */
public class ApiServer {

    /** A handler's answer: the data object, or Raw for a file or page. */
    public interface Handler {
        Object handle(Request req) throws ApiError;
    }

    public static class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Bytes sent as they are, with their content type. */
    public static class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public class Request {
        public final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int def) {
            String v = params.get(name);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public Map<String, byte[]> files() {
            return files;
        }

        /** The user the token belongs to; without a valid token the request is refused. */
        public JsonObject user() throws ApiError {
            String phone = tokens.get(String.valueOf(param("token")));
            if (phone == null) {
                throw new ApiError(401, "请先登录");
            }
            return findUser(phone);
        }

        /** The user, or null when no valid token came. */
        public JsonObject userOrNull() {
            String phone = tokens.get(String.valueOf(param("token")));
            return phone == null ? null : findUser(phone);
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private HttpServer server;
    private JsonObject data;

    public static void main(String[] args) throws Exception {
        int port = 8080;
        Path file = null;
        for (int i = 0; i < args.length; i++) {
            if ("--port".equals(args[i])) {
                port = Integer.parseInt(args[++i]);
            } else {
                file = Paths.get(args[i]);
            }
        }
        ApiServer s = start(port, file);
        System.out.println("API replacement on http://127.0.0.1:" + s.port() + "/");
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) with the given data file, or the default. */
    public static ApiServer start(int port, Path dataFile) throws IOException {
        ApiServer s = new ApiServer();
        s.reset(dataFile);
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.setExecutor(Executors.newFixedThreadPool(4));
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Loads the data again (the given file, or the default one), forgets issued tokens and puts
     * back every endpoint that a test replaced.
     */
    public synchronized void reset(Path file) throws IOException {
        tokens.clear();
        try (Reader r = file != null ? Files.newBufferedReader(file, StandardCharsets.UTF_8)
                : new InputStreamReader(ApiServer.class.getResourceAsStream("/api-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        register();
    }

    public JsonObject data() {
        return data;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void register() {
        route("api/user/login", req -> {
            String phone = req.param("phone");
            if (phone == null || phone.trim().isEmpty()) {
                throw new ApiError(1001, "请输入手机号");
            }
            JsonObject user = findUser(phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("phone", phone);
                data.getAsJsonArray("users").add(user);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, phone);
            JsonObject result = new JsonObject();
            result.addProperty("token", token);
            if (user.has("inviteCode")) {
                result.add("inviteCode", user.get("inviteCode"));
            }
            return result;
        });
        route("api/member/list", req -> {
            JsonObject user = req.user();
            return user.has("members") ? user.get("members") : new JsonArray();
        });
        route("api/info/categories", req -> data.get("infoCategories"));
        CourseApi.register(this);
        BusinessApi.register(this);
        ReleaseApi.register(this);
        InfoApi.register(this);
        MagazineApi.register(this);
        MineApi.register(this);
    }

    /** The user with this phone number, or null. */
    public JsonObject findUser(String phone) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Items of page `page` (from 1), `size` a page. */
    public static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** A plain HTML page that names the address it stands for. */
    static Raw page(String path, String query) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h1>"
                + path + "</h1><p>" + (query == null ? "" : query.replace("<", "&lt;")) + "</p></body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Request req = new Request(path);
        Object result;
        int code = 0;
        String msg = "";
        try {
            parse(ex.getRequestURI().getRawQuery(), req.params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
            } else if (body.length > 0) {
                parse(new String(body, StandardCharsets.UTF_8), req.params);
            }
            Handler h = routes.get(path);
            if (h == null && path.startsWith("h5/")) {
                result = page(path, ex.getRequestURI().getQuery());
            } else if (h == null) {
                send(ex, 404, "application/json", "{\"code\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
                return;
            } else {
                synchronized (this) {
                    result = h.handle(req);
                }
            }
        } catch (ApiError e) {
            result = null;
            code = e.code;
            msg = e.getMessage();
        } catch (RuntimeException e) {
            result = null;
            code = 500;
            msg = String.valueOf(e);
        }
        if (result instanceof Raw) {
            send(ex, 200, ((Raw) result).contentType, ((Raw) result).bytes);
            return;
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        if (result != null) {
            out.add("data", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
        }
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            String name = between(head, "name=\"", "\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=\"")) {
                req.files.put(name, bytes);
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String start, String end) {
        int i = s.indexOf(start) + start.length();
        return s.substring(i, s.indexOf(end, i));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
