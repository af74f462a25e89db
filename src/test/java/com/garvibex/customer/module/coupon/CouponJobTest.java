/*
 * Exercises CouponActivity against the backend: the usable coupons of an account, redeeming an
 * exchange code, the empty message, and the order of rows once coupons are used or expired. The
 * third test spends one coupon through the order API from outside the app, then moves the
 * backend's today forty days ahead, so the list holds a separator, the used coupon and the expired
 * one. Both tests that move the date restore it in finally.
 */
package com.garvibex.customer.module.coupon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import org.junit.Test;

public class CouponJobTest extends AppTestBase {

    @Test
    public void listsTheUsableCouponsAndRedeemsAnExchangeCode() {
        signIn("13800171001");
        CouponActivity coupons = start(CouponActivity.class, new Intent());
        RecyclerView rows = (RecyclerView) coupons.findViewById(R.id.cv);
        // The two usable coupons come in the order 新人立减券 then 九折券, and a usable row keeps i9
        // hidden.
        waitFor(() -> shown(rows) == 2);
        assertEquals("新人立减券", rowText(rows, 0, R.id.ih));
        assertEquals("九折券", rowText(rows, 1, R.id.ih));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.i9).getVisibility());

        ((EditText) coupons.findViewById(R.id.tv_coupon)).setText("MILK2026");
        click(coupons, R.id.btn_confirm);
        waitForToast("兑换成功");
        // The redeemed coupon is added after the two existing ones as row 2, with its threshold
        // text under ie.
        waitFor(() -> shown(rows) == 3);
        assertEquals("兑换券", rowText(rows, 2, R.id.ih));
        assertEquals("满80元可用", rowText(rows, 2, R.id.ie));
    }

    @Test
    public void anAccountWithoutAnyCouponSeesTheEmptyMessage() {
        // With today set to 2100-01-01 this account has no usable coupon, so the empty message
        // shows and the adapter holds zero items.
        backend().setToday(LocalDate.of(2100, 1, 1));
        try {
            signIn("13800171003");
            CouponActivity coupons = start(CouponActivity.class, new Intent());
            waitFor(() -> findText(coupons.getWindow().getDecorView(), "您还没有待使用的优惠券哦~") != null);
            assertEquals(0, ((RecyclerView) coupons.findViewById(R.id.cv)).getAdapter().getItemCount());
        } finally {
            backend().setToday(null);
        }
    }

    @Test
    public void showsUsedAndExpiredCouponsAfterTheUsableOnesAndRefusesBadCodes() throws Exception {
        String token = signIn("13800171002");
        // another client of the same account spends the first coupon on an order
        JsonObject list = postForm("app/V1/User/couponList", "token", token).getAsJsonObject();
        // The id of the first entry in coupon_able is the coupon spent by the subOrder call below.
        String firstCoupon = list.getAsJsonArray("coupon_able").get(0).getAsJsonObject().get("id").getAsString();
        postForm("app/V1/User/addSendAddr", "token", token, "contact_user", "甲", "mobile", "13911110000",
                "area", "310000,310100,310105", "street", "长宁路1号", "is_default", "1");
        LocalDate today = LocalDate.now();
        postForm("app/V1/Goods/addMyBox", "token", token, "goods_id", "101", "goods_num", "1",
                "s_time", today.plusDays(1).toString(), "e_time", today.plusDays(10).toString(), "chose_type", "1", "chose_time", "1");
        // postForm asserts the order is taken (status 1)
        postForm("app/V2/Order/subOrder", "token", token, "check_all", "1", "coupon_id", firstCoupon, "platform", "2");

        // Forty days on, the row count of 3 is the separator at 0, the used coupon at 1 and the
        // expired one at 2.
        backend().setToday(today.plusDays(40));
        try {
            CouponActivity coupons = start(CouponActivity.class, new Intent());
            RecyclerView rows = (RecyclerView) coupons.findViewById(R.id.cv);
            // no usable coupon: the separator, then used, then expired
            waitFor(() -> shown(rows) == 3);
            assertEquals("已使用", rowText(rows, 1, R.id.i9));
            assertEquals("新人立减券", rowText(rows, 1, R.id.ih));
            assertEquals("已失效", rowText(rows, 2, R.id.i9));
            assertEquals("九折券", rowText(rows, 2, R.id.ih));

            // An empty code, an unknown code and a code already redeemed each give their own
            // toast, and only FRESH10 succeeds here.
            click(coupons, R.id.btn_confirm);
            waitForToast("兑换码不能为空");
            EditText code = (EditText) coupons.findViewById(R.id.tv_coupon);
            code.setText("ABC123");
            click(coupons, R.id.btn_confirm);
            waitForToast("兑换码无效");
            code.setText("FRESH10");
            click(coupons, R.id.btn_confirm);
            waitForToast("兑换成功");
            waitFor(() -> shown(rows) == 4);
            // A usable coupon is placed before the separator, so the redeemed one becomes row 0
            // and the used coupon moves from row 1 to row 2.
            assertEquals("兑换券", rowText(rows, 0, R.id.ih));
            assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.i9).getVisibility());
            // The validity runs from the moved today to sixty days later, that is from today+40 to
            // today+100.
            assertEquals("有效期:" + today.plusDays(40) + "~" + today.plusDays(100), rowText(rows, 0, R.id.ig));
            assertEquals("已使用", rowText(rows, 2, R.id.i9));
            // FRESH10 is still in the field, so clicking again redeems the same code and is
            // refused as already used.
            click(coupons, R.id.btn_confirm);
            waitForToast("兑换码已使用");
        } finally {
            backend().setToday(null);
        }
    }
}
