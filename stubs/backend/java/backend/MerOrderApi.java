// Backend stand-in for the app's server: the endpoints of placing, changing and listing the merchandiser's orders
// (PlaceOrderApiService, MerOrderApiService, order/getAllOrder) on the list merOrders: each record holds the fields of
// OrderReportDetailsEntity and MerOrderEntity; orderStatus 1 scheduling, 2 pickup, 3 transfer and delivery, 4 done
// (salesAfterStatus "1" while in after-sales). Tracking rows go to the shared list tracks.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class MerOrderApi {
    private static final String[] STATUS = {"", "待调度", "待提货", "待中转配送", "已完成"};
    private static final String[] UNITS = {"", "托", "件", "柜"};
    private static final String[] UNIT_TOTALS = {"", "totalTorr", "totalPiece", "totalGui"};
    /** Insurance per piece of each unit type. */
    private static final double[] INSURANCE = {0, 5, 1, 20};
    private static final String[] HANDOVER = {"", "自提", "送货", "上楼"};
    private static final String[] SETTLEMENT = {"", "现付", "到付", "多笔付", "月结"};
    private static final String[] FEES = {"baseFree", "sendFree", "insuranceFree", "businessFree", "otherFree", "woodenFree",
            "takeFree", "collectMoney", "unitPrice", "upstairsFree", "taxes"};
    private static final String[] LIST_FIELDS = {"orderId", "orderNum", "orderType", "status", "updateType", "startAddress",
            "endAddress", "sender", "settlementCompany", "companyId", "paymentMoney", "goodsCount", "unitType",
            "receivedPeople", "createOrderTime"};
    private static final String[] REPORT_FIELDS = {"orderId", "orderNum", "orderType", "createOrderTime", "receivedPeople",
            "sender", "settlementCompany", "totalPiece", "totalTorr", "totalGui", "startAddress", "endAddress"};

    static void register(Backend b) {
        b.on("order/addOrder", r -> save(r, null));
        b.on("order/reviseOrder", r -> save(r, own(r)));
        b.on("order/countGoodsInsuranceFree", MerOrderApi::insurance);
        b.on("order/getOrders", MerOrderApi::orders);
        b.on("order/getAllOrder", MerOrderApi::allOrders);
        b.on("order/cancelOrder", MerOrderApi::cancel);
        b.on("order/delOrder", MerOrderApi::delete);
        b.on("order/contactDriver", MerOrderApi::drivers);
    }

    /** The user's orders that are not cancelled, newest first. */
    private static List<JsonObject> mine(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : r.state.list("merOrders")) {
            if (r.userId().equals(Backend.str(o, "userId")) && o.get("isCancel").getAsInt() == 0) {
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> Backend.str(o, "createOrderTime"))
                .thenComparing(o -> o.get("id").getAsLong()).reversed());
        return rows;
    }

    private static JsonObject own(Request r) {
        String id = r.need("orderId", "订单不存在");
        for (JsonObject o : mine(r)) {
            if (id.equals(Backend.str(o, "orderId"))) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    private static int status(JsonObject o) {
        return Integer.parseInt(Backend.str(o, "orderStatus"));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double number(String s, String message) {
        try {
            double v = Double.parseDouble(s.trim());
            if (v >= 0) {
                return v;
            }
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        throw new Fail(message);
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    private static int code(String[] texts, int i, String message) {
        if (i <= 0 || i >= texts.length) {
            throw new Fail(message);
        }
        return i;
    }

    private static int unit(JsonObject goods) {
        try {
            int u = Integer.parseInt(Backend.str(goods, "unitType"));
            return u >= 1 && u <= 3 ? u : 2;
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private static int count(JsonObject goods) {
        try {
            int n = Integer.parseInt(Backend.str(goods, "goodsCount").trim());
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        throw new Fail("请填写物品的数量");
    }

    private static JsonArray array(String json) {
        try {
            return new JsonParser().parse(json).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw new Fail("物品数据格式错误");
        }
    }

    /** The region ids of names joined by commas ("广东省,深圳市,南山区"), as far as they are found. */
    private static List<String> regionIds(Request r, String names) {
        List<String> ids = new ArrayList<>();
        String parent = "";
        for (String name : names == null ? new String[0] : names.split(",")) {
            JsonObject found = null;
            for (JsonObject g : r.state.list("regions")) {
                if (name.equals(Backend.str(g, "name")) && parent.equals(Backend.str(g, "parentId"))) {
                    found = g;
                }
            }
            if (found == null) {
                break;
            }
            parent = Backend.str(found, "id");
            ids.add(parent);
        }
        return ids;
    }

    private static void regions(JsonObject o, List<String> ids, String... fields) {
        for (int i = 0; i < fields.length; i++) {
            o.addProperty(fields[i], i < ids.size() ? ids.get(i) : "");
        }
    }

    private static String categoryName(Request r, String id, String type, String message) {
        if (empty(id)) {
            return null;
        }
        JsonObject c = r.state.byId("categories", id);
        if (c == null || !type.equals(Backend.str(c, "type"))) {
            throw new Fail(message);
        }
        return Backend.str(c, "name");
    }

    private static void track(Request r, JsonObject o, String title, String content) {
        JsonObject t = new JsonObject();
        t.add("orderId", o.get("orderId"));
        t.addProperty("title", title);
        t.addProperty("content", content);
        t.addProperty("create_time", now("yyyy-MM-dd HH:mm:ss"));
        r.state.add("tracks", t);
    }

    /**
     * order/addOrder (old null) and order/reviseOrder: checks the form and writes the order. goodsJson holds the loading
     * places, each with its goods; a goods with an id changes that goods of the order, one without is added, and the ids
     * of delGoodsIdsJson are removed; the first goods of a place is the parent of the others.
     */
    private static Object save(Request r, JsonObject old) {
        if (old != null && "修改待审核".equals(Backend.str(old, "updateType"))) {
            throw new Fail("订单修改待审核，暂不能修改");
        }
        if (old != null && status(old) == 4) {
            throw new Fail("订单已完成，不能修改");
        }
        JsonObject unit = r.state.byId("settlementUnits", r.need("customerId", "请选择结算单位"));
        if (unit == null) {
            throw new Fail("结算单位不存在");
        }
        JsonObject line = r.state.byId("lines", r.need("carrierLineId", "请选择承运商"));
        if (line == null) {
            throw new Fail("承运专线不存在");
        }
        r.need("receivedPeople", "请输入收件人姓名");
        r.need("receivedPhone", "请输入收件人电话");
        int handover = code(HANDOVER, r.intField("handover", 0), "请选择交接方式");
        int settlement = code(SETTLEMENT, r.intField("settlementType", 0), "请选择结算方式");
        double all = number(r.need("allFree", "请先计算总运费"), "请先计算总运费");
        String nowPay = settlement == 4 || empty(r.field("nowPayMoney")) ? "0" : r.field("nowPayMoney");
        String toPay = settlement == 4 || empty(r.field("toPayMoney")) ? "0" : r.field("toPayMoney");
        if (settlement != 4 && Math.abs(number(nowPay, "请输入现付金额") + number(toPay, "请输入到付金额") - all) > 0.005) {
            throw new Fail("结算金额与总运费不符");
        }
        for (String f : FEES) {
            if (!empty(r.field(f))) {
                number(r.field(f), "费用格式不正确");
            }
        }

        Map<String, JsonObject> oldGoods = new LinkedHashMap<>();
        long next = 1;
        for (JsonObject o : r.state.list("merOrders")) {
            for (JsonElement g : o.getAsJsonArray("goodsList")) {
                next = Math.max(next, g.getAsJsonObject().get("goodsId").getAsLong() + 1);
                if (o == old) {
                    oldGoods.put(Backend.str(g.getAsJsonObject(), "goodsId"), g.getAsJsonObject());
                }
            }
        }
        if (old != null && !empty(r.field("delGoodsIdsJson"))) {
            for (JsonElement id : array(r.field("delGoodsIdsJson"))) {
                if (oldGoods.remove(id.getAsString()) == null) {
                    throw new Fail("要删除的物品不存在");
                }
            }
        }
        JsonArray places = array(r.need("goodsJson", "请填写物品信息"));
        if (places.size() == 0) {
            throw new Fail("请填写物品信息");
        }
        JsonArray goodsList = new JsonArray();
        int[] totals = new int[4];
        for (JsonElement e : places) {
            JsonObject place = e.getAsJsonObject();
            if (empty(Backend.str(place, "takeAddress"))) {
                throw new Fail("请填写装车地址");
            }
            JsonArray items = place.getAsJsonArray("goodsJson");
            if (items == null || items.size() == 0) {
                throw new Fail("请填写物品信息");
            }
            List<String> take = regionIds(r, Backend.str(place, "takeAddress"));
            String parent = "";
            for (JsonElement i : items) {
                JsonObject item = i.getAsJsonObject();
                String id = Backend.str(item, "id");
                if (empty(id)) {
                    id = String.valueOf(next++);
                } else if (oldGoods.remove(id) == null) {
                    throw new Fail("物品不存在");
                }
                int n = count(item);
                if (empty(Backend.str(item, "weight")) && empty(Backend.str(item, "goodsVolume"))) {
                    throw new Fail("请填写物品的重量或体积");
                }
                if (empty(Backend.str(item, "bgoodsId"))) {
                    throw new Fail("请选择物品品类");
                }
                JsonObject g = Backend.copy(place, "takeAddress", "takeAddressDetails", "takeArehouse", "takePhone",
                        "unitPrice", "freight");
                g.addProperty("goodsId", id);
                g.addProperty("parentId", parent);
                g.addProperty("bgoodsId", Backend.str(item, "bgoodsId"));
                g.addProperty("bgoodsName", categoryName(r, Backend.str(item, "bgoodsId"), "1", "品类不存在"));
                g.add("name", g.get("bgoodsName"));
                g.addProperty("bpackId", Backend.str(item, "bpackId"));
                g.addProperty("bpackName", categoryName(r, Backend.str(item, "bpackId"), "4", "包装不存在"));
                for (String f : new String[]{"specs", "weight", "goodsVolume"}) {
                    g.addProperty(f, Backend.str(item, f) == null ? "" : Backend.str(item, f));
                }
                g.addProperty("goodsCount", String.valueOf(n));
                g.addProperty("unitType", unit(item));
                regions(g, take, "provinceId", "cityId", "areaId", "townId");
                goodsList.add(g);
                if (parent.isEmpty()) {
                    parent = id;
                }
            }
        }
        for (JsonObject kept : oldGoods.values()) {
            goodsList.add(kept);
        }
        for (JsonElement g : goodsList) {
            totals[unit(g.getAsJsonObject())] += count(g.getAsJsonObject());
        }

        JsonObject o = old != null ? old : new JsonObject();
        if (old == null) {
            long id = Math.max(5001, r.state.newId("merOrders"));
            o.addProperty("id", id);
            o.addProperty("orderId", String.valueOf(id));
            o.addProperty("userId", r.userId());
            o.addProperty("orderNum", "GZ" + now("yyyyMMdd") + id);
            o.addProperty("orderStatus", "1");
            o.addProperty("salesAfterStatus", "0");
            o.addProperty("status", "");
            o.addProperty("updateType", "");
            o.addProperty("isCancel", 0);
            o.addProperty("gathered", false);
            o.addProperty("orderType", "零担");
            o.addProperty("orderTypeStatus", "1");
            o.addProperty("carrierStatusStatus", 0);
            o.add("memberName", r.user.get("nickname"));
            o.add("businessName", r.user.get("roleGroup"));
            o.addProperty("createOrderTime", now("yyyy-MM-dd HH:mm:ss"));
            o.add("driverList", new JsonArray());
            o.add("otherDriverList", new JsonArray());
        }
        boolean protocol = "1".equals(r.field("agreementType"));
        o.addProperty("agreementType", protocol ? "协议" : "非协议");
        o.addProperty("agreementTypeStatus", protocol ? 1 : 0);
        o.add("customerId", unit.get("id"));
        o.add("companyId", unit.get("id"));
        o.add("settlementCompany", unit.get("settlementUnit"));
        o.add("carrierLineId", line.get("id"));
        o.add("lineName", line.get("lineName"));
        o.add("carrierName", line.get("carrierName"));
        o.addProperty("loadMethod", String.valueOf(r.intField("loadMethod", places.size())));
        for (String f : FEES) {
            o.addProperty(f, empty(r.field(f)) ? "0" : r.field(f));
        }
        o.addProperty("allFree", money(all));
        o.addProperty("free", money(all));
        o.addProperty("paymentMoney", money(all));
        o.addProperty("receiptCount", empty(r.field("receiptCount")) ? "0" : r.field("receiptCount"));
        o.addProperty("isInvoice", r.intField("isInvoice", 0) == 1 ? "是" : "否");
        o.addProperty("isWooden", r.intField("isWooden", 0) == 1 ? "是" : "否");
        o.addProperty("handover", HANDOVER[handover]);
        o.addProperty("settlementType", SETTLEMENT[settlement]);
        o.addProperty("nowPayMoney", nowPay);
        o.addProperty("toPayMoney", toPay);
        for (String f : new String[]{"orderNote", "sender", "senderPhone", "endAddress", "receivedPeople", "receivedPhone",
                "receivedAddress", "receivedHouse", "projectName"}) {
            o.addProperty(f, r.field(f) == null ? "" : r.field(f));
        }
        regions(o, regionIds(r, r.field("endAddress")), "endProvinceId", "endCityId", "endAreaId", "endTownId");
        JsonObject first = goodsList.get(0).getAsJsonObject();
        o.add("startAddress", first.get("takeAddress"));
        o.add("senderAddress", first.get("takeAddressDetails"));
        o.add("senderHouse", first.get("takeArehouse"));
        o.add("goodsList", goodsList);
        List<String> parts = new ArrayList<>();
        for (int u = 1; u <= 3; u++) {
            o.addProperty(UNIT_TOTALS[u], totals[u] == 0 ? "" : String.valueOf(totals[u]));
            if (totals[u] > 0) {
                parts.add(totals[u] + UNITS[u]);
            }
        }
        boolean oneUnit = parts.size() == 1;
        o.addProperty("goodsCount", oneUnit ? parts.get(0).substring(0, parts.get(0).length() - 1) : String.join("", parts));
        o.addProperty("unitType", oneUnit ? parts.get(0).substring(parts.get(0).length() - 1) : "");
        if (old == null) {
            r.state.add("merOrders", o);
            track(r, o, "已下单", "订单已提交，等待调度");
            r.message("下单成功");
        } else {
            track(r, o, "订单已修改", "货主修改了订单信息");
            r.message("修改成功");
        }
        return null;
    }

    /** InsuranceFeeEntity: the insurance of the goods [{goodsCount, unitType}] at a fixed rate per piece of each unit. */
    private static Object insurance(Request r) {
        double sum = 0;
        for (JsonElement e : array(r.need("tcListJson", "请填写物品的数量"))) {
            sum += count(e.getAsJsonObject()) * INSURANCE[unit(e.getAsJsonObject())];
        }
        JsonObject fee = new JsonObject();
        fee.addProperty("sumBasePrice", money(sum));
        fee.addProperty("insuranceFree", money(sum));
        return fee;
    }

    private static JsonObject row(JsonObject o) {
        JsonObject row = Backend.copy(o, LIST_FIELDS);
        row.addProperty("orderStatus", STATUS[status(o)]);
        return row;
    }

    /**
     * MerOrderEntity: with companyId, that settlement company's orders not yet gathered; else the orders of orderStatus
     * 1..4 and salesAfterStatus, or with orderStatus 5 one row per company with the sum due of its orders not gathered.
     */
    private static Object orders(Request r) {
        String company = r.field("companyId");
        List<JsonObject> rows = new ArrayList<>();
        if (company != null) {
            for (JsonObject o : mine(r)) {
                if (!o.get("gathered").getAsBoolean() && company.equals(Backend.str(o, "companyId"))) {
                    rows.add(row(o));
                }
            }
            return r.page(rows);
        }
        int s = r.intField("orderStatus", 0);
        if (s == 5) {
            Map<String, JsonObject> companies = new LinkedHashMap<>();
            for (JsonObject o : mine(r)) {
                if (!o.get("gathered").getAsBoolean()) {
                    JsonObject c = companies.computeIfAbsent(Backend.str(o, "companyId"),
                            k -> Backend.copy(o, "companyId", "settlementCompany"));
                    double due = c.has("paymentMoney") ? c.get("paymentMoney").getAsDouble() : 0;
                    c.addProperty("paymentMoney", money(due + o.get("paymentMoney").getAsDouble()));
                }
            }
            return r.page(new ArrayList<>(companies.values()));
        }
        code(STATUS, s, "参数错误: orderStatus");
        String after = String.valueOf(r.intField("salesAfterStatus", 0));
        for (JsonObject o : mine(r)) {
            if (status(o) == s && after.equals(Backend.str(o, "salesAfterStatus"))) {
                rows.add(row(o));
            }
        }
        return r.page(rows);
    }

    /** "2024-5-1" as "2024-05-01". */
    private static String day(String date) {
        try {
            String[] p = date.trim().split("-");
            return String.format(Locale.ROOT, "%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            throw new Fail("日期格式不正确");
        }
    }

    /**
     * MerOrderReportEntity: the user's orders created between startTime and endTime (days, both included), or those
     * matching the conditions sent (order number, settlement company, destination, receiver, transfer number, count of
     * the unit); orderStatus 1..4, or 5 for an order in after-sales.
     */
    private static Object allOrders(Request r) {
        String from = empty(r.field("startTime")) ? null : day(r.field("startTime"));
        String to = empty(r.field("endTime")) ? null : day(r.field("endTime"));
        String count = r.field("goodsCount");
        int unit = r.intField("unitType", 0);
        String end = r.field("endAddress");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : mine(r)) {
            String created = Backend.str(o, "createOrderTime").substring(0, 10);
            if (from != null && created.compareTo(from) < 0 || to != null && created.compareTo(to) > 0
                    || !Backend.matches(o, r.field("orderNumber"), "orderNum")
                    || !Backend.matches(o, r.field("customerName"), "settlementCompany")
                    || !Backend.matches(o, r.field("receivedPeople"), "receivedPeople")
                    || !Backend.matches(o, r.field("transferNum"), "transferNum")
                    || !empty(end) && !Backend.str(o, "endAddress").replace(",", "").contains(end.trim())) {
                continue;
            }
            if (!empty(count)) {
                int have = 0;
                for (int u = 1; u <= 3; u++) {
                    String t = Backend.str(o, UNIT_TOTALS[u]);
                    have += (unit == 0 || unit == u) && !empty(t) ? Integer.parseInt(t) : 0;
                }
                if (have != (int) number(count, "数量格式不正确")) {
                    continue;
                }
            }
            JsonObject row = Backend.copy(o, REPORT_FIELDS);
            row.addProperty("orderStatus", "1".equals(Backend.str(o, "salesAfterStatus")) ? 5 : status(o));
            rows.add(row);
        }
        return r.page(rows);
    }

    private static Object cancel(Request r) {
        JsonObject o = own(r);
        if (status(o) > 2) {
            throw new Fail("订单已发货，不能取消");
        }
        o.addProperty("isCancel", 1);
        track(r, o, "已取消", "货主取消了订单");
        r.message("订单已取消");
        return null;
    }

    private static Object delete(Request r) {
        JsonObject o = own(r);
        if (status(o) != 4 || !"0".equals(Backend.str(o, "salesAfterStatus"))) {
            throw new Fail("只能删除已完成的订单");
        }
        r.state.list("merOrders").remove(o);
        r.message("删除成功");
        return null;
    }

    /** ContactDriverEntity list: the drivers carrying the order. */
    private static Object drivers(Request r) {
        JsonObject o = own(r);
        JsonArray rows = new JsonArray();
        for (String list : new String[]{"driverList", "otherDriverList"}) {
            for (JsonElement d : o.getAsJsonArray(list)) {
                rows.add(Backend.copy(d.getAsJsonObject(), "driverName", "carNum", "driverPhone"));
            }
        }
        if (rows.size() == 0) {
            throw new Fail("暂无司机信息");
        }
        return rows;
    }
}
