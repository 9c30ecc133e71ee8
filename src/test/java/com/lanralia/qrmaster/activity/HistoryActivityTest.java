/*
 * Robolectric tests of the scan history list. Records are written with
 * DBUtils.insertOrUpdateHistory, and HistoryActivity is reached through MainActivity's user tab
 * and history button. openHistory waits until the RecyclerView shows the expected number of rows.
 * The tests then check row texts and time formatting, price visibility for codes with and without
 * goods, where each row's tap leads, and that delete removes the record from both the adapter and
 * the database.
 */
package com.lanralia.qrmaster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.db.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.lanralia.qrmaster.db.ScanHistoryTest.entry;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /** Opens HistoryActivity from Mine's history button and waits for the background load. */
    private static Activity openHistory(int rows) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The user tab must be selected and the looper idled before its history button can be
        // found and clicked.
        main.findViewById(R.id.tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.history_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The history loads off the main thread, so this idles and sleeps up to 50 times. For zero
        // rows it also waits for the empty view, so a load that hasn't finished is not taken for
        // an empty list.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getChildCount() == rows && (rows > 0
                    || activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE)) {
                break;
            }
            Thread.sleep(100);
        }
        // Asserted after the loop, so a timeout fails on the row count.
        assertEquals(rows, list.getChildCount());
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** List with time, goods name and price or code text; taps open code info / barcode; delete. */
    @Test
    public void listsOpensAndDeletes() throws Exception {
        // A barcode record at time 1000 ms with goods name and price 12.5; the QR record below has
        // time 2000000 ms and no goods.
        DBUtils.insertOrUpdateHistory(RuntimeEnvironment.getApplication(),
                entry("6901234567892", BarcodeFormat.EAN_13, 1000, "酱油", 12.5));
        DBUtils.insertOrUpdateHistory(RuntimeEnvironment.getApplication(),
                entry("你好", BarcodeFormat.QR_CODE, 2000000, null, 0));
        Activity activity = openHistory(2);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The record with the later time sits at index 0, so rows are ordered newest first.
        View qr = list.getChildAt(0);
        View bar = list.getChildAt(1);
        // Same pattern and default time zone on both sides, so the expected texts match the rows'
        // formatting.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertEquals("你好", text(qr, R.id.name_tv));
        assertEquals(format.format(new Date(2000000)), text(qr, R.id.time_tv));
        // With no goods the price view is INVISIBLE, still taking space, and the name shows the
        // code text.
        assertEquals(View.INVISIBLE, qr.findViewById(R.id.price_tv).getVisibility());
        assertEquals("酱油", text(bar, R.id.name_tv));
        // Two decimals with a currency prefix, so 12.5 shows as ¥12.50.
        assertEquals("¥12.50", text(bar, R.id.price_tv));
        assertEquals(View.VISIBLE, bar.findViewById(R.id.price_tv).getVisibility());
        assertEquals(format.format(new Date(1000)), text(bar, R.id.time_tv));

        qr.performClick();
        assertEquals(QrCodeInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        bar.performClick();
        assertEquals(BarCodeInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        qr.findViewById(R.id.delete_btn).performClick();
        // Lets the deletion's posted work finish before the adapter and database are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // The remaining record is the barcode, which shows the QR record was the one deleted.
        assertEquals("6901234567892", DBUtils.getAllScanHistory(activity).get(0).codeInfo);
        assertEquals(1, DBUtils.getAllScanHistory(activity).size());
    }

    /** With no records the empty view shows. */
    @Test
    public void emptyViewWithNone() throws Exception {
        Activity activity = openHistory(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }
}
