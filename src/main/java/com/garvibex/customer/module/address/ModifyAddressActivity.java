/*
 * Screen for adding a receiving address or editing an existing one; the mode depends on whether
 * the launching intent carries an Address extra. In edit mode the form is filled from that
 * Address, with its province, city and area ids resolved through RegionDatabase. The region is
 * changed through ChooseCityDialog, whose onSelected callback updates the three region fields and
 * the label. The title bar's right button validates the form, joins the region ids and calls
 * editAddress or addAddress. A successful save or delete sets RESULT_OK and finishes, and the
 * milk-box choice is shown and sent only when adding.
 */
package com.garvibex.customer.module.address;

import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlaria.netlibrary.ApiException;
import com.dorlaria.util.PhoneValidator;
import com.dorlaria.util.ToastUtils;
import com.dorlaria.util.ViewUtils;
import com.dorlaria.widget.SwitchView;
import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseActivity;
import com.garvibex.customer.module.address.api.AddressDataSource;
import com.garvibex.customer.module.address.api.AddressDataSourceImpl;
import com.garvibex.customer.module.address.bean.Address;
import com.garvibex.customer.module.address.bean.Province;
import com.garvibex.customer.network.ErrorConsumer;

public class ModifyAddressActivity extends BaseActivity implements ChooseCityDialog.OnSelectListener,MilkBoxDialog.OnChoiceListener {

    private static final String ARG_ADDRESS = "address";
    @BindView(R.id.f0)
    EditText etName;
    @BindView(R.id.dr)
    EditText etPhone;
    @BindView(R.id.f2)
    TextView tvAddress;
    @BindView(R.id.f3)
    EditText etDetailAddress;
    @BindView(R.id.f4)
    SwitchView switchDefault;
    @BindView(R.id.f6)
    TextView tv_hasMilkBox;
    @BindView(R.id.f7)
    TextView btnDelete;
    @BindView(R.id.f5)
    View layout_milkBox;
    /**
     * Null in add mode; only the edit call and the delete handler read it.
     */
    private Address address;
    private boolean isEditMode;
    /**
     * Current region selection: filled by fillForm in edit mode, replaced by onSelected, and read
     * together on save to build the id list.
     */
    private Province province;
    private Province.City city;
    private Province.City.Area area;
    private AddressDataSource addressDataSource; //address数据源
    /**
     * Sent to addAddress as 1 or 0; editAddress takes no such argument, so this flag has no effect
     * in edit mode.
     */
    private boolean hasMilkBox = false; //是否有奶箱
    private ChooseCityDialog cityDialog;

    /**
     * Passing the Address as an extra is what switches onCreate into edit mode; startForAdd leaves
     * it out.
     */
    public static void startForEdit(Activity activity,Address address, int requestCode) {
        Intent intent = new Intent(activity, ModifyAddressActivity.class);
        intent.putExtra(ARG_ADDRESS, address);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForAdd(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ModifyAddressActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae);
        // The mode is decided once, from whether the extra is present, not from its value.
        isEditMode = getIntent().hasExtra(ARG_ADDRESS);
        hasMilkBox = false;

        tv_hasMilkBox.setText(hasMilkBox?"是":"否");

        getTitleBar().setTitle(isEditMode ? "编辑收货地址" : "新增收货地址");
        getTitleBar().setRightText("保存");
        getTitleBar().setOnTitleBarClickListener(this);
        // In add mode there is no address to delete, so the delete button's visibility follows
        // isEditMode.
        ViewUtils.setVisibleOrInvisible(btnDelete, isEditMode); // 新增模式时隐藏删除按钮
        ViewUtils.setVisibleOrGone(layout_milkBox,!isEditMode);
        addressDataSource = new AddressDataSourceImpl();
        if (isEditMode) {
            address = getIntent().getParcelableExtra(ARG_ADDRESS);
            fillForm(address);
        }
        // One dialog instance is reused for every picker click, and onDestroy dismisses it if it
        // is still showing.
        cityDialog = new ChooseCityDialog(this);
        cityDialog.setOnSelectListener(this);
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        String name = ViewUtils.getText(etName);
        String phone = ViewUtils.getText(etPhone);
        String detailAddress = ViewUtils.getText(etDetailAddress);
        String regionArea = ViewUtils.getText(tvAddress);
        // validateInput stops at the first failing field and shows one toast for it, so each save
        // attempt shows at most one message.
        if (validateInput(name, phone, regionArea, detailAddress)) {

            // Joins the three ids with commas in province, city, area order; ids 1, 2 and 3 give
            // "1,2,3". In this class the label checked above is written only by fillForm and
            // onSelected, and both also set these three fields.
            String areaIds = province.getProvinceId() + "," + city.getCityId() + "," + area.getAreaId();
            boolean isDefault = switchDefault.isOpened();
            if (isEditMode) {
                setLoading(true);
                addDisposable(addressDataSource.editAddress(address.getAddressId(), name, phone, areaIds, detailAddress, isDefault ? 1 : 0).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer id) throws Exception {
                        ToastUtils.showToast("修改地址成功");
                        ModifyAddressActivity.this.setResult(RESULT_OK);
                        ModifyAddressActivity.this.finish();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        showError();
                    }

                    @Override
                    public void handleApiException(ApiException e) {
                        super.handleApiException(e);
                        ToastUtils.showToast("修改地址失败");
                    }

                }));

            } else {
                setLoading(true);
                // Unlike the edit call, this one also sends the milk-box flag as 1 or 0.
                addDisposable(addressDataSource.addAddress(name, phone, areaIds, detailAddress, isDefault ? 1 : 0,hasMilkBox?1:0).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String id) throws Exception {
                        hideLoading();
                        ToastUtils.showToast("新增地址成功");
                        ModifyAddressActivity.this.setResult(RESULT_OK);
                        ModifyAddressActivity.this.finish();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        showError();
                    }

                    @Override
                    public void handleApiException(ApiException e) {
                        super.handleApiException(e);
                        ToastUtils.showToast("新增地址失败");
                    }

                }));
            }
        }
    }

    private boolean validateInput(String name, String phone, String regionArea, String detailAddress) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请填写联系人姓名");
        } else if (!PhoneValidator.isPhoneNumberValid(phone)) {
            ToastUtils.showToast("请填写联系人手机号码");
        } else if (TextUtils.isEmpty(regionArea)) {
            ToastUtils.showToast("请填写服务地址");
        } else if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.showToast("请填写服务地址");
        } else {
            return true;
        }
        return false;
    }

    private void fillForm(Address address) {
        // The copy must come before the lookups, because they open region.db directly at its
        // target path.
        RegionDatabase regionDatabase = new RegionDatabase(this);
        regionDatabase.copyDatabaseFromAssets();
        // The ids come from the Address; an unmatched id gives an object with unset fields rather
        // than null.
        province = regionDatabase.getProvinceById(address.getProvinceId());
        city = regionDatabase.getCityById(address.getCityId());
        area = regionDatabase.getAreaById(address.getAreaId());

        ViewUtils.setText(etName, address.getUserName());
        etPhone.setText(address.getPhone());
        // Names are separated by a full-width space, the same format onSelected writes.
        tvAddress.setText(province.getProvinceName()+"　"+city.getCityName()+"　"+area.getAreaName());
        etDetailAddress.setText(address.getStreet_address());
        switchDefault.setOpened(address.isDefault());
    }

    @OnClick({R.id.f1, R.id.f7, R.id.f5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the picker preset to the current selection; in add mode, before any pick, all
            // three are null.
            case R.id.f1:
                cityDialog.setSelection(province,city,area);
                cityDialog.show();
                break;
            case R.id.f7:
                // Uses the edited address's id, which exists only in edit mode.
                addDisposable(addressDataSource.deleteAddress(address.getAddressId()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String id) throws Exception {
                        ToastUtils.showToast("删除地址成功");
                        ModifyAddressActivity.this.setResult(RESULT_OK);
                        ModifyAddressActivity.this.finish();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void handleApiException(ApiException e) {
                        super.handleApiException(e);
                        ToastUtils.showToast("删除地址失败");
                    }

                }));
                break;
            case R.id.f5:
                // A new dialog is created on each click, starting from the current choice;
                // onChoice below stores the new value and refreshes the label.
                MilkBoxDialog milkBoxDialog = MilkBoxDialog.newInstance(hasMilkBox);

                milkBoxDialog.show(getSupportFragmentManager(), "milkBoxDialog");
                break;
        }
    }

    /**
     * 城市选择回调
     */
    @Override
    public void onSelected(Province province, Province.City city, Province.City.Area area) {
        // All three parts are replaced together, so they stay consistent with the label written
        // below.
        this.province = province;
        this.city = city;
        this.area = area;
        tvAddress.setText(province.getProvinceName() + "　" + city.getCityName() + "　" + area.getAreaName());
    }
    /**
     * 奶箱弹出框的回调
     */
    @Override
    public void onChoice(boolean hasMilkBox) {
        // Stored for the next addAddress call and shown in the label as 是 or 否.
        this.hasMilkBox = hasMilkBox;
        tv_hasMilkBox.setText(hasMilkBox?"是":"否");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing when the activity is destroyed keeps its
        // window from outliving the activity.
        if (cityDialog != null && cityDialog.isShowing()) {
            cityDialog.dismiss();
        }
    }

}
