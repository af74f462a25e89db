/*
 * Carries the result of an update check between Android components as a Parcelable: two flags plus
 * a download link, a description and a version. writeToParcel and the Parcel constructor are a
 * matched pair. A Parcel is read back by position, so adding, removing or reordering a field means
 * changing both in the same order. CREATOR is the entry point the platform uses to rebuild an
 * instance.
 */
package com.garvibex.customer.update.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Update implements Parcelable {

    private boolean isNeedUpdate;
    private boolean isForceUpdate;
    private String downloadURL;
    private String description;
    private String version;

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isNeedUpdate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isForceUpdate ? (byte) 1 : (byte) 0);
        dest.writeString(this.downloadURL);
        dest.writeString(this.description);
        dest.writeString(this.version);
    }

    public Update() {
    }

    protected Update(Parcel in) {
        // Any nonzero byte reads back as true, so the 1 and 0 written above round-trip exactly.
        this.isNeedUpdate = in.readByte() != 0;
        this.isForceUpdate = in.readByte() != 0;
        this.downloadURL = in.readString();
        this.description = in.readString();
        this.version = in.readString();
    }

    public static final Parcelable.Creator<Update> CREATOR = new Parcelable.Creator<Update>() {
        @Override
        public Update createFromParcel(Parcel source) {
            return new Update(source);
        }

        @Override
        public Update[] newArray(int size) {
            return new Update[size];
        }
    };
}
