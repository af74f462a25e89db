/*
 * A vertical picker that draws item views from a WheelTextAdapter around a centered band and turns
 * touch drags and flings into a pixel offset. doScroll adds each movement to scrollingOffset,
 * turns every whole item height into a change of currentItem and stops at both ends. For flings, a
 * Scroller is stepped by the scrollStep runnable; once it stops, settle snaps the remaining offset
 * to the nearest item and finishScrolling clears the state and tells the scrolling listeners. Item
 * views are built on demand and cached per index, measured in onMeasure and laid out again for
 * every draw. The scrollingPerformed and settling flags record which phase of a turn is running.
 */
package com.dorlaria.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.dorlaria.wheelview.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the current item sits in the middle band, visibleItems rows are
 * shown, and dragging or flinging turns the wheel, which then settles on the nearest item.
 * Changing listeners hear of every new current item, scrolling listeners of the start and the
 * end of each turn made by the user.
 */
public class WheelView extends View {

    /**
     * Length in milliseconds of the snap animation started by settle.
     */
    private static final int SETTLE_DURATION = 250;

    /**
     * Pause in milliseconds between two steps of scrollStep.
     */
    private static final long FRAME_DELAY = 16;

    /**
     * Supplies the item count and the item views; while null the wheel counts zero items.
     */
    private WheelTextAdapter viewAdapter;

    /**
     * Index of the item in the middle band; setCurrentItem, setViewAdapter and the end clamping in
     * doScroll keep it within 0 to count - 1 whenever there are items.
     */
    private int currentItem;

    /**
     * Rows shown; the measured height is itemHeight times this, and setVisibleItems never lets it
     * drop below 1.
     */
    private int visibleItems = 5;

    /**
     * Height of the tallest measured item, or 40dp when no item was measured; it stays 0 before
     * the first measure, and doScroll and settle do nothing while it is 0.
     */
    private int itemHeight;

    /**
     * How far the items are moved down from their rest position, less than one item.
     */
    private int scrollingOffset;

    /**
     * Set by the first drag or fling of a turn and cleared by finishScrolling, so listeners hear
     * one start and one finish per turn.
     */
    private boolean scrollingPerformed;

    /**
     * True while the snap runs; it makes scrollStep end the turn instead of settling again, and it
     * keeps doScroll from stopping the Scroller at an end.
     */
    private boolean settling;

    /**
     * Last Scroller y read by scrollStep; fling and startScroll both start at y 0, so this is
     * reset to 0 before each.
     */
    private int lastScrollY;

    /**
     * Item views by index, built on first need and kept until setViewAdapter clears them.
     */
    private final SparseArray<View> itemViews = new SparseArray<View>();

    /**
     * Passed to the adapter as the parent for inflating; the views are never added to it.
     */
    private final FrameLayout itemsParent;

    private final Scroller scroller;

    private final GestureDetector gestureDetector;

    private final Paint linePaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    /**
     * While the Scroller runs, passes the change in y since the last frame to doScroll and posts
     * itself again. For example, y values 0, 30 and 55 give doScroll(30) and then doScroll(25).
     * When the Scroller stops after a fling this starts settle, and when it stops after a snap it
     * ends the turn.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                doScroll(y - lastScrollY);
                lastScrollY = y;
                postDelayed(this, FRAME_DELAY);
            } else if (!settling) {
                settle();
            } else {
                finishScrolling();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsParent = new FrameLayout(context);
        scroller = new Scroller(context);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        // onDown must return true, or the detector reports no later scroll or fling events for the
        // same touch.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch during a fling or a snap halts it where it is, so the finger takes
                // over from the current offset.
                if (scrollingPerformed) {
                    scroller.forceFinished(true);
                    removeCallbacks(scrollStep);
                    settling = false;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The detector's distanceY is the previous position minus the current one, so it
                // is negated: dragging down gives a positive delta and moves the items down.
                startScrolling();
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                // The fling may travel the wheel's full height in pixels either way; Math.max
                // keeps the range nonzero before the first measure. doScroll stops the fling
                // earlier if it reaches the first or last item.
                int range = getItemsCount() * Math.max(itemHeight, 1);
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -range, range);
                post(scrollStep);
                return true;
            }
        });
    }

    /**
     * Cached views belong to the old adapter, so they are dropped. Any running animation stops,
     * and the current index is pulled into the new range: index 7 with 5 new items becomes 4, and
     * with no items it becomes 0. Changing listeners are not told of this change.
     */
    public void setViewAdapter(WheelTextAdapter adapter) {
        this.viewAdapter = adapter;
        itemViews.clear();
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        scrollingOffset = 0;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(count - 1, 0);
        }
        requestLayout();
        invalidate();
    }

    public WheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Ignored without items or for an index out of range; a new index is told to the changing
     * listeners.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0 || index < 0 || index >= count) {
            return;
        }
        // Stops any fling or snap, so a pending scrollStep cannot move the wheel away from the new
        // item.
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    private void changeCurrentItem(int index) {
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners are called over a copy, so a listener may add or remove listeners while it
            // is being told.
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(count, 1);
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    /**
     * Expects an adapter and an index in range, because the adapter returns null outside its range
     * and that null would be cached.
     */
    private View getItemView(int index) {
        View view = itemViews.get(index);
        if (view == null) {
            view = viewAdapter.getItem(index, null, itemsParent);
            itemViews.put(index, view);
        }
        return view;
    }

    private int defaultItemHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    /**
     * Measures only the items around the current one at their natural size; for example, current
     * 10 with 5 visible measures items 8 to 12. The width is the widest of them plus padding, and
     * the height is visibleItems rows of the tallest. With no items the loop does not run and the
     * rows fall back to 40dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getItemsCount();
        int desiredWidth = 0;
        int measuredItemHeight = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int first = Math.max(currentItem - visibleItems / 2, 0);
        int last = Math.min(currentItem + visibleItems / 2, count - 1);
        for (int i = first; i <= last; i++) {
            View view = getItemView(i);
            view.measure(unspecified, unspecified);
            desiredWidth = Math.max(desiredWidth, view.getMeasuredWidth());
            measuredItemHeight = Math.max(measuredItemHeight, view.getMeasuredHeight());
        }
        itemHeight = measuredItemHeight > 0 ? measuredItemHeight : defaultItemHeight();
        int width = resolveSize(desiredWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (count > 0 && itemHeight > 0 && width > 0) {
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
            // One extra item is drawn past each edge so that an item sliding in with the offset
            // shows before it reaches a full row.
            int half = visibleItems / 2 + 1;
            canvas.save();
            // Clipping to the padding cuts off the parts of those extra items that fall outside
            // the content area.
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            for (int i = currentItem - half; i <= currentItem + half; i++) {
                if (i < 0 || i >= count) {
                    continue;
                }
                View view = getItemView(i);
                view.measure(widthSpec, heightSpec);
                view.layout(0, 0, width, itemHeight);
                // With itemHeight 40 and offset 12, the item after the current one has its top at
                // center - 20 + 40 + 12.
                float top = center - itemHeight / 2f + (i - currentItem) * itemHeight + scrollingOffset;
                canvas.save();
                canvas.translate(getPaddingLeft(), top);
                if (i != currentItem) {
                    // Items other than the current one are drawn into a layer at alpha 0x80, about
                    // half opacity; the second restore below pops this layer.
                    canvas.saveLayerAlpha(0, 0, width, itemHeight, 0x80, Canvas.ALL_SAVE_FLAG);
                }
                view.draw(canvas);
                canvas.restore();
                if (i != currentItem) {
                    canvas.restore();
                }
            }
            canvas.restore();
        }
        // The two lines above and below the band are drawn even when there are no items.
        float bandTop = center - itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), bandTop, getWidth() - getPaddingRight(), bandTop, linePaint);
        canvas.drawLine(getPaddingLeft(), bandTop + itemHeight, getWidth() - getPaddingRight(), bandTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel takes no touches.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        // Once the finger moves, the parent may not intercept, so an enclosing scrolling view does
        // not take over the drag.
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // When the finger lifts after a drag with no fling running, the snap starts now; after a
        // fling, scrollStep starts it when the Scroller stops.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scrollingPerformed && scroller.isFinished()) {
            settle();
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    /**
     * Runs on every scroll and fling event but acts only on the first one of a turn.
     */
    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            settling = false;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Moves the items down by delta pixels; the current item follows, and the wheel stops at its
     * first and last item.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        // Example: itemHeight 40, current 5, offset 0, delta 95 gives offset 95, shift 2, position
        // 3 and a remaining offset of 15. Moving the items down brings earlier items to the
        // center, which is why shift is subtracted. Integer division truncates toward zero, so -95
        // gives shift -2 and position 7.
        scrollingOffset += delta;
        int shift = scrollingOffset / itemHeight;
        int position = currentItem - shift;
        // Past an end, only the shift that reaches the end item is used. For current 1 and offset
        // 95, shift becomes 1 and position 0, leaving 55, which the check below clears.
        if (position < 0) {
            shift = currentItem;
            position = 0;
        } else if (position >= count) {
            shift = currentItem - count + 1;
            position = count - 1;
        }
        scrollingOffset -= shift * itemHeight;
        // At the first item the wheel cannot move further down, and at the last item not further
        // up. The offset is zeroed and a fling is stopped there, while a running snap is left to
        // finish.
        if ((position == 0 && scrollingOffset > 0) || (position == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
            if (!settling) {
                scroller.forceFinished(true);
            }
        }
        changeCurrentItem(position);
        invalidate();
    }

    /**
     * Turns the wheel to the nearest item, then ends the turn.
     */
    private void settle() {
        // Snaps to the nearest item. With itemHeight 40 and offset 25, which is above half, the
        // wheel moves 15 more and the previous item arrives in the band; with offset 15 it moves
        // back by 15. At either end it always moves back.
        settling = true;
        int offset = scrollingOffset;
        // With no offset there is nothing to animate, so the turn ends at once.
        if (offset == 0 || itemHeight <= 0) {
            finishScrolling();
            return;
        }
        int delta = -offset;
        if (offset > itemHeight / 2 && currentItem > 0) {
            delta = itemHeight - offset;
        } else if (offset < -itemHeight / 2 && currentItem < getItemsCount() - 1) {
            delta = -itemHeight - offset;
        }
        // The Scroller starts at y 0, matching lastScrollY, so the steps of scrollStep add up to
        // exactly delta.
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, delta, SETTLE_DURATION);
        post(scrollStep);
    }

    /**
     * Only a turn started by startScrolling is reported to the listeners, and clearing the flag
     * makes each turn end just once.
     */
    private void finishScrolling() {
        settling = false;
        scrollingOffset = 0;
        invalidate();
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
