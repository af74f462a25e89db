package com.garvibex.customer.module.address.api;

import a.a.k;

import com.garvibex.customer.module.address.bean.Address;

import java.util.List;

public interface AddressDataSource {

    /**
     * Lists the addresses of the user in the current session.
     */
    k<List<Address>> fetchAddressList();

    k<String> deleteAddress(String addressId);

    /**
     * isDefault and isMilkbox are sent as their decimal string form, for example 1 becomes "1".
     */
    k<String> addAddress(String userName, String phone, String areaId,
                         String address, int isDefault, int isMilkbox);

    k<Integer> editAddress(String addressId, String userName, String phone, String areaId,
                           String address, int isDefault);

}
