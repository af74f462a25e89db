/*
 * Feeds MessageListActivity with either activity messages or system messages. onNewIntent reads
 * the message_type extra and sets isActivityList. loadData then fetches the matching list and
 * passes it to handleData, or, on error, lets ErrorConsumer see the error and then calls
 * handleLoadFailure. Each request is registered through addDisposable.
 */
package com.garvibex.customer.module.message;

import io.reactivex.functions.Consumer;

import android.content.Intent;

import com.garvibex.customer.base.PagingPresenter;
import com.garvibex.customer.base.PagingView;
import com.garvibex.customer.module.message.api.MessageService;
import com.garvibex.customer.module.message.api.MessageServiceImpl;
import com.garvibex.customer.module.message.bean.Message;
import com.garvibex.customer.network.ErrorConsumer;

import java.util.List;

class MessageListPresenter extends PagingPresenter<Message, PagingView<Message>> {

    private MessageService messageService;
    /**
     * Set only in onNewIntent; it starts false, so a loadData call before any intent has been seen
     * fetches system messages.
     */
    private boolean isActivityList;

    MessageListPresenter(PagingView<Message> view) {
        super(view);
        messageService = new MessageServiceImpl();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra reads as 0 and selects activities, while 1 or any other value selects
        // system messages, matching MessageListActivity.createAdapter.
        int type = intent.getIntExtra("message_type", 0);
        if (type == 0) {
            isActivityList = true;
        } else {
            isActivityList = false;
        }
    }

    @Override
    protected void loadData() {
        if (isActivityList) {
            addDisposable(messageService
                    .getActivityMessages()
                    .subscribe(new Consumer<List<Message>>() {
                        @Override
                        public void accept(List<Message> messages) throws Exception {
                            // The whole returned list goes to handleData; no page number is sent
                            // to the service.
                            handleData(messages);
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The base ErrorConsumer runs first, then handleLoadFailure reports
                            // the failed load to the paging base class.
                            super.accept(throwable);
                            handleLoadFailure();
                        }
                    }));
        } else {
            // Same flow as the branch above, but against the system message source.
            addDisposable(messageService
                    .getSystemMessages()
                    .subscribe(new Consumer<List<Message>>() {
                        @Override
                        public void accept(List<Message> messages) throws Exception {
                            handleData(messages);
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            super.accept(throwable);
                            handleLoadFailure();
                        }
                    }));
        }
    }
}
