// Stand-in for the app's own server (backend replacement): one request, its params, files and user.
package backend;

import com.sun.net.httpserver.Headers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Params come from the query string and the body (urlencoded form or multipart/form-data; the
 * multipart boundary from the Content-Type header when it names one, else from the body's first
 * line). The login key comes from the cookie ADVISOR_SESSION_LOGINKEY="...".
 */
public final class Request {
    /** An uploaded file field. */
    public static final class Upload {
        public final String fileName;
        public final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    public final String method;
    /** The endpoint path, e.g. "chat/group/lists.do" (no host, no leading "/", no "app/"). */
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();
    final String loginKey;
    final Headers headers;

    Request(String method, String path, String rawQuery, Headers headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        parseForm(rawQuery);
        String boundary = multipartBoundary(headers, body);
        if (boundary != null) {
            parseMultipart(body, boundary);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        loginKey = cookie(headers, "ADVISOR_SESSION_LOGINKEY");
    }

    /** The param, or "" when absent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public int pInt(String name, int fallback) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String header(String name) {
        String v = headers.getFirst(name);
        return v == null ? "" : v;
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            params.put(decode(k), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String multipartBoundary(Headers headers, byte[] body) {
        List<String> types = headers.get("Content-Type");
        boolean multipart = false;
        if (types != null) {
            for (String t : types) {
                if (!t.toLowerCase().startsWith("multipart/")) continue;
                multipart = true;
                int i = t.indexOf("boundary=");
                if (i >= 0) return t.substring(i + 9).replace("\"", "").split(";")[0].trim();
            }
        }
        if (!multipart || body.length < 3 || body[0] != '-' || body[1] != '-') return null;
        int end = 2;
        while (end < body.length && body[end] != '\r' && body[end] != '\n') end++;
        return new String(body, 2, end - 2, StandardCharsets.ISO_8859_1);
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            parsePart(body, skipLineEnd(body, start), trimLineEnd(body, next));
            pos = next;
        }
    }

    private void parsePart(byte[] body, int from, int to) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int split = indexOf(body, sep, from);
        if (split < 0 || split > to) return;
        String head = new String(body, from, split - from, StandardCharsets.UTF_8);
        String name = attribute(head, "name");
        if (name == null) return;
        byte[] data = new byte[to - split - 4];
        System.arraycopy(body, split + 4, data, 0, data.length);
        String fileName = attribute(head, "filename");
        // A part with a non-text Content-Type is a file even when it names no filename.
        int type = head.toLowerCase().indexOf("content-type:");
        if (fileName == null && type >= 0 && !head.substring(type + 13).trim().toLowerCase().startsWith("text/")) {
            fileName = name;
        }
        if (fileName != null) {
            files.put(name, new Upload(fileName, data));
        } else {
            params.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = head.indexOf('"', i) + 1;
        int end = head.indexOf('"', start);
        return end < 0 ? null : head.substring(start, end);
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    private static int trimLineEnd(byte[] b, int i) {
        if (i > 0 && b[i - 1] == '\n') i--;
        if (i > 0 && b[i - 1] == '\r') i--;
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The cookie's value without its quotes; null when absent, empty or "null". */
    private static String cookie(Headers headers, String name) {
        List<String> all = headers.get("Cookie");
        if (all == null) return null;
        for (String line : all) {
            for (String part : line.split(";")) {
                int eq = part.indexOf('=');
                if (eq < 0 || !part.substring(0, eq).trim().equals(name)) continue;
                String v = part.substring(eq + 1).trim().replace("\"", "");
                return v.isEmpty() || v.equals("null") ? null : v;
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
