/*
 * Stand-in for the unserved FlowLayout library (com.zhy:flowlayout-lib): a FlowLayout that shows
 * one view per item of a TagAdapter, reports taps to an OnTagClickListener, and keeps a selection
 * of tag positions. setMaxSelectCount(n): 0 (the default) selects nothing, -1 any number, 1 one
 * tag at a time (a tap moves the selection), n > 1 up to n tags (further taps are ignored until
 * one is deselected). A tap on a selected tag deselects it. Selected tag views are setSelected, so
 * their selector backgrounds and text colours draw them as selected.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    /**
     * This field starts at 0, so no tag can be selected until setMaxSelectCount is called. The
     * library's TagFlowLayout reads max_select from the layout and defaults to -1, which allows
     * any number of selections.
     */
    private int maxSelectCount;
    private final Set<Integer> selected = new TreeSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        selected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tagView = adapter.getView(this, position, adapter.getItem(position));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(tagView, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
        if (count >= 0 && selected.size() > count) {
            selected.clear();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
        }
    }

    /** The positions of the selected tags, in ascending order. */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(selected);
    }

    private void toggle(View tagView, int position) {
        if (selected.contains(position)) {
            selected.remove(position);
            tagView.setSelected(false);
            return;
        }
        if (maxSelectCount == 0) {
            return;
        }
        if (maxSelectCount == 1) {
            for (Integer old : selected) {
                getChildAt(old).setSelected(false);
            }
            selected.clear();
        } else if (maxSelectCount > 1 && selected.size() >= maxSelectCount) {
            return;
        }
        selected.add(position);
        tagView.setSelected(true);
    }
}
