/*
 * Shows the Wi-Fi name and password read from a QR code and connects the device to that network on
 * request. newInstance stores the WifiInfo under "WifiInfo", and initData reads it back and fills
 * the name and password views. On a connect click, onClick turns Wi-Fi on through WifiUtil and
 * builds a WifiConfiguration from the name, password and type. It then registers that
 * configuration with the WifiManager and asks the system to enable the new network id. The outcome
 * of that request is logged and shown in a toast.
 */
package com.lanralia.qrmaster.fragment.qrcodeinfo;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.bean.qrinfo.WifiInfo;
import com.lanralia.qrmaster.fragment.BaseFragment;
import com.lanralia.qrmaster.utils.WifiUtil;

public class WifiQrInfoFragment extends BaseFragment implements View.OnClickListener {
    private TextView nameTv;
    private TextView passwordTv;
    private Button connectBtn;

    /**
     * Fetched on the first connect click and cached here, so later clicks reuse the same manager.
     */
    private WifiManager wifiManager;
    private WifiInfo mWifiInfo;

    public static WifiQrInfoFragment newInstance(@NonNull WifiInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("WifiInfo", info);
        WifiQrInfoFragment fragment = new WifiQrInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wifi_qr_info, container, false);
    }

    @Override
    protected void findViews(View v) {
        nameTv = v.findViewById(R.id.name_tv);
        passwordTv = v.findViewById(R.id.password_tv);
        connectBtn = v.findViewById(R.id.connect_btn);
    }

    @Override
    protected void initViews() {
        connectBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mWifiInfo = getArguments().getParcelable("WifiInfo");
        nameTv.setText(mWifiInfo.name);
        passwordTv.setText(mWifiInfo.password);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.connect_btn) {
            if (wifiManager == null) {
                // Taken from the application context rather than the activity context, so the
                // cached manager does not hold a reference to the activity.
                wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            }
            // Wi-Fi is switched on before the configuration is added and enabled, because the
            // later calls act on the running Wi-Fi service.
            WifiUtil.enableWifi(wifiManager);
            // The type from the QR code is passed through so that WifiUtil can choose the security
            // settings along with the name and password.
            WifiConfiguration configuration = WifiUtil.createWifiConfig(wifiManager, mWifiInfo.name, mWifiInfo.password, mWifiInfo.type);
            // addNetwork returns the id that the system gave the new configuration. That id is
            // what enableNetwork needs next.
            int netId = wifiManager.addNetwork(configuration);
            toast("正在连接" + mWifiInfo.name + "...");
            // Passing true asks the system to disable the other configured networks so that this
            // one is tried. The boolean says whether the enable request succeeded, and it drives
            // the success or failure toast.
            boolean result = wifiManager.enableNetwork(netId,
                    true);
            Log.d("WifiEnable", "enable: " + result);
            toast("连接" + (result ? "成功" : "失败"));
        }
    }
}
