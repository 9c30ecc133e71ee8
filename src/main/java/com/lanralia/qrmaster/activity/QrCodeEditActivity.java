package com.lanralia.qrmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.ad.SimpleNativeExpressADListener;
import com.lanralia.qrmaster.bean.CodeInfo;
import com.lanralia.qrmaster.core.Config;
import com.lanralia.qrmaster.db.DBUtils;
import com.lanralia.qrmaster.utils.FileUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws the QR image of one content and saves it: the JPEG goes to the app's private "image"
 * folder and the record to my codes (DBUtils.insertOrUpdateCode).
 */
public class QrCodeEditActivity extends BaseActivity {

    /** Side of the drawn QR image in pixels. */
    private static final int QR_SIZE = 600;

    private ImageView codeIv;

    private CodeInfo mCodeInfo;
    private Bitmap mBitmap;

    /**
     * A new code: id -1 matches no record, so saving inserts one.
     */
    public static void start(Context context, String content) {
        CodeInfo codeInfo = new CodeInfo();
        codeInfo.id = -1;
        codeInfo.codeInfo = content;
        start(context, codeInfo);
    }

    /**
     * An existing record keeps its id, so saving updates it.
     */
    public static void start(Context context, CodeInfo codeInfo) {
        Intent intent = new Intent(context, QrCodeEditActivity.class);
        intent.putExtra(CodeInfo.TAG, codeInfo);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_qr_code_edit);
    }

    @Override
    protected void findViews() {
        codeIv = findViewById(R.id.code_iv);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        mCodeInfo = getIntent().getParcelableExtra(CodeInfo.TAG);
        // Unset (zero) colours fall back to black on white.
        if (mCodeInfo.foregroundColor == 0) {
            mCodeInfo.foregroundColor = Color.BLACK;
        }
        if (mCodeInfo.backgroundColor == 0) {
            mCodeInfo.backgroundColor = Color.WHITE;
        }
        mBitmap = createQrBitmap(mCodeInfo.codeInfo, mCodeInfo.foregroundColor, mCodeInfo.backgroundColor);
        if (mBitmap != null) {
            codeIv.setImageBitmap(mBitmap);
        } else {
            toast("二维码生成失败");
        }
        showAd();
    }

    /**
     * Encodes the content as a QR_CODE (UTF-8) into a QR_SIZE square bitmap; null when zxing
     * refuses the content (e.g. too long).
     */
    private static Bitmap createQrBitmap(String content, int foreground, int background) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? foreground : background;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_code_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                save();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void save() {
        if (mBitmap == null) {
            return;
        }
        long now = System.currentTimeMillis();
        File file = FileUtil.createPrivateFile(this, "image", "qr_code_" + now + ".jpg");
        // saveBitmap recycles what it is given, so it gets a copy and the shown bitmap stays valid.
        FileUtil.saveBitmap(file.getAbsolutePath(), mBitmap.copy(Bitmap.Config.ARGB_8888, false));

        mCodeInfo.format = BarcodeFormat.QR_CODE;
        mCodeInfo.imagePath = file.getAbsolutePath();
        mCodeInfo.time = now;
        DBUtils.insertOrUpdateCode(this, mCodeInfo);
        toast("已保存");
    }

    private void showAd() {
        if (!Config.showAD()) {
            return;
        }
        NativeExpressAD nativeExpressAD = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH,
                ADSize.AUTO_HEIGHT), Config.QQ_APP_ID, Config.QQ_POS_ID_HM_MAKE_CODE_IMAGE,
                new SimpleNativeExpressADListener(findViewById(R.id.ad_container)));
        nativeExpressAD.loadAD(1);
    }
}
