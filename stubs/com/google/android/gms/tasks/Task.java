// Plain stand-in for Google Play services' Task: a task that has already succeeded with its
// result. Listeners are called back on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    /**
     * The listener is tied to the activity: it is not called once the activity is finishing or
     * destroyed.
     */
    public Task<TResult> addOnSuccessListener(final Activity activity, final OnSuccessListener<? super TResult> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    listener.onSuccess(result);
                }
            }
        });
        return this;
    }

    /**
     * The task has succeeded, so the listener is never called.
     */
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
