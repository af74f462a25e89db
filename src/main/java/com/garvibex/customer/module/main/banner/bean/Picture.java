package com.garvibex.customer.module.main.banner.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product photo of the goods-detail banner, parsed by Gson with the field names as JSON keys
 * and passed on inside Goods as a Parcelable.
 */
public class Picture implements Parcelable {

    /**
     * Image path relative to the image host.
     */
    private String good_pic;

    public String getGood_pic() {
        return good_pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only field. A new field must be written here and read in Picture(Parcel) in the same
        // position.
        dest.writeString(this.good_pic);
    }

    protected Picture(Parcel in) {
        this.good_pic = in.readString();
    }

    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel source) {
            return new Picture(source);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };
}
