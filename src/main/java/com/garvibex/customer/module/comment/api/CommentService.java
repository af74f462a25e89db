package com.garvibex.customer.module.comment.api;

import a.a.k;

import com.garvibex.customer.module.comment.bean.Comment;
import com.garvibex.customer.module.comment.bean.CommentInfo;

import java.util.List;

/**
 * Observables already unwrapped from HttpResult by the implementation.
 */
public interface CommentService {

    k<CommentInfo> getCommentInfo(String orderId);

    /**
     * page is passed straight to the "index" field.
     */
    k<List<Comment>> getCommentList(String orderId,int page);

    k<String> addComment(String orderId, int stars, String content,
                             List<String> tags);
}
