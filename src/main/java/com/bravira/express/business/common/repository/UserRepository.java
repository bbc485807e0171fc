/*
 * Static holder of login state and account calls. Login, SMS code and password reset wrap
 * UserApiService Observables. After login the caller stores the reply's JSON with saveLoginInfo,
 * and each getter parses that JSON back into a LoginInfoEntity with Gson, falling back to a fixed
 * value when nothing is stored. Only userKey is cached in memory; clearData removes the cached
 * merchant profile, wipes prefs and drops that cache.
 */
package com.bravira.express.business.common.repository;

import com.google.gson.Gson;
import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.common.repository.entity.LoginInfoEntity;
import com.bravira.express.business.common.repository.entity.MineEntity;
import com.bravira.express.business.merchandiser.MerDatabase;
import com.bravira.express.lib_common.net.RetrofitManager;
import com.bravira.express.lib_common.utils.Prefs;
import com.bravira.express.lib_common.utils.Utils;

import io.reactivex.Observable;

public class UserRepository {
    /**
     * prefs key， 登录信息
     */
    private final static String KEY_LOGIN_INFO = "key_login_info";
    /**
     * Filled by the first getUserKey call that finds login info; clearData resets it to null.
     */
    private static String userKey;

    public static Observable<BaseResponseEntity<LoginInfoEntity>> loginAccount(String userName, String passWord, String registrationId) {

        return RetrofitManager.createService(UserApiService.class).loginAccount(userName, passWord, registrationId);
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    public static Observable<BaseResponseEntity<String>> getVerCode(String phone) {
        return RetrofitManager.createService(UserApiService.class).getCode(phone);
    }
    public static Observable<BaseResponseEntity<String>> findPassword(String username, String code,String newPassword,String verifyPassword) {
        return RetrofitManager.createService(UserApiService.class).findPassword(username, code,newPassword,verifyPassword);
    }
    /**
     * 登录成功后保存信息
     *
     * @param loginInfo 登录信息的 json
     */
    public static void saveLoginInfo(String loginInfo) {
        // Stored as the raw JSON string; each getter below does its own parsing.
        Prefs.with(Utils.getContext()).write(KEY_LOGIN_INFO, loginInfo);
    }

    /**
     * 获取 userKey，首次读取后缓存
     */
    public static String getUserKey() {
        if (userKey == null) {
            // With nothing saved the read yields null, Gson parses a null string to null, and the
            // method returns null without caching, so the next call reads prefs again.
            String loginInfo = Prefs.with(Utils.getContext()).read(KEY_LOGIN_INFO, null);
            LoginInfoEntity loginInfoEntity = new Gson().fromJson(loginInfo, LoginInfoEntity.class);
            if (loginInfoEntity == null) {
                return null;
            }
            userKey = loginInfoEntity.getUserKey();
        }
        return userKey;
    }

    /**
     * 返回用户类型，没有登录信息时返回 -1
     */
    public static int getUserType() {
        // Not cached: prefs are read and parsed on every call.
        String loginInfo = Prefs.with(Utils.getContext()).read(KEY_LOGIN_INFO, null);
        LoginInfoEntity loginInfoEntity = new Gson().fromJson(loginInfo, LoginInfoEntity.class);
        if (loginInfoEntity == null) {
            return -1;
        }
        return loginInfoEntity.getUserType();
    }

    /**
     * 获取局部税点
     */
    public static String getUserTaxPoint() {
        String loginInfo = Prefs.with(Utils.getContext()).read(KEY_LOGIN_INFO, null);
        LoginInfoEntity loginInfoEntity = new Gson().fromJson(loginInfo, LoginInfoEntity.class);
        if (loginInfoEntity == null) {
            // Returns a fixed fallback when no login info is saved, as the getters below also do.
            return "1";
        }
        return loginInfoEntity.getTaxPoint();
    }

    /**
     * 获取用户id
     */
    public static String getUserId() {
        String loginInfo = Prefs.with(Utils.getContext()).read(KEY_LOGIN_INFO, null);
        LoginInfoEntity loginInfoEntity = new Gson().fromJson(loginInfo, LoginInfoEntity.class);
        if (loginInfoEntity == null) {
            return "2";
        }
        return loginInfoEntity.getUserId();
    }
    public static String getOpenPoint() {
        String loginInfo = Prefs.with(Utils.getContext()).read(KEY_LOGIN_INFO, null);
        LoginInfoEntity loginInfoEntity = new Gson().fromJson(loginInfo, LoginInfoEntity.class);
        if (loginInfoEntity == null) {
            return "总公司";
        }
        return loginInfoEntity.getOpenPoint();
    }

    /**
     * 清空数据
     */
    public static void clearData() {
        // Order matters: the user type is read from prefs, so the profile row must be looked up
        // and deleted before the prefs are cleared. Once they are cleared, getUserType would
        // return -1 and getMineFromDB would find nothing.
        MineEntity mineEntity = MyRepository.getMineFromDB(Utils.getContext(), UserRepository.getUserType());
        if (mineEntity != null) {
            MerDatabase.getDatabase(Utils.getContext()).mineDao().delete(mineEntity);
        }
        Prefs.with(Utils.getContext()).clear();
        // Drops the cached key so the next getUserKey reads prefs again.
        userKey = null;
    }
}
