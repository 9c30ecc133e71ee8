/*
 * Collects a phone number and message text for an SMS QR code. checkContent trims both fields and
 * checks them in order: phone present, phone accepted by StringFormatUtil.isMobile, message
 * present. The first failure shows a toast and returns false. getContent re-reads and trims both
 * fields and formats them with QrCodeFormatter.smsFormat.
 */
package com.lanralia.qrmaster.fragment.qrcodeinput;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.utils.QrCodeFormatter;
import com.lanralia.qrmaster.utils.StringFormatUtil;

public class SmsQrInputFragment extends BaseQrInputFragment {
    private EditText phoneEt;
    private EditText contentEt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sms_qr_input, container, false);
    }

    @Override
    protected void findViews(View v) {
        phoneEt = v.findViewById(R.id.phone_et);
        contentEt = v.findViewById(R.id.content_et);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean checkContent() {
        String phone = phoneEt.getText().toString().trim();
        String content = contentEt.getText().toString().trim();

        if (phone.isEmpty()) {
            toast("手机号不能为空");
            return false;
        }

        // This check only runs on a non-empty number, so a blank field always gets the "can't be
        // empty" message instead of the format message.
        if (!StringFormatUtil.isMobile(phone)) {
            toast("请输入正确的手机号");
            return false;
        }

        if (content.isEmpty()) {
            toast("短信内容不能为空");
            return false;
        }
        return true;
    }

    @Override
    public String getContent() {
        String phone = phoneEt.getText().toString().trim();
        String content = contentEt.getText().toString().trim();
        // No validation happens here; a caller that skips checkContent gets whatever the fields
        // hold.
        return QrCodeFormatter.smsFormat(phone, content);
    }
}
