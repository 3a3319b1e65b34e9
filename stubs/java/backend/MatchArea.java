// Stand-in for the app's own server (backend replacement): what inquiries and questions share,
// requests a user sends out to others and follows up.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A record of such a table has advisorId (its owner), key (what the match screens send back),
 * attachment (served paths without the leading "/", comma separated, under imgDomain), video,
 * matchStatus (1 open, 2 done, 3 revoked), createTime, updateTime.
 */
abstract class MatchArea extends Area {
    MatchArea(Store store) {
        super(store);
    }

    /** Adds the user's record with the fields, its pictures (circlePicture1..5) and video; answers its key. */
    Object submitted(Request req, Map<String, Object> me, String table, Map<String, Object> fields) {
        StringBuilder attachment = new StringBuilder();
        for (String path : savedFiles(req, "circlePicture", 5)) {
            attachment.append(attachment.length() == 0 ? "" : ",").append(path.substring(1));
        }
        Request.Upload video = req.p("contentType").equals("2") ? req.files.get("videoAddress1") : null;
        String key = Store.randomHex(8);
        Map<String, Object> record = Util.map("advisorId", id(me), "key", key, "attachment", attachment.toString(),
                "video", video == null ? "" : store.saveFile(video.fileName, video.data), "matchStatus", 1,
                "createTime", Util.now(), "updateTime", Util.now());
        record.putAll(fields);
        store.table(table).add(record);
        return ok(Util.map("assist", Util.map("key", key)));
    }

    /** The user's record whose id is the param's value; refused when there is none. */
    Map<String, Object> owned(Request req, String table, String idParam) {
        return ownedBy(req, table, "id", idParam);
    }

    /** The user's record whose key is the param's value; refused when there is none. */
    Map<String, Object> byKey(Request req, String table, String keyParam) {
        return ownedBy(req, table, "key", keyParam);
    }

    private Map<String, Object> ownedBy(Request req, String table, String field, String param) {
        Map<String, Object> me = me(req);
        Map<String, Object> r = req.p(param).isEmpty() ? null
                : store.table(table).first(field, req.p(param), "advisorId", id(me));
        if (r == null) throw refuse("XXX1", "记录不存在或已删除");
        return r;
    }

    /** The user's records of the status the param names ("0" or none = all), newest first. */
    List<Map<String, Object>> mine(Request req, String table, String statusParam) {
        String status = req.p(statusParam);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : store.table(table).where("advisorId", id(me(req)))) {
            if (status.isEmpty() || status.equals("0") || Util.same(status, r.get("matchStatus"))) out.add(r);
        }
        newestFirst(out, "createTime");
        return out;
    }

    static Map<String, Object> open(Map<String, Object> record) {
        if (!Util.same(record.get("matchStatus"), 1)) throw refuse("XXX1", "已完结或已撤销");
        return record;
    }

    /** An open record becomes done ("2") or revoked ("3"). */
    static Map<String, Object> close(Map<String, Object> record, String status) {
        if (!status.equals("2") && !status.equals("3")) throw refuse("XXX1", "操作不正确");
        open(record).put("matchStatus", Util.l(status));
        record.put("updateTime", Util.now());
        return record;
    }

    /**
     * Needs the "enquiry" permission; marks phoned (status 30) the dispatches of the table whose
     * whoField is who and whose record (linkField, in ownerTable) is the user's; refused when none.
     */
    void phoned(Map<String, Object> me, String table, String whoField, String who, String linkField, String ownerTable) {
        requirePermission(me, "enquiry");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> d : store.table(table).where(whoField, who)) {
            Map<String, Object> r = store.table(ownerTable).first("id", d.get(linkField));
            if (r != null && Util.same(r.get("advisorId"), id(me))) mine.add(d);
        }
        if (who.isEmpty() || mine.isEmpty()) throw refuse("XXX1", "联系人不存在");
        for (Map<String, Object> d : mine) d.put("status", 30);
    }

    /** "138****0001". */
    static String masked(Object phone) {
        return Util.s(phone).replaceAll("^(\\d{3})\\d{4}", "$1****");
    }
}
