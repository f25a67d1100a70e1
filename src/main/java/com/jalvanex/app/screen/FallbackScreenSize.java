/*
 * Size strategy for devices below API 13, filling both sizes from getWidth and getHeight, so both
 * queries give the same result.
 */
package com.jalvanex.app.screen;

import android.graphics.Point;
import android.view.Display;

/**
 * FallbackScreenSizeStrategy
 */
class FallbackScreenSize extends ScreenSize.ScreenSizeStrategy {

    @Override
    void getSize(Display display, Point size) {
        size.x = display.getWidth();
        size.y = display.getHeight();
    }

    @Override
    void getRealSize(Display display, Point size) {
        size.x = display.getWidth();
        size.y = display.getHeight();
    }

}
