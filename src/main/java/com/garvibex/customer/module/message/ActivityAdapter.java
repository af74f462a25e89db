/*
 * Shows activity messages in a paging list. Each row is inflated from layout bm into an
 * ActivityViewHolder and filled with the time, title, content and picture of the Message at that
 * position. The base adapter's create and bind hooks forward to the typed methods here, which cast
 * the holder and the item.
 */
package com.garvibex.customer.module.message;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.adapter.LoadMoreAdapter;
import com.garvibex.customer.R;
import com.garvibex.customer.image.ImageLoader;
import com.garvibex.customer.module.message.bean.Message;

class ActivityAdapter extends LoadMoreAdapter {

  @Override
  public void onBindItem(BaseViewHolder holder, int position) {
    // The cast holds because onCreateItemViewHolder only creates ActivityViewHolder instances.
    bindActivityViewHolder((ActivityViewHolder)holder, position);
  }

  @Override
  public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    return createActivityViewHolder(parent, viewType);
  }

  public ActivityViewHolder createActivityViewHolder(ViewGroup parent, int viewType) {
    return new ActivityViewHolder(R.layout.bm, parent);
  }

  public void bindActivityViewHolder(ActivityViewHolder holder, int position) {
    // getItem returns an untyped item, so the list must hold Message objects or this cast fails.
    Message message = (Message) getItem(position);
    holder.tvTime.setText(message.getCreate_time());
    holder.tvTitle.setText(message.getTitle());
    holder.tvContent.setText(message.getContent());
    // The picture address is the message's msg_pic value appended to a fixed prefix, so a relative
    // msg_pic becomes a full address.
    ImageLoader.loadPlain(holder.getContext(),
        "http://m.shop.example/" + message.getMsg_pic(), holder.ivImage);
  }

  public static class ActivityViewHolder extends BaseViewHolder {

    /**
     * These ids must match the ones the holder's ViewBinding class looks up.
     */
    @BindView(R.id.hm)
    TextView tvTime;
    @BindView(R.id.hn)
    TextView tvTitle;
    @BindView(R.id.d1)
    ImageView ivImage;
    @BindView(R.id.ho)
    TextView tvContent;

    public ActivityViewHolder(int resId, ViewGroup parent) {
      super(resId, parent);
    }
  }
}
