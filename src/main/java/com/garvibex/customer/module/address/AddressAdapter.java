/*
 * Supplies address rows to a RecyclerView through LoadMoreAdapter's create and bind hooks. Each
 * row shows the base address fields, a default or non-default icon, and an edit button that is
 * hidden when hideEdit is true. Tapping that button reports the row position to the registered
 * OnItemClickListener.
 */
package com.garvibex.customer.module.address;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.adapter.LoadMoreAdapter;
import com.garvibex.customer.R;
import com.garvibex.customer.module.address.base.BaseAddressViewHolder;
import com.garvibex.customer.module.address.bean.Address;

public class AddressAdapter extends LoadMoreAdapter {

  @Override public void onBindItem(BaseViewHolder holder, int position) {
    bindAddress((AddressViewHolder) holder, position);
  }

  @Override public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    return newViewHolder(parent, viewType);
  }

  private OnItemClickListener listener;
  private boolean hideEdit;

  public AddressAdapter(boolean hideEdit) {
    this.hideEdit = hideEdit;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public AddressViewHolder newViewHolder(ViewGroup parent, int viewType) {
    final AddressViewHolder holder = new AddressViewHolder(R.layout.bn, parent);
    // The listener is read when the holder is created, so a listener set later does not reach
    // holders that already exist.
    if (listener != null) {
      holder.btnEdit.setOnClickListener(new View.OnClickListener() {
        @Override @Instrumented public void onClick(View v) {
          // VdsAgent.onClick reports the click to GrowingIO before the listener runs.
          VdsAgent.onClick(this, v);
          // getAdapterPosition is read at click time, so it reflects moves made since binding; it
          // can be NO_POSITION while an update is pending.
          listener.onItemClick(holder.getAdapterPosition());
        }
      });
    }
    return holder;
  }

  public void bindAddress(AddressViewHolder holder, int position) {
    holder.bindAddress((Address) getItem(position));
    // Visibility is set on every bind because holders are reused across rows.
    holder.btnEdit.setVisibility(hideEdit ? View.GONE : View.VISIBLE);
  }

  static class AddressViewHolder extends BaseAddressViewHolder {

    @BindView(R.id.hp) ImageView icIcon;
    @BindView(R.id.hr) ImageView btnEdit;

    public AddressViewHolder(int layout, ViewGroup parent) {
      super(layout, parent);
    }

    @Override public void bindAddress(Address address) {
      super.bindAddress(address);
      // dw marks the default address and en marks the others.
      if (address.isDefault()) {
        icIcon.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.dw));
      } else {
        icIcon.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.en));
      }
    }
  }

  public interface OnItemClickListener {
    void onItemClick(int position);
  }
}
