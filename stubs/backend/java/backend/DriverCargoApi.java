// Backend stand-in for the app's server: the endpoints of the driver's pickup and delivery (cargo CargoApiService).
// The driver's orders are the list driverOrders, one record per goods of an order and driver: stage 0 waiting for
// pickup (accepted or still new), 1 waiting for delivery, 2 delivered, 3 after-sales. Each step adds to "tracks".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DriverCargoApi {
    static final String[] UNITS = {"", "托", "件", "柜"};
    private static final Pattern NUMBER = Pattern.compile("^\\s*(\\d+(\\.\\d+)?)");

    static void register(Backend b) {
        b.on("deliverGoods/getAllOrder", DriverCargoApi::getAllOrder);
        b.on("deliverGoods/contactBusiness", r -> phone(byOrder(r, r.need("orderId", "订单不存在")), "businessPhone"));
        b.on("deliverGoods/contactYardman", r -> phone(goods(r, r.field("goodId")), "yardmanPhone"));
        b.on("deliverGoods/confirmOrder", DriverCargoApi::confirmOrder);
        b.on("deliverGoods/pickupDetails", DriverCargoApi::pickupDetails);
        b.on("deliverGoods/getGoods", DriverCargoApi::getGoods);
        b.on("deliverGoods/confirmTransfer", DriverCargoApi::confirmTransfer);
        b.on("deliverGoods/confirmArriveCarrier", DriverCargoApi::confirmArriveCarrier);
        b.on("deliverGoods/confirmOpenBill", DriverCargoApi::confirmOpenBill);
        b.on("deliverGoods/confirmShunt", DriverCargoApi::confirmShunt);
    }

    /** The logged-in driver's records of one stage (only accepted ones when asked), in list order. */
    static List<JsonObject> mine(Request r, int stage, boolean acceptedOnly) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : r.state.list("driverOrders")) {
            if (r.userId().equals(Backend.str(o, "driverId")) && o.get("stage").getAsInt() == stage
                    && (!acceptedOnly || o.get("accepted").getAsBoolean())) {
                rows.add(o);
            }
        }
        return rows;
    }

    /** The driver's record of that goods. */
    static JsonObject goods(Request r, String goodsId) {
        for (JsonObject o : r.state.list("driverOrders")) {
            if (r.userId().equals(Backend.str(o, "driverId")) && goodsId != null && goodsId.equals(Backend.str(o, "goodsId"))) {
                return o;
            }
        }
        throw new Fail("货物不存在");
    }

    /** The driver's first record of that order. */
    static JsonObject byOrder(Request r, String orderId) {
        for (JsonObject o : r.state.list("driverOrders")) {
            if (r.userId().equals(Backend.str(o, "driverId")) && orderId.equals(Backend.str(o, "orderId"))) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    private static Object phone(JsonObject o, String field) {
        JsonObject phone = new JsonObject();
        phone.addProperty("phone", Backend.str(o, field) == null ? "" : Backend.str(o, field));
        return phone;
    }

    static String unitName(JsonObject o) {
        int unit = o.get("unitTypeStatus").getAsInt();
        return unit > 0 && unit < UNITS.length ? UNITS[unit] : "";
    }

    static void track(Request r, JsonObject o, String title, String content) {
        JsonObject t = new JsonObject();
        t.addProperty("orderId", Backend.str(o, "orderId"));
        t.addProperty("title", title);
        t.addProperty("content", content);
        t.addProperty("create_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        r.state.add("tracks", t);
    }

    /** The number a text starts with ("3件" gives "3"), or a Fail with the message. */
    static String number(String text, String failMessage) {
        Matcher m = NUMBER.matcher(text == null ? "" : text);
        if (!m.find()) {
            throw new Fail(failMessage);
        }
        return m.group(1);
    }

    /** A JSON array of uploaded file ids, 1 to max of them, or a Fail with the message. */
    static JsonArray pictures(Request r, String field, int max, String failMessage) {
        JsonArray ids;
        try {
            JsonElement e = new JsonParser().parse(r.need(field, failMessage));
            ids = e.getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw new Fail("图片参数错误");
        }
        if (ids.size() == 0 || ids.size() > max) {
            throw new Fail(failMessage);
        }
        for (JsonElement id : ids) {
            if (r.state.fileBytes(id.getAsString()) == null) {
                throw new Fail("图片不存在");
            }
        }
        return ids;
    }

    /** CargoEntity: the page of orders to pick up (status 0; new ones have driverStatus 3) or to deliver (status 1). */
    private static Object getAllOrder(Request r) {
        String status = r.need("status", "参数错误: status");
        if (!"0".equals(status) && !"1".equals(status)) {
            throw new Fail("参数错误: status");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : mine(r, Integer.parseInt(status), false)) {
            JsonObject row = Backend.copy(o, "goodsId", "orderId", "orderNum", "goodsNum", "time", "takeAddress", "takeAddressDetails",
                    "endAddress", "carrierName", "goodsCount", "weight", "goodsVolume", "agreementType");
            row.add("address", o.get("carrierAddress"));
            row.add("name", o.get("bgoodsName"));
            row.addProperty("unitType", unitName(o));
            row.addProperty("driverStatus", "1".equals(status) ? 1 : o.get("accepted").getAsBoolean() ? 0 : 3);
            row.addProperty("orderStatus", status);
            rows.add(row);
        }
        return r.page(rows);
    }

    private static Object confirmOrder(Request r) {
        JsonObject o = goods(r, r.field("goodsId"));
        if (o.get("stage").getAsInt() != 0 || o.get("accepted").getAsBoolean()) {
            throw new Fail("该订单已接单");
        }
        o.addProperty("accepted", true);
        track(r, o, "司机已接单", Backend.str(r.user, "nickname") + "已接单，等待取货");
        r.message("接单成功");
        return null;
    }

    /** CargoDetailEntity of the goods to pick up. */
    private static Object pickupDetails(Request r) {
        JsonObject o = goods(r, r.field("goodId"));
        JsonObject d = Backend.copy(o, "bgoodsId", "bgoodsName", "bpackId", "bpackName", "specs", "goodsCount", "weight", "goodsVolume", "unitTypeStatus");
        d.add("goodId", o.get("goodsId"));
        d.addProperty("unitType", unitName(o));
        return d;
    }

    /** The pickup: photo, volume and count required; the goods moves to waiting for delivery. */
    private static Object getGoods(Request r) {
        JsonObject o = goods(r, r.field("goodsId"));
        if (o.get("stage").getAsInt() != 0) {
            throw new Fail("该货物已取货");
        }
        if (!o.get("accepted").getAsBoolean()) {
            throw new Fail("请先接单");
        }
        JsonArray pics = pictures(r, "takePic", 3, "请上传货物照片");
        String volume = number(r.field("goodsVolume"), "请输入体积");
        String count = number(r.field("goodsCount"), "请输入货物数量");
        int unit = r.intField("unitType", o.get("unitTypeStatus").getAsInt());
        if (unit < 1 || unit >= UNITS.length) {
            throw new Fail("参数错误: unitType");
        }
        o.add("takePic", pics);
        o.addProperty("goodsVolume", volume);
        o.addProperty("goodsCount", count);
        o.addProperty("unitTypeStatus", unit);
        for (String f : new String[]{"bgoodsId", "bpackId", "specs", "takeGoodsNote"}) {
            if (r.field(f) != null) {
                o.addProperty(f, r.field(f));
            }
        }
        o.addProperty("stage", 1);
        track(r, o, "已取货", Backend.str(r.user, "nickname") + "已取货，" + count + unitName(o));
        r.message("取货成功");
        return null;
    }

    /** The goods of one order, as the transfer screens list them. */
    static JsonArray goodsList(Request r, String orderId) {
        JsonArray list = new JsonArray();
        for (JsonObject o : r.state.list("driverOrders")) {
            if (orderId.equals(Backend.str(o, "orderId"))) {
                JsonObject g = Backend.copy(o, "takeAddress", "takeAddressDetails", "bpackId", "bpackName", "specs", "goodsCount",
                        "bgoodsName", "bgoodsId", "weight", "goodsVolume");
                g.add("goodId", o.get("goodsId"));
                g.add("unitType", o.get("unitTypeStatus"));
                list.add(g);
            }
        }
        return list;
    }

    /** The drivers of the order but the one of record except, with their photo URLs. */
    static JsonArray driverList(Request r, String orderId, JsonObject except) {
        JsonArray list = new JsonArray();
        for (JsonObject o : r.state.list("driverOrders")) {
            if (o != except && orderId.equals(Backend.str(o, "orderId"))) {
                JsonObject user = r.state.byId("users", Backend.str(o, "driverId"));
                JsonObject d = Backend.copy(o, "goodsId", "driverName", "driverPhone");
                d.addProperty("driverId", Integer.parseInt(Backend.str(o, "driverId")));
                if (user != null) {
                    d.add("driverName", user.get("nickname"));
                    d.add("driverPhone", user.get("phone"));
                }
                d.add("takePic", urls(r, o, "takePic"));
                d.add("deliverPic", urls(r, o, "deliverPic"));
                list.add(d);
            }
        }
        return list;
    }

    private static JsonArray urls(Request r, JsonObject o, String field) {
        JsonArray urls = new JsonArray();
        if (o.has(field)) {
            for (JsonElement id : o.getAsJsonArray(field)) {
                urls.add(r.backend.fileUrl(id.getAsString()));
            }
        }
        return urls;
    }

    /** The driver's goods waiting for delivery of that order, or a Fail. */
    private static JsonObject delivering(Request r, String orderId, String goodsId) {
        JsonObject o = goods(r, goodsId);
        if (!Backend.str(o, "orderId").equals(orderId)) {
            throw new Fail("订单不存在");
        }
        if (o.get("stage").getAsInt() != 1) {
            throw new Fail("该货物不是待发货状态");
        }
        return o;
    }

    /** TransferEntity: the order with its goods, fees and other drivers, for the arrival at the transfer station. */
    private static Object confirmTransfer(Request r) {
        JsonObject o = delivering(r, r.need("orderId", "订单不存在"), r.field("goodsId"));
        JsonObject t = o.deepCopy();
        t.add("goodsList", goodsList(r, Backend.str(o, "orderId")));
        t.add("driverList", driverList(r, Backend.str(o, "orderId"), o));
        t.addProperty("isTransferEntry", o.has("transferEntry") && o.get("transferEntry").getAsBoolean() ? 1 : 0);
        t.addProperty("totalGui", o.has("totalGui") ? Backend.str(o, "totalGui") : "0");
        return t;
    }

    private static Object confirmArriveCarrier(Request r) {
        JsonObject o = delivering(r, r.need("id", "订单不存在"), r.field("goodId"));
        JsonArray pics = pictures(r, "pics", 3, "请上传照片");
        JsonObject totals = new JsonObject();
        for (String f : new String[]{"totalWeight", "totalPiece", "totalTorr", "totalVolume", "allfree"}) {
            totals.addProperty(f, number(r.field(f), "请填写完整信息"));
        }
        String taxes = r.field("taxes") == null || r.field("taxes").isEmpty() ? "0" : number(r.field("taxes"), "税金格式错误");
        for (String f : new String[]{"totalWeight", "totalPiece", "totalTorr", "totalVolume"}) {
            o.add(f, totals.get(f));
        }
        o.add("allFree", totals.get("allfree"));
        o.addProperty("taxes", taxes);
        o.addProperty("totalGui", r.field("totalGui") == null ? "0" : r.field("totalGui"));
        o.add("deliverPic", pics);
        o.addProperty("stage", 2);
        track(r, o, "已到达中转站", Backend.str(r.user, "nickname") + "已送达承运商" + Backend.str(o, "carrierName"));
        r.message("确认到达成功");
        return null;
    }

    private static JsonObject billing(Request r, String orderId, String goodsId) {
        JsonObject o = delivering(r, orderId, goodsId);
        if (!o.has("transferEntry") || !o.get("transferEntry").getAsBoolean()) {
            throw new Fail("您不是开单司机，无法开单");
        }
        return o;
    }

    /** ConfirmTransferEntity: the order to open and shunt. */
    private static Object confirmOpenBill(Request r) {
        return billing(r, r.need("orderId", "订单不存在"), r.field("goodId")).deepCopy();
    }

    private static Object confirmShunt(Request r) {
        JsonObject o = billing(r, r.need("orderid", "订单不存在"), r.field("goodsId"));
        JsonObject carrier = r.state.find("driverCarriers", "carrierId", r.need("carrierid", "请选择承运商"));
        if (carrier == null) {
            throw new Fail("承运商不存在");
        }
        String transferNum = r.need("transfernum", "请填写转单号");
        int settlement = r.intField("settlementType", 0);
        if (settlement < 1 || settlement > 3) {
            throw new Fail("请选择客户结算方式");
        }
        JsonObject bill = new JsonObject();
        String[][] amounts = {{"transferallmoney", "transferAllMoney"}, {"myincome", "myIncome"}, {"framefree", "frameFree"},
                {"nowPay", "nowPayMoney"}, {"toPay", "toPayMoney"}, {"allfree", "allFree"},
                {"needcollectmoney", "needCollectMoney"}, {"needpaymoney", "needPayMoney"}};
        for (String[] a : amounts) {
            String v = r.field(a[0]);
            if (settlement == 3 || !a[0].startsWith("need") || v != null && !v.isEmpty()) {
                bill.addProperty(a[1], number(v, "请填写完整信息"));
            }
        }
        bill.addProperty("taxes", r.field("taxes") == null || r.field("taxes").isEmpty() ? "0" : number(r.field("taxes"), "税金格式错误"));
        bill.add("carrierId", carrier.get("carrierId"));
        bill.add("carrierName", carrier.get("carrierName"));
        bill.addProperty("transferNum", transferNum);
        bill.addProperty("settlementType", settlement);
        bill.addProperty("iousNum", r.field("iousnum") == null ? "" : r.field("iousnum"));
        bill.addProperty("openingTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        bill.addProperty("stage", 2);
        for (String f : bill.keySet()) {
            o.add(f, bill.get(f));
        }
        track(r, o, "已开单分流", "转单号" + transferNum + "，由" + Backend.str(o, "carrierName") + "承运");
        r.message("确认分流成功");
        return null;
    }
}
