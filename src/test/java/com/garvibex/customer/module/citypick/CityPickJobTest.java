/*
 * Drives the city picker end to end under Robolectric, with the backend behind it. In the first
 * test, an account with one item in its cart opens the picker from MainActivity, filters cities by
 * typed text and confirms the cart-clearing AlterDialog, and the home screen then follows the
 * picked city. In the second test, the location comes from the system properties location.latitude
 * and location.longitude, and the located-city label under il can only be picked once a position
 * resolves. A pick reaches MainActivity only through returnResult, so each pick must be followed
 * by that call before the home screen can change.
 */
package com.garvibex.customer.module.citypick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.common.AlterDialog;
import com.garvibex.customer.image.AreaStorage;
import com.garvibex.customer.module.address.bean.Province;
import com.garvibex.customer.module.main.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CityPickJobTest extends AppTestBase {

    @Test
    public void searchPicksAnotherCityEmptiesTheCartAndTheHomeFollows() throws Exception {
        String token = signIn("13800000041");
        addToBox(token, "101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The five texts under d2 must be present for the starting city before the picker opens,
        // since the later check that they change for 北京市 depends on this first state.
        waitFor(() -> texts(main.findViewById(R.id.cv), R.id.d2).size() == 5);

        CityPickActivity pick = openPicker(main);
        EditText search = (EditText) pick.findViewById(R.id.dg);
        // Text matching no city shows dn and hides dm, while text of spaces alone is handled like
        // empty input, so dl goes away and dh comes back.
        search.setText("zzz");
        assertEquals(View.VISIBLE, pick.findViewById(R.id.dn).getVisibility());
        assertEquals(View.GONE, pick.findViewById(R.id.dm).getVisibility());
        search.setText("   ");
        assertEquals(View.GONE, pick.findViewById(R.id.dl).getVisibility());
        assertEquals(View.VISIBLE, pick.findViewById(R.id.dh).getVisibility());
        // Matching takes both a character contained in the name (京 gives 北京市 and 南京市, in that
        // order) and a pinyin spelling (beijing gives only 北京市).
        search.setText("京");
        assertEquals(Arrays.asList("北京市", "南京市"), texts(pick.findViewById(R.id.dm), R.id.i4));
        search.setText("beijing");
        assertEquals(Arrays.asList("北京市"), texts(pick.findViewById(R.id.dm), R.id.i4));

        // with a goods item in the cart, picking asks first, and confirming empties the cart
        waitFor(() -> post("app/V1/Goods/countMyBox", token).contains("\"count\":1"));
        ((RecyclerView) pick.findViewById(R.id.dm)).getChildAt(0).performClick();
        // The dialog appears after the click rather than during it, so the test polls ShadowDialog
        // until the latest dialog is an AlterDialog before reading its text and clicking dp.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlterDialog);
        AlterDialog dialog = (AlterDialog) ShadowDialog.getLatestDialog();
        assertEquals("切换城市购物车将被清空，是否切换?", ((TextView) dialog.findViewById(R.id.gn)).getText().toString());
        dialog.findViewById(R.id.dp).performClick();
        assertTrue(pick.isFinishing());
        waitFor(() -> post("app/V1/Goods/countMyBox", token).contains("\"count\":0"));
        // Without this replay the picker's result never reaches MainActivity under Robolectric,
        // and the texts under h9 and d2 would stay on the old city.
        returnResult(main, pick);
        waitFor(() -> text(main, R.id.h9).equals("北京市") && texts(main.findViewById(R.id.cv), R.id.d2)
                .equals(Arrays.asList("高钙牛奶", "鲜榨橙汁", "即食燕麦", "苹果汁")));

        // again: 北京市 is now a recent city; a hot city, with the cart empty, is taken at once
        CityPickActivity again = openPicker(main);
        // The city confirmed above now appears as the only entry under iw, and ix is hidden once
        // there is an entry.
        waitFor(() -> texts(again.findViewById(R.id.iw), 0).equals(Arrays.asList("北京市")));
        assertEquals(View.GONE, again.findViewById(R.id.ix).getVisibility());
        waitFor(() -> texts(again.findViewById(R.id.ij), 0).equals(Arrays.asList("北京市", "上海市", "广州市")));
        ((ViewGroup) again.findViewById(R.id.ij)).getChildAt(1).performClick();
        // Child 1 of ij is 上海市, and since the cart was emptied above no dialog is raised, so the
        // picker finishes straight from the click.
        assertTrue(again.isFinishing());
        returnResult(main, again);
        waitFor(() -> text(main, R.id.h9).equals("上海市") && texts(main.findViewById(R.id.cv), R.id.d2).size() == 5);
    }

    @Test
    public void locatedCityIsOfferedOnlyAfterAFix() throws Exception {
        signIn("13800000042");
        CityPickActivity pick = openPicker(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("定位失败", text(pick, R.id.il));
        click(pick, R.id.il);
        assertTrue(!pick.isFinishing());

        // Both properties are cleared in finally, so a failed assertion cannot leave a position
        // set for later tests that start MainActivity.
        try {
            // 重新定位 with a position: the label turns into its city, and tapping it picks the city
            System.setProperty("location.latitude", "30.27");
            System.setProperty("location.longitude", "120.15");
            // With the position 30.27, 120.15 set, clicking im relocates and il turns into 杭州市,
            // which tapping then returns as the Parcelable extra selectedCity.
            click(pick, R.id.im);
            waitFor(() -> text(pick, R.id.il).equals("杭州市"));
            click(pick, R.id.il);
            assertTrue(pick.isFinishing());
            assertEquals("杭州市", ((Province.City.Area) shadowOf(pick).getResultIntent().getParcelableExtra("selectedCity")).getAreaName());

            // a fix in the current city asks nothing, and the picker offers it
            System.setProperty("location.latitude", "31.2");
            System.setProperty("location.longitude", "121.5");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // A MainActivity started with a position in 上海市 stores 上海市 through AreaStorage, and
            // the picker opened from it offers that same city under il.
            waitFor(() -> "上海市".equals(AreaStorage.load().getAreaName()) && texts(main.findViewById(R.id.cv), R.id.d2).size() == 5);
            CityPickActivity located = openPicker(main);
            assertEquals("上海市", text(located, R.id.il));
            click(located, R.id.il);
            assertTrue(located.isFinishing());
            // The sleep and the empty waitFor give any dialog time to appear, so the next
            // assertion shows that picking the current city raises no AlterDialog.
            Thread.sleep(300);
            waitFor(() -> true);
            assertTrue(!(ShadowDialog.getLatestDialog() instanceof AlterDialog));

            // 重新定位 without a position: 定位失败, and tapping it picks nothing
            System.clearProperty("location.latitude");
            CityPickActivity failed = openPicker(main);
            click(failed, R.id.im);
            assertEquals("定位失败", text(failed, R.id.il));
            click(failed, R.id.il);
            assertTrue(!failed.isFinishing());
        } finally {
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
        }
    }

    /**
     * Clicks hi, checks that the picker was started for a result with request code 100, and
     * returns the started CityPickActivity.
     */
    private static CityPickActivity openPicker(MainActivity main) {
        click(main, R.id.hi);
        assertEquals(100, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        return (CityPickActivity) next(main);
    }

    /**
     * Hands the picker's result code and result intent to main through its shadow, and the Intent
     * given first only names the picker class.
     */
    private static void returnResult(MainActivity main, CityPickActivity pick) {
        shadowOf(main).receiveResult(new Intent(main, CityPickActivity.class),
                shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }
}
