package com.dorlaria.res;

import com.garvibex.customer.R;

/**
 * The app's resources that this library uses.
 */
public class AppResources {

    public static class Layout {
        /**
         * The toast's view; it holds a TextView with the id Id.textView.
         */
        public static final int layout_toast_deliver_day = R.layout.layout_toast_deliver_day;
    }

    public static class Id {
        /**
         * Taken from the app's R, so the app module must declare both resources.
         */
        public static final int textView = R.id.textView;
    }
}
