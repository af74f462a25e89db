/*
 * Shows paged user comments in a load-more list. The base LoadMoreAdapter calls
 * onCreateItemViewHolder and onBindItem for item rows, which delegate to createCommentViewHolder
 * and bindComment. Binding fills the avatar, phone number, text, time, tag row and a read-only
 * star rating from each Comment.
 */
package com.garvibex.customer.module.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.adapter.LoadMoreAdapter;
import com.dorlaria.widget.RatingBarView;
import com.garvibex.customer.R;
import com.garvibex.customer.image.ImageLoader;
import com.garvibex.customer.module.comment.bean.Comment;
import com.garvibex.customer.module.goods.bean.Tag;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CommentAdapter extends LoadMoreAdapter<Comment, BaseViewHolder> {

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        // The cast holds because every item holder comes from onCreateItemViewHolder below.
        bindComment((CommentViewHolder) holder, position);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(R.layout.bu, parent);
    }

    public void bindComment(final CommentViewHolder holder, int position) {
        Comment comment = getItem(position);
        Comment.User user = comment.getUser();
        ImageLoader.loadUrl(holder.getContext(), user.getFace(), holder.ivAvatar);
        holder.tvCommentName.setText(user.getPhone_number());
        holder.tvCommentContent.setText(comment.getContent());
        holder.tvCommentTime.setText(comment.getCreate_time());
        List<Tag> tags = comment.getTag();
        // The tag layout is shown or hidden on every bind, so a recycled row never keeps the
        // previous item's tags visible.
        if (tags != null && !tags.isEmpty()) {
            holder.tagFlowLayout.setVisibility(View.VISIBLE);
            holder.tagFlowLayout.setAdapter(new TagAdapter<Tag>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, Tag tag) {
                    // Inflated against the tag layout with attachToRoot false, so its layout
                    // params apply while the flow layout adds the view itself.
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cg, holder.tagFlowLayout, false);
                    TextView tag_name = (TextView) view.findViewById(R.id.f8);
                    tag_name.setText(tag.getTag_name());
                    return view;
                }
            });
        } else {
            holder.tagFlowLayout.setVisibility(View.GONE);
        }
        // 设置星级
        holder.commentRateView.setClickable(false);
        // The rating is display-only: clicks are disabled just above, and the comment's score
        // becomes the star count.
        holder.commentRateView.setStar(comment.getStar_score(), false);
    }

    /**
     * Holds one row's views; the companion binding class fills these package-private fields by id.
     */
    public static class CommentViewHolder extends BaseViewHolder {
        @BindView(R.id.g3)
        ImageView ivAvatar;
        @BindView(R.id.i5)
        TextView tvCommentName;
        @BindView(R.id.i6)
        TextView tvCommentTime;
        @BindView(R.id.i7)
        TextView tvCommentContent;
        @BindView(R.id.i8)
        RatingBarView commentRateView;
        @BindView(R.id.e0)
        TagFlowLayout tagFlowLayout;

        public CommentViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }
    }
}
