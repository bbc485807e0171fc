/*
 * Static pass-through layer between AddressVM and AddressApiService. It wraps five of the
 * service's seven calls, leaving out the customer endpoints. Each method obtains the service from
 * RetrofitManager.createService and returns its Observable unchanged. Retrofit observables are
 * cold, so no request leaves until the caller subscribes. Error mapping, thread switching and
 * disposal are all left to AddressVM.
 */
package com.bravira.express.business.merchandiser.address.repository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.lib_common.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

public class AddressRepository {

    public static Observable<BaseResponseEntity<List<SelectAddressEntity.DataBean>>> getProvince() {
        // The class keeps no fields, so every method asks RetrofitManager for the service again on
        // each call.
        AddressApiService service = RetrofitManager.createService(AddressApiService.class);
        return service.getProvince();
    }

    /**
     * parentId is the id of the region whose direct children are wanted.
     */
    public static Observable<BaseResponseEntity<List<SelectAddressEntity.DataBean>>> getNextAddress(
            String parentId) {
        AddressApiService service = RetrofitManager.createService(AddressApiService.class);
        return service.getNextAddressList(parentId);
    }

    /**
     * AddressVM passes its currentPage, which starts at 1, and a page size of 30 here.
     */
    public static Observable<BaseResponseEntity<SelectAddressEntity>> searchAddress(
            int pageStart, int pageTotal, String adddress) {
        AddressApiService service = RetrofitManager.createService(AddressApiService.class);
        return service.searchAddress(pageStart, pageTotal, adddress);
    }

    public static Observable<BaseResponseEntity<SelectAddressEntity>> judgeAddress(
            int pageStart, int pageTotal, String addressId, String name) {
        AddressApiService service = RetrofitManager.createService(AddressApiService.class);
        return service.judgeAddress(pageStart, pageTotal, addressId, name);
    }

    /**
     * Same arguments as judgeAddress, but posted to enquiry/judgeReceiveAddress instead.
     */
    public static Observable<BaseResponseEntity<SelectAddressEntity>> judgeReceiveAddress(
            int pageStart, int pageTotal, String addressId, String name) {
        AddressApiService service = RetrofitManager.createService(AddressApiService.class);
        return service.judgeReceiveAddress(pageStart, pageTotal, addressId, name);
    }


}
