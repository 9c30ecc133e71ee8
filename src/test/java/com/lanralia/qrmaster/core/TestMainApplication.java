package com.lanralia.qrmaster.core;

import com.facebook.soloader.SoLoader;
import com.lanralia.qrmaster.analyse.ShadowMobclickAgent;

/**
 * The app's own MainApplication for Robolectric: SoLoader has no native library dir there, so it is put in
 * test mode before the real onCreate runs whole. Each test starts a new application, and with it a new record
 * of analytics events (Robolectric runs no resetter of a shadow registered in robolectric.properties).
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        ShadowMobclickAgent.EVENTS.clear();
        super.onCreate();
    }
}
