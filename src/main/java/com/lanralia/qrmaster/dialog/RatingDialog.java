/*
 * Shows a star-rating dialog and sends the user on according to the score. Each change of the
 * rating bar does one of three things: it updates a hint, or it opens a follow-up MaterialDialog
 * leading to FeedbackActivity for low scores, or one leading to the app market for high scores.
 * The views come from the dialog_rate layout inflated in onCreateDialog, and the listener reaches
 * the hint view through a field. Every change, whatever its value, is also sent as a
 * "rating_score" analytics event carrying the score as a string.
 */
package com.lanralia.qrmaster.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.activity.FeedbackActivity;
import com.lanralia.qrmaster.analyse.EventUtil;
import com.lanralia.qrmaster.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

public class RatingDialog extends DialogFragment {
    /**
     * Both fields are assigned in onCreateDialog before the listener is registered, so tipsTv is
     * already set when the listener first runs.
     */
    private RatingBar ratingBar;
    private TextView tipsTv;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_rate, null);
        ratingBar = view.findViewById(R.id.rating_bar);
        tipsTv = view.findViewById(R.id.tips);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A rating of 0 only refreshes the hint text and opens no follow-up dialog, but
                // the event below is still logged.
                if (rating == 0) {
                    tipsTv.setText(R.string.star_tip);
                } else if (rating <= 3) {
                    new MaterialDialog.Builder(getActivity())
                            .title("能为我们提供改进建议吗？")
                            .content("您的反馈非常重要,\n能帮助我们把扫码比价做的更好。")
                            .positiveText("确定").negativeText("以后再说")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Closes both the rating fragment and the follow-up dialog
                                    // after opening feedback, so neither stays on screen.
                                    FeedbackActivity.start(getActivity());
                                    RatingDialog.this.dismiss();
                                    dialog.dismiss();
                                }
                            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Declining closes the rating fragment without opening anything else.
                            RatingDialog.this.dismiss();
                        }
                    }).show();
                } else {
                    new MaterialDialog.Builder(getActivity())
                            .title("您的评价是我们前进的动力~")
                            .content("感谢您的好评与鼓励。")
                            .positiveText("确定").negativeText("以后再说")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // SystemUtil.startAppMarket receives the host activity, and
                                    // the rating fragment and this dialog are then closed.
                                    SystemUtil.startAppMarket(getActivity());
                                    RatingDialog.this.dismiss();
                                    dialog.dismiss();
                                }
                            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            RatingDialog.this.dismiss();
                        }
                    }).show();
                }
                // Runs after either branch, so every rating change is recorded, including a reset
                // to 0. For example, a rating of 4 is sent as "4.0" because String.valueOf(float)
                // keeps the decimal.
                Map<String, String> map = new HashMap<String, String>();
                map.put("score", String.valueOf(rating));
                EventUtil.onEvent(getActivity(), "rating_score", map);
            }
        });
        // The AlertDialog only hosts the inflated view and gets no buttons of its own, so it is
        // left through the follow-up dialogs' buttons or by cancelling.
        builder.setView(view);
        return builder.create();
    }
}
