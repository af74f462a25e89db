package com.dorlaria.wheelview;

/**
 * Told when the user starts turning a wheel and when it has settled on an item.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    /**
     * This is called once per turn, after the wheel has come to rest with the current item exactly
     * in the band.
     */
    void onScrollingFinished(WheelView wheel);
}
