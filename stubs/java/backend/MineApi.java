// Stand-in for the app's own server (backend replacement): login and "mine" endpoints.
package backend;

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
        r.on("advisorApi/isPermsission.do", req -> permissionReply(currentUser(req), req.p("permission")));
        r.on("advisorApi/editAdvisor.do", this::edit);
        r.on("v31/feedback/submit.do", req -> {
            if (req.p("content").isEmpty()) throw refuse("XXX1", "请输入反馈内容");
            Map<String, Object> u = currentUser(req);
            store.table("feedback").add(Util.map("advisorId", u == null ? "" : id(u),
                    "content", req.p("content"), "createTime", Util.now()));
            return done();
        });
        r.on("v3/upgrade.do", this::upgrade);
        // CommonService (biz/): the newest version; updateType 3 = forced, 1 = optional.
        r.on("upgrade.do", req -> {
            Map<String, Object> latest = latestVersion();
            if (latest == null) return Util.map("errno", 1, "errmsg", "没有版本信息");
            return shape("errno:i errmsg version:i versionName url updateInfo updateType:i",
                    Util.map("updateType", Util.l(latest.get("force")) == 1 ? 3 : 1), latest);
        });
        // The login screen's picture captcha (NetService keeps the session cookie it sets).
        r.on("jcaptcha.p", req -> {
            // Always the same placeholder picture, with no challenge text to read, where a real
            // captcha endpoint draws a new challenge image each time.
            Router.Raw png = new Router.Raw("image/png", Images.placeholder());
            png.headers.put("Set-Cookie", "JSESSIONID=" + Store.randomHex(16) + "; Path=/app");
            return png;
        });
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
        // The code is only printed to the server's standard output, where a real login server
        // would send it to the phone as a text message.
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

    private Object edit(Request req) {
        Map<String, Object> me = me(req);
        if (req.params.containsKey("name") && req.p("name").isEmpty()) throw refuse("XXX1", "请填写姓名");
        for (String field : EDITABLE) {
            if (req.params.containsKey(field)) me.put(field, req.p(field).equals("none") ? "" : req.p(field));
        }
        return done();
    }

    /** The "versions" record with the highest version code, or null. */
    private Map<String, Object> latestVersion() {
        Map<String, Object> latest = null;
        for (Map<String, Object> v : store.table("versions").all()) {
            if (latest == null || Util.l(v.get("version")) > Util.l(latest.get("version"))) latest = v;
        }
        return latest;
    }

    /** The newest version against the client's version code (header "build"). */
    private Object upgrade(Request req) {
        Map<String, Object> latest = latestVersion();
        if (latest == null) return shape(UPGRADE, Util.map("upgrade", "0"));
        long client = Util.l(req.header("build"));
        String upgrade = client >= Util.l(latest.get("version")) ? "0"
                : Util.l(latest.get("force")) == 1 ? "2" : "1";
        return shape(UPGRADE, Util.map("upgrade", upgrade, "updateType", upgrade), latest);
    }
}
