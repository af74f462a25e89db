/*
 * Holds a view's on-screen position and size as floats and carries them through a Parcel, so the
 * values can travel with an Intent or Bundle. fromView takes a snapshot once, and later changes to
 * the view are not seen.
 */
package com.garvibex.customer.module.goods.morph;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class DeliverTarget implements Parcelable {
    private float width;
    private float height;
    private float x;
    private float y;

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public static DeliverTarget fromView(View view) {
        if (view == null) {
            // A null view gives a null target instead of throwing.
            return null;
        }

        int[] location = new int[2];
        // getLocationOnScreen fills the top-left corner in screen coordinates. Width and height
        // are the current laid-out size, 0 if the view has not been laid out.
        view.getLocationOnScreen(location);

        DeliverTarget deliverTarget = new DeliverTarget();
        deliverTarget.setX(location[0]);
        deliverTarget.setY(location[1]);
        deliverTarget.setHeight(view.getHeight());
        deliverTarget.setWidth(view.getWidth());
        return deliverTarget;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order x, y, width, height must match the read order in the Parcel constructor,
        // or the fields come back swapped.
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
        dest.writeFloat(this.width);
        dest.writeFloat(this.height);
    }

    public DeliverTarget() {
    }

    protected DeliverTarget(Parcel in) {
        this.x = in.readFloat();
        this.y = in.readFloat();
        this.width = in.readFloat();
        this.height = in.readFloat();
    }

    /**
     * The standard Parcelable creator, which rebuilds a target through the Parcel constructor.
     */
    public static final Parcelable.Creator<DeliverTarget> CREATOR = new Parcelable.Creator<DeliverTarget>() {
        @Override
        public DeliverTarget createFromParcel(Parcel source) {
            return new DeliverTarget(source);
        }

        @Override
        public DeliverTarget[] newArray(int size) {
            return new DeliverTarget[size];
        }
    };
}
