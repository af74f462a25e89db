/*
 * Gson target for an update-check response whose update data sits under the resource key and is
 * exposed as the nested Update. The nested class turns its raw fields into answers: status gives
 * the force flag, version is compared with the running app's version name, and the content list is
 * joined into one text. It can also be passed through a Parcel, written and read in the same field
 * order.
 */
package com.garvibex.customer.update.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dorlaria.util.ProcessUtils;
import com.garvibex.customer.common.MyApp;

import java.util.List;

public class UpdateEntity {

    @SerializedName("resource")
    private Update remote;

    public UpdateEntity.Update getRemote() {
        return remote;
    }

    public static class Update implements Parcelable {
        private String version;
        private String status;
        @SerializedName("content")
        private List<String> updateLogList;
        private String download_url;

        public String getVersion() {
            return version;
        }

        /**
         * True only when status is exactly the string "1"; status must not be null here.
         */
        public boolean isForceUpdate() {
            return status.equals("1");
        }

        /**
         * Any difference from the name ProcessUtils.getVersionName returns, older as well as
         * newer, counts as needing an update; version must not be null.
         */
        public boolean isNeedUpdate() {
            return !version.equals(ProcessUtils.getVersionName(MyApp.getInstance()));
        }

        /**
         * Joins the log lines with newlines and drops the trailing one, so ["a", "b"] builds
         * "a\nb\n" and returns "a\nb"; a null or empty list gives an empty string.
         */
        public String getUpdateLog() {
            String updateLog = "";
            if (updateLogList != null && !updateLogList.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < updateLogList.size(); i++) {
                    sb.append(updateLogList.get(i)).append("\n");
                }
                updateLog = sb.toString();
                if (!TextUtils.isEmpty(updateLog)) {
                    updateLog = updateLog.subSequence(0, updateLog.length() - 1).toString();
                }
            }
            return updateLog;
        }

        public String getDownloadURL() {
            return download_url;
        }

        public void setDownloadURL(String url) {
            download_url = url;
        }

        public Update() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.version);
            dest.writeString(this.status);
            dest.writeStringList(this.updateLogList);
            dest.writeString(this.download_url);
        }

        protected Update(Parcel in) {
            this.version = in.readString();
            this.status = in.readString();
            this.updateLogList = in.createStringArrayList();
            this.download_url = in.readString();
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
}
