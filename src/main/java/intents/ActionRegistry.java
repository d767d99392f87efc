/*
 * A static helper that passes every varargs action to IntentFilter.addAction; calling it with none
 * leaves the filter unchanged.
 */
package intents;

import android.content.IntentFilter;

/**
 * Adds broadcast actions to a filter, in order.
 */
public final class ActionRegistry {
    public static void addActions(IntentFilter filter, String... actions) {
        for (String action : actions) {
            filter.addAction(action);
        }
    }
}
