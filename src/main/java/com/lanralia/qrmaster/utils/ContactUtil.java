/*
 * Opens the system contact editor prefilled from a scanned name card, so the user confirms and
 * saves the new contact. Each non-empty field of NameCardInfo becomes an insert extra. The result
 * comes back to the fragment's onActivityResult under the given request code.
 */
package com.lanralia.qrmaster.utils;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lanralia.qrmaster.bean.qrinfo.NameCardInfo;

import java.util.ArrayList;

public class ContactUtil {

    public static void addContact(Fragment fragment, NameCardInfo info, int requestCode){
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        // This extra asks the contacts editor to finish after saving, so the user returns to the
        // calling screen instead of staying on the saved contact.
        intent.putExtra("finishActivityOnSaveCompleted", true);

        // Null or empty fields are skipped, so the editor shows blank inputs for them. The info
        // object itself must not be null.
        if (!TextUtils.isEmpty(info.name)){
            // 联系人名字
            intent.putExtra(ContactsContract.Intents.Insert.NAME, info.name);
        }
        if (!TextUtils.isEmpty(info.phone)){
            // 联系人电话
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, info.phone);
        }

        if (!TextUtils.isEmpty(info.company)){
            // 公司
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, info.company);
        }

        if (!TextUtils.isEmpty(info.job)){
            // 职位
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, info.job);
        }

        if (!TextUtils.isEmpty(info.email)){
            // 邮箱
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, info.email);
        }

        if (!TextUtils.isEmpty(info.address)){
            // 地址
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, info.address);
        }

        if (!TextUtils.isEmpty(info.note)){
            // 笔记
            intent.putExtra(ContactsContract.Intents.Insert.NOTES, info.note);
        }

        // There is no plain insert extra for a website, so the URL goes in as a data row with the
        // Website MIME type inside the DATA list extra.
        if (!TextUtils.isEmpty(info.url)){
            // 网址
            ArrayList<ContentValues> contactData = new ArrayList<>();
            ContentValues websiteRow = new ContentValues();
            websiteRow.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
            websiteRow.put(ContactsContract.CommonDataKinds.Website.URL, info.url);
            contactData.add(websiteRow);
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contactData);
        }

        fragment.startActivityForResult(intent, requestCode);
    }

}
