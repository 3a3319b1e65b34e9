// Stand-in for the app's own server (backend replacement): group members, admins, card names,
// notices and who has read them, invitations and removals.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MemberApi extends Area {
    /** AllUserInGroupBean.UserInGroupBean. */
    static final String MEMBER = "advisorId advisorName clubGoodGroupId imgSrc sortLetters flag identifier clubUserRole";
    private static final List<String> ROLE_ORDER = java.util.Arrays.asList("ClubOwner", "Admin", "Member");

    MemberApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.on("chat/group/queryGroupMembers.do", req -> ok(members(req, "", MEMBER)));
        r.on("v3/group/queryGroupMembers.do", req -> {
            List<Map<String, Object>> list = members(req, "", MEMBER);
            return ok(Util.map("numbers", String.valueOf(list.size()), "returnData", list));
        });
        r.on("chat/group/queryRealGroupMembers.do", req -> ok(byLetter(members(req, req.p("advisorName"), FRIEND))));
        r.on("chat/group/queryGroupMemberList.do", req -> {
            // Members to mention: everyone but the user.
            List<Map<String, Object>> list = members(req, req.p("name"), FRIEND);
            Map<String, Object> me = currentUser(req);
            if (me != null) list.removeIf(m -> Util.same(m.get("advisorId"), id(me)));
            return ok(byLetter(list));
        });
        r.on("chat/group/queryGroupMemberSort.do", this::sortedMembers);
        r.on("chat/group/queryByNameGroupMemberList.do", req -> ok(members(req, req.p("advisorName"), FRIEND)));
        r.on("chat/group/queryAdmin.do", req -> {
            List<Map<String, Object>> admins = members(req, "", FRIEND);
            admins.removeIf(m -> !Util.same(m.get("clubUserRole"), "Admin"));
            return ok(admins);
        });
        r.on("chat/group/deleteGroupMembers.do", this::remove);
        r.on("chat/group/modifyClubMemberOrAdmin.do", this::setRole);
        r.on("chat/group/modifyClubUserNameCard.do", this::nameCard);
        r.on("chat/group/updateClubNotice.do", req -> {
            Map<String, Object> g = knownGroup(req.p("clubId"));
            if (!isManager(g, me(req))) throw refuse("GU0005", "只有群主或管理员可以发布群公告");
            g.put("clubNotice", req.p("clubNotice"));
            g.put("clubNoticeTime", Util.now());
            g.put("clubNoticeId", Util.l(g.get("clubNoticeId")) + 1);
            return done();
        });
        // The notice the group chat shows once to each member: status 1 when the user has closed this one.
        r.on("chat/group/getNoticeAndRecord.do", req -> {
            Map<String, Object> me = me(req);
            Map<String, Object> g = knownGroup(req.p("clubId"));
            long noticeId = Util.l(g.get("clubNoticeId"));
            boolean read = store.table("noticeReads").first("clubId", g.get("clubGoodGroupId"),
                    "clubAdvisorId", id(me), "clubNoticeId", noticeId) != null;
            return ok(Util.map("clubNotice", Util.s(g.get("clubNotice")), "clubNoticeId", noticeId,
                    "clubId", g.get("clubGoodGroupId"), "clubNoticeStatus", read ? 1 : 0, "clubAdvisorId", id(me)));
        });
        r.on("chat/group/insertClubNotice.do", req -> {
            Map<String, Object> me = me(req);
            Map<String, Object> g = knownGroup(req.p("clubId"));
            Object[] key = {"clubId", g.get("clubGoodGroupId"), "clubAdvisorId", id(me), "clubNoticeId", Util.l(g.get("clubNoticeId"))};
            if (store.table("noticeReads").first(key) == null) store.table("noticeReads").add(Util.map(key));
            return done();
        });
        r.on("chat/group/InvitePersonAddGroup.do", this::invite);
        r.on("chat/group/groupMsgRecall.do", req -> {
            Map<String, Object> me = me(req);
            Map<String, Object> g = knownGroup(req.p("clubGoodGroupId"));
            if (membership(g, me) == null) throw refuse("GU0001", "您不是该群成员");
            store.table("recalls").add(Util.map("clubGoodGroupId", g.get("clubGoodGroupId"), "advisorId", id(me),
                    "msgSeqList", req.p("msgSeqList"), "menberId", req.p("menberId"), "createTime", Util.now()));
            for (String seq : req.p("msgSeqList").split("\\D+")) {
                if (store.im != null && !seq.isEmpty()) store.im.recall(Util.s(g.get("clubGoodGroupId")), Long.parseLong(seq));
            }
            return done();
        });
    }

    /**
     * The members of the request's group whose shown name matches the keyword, owner first, then
     * admins, then members; as MEMBER or FRIEND items (the shown name is the card name if set).
     */
    private List<Map<String, Object>> members(Request req, String keyword, String spec) {
        Map<String, Object> g = knownGroup(req.p("clubGoodGroupId"));
        Map<String, Object> viewer = currentUser(req);
        List<Map<String, Object>> rows = membersOf(g);
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return ROLE_ORDER.indexOf(Util.s(a.get("clubUserRole"))) - ROLE_ORDER.indexOf(Util.s(b.get("clubUserRole")));
            }
        });
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : rows) {
            Map<String, Object> u = user(m.get("advisorId"));
            if (u == null) continue;
            String shown = Util.s(m.get("nameCard")).isEmpty() ? Util.s(u.get("name")) : Util.s(m.get("nameCard"));
            if (!Util.matches(keyword, shown, u.get("name"))) continue;
            Map<String, Object> extra = Util.map("advisorName", shown, "clubUserRole", m.get("clubUserRole"),
                    "clubGoodGroupId", g.get("clubGoodGroupId"), "sortLetters", Util.letter(shown));
            out.add(shape(spec, personItem(viewer, u, extra)));
        }
        return out;
    }

    /** Owner and admins in a first section, then the members by letter. */
    private Object sortedMembers(Request req) {
        List<Map<String, Object>> managers = new ArrayList<>();
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map<String, Object> m : members(req, "", FRIEND)) {
            (Util.same(m.get("clubUserRole"), "Member") ? others : managers).add(m);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        if (!managers.isEmpty()) out.add(Util.map("name", "群主、管理员", "data", managers));
        out.addAll(byLetter(others));
        return ok(out);
    }

    /** Users named by the comma lists advisorId and identifier. */
    private List<Map<String, Object>> named(Request req) {
        List<String> ids = Util.split(req.p("advisorId"));
        ids.addAll(Util.split(req.p("identifier")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (String who : ids) {
            Map<String, Object> u = user(who);
            if (u != null && !out.contains(u)) out.add(u);
        }
        return out;
    }

    /** Owner removes anyone but himself; an admin removes plain members. */
    private Object remove(Request req) {
        Map<String, Object> g = knownGroup(req.p("clubGoodGroupId"));
        String mine = role(g, me(req));
        if (!isManager(g, me(req))) throw refuse("GU0005", "只有群主或管理员可以移除成员");
        for (Map<String, Object> u : named(req)) {
            String theirs = role(g, u);
            if (theirs.equals("ClubOwner") || (theirs.equals("Admin") && !mine.equals("ClubOwner"))) {
                throw refuse("GU0005", "不能移除群主或管理员");
            }
        }
        for (Map<String, Object> u : named(req)) {
            store.table("members").remove("clubGoodGroupId", g.get("clubGoodGroupId"), "advisorId", id(u));
            if (store.im != null) store.im.left(Util.s(g.get("clubGoodGroupId")), imId(u));
        }
        return done();
    }

    /** Owner only: clubUserRole "Admin" or "Member" for a member who is not the owner. */
    private Object setRole(Request req) {
        Map<String, Object> g = knownGroup(req.p("clubGoodGroupId"));
        if (!role(g, me(req)).equals("ClubOwner")) throw refuse("GU0005", "只有群主可以设置管理员");
        String newRole = req.p("clubUserRole");
        if (!newRole.equals("Admin") && !newRole.equals("Member")) throw refuse("XXX1", "角色不正确");
        for (Map<String, Object> u : named(req)) {
            Map<String, Object> m = membership(g, u);
            if (m == null || Util.same(m.get("clubUserRole"), "ClubOwner")) throw refuse("GU0005", "该用户不能设为" + newRole);
            putMember(g, u, newRole);
        }
        return done();
    }

    /** The member's own card name, or any member's by the owner or an admin. */
    private Object nameCard(Request req) {
        Map<String, Object> me = me(req);
        Map<String, Object> g = knownGroup(req.p("clubGoodGroupId"));
        Map<String, Object> target = req.p("identifier").isEmpty() ? me : knownUser(req.p("identifier"));
        Map<String, Object> m = membership(g, target);
        if (m == null) throw refuse("GU0001", "该用户不是群成员");
        if (!Util.same(id(target), id(me)) && !isManager(g, me)) throw refuse("GU0005", "只能修改自己的群名片");
        m.put("nameCard", req.p("nameCard"));
        if (store.im != null) store.im.nameCard(Util.s(g.get("clubGoodGroupId")), imId(target), req.p("nameCard"));
        return done();
    }

    /** A member adds the named users to the group. */
    private Object invite(Request req) {
        Map<String, Object> g = knownGroup(req.p("clubGoodGroupId"));
        if (membership(g, me(req)) == null) throw refuse("GU0001", "您不是该群成员");
        List<Map<String, Object>> users = named(req);
        if (users.isEmpty()) throw refuse("XXX1", "请选择好友");
        for (Map<String, Object> u : users) if (membership(g, u) == null) putMember(g, u, "Member");
        return done();
    }
}
