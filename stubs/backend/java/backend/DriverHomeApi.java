// Backend stand-in for the app's server: the endpoints of the driver's home tab, messages and my tab.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class DriverHomeApi {
    static void register(Backend b) {
        b.on("sysMsg/msg", DriverHomeApi::msg);
        b.on("carrier/findCarriers", DriverHomeApi::findCarriers);
        b.on("carrier/findCarrier", DriverHomeApi::findCarrier);
    }

    /** key 0: the system messages (SysBroadcastEntity); key 1/2: the driver's pickup/delivery broadcasts (BroadcastEntity), newest first. */
    private static Object msg(Request r) {
        int key = r.intField("key", -1);
        if (key == 0) {
            List<JsonObject> rows = new ArrayList<>(r.state.list("driverSysMsgs"));
            rows.sort(Comparator.comparing((JsonObject m) -> Backend.str(m, "createTime")).reversed());
            return r.page(rows);
        }
        if (key != 1 && key != 2) {
            throw new Fail("参数错误: key");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : r.state.list("driverBroadcasts")) {
            if (r.userId().equals(Backend.str(m, "driverId")) && key == m.get("key").getAsInt()) {
                rows.add(m);
            }
        }
        rows.sort(Comparator.comparing((JsonObject m) -> Backend.str(m, "time")).reversed());
        return r.page(rows);
    }

    /** PageEntity of CarrierEntity {carrierId, carrierName} whose name contains carriesName. */
    private static Object findCarriers(Request r) {
        String name = r.need("carriesName", "请输入关键字查询");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : r.state.list("driverCarriers")) {
            if (Backend.matches(c, name, "carrierName")) {
                rows.add(Backend.copy(c, "carrierId", "carrierName"));
            }
        }
        return r.page(rows);
    }

    /** CarrierDetailEntity. */
    private static Object findCarrier(Request r) {
        JsonObject c = r.state.find("driverCarriers", "carrierId", r.need("carrierId", "请选择承运商"));
        if (c == null) {
            throw new Fail("承运商不存在");
        }
        return c;
    }
}
