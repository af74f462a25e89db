/*
 * Bottom sheet for picking one coupon. newInstance packs the current coupon and the candidates
 * into arguments, onCreateView reads them back and fills the list, and the choice goes to the host
 * through OnCouponSelectedListener. The listener is taken in onAttach only when the context
 * implements it; otherwise every callback is skipped. Tapping a row marks it selected, dismisses
 * the dialog and reports that coupon. The R.id.go click reports null instead.
 */
package com.garvibex.customer.module.coupon;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorlaria.ItemClickListener;
import com.dorlaria.SpaceItemDecoration;
import com.dorlaria.base.BaseBottomDialogFragment;
import com.dorlaria.util.DisplayUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.module.coupon.adapter.ChooseCouponAdapter;
import com.garvibex.customer.module.coupon.bean.Coupon;
import com.garvibex.customer.widget.EmptyView;

import java.util.ArrayList;

public class ChooseCouponDialog extends BaseBottomDialogFragment {


    @BindView(R.id.cv)
    RecyclerView recyclerView;
    /**
     * Holds the bindings made in onCreateView; onDestroyView calls unbind on it.
     */
    Unbinder unbinder;
    @BindView(R.id.cw)
    EmptyView emptyView;
    private ChooseCouponAdapter adapter;
    private OnCouponSelectedListener listener;

    /**
     * Both values travel through the fragment's arguments as Parcelables, so they can be restored
     * with the fragment.
     */
    public static ChooseCouponDialog newInstance(Coupon selectedCoupon, ArrayList<Coupon> coupons) {
        Bundle args = new Bundle();
        args.putParcelable("selected_coupon",selectedCoupon);
        args.putParcelableArrayList("coupon", coupons);
        ChooseCouponDialog fragment = new ChooseCouponDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCouponSelectedListener)
            listener = (OnCouponSelectedListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.b5, container, false);
        unbinder = ButterKnife.bind(this,view);
        Coupon selectedCoupon = getArguments().getParcelable("selected_coupon");
        ArrayList<Coupon> coupons = getArguments().getParcelableArrayList("coupon");
        // A null or empty list shows the empty state and returns before the adapter or
        // RecyclerView is set up, so adapter stays null in that case.
        if (coupons == null || coupons.isEmpty()) {
            emptyView.showEmptyWithIcon("暂时没有可用优惠券", R.drawable.ep);
            return view;
        }
        adapter = new ChooseCouponAdapter(selectedCoupon);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                Coupon coupon = adapter.getItem(position);
                // The adapter is redrawn with the new selection before the dialog is dismissed and
                // the listener is called.
                adapter.setSelectedCoupon(coupon);
                adapter.notifyDataSetChanged();
                ChooseCouponDialog.this.dismiss();
                if (listener != null)
                    listener.onCouponSelected(coupon);
            }
        });
        // Rows are spaced 16dp apart, converted to pixels for the host activity's display.
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dp2px(getHostActivity(),16.0F)));
        recyclerView.setAdapter(adapter);
        adapter.setData(coupons);
        emptyView.showContent();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound views, because a fragment can outlive its view.
        unbinder.unbind();
    }

    @OnClick(R.id.go)
    public void onViewClicked() {
        // Reports null as the choice, then dismisses whether or not a listener is attached.
        if (listener != null) {
            listener.onCouponSelected(null);
        }
        dismiss();
    }

    public interface OnCouponSelectedListener {
        public void onCouponSelected(Coupon coupon);
    }
}
