/*
 * Describes the message operations as streams of unwrapped results. MessageServiceImpl supplies
 * the login token and turns each HttpResult reply into its payload, so callers never see the
 * wrapper.
 */
package com.garvibex.customer.module.message.api;

import io.reactivex.Observable;

import com.garvibex.customer.module.message.bean.Message;
import com.garvibex.customer.module.message.bean.MessageCount;
import com.garvibex.customer.module.message.bean.MessageEntity;

import java.util.List;

public interface MessageService {

    Observable<MessageEntity> getMessageEntity();

    Observable<List<Message>> getActivityMessages();

    Observable<List<Message>> getSystemMessages();

    Observable<MessageCount> getMessageCount();

    Observable<String> getMessageDetail(String id);
}
