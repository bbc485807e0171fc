/*
 * Wraps the broadcast HTTP calls: each method builds BroadcastApiService through RetrofitManager
 * and returns the Observable without subscribing to it. Driver broadcasts take a key such as
 * BROADCAST_PICKUP (1) or BROADCAST_DELIVERY (2), system messages always send BROADCAST_SYS (0) to
 * the same endpoint, and notices take no parameters.
 */
package com.bravira.express.business.driver.index.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.lib_common.net.RetrofitManager;

import io.reactivex.Observable;

public class BroadcastRepository {
    public static final int BROADCAST_PICKUP = 1;
    public static final int BROADCAST_DELIVERY = 2;
    /**
     * Private, so callers reach system messages only through querySysBroadcast, which fixes the
     * key.
     */
    private static final int BROADCAST_SYS = 0;

    public @interface BroadcastType {
    }

    /**
     * 作订单播报当前的司机信息，包括取件订单和送件订单
     */
    public static Observable<BaseResponseEntity<BroadcastEntity>> queryBroadcast(@BroadcastType int keyType, int pageStart, int pageTotal) {
        return RetrofitManager
                .createService(BroadcastApiService.class)
                .queryDriverBroadcast(keyType, pageStart, pageTotal);

    }

    public static Observable<BaseResponseEntity<SysBroadcastEntity>> querySysBroadcast(int pageStart, int pageTotal) {
        return RetrofitManager
                .createService(BroadcastApiService.class)
                .querySysBroadcast(BROADCAST_SYS, pageStart, pageTotal);

    }

    /**
     * 系统公告
     */
    public static Observable<BaseResponseEntity<SystemNotifyEntity>> querySysNotifice(

    ) {
        return RetrofitManager
                .createService(BroadcastApiService.class)
                .getSysNotice();
    }

}
