/*
 * Follows a path from a home list row to the goods detail, and on to the seller's goods screen. It
 * checks the seller's name, the seller's three goods with their sales totals, and that the round
 * cart button starts the cart. Each step waits for its data before reading views, since the lists
 * fill only after the app's requests answer.
 */
package com.garvibex.customer.module.goods.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.buycar.BuyCarActivity;
import com.garvibex.customer.module.goods.goodsdetail.GoodsDetailActivity;
import com.garvibex.customer.module.main.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CompanyGoodsJobTest extends AppTestBase {

    @Test
    public void sellerBlockOfTheDetailOpensTheSellersGoods() {
        signIn("13800000081");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = (RecyclerView) main.findViewById(R.id.cv);
        // The home list is read only once all five goods names show.
        waitFor(() -> texts(home, R.id.d2).size() == 5);
        // the fourth goods, 即食燕麦, is the nationwide seller 南山果园's
        listRow(home, views(home, R.id.d2).get(3)).performClick();
        GoodsDetailActivity detail = (GoodsDetailActivity) next(main);
        waitFor(() -> text(detail, R.id.e6).equals("南山果园"));
        click(detail, R.id.e9);

        CompanyGoodsActivity company = (CompanyGoodsActivity) next(detail);
        RecyclerView list = company.recyclerView;
        waitFor(() -> texts(list, R.id.d2).size() == 3);
        // The seller's name appears among the title bar's texts.
        assertTrue(texts(company.getTitleBar(), View.NO_ID).contains("南山果园"));
        assertEquals(Arrays.asList("鲜榨橙汁", "即食燕麦", "苹果汁"), texts(list, R.id.d2));
        // The sales totals match the names above by index.
        assertEquals(Arrays.asList("总销量/256份", "总销量/16份", "总销量/8份"), texts(list, R.id.ii));

        // the round cart button opens the cart
        click(company, R.id.el);
        // Robolectric records started intents rather than running them, so the next started intent
        // shows which screen the tap asked for.
        assertEquals(BuyCarActivity.class.getName(), shadowOf(company).getNextStartedActivity().getComponent().getClassName());
    }
}
