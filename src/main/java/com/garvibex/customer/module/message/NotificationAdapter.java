/*
 * Shows system notifications in a paging list. Rows are inflated from layout c7 into
 * NotificationViewHolder and filled with the time, title and content text of a Message. Unlike the
 * activity adapter, it loads no picture. The base hooks forward to the typed create and bind
 * methods.
 */
package com.garvibex.customer.module.message;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.adapter.LoadMoreAdapter;
import com.garvibex.customer.R;
import com.garvibex.customer.module.message.bean.Message;

class NotificationAdapter extends LoadMoreAdapter {
  @Override
  public void onBindItem(BaseViewHolder holder, int position) {
    // The cast relies on onCreateItemViewHolder returning only NotificationViewHolder instances.
    bindNotificationViewHolder((NotificationViewHolder) holder, position);
  }

  @Override
  public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    return createNotificationViewHolder(parent, viewType);
  }

  public NotificationViewHolder createNotificationViewHolder(ViewGroup parent, int viewType) {
    return new NotificationViewHolder(R.layout.c7, parent);
  }

  public void bindNotificationViewHolder(NotificationViewHolder holder, int position) {
    // getItem returns an untyped item, so the list must hold Message objects or this cast fails.
    Message message = (Message) getItem(position);
    holder.tvTime.setText(message.getCreate_time());
    holder.tvTitle.setText(message.getTitle());
    holder.tvContent.setText(message.getContent());
  }

  public static class NotificationViewHolder extends BaseViewHolder {

    @BindView(R.id.hm)
    TextView tvTime;
    @BindView(R.id.hn)
    TextView tvTitle;
    @BindView(R.id.ho)
    TextView tvContent;

    public NotificationViewHolder(int resId, ViewGroup parent) {
      super(resId, parent);
    }
  }
}
