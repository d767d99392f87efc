package app.capture;

import velvomex.dasgpsatmic.dasgpsnot.activity.MainActivity;

/**
 * Holds the MainActivity whose navigation bar PageSelectionListener updates.
 */
public final class ActivityWrapper {
    public ActivityWrapper(MainActivity activity) {
        this.activity = activity;
    }
    public final MainActivity activity;
}
