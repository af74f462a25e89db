package com.garvibex.customer.module.message.api;

import a.a.k;

import com.garvibex.customer.module.message.bean.Message;
import com.garvibex.customer.module.message.bean.MessageCount;
import com.garvibex.customer.module.message.bean.MessageEntity;

import java.util.List;

/**
 * Message calls with the envelope already removed, so subscribers get the payload only.
 */
public interface MessageService {

    k<MessageEntity> getMessageEntity();

    k<List<Message>> getActivityMessages();

    k<List<Message>> getSystemMessages();

    k<MessageCount> getMessageCount();

    /**
     * id is sent as the form field "id" alongside the token parameters.
     */
    k<String> getMessageDetail(String id);
}
