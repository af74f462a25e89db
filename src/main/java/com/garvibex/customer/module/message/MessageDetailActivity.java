/*
 * Shows one message in full. start packs the Message into the intent as a parcelable under the key
 * message, and onCreate reads it back and writes its time, title and content into three text
 * views. It then sends a detail request for that message's id. The reply goes to an empty
 * consumer, and failures go to ErrorConsumer.
 */
package com.garvibex.customer.module.message;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseActivity;
import com.garvibex.customer.module.message.api.MessageService;
import com.garvibex.customer.module.message.api.MessageServiceImpl;
import com.garvibex.customer.module.message.bean.Message;
import com.garvibex.customer.network.ErrorConsumer;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.ey)
    TextView tvMessageTitle;
    @BindView(R.id.ex)
    TextView tvMessageTime;
    @BindView(R.id.ez)
    TextView tvMessageContent;
    private Message message;
    private MessageService messageService;

    /**
     * Message must be Parcelable for putExtra to accept it, and the key must match the one read in
     * onCreate.
     */
    public static void start(Context context, Message message) {
        Intent starter = new Intent(context, MessageDetailActivity.class);
        starter.putExtra("message", message);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ad);

        getTitleBar().setTitle("消息详情");

        messageService = new MessageServiceImpl();

        // Without this extra, message is null and the next line throws; start always supplies it.
        message = getIntent().getParcelableExtra("message");
        tvMessageTime.setText(message.getCreate_time());
        tvMessageTitle.setText(message.getTitle());
        tvMessageContent.setText(message.getContent());
        // The id comes from the message being shown, so the request concerns the same message the
        // screen displays.
        addDisposable(messageService
                .getMessageDetail(message.getId())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // the response is not used
                    }
                }, new ErrorConsumer()));
    }
}
