/*
 * Cart-specific address contracts; the presenter adds getAddressIdFor, which picks the address id
 * for an OrderChoice.
 */
package com.garvibex.customer.module.buycar;

import com.garvibex.customer.module.address.base.AddressContract;

class BuyCarAddressContract {

    interface AddressView extends AddressContract.AddressCallback {
    }

    interface AddressPresenter extends AddressContract.AddressPresenter {

        String getAddressIdFor(OrderChoice orderChoice);
    }

}
