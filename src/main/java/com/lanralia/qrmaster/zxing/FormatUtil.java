/*
 * Sorts ZXing barcode formats into one-dimensional linear symbologies versus everything else,
 * giving callers one shared check for format-specific handling.
 */
package com.lanralia.qrmaster.zxing;

import com.google.zxing.BarcodeFormat;

public class FormatUtil {
    public static boolean isOneDCode(BarcodeFormat formatCode) {
        // Only these eleven linear formats return true; two-dimensional formats such as QR_CODE,
        // DATA_MATRIX, AZTEC or PDF_417, and a null argument, all yield false.
        return formatCode == BarcodeFormat.UPC_A || formatCode == BarcodeFormat.UPC_E
                || formatCode == BarcodeFormat.EAN_13 || formatCode == BarcodeFormat.EAN_8
                || formatCode == BarcodeFormat.CODABAR || formatCode == BarcodeFormat.CODE_39
                || formatCode == BarcodeFormat.CODE_93 || formatCode == BarcodeFormat.CODE_128
                || formatCode == BarcodeFormat.ITF
                || formatCode == BarcodeFormat.RSS_14 || formatCode == BarcodeFormat.RSS_EXPANDED;
    }
    
}
