// Stand-in for the qq ad SDK (not served by any registry): the view of one native express ad.
// The stand-in never loads an ad, so it never makes one of these.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    NativeExpressADView(Context context) {
        super(context);
    }

    /**
     * Draws the ad's content into this view. The stand-in holds no ad content, so there is nothing
     * to draw.
     */
    public void render() {
    }
}
