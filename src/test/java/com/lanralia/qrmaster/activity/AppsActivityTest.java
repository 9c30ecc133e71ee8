/*
 * Robolectric tests of the ad slots. They drive MainActivity and the screens it opens, then check
 * view state and the analytics events recorded in the shadow's EVENTS collection. Each started
 * activity is captured with getNextStartedActivity and then built by hand from that intent. The
 * main looper is idled after setup so posted ad callbacks run before the assertions. The logged
 * helper is shared with BarCodeInfoTest.
 */
package com.lanralia.qrmaster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.analyse.ShadowMobclickAgent;
import com.lanralia.qrmaster.fragment.AppsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {

    /** True when the app sent exactly this analytics event. */
    static boolean logged(String msg) {
        // contains compares whole recorded strings, so the expected text must include the event
        // prefix and any parameter map exactly as recorded.
        return ShadowMobclickAgent.EVENTS.contains(msg);
    }

    private static int adChildren(FragmentActivity activity, String tag) {
        // Throws NullPointerException when no fragment has that tag or its view is not created
        // yet.
        View view = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
        return ((ViewGroup) view.findViewById(R.id.ad_container)).getChildCount();
    }

    /** Apps entry -> AppsActivity: the no-ad text and its event; a reload shows loading first. Make and Mine keep their slot empty. */
    @Test
    public void appWallShowsNoAdText() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets posted ad results arrive before the slot child counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adChildren(main, "make"));
        assertEquals(0, adChildren(main, "user"));
        View appsTv = main.findViewById(R.id.apps_tv);
        assertTrue(appsTv.isShown());
        appsTv.performClick();
        // Under Robolectric the click only records the intent, and the next screen is built from
        // it below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AppsActivity.class.getName(), intent.getComponent().getClassName());

        FragmentActivity apps = Robolectric.buildActivity(AppsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView noData = apps.findViewById(R.id.no_data_tv);
        assertTrue(noData.isShown());
        assertEquals("今天没有啦，明天再来~~~", noData.getText().toString());
        assertTrue(logged("event app_wall_ad_load_fail"));
        // Loading again (the retry path) shows the loading state until the next "no ad".
        ((AppsFragment) apps.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).loadAD();
        // Checked before idling, because the loading view shows at once and the no-ad result is
        // delivered only when the looper runs.
        assertTrue(apps.findViewById(R.id.loading).isShown());
        assertTrue(!noData.isShown());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noData.isShown() && !apps.findViewById(R.id.loading).isShown());
    }

    /** A banner slot (input screen) gets the banner view, stays empty and logs ad_load_fail with its slot id. */
    @Test
    public void bannerLogsNoAd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QrCodeInputActivity.start(main, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity input = Robolectric.buildActivity(QrCodeInputActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup adLayout = input.findViewById(R.id.adLayout);
        // The slot holds exactly one child, the banner view, and that banner stays empty when no
        // ad comes back.
        assertEquals(1, adLayout.getChildCount());
        assertEquals(0, ((ViewGroup) adLayout.getChildAt(0)).getChildCount());
        assertTrue(logged("event ad_load_fail {adId=YOUR_GDT_MAKE_INPUT_PLACEMENT_ID}"));
    }
}
