/*
 * Converts between the app's bean objects and DBApi's row holders, and offers the higher-level
 * history and my-code operations. The insertOrUpdate methods query for an existing row first, then
 * update or insert it, and close the cursor when one was returned. The getAll methods read every
 * row newest first and rebuild the beans. Gson turns the stored goods JSON back into GoodsInfo,
 * and BarcodeFormat.valueOf turns the stored format name back into an enum.
 */
package com.lanralia.qrmaster.db;

import android.content.Context;
import android.database.Cursor;

import com.lanralia.qrmaster.bean.CodeInfo;
import com.lanralia.qrmaster.bean.GoodsInfo;
import com.lanralia.qrmaster.bean.ScanHistoryInfo;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;

public class DBUtils {

    private static final String TAG = "DBUtils";

    /*-----历史相关接口-----*/

    public static void insertOrUpdateHistory(Context context, ScanHistoryInfo scanHistoryInfo) {
        // Looks up the code first, so a matching row is updated in place rather than duplicated.
        // scanHistoryInfo and its format must be non-null, because both are dereferenced.
        Cursor cursor = DBApi.queryHistoryByCodeInfo(context, scanHistoryInfo.codeInfo, null);
        DBApi.DBScanHistoryInfo dbScanHistoryInfo = new DBApi.DBScanHistoryInfo();
        dbScanHistoryInfo.codeInfo = scanHistoryInfo.codeInfo;
        dbScanHistoryInfo.format = scanHistoryInfo.format.name();
        dbScanHistoryInfo.imagePath = scanHistoryInfo.imagePath;
        // Gson writes a null goodsInfo as the string "null", which fromJson in getAllScanHistory
        // reads back as null.
        dbScanHistoryInfo.goodsInfo = new Gson().toJson(scanHistoryInfo.goodsInfo);
        dbScanHistoryInfo.time = scanHistoryInfo.time;

        // A null or empty cursor leads to insertHistory. For example, a null codeInfo gives no
        // cursor, and insertHistory then rejects the row, so nothing is stored.
        if (cursor != null && cursor.getCount() != 0) {
            DBApi.updateHistory(context, dbScanHistoryInfo);
        } else {
            DBApi.insertHistory(context, dbScanHistoryInfo);
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    public static List<ScanHistoryInfo> getAllScanHistory(Context context) {
        List<ScanHistoryInfo> scanHistoryInfoList = new ArrayList<>();

        // Sorting by time descending puts the newest scan first in the list.
        Cursor cursor = DBApi.queryScanHistoryAll(context, CustomContentProvider.ScanHistoryJsonHelper.TIME + " DESC", null);

        if (cursor != null) {
            // On an empty cursor, isAfterLast is true right after moveToFirst, so the loop body
            // never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ScanHistoryInfo scanHistoryInfo = new ScanHistoryInfo();
                scanHistoryInfo.codeInfo = cursor.getString(cursor.getColumnIndex(CustomContentProvider.ScanHistoryJsonHelper.CODE_INFO));
                // valueOf needs the exact enum name that insertOrUpdateHistory stored with
                // format.name().
                scanHistoryInfo.format = BarcodeFormat.valueOf(cursor.getString(cursor.getColumnIndex(CustomContentProvider.ScanHistoryJsonHelper.FORMAT)));
                scanHistoryInfo.imagePath = cursor.getString(cursor.getColumnIndex(CustomContentProvider.ScanHistoryJsonHelper.IMAGE_PATH));
                scanHistoryInfo.goodsInfo = new Gson().fromJson(cursor.getString(cursor.getColumnIndex(CustomContentProvider.ScanHistoryJsonHelper.GOODS_INFO)), GoodsInfo.class);
                scanHistoryInfo.time = cursor.getLong(cursor.getColumnIndex(CustomContentProvider.ScanHistoryJsonHelper.TIME));

                scanHistoryInfoList.add(scanHistoryInfo);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return scanHistoryInfoList;
    }

    public static void updateHistoryGoodsInfo(Context context, String codeInfo, GoodsInfo goodsInfo) {
        // Returns early only when both arguments are null. If codeInfo alone is null,
        // DBApi.updateHistoryGoodsInfo returns DB_OPERATION_FAILED and nothing is written.
        if (codeInfo == null && goodsInfo == null) {
            return;
        }

        String json = new Gson().toJson(goodsInfo);
        DBApi.updateHistoryGoodsInfo(context, codeInfo, json);
    }

    public static void deleteHistoryByCodeInfo(Context context, String codeInfo) {
        DBApi.deleteHistoryByCodeInfo(context, codeInfo);
    }

    /**
     * Issues one resolver delete per entry, each matched by its code.
     */
    public static void deleteHistoryByCodeInfo(Context context, List<ScanHistoryInfo> scanHistoryInfoList) {
        for (ScanHistoryInfo scanHistoryInfo : scanHistoryInfoList) {
            deleteHistoryByCodeInfo(context, scanHistoryInfo.codeInfo);
        }
    }

    public static void deleteAllHistory(Context context) {
        DBApi.deleteAllHistory(context);
    }

    /*-----我的二维码接口-----*/

    public static void insertOrUpdateCode(Context context, CodeInfo codeInfo) {
        // An id of -1 gives no cursor, so the code is inserted and SQLite assigns a new _id. The
        // returned Uri is discarded, so the bean's id is not updated.
        Cursor cursor = DBApi.queryCodeById(context, codeInfo.id, null);
        DBApi.DBMyCodeInfo dbMyCodeInfo = new DBApi.DBMyCodeInfo();
        dbMyCodeInfo.id = codeInfo.id;
        dbMyCodeInfo.codeInfo = codeInfo.codeInfo;
        dbMyCodeInfo.format = codeInfo.format.name();
        dbMyCodeInfo.imagePath = codeInfo.imagePath;
        dbMyCodeInfo.logoPath = codeInfo.logoPath;
        dbMyCodeInfo.foregroundColor = codeInfo.foregroundColor;
        dbMyCodeInfo.backgroundColor = codeInfo.backgroundColor;
        dbMyCodeInfo.time = codeInfo.time;

        if (cursor != null && cursor.getCount() != 0) {
            DBApi.updateCode(context, dbMyCodeInfo);
        } else {
            DBApi.insertCode(context, dbMyCodeInfo);
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    public static List<CodeInfo> getAllCodeInfo(Context context) {
        List<CodeInfo> codeInfoList = new ArrayList<>();

        // Sorting by time descending puts the most recently saved code first.
        Cursor cursor = DBApi.queryCodeAll(context, CustomContentProvider.MyCodeJsonHelper.TIME + " DESC", null);

        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CodeInfo codeInfo = new CodeInfo();
                // Reading _id back gives each bean the key that insertOrUpdateCode and
                // deleteCodeById match on.
                codeInfo.id = cursor.getInt(cursor.getColumnIndex(CustomContentProvider.MyCodeJsonHelper.ID));
                codeInfo.codeInfo = cursor.getString(cursor.getColumnIndex(CustomContentProvider.MyCodeJsonHelper.CODE_INFO));
                codeInfo.format = BarcodeFormat.valueOf(cursor.getString(cursor.getColumnIndex(CustomContentProvider.MyCodeJsonHelper.FORMAT)));
                codeInfo.imagePath = cursor.getString(cursor.getColumnIndex(CustomContentProvider.MyCodeJsonHelper.IMAGE_PATH));
                codeInfo.logoPath = cursor.getString(cursor.getColumnIndex(CustomContentProvider.MyCodeJsonHelper.LOGO_PATH));
                codeInfo.foregroundColor = cursor.getInt(cursor.getColumnIndex(CustomContentProvider.MyCodeJsonHelper.FOREGROUND_COLOR));
                codeInfo.backgroundColor = cursor.getInt(cursor.getColumnIndex(CustomContentProvider.MyCodeJsonHelper.BACKGROUND_COLOR));
                codeInfo.time = cursor.getLong(cursor.getColumnIndex(CustomContentProvider.MyCodeJsonHelper.TIME));

                codeInfoList.add(codeInfo);
                cursor.moveToNext();
            }
            cursor.close();
        }

        return codeInfoList;
    }

    public static void deleteCodeById(Context context, int id) {
        DBApi.deleteCodeById(context, id);
    }

    /**
     * Issues one resolver delete per code, each matched by its id.
     */
    public static void deleteCodeById(Context context, List<CodeInfo> codeInfoList) {
        for (CodeInfo codeInfo : codeInfoList) {
            deleteCodeById(context, codeInfo.id);
        }
    }

    public static void deleteAllCode(Context context) {
        DBApi.deleteAllCode(context);
    }
}
