/*
 * Checks that the full check needs exactly eleven digits and an accepted prefix, while the length
 * check alone accepts an eleven-digit number whose prefix the full check rejects.
 */
package com.dorlaria.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneValidatorTest {

    @Test
    public void mobileNumbersNeedElevenDigitsWithAKnownPrefix() {
        assertTrue(PhoneValidator.isPhoneNumberValid("13812345678"));
        assertTrue(PhoneValidator.isPhoneNumberValid("18912345678"));
        assertFalse(PhoneValidator.isPhoneNumberValid("12012345678"));
        assertFalse(PhoneValidator.isPhoneNumberValid("1381234567"));
        assertFalse(PhoneValidator.isPhoneNumberValid("138123456789"));
        assertTrue(PhoneValidator.isPhoneLengthValid("12012345678"));
        assertFalse(PhoneValidator.isPhoneLengthValid(""));
    }
}
