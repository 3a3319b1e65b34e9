// Stand-in for the app's own server (backend replacement): banners, dictionaries, the home page's
// latest courses and share records.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HomeApi extends Area {
    HomeApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.on("advertisementApi/list.do", this::banners);
        // Dictionaries: a bare JSON array [{code, value, selected}] of the "dictionaries" of a type.
        r.on("dicApi/listSort.do", this::dictionary);
        r.on("dic/list.do", this::dictionary);
        r.on("dicApi/list.do", this::dictionary);
        r.on("course/queryCourseBeforeFive.do", req -> {
            List<Map<String, Object>> courses = store.table("courses").all();
            newestFirst(courses, "createTime");
            List<Map<String, Object>> out = new ArrayList<>();
            Map<String, Object> viewer = currentUser(req);
            for (Map<String, Object> c : courses.subList(0, Math.min(5, courses.size()))) out.add(courseItem(c, viewer));
            return ok(out);
        });
        r.on("push/share.do", req -> {
            store.table("shares").add(Util.map("activityType", req.p("activityType"),
                    "shareAdvisorId", req.p("shareAdvisorId"), "createTime", Util.now()));
            return done();
        });
    }

    /** The "banners" of the spaceId; imgPath becomes a full image URL. */
    private Object banners(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : ascending(store.table("banners").where("spaceId", req.p("spaceId")), "sort")) {
            String path = Util.s(b.get("imgPath"));
            out.add(shape("id imgPath imgUrl name spaceId",
                    Util.map("imgPath", path.startsWith("http") ? path : BackendServer.IMAGE_URL + path), b));
        }
        return ok(out);
    }

    private Object dictionary(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : ascending(store.table("dictionaries").where("type", req.p("type")), "sort")) {
            out.add(shape("code value selected", Util.map("selected", "false"), d));
        }
        return out;
    }
}
