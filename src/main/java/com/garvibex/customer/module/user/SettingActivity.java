/*
 * Settings screen that shows the cache size and app version, clears the cache through
 * ClearCacheService, and logs the user out after confirmation. onCreate binds to the service, and
 * once it connects, cacheCallback is registered on its binder. Clicking clear starts the same
 * service, and its onCleared callback reloads the size into tvCacheSize. Both places read the size
 * through loadCacheSize, and each subscription is kept in its own field. onDestroy disposes both
 * subscriptions, unbinds the service and dismisses any open dialog.
 */
package com.garvibex.customer.module.user;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jiongbull.jlog.JLog;
import com.dorlaria.netlibrary.transformer.SchedulerTransformer;
import com.dorlaria.util.CacheUtils;
import com.dorlaria.util.ProcessUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseActivity;
import com.garvibex.customer.common.AlterDialog;
import com.garvibex.customer.common.MyApp;
import com.garvibex.customer.image.AreaStorage;
import com.garvibex.customer.module.user.service.ClearCacheService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.ft)
    TextView tvCacheSize;
    @BindView(R.id.fr)
    TextView tv_version;
    /**
     * Kept so onDestroy can dismiss a logout dialog that is still showing.
     */
    private AlterDialog dialog;
    private Disposable cacheSubscription;//加载缓存大小
    private Disposable clearSubscription;//缓存清空后重新加载缓存大小

    public static void start(Context context){
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs when the service reports through the binder that clearing is done, so the shown size
     * then reflects the emptied cache.
     */
    private ClearCacheService.CacheClearListener cacheCallback = new ClearCacheService.CacheClearListener() {
        @Override
        public void onCleared() {

            clearSubscription = loadCacheSize()
                    .compose(new SchedulerTransformer<String>())
                    .subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    tvCacheSize.setText(s);
                    JLog.e("ClearCacheService", s);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Errors are only logged, so the previous size stays on screen.
                    JLog.e("ClearCacheService", throwable);
                }
            });
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // The cast requires the service to return a CacheBinder. The listener can only be set
            // once this connection exists.
            ClearCacheService.CacheBinder cacheBinder = (ClearCacheService.CacheBinder) service;

            JLog.e("ClearCacheService", "onServiceConnected");

            cacheBinder.setListener(cacheCallback);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ak);
        ButterKnife.bind(this);
        getTitleBar().setTitle("设置");
        
        // BIND_AUTO_CREATE creates the service if it is not running, so the binder and listener
        // exist even before any clear is started.
        bindService(new Intent(this, ClearCacheService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        tv_version.setText(ProcessUtils.getVersionName(this));
        cacheSubscription = loadCacheSize()
                .compose(new SchedulerTransformer<String>())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        tvCacheSize.setText(s);
                    }
                }, new Consumer<Throwable>() {
                    // Load errors are ignored here, leaving tvCacheSize with whatever text it
                    // already had.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * The size is computed anew on each subscription, so onCreate and onCleared each get a fresh
     * value.
     */
    private Observable<String> loadCacheSize() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Starting value, replaced by the result of CacheUtils when that call succeeds.
                String cacheSize = "0.0MB";
                try{
                    cacheSize = CacheUtils.getCacheSize(MyApp.getInstance());
                }catch (Exception e){
                    emitter.onError(e);
                }

                emitter.onNext(cacheSize);
                emitter.onComplete();
            }
        });    }

    @OnClick({R.id.fs, R.id.fu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fs:
                // Starting the service is the only clear action here. The refreshed size arrives
                // only if the service calls cacheCallback.onCleared.
                startService(new Intent(this, ClearCacheService.class));
                break;
            case R.id.fu:
                // setCancelable(false) means the dialog closes only through its buttons, and the
                // negative button is the one that logs out.
                dialog =new AlterDialog.Builder(this)
                        .setMessage("确认退出?")
                        .setCancelable(false)
                        .setNegativeListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // logout clears the "userProfile" preferences, opens LoginActivity
                                // in a cleared task and finishes this activity; AreaStorage is
                                // cleared after that.
                                UserSession.logout(SettingActivity.this);
                                AreaStorage.clear();
                            }
                        })
                        .show();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending size load from writing to tvCacheSize after the activity is
        // gone.
        if (cacheSubscription != null && !cacheSubscription.isDisposed()) {
            cacheSubscription.dispose();
        }
        // This pairs with the bindService call in onCreate; the platform throws if a connection
        // that was never bound is unbound.
        unbindService(serviceConnection);
        if (clearSubscription != null && !clearSubscription.isDisposed()) {
            clearSubscription.dispose();
        }
        if (dialog !=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
