// Stand-in for the app's own server (backend replacement): base of the endpoint areas, with the
// reply envelope, the current user, paging and the item shapes shared by several areas.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One area of endpoints (login and mine, groups, friends, ...). A subclass registers its paths in
 * {@link #register(Router)}; BackendServer lists the areas.
 */
abstract class Area {
    /** IM identifier prefix: a user's IM identifier is "test" + id (AppConstants.app_test). */
    static final String APP_TEST = "test";

    /**
     * MyFriendsBean.MyFriendsDataBean.MyFriends. Item specs list a bean's fields by their Gson
     * names: "x" String, "x:i" int, "x:d" double, "x:l" list (see {@link #shape}).
     */
    static final String FRIEND = "advisorName friendRemark friendId flag realName addTime advisorId "
            + "friendRelaitonId:i clubResponsibleId imgSrc identifier sortLetters applyStatus:i applyTime "
            + "verifyContent status:i name clubGoodGroupId clubUserRole type";
    /** CouserInfoBean.CouserInfoBeanData. */
    static final String COURSE = "courseCover courseName courseId money:d liveViewsNumber:i needIntegral:i "
            + "lecturerId likeNumber:i IsPraise:i liveUrl courseStatus groupManagerName courseType:i liveBeginTime "
            + "liveEndTime courseIntro versionIden:i playUrl isPurchase:i isSeries:i seriesCount:i duration "
            + "createTime liveStatus";

    /** Thrown to refuse a request: the reply is {returnCode, returnMsg}. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    protected final Store store;

    Area(Store store) {
        this.store = store;
    }

    abstract void register(Router router);

    // ---- replies

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = Util.map("returnCode", "0000", "returnMsg", "成功");
        if (data != null) m.put("returnData", data);
        return m;
    }

    static Map<String, Object> done() {
        return ok(null);
    }

    /** Success with one top-level field beside returnCode (setCode, destroyCode, NumCode...). */
    static Map<String, Object> done(String field, Object value) {
        Map<String, Object> m = ok(null);
        m.put(field, value);
        return m;
    }

    static Refused refuse(String code, String message) {
        return new Refused(code, message);
    }

    /**
     * An item with every field of the spec: the value from the first source that has it,
     * converted to the field's type, or "" / 0 / 0.0 / [] when none has it.
     */
    @SafeVarargs
    static Map<String, Object> shape(String spec, Map<String, Object>... sources) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String field : spec.trim().split("\\s+")) {
            String[] nt = field.split(":");
            Object v = null;
            for (Map<String, Object> src : sources) {
                if (src != null && src.get(nt[0]) != null) {
                    v = src.get(nt[0]);
                    break;
                }
            }
            String type = nt.length > 1 ? nt[1] : "s";
            if (type.equals("i")) {
                out.put(nt[0], Util.l(v));
            } else if (type.equals("d")) {
                out.put(nt[0], Util.d(v));
            } else if (type.equals("l")) {
                out.put(nt[0], v instanceof List ? v : new ArrayList<Object>());
            } else {
                out.put(nt[0], Util.s(v));
            }
        }
        return out;
    }

    /** One page of the list: pageNo (1-based, default 1) and pageSize (default given). */
    static <T> List<T> page(List<T> list, Request req, int defaultSize) {
        int size = Math.max(1, req.pInt("pageSize", defaultSize));
        int from = (Math.max(1, req.pInt("pageNo", 1)) - 1) * size;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** Items grouped by their sortLetters: [{name: "A", data: [...]}, ...], "#" last. */
    static List<Map<String, Object>> byLetter(List<Map<String, Object>> items) {
        Map<String, List<Map<String, Object>>> groups = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return a.equals(b) ? 0 : a.equals("#") ? 1 : b.equals("#") ? -1 : a.compareTo(b);
            }
        });
        for (Map<String, Object> item : items) {
            String letter = Util.s(item.get("sortLetters"));
            if (!groups.containsKey(letter)) groups.put(letter, new ArrayList<Map<String, Object>>());
            groups.get(letter).add(item);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet()) {
            out.add(Util.map("name", e.getKey(), "data", e.getValue()));
        }
        return out;
    }

    /** Newest first by the field (text dates compare in order). */
    static void newestFirst(List<Map<String, Object>> rows, final String field) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Util.s(b.get(field)).compareTo(Util.s(a.get(field)));
            }
        });
    }

    // ---- permissions

    /**
     * XXX0 no user; XXX3 the role lacks the permission ("x" exact, "x*" prefix); XXX2 membership
     * not current; ADR2 "/YesOrNo-product-btn" without a signed product; else 0000.
     */
    String permission(Map<String, Object> u, String permission) {
        if (u == null) return "XXX0";
        Map<String, Object> role = store.table("roles").first("roleName", u.get("roleName"));
        boolean granted = false;
        if (role != null && role.get("permissions") instanceof List) {
            for (Object p : (List<?>) role.get("permissions")) {
                String g = Util.s(p);
                granted |= g.endsWith("*") ? permission.startsWith(g.substring(0, g.length() - 1)) : g.equals(permission);
            }
        }
        if (!granted) return "XXX3";
        Date start = Util.date(u.get("roleStartTime"));
        Date end = Util.date(u.get("roleEndTime"));
        Date now = new Date();
        if (start == null || end == null || now.before(start) || now.after(end)) return "XXX2";
        if (permission.equals("/YesOrNo-product-btn")
                && store.table("signedProducts").where("advisorId", id(u)).isEmpty()) return "ADR2";
        return "0000";
    }

    static String permissionMessage(String code) {
        if (code.equals("0000")) return "有权限";
        if (code.equals("XXX0")) return "请先登录";
        if (code.equals("XXX2")) return "您的会员已到期，请续费";
        if (code.equals("ADR2")) return "您还没有签约产品";
        return "您暂无此权限，请开通会员";
    }

    /** The permission's code as a reply: {returnCode, returnMsg}. */
    Map<String, Object> permissionReply(Map<String, Object> user, String permission) {
        String code = permission(user, permission);
        return Util.map("returnCode", code, "returnMsg", permissionMessage(code));
    }

    /** Refuses with the permission's code unless the user has it. */
    void requirePermission(Map<String, Object> user, String permission) {
        String code = permission(user, permission);
        if (!code.equals("0000")) throw refuse(code, permissionMessage(code));
    }

    // ---- uploads and dictionaries

    /** Keeps the uploaded files of fields prefix1..prefixMax, in order; returns their served paths. */
    List<String> savedFiles(Request req, String prefix, int max) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            Request.Upload f = req.files.get(prefix + i);
            if (f != null) out.add(store.saveFile(f.fileName, f.data));
        }
        return out;
    }

    /** The dictionary value of each code in a comma list ("1,3" gives "是,否"), "" when none. */
    String dictValue(String type, Object codes) {
        StringBuilder sb = new StringBuilder();
        for (String code : Util.split(Util.s(codes))) {
            Map<String, Object> d = store.table("dictionaries").first("type", type, "code", code);
            if (d != null) sb.append(sb.length() == 0 ? "" : ",").append(Util.s(d.get("value")));
        }
        return sb.toString();
    }

    /** [{code, value}] of a dictionary type, after a first {code: "", value: allText} when given. */
    List<Map<String, Object>> options(String type, String allText) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (allText != null) out.add(Util.map("code", "", "value", allText));
        for (Map<String, Object> d : store.table("dictionaries").where("type", type)) {
            out.add(Util.map("code", Util.s(d.get("code")), "value", Util.s(d.get("value"))));
        }
        return out;
    }

    /** Rows sorted by the order option's field ("dictionaries" of the type: code, sortField, desc 1 = descending). */
    void sortByOption(List<Map<String, Object>> rows, String type, String code) {
        Map<String, Object> option = code.isEmpty() ? null : store.table("dictionaries").first("type", type, "code", code);
        if (option == null) return;
        ascending(rows, Util.s(option.get("sortField")));
        if (Util.l(option.get("desc")) == 1) Collections.reverse(rows);
    }

    /** The first record of the table whose field is the value; null when the value is empty or none fits. */
    Map<String, Object> find(String table, String field, Object value) {
        return Util.s(value).trim().isEmpty() ? null : store.table(table).first(field, Util.s(value).trim());
    }

    /** The same, refused with the code and message when there is none. */
    Map<String, Object> known(String table, String field, Object value, String code, String message) {
        Map<String, Object> r = find(table, field, value);
        if (r == null) throw refuse(code, message);
        return r;
    }

    /** The rows in ascending numeric order of the field ("sort", "seriesOrder"...), stable. */
    static List<Map<String, Object>> ascending(List<Map<String, Object>> rows, final String field) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(Util.d(a.get(field)), Util.d(b.get(field)));
            }
        });
        return rows;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    /** The list field of the record ([] when it has none). */
    static List<?> listOf(Map<String, Object> record, String field) {
        Object v = record.get(field);
        return v instanceof List ? (List<?>) v : new ArrayList<Object>();
    }

    // ---- users

    Table users() {
        return store.table("users");
    }

    /** The user of the login cookie, or null. */
    Map<String, Object> currentUser(Request req) {
        return req.loginKey == null ? null : users().first("loginKey", req.loginKey);
    }

    /** The user of the login cookie; refuses with XXX0 when there is none. */
    Map<String, Object> me(Request req) {
        Map<String, Object> u = currentUser(req);
        if (u == null) throw refuse("XXX0", "请先登录");
        return u;
    }

    /** A user by id or by IM identifier ("test3"), or null. */
    Map<String, Object> user(Object idOrIdentifier) {
        String v = Util.s(idOrIdentifier).trim();
        if (v.startsWith(APP_TEST)) v = v.substring(APP_TEST.length());
        return v.isEmpty() ? null : users().first("id", v);
    }

    /** A user by id or identifier; refuses when there is none. */
    Map<String, Object> knownUser(Object idOrIdentifier) {
        Map<String, Object> u = user(idOrIdentifier);
        if (u == null) throw refuse("XXX1", "用户不存在");
        return u;
    }

    static String imId(Map<String, Object> user) {
        return APP_TEST + Util.s(user.get("id"));
    }

    static String id(Map<String, Object> record) {
        return Util.s(record.get("id"));
    }

    /** The remark the user gave the other user as a friend ("" when none or not friends). */
    String remark(Map<String, Object> user, Map<String, Object> other) {
        Map<String, Object> f = store.table("friends").first("advisorId", id(user), "friendId", id(other));
        return f == null ? "" : Util.s(f.get("friendRemark"));
    }

    boolean areFriends(Map<String, Object> a, Map<String, Object> b) {
        return store.table("friends").first("advisorId", id(a), "friendId", id(b)) != null;
    }

    /** The other user as a FRIEND item seen by the viewer (may be null); extra fields win. */
    Map<String, Object> personItem(Map<String, Object> viewer, Map<String, Object> other,
                                   Map<String, Object> extra) {
        String remark = viewer == null ? "" : remark(viewer, other);
        String name = Util.s(other.get("name"));
        Map<String, Object> calc = Util.map("advisorId", id(other), "friendId", id(other),
                "identifier", imId(other), "advisorName", name, "name", name, "realName", name,
                "friendRemark", remark, "sortLetters", Util.letter(remark.isEmpty() ? name : remark),
                "type", "friend");
        return shape(FRIEND, extra, calc, other);
    }

    /**
     * A "courses" record as a COURSE item for the viewer (may be null): likes and purchase from
     * the store (a course is bought with its own purchase or its series').
     */
    Map<String, Object> courseItem(Map<String, Object> course, Map<String, Object> viewer) {
        Object courseId = course.get("courseId");
        Map<String, Object> lecturer = user(course.get("lecturerId"));
        boolean liked = viewer != null
                && store.table("likes").first("courseId", courseId, "advisorId", id(viewer)) != null;
        boolean bought = bought(viewer, courseId) || bought(viewer, course.get("seriesId"));
        Map<String, Object> calc = Util.map("likeNumber", store.table("likes").where("courseId", courseId).size(),
                "IsPraise", liked ? 1 : 0, "isPurchase", bought ? 1 : 0,
                "groupManagerName", lecturer == null ? null : lecturer.get("name"));
        return shape(COURSE, calc, course);
    }

    /** The user has a "purchases" record for the course or series id (ids are unique across both). */
    boolean bought(Map<String, Object> user, Object courseOrSeriesId) {
        return user != null && !Util.s(courseOrSeriesId).isEmpty()
                && store.table("purchases").first("courseId", courseOrSeriesId, "advisorId", id(user)) != null;
    }

    // ---- groups

    Table groups() {
        return store.table("groups");
    }

    /** A group by its clubGoodGroupId (the IM group id), or null. */
    Map<String, Object> group(Object clubGoodGroupId) {
        String v = Util.s(clubGoodGroupId).trim();
        return v.isEmpty() ? null : groups().first("clubGoodGroupId", v);
    }

    Map<String, Object> knownGroup(Object clubGoodGroupId) {
        Map<String, Object> g = group(clubGoodGroupId);
        if (g == null) throw refuse("GU0001", "群组不存在");
        return g;
    }

    /** The membership record of the user in the group, or null. */
    Map<String, Object> membership(Map<String, Object> group, Map<String, Object> user) {
        if (group == null || user == null) return null;
        return store.table("members").first("clubGoodGroupId", group.get("clubGoodGroupId"),
                "advisorId", id(user));
    }

    /** "ClubOwner", "Admin", "Member", or "" when not a member. */
    String role(Map<String, Object> group, Map<String, Object> user) {
        Map<String, Object> m = membership(group, user);
        return m == null ? "" : Util.s(m.get("clubUserRole"));
    }

    boolean isManager(Map<String, Object> group, Map<String, Object> user) {
        String r = role(group, user);
        return r.equals("ClubOwner") || r.equals("Admin");
    }

    /** Makes the user a member of the group in that role (or changes the role); returns the record. */
    Map<String, Object> addMember(Map<String, Object> group, Map<String, Object> user, String role) {
        Map<String, Object> m = membership(group, user);
        if (m == null) {
            m = store.table("members").add(Util.map("clubGoodGroupId", group.get("clubGoodGroupId"),
                    "advisorId", id(user), "clubUserRole", role, "nameCard", "", "joinTime", Util.now()));
        }
        m.put("clubUserRole", role);
        return m;
    }

    /**
     * As addMember, for the changes the server makes itself (create, invite, roles), which it also
     * makes in the IM cloud; a join is made there by the app.
     */
    void putMember(Map<String, Object> group, Map<String, Object> user, String role) {
        addMember(group, user, role);
        if (store.im != null) {
            store.im.member(Util.s(group.get("clubGoodGroupId")), Util.s(group.get("clubName")), imId(user), role);
        }
    }

    List<Map<String, Object>> membersOf(Map<String, Object> group) {
        return store.table("members").where("clubGoodGroupId", group.get("clubGoodGroupId"));
    }
}
