/*
 * Hosts one input form for building a new code, chosen by the type int passed to start. initData
 * reads that type, and createFragment turns it into a fragment that it keeps in inputFragment. The
 * toolbar's make action asks that fragment to check its content, then passes the content to the
 * edit screen and closes this one. A banner ad is added below the form when ads are enabled.
 */
package com.lanralia.qrmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.core.Config;
import com.lanralia.qrmaster.enums.EQrCodeType;
import com.lanralia.qrmaster.fragment.qrcodeinput.BaseQrInputFragment;
import com.lanralia.qrmaster.fragment.qrcodeinput.EmailQrInputFragment;
import com.lanralia.qrmaster.fragment.qrcodeinput.NameCardQrInputFragment;
import com.lanralia.qrmaster.fragment.qrcodeinput.SmsQrInputFragment;
import com.lanralia.qrmaster.fragment.qrcodeinput.TextQrInputFragment;
import com.lanralia.qrmaster.fragment.qrcodeinput.WifiQrInputFragment;
import com.lanralia.qrmaster.utils.GDTAdUtil;
import com.qq.e.ads.banner.BannerView;

public class QrCodeInputActivity extends SingleFragmentActivity {

    /**
     * The code type from the intent; TEXT when the extra is missing.
     */
    private int mType;
    /**
     * Kept so the menu handler can call checkContent and getContent on whichever form is shown.
     */
    private BaseQrInputFragment inputFragment;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, QrCodeInputActivity.class);
        // The key "EQrCodeType" must match the one initData reads.
        intent.putExtra("EQrCodeType", type);
        context.startActivity(intent);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_qr_code_input);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        mType = getIntent().getIntExtra("EQrCodeType", EQrCodeType.TEXT);
        showAd();
    }

    @Override
    protected Fragment createFragment() {

        // Reads mType, so initData must already have run. TEXT, URL, PHONE and CLIPBOARD share one
        // text form that gets the type as an argument; the other four get their own form and a
        // screen title. A type outside these eight leaves inputFragment null.
        switch (mType) {
            case EQrCodeType.TEXT:
            case EQrCodeType.URL:
            case EQrCodeType.PHONE:
            case EQrCodeType.CLIPBOARD:
                inputFragment = TextQrInputFragment.newInstance(mType);
                break;
            case EQrCodeType.WIFI:
                setTitle("wifi制作");
                inputFragment = new WifiQrInputFragment();
                break;
            case EQrCodeType.SMS:
                setTitle("短信制作");
                inputFragment = new SmsQrInputFragment();
                break;
            case EQrCodeType.EMAIL:
                setTitle("邮件制作");
                inputFragment = new EmailQrInputFragment();

                break;
            case EQrCodeType.NAME_CARD:
                setTitle("名片制作");
                inputFragment = new NameCardQrInputFragment();

                break;
            default:
                break;

        }
        return inputFragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.make_code_input_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_make:
                // Nothing happens when the content check fails; the form stays open.
                if (inputFragment.checkContent()) {
                    QrCodeEditActivity.start(this, inputFragment.getContent());
                    // Closes the input screen, so Back from the edit screen does not return to
                    // this form.
                    finish();
                }

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Reports the make action as handled; other items go to the superclass.
        return true;
    }

    private void showAd() {

        if (Config.showAD()) {
            // The banner is built from a placement id and added to the adLayout container only
            // when ads are enabled.
            BannerView bannerView = GDTAdUtil.initBannerView(this, "YOUR_GDT_MAKE_INPUT_PLACEMENT_ID");
            ((LinearLayout) findViewById(R.id.adLayout)).addView(bannerView);
        }

    }
}
