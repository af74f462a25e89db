/*
 * Implements MessageService by calling the Retrofit MessageApi with the shared token parameters
 * and composing each call with HttpResultTransformer, so subscribers receive the payload type
 * instead of HttpResult. The only state is the API proxy, created once in the constructor and
 * shared by all five calls.
 */
package com.garvibex.customer.module.message.api;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.transformer.HttpResultTransformer;
import com.garvibex.customer.module.message.bean.Message;
import com.garvibex.customer.module.message.bean.MessageCount;
import com.garvibex.customer.module.message.bean.MessageEntity;
import com.garvibex.customer.network.CommonUtils;
import com.garvibex.customer.network.RetrofitClient;

import java.util.HashMap;
import java.util.List;

public class MessageServiceImpl implements MessageService {

    private MessageApi messageApi;

    /**
     * The Retrofit proxy is created once per instance from the shared client.
     */
    public MessageServiceImpl() {
        messageApi = RetrofitClient.getInstance().create(MessageApi.class);
    }

    @Override
    public Observable<MessageEntity> getMessageEntity() {
        return messageApi.getMessageEntity(CommonUtils.getTokenParams())
                .compose(new HttpResultTransformer<>());
    }

    @Override
    public Observable<List<Message>> getActivityMessages() {
        return messageApi.getActivityMessages(CommonUtils.getTokenParams())
                .compose(new HttpResultTransformer<>());
    }

    @Override
    public Observable<List<Message>> getSystemMessages() {
        return messageApi.getSystemMessages(CommonUtils.getTokenParams())
                .compose(new HttpResultTransformer<>());
    }

    @Override
    public Observable<MessageCount> getMessageCount() {
        return messageApi.getMessageCount(CommonUtils.getTokenParams())
                .compose(new HttpResultTransformer<>());
    }

    @Override
    public Observable<String> getMessageDetail(String id) {
        // Starts from the token parameters and adds the message id, so the request carries both
        // the login token and the id field.
        HashMap<String, String> params = CommonUtils.getTokenParams();
        params.put("id", id);
        return messageApi.getMessageDetail(params)
                .compose(new HttpResultTransformer<>());
    }
}
