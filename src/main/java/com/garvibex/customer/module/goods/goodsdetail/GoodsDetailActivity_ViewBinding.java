/*
 * Binds GoodsDetailActivity's annotated fields and click methods to the views in its layout, and
 * undoes that binding on request. The constructor looks up each id under the given root view and
 * casts it to the field's type. For the four clickable ids it keeps a reference and installs a
 * debouncing listener that calls onViewClicked or onClick on the activity with the clicked view.
 * unbind may run only once: it clears every field and then removes the listeners through the kept
 * references.
 */
package com.garvibex.customer.module.goods.goodsdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dorlaria.widget.RatingBarView;
import com.garvibex.customer.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private GoodsDetailActivity target;

  private View viewAllComment;

  private View viewAdd;

  private View viewBuyCar;

  /**
   * The e9 view has no field on the activity, so this is its only reference, needed to remove its
   * listener.
   */
  private View viewCompany;

  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Searches from the window's decor view, so every required id must exist somewhere in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.d2, "field 'tvGoodsTitle'", TextView.class);
    target.tvGoodsSubtitle = Utils.findRequiredViewAsType(source, R.id.dt, "field 'tvGoodsSubtitle'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.d5, "field 'tvGoodsPrice'", TextView.class);
    target.tv_goods_sale_count = Utils.findRequiredViewAsType(source, R.id.dv, "field 'tv_goods_sale_count'", TextView.class);
    target.tv_crowd_suit = Utils.findRequiredViewAsType(source, R.id.dw, "field 'tv_crowd_suit'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.dy, "field 'tvCommentCount'", TextView.class);
    target.tvCommentRate = Utils.findRequiredViewAsType(source, R.id.dz, "field 'tvCommentRate'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.e0, "field 'tagLayout'", TagFlowLayout.class);
    target.layout_no_comment = Utils.findRequiredView(source, R.id.e3, "field 'layout_no_comment'");
    target.layout_comment = Utils.findRequiredView(source, R.id.e1, "field 'layout_comment'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.g3, "field 'ivAvatar'", ImageView.class);
    target.tv_comment_name = Utils.findRequiredViewAsType(source, R.id.i5, "field 'tv_comment_name'", TextView.class);
    target.tv_comment_time = Utils.findRequiredViewAsType(source, R.id.i6, "field 'tv_comment_time'", TextView.class);
    target.tv_comment_content = Utils.findRequiredViewAsType(source, R.id.i7, "field 'tv_comment_content'", TextView.class);
    target.comment_rateView = Utils.findRequiredViewAsType(source, R.id.i8, "field 'comment_rateView'", RatingBarView.class);
    // A view with both a field and a click method is found once as a plain View, cast for the
    // field, and stored for unbinding.
    view = Utils.findRequiredView(source, R.id.e2, "field 'btn_all_comment' and method 'onViewClicked'");
    target.btn_all_comment = Utils.castView(view, R.id.e2, "field 'btn_all_comment'", TextView.class);
    viewAllComment = view;
    // DebouncingOnClickListener forwards the click through doClick; both e2 and e9 land in
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_image_detail = Utils.findRequiredViewAsType(source, R.id.e4, "field 'iv_image_detail'", ImageView.class);
    target.tvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.e5, "field 'tvCompanyPhone'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.e6, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyRate = Utils.findRequiredViewAsType(source, R.id.e7, "field 'tvCompanyRate'", TextView.class);
    target.tvCompanyDesc = Utils.findRequiredViewAsType(source, R.id.e8, "field 'tvCompanyDesc'", TextView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.j8, "field 'convenientBanner'", ConvenientBanner.class);
    // Both ct and el route to onClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.ct, "field 'btn_add' and method 'onClick'");
    target.btn_add = Utils.castView(view, R.id.ct, "field 'btn_add'", TextView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_buyCar = Utils.findRequiredViewAsType(source, R.id.em, "field 'iv_buyCar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.el, "field 'btn_buyCar' and method 'onClick'");
    // btn_buyCar is declared as a View, so no cast is needed.
    target.btn_buyCar = view;
    viewBuyCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click method, since the activity declares no field for e9.
    view = Utils.findRequiredView(source, R.id.e9, "method 'onViewClicked'");
    viewCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodsTitle = null;
    target.tvGoodsSubtitle = null;
    target.tvGoodsPrice = null;
    target.tv_goods_sale_count = null;
    target.tv_crowd_suit = null;
    target.tvCommentCount = null;
    target.tvCommentRate = null;
    target.tagLayout = null;
    target.layout_no_comment = null;
    target.layout_comment = null;
    target.ivAvatar = null;
    target.tv_comment_name = null;
    target.tv_comment_time = null;
    target.tv_comment_content = null;
    target.comment_rateView = null;
    target.btn_all_comment = null;
    target.iv_image_detail = null;
    target.tvCompanyPhone = null;
    target.tvCompanyName = null;
    target.tvCompanyRate = null;
    target.tvCompanyDesc = null;
    target.convenientBanner = null;
    target.btn_add = null;
    target.iv_buyCar = null;
    target.btn_buyCar = null;

    // Listeners are removed through the kept references because the activity's fields are already
    // null at this point, and e9 never had a field.
    viewAllComment.setOnClickListener(null);
    viewAllComment = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewBuyCar.setOnClickListener(null);
    viewBuyCar = null;
    viewCompany.setOnClickListener(null);
    viewCompany = null;
  }
}
