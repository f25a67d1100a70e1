/*
 * One callback, handed the SnackbarBuilder of the selected item.
 */
package com.jalvanex.app.screen;

public interface ItemSelectedListener {
    void onItemSelected(SnackbarBuilder builder);
}
