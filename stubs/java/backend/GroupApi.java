// Stand-in for the app's own server (backend replacement): group lists, search, joining, creation
// and group details (club = group).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * "groups" records: clubGoodGroupId (the IM group id), clubName, clubType (0 advisors, 1 tribe,
 * 2 institutions, 3 bank loans, 5 peers; groups users create are 5), clubResponsibleId (owner),
 * money (0 = free), clubUpperLimit, businessAddress/businessLine/businessOrgType. "members"
 * records: clubGoodGroupId, advisorId, clubUserRole (ClubOwner/Admin/Member), nameCard, and for
 * paid groups payEndTime. Joining a paid group only records an unpaid "joins" record.
 */
final class GroupApi extends Area {
    /** ConsultationGroupBean.ConsultationGroupBeanList. */
    static final String GROUP = "userInfoStatus businessLine businessAddress tagline certMark money:d clubIsPay "
            + "clubUpperLimit clubName clubResponsibleId clubGoodGroupId numbers:i clubResponsiblePic "
            + "clubResponsibleDescription state qqGroup creater clubResponsible clubType:i remark clubStatus:i "
            + "identifier clubResponsibleResume";
    private static final Map<String, Object> GROUP_DEFAULTS = Util.map("clubUpperLimit", 500, "clubStatus", 1,
            "state", "1");

    GroupApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.on("chat/group/queryGroupListThree.do", this::homeSections);
        r.on("chat/group/lists.do", req -> ok(page(items(find(req, false), req), req, 10)));
        r.on("chat/group/searchGroupList.do", req -> ok(page(items(find(req, false), req), req, 10)));
        r.on("chat/group/queryGroupByTypeList.do", req -> ok(Util.map("list", page(items(find(req, true), req), req, 10))));
        r.on("chat/group/queryByDicList.do", this::filters);
        r.on("chat/group/newInsertGroupMembersInfo.do", this::join);
        r.on("chat/group/deleteClubUserRecord.do", this::undoJoin);
        r.on("chat/group/joinSuccess.do", req -> {
            Map<String, Object> g = knownGroup(req.p("clubGoodGroupId"));
            Map<String, Object> me = me(req);
            if (Util.d(g.get("money")) > 0 && membership(g, me) == null) throw refuse("GU0004", "请先支付");
            if (membership(g, me) == null) addMember(g, me, "Member");
            return done();
        });
        r.on("chat/group/selectClubNum.do", req -> done("NumCode", mayCreate(me(req)) ? "0000" : "NU0001"));
        r.on("chat/group/createIntimateGroup.do", this::create);
        r.on("chat/group/queryGroupDetails.do", req -> ok(shape("businessLine clubName clubResponsibleId clubType:i "
                + "tagline businessAddress clubGoodGroupId clubResponsiblePic clubUpperLimit:i",
                knownGroup(req.p("clubGoodGroupId")), GROUP_DEFAULTS)));
        r.on("chat/group/updateGroupDetails.do", this::update);
        r.on("chat/group/destroyGroup.do", this::destroy);
        r.on("chat/group/insertGroupMembersInfoLeave.do", this::quit);
        r.on("chat/group/type.do", req -> ok(Util.map("clubType",
                Util.l(knownGroup(req.p("clubGoodGroupId")).get("clubType")) == 1 ? "1" : "0")));
        r.on("chat/group/groupMasterInfo.do", this::ownerIntro);
        r.on("chat/group/faceUrlAndNumber.do", req -> {
            List<Map<String, Object>> members = membersOf(knownGroup(req.p("groupId")));
            List<String> faces = new ArrayList<>();
            for (Map<String, Object> m : members) {
                Map<String, Object> u = user(m.get("advisorId"));
                if (u != null && faces.size() < 8) faces.add(Util.s(u.get("imgSrc")));
            }
            return ok(Util.map("faceUrl", faces, "memberNum", members.size()));
        });
        r.on("chat/permission/verify.do", this::verify);
        r.on("chat/group/queryJoinGroupById.do", this::myGroupsByType);
        r.on("chat/group/queryGroupAndFriend.do", this::searchFriendsAndGroups);
    }

    /** The group as a GROUP item for the viewer (may be null): owner fields, member count, membership. */
    private Map<String, Object> groupItem(Map<String, Object> g, Map<String, Object> viewer) {
        Map<String, Object> owner = user(g.get("clubResponsibleId"));
        Object ownerName = owner == null ? null : owner.get("name");
        Object ownerText = owner == null ? null : owner.get("description");
        Map<String, Object> calc = Util.map("numbers", membersOf(g).size(),
                "userInfoStatus", membership(g, viewer) != null ? "1" : "0",
                "clubIsPay", Util.d(g.get("money")) > 0 ? "1" : "0",
                "clubResponsible", ownerName, "creater", ownerName,
                "identifier", owner == null ? null : imId(owner), "clubResponsibleDescription", ownerText);
        return shape(GROUP, calc, g, Util.map("clubResponsibleResume", ownerText), GROUP_DEFAULTS);
    }

    private List<Map<String, Object>> items(List<Map<String, Object>> groups, Request req) {
        Map<String, Object> viewer = currentUser(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : groups) out.add(groupItem(g, viewer));
        return out;
    }

    /** Groups of clubType (-1 or none = all) matching keyWord; with filters, also address, line and org type. */
    private List<Map<String, Object>> find(Request req, boolean filters) {
        String type = req.p("clubType");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : groups().all()) {
            Map<String, Object> owner = user(g.get("clubResponsibleId"));
            boolean fits = (type.isEmpty() || type.equals("-1") || Util.same(type, g.get("clubType")))
                    && Util.matches(req.p("keyWord"), g.get("clubName"), g.get("tagline"), g.get("businessLine"),
                    g.get("businessAddress"), owner == null ? "" : owner.get("name"));
            if (filters) {
                fits &= Util.matches(req.p("businessAddress"), g.get("businessAddress"))
                        && Util.matches(req.p("businessLine"), g.get("businessLine"))
                        && (req.p("businessOrgType").isEmpty() || Util.same(req.p("businessOrgType"), g.get("businessOrgType")));
            }
            if (fits) out.add(g);
        }
        return out;
    }

    /** One section per "clubTypes" record marked home (in its sort order): name and its first three groups. */
    private Object homeSections(Request req) {
        Map<String, Object> viewer = currentUser(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : store.table("clubTypes").where("home", 1)) {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> g : groups().where("clubType", t.get("clubType"))) {
                if (data.size() < 3) data.add(groupItem(g, viewer));
            }
            out.add(Util.map("name", Util.s(t.get("name")), "data", data));
        }
        return ok(out);
    }

    /** Filter options for a clubType: the addresses and business lines its groups have, and ORG_TYPE. */
    private Object filters(Request req) {
        Set<String> addresses = new LinkedHashSet<>();
        Set<String> lines = new LinkedHashSet<>();
        for (Map<String, Object> g : groups().where("clubType", req.p("type"))) {
            addresses.addAll(Util.split(Util.s(g.get("businessAddress"))));
            lines.addAll(Util.split(Util.s(g.get("businessLine"))));
        }
        List<Map<String, Object>> orgTypes = options(new ArrayList<String>());
        for (Map<String, Object> d : store.table("dictionaries").where("type", "ORG_TYPE")) {
            orgTypes.add(Util.map("code", Util.s(d.get("code")), "value", Util.s(d.get("value"))));
        }
        return ok(Util.map("address", options(addresses), "service", options(lines), "orgType", orgTypes));
    }

    /** [{code: "", value: "全部"}, {code: v, value: v}...]. */
    private static List<Map<String, Object>> options(Iterable<String> values) {
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(Util.map("code", "", "value", "全部"));
        for (String v : values) out.add(Util.map("code", v, "value", v));
        return out;
    }

    /** GU0003 for a member; a free group takes the user in, a paid one only records the unpaid request. */
    private Object join(Request req) {
        Map<String, Object> me = me(req);
        Map<String, Object> g = knownGroup(req.p("clubGoodGroupId"));
        if (membership(g, me) != null) throw refuse("GU0003", "您已是该群成员");
        if (membersOf(g).size() >= Util.l(shape("clubUpperLimit:i", g, GROUP_DEFAULTS).get("clubUpperLimit"))) {
            throw refuse("GU0002", "该群人数已满");
        }
        boolean paid = Util.d(g.get("money")) > 0;
        Map<String, Object> record = store.table("joins").add(Util.map("clubGoodGroupId", g.get("clubGoodGroupId"),
                "advisorId", id(me), "status", paid ? "unpaid" : "joined", "createTime", Util.now()));
        if (!paid) addMember(g, me, "Member");
        return ok(Util.map("isPay", paid ? 1 : 0, "passGroupId", record.get("id")));
    }

    /** The IM join failed: drop the join record and the membership it gave. */
    private Object undoJoin(Request req) {
        Map<String, Object> me = me(req);
        Map<String, Object> record = store.table("joins").first("id", req.p("passGroupId"), "advisorId", id(me));
        if (record != null) {
            store.table("joins").remove("id", record.get("id"));
            if (Util.same(record.get("status"), "joined") && role(group(record.get("clubGoodGroupId")), me).equals("Member")) {
                store.table("members").remove("clubGoodGroupId", record.get("clubGoodGroupId"), "advisorId", id(me));
            }
        }
        return done();
    }

    /** The user owns fewer peer groups (clubType 5) than the role's maxGroups. */
    private boolean mayCreate(Map<String, Object> me) {
        Map<String, Object> role = store.table("roles").first("roleName", me.get("roleName"));
        long max = role == null ? 0 : Util.l(role.get("maxGroups"));
        return groups().where("clubResponsibleId", id(me), "clubType", 5).size() < max;
    }

    private Object create(Request req) {
        Map<String, Object> me = me(req);
        if (req.p("clubName").isEmpty()) throw refuse("XXX1", "请输入群名称");
        if (!mayCreate(me)) throw refuse("NU0001", "您建群的数量已达上限");
        Map<String, Object> g = groups().add(Util.map("clubName", req.p("clubName"), "clubType", 5,
                "clubResponsibleId", id(me), "clubResponsiblePic", req.p("clubResponsiblePic"),
                "tagline", req.p("tagline"), "money", 0, "businessAddress", "", "businessLine", "",
                "createTime", Util.now()));
        g.put("clubGoodGroupId", "@TGS#G" + id(g));
        putMember(g, me, "ClubOwner");
        List<String> invited = Util.split(req.p("MemberListJson"));
        invited.addAll(Util.split(req.p("MemberListImJson")));
        for (String who : invited) {
            Map<String, Object> u = user(who);
            if (u != null && membership(g, u) == null) putMember(g, u, "Member");
        }
        return done("clubGoodGroupId", g.get("clubGoodGroupId"));
    }

    /** Owner or admin: sets each field sent non-empty. */
    private Object update(Request req) {
        Map<String, Object> g = knownGroup(req.p("clubGoodGroupId"));
        if (!isManager(g, me(req))) throw refuse("GU0005", "只有群主或管理员可以修改群资料");
        for (String f : new String[]{"clubName", "clubResponsiblePic", "tagline", "businessAddress", "businessLine"}) {
            if (!req.p(f).isEmpty()) g.put(f, req.p(f));
        }
        return done("updateCode", "0000");
    }

    private Object destroy(Request req) {
        Map<String, Object> g = knownGroup(req.p("clubGoodGroupId"));
        if (!role(g, me(req)).equals("ClubOwner")) throw refuse("GU0005", "只有群主可以解散该群");
        Object gid = g.get("clubGoodGroupId");
        groups().remove("clubGoodGroupId", gid);
        store.table("members").remove("clubGoodGroupId", gid);
        store.table("pins").remove("conversationId", gid);
        return done("destroyCode", "0000");
    }

    private Object quit(Request req) {
        Map<String, Object> me = me(req);
        Map<String, Object> g = knownGroup(req.p("clubGoodGroupId"));
        String role = role(g, me);
        if (role.isEmpty()) throw refuse("GU0001", "您不是该群成员");
        if (role.equals("ClubOwner")) throw refuse("GU0007", "群主不能退群，请解散该群");
        store.table("members").remove("clubGoodGroupId", g.get("clubGoodGroupId"), "advisorId", id(me));
        store.table("pins").remove("advisorId", id(me), "conversationId", g.get("clubGoodGroupId"));
        return done();
    }

    private Object ownerIntro(Request req) {
        String gid = req.p("clubGoogGroupId").isEmpty() ? req.p("clubGoodGroupId") : req.p("clubGoogGroupId");
        Map<String, Object> g = knownGroup(gid);
        Map<String, Object> item = groupItem(g, null);
        List<Map<String, Object>> intros = new ArrayList<>();
        if (g.get("introList") instanceof List) {
            for (Object i : (List<?>) g.get("introList")) {
                if (i instanceof Map) intros.add(shape("introTitle introContent", asMap(i)));
            }
        }
        Map<String, Object> calc = Util.map("memberNum", item.get("numbers"), "introList", intros,
                "courseNum", store.table("courses").where("clubGoodGroupId", gid).size());
        return ok(shape("clubResponsibleResume clubResponsibleId clubResponsible clubResponsiblePic memberNum "
                + "identifier courseNum introList:l", calc, item));
    }

    /** Owner: 0000 and flag 1; paying member: 0000 and days left; CH0001 not paid; CH0002 expired. */
    private Object verify(Request req) {
        Map<String, Object> me = me(req);
        Map<String, Object> g = knownGroup(req.p("clubGoodGroupId"));
        Map<String, Object> m = membership(g, me);
        if (m != null && Util.same(m.get("clubUserRole"), "ClubOwner")) {
            return ok(Util.map("isGroupOwner", 1, "leftDay", Util.daysLeft(me.get("roleEndTime"))));
        }
        if (m != null && Util.d(g.get("money")) <= 0) return ok(Util.map("isGroupOwner", 0, "leftDay", 0));
        if (m == null || Util.date(m.get("payEndTime")) == null) throw refuse("CH0001", "您还未购买该群");
        int left = Util.daysLeft(m.get("payEndTime"));
        if (left <= 0) throw refuse("CH0002", "您的群服务已到期");
        return ok(Util.map("isGroupOwner", 0, "leftDay", left));
    }

    /** The user's groups, one section per clubTypes record that has any. */
    private Object myGroupsByType(Request req) {
        Map<String, Object> me = me(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : store.table("clubTypes").all()) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : groups().where("clubType", t.get("clubType"))) {
                if (membership(g, me) != null) {
                    list.add(shape("clubName clubType clubGoodGroupId clubResponsiblePic select", g));
                }
            }
            if (!list.isEmpty()) {
                out.add(Util.map("typeId", Util.s(t.get("clubType")), "typeName", Util.s(t.get("name")),
                        "isShow", "1", "typeList", list));
            }
        }
        return ok(out);
    }

    /** Friends (type "friend") and the user's groups (type "group") whose name matches advisorName. */
    private Object searchFriendsAndGroups(Request req) {
        Map<String, Object> me = me(req);
        String keyword = req.p("advisorName");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : store.table("friends").where("advisorId", id(me))) {
            Map<String, Object> u = user(f.get("friendId"));
            if (u != null && Util.matches(keyword, u.get("name"), f.get("friendRemark"))) out.add(personItem(me, u, null));
        }
        for (Map<String, Object> g : groups().all()) {
            if (membership(g, me) == null || !Util.matches(keyword, g.get("clubName"))) continue;
            Object name = g.get("clubName");
            out.add(shape(FRIEND, Util.map("type", "group", "identifier", g.get("clubGoodGroupId"),
                    "advisorName", name, "name", name, "imgSrc", g.get("clubResponsiblePic"),
                    "sortLetters", Util.letter(name)), g));
        }
        return ok(out);
    }
}
