/*
 * Defines the contract for the write-a-comment screen. The presenter loads the order's goods and
 * tags and submits a rating. The view shows goods, tags and submit success, and takes its loading,
 * content and error states from StateView.
 */
package com.garvibex.customer.module.comment;

import com.garvibex.customer.base.StateView;
import com.garvibex.customer.base.mvp.LifecycleCallbacks;
import com.garvibex.customer.module.comment.bean.CommentInfo;

import java.util.List;
import java.util.Set;

public interface CommentContract {

    interface CommentPresenter extends LifecycleCallbacks{

        void loadComments();

        /**
         * tags holds positions into the tag list last passed to showTags, not tag ids.
         */
        void submitComment(int stars, String content, Set<Integer> tags);
    }

    interface CommentView extends StateView {

        void showGoods(List<CommentInfo.GoodsComment> goodsComments);

        void showTags(List<CommentInfo.Tag> tags);

        void showSubmitSuccess();
    }


}
