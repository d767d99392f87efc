package app.ui;

import android.content.Context;
import android.view.Window;

/**
 * Stand-in for AppCompat's delegate of an activity or dialog: its context, and its window's
 * features.
 */
public class HostDelegate {
    public final Context context;
    public final Window window;

    public HostDelegate(Context context, Window window) {
        this.context = context;
        this.window = window;
    }

    /** Requests a window feature (1: no title); true when granted. */
    public boolean requestFeature(int featureId) {
        return window.requestFeature(featureId);
    }
}
