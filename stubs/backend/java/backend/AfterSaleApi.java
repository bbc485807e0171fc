// Backend stand-in for the app's server: the endpoints of after-sales (both roles' AfterSaleApiService and
// MerOrderApiService's aftersale paths), on the list afterSales {id, aftersaleNum, orderId, userId (the applicant),
// status 0..3, categoryId, reasonId, allErrMoney, transferMoney, transferType, transferNote, content, pic [file ids],
// takerList [{type, name, money, payType, driverId}], checkNameList [{type, checkStatus}], createTime} and the list
// afterSaleReasons {id, parentId (a type-3 category), name, undertakers [party ids]}.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Answers the after-sale endpoints that register binds on a Backend, and rejects bad input with a
 * Fail whose message the app shows. Access goes through visible: a user of userType 2 sees the
 * records of orders he carries as driverId, and any other user sees only the records he applied
 * for. record fails the same way for a hidden record and a missing one. Stored codes become texts
 * by index into the tables above, and an empty or out-of-range code gives an empty text. apply
 * checks every form field before it stores anything, and close accepts only the applicant's
 * pending or rejected records.
 */
class AfterSaleApi {
    private static final String[] STATUS = {"待审核", "已审核", "已关闭", "已驳回"};
    private static final String[] PARTY = {"", "项目", "发货人", "承运商", "司机", "内部人员", "公司"};
    private static final String[] PAY = {"", "月结支付", "月结收回", "汇款支付", "汇款收回", "减少运费", "增加运费"};
    private static final String[] TRANSFER = {"", "微信转账", "银行汇款"};
    private static final String[] CHECKER = {"", "营销总监", "总经办", "财务经理", "数据员", "出纳"};

    static void register(Backend b) {
        b.on("aftersale/getAftersaleList", AfterSaleApi::list);
        b.on("aftersale/getAftersaleDetail", r -> detail(r, record(r)));
        b.on("aftersale/applyAftersale", AfterSaleApi::apply);
        b.on("aftersale/closeAftersale", AfterSaleApi::close);
        b.on("aftersale/aftersaleCategory", AfterSaleApi::reasons);
        b.on("aftersale/getUndertaker", AfterSaleApi::undertakers);
        b.on("aftersale/calculateCompanyMoney", AfterSaleApi::companyMoney);
    }

    /** A merchandiser sees the records he applied for, a driver those of the orders he carries. */
    private static boolean visible(Request r, JsonObject a) {
        if (r.user.get("userType").getAsInt() != 2) {
            return r.userId().equals(Backend.str(a, "userId"));
        }
        for (JsonObject o : r.state.list("driverOrders")) {
            if (r.userId().equals(Backend.str(o, "driverId")) && Backend.str(a, "orderId").equals(Backend.str(o, "orderId"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject record(Request r) {
        JsonObject a = r.state.byId("afterSales", r.need("aftersaleId", "售后记录不存在"));
        if (a == null || !visible(r, a)) {
            throw new Fail("售后记录不存在");
        }
        return a;
    }

    private static String text(String[] texts, JsonObject o, String field) {
        String v = Backend.str(o, field);
        int i = v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
        return i > 0 && i < texts.length ? texts[i] : "";
    }

    /** Records of one order, newest first: {aftersaleId, aftersaleNum, aftersaleStatus, checkResultList [{checkMan, checkStatus}]}. */
    private static Object list(Request r) {
        String orderId = r.need("orderId", "订单不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : r.state.list("afterSales")) {
            if (orderId.equals(Backend.str(a, "orderId")) && visible(r, a)) {
                JsonObject row = Backend.copy(a, "aftersaleNum");
                row.addProperty("aftersaleId", Backend.str(a, "id"));
                row.addProperty("aftersaleStatus", STATUS[a.get("status").getAsInt()]);
                JsonArray checks = new JsonArray();
                for (JsonElement c : a.getAsJsonArray("checkNameList")) {
                    JsonObject check = new JsonObject();
                    check.addProperty("checkMan", text(CHECKER, c.getAsJsonObject(), "type"));
                    check.add("checkStatus", c.getAsJsonObject().get("checkStatus"));
                    checks.add(check);
                }
                row.add("checkResultList", checks);
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject a) -> Long.parseLong(Backend.str(a, "aftersaleId"))).reversed());
        return r.page(rows);
    }

    /** AfterSaleDetailEntity: codes given as their texts, photos as URLs. */
    private static Object detail(Request r, JsonObject a) {
        JsonObject d = Backend.copy(a, "status", "allErrMoney", "transferMoney", "transferNote", "content", "checkNameList");
        d.addProperty("aftersaleStatus", STATUS[a.get("status").getAsInt()]);
        d.add("afterType", r.state.byId("categories", Backend.str(a, "categoryId")).get("name"));
        d.add("afterReason", r.state.byId("afterSaleReasons", Backend.str(a, "reasonId")).get("name"));
        d.addProperty("tranferType", text(TRANSFER, a, "transferType"));
        JsonArray pics = new JsonArray();
        for (JsonElement id : a.getAsJsonArray("pic")) {
            pics.add(r.backend.fileUrl(id.getAsString()));
        }
        d.add("pic", pics);
        JsonArray takers = new JsonArray();
        StringBuilder parties = new StringBuilder();
        for (JsonElement e : a.getAsJsonArray("takerList")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject taker = Backend.copy(t, "name", "money");
            String party = text(PARTY, t, "type");
            taker.add("type", t.get("type"));
            taker.addProperty("undertaker", party);
            if (t.has("payType")) {
                taker.addProperty("payType", text(PAY, t, "payType"));
            }
            takers.add(taker);
            if (!parties.toString().contains(party)) {
                parties.append(parties.length() > 0 ? "/" : "").append(party);
            }
        }
        d.add("aftersaleUndertakerList", takers);
        d.addProperty("aftersaleUndertaker", parties.toString());
        return d;
    }

    private static String money(String v, String failMessage) {
        try {
            BigDecimal m = new BigDecimal(v == null ? "" : v.trim());
            if (m.signum() < 0) {
                throw new Fail(failMessage);
            }
            return m.toPlainString();
        } catch (NumberFormatException e) {
            throw new Fail(failMessage);
        }
    }

    private static JsonArray array(String json, String failMessage) {
        try {
            return new JsonParser().parse(json).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw new Fail(failMessage);
        }
    }

    private static JsonObject reason(Request r, String categoryId, String reasonId) {
        JsonObject reason = r.state.byId("afterSaleReasons", reasonId);
        if (reason == null || categoryId != null && !categoryId.equals(Backend.str(reason, "parentId"))) {
            throw new Fail("请选择原因");
        }
        return reason;
    }

    private static int code(JsonObject o, String field, int max) {
        try {
            int i = Integer.parseInt(Backend.str(o, field));
            return i >= 1 && i <= max ? i : 0;
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** Stores a new pending application of the user's done order (which enters after-sales), with its undertakers and photos. */
    private static Object apply(Request r) {
        JsonObject order = r.state.find("merOrders", "orderId", r.need("orderid", "订单不存在"));
        if (order == null || !r.userId().equals(Backend.str(order, "userId"))) {
            throw new Fail("订单不存在");
        }
        if (!"4".equals(Backend.str(order, "orderStatus"))) {
            throw new Fail("订单未完成，不能申请售后");
        }
        JsonObject category = r.state.byId("categories", r.field("breasononeid"));
        if (category == null || !"3".equals(Backend.str(category, "type"))) {
            throw new Fail("请选择售后原因");
        }
        reason(r, Backend.str(category, "id"), r.field("breasontwoid"));
        JsonObject a = new JsonObject();
        a.add("orderId", order.get("orderId"));
        a.addProperty("userId", r.userId());
        a.addProperty("status", 0);
        a.add("categoryId", category.get("id"));
        a.addProperty("reasonId", r.field("breasontwoid"));
        a.addProperty("allErrMoney", money(r.field("allerrmoney"), "请输入正确的金额"));
        a.addProperty("transferMoney", money(r.field("transfermoney"), "请输入正确的转账金额"));
        if (!"1".equals(r.field("transfertype")) && !"2".equals(r.field("transfertype"))) {
            throw new Fail("请选择转账方式");
        }
        a.addProperty("transferType", r.field("transfertype"));
        a.addProperty("transferNote", r.need("transfernote", "请输入转账账号"));
        a.addProperty("content", r.need("content", "请输入事情经过"));
        String pics = r.field("pics");
        JsonArray pic = pics == null || pics.trim().isEmpty() ? new JsonArray() : array(pics, "图片参数错误");
        if (pic.size() > 6) {
            throw new Fail("最多上传6张图片");
        }
        for (JsonElement id : pic) {
            if (r.state.fileBytes(id.getAsString()) == null) {
                throw new Fail("图片不存在");
            }
        }
        a.add("pic", pic);
        JsonArray takers = array(r.need("takerList", "请选择售后责任方"), "责任方参数错误");
        if (takers.size() == 0) {
            throw new Fail("请选择售后责任方");
        }
        for (JsonElement e : takers) {
            JsonObject t = e.getAsJsonObject();
            int type = code(t, "type", 6);
            if (type == 0) {
                throw new Fail("责任方参数错误");
            }
            t.addProperty("money", money(Backend.str(t, "money"), "请输入" + PARTY[type] + "承担金额"));
            if (type != 6 && code(t, "payType", 6) == 0) {
                throw new Fail("请选择" + PARTY[type] + "的支付方式");
            }
            if ((type == 1 || type == 4 || type == 5) && (Backend.str(t, "name") == null || Backend.str(t, "name").isEmpty())) {
                throw new Fail("请填写" + PARTY[type] + "名称");
            }
            if (type == 4 && r.state.byId("companyDrivers", Backend.str(t, "driverId")) == null) {
                throw new Fail("司机不存在");
            }
        }
        a.add("takerList", takers);
        JsonArray checks = new JsonArray();
        JsonObject first = new JsonObject();
        first.addProperty("type", 1);
        first.addProperty("checkStatus", STATUS[0]);
        checks.add(first);
        a.add("checkNameList", checks);
        long id = r.state.newId("afterSales");
        a.addProperty("aftersaleNum", String.format("SH%06d", id));
        a.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        r.state.add("afterSales", a);
        order.addProperty("salesAfterStatus", "1");
        order.addProperty("status", STATUS[0]);
        r.message("售后申请已提交");
        return null;
    }

    /** Closes a pending or rejected record of the applicant. */
    private static Object close(Request r) {
        JsonObject a = record(r);
        if (!r.userId().equals(Backend.str(a, "userId"))) {
            throw new Fail("只有申请人可以关闭售后");
        }
        int status = a.get("status").getAsInt();
        if (status == 1 || status == 2) {
            throw new Fail("售后" + STATUS[status] + "，不能关闭");
        }
        a.addProperty("status", 2);
        r.message("售后已关闭");
        return null;
    }

    /** The reasons of a type-3 category, paged, as a bare list of {id, name}. */
    private static Object reasons(Request r) {
        String categoryId = r.need("id", "请先选择售后原因");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject reason : r.state.list("afterSaleReasons")) {
            if (categoryId.equals(Backend.str(reason, "parentId"))) {
                rows.add(Backend.copy(reason, "id", "name"));
            }
        }
        return r.page(rows).get("data");
    }

    /** The parties that may bear the costs of a reason: [{id, name}]. */
    private static Object undertakers(Request r) {
        JsonObject reason = reason(r, null, r.need("aftersaleReasonId", "请选择原因"));
        JsonArray parties = new JsonArray();
        for (JsonElement id : reason.getAsJsonArray("undertakers")) {
            JsonObject party = new JsonObject();
            party.addProperty("id", id.getAsString());
            party.addProperty("name", PARTY[id.getAsInt()]);
            parties.add(party);
        }
        return parties;
    }

    /** The company's share: the total less the other parties' money, never below 0, with two decimals. */
    private static Object companyMoney(Request r) {
        BigDecimal rest = new BigDecimal(money(r.need("countMoney", "请输入总金额"), "请输入正确的金额"));
        for (JsonElement e : array(r.need("moneyListJson", "请填写承担金额"), "承担金额参数错误")) {
            rest = rest.subtract(new BigDecimal(money(Backend.str(e.getAsJsonObject(), "money"), "请输入正确的金额")));
        }
        return (rest.signum() < 0 ? BigDecimal.ZERO : rest).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
