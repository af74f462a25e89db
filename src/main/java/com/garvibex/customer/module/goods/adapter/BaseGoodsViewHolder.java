/*
 * Fills one goods row from a Goods object: cover image, sale name, goods name with capacity, total
 * sales and price text whose integer part is drawn larger. Tags go into a flow layout. The
 * BindView fields must be filled first by BaseGoodsViewHolder_ViewBinding, or every call here
 * fails on a null view. updateButton is separate from bindGoods and sets the buy button's state
 * from a list of goods already chosen.
 */
package com.garvibex.customer.module.goods.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlaria.adapter.BaseViewHolder;
import com.garvibex.customer.R;
import com.garvibex.customer.image.ImageLoader;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.goods.bean.Tag;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class BaseGoodsViewHolder extends BaseViewHolder {
    @BindView(R.id.bl)
    ImageView image;

    @BindView(R.id.d2)
    TextView tvGoodsTitle;
    @BindView(R.id.dt)
    TextView tvGoodsSubtitle;
    @BindView(R.id.ih)
    TextView tv_price;

    @BindView(R.id.ii)
    TextView tvSalesNum;

    @BindView(R.id.ct)
    public TextView btnAdd;

    @BindView(R.id.e0)
    TagFlowLayout tagFlowLayout;

    public BaseGoodsViewHolder(int layoutResId, ViewGroup parent) {
        super(layoutResId, parent);
    }

    public void bindGoods(Goods goods) {
        Context context = getContext();

        // The cover path from Goods is added to a fixed host prefix, so it is taken to be relative
        // to that host.
        ImageLoader.loadPlain(context, "http://m.shop.example/" + goods.getCover_pic(), image);
        tvGoodsTitle.setText(goods.getSale_name());
        tvGoodsSubtitle.setText(goods.getGoods_name() + "(" + goods.getCapacity_num() + ")");
        tvSalesNum.setText("总销量/" + goods.getOrder_num() + "份");

        // Example: "¥12.50/box". Index 0 is the currency sign, so the span from 1 over the price's
        // integer part enlarges only "12" (also for a whole price, "¥12/box").
        String priceString = "¥" + goods.getPrice() + "/" + goods.getPack_type();

        //提升价格的字体比例
        SpannableString span = new SpannableString(priceString);
        // The span ends at 1 plus the length of the text before the first dot of getPrice. It
        // never reaches the slash or pack type, and a price with no dot has its whole number
        // enlarged.
        span.setSpan(new RelativeSizeSpan(1.6f), 1, 1 + goods.getPrice().split("\\.")[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_price.setText(span);

        List<Tag> tagList = goods.getTagList();
        bindTags(tagFlowLayout, tagList);
    }

    /**
     * contains relies on Goods.equals, so how Goods defines equality decides whether the button is
     * disabled. The label is set again on every call.
     */
    public void updateButton(Goods goods, List<Goods> checkedGoodsList) {

        btnAdd.setText("立即购买");
        btnAdd.setEnabled(!checkedGoodsList.contains(goods));
    }

    private void bindTags(TagFlowLayout container, List<Tag> tagList) {
        // INVISIBLE rather than GONE keeps the container's space in the layout, so rows without
        // tags keep the same height.
        if (tagList == null || tagList.isEmpty()) {
            container.setVisibility(View.INVISIBLE);
            return;
        }
        // Visibility is set back here because a container hidden by an earlier call would
        // otherwise stay hidden.
        container.setVisibility(View.VISIBLE);
        container.setAdapter(new TagAdapter<Tag>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, Tag tag) {
                // A new tag view is inflated per position with attachToRoot false, and the view is
                // returned to the TagFlowLayout, which adds it.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cg, container, false);
                TextView textView = (TextView) view.findViewById(R.id.f8);
                textView.setText(tag.getTag_name());
                return view;
            }
        });
    }
}
