/*
 * Builds a fixed-height bar from three children of a RelativeLayout: a square image on the left, a
 * text on the right that stays gone until setRightText is called, and a single-line centered
 * title. The bar itself listens for clicks on the image and the right text and passes them to one
 * OnTitleBarClickListener, telling them apart by which view was clicked.
 */
package com.dorlaria.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The top bar of a screen: an image button on the left (back), the title in the middle and a text
 * button on the right, hidden until it is given a text. Clicks go to OnTitleBarClickListener.
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {

    private final ImageView leftImage;

    private final TextView titleText;

    private final TextView rightText;

    private OnTitleBarClickListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = dp(48);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(height);
        // These full-width, 48dp params are used when the bar is added to a parent without params
        // of its own.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));

        leftImage = new ImageView(context);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        leftImage.setOnClickListener(this);
        // The left image is a square as tall as the bar, with its picture centered at its own
        // size.
        LayoutParams leftParams = new LayoutParams(height, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImage, leftParams);

        rightText = new TextView(context);
        rightText.setGravity(Gravity.CENTER);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setTextColor(Color.parseColor("#333333"));
        rightText.setPadding(dp(12), 0, dp(12), 0);
        // While gone it takes no space and cannot be clicked.
        rightText.setVisibility(GONE);
        rightText.setOnClickListener(this);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightText, rightParams);

        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.parseColor("#222222"));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // The title is centered in the whole bar, not in the space between the two buttons.
        titleParams.addRule(CENTER_IN_PARENT);
        // Margins as wide as the left image on both sides keep a long title clear of the left
        // button and balanced; a title longer than the remaining space ends in an ellipsis.
        titleParams.leftMargin = height;
        titleParams.rightMargin = height;
        addView(titleText, titleParams);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
    }

    /**
     * Shows the right-hand button with this text.
     */
    public void setRightText(String text) {
        // This also shows the text again after hideRightText.
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    public void hideRightText() {
        rightText.setVisibility(GONE);
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored.
        if (listener == null) {
            return;
        }
        // The views are compared by reference, because both children share this one click
        // listener.
        if (v == leftImage) {
            listener.onLeftClick();
        } else if (v == rightText) {
            listener.onRightClick();
        }
    }

    public interface OnTitleBarClickListener {

        void onLeftClick();

        void onRightClick();
    }
}
