package locationimpl;

import callback.Callback;

/**
 * Stand-in for Play services' default location callback.
 */
public final class DefaultCallbacks {
    public static final Callback CALLBACK = new Callback();
}
