/*
 * Drives the app's start-up under Robolectric. One test resolves the package's launch intent and
 * builds MainActivity from it. It then checks the make tab's buttons and switching to the user and
 * goods tabs, and reads the Fresco main disk cache's three size limits from the pipeline factory's
 * private config field. The other test first confirms the start installed CrashHandler as the
 * default uncaught-exception handler, then checks that a crash leaves a trace file and still
 * reaches the previous handler. The main looper is idled after setup and after each click, so
 * anything posted there has run before views are checked.
 */
package com.lanralia.qrmaster.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.exception.CrashHandler;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The manifest's launcher starts, shows the make tab with its eight buttons and switches tabs. */
    @Test
    public void launcherShowsTabs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher through the package manager checks the manifest entry itself, not
        // just that MainActivity can be built.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs the activity through create, start, resume and making it visible.
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        int[] buttons = {R.id.text_btn, R.id.url_btn, R.id.phone_btn, R.id.wifi_btn, R.id.sms_btn,
                R.id.email_btn, R.id.card_btn, R.id.clipboard_btn};
        for (int id : buttons) {
            // isShown() is true only when the view and every ancestor are visible and attached, so
            // a button inside a hidden tab fails here.
            assertTrue(activity.findViewById(id).isShown());
        }
        activity.findViewById(R.id.tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.history_btn).isShown());
        // The make tab's button must stop being shown, so the user tab replaced the make tab
        // rather than being laid over it.
        assertTrue(!activity.findViewById(R.id.text_btn).isShown());
        activity.findViewById(R.id.tab_goods).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // findViewById returns the first match in tree order, which is why this is taken as the
        // first category's name view.
        TextView firstCategory = activity.findViewById(R.id.name_tv);
        assertTrue(firstCategory.isShown());

        // The start's image disk cache shrinks when storage runs low, and more when it runs very low.
        Field config = ImagePipelineFactory.class.getDeclaredField("mConfig");
        // mConfig is found with getDeclaredField and is not public, so it must be made accessible
        // before get() can read it.
        config.setAccessible(true);
        DiskCacheConfig cache = ((ImagePipelineConfig) config.get(Fresco.getImagePipelineFactory())).getMainDiskCacheConfig();
        // The two checks order the limits as minimum < low-disk-space < default, which is the
        // shrinking the comment above describes.
        assertTrue(cache.getMinimumSizeLimit() < cache.getLowDiskSpaceSizeLimit());
        assertTrue(cache.getLowDiskSpaceSizeLimit() < cache.getDefaultSizeLimit());
    }

    /** The start installs the crash handler: it writes the trace to a private file, then hands on. */
    @Test
    public void crashHandlerWritesTraceThenHandsOn() throws Exception {
        // This is checked before anything here replaces the handler, so it proves the application
        // start installed it.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        final Throwable[] handed = new Throwable[1];
        // The recording handler takes the place of the default so the crash below ends in the
        // array and does not reach any real handler.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handed[0] = e;
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        // init is called again after the swap so that CrashHandler takes the recording handler as
        // the one to hand on to and becomes the default again; the file and hand-off checks below
        // both depend on this order.
        CrashHandler.getInstance().init(context);
        RuntimeException boom = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        // Clearing the default keeps the recording handler from catching uncaught exceptions in
        // later tests in the same JVM.
        Thread.setDefaultUncaughtExceptionHandler(null);

        // Crash traces go to a "crash" folder under the app's private files directory, and this
        // single crash should leave exactly one file.
        File[] logs = new File(context.getFilesDir(), "crash").listFiles();
        assertEquals(1, logs.length);
        String trace = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        // A stack trace starts with the throwable's toString(), which is the class name, a colon
        // and the message.
        assertTrue(trace.startsWith("java.lang.RuntimeException: boom"));
        assertSame(boom, handed[0]);
    }
}
