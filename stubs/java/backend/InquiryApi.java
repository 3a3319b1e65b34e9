// Stand-in for the app's own server (backend replacement): inquiries sent to institutions
// (v31/productSearchMatch).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * "inquiries": id, advisorId, key, productType (0 general, 1 house, 2 car, 3 credit, 4 advance),
 * the form's fields as sent (codes of the dictionaries named in DESC), attachment, matchStatus
 * (1 open, 2 done, 3 revoked), createTime. "institutions": id, shortName, imgSrc, orgType
 * (ORG_TYPE), productTypes, loanAmountTotal, loanCounts, loanDate, lowerRate, statDays.
 * "officeContacts": id, orgId, contactName, contactPhone. "psmDispatches": psmId, orgId,
 * officeContactId, status (2 none, 1 taken, 20 answered, 30 phoned), feedbackContent.
 */
final class InquiryApi extends MatchArea {
    /** InquiryBean.ProductObject. */
    private static final String PSM = "id advisorId description price createTime returnType idType age gjj credit insurance "
            + "period loanType originMortgageOrg autocar tags property matchStatus:i buildingAge:i buildingRegion "
            + "buildingPurpose mortgagorAge:i mortgagorNationality nationality maxRate:d attachment vehicleAge:i "
            + "vehicleRegion productType:i gjjDesc idTypeDesc periodDesc returnTypeDesc insuranceDesc loanTypeDesc "
            + "propertyDesc creditDesc buildingPurposeDesc buildingRegionDesc vehicleRegionDesc mortgagorNationalityDesc "
            + "nationalityDesc";
    /** The form's fields kept by savepsm.do. */
    private static final String[] FIELDS = {"productType", "price", "period", "age", "gjj", "insurance", "idType",
        "property", "autocar", "credit", "returnType", "description", "tags", "originMortgageOrg", "mortgagorAge",
        "mortgagorNationality", "maxRate", "loanType", "buildingAge", "buildingRegion", "buildingPurpose", "nationality",
        "vehicleAge", "vehicleRegion"};
    /** Field, its dictionary: the *Desc texts of the detail. */
    private static final String[] DESC = {"gjj", "YES_OR_NO", "insurance", "YES_OR_NO", "idType", "ID_TYPE",
        "period", "PERIOD", "returnType", "RETURN_TYPE", "property", "PROPERTY_TYPE", "credit", "CREDIT_TYPE",
        "buildingPurpose", "BUILDING_PURPOSE", "buildingRegion", "BUILDING_REGION", "vehicleRegion", "VEHICLE_REGION",
        "mortgagorNationality", "COUNTRY", "nationality", "COUNTRY"};
    /** The loan type dictionary of each productType (index). */
    private static final String[] LOAN_TYPES = {"", "BUILDING_LOAN_TYPE", "VEHICLE_LOAN_TYPE", "CREDIT_LOAN_TYPE", ""};

    InquiryApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.on("v31/productSearchMatch/savepsm.do", this::save);
        r.on("v31/productSearchMatch/match-para.do", req -> ok(Util.map("lstOrder", options("MATCH_ORDER", "默认排序"),
                "lstOrgType", options("ORG_TYPE", "全部"))));
        r.on("v31/productSearchMatch/match.do", this::match);
        r.on("v31/productSearchMatch/send2wx.do", this::send);
        r.on("v31/productSearchMatch/mylist.do", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> q : page(mine(req, "inquiries", "matchStatus"), req, 10)) {
                out.add(shape("id attachment createTime description matchStatus:i number:i periodDesc price",
                        Util.map("number", seen(q), "periodDesc", dictValue("PERIOD", q.get("period"))), q));
            }
            return ok(Util.map("data", out, "assist", Util.map("imgDomain", BackendServer.IMAGE_URL)));
        });
        r.on("v31/productSearchMatch/delete.do", req -> {
            Map<String, Object> q = owned(req, "inquiries", "psmId");
            store.table("inquiries").remove("id", q.get("id"));
            store.table("psmDispatches").remove("psmId", q.get("id"));
            return done();
        });
        r.on("v31/productSearchMatch/psm-detail.do", this::detail);
        r.on("v31/productSearchMatch/operate.do", req -> {
            Map<String, Object> q = close(owned(req, "inquiries", "psmId"), req.p("matchStatus"));
            q.put("officeContactId", req.p("officeContactId"));
            return done();
        });
        r.on("v31/productSearchMatchOrg/findDockingPeopleById.do", this::phone);
        r.on("v31/productSearchMatch/office-contact-list.do", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : dispatches(owned(req, "inquiries", "psmId"))) {
                out.add(shape("officeContactId contact_name shortName", contactOf(d)));
            }
            return ok(out);
        });
    }

    private List<Map<String, Object>> dispatches(Map<String, Object> inquiry) {
        return store.table("psmDispatches").where("psmId", inquiry.get("id"));
    }

    /** How many institutions have looked at the inquiry (status other than 2). */
    private int seen(Map<String, Object> inquiry) {
        int n = 0;
        for (Map<String, Object> d : dispatches(inquiry)) if (Util.l(d.get("status")) != 2) n++;
        return n;
    }

    /** The dispatch with its contact and institution fields (the phone masked). */
    private Map<String, Object> contactOf(Map<String, Object> dispatch) {
        Map<String, Object> contact = store.table("officeContacts").first("id", dispatch.get("officeContactId"));
        Map<String, Object> org = store.table("institutions").first("id", dispatch.get("orgId"));
        String name = contact == null ? "" : Util.s(contact.get("contactName"));
                return Util.map("id", dispatch.get("officeContactId"), "officeContactId", dispatch.get("officeContactId"),
                "contactName", name, "contact_name", name, "contactPhone", masked(contact == null ? "" : contact.get("contactPhone")),
                "shortName", org == null ? "" : org.get("shortName"), "imgSrc", org == null ? "" : org.get("imgSrc"),
                "status", Util.l(dispatch.get("status")), "feedbackContent", Util.s(dispatch.get("feedbackContent")));
    }

    private Object save(Request req) {
        Map<String, Object> me = me(req);
        if (!req.p("productType").matches("[0-4]")) throw refuse("XXX1", "请选择询价类型");
        if (req.p("price").isEmpty()) throw refuse("XXX1", "请填写借款金额");
        Map<String, Object> fields = Util.map();
        for (String f : FIELDS) fields.put(f, req.p(f));
        return submitted(req, me, "inquiries", fields);
    }

    /** The institutions for the inquiry's product type, by orgType, in the order asked (orderyWay). */
    private Object match(Request req) {
        Map<String, Object> q = byKey(req, "inquiries", "psmKey");
        String product = Util.s(q.get("productType"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> org : store.table("institutions").all()) {
            boolean fits = (req.p("orgType").isEmpty() || Util.same(req.p("orgType"), org.get("orgType")))
                    && (product.equals("0") || listOf(org, "productTypes").contains(product));
            if (!fits) continue;
            out.add(shape("id imgSrc shortName loanAmountTotal loanCounts loanDate lowerRate:d psmCounts stat_days",
                    Util.map("psmCounts", String.valueOf(store.table("psmDispatches").where("orgId", org.get("id")).size()),
                            "stat_days", org.get("statDays")), org));
        }
        sortByOption(out, "MATCH_ORDER", req.p("orderyWay"));
        return ok(Util.map("data", page(out, req, 10)));
    }

    /** Sends the open inquiry to each institution of orgIds not sent yet (to its first contact). */
    private Object send(Request req) {
        Map<String, Object> q = open(byKey(req, "inquiries", "psmKey"));
        List<String> ids = Util.split(req.p("orgIds"));
        if (ids.isEmpty()) throw refuse("XXX1", "请选择机构");
        int sent = 0;
        for (String orgId : ids) {
            Map<String, Object> contact = store.table("officeContacts").first("orgId", orgId);
            if (contact == null || store.table("psmDispatches").first("psmId", q.get("id"), "orgId", orgId) != null) continue;
            store.table("psmDispatches").add(Util.map("psmId", q.get("id"), "orgId", orgId, "officeContactId",
                    contact.get("id"), "status", 2, "feedbackContent", "", "createTime", Util.now()));
            sent++;
        }
        return ok(Util.map("sendCount", sent, "dispatchCount", dispatches(q).size()));
    }

    private Object detail(Request req) {
        Map<String, Object> q = owned(req, "inquiries", "psmId");
        Map<String, Object> desc = Util.map();
        for (int i = 0; i + 1 < DESC.length; i += 2) desc.put(DESC[i] + "Desc", dictValue(DESC[i + 1], q.get(DESC[i])));
        int product = (int) Util.l(q.get("productType"));
        desc.put("loanTypeDesc", product < LOAN_TYPES.length && !LOAN_TYPES[product].isEmpty()
                ? dictValue(LOAN_TYPES[product], q.get("loanType")) : "");
        List<Map<String, Object>> orgs = new ArrayList<>();
        for (Map<String, Object> d : dispatches(q)) {
            orgs.add(shape("status:i id contactName contactPhone shortName feedbackContent imgSrc", contactOf(d)));
        }
        return ok(Util.map("ProductSearchMatch", shape(PSM, desc, q), "orgList", orgs,
                "assist", Util.map("imgDomain", BackendServer.IMAGE_URL)));
    }

    /** The phone of a contact the user's inquiry went to. */
    private Object phone(Request req) {
        phoned(me(req), "psmDispatches", "officeContactId", req.p("officeContactId"), "psmId", "inquiries");
        Map<String, Object> contact = store.table("officeContacts").first("id", req.p("officeContactId"));
        return ok(contact == null ? "" : Util.s(contact.get("contactPhone")));
    }
}
