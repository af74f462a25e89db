package com.garvibex.customer.module.main.menu;

import android.support.annotation.DrawableRes;

/**
 * One entry of the side menu: icon, title and the key the main screen switches on. The icon shows
 * its selected state while the entry has something new.
 */
public class MenuItem {

    /**
     * Must be a drawable resource id, as the annotation requires.
     */
    @DrawableRes
    private int iconRes;
    private String title;
    private String key;
    private boolean hasNew;

    /**
     * hasNew starts false, so an entry shows no new state until setHasNew(true).
     */
    public MenuItem(@DrawableRes int iconRes, String title, String key) {
        this.iconRes = iconRes;
        this.title = title;
        this.key = key;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public boolean hasNew() {
        return hasNew;
    }
}
