/*
 * Describes the user action that caused an order rebuild, so the checkout can react to it when the
 * new data arrives. The private constructor means only the nested classes can extend it, so the
 * checkout's instanceof chain covers a closed set of five variants.
 */
package com.garvibex.customer.module.buycar;

import com.garvibex.customer.module.address.bean.Address;
import com.garvibex.customer.module.coupon.bean.Coupon;
import com.garvibex.customer.module.order.bean.UserBox;

class OrderChoice {
    static class AddressChoice extends OrderChoice {
        private Address address;

        public AddressChoice(Address address) {
            this.address = address;
        }

        public Address getAddress() {
            return address;
        }
    }

    /**
     * The held coupon may be null, which asks for the order to be priced with no coupon.
     */
    static class CouponChoice extends OrderChoice {
        private Coupon coupon;

        public CouponChoice(Coupon coupon) {
            this.coupon = coupon;
        }

        public Coupon getCoupon() {
            return coupon;
        }
    }

    /**
     * Carries no data; it marks a rebuild that was not caused by any specific choice.
     */
    static class EmptyChoice extends OrderChoice {

    }

    /**
     * Records one goods row and whether it was checked or unchecked.
     */
    static class UserBoxChoice extends OrderChoice {
        private UserBox userBox;
        private boolean checked;

        public UserBoxChoice(UserBox userBox, boolean checked) {
            this.userBox = userBox;
            this.checked = checked;
        }

        public UserBox getUserBox() {
            return userBox;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    static class BoolChoice extends OrderChoice {
        private boolean enabled;
        private boolean required;

        public BoolChoice(boolean enabled, boolean required) {
            this.enabled = enabled;
            this.required = required;
        }

        /**
         * An unrequired choice always counts as satisfied. A required one is satisfied only when
         * enabled, so (false, true) gives false and (false, false) gives true.
         */
        public boolean isSatisfied() {
            if (required) {
                return enabled;
            }
            return true;
        }
    }

    private OrderChoice() {

    }
}
