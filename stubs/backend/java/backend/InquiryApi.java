// Backend stand-in for the app's server: the endpoints of asking a price (InquiryApiService): lines, categories, the cart, prices and order/getList.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class InquiryApi {
    static void register(Backend b) {
        b.on("carrier/getLine", InquiryApi::getLine);
        b.on("enquiry/getCategory", InquiryApi::getCategory);
        b.on("enquiry/getPriceResult", InquiryApi::getPriceResult);
        b.on("shopingCart/addCart", InquiryApi::addCart);
        b.on("shopingCart/getCart", InquiryApi::getCart);
        b.on("shopingCart/delCart", InquiryApi::delCart);
        b.on("shopingCart/delAllCart", InquiryApi::delAllCart);
        b.on("order/getList", InquiryApi::getList);
    }

    /** The carriers whose lines reach the receiving region, each with its lines (DedicateLineEntity). */
    private static Object getLine(Request r) {
        String province = r.need("provinceId", "请选择收货省份");
        String city = r.need("cityId", "请选择收货城市");
        String area = r.need("areaId", "请选择收货区县");
        Map<String, JsonObject> carriers = new LinkedHashMap<>();
        for (JsonObject line : r.state.list("lines")) {
            if (!reaches(line, "endProvinceId", province) || !reaches(line, "endCityId", city) || !reaches(line, "endAreaId", area)) {
                continue;
            }
            String name = Backend.str(line, "carrierName");
            JsonObject carrier = carriers.get(name);
            if (carrier == null) {
                carrier = new JsonObject();
                carrier.addProperty("carrierName", name);
                carrier.add("lineResult", new JsonArray());
                carriers.put(name, carrier);
            }
            JsonObject result = new JsonObject();
            result.addProperty("lineName", Backend.str(line, "lineName"));
            result.addProperty("lineId", Backend.str(line, "id"));
            carrier.getAsJsonArray("lineResult").add(result);
        }
        return r.page(new ArrayList<>(carriers.values()));
    }

    /** A line without the field serves every place of that level. */
    private static boolean reaches(JsonObject line, String field, String id) {
        String v = Backend.str(line, field);
        return v == null || v.isEmpty() || v.equals(id);
    }

    /** Categories of a type (1 goods, 3 after-sales, 4 packing) and level (CategoryEntity). */
    private static Object getCategory(Request r) {
        String type = r.need("type", "类型不能为空");
        String leve = r.field("leve");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : r.state.list("categories")) {
            if (type.equals(Backend.str(c, "type")) && (leve == null || leve.isEmpty() || leve.equals(Backend.str(c, "leve")))) {
                rows.add(Backend.copy(c, "id", "name"));
            }
        }
        return r.page(rows);
    }

    private static List<JsonObject> cartOf(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : r.state.list("carts")) {
            if (r.userId().equals(Backend.str(c, "userId"))) {
                rows.add(c);
            }
        }
        return rows;
    }

    private static JsonObject parse(String json) {
        try {
            return new JsonParser().parse(json).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new Fail("询价数据格式错误");
        }
    }

    private static double number(JsonObject goods, String field, String message) {
        try {
            double v = Double.parseDouble(Backend.str(goods, field));
            if (v > 0) {
                return v;
            }
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        throw new Fail(message);
    }

    private static Object addCart(Request r) {
        JsonObject goods = parse(r.need("shopingCartJson", "购物车数据不能为空"));
        for (String f : new String[]{"senderprovince", "sendercity", "senderarea"}) {
            if (Backend.str(goods, f) == null || Backend.str(goods, f).isEmpty()) {
                throw new Fail("请选择发货地区");
            }
        }
        for (String f : new String[]{"receiveprovince", "receivecity", "receivearea"}) {
            if (Backend.str(goods, f) == null || Backend.str(goods, f).isEmpty()) {
                throw new Fail("请选择收货地区");
            }
        }
        if (r.state.byId("lines", Backend.str(goods, "carrierlineid")) == null) {
            throw new Fail("专线不存在");
        }
        if (r.state.byId("categories", Backend.str(goods, "bgoodsid")) == null) {
            throw new Fail("品类不存在");
        }
        number(goods, "weight", "请输入正确的重量");
        number(goods, "goodsvolume", "请输入正确的体积");
        number(goods, "goodscount", "请输入正确的数量");
        JsonObject cart = new JsonObject();
        cart.addProperty("id", r.state.newId("carts"));
        cart.addProperty("userId", r.userId());
        for (Map.Entry<String, JsonElement> e : goods.entrySet()) {
            cart.add(e.getKey(), e.getValue());
        }
        r.state.add("carts", cart);
        r.message("加入购物车成功");
        return null;
    }

    /** The user's cart (ShopCartEntity), names of line and category filled in. */
    private static Object getCart(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : cartOf(r)) {
            JsonObject row = new JsonObject();
            row.addProperty("cartId", Backend.str(c, "id"));
            row.addProperty("userId", r.userId());
            row.addProperty("lineName", Backend.str(r.state.byId("lines", Backend.str(c, "carrierlineid")), "lineName"));
            row.addProperty("name", Backend.str(r.state.byId("categories", Backend.str(c, "bgoodsid")), "name"));
            row.addProperty("weight", Backend.str(c, "weight"));
            row.addProperty("goodsVolume", Backend.str(c, "goodsvolume"));
            row.addProperty("goodsCount", Backend.str(c, "goodscount"));
            row.addProperty("unitType", Backend.str(c, "unittype"));
            rows.add(row);
        }
        return r.page(rows);
    }

    private static Object delCart(Request r) {
        String id = r.need("cartId", "请选择要删除的记录");
        for (JsonObject c : cartOf(r)) {
            if (id.equals(Backend.str(c, "id"))) {
                r.state.list("carts").remove(c);
                r.message("删除成功");
                return null;
            }
        }
        throw new Fail("购物车记录不存在");
    }

    private static Object delAllCart(Request r) {
        r.state.list("carts").removeAll(cartOf(r));
        r.message("购物车已清空");
        return null;
    }

    /**
     * The prices of the user's cart and of the goods sent (a JSON object, or "" for the cart alone),
     * one row per goods on its line (DedicateContentBean): the carrier fee is the larger of weight and
     * volume at the line's rates, at least its minimum; insurance per piece; the proposed price adds the line's margin.
     */
    private static Object getPriceResult(Request r) {
        List<JsonObject> goods = new ArrayList<>(cartOf(r));
        String json = r.field("shopingCartJson");
        if (json != null && !json.trim().isEmpty()) {
            goods.add(parse(json));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : goods) {
            double weight = number(g, "weight", "请输入正确的重量");
            double volume = number(g, "goodsvolume", "请输入正确的体积");
            double count = number(g, "goodscount", "请输入正确的数量");
            JsonObject row = new JsonObject();
            row.addProperty("name", Backend.str(r.state.byId("categories", Backend.str(g, "bgoodsid")), "name"));
            row.addProperty("weight", Backend.str(g, "weight"));
            row.addProperty("goodsVolume", Backend.str(g, "goodsvolume"));
            JsonObject line = r.state.byId("lines", Backend.str(g, "carrierlineid"));
            if (line != null) {
                double byWeight = weight * rate(line, "weightPrice");
                double byVolume = volume * rate(line, "volumePrice");
                double fee = Math.max(Math.max(byWeight, byVolume), rate(line, "minPrice"));
                double insurance = count * rate(line, "insurance");
                row.addProperty("lineName", Backend.str(line, "lineName"));
                row.addProperty("priceType", byWeight >= byVolume
                        ? "按重量 " + money(rate(line, "weightPrice")) + "元/kg" : "按体积 " + money(rate(line, "volumePrice")) + "元/m³");
                row.addProperty("carrierFee", money(fee));
                row.addProperty("baseInsurance", money(insurance));
                row.addProperty("proposedPrice", money((fee + insurance) * (1 + rate(line, "margin"))));
                row.addProperty("note", Backend.str(line, "note"));
            }
            rows.add(row);
        }
        return r.page(rows);
    }

    private static double rate(JsonObject line, String field) {
        return line.has(field) ? line.get(field).getAsDouble() : 0;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** index 2: the extra services (FuJiaFuWuEntity); index 5: the billing outlets (BillingOutLetEntity), paged. */
    private static Object getList(Request r) {
        int index = r.intField("index", 0);
        if (index == 2) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : r.state.list("extraServices")) {
                rows.add(Backend.copy(s, "id", "name", "referenceFree"));
            }
            return rows;
        }
        if (index == 5) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : r.state.list("billingOutlets")) {
                rows.add(Backend.copy(o, "id", "val"));
            }
            return r.page(rows).get("data");
        }
        throw new Fail("参数错误: index");
    }
}
