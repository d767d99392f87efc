package androidx.activity;

import androidx.fragment.app.BackPressCallback;

import java.util.ArrayList;

/**
 * Stand-in for AndroidX's back-press dispatcher: addCallback(callback) adds a callback,
 * onBackPressed() hands a back press to the newest enabled one.
 */
public final class OnBackPressedDispatcher {
    public final ArrayList<BackPressCallback> callbacks = new ArrayList<>();

    /** Adds a callback; the newest one is asked first. */
    public void addCallback(BackPressCallback callback) {
        callbacks.add(callback);
    }

    /** Dispatches a back press; true when an enabled callback took it. */
    public boolean onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            BackPressCallback callback = callbacks.get(i);
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return true;
            }
        }
        // With no enabled callback, AndroidX runs its fallback action; this stub only returns
        // false.
        return false;
    }
}
