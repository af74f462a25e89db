/*
 * Bottom dialog offering share targets: a click on WeChat Moments or WeChat reports the matching
 * ShareChannel to the OnShareListener, if one is set. Every click, including cancel, then
 * dismisses the dialog. The listener is optional and is supplied through setListener.
 */
package com.garvibex.customer.module.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorlaria.base.BaseBottomDialogFragment;
import com.dorlaria.share.ShareChannel;
import com.garvibex.customer.R;

public class ShareDialog extends BaseBottomDialogFragment {

    public interface OnShareListener {

        void onShareTypeSelected(ShareChannel channel);
    }

    /**
     * Factory that attaches an empty argument bundle before returning the dialog.
     */
    public static ShareDialog newInstance() {
        Bundle bundle = new Bundle();
        ShareDialog dialog = new ShareDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private OnShareListener listener;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bd, container);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView; unbinding a second time would throw.
        unbinder.unbind();
    }

    @OnClick({R.id.h3, R.id.h4, R.id.gr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.h3:
                if (listener != null) {
                    listener.onShareTypeSelected(ShareChannel.WECHAT_MONMENT);
                }
                break;
            case R.id.h4:
                if (listener != null) {
                    listener.onShareTypeSelected(ShareChannel.WECHAT);
                }
                break;
            // The cancel button lands here and only dismisses the dialog, without calling the
            // listener.
            default:
                break;
        }

        dismiss();
    }

    public void setListener(OnShareListener listener) {
        this.listener = listener;
    }
}
