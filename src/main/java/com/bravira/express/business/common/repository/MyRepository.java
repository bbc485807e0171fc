/*
 * Static facade over personal-centre data. Each network method creates a MyApiService through
 * RetrofitManager and hands back its Observable, so nothing is sent until the caller subscribes.
 * Two methods read and write the cached profile in MerDatabase, and only for the merchant user
 * type; other types have no local copy.
 */
package com.bravira.express.business.common.repository;

import android.content.Context;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.common.repository.entity.DriverMineDetailEntity;
import com.bravira.express.business.common.repository.entity.LoginInfoEntity;
import com.bravira.express.business.common.repository.entity.MerMineDetailEntity;
import com.bravira.express.business.common.repository.entity.MineEntity;
import com.bravira.express.business.common.repository.entity.MyMessageEntity;
import com.bravira.express.business.merchandiser.MerDatabase;
import com.bravira.express.business.merchandiser.index.repository.MerBannerEntity;
import com.bravira.express.lib_common.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

public class MyRepository {
    /**
     * 获取个人中心的主要数据
     */
    public static Observable<BaseResponseEntity<MineEntity>> getMine() {
        return RetrofitManager.createService(MyApiService.class).getMine();
    }

    /**
     * 从数据库获取数据，仅货主（类型 1）有本地数据
     */
    public static MineEntity getMineFromDB(Context context, @LoginInfoEntity.UserType int userType) {
        // Any other user type returns null without touching the database.
        if (userType == LoginInfoEntity.USER_TYPE_MER) {
            // The Room query runs synchronously on the calling thread.
            List<MineEntity> mineEntities = MerDatabase.getDatabase(context).mineDao().query();
            if (mineEntities != null && mineEntities.size() > 0) {
                // Only the first row is used; the table may hold more than one row, and the query
                // does not fix which one comes first.
                return mineEntities.get(0);
            }
        }
        return null;
    }

    /**
     * Write side of getMineFromDB: for a merchant it stores the entity through the DAO insert,
     * which uses INSERT OR REPLACE; for any other type the entity is dropped.
     */
    public static void insertMineEntity(Context context, MineEntity mineEntity, @LoginInfoEntity.UserType int userType) {
        if (userType == LoginInfoEntity.USER_TYPE_MER) {
            MerDatabase.getDatabase(context).mineDao().insert(mineEntity);
        }
    }

    /**
     * 货主获取详细信息
     */
    public static Observable<BaseResponseEntity<MerMineDetailEntity>> getMerInfo() {
        // Uses the same endpoint as getDriverInfo; only the type the result is parsed into
        // differs.
        return RetrofitManager.createService(MyApiService.class).getMerInfo();
    }

    /**
     * 挂靠司机获取详细信息
     */
    public static Observable<BaseResponseEntity<DriverMineDetailEntity>> getDriverInfo() {
        return RetrofitManager.createService(MyApiService.class).getDriverInfo();
    }

    public static Observable<BaseResponseEntity<Object>> updateHeadImage(String headImgId) {
        return RetrofitManager.createService(MyApiService.class).updateHeadImage(headImgId);
    }

    public static Observable<BaseResponseEntity<Object>> updatePassword(String phone, String code, String password, String conPassword) {
        return RetrofitManager.createService(MyApiService.class).updatePassword(phone, code, password, conPassword);
    }

    public static Observable<BaseResponseEntity<Object>> commitSuggest(String content, String pic) {
        return RetrofitManager.createService(MyApiService.class).commitSuggest(content, pic);
    }

    public static Observable<BaseResponseEntity<Object>> logout() {
        return RetrofitManager.createService(MyApiService.class).logout();
    }

    /**
     * Both values go straight into form fields, with no range check here.
     */
    public static Observable<BaseResponseEntity<MyMessageEntity>> getMyMessage(int pageStart, int pageTotal) {
        return RetrofitManager.createService(MyApiService.class).getMyMessage(pageStart, pageTotal);
    }

    public static Observable<BaseResponseEntity<Object>> readMyMessage(String msgId) {
        // Calls readMsg, which posts the id to sysMsg/sysMsgDetails.
        return RetrofitManager.createService(MyApiService.class).readMsg(msgId);
    }

    public static Observable<BaseResponseEntity<List<MerBannerEntity>>> showBanner() {
        return RetrofitManager.createService(MyApiService.class).showBanner();
    }
}
