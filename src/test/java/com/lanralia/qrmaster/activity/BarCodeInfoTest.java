/*
 * Robolectric tests of the barcode goods screen against a fresh StubServer for each test. setUp
 * clears SPManager's static preferences and points Config.GOODS_API_URL at the server, and
 * tearDown stops it. The open helper routes a code through PageJumpUtil, builds the resulting
 * BarCodeInfoActivity, and polls while the response arrives on a background thread. The assertions
 * show COLA getting goods and NONE getting the no-goods state. The tests check the shown fields,
 * analytics events, the stored history row, the success counter, the rating dialog and the shop
 * links.
 */
package com.lanralia.qrmaster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.cache.AppCache;
import com.lanralia.qrmaster.core.Config;
import com.lanralia.qrmaster.db.DBUtils;
import com.lanralia.qrmaster.url.ShopUrl;
import com.lanralia.qrmaster.utils.PageJumpUtil;
import com.lanralia.qrmaster.utils.SPManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import stubserver.StubServer;

import static com.lanralia.qrmaster.db.ScanHistoryTest.entry;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BarCodeInfoTest {

    private static final String COLA = "6901234567892";
    private static final String NONE = "6900000000003";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // SPManager keeps the first test's preferences in a static field: drop them.
        java.lang.reflect.Field sp = SPManager.class.getDeclaredField("sp");
        sp.setAccessible(true);
        // The field is static, so the target object passed is null.
        sp.set(null, null);
        // A new server each test, since noGoodsAndServerDown stops it midway; port 0 picks any
        // free port.
        server = StubServer.start(0);
        Config.GOODS_API_URL = server.goodsUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens an EAN_13 code as the app routes it and waits (up to 5 s) for the answer. */
    private static FragmentActivity open(String code) throws Exception {
        // A plain activity only to capture the intent that codeJump starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PageJumpUtil.codeJump(from, code, BarcodeFormat.EAN_13);
        Intent intent = shadowOf(from).getNextStartedActivity();
        FragmentActivity activity = Robolectric.buildActivity(BarCodeInfoActivity.class, intent).setup().get();
        String loading = activity.getString(R.string.goods_info_loading);
        TextView state = activity.findViewById(R.id.goods_state_tv);
        // Polls 50 rounds of 100 ms and ends early once the state text is hidden or no longer the
        // loading string. It sleeps before idling so background responses have time to post.
        for (int i = 0; i < 50 && state.isShown() && loading.equals(state.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked whatever the outcome, so every open also verifies the code is displayed.
        assertEquals(code, text(activity, R.id.code_tv));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Catalog goods shown, logged, stored on the history row, counted; rating shown once only. */
    @Test
    public void showsStoresAndRatesOnce() throws Exception {
        // Seeds a history row for COLA so a successful lookup has a row to store its goods on.
        DBUtils.insertOrUpdateHistory(RuntimeEnvironment.getApplication(), entry(COLA, BarcodeFormat.EAN_13, 1, null, 0));
        for (int times = 1; times <= 4; times++) {
            FragmentActivity activity = open(COLA);
            assertTrue(activity.findViewById(R.id.goods_layout).isShown());
            assertEquals("可口可乐汽水", text(activity, R.id.goods_name_tv));
            assertEquals("¥3.00", text(activity, R.id.goods_price_tv));
            assertEquals("产地：上海市", text(activity, R.id.goods_place_tv));
            assertEquals("厂商：中粮可口可乐饮料（上海）有限公司", text(activity, R.id.goods_maker_tv));
            // The counter rises by one per successful open, giving 1, 2, 3, 4 across the loop.
            assertEquals(times, AppCache.getGoodsInfoSucTimes());
            // The rating dialog appears on the third success only, not on the fourth.
            assertEquals(times == 3,
                    activity.getSupportFragmentManager().findFragmentByTag("RatingDialog") != null);
        }
        assertTrue(AppsActivityTest.logged("event goods_info_load_suc"));
        // Index 0 is the one row seeded above, now carrying the goods name.
        assertEquals("可口可乐汽水", DBUtils.getAllScanHistory(RuntimeEnvironment.getApplication()).get(0).goodsInfo.name);
    }

    /** Unknown code: no-goods state; server down: HttpTask's failure message. Neither counts. */
    @Test
    public void noGoodsAndServerDown() throws Exception {
        Activity activity = open(NONE);
        assertEquals("暂无该商品信息", text(activity, R.id.goods_state_tv));
        assertFalse(activity.findViewById(R.id.goods_layout).isShown());
        assertTrue(AppsActivityTest.logged("event goods_info_load_null"));

        // With the server down the next request fails, which exercises the failure path.
        server.stop();
        activity = open(COLA);
        assertEquals("操作失败，请稍后重试", text(activity, R.id.goods_state_tv));
        assertTrue(AppsActivityTest.logged("event goods_info_load_fail"));
        // Still 0 here: neither the no-goods answer nor the failure counts as a success.
        assertEquals(0, AppCache.getGoodsInfoSucTimes());
    }

    /** The nine shops and the goods list search the goods name, or the code when none was found. */
    @Test
    public void shopsOpenSearches() throws Exception {
        Activity activity = open(COLA);
        ViewGroup shops = activity.findViewById(R.id.shop_layout);
        // Nine shop entries, then the goods-list entry at index 9.
        assertEquals(10, shops.getChildCount());
        String keyword = URLEncoder.encode("可口可乐汽水", "UTF-8");
        for (int id = 1; id <= 9; id++) {
            shops.getChildAt(id - 1).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
            // Shop 1 uses the barcode URL, and shops 2 to 9 search the URL-encoded goods name.
            assertEquals(id == 1 ? ShopUrl.getBarcodeUrl(COLA) : ShopUrl.getShopUrl(id, keyword),
                    intent.getStringExtra("url"));
        }
        shops.getChildAt(9).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("可口可乐汽水", intent.getStringExtra("keyword"));

        activity = open(NONE);
        shops = activity.findViewById(R.id.shop_layout);
        // When no goods were found, the raw code is the search keyword.
        shops.getChildAt(1).performClick();
        assertEquals(ShopUrl.getShopUrl(2, NONE),
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
