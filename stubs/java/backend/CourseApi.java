// Stand-in for the app's own server (backend replacement): course labels, lists, categories,
// details, series, likes, the watch check and live courses.
package backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * "courses" records: courseId, courseName, courseCover, lecturerId, money (0 = free), needIntegral,
 * lableId (tab), courseLabel (CLUB_COURSE code), categoryCodes (codes of "courseCategories"),
 * courseType (0 recorded, 1 live), liveStatus ("0" not started, "1" live, "2" ended), playUrl,
 * liveUrl, livePusherUrl, allowLiveTime (a live course's lecturer may go live from then),
 * clubGoodGroupId, seriesId + seriesOrder, liveViewsNumber. "series": id (never a courseId),
 * seriesName, seriesCover, seriesPrice, lecturerId, courseLabel, lableId, totalViewsNumber.
 * "courseGuests": courseId, guestId, guestName, guestHead, guestIntro. "likes": courseId, advisorId.
 * Label 0 lists the series. A course or series may be watched when it is free or bought.
 */
final class CourseApi extends Area {
    /** CouserInfoMessageBean.CouserMessageBean. */
    private static final String DETAIL = "lecturer courseId courseName lecturerHead money:d needIntegral:i "
            + "courseCover courseType:i liveViewsNumber:i likeNumber:i isPraise:i isPurchase:i playUrl courseIntro "
            + "lecturerIntro courseLabel:i liveStatus liveUrl clubCourseGuestList:l";
    /** CourseBean.CourseBeanList.ClubCourseGuestListBean. */
    private static final String GUEST = "guestId guestName guestHead guestIntro courseId courseName";
    /** CouserInfoSeriesBean.CouserMessageBean (its "course" is added apart). */
    private static final String SERIES = "id:i seriesName seriesPrice:d isPurchase:i courseLabelDesc lecturer lecturerIntro "
            + "lecturerHead advisorId:i courseIntro totalViewsNumber:i totalLikeNumber:i seriesStatus:i seriesType:i "
            + "needIntegral:i createTime updateTime";
    /** CouserInfoSeriesBean.CouserMessageBean.courseObject. */
    private static final String SERIES_COURSE = "courseId courseName courseCover isPraise:i liveViewsNumber likeNumber:i "
            + "lookNum:i lecturer lecturerIntro lecturerHead playUrl courseIntro";
    /** TribeCourseBean.TribeCourseModel. */
    private static final String LIVE = "courseId courseName courseCover courseIntro courseLabel:i isAllowLive allowLiveTime "
            + "livePusherUrl liveUrl playUrl liveStatus:i liveNumber liveViewsNumber:i existHistoryLesson lecturer "
            + "lecturerIntro identifier clubResponsibleId clubGoodGroupId channelId taskId createTime updateTime "
            + "clubCourseGuestList:l";

    CourseApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.on("chat/course/queryCourseLableWithSeries.do", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : ascending(store.table("courseLabels").all(), "sort")) {
                out.add(shape("lableId:i lableName lableIcon isSelect", Util.map("isSelect", "no"), l));
            }
            return ok(out);
        });
        r.on("chat/course/queryCourseInfo.do", this::list);
        r.on("chat/course/querySeriesCourseItems.do", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : partsOf(knownSeries(req.p("seriesCourseId")))) out.add(courseItem(c, viewer(req)));
            return ok(page(out, req, 10));
        });
        r.on("chat/course/queryCourseclassify.do", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : ascending(store.table("courseCategories").all(), "typeId")) {
                List<Map<String, Object>> codes = new ArrayList<>();
                for (Object c : listOf(t, "typeList")) codes.add(shape("code value", asMap(c)));
                out.add(Util.map("typeId", Util.l(t.get("typeId")), "typeName", Util.s(t.get("typeName")), "typeList", codes));
            }
            return ok(out);
        });
        r.on("chat/course/queryCourseMessByTypeIdAndCode.do", this::byCategory);
        r.on("chat/course/queryCourseMessByCourseId.do", this::detail);
        r.on("chat/course/querySeriesCourseDetail.do", this::seriesDetail);
        r.on("chat/course/courseAddLikeNumber.do", req -> like(req, true));
        r.on("chat/course/courseSubLikeNumber.do", req -> like(req, false));
        r.on("chat/course/updateLiveViewsNumber.do", this::watch);
        r.on("chat/course/updateLiveViewsNumberSync.do", req -> ok(Util.l(knownCourse(req.p("courseId")).get("liveViewsNumber"))));
        r.on("chat/course/updateLiveInfo.do", this::liveStatus);
        r.on("chat/course/queryClubCourse.do", this::clubCourse);
    }

    // ---- lookups

    private Map<String, Object> course(Object courseId) {
        return find("courses", "courseId", courseId);
    }

    private Map<String, Object> knownCourse(Object courseId) {
        return known("courses", "courseId", courseId, "CO0001", "课程不存在");
    }

    private Map<String, Object> knownSeries(Object id) {
        return known("series", "id", id, "CO0001", "课程不存在");
    }

    /** The courses of the series in their order. */
    private List<Map<String, Object>> partsOf(Map<String, Object> series) {
        return ascending(store.table("courses").where("seriesId", series.get("id")), "seriesOrder");
    }

    /** The user of the cookie, else the one the request names (clubResponsibleId). */
    private Map<String, Object> viewer(Request req) {
        Map<String, Object> u = currentUser(req);
        return u != null ? u : user(req.p("clubResponsibleId"));
    }

    /** lecturer, lecturerHead and lecturerIntro of the lecturer (a user). */
    private Map<String, Object> lecturer(Object lecturerId) {
        Map<String, Object> u = user(lecturerId);
        return u == null ? Util.map() : Util.map("lecturer", u.get("name"), "lecturerHead", u.get("imgSrc"),
                "lecturerIntro", u.get("description"));
    }

    // ---- lists

    /** lableId 0: the series; else the courses of the label (all when none); lecturerId and keyword filter. */
    private Object list(Request req) {
        Map<String, Object> viewer = viewer(req);
        String label = req.p("lableId");
        List<Map<String, Object>> out = new ArrayList<>();
        boolean series = label.equals("0");
        for (Map<String, Object> c : store.table(series ? "series" : "courses").all()) {
            Map<String, Object> lecturer = user(c.get("lecturerId"));
            boolean fits = (series || label.isEmpty() || Util.same(label, c.get("lableId")))
                    && (req.p("lecturerId").isEmpty() || Util.same(req.p("lecturerId"), c.get("lecturerId")))
                    && Util.matches(req.p("keyword"), c.get("courseName"), c.get("seriesName"), c.get("courseIntro"),
                    lecturer == null ? "" : lecturer.get("name"));
            if (fits) out.add(series ? seriesItem(c, viewer) : courseItem(c, viewer));
        }
        newestFirst(out, "createTime");
        return ok(page(out, req, 10));
    }

    /** A series as a COURSE item: isSeries 1, its id as courseId, "2" so that a tap opens the player. */
    private Map<String, Object> seriesItem(Map<String, Object> s, Map<String, Object> viewer) {
        List<Map<String, Object>> parts = partsOf(s);
        Map<String, Object> calc = Util.map("courseId", s.get("id"), "courseName", s.get("seriesName"),
                "courseCover", s.get("seriesCover"), "money", s.get("seriesPrice"), "isSeries", 1,
                "seriesCount", parts.size(), "liveStatus", "2", "courseStatus", "1", "likeNumber", likes(parts),
                "liveViewsNumber", s.get("totalViewsNumber"), "isPurchase", bought(viewer, s.get("id")) ? 1 : 0);
        calc.put("groupManagerName", lecturer(s.get("lecturerId")).get("lecturer"));
        return shape(COURSE, calc, s);
    }

    private int likes(List<Map<String, Object>> courses) {
        int n = 0;
        for (Map<String, Object> c : courses) n += store.table("likes").where("courseId", c.get("courseId")).size();
        return n;
    }

    /** The courses carrying the code of the category type (any of its codes when none). */
    private Object byCategory(Request req) {
        Map<String, Object> type = store.table("courseCategories").first("typeId", req.p("typeId"));
        if (type == null) throw refuse("CO0001", "分类不存在");
        List<String> codes = new ArrayList<>();
        for (Object c : listOf(type, "typeList")) {
            String code = Util.s(asMap(c).get("code"));
            if (req.p("code").isEmpty() || req.p("code").equals(code)) codes.add(code);
        }
        Map<String, Object> viewer = viewer(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : store.table("courses").all()) {
            boolean fits = false;
            for (Object code : listOf(c, "categoryCodes")) fits |= codes.contains(Util.s(code));
            if (fits) out.add(shape(COURSE + " courseLabel:i updateTime", courseItem(c, viewer), c));
        }
        newestFirst(out, "createTime");
        return ok(page(out, req, 10));
    }

    // ---- details

    private List<Map<String, Object>> guests(Map<String, Object> course) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : store.table("courseGuests").where("courseId", course.get("courseId"))) {
            out.add(shape(GUEST, Util.map("courseName", course.get("courseName")), g));
        }
        return out;
    }

    private Object detail(Request req) {
        Map<String, Object> c = knownCourse(req.p("courseId"));
        Map<String, Object> item = courseItem(c, viewer(req));
        return ok(shape(DETAIL, Util.map("isPraise", item.get("IsPraise"), "clubCourseGuestList", guests(c)),
                lecturer(c.get("lecturerId")), item, c));
    }

    /** The series with its first course as "course"; isPurchase 1 when it may be watched (bought or free). */
    private Object seriesDetail(Request req) {
        Map<String, Object> s = knownSeries(req.p("seriesCourseId"));
        Map<String, Object> viewer = viewer(req);
        List<Map<String, Object>> parts = partsOf(s);
        Map<String, Object> lecturer = lecturer(s.get("lecturerId"));
        Map<String, Object> out = shape(SERIES, Util.map("advisorId", s.get("lecturerId"),
                "courseLabelDesc", dictValue("CLUB_COURSE", s.get("courseLabel")),
                "isPurchase", bought(viewer, s.get("id")) || Util.d(s.get("seriesPrice")) <= 0 ? 1 : 0,
                "totalLikeNumber", likes(parts)), lecturer, s);
        Map<String, Object> first = parts.isEmpty() ? Util.map() : courseItem(parts.get(0), viewer);
        out.put("course", shape(SERIES_COURSE, Util.map("isPraise", first.get("IsPraise"),
                "lookNum", first.get("liveViewsNumber")), lecturer, first));
        return ok(out);
    }

    // ---- likes, watching, live

    private Object like(Request req, boolean add) {
        Map<String, Object> me = me(req);
        Object courseId = knownCourse(req.p("courseId")).get("courseId");
        Table likes = store.table("likes");
        boolean liked = likes.first("courseId", courseId, "advisorId", id(me)) != null;
        if (add == liked) throw refuse("CO0004", add ? "您已经点过赞了" : "您还没有点赞");
        if (add) {
            likes.add(Util.map("courseId", courseId, "advisorId", id(me), "createTime", Util.now()));
        } else {
            likes.remove("courseId", courseId, "advisorId", id(me));
        }
        return done();
    }

    /**
     * 0000 and one more view when the course (or series) may be watched: free or bought. A course
     * of a series is free only when the series is free too.
     */
    private Object watch(Request req) {
        Map<String, Object> me = me(req);
        Map<String, Object> c = course(req.p("courseId"));
        Map<String, Object> s = c == null ? knownSeries(req.p("courseId")) : find("series", "id", c.get("seriesId"));
        boolean free = (c == null || Util.d(c.get("money")) <= 0) && (s == null || Util.d(s.get("seriesPrice")) <= 0);
        boolean bought = (c != null && bought(me, c.get("courseId"))) || (s != null && bought(me, s.get("id")));
        if (!free && !bought) throw refuse("CO0002", "请先购买该课程");
        Map<String, Object> counted = c != null ? c : s;
        String field = c != null ? "liveViewsNumber" : "totalViewsNumber";
        counted.put(field, Util.l(counted.get(field)) + 1);
        return done();
    }

    /** The lecturer sets the live status ("0", "1", "2" = ended). */
    private Object liveStatus(Request req) {
        Map<String, Object> me = me(req);
        Map<String, Object> c = knownCourse(req.p("courseId"));
        if (!Util.same(c.get("lecturerId"), id(me))) throw refuse("CO0003", "只有讲师可以修改直播状态");
        String status = req.p("liveStatus");
        if (!status.matches("[012]")) throw refuse("XXX1", "直播状态不正确");
        c.put("liveStatus", status);
        if (status.equals("2")) c.put("liveEndTime", Util.now());
        c.put("updateTime", Util.now());
        return done();
    }

    /**
     * The live course of the group (clubGoodGroupId), or without a group the asking user's own:
     * the next one not ended, else the last ended. isAllowLive "1" and the push URL go to its
     * lecturer only, from allowLiveTime until it has ended.
     */
    private Object clubCourse(Request req) {
        Map<String, Object> viewer = user(req.p("currClubResponsibleId"));
        if (viewer == null) viewer = currentUser(req);
        String gid = req.p("clubGoodGroupId");
        if (gid.isEmpty() && viewer == null) throw refuse("XXX0", "请先登录");
        List<Map<String, Object>> live = new ArrayList<>();
        for (Map<String, Object> c : store.table("courses").where("courseType", 1)) {
            if (gid.isEmpty() ? Util.same(c.get("lecturerId"), id(viewer)) : Util.same(gid, c.get("clubGoodGroupId"))) live.add(c);
        }
        newestFirst(live, "liveBeginTime");
        Map<String, Object> pick = live.isEmpty() ? null : live.get(0);
        for (Map<String, Object> c : live) {
            if (!Util.same(c.get("liveStatus"), "2")) pick = c;
        }
        if (pick == null) throw refuse("CO0005", "暂无直播课程");
        boolean lecturer = viewer != null && Util.same(pick.get("lecturerId"), id(viewer));
        Date from = Util.date(pick.get("allowLiveTime"));
        boolean allowed = lecturer && !Util.same(pick.get("liveStatus"), "2") && from != null && !new Date().before(from);
        boolean history = false;
        for (Map<String, Object> c : live) history |= c != pick && Util.same(c.get("liveStatus"), "2");
        Map<String, Object> group = group(pick.get("clubGoodGroupId"));
        Map<String, Object> teacher = user(pick.get("lecturerId"));
        Map<String, Object> calc = Util.map("isAllowLive", allowed ? "1" : "0",
                "livePusherUrl", lecturer ? pick.get("livePusherUrl") : "", "existHistoryLesson", history ? "1" : "0",
                "liveNumber", Util.s(Util.l(pick.get("liveViewsNumber"))), "identifier", teacher == null ? "" : imId(teacher),
                "clubResponsibleId", group == null ? null : group.get("clubResponsibleId"),
                "clubCourseGuestList", guests(pick));
        return ok(shape(LIVE, calc, lecturer(pick.get("lecturerId")), pick));
    }
}
