/*
 * Keeps an order's original address and an optional replacement chosen through an activity result.
 * handleActivityResult feeds changeAddress, and getAddress, isAddressChanged and isSameCity
 * compare the two. initAddress must run first, because these comparisons read originalAddress.
 */
package com.garvibex.customer.module.changedeliver;

import android.content.Intent;

import com.garvibex.customer.module.address.base.BaseAddressPresenter;
import com.garvibex.customer.module.address.bean.Address;

class ChangeAddressPresenter extends BaseAddressPresenter<ChangeAddressContract.View> implements
    ChangeAddressContract.Presenter {
  private Address originalAddress;
  private Address modifiedAddress;

  public ChangeAddressPresenter(ChangeAddressContract.View view) {
    super(view);
  }



  @Override
  public void initAddress(Address address) {
    // Stores a clone so later edits to the passed object don't alter the original, and clears any
    // replacement.
    originalAddress = address.clone();
    modifiedAddress = null;
    getView().onAddressChanged(address);
  }

  void changeAddress(Address address){
    this.modifiedAddress = address;
    getView().onAddressChanged(address);
  }

  @Override
  public boolean isAddressChanged() {
    // A replacement counts as a change only when isSame reports that it differs.
    return modifiedAddress != null && !originalAddress.isSame(modifiedAddress);
  }

  @Override
  public boolean isSameCity() {
    // Compares the original's city id with the new address's city id; no replacement counts as the
    // same city.
    return modifiedAddress ==null || originalAddress.getCityId().equals(modifiedAddress.getCityId());
  }

  @Override
  public Address getAddress() {
    return modifiedAddress ==null? originalAddress :modifiedAddress;
  }

  @Override
  public void resetAddress() {
    // Drops the replacement and shows the original address again.
    initAddress(originalAddress);
  }

  @Override
  public Address getOriginalAddress() {
    return originalAddress;
  }

  @Override
  public Address handleActivityResult(int requestCode, int resultCode, Intent data) {
    Address address =  super.handleActivityResult(requestCode, resultCode, data);
    // A null result from the base handling leaves the current replacement as it is.
    if (address != null){
      changeAddress(address);
    }
    return address;
  }

}
