/*
 * Screen where the user rates an order. onCreate sets a five-star default and creates the
 * presenter, passing it the launching intent before asking it to load data. The presenter calls
 * back showGoods and showTags to fill the goods summary and the selectable tags. The submit click
 * hands the star count, entered text and selected tags to the presenter. A successful submission
 * shows a toast and closes the screen, and the presenter is released in onDestroy.
 */
package com.garvibex.customer.module.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlaria.SpaceItemDecoration;
import com.dorlaria.util.DisplayUtils;
import com.dorlaria.util.ToastUtils;
import com.dorlaria.util.ViewUtils;
import com.dorlaria.widget.RatingBarView;
import com.garvibex.customer.R;
import com.garvibex.customer.base.StatefulActivity;
import com.garvibex.customer.module.comment.bean.CommentInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 订单评论页面
 */
public class CommentActivity extends StatefulActivity implements CommentContract.CommentView {

    /**
     * Star input; it starts at 5 of 5, and its count is sent on submit.
     */
    @BindView(R.id.fq)
    RatingBarView rateView;
    @BindView(R.id.e0)
    TagFlowLayout tagLayout;
    @BindView(R.id.f9)
    EditText editText;
    @BindView(R.id.ds)
    TextView btnSubmit;
    @BindView(R.id.fp)
    RecyclerView list_goods_image;
    @BindView(R.id.d2)
    TextView tv_goods_title;
    @BindView(R.id.fo)
    TextView tv_goodsType_num;

    private ImageAdapter imageAdapter;
    private CommentContract.CommentPresenter presenter;

    /**
     * The order id travels as the "orderId" extra, and onCreate passes the intent to the presenter
     * through onNewIntent.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj);

        getTitleBar().setTitle("订单评价");
        rateView.setStarCount(5);
        rateView.setStar(5, false);
        presenter = new CommentPresenterImpl(this);
        presenter.onNewIntent(getIntent());
        presenter.loadComments();
        // Goods images scroll horizontally with 10 dp gaps between items.
        imageAdapter = new ImageAdapter();
        list_goods_image.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list_goods_image.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dp2px(this, 10)));
        list_goods_image.setAdapter(imageAdapter);
        // -1 lifts the limit on how many tags can be selected at once.
        tagLayout.setMaxSelectCount(-1);
    }

    @OnClick(R.id.ds)
    public void onClick() {
        // Sends the current star count, the input's text and the flow layout's selected tags in
        // one call.
        presenter.submitComment(rateView.getStarCount(),
                ViewUtils.getText(editText),
                tagLayout.getSelectedList());
    }

    @Override
    public void onRetry() {
        // Retry repeats the initial load.
        presenter.loadComments();
    }

    @Override
    public void showGoods(List<CommentInfo.GoodsComment> goodsComments) {
        // A null or empty list changes nothing, leaving earlier text in place.
        if (goodsComments == null || goodsComments.isEmpty()) {
            return;
        }
        // Shows the item count, e.g. three goods display 等3个品类, with the first item's name as the
        // title.
        tv_goodsType_num.setText("等" + goodsComments.size() + "个品类");
        tv_goods_title.setText(goodsComments.get(0).getGoods_name());
        imageAdapter.setData(goodsComments);
    }

    @Override
    public void showTags(List<CommentInfo.Tag> allTags) {
        tagLayout.setAdapter(new TagAdapter<CommentInfo.Tag>(allTags) {
            @Override
            public View getView(FlowLayout parent, int position, CommentInfo.Tag item) {
                // Inflated without a parent; the flow layout places the returned view itself.
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ce, null);
                TextView tag_name = (TextView) v.findViewById(R.id.f8);
                tag_name.setText(item.getTag_name());
                return v;
            }
        });
    }

    @Override
    public void showSubmitSuccess() {
        ToastUtils.showToast("提交评价成功");
        // Closes the screen once the success toast has been requested.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
