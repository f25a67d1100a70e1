/*
 * One callback with no arguments, named onReload, for reload notice.
 */
package com.jalvanex.app.screen;

public interface ReloadListener {
    void onReload();
}
