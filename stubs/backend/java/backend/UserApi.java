// Backend stand-in for the app's server: login, sms code, password recovery and logout (UserApiService, logout).
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

class UserApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend b) {
        b.onOpen("userLogin/login", UserApi::login);
        b.onOpen("sms/sendSmsCode.wx", UserApi::sendSmsCode);
        b.onOpen("userLogin/findPassword", UserApi::findPassword);
        b.on("logout", UserApi::logout);
    }

    private static Object login(Request r) {
        String phone = r.need("userName", "请输入帐号");
        String password = r.need("password", "请输入密码");
        JsonObject user = r.state.find("users", "phone", phone);
        if (user == null || !password.equals(Backend.str(user, "password"))) {
            throw new Fail("帐号或者密码错误");
        }
        if (r.field("registrationId") != null) {
            user.addProperty("registrationId", r.field("registrationId"));
        }
        r.message("登录成功");
        return session(r.backend, user);
    }

    /** Issues a userKey for the user and answers the LoginInfoEntity. */
    static JsonObject session(Backend b, JsonObject user) {
        String key = UUID.randomUUID().toString().replace("-", "");
        b.sessions.put(key, Backend.str(user, "id"));
        JsonObject info = Backend.copy(user, "loginType", "userType", "taxPoint", "openPoint");
        info.addProperty("userkey", key);
        info.addProperty("userId", Backend.str(user, "id"));
        return info;
    }

    private static Object sendSmsCode(Request r) {
        String phone = r.need("phone", "请输入手机号码");
        if (r.state.find("users", "phone", phone) == null) {
            throw new Fail("该手机号未注册");
        }
        r.backend.codes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        r.message("验证码已发送，请注意查收");
        return null;
    }

    /** Checks the sms code of the phone and the two passwords, then sets the user's password. */
    static void changePassword(Request r, String phone, String code, String password, String again) {
        JsonObject user = r.state.find("users", "phone", phone);
        if (user == null) {
            throw new Fail("该手机号未注册");
        }
        if (code == null || !code.equals(r.backend.codes.get(phone))) {
            throw new Fail("验证码错误");
        }
        if (password == null || password.length() < 6 || password.length() > 16) {
            throw new Fail("请输入6到16位的密码");
        }
        if (!password.equals(again)) {
            throw new Fail("两次密码不一致");
        }
        user.addProperty("password", password);
        r.backend.codes.remove(phone);
        r.message("密码修改成功");
    }

    private static Object findPassword(Request r) {
        changePassword(r, r.need("userName", "请输入手机号码"), r.field("code"), r.field("newPassword"), r.field("verifyPassword"));
        return null;
    }

    private static Object logout(Request r) {
        r.backend.sessions.remove(r.userKey);
        r.message("退出成功");
        return null;
    }
}
