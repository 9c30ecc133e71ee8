// Stand-in for the qq ad SDK (not served by any registry): one native ad's data.
package com.qq.e.ads.nativ;

import android.view.View;

public interface NativeADDataRef {

    String getTitle();

    String getDesc();

    String getImgUrl();

    /** Whether the ad is for an app. */
    boolean isAPP();

    /** The app's state: 0 not installed, 1 installed, 2 update, 4 downloading, 8 downloaded, 16 failed. */
    int getAPPStatus();

    /** Download progress in percent. */
    int getProgress();

    /** Reports that the ad was shown in the given view. */
    void onExposured(View view);

    /** Reports a click on the ad shown in the given view. */
    void onClicked(View view);
}
