/*
 * Drives the address list and editor screens under Robolectric. Each test signs in with its own
 * phone number, opens the editor from the list, and fills it through the helpers at the bottom. It
 * saves with the "保存" text button, then hands the editor's result back to the list through
 * shadowOf(list).receiveResult. Row assertions read the RecyclerView's laid-out children, so a row
 * index follows display order.
 */
package com.garvibex.customer.module.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlaria.wheelview.WheelView;
import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.address.bean.Address;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class AddressJobTest extends AppTestBase {

    @Test
    public void addsEditsAndDeletesAddressesWithTheDefaultShown() {
        signIn("13800170001");
        AddressActivity list = start(AddressActivity.class, new Intent());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.cv);
        // The first wait needs an empty list, so nothing may already be stored under this number.
        // getItemCount is used, so an empty adapter counts even before any layout.
        waitFor(() -> rows.getAdapter().getItemCount() == 0);

        ModifyAddressActivity add = (ModifyAddressActivity) openEditor(list, R.id.ct);
        // A new editor starts with "否" in this view. The milk-box dialog below turns it to "是".
        assertEquals("否", text(add, R.id.f6));
        // Wheel indexes 1, 0, 2 select the region checked next. The shown text joins the three
        // names with full-width spaces.
        fill(add, "张三", "13911112222", 1, 0, 2, "长宁路1号");
        assertEquals("上海　上海市　长宁区", text(add, R.id.f2));
        click(add, R.id.f5);
        idle();
        // The dialog is a support DialogFragment found by its tag, so it is reached through the
        // editor's support fragment manager rather than ShadowDialog.
        DialogFragment milkBox = (DialogFragment) ((FragmentActivity) add).getSupportFragmentManager().findFragmentByTag("milkBoxDialog");
        milkBox.getView().findViewById(R.id.gv).performClick();
        idle();
        assertEquals("是", text(add, R.id.f6));
        // save waits for the editor to finish and checks the toast before passing the result to
        // the list.
        save(add, list, "新增地址成功");
        waitFor(() -> shown(rows) == 1);

        ModifyAddressActivity second = (ModifyAddressActivity) openEditor(list, R.id.ct);
        fill(second, "李四", "13911113333", 0, 0, 3, "海淀路2号");
        // After this click, the assertions below require the second address to be the default and
        // the first one no longer to be.
        second.findViewById(R.id.f4).performClick();
        save(second, list, "新增地址成功");
        waitFor(() -> shown(rows) == 2);
        // Rows keep the order they were saved in, so the second address shows at index 1.
        assertEquals("李四", rowText(rows, 1, R.id.hq));
        assertEquals("海淀路2号", rowText(rows, 1, R.id.f2));
        assertTrue(isDefault(rows, 1));
        assertFalse(isDefault(rows, 0));

        // Tapping the row's R.id.hr view, rather than the row, opens the editor in edit mode. It
        // is titled "编辑收货地址" and prefilled from the saved address.
        rows.getChildAt(0).findViewById(R.id.hr).performClick();
        ModifyAddressActivity edit = (ModifyAddressActivity) next(list);
        assertEquals("编辑收货地址", titleOf(edit));
        assertEquals("张三", text(edit, R.id.f0));
        assertEquals("13911112222", text(edit, R.id.dr));
        assertEquals("上海　上海市　长宁区", text(edit, R.id.f2));
        // In edit mode, the view that opened the milk-box dialog above is GONE.
        assertEquals(View.GONE, edit.findViewById(R.id.f5).getVisibility());
        click(edit, R.id.f1);
        Dialog wheels = ShadowDialog.getLatestDialog();
        idle();
        // Reopening the wheels restores the saved region: province index 1 and area index 2, as
        // chosen in fill.
        assertEquals(1, ((WheelView) wheels.findViewById(R.id.h0)).getCurrentItem());
        assertEquals(2, ((WheelView) wheels.findViewById(R.id.h2)).getCurrentItem());
        wheels.findViewById(R.id.go).performClick();
        idle();
        ((EditText) edit.findViewById(R.id.f3)).setText("长宁路9号");
        edit.findViewById(R.id.f4).performClick();
        save(edit, list, "修改地址成功");
        // R.id.f4 in edit mode moves the default back to the first row. The wait therefore needs
        // the new street and the flag together, and the second row must lose it.
        waitFor(() -> shown(rows) == 2 && "长宁路9号".equals(rowText(rows, 0, R.id.f2)) && isDefault(rows, 0));
        assertFalse(isDefault(rows, 1));

        // In manage mode a tap on the row itself also opens the editor. There R.id.f7 deletes, so
        // there is no save and finishWithResult is called directly.
        rows.getChildAt(0).performClick();
        ModifyAddressActivity delete = (ModifyAddressActivity) next(list);
        delete.findViewById(R.id.f7).performClick();
        finishWithResult(delete, list, "删除地址成功");
        waitFor(() -> shown(rows) == 1);
        assertEquals("李四", rowText(rows, 0, R.id.hq));
        // After the delete, the remaining address moves to index 0 and still shows as default.
        assertTrue(isDefault(rows, 0));
    }

    @Test
    public void theEditorNamesTheFirstMissingFieldAndStays() {
        signIn("13800170002");
        AddressActivity list = start(AddressActivity.class, new Intent());
        ModifyAddressActivity add = (ModifyAddressActivity) openEditor(list, R.id.ct);
        // On an unsaved address R.id.f7 is INVISIBLE. The test above used it on a saved one.
        assertEquals(View.INVISIBLE, add.findViewById(R.id.f7).getVisibility());

        // Each save stops at the first field that fails: name, then phone, then service address. A
        // phone of "123" is refused, a street without a region still asks for the address, and so
        // does a region without a street.
        clickText(add, "保存");
        waitForToast("请填写联系人姓名");
        ((EditText) add.findViewById(R.id.f0)).setText("王五");
        ((EditText) add.findViewById(R.id.dr)).setText("123");
        clickText(add, "保存");
        waitForToast("请填写联系人手机号码");
        ((EditText) add.findViewById(R.id.dr)).setText("13911114444");
        ((EditText) add.findViewById(R.id.f3)).setText("徐汇路3号");
        clickText(add, "保存");
        waitForToast("请填写服务地址");
        ((EditText) add.findViewById(R.id.f3)).setText("");
        pickRegion(add, 2, 0, 1);
        clickText(add, "保存");
        waitForToast("请填写服务地址");
        assertFalse(add.isFinishing());

        // cancelling the wheels keeps the region already chosen
        click(add, R.id.f1);
        Dialog wheels = ShadowDialog.getLatestDialog();
        idle();
        ((WheelView) wheels.findViewById(R.id.h0)).setCurrentItem(0);
        wheels.findViewById(R.id.go).performClick();
        assertEquals("江苏省　南京市　秦淮区", text(add, R.id.f2));
    }

    @Test
    public void theListInSelectModeHandsThePickedAddressBack() {
        signIn("13800170003");
        AddressActivity manage = start(AddressActivity.class, new Intent());
        ModifyAddressActivity add = (ModifyAddressActivity) openEditor(manage, R.id.ct);
        fill(add, "赵六", "13911115555", 0, 0, 0, "东城路4号");
        save(add, manage, "新增地址成功");

        // A plain Activity is the caller here. startForResult from it opens the list in select
        // mode with request code 1211.
        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        AddressActivity.startForResult(cart, 1211);
        AddressActivity pick = (AddressActivity) next(cart);
        assertEquals("选择地址", titleOf(pick));
        RecyclerView rows = (RecyclerView) pick.findViewById(R.id.cv);
        waitFor(() -> shown(rows) == 1);
        // In select mode the row's R.id.hr view is GONE, and a row tap returns the address instead
        // of editing it.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.hr).getVisibility());
        rows.getChildAt(0).performClick();
        assertTrue(pick.isFinishing());
        ShadowActivity picked = shadowOf(pick);
        assertEquals(Activity.RESULT_OK, picked.getResultCode());
        // The pick comes back as a Parcelable under "address". Area id "110101" is what wheel
        // indexes 0, 0, 0 from fill produce.
        Address address = picked.getResultIntent().getParcelableExtra("address");
        assertEquals("赵六", address.getUserName());
        assertEquals("110101", address.getAreaId());
    }

    /**
     * Clicks the given view on the list and returns the activity that click started.
     */
    private static Activity openEditor(Activity list, int id) {
        click(list, id);
        return next(list);
    }

    /**
     * Sets name and phone, picks the region through the wheel dialog, and sets the street last.
     */
    private static void fill(Activity editor, String name, String phone, int province, int city, int area, String street) {
        ((EditText) editor.findViewById(R.id.f0)).setText(name);
        ((EditText) editor.findViewById(R.id.dr)).setText(phone);
        pickRegion(editor, province, city, area);
        ((EditText) editor.findViewById(R.id.f3)).setText(street);
    }

    /**
     * Lets the main looper run, then requires the wheel dialog to be closed. A pick that leaves it
     * open fails here rather than at save.
     */
    private static void pickRegion(Activity editor, int province, int city, int area) {
        Dialog wheels = turnWheels(editor, province, city, area);
        idle();
        assertFalse(wheels.isShowing());
    }

    private static void save(Activity editor, Activity list, String toast) {
        clickText(editor, "保存");
        finishWithResult(editor, list, toast);
    }

    /** Waits for the editor to close and hands its result to the list, as the system does. */
    private static void finishWithResult(Activity editor, Activity list, String toast) {
        // Saving and deleting finish the editor asynchronously, hence the wait. The toast check
        // then shows which action finished it.
        waitFor(() -> editor.isFinishing());
        assertEquals(toast, latestToast());
        // The editor's own start intent is passed as the request, with the result code and data
        // the editor set.
        shadowOf(list).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private static boolean isDefault(RecyclerView rows, int row) {
        ImageView icon = (ImageView) rows.getChildAt(row).findViewById(R.id.hp);
        // The row counts as default only when its icon drawable was created from R.drawable.dw.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.dw;
    }

    private static String titleOf(Activity activity) {
        // The title is the text of the third child of a BaseActivity's title bar, so this index
        // depends on that bar's child order.
        return ((TextView) ((ViewGroup) ((com.garvibex.customer.base.BaseActivity) activity).getTitleBar()).getChildAt(2)).getText().toString();
    }

    private static void clickText(Activity activity, String text) {
        // findText searches the whole decor view, so the button is found by its label and no id is
        // needed.
        View view = findText(activity.getWindow().getDecorView(), text);
        view.performClick();
        idle();
    }
}
