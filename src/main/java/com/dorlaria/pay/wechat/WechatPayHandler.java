/*
 * Translates WeChat SDK responses into PayCallback calls for the WECHAT channel. Only pay
 * responses are handled; other response types and all incoming requests are ignored. Nothing is
 * reported when the callback is null.
 */
package com.dorlaria.pay.wechat;

import com.dorlaria.pay.PayCallback;
import com.dorlaria.pay.PayChannel;
import com.dorlaria.pay.PayException;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WechatPayHandler implements IWXAPIEventHandler {

    private PayCallback callback;

    public WechatPayHandler(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && callback != null) {
            // errCode 0 is success and -2 is a user cancel; any other code goes to onError with a
            // bare PayException.
            switch (baseResp.errCode) {
                case 0:
                    callback.onSuccess(PayChannel.WECHAT);
                    break;
                case -2:
                    callback.onCancel(PayChannel.WECHAT);
                    break;
                default:
                    callback.onError(PayChannel.WECHAT, new PayException());
                    break;
            }

        }
    }
}
