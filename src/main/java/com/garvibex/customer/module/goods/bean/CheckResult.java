/*
 * Area availability counts from the server; each has-method is true only for a count above zero.
 */
package com.garvibex.customer.module.goods.bean;

/**
 * 检查结果
 */
public class CheckResult {

    private int local_area;
    private int country_area;

    public boolean hasLocalArea() {
        return local_area > 0;
    }

    public boolean hasCountryArea() {
        return country_area > 0;
    }
}
