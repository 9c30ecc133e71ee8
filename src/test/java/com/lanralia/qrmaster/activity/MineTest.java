/*
 * Checks the Mine tab's navigation and the screens behind it: AboutActivity's version text and row
 * intents, FeedbackActivity's send action, and RatingDialog's offers by score. The helpers follow
 * one pattern: build, idle the main looper, click, then read the class of the next started intent.
 * Analytics events are checked as the "event id {key=value}" strings that ShadowMobclickAgent
 * records.
 */
package com.lanralia.qrmaster.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.dialog.RatingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * The same market address is expected from About's score row and from confirming the
     * high-rating offer.
     */
    private static final Uri MARKET = Uri.parse("market://details?id=com.lanralia.qrmaster");

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs work posted during setup, so tabs and fragments exist before tests touch
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String started(Activity from) {
        // Each call removes one started intent, so calling it right after a click reads that
        // click's target and nothing older.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Mine's four buttons open History, My codes, Feedback and About. */
    @Test
    public void mineButtonsOpenScreens() {
        MainActivity main = main();
        main.findViewById(R.id.tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // buttons and screens are paired by index: the i-th button must start the i-th activity.
        int[] buttons = {R.id.history_btn, R.id.my_code_btn, R.id.feedback_btn, R.id.about_btn};
        Class<?>[] screens = {HistoryActivity.class, MyCodeActivity.class, FeedbackActivity.class, AboutActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(main));
        }
    }

    /** About shows the manifest's version; its rows open Feedback, the market and a share chooser. */
    @Test
    public void aboutRows() {
        MainActivity main = main();
        AboutActivity.start(main);
        Activity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The version text must be version_str formatted with "1.0.0".
        assertEquals(about.getString(R.string.version_str, "1.0.0"), ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        about.findViewById(R.id.feedback_layout).performClick();
        assertEquals(FeedbackActivity.class.getName(), started(about));
        about.findViewById(R.id.score_layout).performClick();
        // The score row opens the market address with ACTION_VIEW.
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(MARKET, market.getData());
        about.findViewById(R.id.share_layout).performClick();
        // The share row starts a chooser; the actual send intent is carried inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is app_share formatted with the app name and a download link.
        assertEquals(about.getString(R.string.app_share, about.getString(R.string.app_name),
                "http://app.example/download?pkgname=com.example.app"), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Feedback: empty text -> hint toast, stays; text -> feedback_content event, thanks, closes. */
    @Test
    public void feedbackSends() {
        MainActivity main = main();
        FeedbackActivity.start(main);
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The send handler is called directly with a RoboMenuItem carrying action_send, without
        // inflating or clicking a menu.
        feedback.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("扫码很快");
        feedback.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        // The map part prints as Map.toString(), so one field gives "{content=...}".
        assertTrue(AppsActivityTest.logged("event feedback_content {content=扫码很快}"));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    /**
     * Shows a new RatingDialog and sets the score on its rating bar; the looper is idled first so
     * the fragment commit has run and getDialog() is not null.
     */
    private static RatingDialog rate(MainActivity main, float score) {
        RatingDialog dialog = new RatingDialog();
        dialog.show(main.getSupportFragmentManager(), "rating");
        shadowOf(Looper.getMainLooper()).idle();
        ((RatingBar) dialog.getDialog().findViewById(R.id.rating_bar)).setRating(score);
        return dialog;
    }

    /**
     * Presses the positive button of the most recently shown dialog, which here is the offer
     * dialog raised by the rating, then idles so the resulting action runs.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rating: 2 -> feedback offer (confirm opens Feedback, closes the rating dialog); 5 -> market offer, then 0 -> star tip only. */
    @Test
    public void ratingOffers() {
        MainActivity main = main();
        RatingDialog low = rate(main, 2);
        // The score is logged as a float, so 2 appears as "2.0".
        assertTrue(AppsActivityTest.logged("event rating_score {score=2.0}"));
        confirm();
        assertEquals(FeedbackActivity.class.getName(), started(main));
        // The check allows either outcome after confirming: the dialog is gone, or it is no longer
        // showing.
        assertTrue(low.getDialog() == null || !low.getDialog().isShowing());

        RatingDialog high = rate(main, 5);
        ((RatingBar) high.getDialog().findViewById(R.id.rating_bar)).setRating(0);
        // After the score is set back to 0, the tip shows star_tip; confirm() below still opens
        // the market, so the offer raised at 5 is still the latest dialog.
        TextView tips = high.getDialog().findViewById(R.id.tips);
        assertEquals(main.getString(R.string.star_tip), tips.getText().toString());
        confirm();
        assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getData());
    }
}
