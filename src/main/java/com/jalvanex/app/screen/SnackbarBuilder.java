package com.jalvanex.app.screen;

import android.content.Context;
import android.support.design.widget.Snackbar;

/**
 * Collects what a bar shows: text, style, duration, and an action label with its listener.
 * The context must be an Activity, since the bar is attached to its content view.
 */
public class SnackbarBuilder {

    final Context context;
    SnackbarStyle style = SnackbarStyle.SINGLE_LINE;
    String text;
    Duration duration = Duration.LENGTH_SHORT;
    String action;
    ItemSelectedListener listener;

    private SnackbarBuilder(Context context) {
        this.context = context;
    }

    public static SnackbarBuilder from(Context context) {
        return new SnackbarBuilder(context);
    }

    public SnackbarBuilder style(SnackbarStyle style) {
        this.style = style;
        return this;
    }

    public SnackbarBuilder text(String text) {
        this.text = text;
        return this;
    }

    public SnackbarBuilder duration(Duration duration) {
        this.duration = duration;
        return this;
    }

    public SnackbarBuilder action(String action) {
        this.action = action;
        return this;
    }

    public SnackbarBuilder listener(ItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public enum Duration {
        LENGTH_SHORT(Snackbar.LENGTH_SHORT),
        LENGTH_INDEFINITE(Snackbar.LENGTH_INDEFINITE);

        final int length;

        Duration(int length) {
            this.length = length;
        }
    }
}
