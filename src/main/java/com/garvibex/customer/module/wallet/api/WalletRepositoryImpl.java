/*
 * Fetches the balance by posting the token parameters to WalletApi and unwrapping the HttpResult
 * into its string.
 */
package com.garvibex.customer.module.wallet.api;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.transformer.HttpResultTransformer;
import com.garvibex.customer.network.CommonUtils;
import com.garvibex.customer.network.RetrofitClient;

import java.util.HashMap;

public class WalletRepositoryImpl implements WalletRepository {


    /**
     * The Retrofit proxy is created once per repository instance from the shared RetrofitClient.
     */
    private WalletApi api = RetrofitClient.getInstance().create(WalletApi.class);

    @Override
    public Observable<String> fetchMoney() {
        // The token fields from CommonUtils form the whole request body; nothing else is added.
        HashMap<String,String> params = CommonUtils.getTokenParams();

        // HttpResultTransformer turns the HttpResult<String> stream into the plain String stream
        // the interface returns.
        return api.fetchWallet(params)
                .compose(new HttpResultTransformer<>());
    }

}
