// Stand-in for the app's own server (backend replacement): friends, friend requests, remarks,
// profiles and pinned conversations.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * "friends" records hold one direction each (advisorId, friendId, friendRemark): a friendship is
 * two records. "friendRequests": advisorId (from), friendId (to), verifyContent, applyStatus
 * (0 pending, 1 accepted, 2 refused). "pins": advisorId, conversationId (IM id), sortNum.
 */
final class FriendApi extends Area {
    /** InfoBean.InfoDataBean. */
    static final String INFO = "id advisorName cellPhone cellPhoneStatus company description region remark sex "
            + "jobYears workingYears weChat imgSrc flag picCircleUrl picture:l stringPicture infoList:l";

    FriendApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.on("chat/user/getAllFriend.do", req -> ok(byLetter(friends(me(req), "", null))));
        r.on("chat/user/getAllFriendNoClub.do", req ->
                ok(byLetter(friends(me(req), req.p("name"), group(req.p("clubGoodGroupId"))))));
        r.on("chat/user/queryUserInfo.do", this::findUsers);
        r.on("chat/user/getFriends.do", this::requests);
        r.on("chat/user/getWeiFriends.do", req -> ok(String.valueOf(pending(me(req)).size())));
        r.on("chat/user/addNewFriend.do", this::apply);
        r.on("chat/user/changeFriend.do", this::answer);
        r.on("chat/user/deleteFriend.do", req -> {
            Map<String, Object> me = me(req);
            Map<String, Object> other = knownUser(req.p("friendId"));
            store.table("friends").remove("advisorId", id(me), "friendId", id(other));
            store.table("friends").remove("advisorId", id(other), "friendId", id(me));
            store.table("pins").remove("advisorId", id(me), "conversationId", imId(other));
            return done();
        });
        r.on("chat/user/addFriendRemark.do", req -> {
            Map<String, Object> me = me(req);
            Map<String, Object> f = store.table("friends").first("advisorId", id(me),
                    "friendId", id(knownUser(req.p("friendId"))));
            if (f == null) throw refuse("FR0003", "对方不是您的好友");
            f.put("friendRemark", req.p("friendRemark"));
            return done();
        });
        r.on("chat/user/queryMessageList.do", this::conversationNames);
        r.on("chat/user/queryIsFriend.do", req -> ok(Util.map("flag",
                areFriends(me(req), knownUser(req.p("advisorIdByClick"))) ? "1" : "0")));
        r.on("chat/user/queryUserInfoById.do", this::profile);
        r.on("chat/user/setSessionRanking.do", req -> {
            Map<String, Object> me = me(req);
            String conversation = req.p("conversationId");
            if (conversation.isEmpty()) throw refuse("XXX1", "会话不存在");
            Table pins = store.table("pins");
            if (pins.first("advisorId", id(me), "conversationId", conversation) == null) {
                long top = 0;
                for (Map<String, Object> p : pins.where("advisorId", id(me))) top = Math.max(top, Util.l(p.get("sortNum")));
                pins.add(Util.map("advisorId", id(me), "conversationId", conversation, "sortNum", top + 1));
            }
            return done("setCode", "0000");
        });
        r.on("chat/user/deleteSessionRanking.do", req -> {
            store.table("pins").remove("advisorId", id(me(req)), "conversationId", req.p("conversationId"));
            return done("deleteCode", "0000");
        });
        r.on("chat/user/querySessionRanking.do", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : store.table("pins").where("advisorId", id(me(req)))) {
                out.add(shape("conversationId sortNum:i", p));
            }
            return ok(out);
        });
    }

    /** The user's friends matching the keyword (name or remark), leaving out members of the group. */
    private List<Map<String, Object>> friends(Map<String, Object> me, String keyword, Map<String, Object> notIn) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : store.table("friends").where("advisorId", id(me))) {
            Map<String, Object> u = user(f.get("friendId"));
            if (u == null || membership(notIn, u) != null) continue;
            if (Util.matches(keyword, u.get("name"), f.get("friendRemark"))) {
                out.add(personItem(me, u, Util.map("addTime", f.get("addTime"))));
            }
        }
        return out;
    }

    /** Other users by exact phone or a name containing the keywords (AddFriendsBean). */
    private Object findUsers(Request req) {
        Map<String, Object> me = me(req);
        String k = req.p("keywords");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : users().all()) {
            if (k.isEmpty() || Util.same(u.get("id"), id(me))) continue;
            if (Util.same(u.get("cellPhone"), k) || Util.matches(k, u.get("name"))) {
                Map<String, Object> role = store.table("roles").first("roleName", u.get("roleName"));
                out.add(shape("nick identifier phone clubResponsibleId cellphone imgSrc rolenamedesc realname",
                        Util.map("nick", u.get("name"), "realname", u.get("name"), "identifier", imId(u),
                                "clubResponsibleId", id(u), "phone", masked(u, me), "cellphone", masked(u, me),
                                "rolenamedesc", role == null ? null : role.get("roleNameDesc"), "imgSrc", u.get("imgSrc"))));
            }
        }
        return ok(out);
    }

    private List<Map<String, Object>> pending(Map<String, Object> me) {
        return store.table("friendRequests").where("friendId", id(me), "applyStatus", 0);
    }

    /** Requests sent to the user, newest first, 15 a page. */
    private Object requests(Request req) {
        Map<String, Object> me = me(req);
        List<Map<String, Object>> rows = store.table("friendRequests").where("friendId", id(me));
        newestFirst(rows, "applyTime");
        int waiting = pending(me).size();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : page(rows, req, 15)) {
            Map<String, Object> from = user(a.get("advisorId"));
            if (from == null) continue;
            out.add(shape("NewApplyStatusNum:i addTime advisorId applyStatus:i applyTime friendId friendRelaitonId:i "
                    + "friendRemark identifier imgSrc name realName status:i verifyContent",
                    Util.map("NewApplyStatusNum", waiting, "advisorId", id(me), "friendId", id(from),
                            "friendRelaitonId", a.get("id"), "identifier", imId(from), "name", from.get("name"),
                            "realName", from.get("name"), "imgSrc", from.get("imgSrc"), "addTime", a.get("applyTime"),
                            "friendRemark", remark(me, from)), a));
        }
        return ok(out);
    }

    private Object apply(Request req) {
        Map<String, Object> me = me(req);
        Map<String, Object> other = knownUser(req.p("friendId"));
        if (Util.same(id(other), id(me))) throw refuse("FR0001", "不能添加自己为好友");
        if (areFriends(me, other)) throw refuse("FR0001", "你们已经是好友了");
        Table requests = store.table("friendRequests");
        Map<String, Object> a = requests.first("advisorId", id(me), "friendId", id(other), "applyStatus", 0);
        if (a == null) a = requests.add(Util.map("advisorId", id(me), "friendId", id(other), "applyStatus", 0, "status", 0));
        a.put("verifyContent", req.p("verifyContent"));
        a.put("applyTime", Util.now());
        return done();
    }

    /** applyStatus "0" accepts the pending request from friendId (both become friends), "1" refuses it. */
    private Object answer(Request req) {
        Map<String, Object> me = me(req);
        Map<String, Object> other = knownUser(req.p("friendId"));
        Map<String, Object> a = store.table("friendRequests").first("advisorId", id(other), "friendId", id(me),
                "applyStatus", 0);
        if (a == null) throw refuse("FR0002", "没有待处理的好友申请");
        boolean accept = !req.p("applyStatus").equals("1");
        a.put("applyStatus", accept ? 1 : 2);
        a.put("status", 1);
        if (accept && !areFriends(me, other)) {
            String now = Util.now();
            store.table("friends").add(Util.map("advisorId", id(me), "friendId", id(other), "friendRemark", "", "addTime", now));
            store.table("friends").add(Util.map("advisorId", id(other), "friendId", id(me), "friendRemark", "", "addTime", now));
        }
        return done();
    }

    /** Names, remarks and avatars of the users among the IM identifiers. */
    private Object conversationNames(Request req) {
        Map<String, Object> me = me(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (String who : Util.split(req.p("identifier"))) {
            Map<String, Object> u = user(who);
            if (u == null) continue;
            out.add(shape("friendRemark identifier advisorId friendRelaitonId realName friendId verifyContent name imgSrc",
                    personItem(me, u, null)));
        }
        return ok(out);
    }

    /** The phone when it may be shown (own, or cellPhoneStatus "1"), else masked. */
    private static String masked(Map<String, Object> u, Map<String, Object> viewer) {
        String phone = Util.s(u.get("cellPhone"));
        if (Util.same(u.get("id"), id(viewer)) || Util.same(u.get("cellPhoneStatus"), "1") || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * flag: 0 self, 1 friend, 2 the viewer manages the group the other is in, 4 the other has a
     * pending request to the viewer, 5 a fellow member or a search result, 3 anyone else.
     */
    private Object profile(Request req) {
        Map<String, Object> me = me(req);
        Map<String, Object> u = knownUser(req.p("advisorIdByClick"));
        Map<String, Object> g = group(req.p("clubGoodGroupId"));
        String flag;
        if (Util.same(id(u), id(me))) {
            flag = "0";
        } else if (areFriends(me, u)) {
            flag = "1";
        } else if (membership(g, u) != null && isManager(g, me)) {
            flag = "2";
        } else if (!store.table("friendRequests").where("advisorId", id(u), "friendId", id(me), "applyStatus", 0).isEmpty()) {
            flag = "4";
        } else if ((membership(g, u) != null && membership(g, me) != null) || !req.p("searchFlag").isEmpty()) {
            flag = "5";
        } else {
            flag = "3";
        }
        Integer years = Util.yearsSince(u.get("yearOfWorkStart"));
        Map<String, Object> calc = Util.map("id", id(u), "advisorName", u.get("name"), "cellPhone", masked(u, me),
                "region", Util.region(u), "remark", remark(me, u), "flag", flag, "picCircleUrl", BackendServer.IMAGE_URL,
                "workingYears", years == null ? null : years + "年");
        List<Map<String, Object>> infoList = new ArrayList<>();
        String[][] rows = {{"company", "公司"}, {"region", "所在地区"}, {"jobYears", "主营业务"},
            {"workingYears", "从业年限"}, {"description", "个人简介"}};
        for (String[] row : rows) {
            String v = Util.s(calc.containsKey(row[0]) ? calc.get(row[0]) : u.get(row[0]));
            if (!v.isEmpty()) infoList.add(Util.map("key", row[0], "name", row[1], "value", v));
        }
        calc.put("infoList", infoList);
        addCirclePictures(calc, u);
        return ok(shape(INFO, calc, u, Util.map("cellPhoneStatus", "0", "sex", "1")));
    }

    /** Up to three pictures of the user's newest "circles" posts, or the newest text when none. */
    private void addCirclePictures(Map<String, Object> calc, Map<String, Object> u) {
        List<Map<String, Object>> posts = store.table("circles").where("advisorId", id(u));
        newestFirst(posts, "beginTime");
        List<String> pictures = new ArrayList<>();
        for (Map<String, Object> post : posts) {
            if (post.get("circlePictures") instanceof List) {
                for (Object p : (List<?>) post.get("circlePictures")) if (pictures.size() < 3) pictures.add(Util.s(p));
            }
        }
        calc.put("picture", pictures);
        if (pictures.isEmpty() && !posts.isEmpty()) calc.put("stringPicture", posts.get(0).get("circleContent"));
    }
}
