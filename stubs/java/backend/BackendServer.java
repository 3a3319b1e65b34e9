// Stand-in for the app's own server (backend replacement): the HTTP server the app reaches through
// the JVM's HTTP proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=<port>).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Answers the app's endpoints from an in-memory {@link Store} loaded from seed JSON. Requests
 * arrive in proxy form (absolute URI) for any host and are routed by path: "/app/x.do" and "/x.do"
 * both reach "x.do". Image paths get the uploaded file or a placeholder PNG. One line per request
 * goes to stdout.
 * <pre>
 * BackendServer server = BackendServer.start(0, new File("stubs/backend/seed.json"));
 * server.store().table("users").add(userMap);      // a test's own records
 * String code = server.smsCode("13800000001");      // after login-sendSms.do
 * server.stop();
 * </pre>
 */
public final class BackendServer {
    /** The app's image host (AppConstants.IMAGE_URL); replies that carry full image URLs use it. */
    static final String IMAGE_URL = "http://app.images.example:8080/res";

    private final Store store;
    private final Router router = new Router();
    private final HttpServer http;
    private final ExecutorService executor;

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        Area[] areas = {new MineApi(store), new HomeApi(store), new GroupApi(store),
            new MemberApi(store), new FriendApi(store), new CourseApi(store), new PayApi(store),
            new CircleApi(store), new InquiryApi(store), new AdvisoryApi(store)};
        for (Area area : areas) area.register(router);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the port (0 = a free one) with the records of the seed file. */
    public static BackendServer start(int port, File seedJson) throws IOException {
        return start(port, new String(Files.readAllBytes(seedJson.toPath()), StandardCharsets.UTF_8));
    }

    /** Starts on the port (0 = a free one) with the records of the seed text, e.g. a test's own. */
    public static BackendServer start(int port, String seedJsonText) throws IOException {
        return start(port, Store.fromJson(seedJsonText));
    }

    public static BackendServer start(int port, Store store) throws IOException {
        return new BackendServer(port, store);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** The IM cloud to keep in step with the groups' members. */
    public void setImCloud(ImCloud im) {
        store.im = im;
    }

    /** The SMS code last issued to the phone, or null. */
    public String smsCode(String phone) {
        return store.smsCode(phone);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Runs until killed: port from -Dbackend.port (8080), seed from -Dbackend.seed. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("backend.port", "8080"));
        File seed = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        BackendServer server = start(port, seed);
        System.out.println("backend: listening on 127.0.0.1:" + server.port() + " with " + seed);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String full = ex.getRequestURI().getPath();
            full = (full == null ? "/" : full).replaceAll("/{2,}", "/");
            System.out.println("backend: " + ex.getRequestMethod() + " " + full);
            byte[] body = Request.readAll(ex.getRequestBody());
            boolean read = ex.getRequestMethod().equals("GET") || ex.getRequestMethod().equals("HEAD");
            byte[] file = read ? Images.uploaded(store, full) : null;
            if (file != null) {
                String type = URLConnection.guessContentTypeFromName(full);
                send(ex, type == null ? "application/octet-stream" : type, file);
            } else if (read && Images.isImagePath(full)) {
                send(ex, "image/png", Images.placeholder());
            } else {
                String path = full.startsWith("/") ? full.substring(1) : full;
                if (path.startsWith("app/")) path = path.substring(4);
                Request req = new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders(), body);
                Object reply = answer(req);
                if (reply instanceof Router.Raw) {
                    Router.Raw raw = (Router.Raw) reply;
                    for (Map.Entry<String, String> h : raw.headers.entrySet()) {
                        // putAll keeps the name as written ("Set-Cookie", which NetService looks
                        // for); add() would send "Set-cookie".
                        ex.getResponseHeaders().putAll(Collections.singletonMap(h.getKey(),
                                Collections.singletonList(h.getValue())));
                    }
                    send(ex, raw.type, raw.data);
                } else {
                    send(ex, "application/json;charset=UTF-8", Store.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, "application/json;charset=UTF-8",
                    "{\"returnCode\":\"XXX9\",\"returnMsg\":\"服务器错误\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object answer(Request req) throws Exception {
        Router.Handler handler = router.find(req.path);
        if (handler == null) {
            System.out.println("backend: no handler for " + req.path);
            return Util.map("returnCode", "XXX9", "returnMsg", "未知接口: " + req.path);
        }
        try {
            return handler.handle(req);
        } catch (Area.Refused r) {
            return Util.map("returnCode", r.code, "returnMsg", r.getMessage());
        }
    }

    private static void send(HttpExchange ex, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(200, head ? -1 : data.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.close();
        }
    }
}
