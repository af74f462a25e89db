/*
 * Shows a bottom sheet with two picture options and a cancel button, and reports the chosen option
 * to a listener that the host sets with setListener. Clicks reach onViewClicked or onClickCancel
 * through the ButterKnife binding made in onCreateView and released in onDestroyView, and each of
 * these paths closes the dialog.
 */
package com.garvibex.customer.module.user.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorlaria.base.BaseBottomDialogFragment;
import com.garvibex.customer.R;

public class ChooseImageDialog extends BaseBottomDialogFragment {
    /**
     * Stays null until setListener is called; while it is null, option clicks only dismiss.
     */
    private ImageChooseListener listener;

    public static ChooseImageDialog newInstance() {
        return new ChooseImageDialog();
    }

    /**
     * Binds the views right after inflating, so unbinder is set before onDestroyView() can run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.b6, group);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super removes the click listeners and the binding's reference to this
        // fragment; a second unbind throws.
        unbinder.unbind();
    }

    public void setListener(ImageChooseListener imageChooseListener) {
        listener = imageChooseListener;
    }

    /**
     * Takes either option and then closes with dismiss() after every click, even when no listener is
     * set.
     */
    @OnClick({R.id.gp, R.id.gq})
    public void onViewClicked(View view) {
        if (listener != null) {
            // An id that matches no case calls no listener method.
            switch (view.getId()) {
                case R.id.gp:
                    listener.onTakePhoto();
                    break;
                case R.id.gq:
                    listener.onPickFromAlbum();
                    break;
            }
        }
        dismiss();
    }

    @OnClick(R.id.gr)
    public void onClickCancel() {
        dismiss();
    }

    /**
     * 图片选择事件接口
     */
    public interface ImageChooseListener {
        /**
         * 拍照
         */
        void onTakePhoto();

        /**
         * 从相册选择一张图片
         */
        void onPickFromAlbum();
    }
}
