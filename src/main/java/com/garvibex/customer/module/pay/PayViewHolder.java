/*
 * Holds the payment-method radio group of a list item and maps its checked button to a pay type
 * code.
 */
package com.garvibex.customer.module.pay;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dorlaria.adapter.BaseViewHolder;
import com.garvibex.customer.R;

public class PayViewHolder extends BaseViewHolder {

    @BindView(R.id.ej)
    RadioGroup radioGroup;

    public PayViewHolder(View itemView) {
        super(itemView);
    }

    public String getPayType() {
        // Defaults to "3" when no button is checked or the checked id matches neither case; only
        // R.id.k0 yields "2".
        String selected = "3";
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.jz:
                selected = "3";
                break;
            case R.id.k0:
                selected = "2";
                break;
        }
        return selected;
    }
}
