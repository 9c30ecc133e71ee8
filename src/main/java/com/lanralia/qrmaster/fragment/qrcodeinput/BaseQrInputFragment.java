/*
 * Input screens implement checkContent to validate their fields and getContent to return the text
 * to encode.
 */
package com.lanralia.qrmaster.fragment.qrcodeinput;

import com.lanralia.qrmaster.fragment.BaseFragment;

public abstract class BaseQrInputFragment extends BaseFragment {
    public abstract boolean checkContent();

    public abstract String getContent();
}
