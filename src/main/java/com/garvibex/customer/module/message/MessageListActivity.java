/*
 * Lists messages of one kind, activities or system notifications, chosen by the message_type int
 * extra that start places in the intent. The base list activity gets a MessageListPresenter for
 * loading and a LoadMoreAdapter from createAdapter. Both the adapter kind and the title bar text
 * follow the same type value that the presenter reads. Tapping a row opens MessageDetailActivity
 * with the Message at that position.
 */
package com.garvibex.customer.module.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dorlaria.ItemClickListener;
import com.dorlaria.ListDataHolder;
import com.dorlaria.adapter.LoadMoreAdapter;
import com.garvibex.customer.base.BaseListActivity;
import com.garvibex.customer.base.Presenter;
import com.garvibex.customer.module.message.bean.Message;

public class MessageListActivity extends BaseListActivity<Message> {

    /**
     * type is 0 for activities and any other value for notifications; MessageCenterActivity passes
     * 0 or 1.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, MessageListActivity.class);
        starter.putExtra("message_type", type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Presenter createPresenter() {
        // The presenter reads the same message_type extra in its onNewIntent to choose which list
        // to fetch, so the fetched list and the adapter stay the same kind.
        return new MessageListPresenter(this);
    }

    @Override
    public ListDataHolder<Message> createAdapter() {
        LoadMoreAdapter adapter;
        // A missing extra defaults to 0, the activity list. Any non-zero value means system
        // notifications, and this rule must match MessageListPresenter.onNewIntent.
        int type = getIntent().getIntExtra("message_type", 0);
        if (type == 0) {
            getTitleBar().setTitle("精品活动");
            ActivityAdapter activityAdapter = new ActivityAdapter();
            adapter = activityAdapter;
            activityAdapter.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View convertView, int position) {
                    // The item is cast to Message, the type the presenter loads into this list,
                    // and passed whole to the detail screen.
                    Message message = (Message) activityAdapter.getItem(position);
                    MessageDetailActivity.start(MessageListActivity.this, message);
                }
            });
        } else {
            getTitleBar().setTitle("系统通知");
            NotificationAdapter notificationAdapter = new NotificationAdapter();
            adapter = notificationAdapter;
            notificationAdapter.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View convertView, int position) {
                    Message message = (Message) notificationAdapter.getItem(position);
                    MessageDetailActivity.start(MessageListActivity.this, message);
                }
            });
        }
        return adapter;
    }
}
