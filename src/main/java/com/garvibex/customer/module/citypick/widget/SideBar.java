/*
 * Draws a vertical strip of index labels and turns touches on it into label selections. onDraw
 * splits the view height evenly among the entries of the static letters array and highlights the
 * entry at selectedIndex. dispatchTouchEvent maps the touch's y position to an index, reports
 * changes to the listener, mirrors the label in an optional TextView and redraws. UP and CANCEL
 * reset the selection and hide that TextView.
 */
package com.garvibex.customer.module.citypick.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlaria.util.ResourceUtils;
import com.garvibex.customer.R;

public class SideBar extends View {

    //字母
    public static String[] letters = {
            "定", "历", "热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
    };
    /**
     * Receives each newly touched label; no callback is made while it is null.
     */
    private OnTouchingLetterChangedListener listener;

    /**
     * Index of the highlighted label, or -1 for none. It is set by touches and reset on release.
     */
    private int selectedIndex = -1;

    private Paint paint = new Paint();

    /**
     * Optional popup that shows the touched label; it is skipped while null.
     */
    private TextView textView;
    /**
     * Kept for dp2px when sizing text in onDraw.
     */
    private Context context;

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public SideBar(Context context) {
        super(context);
        this.context = context;
    }


    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With 30 labels, a 600 px tall view gives each row 600 / 30 = 20 px. Integer division
        // leaves any remainder unused at the bottom.
        int viewHeight = getHeight();
        int width = getWidth();
        //绘制每个字符的高度
        int singleHeight = viewHeight / letters.length;

        for (int i = 0; i < letters.length; i++) {
            //绘制之前要设置一下画笔
            paint.setColor(ResourceUtils.getColor(getContext(), R.color.bg));
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);//抗锯齿
            // Text size is 12 dp in pixels, e.g. 36 px at density 3.0.
            paint.setTextSize(dp2px(context, 12));

            if (i == selectedIndex) {
                paint.setColor(Color.BLACK);
                paint.setFakeBoldText(true);

            }
            //触摸的时候 画笔的颜色变  使用selectedIndex作为标记
            //然后给加粗 变色
            //计算x,y坐标
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of row i, so with 20 px rows label 0 is drawn at y =
            // 20 and label 3 at y = 80.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // 就是把 有变色的地方给恢复了 所以不要忘记reset
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //判断点击的那个位置的索引
        int action = event.getAction();
        //获取当前y轴坐标
        float touchY = event.getY();
        // The index is the touch's fraction of the height times the label count: y = 310 on a 600
        // px view gives (int)(310 / 600 * 30) = 15, the 16th label.
        int oldShowIndex = selectedIndex;
        OnTouchingLetterChangedListener listener = SideBar.this.listener;
        //根据y轴坐标 算出索引值
        int touchedIndex = (int) (touchY / getHeight() * letters.length);
        //判断各种情况
        switch (action) {
            // Every action except UP and CANCEL, including DOWN and MOVE, lands here; the listener
            // fires only when the index changes.
            default:
                //涉及到两个操作 监听有变化 抬起和按下 文本不显示  按下文本显示
                if (oldShowIndex != touchedIndex) {
                    // Guards the array access, since a drag can carry the pointer far enough past
                    // either end to produce an index outside 0..29.
                    if (touchedIndex >= 0 && touchedIndex < letters.length) {
                        if (listener != null) {
                            //将正在触摸的字母传递给监听
                            listener.onTouchingLetterChanged(letters[touchedIndex]);
                        }
                        if (textView != null) {
                            textView.setText(letters[touchedIndex]);
                            textView.setVisibility(VISIBLE);
                        }
                        //让点击的索引跟新
                        selectedIndex = touchedIndex;
                        // Requests onDraw so the new highlight appears.
                        invalidate();
                    }
                }
                break;
            // UP and CANCEL clear the highlight and hide the popup text.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //恢复值 恢复ui  文本隐藏
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(INVISIBLE);
                }
                break;
        }

        //消费所有触摸事件
        return true;
    }

    //设置点击的监听
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    //设置接口 做监听
    public interface OnTouchingLetterChangedListener {

        /**
         * Called with the label string, e.g. "A", each time the touched index changes to a valid
         * one.
         */
        void onTouchingLetterChanged(String letter);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 12 dp at density 2.625 gives
        // 31.5 + 0.5 = 32.
        return (int) (dpValue * scale + 0.5f);
    }

}
