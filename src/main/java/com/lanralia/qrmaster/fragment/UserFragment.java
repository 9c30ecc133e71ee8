/*
 * Builds the user page: four buttons that each open one screen (scan history, my codes, feedback,
 * about) and, when Config.showAD() allows it, one native express ad in ad_container. initViews and
 * initData have no work here, because findViews does all the setup.
 */
package com.lanralia.qrmaster.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.activity.AboutActivity;
import com.lanralia.qrmaster.activity.FeedbackActivity;
import com.lanralia.qrmaster.activity.HistoryActivity;
import com.lanralia.qrmaster.activity.MyCodeActivity;
import com.lanralia.qrmaster.ad.SimpleNativeExpressADListener;
import com.lanralia.qrmaster.core.Config;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

public class UserFragment extends BaseFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    protected void findViews(View view) {
        view.findViewById(R.id.history_btn).setOnClickListener(this);
        view.findViewById(R.id.my_code_btn).setOnClickListener(this);
        view.findViewById(R.id.feedback_btn).setOnClickListener(this);
        view.findViewById(R.id.about_btn).setOnClickListener(this);
        showAd(view);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        // Matches the clicked view's id against the four buttons registered in findViews; other
        // ids are ignored.
        switch (v.getId()) {
            case R.id.history_btn:
                HistoryActivity.start(getActivity());
                break;
            case R.id.my_code_btn:
                MyCodeActivity.start(getActivity());
                break;
            case R.id.feedback_btn:
                FeedbackActivity.start(getActivity());
                break;
            case R.id.about_btn:
                AboutActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    private void showAd(View view) {
        if (!Config.showAD()) {
            return;
        }

        // The ad spans the full width with height from its content; the listener receives
        // ad_container, the view the ad is placed into.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getActivity(), new ADSize(ADSize.FULL_WIDTH,
                ADSize.AUTO_HEIGHT),"YOUR_GDT_APP_ID", "YOUR_GDT_NATIVE_POS_ID_USER",
                new SimpleNativeExpressADListener(view.findViewById(R.id.ad_container)));
        // Requests one ad.
        nativeExpressAD.loadAD(1);
    }
}
