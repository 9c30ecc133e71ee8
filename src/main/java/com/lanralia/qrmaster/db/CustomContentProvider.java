/*
 * Content provider for the app's SQLite database, plus the table names, column names and content
 * URIs that DBApi and CustomDatabaseHelper share. Each nested helper class maps one table. Its
 * getUri joins the content scheme, AUTHORITY and the table name, and its constants are that
 * table's column names.
 */
package com.lanralia.qrmaster.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.lanralia.qrmaster.core.Config;

public class CustomContentProvider extends BaseContentProvider {

    public static final String AUTHORITY = Config.DATABASE_AUTHORITY;
    public static final String DATABASE_NAME = "lanralia_qrmaster.db";
    public static final int DATABASE_VERSION = Config.DATABASE_VERSION;

    public static final String TABLE_MY_CODE = "table_my_code";
    public static final String TABLE_SCAN_HISTORY = "table_scan_history";

    @Override
    public boolean onCreate() {
        // Hands a new CustomDatabaseHelper to BaseContentProvider. Returning true reports that the
        // provider loaded.
        setSQLiteOpenHelper(new CustomDatabaseHelper(getContext()));
        return true;
    }

    public static class ScanHistoryJsonHelper {
        public static final String CODE_INFO = "code_info";
        public static final String FORMAT = "format";
        public static final String IMAGE_PATH = "image_path";
        public static final String GOODS_INFO = "goods_info";
        public static final String TIME = "time";

        public static Uri getUri() {
            return Uri.parse("content://" + AUTHORITY + "/" + TABLE_SCAN_HISTORY);
        }
    }

    public static class MyCodeJsonHelper {
        /**
         * My-code rows are addressed by _id. The scan-history helper has no ID constant, and DBApi
         * matches its rows by code_info instead.
         */
        public static final String ID = BaseColumns._ID;
        public static final String CODE_INFO = "code_info";
        public static final String FORMAT = "format";
        public static final String IMAGE_PATH = "image_path";
        public static final String LOGO_PATH = "logo_path";
        public static final String FOREGROUND_COLOR = "foreground_color";
        public static final String BACKGROUND_COLOR = "background_color";
        public static final String TIME = "time";

        public static Uri getUri() {
            return Uri.parse("content://" + AUTHORITY + "/" + TABLE_MY_CODE);
        }
    }
}
