/*
 * Collects a Wi-Fi network name, password and security type for a Wi-Fi QR code. checkContent
 * requires only a non-blank name, and the password may be empty. getContent trims the name and
 * password and maps the spinner's selected position to a type string. It passes the three values
 * to QrCodeFormatter.wifiFormat.
 */
package com.lanralia.qrmaster.fragment.qrcodeinput;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.utils.QrCodeFormatter;

public class WifiQrInputFragment extends BaseQrInputFragment {
    private EditText nameEt;
    private EditText pwdEt;
    private Spinner typeSp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wifi_qr_input, container, false);
    }

    @Override
    protected void findViews(View v) {
        nameEt = v.findViewById(R.id.name_et);
        pwdEt = v.findViewById(R.id.password_et);
        typeSp = v.findViewById(R.id.type_sp);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean checkContent() {
        String name = nameEt.getText().toString().trim();
        if (name.isEmpty()) {
            toast("WIFI名称不能为空");
            return false;
        }
        return true;
    }

    @Override
    public String getContent() {
        String name = nameEt.getText().toString().trim();
        // The password is never validated; it is passed as trimmed text, which may be "".
        String pwd = pwdEt.getText().toString().trim();
        // The position numbers must match the order of the spinner's entries. For example, 0 gives
        // "WPA" and 1 gives "WEP". Any other value gives "nopass", including -1, which a Spinner
        // returns when nothing is selected.
        int pos = typeSp.getSelectedItemPosition();
        String type;
        if (pos == 0) {
            type = "WPA";
        } else if (pos == 1) {
            type = "WEP";
        } else
            type = "nopass";
        return QrCodeFormatter.wifiFormat(name,pwd,type);
    }
}
