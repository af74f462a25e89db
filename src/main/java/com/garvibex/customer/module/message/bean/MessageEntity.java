/*
 * Gson bean pairing the latest activity message and system message from one reply; either stays
 * null when its field is absent.
 */
package com.garvibex.customer.module.message.bean;

import com.google.gson.annotations.SerializedName;

public class MessageEntity {

    @SerializedName("message_act")
    private Message activityMessage;
    @SerializedName("message_sys")
    private Message systemMessage;

    public Message getActivityMessage() {
        return activityMessage;
    }

    public Message getSystemMessage() {
        return systemMessage;
    }
}
