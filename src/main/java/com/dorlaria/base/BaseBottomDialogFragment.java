package com.dorlaria.base;

import android.view.Gravity;
import android.view.WindowManager;

/**
 * A dialog fragment shown at the bottom of the screen, over its full width.
 */
public class BaseBottomDialogFragment extends BaseDialogFragment {

    @Override
    protected void setUpWindow(WindowManager.LayoutParams attributes) {
        // Runs from onStart, so it replaces the centred defaults each time the dialog starts.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
