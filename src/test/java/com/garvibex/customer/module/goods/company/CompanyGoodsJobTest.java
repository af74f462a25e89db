package com.garvibex.customer.module.goods.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.goods.goodsdetail.GoodsDetailActivity;
import com.garvibex.customer.module.main.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CompanyGoodsJobTest extends AppTestBase {

    /** As on a fresh install: no recent cities of an earlier test's app, no click left in ButterKnife's debounce. */
    @Before
    public void freshStart() throws Exception {
        Field helper = Class.forName("com.garvibex.customer.module.citypick.CityDbHelper").getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void sellerBlockOfTheDetailOpensTheSellersGoods() {
        signIn("13800000081");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = (RecyclerView) main.findViewById(R.id.cv);
        waitFor(() -> texts(home, R.id.d2).size() == 5);
        // the fourth goods, 即食燕麦, is the nationwide seller 南山果园's
        View row = views(home, R.id.d2).get(3);
        while (row.getParent() != home) {
            row = (View) row.getParent();
        }
        row.performClick();
        GoodsDetailActivity detail = (GoodsDetailActivity) next(main);
        waitFor(() -> text(detail, R.id.e6).equals("南山果园"));
        click(detail, R.id.e9);

        CompanyGoodsActivity company = (CompanyGoodsActivity) next(detail);
        RecyclerView list = company.recyclerView;
        waitFor(() -> texts(list, R.id.d2).size() == 3);
        assertTrue(texts(company.getTitleBar(), View.NO_ID).contains("南山果园"));
        assertEquals(Arrays.asList("鲜榨橙汁", "即食燕麦", "苹果汁"), texts(list, R.id.d2));
        assertEquals(Arrays.asList("总销量/256份", "总销量/16份", "总销量/8份"), texts(list, R.id.ii));
    }

    /** The visible views with this id under root, laid out tall enough for all rows of a list. */
    private static List<View> views(View root, int id) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 20000);
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view.getId() == id) {
                found.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root, id)) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }
}
