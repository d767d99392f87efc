/*
 * Client proxy for LocationService that passes its remote binder, descriptor and kind straight to
 * ProxyBase.
 */
package app.location.service;

import android.os.IBinder;

import binder.ProxyBase;

public final class LocationServiceProxy
extends ProxyBase
implements LocationService {
    public LocationServiceProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }

}
