/*
 * Draws a month as a grid of seven columns by six rows, taking each cell's day from a SparseArray
 * keyed by row * 7 + col, and turns taps back into that key to report enabled days to a listener.
 * onMeasure picks the height from the text line height or from square cells. onSizeChanged splits
 * the view into equal cells. onDraw walks every cell, stacking backgrounds and marks for the
 * start, end, selected, delivery and pressed states before drawing the label. Only setCalendarDays
 * requests layout; the other setters store state without asking for a redraw.
 */
package com.garvibex.customer.module.calender.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dorlaria.util.DisplayUtils;
import com.dorlaria.util.ResourceUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.module.calender.bean.CalendarDay;
import com.garvibex.customer.module.calender.bean.CalenderState;

import java.util.HashMap;
import java.util.List;

public class CalenderView extends View {

    /**
     * Cell width in pixels, a seventh of the measured width; it is zero until onSizeChanged runs,
     * and is used both for drawing and for mapping taps to cells.
     */
    private float dayWidth;

    private float dayHeight;

    /**
     * Inset in pixels on each side of a cell background, leaving a thin gap between neighbouring
     * filled cells.
     */
    private float padding = 1.0f;

    /**
     * Bounds of the cell being drawn; drawDays sets it before each cell and every draw helper
     * reads it, so the helpers only make sense inside that loop.
     */
    private RectF dayRect;

    /**
     * One paint serves backgrounds, marks and text; the helpers overwrite its color, so drawDays
     * sets the text color just before drawing the label.
     */
    private Paint paint;

    private int primaryColor= ResourceUtils.getColor(getContext(), R.color.an);

    private int backgroundColor=ResourceUtils.getColor(getContext(), R.color.bg);

    private Path path;

    /**
     * Days keyed by row * 7 + col, so keys 0 to 41 cover the grid; a missing key leaves its cell
     * blank and untappable.
     */
    private SparseArray<CalendarDay> calendarDays;

    private CalendarDay startDate;

    private CalendarDay endDate;

    private CalendarDay pressDate;

    private CalendarDay currentDay;

    /**
     * Matched with contains, so a selected day only has to equal the grid's CalendarDay, not be
     * the same object.
     */
    private List<CalendarDay> selectedDays;

    private GestureDetector gestureDetector;

    /**
     * Delivery type per day, filled by setDeliverDays; lookups by CalendarDay key rely on its
     * equals and hashCode.
     */
    private HashMap<CalendarDay, Integer> deliverDays;

    public CalenderView(Context context) {
        this(context,null);
    }

    public CalenderView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CalenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();

        dayRect=new RectF();
        path=new Path();
        initGestureDetector(context);
    }

    private void initPaint() {
        paint = new Paint();

        paint.setAntiAlias(true);

        paint.setStrokeWidth(0.6f);

        float size = getResources().getDimension(R.dimen.da);
        paint.setTextSize(size);

        paint.setTextAlign(Paint.Align.CENTER);
    }

    private void initGestureDetector(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            // Where the finger went down, saved in onDown; the tap is resolved from these
            // coordinates rather than from the lift point.
            private float downX;

            private float downY;

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Example: a 700 by 600 view gives 100 pixel cells, so a press at (250, 130)
                // yields col 2, row 1 and key 9.
                int row = (int) (downY / dayHeight);
                int col = (int) (downX / dayWidth);
                // The cells fill the view, so a tap inside it gives a col of 0 to 6 and a row of
                // 0 to 5; a key without a day returns null and is ignored.
                int position = row * 7 + col;

                // The tap is reported only when a listener is set and an enabled day sits at that
                // key; it is consumed either way.
                if (dayClickListener != null){
                    CalendarDay day = calendarDays.get(position);
                    if (day != null && day.isEnable()){
                        dayClickListener.onDayClick(day);
                    }
                }
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                downX = e.getX();
                downY = e.getY();
                // Returning true from onDown keeps the detector following the gesture, without
                // which onSingleTapUp would not fire.
                return true;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDays(canvas);
    }

    public void setSelectedDays(List<CalendarDay> days) {
        this.selectedDays = days;
    }

    public void setCalendarDays(SparseArray<CalendarDay> days) {
        this.calendarDays = days;
        requestLayout();
    }

    /**
     * Merges into the existing map, so entries from earlier calls remain; a null list is ignored,
     * and for a repeated day the later entry wins.
     */
    public void setDeliverDays(List<CalenderState> deliverDays){
        if (deliverDays!=null) {
            if (this.deliverDays==null){
                this.deliverDays=new HashMap<>();
            }

            for (int i =0;i<deliverDays.size();i++){
                CalenderState calenderState = deliverDays.get(i);
                this.deliverDays.put(calenderState.getDeliverDay(),calenderState.getDeliverType());
            }
        }
    }

    public void setStartDate(CalendarDay startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(CalendarDay endDate) {
        this.endDate = endDate;
    }

    public void setPressDate(CalendarDay pressDate) {
        this.pressDate = pressDate;
    }

    public void setCurrentDay(CalendarDay currentDay) {
        this.currentDay = currentDay;
    }

    /**
     * States are painted in a fixed order: start, end, selected, delivery type, pressed. A later
     * background covers an earlier one, and the label is drawn last on top. A day equal to both
     * start and end gets the end label.
     */
    private void drawDays(Canvas canvas){
        for (int row=0;row<6;row++){
            for (int col=0;col<7;col++){
                if (calendarDays!=null){
                    // 绘制区域
                    dayRect.set(col * dayWidth,dayHeight * row,(col + 1) * dayWidth, (row + 1) * dayHeight);

                    CalendarDay calendarDay = calendarDays.get(row * 7 + col);
                    if (calendarDay != null){
                        String value = String.valueOf(calendarDay.getDay());

                        int textColor = calendarDay.isEnable() ? Color.BLACK : Color.GRAY;

                        if (startDate != null && calendarDay.equals(startDate)){
                            drawDayBackground(canvas,primaryColor);
                            value = "开始";
                            textColor = Color.WHITE;
                        }

                        if (endDate != null && calendarDay.equals(endDate)){
                            value = "结束";
                            drawDayBackground(canvas,primaryColor);
                            textColor = Color.WHITE;
                        }

                        if (selectedDays != null && !selectedDays.isEmpty() && selectedDays.contains(calendarDay)){
                            drawDayBackground(canvas,primaryColor);
                            textColor = Color.WHITE;
                        }

                        if (deliverDays!=null){
                            if (deliverDays.containsKey(calendarDay)){
                                // Types other than 0 to 3 add no mark and keep the current text
                                // color.
                                int deliverType = deliverDays.get(calendarDay);
                                switch (deliverType){
                                    case 0:
                                        drawRangeBackground(canvas);
                                        textColor = Color.WHITE;
                                        break;
                                    case 1:
                                        drawDot(canvas, ResourceUtils.getColor(getContext(), R.color.at));
                                        break;
                                    case 2:
                                        drawDot(canvas, backgroundColor);
                                        break;
                                    case 3:
                                        drawCornerMark(canvas);
                                        textColor = Color.WHITE;
                                        break;
                                }
                            }
                        }

                        if (pressDate != null && calendarDay.equals(pressDate)){
                            drawDayBackground(canvas,backgroundColor);
                            textColor = Color.WHITE;
                        }

                        paint.setColor(textColor);

                        Paint.FontMetrics metrics = paint.getFontMetrics();
                        // Subtracting half of top plus bottom centres the text box vertically;
                        // with top -40 and bottom 10 the baseline sits 15 pixels below the cell
                        // centre.
                        int baseLineY = (int) (dayRect.centerY() - metrics.top / 2 - metrics.bottom / 2);
                        canvas.drawText(value,dayRect.centerX(),baseLineY,paint);
                    }
                }
            }
        }
    }

    /**
     * 绘制当天格子的背景色块
     * @param canvas
     */
    private void drawDayBackground(Canvas canvas, @ColorInt int color){
        // Leaves the paint set to this color; drawDays restores the text color before drawing the
        // label.
        paint.setColor(color);
        canvas.drawRect(dayRect.left + padding, dayRect.top + padding, dayRect.right - padding, dayRect.bottom - padding, paint);
    }

    /**
     * 用主色绘制当天格子的背景
     * @param canvas
     */
    private void drawRangeBackground(Canvas canvas){
        drawDayBackground(canvas,primaryColor);
    }

    /**
     * 绘制主色背景，并在左上角绘制三角角标
     * @param canvas
     */
    private void drawCornerMark(Canvas canvas){
        drawDayBackground(canvas, primaryColor);
        paint.setColor(backgroundColor);
        // The legs of the corner triangle are a quarter of the cell width, 25 pixels for a 100
        // pixel cell.
        float size=dayRect.width() / 4;
        path.reset();
        path.moveTo(dayRect.left + padding,dayRect.top + padding);
        path.lineTo(dayRect.left + padding, dayRect.top + size);
        path.lineTo(dayRect.left + padding + size, dayRect.top + padding);
        path.close();
        canvas.drawPath(path,paint);
    }

    /**
     * 在日期文字下方绘制圆点
     * @param canvas
     */
    private void drawDot(Canvas canvas,@ColorInt int color){
        // The dot's centre lies two thirds of the text line height below the cell centre, so with
        // a 48 pixel line it is 32 pixels down; its radius is 3dp.
        Paint.FontMetrics metrics = paint.getFontMetrics();
        paint.setColor(color);
        float span = metrics.bottom - metrics.top;
        canvas.drawCircle(dayRect.centerX(), span / 3 * 2 + dayRect.centerY(), DisplayUtils.dp2px(getContext(), 3.0f), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // This replaces the default size only when the width is exact and the height is wrap or
        // unspecified. Each row then gets the larger of the text height plus 8dp above and below,
        // or width / 7 for square cells. Example: width 700 gives 100, while text 40 plus 48 of
        // padding at density 3 gives 88, so the height is 600.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float maxHeight = (metrics.bottom - metrics.top) + DisplayUtils.dp2px(getContext(), 8.0f) * 2;

        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY && (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED)) {
            int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

            int size = measuredWidth / 7;

            maxHeight = Math.max(maxHeight,size);

            int measuredHeight = (int) (maxHeight * 6);

            setMeasuredDimension(measuredWidth,measuredHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Float division, so the seven columns and six rows fill the view to its edges.
        dayWidth = getMeasuredWidth() / 7f;
        dayHeight = getMeasuredHeight() / 6f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is handed to the gesture detector, which decides what counts as a tap.
        return gestureDetector.onTouchEvent(event);
    }

    private OnDayClickListener dayClickListener;

    public void setOnDayClickListener(OnDayClickListener dayClickListener) {
        this.dayClickListener = dayClickListener;
    }

    /**
     * Receives the tapped day; only enabled days are passed on.
     */
    public interface OnDayClickListener {

        void onDayClick(CalendarDay calendarDay);
    }
}
