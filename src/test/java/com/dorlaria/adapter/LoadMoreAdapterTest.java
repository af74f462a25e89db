/*
 * Checks that LoadMoreAdapter adds a state row after the data, changes its text for no-more, error
 * and loading, and drops it on new data. The state row is read through the adapter's own
 * onCreateViewHolder, so its text comes from creation alone, without binding.
 */
package com.dorlaria.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreAdapterTest {

    /**
     * A one-element array, so the retry lambda can count its calls.
     */
    private final int[] retries = new int[1];

    private final LoadMoreAdapter<String, BaseViewHolder> adapter = new LoadMoreAdapter<String, BaseViewHolder>() {
        @Override
        public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void onBindItem(BaseViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
        }
    };

    /**
     * Creates a holder for the view type at the last position, which is the state row once one is
     * shown.
     */
    private String stateRowText(ViewGroup parent) {
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(adapter.getItemCount() - 1));
        return ((TextView) holder.itemView).getText().toString();
    }

    @Test
    public void stateRowFollowsNoMoreErrorRetryAndNewData() {
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        adapter.setHeaderView(new FrameLayout(parent.getContext()));
        adapter.setData(Arrays.asList("a", "b"));
        adapter.setErrorRetryListener(() -> retries[0]++);
        // One header plus two items gives 3; position 2 maps to data index 1 because the header
        // holds position 0.
        assertEquals(3, adapter.getItemCount());
        assertEquals(1, adapter.getDataPosition(2));

        adapter.showNoMore();
        // One more row follows the data: 1 + 2 + 1 = 4.
        assertEquals(4, adapter.getItemCount());
        assertEquals("没有更多了", stateRowText(parent));

        adapter.showLoadMoreError();
        View errorRow = adapter.onCreateViewHolder(parent, adapter.getItemViewType(3)).itemView;
        assertEquals("加载失败，点击重试", ((TextView) errorRow).getText().toString());
        // One click calls the retry listener once and turns the state row into the loading row.
        errorRow.performClick();
        assertEquals(1, retries[0]);
        assertEquals("正在加载…", stateRowText(parent));

        adapter.setData(Arrays.asList("c"));
        // New data removes the state row: header plus one item gives 2, and the item's view type
        // differs from the header's.
        assertEquals(2, adapter.getItemCount());
        assertTrue(adapter.getItemViewType(1) != adapter.getItemViewType(0));
    }
}
