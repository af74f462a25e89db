/*
 * Feeds comments into a PagingView one page at a time, while PagingPresenter drives the paging.
 * onNewIntent must store the id before loadData uses it. Each loadData call asks the service for
 * page getPage() and hands the list to handleData. On failure, ErrorConsumer reports the error
 * first and then handleLoadFailure sets the paging failure state.
 */
package com.garvibex.customer.module.comment;

import io.reactivex.functions.Consumer;

import android.content.Intent;

import com.garvibex.customer.base.PagingPresenter;
import com.garvibex.customer.base.PagingView;
import com.garvibex.customer.module.comment.api.CommentService;
import com.garvibex.customer.module.comment.api.CommentServiceImpl;
import com.garvibex.customer.module.comment.bean.Comment;
import com.garvibex.customer.network.ErrorConsumer;

import java.util.List;

/**
 * Pages through existing comments for one goods item, keyed by the "orderId" intent extra.
 */
public class CommentListPresenter extends PagingPresenter<Comment,PagingView<Comment>>{

    private String goodsId;
    private CommentService service = new CommentServiceImpl();

    public CommentListPresenter(PagingView<Comment> view) {
        super(view);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This is overwritten on each intent. loadData sends whatever value it holds, which is
        // null if the extra is absent.
        goodsId = intent.getStringExtra("orderId");
    }

    @Override
    protected void loadData() {
        addDisposable(service.getCommentList(goodsId,getPage())
                .subscribe(new Consumer<List<Comment>>() {
                    @Override
                    public void accept(List<Comment> comments) throws Exception {
                        handleData(comments);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // ErrorConsumer's common handling runs before the paging failure state is
                        // set.
                        super.accept(e);
                        handleLoadFailure();
                    }
                }));
    }
}
