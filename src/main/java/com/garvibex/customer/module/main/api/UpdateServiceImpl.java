/*
 * Implements UpdateService on top of CheckVersionApi. It builds the request fields from the token
 * parameters plus the app's version name and a platform value. It then posts them and hands the
 * caller the unwrapped UpdateEntity.
 */
package com.garvibex.customer.module.main.api;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.transformer.HttpResultTransformer;
import com.dorlaria.util.ProcessUtils;
import com.garvibex.customer.common.MyApp;
import com.garvibex.customer.network.CommonUtils;
import com.garvibex.customer.network.RetrofitClient;
import com.garvibex.customer.update.bean.UpdateEntity;

import java.util.HashMap;

public class UpdateServiceImpl implements UpdateService {

    /**
     * A Retrofit proxy created once per instance from the shared RetrofitClient.
     */
    private CheckVersionApi api = RetrofitClient.getInstance().create(CheckVersionApi.class);

    @Override
    public Observable<UpdateEntity> checkUpdate() {
        // The map from getTokenParams is extended in place; put replaces any existing "version" or
        // "platform" entry.
        HashMap<String, String> params = CommonUtils.getTokenParams();
        params.put("version", ProcessUtils.getVersionName(MyApp.getInstance()));
        params.put("platform", "2");
        // HttpResultTransformer unwraps HttpResult, so callers receive UpdateEntity directly.
        return api.checkVersion(params).compose(new HttpResultTransformer<>());
    }
}
