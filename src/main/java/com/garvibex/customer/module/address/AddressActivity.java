/*
 * Lists the user's saved addresses, either for managing them or, when the screen is started with
 * an address extra, for picking one to return. onCreate sets up the adapter and calls
 * loadAddresses, which fetches the list and updates the screen state. Editing and adding both open
 * ModifyAddressActivity, and any RESULT_OK that comes back reloads the list.
 */
package com.garvibex.customer.module.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlaria.ItemClickListener;
import com.garvibex.customer.R;
import com.garvibex.customer.base.StatefulActivity;
import com.garvibex.customer.module.address.api.AddressDataSourceImpl;
import com.garvibex.customer.module.address.bean.Address;
import com.garvibex.customer.network.ErrorConsumer;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AddressActivity extends StatefulActivity implements ItemClickListener {

  public static void startForResult(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, AddressActivity.class);
    // Only the presence of the address extra matters, because onCreate calls hasExtra to turn on
    // select mode; the value itself is not read here.
    intent.putExtra("address", "56");
    activity.startActivityForResult(intent, requestCode);
  }

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, AddressActivity.class));
  }

  @BindView(R.id.cv) RecyclerView recyclerView;

  private boolean selectMode;
  private AddressAdapter adapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a1);
    showContent();
    selectMode = getIntent().hasExtra("address");
    getTitleBar().setTitle(selectMode ? "选择地址" : "地址管理");
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new AddressAdapter(selectMode);
    // This call takes an ItemClickListener, so it goes to the adapter's inherited overload and
    // makes the activity the row-click handler. The next call sets the separate edit-button
    // listener, which must be in place before rows are created because newViewHolder attaches it
    // only at that point.
    adapter.setOnItemClickListener(this);
    adapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        Address address = (Address) adapter.getItem(position);
        ModifyAddressActivity.startForEdit(AddressActivity.this, address, 100);
      }
    });
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    loadAddresses();
  }

  private void loadAddresses() {
    showContent();
    addDisposable(new AddressDataSourceImpl().fetchAddressList()
        .subscribe(new Consumer<List<Address>>() {
          @Override public void accept(List<Address> list) throws Exception {
            // A non-null list replaces the adapter's data, and a null list leaves the previous
            // rows in place.
            if (list != null) {
              adapter.setData(list);
              showLoading();
            } else {
              showLoading();
            }
          }
        }, new ErrorConsumer() {
          @Override public void accept(Throwable e)
              throws Exception {
            // super.accept runs ErrorConsumer's shared error handling, then the screen switches to
            // its error state, from which onRetry reloads.
            super.accept(e);
            showError();
          }
        }));
  }

  @OnClick(R.id.ct) public void onViewClicked() {
    ModifyAddressActivity.startForAdd(this, 101);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The request code is not checked, so results from both edit (100) and add (101) reload the
    // list.
    if (resultCode == RESULT_OK) {
      loadAddresses();
    }
  }

  @Override public void onItemClick(ViewGroup parent, View view, int position) {
    Address address = (Address) adapter.getItem(position);

    // In select mode the tapped address goes back to the caller under the address extra and the
    // screen closes.
    if (selectMode) {
      Intent data = new Intent();
      data.putExtra("address", address);
      setResult(RESULT_OK, data);
      finish();
    } else {
      ModifyAddressActivity.startForEdit(this, address, 100);
    }
  }

  @Override
  public void onRetry() {
    loadAddresses();
  }
}
