/*
 * Gson bean holding the two counts from the count reply; a field absent from the JSON stays zero.
 */
package com.garvibex.customer.module.message.bean;

import com.google.gson.annotations.SerializedName;

public class MessageCount {
    @SerializedName("count_message")
    private int messageCount;
    @SerializedName("count_order")
    private int orderCount;

    public int getMessageCount() {
        return messageCount;
    }

    public int getOrderCount() {
        return orderCount;
    }
}
