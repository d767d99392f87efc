/*
 * Server side of LocationCallback. onTransact treats code 1 as a location update and code 2 as
 * stop, and returns false for any other code so it counts as unhandled. Updates are not acted on
 * here; they are wrapped and handed to the location source's executor.
 */
package app.location.service;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import compat.Task;

import source.LocationSource;

import locationimpl.LocationNotifier;
import locationimpl.ParcelUtils;
import locationimpl.ServiceImpl;

import binder.StubBase;

public abstract class LocationCallbackStub
extends StubBase
implements LocationCallback {
    public static final int DEFAULT_FLAGS;

    public LocationCallbackStub(String descriptor, int kind) {
        super(descriptor, kind);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            Parcelable.Creator<Location> creator = Location.CREATOR;
            // a leading zero int marks a null location
            Location location = data.readInt() == 0 ? null : creator.createFromParcel(data);
            ParcelUtils.finish(data);
            // The cast requires this stub to be a ServiceImpl; any other instance throws
            // ClassCastException here and on code 2.
            LocationSource locationSource = ((ServiceImpl)this).provider.getSource();
            // The location, which may be null, is wrapped in a LocationNotifier and queued on the
            // source's executor, which decides the thread it runs on.
            locationSource.executor.execute(new Task(locationSource, new LocationNotifier(location), 9));
        } else if (code == 2) {
            ((ServiceImpl)this).stop();
        } else {
            return false;
        }
        return true;
    }

    static {
        DEFAULT_FLAGS = 0;
    }
}
