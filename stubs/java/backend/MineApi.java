// Stand-in for the app's own server (backend replacement): login and "mine" endpoints (catalogue
// section 2.1).
package backend;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Users carry their role ("roleName", one of the "roles" records: permissions, maxGroups) and
 * membership dates ("roleStartTime", "roleEndTime"); isPermsission.do answers from them.
 */
final class MineApi extends Area {
    /** MemBerInfoBean (login) and MineInformationBean.model (getById) fields. */
    static final String USER = "id:i identifier loginKey cellPhone status:i createTime nick usersig name "
            + "type:i virtualStore:i orgId:i faceUrl jobYears mainJob weight:i systemWeight:i manualWeight:i "
            + "identifierState:i identifierFirst:i identifierRole roleName roleNameDesc returnCode returnMsg "
            + "reportNum:i imgSrc ADVISOR_SESSION_LOGINKEY phone workStatus:i showStatus:i storeId:i "
            + "workingYears:i authFacePicUrl roleStartTime roleEndTime responsibleName responsiblePhone";
    static final String UPGRADE = "errno:i errmsg version versionName url updateInfo updateType:i upgrade updateList";
    private static final Map<String, Object> USER_DEFAULTS = Util.map("status", 1, "workStatus", 1,
            "showStatus", 1, "identifierState", 1, "type", 1);
    private static final String[] EDITABLE = {"imgSrc", "name", "jobYears", "registerResponsible", "province",
        "city", "company", "yearOfWorkStart", "mainJob", "cellPhoneStatus"};

    MineApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.on("advisorApi/login-sendSms.do", this::sendSms);
        r.on("advisorApi/login.do", this::login);
        r.on("advisorApi/logOut.do", req -> {
            me(req).remove("loginKey");
            return done();
        });
        r.on("advisorApi/getById.do", req -> done("model", profile(me(req))));
        r.on("advisorApi/userCenter.do", this::userCenter);
        r.on("messageApi/queryMessageCount.do", this::messageCount);
        r.on("v3/dealReportApi/polymerization.do", this::performance);
        r.on("advisorApi/isPermsission.do", req -> {
            String code = permission(currentUser(req), req.p("permission"));
            return Util.map("returnCode", code, "returnMsg", permissionMessage(code));
        });
        r.on("advisorApi/editAdvisor.do", this::edit);
        r.on("v31/feedback/submit.do", req -> {
            if (req.p("content").isEmpty()) throw refuse("XXX1", "请输入反馈内容");
            Map<String, Object> u = currentUser(req);
            store.table("feedback").add(Util.map("advisorId", u == null ? "" : id(u),
                    "content", req.p("content"), "createTime", Util.now()));
            return done();
        });
        r.on("v3/upgrade.do", this::upgrade);
        r.on("upload.do", req -> {
            Request.Upload file = req.files.get("file");
            if (file == null) return Util.map("errno", 1, "errmsg", "没有文件");
            return Util.map("errno", 0, "errmsg", "", "url", store.saveFile(file.fileName, file.data),
                    "type", req.p("type"));
        });
    }

    private Object sendSms(Request req) {
        String phone = req.p("phone");
        if (!phone.matches("1\\d{10}")) throw refuse("XXX1", "请输入正确的手机号");
        System.out.println("backend: SMS code for " + phone + ": " + store.issueSmsCode(phone));
        return done();
    }

    /** Flat member reply; a phone not in the store becomes a new common user. */
    private Object login(Request req) {
        String phone = req.p("phone").isEmpty() ? req.p("cellPhone") : req.p("phone");
        if (!store.takeSmsCode(phone, req.p("registerCode"))) {
            return Util.map("returnCode", "XXX1", "returnMsg", "验证码错误");
        }
        Map<String, Object> u = users().first("cellPhone", phone);
        if (u == null) {
            String now = Util.now();
            u = users().add(Util.map("name", "", "cellPhone", phone, "roleName", "common",
                    "roleStartTime", now, "roleEndTime", now, "imgSrc", "/upload/head_default.png",
                    "createTime", now, "cellPhoneStatus", "1", "sex", "1"));
        }
        if (u.get("status") != null && Util.l(u.get("status")) != 1) {
            return Util.map("returnCode", "XXX1", "returnMsg", "账号已被冻结");
        }
        u.put("loginKey", Store.randomHex(16));
        u.put("usersig", "sig" + Store.randomHex(12));
        Map<String, Object> out = profile(u);
        out.put("returnCode", "0000");
        out.put("returnMsg", "登录成功");
        return out;
    }

    /** The user's member fields, with the derived ones (IM identifier, role text, referrer). */
    private Map<String, Object> profile(Map<String, Object> u) {
        Map<String, Object> role = store.table("roles").first("roleName", u.get("roleName"));
        Map<String, Object> referrer = store.table("dictionaries").first("type", "REFERRER_NAME_DIC",
                "code", u.get("registerResponsible"));
        Map<String, Object> calc = Util.map("identifier", imId(u), "phone", u.get("cellPhone"),
                "ADVISOR_SESSION_LOGINKEY", u.get("loginKey"), "nick", u.get("name"),
                "faceUrl", u.get("imgSrc"), "roleNameDesc", role == null ? null : role.get("roleNameDesc"),
                "responsibleName", referrer == null ? null : referrer.get("value"),
                "responsiblePhone", referrer == null ? null : referrer.get("phone"),
                "workingYears", Util.yearsSince(u.get("yearOfWorkStart")));
        return shape(USER, calc, u, USER_DEFAULTS);
    }

    private Object userCenter(Request req) {
        Map<String, Object> me = me(req);
        long mine = Util.l(me.get("integral"));
        int rank = 1;
        for (Map<String, Object> u : users().all()) if (Util.l(u.get("integral")) > mine) rank++;
        int tickets = store.table("tickets").where("advisorId", id(me), "used", 0).size();
        int courses = store.table("purchases").where("advisorId", id(me)).size();
        return ok(Util.map("courseTicketCount", String.valueOf(tickets), "userCourseCount", String.valueOf(courses),
                "integralInfo", Util.map("sumIntegral", Util.s(Util.l(me.get("integralTotal"))),
                        "nowIntegral", Util.s(mine), "rank", String.valueOf(rank))));
    }

    /** Unread messages of the user by kind ("sys", "remind", "progress"). */
    private Object messageCount(Request req) {
        Map<String, Object> me = me(req);
        Table messages = store.table("messages");
        return ok(Util.map(
                "msgSys", String.valueOf(messages.where("advisorId", id(me), "kind", "sys", "read", 0).size()),
                "msgRemind", String.valueOf(messages.where("advisorId", id(me), "kind", "remind", "read", 0).size()),
                "msgProgress", String.valueOf(messages.where("advisorId", id(me), "kind", "progress", "read", 0).size())));
    }

    /** Loans of the user: in progress, waiting for material, and paid out this month. */
    private Object performance(Request req) {
        Map<String, Object> me = me(req);
        Table loans = store.table("loans");
        String month = Util.now().substring(0, 7);
        int paid = 0;
        for (Map<String, Object> loan : loans.where("advisorId", id(me), "status", "done")) {
            if (Util.s(loan.get("loanTime")).startsWith(month)) paid++;
        }
        return ok(Util.map("loadLoan", loans.where("advisorId", id(me), "status", "loading").size(),
                "appendMaterial", loans.where("advisorId", id(me), "status", "append").size(),
                "loanCount", String.valueOf(paid)));
    }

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

    private static String permissionMessage(String code) {
        if (code.equals("0000")) return "有权限";
        if (code.equals("XXX0")) return "请先登录";
        if (code.equals("XXX2")) return "您的会员已到期，请续费";
        if (code.equals("ADR2")) return "您还没有签约产品";
        return "您暂无此权限，请开通会员";
    }

    private Object edit(Request req) {
        Map<String, Object> me = me(req);
        if (req.params.containsKey("name") && req.p("name").isEmpty()) throw refuse("XXX1", "请填写姓名");
        for (String field : EDITABLE) {
            if (req.params.containsKey(field)) me.put(field, req.p(field).equals("none") ? "" : req.p(field));
        }
        return done();
    }

    /** The newest "versions" record against the client's version code (header "build"). */
    private Object upgrade(Request req) {
        Map<String, Object> latest = null;
        for (Map<String, Object> v : store.table("versions").all()) {
            if (latest == null || Util.l(v.get("version")) > Util.l(latest.get("version"))) latest = v;
        }
        if (latest == null) return shape(UPGRADE, Util.map("upgrade", "0"));
        long client = Util.l(req.header("build"));
        String upgrade = client >= Util.l(latest.get("version")) ? "0"
                : Util.l(latest.get("force")) == 1 ? "2" : "1";
        return shape(UPGRADE, Util.map("upgrade", upgrade, "updateType", upgrade), latest);
    }
}
