package com.jalvanex.app.screen;

/**
 * How many lines of text a bar may show.
 */
public enum SnackbarStyle {
    SINGLE_LINE(1),
    MULTI_LINE(5);

    final int maxLines;

    SnackbarStyle(int maxLines) {
        this.maxLines = maxLines;
    }
}
