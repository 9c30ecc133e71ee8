/*
 * Offers one button for each kind of QR code the app can generate. Each tap opens
 * QrCodeInputActivity with the matching EQrCodeType and logs an analytics event under a fixed
 * name. The toolbar carries a menu entry that opens MyCodeActivity, the list of codes already
 * made. When Config.showAD() allows it, one native express ad is requested and shown in
 * ad_container.
 */
package com.lanralia.qrmaster.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.activity.MyCodeActivity;
import com.lanralia.qrmaster.activity.QrCodeInputActivity;
import com.lanralia.qrmaster.ad.SimpleNativeExpressADListener;
import com.lanralia.qrmaster.analyse.EventUtil;
import com.lanralia.qrmaster.core.Config;
import com.lanralia.qrmaster.enums.EQrCodeType;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

public class MakeCodeFragment extends BaseFragment implements View.OnClickListener {

    private Toolbar toolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_make_code, container, false);
    }

    @Override
    protected void findViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        // All eight buttons share this fragment as listener, so onClick tells them apart by view
        // id.
        view.findViewById(R.id.text_btn).setOnClickListener(this);
        view.findViewById(R.id.url_btn).setOnClickListener(this);
        view.findViewById(R.id.phone_btn).setOnClickListener(this);
        view.findViewById(R.id.wifi_btn).setOnClickListener(this);
        view.findViewById(R.id.sms_btn).setOnClickListener(this);
        view.findViewById(R.id.email_btn).setOnClickListener(this);
        view.findViewById(R.id.card_btn).setOnClickListener(this);
        view.findViewById(R.id.clipboard_btn).setOnClickListener(this);
        // The ad is requested in findViews because it needs the inflated view to find
        // ad_container.
        showAd(view);
    }

    @Override
    protected void initViews() {
        initToolbar();
    }

    private void initToolbar() {
        toolbar.setTitle(R.string.make_code);
        // The menu is inflated onto the toolbar itself, so its items do not depend on the
        // activity's options menu.
        toolbar.inflateMenu(R.menu.make_code_menu);
        toolbar.getMenu().findItem(R.id.action_record).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        MyCodeActivity.start(getActivity());
                        // Returning true marks the click as handled.
                        return true;
                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Each case starts the input screen first and then logs an event; the event names follow
        // the pattern make_code_ plus the type, so analytics can count each code type separately.
        switch (v.getId()) {
            case R.id.text_btn:
                QrCodeInputActivity.start(getActivity(), EQrCodeType.TEXT);
                EventUtil.onEvent(getActivity(), "make_code_text");
                break;
            case R.id.url_btn:
                QrCodeInputActivity.start(getActivity(), EQrCodeType.URL);
                EventUtil.onEvent(getActivity(), "make_code_url");
                break;
            case R.id.phone_btn:
                QrCodeInputActivity.start(getActivity(), EQrCodeType.PHONE);
                EventUtil.onEvent(getActivity(), "make_code_phone");
                break;
            case R.id.wifi_btn:
                QrCodeInputActivity.start(getActivity(), EQrCodeType.WIFI);
                EventUtil.onEvent(getActivity(), "make_code_wifi");
                break;
            case R.id.sms_btn:
                QrCodeInputActivity.start(getActivity(), EQrCodeType.SMS);
                EventUtil.onEvent(getActivity(), "make_code_sms");
                break;
            case R.id.email_btn:
                QrCodeInputActivity.start(getActivity(), EQrCodeType.EMAIL);
                EventUtil.onEvent(getActivity(), "make_code_email");
                break;
            case R.id.card_btn:
                QrCodeInputActivity.start(getActivity(), EQrCodeType.NAME_CARD);
                EventUtil.onEvent(getActivity(), "make_code_name_card");
                break;
            case R.id.clipboard_btn:
                // The clipboard button is a separate type, passed as EQrCodeType.CLIPBOARD, not a
                // TEXT code with prefilled input.
                QrCodeInputActivity.start(getActivity(), EQrCodeType.CLIPBOARD);
                EventUtil.onEvent(getActivity(), "make_code_clipboard");
                break;

            // Any view id not matched above is ignored.
            default:
                break;
        }
    }

    private void showAd(View view) {
        if (!Config.showAD()) {
            return;
        }

        // The ad spans the full width and sizes its height to its content;
        // SimpleNativeExpressADListener receives ad_container, the view the ad is placed into.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getActivity(), new ADSize(ADSize.FULL_WIDTH,
                ADSize.AUTO_HEIGHT),"YOUR_GDT_APP_ID", "YOUR_GDT_NATIVE_POS_ID_MAKE_CODE",
                new SimpleNativeExpressADListener(view.findViewById(R.id.ad_container)));
                // Requests a single ad.
                nativeExpressAD.loadAD(1);
    }
}
