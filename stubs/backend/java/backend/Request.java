// Backend stand-in for the app's server: one form post as a handler sees it.
package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class Request {
    public final Backend backend;
    public final State state;
    public final String path;
    public final Map<String, String> form;
    /** The logged-in user's record in state (live), or null on open endpoints without a login. */
    public final JsonObject user;
    /** The header userKey as sent. */
    public final String userKey;
    String message = "操作成功";

    Request(Backend backend, String path, Map<String, String> form, String userKey, JsonObject user) {
        this.backend = backend;
        this.state = backend.state;
        this.path = path;
        this.form = form;
        this.userKey = userKey;
        this.user = user;
    }

    /** The message of a success answer. */
    public void message(String message) {
        this.message = message;
    }

    public String field(String name) {
        return form.get(name);
    }

    /** The field, or a Fail with the message when it is missing or blank. */
    public String need(String name, String failMessage) {
        String v = form.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(failMessage);
        }
        return v;
    }

    public int intField(String name, int def) {
        String v = form.get(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数错误: " + name);
        }
    }

    /** The logged-in user's id. */
    public String userId() {
        return Backend.str(user, "id");
    }

    /** rows paged by the fields pageStart and pageTotal. */
    public JsonObject page(List<JsonObject> rows) {
        return Backend.page(rows, intField("pageStart", 1), intField("pageTotal", 10));
    }
}
