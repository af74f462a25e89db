/*
 * Address presenter for the cart header that reuses BaseAddressPresenter and adds the choice-to-id
 * lookup used on every order rebuild.
 */
package com.garvibex.customer.module.buycar;

import com.garvibex.customer.module.address.base.AddressContract;
import com.garvibex.customer.module.address.base.BaseAddressPresenter;
import com.garvibex.customer.module.address.bean.Address;
import com.garvibex.customer.module.buycar.OrderChoice.AddressChoice;

class BuyCarAddressPresenter extends BaseAddressPresenter<AddressContract.AddressCallback>
		implements BuyCarAddressContract.AddressPresenter {

	BuyCarAddressPresenter(AddressContract.AddressCallback addressView) {
		super(addressView);
	}

	@Override
	public String getAddressIdFor(OrderChoice orderChoice) {
		if (orderChoice != null && orderChoice instanceof AddressChoice) {
			AddressChoice addressChoice = (AddressChoice) orderChoice;
			Address address = addressChoice.getAddress();
			if (address != null) {
				return address.getAddressId();
			}
		}
		return getAddress() == null ? "" : getAddress().getAddressId();
	}
}
