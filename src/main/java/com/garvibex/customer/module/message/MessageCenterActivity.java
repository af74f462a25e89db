/*
 * Message center screen with two entries, activities and system notifications, each showing the
 * latest message's title and time plus a badge count. onCreate binds the views, attaches a
 * BadgeView to each count icon and creates the message service. Every onResume requests the
 * summary again, so the entries are refreshed each time the screen comes back to the front.
 * Tapping an entry opens MessageListActivity with type 0 for activities or 1 for notifications.
 */
package com.garvibex.customer.module.message;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlaria.widget.BadgeView;
import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseActivity;
import com.garvibex.customer.module.message.api.MessageService;
import com.garvibex.customer.module.message.api.MessageServiceImpl;
import com.garvibex.customer.module.message.bean.Message;
import com.garvibex.customer.module.message.bean.MessageEntity;
import com.garvibex.customer.network.ErrorConsumer;

public class MessageCenterActivity extends BaseActivity {


    @BindView(R.id.eq)
    ImageView ivActivityNum;
    @BindView(R.id.er)
    TextView tvActivityTitle;
    @BindView(R.id.es)
    TextView tvActivityTime;

    @BindView(R.id.eu)
    ImageView ivNotificationNum;
    @BindView(R.id.ev)
    TextView tvNotificationTitle;
    @BindView(R.id.ew)
    TextView tvNotificationTime;

    /**
     * Badges drawn over ivActivityNum and ivNotificationNum; they are set up in onCreate after
     * binding, because setTargetView needs the bound image views.
     */
    private BadgeView activityBadge;
    private BadgeView notificationBadge;

    private MessageService messageService;

    /**
     * The screen needs no extras, so a plain intent is enough.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac);
        // Must run after setContentView so the ids are found in the inflated layout, and before
        // the badges are attached to the bound image views.
        ButterKnife.bind(this);

        getTitleBar().setTitle("消息");

        activityBadge = new BadgeView(this);
        activityBadge.setTargetView(ivActivityNum);

        notificationBadge = new BadgeView(this);
        notificationBadge.setTargetView(ivNotificationNum);

        messageService = new MessageServiceImpl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subscription is registered through addDisposable, and a fresh request is made on
        // each resume rather than once in onCreate.
        addDisposable(messageService
                .getMessageEntity()
                .subscribe(new Consumer<MessageEntity>() {
                    @Override
                    public void accept(MessageEntity messageEntity) throws Exception {
                        // The response must carry both an activity message and a system message,
                        // since each is used without a null check.
                        Message activityMessage = messageEntity.getActivityMessage();
                        tvActivityTitle.setText(activityMessage.getTitle());
                        tvActivityTime.setText(activityMessage.getCreate_time());
                        activityBadge.setBadgeCount(activityMessage.getMessage_num());

                        Message systemMessage = messageEntity.getSystemMessage();
                        tvNotificationTitle.setText(systemMessage.getTitle());
                        tvNotificationTime.setText(systemMessage.getCreate_time());
                        notificationBadge.setBadgeCount(systemMessage.getMessage_num());
                    }
                }, new ErrorConsumer()));
    }

    @OnClick({R.id.ep, R.id.et})
    public void onViewClicked(View view) {
        // The numbers passed here follow the rule in MessageListActivity.createAdapter: 0 selects
        // activities and any other value selects notifications.
        switch (view.getId()) {
            case R.id.ep:
                // 精彩活动
                MessageListActivity.start(this, 0);
                break;
            case R.id.et:
                // 系统通知
                MessageListActivity.start(this, 1);
                break;
        }
    }
}
