package com.dorlaria.wechat;

/**
 * Implemented by the Application, so WxApiManager can read the WeChat app id from any context.
 */
public interface WxConfig {

    /**
     * This id is passed to WXAPIFactory and to registerApp, and it is read once, at the first
     * getInstance.
     */
    String getWxAppId();
}
