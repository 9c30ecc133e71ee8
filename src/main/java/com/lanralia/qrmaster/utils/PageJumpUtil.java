/*
 * Routes a decoded code to the screen that shows it. One-dimensional barcodes go to the barcode
 * info page, QR contents that are URLs open in the in-app browser, and other QR text goes to the
 * QR info page. The string-and-format overload only wraps its arguments in a CodeInfo and
 * delegates.
 */
package com.lanralia.qrmaster.utils;

import android.app.Activity;
import android.widget.Toast;

import com.lanralia.qrmaster.activity.BarCodeInfoActivity;
import com.lanralia.qrmaster.activity.BrowserActivity;
import com.lanralia.qrmaster.activity.QrCodeInfoActivity;
import com.lanralia.qrmaster.bean.CodeInfo;
import com.lanralia.qrmaster.zxing.FormatUtil;
import com.google.zxing.BarcodeFormat;

/**
 * 各种页面间跳转类
 */

public class PageJumpUtil {

    /**
     * 跳转二维码、条形码信息页
     * @param activity
     * @param codeInfo
     * @param barcodeFormat
     */
    public static void codeJump(Activity activity, String codeInfo, BarcodeFormat barcodeFormat){
        CodeInfo info = new CodeInfo();
        info.codeInfo = codeInfo;
        info.format = barcodeFormat;
        codeJump(activity, info);
    }

    /**
     * 跳转二维码、条形码信息页
     * @param activity
     * @param codeInfo
     */
    public static void codeJump(Activity activity, CodeInfo codeInfo){
        if (FormatUtil.isOneDCode(codeInfo.format)){  //条形码
            BarCodeInfoActivity.start(activity, codeInfo);

        } else { //二维码
            if (StringUtil.isUrl(codeInfo.codeInfo)){
                //微信二维码
                if(codeInfo.codeInfo.startsWith("http://weixin.qq.com/r")){
                    Toast.makeText(activity, "此二维码为微信二维码，正在跳转微信...", Toast.LENGTH_SHORT).show();
                    // If the launch throws, the user is told and the URL opens in the browser
                    // instead.
                    try {
                        activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm"));
                    } catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(activity, "无法跳转微信", Toast.LENGTH_SHORT).show();
                        BrowserActivity.startByUrl(activity, codeInfo.codeInfo);
                    }
                } else {
                    BrowserActivity.startByUrl(activity, codeInfo.codeInfo);
                }
            } else {
                // QR content that is not a URL is shown as-is on the QR info page.
                QrCodeInfoActivity.start(activity, codeInfo);
            }
        }
    }

}
