package app.location.service;

import android.os.IBinder;

import binder.ProxyBase;

public final class LocationCallbackProxy
extends ProxyBase
implements LocationCallback {
    @Override
    public final void stop() {
        throw null;
    }

    /**
     * All three arguments go unchanged to ProxyBase; this class adds no state.
     */
    public LocationCallbackProxy(IBinder iBinder, String string, int n) {
        super(iBinder, string, n);
    }

}
