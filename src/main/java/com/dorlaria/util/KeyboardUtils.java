/*
 * Hides the soft keyboard of the window the EditText belongs to, using the InputMethodManager from
 * the application context. Flags of 0 hide it even if it was shown explicitly.
 */
package com.dorlaria.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {


    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
