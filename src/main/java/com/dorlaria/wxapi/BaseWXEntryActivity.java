package com.dorlaria.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorlaria.wechat.WxApiManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The activity WeChat opens with its answer: hands WeChat's intent to the SDK, passes the request
 * or response on to the handler set on WxApiManager, then closes.
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleWxIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see this answer, not the one the
        // activity was first started with.
        setIntent(intent);
        handleWxIntent(intent);
    }

    private void handleWxIntent(Intent intent) {
        // An intent that is not WeChat's answer is dropped.
        if (!WxApiManager.getInstance(this).getWxApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        IWXAPIEventHandler handler = WxApiManager.getInstance(this).getEventHandler();
        if (handler != null) {
            handler.onReq(baseReq);
        }
        // Finishes even when no handler is set, so this screen never stays open after an answer.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        IWXAPIEventHandler handler = WxApiManager.getInstance(this).getEventHandler();
        if (handler != null) {
            handler.onResp(baseResp);
        }
        finish();
    }
}
