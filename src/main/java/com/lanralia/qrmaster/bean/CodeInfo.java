/*
 * Holds one generated or scanned code and makes it Parcelable so it can be put in a Bundle or
 * Intent. writeToParcel and the Parcel constructor must handle the same fields in the same order
 * (id, codeInfo, format, imagePath, logoPath, foregroundColor, backgroundColor, time), so a new
 * field goes at the same position in both.
 */
package com.lanralia.qrmaster.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.zxing.BarcodeFormat;

public class CodeInfo implements Parcelable {
    public static String TAG = "CodeInfo";
    //数据库中的key值
    public int id;
    //创建的二维码内容，此内容可以是正常字符也可以是一串十六进制码和二进制
    public String codeInfo;
    //二维码格式信息
    public BarcodeFormat format;
    //生成的二维码图片存储路径
    public String imagePath;
    //二维码中的logo
    public String logoPath;
    //前景色
    public int foregroundColor;
    //背景色
    public int backgroundColor;
    //扫描或生成的时间
    public long time;

    public CodeInfo(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.codeInfo);
        // A null format is written as -1 and any other as its enum ordinal, so the first
        // BarcodeFormat constant is written as 0.
        dest.writeInt(this.format == null ? -1 : this.format.ordinal());
        dest.writeString(this.imagePath);
        dest.writeString(this.logoPath);
        dest.writeInt(this.foregroundColor);
        dest.writeInt(this.backgroundColor);
        dest.writeLong(this.time);
    }

    protected CodeInfo(Parcel in) {
        this.id = in.readInt();
        this.codeInfo = in.readString();
        int tmpFormat = in.readInt();
        // The ordinal is mapped back through values(), so both sides need the same BarcodeFormat
        // ordering; -1 restores null.
        this.format = tmpFormat == -1 ? null : BarcodeFormat.values()[tmpFormat];
        this.imagePath = in.readString();
        this.logoPath = in.readString();
        this.foregroundColor = in.readInt();
        this.backgroundColor = in.readInt();
        this.time = in.readLong();
    }

    public static final Creator<CodeInfo> CREATOR = new Creator<CodeInfo>() {
        @Override
        public CodeInfo createFromParcel(Parcel source) {
            return new CodeInfo(source);
        }

        @Override
        public CodeInfo[] newArray(int size) {
            return new CodeInfo[size];
        }
    };
}
