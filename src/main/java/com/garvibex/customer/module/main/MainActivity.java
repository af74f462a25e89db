/*
 * Main screen with a drawer menu (CoordinatorMenu) that holds the user's avatar, nickname and menu
 * entries. Under it, a RadioGroup switches between IndexFragment and CalenderFragment by hiding
 * and showing them in one container. On a fresh create it also checks for an app update and caches
 * hot cities, and on every resume it refreshes the message and order badges on the menu and on
 * IndexFragment's toggle. It stays registered with EventBus from onCreate to onDestroy, reloads
 * user info on event code 1, and forwards activity results to IndexFragment. Back closes the
 * drawer, or needs a second press within two seconds to exit.
 */
package com.garvibex.customer.module.main;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorlaria.ItemClickListener;
import com.dorlaria.event.EventBusUtil;
import com.qiantao.coordinatormenu.CoordinatorMenu;
import com.qiantao.coordinatormenu.MainView;
import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseActivity;
import com.garvibex.customer.module.address.AddressActivity;
import com.garvibex.customer.module.address.bean.Province;
import com.garvibex.customer.module.buycar.BuyCarActivity;
import com.garvibex.customer.module.calender.CalenderActivity;
import com.garvibex.customer.module.calender.CalenderFragment;
import com.garvibex.customer.module.citypick.data.CityDataSource;
import com.garvibex.customer.module.citypick.data.CityRepository;
import com.garvibex.customer.module.coupon.CouponActivity;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.goods.buycarchange.SimpleBuyCarViewHolder;
import com.garvibex.customer.module.goods.chooseplan.ChoosePlanActivity;
import com.garvibex.customer.module.main.api.UpdateService;
import com.garvibex.customer.module.main.api.UpdateServiceImpl;
import com.garvibex.customer.module.main.menu.MenuAdapter;
import com.garvibex.customer.module.main.menu.MenuItem;
import com.garvibex.customer.module.main.menu.MenuItems;
import com.garvibex.customer.module.message.MessageCenterActivity;
import com.garvibex.customer.module.message.api.MessageServiceImpl;
import com.garvibex.customer.module.message.bean.MessageCount;
import com.garvibex.customer.module.order.OrderManagerActivity;
import com.garvibex.customer.module.user.FeedBackActivity;
import com.garvibex.customer.module.user.SettingActivity;
import com.garvibex.customer.module.user.UserProfileActivity;
import com.garvibex.customer.module.user.UserSession;
import com.garvibex.customer.module.user.model.UserRepositoryImpl;
import com.garvibex.customer.module.user.bean.UserInfo;
import com.garvibex.customer.module.wallet.WalletActivity;
import com.garvibex.customer.network.ErrorConsumer;
import com.garvibex.customer.status.ResultCode;
import com.garvibex.customer.update.UpdateDialog;
import com.garvibex.customer.update.bean.UpdateEntity;
import com.garvibex.customer.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.g3)
    ImageView ivAvatar;
    @BindView(R.id.g5)
    TextView tvNickName;
    @BindView(R.id.jw)
    RecyclerView listMenu;
    @BindView(R.id.eh)
    public CoordinatorMenu dragLayout;
    @BindView(R.id.ei)
    public MainView mainView;
    @BindView(R.id.ej)
    RadioGroup radioGroup;

    private IndexFragment indexFragment;
    private CalenderFragment calenderFragment;

    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime;
    private FragmentManager fragmentManager;
    private MenuAdapter menuAdapter;
    /**
     * Wraps the tree under android.R.id.content; setBuyCarCount uses its count and chooseGoodsPlan
     * uses its cart icon.
     */
    private SimpleBuyCarViewHolder buyCarHolder;
    /**
     * Kept so onDestroy can dismiss the dialog if it is still showing.
     */
    private UpdateDialog updateDialog;

    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean isSignIn) {
        Intent starter = new Intent(context, MainActivity.class);
        // The sign-in flag travels under the extra key "data".
        starter.putExtra("data", isSignIn);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarEnabled(false);
        setContentView(R.layout.ab);
        // Registered before any other work so events can arrive; onDestroy balances this with
        // unregister.
        EventBus.getDefault().register(this);
        CityDataSource cityRepo=new CityRepository();
        UpdateService service=new UpdateServiceImpl();
        buyCarHolder = new SimpleBuyCarViewHolder(findViewById(android.R.id.content));
        // Runs only on a fresh start, so recreation, for example after rotation, does not offer
        // the update dialog again.
        if (savedInstanceState == null) {
            addDisposable(service.checkUpdate().subscribe(new Consumer<UpdateEntity>() {
                @Override
                public void accept(UpdateEntity updateEntity) throws Exception {
                    UpdateEntity.Update update = updateEntity.getRemote();
                    // The dialog is built and shown only when the remote entry says an update is
                    // needed; otherwise the result is dropped.
                    if (update.isNeedUpdate()) {
                        updateDialog = new UpdateDialog(MainActivity.this);
                        updateDialog.setUpdate(update);
                        updateDialog.show();
                    }
                }
            }, new ErrorConsumer()));
        }
        // Shows the cached nickname and avatar at once; loadUserInfo then fetches fresh data and
        // redraws them when it arrives.
        updateUserInfo();

        loadUserInfo();

        // The listener reads fragmentManager when a check changes, not when it is set, so
        // fragmentManager only has to be assigned before the first change.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Both fragments are hidden first and then the chosen one is shown or lazily
                // added, so only one stays visible; an id matching neither case never commits, so
                // nothing changes.
                hideFragments(transaction);
                switch (checkedId) {
                    case R.id.ek:
                        if (indexFragment == null) {
                            indexFragment = new IndexFragment();
                            // The first visit adds it under tag "index", the tag used on restore
                            // to find it again.
                            transaction.add(R.id.cu, indexFragment, "index");
                        } else {
                            transaction.show(indexFragment);
                        }
                        transaction.commit();
                        break;
                    case R.id.eo:
                        if (calenderFragment == null) {
                            calenderFragment = CalenderFragment.newInstance();
                            transaction.add(R.id.cu, calenderFragment, "calender");
                        } else {
                            transaction.show(calenderFragment);
                            // ResultCode 6 is posted only when returning to an existing calender
                            // tab; the first add posts nothing.
                            EventBusUtil.post(new ResultCode<>(6));
                        }
                        transaction.commit();
                        break;
                }
            }
        });
        fragmentManager = getSupportFragmentManager();
        // A fresh start puts IndexFragment in R.id.cu. After recreation the FragmentManager has
        // already restored the fragments, so they are looked up by tag instead of being added
        // twice; either may be null if it was never added.
        if (savedInstanceState == null) {
            indexFragment = new IndexFragment();
            fragmentManager.beginTransaction().replace(R.id.cu, indexFragment, "index").commit();
        } else {
            indexFragment=(IndexFragment)fragmentManager.findFragmentByTag("index");
            calenderFragment=(CalenderFragment)fragmentManager.findFragmentByTag("calender");
        }
        initMenu();
        if (savedInstanceState==null) {
            // The city list is fetched and saved only on a fresh start; a separate CityRepository
            // stores it as hot cities and is then cleared.
            addDisposable(cityRepo.getAllCities()
                    .subscribe(new Consumer<List<Province.City.Area>>() {
                        @Override
                        public void accept(List<Province.City.Area> cities) throws Exception {
                            CityDataSource cityDataSource=new CityRepository();
                            cityDataSource.saveHotCities(cities);
                            cityDataSource.clear();
                        }
                    }, new ErrorConsumer()));
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        addDisposable(new MessageServiceImpl().getMessageCount()
                .subscribe(new Consumer<MessageCount>() {
                    @Override
                    public void accept(MessageCount messageCount) throws Exception {
                        // This relies on the menu data putting the message entry at index 5 and
                        // the order entry at index 1; setItem writes each back so the adapter
                        // shows the new flag. For example, messageCount 0 and orderCount 3 turn
                        // the message badge off, the order badge on, and the toggle selected.
                        MenuItem messageItem=(MenuItem)menuAdapter.getItem(5);
                        MenuItem orderItem=(MenuItem)menuAdapter.getItem(1);
                        messageItem.setHasNew(messageCount.getMessageCount()>0);
                        orderItem.setHasNew(messageCount.getOrderCount()>0);
                        menuAdapter.setItem(5,messageItem);
                        menuAdapter.setItem(1,orderItem);
                        if (indexFragment!=null)
                            indexFragment.setToggleSelected(messageCount.getMessageCount()>0||messageCount.getOrderCount()>0);
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored, so the badges keep their previous state.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    public void chooseGoodsPlan(Goods goods) {
        // Passes the cart icon view from buyCarHolder along with the goods.
        ChoosePlanActivity.startForNew(this,buyCarHolder.iv_buyCar,goods);
    }

    public void setBuyCarCount(int count){
        buyCarHolder.setCount(count);
    }

    private void updateUserInfo() {
        // Reads only from UserSession, so it shows whatever was last saved there.
        tvNickName.setText(UserSession.getNickname());
        ImageLoader.loadImage(this, UserSession.getHeadImg(), ivAvatar);
    }

    public void initMenu() {
        listMenu.setLayoutManager(new LinearLayoutManager(this));
        menuAdapter = new MenuAdapter();
        listMenu.setAdapter(menuAdapter);
        // Clicks dispatch on the item's key, not its position, so reordering the menu data does
        // not change targets; keys without a case do nothing. The data is set after the listener.
        menuAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, int position) {
                MenuItem item = (MenuItem) menuAdapter.getItem(position);
                switch (item.getKey()) {
                    case "creditcard":
                        CouponActivity.start(MainActivity.this);
                        break;
                    case "order":
                        OrderManagerActivity.start(MainActivity.this);
                        break;
                    case "wallet":
                        WalletActivity.launch(MainActivity.this);
                        break;
                    case "address":
                        AddressActivity.start(MainActivity.this);
                        break;
                    case "calender":
                        CalenderActivity.start(MainActivity.this);
                        break;
                    case "message":
                        MessageCenterActivity.start(MainActivity.this);
                        break;
                }
            }
        });
        menuAdapter.setData(MenuItems.getMenuItems());
    }

    @OnClick({ R.id.ju, R.id.jx, R.id.jv, R.id.el })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ju:
                // Starts the profile screen with request code 100; its result goes through
                // onActivityResult like any other.
                UserProfileActivity.start(this, 100);
                break;
            case R.id.jx:
                FeedBackActivity.start(this);
                break;
            case R.id.jv:
                SettingActivity.start(this);
                break;
            case R.id.el:
                BuyCarActivity.start(this);
                break;
        }
    }

    private void loadUserInfo() {
        addDisposable(
                new UserRepositoryImpl().getUserInfo()
                        .subscribe(new Consumer<UserInfo>() {
                            @Override
                            public void accept(UserInfo userInfo) throws Exception {
                                // The fetched info is saved into UserSession before the redraw, so
                                // updateUserInfo reads the new values; this also runs on event
                                // code 1.
                                UserSession.saveUserInfo(userInfo);
                                updateUserInfo();
                            }
                        }, new ErrorConsumer()));
    }

    @Override
    public void onBackPressed() {
        // An open drawer is only closed. Otherwise, with a first press at t=10000, the toast shows
        // and 10000 is stored; a press at 11500 (gap 1500, not over 2000) exits, while a press at
        // 12500 (gap 2500) shows the toast again.
        if (dragLayout.isOpened()) {
            dragLayout.closeMenu();
        } else {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast toast = Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT);
                // The instanceof test holds for the non-null toast from makeText, so it is shown
                // through VdsAgent.showToast.
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
                lastBackPressTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * IndexFragment's toggle click calls this to flip the drawer between open and closed.
     */
    public void toggleDrawer() {
        if (dragLayout.isOpened()) {
            dragLayout.closeMenu();
        } else
            dragLayout.openMenu();
    }

    /**
     * Either fragment may be null until its tab is first chosen, or after a restore that did not
     * find it, hence the checks.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (indexFragment != null)
            transaction.hide(indexFragment);
        if (calenderFragment != null)
            transaction.hide(calenderFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that reach this activity, whatever their request code, go on to indexFragment
        // and from there to its city-change presenter; nothing is passed while indexFragment is
        // null.
        if (indexFragment!=null)
            indexFragment.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onReceiveEvent(ResultCode event) {
        // Only code 1 is handled, by reloading user info; other codes are ignored.
        switch (event.getCode()){
            case 1:
                loadUserInfo();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A still-showing update dialog is dismissed before the window goes, so it does not leak;
        // unregistering mirrors the register call in onCreate.
        if (updateDialog != null && updateDialog.isShowing())
            updateDialog.dismiss();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
