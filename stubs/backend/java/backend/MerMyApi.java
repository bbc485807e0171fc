// Backend stand-in for the app's server: the endpoints of the merchandiser's my tab, addresses and company drivers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MerMyApi {
    private static final String[] LEVELS = {"province", "city", "area", "town"};
    private static final String[] STATUS_CN = {"禁用", "空闲中", "取货中", "发货中", "休假中"};

    static void register(Backend b) {
        b.on("myAddress/select", MerMyApi::selectAddress);
        b.on("myAddress/insert", r -> saveAddress(r, new JsonObject()));
        b.on("myAddress/update", r -> saveAddress(r, ownAddress(r)));
        b.on("myAddress/delete", MerMyApi::deleteAddress);
        b.on("area/getProvinceList", r -> regions(r, ""));
        b.on("area/getSubordinateList", r -> regions(r, Backend.str(region(r, r.need("parentId", "请选择上级地区")), "id")));
        b.on("enquiry/searchAddress", MerMyApi::searchAddress);
        b.on("enquiry/judgeAddress", r -> judge(r, 3));
        b.on("enquiry/judgeReceiveAddress", r -> judge(r, 2));
        b.on("driver/searchDriver", MerMyApi::searchDriver);
        b.on("driver/driverInfo", MerMyApi::driverInfo);
        b.on("driver/driverTakeFree", MerMyApi::driverFees);
    }

    // ---- address book (MyAddressEntity) ----

    private static Object selectAddress(Request r) {
        int type = r.intField("type", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : r.state.list("merAddresses")) {
            if (r.userId().equals(Backend.str(a, "userId")) && a.get("type").getAsInt() == type
                    && Backend.matches(a, r.field("nameorphone"), "userName", "phone", "warehouse")) {
                rows.add(addressOut(r, a));
            }
        }
        rows.sort(Comparator.comparing((JsonObject a) -> a.get("id").getAsLong()).reversed());
        return r.page(rows);
    }

    private static JsonObject addressOut(Request r, JsonObject a) {
        JsonObject out = a.deepCopy();
        out.remove("userId");
        for (String level : LEVELS) {
            JsonObject region = r.state.byId("regions", Backend.str(a, level));
            if (region != null) {
                out.add(level + "Name", region.get("name"));
            }
        }
        return out;
    }

    private static JsonObject ownAddress(Request r) {
        JsonObject a = r.state.byId("merAddresses", r.need("id", "地址不存在"));
        if (a == null || !r.userId().equals(Backend.str(a, "userId"))) {
            throw new Fail("地址不存在");
        }
        return a;
    }

    /** Checks the fields as the insert API states them, then writes them into a (a new or an existing record). */
    private static Object saveAddress(Request r, JsonObject a) {
        int type = r.intField("type", -1);
        if (type != 0 && type != 1) {
            throw new Fail("地址类别错误");
        }
        String phone = r.need("phone", "请输入联系电话");
        if (type == 1) {
            r.need("username", "请输入收货人名称");
        } else {
            r.need("area", "请选择地区");
        }
        for (String level : LEVELS) {
            String id = r.field(level);
            if (id != null && !id.isEmpty() && r.state.byId("regions", id) == null) {
                throw new Fail("地区不存在");
            }
            a.addProperty(level, id == null ? "" : id);
        }
        a.addProperty("type", type);
        a.addProperty("userName", r.field("username") == null ? "" : r.field("username"));
        a.addProperty("phone", phone);
        a.addProperty("warehouse", r.field("warehouse") == null ? "" : r.field("warehouse"));
        a.addProperty("address", r.field("address") == null ? "" : r.field("address"));
        if (!a.has("id")) {
            a.addProperty("userId", r.user.get("id").getAsLong());
            r.state.add("merAddresses", a);
            r.message("添加成功");
        } else {
            r.message("修改成功");
        }
        return null;
    }

    private static Object deleteAddress(Request r) {
        r.state.list("merAddresses").remove(ownAddress(r));
        r.message("删除成功");
        return null;
    }

    // ---- regions (SelectAddressEntity.DataBean) ----

    private static JsonObject region(Request r, String id) {
        JsonObject region = r.state.byId("regions", id);
        if (region == null) {
            throw new Fail("地区不存在");
        }
        return region;
    }

    /** A region as a list row: its parent's name under parentname. */
    private static JsonObject regionOut(Request r, JsonObject region) {
        JsonObject out = Backend.copy(region, "id", "name", "depth");
        JsonObject parent = r.state.byId("regions", Backend.str(region, "parentId"));
        out.addProperty("parentname", parent == null ? "" : Backend.str(parent, "name"));
        return out;
    }

    private static Object regions(Request r, String parentId) {
        JsonArray list = new JsonArray();
        for (JsonObject region : r.state.list("regions")) {
            if (parentId.equals(Backend.str(region, "parentId"))) {
                list.add(regionOut(r, region));
            }
        }
        return list;
    }

    private static Object searchAddress(Request r) {
        String keyword = r.need("adddress", "搜索内容不能为空");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject region : r.state.list("regions")) {
            if (Backend.matches(region, keyword, "name")) {
                rows.add(regionOut(r, region));
            }
        }
        return r.page(rows);
    }

    /**
     * A search hit at the level wanted (3 town for sending, 2 area for receiving) or below resolves to
     * its province, city, area (and town), each naming itself in name and parentname; a hit above that
     * level answers the regions of that level under it as data.
     */
    private static Object judge(Request r, int depth) {
        JsonObject hit = region(r, r.need("addressId", "地区不存在"));
        JsonObject result = new JsonObject();
        if (hit.get("depth").getAsInt() < depth) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject region : r.state.list("regions")) {
                if (region.get("depth").getAsInt() == depth && isUnder(r, region, Backend.str(hit, "id"))) {
                    rows.add(regionOut(r, region));
                }
            }
            return r.page(rows);
        }
        for (JsonObject region = hit; region != null; region = r.state.byId("regions", Backend.str(region, "parentId"))) {
            int d = region.get("depth").getAsInt();
            if (d <= depth) {
                JsonObject level = Backend.copy(region, "id", "name", "depth");
                level.add("parentname", region.get("name"));
                result.add(LEVELS[d], level);
            }
        }
        return result;
    }

    private static boolean isUnder(Request r, JsonObject region, String ancestorId) {
        for (JsonObject p = region; p != null; p = r.state.byId("regions", Backend.str(p, "parentId"))) {
            if (ancestorId.equals(Backend.str(p, "parentId"))) {
                return true;
            }
        }
        return false;
    }

    // ---- company drivers ----

    private static Object searchDriver(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : r.state.list("companyDrivers")) {
            if (Backend.matches(d, r.field("keyword"), "name", "phone", "carNum")) {
                rows.add(Backend.copy(d, "id", "name", "carType", "carNum", "status", "phone", "driverNum"));
            }
        }
        return r.page(rows);
    }

    private static JsonObject driver(Request r) {
        JsonObject d = r.state.byId("companyDrivers", r.need("driverId", "司机不存在"));
        if (d == null) {
            throw new Fail("司机不存在");
        }
        return d;
    }

    private static Object driverInfo(Request r) {
        JsonObject info = driver(r).deepCopy();
        info.addProperty("statusCN", STATUS_CN[info.get("status").getAsInt()]);
        info.addProperty("carTypeCN", info.get("carType").getAsInt() == 1 ? "自有" : "承包");
        return info;
    }

    /** The driver's fees whose province, city, area or town is desArea, with the region names. */
    private static Object driverFees(Request r) {
        String driverId = Backend.str(driver(r), "id");
        String des = r.need("desArea", "请先选择目的地");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : r.state.list("driverFees")) {
            boolean hit = false;
            for (String level : LEVELS) {
                hit |= des.equals(Backend.str(f, level));
            }
            if (hit && driverId.equals(Backend.str(f, "driverId"))) {
                JsonObject out = Backend.copy(f, "id", "province", "city", "area", "town", "money");
                for (String level : LEVELS) {
                    JsonObject region = r.state.byId("regions", Backend.str(f, level));
                    if (region != null) {
                        out.add(level + "CN", region.get("name"));
                    }
                }
                rows.add(out);
            }
        }
        return r.page(rows);
    }
}
