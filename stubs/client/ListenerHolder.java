package client;

import android.os.Looper;

import source.LocationSource;

/**
 * Stand-in for Play services' listener holder under the name the client's callers use; it is
 * source.LocationSource.
 */
public final class ListenerHolder extends LocationSource {
    public ListenerHolder(Looper looper, Object listener, String name) {
        super(looper, listener, name);
    }
}
