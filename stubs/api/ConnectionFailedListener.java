package api;

import availability.ConnectionResult;

/**
 * Stand-in for Play services' listener of a failed client connection.
 */
public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
