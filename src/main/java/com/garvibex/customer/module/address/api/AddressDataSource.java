/*
 * Declares the address-book operations as RxJava Observables: callers subscribe to get the address
 * list, a string result for a delete or an add, or an integer result for an edit.
 */
package com.garvibex.customer.module.address.api;

import io.reactivex.Observable;

import com.garvibex.customer.module.address.bean.Address;

import java.util.List;

public interface AddressDataSource {

    Observable<List<Address>> fetchAddressList();

    Observable<String> deleteAddress(String addressId);

    Observable<String> addAddress(String userName, String phone, String areaId,
                         String address, int isDefault, int isMilkbox);

    Observable<Integer> editAddress(String addressId, String userName, String phone, String areaId,
                           String address, int isDefault);

}
