// Stand-in for the app's own server (backend replacement): maps endpoint paths to handlers.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Each area class registers its paths here; a path is the one the app requests, e.g. "advisorApi/login.do". */
public final class Router {
    /** Answers one endpoint: returns the object to send as JSON. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** A reply sent as it is (not as JSON): the Alipay order string, the captcha image. */
    public static final class Raw {
        final String type;
        final byte[] data;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }

        static Raw text(String text) {
            return new Raw("text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();

    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    Handler find(String path) {
        return routes.get(path);
    }
}
