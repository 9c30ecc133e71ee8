// Stand-in for the qq ad SDK (not served by any registry): a banner's load and click callbacks.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public abstract class AbstractBannerADListener {

    /** The banner got no ad. */
    public abstract void onNoAD(AdError adError);

    /** The banner received an ad. */
    public abstract void onADReceiv();

    /** The user clicked the banner's ad. */
    public abstract void onADClicked();
}
