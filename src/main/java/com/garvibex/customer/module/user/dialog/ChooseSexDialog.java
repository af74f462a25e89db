/*
 * Shows a bottom sheet with two choices and a cancel button, and hands the choice to the host as a
 * string code. The listener is taken from the host when the fragment attaches, so the activity
 * must implement SexChooseListener; otherwise clicks only dismiss. Views are bound in onCreateView
 * and unbound in onDestroyView.
 */
package com.garvibex.customer.module.user.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorlaria.base.BaseBottomDialogFragment;
import com.garvibex.customer.R;

/**
 * 选择性别的 Dialog
 */
public class ChooseSexDialog extends BaseBottomDialogFragment {

    private SexChooseListener listener;

    public static ChooseSexDialog newInstance() {
        return new ChooseSexDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned unattached and the dialog places it
        // itself.
        View view = inflater.inflate(R.layout.b7, group, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SexChooseListener) {
            listener = (SexChooseListener) context;
        }
    }

    /**
     * Makes the same check as the Context overload, so the listener is set whichever overload the
     * framework calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SexChooseListener) {
            listener = (SexChooseListener) activity;
        }
    }

    @OnClick({R.id.gs, R.id.gt, R.id.gr})
    public void onViewClicked(View view) {
        if (listener != null) {
            switch (view.getId()) {
                case R.id.gs:
                    // gs sends "1" and gt sends "2"; gr, the third bound id, matches no case and
                    // only dismisses.
                    listener.onSexSelected("1");
                    break;
                case R.id.gt:
                    listener.onSexSelected("2");
                    break;
            }
        }
        dismiss();
    }

    public interface SexChooseListener {
        /**
         * 选择性别回调
         */
        void onSexSelected(String sex);
    }
}
