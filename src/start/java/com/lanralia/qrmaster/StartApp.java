/*
 * Runs the app's launcher activity under Robolectric with native graphics, against a local stub
 * server, and reports what it shows. The static Config URLs are rewritten before the activity is
 * built, so requests made during startup reach the stub. The finally block stops the server even
 * when startup or drawing throws. Output is one line per visible, nonempty TextView on standard
 * out, plus a PNG of the decor view.
 */
package com.lanralia.qrmaster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanralia.qrmaster.core.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would, under Robolectric, with the stub server up on 127.0.0.1 and the
 * Config URL settings pointed at it; prints the texts on screen and writes target/start-screen.png.
 * Run: mvn -q -Pstart test (not part of the test command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port, and the URLs below are read from it once it
        // has started.
        StubServer server = StubServer.start(0);
        Config.TAOBAO_API_URL = server.taobaoUrl();
        Config.GOODS_API_URL = server.goodsUrl();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launcher is found from the manifest's launch intent, so the run follows
            // whichever activity is declared as launcher.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Runs tasks posted to the main looper during setup, so the screen settles before it
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            View decor = activity.getWindow().getDecorView();
            System.out.println("== " + launcher.getName() + ": texts on screen");
            printTexts(decor);
            // Needs a laid-out decor view, because createBitmap throws on a zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // isShown also checks ancestors, so a hidden view cuts off its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, and the walk is depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
