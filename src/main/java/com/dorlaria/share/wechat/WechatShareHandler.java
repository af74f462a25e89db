/*
 * Translates WeChat SDK responses to send-message requests into ShareCallback calls. Every outcome
 * is reported with ShareChannel.WECHAT, whichever scene the request used. Other response types and
 * incoming requests are ignored.
 */
package com.dorlaria.share.wechat;

import android.util.Log;

import com.dorlaria.share.ShareCallback;
import com.dorlaria.share.ShareChannel;
import com.dorlaria.share.ShareException;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WechatShareHandler implements IWXAPIEventHandler {

    private ShareCallback callback;

    public WechatShareHandler(ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Logs every response code before the type filter runs.
        Log.e("WeChatPayManager", baseResp.errCode + "");
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && callback != null) {
            // ERR_OK is success and ERR_USER_CANCEL is a cancel; any other code goes to onError
            // with a bare ShareException.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    callback.onSuccess(ShareChannel.WECHAT);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    callback.onCancel(ShareChannel.WECHAT);
                    break;
                default:
                    callback.onError(ShareChannel.WECHAT, new ShareException());
                    break;
            }

        }
    }
}
