/*
 * Builds coupon row holders and paints their three background panels. The create methods build a
 * holder from a layout and give its type strip, middle and right panels fresh custom drawables.
 * The apply methods later fetch those drawables back from the views, set one colour on each from a
 * three-colour palette, and reattach them. The adapters call a create method once per holder, then
 * an apply method and bindCoupon on each bind.
 */
package com.garvibex.customer.module.coupon.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.ViewGroup;

import com.dorlaria.util.ResourceUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.module.coupon.drawable.LeftNotchDividerDrawable;
import com.garvibex.customer.module.coupon.drawable.RightNotchDividerDrawable;
import com.garvibex.customer.module.coupon.drawable.SemicircleEdgeDrawable;
import com.garvibex.customer.module.coupon.bean.Coupon;

public class CouponViewHelper {

    /**
     * Each palette is ordered by panel: index 0 for the type strip, 1 for the middle panel and 2
     * for the right panel.
     */
    public static int[] getCashBackgroundColors(Context context) {
        int color1 = ResourceUtils.getColor(context, R.color.bh);
        int color2 = ResourceUtils.getColor(context, R.color.bi);
        int color3 = ResourceUtils.getColor(context, R.color.bj);
        return new int[]{color1, color2, color3};
    }

    public static int[] getDiscountBackgroundColors(Context context) {
        int color1 = ResourceUtils.getColor(context, R.color.ad);
        int color2 = ResourceUtils.getColor(context, R.color.ae);
        int color3 = ResourceUtils.getColor(context, R.color.af);
        return new int[]{color1, color2, color3};
    }

    public static int[] getGreyBackgroundColors(Context context) {
        int color1 = ResourceUtils.getColor(context, R.color.ag);
        int color2 = ResourceUtils.getColor(context, R.color.ah);
        int color3 = ResourceUtils.getColor(context, R.color.ai);
        return new int[]{color1, color2, color3};
    }

    /**
     * CouponAdapter uses this for both used and expired coupons.
     */
    public static void applyGreyBackground(BaseCouponViewHolder viewHolder) {
        int[] colors = getGreyBackgroundColors(viewHolder.getContext());

        // The casts rely on the drawables that attachBackgrounds installed; a background of any
        // other class makes them throw ClassCastException.
        SemicircleEdgeDrawable drawable1 = (SemicircleEdgeDrawable) viewHolder.layout_discount_type.getBackground();
        RightNotchDividerDrawable drawable2 = (RightNotchDividerDrawable) viewHolder.layout_middle.getBackground();
        LeftNotchDividerDrawable drawable3 = (LeftNotchDividerDrawable) viewHolder.layout_right.getBackground();

        // setColor invalidates the drawable, so the panel redraws in the new colour.
        drawable1.setColor(colors[0]);
        ViewCompat.setBackground(viewHolder.layout_discount_type, drawable1);

        drawable2.setColor(colors[1]);
        ViewCompat.setBackground(viewHolder.layout_middle, drawable2);

        drawable3.setColor(colors[2]);
        ViewCompat.setBackground(viewHolder.layout_right, drawable3);
    }

    /**
     * This follows the same steps as applyGreyBackground, with the discount palette.
     */
    public static void applyDiscountBackground(BaseCouponViewHolder viewHolder) {
        int[] colors = getDiscountBackgroundColors(viewHolder.getContext());

        SemicircleEdgeDrawable drawable1 = (SemicircleEdgeDrawable) viewHolder.layout_discount_type.getBackground();
        RightNotchDividerDrawable drawable2 = (RightNotchDividerDrawable) viewHolder.layout_middle.getBackground();
        LeftNotchDividerDrawable drawable3 = (LeftNotchDividerDrawable) viewHolder.layout_right.getBackground();

        drawable1.setColor(colors[0]);
        ViewCompat.setBackground(viewHolder.layout_discount_type, drawable1);

        drawable2.setColor(colors[1]);
        ViewCompat.setBackground(viewHolder.layout_middle, drawable2);

        drawable3.setColor(colors[2]);
        ViewCompat.setBackground(viewHolder.layout_right, drawable3);
    }

    /**
     * This follows the same steps as applyGreyBackground, with the cash palette.
     */
    public static void applyCashBackground(BaseCouponViewHolder viewHolder) {
        int[] colors = getCashBackgroundColors(viewHolder.getContext());

        SemicircleEdgeDrawable drawable1 = (SemicircleEdgeDrawable) viewHolder.layout_discount_type.getBackground();
        RightNotchDividerDrawable drawable2 = (RightNotchDividerDrawable) viewHolder.layout_middle.getBackground();
        LeftNotchDividerDrawable drawable3 = (LeftNotchDividerDrawable) viewHolder.layout_right.getBackground();

        drawable1.setColor(colors[0]);
        ViewCompat.setBackground(viewHolder.layout_discount_type, drawable1);

        drawable2.setColor(colors[1]);
        ViewCompat.setBackground(viewHolder.layout_middle, drawable2);

        drawable3.setColor(colors[2]);
        ViewCompat.setBackground(viewHolder.layout_right, drawable3);
    }

    /**
     * CouponAdapter uses this holder for usable, used and expired rows alike.
     */
    public static CouponAdapter.CouponViewHolder createCouponViewHolder(ViewGroup parent) {
        CouponAdapter.CouponViewHolder holder = new CouponAdapter.CouponViewHolder(R.layout.bv, parent);
        attachBackgrounds(holder);
        return holder;
    }

    /**
     * Choose-coupon rows use their own layout, which also holds the checkbox image.
     */
    public static ChooseCouponAdapter.CouponViewHolder createChooseCouponViewHolder(ViewGroup parent) {
        ChooseCouponAdapter.CouponViewHolder holder = new ChooseCouponAdapter.CouponViewHolder(R.layout.bw, parent);
        attachBackgrounds(holder);
        return holder;
    }

    /**
     * Each holder gets its own drawable instances, so recolouring one row never changes another.
     * Until an apply method runs, their colour is 0, which is fully transparent, so only the white
     * notches and scallops show.
     */
    private static void attachBackgrounds(BaseCouponViewHolder holder) {
        SemicircleEdgeDrawable drawable1 = new SemicircleEdgeDrawable();
        RightNotchDividerDrawable drawable2 = new RightNotchDividerDrawable();
        LeftNotchDividerDrawable drawable3 = new LeftNotchDividerDrawable();

        ViewCompat.setBackground(holder.layout_discount_type, drawable1);
        ViewCompat.setBackground(holder.layout_middle, drawable2);
        ViewCompat.setBackground(holder.layout_right, drawable3);
    }

    public static void bindCoupon(BaseCouponViewHolder viewHolder, Coupon coupon) {
        viewHolder.tvDiscountType.setText(coupon.getCoupon_type_name());
        viewHolder.tvDiscountPrice.setText(coupon.getCoupon_type_num());
        viewHolder.tvDiscountTitle.setText(coupon.getCoupon_type_com());
        viewHolder.tvDiscountSubTitle.setText(coupon.getCoupon_name());
        // The validity period is shown as the label followed by the begin and end times joined by
        // a tilde. String concatenation turns a null time into the text null.
        viewHolder.tvDiscountTime.setText("有效期:" + coupon.getValid_begin_time() + "~" + coupon.getValid_finish_time());
    }
}
