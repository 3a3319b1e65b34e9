// Stand-in for the app's own server (backend replacement): the circle (posts, likes, comments,
// replies, unread counts, my posts).
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * "circleLabels": code (0 = all), name, sort. "circles": id, advisorId, circleType, circleContent,
 * circlePictures (served paths), videoAddress, createTime. "circleComments": id, circleId,
 * commentAdvisorId (author), commentRepliesPersonId (to whom: the post's author, or the one
 * replied to), reply (1 = a reply), commentContent, createTime, read (by the one it is to).
 * "circleLikes": circleId, advisorId, createTime, read (by the post's author). Pictures are
 * served under cricleTop (the image host).
 */
final class CircleApi extends Area {
    /** QuanZiBean.QuanZiHome. */
    private static final String CIRCLE = "circleId:i advisorId:i name imgSrc company nameImId circleType circleContent "
            + "circlePictures:l videoAddress beginTime releaseDateQian totalNumber:i totalReview:i isLiske:i state:i "
            + "circleDelete:i isCommentName:i cricleTop circleCommentCOS:l circlePraiseCOS:l";
    /** QuanZiBean.QuanZiHome.QuanZiComms. */
    private static final String COMMENT = "circleCommentId:i circleId commentAdvisorId commentName commentNameImId "
            + "commentIdentifier commentRepliesPersonId repliesName repliesNameImId repliesIdentifier commentContent "
            + "commentTime iscircleReply:i isCommentName:i isCircleOwner:i commentDelete:i";
    /** Comments a feed item carries; state 1 tells there are more. */
    private static final int FEED_COMMENTS = 5;

    CircleApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.on("chat/circle/getCircleLabel.do", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : ascending(store.table("circleLabels").all(), "sort")) {
                Object name = l.get("name");
                out.add(shape("lableId:i code:i lableName value lableIcon",
                        Util.map("lableId", l.get("code"), "lableName", name, "value", name), l));
            }
            return ok(out);
        });
        r.on("chat/circle/getCircleList.do", this::feed);
        r.on("chat/circle/circleAddPraise.do", req -> ok(circleItem(knownCircle(req.p("circleId")), currentUser(req))));
        r.on("chat/circle/circleCommentCO.do", req -> {
            Map<String, Object> viewer = currentUser(req);
            List<Map<String, Object>> comments = comments(knownCircle(req.p("circleId")));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> c : page(comments, req, 10)) items.add(commentItem(c, viewer));
            return ok(Util.map("circleCommentCOS", items, "totalReview", comments.size()));
        });
        r.on("chat/circle/addLike.do", this::like);
        r.on("chat/circle/deleteCircle.do", req -> {
            Map<String, Object> post = knownCircle(req.p("circleId"));
            if (!Util.same(post.get("advisorId"), id(me(req)))) throw refuse("CI0002", "只能删除自己发布的动态");
            store.table("circles").remove("id", post.get("id"));
            store.table("circleComments").remove("circleId", post.get("id"));
            store.table("circleLikes").remove("circleId", post.get("id"));
            return done();
        });
        r.on("chat/circle/addNewCircle.do", this::publish);
        r.on("chat/circle/addComment.do", req -> comment(req, false));
        r.on("chat/circle/addReplyComment.do", req -> comment(req, true));
        r.on("chat/circle/deleteComment.do", req -> {
            Map<String, Object> me = me(req);
            Map<String, Object> c = known("circleComments", "id", req.p("circleCommentId"), "CI0001", "评论不存在");
            Map<String, Object> post = circle(c.get("circleId"));
            if (!Util.same(c.get("commentAdvisorId"), id(me)) && (post == null || !Util.same(post.get("advisorId"), id(me)))) {
                throw refuse("CI0002", "只能删除自己的评论");
            }
            store.table("circleComments").remove("id", c.get("id"));
            return done();
        });
        r.on("chat/circle/getNotReadsNumber.do", req -> {
            Map<String, Object> me = me(req);
            int praises = unread(likesToMe(me)).size();
            int comments = unread(commentsToMe(me)).size();
            List<Integer> counts = new ArrayList<>();
            counts.add(store.table("circles").where("advisorId", id(me)).size());
            counts.add(praises);
            counts.add(comments);
            return ok(counts);
        });
        r.on("chat/circle/getMineCircleComment.do", this::commentsOnMine);
        r.on("chat/circle/getMineCirclePraise.do", this::likesOnMine);
        r.on("chat/circle/updateCommentStatus.do", req -> markRead(commentsToMe(me(req))));
        r.on("chat/circle/updatePraiseStatus.do", req -> markRead(likesToMe(me(req))));
        r.on("chat/circle/circleMyRelease.do", this::posts);
    }

    // ---- lookups

    private Map<String, Object> circle(Object id) {
        return find("circles", "id", id);
    }

    private Map<String, Object> knownCircle(Object id) {
        return known("circles", "id", id, "CI0001", "动态不存在或已删除");
    }

    /** The post's comments and replies, oldest first. */
    private List<Map<String, Object>> comments(Map<String, Object> post) {
        return ascending(store.table("circleComments").where("circleId", post.get("id")), "id");
    }

    /** Comments and replies to the user by others, newest first (the later added first at the same time). */
    private List<Map<String, Object>> commentsToMe(Map<String, Object> me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : store.table("circleComments").where("commentRepliesPersonId", id(me))) {
            if (!Util.same(c.get("commentAdvisorId"), id(me))) out.add(c);
        }
        Collections.reverse(out);
        newestFirst(out, "createTime");
        return out;
    }

    /** Likes on the user's posts by others, newest first. */
    private List<Map<String, Object>> likesToMe(Map<String, Object> me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : store.table("circleLikes").all()) {
            Map<String, Object> post = circle(l.get("circleId"));
            if (post != null && Util.same(post.get("advisorId"), id(me)) && !Util.same(l.get("advisorId"), id(me))) out.add(l);
        }
        Collections.reverse(out);
        newestFirst(out, "createTime");
        return out;
    }

    private static List<Map<String, Object>> unread(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) if (Util.l(row.get("read")) == 0) out.add(row);
        return out;
    }

    private static Object markRead(List<Map<String, Object>> rows) {
        for (Map<String, Object> row : rows) row.put("read", 1);
        return done();
    }

    // ---- items

    /** The user's name and IM id under the keys given, with imgSrc and company; empty when no such user. */
    private Map<String, Object> who(Object userId, String name, String imId) {
        Map<String, Object> u = user(userId);
        return u == null ? Util.map() : Util.map(name, u.get("name"), imId, imId(u), "imgSrc", u.get("imgSrc"),
                "company", u.get("company"));
    }

    private Map<String, Object> commentItem(Map<String, Object> c, Map<String, Object> viewer) {
        boolean reply = Util.l(c.get("reply")) == 1;
        boolean mine = viewer != null && Util.same(c.get("commentAdvisorId"), id(viewer));
        Map<String, Object> author = who(c.get("commentAdvisorId"), "commentName", "commentNameImId");
        Map<String, Object> to = reply ? who(c.get("commentRepliesPersonId"), "repliesName", "repliesNameImId") : Util.map();
        Map<String, Object> calc = Util.map("circleCommentId", c.get("id"), "commentTime", c.get("createTime"),
                "commentIdentifier", author.get("commentNameImId"), "repliesIdentifier", to.get("repliesNameImId"),
                "iscircleReply", reply ? 2 : 1, "isCommentName", mine ? 1 : 2, "isCircleOwner", mine ? 1 : 2);
        return shape(COMMENT, calc, author, to, c);
    }

    /** A post for the viewer (may be null): author, likes, the first comments, isLiske 1 = liked. */
    private Map<String, Object> circleItem(Map<String, Object> post, Map<String, Object> viewer) {
        List<Map<String, Object>> comments = comments(post);
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> c : comments.subList(0, Math.min(FEED_COMMENTS, comments.size()))) {
            shown.add(commentItem(c, viewer));
        }
        List<Map<String, Object>> likes = store.table("circleLikes").where("circleId", post.get("id"));
        newestFirst(likes, "createTime");
        List<Map<String, Object>> praises = new ArrayList<>();
        boolean liked = false;
        for (Map<String, Object> l : likes) {
            liked |= viewer != null && Util.same(l.get("advisorId"), id(viewer));
            praises.add(shape("praiseAdvisorId praiseName praiseNameImId", Util.map("praiseAdvisorId", l.get("advisorId")),
                    who(l.get("advisorId"), "praiseName", "praiseNameImId")));
        }
        Map<String, Object> calc = Util.map("circleId", post.get("id"), "beginTime", post.get("createTime"),
                "releaseDateQian", ago(post.get("createTime")), "totalNumber", likes.size(), "totalReview", comments.size(),
                "isLiske", liked ? 1 : 2, "state", comments.size() > FEED_COMMENTS ? 1 : 0,
                "cricleTop", BackendServer.IMAGE_URL, "circleCommentCOS", shown, "circlePraiseCOS", praises);
        return shape(CIRCLE, calc, who(post.get("advisorId"), "name", "nameImId"), post);
    }

    /** "刚刚", "5分钟前", "3小时前", "2天前", else the date. */
    private static String ago(Object time) {
        Date d = Util.date(time);
        if (d == null) return Util.s(time);
        long minutes = (System.currentTimeMillis() - d.getTime()) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        if (minutes < 30 * 24 * 60) return minutes / (24 * 60) + "天前";
        return Util.s(time).substring(0, 10);
    }

    private static String firstPicture(Map<String, Object> post) {
        List<?> pictures = listOf(post, "circlePictures");
        return pictures.isEmpty() ? "" : Util.s(pictures.get(0));
    }

    private static String pictures(Map<String, Object> post) {
        StringBuilder sb = new StringBuilder();
        for (Object p : listOf(post, "circlePictures")) sb.append(sb.length() == 0 ? "" : ",").append(Util.s(p));
        return sb.toString();
    }

    // ---- handlers

    /** Posts of the label (0 or none = all), newest first. */
    private Object feed(Request req) {
        Map<String, Object> viewer = currentUser(req);
        String type = req.p("circleType");
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> p : store.table("circles").all()) {
            if (type.isEmpty() || type.equals("0") || Util.same(type, p.get("circleType"))) posts.add(p);
        }
        newestFirst(posts, "createTime");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : page(posts, req, 10)) out.add(circleItem(p, viewer));
        return ok(out);
    }

    /** isPraise "1" likes, "2" takes the like back. */
    private Object like(Request req) {
        Map<String, Object> me = me(req);
        Map<String, Object> post = knownCircle(req.p("circleId"));
        Table likes = store.table("circleLikes");
        boolean liked = likes.first("circleId", post.get("id"), "advisorId", id(me)) != null;
        if (req.p("isPraise").equals("2")) {
            if (!liked) throw refuse("CI0003", "您还没有点赞");
            likes.remove("circleId", post.get("id"), "advisorId", id(me));
        } else {
            if (liked) throw refuse("CI0003", "您已经点过赞了");
            likes.add(Util.map("circleId", post.get("id"), "advisorId", id(me), "createTime", Util.now(),
                    "read", Util.same(post.get("advisorId"), id(me)) ? 1 : 0));
        }
        return done();
    }

    /** Text and up to 9 pictures; contentType "2" adds the video videoAddress1. */
    private Object publish(Request req) {
        Map<String, Object> me = me(req);
        List<String> pictures = savedFiles(req, "circlePicture", 9);
        if (req.p("circleContent").isEmpty() && pictures.isEmpty()) throw refuse("CI0004", "请输入内容或选择图片");
        Request.Upload video = req.p("contentType").equals("2") ? req.files.get("videoAddress1") : null;
        store.table("circles").add(Util.map("advisorId", id(me), "circleType", req.p("circleType"),
                "circleContent", req.p("circleContent"), "circlePictures", pictures,
                "videoAddress", video == null ? "" : store.saveFile(video.fileName, video.data), "createTime", Util.now()));
        return done();
    }

    /** A comment goes to the post's author; a reply to commentRepliesPersonId. Answers the new id. */
    private Object comment(Request req, boolean reply) {
        Map<String, Object> me = me(req);
        Map<String, Object> post = knownCircle(req.p("circleId"));
        if (req.p("commentContent").isEmpty()) throw refuse("CI0004", "请输入评论内容");
        Map<String, Object> to = reply ? knownUser(req.p("commentRepliesPersonId")) : user(post.get("advisorId"));
        String toId = to == null ? "" : id(to);
        Map<String, Object> c = store.table("circleComments").add(Util.map("circleId", post.get("id"),
                "commentAdvisorId", id(me), "commentRepliesPersonId", toId, "reply", reply ? 1 : 0,
                "commentContent", req.p("commentContent"), "createTime", Util.now(), "read", toId.equals(id(me)) ? 1 : 0));
        return ok(Util.l(c.get("id")));
    }

    /** Each comment to me with its author, the post, and the exchange between us after it. */
    private Object commentsOnMine(Request req) {
        Map<String, Object> me = me(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : page(commentsToMe(me), req, 10)) {
            Map<String, Object> post = circle(c.get("circleId"));
            Object other = c.get("commentAdvisorId");
            List<Map<String, Object>> thread = new ArrayList<>();
            for (Map<String, Object> later : store.table("circleComments").where("circleId", c.get("circleId"))) {
                boolean between = (Util.same(later.get("commentAdvisorId"), other) && Util.same(later.get("commentRepliesPersonId"), id(me)))
                        || (Util.same(later.get("commentAdvisorId"), id(me)) && Util.same(later.get("commentRepliesPersonId"), other));
                if (between && Util.l(later.get("id")) > Util.l(c.get("id"))) thread.add(commentItem(later, me));
            }
            Map<String, Object> author = who(other, "advisorName", "advisorIdentifier");
            author.put("id", other);
            author.put("commentTime", c.get("createTime"));
            Map<String, Object> advisor = shape("id:i advisorName imgSrc company advisorIdentifier commentTime", author);
            advisor.put("lastresult", shape("circleCommentId:i commentRepliesPersonId advisorId:i commentAdvisorId commentContent",
                    Util.map("circleCommentId", c.get("id"), "advisorId", other), c));
            Map<String, Object> circle = post == null ? Util.map() : shape("circleId circleName circleContent circlePicture commentContent",
                    Util.map("circleId", post.get("id"), "circleName", who(post.get("advisorId"), "circleName", "").get("circleName"),
                            "circlePicture", firstPicture(post).isEmpty() ? "" : BackendServer.IMAGE_URL + firstPicture(post),
                            "commentContent", c.get("commentContent")), post);
            out.add(Util.map("result", thread, "advisor", advisor, "circle", circle));
        }
        return ok(out);
    }

    private Object likesOnMine(Request req) {
        Map<String, Object> me = me(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : page(likesToMe(me), req, 10)) {
            Map<String, Object> post = circle(l.get("circleId"));
            Map<String, Object> liker = who(l.get("advisorId"), "praiseName", "praiseIdentifier");
            out.add(shape("id:i circleId:i circleName circleContent circlePicture cricleType praiseName praiseAdvisorId "
                    + "praiseTime praiseIdentifier imgSrc company advisorId:i", Util.map("circleId", post.get("id"),
                    "circleName", me.get("name"), "circlePicture", pictures(post), "cricleType", post.get("circleType"),
                    "praiseAdvisorId", l.get("advisorId"), "praiseTime", l.get("createTime")), liker, l, post));
        }
        return ok(Util.map("picCircleUrl", BackendServer.IMAGE_URL, "returnData", out));
    }

    /** The posts of advisorId (id or IM id; me when none), newest first, with their date parts. */
    private Object posts(Request req) {
        Map<String, Object> owner = req.p("advisorId").isEmpty() ? me(req) : knownUser(req.p("advisorId"));
        List<Map<String, Object>> posts = store.table("circles").where("advisorId", id(owner));
        newestFirst(posts, "createTime");
        Calendar now = Calendar.getInstance();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : page(posts, req, 10)) {
            Calendar at = Calendar.getInstance();
            Date d = Util.date(p.get("createTime"));
            at.setTime(d == null ? new Date() : d);
            boolean thisYear = at.get(Calendar.YEAR) == now.get(Calendar.YEAR);
            boolean today = thisYear && at.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
            Map<String, Object> item = shape("circleId:i advisorId:i circleContent circleFirstPictures circlePicturesNum "
                    + "releaseDate circlePicture circleDelete:i cricleTop sortLetters", Util.map("circleId", p.get("id"),
                    "circleFirstPictures", firstPicture(p), "circlePicturesNum", String.valueOf(listOf(p, "circlePictures").size()),
                    "releaseDate", p.get("createTime"), "circlePicture", pictures(p), "cricleTop", BackendServer.IMAGE_URL), p);
            item.put("beginTimes", Util.map("year", thisYear ? "" : String.valueOf(at.get(Calendar.YEAR)),
                    "month", today ? "" : (at.get(Calendar.MONTH) + 1) + "月",
                    "day", today ? "今天" : String.format("%02d", at.get(Calendar.DAY_OF_MONTH))));
            out.add(item);
        }
        return ok(out);
    }
}
