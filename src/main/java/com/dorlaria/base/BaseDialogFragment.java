package com.dorlaria.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog fragment without a title and without the default frame, centred on the screen.
 * Subclasses give its content in onCreateView.
 */
public class BaseDialogFragment extends DialogFragment {

    private Activity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; any other leaves getHostActivity null.
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity it left.
        hostActivity = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must come before the content is set, which DialogFragment does after this returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when showsDialog is false, as for an embedded fragment; the window is
        // then left alone.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // A transparent background drops the default frame, so only the content view shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Changes reach the window only through setAttributes below.
            setUpWindow(attributes);
            window.setAttributes(attributes);
        }
    }

    /**
     * Centred, as wide as its content.
     */
    protected void setUpWindow(WindowManager.LayoutParams attributes) {
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * The activity this dialog is attached to, null before onAttach and after onDetach.
     */
    public Activity getHostActivity() {
        return hostActivity;
    }
}
