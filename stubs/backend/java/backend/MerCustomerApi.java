// Backend stand-in for the app's server: the endpoints of the merchandiser's customers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MerCustomerApi {
    private static final String[] LEVELS = {"province", "city", "area", "town"};
    private static final String[] TYPE_CN = {"", "协议客户", "非协议客户"};
    private static final String[] STATUS_CN = {"", "待审核", "已通过", "已驳回"};

    static void register(Backend b) {
        b.on("myCustomer/findCustomer", MerCustomerApi::findCustomer);
        b.on("myCustomer/customerList", MerCustomerApi::customerList);
        b.on("myCustomer/showCustomerDetail", r -> detail(r, own(r, r.field("customerId"))));
        b.on("myCustomer/addCustomerDetail", MerCustomerApi::addCustomer);
        b.on("myCustomer/showCustomerAddress", MerCustomerApi::showAddresses);
        b.on("myCustomer/addCustomerAddress", MerCustomerApi::addAddress);
        b.on("myCustomer/updateCustomer", MerCustomerApi::updateCustomer);
        b.on("myCustomer/updateCustomerAddress", MerCustomerApi::updateAddress);
        b.on("myCustomer/deleteAddress", MerCustomerApi::deleteAddress);
        b.on("myCustomer/findWeihtSection", MerCustomerApi::weightSections);
        b.on("myCustomer/settlemenList", MerCustomerApi::settlementUnits);
    }

    // ---- customers (MyCustomerEntity, MyCustomerDetailsEntity, MyCustomerSelectEntity) ----

    private static List<JsonObject> customersOf(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : r.state.list("customers")) {
            if (r.userId().equals(Backend.str(c, "userId"))) {
                rows.add(c);
            }
        }
        rows.sort(Comparator.comparing((JsonObject c) -> c.get("customerId").getAsLong()).reversed());
        return rows;
    }

    private static JsonObject own(Request r, String customerId) {
        JsonObject c = r.state.find("customers", "customerId", customerId);
        if (c == null || !r.userId().equals(Backend.str(c, "userId"))) {
            throw new Fail("客户不存在");
        }
        return c;
    }

    private static Object findCustomer(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : customersOf(r)) {
            if (Backend.matches(c, r.field("str"), "customerName", "linkMan", "linkPhone")) {
                JsonObject row = Backend.copy(c, "customerId", "type", "customerName", "status", "linkMan", "linkPhone");
                row.addProperty("typeCn", TYPE_CN[c.get("type").getAsInt()]);
                row.addProperty("statusCn", STATUS_CN[c.get("status").getAsInt()]);
                rows.add(row);
            }
        }
        return r.page(rows);
    }

    private static JsonObject detail(Request r, JsonObject c) {
        JsonObject d = c.deepCopy();
        d.remove("userId");
        d.remove("status");
        d.add("settlementUnit", unit(r, Backend.str(c, "settlementCompany")).get("settlementUnit"));
        d.addProperty("typeCn", TYPE_CN[c.get("type").getAsInt()]);
        d.addProperty("isInvoiceCn", c.get("isinvoice").getAsInt() == 1 ? "开票" : "不开票");
        return d;
    }

    /** The receiving addresses of this user's customers of settlement unit id, one row each. */
    private static Object customerList(Request r) {
        String unitId = unit(r, r.need("id", "请选择结算单位")).get("id").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : customersOf(r)) {
            if (!unitId.equals(Backend.str(c, "settlementCompany"))) {
                continue;
            }
            for (JsonObject a : addressesOf(r, Backend.str(c, "customerId"), 1)) {
                JsonObject row = Backend.copy(a, "province", "city", "area", "provinceName", "cityName", "areaName",
                        "addressLinkPhone", "addressDetail");
                row.add("customerName", c.get("customerName"));
                String man = Backend.str(a, "addressLinkMan");
                row.addProperty("addressLinkMan", man == null || man.isEmpty() ? Backend.str(a, "warehouseName") : man);
                rows.add(row);
            }
        }
        return r.page(rows);
    }

    /** The fields addCustomerDetail and updateCustomer share, checked and written into c. */
    private static void writeCustomer(Request r, JsonObject c) {
        c.add("settlementCompany", unit(r, r.need("settlementCompany", "请选择结算单位")).get("id"));
        c.addProperty("linkMan", r.need("linkMan", "请输入联系人"));
        String phone = r.need("linkPhone", "请输入联系电话").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请输入正确的联系电话");
        }
        c.addProperty("linkPhone", phone);
        c.addProperty("address", r.need("address", "请输入客户公司地址"));
        int invoice = r.intField("isInvoice", -1);
        if (invoice != 0 && invoice != 1) {
            throw new Fail("请选择是否开票");
        }
        c.addProperty("isinvoice", invoice);
        c.addProperty("note", r.field("note") == null ? "" : r.field("note"));
    }

    private static Object addCustomer(Request r) {
        JsonObject c = new JsonObject();
        writeCustomer(r, c);
        String name = r.field("customerName");
        c.addProperty("customerName", name == null || name.trim().isEmpty() ? null : name.trim());
        c.add("type", unit(r, Backend.str(c, "settlementCompany")).get("type"));
        c.addProperty("status", 1);
        List<JsonObject> addresses = new ArrayList<>();
        String list = r.field("addressList");
        if (list != null && !list.trim().isEmpty()) {
            try {
                for (JsonElement e : new JsonParser().parse(list).getAsJsonArray()) {
                    JsonObject a = new JsonObject();
                    JsonObject in = e.getAsJsonObject();
                    writeAddress(r, a, Backend.str(in, "province"), Backend.str(in, "city"), Backend.str(in, "area"), Backend.str(in, "town"),
                            Backend.str(in, "addressdetail"), Backend.str(in, "warehousename"), Backend.str(in, "addresslinkphone"));
                    a.addProperty("type", in.get("type").getAsInt() == 0 ? 0 : 1);
                    a.addProperty("addressLinkMan", Backend.str(in, "addresslinkman"));
                    addresses.add(a);
                }
            } catch (JsonParseException | IllegalStateException | NullPointerException e) {
                throw new Fail("地址参数错误");
            }
        }
        c.addProperty("customerId", nextId(r, "customers", "customerId"));
        c.addProperty("userId", r.userId());
        r.state.list("customers").add(c);
        for (JsonObject a : addresses) {
            a.add("customerId", c.get("customerId"));
            a.addProperty("addressId", nextId(r, "customerAddresses", "addressId"));
            r.state.list("customerAddresses").add(a);
        }
        r.message("创建成功");
        return null;
    }

    private static Object updateCustomer(Request r) {
        JsonObject c = own(r, r.need("id", "客户不存在"));
        JsonObject changed = c.deepCopy();
        writeCustomer(r, changed);
        int type = r.intField("type", -1);
        if (type != 1 && type != 2) {
            throw new Fail("客户类型错误");
        }
        changed.addProperty("type", type);
        for (String k : changed.keySet()) {
            c.add(k, changed.get(k));
        }
        r.message("修改成功");
        return null;
    }

    // ---- customer addresses (CustomerAddressEntity.DataBean) ----

    private static List<JsonObject> addressesOf(Request r, String customerId, int type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : r.state.list("customerAddresses")) {
            if (customerId.equals(Backend.str(a, "customerId")) && (type < 0 || a.get("type").getAsInt() == type)) {
                JsonObject out = a.deepCopy();
                for (String level : LEVELS) {
                    JsonObject region = r.state.byId("regions", Backend.str(a, level));
                    if (region != null) {
                        out.add(level + "Name", region.get("name"));
                    }
                }
                rows.add(out);
            }
        }
        return rows;
    }

    private static Object showAddresses(Request r) {
        JsonObject c = own(r, r.field("customerId"));
        return r.page(addressesOf(r, Backend.str(c, "customerId"), r.intField("type", -1)));
    }

    private static void writeAddress(Request r, JsonObject a, String province, String city, String area, String town,
                                     String detail, String name, String phone) {
        String[] ids = {province, city, area, town};
        for (int i = 0; i < ids.length; i++) {
            if ((ids[i] == null || ids[i].isEmpty()) && i < 3) {
                throw new Fail("请选择地区");
            }
            if (ids[i] != null && !ids[i].isEmpty() && r.state.byId("regions", ids[i]) == null) {
                throw new Fail("地区不存在");
            }
            a.addProperty(LEVELS[i], ids[i] == null ? "" : ids[i]);
        }
        if (detail == null || detail.trim().isEmpty()) {
            throw new Fail("请输入详细地址");
        }
        if (phone == null || phone.trim().isEmpty()) {
            throw new Fail("请输入联系电话");
        }
        a.addProperty("addressDetail", detail.trim());
        a.addProperty("warehouseName", name == null ? "" : name.trim());
        a.addProperty("addressLinkPhone", phone.trim());
    }

    private static Object addAddress(Request r) {
        JsonObject c = own(r, r.field("customerid"));
        int type = r.intField("type", -1);
        if (type != 0 && type != 1) {
            throw new Fail("地址类别错误");
        }
        JsonObject a = new JsonObject();
        writeAddress(r, a, r.field("province"), r.field("city"), r.field("area"), r.field("town"),
                r.field("addressdetail"), r.field("warehousename"), r.field("addresslinkphone"));
        a.addProperty("type", type);
        a.add("customerId", c.get("customerId"));
        a.addProperty("addressId", nextId(r, "customerAddresses", "addressId"));
        r.state.list("customerAddresses").add(a);
        r.message("添加成功");
        return null;
    }

    private static JsonObject ownAddress(Request r, String addressId) {
        JsonObject a = r.state.find("customerAddresses", "addressId", addressId);
        if (a == null) {
            throw new Fail("地址不存在");
        }
        own(r, Backend.str(a, "customerId"));
        return a;
    }

    private static Object updateAddress(Request r) {
        JsonObject a = ownAddress(r, r.field("id"));
        JsonObject changed = a.deepCopy();
        writeAddress(r, changed, r.field("province"), r.field("city"), r.field("area"), r.field("town"),
                r.field("addressdetail"), r.field("warehousename"), r.field("addresslinkphone"));
        for (String k : changed.keySet()) {
            a.add(k, changed.get(k));
        }
        r.message("修改成功");
        return null;
    }

    private static Object deleteAddress(Request r) {
        JsonObject a = ownAddress(r, r.field("addressId"));
        if (!Backend.str(a, "customerId").equals(r.field("customerId"))) {
            throw new Fail("地址不存在");
        }
        r.state.list("customerAddresses").remove(a);
        r.message("删除成功");
        return null;
    }

    // ---- settlement units (SettleMenEntity) and their protocol prices (ProtocolUnitEntity) ----

    private static JsonObject unit(Request r, String id) {
        JsonObject u = r.state.byId("settlementUnits", id);
        if (u == null) {
            throw new Fail("结算单位不存在");
        }
        return u;
    }

    /** type 1 protocol units, 2 the others, 0 all. */
    private static Object settlementUnits(Request r) {
        int type = r.intField("type", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : r.state.list("settlementUnits")) {
            if (type == 0 || u.get("type").getAsInt() == type) {
                JsonObject row = Backend.copy(u, "id", "settlementUnit");
                row.addProperty("typeCn", TYPE_CN[u.get("type").getAsInt()]);
                rows.add(row);
            }
        }
        return r.page(rows);
    }

    /**
     * The weight bands of the unit's price on the route (the take town counts where a band names one);
     * with weihtsJson, the band each weight falls in, in the order of the weights.
     */
    private static Object weightSections(Request r) {
        String unitId = unit(r, r.need("customerid", "请选择结算单位")).get("id").getAsString();
        String[] take = {r.need("takeprovince", "请选择提货地址"), r.need("takecity", "请选择提货地址"),
                r.need("takearea", "请选择提货地址"), r.field("taketown")};
        String[] pickup = {r.need("pickupprovince", "请选择收货地址"), r.need("pickupcity", "请选择收货地址"),
                r.need("pickuparea", "请选择收货地址")};
        List<JsonObject> bands = new ArrayList<>();
        for (JsonObject s : r.state.list("weightSections")) {
            boolean on = unitId.equals(Backend.str(s, "settlementCompany"));
            for (int i = 0; i < 4; i++) {
                String want = Backend.str(s, "take" + LEVELS[i]);
                on &= want == null || want.isEmpty() || want.equals(take[i]);
            }
            for (int i = 0; i < 3; i++) {
                on &= pickup[i].equals(Backend.str(s, "pickup" + LEVELS[i]));
            }
            if (on) {
                bands.add(Backend.copy(s, "startWeight", "endWeight", "price"));
            }
        }
        bands.sort(Comparator.comparing((JsonObject s) -> s.get("startWeight").getAsDouble()));
        String weights = r.field("weihtsJson");
        if (weights == null || weights.trim().isEmpty()) {
            return bands;
        }
        JsonArray out = new JsonArray();
        try {
            for (JsonElement w : new JsonParser().parse(weights).getAsJsonArray()) {
                double kg = Double.parseDouble(w.getAsString());
                for (JsonObject s : bands) {
                    if (kg >= s.get("startWeight").getAsDouble() && kg <= s.get("endWeight").getAsDouble()) {
                        out.add(s);
                        break;
                    }
                }
            }
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            throw new Fail("重量格式不正确");
        }
        return out;
    }

    // ---- helpers ----

    private static String nextId(Request r, String list, String idField) {
        long max = 0;
        for (JsonObject o : r.state.list(list)) {
            max = Math.max(max, o.get(idField).getAsLong());
        }
        return String.valueOf(max + 1);
    }
}
