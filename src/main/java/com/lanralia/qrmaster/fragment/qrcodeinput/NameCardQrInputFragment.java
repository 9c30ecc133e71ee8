/*
 * Collects eight business-card fields for a name-card QR code. Only the name and phone are
 * required. checkContent tests the name first and then the phone, and shows a toast and stops at
 * the first one that is blank after trimming. getContent trims all eight fields and passes them in
 * a fixed order to QrCodeFormatter.nameCardFormat. Optional fields left blank are passed on as
 * empty strings.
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

public class NameCardQrInputFragment extends BaseQrInputFragment {
    private EditText nameEt;
    private EditText phoneEt;
    private EditText companyEt;
    private EditText jobEt;
    private EditText addressEt;
    private EditText emailEt;
    private EditText urlEt;
    private EditText noteEt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_name_card_qr_input, container, false);
    }

    @Override
    protected void findViews(View v) {
        nameEt = v.findViewById(R.id.name_et);
        phoneEt = v.findViewById(R.id.phone_et);
        companyEt = v.findViewById(R.id.company_et);
        jobEt = v.findViewById(R.id.job_et);
        addressEt = v.findViewById(R.id.address_et);
        emailEt = v.findViewById(R.id.email_et);
        urlEt = v.findViewById(R.id.url_et);
        noteEt = v.findViewById(R.id.note_et);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean checkContent() {
        // Only these two fields are validated. If both are empty, only the name message is shown,
        // because the method returns on the first failure.
        String name = nameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        if (name.isEmpty()) {
            toast("姓名不能为空");
            return false;
        }
        if (phone.isEmpty()) {
            toast("电话不能为空");
            return false;
        }
        return true;
    }

    @Override
    public String getContent() {
        String name = nameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String company = companyEt.getText().toString().trim();
        String job = jobEt.getText().toString().trim();
        String address = addressEt.getText().toString().trim();
        String email = emailEt.getText().toString().trim();
        String url = urlEt.getText().toString().trim();
        // Trimming can leave any optional field as "". The argument order below must match
        // nameCardFormat's parameter order, because all eight values are plain Strings and a swap
        // would compile without error.
        String note = noteEt.getText().toString().trim();

        return QrCodeFormatter.nameCardFormat(name, phone, company, job, address, email, url, note);

    }
}
