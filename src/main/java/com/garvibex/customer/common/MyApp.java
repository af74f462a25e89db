/*
 * Application subclass that sets up shared services when the process starts and exposes itself
 * through a static getter. onCreate stores the instance, attaches the utility context, turns off
 * logging and view-binding debug output, starts analytics and crash reporting, and leaves leak
 * watching disabled. It also supplies the WeChat app id that WxConfig requires.
 */
package com.garvibex.customer.common;

import android.app.Application;
import android.content.res.Configuration;

import butterknife.ButterKnife;

import com.jiongbull.jlog.JLog;
import com.dorlaria.util.AppContext;
import com.dorlaria.util.ResourceUtils;
import com.dorlaria.wechat.WxConfig;
import com.squareup.leakcanary.RefWatcher;
import com.garvibex.customer.R;
import com.garvibex.customer.crash.CrashReporter;
import com.garvibex.customer.image.AnalyticsInit;

public class MyApp extends Application implements WxConfig {

    private static MyApp instance;

    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code run by the later initializers can reach getInstance; before
        // onCreate the getter returns null.
        instance = this;
        AppContext.attach(this);//绑定上下文环境
        JLog.init(this).setDebug(false);//日志统一在此管理
        ButterKnife.setDebug(false);//butterKnife 切换到正式环境

        AnalyticsInit.start(this);

        CrashReporter.init(this, ResourceUtils.getString(this, R.string.am));

        //内存泄漏监测
        refWatcher = RefWatcher.DISABLED;
    }

    public RefWatcher getRefWatcher() {
        return refWatcher;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public String getWxAppId() {
        return "YOUR_WECHAT_APP_ID";
    }
}
