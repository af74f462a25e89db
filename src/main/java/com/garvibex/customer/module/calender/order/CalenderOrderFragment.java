/*
 * Shows one day's delivery orders in a list and lets the user pause a goods delivery. initViews
 * reads the day string and page index that newInstance stored as arguments, builds a
 * CalenderOrderListAdapter whose order and goods callbacks come back here, then loads that day's
 * orders through the repository. Pausing takes two requests in order: previewPause yields a
 * message for a confirm dialog, and only confirming it calls pauseSend, whose returned date is
 * shown in a second dialog. Each subscription is registered with addDisposable, and both dialogs
 * are kept in fields so onDestroyView can close them.
 */
package com.garvibex.customer.module.calender.order;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorlaria.event.EventBusUtil;
import com.dorlaria.netlibrary.ApiException;
import com.dorlaria.util.DisplayUtils;
import com.dorlaria.util.ToastUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseFragment;
import com.garvibex.customer.module.calender.api.CalenderRepository;
import com.garvibex.customer.module.calender.api.CalenderRepositoryImpl;
import com.garvibex.customer.module.calender.bean.CalenderOrder;
import com.garvibex.customer.module.changedeliver.ChangeDeliverActivity;
import com.garvibex.customer.module.order.dialog.ConfirmDialog;
import com.garvibex.customer.network.ErrorConsumer;
import com.garvibex.customer.status.ResultCode;

import java.util.List;

public class CalenderOrderFragment extends BaseFragment {

  @BindView(R.id.cv)
  RecyclerView recyclerView;
  @BindView(R.id.hg)
  View layout_no_order;
  private CalenderRepository orderModel;
  private CalenderOrderListAdapter listAdapter;
  private AlertDialog confirmDialog;
  private AlertDialog deliverDialog;

  /**
   * The two argument keys must match the ones initViews reads; the pager builds one fragment per
   * day with that day's date and its page index.
   */
  public static CalenderOrderFragment newInstance(String currentDay, int position) {
    Bundle bundle = new Bundle();
    bundle.putString("extra_current_Day", currentDay);
    bundle.putInt("position", position);
    CalenderOrderFragment fragment = new CalenderOrderFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.bh;
  }

  @Override
  protected void initViews(LayoutInflater inflater, Bundle savedInstanceState) {
    recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
    // The RecyclerView carries the page index as its tag.
    recyclerView.setTag(getArguments().getInt("position"));
    String currentDay = getArguments().getString("extra_current_Day");
    listAdapter = new CalenderOrderListAdapter(currentDay);
    // Set before setAdapter so each row's goods adapter receives this listener when the row is
    // bound.
    listAdapter.setGoodsActionListener(new CalenderOrderGoodsAdapter.OnGoodsActionListener() {
      @Override
      public void onGoodsAction(int parentPosition, int position) {
        // parentPosition picks the order in the list adapter's data and position picks the goods
        // inside it; this is the pair CalenderOrderGoodsAdapter reports when its button is tapped.
        CalenderOrder.Goods goods = (CalenderOrder.Goods) ((CalenderOrder) listAdapter.getData().get(parentPosition))
          .getGoodList().get(position);

        // Only status 0 starts the pause flow, and a tap on goods with any other status does
        // nothing here.
        if (goods.getDeliver_status() == 0) {//合法性校验
          // orderModel is assigned further down in initViews, but this code only runs on a tap,
          // which comes after that.
          addDisposable(orderModel.previewPause(goods.getDetail_id())
            .subscribe(new Consumer<String>() {
              @Override
              public void accept(String message) throws Exception {
                ConfirmDialog dialog = new ConfirmDialog(recyclerView);
                // Confirming leads to showDeliverDialog; closing this dialog without confirming
                // sends no pause request.
                confirmDialog = dialog.setMessage(message).setOnConfirmListener(new View.OnClickListener() {
                  @Override
                  @Instrumented
                  public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    showDeliverDialog(goods.getDetail_id());
                  }
                }).show();
              }
            }, new ErrorConsumer())
          );
        }
      }
    });
    // Must be set before setAdapter, because CalenderOrderListAdapter attaches the click handler
    // only when a view holder is created and only if this listener is already there.
    listAdapter.setChangeListener(new CalenderOrderListAdapter.OnOrderChangeListener() {
      @Override
      public void onChangeClick(int position) {
        CalenderOrder calenderOrder = (CalenderOrder) listAdapter.getItem(position);
        // 0 does nothing, 1 opens ChangeDeliverActivity for this order and day, and 2 and 3 only
        // show a toast; any other value is ignored.
        switch (calenderOrder.getIs_able_change()) {
          case 0:
            break;
          case 1:
            ChangeDeliverActivity.start(getHostActivity(), calenderOrder.getId(), currentDay);
            break;
          case 2:
            ToastUtils.showToast("该订单正在审核");
            break;
          case 3:
            ToastUtils.showToast("该订单调整次数已用完");
            break;
        }
      }
    });
    recyclerView.setAdapter(listAdapter);
    // Created after the adapter is set up but before the request below, which needs it.
    orderModel = new CalenderRepositoryImpl();
    addDisposable(orderModel.getOrderDetails(getArguments().getString("extra_current_Day"))
      .subscribe(new Consumer<List<CalenderOrder>>() {
        @Override
        public void accept(List<CalenderOrder> calenderOrders) throws Exception {
          // A null or empty reply shows the note and leaves the adapter's data as it was.
          if (calenderOrders == null || calenderOrders.isEmpty()) {
            layout_no_order.setVisibility(View.VISIBLE);
          } else {
            listAdapter.setData(calenderOrders);
          }
        }
      }, new ErrorConsumer())
    );
  }

  private void showDeliverDialog(String detailId) {
    addDisposable(orderModel.pauseSend(detailId)
      .subscribe(new Consumer<String>() {
        @Override
        public void accept(String deliverDate) throws Exception {
          // Once pauseSend succeeds, two ResultCode events, 6 then 2, go out on the event bus
          // before the dialog is built.
          EventBusUtil.post(new ResultCode<>(6));
          EventBusUtil.post(new ResultCode<>(2));
          AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
          // recyclerView is passed as parent only to supply layout params; false keeps the view
          // detached so the dialog can hold it.
          View inflate = LayoutInflater.from(getHostActivity()).inflate
            (R.layout.cy, recyclerView, false);
          TextView textView = (TextView) inflate.findViewById(R.id.jk);
          textView.setText("产品顺延至 " + deliverDate);
          builder.setView(inflate);
          deliverDialog = builder.create();
          deliverDialog.show();
          // getWindow() is checked for null, and the 300 dp width is converted by
          // DisplayUtils.dp2px and applied after show().
          Window window = deliverDialog.getWindow();
          if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = DisplayUtils.dp2px(getHostActivity(), 300);
            window.setAttributes(attributes);
          }
        }
      }, new ErrorConsumer() {
        // API errors from the pause call show the server's message.
        @Override
        public void handleApiException(ApiException apiMsg) {
          super.handleApiException(apiMsg);
        }
      }));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Called after super so that neither dialog stays on screen once the view is gone.
    dismissDialogs();
  }

  /**
   * Each dialog is dismissed only if it was created and is still showing; either field stays null
   * if its flow never ran.
   */
  private void dismissDialogs() {
    if (confirmDialog != null && confirmDialog.isShowing()) {
      confirmDialog.dismiss();
    }

    if (deliverDialog != null && deliverDialog.isShowing()) {
      deliverDialog.dismiss();
    }
  }

}
