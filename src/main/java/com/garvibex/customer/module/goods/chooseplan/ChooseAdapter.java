/*
 * Shows one calendar month per list item for choosing delivery days, and keeps the selection state
 * that all months share. Every bound month gets the same current day, selected days and delivery
 * info. Unless delivery is ONEDAY, every month also gets the same start and end dates.
 * CalendarHelper builds each month's day cells from the month item. Callers change the selection
 * through replaceSelectedDays, selectDay or clearSelection, then call updateRange to derive start
 * and end, and the list must be rebound before views show the change.
 */
package com.garvibex.customer.module.goods.chooseplan;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.adapter.LoadMoreAdapter;
import com.garvibex.customer.R;
import com.garvibex.customer.module.calender.CalendarHelper;
import com.garvibex.customer.module.calender.bean.CalendarDay;
import com.garvibex.customer.module.calender.widget.CalenderView;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.order.enums.DeliveryFrequency;

import java.util.ArrayList;
import java.util.List;

public class ChooseAdapter extends LoadMoreAdapter {
    private CalendarDay currentDay;
    private DeliveryFrequency deliveryType;
    private CalenderView.OnDayClickListener onDayClickListener;
    private List<CalendarDay> selectedDays;
    private CalendarDay startDate;
    private CalendarDay endDate;
    private Goods.DeliverInfo deliverInfo;
    /**
     * The value is only stored and returned here; this adapter does not check selections against
     * it.
     */
    private int minDays;

    public ChooseAdapter(CalendarDay currentDay) {
        this.currentDay = currentDay;
        selectedDays = new ArrayList<>();
    }

    public void setMinDays(int minDays) {
        this.minDays = minDays;
    }

    public void setDeliveryType(DeliveryFrequency deliveryType) {
        this.deliveryType = deliveryType;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createCalenderViewHolder(parent, viewType);
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        bindCalenderView((CalenderViewHolder) holder, position);
    }

    public void bindCalenderView(CalenderViewHolder holder, int position) {
        CalendarDay item = (CalendarDay) getItem(position);
        holder.calenderView.setCurrentDay(currentDay);
        // ONEDAY delivery clears the range on the view, so no start or end is shown. Other
        // frequencies get the stored start and end dates.
        if (deliveryType == DeliveryFrequency.ONEDAY) {
            holder.calenderView.setStartDate(null);
            holder.calenderView.setEndDate(null);
        } else {
            holder.calenderView.setStartDate(startDate);
            holder.calenderView.setEndDate(endDate);
        }
        // Every month is handed the same shared selectedDays list.
        holder.calenderView.setSelectedDays(selectedDays);
        holder.calenderView.setCalendarDays(CalendarHelper.buildMonthDaysByInfo(item, currentDay, deliveryType, deliverInfo));
        // The title is the month number followed by the month character.
        holder.title.setText(item.getMonth() + "月");
    }

    public CalenderViewHolder createCalenderViewHolder(ViewGroup parent, int viewType) {
        CalenderViewHolder holder = new CalenderViewHolder(R.layout.bp, parent);
        // The listener is attached only when a holder is created. setOnDayClickListener must
        // therefore be called before the list creates holders, because a later call does not reach
        // existing ones.
        holder.calenderView.setOnDayClickListener(onDayClickListener);
        return holder;
    }

    public void setOnDayClickListener(CalenderView.OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    public void setDeliverInfo(Goods.DeliverInfo deliverInfo) {
        this.deliverInfo = deliverInfo;
    }


    public void setStartDate(CalendarDay startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(CalendarDay endDate) {
        this.endDate = endDate;
    }

    public void replaceSelectedDays(List<CalendarDay> selectedDays) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // don't alter the selection. A null argument throws.
        this.selectedDays.clear();
        this.selectedDays.addAll(selectedDays);
    }

    /**
     * Single-day selection: any earlier selection is replaced by this one day.
     */
    public void selectDay(CalendarDay calendarDay) {
        this.selectedDays.clear();
        this.selectedDays.add(calendarDay);
    }

    public CalendarDay getStartDate() {
        return startDate;
    }

    public CalendarDay getEndDate() {
        return endDate;
    }

    public DeliveryFrequency getDeliveryType() {
        return deliveryType;
    }


    public void updateRange() {
        // Start and end are taken by list position, first and last, not by comparing dates. Days
        // added as 3, 5, 9 give start 3 and end 9, but an unsorted list gives whatever sits at its
        // ends. An empty selection leaves the previous start and end unchanged.
        if (getSelectedCount() > 0) {
            int size = selectedDays.size();
            startDate = selectedDays.get(0);
            endDate = selectedDays.get(size - 1);
        }
    }

    public void clearSelection() {
        // startDate and endDate keep their old values until updateRange runs after a new
        // selection.
        selectedDays.clear();
    }

    public int getMinDays() {
        return minDays;
    }

    public int getSelectedCount() {
        // selectedDays is set in the constructor and never reassigned, so this is simply its size.
        return selectedDays == null ? 0 : selectedDays.size();
    }

    public static class CalenderViewHolder extends BaseViewHolder {
        @BindView(R.id.hs)
        CalenderView calenderView;
        @BindView(R.id.bp)
        TextView title;

        public CalenderViewHolder(int resId, ViewGroup parent) {
            super(resId, parent);
        }

    }

}
