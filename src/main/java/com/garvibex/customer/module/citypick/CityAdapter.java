/*
 * Feeds the full city list. The first rows are header views built by the activity and handed in
 * through the setters: the located city, recent cities and hot cities. Every later row is a
 * CityMixViewHolder for one area, showing its name and, on the first row of each letter, a letter
 * header. getItemViewType picks the row kind by position, createMixViewHolder builds a holder for
 * that kind, and bindMixViewHolder fills city rows after subtracting the header count.
 * letterPositions is built once in the constructor and serves two uses: the side-bar scroll target
 * and the choice of which row shows a header.
 */
package com.garvibex.customer.module.citypick;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorlaria.ItemClickListener;
import com.dorlaria.adapter.BaseViewHolder;
import com.garvibex.customer.R;
import com.garvibex.customer.module.address.bean.Province;

import java.util.HashMap;
import java.util.List;

/**
 * Desc    定位&热门城市适配器
 */

public class CityAdapter extends RecyclerView.Adapter{
    /**
     * Areas in display order. Only the first index of each letter gets a header, so areas that
     * share a letter are grouped under it only when they sit next to each other.
     */
    private List<Province.City.Area> areas;
    /**
     * Maps a key to an adapter row: the three fixed keys point at header rows 0 to 2, and each
     * letter points at the index of its first area plus 3.
     */
    private HashMap<String, Integer> letterPositions;
    private View hotView;
    private View recentView;
    private View locateView;
    private ItemClickListener listener;

    public CityAdapter(List<Province.City.Area> areas){
        this.areas = areas;
        letterPositions = new HashMap<>();
        letterPositions.put("定", 0);
        letterPositions.put("历", 1);
        letterPositions.put("热", 2);
        // Example: letters [A, A, B] give A→3 and B→5. The second A is skipped by containsKey, so
        // each letter keeps its first row.
        for(int i = 0; i < areas.size(); i++){
            String letter = areas.get(i).getLetter();
            if(!letterPositions.containsKey(letter)){
                letterPositions.put(letter, i + 3);
            }
        }
    }

    public void setHotView(View view){
        hotView = view;
    }

    public void setRecentView(View view){
        recentView = view;
    }

    public void setLocateView(View view) {
        this.locateView = view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMixViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMixViewHolder((BaseViewHolder) holder,position);
    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

    /**
     * viewType comes from getItemViewType. The three header kinds wrap the stored view instead of
     * inflating one, so each header view is used once. Every other type inflates R.layout.bs into
     * a CityMixViewHolder, and its click handler is attached once, here at creation.
     */
    public BaseViewHolder createMixViewHolder(ViewGroup parent, int viewType){
        BaseViewHolder holder = null;
        switch (viewType) {
            case ITEM_TYPE_HOT:
                holder = new PlainViewHolder(hotView);
                break;
            case ITEM_TYPE_RECENT:
                holder = new PlainViewHolder(recentView);
                break;
            case ITEM_TYPE_LOCATE:
                holder = new FooterViewHolder(locateView);
                break;
            default:
                CityMixViewHolder mixHolder = new CityMixViewHolder(R.layout.bs, parent);
                holder = mixHolder;
                mixHolder.tv_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The index comes from getAdapterPosition at click time and is turned into
                        // an areas index. CityPickActivity.onItemClick hands it straight to
                        // getArea.
                        if (null != listener) {
                            listener.onItemClick(parent, v, toAreaPosition(mixHolder.getAdapterPosition()));
                        }
                    }
                });
        }
        return holder;
    }

    public void bindMixViewHolder(final BaseViewHolder holder, int position) {
        // Header rows are finished views with nothing to bind.
        if (position < getHeaderCount()) {
            return;
        }
        if (holder instanceof CityMixViewHolder) {
            //城市
            int areaPosition = toAreaPosition(position);
            Province.City.Area area = areas.get(areaPosition);
            CityMixViewHolder viewHolder = (CityMixViewHolder) holder;
            viewHolder.tv_city.setText(area.getAreaName());
            viewHolder.tv_header.setText(area.getLetter());

            //头部
            int letterPosition = getLetterPosition(area.getLetter());
            // The letter header shows only on the row recorded for this letter. Example: with
            // letters [A, A, B] and three headers, position 4 holds A, whose row is 3, so its
            // header is hidden; position 5 holds B, whose row is 5, so its header shows.
            boolean showHeader = (position == letterPosition);
            viewHolder.layout_stick_header.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * View-type codes. getItemViewType sends positions 0, 1 and 2 to locate, recent and hot, and
     * every later position to a city row.
     */
    private static final int ITEM_TYPE_LOCATE   = 2;

    private static final int ITEM_TYPE_HOT      = 3;
    private static final int ITEM_TYPE_RECENT   = 5;
    private static final int ITEM_TYPE_CITY     = 4; //普通城市
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0: return ITEM_TYPE_LOCATE;
            case 1: return ITEM_TYPE_RECENT;
            case 2: return ITEM_TYPE_HOT;

            default:return ITEM_TYPE_CITY;
        }
    }

    /**
     * Counts the header views that have been set, so the offset between adapter positions and
     * areas indices is between 0 and 3.
     */
    private int getHeaderCount(){
        int result = 0;
        if (null != hotView) result += 1;
        if (null != recentView) result += 1;
        if (null != locateView) result += 1;
        return result;
    }

    @Override
    public int getItemCount() {
        // When areas is null, only the header rows are counted.
        return areas == null ? getHeaderCount() : areas.size() + getHeaderCount();
    }

    private int toAreaPosition(int position) {
        return position - getHeaderCount();
    }

    /**
     * Returns -1 for a key that has no recorded row.
     */
    public int getLetterPosition(String letter){
        Integer position = letterPositions.get(letter);
        return position == null ? -1 : position;
    }

    /**
     * Takes an index into areas, such as the one the city click handler passes after
     * toAreaPosition.
     */
    public Province.City.Area getArea(int position) {
        return areas.get(position);
    }

    /**
     * Holds a header view that the adapter was given already inflated.
     */
    public class PlainViewHolder extends BaseViewHolder {
        public PlainViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HeaderViewHolder extends BaseViewHolder{
        @BindView(R.id.i3)  TextView tv_header;

        protected HeaderViewHolder() {
            super(null);
        }
    }

    public class CityViewHolder extends BaseViewHolder{
        @BindView(R.id.h9)    TextView tv_city;

        protected CityViewHolder() {
            super(null);
        }
    }

    public class FooterViewHolder extends BaseViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * City row with its own letter header. Its three fields are the ones that
     * CityAdapter$CityMixViewHolder_ViewBinding assigns and clears.
     */
    public class CityMixViewHolder extends BaseViewHolder {
        @BindView(R.id.i2)    View      layout_stick_header;
        @BindView(R.id.i3)    TextView  tv_header;
        @BindView(R.id.h9)    TextView  tv_city;

        public CityMixViewHolder(int resId, ViewGroup parent) {
            super(resId, parent);
        }
    }
}
