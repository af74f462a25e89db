/*
 * Gson fills the fields from the server's reply. toPayReq copies each one into a new PayReq for
 * the WeChat SDK without checking or changing it, so a missing key reaches the SDK as null.
 */
package com.garvibex.customer.module.pay.bean;

import com.google.gson.annotations.SerializedName;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * WeChat Pay order parameters as the server returns them (the unified-order keys), parsed by
 * Gson, and turned into the SDK's request.
 */
public class WeChatPayReq {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword and cannot be a field name, so SerializedName maps the JSON key
     * onto packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public PayReq toPayReq() {
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = packageValue;
        req.nonceStr = noncestr;
        // The timestamp stays a string here, just as the server sent it.
        req.timeStamp = timestamp;
        req.sign = sign;
        return req;
    }

    @Override
    public String toString() {
        return "WeChatPayReq{appid=" + appid + ", partnerid=" + partnerid + ", prepayid=" + prepayid
                + ", package=" + packageValue + ", noncestr=" + noncestr + ", timestamp=" + timestamp
                + ", sign=" + sign + "}";
    }
}
