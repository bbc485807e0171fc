// Backend stand-in for the app's server: the common "my" endpoints (common MyApiService), banners and the system notice.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MyApi {
    static void register(Backend b) {
        b.on("my/mine", MyApi::mine);
        b.on("my/myInfo", MyApi::myInfo);
        b.on("my/updateHeadImg", MyApi::updateHeadImg);
        b.on("my/updatePassword", MyApi::updatePassword);
        b.on("my/commitSuggest", MyApi::commitSuggest);
        b.on("my/myMessage", MyApi::myMessage);
        b.on("sysMsg/sysMsgDetails", MyApi::readMessage);
        b.on("banner/showBanner", MyApi::showBanner);
        b.on("article/sysNotice", MyApi::sysNotice);
    }

    /** MineEntity: phone, headImgUrl, nickname, typeCN, type. */
    private static Object mine(Request r) {
        JsonObject mine = Backend.copy(r.user, "phone", "nickname", "typeCN");
        mine.addProperty("headImgUrl", r.backend.fileUrl(Backend.str(r.user, "headImg")));
        mine.add("type", r.user.get("userType"));
        return mine;
    }

    /** The user's profile (MerMineDetailEntity or DriverMineDetailEntity fields), without secrets. */
    private static Object myInfo(Request r) {
        JsonObject info = r.user.deepCopy();
        info.remove("password");
        info.remove("registrationId");
        info.remove("headImg");
        info.addProperty("headImgUrl", r.backend.fileUrl(Backend.str(r.user, "headImg")));
        return info;
    }

    private static Object updateHeadImg(Request r) {
        String imgId = r.need("imgId", "请先上传头像");
        if (r.state.fileBytes(imgId) == null) {
            throw new Fail("图片不存在");
        }
        r.user.addProperty("headImg", imgId);
        r.message("头像修改成功");
        return null;
    }

    private static Object updatePassword(Request r) {
        String phone = r.need("phone", "请输入手机号码");
        if (!phone.equals(Backend.str(r.user, "phone"))) {
            throw new Fail("手机号与当前帐号不符");
        }
        UserApi.changePassword(r, phone, r.field("code"), r.field("password"), r.field("conPassword"));
        return null;
    }

    private static Object commitSuggest(Request r) {
        String content = r.need("content", "反馈内容不能为空");
        JsonArray pics = new JsonArray();
        String pic = r.field("pic");
        if (pic != null && !pic.trim().isEmpty()) {
            try {
                pics = new JsonParser().parse(pic).getAsJsonArray();
            } catch (JsonParseException | IllegalStateException e) {
                throw new Fail("图片参数错误");
            }
        }
        for (JsonElement id : pics) {
            if (r.state.fileBytes(id.getAsString()) == null) {
                throw new Fail("图片不存在");
            }
        }
        JsonObject suggest = new JsonObject();
        suggest.addProperty("userId", r.userId());
        suggest.addProperty("content", content);
        suggest.add("pic", pics);
        r.state.add("suggestions", suggest);
        r.message("提交成功，感谢您的反馈");
        return null;
    }

    private static List<JsonObject> messagesOf(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : r.state.list("messages")) {
            if (r.userId().equals(Backend.str(m, "userId"))) {
                rows.add(m);
            }
        }
        rows.sort(Comparator.comparing((JsonObject m) -> Backend.str(m, "update_time")).reversed());
        return rows;
    }

    /** MyMessageEntity: {unreadMessage, pageResponse: page of {id, title, content, update_time, isReadStatus}}. */
    private static Object myMessage(Request r) {
        List<JsonObject> rows = messagesOf(r);
        int unread = 0;
        for (JsonObject m : rows) {
            if (m.get("isReadStatus").getAsInt() == 0) {
                unread++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("unreadMessage", unread);
        result.add("pageResponse", r.page(rows));
        return result;
    }

    private static Object readMessage(Request r) {
        String id = r.need("msgId", "消息不存在");
        for (JsonObject m : messagesOf(r)) {
            if (id.equals(Backend.str(m, "id"))) {
                m.addProperty("isReadStatus", 1);
                return m;
            }
        }
        throw new Fail("消息不存在");
    }

    /** List of MerBannerEntity {pic (URL), title}. */
    private static Object showBanner(Request r) {
        JsonArray banners = new JsonArray();
        for (JsonObject b : r.state.list("banners")) {
            JsonObject banner = Backend.copy(b, "id", "title");
            banner.addProperty("pic", r.backend.fileUrl(Backend.str(b, "pic")));
            banners.add(banner);
        }
        return banners;
    }

    /** SystemNotifyEntity: the newest notice, or no result when there is none. */
    private static Object sysNotice(Request r) {
        JsonObject newest = null;
        for (JsonObject n : r.state.list("notices")) {
            if (newest == null || Backend.str(n, "time").compareTo(Backend.str(newest, "time")) > 0) {
                newest = n;
            }
        }
        return newest;
    }
}
