/*
 * Holds the fields of a contact card code and turns them into labelled rows for display.
 * toKeyValueList builds KeyValueInfo pairs with localized labels from string resources and caches
 * the result in list on first call. Parcel support lets the card be put in a Bundle, with
 * writeToParcel and the Parcel constructor sharing one field order.
 */
package com.lanralia.qrmaster.bean.qrinfo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.bean.KeyValueInfo;

import java.util.ArrayList;
import java.util.List;

public class NameCardInfo implements Parcelable {
    public static final String TAG = "NameCardInfo";
    /*
    名片：
    "姓名": "test",
    "公司": "gongsi",
    "职位": "zhiwei",
    "工作电话": "123456",
    "网址": "http://www.baidu.com",
    "备注": "test"，
    "address": "Address"
    */
    public String name;
    public String company;
    public String job;
    public String phone;
    public String email;
    public String url;
    public String note;
    public String address;

    /**
     * Cache for toKeyValueList; it is not written to the Parcel, so a rebuilt instance recomputes
     * it on first call.
     */
    private List<KeyValueInfo> list;

    public List<KeyValueInfo> toKeyValueList(Context context){
        // Returns the cached list even if fields changed after the first call and ignores the new
        // context, so labels stay as resolved by the first call's context.
        if (list!=null) return list;
        list = new ArrayList<>();
        // Null or empty fields are skipped, so the list holds only filled entries in the fixed
        // order name, phone, company, job, email, address, url, note; with every field empty the
        // list is empty but still cached.
        if (!TextUtils.isEmpty(name))
            list.add(new KeyValueInfo(context.getString(R.string.make_code_name_card_name),name));
        if (!TextUtils.isEmpty(phone))
            list.add(new KeyValueInfo(context.getString(R.string.make_code_name_card_phone),phone));
        if (!TextUtils.isEmpty(company))
            list.add(new KeyValueInfo(context.getString(R.string.make_code_name_card_company),company));
        if (!TextUtils.isEmpty(job))
            list.add(new KeyValueInfo(context.getString(R.string.make_code_name_card_job),job));
        if (!TextUtils.isEmpty(email))
            list.add(new KeyValueInfo(context.getString(R.string.make_code_name_card_email),email));
        if (!TextUtils.isEmpty(address))
            list.add(new KeyValueInfo(context.getString(R.string.make_code_name_card_address),address));
        if (!TextUtils.isEmpty(url))
            list.add(new KeyValueInfo(context.getString(R.string.make_code_name_card_url),url));
        if (!TextUtils.isEmpty(note))
            list.add(new KeyValueInfo(context.getString(R.string.make_code_name_card_note),note));
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is name, phone, company, job, address, email, url, note, which differs from
        // toKeyValueList's order; the constructor below must match this one.
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.company);
        dest.writeString(this.job);
        dest.writeString(this.address);
        dest.writeString(this.email);
        dest.writeString(this.url);
        dest.writeString(this.note);
    }

    public NameCardInfo() {
    }

    protected NameCardInfo(Parcel in) {
        this.name = in.readString();
        this.phone = in.readString();
        this.company = in.readString();
        this.job = in.readString();
        this.address = in.readString();
        this.email = in.readString();
        this.url = in.readString();
        this.note = in.readString();
    }

    public static final Parcelable.Creator<NameCardInfo> CREATOR = new Parcelable.Creator<NameCardInfo>() {
        @Override
        public NameCardInfo createFromParcel(Parcel source) {
            return new NameCardInfo(source);
        }

        @Override
        public NameCardInfo[] newArray(int size) {
            return new NameCardInfo[size];
        }
    };
}
