/*
 * Client side of LocationCallback: stop packs only the interface token into a parcel and sends it
 * to the remote binder, turning binder failures into unchecked exceptions.
 */
package app.location.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ProxyBase;

public final class LocationCallbackProxy
extends ProxyBase
implements LocationCallback {
    @Override
    public final void stop() {
        // Code 2 through the remote binder; the stub side runs its stop().
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        try {
            // Flags 0 make the call wait for the remote side to return; the null reply means no
            // answer is read.
            asBinder().transact(2, parcel, null, 0);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            parcel.recycle();
        }
    }

    public LocationCallbackProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }

}
