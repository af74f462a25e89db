/*
 * Clears the app's external cache on a background scheduler each time the service is started. On
 * success it shows a toast, calls the listener that a bound client set through CacheBinder, and
 * stops itself. A client binds only to set the listener; a start command is what triggers the
 * work. onDestroy drops the listener so no client is called after the service ends.
 */
package com.garvibex.customer.module.user.service;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.jiongbull.jlog.JLog;
import com.dorlaria.netlibrary.transformer.SchedulerTransformer;
import com.dorlaria.util.CacheUtils;
import com.dorlaria.util.ToastUtils;

public class ClearCacheService extends Service {

    /**
     * One binder instance is returned to every client, so the most recent setListener call wins.
     */
    private final CacheBinder binder = new CacheBinder();

    public CacheClearListener listener;

    public class CacheBinder extends Binder {
        public void setListener(CacheClearListener listener){
            ClearCacheService.this.listener = listener;
        }
    }

    public interface CacheClearListener{
        void onCleared();
    }

    @Override
    public IBinder onBind(Intent intent) {
        JLog.e("ClearCacheService","onBind");
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JLog.e("ClearCacheService","onStartCommand");
        // The clear runs inside Observable.create so that SchedulerTransformer can take it off the
        // calling thread; an exception from the clear becomes onError and leads to the failure
        // toast rather than propagating.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            try {
                CacheUtils.clearExternalCache(this);
                emitter.onNext(true);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        })
                .compose(new SchedulerTransformer<>())
                .subscribe(value -> {
                    ToastUtils.showToast("清理缓存成功");
                    if (listener != null) {
                        listener.onCleared();
                    }
                    // Only the success path stops the service; the error callback shows a toast
                    // and leaves it running.
                    stopSelf();
                }, error -> ToastUtils.showToast("清理缓存失败"));
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JLog.e("ClearCacheService","onCreate");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        JLog.e("ClearCacheService","onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        JLog.e("ClearCacheService","onDestroy");
        listener = null;
        super.onDestroy();
    }
}
