/*
 * Declares six callbacks, each given the SnackbarBuilder concerned, for attach, detach, start,
 * stop, pause and resume.
 */
package com.jalvanex.app.screen;

/**
 * Snackbar lifecycle listener
 */
public interface ItemLifecycleListener {

    void onAttach(SnackbarBuilder b);

    void onDetach(SnackbarBuilder snackbarBuilder);

    void onStart(SnackbarBuilder item);

    void onStop(SnackbarBuilder snackbarBuilder);

    void onPause(SnackbarBuilder item);

    void onResume(SnackbarBuilder snackbarBuilder);
}
