// Backend stand-in for the app's server: the endpoints of the merchandiser's home and order report.
// Remarks go to note1..note3 of the user's order in merOrders; points go to the shared list tracks.
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class MerIndexApi {
    private static final String[] NOTES = {"note1", "note2", "note3"};

    static void register(Backend b) {
        b.on("order/addRemark", MerIndexApi::addRemark);
        b.on("order/addPoint", MerIndexApi::addPoint);
    }

    /** The logged-in user's order of the field orderId. */
    private static JsonObject order(Request r) {
        String id = r.need("orderId", "订单不存在");
        JsonObject o = r.state.find("merOrders", "orderId", id);
        if (o == null || !r.userId().equals(Backend.str(o, "userId"))) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    /** Writes the remark into the first empty of note1..note3. */
    private static Object addRemark(Request r) {
        JsonObject o = order(r);
        String remark = r.need("remark", "请输入备注信息");
        for (String note : NOTES) {
            String v = Backend.str(o, note);
            if (v == null || v.isEmpty()) {
                o.addProperty(note, remark);
                r.message("备注添加成功");
                return null;
            }
        }
        throw new Fail("最多只能添加三条备注信息");
    }

    /** Adds a tracking point {orderId, title, content, create_time} to a finished order. */
    private static Object addPoint(Request r) {
        JsonObject o = order(r);
        String content = r.need("content", "请填写节点信息");
        if (!"4".equals(Backend.str(o, "orderStatus"))) {
            throw new Fail("订单完成后才能添加节点");
        }
        JsonObject t = new JsonObject();
        t.add("orderId", o.get("orderId"));
        t.addProperty("title", "运输节点");
        t.addProperty("content", content);
        t.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        r.state.add("tracks", t);
        r.message("节点添加成功");
        return null;
    }
}
