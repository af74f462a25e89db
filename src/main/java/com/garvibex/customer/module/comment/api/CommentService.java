/*
 * Exposes the comment requests as Observables of plain payloads, so presenters never handle
 * HttpResult. CommentServiceImpl implements it over Retrofit.
 */
package com.garvibex.customer.module.comment.api;

import io.reactivex.Observable;

import com.garvibex.customer.module.comment.bean.Comment;
import com.garvibex.customer.module.comment.bean.CommentInfo;

import java.util.List;

public interface CommentService {

    Observable<CommentInfo> getCommentInfo(String orderId);

    /**
     * page is sent as the request index, with ten comments per page.
     */
    Observable<List<Comment>> getCommentList(String goodsId,int page);

    Observable<String> addComment(String orderId, int stars, String content,
                             List<String> tags);
}
