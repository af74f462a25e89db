/*
 * Footer coupon row that shows the selected coupon's name, or "未使用" when there is none, and how
 * many coupons are available.
 */
package com.garvibex.customer.module.buycar;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlaria.adapter.BaseViewHolder;
import com.garvibex.customer.R;
import com.garvibex.customer.module.coupon.bean.Coupon;

import java.util.ArrayList;

class CouponViewHolder extends BaseViewHolder implements CouponContract.View {
	@BindView(R.id.fd)
	TextView tvCouponInfo;
	@BindView(R.id.fe)
	TextView tvCouponNum;
	@BindView(R.id.fc)
	View layout_choose_coupon;

	CouponViewHolder(View view) {
		super(view);
	}

	@Override
	public void onCouponSelected(Coupon coupon, ArrayList<Coupon> couponList) {
		tvCouponInfo.setText(coupon == null ? "未使用" : coupon.getCoupon_name());
		// A null list counts as zero coupons, giving "0张可用".
		int couponsSize = couponList == null ? 0 : couponList.size();
		tvCouponNum.setText(couponsSize + "张可用");
	}
}
