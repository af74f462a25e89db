package com.dorlaria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of stars: setStarCount sets how many are drawn (5 by default), setStar lights the first
 * ones, and while the view is clickable a touch on a star chooses it and those before it.
 * getStarCount answers how many stars are lit, which is the rating given.
 */
public class RatingBarView extends LinearLayout implements View.OnClickListener {

    private int maxStars;

    private int rating;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClickable(true);
        // This builds the stars and draws a rating of 0.
        setStarCount(5);
    }

    /**
     * Number of stars drawn; a rating above it is cut down to it.
     */
    public void setStarCount(int count) {
        // A negative count gives no stars.
        maxStars = Math.max(count, 0);
        removeAllViews();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        for (int i = 0; i < maxStars; i++) {
            ImageView star = new ImageView(getContext());
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            star.setOnClickListener(this);
            addView(star, new LayoutParams(size, size));
        }
        // The kept rating is applied again so the new stars show it, cut down when there are fewer
        // stars.
        setStar(rating, false);
    }

    /**
     * Lights the first stars; with animate the lit stars pop once.
     */
    public void setStar(int stars, boolean animate) {
        // Example with maxStars 5: 7 gives 5 and -1 gives 0.
        rating = Math.max(0, Math.min(stars, maxStars));
        for (int i = 0; i < getChildCount(); i++) {
            ImageView star = (ImageView) getChildAt(i);
            boolean lit = i < rating;
            star.setImageResource(lit ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
            // Only lit stars pop, starting at 60 percent size and growing back over 200 ms.
            if (animate && lit) {
                star.setScaleX(0.6f);
                star.setScaleY(0.6f);
                star.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            }
        }
    }

    public int getStarCount() {
        return rating;
    }

    @Override
    public void onClick(View v) {
        // The single stars stay clickable, so setClickable(false) on the row only takes effect
        // through this check.
        if (isClickable()) {
            // A touch on the third star, at index 2, gives a rating of 3.
            setStar(indexOfChild(v) + 1, true);
        }
    }
}
