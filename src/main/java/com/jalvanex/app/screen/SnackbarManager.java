/*
 * Turns a SnackbarBuilder into a Snackbar on the activity's content view, and the static current
 * points at the manager whose bar is up. show() first dismisses whichever manager is current, then
 * builds, wires and shows its own bar. Both dismiss() and the bar's dismissal callback clear
 * current only while it still points at this manager, so a bar closing late never wipes the entry
 * of a newer one.
 */
package com.jalvanex.app.screen;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

/**
 * Shows one bar at a time on the activity's content view. getCurrent() is the bar on screen,
 * or null. Tapping the action calls the listener first; the bar is dismissed after that.
 */
public class SnackbarManager {

    private static SnackbarManager current;

    private final SnackbarBuilder builder;
    private Snackbar snackbar;

    private SnackbarManager(SnackbarBuilder builder) {
        this.builder = builder;
    }

    public static SnackbarManager create(SnackbarBuilder builder) {
        return new SnackbarManager(builder);
    }

    public static SnackbarManager getCurrent() {
        return current;
    }

    public void show() {
        if (current != null) {
            current.dismiss();
        }
        // The cast throws ClassCastException unless builder.context is an Activity.
        View contentView = ((Activity) builder.context).findViewById(android.R.id.content);
        snackbar = Snackbar.make(contentView, builder.text, builder.duration.length);
        TextView textView = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        // SINGLE_LINE limits the text to 1 line, MULTI_LINE to 5.
        textView.setMaxLines(builder.style.maxLines);
        // A label with no listener shows a button whose tap dereferences a null listener, so set
        // both together.
        if (builder.action != null) {
            snackbar.setAction(builder.action, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.listener.onItemSelected(builder);
                }
            });
        }
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar bar, int event) {
                // When show() on B dismisses A, A's callback can run after current is already B;
                // this check leaves B in place.
                if (current == SnackbarManager.this) {
                    current = null;
                }
            }
        });
        current = this;
        snackbar.show();
    }

    /**
     * snackbar is set only in show(), so calling this first throws NullPointerException.
     */
    public void dismiss() {
        snackbar.dismiss();
        if (current == this) {
            current = null;
        }
    }
}
