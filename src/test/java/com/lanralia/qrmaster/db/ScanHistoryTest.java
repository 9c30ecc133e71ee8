/*
 * Exercises the scan-history and my-code storage under Robolectric. Rows are written and read back
 * through DBUtils, and the low-level DBApi calls are probed with null, empty and -1 arguments. A
 * hand-built version 1 database file is opened through CustomDatabaseHelper to check the upgrade.
 * Every test counts on starting with no rows, so list sizes and order can be asserted without any
 * clean-up.
 */
package com.lanralia.qrmaster.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.zxing.BarcodeFormat;
import com.lanralia.qrmaster.bean.GoodsInfo;
import com.lanralia.qrmaster.bean.ScanHistoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ScanHistoryTest {

    /**
     * Application context passed to every DBUtils and DBApi call; upgradesVersion1 also uses it to
     * find the path of the database file.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Builds a history record the way the tests need it. goodsInfo stays null unless a goods name
     * is given, so price is ignored when the name is null: entry("hello", QR_CODE, 1000, null, 0)
     * carries no goods at all.
     */
    public static ScanHistoryInfo entry(String code, BarcodeFormat format, long time, String goodsName, double price) {
        ScanHistoryInfo info = new ScanHistoryInfo();
        info.codeInfo = code;
        info.format = format;
        info.time = time;
        if (goodsName != null) {
            info.goodsInfo = new GoodsInfo();
            info.goodsInfo.name = goodsName;
            info.goodsInfo.price = price;
        }
        return info;
    }

    /** Through the provider: upsert by code text, newest first, format and goods back, goods update, deletes. */
    @Test
    public void recordsListUpdatesAndDeletes() {
        DBUtils.insertOrUpdateHistory(ctx, entry("hello", BarcodeFormat.QR_CODE, 1000, null, 0));
        DBUtils.insertOrUpdateHistory(ctx, entry("6901234567892", BarcodeFormat.EAN_13, 2000, "酱油", 12.5));
        // This insert has the same code text as the first one, so it replaces that row rather than
        // adding one. That is why the list has two rows, with "hello" first at time 3000, since
        // the list is newest first.
        DBUtils.insertOrUpdateHistory(ctx, entry("hello", BarcodeFormat.QR_CODE, 3000, null, 0));
        List<ScanHistoryInfo> list = DBUtils.getAllScanHistory(ctx);
        assertEquals(2, list.size());
        assertEquals("hello", list.get(0).codeInfo);
        assertEquals(3000, list.get(0).time);
        assertEquals(BarcodeFormat.QR_CODE, list.get(0).format);
        // The newer "hello" record carried no goods, so goods info reads back as null rather than
        // as an empty object.
        assertNull(list.get(0).goodsInfo);
        assertEquals(BarcodeFormat.EAN_13, list.get(1).format);
        assertEquals("酱油", list.get(1).goodsInfo.name);
        // A delta of 0 asks for the exact double, since 12.5 must come back unchanged from
        // storage.
        assertEquals(12.5, list.get(1).goodsInfo.price, 0);

        GoodsInfo bread = new GoodsInfo();
        bread.name = "面包";
        // Goods are matched by code text, so only the "hello" row changes and the EAN-13 row keeps
        // its own goods.
        DBUtils.updateHistoryGoodsInfo(ctx, "hello", bread);
        list = DBUtils.getAllScanHistory(ctx);
        assertEquals("面包", list.get(0).goodsInfo.name);
        assertEquals("酱油", list.get(1).goodsInfo.name);

        DBUtils.deleteHistoryByCodeInfo(ctx, "hello");
        list = DBUtils.getAllScanHistory(ctx);
        assertEquals(1, list.size());
        DBUtils.insertOrUpdateHistory(ctx, entry("x", BarcodeFormat.QR_CODE, 4000, null, 0));
        // list still holds only the EAN-13 row read before "x" was inserted, so this overload
        // deletes that row alone and leaves "x" as the single entry.
        DBUtils.deleteHistoryByCodeInfo(ctx, list);
        assertEquals("x", DBUtils.getAllScanHistory(ctx).get(0).codeInfo);
        DBUtils.deleteAllHistory(ctx);
        assertTrue(DBUtils.getAllScanHistory(ctx).isEmpty());
    }

    /** DBApi rejects what it documents with null / -1 and writes nothing; zero rows is 0, not -1. */
    @Test
    public void rejectsNullAndMinusOne() {
        // An empty code text counts as missing: insertHistory answers null for it just as it does
        // for a null record.
        DBApi.DBScanHistoryInfo empty = new DBApi.DBScanHistoryInfo();
        empty.codeInfo = "";
        assertNull(DBApi.insertHistory(ctx, empty));
        assertNull(DBApi.insertHistory(ctx, null));
        assertEquals(-1, DBApi.updateHistory(ctx, null));
        assertEquals(-1, DBApi.updateHistoryGoodsInfo(ctx, null, "{}"));
        assertEquals(-1, DBApi.updateHistoryGoodsInfo(ctx, "a", null));
        assertNull(DBApi.queryHistoryByCodeInfo(ctx, null, null));
        assertEquals(-1, DBApi.deleteHistoryByCodeInfo(ctx, null));
        // A valid code that matches nothing is not an error: 0 rows come back, which differs from
        // the -1 given for a null argument.
        assertEquals(0, DBApi.deleteHistoryByCodeInfo(ctx, "none"));
        // A null bulk insert reports a count of 0 rather than -1.
        assertEquals(0, DBApi.bulkInsertHistory(ctx, null));
        // After all the rejected calls the table is still empty, so none of them wrote anything.
        assertTrue(DBUtils.getAllScanHistory(ctx).isEmpty());

        DBApi.DBMyCodeInfo code = new DBApi.DBMyCodeInfo();
        // A DBMyCodeInfo with no fields set is refused with null.
        assertNull(DBApi.insertCode(ctx, code));
        assertEquals(-1, DBApi.updateCode(ctx, null));
        assertNull(DBApi.queryCodeById(ctx, -1, null));
        // -1 is the rejected id, while 0 is accepted as an id and only deletes no rows.
        assertEquals(-1, DBApi.deleteCodeById(ctx, -1));
        assertEquals(0, DBApi.deleteCodeById(ctx, 0));
        assertTrue(DBUtils.getAllCodeInfo(ctx).isEmpty());
    }

    /** A version 1 file (no goods_info) opens as version 2, keeps its rows, and takes goods info. */
    @Test
    public void upgradesVersion1() {
        // The file is created by hand at the provider's database path before any helper has opened
        // it.
        File file = ctx.getDatabasePath(CustomContentProvider.DATABASE_NAME);
        // openOrCreateDatabase needs the parent directory to exist already.
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Version 1 schema: the same history table but without a goods_info column.
        v1.execSQL("CREATE TABLE table_scan_history (_id INTEGER PRIMARY KEY, code_info TEXT,"
                + " format TEXT, image_path TEXT, time LONG DEFAULT 0)");
        ContentValues row = new ContentValues();
        row.put("code_info", "old");
        row.put("format", "QR_CODE");
        row.put("time", 5L);
        v1.insert("table_scan_history", null, row);
        // Stamping version 1 makes the helper treat the file as old and run its upgrade to version
        // 2 instead of creating the tables.
        v1.setVersion(1);
        v1.close();

        // Opening through the helper is what triggers the upgrade; the connection is closed before
        // DBUtils reads through the provider.
        SQLiteDatabase db = new CustomDatabaseHelper(ctx).getWritableDatabase();
        assertEquals(2, db.getVersion());
        db.close();
        List<ScanHistoryInfo> list = DBUtils.getAllScanHistory(ctx);
        assertEquals("old", list.get(0).codeInfo);
        // The migrated row never had goods, so it reads back with goods info null.
        assertNull(list.get(0).goodsInfo);
        GoodsInfo goods = new GoodsInfo();
        goods.name = "旧货";
        // Writing goods to the migrated row only works if the upgrade added the goods column.
        DBUtils.updateHistoryGoodsInfo(ctx, "old", goods);
        assertEquals("旧货", DBUtils.getAllScanHistory(ctx).get(0).goodsInfo.name);
    }
}
