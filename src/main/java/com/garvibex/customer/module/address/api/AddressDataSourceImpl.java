/*
 * Turns each address-book call into a Retrofit request. Each method gathers its form fields, calls
 * the matching AddressService endpoint and composes the result transformer, so subscribers see
 * only the payload. The list and delete calls send the UserSession token as a single field. Add
 * and edit build a full map that starts from CommonUtils.getTokenParams.
 */
package com.garvibex.customer.module.address.api;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.transformer.HttpResultTransformer;
import com.garvibex.customer.module.address.bean.Address;
import com.garvibex.customer.module.user.UserSession;
import com.garvibex.customer.network.CommonUtils;
import com.garvibex.customer.network.RetrofitClient;

import java.util.HashMap;
import java.util.List;

/**
 * Builds form parameters, adds the session token and unwraps each HttpResult through
 * HttpResultTransformer.
 */
public class AddressDataSourceImpl implements AddressDataSource {

    private AddressService api;

    public AddressDataSourceImpl() {
        // Creates the endpoint proxy once per instance from the shared RetrofitClient, and every
        // call below reuses it.
        api = RetrofitClient.getInstance().create(AddressService.class);
    }

    @Override
    public Observable<List<Address>> fetchAddressList() {
        return api.fetchAddressList(UserSession.getToken())
                .compose(new HttpResultTransformer<List<Address>>());
    }

    @Override
    public Observable<String> addAddress(String userName, String phone, String areaId, String street_address,
                                int isDefault, int isMilkbox) {
        HashMap<String, String> params = buildParams(
                userName, phone, areaId, street_address, isDefault);
        // Put after buildParams, so in this class it is sent only when adding; the int travels as
        // text, e.g. 1 becomes "1".
        params.put("is_milkbox", String.valueOf(isMilkbox));
        return api.addAddress(params)
                .compose(new HttpResultTransformer<String>());
    }

    @Override
    public Observable<String> deleteAddress(String addressId) {
        return api.deleteAddress(UserSession.getToken(), addressId)
                .compose(new HttpResultTransformer<String>());
    }

    @Override
    public Observable<Integer> editAddress(String addressId, String userName,
                                  String phone, String areaId, String street_address, int isDefault) {
        HashMap<String, String> params = buildParams(
                userName, phone, areaId, street_address, isDefault);
        params.put("id", addressId);
        // Both keys are put after buildParams, so they replace any entry with the same name from
        // the token map.
        params.put("do_post", "1");
        return api.editAddress(params)
                .compose(new HttpResultTransformer<Integer>());
    }

    private HashMap<String, String> buildParams(String userName, String phone,
                                                String areaId, String street_address, int isDefault) {
        // Starts from the token map so the session token travels with the address fields. Retrofit
        // rejects a null value in a FieldMap, so none of these strings may be null.
        HashMap<String,String> params = CommonUtils.getTokenParams();
        params.put("contact_user", userName);
        params.put("mobile", phone);
        params.put("area", areaId);
        params.put("street", street_address);
        params.put("is_default", String.valueOf(isDefault));
        return params;
    }

}
