/*
 * Static helpers for request parameters, order pricing, flag conversion and money formatting. The
 * token helpers read the session token and add it under "token" only when it is non-empty. The
 * price helpers build on each other: calcPriceAfterDiscount sums calcGoodsBoxPrice over every box
 * and then subtracts the discount.
 */
package com.garvibex.customer.network;

import android.text.TextUtils;

import com.jiongbull.jlog.JLog;
import com.garvibex.customer.module.order.bean.UserBox;
import com.garvibex.customer.module.user.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CommonUtils {
    public static HashMap<String, String> getTokenParams() {
        // Returns a new map on each call; with no token it stays empty.
        HashMap<String, String> params = new HashMap<>();
        String token = UserSession.getToken();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        return params;
    }

    public static double calcGoodsBoxPrice(UserBox goodsBox) {
        // Example: price "12.5", 3 rest days and 2 units give 12.5 * 3 * 2 = 75.0; a price string
        // that is not a number makes Double.valueOf throw NumberFormatException.
        double price = Double.valueOf(goodsBox.getGoods().getPrice()) *
                goodsBox.getRest_days() * goodsBox.getNum_count();
        JLog.e("calGoodsBoxPrice", goodsBox.getGoods().getPrice() + "*" + goodsBox.getRest_days() +
                "*" + goodsBox.getNum_count() + "=" + price);

        return price;
    }

    public static double calcTotalPrice(List<UserBox> userBoxes) {
        double totalPrice = 0;
        // A null or empty list gives a total of 0.
        if (userBoxes != null && !userBoxes.isEmpty()) {
            for (UserBox goodsBox : userBoxes) {
                totalPrice += calcGoodsBoxPrice(goodsBox);
            }
        }
        JLog.e("calGoodsBoxPrice:", "总金额:" + totalPrice);
        return totalPrice;
    }

    public static double calcPriceAfterDiscount(List<UserBox> userBoxes, double orderDiscountPrice) {
        // The result has no lower bound: a discount larger than the total gives a negative value,
        // e.g. 75.0 - 80.0 = -5.0.
        return calcTotalPrice(userBoxes) - orderDiscountPrice;
    }

    /**
     * Unlike getTokenParams, this adds to the caller's map and returns that same map.
     */
    public static HashMap<String, String> addToken(HashMap<String, String> params) {
        // add token to parameter list
        String token = UserSession.getToken();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        return params;
    }

    public static String boolToFlag(boolean flag) {
        return flag ? "1" : "0";
    }

    public static boolean parseFlag(String string) {
        boolean flag = false;
        // Only "1" gives true; "0" and any other text give false, and a null string makes the
        // switch throw NullPointerException.
        switch (string) {
            case "1":
                flag = true;
                break;
            case "0":
                break;
        }
        return flag;
    }

    public static boolean intToBool(int integer) {
        boolean flag = false;
        // Only 1 maps to true; 0, 2 and -1 all give false.
        switch (integer) {
            case 1:
                flag = true;
                break;
            case 0:
                break;
        }
        return flag;
    }

    public static String formatYuan(double amount) {
        // Rounds to two decimals, e.g. 3.456 gives "¥3.46"; Locale.CHINA makes the decimal
        // separator a dot.
        return String.format(Locale.CHINA, "¥%.2f", amount);
    }

    public static String formatAmount(double amount) {
        return String.format(Locale.CHINA, "%.2f", amount);
    }
}
