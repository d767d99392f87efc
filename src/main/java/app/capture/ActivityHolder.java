package app.capture;

import velvomex.dasgpsatmic.dasgpsnot.activity.MainActivity;

/**
 * Wraps a single MainActivity reference that is set once.
 */
public final class ActivityHolder {
    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
    public final MainActivity activity;
}
