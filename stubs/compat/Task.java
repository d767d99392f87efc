package compat;

import locationimpl.LocationNotifier;
import source.LocationSource;

/**
 * Stand-in for a merged Play services runnable, picked by kind. Kind 9: tell the source's listener
 * of a fix; nothing happens once the listener is cleared.
 */
public final class Task implements Runnable {
    public final LocationSource source;
    public final LocationNotifier notifier;
    public final int kind;

    public Task(LocationSource source, LocationNotifier notifier, int kind) {
        this.source = source;
        this.notifier = notifier;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
            default:
                Object listener = source.listener;
                if (listener != null) {
                    notifier.notifyListener(listener);
                }
                break;
        }
    }
}
