/*
 * Shows one tab of the order list, filtered by an order-state integer read from the fragment
 * arguments. Orders load on creation, on pull-to-refresh, on retry and on ResultCode 2 events. Row
 * taps and action buttons open the detail, calendar or comment screens. On the wait-pay tab a
 * CountDownTimer redraws the rows every second and reloads when the oldest order's 30-minute
 * window ends. initViews registers with EventBusUtil and onDestroyView unregisters and cancels the
 * timer, so these two calls bracket the view's lifetime.
 */
package com.garvibex.customer.module.order;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jiongbull.jlog.JLog;
import com.dorlaria.ItemClickListener;
import com.dorlaria.event.EventBusUtil;
import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseRefreshFragment;
import com.garvibex.customer.module.calender.CalenderActivity;
import com.garvibex.customer.module.comment.CommentActivity;
import com.garvibex.customer.module.order.api.OrderRepository;
import com.garvibex.customer.module.order.api.OrderRepositoryImpl;
import com.garvibex.customer.module.order.bean.Order;
import com.garvibex.customer.module.order.enums.OrderStatus;
import com.garvibex.customer.image.DateUtils;
import com.garvibex.customer.network.ErrorConsumer;
import com.garvibex.customer.status.ResultCode;

import java.util.List;

public class OrderFragment extends BaseRefreshFragment {

  /**
   * Read from the arguments in initViews. It is passed to getOrders and compared with
   * OrderStatus.WAIT_PAY to decide whether a countdown runs.
   */
  private int orderState;

  /**
   * The one timer for this fragment. startCountDown cancels any earlier timer before replacing it,
   * so repeated loads do not stack timers.
   */
  private CountDownTimer countDownTimer;

  /**
   * Stores the state and the tab position in the arguments bundle; initViews reads orderState back
   * from it.
   */
  public static OrderFragment newInstance(int orderState,int pos) {
    Bundle args = new Bundle();
    args.putInt("orderState", orderState);
    args.putInt("position", pos);
    OrderFragment fragment = new OrderFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.cx;
  }

  private OrderRepository orderService;

  private OrderAdapter orderAdapter;

  @Override
  protected void initViews(LayoutInflater inflater, Bundle savedInstanceState) {
    super.initViews(inflater, savedInstanceState);
    EventBusUtil.register(this);
    orderState = getArguments().getInt("orderState");

    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadOrders();
      }
    });
    orderService = new OrderRepositoryImpl();
    orderAdapter = new OrderAdapter();
    orderAdapter.setOrderActionListener(new OrderAdapter.OrderActionListener() {
      @Override
      public void onOrderAction(int position) {
        Order order = (Order) orderAdapter.getItem(position);
        String orderId = order.getId();
        // Action button by status: "1" opens the detail screen, "3" the calendar and "4" the
        // comment screen. Any other status does nothing.
        switch (order.getOrder_status()) {
          case "1":
            OrderDetailActivity.start(getActivity(), orderId);
            break;
          case "3":// 跳转到日历视图
            CalenderActivity.start(getActivity());
            break;
          case "4":// 立即评论
            CommentActivity.start(getActivity(), orderId);
            break;
        }
      }
    });
    orderAdapter.setOnItemClickListener(new ItemClickListener() {
      @Override
      public void onItemClick(ViewGroup parent, View view, int position) {
        Order order = (Order) orderAdapter.getItem(position);
        OrderDetailActivity.start(getActivity(), order.getId());
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), OrientationHelper.VERTICAL));
    recyclerView.setAdapter(orderAdapter);
    loadOrders();
  }

  @Override
  public void showEmpty() {
    super.showEmpty();
    setEmptyInfo("暂时没有订单", "", R.drawable.e1);
  }

  @Override
  public void onRetry() {
    loadOrders();
  }

  // 停止倒计时并注销事件
  @Override
  public void onDestroyView() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    EventBusUtil.unregister(this);
    super.onDestroyView();
  }

  private void loadOrders() {
    showLoading();
    // showLoading runs before the request and showContent after the result.
    addDisposable(orderService.getOrders(orderState).subscribe((orders) -> {
      showContent();
      // A null or empty result shows the empty state, and the adapter is not given new data in
      // that case.
      if (orders == null || orders.isEmpty()) {
        showEmpty();
      } else {
        orderAdapter.setData(orders);
        // Only the wait-pay tab counts down; other tabs never create a timer.
        if (orderState == OrderStatus.WAIT_PAY.getValue()) {
          startCountDown(orders);
        }
      }
      // stopRefreshing is called on the success path and on the error path, so the pull-to-refresh
      // spinner ends either way.
      stopRefreshing();
    }, new ErrorConsumer() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        super.accept(throwable);
        stopRefreshing();
        showLoadError();
      }
    }));
  }

  private void startCountDown(List<Order> orders) {
    // Starting at now and lowering to each create time finds the oldest order. An order dated in
    // the future cannot push the minimum above now.
    long minTime = System.currentTimeMillis();
    for (int i = 0; i < orders.size(); i++) {
      Order order = orders.get(i);
      long orderTime = DateUtils.toMillis(order.getCreate_time());
      if (minTime > orderTime) {
        minTime = orderTime;
      }
    }
    JLog.e("countDownTimer", "最近的时间" + DateUtils.formatMillis(minTime) + "," + minTime);
    int interval = 1000;
    // The remaining time is 30 minutes (1,800,000 ms) minus the oldest order's age. For example,
    // an order created 10 minutes ago leaves 1,200,000 ms.
    long total = 1000 * 60 * 30;
    long current = System.currentTimeMillis();
    total -= (current - minTime);
    JLog.e("countDownTimer", "当前的时间:" + System.currentTimeMillis() + "差距:" + total);
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    countDownTimer = new CountDownTimer(total, interval) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Each one-second tick redraws all rows from the adapter's current data.
        orderAdapter.notifyDataSetChanged();
      }

      @Override
      public void onFinish() {
        // When the window closes, the list reloads, and on this tab that starts a new countdown
        // from the oldest order returned.
        loadOrders();
      }
    };
    countDownTimer.start();
  }

  // 处理接收到的事件
  @Override
  public void onReceiveEvent(ResultCode code) {
    super.onReceiveEvent(code);
    switch (code.getCode()) {
      // Code 2 is posted after an order is cancelled, paid or reviewed, so this tab refreshes.
      case 2:
        loadOrders();
        break;
    }
  }
}
