/*
 * Declares what a viewfinder provides: setup, a framing rectangle and its dimensions.
 */
package com.lanralia.qrmaster.zxing.core;

import android.graphics.Rect;

public interface IViewFinder {
    void setupViewFinder();
    Rect getFramingRect();
    int getWidth();
    int getHeight();
}
