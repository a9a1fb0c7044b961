// A stand-in replacement of the app's server, for local runs and tests. One origin serves every
// endpoint of the app's Api.kt under /api/v2/*, /api.php/v2/* and /server/app.php/*, in the
// envelopes BaseFunc and HttpLoggingInterceptor2 read, plus the files the app downloads: the APK,
// cover images, and m3u8 playlists with tiny generated .ts segments. State and logic live in Store,
// seeded from stubs/server/seed.json (or -Dstub.seed=FILE).
// Run: java -Dstub.port=8090 -cp <gson jar>:<classes> stubserver.StubServer
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One request: path parameters, query and form fields, JSON body, headers. */
    public static final class Req {
        final Map<String, String> query = new HashMap<>();
        final String[] params;
        final Headers headers;
        JsonObject b = new JsonObject();

        Req(HttpExchange ex, String[] params) {
            this.params = params;
            this.headers = ex.getRequestHeaders();
            fields(ex.getRequestURI().getRawQuery());
        }

        /** Adds url-encoded pairs (a query string or a form body) to the query map. */
        void fields(String raw) {
            if (raw != null) for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (!kv.isEmpty()) query.put(dec(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : dec(kv.substring(eq + 1)));
            }
        }

        String q(String k) { return query.getOrDefault(k, ""); }
        int qi(String k, int def) { return Store.toInt(q(k), def); }
        long ql(String k) { try { return Long.parseLong(q(k)); } catch (NumberFormatException e) { return 0; } }
        String p(int i) { return params[i]; }
        String header(String k) { String v = headers.getFirst(k); return v == null ? "" : v.trim(); }
        /** The token query parameter when given, else the token header that every app request carries. */
        String token() { return !q("token").isEmpty() ? q("token") : header("token"); }
        static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    }

    private record Route(String method, Pattern path, Function<Req, Object> handler) { }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    public final Store store;
    public final int port;
    public final String origin;
    /** Each request's method and URI, in order of arrival. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    boolean log;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = http.getAddress().getPort();
        origin = "http://127.0.0.1:" + this.port;
        store = new Store(loadSeed(), origin);
        routes();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        StubServer s = start(Integer.getInteger("stub.port", 8090));
        s.log = true;
        System.out.println("Stand-in server listening on " + s.origin);
    }

    static JsonObject loadSeed() throws IOException {
        Path file = Path.of(System.getProperty("stub.seed", "stubs/server/seed.json"));
        if (Files.exists(file)) return Store.parse(Files.readString(file, StandardCharsets.UTF_8));
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed not found: " + file.toAbsolutePath() + " (set -Dstub.seed)");
            return Store.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Exactly the endpoints of Api.kt. "{}" is one path segment, handed to the handler as p(0). */
    private void routes() {
        Store s = store;
        on("GET", "/api/v2/websiteurl", s::websiteUrl);
        on("POST", "/api/v2/preregist", s::preregist);
        on("GET", "/api/v2/advers", s::advers);
        on("POST", "/api/v2/find/cates", s::findCates);
        on("GET", "/api/v2/setting", r -> s.setting());
        on("GET", "/api/v2/v/c/t/{}", r -> s.version(r.p(0)));
        on("GET", "/api/v2/prop/component/page/{}", r -> s.bannerMap(r.p(0), false));
        on("GET", "/api/v2/prop/component/tabitem/{}", r -> s.bannerMap(r.p(0), true));
        on("GET", "/api/v2/global/dialog", r -> s.dialog());
        on("GET", "/api/v2/page/{}", r -> s.page(r.p(0)));
        on("GET", "/api/v2/hots", r -> s.hots());
        on("GET", "/api/v2/gjs2", r -> s.seed.getAsJsonArray("gjs").deepCopy());
        on("POST", "/api/v2/collect/videos", r -> s.collected(r, false));
        on("POST", "/api/v2/collect/actors", r -> s.collected(r, true));
        on("GET", "/api/v2/user/details", s::userDetails);
        on("GET", "/api/v2/payments", r -> s.payments(false));
        on("GET", "/api/v2/payments/proxy", r -> s.payments(true));
        on("POST", "/api/v2/user/recommend/records", s::recommendRecords);
        on("POST", "/api/v2/orders", s::orders);
        on("GET", "/api/v2/order/{}", s::orderStatus);
        on("POST", "/api/v2/order/report", s::payReport);
        on("POST", "/api/v2/bind/tel", r -> s.bind(r, "tel"));
        on("POST", "/api/v2/bind/email", r -> s.bind(r, "email"));
        on("POST", "/api/v2/bind/code", s::bindCode);
        on("POST", "/api/v2/order", s::order);
        on("POST", "/api/v2/collect/video/{}", r -> s.collect(r, true));
        on("POST", "/api/v2/discollect/video/{}", r -> s.collect(r, false));
        on("POST", "/api/v2/video/playreport", s::playreport);
        on("POST", "/api.php/v2/find/mingxing", s::findStar);
        on("POST", "/api.php/v2/videos", s::videos);
        on("POST", "/api.php/v2/video", s::detail);
        on("POST", "/api.php/v2/mx/videos", s::mxVideos);
        on("POST", "/api.php/v2/jx", r -> s.seed.getAsJsonArray("jx").deepCopy());
        on("POST", "/api.php/v2/guess", s::guess);
        on("POST", "/api.php/v2/topic_list", s::topicList);
        on("POST", "/api.php/v2/topic_content", s::topicContent);
        on("POST", "/api.php/v2/topic_in", s::topicIn);
        on("POST", "/api.php/v2/plus_top", s::plusTop);
        on("POST", "/api.php/v2/feedback", s::feedback);
        on("GET", "/api.php/v2/banners", s::banners);
        on("GET", "/api.php/v2/pagedata", r -> s.bannerMap(r.q("page_id"), false));
        on("POST", "/api.php/v2/mx/details", s::starDetail);
        on("POST", "/server/app.php/movie/user/account_register", s::register);
        on("GET", "/server/app.php/movie/card/search", s::cardSearch);
        on("GET", "/server/app.php/movie/user/use_card", s::useCard);
        on("GET", "/server/app.php/movie/user/buy_vip", s::buyVip);
        on("POST", "/server/app.php/movie/user/account_login", s::login);
        on("GET", "/server/app.php/movie/user/vip_info", s::vipInfo);
        on("GET", "/server/app.php/movie/user/user_info", r -> s.loginInfo(s.user(r), r.token()));
        on("POST", "/server/app.php/movie/user/edit_pwd", s::editPwd);
        on("POST", "/server/app.php/Movie/Danmuku/add", s::danmakuAdd);
        on("GET", "/server/app.php/Movie/Danmuku/load_all", s::danmakuAll);
        on("POST", "/server/app.php/Movie/Comment/add", s::commentAdd);
        on("POST", "/server/app.php/Movie/Comment/search", s::commentSearch);
        on("POST", "/server/app.php/Movie/Comment/reply", s::commentReply);
        on("GET", "/server/app.php/movie/config/all", r -> s.configAll());
        on("GET", "/server/app.php/movie/movie/get_real_url_v2", s::realUrl);
        on("GET", "/server/app.php/movie/user/reward_vip", s::rewardVip);
    }

    private void on(String method, String path, Function<Req, Object> h) {
        routes.add(new Route(method, Pattern.compile(path.replace(".", "\\.").replace("{}", "([^/]+)")), h));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        int code = 200;
        try {
            if (path.startsWith("/files/") || path.startsWith("/media/")) { code = file(ex, path); return; }
            Route route = null;
            Matcher m = null;
            boolean known = false;
            for (Route rt : routes) {
                Matcher mm = rt.path.matcher(path);
                if (!mm.matches()) continue;
                known = true;
                if (rt.method.equals(method)) { route = rt; m = mm; break; }
            }
            if (route == null) {
                code = known ? 405 : 404;
                send(ex, code, "application/json; charset=utf-8", GSON.toJson(Store.obj("status", code, "msg", known ? "method not allowed" : "no such endpoint: " + path)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String[] params = new String[m.groupCount()];
            for (int g = 0; g < params.length; g++) params[g] = Req.dec(m.group(g + 1));
            Req r = new Req(ex, params);
            boolean cms = path.startsWith("/api.php/v2") || path.startsWith("/server/app.php") || path.equals("/api/v2/gjs2");
            JsonObject out;
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                if (r.header("Content-Type").startsWith("application/x-www-form-urlencoded")) r.fields(body);
                else if (!body.isEmpty()) {
                    JsonElement e = com.google.gson.JsonParser.parseString(body);
                    if (!e.isJsonObject()) throw Store.err(400, "请求体需为JSON对象");
                    r.b = e.getAsJsonObject();
                }
                Object data;
                synchronized (store) { data = route.handler().apply(r); }
                JsonElement tree = data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
                // HttpLoggingInterceptor2 re-reads these bodies through a Map, turning numbers into
                // doubles (1 -> 1.0); strings survive, and Gson reads "1" into Int/Long fields as well.
                if (path.startsWith("/api.php/v2") || path.equals("/api/v2/gjs2")) tree = numbersAsStrings(tree);
                if (path.equals("/api/v2/websiteurl")) out = tree.getAsJsonObject();
                else out = cms ? Store.obj("code", 0, "success", true, "msg", "ok", "data", tree) : Store.obj("status", 200, "msg", "ok", "result", tree);
            } catch (Store.ApiError e) {
                out = cms ? Store.obj("code", e.status == 401 ? -5 : -1, "success", false, "msg", e.getMessage())
                        : Store.obj("status", e.status, "msg", e.getMessage());
            } catch (com.google.gson.JsonParseException | IllegalStateException e) {
                out = cms ? Store.obj("code", -1, "success", false, "msg", "请求体不是合法的JSON") : Store.obj("status", 400, "msg", "请求体不是合法的JSON");
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            code = 500;
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(Store.obj("status", 500, "code", -1, "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            requests.add(method + " " + ex.getRequestURI());
            if (log) System.out.println(method + " " + ex.getRequestURI() + " -> " + code);
            ex.close();
        }
    }

    /** The APK, cover images, playlists and segments; returns the HTTP status sent. */
    private int file(HttpExchange ex, String path) throws IOException {
        String[] seg = path.split("/");
        byte[] bytes = null;
        String type = "application/octet-stream";
        synchronized (store) {
            if (path.equals(store.apkUrl().substring(origin.length()))) { bytes = apk(); type = "application/vnd.android.package-archive"; }
            else if (seg.length == 4 && seg[2].equals("cover") && seg[3].matches("\\d{1,6}\\.png")) { bytes = png(Integer.parseInt(seg[3].replace(".png", ""))); type = "image/png"; }
            else if (seg.length == 5 && seg[1].equals("media") && seg[4].equals("index.m3u8")) {
                String m3u8 = store.playlist(seg[2], seg[3]);
                if (m3u8 != null) { bytes = m3u8.getBytes(StandardCharsets.UTF_8); type = "application/vnd.apple.mpegurl"; }
            } else if (seg.length == 5 && seg[1].equals("media") && seg[4].endsWith(".ts") && store.segmentExists(seg[2], seg[3], seg[4].replace(".ts", ""))) {
                bytes = ts("video " + seg[2] + " episode " + seg[3] + " segment " + seg[4]); type = "video/mp2t";
            }
        }
        if (bytes == null) { send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return 404; }
        send(ex, 200, type, bytes);
        return 200;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    static JsonElement numbersAsStrings(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), numbersAsStrings(x.getValue())));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(numbersAsStrings(x)));
            return a;
        }
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? new JsonPrimitive(e.getAsString()) : e;
    }

    /** A small zip (an APK is a zip) naming the version it stands for. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bo)) {
            z.putNextEntry(new ZipEntry("META-INF/STAND-IN.txt"));
            z.write(("Stand-in APK for version " + store.seed.getAsJsonObject("version")).getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return bo.toByteArray();
    }

    /** A 90x120 cover in a colour of its own. */
    static byte[] png(int n) throws IOException {
        BufferedImage img = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((n * 0.137f) % 1f, 0.45f, 0.85f);
        for (int y = 0; y < 120; y++) for (int x = 0; x < 90; x++) img.setRGB(x, y, y < 100 ? rgb : 0x333333);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** An MPEG-TS segment: a PAT, a PMT naming one H.264 stream, and null packets carrying the label. */
    static byte[] ts(String label) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(packet(0, new int[]{0x00, 0xB0, 0x0D, 0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01, 0xF0, 0x00}));
        out.writeBytes(packet(0x1000, new int[]{0x02, 0xB0, 0x12, 0x00, 0x01, 0xC1, 0x00, 0x00, 0xE1, 0x00, 0xF0, 0x00, 0x1B, 0xE1, 0x00, 0xF0, 0x00}));
        byte[] text = label.getBytes(StandardCharsets.UTF_8);
        for (int k = 0; k < 2; k++) {
            byte[] p = new byte[188];
            Arrays.fill(p, (byte) 0xFF);
            p[0] = 0x47; p[1] = 0x1F; p[2] = (byte) 0xFF; p[3] = (byte) (0x10 | k);
            System.arraycopy(text, 0, p, 4, Math.min(text.length, 184));
            out.writeBytes(p);
        }
        return out.toByteArray();
    }

    /** One PSI packet: header, pointer field, the section, its MPEG-2 CRC32, then stuffing. */
    private static byte[] packet(int pid, int[] section) {
        byte[] p = new byte[188];
        Arrays.fill(p, (byte) 0xFF);
        p[0] = 0x47; p[1] = (byte) (0x40 | (pid >> 8)); p[2] = (byte) pid; p[3] = 0x10; p[4] = 0;
        for (int k = 0; k < section.length; k++) p[5 + k] = (byte) section[k];
        int crc = -1;
        for (int k = 5; k < 5 + section.length; k++) {
            crc ^= (p[k] & 0xFF) << 24;
            for (int j = 0; j < 8; j++) crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
        }
        for (int k = 0; k < 4; k++) p[5 + section.length + k] = (byte) (crc >>> (24 - 8 * k));
        return p;
    }
}
