/*
 * Gives the customer screens static, one-call access to the customer endpoints. Each method builds
 * a MyCustomerApiService through RetrofitManager.createService and forwards its arguments, so the
 * class holds no state and needs no instance. Results are the same unsubscribed Observables the
 * interface declares, so threading, subscription and error handling stay with the caller. Some
 * wrappers fix arguments the interface leaves open, such as the address page and the address list
 * sent with customer updates.
 */
package com.bravira.express.business.merchandiser.customer.respository;

import com.bravira.express.business.base.BaseResponseEntity;
import com.bravira.express.business.base.PageEntity;
import com.bravira.express.lib_common.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

public class MyCustomerRepository {
    public static Observable<BaseResponseEntity<MyCustomerEntity>> findCustomer(int pageStart,
                                                                                int pageTotal,
                                                                                String str){

        // Passes paging and the search text straight through; pageStart and pageTotal are
        // forwarded without any check.
        return RetrofitManager.createService(MyCustomerApiService.class).findCustomer(pageStart, pageTotal, str);
    }
    public static Observable<BaseResponseEntity<MyCustomerSelectEntity>> selectCustomerList(int pageStart,
                                                                                int pageTotal,
                                                                                String str){

        // The str argument reaches the server under the form key "id", as the interface's @Field
        // sets.
        return RetrofitManager.createService(MyCustomerApiService.class).selectCustomerList(pageStart, pageTotal, str);
    }

    public static Observable<BaseResponseEntity<MyCustomerDetailsEntity>> getCustomerInfo(String customerId){
        // Named getCustomerInfo here but calls getCustomerDetails, sending the customerId as the
        // only form field.
        return RetrofitManager.createService(MyCustomerApiService.class).getCustomerDetails(customerId);
    }

    public static Observable<BaseResponseEntity<CustomerAddressEntity>> showCustomerAddress(String customerId, int type){
        // Always asks for page 1 with a page size of 10, so a caller cannot page further through a
        // customer's addresses with this method; type is forwarded as given.
        return RetrofitManager.createService(MyCustomerApiService.class).showCustomerAddress(1,10, customerId, type);
    }

    public static Observable<BaseResponseEntity<String>> addCustomerAddress(String customerid,
                                                                            String addresslinkphone,
                                                                            String province,
                                                                            String city,
                                                                            String area,
                                                                            String addressdetail,
                                                                            String warehousename,
                                                                            int type,
                                                                            String town){
        // Arguments keep the interface order, with town last; since most are Strings, swapping two
        // of them still compiles and sends values under the wrong keys.
        return RetrofitManager.createService(MyCustomerApiService.class).addCustomerAddress(customerid, addresslinkphone, province, city, area, addressdetail, warehousename, type,town);
    }

    public static Observable<BaseResponseEntity<String>> updateCustomerInfo(String id,
                                                                            String settlementCompany,
                                                                            String linkMan,
                                                                            String linkPhone,
                                                                            String address,
                                                                            String isInvoice,
                                                                            String type,
                                                                            String note){
        // The interface's ninth argument, addressList, is always passed as an empty string, so
        // this wrapper gives no way to supply an address list; isInvoice and type are passed as
        // strings.
        return RetrofitManager.createService(MyCustomerApiService.class).upDateCustomerInfo(id, settlementCompany, linkMan, linkPhone, address, isInvoice, type, note, "");
    }

    public static Observable<BaseResponseEntity<String>> updateCustomerAddress(String id,
                                                                            String addresslinkphone,
                                                                            String province,
                                                                            String city,
                                                                            String area,
                                                                            String town,
                                                                            String addressdetail,
                                                                            String warehousename){
        // Here town comes before addressdetail, unlike addCustomerAddress where it comes last, so
        // callers switching between the two must reorder their arguments.
        return RetrofitManager.createService(MyCustomerApiService.class).updateCustomerAddress(id,addresslinkphone, province, city, area, town, addressdetail, warehousename);
    }

    public static Observable<BaseResponseEntity<String>> deleteCustomerAddress(String adddressId, String customerId){
        // Sends both the address id and the owning customer id, under the keys addressId and
        // customerId.
        return RetrofitManager.createService(MyCustomerApiService.class).deleteCustomerAddress(adddressId, customerId);
    }

    public static Observable<BaseResponseEntity<List<ProtocolUnitEntity>>> queryProtocolUnit(String customerid,
                                                                                             String takeprovince,
                                                                                             String takecity,
                                                                                             String takearea,
                                                                                             String taketown,
                                                                                             String pickupprovince,
                                                                                             String pickupcity,
                                                                                             String pickuparea ){


        // Take-side address parts come first, then pickup-side ones. The take side includes a town
        // but the pickup side stops at area. The response holds a plain list of
        // ProtocolUnitEntity, the same element type ProtocolUnitAdapter displays.
        return RetrofitManager.createService(MyCustomerApiService.class).queryUnit(customerid, takeprovince, takecity,takearea, taketown, pickupprovince, pickupcity,pickuparea);
    }

    public static Observable<BaseResponseEntity<PageEntity<SettleMenEntity>>> getsettlemenList(int pageStart, int pageTotal, int type){
        // Unlike showCustomerAddress, paging is left to the caller, who passes pageStart,
        // pageTotal and type unchanged.
        return RetrofitManager.createService(MyCustomerApiService.class).getsettlemenList(pageStart, pageTotal,type);
    }
}
