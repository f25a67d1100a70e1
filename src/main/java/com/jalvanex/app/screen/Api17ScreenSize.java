/*
 * Size strategy for API 17 and up: getSize gives the usable area, while getRealSize gives the full
 * display size.
 */
package com.jalvanex.app.screen;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.view.Display;

/**
 * Api17ScreenSizeStrategy
 */
@TargetApi(17)
class Api17ScreenSize extends ScreenSize.ScreenSizeStrategy {

    @Override
    void getSize(Display display, Point size) {
        display.getSize(size);
    }

    @Override
    void getRealSize(Display display, Point size) {
        display.getRealSize(size);
    }
}
