/*
 * One text field serves four QR kinds: clipboard text, plain text, URL and phone number.
 * newInstance stores the chosen EQrCodeType int in the arguments, and initData reads it into
 * mType. initData then sets the field up for that kind, choosing the hint, the keyboard input type
 * and any prefilled text. checkContent applies the rules for the same kind, and getContent passes
 * the trimmed text and mType to QrCodeFormatter.textFormat. The formatting therefore follows the
 * type that initData read.
 */
package com.lanralia.qrmaster.fragment.qrcodeinput;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.enums.EQrCodeType;
import com.lanralia.qrmaster.utils.QrCodeFormatter;
import com.lanralia.qrmaster.utils.StringFormatUtil;

public class TextQrInputFragment extends BaseQrInputFragment {
    private EditText editText;

    /**
     * Read from the arguments in initData. checkContent and getContent branch on it, so they rely
     * on initData having run.
     */
    private int mType;

    public static TextQrInputFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("EQrCodeType", type);
        TextQrInputFragment fragment = new TextQrInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_qr_input, container, false);
    }

    @Override
    protected void findViews(View v) {
        editText = v.findViewById(R.id.edit_text);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // TEXT is used when the arguments hold no "EQrCodeType" key, for example when the fragment
        // was created without newInstance.
        mType = getArguments().getInt("EQrCodeType", EQrCodeType.TEXT);
        switch (mType) {
            case EQrCodeType.CLIPBOARD:
                // Pre-fill with the current clipboard text
                editText.setHint(R.string.make_code_text_hint);
                // Reads the current primary clip. If there is no clip, or its first item is null,
                // a toast is shown and the field is left empty, showing its hint.
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null) {
                    // Only the first item of the clip is used; any further items are ignored.
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item != null) {
                        editText.setText(item.getText());
                        // Moves the cursor to the end of the pasted text so typing continues after
                        // it.
                        editText.setSelection(editText.getText().length());
                    } else {
                        onNoClipData();
                    }
                } else {
                    onNoClipData();
                }
                break;
            case EQrCodeType.TEXT:
                editText.setHint(R.string.make_code_text_hint);
                break;
            case EQrCodeType.URL:
                editText.setHint(R.string.make_code_url_hint);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                editText.setText("http://");
                editText.setSelection(editText.getText().length());
                break;
            case EQrCodeType.PHONE:
                editText.setHint(R.string.make_code_phone_hint);
                // The phone keypad only changes what is easy to type. checkContent still runs
                // isMobile on the result.
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
        }
    }

    private void onNoClipData() {
        toast("剪切板没有数据~");
    }

    /**
     * The rules depend on the type. Clipboard and plain text only need to be non-empty, while URL
     * and phone must also pass the StringFormatUtil format check. Each failure shows its own
     * toast.
     */
    @Override
    public boolean checkContent() {
        String content = editText.getText().toString().trim();
        switch (mType) {
            case EQrCodeType.CLIPBOARD:
            case EQrCodeType.TEXT:
                if (content.isEmpty()) {
                    toast("文本内容不能为空");
                    return false;
                }
                break;
            case EQrCodeType.URL:
                if (content.isEmpty()) {
                    toast("网址不能为空");
                    return false;
                }
                if (!StringFormatUtil.isUrl(content)) {
                    toast("请输入正确的网址");
                    return false;
                }
                break;
            case EQrCodeType.PHONE:
                if (content.isEmpty()) {
                    toast("手机号不能为空");
                    return false;
                }
                if (!StringFormatUtil.isMobile(content)) {
                    toast("请输入正确的手机号");
                    return false;
                }
                break;
        }
        // For the four listed types, reaching this line means the content is non-empty, so it
        // returns true. Any other type value skips the switch and is rejected only when empty.
        return !content.isEmpty();
    }

    @Override
    public String getContent() {
        String content = editText.getText().toString().trim();
        return QrCodeFormatter.textFormat(content, mType);
    }
}
