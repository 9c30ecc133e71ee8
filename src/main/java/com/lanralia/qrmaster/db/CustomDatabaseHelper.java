/*
 * Creates and upgrades the two-table schema that CustomContentProvider serves. onCreate builds the
 * current schema directly, with goods_info already included. Only databases created at version 1
 * therefore go through onUpgrade, which adds that column.
 */
package com.lanralia.qrmaster.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.lanralia.qrmaster.utils.L;

public class CustomDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "CustomDatabaseHelper";

    public CustomDatabaseHelper(Context context) {
        // The name and version come from CustomContentProvider. When the stored version is lower
        // than DATABASE_VERSION, SQLiteOpenHelper calls onUpgrade when the database is first
        // opened.
        super(context, CustomContentProvider.DATABASE_NAME, null, CustomContentProvider.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        L.d(TAG, "creating new database");
        // IF NOT EXISTS keeps this statement from failing when the table is already present. LONG
        // is not one of SQLite's storage types; under SQLite's affinity rules it gives the time
        // column NUMERIC affinity.
        String query = "CREATE TABLE IF NOT EXISTS " + CustomContentProvider.TABLE_SCAN_HISTORY + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + CustomContentProvider.ScanHistoryJsonHelper.CODE_INFO + " TEXT,"
                + CustomContentProvider.ScanHistoryJsonHelper.FORMAT + " TEXT,"
                + CustomContentProvider.ScanHistoryJsonHelper.IMAGE_PATH + " TEXT,"
                + CustomContentProvider.ScanHistoryJsonHelper.GOODS_INFO + " TEXT,"
                + CustomContentProvider.ScanHistoryJsonHelper.TIME + " LONG DEFAULT 0"
                + ");";
        db.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS " + CustomContentProvider.TABLE_MY_CODE + " ("
                + CustomContentProvider.MyCodeJsonHelper.ID + " INTEGER PRIMARY KEY,"
                + CustomContentProvider.MyCodeJsonHelper.CODE_INFO + " TEXT,"
                + CustomContentProvider.MyCodeJsonHelper.FORMAT + " TEXT,"
                + CustomContentProvider.MyCodeJsonHelper.IMAGE_PATH + " TEXT,"
                + CustomContentProvider.MyCodeJsonHelper.LOGO_PATH + " TEXT,"
                + CustomContentProvider.MyCodeJsonHelper.FOREGROUND_COLOR + " INTEGER,"
                + CustomContentProvider.MyCodeJsonHelper.BACKGROUND_COLOR + " INTEGER,"
                + CustomContentProvider.MyCodeJsonHelper.TIME + " LONG DEFAULT 0"
                + ");";

        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        L.d(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);

        // Only version 1 is handled: an upgrade from 1 to 2 adds goods_info to scan history. Any
        // other old version passes through unchanged, so a later version bump needs its own branch
        // here.
        if (oldVersion == 1) {
            alterScanHistoryTableAddGoodsInfo(db);
        }
    }

    private void alterScanHistoryTableAddGoodsInfo(SQLiteDatabase db) {
        String sql = "ALTER TABLE " + CustomContentProvider.TABLE_SCAN_HISTORY
                + " ADD COLUMN " + CustomContentProvider.ScanHistoryJsonHelper.GOODS_INFO
                + " TEXT";
        // ADD COLUMN leaves goods_info NULL in every existing history row.
        db.execSQL(sql);
    }

}
