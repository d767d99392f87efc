package com.bumptech.glide;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;

import api.ConnectionCallbacks;
import api.ConnectionFailedListener;
import connection.ClientConnector;
import connection.ClientSettings;

/**
 * Stand-in for two library bases that share this obfuscated name: the font callback (O: font
 * retrieved, P: font retrieved for a text appearance, N: retrieval failed, i: fail) and the client
 * builder of an API (g: build its connector). Subclasses override the members of their role.
 */
public class d_2 {

    public void O(Typeface typeface) {
    }

    public void P(Typeface typeface, boolean resolvedSynchronously) {
    }

    public void N(int reason) {
    }

    /** Reports a failure to N. */
    public void i(int reason) {
        N(reason);
    }

    /** Builds the connector of an API client; a client builder overrides it. */
    public ClientConnector g(Context context, Looper looper, ClientSettings settings, Object options,
            ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        throw new UnsupportedOperationException("not a client builder");
    }
}
