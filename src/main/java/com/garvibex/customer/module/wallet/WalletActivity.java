/*
 * Shows the user's balance: on create it asks WalletRepositoryImpl for the amount and writes the
 * returned string into the text view, with errors passed to ErrorConsumer.
 */
package com.garvibex.customer.module.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseActivity;
import com.garvibex.customer.module.wallet.api.WalletRepository;
import com.garvibex.customer.module.wallet.api.WalletRepositoryImpl;
import com.garvibex.customer.network.ErrorConsumer;

public class WalletActivity extends BaseActivity {

    /**
     * Static entry point; the intent carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context,WalletActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.g8)
    TextView tvMoney;

    private WalletRepository walletRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ao);

        getTitleBar().setTitle("我的余额");
        walletRepository = new WalletRepositoryImpl();

       // The subscription is handed to addDisposable from BaseActivity; the success callback
       // writes the string unchanged into tvMoney.
       addDisposable(walletRepository.fetchMoney()
            .subscribe(money -> tvMoney.setText(money), new ErrorConsumer()));
    }

}
