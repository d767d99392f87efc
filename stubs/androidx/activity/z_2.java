package androidx.activity;

import androidx.fragment.app.b0_2;

import java.util.ArrayList;

/**
 * Stand-in for AndroidX's back-press dispatcher (OnBackPressedDispatcher): b(callback) adds a
 * callback, a() hands a back press to the newest enabled one.
 */
public final class z_2 {
    public final ArrayList<b0_2> callbacks = new ArrayList<>();

    /** Adds a callback; the newest one is asked first. */
    public void b(b0_2 callback) {
        callbacks.add(callback);
    }

    /** Dispatches a back press; true when an enabled callback took it. */
    public boolean a() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            b0_2 callback = callbacks.get(i);
            if (callback.enabled) {
                callback.a();
                return true;
            }
        }
        return false;
    }
}
