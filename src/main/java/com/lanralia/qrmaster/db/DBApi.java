/*
 * Wraps ContentResolver calls on the scan-history and my-code tables, using plain data holders.
 * Each insert and update turns a holder into ContentValues. Scan-history rows are selected by
 * code_info and my-code rows by _id. When an argument check fails, inserts and queries return null
 * and updates and deletes return DB_OPERATION_FAILED; otherwise the resolver's result is returned
 * unchanged.
 */
package com.lanralia.qrmaster.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class DBApi {
    /**
     * Updates and deletes return this when an argument check fails. It is negative, so it cannot
     * be confused with a row count.
     */
    public static final int DB_OPERATION_FAILED = -1;

    /**
     * Row image of the scan-history table. DBUtils fills format with an enum name and goodsInfo
     * with a JSON string.
     */
    public static class DBScanHistoryInfo {
        /*ScanHistoryInfo*/
        public String codeInfo;
        public String format;
        public String imagePath;
        public String goodsInfo;
        /**
         * Time in epoch milliseconds. A value of 0 means unset, and insertHistory replaces it with
         * the current time.
         */
        public long time;
    }

    /*------ScanHistory操作------*/

    public static Uri insertHistory(Context context, DBScanHistoryInfo scanHistoryInfo) {
        // A null holder, or a null or empty code, returns null without inserting. Rows are later
        // looked up by code_info, so a row without a code could not be found.
        if (scanHistoryInfo == null || TextUtils.isEmpty(scanHistoryInfo.codeInfo)) {
            return null;
        }

        ContentValues values = new ContentValues();
        if (scanHistoryInfo.codeInfo != null) {
            values.put(CustomContentProvider.ScanHistoryJsonHelper.CODE_INFO, scanHistoryInfo.codeInfo);
        }

        // Null fields are left out of the values, so those columns stay NULL in the new row.
        if (scanHistoryInfo.format != null) {
            values.put(CustomContentProvider.ScanHistoryJsonHelper.FORMAT, scanHistoryInfo.format);
        }

        if (scanHistoryInfo.imagePath != null) {
            values.put(CustomContentProvider.ScanHistoryJsonHelper.IMAGE_PATH, scanHistoryInfo.imagePath);
        }

        if (scanHistoryInfo.goodsInfo != null) {
            values.put(CustomContentProvider.ScanHistoryJsonHelper.GOODS_INFO, scanHistoryInfo.goodsInfo);
        }

        // A zero time is replaced by the current time. The replacement is also written into the
        // caller's object.
        if(scanHistoryInfo.time == 0){
            scanHistoryInfo.time = System.currentTimeMillis();
        }
        values.put(CustomContentProvider.ScanHistoryJsonHelper.TIME, scanHistoryInfo.time);

        return context.getContentResolver().insert(CustomContentProvider.ScanHistoryJsonHelper.getUri(), values);
    }

    /**
     * Updates every row whose code_info matches. FORMAT, IMAGE_PATH, GOODS_INFO and TIME are
     * always written, so null fields clear those columns. Unlike insertHistory, a time of 0 is
     * stored as 0. Returns the resolver's count of changed rows.
     */
    public static int updateHistory(Context context, DBScanHistoryInfo scanHistoryInfo) {
        if (scanHistoryInfo == null) {
            return DB_OPERATION_FAILED;
        }

        ContentValues values = new ContentValues();
        values.clear();
        values.put(CustomContentProvider.ScanHistoryJsonHelper.FORMAT, scanHistoryInfo.format);
        values.put(CustomContentProvider.ScanHistoryJsonHelper.IMAGE_PATH, scanHistoryInfo.imagePath);
        values.put(CustomContentProvider.ScanHistoryJsonHelper.GOODS_INFO, scanHistoryInfo.goodsInfo);
        values.put(CustomContentProvider.ScanHistoryJsonHelper.TIME, scanHistoryInfo.time);

        String where = CustomContentProvider.ScanHistoryJsonHelper.CODE_INFO + "=?";
        String[] selectionArgs = new String[]{scanHistoryInfo.codeInfo};

        return context.getContentResolver().update(CustomContentProvider.ScanHistoryJsonHelper.getUri(), values, where, selectionArgs);
    }

    /**
     * Writes only goods_info in the rows that match codeInfo and leaves their other columns
     * intact. A null argument returns DB_OPERATION_FAILED without touching the database.
     */
    public static int updateHistoryGoodsInfo(Context context, String codeInfo, String goodsInfo) {
        if (codeInfo == null || goodsInfo == null) {
            return DB_OPERATION_FAILED;
        }

        ContentValues values = new ContentValues();
        values.clear();
        values.put(CustomContentProvider.ScanHistoryJsonHelper.GOODS_INFO, goodsInfo);

        String where = CustomContentProvider.ScanHistoryJsonHelper.CODE_INFO + "=?";
        String[] selectionArgs = new String[]{codeInfo};

        return context.getContentResolver().update(CustomContentProvider.ScanHistoryJsonHelper.getUri(), values, where, selectionArgs);
    }

    /**
     * Builds one ContentValues per entry with the same null and time rules as insertHistory, but
     * without its empty-code check. A null or empty list returns 0 without calling the resolver.
     * Otherwise returns the resolver's bulkInsert count.
     */
    public static int bulkInsertHistory(Context context, List<DBScanHistoryInfo> scanHistoryInfoList) {
        if (scanHistoryInfoList == null || scanHistoryInfoList.size() == 0) {
            return 0;
        }

        ContentValues[] valuesArray = new ContentValues[scanHistoryInfoList.size()];
        for (int i = 0; i < scanHistoryInfoList.size(); i++) {
            DBScanHistoryInfo scanHistoryInfo = scanHistoryInfoList.get(i);
            ContentValues values = new ContentValues();
            if (scanHistoryInfo.codeInfo != null) {
                values.put(CustomContentProvider.ScanHistoryJsonHelper.CODE_INFO, scanHistoryInfo.codeInfo);
            }

            if (scanHistoryInfo.format != null) {
                values.put(CustomContentProvider.ScanHistoryJsonHelper.FORMAT, scanHistoryInfo.format);
            }

            if (scanHistoryInfo.imagePath != null) {
                values.put(CustomContentProvider.ScanHistoryJsonHelper.IMAGE_PATH, scanHistoryInfo.imagePath);
            }

            if (scanHistoryInfo.goodsInfo != null) {
                values.put(CustomContentProvider.ScanHistoryJsonHelper.GOODS_INFO, scanHistoryInfo.goodsInfo);
            }

            if(scanHistoryInfo.time == 0){
                scanHistoryInfo.time = System.currentTimeMillis();
            }
            values.put(CustomContentProvider.ScanHistoryJsonHelper.TIME, scanHistoryInfo.time);
            valuesArray[i] = values;
        }

        return context.getContentResolver().bulkInsert(CustomContentProvider.ScanHistoryJsonHelper.getUri(), valuesArray);
    }

    /**
     * Returns a cursor over the rows with exactly this code_info, or null when codeInfo is null. A
     * null projection selects all columns. The caller must close the cursor.
     */
    public static Cursor queryHistoryByCodeInfo(Context context, String codeInfo, String[] projection) {
        if (codeInfo == null) {
            return null;
        }

        String selection = CustomContentProvider.ScanHistoryJsonHelper.CODE_INFO + "=?";
        String[] selectionArgs = new String[]{codeInfo};

        return context.getContentResolver().query(CustomContentProvider.ScanHistoryJsonHelper.getUri(), projection, selection,
                selectionArgs, null);
    }

    /**
     * sortOrder is passed through as the ORDER BY text. DBUtils passes time DESC to get the newest
     * rows first.
     */
    public static Cursor queryScanHistoryAll(Context context, String sortOrder, String[] projection) {
        return context.getContentResolver().query(CustomContentProvider.ScanHistoryJsonHelper.getUri(), projection, null,
                null, sortOrder);
    }

    /**
     * Returns the resolver's delete count, or DB_OPERATION_FAILED for a null code.
     */
    public static int deleteHistoryByCodeInfo(Context context, String codeInfo) {
        if (codeInfo == null) {
            return DB_OPERATION_FAILED;
        }

        String selection = CustomContentProvider.ScanHistoryJsonHelper.CODE_INFO + "=?";
        String[] selectionArgs = new String[]{codeInfo};

        return context.getContentResolver().delete(CustomContentProvider.ScanHistoryJsonHelper.getUri(), selection, selectionArgs);
    }

    /**
     * With a null selection the delete matches every row in the table.
     */
    public static int deleteAllHistory(Context context) {
        return context.getContentResolver().delete(CustomContentProvider.ScanHistoryJsonHelper.getUri(), null, null);
    }




    /**
     * Row image of the my-code table. id holds the _id key, and the query and delete methods treat
     * -1 as having no id.
     */
    public static class DBMyCodeInfo {
        /*CodeInfo*/
        public int id;
        public String codeInfo;
        public String format;
        public String imagePath;
        public String logoPath;
        public int foregroundColor;
        public int backgroundColor;
        public long time;
    }

    /*------MyCode操作------*/

    public static Uri insertCode(Context context, DBMyCodeInfo codeInfo) {
        if (codeInfo == null || TextUtils.isEmpty(codeInfo.codeInfo)) {
            return null;
        }

        ContentValues values = new ContentValues();
        if (codeInfo.codeInfo != null) {
            values.put(CustomContentProvider.MyCodeJsonHelper.CODE_INFO, codeInfo.codeInfo);
        }

        if (codeInfo.format != null) {
            values.put(CustomContentProvider.MyCodeJsonHelper.FORMAT, codeInfo.format);
        }

        if (codeInfo.imagePath != null) {
            values.put(CustomContentProvider.MyCodeJsonHelper.IMAGE_PATH, codeInfo.imagePath);
        }

        if (codeInfo.logoPath != null) {
            values.put(CustomContentProvider.MyCodeJsonHelper.LOGO_PATH, codeInfo.logoPath);
        }

        // The colors are primitives, so they are always written; an unset color is stored as 0.
        values.put(CustomContentProvider.MyCodeJsonHelper.FOREGROUND_COLOR, codeInfo.foregroundColor);

        values.put(CustomContentProvider.MyCodeJsonHelper.BACKGROUND_COLOR, codeInfo.backgroundColor);

        // As in insertHistory, a zero time becomes the current time, and the caller's object is
        // changed too.
        if(codeInfo.time == 0){
            codeInfo.time = System.currentTimeMillis();
        }
        values.put(CustomContentProvider.MyCodeJsonHelper.TIME, codeInfo.time);

        // id is not written, so SQLite assigns a new _id to the row even when the holder carries
        // one.
        return context.getContentResolver().insert(CustomContentProvider.MyCodeJsonHelper.getUri(), values);
    }

    /**
     * Rewrites every column of the row whose _id equals codeInfo.id. Null strings clear their
     * columns, and time is stored exactly as given, including 0.
     */
    public static int updateCode(Context context, DBMyCodeInfo codeInfo) {
        if (codeInfo == null) {
            return DB_OPERATION_FAILED;
        }

        ContentValues values = new ContentValues();
        values.clear();
        values.put(CustomContentProvider.MyCodeJsonHelper.CODE_INFO, codeInfo.codeInfo);
        values.put(CustomContentProvider.MyCodeJsonHelper.FORMAT, codeInfo.format);
        values.put(CustomContentProvider.MyCodeJsonHelper.IMAGE_PATH, codeInfo.imagePath);
        values.put(CustomContentProvider.MyCodeJsonHelper.LOGO_PATH, codeInfo.logoPath);
        values.put(CustomContentProvider.MyCodeJsonHelper.FOREGROUND_COLOR, codeInfo.foregroundColor);
        values.put(CustomContentProvider.MyCodeJsonHelper.BACKGROUND_COLOR, codeInfo.backgroundColor);
        values.put(CustomContentProvider.MyCodeJsonHelper.TIME, codeInfo.time);

        String where = CustomContentProvider.MyCodeJsonHelper.ID + "=?";
        String[] selectionArgs = new String[]{String.valueOf(codeInfo.id)};

        return context.getContentResolver().update(CustomContentProvider.MyCodeJsonHelper.getUri(), values, where, selectionArgs);
    }

    /**
     * An id of -1 returns null instead of a cursor. Any other id runs the query, which may return
     * an empty cursor that the caller must still close.
     */
    public static Cursor queryCodeById(Context context, int id, String[] projection) {
        if (id == -1) {
            return null;
        }

        String selection = CustomContentProvider.MyCodeJsonHelper.ID + "=?";
        String[] selectionArgs = new String[]{String.valueOf(id)};

        return context.getContentResolver().query(CustomContentProvider.MyCodeJsonHelper.getUri(), projection, selection,
                selectionArgs, null);
    }

    public static Cursor queryCodeAll(Context context, String sortOrder, String[] projection) {
        return context.getContentResolver().query(CustomContentProvider.MyCodeJsonHelper.getUri(), projection, null,
                null, sortOrder);
    }

    /**
     * Returns the resolver's delete count, or DB_OPERATION_FAILED for an id of -1.
     */
    public static int deleteCodeById(Context context, int id) {
        if (id == -1) {
            return DB_OPERATION_FAILED;
        }

        String selection = CustomContentProvider.MyCodeJsonHelper.ID + "=?";
        String[] selectionArgs = new String[]{String.valueOf(id)};

        return context.getContentResolver().delete(CustomContentProvider.MyCodeJsonHelper.getUri(), selection, selectionArgs);
    }

    public static int deleteAllCode(Context context) {
        return context.getContentResolver().delete(CustomContentProvider.MyCodeJsonHelper.getUri(), null, null);
    }

}
