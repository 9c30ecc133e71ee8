/*
 * Holds an email address, subject and body for an email code, made Parcelable so it can be put in
 * a Bundle or Intent.
 */
package com.lanralia.qrmaster.bean.qrinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class EmailInfo implements Parcelable {
    public static final String TAG = "EmailInfo";
    /*
    邮箱：
        "content": "邮件内容",
        "title": "邮件标题"
    */
    public String email;
    public String content;
    public String sub;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is email, sub, content, not the field declaration order; the Parcel
        // constructor must read in this same sequence or values land in the wrong fields.
        dest.writeString(this.email);
        dest.writeString(this.sub);
        dest.writeString(this.content);
    }

    public EmailInfo() {
    }

    protected EmailInfo(Parcel in) {
        this.email = in.readString();
        this.sub = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<EmailInfo> CREATOR = new Parcelable.Creator<EmailInfo>() {
        @Override
        public EmailInfo createFromParcel(Parcel source) {
            return new EmailInfo(source);
        }

        @Override
        public EmailInfo[] newArray(int size) {
            return new EmailInfo[size];
        }
    };
}
