// Stand-in for the app's own server (backend replacement): questions sent to advisors
// (v31/consult).
package backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * "consults": id, advisorId, key, content, attachment, matchStatus (see MatchArea).
 * "advisorProfiles": id, advisorId (a user who answers), prodTypes (PRODUCT_TYPE codes),
 * building_count, credit_count, vehicle_count, dianzi_count, num_total, join_date, statDays.
 * "consultDispatches": consultId, acceptAdvisorId, status (0 none, 10 seen, 20 answered,
 * 30 phoned), feedbackContent, feedbackTime, bestAnswer (1 = chosen when completing).
 */
final class AdvisoryApi extends MatchArea {
    /** AdvisoryFeedbackBean.FeedbackList. */
    private static final String ANSWER = "id:i consult_id:i accept_advisor_id:i advisor_id:i name img_src feedback_content "
            + "feedback_time status:i best_answer:i cell_phone create_time";

    AdvisoryApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.on("v31/consult/submit.do", req -> {
            Map<String, Object> me = me(req);
            if (req.p("content").isEmpty()) throw refuse("XXX1", "请输入问题内容");
            return submitted(req, me, "consults", Util.map("content", req.p("content")));
        });
        r.on("v31/consult/ap-list-para.do", req -> ok(Util.map("lstOrderWay", options("CONSULT_ORDER", "默认排序"),
                "productType", options("PRODUCT_TYPE", "全部"))));
        r.on("v31/consult/ap-list.do", this::advisors);
        r.on("v31/consult/dispatch.do", this::dispatch);
        r.on("v31/consult/mlc-list.do", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : page(mine(req, "consults", "status"), req, 10)) {
                int seen = 0;
                for (Map<String, Object> d : dispatches(c)) if (Util.l(d.get("status")) != 0) seen++;
                out.add(shape("id:i advisor_id:i content match_status:i acceptCount:i delete_status:i attachment "
                        + "create_time update_time", Util.map("advisor_id", c.get("advisorId"), "match_status",
                        c.get("matchStatus"), "acceptCount", seen, "create_time", c.get("createTime"),
                        "update_time", c.get("updateTime")), c));
            }
            return ok(Util.map("data", out, "assist", Util.map("imgDomain", BackendServer.IMAGE_URL,
                    "status", req.pInt("status", 0), "advisorId", Util.l(id(me(req))))));
        });
        r.on("v31/consult/delete.do", req -> {
            Map<String, Object> c = owned(req, "consults", "consultId");
            store.table("consults").remove("id", c.get("id"));
            store.table("consultDispatches").remove("consultId", c.get("id"));
            return done();
        });
        r.on("v31/consult/mlc-detail.do", req -> ok(Util.map(
                "data", shape("id:i matchStatus:i content attachment createTime", owned(req, "consults", "consultId")),
                "assist", Util.map("imgDomain", BackendServer.IMAGE_URL))));
        r.on("v31/consult/feedback-list.do", req -> {
            Map<String, Object> c = owned(req, "consults", "consultId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : dispatches(c)) {
                Map<String, Object> u = knownUser(d.get("acceptAdvisorId"));
                out.add(shape(ANSWER, Util.map("consult_id", c.get("id"), "accept_advisor_id", d.get("acceptAdvisorId"),
                        "advisor_id", c.get("advisorId"), "name", u.get("name"), "img_src", u.get("imgSrc"),
                        "feedback_content", d.get("feedbackContent"), "feedback_time", d.get("feedbackTime"),
                        "best_answer", d.get("bestAnswer"), "cell_phone", masked(u.get("cellPhone")),
                        "create_time", d.get("createTime")), d));
            }
            return ok(Util.map("data", out));
        });
        r.on("v31/consult/feedback-user-list.do", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : dispatches(owned(req, "consults", "consultId"))) {
                Map<String, Object> u = user(d.get("acceptAdvisorId"));
                if (u != null && !Util.s(d.get("feedbackContent")).isEmpty()) {
                    out.add(Util.map("accept_advisor_id", Util.l(id(u)), "name", Util.s(u.get("name"))));
                }
            }
            return ok(out);
        });
        r.on("v31/consult/operate.do", this::operate);
        r.on("v31/consult/findDockingPeopleById.do", req -> {
            phoned(me(req), "consultDispatches", "acceptAdvisorId", req.p("acceptAdvisorId"), "consultId", "consults");
            Map<String, Object> u = knownUser(req.p("acceptAdvisorId"));
            return ok(Util.same(u.get("cellPhoneStatus"), "0") ? "" : Util.s(u.get("cellPhone")));
        });
    }

    private List<Map<String, Object>> dispatches(Map<String, Object> consult) {
        return store.table("consultDispatches").where("consultId", consult.get("id"));
    }

    /** Advisors (not the user) answering the product type (prodType; none or "0" = all), in the order asked. */
    private Object advisors(Request req) {
        Map<String, Object> me = currentUser(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ap : store.table("advisorProfiles").all()) {
            Map<String, Object> u = user(ap.get("advisorId"));
            boolean fits = u != null && (me == null || !Util.same(ap.get("advisorId"), id(me)))
                    && (req.p("prodType").isEmpty() || req.p("prodType").equals("0")
                        || listOf(ap, "prodTypes").contains(req.p("prodType")));
            if (!fits) continue;
            List<Map<String, Object>> all = store.table("consultDispatches").where("acceptAdvisorId", ap.get("advisorId"));
            long since = System.currentTimeMillis() - Util.l(ap.get("statDays")) * 86400000L;
            int recent = 0;
            for (Map<String, Object> d : all) {
                Date at = Util.date(d.get("createTime"));
                if (at != null && at.getTime() >= since) recent++;
            }
            out.add(shape("id:i advisor_id:i name imgSrc stat_days counts count_total:i num_total:d building_count:i "
                    + "credit_count:i vehicle_count:i dianzi_count:i join_date update_time is_valid is_pause_accept",
                    Util.map("advisor_id", ap.get("advisorId"), "name", u.get("name"), "imgSrc", u.get("imgSrc"),
                            "stat_days", ap.get("statDays"), "counts", String.valueOf(recent), "count_total", all.size(),
                            "is_valid", "1", "is_pause_accept", "0"), ap));
        }
        sortByOption(out, "CONSULT_ORDER", req.p("order"));
        return ok(page(out, req, 10));
    }

    /** Sends the open question to each advisor of apIds (user ids with a profile) not sent yet. */
    private Object dispatch(Request req) {
        Map<String, Object> c = open(byKey(req, "consults", "consultKey"));
        List<String> ids = Util.split(req.p("apIds"));
        if (ids.isEmpty()) throw refuse("XXX1", "请选择顾问");
        int sent = 0;
        for (String who : ids) {
            Map<String, Object> u = user(who);
            if (u == null || Util.same(id(u), c.get("advisorId"))
                    || store.table("advisorProfiles").first("advisorId", id(u)) == null
                    || store.table("consultDispatches").first("consultId", c.get("id"), "acceptAdvisorId", id(u)) != null) {
                continue;
            }
            store.table("consultDispatches").add(Util.map("consultId", c.get("id"), "acceptAdvisorId", id(u), "status", 0,
                    "feedbackContent", "", "feedbackTime", "", "bestAnswer", 0, "createTime", Util.now()));
            sent++;
        }
        return ok(Util.map("sendCount", sent, "dispatchCount", dispatches(c).size()));
    }

    /** operate "2" completes with the answer of advisorId as the best one, "3" revokes. */
    private Object operate(Request req) {
        Map<String, Object> c = open(owned(req, "consults", "consultId"));
        Map<String, Object> best = null;
        if (req.p("operate").equals("2")) {
            best = store.table("consultDispatches").first("consultId", c.get("id"), "acceptAdvisorId", req.p("advisorId"));
            if (best == null || Util.s(best.get("feedbackContent")).isEmpty()) throw refuse("XXX1", "请选择解决问题的对接人");
        }
        close(c, req.p("operate"));
        if (best != null) best.put("bestAnswer", 1);
        return done();
    }
}
