package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import api.ConnectionCallbacks;
import api.ConnectionFailedListener;
import connection.ClientConnector;
import connection.ClientSettings;

/** Stand-in for Play services' Api: the builder of an API's client connector. */
public final class Api {

    /** Builds the connector of an API client; a client builder overrides buildClient. */
    public static class AbstractClientBuilder {

        public ClientConnector buildClient(Context context, Looper looper, ClientSettings settings, Object options,
                ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
            throw new UnsupportedOperationException("not a client builder");
        }
    }
}
