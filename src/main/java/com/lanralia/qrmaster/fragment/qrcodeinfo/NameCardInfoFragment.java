/*
 * Shows a business card read from a QR code as a list of key–value rows and offers to add it to
 * the contacts. newInstance puts the NameCardInfo into the arguments under "NameCardInfo", and
 * initData reads it back with the same key. initData turns the card into rows with toKeyValueList,
 * using the activity as the context, and gives them to the ListView through a KeyValueAdapter. The
 * card is also kept in nameCardInfo so the add-contact button can pass it on to
 * ContactUtil.addContact.
 */
package com.lanralia.qrmaster.fragment.qrcodeinfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.adapter.KeyValueAdapter;
import com.lanralia.qrmaster.bean.qrinfo.NameCardInfo;
import com.lanralia.qrmaster.fragment.BaseFragment;
import com.lanralia.qrmaster.utils.ContactUtil;

public class NameCardInfoFragment extends BaseFragment implements View.OnClickListener {
    private ListView listView;
    private Button addContactBtn;

    /**
     * Assigned in initData. Both the list adapter and the add-contact click use this one instance.
     */
    private NameCardInfo nameCardInfo;

    public static NameCardInfoFragment newInstance(@NonNull NameCardInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("NameCardInfo", info);
        NameCardInfoFragment fragment = new NameCardInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_name_card_qr_info, container, false);
    }

    @Override
    protected void findViews(View v) {
        listView = v.findViewById(R.id.list_view);
        addContactBtn = v.findViewById(R.id.add_contact_btn);
    }

    @Override
    protected void initViews() {
        addContactBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        nameCardInfo = getArguments().getParcelable("NameCardInfo");
        // The adapter gets its rows once, at this point. Changing nameCardInfo later would not
        // refresh the list unless a new adapter is set.
        KeyValueAdapter adapter = new KeyValueAdapter(nameCardInfo.toKeyValueList(getActivity()));
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_contact_btn) {
            // The fragment itself, not the activity, is passed along with the card and the value
            // 0.
            ContactUtil.addContact(this, nameCardInfo, 0);
        }
    }
}
