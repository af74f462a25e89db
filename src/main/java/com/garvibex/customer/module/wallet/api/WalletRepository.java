package com.garvibex.customer.module.wallet.api;

import a.a.k;

/**
 * Supplies the balance as a single string stream.
 */
public interface WalletRepository {

    k<String> fetchMoney();

}
