/*
 * Shows the phone number and message text read from an SMS QR code and offers to send them.
 * newInstance stores the SmsInfo under "SmsInfo", and initData reads it from that key into
 * mSmsInfo and fills the two text views. The send button then hands the same phone and content to
 * SystemUtil.sendSms. initData needs findViews to have assigned the views first.
 */
package com.lanralia.qrmaster.fragment.qrcodeinfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.bean.qrinfo.SmsInfo;
import com.lanralia.qrmaster.fragment.BaseFragment;
import com.lanralia.qrmaster.utils.SystemUtil;

public class SmsQrInfoFragment extends BaseFragment implements View.OnClickListener {
    private TextView phoneTv;
    private TextView contentTv;
    private Button sendBtn;

    /**
     * Filled in initData. onClick relies on it being set before the send button is pressed.
     */
    private SmsInfo mSmsInfo;

    public static SmsQrInfoFragment newInstance(@NonNull SmsInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SmsInfo", info);
        SmsQrInfoFragment fragment = new SmsQrInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sms_qr_info, container, false);
    }

    @Override
    protected void findViews(View v) {
        phoneTv = v.findViewById(R.id.phone_tv);
        contentTv = v.findViewById(R.id.content_tv);
        sendBtn = v.findViewById(R.id.send_btn);
    }

    @Override
    protected void initViews() {
        sendBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mSmsInfo = getArguments().getParcelable("SmsInfo");
        phoneTv.setText(mSmsInfo.phone);
        contentTv.setText(mSmsInfo.content);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.send_btn) {
            // The stored fields are passed, so any edits to the displayed TextViews would not
            // affect what is sent.
            SystemUtil.sendSms(getActivity(), mSmsInfo.phone, mSmsInfo.content);
        }
    }
}
