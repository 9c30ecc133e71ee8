/*
 * Tests MyCodeActivity's list of saved codes, seeded directly through DBUtils.insertOrUpdateCode.
 * open() reaches the screen from either the Mine tab's button or the main toolbar's record action,
 * then polls with real sleeps and looper idles, because rows show up only some time after setup.
 * Rows are expected newest first with a formatted time. Tapping a row opens QrCodeInfoActivity
 * with that code, and its delete button removes it from both the adapter and the database.
 */
package com.lanralia.qrmaster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.bean.CodeInfo;
import com.lanralia.qrmaster.db.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCodeTest {

    /**
     * Only text, format and time are set; time is in milliseconds since the epoch and controls the
     * list order.
     */
    private static void save(String text, long time) {
        CodeInfo c = new CodeInfo();
        c.codeInfo = text;
        c.format = BarcodeFormat.QR_CODE;
        c.time = time;
        DBUtils.insertOrUpdateCode(RuntimeEnvironment.getApplication(), c);
    }

    /** My codes from Mine or the make tab's record action, loaded. */
    private static Activity open(boolean fromMine, int rows) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (fromMine) {
            main.findViewById(R.id.tab_user).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.my_code_btn).performClick();
        } else {
            ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_record, 0);
        }
        // Either route must start MyCodeActivity; the intent is checked before the screen is built
        // from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCodeActivity.class.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(MyCodeActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        View empty = a.findViewById(R.id.empty_view);
        // Polls up to 50 times 100 ms, about 5 s, while the row count differs or the empty view's
        // visibility disagrees. With rows = 2 it stops once two rows are laid out and the empty
        // view is hidden; with rows = 0 it stops when the empty view is shown.
        for (int i = 0; i < 50 && (list.getChildCount() != rows || (rows > 0) == empty.isShown()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getChildCount counts laid-out row views, which equals the data size for lists this
        // short.
        assertEquals(rows, list.getChildCount());
        assertEquals(rows == 0, empty.isShown());
        return a;
    }

    private static CharSequence text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText();
    }

    /** Newest first, time; tap opens; delete drops row and record. */
    @Test
    public void listsOpensAndDeletes() throws Exception {
        // Times 1000 and 2000000 make the second code the newer one, so it must come first.
        save("older", 1000);
        save("你好", 2000000);
        Activity a = open(false, 2);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertEquals("你好 older", text(list, 0, R.id.title_tv) + " " + text(list, 1, R.id.title_tv));
        // The expected time uses this pattern and the JVM's default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(2000000)),
                text(list, 0, R.id.time_tv));
        // The first row view is kept so the tap and the delete below act on the same row.
        View first = list.getChildAt(0);

        first.performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(QrCodeInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("你好", ((CodeInfo) info.getParcelableExtra(CodeInfo.TAG)).codeInfo);

        first.findViewById(R.id.delete_btn).performClick();
        // Idling lets the deletion reach the adapter before its count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        List<CodeInfo> left = DBUtils.getAllCodeInfo(a);
        // The database must keep only the older code, so delete removed the record as well as the
        // row.
        assertEquals("1 older", left.size() + " " + left.get(0).codeInfo);
    }

    /** Mine's button, no codes: the empty view. */
    @Test
    public void emptyFromMine() throws Exception {
        // No codes are saved in this test, so open() requires zero rows and a shown empty view.
        open(true, 0);
    }
}
