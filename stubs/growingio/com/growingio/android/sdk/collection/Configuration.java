/*
 * Stand-in for the unserved GrowingIO analytics SDK (com.growingio.android:vds-android-agent):
 * the start settings. Analytics sends nothing here, so the settings are only kept.
 */
package com.growingio.android.sdk.collection;

public class Configuration {

    private boolean useId;
    private boolean trackAllFragments;
    private String channel;

    public Configuration useID() {
        useId = true;
        return this;
    }

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
