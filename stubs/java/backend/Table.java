// Stand-in for the app's own server (backend replacement): one table of records in the store.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records are plain maps (field name to String, Long, Double, List or Map). Fields are compared as
 * text, so 3, 3.0 and "3" are the same value. A record added without an "id" gets the next number.
 */
public final class Table {
    private final List<Map<String, Object>> rows = new ArrayList<>();
    private long lastId;

    /** Adds a copy of the record (giving it an id when it has none) and returns the stored copy. */
    public synchronized Map<String, Object> add(Map<String, Object> record) {
        Map<String, Object> row = new LinkedHashMap<>(record);
        Object id = row.get("id");
        if (id == null || Util.s(id).isEmpty()) {
            row.put("id", ++lastId);
        } else if (Util.l(id) > lastId) {
            lastId = Util.l(id);
        }
        rows.add(row);
        return row;
    }

    /** A snapshot of every record, in insertion order (the records themselves are live). */
    public synchronized List<Map<String, Object>> all() {
        return new ArrayList<>(rows);
    }

    /** Records whose fields equal the values: where("advisorId", 3, "applyStatus", 0). */
    public synchronized List<Map<String, Object>> where(Object... fieldValues) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) if (fits(row, fieldValues)) out.add(row);
        return out;
    }

    /** The first record that fits, or null. */
    public synchronized Map<String, Object> first(Object... fieldValues) {
        for (Map<String, Object> row : rows) if (fits(row, fieldValues)) return row;
        return null;
    }

    /** Removes the records that fit and returns how many went. */
    public synchronized int remove(Object... fieldValues) {
        int before = rows.size();
        List<Map<String, Object>> keep = new ArrayList<>();
        for (Map<String, Object> row : rows) if (!fits(row, fieldValues)) keep.add(row);
        rows.clear();
        rows.addAll(keep);
        return before - rows.size();
    }

    public synchronized int size() {
        return rows.size();
    }

    private static boolean fits(Map<String, Object> row, Object[] fieldValues) {
        for (int i = 0; i + 1 < fieldValues.length; i += 2) {
            if (!Util.same(row.get((String) fieldValues[i]), fieldValues[i + 1])) return false;
        }
        return true;
    }
}
