/*
 * Small helpers for reading and setting text, changing visibility, and enabling a login button
 * based on two inputs.
 */
package com.dorlaria.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtils {

    public static String getText(TextView textView) {
        // Trims surrounding whitespace, so a field holding only spaces reads as empty.
        return textView.getText().toString().trim();
    }


    public static void setText(EditText editText, String text) {
        editText.setText(text);
        // Moves the cursor to the end of the new text; for empty or null text the selection stays
        // where setText left it.
        if (!TextUtils.isEmpty(text)) {
            editText.setSelection(text.length());
        }
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibleOrInvisible(View view, boolean visible) {
        setVisibility(view, visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void setVisibility(View view, int visibility) {
        // Skips setVisibility when the value is unchanged, which avoids a redundant call on the
        // view.
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void updateButtonState(TextView phoneEditText, TextView codeEditText, TextView loginButton) {
        String phone = getText(phoneEditText);
        String code = getText(codeEditText);
        // Enabled only when both trimmed fields have text; a phone field of "  " leaves the button
        // disabled.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }


}
