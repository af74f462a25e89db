/*
 * Declares the view and presenter contract for changing an order's delivery address; the presenter
 * keeps the original next to any replacement.
 */
package com.garvibex.customer.module.changedeliver;

import com.garvibex.customer.module.address.base.AddressContract;
import com.garvibex.customer.module.address.bean.Address;

class ChangeAddressContract {

  interface View extends AddressContract.AddressCallback{

  }

  interface Presenter extends AddressContract.AddressPresenter{

    void initAddress( Address address);

    boolean isAddressChanged();

    void resetAddress();

    Address getOriginalAddress();

    boolean isSameCity();
  }
}
