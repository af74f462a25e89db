/*
 * Holds the footer's balance text and switch; isBalanceChecked reports whether the switch is open,
 * which the activity sends along when the order is submitted.
 */
package com.garvibex.customer.module.changedeliver;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlaria.adapter.BaseViewHolder;
import com.dorlaria.widget.SwitchView;
import com.garvibex.customer.R;

class BalanceViewHolder extends BaseViewHolder {

    @BindView(R.id.je)
    TextView tvBalance;

    @BindView(R.id.jf)
    SwitchView switchBalance;

    BalanceViewHolder(View itemView) {
        super(itemView);
    }

    public boolean isBalanceChecked() {
        return switchBalance.isOpened();
    }
}
