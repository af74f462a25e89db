/*
 * Checks the wallet screen's balance. Opened from the main screen's menu list, it shows the
 * balance the test backend holds for the account. Started with a token the backend rejects, it
 * shows the server's message and leaves the balance empty.
 */
package com.garvibex.customer.module.wallet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.main.MainActivity;
import com.garvibex.customer.module.user.UserSession;

import org.junit.Test;

public class WalletJobTest extends AppTestBase {

    @Test
    public void showsTheBalanceTheServerHoldsFromTheMenu() {
        signIn("13800172001");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.hh);
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.jw);
        // Waiting until six items are shown ensures the child at index 3, the fourth item, exists
        // before it is clicked.
        waitFor(() -> shown(menu) == 6);
        menu.getChildAt(3).performClick();
        Activity wallet = next(main);
        assertTrue(wallet instanceof WalletActivity);
        waitFor(() -> "20.00".equals(text(wallet, R.id.g8)));
    }

    @Test
    public void aStaleSessionGetsTheServersMessageAndNoBalance() {
        // A token the backend rejects replaces the session, so the wallet request gets the
        // server's refusal.
        UserSession.saveToken("stale");
        WalletActivity wallet = start(WalletActivity.class, new Intent());
        waitForToast("token失效");
        assertTrue(text(wallet, R.id.g8).isEmpty());
    }
}
