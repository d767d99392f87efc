package source;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' listener holder: a listener, its name and the executor that runs
 * its calls on the holder's looper. client.ListenerHolder is this class.
 */
public class LocationSource {
    public final Looper looper;
    public final Executor executor;
    /** The listener; null once cleared. */
    public volatile Object listener;
    public final String name;

    public LocationSource(Looper looper, Object listener, String name) {
        this.looper = looper;
        this.executor = new Handler(looper)::post;
        this.listener = listener;
        this.name = name;
    }

    /** Drops the listener; later deliveries are skipped. */
    public void clear() {
        listener = null;
    }
}
