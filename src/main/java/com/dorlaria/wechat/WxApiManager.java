package com.dorlaria.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * One WeChat OpenSDK api for the whole app, created with the app id of the Application (a
 * WxConfig), and the one handler that the WeChat entry activities hand WeChat's answers to.
 */
public class WxApiManager {

    private static WxApiManager instance;

    private final IWXAPI api;

    private final String appId;

    private boolean registered;

    private IWXAPIEventHandler eventHandler;

    private WxApiManager(Context appContext, String appId) {
        this.appId = appId;
        this.api = WXAPIFactory.createWXAPI(appContext, appId, true);
    }

    /**
     * The application context must implement WxConfig.
     */
    public static synchronized WxApiManager getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            // The cast throws ClassCastException when the Application does not implement WxConfig.
            // The singleton keeps only the application context, never the calling activity.
            instance = new WxApiManager(appContext, ((WxConfig) appContext).getWxAppId());
        }
        return instance;
    }

    public IWXAPI getWxApi() {
        return api;
    }

    /**
     * The SDK refuses to register while WeChat is not installed, so this stays false then.
     */
    public boolean isRegistered() {
        return registered;
    }

    public void register() {
        // registerApp answers false when registration fails, and isRegistered reports that answer
        // until the next register or unregister.
        registered = api.registerApp(appId);
    }

    public void unregister() {
        api.unregisterApp();
        registered = false;
    }

    public boolean isWxAppInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * Replaces the previous handler; only the last one set receives WeChat's answers.
     */
    public void setEventHandler(IWXAPIEventHandler handler) {
        this.eventHandler = handler;
    }

    public void clearEventHandler() {
        this.eventHandler = null;
    }

    /**
     * This is null until a handler is set and after clearEventHandler, so callers have to check
     * it.
     */
    public IWXAPIEventHandler getEventHandler() {
        return eventHandler;
    }
}
