/*
 * Builds form parameters on top of the token parameters from CommonUtils.getTokenParams, then
 * calls the matching CommentApi method. It composes HttpResultTransformer so each
 * Observable<HttpResult<T>> becomes an Observable<T> of the payload alone. The Retrofit api object
 * is created once per service instance.
 */
package com.garvibex.customer.module.comment.api;

import io.reactivex.Observable;

import com.dorlaria.netlibrary.transformer.HttpResultTransformer;
import com.garvibex.customer.module.comment.bean.Comment;
import com.garvibex.customer.module.comment.bean.CommentInfo;
import com.garvibex.customer.network.CommonUtils;
import com.garvibex.customer.network.RetrofitClient;

import java.util.HashMap;
import java.util.List;

public class CommentServiceImpl implements CommentService {

    private CommentApi api = RetrofitClient.getInstance().create(CommentApi.class);

    @Override
    public Observable<CommentInfo> getCommentInfo(String orderId) {
        HashMap<String,String> params = CommonUtils.getTokenParams();
        params.put("order_id", orderId);
        return api.getCommentInfo(params)
                .compose(new HttpResultTransformer<CommentInfo>());
    }

    @Override
    public Observable<List<Comment>> getCommentList(String goodsId, int page) {
        HashMap<String,String> params = CommonUtils.getTokenParams();
        // This endpoint takes the goods id under the key "id".
        params.put("id", goodsId);
        // Page and size are sent as text: for example, page 2 sends index=2 with limit=10.
        params.put("index", String.valueOf(page));
        params.put("limit", "10");
        return api.getCommentList(params)
                .compose(new HttpResultTransformer<List<Comment>>());
    }

    @Override
    public Observable<String> addComment(String orderId, int stars, String content, List<String> tags) {
        HashMap<String,String> params = CommonUtils.getTokenParams();
        params.put("order_id", orderId);
        // A star count of 0 is sent as 5. Any other value, negative ones included, passes
        // unchanged.
        if (stars == 0) {
            stars = 5;
        }
        params.put("star", String.valueOf(stars));
        params.put("text", content);
        // tags goes as a separate argument, so each tag becomes its own tags[] field rather than a
        // map entry.
        return api.addComment(params,tags)
                .compose(new HttpResultTransformer<String>());
    }
}
