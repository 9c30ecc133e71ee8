/*
 * Shows one scanned or saved code: the raw text goes into a text view, and a detail fragment is
 * picked for structured content. The CodeInfo arrives as a parcelable extra through start and is
 * read in initData. The fragment choice, the copy, share and save buttons and the make-code button
 * all read that same mCodeInfo. For wifi, SMS, email or name-card text that parses, the fragment
 * shows the parsed fields and an analytics event is logged. A native ad is loaded into the ad
 * container when the config allows ads.
 */
package com.lanralia.qrmaster.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.ad.SimpleNativeExpressADListener;
import com.lanralia.qrmaster.analyse.EventUtil;
import com.lanralia.qrmaster.bean.CodeInfo;
import com.lanralia.qrmaster.bean.qrinfo.EmailInfo;
import com.lanralia.qrmaster.bean.qrinfo.NameCardInfo;
import com.lanralia.qrmaster.bean.qrinfo.SmsInfo;
import com.lanralia.qrmaster.bean.qrinfo.WifiInfo;
import com.lanralia.qrmaster.core.Config;
import com.lanralia.qrmaster.enums.EQrCodeType;
import com.lanralia.qrmaster.fragment.qrcodeinfo.EmailQrInfoFragment;
import com.lanralia.qrmaster.fragment.qrcodeinfo.NameCardInfoFragment;
import com.lanralia.qrmaster.fragment.qrcodeinfo.SmsQrInfoFragment;
import com.lanralia.qrmaster.fragment.qrcodeinfo.WifiQrInfoFragment;
import com.lanralia.qrmaster.utils.DateUtil;
import com.lanralia.qrmaster.utils.FileUtil;
import com.lanralia.qrmaster.utils.QrCodeFormatter;
import com.lanralia.qrmaster.utils.SystemUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

import java.io.File;

public class QrCodeInfoActivity extends SingleFragmentActivity implements View.OnClickListener {


    private TextView contentTv;

    /**
     * The record being shown, read from the launching intent in initData; every click action and
     * createFragment read its codeInfo string.
     */
    private CodeInfo mCodeInfo;

    private static final String TAG = "QrCodeInfoActivity";

    /**
     * Packs the record under CodeInfo.TAG, the key initData reads back, so both sides must use the
     * same key.
     */
    public static void start(Context context, CodeInfo codeInfo) {
        Intent intent = new Intent(context, QrCodeInfoActivity.class);
        intent.putExtra(CodeInfo.TAG, codeInfo);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_qr_code_info);
    }

    @Override
    protected void findViews() {
        // Must run before initData, which writes the code text into contentTv.
        contentTv = findViewById(R.id.content_tv);

    }

    @Override
    protected void initViews() {
        findViewById(R.id.make_code_btn).setOnClickListener(this);
        findViewById(R.id.copy_btn).setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);


    }

    @Override
    protected Fragment createFragment() {
        // Reads mCodeInfo, so initData must already have set it. The raw string is classified
        // first, then parsed for that type; an event is logged only when parsing gives a non-null
        // object.
        switch (QrCodeFormatter.getQrCodeType(mCodeInfo.codeInfo)) {
            case EQrCodeType.WIFI:
                WifiInfo wifiInfo = QrCodeFormatter.str2WifiInfo(mCodeInfo.codeInfo);
                if (wifiInfo != null) {
                    EventUtil.onEvent(this, "qr_code_info_wifi");
                    return WifiQrInfoFragment.newInstance(wifiInfo);
                }
                break;
            case EQrCodeType.SMS:
                SmsInfo smsInfo = QrCodeFormatter.str2SmsInfo(mCodeInfo.codeInfo);
                if (smsInfo != null) {
                    EventUtil.onEvent(this, "qr_code_info_sms");
                    return SmsQrInfoFragment.newInstance(smsInfo);
                }
                break;
            case EQrCodeType.EMAIL:
                EmailInfo emailInfo = QrCodeFormatter.str2EmailInfo(mCodeInfo.codeInfo);
                if (emailInfo != null) {
                    EventUtil.onEvent(this, "qr_code_info_email");
                    return EmailQrInfoFragment.newInstance(emailInfo);
                }
                break;
            case EQrCodeType.NAME_CARD:
                NameCardInfo nameCardInfo = QrCodeFormatter.str2NameCardInfo(mCodeInfo.codeInfo);
                if (nameCardInfo != null) {
                    EventUtil.onEvent(this, "qr_code_info_name_card");
                    return NameCardInfoFragment.newInstance(nameCardInfo);
                }
                break;
        }
        // Reached for any other type, such as plain text, and when a parser returns null; the raw
        // text in contentTv is then the only view of the content.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_btn:
                // Copies the raw, unparsed code string, not a formatted form of it.
                ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                //将文本内容放到系统剪贴板里。
                cmb.setPrimaryClip(ClipData.newPlainText("二维码信息", mCodeInfo.codeInfo));
                toast("已复制到剪贴板");
                break;
            case R.id.share_btn:
                SystemUtil.shareText(this, mCodeInfo.codeInfo);
                break;
            case R.id.save_btn:
                // Writes the raw text to a new .txt file in a private "doc" folder, named with a
                // timestamp in the pattern yyyyMMdd-HHmmss, and the toast shows the full path.
                File file = FileUtil.createPrivateFile(this, "doc",
                        "二维码信息保存" + DateUtil.getCurrDate("yyyyMMdd-HHmmss") + ".txt");
                FileUtil.saveFile(file, mCodeInfo.codeInfo);
                toast("已保存到" + file.getAbsolutePath());
                break;
            case R.id.make_code_btn:
                // Passes the whole record on, so the edit screen starts from the same content.
                QrCodeEditActivity.start(this, mCodeInfo);
                break;
        }
    }

    @Override
    protected void initData() {
        // The text view is filled only when the extra is present; the ad is requested either way.
        mCodeInfo = getIntent().getParcelableExtra(CodeInfo.TAG);
        if (mCodeInfo != null) {
            contentTv.setText(mCodeInfo.codeInfo);
        }
        showAd();
    }

    private void showAd() {
        // When ads are off this returns before any ad object is built.
        if (!Config.showAD()) {
            return;
        }
        NativeExpressAD nativeExpressAD = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH,
                ADSize.AUTO_HEIGHT), "YOUR_GDT_APP_ID", "YOUR_GDT_QR_INFO_PLACEMENT_ID",
                new SimpleNativeExpressADListener(findViewById(R.id.ad_container)));
        // Requests a single ad; the listener is given the ad container view to show it in.
        nativeExpressAD.loadAD(1);
    }
}
