/*
 * Shows one goods item's detail page and connects it to two presenters. The detail presenter
 * fetches the item and calls back the show methods to fill the banner, price, comment, tags,
 * company and long detail image. The cart presenter's showGoods and showCount results enable the
 * add button and put a badge on the cart icon. The Goods passed by start is read both here and by
 * the detail presenter through onNewIntent, and onCreate creates the badge and both presenters
 * before any callback can arrive. The cart reloads on each onResume and on each code-5 ResultCode
 * event, while clicks either go to the detail presenter or open other screens directly.
 */
package com.garvibex.customer.module.goods.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jiongbull.jlog.JLog;
import com.dorlaria.event.EventBusUtil;
import com.dorlaria.util.DisplayUtils;
import com.dorlaria.util.PhoneDialer;
import com.dorlaria.widget.BadgeView;
import com.dorlaria.widget.RatingBarView;
import com.garvibex.customer.R;
import com.garvibex.customer.base.StatefulActivity;
import com.garvibex.customer.image.ImageLoader;
import com.garvibex.customer.module.buycar.BuyCarActivity;
import com.garvibex.customer.module.comment.CommentListActivity;
import com.garvibex.customer.module.goods.bean.Company;
import com.garvibex.customer.module.goods.bean.Goods;
import com.garvibex.customer.module.goods.bean.GoodsDetail;
import com.garvibex.customer.module.goods.bean.Tag;
import com.garvibex.customer.module.goods.buycarchange.BuyCarChangeContract;
import com.garvibex.customer.module.goods.buycarchange.BuyCarPresenter;
import com.garvibex.customer.module.goods.chooseplan.ChoosePlanActivity;
import com.garvibex.customer.module.goods.company.CompanyGoodsActivity;
import com.garvibex.customer.module.main.banner.PictureImageHolder;
import com.garvibex.customer.module.main.banner.bean.Picture;
import com.garvibex.customer.status.ResultCode;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class GoodsDetailActivity extends StatefulActivity
        implements BuyCarChangeContract.BuyCarChangeView,
        GoodsDetailContract.GoodsDetailView {

    /**
     * Puts the goods under the "goods" extra, the key that both onCreate and the presenter's
     * onNewIntent read back, so the two must stay in step.
     */
    public static void start(Context context, Goods goods) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goods", goods);
        context.startActivity(intent);
    }

    /**
     * Views bound by GoodsDetailActivity_ViewBinding; they are package-visible so that class can
     * assign them, and its unbind sets them back to null.
     */
    @BindView(R.id.d2)
    TextView tvGoodsTitle;
    @BindView(R.id.dt)
    TextView tvGoodsSubtitle;
    @BindView(R.id.d5)
    TextView tvGoodsPrice;
    @BindView(R.id.dv)
    TextView tv_goods_sale_count;
    @BindView(R.id.dw)
    TextView tv_crowd_suit;
    @BindView(R.id.dy)
    TextView tvCommentCount;
    @BindView(R.id.dz)
    TextView tvCommentRate;
    @BindView(R.id.e0)
    TagFlowLayout tagLayout;
    @BindView(R.id.e3)
    View layout_no_comment;
    @BindView(R.id.e1)
    View layout_comment;
    @BindView(R.id.g3)
    ImageView ivAvatar;
    @BindView(R.id.i5)
    TextView tv_comment_name;
    @BindView(R.id.i6)
    TextView tv_comment_time;
    @BindView(R.id.i7)
    TextView tv_comment_content;
    @BindView(R.id.i8)
    RatingBarView comment_rateView;
    @BindView(R.id.e2)
    TextView btn_all_comment;
    @BindView(R.id.e4)
    ImageView iv_image_detail;
    @BindView(R.id.e5)
    TextView tvCompanyPhone;
    @BindView(R.id.e6)
    TextView tvCompanyName;
    @BindView(R.id.e7)
    TextView tvCompanyRate;
    @BindView(R.id.e8)
    TextView tvCompanyDesc;
    @BindView(R.id.j8)
    ConvenientBanner<Picture> convenientBanner;


    private GoodsDetailContract.GoodsDetailPresenter goodsDetailPresenter;

    /**
     * Not final because onReceiveEvent creates it if a code-5 event arrives while it is still
     * null.
     */
    private BuyCarChangeContract.BuyCarChangePresenter buyCarPresenter;
    /**
     * Null if the extra is missing, in which case showGoodsDetail leaves the whole header unset.
     */
    private Goods goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_);
        ButterKnife.bind(this);
        // Read before any presenter exists; showGoodsDetail, the add button and showGoods
        // all use this copy, not the presenter's.
        goods = getIntent().getParcelableExtra("goods");
        EventBusUtil.register(this);
        // Posts a ResultCode with code 5 right after registering; onReceiveEvent answers that code
        // by reloading the cart.
        EventBusUtil.post(new ResultCode<>(5));

        getTitleBar().setTitle("详细说明");
        getTitleBar().setRightText("咨询");

        // Created before the presenters because showCount may run as soon as the cart
        // presenter reports.
        badgeView = new BadgeView(this);
        goodsDetailPresenter = new GoodsDetailPresenterImpl(this);
        buyCarPresenter = new BuyCarPresenter(this);
        // onNewIntent must come before loadDetail, since loadDetail reads the goods id the
        // presenter takes from this intent.
        goodsDetailPresenter.onNewIntent(getIntent());
        goodsDetailPresenter.loadDetail();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the add button and badge match the cart as it is
        // after another screen closes.
        buyCarPresenter.loadGoods();
    }

    /**
     * Both actions go through the detail presenter, which ignores the company click until a detail
     * load has set the company id.
     */
    @OnClick({R.id.e2, R.id.e9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.e2:
                goodsDetailPresenter.openComments();
                break;
            case R.id.e9:
                goodsDetailPresenter.openCompany();
                break;
        }
    }

    @Override
    public void showBanner(List<Picture> pictures) {
        // Null or empty input leaves the banner as it was, with no pages set.
        if (pictures == null || pictures.isEmpty()) {
            return;
        }

        convenientBanner.setCanLoop(false);
        convenientBanner.setPages(new CBViewHolderCreator<PictureImageHolder>() {
            @Override
            public PictureImageHolder createHolder() {
                return new PictureImageHolder();
            }
        }, pictures);
        convenientBanner.setPageIndicator(new int[]{R.drawable.bi, R.drawable.be});

    }

    @Override
    public void showGoodsDetail(GoodsDetail detail) {
        // Title, subtitle, price and sales count come from the intent's Goods, not from detail;
        // detail supplies only the crowd-suit text, which keeps its layout default when empty.
        if (goods != null){
            tvGoodsTitle.setText(goods.getSale_name());
            tvGoodsSubtitle.setText(goods.getGoods_name() + "(" + goods.getCapacity_num() + ")" );
            // A price of "12.50" with pack type "box" gives "¥12.50/box".
            String price = "¥" + goods.getPrice() + "/" + goods.getPack_type();
            SpannableString sp = new SpannableString(price);
            // The span runs from after "¥" over the price's integer part, so a price of 12.50 (or
            // 12) enlarges "12" by 1.6 times.
            sp.setSpan(new RelativeSizeSpan(1.6f), 1, 1 + goods.getPrice().split("\\.")[0].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//float值为要显示的倍率

            tvGoodsPrice.setText(sp);

            tv_goods_sale_count.setText("总销量/" + goods.getOrder_num() + "份");
            if(!TextUtils.isEmpty(detail.getCrowd_suit())){
                tv_crowd_suit.setText(detail.getCrowd_suit());
            }
        }
    }

    @Override
    public void showDetailImage(String url) {
        // The image is fetched first as a Bitmap only to learn its size, then fetched again
        // straight into the view once the view has been resized.
        Glide.with(this)
                .load(url)
                .asBitmap()
                .placeholder(R.drawable.am)
                .error(R.drawable.am).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                JLog.e("getWidth:" + bitmap.getWidth() + ",getHeight:" + bitmap.getHeight());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_image_detail.getLayoutParams();
                // scale the height to the screen width, keeping the image's aspect ratio
                int height = (int) ((float) bitmap.getHeight() / bitmap.getWidth() * DisplayUtils.getDisplayInfo(GoodsDetailActivity.this).getWidthPixels());
                // A 750×1500 bitmap on a 1080-pixel-wide screen gives 1500 / 750 × 1080 = 2160
                // pixels.
                layoutParams.height = height;
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                iv_image_detail.setLayoutParams(layoutParams);

                Glide.with(GoodsDetailActivity.this)
                        .load(url)
                        .placeholder(R.drawable.am)
                        .error(R.drawable.am)
                        .into(iv_image_detail);
            }
        });

    }

    @Override
    public void showCommentStats(String commentCount, String rate) {
        // The presenter sends the count as a plain number string and the rate already formatted to
        // two decimals, so "97.50" shows as "97.50%".
        tvCommentCount.setText(commentCount + "人已评");
        tvCommentRate.setText(rate + "%");
    }

    @Override
    public void showTags(List<Tag> tags) {
        // Builds a new adapter on each call, replacing any earlier tag set. Each tag is inflated
        // against tagLayout without attaching and labelled name(count); a tag named "A" with num 3
        // reads "A(3)".
        TagAdapter tagAdapter = new TagAdapter<Tag>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, Tag tag) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ch, tagLayout, false);
                TextView tagText = view.findViewById(R.id.f8);
                StringBuilder builder = new StringBuilder().append(tag.getTag_name()).append("(").append(tag.getTag_num()).append(")");
                tagText.setText(builder.toString());
                return view;
            }
        };
        tagLayout.setAdapter(tagAdapter);

    }

    @Override
    public void showComment(GoodsDetail.Comment comment) {
        // This method and showNoComment set the same three views in opposite ways, so exactly one
        // of the comment and no-comment layouts is visible after either call.
        btn_all_comment.setVisibility(View.VISIBLE);
        layout_no_comment.setVisibility(View.GONE);
        layout_comment.setVisibility(View.VISIBLE);

        ImageLoader.loadUrl(this, comment.getFace(), ivAvatar);
        tv_comment_name.setText(comment.getNickname());
        tv_comment_time.setText(comment.getCreate_time());
        tv_comment_content.setText(comment.getContent());
        // Made non-clickable so the rating bar only displays the comment's score.
        comment_rateView.setClickable(false);
        comment_rateView.setStar(comment.getStar_score(), false);
    }

    @Override
    public void showNoComment() {
        btn_all_comment.setVisibility(View.GONE);
        layout_no_comment.setVisibility(View.VISIBLE);
        layout_comment.setVisibility(View.GONE);
    }

    @Override
    public void showCompany(Company company) {
        tvCompanyName.setText(company.getCompany_name());
        tvCompanyDesc.setText(company.getDescription());
        tvCompanyPhone.setText(company.getTelephone());
    }

    @Override
    public void openCompanyGoods(String companyId) {
        CompanyGoodsActivity.start(this, companyId);
    }

    @Override
    public void openCommentList(String goodsId) {
        CommentListActivity.start(this, goodsId);
    }

    @Override
    public void callCompany(String phone) {
        PhoneDialer.dial(this, phone);
    }

    @BindView(R.id.ct)
    TextView btn_add;

    @BindView(R.id.em)
    ImageView iv_buyCar;

    @BindView(R.id.el)
    View btn_buyCar;

    private BadgeView badgeView;

    /**
     * Handles the add and cart buttons and tells them apart by view id; adding passes null and
     * this screen's goods to ChoosePlanActivity.startForNew.
     */
    @OnClick({R.id.ct, R.id.el})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the analytics agent before dispatching it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ct:
                ChoosePlanActivity.startForNew(this, null, goods);
                break;
            case R.id.el:
                BuyCarActivity.start(this);
                break;
            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        // Unregisters from the event bus so no further ResultCode reaches this screen, and hands
        // teardown to the cart presenter.
        super.onDestroy();
        EventBusUtil.unregister(this);
        buyCarPresenter.onDestroy();
    }

    @Override
    public void onRetry() {
        // Re-runs the full detail fetch for the same goods id.
        goodsDetailPresenter.loadDetail();
    }

    @Override
    public void showGoods(List<Goods> cartGoods) {
        // Enabled only while the cart list does not contain this screen's goods, matched through
        // List.contains and therefore Goods.equals.
        btn_add.setEnabled(!cartGoods.contains(goods));
    }

    @Override
    public void showCount(int count) {

        // Reattaches the one BadgeView to the cart icon on each call and updates its count, so
        // repeated cart loads reuse a single badge.
        badgeView.setTargetView(iv_buyCar);
        badgeView.setBadgeCount(count);
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
    }

    @Override
    public void onRightClick() {
        // The title bar's right text asks the presenter to dial the company, which does nothing
        // until a detail load has stored the company.
        super.onRightClick();
        goodsDetailPresenter.callCompany();
    }

    @Override
    public void onReceiveEvent(ResultCode event) {
        super.onReceiveEvent(event);
        // Only code 5 triggers a cart reload; the null check creates the cart presenter if the
        // event comes in before onCreate has done so.
        if (event.isCodeFive()) {
            if (buyCarPresenter == null) {
                buyCarPresenter = new BuyCarPresenter(this);
            }
            buyCarPresenter.loadGoods();
        }

    }
}
