/*
 * Adapts the cart's UserBox list to rows, with one extra footer slot after the data and a
 * selection list kept apart from the data. LoadMoreAdapter supplies header handling and position
 * mapping; this class adds the footer by counting one more data item and giving that slot view
 * type 12122. Row checkboxes report through ItemViewCallback, and onBindItem restores each row's
 * checked state from the selection. buildUserBoxList lets the activity preview a selection change
 * on a copy without altering the selection.
 */
package com.garvibex.customer.module.buycar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jiongbull.jlog.JLog;
import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.adapter.LoadMoreAdapter;
import com.garvibex.customer.R;
import com.garvibex.customer.module.buycar.OrderChoice.BoolChoice;
import com.garvibex.customer.module.buycar.OrderChoice.UserBoxChoice;
import com.garvibex.customer.module.changedeliver.ItemViewCallback;
import com.garvibex.customer.module.order.bean.UserBox;
import com.garvibex.customer.module.order.enums.DeliveryFrequency;
import com.garvibex.customer.network.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class BuyCarAdapter extends LoadMoreAdapter<UserBox, BaseViewHolder> {
    /**
     * Entries are matched by equals in contains and remove; select adds without checking for
     * duplicates.
     */
    private List<UserBox> selectedList = new ArrayList<>();
    private ItemViewCallback itemCallback;
    private View footerView;

    @Override
    public BaseViewHolder onCreateItemViewHolder(final ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // 12122: view type of the extra footer view
        if (viewType == 12122) {
            holder = new BaseViewHolder(footerView);
        } else {
            final BuyCarViewHolder buyCarViewHolder =  new BuyCarViewHolder(R.layout.bo,parent);
            holder = buyCarViewHolder;
            // Passes the header count as it stands when the holder is created.
            buyCarViewHolder.setListener(itemCallback, parent, getHeaderCount());

            // The checkbox is wired only if the callback is already set when the holder is
            // created.
            if (itemCallback != null) {
                buyCarViewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The checkbox toggles the row's selection through the onCheckClick
                        // slot.
                        itemCallback.onCheckClick(parent, getDataPosition(buyCarViewHolder.getAdapterPosition()));
                    }
                });
            }
        }
        return holder;
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        if (holder instanceof BuyCarViewHolder) {
            BuyCarViewHolder buyCarViewHolder = (BuyCarViewHolder) holder;
            UserBox userBox = getItem(position);
            buyCarViewHolder.bindBox(userBox);
            buyCarViewHolder.checkbox.setSelected(selectedList.contains(userBox)); //选中状态，恢复
        }
    }

    @Override
    public int getDataItemViewType(int position) {
        if (isFooterPosition(position)) {
            return 12122;
        }
        return super.getDataItemViewType(position);
    }

    private int footerCount() {
        return footerView == null ? 0 : 1;
    }

    private boolean isFooterPosition(int position) {
        // With n goods and a footer, getDataCount is n+1 and the extra slot n is the footer.
        // Without a footer, position >= n is never true.
        return position >= getDataCount() - footerCount();
    }

    @Override
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }


    @Override
    protected int getDataCount() {
        // Counts the footer as a data item so that it is laid out after the goods.
        return super.getDataCount() + footerCount();
    }

    public void setSelectedList(List<UserBox> selectedList) {
        // Copies into the owned list, so later changes to the argument do not change the
        // selection.
        this.selectedList.clear();
        this.selectedList.addAll(selectedList);
    }

    public void clearSelected() {
        selectedList.clear();
    }

    public void selectAll() {
        // setSelectedList clears again, and the selection ends up as a copy of all data.
        clearSelected();
        setSelectedList(getData());
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // Compares sizes only, so an empty cart with nothing selected counts as all selected.
        return getData().size() == selectedList.size();
    }

    public void select(UserBox userBox) {
        selectedList.add(userBox);
    }

    public boolean isSelected(UserBox userBox) {
        return selectedList.contains(userBox);
    }

    public boolean deselect(UserBox userBoxToRemove) {
        return selectedList.remove(userBoxToRemove);
    }

    public List<UserBox> getSelectedList() {
        // Returns the live list; buildUserBoxList copies it before changing anything.
        return selectedList;
    }

    public void setItemCallback(ItemViewCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    /**
     * Example: with selection [A, B], UserBoxChoice(C, checked) gives [A, B, C], UserBoxChoice(A,
     * unchecked) gives [B], an unsatisfied BoolChoice gives [], and a satisfied BoolChoice or any
     * other choice gives [A, B].
     */
    public List<UserBox> buildUserBoxList(OrderChoice orderChoice) {
        List<UserBox> userBoxList = new ArrayList<>();
        userBoxList.addAll(getSelectedList());

        if (orderChoice instanceof UserBoxChoice) {
            UserBoxChoice userBoxChoice = (UserBoxChoice) orderChoice;
            if (userBoxChoice.isChecked()) {
                userBoxList.add(userBoxChoice.getUserBox()); //单选
            } else {
                // remove drops only the first equal entry.
                userBoxList.remove(userBoxChoice.getUserBox());
            }
            JLog.e("selectedGoods:" + getSelectedList().size() + ",userBoxList:" + userBoxList.size());
        } else if (orderChoice instanceof BoolChoice) { //复选
            BoolChoice boolChoice = (BoolChoice) orderChoice;
            if (! boolChoice.isSatisfied()) { //不选择
                 userBoxList.clear();
            }
        }
        return userBoxList;
    }

    public static class BuyCarViewHolder extends BaseBuyCarViewHolder {
        @BindView(R.id.c6)
        ImageView checkbox;

        public BuyCarViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        public void bindBox(UserBox userBox) {
            super.bindBox(userBox);
            // The line total is price × days × quantity; for example price "12.5", 7 days and 2
            // each give 175.0 before formatYuan, and a non-numeric price throws
            // NumberFormatException.
            double dPrice = Double.valueOf(userBox.getGoods().getPrice()) * userBox.getDay_count() * userBox.getNum_count();
            tvGoodsTotalPrice.setText(CommonUtils.formatYuan(dPrice));

            // Shows the delivery date range, the frequency name, the quantity per delivery with
            // its pack type, and the day count.
            tvDeliverInfo.setText(
                    "配送计划:" + userBox.getStart_deliver_date() + "到" + userBox.getEnd_deliver_date()
                    + " |" + DeliveryFrequency.valueOf(userBox.getChose_type_id()).toString() + "|"
                    + "每次" + userBox.getNum_count() + userBox.getGoods().getPack_type()
                    + "|共" + userBox.getDay_count() + "天");

        }
    }
}
