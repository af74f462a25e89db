/*
 * Checks phone numbers and verification codes, and shows a ToastUtils message for the first
 * problem found. isPhoneAndCodeValid checks only the phone's length, while isPhoneValid applies
 * the full pattern.
 */
package com.dorlaria.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneValidator {

    /**
     * Number of digits a phone number must have; isPhoneLengthValid reads it, and it is public and
     * mutable.
     */
    public static int phoneLength = 11;

    public static String maskText = "****";


    public static boolean isPhoneLengthValid(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != phoneLength) {
            return false;
        }
        return true;
    }

    public static boolean isPhoneNumberValid(String phone) {
        // Accepts exactly 11 digits: a 1, then a two-digit prefix from 30–39, 45, 47, 50–53,
        // 55–59, 70, 71, 73, 75–78 or 80–89, then eight more digits. The argument must be
        // non-null; isPhoneValid ensures this by checking for empty text first.
        Pattern pattern = Pattern.compile("^1(3[0-9]|4[57]|5[0-35-9]|7[0135678]|8[0-9])\\d{8}$");
        return pattern.matcher(phone).matches();
    }


    public static boolean isPhoneAndCodeValid(String phone, String verifyCode) {
        boolean result = true;
        // The checks run in order and stop at the first failure, so each call shows at most one
        // toast.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showPhoneEmpty();
            result = false;
        } else if (!isPhoneLengthValid(phone)) {
            ToastUtils.showInvalidPhone();
            result = false;
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showCodeEmpty();
            result = false;
        }
        return result;
    }

    public static boolean isPhoneValid(String phone) {
        boolean result = true;
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showPhoneEmpty();
            result = false;
        } else if (!isPhoneNumberValid(phone)) {
            ToastUtils.showInvalidPhone();
            result = false;
        }
        return result;
    }

}
