/*
 * Picks one size strategy by SDK level when the class loads and forwards every size query to it.
 * getScreenWidth scales the full display width by a factor.
 */
package com.jalvanex.app.screen;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;

class ScreenSize {

  private static ScreenSizeStrategy strategy;

  static {
    // API 17 and up read the real display size, 13 to 16 use getSize for both queries, and older
    // devices read width and height directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      strategy = new Api17ScreenSize();
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
      strategy = new Api13ScreenSize();
    } else {
      strategy = new FallbackScreenSize();
    }
  }

  public static void getSize(Display display, Point size) {
    strategy.getSize(display, size);
  }

  public static void getRealSize(Display display, Point size) {
    strategy.getRealSize(display, size);
  }

  /**
   * Get width of screen from Activity
   *
   * @param activity Activity
   * @param factor   Float
   * @return int
   */
  public static int getScreenWidth(Activity activity, Float factor) {
    Display display = activity.getWindowManager().getDefaultDisplay();
    Point screenSize = new Point();
    getRealSize(display, screenSize);
    // Example: width 1080 with factor 0.5 gives 540; the cast truncates toward zero, and a null
    // factor throws on unboxing.
    return (int) (screenSize.x * factor);
  }

  abstract static class ScreenSizeStrategy {
    abstract void getSize(Display display, Point size);

    abstract void getRealSize(Display display, Point size);
  }
}
