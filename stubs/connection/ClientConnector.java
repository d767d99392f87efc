package connection;

import android.os.Handler;
import android.os.Looper;

import api.ConnectionCallbacks;
import api.ConnectionFailedListener;

/**
 * Stand-in for the connection of one Play services API to its service. The service is the
 * device's location service, which is always at hand: connect() reports the connection on the
 * looper.
 */
public class ClientConnector {
    public final Handler handler;
    public final ConnectionCallbacks callbacks;
    public final ConnectionFailedListener failedListener;
    public boolean connected;

    public ClientConnector(Looper looper, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        this.handler = new Handler(looper);
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    /** Connects once; the callbacks' onConnected runs on the looper. */
    public void connect() {
        // No service is bound, so the connection always succeeds, whereas a real Play services
        // client binds to its service and can fail.
        handler.post(() -> {
            if (!connected) {
                connected = true;
                callbacks.onConnected(null);
            }
        });
    }

    /** The location service needs no signed-in account. */
    public boolean requiresSignIn() {
        return false;
    }
}
