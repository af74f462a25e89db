package com.garvibex.customer.module.calender;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseActivity;

/**
 * The delivery calendar as a screen of its own (menu "calender", an order's "去修改"): a title
 * bar over one CalenderFragment.
 */
public class CalenderActivity extends BaseActivity {

    /**
     * Needs no extras: the fragment always opens on today's month.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CalenderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_calender_activity);
        setTitleBarTitle("配送日历");
        // After a recreation the fragment manager brings the fragment back by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.screen_calender_container, CalenderFragment.newInstance(), "calender")
                    .commit();
        }
    }
}
