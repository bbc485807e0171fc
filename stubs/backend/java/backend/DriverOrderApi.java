// Backend stand-in for the app's server: the endpoints of the driver's orders and tracking (driver OrderApiService),
// on the list driverOrders (see DriverCargoApi) and the shared list tracks {orderId, title, content, create_time}.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class DriverOrderApi {
    private static final String[] STAGES = {"待取件", "待发货", "已发货", "售后单"};
    private static final String[] HANDOVER = {"", "自提", "送货", "上楼"};
    private static final String[] SETTLEMENT = {"", "现付", "到付", "多笔付"};

    static void register(Backend b) {
        b.on("order/getDriverOrders", DriverOrderApi::getDriverOrders);
        b.on("order/orderDriverDetails", r -> detail(DriverCargoApi.goods(r, r.need("goodsId", "订单不存在"))));
        b.on("order/getOrderDetail", DriverOrderApi::getOrderDetail);
        b.on("order/getTracking", DriverOrderApi::getTracking);
    }

    /** OrderEntity: the page of the driver's orders of one status (0 waiting for pickup, once accepted; 1; 2; 3). */
    private static Object getDriverOrders(Request r) {
        int status = r.intField("driverStatus", -1);
        if (status < 0 || status >= STAGES.length) {
            throw new Fail("参数错误: driverStatus");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : DriverCargoApi.mine(r, status, true)) {
            JsonObject row = Backend.copy(o, "orderId", "goodsId", "orderNum", "orderType", "startAddress", "endAddress", "sender",
                    "receivedPeople", "carrierName", "bgoodsName", "goodsCount", "weight", "goodsVolume");
            row.addProperty("address", status == 1 ? Backend.str(o, "carrierAddress")
                    : Backend.str(o, "takeAddress") + Backend.str(o, "takeAddressDetails"));
            row.addProperty("unitType", DriverCargoApi.unitName(o));
            rows.add(row);
        }
        return r.page(rows);
    }

    private static String text(String[] texts, JsonObject o, String field) {
        int i = o.has(field) ? o.get(field).getAsInt() : 0;
        return i > 0 && i < texts.length ? texts[i] : "";
    }

    /** NewDriverOrderDetail / DriverOrderDetailEntity fields of one goods of an order, codes given as their texts. */
    private static JsonObject detail(JsonObject o) {
        JsonObject d = o.deepCopy();
        int stage = o.get("stage").getAsInt();
        d.addProperty("driverStatus", stage);
        d.addProperty("driverStatusText", STAGES[stage]);
        d.add("goodId", o.get("goodsId"));
        d.add("bgsrName", o.get("bgoodsName"));
        d.add("packName", o.get("bpackName"));
        d.add("phoneOne", o.get("carrierPhone"));
        d.add("achievementSalesman", o.get("businessName"));
        d.addProperty("unitTypeText", DriverCargoApi.unitName(o));
        d.addProperty("handover", text(HANDOVER, o, "handover"));
        d.addProperty("settlementType", text(SETTLEMENT, o, "settlementType"));
        d.addProperty("isWooden", o.get("isWooden").getAsInt() == 0 ? "否" : "是");
        d.addProperty("isInvoice", o.get("isInvoice").getAsInt() == 0 ? "否" : "是");
        return d;
    }

    /** The order (its first goods record found by orderId) with all its goods and drivers. */
    private static Object getOrderDetail(Request r) {
        String orderId = r.need("orderId", "订单不存在");
        JsonObject order = r.state.find("driverOrders", "orderId", orderId);
        if (order == null) {
            // the merchandiser's orders answer with their stored fields
            JsonObject mer = r.state.find("merOrders", "orderId", orderId);
            if (mer == null) {
                throw new Fail("订单不存在");
            }
            return mer.deepCopy();
        }
        JsonObject d = detail(order);
        d.add("goodsList", DriverCargoApi.goodsList(r, orderId));
        d.add("driverList", DriverCargoApi.driverList(r, orderId, null));
        return d;
    }

    /** PageEntity of the order's tracks, newest first. */
    private static Object getTracking(Request r) {
        String orderId = r.need("orderId", "订单不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : r.state.list("tracks")) {
            if (orderId.equals(Backend.str(t, "orderId"))) {
                rows.add(Backend.copy(t, "title", "content", "create_time"));
            }
        }
        Collections.reverse(rows);
        rows.sort(Comparator.comparing((JsonObject t) -> Backend.str(t, "create_time")).reversed());
        return r.page(rows);
    }
}
