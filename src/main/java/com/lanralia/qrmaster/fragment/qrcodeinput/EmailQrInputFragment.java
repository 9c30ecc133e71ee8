/*
 * Collects an email address, subject and body for an email QR code. checkContent trims each field
 * and stops at the first failing rule, showing a toast for it. The rules, in order, are: address
 * present, address accepted by StringFormatUtil.isEmail, subject present, body present. getContent
 * trims the same fields again and passes them to QrCodeFormatter.emailFormat. It does no checks of
 * its own, so checkContent is the only guard on the input.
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

public class EmailQrInputFragment extends BaseQrInputFragment {
    private EditText emailEt;
    private EditText titleEt;
    private EditText contentEt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_email_qr_input, container, false);
    }

    @Override
    protected void findViews(View v) {
        emailEt = v.findViewById(R.id.email_et);
        titleEt = v.findViewById(R.id.title_et);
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
        String email = emailEt.getText().toString().trim();
        String title = titleEt.getText().toString().trim();
        String content = contentEt.getText().toString().trim();
        // The empty check comes before isEmail so a blank address gets its own message. For
        // example, "   " trims to "" and stops here.
        if (email.isEmpty()) {
            toast("邮箱地址不能为空");
            return false;
        }
        if (!StringFormatUtil.isEmail(email)) {
            toast("请输入正确的邮箱地址");
            return false;
        }
        if (title.isEmpty()) {
            toast("主题不能为空");
            return false;
        }
        if (content.isEmpty()) {
            toast("邮件内容不能为空");
            return false;
        }
        return true;
    }

    @Override
    public String getContent() {
        // The fields are re-read rather than cached from checkContent. Text edited after
        // validation is therefore encoded as it now stands.
        String email = emailEt.getText().toString().trim();
        String title = titleEt.getText().toString().trim();
        String content = contentEt.getText().toString().trim();
        return QrCodeFormatter.emailFormat(email, title, content);
    }
}
