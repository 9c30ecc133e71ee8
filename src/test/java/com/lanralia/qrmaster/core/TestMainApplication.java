package com.lanralia.qrmaster.core;

import com.facebook.soloader.SoLoader;

/**
 * The app's own MainApplication for Robolectric: SoLoader has no native library dir there, so it is put in
 * test mode before the real onCreate runs whole.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
