/*
 * Carries no message or cause; it is handed to PayCallback.onError as a failure marker.
 */
package com.dorlaria.pay;

public class PayException extends Exception {
}
