// Stand-in for the app's API server (which can't be had): a small working HTTP server (JDK HttpServer + Gson)
// that answers the AppApiService paths from state held in memory (Store), seeded from stubs/server/data.
package com.garrinex.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server: routes by path (method-agnostic: GET query and POST form/multipart fields arrive together in
 * {@link Request}), answers what a {@link Handler} returns (a {@link Reply} as is, anything else as JSON).
 * Unknown GET paths fall back to files (Store files, then the class-path folder "files/"); other unknown
 * paths answer 404 and are printed to stderr.
 */
public final class StandInServer {

    /** One endpoint. Runs with the store locked; return ok(..)/fail(..)/a Reply/any object for Gson. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private Store store;
    private String url;

    /** Starts on 127.0.0.1:port (0 = a free port), loads the seed data and registers every area's routes. */
    public synchronized StandInServer start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: cannot listen on port " + port, e);
        }
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(url);
        QiniuUpload.register(this, store);
        StartRoutes.register(this, store);
        HomeRoutes.register(this, store);
        ShopRoutes.register(this, store);
        MeRoutes.register(this, store);
        SocialRoutes.register(this, store);
        BookAiRoutes.register(this, store);
        PromoRoutes.register(this, store);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return url;
    }

    public Store store() {
        return store;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /**
     * Adds an endpoint. path as in AppApiService ("api/Version/get_content"; a leading slash is ignored).
     * A path registered twice is an error (two areas answering one endpoint).
     */
    public void route(String path, Handler handler) {
        String key = Request.normalize(path);
        if (routes.putIfAbsent(key, handler) != null) {
            throw new IllegalStateException("stand-in server: route registered twice: " + key);
        }
    }

    // ---- answers -------------------------------------------------------------------------------------

    /** {"code":1,"msg":"操作成功","data":data} — the envelope the app's models read (code == 1 is success). */
    public static Map<String, Object> ok(Object data) {
        return ok("操作成功", data);
    }

    public static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 1);
        m.put("msg", msg);
        m.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        if (data != null) m.put("data", data);
        return m;
    }

    /** {"code":0,"msg":msg} — a refusal the app shows (it toasts msg on code != 1 in most places). */
    public static Map<String, Object> fail(String msg) {
        return fail(0, msg);
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return m;
    }

    /** Prints a line on stdout, e.g. the SMS the server would send. */
    public static void say(String line) {
        System.out.println("[stand-in server] " + line);
        System.out.flush();
    }

    /** What the server's SMS gateway would send: printed, not sent. */
    public static void sms(String mobile, String text) {
        say("SMS to " + mobile + ": " + text);
    }

    // ---- dispatch ------------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            Request req = Request.parse(ex);
            if (Boolean.getBoolean("garrinex.server.log")) say(req.method + " /" + req.path + " " + req.params);
            Handler h = routes.get(req.path);
            Object answer;
            Reply reply;
            synchronized (store) { // the JSON is made under the lock too: answers may hold the store's own objects
                answer = h != null ? h.handle(req)
                        : "GET".equals(req.method) || "HEAD".equals(req.method) ? file(req.path) : null;
                reply = answer instanceof Reply ? (Reply) answer : answer == null ? null : Reply.json(answer);
            }
            if (reply == null) {
                if (h == null) {
                    System.err.println("[stand-in server] 404 no endpoint: " + req.method + " /" + req.path
                            + (ex.getRequestURI().getRawQuery() != null ? "?" + ex.getRequestURI().getRawQuery() : "")
                            + " " + req.params.keySet());
                    reply = Reply.status(404, "no such endpoint: /" + req.path);
                } else {
                    reply = Reply.json(com.google.gson.JsonNull.INSTANCE); // a handler that answers null: body "null"
                }
            }
            write(ex, reply);
        } catch (Throwable t) {
            System.err.println("[stand-in server] 500 on " + ex.getRequestMethod() + " " + ex.getRequestURI());
            t.printStackTrace();
            try {
                write(ex, Reply.status(500, String.valueOf(t)));
            } catch (IOException ignored) {
                // the answer had already begun
            }
        } finally {
            ex.close();
        }
    }

    private Reply file(String path) throws IOException {
        Store.Blob blob = store.file(path);
        if (blob != null) return Reply.bytes(blob.contentType, blob.bytes);
        if (path.isEmpty() || path.contains("..")) return null;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("files/" + path)) {
            return in == null ? null : Reply.bytes(Reply.typeOf(path), in.readAllBytes());
        }
    }

    private static void write(HttpExchange ex, Reply r) throws IOException {
        r.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.getResponseHeaders().set("Content-Type", r.contentType);
        if (r.stream != null) {
            ex.sendResponseHeaders(r.status, 0);
            try (OutputStream out = ex.getResponseBody()) {
                r.stream.write(out);
            }
            return;
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(r.status, head ? -1 : (r.body.length == 0 ? -1 : r.body.length));
        if (!head && r.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(r.body);
            }
        }
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
