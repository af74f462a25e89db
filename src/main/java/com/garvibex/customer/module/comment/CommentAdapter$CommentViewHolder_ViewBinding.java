/*
 * Binds the six view fields of a comment row holder to views found by id under the row's view,
 * failing if any is missing or has the wrong type. unbind clears them again and can be called only
 * once.
 */
package com.garvibex.customer.module.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlaria.widget.RatingBarView;
import com.garvibex.customer.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
    private CommentAdapter.CommentViewHolder target;

    /**
     * No click handlers are set here, so unbind only nulls fields.
     */
    public CommentAdapter$CommentViewHolder_ViewBinding(CommentAdapter.CommentViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when no view has
        // that id.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.g3, "field 'ivAvatar'", ImageView.class);
        target.tvCommentName = Utils.findRequiredViewAsType(source, R.id.i5, "field 'tvCommentName'", TextView.class);
        target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.i6, "field 'tvCommentTime'", TextView.class);
        target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.i7, "field 'tvCommentContent'", TextView.class);
        target.commentRateView = Utils.findRequiredViewAsType(source, R.id.i8, "field 'commentRateView'", RatingBarView.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.e0, "field 'tagFlowLayout'", TagFlowLayout.class);
    }

    @Override
    public void unbind() {
        CommentAdapter.CommentViewHolder target = this.target;
        // A repeated unbind is rejected, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvCommentName = null;
        target.tvCommentTime = null;
        target.tvCommentContent = null;
        target.commentRateView = null;
        target.tagFlowLayout = null;
    }
}
