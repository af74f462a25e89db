/*
 * Data holder for a banner entry (titles, share texts, description, picture path, link and area
 * type) that can travel through Android Parcels. writeToParcel and the Parcel constructor handle
 * the seven strings in one fixed order, and CREATOR relies on that order to rebuild instances.
 */
package com.garvibex.customer.module.main.banner.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Banner implements Parcelable {

    private String banner_title;

    private String share_title;

    private String banner_desc;

    private String share_desc;

    private String banner_pic;

    private String link_url;

    private String area_type;

    public String getBanner_title() {
        return banner_title;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getBanner_desc() {
        return banner_desc;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getBanner_pic() {
        return banner_pic;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getArea_type() {
        return area_type;
    }

    public void setBanner_title(String banner_title) {
        this.banner_title = banner_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setBanner_desc(String banner_desc) {
        this.banner_desc = banner_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setBanner_pic(String banner_pic) {
        this.banner_pic = banner_pic;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setArea_type(String area_type) {
        this.area_type = area_type;
    }

    @Override
    public int describeContents() {
        // No file descriptors are among the contents, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.banner_title);
        dest.writeString(this.share_title);
        dest.writeString(this.banner_desc);
        dest.writeString(this.share_desc);
        dest.writeString(this.banner_pic);
        dest.writeString(this.link_url);
        dest.writeString(this.area_type);
    }

    public Banner() {
    }

    /**
     * Reads the strings back in writeToParcel's order; for example, banner_pic is the fifth string
     * on both sides.
     */
    protected Banner(Parcel in) {
        this.banner_title = in.readString();
        this.share_title = in.readString();
        this.banner_desc = in.readString();
        this.share_desc = in.readString();
        this.banner_pic = in.readString();
        this.link_url = in.readString();
        this.area_type = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to unmarshal Banner objects and arrays of
     * them.
     */
    public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
