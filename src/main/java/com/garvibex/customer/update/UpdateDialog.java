/*
 * Presents an Update, binds to DownloadService while shown, and switches between an action panel
 * and a progress panel as the download goes on. The confirm button starts the service; once
 * connected, the service reports back through an UpdateListener set on the binder. The dialog also
 * reads the current state at connect time, so opening it mid-download shows progress. A forced
 * update cannot be cancelled, and its cancel button finishes the activity. setUpdate must be
 * called before the dialog is shown, because onCreate reads the update.
 */
package com.garvibex.customer.update;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.jiongbull.jlog.JLog;
import com.dorlaria.util.PhoneDialer;
import com.garvibex.customer.R;
import com.garvibex.customer.update.bean.UpdateEntity;

public class UpdateDialog extends AppCompatDialog {
    private UpdateEntity.Update update;

    @BindView(R.id.h5)
    TextView tvUpdateLog;
    @BindView(R.id.go)
    TextView btnCancel;
    @BindView(R.id.dp)
    TextView btn_confirm;
    @BindView(R.id.h7)
    NumberProgressBar number_progress_bar;
    @BindView(R.id.h6)
    View layout_downloading;
    @BindView(R.id.gu)
    View layout_action;
    @BindView(R.id.h8)
    TextView btn_dismiss;

    private Activity activity;

    /**
     * The context must be an Activity: the constructor casts it, and later code unbinds and
     * finishes through it.
     */
    public UpdateDialog(Context context) {
        this(context, R.style.ji);
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
    }

    public void setUpdate(UpdateEntity.Update update) {
        this.update = update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.be);
        // Fills the view fields before anything below or in the connection callbacks touches them.
        ButterKnife.bind(this);

        // Binding rather than starting lets the dialog register a listener without beginning a
        // download.
        DownloadService.bind(getContext(), serviceConnection, update);

        tvUpdateLog.setText(update.getUpdateLog());

        // For a forced update neither back nor outside taps cancel; otherwise back cancels but
        // outside taps do not.
        if (update.isForceUpdate()) {
            setCancelable(false);
            btnCancel.setText("退出程序");
            btn_confirm.setText("立即下载");

        } else {
            setCancelable(true);
            setCanceledOnTouchOutside(false);
            btnCancel.setText("稍后再说");
            btn_confirm.setText("立即下载");
        }

        // Every dismiss, including the background-download button, unbinds; a service that was
        // started keeps running until it stops itself.
        setOnDismissListener(dialog -> {
            activity.unbindService(serviceConnection);
        });

    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            JLog.e("UpdateDialog", "onServiceDisconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on DownloadService.onBind returning its DownloadBinder directly.
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;

            binder.setListener(new UpdateListener() {

                @Override
                public void onPending() {
                    // For a forced update the background button stays disabled, so the dialog
                    // cannot be dismissed this way during the download.
                    btn_dismiss.setEnabled(!update.isForceUpdate());
                    btn_dismiss.setText("后台下载");
                    btn_dismiss.setOnClickListener(v -> {
                        dismiss();
                    });
                    layout_downloading.setVisibility(View.VISIBLE);
                    layout_action.setVisibility(View.GONE);
                }

                @Override
                public void onProgress(int progress) {
                    number_progress_bar.setProgress(progress);
                }

                @Override
                public void onComplete(String path) {
                    layout_downloading.setVisibility(View.GONE);
                    layout_action.setVisibility(View.VISIBLE);
                    btn_confirm.setText("立即安装");
                    // Confirm now installs the finished file instead of starting another download.
                    btn_confirm.setOnClickListener(v -> {
                        PhoneDialer.installApk(getContext(),path);
                    });

                }

                @Override
                public void onError() {
                    btn_dismiss.setEnabled(true);
                    btn_dismiss.setText("重新下载");
                    btn_dismiss.setOnClickListener(v -> {
                        // Retry starts the service again with the same update; the listener stays
                        // attached, so progress flows back into this dialog.
                        DownloadService.start(activity, update);
                    });
                }
            });

            // Syncs the view with a download already running, for example when the dialog is
            // reopened while the service keeps downloading.
            if (binder.isDownloading()) {
                btn_dismiss.setEnabled(!update.isForceUpdate());
                btn_dismiss.setText("后台下载");
                number_progress_bar.setProgress(binder.getService().getProgress());
                btn_dismiss.setOnClickListener(v -> {
                    dismiss();
                });
                layout_downloading.setVisibility(View.VISIBLE);
                layout_action.setVisibility(View.GONE);
            } else {
                layout_downloading.setVisibility(View.GONE);
                layout_action.setVisibility(View.VISIBLE);
            }

            // Must follow setListener, because attaching copies the binder's stored listener into
            // the service.
            binder.attachListener();
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Confirm starts the download; cancel dismisses and, for a forced update, also finishes the
     * host activity.
     */
    @OnClick({R.id.dp, R.id.go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dp:
                DownloadService.start(activity, update);
                break;
            case R.id.go:
                if (update.isForceUpdate()) {
                    dismiss();
                    activity.finish();
                } else {
                    dismiss();
                }
                break;
        }
    }

}
