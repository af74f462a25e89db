/*
 * Static helpers around CrashReport. init configures and starts crash reporting with the app
 * channel, version and package name, and sets the user id when the user is logged in. The report
 * methods post caught exceptions and may add a scene tag.
 */
package com.garvibex.customer.crash;

import android.content.Context;

import com.dorlaria.util.ProcessUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.garvibex.customer.common.MyApp;
import com.garvibex.customer.image.ChannelUtils;
import com.garvibex.customer.module.user.UserSession;

public class CrashReporter {

    public static void init(Context context, String appId) {
        // 获取当前包名
        String packageName = context.getApplicationContext().getPackageName();
        // 获取当前进程名
        String processName = ProcessUtils.readProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the process named after the package uploads reports; a null process name is also
        // treated as the uploading process.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        strategy.setAppChannel(ChannelUtils.getChannel(context));
        strategy.setAppVersion(ProcessUtils.getVersionName(context));
        strategy.setAppPackageName(context.getPackageName());
        CrashReport.initCrashReport(context.getApplicationContext(), appId, false, strategy);
        // The user id is only set if the user is logged in when init runs; logging in later does
        // not set it here.
        if (UserSession.isLoggedIn()) {
            CrashReport.setUserId(UserSession.getUserId());
        }
    }

    public static void reportException(Throwable e) {
        // -100 fails the scene > 0 check, so no scene tag is set.
        reportExceptionWithScene(e, -100);
    }

    public static void reportExceptionWithScene(Throwable e, int scene) {
        CrashReport.postCatchedException(e);  // bugly会将这个throwable上报

        // Zero and negative scenes post the exception without a tag.
        if (scene > 0) {
            CrashReport.setUserSceneTag(MyApp.getInstance(), scene);
        }
    }
}
