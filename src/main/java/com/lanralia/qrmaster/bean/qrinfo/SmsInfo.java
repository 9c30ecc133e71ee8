package com.lanralia.qrmaster.bean.qrinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for an SMS code's phone number and message content.
 */
public class SmsInfo implements Parcelable {
    /*
    短信：
        "phone": "手机号",
        "content": "短信内容"
    */
    public String phone;
    public String content;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the same order, so change both together.
        dest.writeString(this.phone);
        dest.writeString(this.content);
    }

    public SmsInfo() {
    }

    protected SmsInfo(Parcel in) {
        this.phone = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<SmsInfo> CREATOR = new Parcelable.Creator<SmsInfo>() {
        @Override
        public SmsInfo createFromParcel(Parcel source) {
            return new SmsInfo(source);
        }

        @Override
        public SmsInfo[] newArray(int size) {
            return new SmsInfo[size];
        }
    };
}
