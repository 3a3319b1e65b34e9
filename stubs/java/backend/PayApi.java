// Stand-in for the app's own server (backend replacement): pay options, orders, payment notices
// and group packages (catalogue section 2.4). Like the billing stand-ins, it never takes a payment.
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * pay.do records an unpaid "orders" record (outTradeNo, advisorId, organId, gistId, amount,
 * status "unpaid") and answers what the client hands to Alipay (the raw order string, payMethod
 * "1") or WeChat (an order in the WxPayBean shape); points and tickets (no payMethod) are refused.
 * No path here records a purchase or marks an order paid. Goods by organId: CoursePay a course,
 * SeriesCoursePay a series, GroupPay a "groupPackages" record (clubGoodId), StationLoanPay a
 * "stations" record.
 */
final class PayApi extends Area {
    /** PayBean.PayBeanList. */
    private static final String PACKAGE = "clubGoodId:i clubGoodName clubGoodPrice:i clubGoodDays:i clubGoodDiscounts:d "
            + "clubgoodFeature clubGoodDescription remark clubGoodGroupId clubGoodStatus:i createTime defaultChecked:i "
            + "clubName creater showType:i promotion";
    private static final Pattern TRADE_NO = Pattern.compile("out_trade_no=\\\\?\"?([A-Za-z0-9]+)");

    PayApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.on("generalAlipay/queryPayMethod.do", this::payMethods);
        r.on("generalAlipay/pay.do", this::pay);
        r.on("generalAlipay/returnApp.do", req -> paid(order(req)));
        r.on("generalWeChat/returnApp.do", req -> paid(order(req)));
        r.on("generalAlipay/returnUrl.do", req -> resultPage(order(req)));
        r.on("generalWeChat/returnUrl.do", req -> resultPage(order(req)));
        r.on("chat/clubGood/queryClubGoods.do", req -> {
            Map<String, Object> g = knownGroup(req.p("clubGoodGroupId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : store.table("groupPackages").where("clubGoodGroupId", g.get("clubGoodGroupId"))) {
                out.add(shape(PACKAGE, Util.map("clubName", g.get("clubName"), "clubGoodStatus", 1), p));
            }
            return ok(out);
        });
    }

    /** {name, price, needIntegral} of the goods, refused when there is none. */
    private Map<String, Object> goods(String organId, String gistId) {
        Map<String, Object> g = null;
        if (organId.equals("SeriesCoursePay")) {
            Map<String, Object> s = store.table("series").first("id", gistId);
            if (s != null) g = Util.map("name", s.get("seriesName"), "price", s.get("seriesPrice"), "needIntegral", s.get("needIntegral"));
        } else if (organId.equals("GroupPay")) {
            Map<String, Object> p = store.table("groupPackages").first("clubGoodId", gistId);
            if (p != null) g = Util.map("name", p.get("clubGoodName"), "price", p.get("clubGoodPrice"));
        } else if (organId.equals("StationLoanPay")) {
            Map<String, Object> s = store.table("stations").first("id", gistId);
            if (s != null) g = Util.map("name", s.get("name"), "price", s.get("price"));
        } else {
            Map<String, Object> c = store.table("courses").first("courseId", gistId);
            if (c != null) g = Util.map("name", c.get("courseName"), "price", c.get("money"), "needIntegral", c.get("needIntegral"));
        }
        if (g == null) throw refuse("PAY003", "商品不存在");
        return g;
    }

    /** Points (payType 1) when the goods take points, tickets (2), cash (3), with the user's balances. */
    private Object payMethods(Request req) {
        Map<String, Object> me = me(req);
        Map<String, Object> g = goods(req.p("organId"), req.p("gistId"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (Util.l(g.get("needIntegral")) > 0) out.add(method("1", Util.l(me.get("integral")), Util.d(g.get("needIntegral"))));
        out.add(method("2", store.table("tickets").where("advisorId", id(me), "used", 0).size(), 1));
        out.add(method("3", 0, Util.d(g.get("price"))));
        return ok(out);
    }

    private static Map<String, Object> method(String payType, long left, double need) {
        return Util.map("payType", payType, "leftNum", left, "needNum", need, "isSelect", "no");
    }

    private Object pay(Request req) throws UnsupportedEncodingException {
        Map<String, Object> me = me(req);
        String organId = req.p("organId").isEmpty() ? "CoursePay" : req.p("organId");
        Map<String, Object> g = goods(organId, req.p("gistId"));
        String method = req.p("payMethod");
        if (method.isEmpty()) throw refuse("PAY001", "支付未完成");
        String tradeNo = "T" + System.currentTimeMillis() + Store.randomHex(3);
        String amount = String.format("%.2f", Util.d(g.get("price")));
        store.table("orders").add(Util.map("outTradeNo", tradeNo, "advisorId", id(me), "organId", organId,
                "gistId", req.p("gistId"), "amount", amount, "payMethod", method, "status", "unpaid",
                "createTime", Util.now()));
        if (method.equals("1")) {
            return Router.Raw.text("out_trade_no=\"" + tradeNo + "\"&subject=\"" + URLEncoder.encode(Util.s(g.get("name")), "UTF-8")
                    + "\"&total_fee=\"" + amount + "\"&service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"");
        }
        return done("retureData", Util.map("appid", "wx-app", "mch_id", "mch-app", "prepay_id", "wx" + Store.randomHex(8),
                "nonce_str", Store.randomHex(8), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                "package", "Sign=WXPay", "sign", Store.randomHex(16), "outTradeNo", tradeNo));
    }

    /** The order named by outTradeNo, or by out_trade_no inside the Alipay result; null when none. */
    private Map<String, Object> order(Request req) {
        String no = req.p("outTradeNo");
        Matcher m = TRADE_NO.matcher(req.p("result"));
        if (no.isEmpty() && m.find()) no = m.group(1);
        return no.isEmpty() ? null : store.table("orders").first("outTradeNo", no);
    }

    /** Refuses unless the order is paid (the store only says so when a test sets it). */
    private static Map<String, Object> paid(Map<String, Object> order) {
        if (order == null) throw refuse("PAY003", "订单不存在");
        if (!Util.same(order.get("status"), "paid")) throw refuse("PAY002", "订单未支付");
        return done();
    }

    /** The station order's result page, once the order is paid. */
    private static Object resultPage(Map<String, Object> order) {
        paid(order);
        return done("url", "http://app.example:8080/app/front/r8countselorIos/station-pay-result.jsp?outTradeNo="
                + order.get("outTradeNo"));
    }
}
