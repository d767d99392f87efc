package client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;

import api.ConnectionCallbacks;
import api.ConnectionFailedListener;
import availability.AvailabilityChecker;
import availability.ConnectionResult;
import availability.PlayServicesVersion;
import connection.ClientConnector;
import connection.ClientSettings;
import tasks.RequestLocationUpdatesTask;
import time.Clock;

/**
 * Stand-in for the Play services API client of the location API. connect() connects every
 * connector; once all are connected the registered callbacks get onConnected on the looper and
 * the queued tasks run.
 */
public final class LocationApiClient {
    public final Context context;
    public final Lock lock;
    public final Handler handler;
    public final ClientSettings settings;
    public final AvailabilityChecker availability;
    public final List<ConnectionCallbacks> connectionCallbacks;
    public final List<ConnectionFailedListener> failedListeners;
    public final Map<Object, ClientConnector> connectors;
    public final int clientId;
    public final int connectionMode;
    public final ArrayList<RequestLocationUpdatesTask> pending = new ArrayList<>();
    /** The requests that run, until disconnect() stops them. */
    public final ArrayList<RequestLocationUpdatesTask> running = new ArrayList<>();
    public boolean connected;

    public LocationApiClient(Context context, Lock lock, Looper looper, ClientSettings settings,
            AvailabilityChecker availability, Clock clock, Map requiredApis,
            List<ConnectionCallbacks> connectionCallbacks, List<ConnectionFailedListener> failedListeners,
            Map<Object, ClientConnector> connectors, int clientId, int connectionMode,
            List<ApiCallbackHolder> callbackHolders) {
        this.context = context;
        this.lock = lock;
        this.handler = new Handler(looper);
        this.settings = settings;
        this.availability = availability;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListeners = failedListeners;
        this.connectors = connectors;
        this.clientId = clientId;
        this.connectionMode = connectionMode;
        for (ApiCallbackHolder holder : callbackHolders) {
            holder.client = this;
        }
    }

    /**
     * 1 when a connector needs a signed-in account and sign-in is allowed, 2 when one needs it
     * but it is not allowed, 3 when none needs it.
     */
    public static int resolveConnectionMode(Collection<ClientConnector> connectors, boolean signInAllowed) {
        for (ClientConnector connector : connectors) {
            if (connector.requiresSignIn()) {
                return signInAllowed ? 1 : 2;
            }
        }
        return 3;
    }

    /** Connects every connector, or reports on the looper why the service can't be reached. */
    public void connect() {
        int status = availability.isGooglePlayServicesAvailable(context, PlayServicesVersion.MIN_VERSION);
        if (status != 0) {
            handler.post(() -> onConnectionFailed(new ConnectionResult(status)));
            return;
        }
        for (ClientConnector connector : connectors.values()) {
            connector.connect();
        }
    }

    /** Stops the running and queued requests; the next connect() reports onConnected again. */
    public void disconnect() {
        lock.lock();
        try {
            pending.clear();
        } finally {
            lock.unlock();
        }
        connected = false;
        for (ClientConnector connector : connectors.values()) {
            connector.connected = false;
        }
        for (RequestLocationUpdatesTask task : running) {
            task.cancel();
        }
        running.clear();
    }

    /** Queues the task; it runs on the looper once the client is connected. */
    public RequestLocationUpdatesTask enqueue(RequestLocationUpdatesTask task) {
        lock.lock();
        try {
            pending.add(task);
        } finally {
            lock.unlock();
        }
        handler.post(this::runPending);
        return task;
    }

    /** Called by a connector's callbacks; once every connector is connected the client is. */
    public void onApiConnected() {
        for (ClientConnector connector : connectors.values()) {
            if (!connector.connected) {
                return;
            }
        }
        connected = true;
        for (ConnectionCallbacks callbacks : connectionCallbacks) {
            callbacks.onConnected(null);
        }
        runPending();
    }

    public void onConnectionSuspended(int cause) {
        connected = false;
        for (ConnectionCallbacks callbacks : connectionCallbacks) {
            callbacks.onConnectionSuspended(cause);
        }
    }

    public void onConnectionFailed(ConnectionResult result) {
        for (ConnectionFailedListener listener : failedListeners) {
            listener.onConnectionFailed(result);
        }
    }

    /** Runs the queued tasks if connected. */
    public void runPending() {
        ArrayList<RequestLocationUpdatesTask> tasks = new ArrayList<>();
        lock.lock();
        try {
            if (connected) {
                tasks.addAll(pending);
                pending.clear();
            }
        } finally {
            lock.unlock();
        }
        for (RequestLocationUpdatesTask task : tasks) {
            running.add(task);
            task.run();
        }
    }
}
