/*
 * Stand-in for the unserved GrowingIO analytics SDK (com.growingio.android:vds-android-agent):
 * the marker its bytecode instrumentation puts on the classes and methods it rewrote. It carries
 * nothing.
 */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Instrumented {
}
