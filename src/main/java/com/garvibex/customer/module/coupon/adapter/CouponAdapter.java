/*
 * Shows a user's coupons as one list in three groups: usable coupons first, then a single
 * separator row, then used and then expired coupons. updateCoupons replaces the three backing
 * lists. Each position is mapped to a group, and to an index within that group's list, by counting
 * the rows of the earlier groups. Usable rows are coloured by their unit, while used and expired
 * rows get grey panels, disabled text colours and a visible status label.
 */
package com.garvibex.customer.module.coupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.adapter.LoadMoreAdapter;
import com.dorlaria.util.ResourceUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.module.coupon.bean.Coupon;
import com.garvibex.customer.module.coupon.bean.CouponEntity;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends LoadMoreAdapter<Coupon, BaseViewHolder> {

    /**
     * These are the view type codes. Used and expired rows share a holder class but keep their own
     * codes, so RecyclerView pools them apart from usable rows.
     */
    private final int ableViewType = 100;
    private final int usedViewType = 101;
    private final int expiredViewType = 102;
    private final int loadingViewType = 103;

    private int disabledTextColor;
    private int ableTextColor;
    private int ableSubTextColor;

    private List<Coupon> ableCoupons = new ArrayList<>();
    private List<Coupon> usedCoupons = new ArrayList<>();
    private List<Coupon> expiredCoupons = new ArrayList<>();

    /**
     * The colours are resolved once here rather than on every bind.
     */
    public CouponAdapter(Context context) {
        disabledTextColor = ResourceUtils.getColor(context, R.color.bm);
        ableTextColor = ResourceUtils.getColor(context, R.color.bx);
        ableSubTextColor = ResourceUtils.getColor(context, R.color.bw);
    }

    @Override
    public int getDataItemViewType(int position) {
        // The order of the tests matters: the usable range is tested first and the separator
        // before the used range, and any other position falls to expired. For example, with 3
        // usable, 2 used and 1 expired coupon, positions 0 to 2 are usable, 3 is the separator, 4
        // and 5 are used, and 6 is expired.
        return isAblePosition(position) ? ableViewType : isFooterPosition(position) ? loadingViewType : isUsedPosition(position) ? usedViewType : expiredViewType;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case ableViewType:
                viewHolder = CouponViewHelper.createCouponViewHolder(parent);
                break;
            case usedViewType:
                viewHolder = CouponViewHelper.createCouponViewHolder(parent);
                break;
            case expiredViewType:
                viewHolder = CouponViewHelper.createCouponViewHolder(parent);
                break;
            case loadingViewType:
                // The separator row gets a plain holder that onBindItem leaves alone.
                viewHolder = new LoadingViewHolder(R.layout.c4, parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        // This check skips the separator's LoadingViewHolder, which has no coupon to show.
        if (holder instanceof CouponViewHolder) {
            CouponViewHolder viewHolder = (CouponViewHolder) holder;

            Coupon coupon;

            if (isAblePosition(position)) {
                viewHolder.tv_expire_type.setVisibility(View.GONE);
                // Usable rows come first, so the position is already the index into ableCoupons.
                coupon = ableCoupons.get(position);
                viewHolder.tvDiscountPrice.setTextColor(ableTextColor);
                // Unit 1 gets the cash panels and unit 2 the discount panels.
                switch (coupon.getRemit_coupon_unit()) {
                    case 1:
                        CouponViewHelper.applyCashBackground(viewHolder);
                        break;
                    case 2:
                        CouponViewHelper.applyDiscountBackground(viewHolder);
                        break;
                }
                viewHolder.tvDiscountTitle.setTextColor(ableSubTextColor);
                viewHolder.tvDiscountSubTitle.setTextColor(ableSubTextColor);
                viewHolder.tvDiscountTime.setTextColor(ableSubTextColor);
            } else if (isUsedPosition(position)) {
                viewHolder.tv_expire_type.setVisibility(View.VISIBLE);
                // usedIndex removes the usable rows and the separator from the count; for example,
                // position 4 with 3 usable coupons gives index 0.
                coupon = usedCoupons.get(usedIndex(position));
                viewHolder.tvDiscountPrice.setTextColor(disabledTextColor);
                viewHolder.tv_expire_type.setText("已使用");
                viewHolder.tvDiscountTitle.setTextColor(disabledTextColor);
                viewHolder.tvDiscountSubTitle.setTextColor(disabledTextColor);
                viewHolder.tvDiscountTime.setTextColor(disabledTextColor);
                CouponViewHelper.applyGreyBackground(viewHolder);
            } else {
                viewHolder.tv_expire_type.setVisibility(View.VISIBLE);
                viewHolder.tv_expire_type.setText("已失效");
                viewHolder.tvDiscountPrice.setTextColor(disabledTextColor);
                viewHolder.tvDiscountTitle.setTextColor(disabledTextColor);
                viewHolder.tvDiscountSubTitle.setTextColor(disabledTextColor);
                viewHolder.tvDiscountTime.setTextColor(disabledTextColor);
                CouponViewHelper.applyGreyBackground(viewHolder);
                // expiredIndex also removes the used rows: position 6 with 3 usable and 2 used
                // coupons gives 6 - 3 - 2 - 1 = 0.
                coupon = expiredCoupons.get(expiredIndex(position));
            }

            // The same five texts are set for every group; only the colours, the background and
            // the status label differ.
            CouponViewHelper.bindCoupon(viewHolder, coupon);
        }
    }

    @Override
    protected int getDataCount() {
        // The separator counts as a data row, so 3, 2 and 1 coupons give 7. With no used or
        // expired coupons, the count is just the number of usable coupons.
        return ableCount() + usedCount() + expiredCount() + footerCount();
    }

    private boolean isFooterPosition(int position) {
        // This is true only at position ableCount, and only when a separator exists.
        return position < ableCount() + footerCount() && ableCount() <= position;
    }

    private boolean isAblePosition(int position) {
        return position < ableCount();
    }

    private boolean isUsedPosition(int position) {
        return position < ableCount() + usedCount() + footerCount() && ableCount() + footerCount() <= position;
    }

    private int ableCount() {
        return ableCoupons == null ? 0 : ableCoupons.size();
    }

    private int usedCount() {
        return usedCoupons == null ? 0 : usedCoupons.size();
    }

    // One separator row sits between the usable coupons and the used/expired ones, if there are any of the latter.
    private int footerCount() {
        return usedCount() + expiredCount() == 0 ? 0 : 1;
    }

    private int expiredCount() {
        return expiredCoupons == null ? 0 : expiredCoupons.size();
    }

    private int usedIndex(int position) {
        return position - ableCount() - footerCount();
    }

    private int expiredIndex(int position) {
        return position - ableCount() - usedCount() - footerCount();
    }

    /**
     * All three lists are cleared first, so a null or empty list in couponEntity leaves that group
     * empty rather than keeping old coupons. couponEntity itself must not be null.
     */
    public void updateCoupons(CouponEntity couponEntity) {
        ableCoupons.clear();
        usedCoupons.clear();
        expiredCoupons.clear();

        List<Coupon> ableCouponList = couponEntity.getAbleCouponList();
        List<Coupon> expireCouponList = couponEntity.getExpireCouponList();
        List<Coupon> usedCouponList = couponEntity.getUsedCouponList();
        if (ableCouponList != null && !ableCouponList.isEmpty())
            ableCoupons.addAll(ableCouponList);
        if (usedCouponList != null && !usedCouponList.isEmpty())
            usedCoupons.addAll(usedCouponList);
        if (expireCouponList != null && !expireCouponList.isEmpty())
            expiredCoupons.addAll(expireCouponList);
    }

    public static class CouponViewHolder extends BaseCouponViewHolder {

        @BindView(R.id.i9)
        TextView tv_expire_type;

        public CouponViewHolder(int resId, ViewGroup parent) {
            super(resId, parent);
        }
    }

    public static class LoadingViewHolder extends BaseViewHolder {

        public LoadingViewHolder(int resId, ViewGroup parent) {
            super(resId, parent);
        }
    }
}
