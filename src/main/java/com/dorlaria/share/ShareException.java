/*
 * Carries no message or cause; it is handed to ShareCallback.onError as a failure marker.
 */
package com.dorlaria.share;

public class ShareException extends Exception {
}
