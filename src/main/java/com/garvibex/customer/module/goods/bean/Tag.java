package com.garvibex.customer.module.goods.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A review tag of a product with how often it was given, parsed by Gson with the field names as
 * JSON keys and passed on inside {@link Goods} as a Parcelable.
 */
public class Tag implements Parcelable {

    /**
     * Read as the JSON key "tag_name"; renaming the field changes what Gson parses.
     */
    private String tag_name;
    private int tag_num;

    public String getTag_name() {
        return tag_name;
    }

    public int getTag_num() {
        return tag_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the order Tag(Parcel) reads: name first, then count.
        dest.writeString(this.tag_name);
        dest.writeInt(this.tag_num);
    }

    /**
     * Reads in the order writeToParcel writes; reordering only one side mixes the fields up.
     */
    protected Tag(Parcel in) {
        this.tag_name = in.readString();
        this.tag_num = in.readInt();
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
