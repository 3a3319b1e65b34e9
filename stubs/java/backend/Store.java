// Stand-in for the app's own server (backend replacement): the in-memory store behind every reply.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named tables of records, loaded from seed JSON ({"users": [{...}], "groups": [...], ...}); a
 * table that is asked for and not seeded starts empty. Also keeps the SMS codes issued by
 * login-sendSms.do and the files uploaded in multipart requests.
 * <p>
 * Tests add records with {@code store.table("users").add(map)} and read the code issued to a phone
 * with {@link #smsCode(String)}.
 */
public final class Store {
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Told of each change of a group's members; null when there is no IM cloud. */
    ImCloud im;

    /** A store holding the records of the seed text (may be "{}"). */
    @SuppressWarnings("unchecked")
    public static Store fromJson(String seedJson) {
        Store store = new Store();
        JsonObject root = GSON.fromJson(seedJson, JsonObject.class);
        if (root == null) return store;
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            Table t = store.table(e.getKey());
            for (Object row : GSON.fromJson(e.getValue(), List.class)) t.add((Map<String, Object>) row);
        }
        return store;
    }

    /** The table of that name, created empty when missing. */
    public synchronized Table table(String name) {
        Table t = tables.get(name);
        if (t == null) {
            t = new Table();
            tables.put(name, t);
        }
        return t;
    }

    /** The code last issued to the phone by login-sendSms.do, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized String issueSmsCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** Uses up the code when it is the one issued to the phone. */
    synchronized boolean takeSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    /** Keeps an uploaded file and returns the path it is served under ("/upload/f3_a.png"). */
    public synchronized String saveFile(String fileName, byte[] data) {
        String safe = fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/upload/f" + (files.size() + 1) + "_" + safe;
        files.put(path, data);
        return path;
    }

    /** The bytes of an uploaded file by its path, or null. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
