package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for Play services' binder stub base: checks the interface token of each call and hands
 * the call to the three-argument onTransact.
 */
public abstract class StubBase extends Binder implements IInterface {
    public final String descriptor;
    public final int kind;

    /** A null descriptor skips the token check. */
    public StubBase(String descriptor, int kind) {
        this.descriptor = descriptor;
        this.kind = kind;
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        if (descriptor != null) {
            data.enforceInterface(descriptor);
        }
        return onTransact(code, data, reply);
    }

    /** Handles a call whose token has been read; false when the code is unknown. */
    public abstract boolean onTransact(int code, Parcel data, Parcel reply);
}
