package com.dorlaria;

/**
 * Told when the user taps the action of an empty pane.
 */
public interface OnClickEmptyListener {
    void onClickEmpty();
}
