package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain stand-in for the property-management server that the app talks to (which can't be had).
 * It answers every path with the JSON of a data file, {@code <dataDir>/<path>.json}, in the
 * response envelope the app reads ({@code {"error":{"err_code":..,"err_msg":..},"data":..}});
 * {@code /web/login} is checked against {@code <dataDir>/users.json} and issues a token. A file
 * stored under its own path ({@code <dataDir>/download/x.apk}, a picture) is served as it is.
 * Every request (GET query, POST form, multipart upload) is recorded so a run or a test can read
 * what the app sent. A test may also serve its own data per path ({@link #respond}, {@link #fail}).
 */
public class BackendStandIn {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final File dataDir;
    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> overrides = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    /** One request as the stand-in received it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, List<String>> files = new LinkedHashMap<>();
        public final List<FilePart> fileParts = new ArrayList<>();

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = normalize(ex.getRequestURI().getPath());
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                headers.put(h.getKey(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
            }
            parseForm(ex.getRequestURI().getRawQuery(), fields);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = headers.getOrDefault("Content-Type", "");
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type, this);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
        }

        public String header(String name) {
            return headers.get(name);
        }
    }

    /** A file part of a multipart upload. */
    public static class FilePart {
        public final String name;
        public final String fileName;
        public final long size;

        FilePart(String name, String fileName, long size) {
            this.name = name;
            this.fileName = fileName;
            this.size = size;
        }
    }

    private BackendStandIn(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendStandIn start(int port, File dataDir) {
        try {
            return new BackendStandIn(port, dataDir);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in on port " + port, e);
        }
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(System.getProperty("standin.port", "8090"));
        File data = new File(System.getProperty("standin.data", "stubs/server/data"));
        BackendStandIn standIn = start(port, data);
        System.out.println("Backend stand-in at " + standIn.baseUrl() + " serving " + data.getAbsolutePath());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public boolean isIssued(String token) {
        return token != null && tokens.contains(token);
    }

    public void respond(String path, String dataJson) {
        overrides.put(normalize(path), envelope("0", "成功", dataJson));
    }

    public void fail(String path, String errCode, String errMsg) {
        overrides.put(normalize(path), envelope(errCode, errMsg, "null"));
    }

    public void reset() {
        overrides.clear();
        clearRequests();
    }

    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    public Request last(String path) {
        String p = normalize(path);
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(p)) {
                return all.get(i);
            }
        }
        return null;
    }

    public void clearRequests() {
        requests.clear();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request req = new Request(ex);
            requests.add(req);
            // A stored file (a download, a picture) is served as it is.
            File stored = new File(dataDir, req.path.substring(1));
            boolean isFile = req.path.length() > 1 && stored.isFile() && !overrides.containsKey(req.path);
            byte[] out = isFile ? Files.readAllBytes(stored.toPath()) : answer(req).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", isFile ? "application/octet-stream" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            throw e;
        } finally {
            ex.close();
        }
    }

    private String answer(Request req) throws IOException {
        String override = overrides.get(req.path);
        if (override != null) {
            return override;
        }
        if (req.path.equals("/web/login")) {
            return login(req);
        }
        File file = new File(dataDir, req.path.substring(1) + ".json");
        if (req.path.length() <= 1 || !file.isFile()) {
            return envelope("404", "接口不存在: " + req.path, "null");
        }
        String data = readText(file).trim();
        return envelope("0", "成功", data.isEmpty() ? "null" : data);
    }

    private String login(Request req) throws IOException {
        File file = new File(dataDir, "users.json");
        JsonArray users = file.isFile() ? JsonParser.parseString(readText(file)).getAsJsonArray() : new JsonArray();
        String orgCode = req.header("orgCode");
        boolean orgKnown = false;
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (!u.get("orgCode").getAsString().equals(orgCode)) {
                continue;
            }
            orgKnown = true;
            if (u.get("loginName").getAsString().equals(req.fields.get("loginName"))
                    && u.get("password").getAsString().equals(req.fields.get("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                JsonObject user = u.getAsJsonObject("user").deepCopy();
                user.addProperty("accessToken", token);
                return envelope("0", "成功", GSON.toJson(user));
            }
        }
        return orgKnown ? envelope("1", "用户名或密码错误", "null") : envelope("1", "企业编码不存在", "null");
    }

    private static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static String envelope(String errCode, String errMsg, String dataJson) {
        JsonObject error = new JsonObject();
        error.addProperty("err_code", errCode);
        error.addProperty("err_msg", errMsg);
        return "{\"error\":" + GSON.toJson(error) + ",\"data\":" + dataJson + "}";
    }

    private static String normalize(String path) {
        String p = path.trim();
        return p.startsWith("/") ? p : "/" + p;
    }

    private static void parseForm(String text, Map<String, String> fields) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] bytes, String type, Request req) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
        String delimiter = "--" + boundary;
        String body = new String(bytes, StandardCharsets.ISO_8859_1); // one char per byte
        int pos = body.indexOf(delimiter);
        while (pos >= 0 && !body.startsWith("--", pos + delimiter.length())) {
            int start = pos + delimiter.length();
            int next = body.indexOf(delimiter, start);
            int headStop = body.indexOf("\r\n\r\n", start);
            if (next < 0 || headStop < 0 || headStop > next) {
                break;
            }
            String head = utf8(body.substring(start, headStop));
            int contentStart = headStop + 4;
            int contentEnd = Math.max(contentStart, next - 2); // drop the CRLF before the delimiter
            String name = param(head, "name");
            String fileName = param(head, "filename");
            if (fileName != null) {
                req.files.computeIfAbsent(name, k -> new ArrayList<>()).add(fileName);
                req.fileParts.add(new FilePart(name, fileName, contentEnd - contentStart));
            } else if (name != null) {
                req.fields.put(name, utf8(body.substring(contentStart, contentEnd)));
            }
            pos = next;
        }
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** The value of {@code key="..."} in a part's Content-Disposition header. */
    private static String param(String head, String key) {
        for (String piece : head.split("[;\r\n]")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }
}
