package com.garvibex.customer.module.message.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An activity or system message, parsed by Gson with the field names as JSON keys and passed to
 * the detail screen as a Parcelable.
 */
public class Message implements Parcelable {

    private String id;
    private String title;
    private String content;
    private String create_time;
    /**
     * Image path relative to the image host.
     */
    private String msg_pic;
    /**
     * Unread count of this kind of message.
     */
    private int message_num;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getMsg_pic() {
        return msg_pic;
    }

    public int getMessage_num() {
        return message_num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six fields; the order here must match the read order in Message(Parcel).
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.create_time);
        dest.writeString(this.msg_pic);
        dest.writeInt(this.message_num);
    }

    /**
     * Reads in the order writeToParcel writes. The count is an int, so its read must stay readInt.
     */
    protected Message(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.create_time = in.readString();
        this.msg_pic = in.readString();
        // A missing message_num in the JSON leaves 0 here.
        this.message_num = in.readInt();
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
