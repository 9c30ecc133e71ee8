package com.lanralia.qrmaster.bean.qrinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for a Wi-Fi code's network name, password and type ("WPA", "WEP" or "nopass").
 */
public class WifiInfo implements Parcelable {
    /*
    WIFI：
        "name": "网络名称",
        "password": "密码",
        "type": "加密方式"
    */
    public String name;
    public String password;
    public String type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the same order, so change both together.
        dest.writeString(this.name);
        dest.writeString(this.password);
        dest.writeString(this.type);
    }

    public WifiInfo() {
    }

    protected WifiInfo(Parcel in) {
        this.name = in.readString();
        this.password = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<WifiInfo> CREATOR = new Parcelable.Creator<WifiInfo>() {
        @Override
        public WifiInfo createFromParcel(Parcel source) {
            return new WifiInfo(source);
        }

        @Override
        public WifiInfo[] newArray(int size) {
            return new WifiInfo[size];
        }
    };
}
