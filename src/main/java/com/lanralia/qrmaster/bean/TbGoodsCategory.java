/*
 * A category entry with an id string plus name and image resource ids, made Parcelable so it can
 * be put in a Bundle or Intent.
 */
package com.lanralia.qrmaster.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TbGoodsCategory implements Parcelable {
    public String id;
    public int imageRes;
    public int nameRes;

    public TbGoodsCategory(String id,int nameRes,int imageRes){
        this.id = id;
        this.nameRes = nameRes;
        this.imageRes = imageRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as id, nameRes, imageRes; Parcel values carry no names, so the Parcel
        // constructor must read them back in exactly this order.
        dest.writeString(this.id);
        dest.writeInt(this.nameRes);
        dest.writeInt(this.imageRes);
    }

    /**
     * Called by CREATOR to rebuild an instance, reading in the same sequence writeToParcel writes.
     */
    protected TbGoodsCategory(Parcel in) {
        this.id = in.readString();
        this.nameRes = in.readInt();
        this.imageRes = in.readInt();
    }

    public static final Parcelable.Creator<TbGoodsCategory> CREATOR = new Parcelable.Creator<TbGoodsCategory>() {
        @Override
        public TbGoodsCategory createFromParcel(Parcel source) {
            return new TbGoodsCategory(source);
        }

        @Override
        public TbGoodsCategory[] newArray(int size) {
            return new TbGoodsCategory[size];
        }
    };
}
