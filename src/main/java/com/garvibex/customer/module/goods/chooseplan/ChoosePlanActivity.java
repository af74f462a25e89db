/*
 * Shows a delivery-plan picker for one goods item as a passive view: a presenter decides what to
 * display and calls back through the ChoosePlanView methods. The static entry points pack the
 * goods and a starting plan into intent extras. onCreate builds the calendar, the two choice grids
 * and the bottom sheet, then hands the launch intent to the presenter, which fills them in. The
 * calendar adapter holds the current start day, end day, frequency and selected days. Click
 * handlers and the plan summary read that state from it instead of keeping their own copy. The
 * screen closes through back, the close button, hiding the sheet, or finishWithTransition.
 */
package com.garvibex.customer.module.goods.chooseplan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorlaria.util.ResourceUtils;
import com.dorlaria.util.ToastUtils;
import com.dorlaria.util.ViewUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseActivity;
import com.garvibex.customer.module.calender.CalendarHelper;
import com.garvibex.customer.module.calender.bean.CalendarDay;
import com.garvibex.customer.module.calender.widget.CalenderView;
import com.garvibex.customer.module.goods.adapter.SingleChoiceAdapter;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.goods.morph.CircleRevealDrawable;
import com.garvibex.customer.module.goods.morph.ContainerTransition;
import com.garvibex.customer.module.goods.morph.DeliverTarget;
import com.garvibex.customer.module.order.bean.UserBox;
import com.garvibex.customer.module.order.enums.DeliveryFrequency;
import com.garvibex.customer.module.order.enums.DeliverySlot;
import com.garvibex.customer.image.DateUtils;
import com.garvibex.customer.image.ImageLoader;

import java.util.Calendar;
import java.util.List;

public class ChoosePlanActivity extends BaseActivity implements AdapterView.OnItemClickListener, ChoosePlanContract.ChoosePlanView {

    @BindView(R.id.cx)
    ViewGroup container;
    @BindView(R.id.d2)
    TextView tvGoodsTitle;
    @BindView(R.id.d1)
    ImageView iv_image;
    @BindView(R.id.d3)
    TextView tvGoodsSize;
    @BindView(R.id.d5)
    TextView tvGoodsPrice;
    @BindView(R.id.d4)
    TextView tv_goods_total_price;
    @BindView(R.id.d7)
    TextView tvGoodsCount;
    @BindView(R.id.d9)
    GridView list_deliver_type;
    @BindView(R.id.db)
    GridView list_deliver_time;
    @BindView(R.id.dd)
    TextView tv_deliver_info;
    @BindView(R.id.de)
    TextView btn_add_buyCar;
    @BindView(R.id.cv)
    RecyclerView recyclerView;
    @BindView(R.id.d_)
    View layout_chooseDeliverTime;
    @BindView(R.id.dc)
    View tv_deliver_confirm;
    @BindView(R.id.da)
    TextView tv_deliver_time;
    @BindView(R.id.cy)
    View bottomSheet;

    private ChoosePlanContract.ChoosePlanPresenter presenter;
    private SingleChoiceAdapter<DeliveryFrequency> deliverTypeAdapter;
    private SingleChoiceAdapter<DeliverySlot> deliverTimeAdapter;
    private ChooseAdapter calendarAdapter;
    private ContainerTransition sharedTransition;

    /**
     * Every extra key here must match whoever reads the intent; showPlanSummary, for one, reads
     * "goods" back. A scene transition is used only on Lollipop or later with a non-null target,
     * so startForEdit, which passes null, always takes the plain start.
     */
    private static void startPlanActivity(Activity activity,
                                          View target,
                                          Goods goods,
                                          int goodsNum,
                                          int dayCount,
                                          int deliverFrequency,
                                          int deliverSlotId,
                                          CalendarDay startDay,
                                          CalendarDay endDay,
                                          boolean isModify) {
        Intent intent = new Intent(activity, ChoosePlanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("goods", goods);
        bundle.putInt("goodsNum", goodsNum);
        bundle.putInt("dayCount", dayCount);
        bundle.putInt("deliverType", deliverFrequency);
        bundle.putInt("deliverTime", deliverSlotId);
        bundle.putParcelable("startDay", startDay);
        bundle.putParcelable("endDay", endDay);
        bundle.putBoolean("modify", isModify);
        bundle.putParcelable("traget", DeliverTarget.fromView(target));
        intent.putExtras(bundle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && target != null) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, target, ResourceUtils.getString(activity, R.string.b1));
            activity.startActivity(intent, options.toBundle());
            activity.overridePendingTransition(R.anim.x, R.anim.u);
        } else {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.x, R.anim.u);
        }
    }

    /**
     * 修改配送方案的入口
     */
    public static void startForEdit(Activity activity, UserBox userBox) {
        CalendarDay startDay;
        CalendarDay endDay;
        Calendar cal = Calendar.getInstance();

        // One Calendar is reused: it is set to the parsed start date, converted, and only then set
        // to the end date. Both dates must be in "yyyy-MM-dd" form.
        cal.setTime(DateUtils.parse(userBox.getStart_deliver_date(), "yyyy-MM-dd"));
        startDay = CalendarDay.from(cal);
        cal.setTime(DateUtils.parse(userBox.getEnd_deliver_date(), "yyyy-MM-dd"));
        endDay = CalendarDay.from(cal);

        startPlanActivity(activity,
                null,
                userBox.getGoods(),
                userBox.getNum_count(),
                userBox.getDay_count(),
                userBox.getChose_type_id(),
                userBox.getDeliver_slot(),
                startDay,
                endDay,
                true);
    }

    /**
     * 新增购物车的入口
     */
    public static void startForNew(Activity activity, View target, Goods goods) {

        Goods.DeliverInfo deliverInfo = goods.getDeliverInfo();
        // Only the first offered frequency becomes the default plan. An empty chose_type list
        // fails here.
        DeliveryFrequency frequency = DeliveryFrequency.valueOf(deliverInfo.getChose_type().get(0));
        CalendarDay startDay = CalendarHelper.getStartDay(frequency, deliverInfo);
        CalendarDay endDay = null;

        // Any area type other than 1 or 2 leaves endDay null, and that null is passed on to
        // getDeliverDays and to the new screen.
        switch (goods.getArea_type()) {
            case 1:
                // 结束日期按最少配送天数计算
                endDay = CalendarHelper.getEndDay(startDay, frequency, deliverInfo, goods.getMin_days());
                break;
            case 2:
                // 结束日期按默认天数计算
                endDay = CalendarHelper.getEndDay(startDay, frequency, deliverInfo, goods.getDefault_days());
                break;
        }
        //获取配送计划
        List<CalendarDay> days = CalendarHelper.getDeliverDays(startDay, endDay, frequency);
        // A null day list gives a count of 0 rather than failing.
        int dayCount = days == null ? 0 : days.size();
        List<Integer> deliverSlots = deliverInfo.getDeliver_slot();

        // A new plan always starts at quantity 1 with the first offered slot; an empty slot list
        // makes get(0) throw.
        startPlanActivity(activity, target, goods, 1, dayCount, frequency.getValue(), deliverSlots.get(0), startDay, endDay, false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBarEnabled(false);
        setContentView(R.layout.a6);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupSharedTransition();
        }

        // The presenter must exist before the calendar listener can fire, and onNewIntent runs
        // last because the presenter's callbacks write into the adapters built just above.
        presenter = new ChoosePlanPresenterImpl(this);
        initCalendar();
        initDeliverGrids();
        initBottomSheet();
        presenter.onNewIntent(getIntent());
    }

    private void initCalendar() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        calendarAdapter = new ChooseAdapter(CalendarDay.today());
        // The adapter is anchored on today and filled from CalendarDay.buildList(6) before any
        // selection arrives from the presenter.
        calendarAdapter.setData(CalendarDay.buildList(6));
        calendarAdapter.setOnDayClickListener(new CalenderView.OnDayClickListener() {
            @Override
            public void onDayClick(CalendarDay day) {
                // The adapter itself goes to the presenter along with the tapped day.
                presenter.onDaySelected(calendarAdapter, day);
            }
        });
        recyclerView.setAdapter(calendarAdapter);
    }

    private void initDeliverGrids() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setNestedScrollingEnabled exists only from Lollipop on, hence the version check.
            list_deliver_type.setNestedScrollingEnabled(false);
            list_deliver_time.setNestedScrollingEnabled(false);
        }
        deliverTypeAdapter = new SingleChoiceAdapter<>();
        // Both grids share this activity as their listener, and onItemClick tells them apart by
        // the parent's id.
        list_deliver_type.setOnItemClickListener(this);
        list_deliver_type.setAdapter(deliverTypeAdapter);

        deliverTimeAdapter = new SingleChoiceAdapter<>();
        list_deliver_time.setOnItemClickListener(this);
        list_deliver_time.setAdapter(deliverTimeAdapter);
    }

    private void initBottomSheet() {
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        // The sheet opens expanded and may be dragged away; reaching STATE_HIDDEN finishes with no
        // window animation because the sheet has already left the screen.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setHideable(true);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onSlide(View view, float slideOffset) {
            }
        });
    }

    public void setupSharedTransition() {
        // The transition built here is kept in sharedTransition and installed as the return
        // transition in finishWithTransition; the enter transition is set to null.
        android.support.v4.view.animation.FastOutSlowInInterpolator decelerate = new android.support.v4.view.animation.FastOutSlowInInterpolator();
        sharedTransition = new ContainerTransition();
        sharedTransition.setInterpolator(decelerate);

        // The null check skips targeting when container has not been bound.
        if (container != null) {
            sharedTransition.addTarget(container);
        }
        getWindow().setSharedElementEnterTransition(null);
    }

    @OnClick({R.id.cz, R.id.d0, R.id.de, R.id.d6, R.id.ct})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cz:
                finish();
                overridePendingTransition(R.anim.u, R.anim.w);
                break;
            case R.id.d0:
                // The close and reset handlers do not touch the adapters themselves. Reset gives
                // the presenter the original launch intent again, the same call onCreate makes.
                presenter.onNewIntent(getIntent());
                break;
            case R.id.d6:
                // The two quantity buttons pass the calendar's current selected-day count, so the
                // presenter can price the new quantity against it.
                presenter.decreaseGoodsNum(calendarAdapter.getSelectedCount());
                break;
            case R.id.de:
                // Confirm reads start, end and frequency from the calendar adapter at click time;
                // end may be null, as showPlanSummary allows.
                CalendarDay startDay = calendarAdapter.getStartDate();
                CalendarDay endDay = calendarAdapter.getEndDate();
                DeliveryFrequency deliverType = calendarAdapter.getDeliveryType();
                presenter.confirmPlan(startDay, endDay, deliverType);
                break;
            case R.id.ct:
                presenter.increaseGoodsNum(calendarAdapter.getSelectedCount());
                break;
        }
    }

    @Override
    public void showGoods(Goods goods) {
        ImageLoader.loadImage(ChoosePlanActivity.this, "http://m.shop.example/" + goods.getCover_pic(), iv_image);
        tvGoodsTitle.setText(goods.getGoods_name());
        tvGoodsSize.setText(String.format("(%s)", goods.getCapacity_num()));
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click is reported to the VdsAgent hook before the handler's own work.
        VdsAgent.onItemClick(this, parent, view, position, id);

        switch (parent.getId()) {
            case R.id.d9:
                DeliveryFrequency frequency = deliverTypeAdapter.getItem(position);
                // The grid's highlight is updated locally before the presenter hears of the
                // choice, so the tap shows even if the presenter does nothing further.
                deliverTypeAdapter.setSelectedItem(frequency);
                deliverTypeAdapter.notifyDataSetChanged();

                presenter.onDeliverTypeSelected(frequency);
                break;
            case R.id.db:
                DeliverySlot slot = deliverTimeAdapter.getItem(position);
                deliverTimeAdapter.setSelectedItem(slot);
                deliverTimeAdapter.notifyDataSetChanged();

                presenter.onDeliverTimeSelected(slot);
                break;
        }
    }

    @Override
    public void showDeliverTypes(List<DeliveryFrequency> types) {
        deliverTypeAdapter.setData(types);
        deliverTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDeliverTimes(List<DeliverySlot> times, boolean initUI) {
        // With initUI true the first label is shown and the confirm control is gone. Otherwise the
        // second label appears with confirm visible. The section is made visible in both cases.
        tv_deliver_time.setText(initUI ? "配送时段" : "期望时段");
        ViewUtils.setVisibleOrGone(tv_deliver_confirm, !initUI);
        layout_chooseDeliverTime.setVisibility(View.VISIBLE);
        deliverTimeAdapter.setData(times);
        deliverTimeAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectDeliverType(DeliveryFrequency type) {
        deliverTypeAdapter.setSelectedItem(type);
        deliverTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectDeliverTime(DeliverySlot timeSlot) {
        deliverTimeAdapter.setSelectedItem(timeSlot);
        deliverTimeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPrice(int goodsNum, int days, String price) {
        tvGoodsCount.setText(String.valueOf(goodsNum));
        // For example, goodsNum 2, days 5 and price "12.5" give deliverCount 10 and total 125.0.
        // The labels then read "¥125.00" and "(¥12.5X10份)". A price string that is not a number
        // makes parseDouble throw.
        int deliverCount = goodsNum * days;
        double totalPrice = deliverCount * Double.parseDouble(price);
        tv_goods_total_price.setText(String.format("¥%s", String.format("%.2f", totalPrice)));
        tvGoodsPrice.setText(String.format("(¥%sX%s)", price, String.valueOf(deliverCount) + "份"));
    }

    @Override
    public void showDeliverInfo(int minDays, Goods.DeliverInfo deliverInfo) {
        calendarAdapter.setMinDays(minDays);
        calendarAdapter.setDeliverInfo(deliverInfo);
    }

    @Override
    public void showSelection(CalendarDay startDay, CalendarDay endDay, DeliveryFrequency frequency, List<CalendarDay> selection) {
        // All four adapter setters run before the single notifyDataSetChanged, so the calendar
        // redraws once with a consistent state.
        calendarAdapter.setDeliveryType(frequency);
        calendarAdapter.setStartDate(startDay);
        calendarAdapter.setEndDate(endDay);
        calendarAdapter.replaceSelectedDays(selection);
        calendarAdapter.notifyDataSetChanged();
    }

    @Override
    public void close() {
        finish();
        overridePendingTransition(R.anim.u, R.anim.w);
    }

    @Override
    public void setButtonText(String text) {
        btn_add_buyCar.setText(text);
    }

    @Override
    public void showPlanSummary(int goodsNum) {
        // The summary is built from the calendar adapter's state, so showSelection must have run
        // first or the start day is missing.
        CalendarDay startDay = calendarAdapter.getStartDate();
        CalendarDay endDay = calendarAdapter.getEndDate();
        DeliveryFrequency deliverFrequency = calendarAdapter.getDeliveryType();

        StringBuilder builder = new StringBuilder();
        builder.append("配送计划:");

        // A ONEDAY plan shows only the start date. Other plans show a range, and when endDay is
        // null the start date is repeated as the end.
        if (deliverFrequency == DeliveryFrequency.ONEDAY) {
            builder.append(startDay.toMonthDay());
        } else {
            builder.append(startDay.toMonthDay())
                    .append("到");
            builder.append(endDay == null ? startDay.toMonthDay() : endDay.toMonthDay());
        }

        // The unit comes from the goods stored in the launch extras, with a fixed fallback unit
        // when it is absent.
        Goods goods = getIntent().getExtras().getParcelable("goods");

        builder.append(" | ")
                .append(deliverFrequency.toString())
                .append(" | ")
                .append("每次")
                .append(goodsNum)
                .append(goods == null ? "杯" : goods.getPack_type())
                .append(" | ")
                .append("共送");

        // With no end day the delivery count is fixed at 1; otherwise it is the calendar's
        // selected-day count.
        if (endDay == null) {
            builder.append(1);
        } else {
            builder.append(calendarAdapter.getSelectedCount());
        }
        builder.append("次");
        tv_deliver_info.setText(builder.toString());
    }

    @Override
    public void showMinDeliveryHint(int days) {
        // The text is built from the calendar adapter's minimum days.
        ToastUtils.showToast(buildMinDeliveryText());
    }

    @Override
    public void finishWithTransition(String text, DeliverTarget target) {
        // There are four paths. On Lollipop or later with a target, sharedTransition becomes the
        // return transition and the framework runs the exit. On older versions with a target, the
        // hand-built animation runs. With no target, either version finishes with the slide-out
        // pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (target == null) {
                finish();
                overridePendingTransition(R.anim.u, R.anim.w);
            } else {
                getWindow().setSharedElementReturnTransition(sharedTransition);
                finishAfterTransition();
            }
        } else {
            if (target != null) {
                startReturnAnimation(target);
            } else {
                finish();
                overridePendingTransition(R.anim.u, R.anim.w);
            }
        }
    }

    private SpannableString buildMinDeliveryText() {
        String text = "该商品的最少配送时间为" + calendarAdapter.getMinDays() + "天";
        SpannableString string = new SpannableString(text);
        // The fixed prefix is 11 characters long, so the colour covers from index 11 up to but not
        // including the final "天". With 7 minimum days the text has 13 characters and only the "7"
        // at index 11 is coloured.
        string.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(ChoosePlanActivity.this, R.color.bg)), 11, string.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return string;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showErrorToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onBackPressed() {
        // super is never called; back always finishes here with the same slide-out pair as the
        // close button.
        finish();
        overridePendingTransition(R.anim.u, R.anim.w);
    }

    private void startReturnAnimation(final DeliverTarget target) {
        final CircleRevealDrawable drawable = new CircleRevealDrawable(ResourceUtils.getColor(ChoosePlanActivity.this, R.color.bg));
        // The container's background becomes a CircleRevealDrawable in the R.color.bg colour. Its
        // corner radii are what the reveal animators below grow.
        ViewCompat.setBackground(container, drawable);

        int childCount = container.getChildCount();
        // The children fade out over 10 ms, so only the drawable stays visible while the container
        // shrinks.
        for (int i = 0; i < childCount; i++) {
            container.getChildAt(i).animate().alpha(0).setDuration(10).setInterpolator(new android.support.v4.view.animation.FastOutLinearInInterpolator()).start();
        }

        // For 500 ms the container scales from full size toward the target's size ratio. At the
        // same time both corner radii grow to half the container's height and width.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(container, "scaleX", 1f, target.getWidth() / container.getWidth()).setDuration(500);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(container, "scaleY", 1f, target.getHeight() / container.getHeight()).setDuration(500);
        ObjectAnimator revealHeightAnimator = ObjectAnimator.ofFloat(drawable, CircleRevealDrawable.cornerHeightRadius, container.getHeight() / 2).setDuration(500);
        ObjectAnimator revealWidthAnimator = ObjectAnimator.ofFloat(drawable, CircleRevealDrawable.cornerWidthRadius, container.getWidth() / 2).setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnimator, scaleYAnimator, revealHeightAnimator, revealWidthAnimator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The second phase starts only when the first ends, after the container has been
                // scaled. Its screen position is read at that moment, and it slides vertically by
                // the gap to the target's Y.
                AnimatorSet set = new AnimatorSet();
                int[] location = new int[2];
                container.getLocationOnScreen(location);
                ObjectAnimator transitionAnimator = ObjectAnimator.ofFloat(container, "translationY", 0, target.getY() - location[1]);
                transitionAnimator.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
                set.playTogether(transitionAnimator);
                set.setStartDelay(20);
                set.setDuration(500);
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The activity finishes only after the slide ends, with no window
                        // animation, since the container has already reached the target.
                        finish();
                        overridePendingTransition(0, 0);
                    }
                });
                set.start();
            }
        });
        set.start();
    }
}
