package client;

import android.os.Bundle;

import api.ApiKey;
import api.ConnectionCallbacks;
import api.ConnectionFailedListener;
import availability.ConnectionResult;

/**
 * Stand-in for Play services' per-API callbacks: an API's connector reports to it, and it reports
 * to the client the API belongs to.
 */
public final class ApiCallbackHolder implements ConnectionCallbacks, ConnectionFailedListener {
    public final ApiKey api;
    public final boolean required;
    /** Set by the client that the holder is handed to. */
    public LocationApiClient client;

    public ApiCallbackHolder(ApiKey api, boolean required) {
        this.api = api;
        this.required = required;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        client.onApiConnected();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        client.onConnectionSuspended(cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        client.onConnectionFailed(result);
    }
}
