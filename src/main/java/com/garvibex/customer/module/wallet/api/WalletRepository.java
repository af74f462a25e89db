/*
 * Contract for fetching the user's balance as a stream of strings.
 */
package com.garvibex.customer.module.wallet.api;

import io.reactivex.Observable;

public interface WalletRepository {

    Observable<String> fetchMoney();

}
