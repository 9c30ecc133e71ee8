/*
 * Shows the email read from a QR code and lets the user send it. newInstance stores the EmailInfo
 * in the fragment arguments under "EmailInfo", and initData reads it back from the same key.
 * initData then fills the address, subject and body views that findViews looked up, so it needs
 * findViews to have run first. The object is kept in mEmailInfo so that onClick can pass the same
 * three values to SystemUtil.sendEmail.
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
import com.lanralia.qrmaster.bean.qrinfo.EmailInfo;
import com.lanralia.qrmaster.fragment.BaseFragment;
import com.lanralia.qrmaster.utils.SystemUtil;

public class EmailQrInfoFragment extends BaseFragment implements View.OnClickListener {
    private TextView emailTv;
    private TextView subTv;
    private TextView contentTv;
    private Button sendBtn;

    /**
     * Set only in initData. onClick reads it, so a click handled before initData has run would see
     * null.
     */
    private EmailInfo mEmailInfo;

    public static EmailQrInfoFragment newInstance(@NonNull EmailInfo info) {
        Bundle bundle = new Bundle();
        // The key must match the one read in initData; getParcelable returns null for a key it
        // does not find.
        bundle.putParcelable("EmailInfo", info);
        EmailQrInfoFragment fragment = new EmailQrInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_email_qr_info, container, false);
    }

    @Override
    protected void findViews(View v) {
        emailTv = v.findViewById(R.id.email_tv);
        subTv = v.findViewById(R.id.sub_tv);
        contentTv = v.findViewById(R.id.content_tv);
        sendBtn = v.findViewById(R.id.send_btn);
    }

    @Override
    protected void initViews() {
        sendBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mEmailInfo = getArguments().getParcelable("EmailInfo");
        emailTv.setText(mEmailInfo.email);
        subTv.setText(mEmailInfo.sub);
        contentTv.setText(mEmailInfo.content);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.send_btn) {
            // The values sent are the ones shown in the views, taken from the stored object rather
            // than from the TextViews.
            SystemUtil.sendEmail(getActivity(), mEmailInfo.email, mEmailInfo.sub, mEmailInfo.content);
        }
    }
}
