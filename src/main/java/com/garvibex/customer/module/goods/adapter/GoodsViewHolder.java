/*
 * Goods row holder that fills its views from a Goods and the list of goods already taken.
 * updateButton sets the cover image, titles, sales count, a price with an enlarged integer part,
 * the add button's enabled state and the tag strip. bindTags hides the strip when there are no
 * tags, or else builds a fresh TagAdapter that inflates one label view per tag.
 */
package com.garvibex.customer.module.goods.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvibex.customer.R;
import com.garvibex.customer.image.ImageLoader;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.goods.bean.Tag;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class GoodsViewHolder extends BaseGoodsViewHolder {

    @BindView(R.id.bl) ImageView image;
    @BindView(R.id.d2) TextView tvGoodsTitle; //主标题
    @BindView(R.id.dt) TextView tvGoodsSubtitle; // 副标题
    @BindView(R.id.ih) TextView tv_price;// 价格
    @BindView(R.id.ii) TextView tvSalesNum;
    @BindView(R.id.ct) TextView btnAdd;
    @BindView(R.id.e0) TagFlowLayout tagFlowLayout;

    public GoodsViewHolder(int layoutId, ViewGroup parent) {
        super(layoutId, parent);
    }

    @Override
    public void updateButton(Goods goods, List<Goods> cartGoods) {
        // The cover image is loaded from a fixed host with the relative cover_pic path appended.
        ImageLoader.loadPlain(getContext(), "http://m.shop.example/" + goods.getCover_pic(), image);

        tvGoodsTitle.setText(goods.getSale_name());

        // For example, goods name "Milk" with capacity "1L" reads "Milk(1L)".
        tvGoodsSubtitle.setText(goods.getGoods_name() + "(" + goods.getCapacity_num() + ")");
        tvSalesNum.setText("总销量/" + goods.getOrder_num() + "份");
        String priceStr = "¥" + goods.getPrice() + "/" + goods.getPack_type();
        SpannableString spn = new SpannableString(priceStr);

        // The span runs from after "¥" over the price's integer part. For "¥12.50/box" and
        // "¥12/box" it enlarges "12".
        spn.setSpan(new RelativeSizeSpan(1.6f), 1, 1 + goods.getPrice().split("\\.")[0].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_price.setText(spn);

        // contains relies on Goods.equals; goods already in cartGoods get a disabled button.
        btnAdd.setEnabled(!cartGoods.contains(goods));

        List<Tag> tags  = goods.getTagList();
        bindTags(tagFlowLayout, tags);
    }

    private void bindTags(final TagFlowLayout tagFlowLayout, List<Tag> tags) {
        // INVISIBLE rather than GONE keeps the strip's space in the row layout.
        if (tags == null || tags.isEmpty()) {
            tagFlowLayout.setVisibility(View.INVISIBLE);
            return;
        }
        tagFlowLayout.setVisibility(View.VISIBLE);
        // A new adapter is set on every bind, replacing the tags of whatever goods this holder
        // showed before.
        TagAdapter<Tag> adapter = new TagAdapter<Tag>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, Tag tag) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // tagFlowLayout supplies the layout params, while attachToRoot false leaves adding
                // the view to TagFlowLayout.
                View view = inflater.inflate(R.layout.cg ,tagFlowLayout,false);
                TextView textView = (TextView) view.findViewById(R.id.f8);
                textView.setText(tag.getTag_name());
                return view;
            }
        };
        tagFlowLayout.setAdapter(adapter);
    }
}
