/*
 * Drives the write-a-comment screen for one order. onNewIntent takes the order id, loadComments
 * fetches goods and the tags on offer and pushes them to the view, and submitComment turns the
 * user's input into a request. The tags list from loadComments is shared state: submitComment maps
 * selected positions back to tag ids through it, so a load must succeed before any submit. After a
 * successful submit the view is told, and a ResultCode carrying 2 is posted on the event bus.
 */
package com.garvibex.customer.module.comment;

import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.text.TextUtils;

import com.dorlaria.event.EventBusUtil;
import com.dorlaria.netlibrary.ApiException;
import com.dorlaria.util.ToastUtils;
import com.garvibex.customer.base.mvp.BasePresenter;
import com.garvibex.customer.module.comment.api.CommentService;
import com.garvibex.customer.module.comment.api.CommentServiceImpl;
import com.garvibex.customer.module.comment.bean.CommentInfo;
import com.garvibex.customer.network.ErrorConsumer;
import com.garvibex.customer.status.ResultCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CommentPresenterImpl extends BasePresenter<CommentContract.CommentView> implements CommentContract.CommentPresenter{

    private CommentService service = new CommentServiceImpl();
    private String orderId;
    /**
     * This is the tag list from the last successful load and stays null until then. Its order
     * defines the positions that submitComment receives.
     */
    private List<CommentInfo.Tag> tags;


    public CommentPresenterImpl(CommentContract.CommentView view) {
        super(view);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        orderId = intent.getStringExtra("orderId");
    }

    @Override
    public void loadComments() {
        // The progress pane is shown up front, and the content once the response arrives.
        getView().showLoading();
        addDisposable(service.getCommentInfo(orderId)
                .subscribe(new Consumer<CommentInfo>() {
                    @Override
                    public void accept(CommentInfo commentInfo) throws Exception {
                        // The list is stored before showTags, so a later submit indexes the same
                        // list order the view displays.
                        tags = commentInfo.getTagList();
                        getView().showGoods(commentInfo.getOrderGoods());
                        getView().showTags(tags);
                        // The view switches from the loading pane to content only after goods and
                        // tags are set.
                        getView().showContent();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        super.accept(e);
                        // The loading pane is replaced by the error state after ErrorConsumer's
                        // handling.
                        getView().showLoadError();
                    }
                }));
    }

    @Override
    public void submitComment(int stars, String content, Set<Integer> selectedTags) {
        // Null or empty content stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("评价内容不能为空");
            return;
        }
        // Selected positions are translated into tag ids. For example, tags [A, B, C] with
        // selection {0, 2} gives [A's id, C's id]. Only indices 0 to size-1 are checked, so any
        // other position in the set is ignored.
        List<String> selectedTagList = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            if (selectedTags.contains(i))
                selectedTagList.add(tags.get(i).getTag_id());
        }
        // stars is forwarded as given; the service turns 0 into 5.
        addDisposable(service.addComment(orderId,stars,content,selectedTagList)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getView().showSubmitSuccess();
                        EventBusUtil.post(new ResultCode<>(2));
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void handleApiException(ApiException exception) {
                        // Only accept-path failures routed to handleApiException get the view's
                        // error toast, which comes after ErrorConsumer's default handling. accept
                        // itself is not overridden here.
                        super.handleApiException(exception);
                        getView().showErrorToast("提交评价失败");
                    }


                }));
    }
}
