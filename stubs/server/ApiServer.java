// Stand-in for the app's servers (question bank, user service, course shop and orders): a small
// working HTTP server on the JDK's com.sun.net.httpserver. All hosts are pointed at it; it routes
// by path only. State lives in memory, loaded from stubs/server/data.json (or -Dserver.data=FILE).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    /** One path's handler: returns the whole JSON reply. */
    interface Route {
        JsonElement handle(Req r) throws Exception;
    }

    final Map<String, Route> routes = new HashMap<>();
    /** Paths that answer a file instead of JSON: an image (PNG bytes) or a release's package (.apk). */
    final Map<String, byte[]> images = new ConcurrentHashMap<>();
    final Store store;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer http;
    private ExecutorService pool;

    public ApiServer(Store store) {
        this.store = store;
        UserRoutes.register(this);
        BankRoutes.register(this);
        ShopRoutes.register(this);
        LiveRoutes.register(this);
        AccountRoutes.register(this);
        PaperRoutes.register(this);
        SolutionRoutes.register(this);
        ReportRoutes.register(this);
        MiscRoutes.register(this);
        MallRoutes.register(this);
        CoreRoutes.register(this);
        RecordRoutes.register(this);
        MemberRoutes.register(this);
        ExamRoutes.register(this);
        ChallengeRoutes.register(this);
        BuyRoutes.register(this);
    }

    /** Starts a server with the default data file on the port (0 = any free port). */
    public static ApiServer start(int port) throws IOException {
        String file = System.getProperty("server.data", "stubs/server/data.json");
        ApiServer s = new ApiServer(new Store(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        s.listen(port);
        return s;
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    /** The SMS code last "sent" to this phone, or null. */
    public String smsCode(String phone) {
        return store.smsCodes.get(phone);
    }

    void on(Route r, String... paths) {
        for (String p : paths) routes.put(p, r);
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] image = images.get(ex.getRequestURI().getRawPath().replaceAll("/+", "/"));
        if (image != null) {
            ex.getResponseHeaders().set("Content-Type", ex.getRequestURI().getPath().endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png");
            ex.sendResponseHeaders(200, image.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(image);
            }
            return;
        }
        int code = 200;
        JsonElement out;
        try {
            Req r = new Req(ex);
            Route route = routes.get(r.path);
            if (route == null) {
                code = 404;
                out = fail(404, "no such path: " + r.path);
            } else {
                synchronized (store) {
                    out = route.handle(r);
                }
            }
        } catch (Exception e) {
            code = 500;
            out = fail(500, String.valueOf(e));
        }
        byte[] body = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** The envelope of the app's BaseRes replies: {"status":{"code","msg"},"data"}. */
    static JsonObject ok(Object data) {
        JsonObject o = status(0, "success");
        o.add("data", Store.GSON.toJsonTree(data));
        return o;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject o = status(code, msg);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    static JsonObject status(int code, String msg) {
        JsonObject st = new JsonObject();
        st.addProperty("code", code);
        st.addProperty("msg", msg);
        st.addProperty("tips", code == 0 ? "" : msg);
        st.addProperty("time", String.valueOf(System.currentTimeMillis()));
        JsonObject o = new JsonObject();
        o.add("status", st);
        return o;
    }

    /** A request: path, and every parameter from the query, a form body, a JSON body or a form's reqData JSON. */
    static class Req {
        final String path;
        final String method;
        /** The address the request came to ("http://HOST/"), for links back to this server. */
        final String host;
        /** The request's body as text (a multipart form is left as it came). */
        final String body;
        final Map<String, String> params = new HashMap<>();
        JsonObject json = new JsonObject();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            String p = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            parseForm(ex.getRequestURI().getRawQuery());
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) json = JsonParser.parseString(body).getAsJsonObject();
            else if (!body.startsWith("--")) parseForm(body);
            if (params.containsKey("reqData")) json = JsonParser.parseString(params.get("reqData")).getAsJsonObject();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null) params.putIfAbsent("authorization", auth.replaceFirst("^Bearer ", ""));
            for (Map.Entry<String, JsonElement> e : json.entrySet())
                if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) params.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }

        private static String dec(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String str(String... keys) {
            for (String k : keys) {
                String v = params.get(k);
                if (v != null && !v.isEmpty()) return v;
            }
            return null;
        }

        long num(String key, long def) {
            try {
                return Long.parseLong(str(key));
            } catch (Exception e) {
                return def;
            }
        }

        /** The signed-in user named by a token parameter, or null. */
        JsonObject user(Store s) {
            return s.sessions.get(str("zaltenex_token", "passport", "token", "devToken", "edu24ol_token", "passportCors", "authorization"));
        }
    }

    /** Command line: the port (default 8080). */
    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server listening on http://127.0.0.1:" + s.port() + "/");
    }
}
