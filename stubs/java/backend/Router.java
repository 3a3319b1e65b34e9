// Stand-in for the app's own server (backend replacement): maps endpoint paths to handlers.
package backend;

import java.util.HashMap;
import java.util.Map;

/** Each area class registers its paths here; a path is the catalogue's, e.g. "advisorApi/login.do". */
public final class Router {
    /** Answers one endpoint: returns the object to send as JSON. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    private final Map<String, Handler> routes = new HashMap<>();

    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    Handler find(String path) {
        return routes.get(path);
    }
}
