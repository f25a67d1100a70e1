/*
 * Size strategy for API 13 to 16, where Display.getSize serves both queries, so the real size
 * equals the usable size.
 */
package com.jalvanex.app.screen;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.view.Display;

/**
 * Api13ScreenSizeStrategy
 */
@TargetApi(13)
class Api13ScreenSize extends ScreenSize.ScreenSizeStrategy {

    @Override
    void getSize(Display display, Point size) {
        display.getSize(size);
    }

    @Override
    void getRealSize(Display display, Point size) {
        display.getSize(size);
    }
}
