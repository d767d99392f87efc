package tasks;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

import client.ListenerHolder;
import client.LocationApiClient;
import locationimpl.ParcelUtils;
import locationimpl.ServiceImpl;
import source.LocationSource;

/**
 * Stand-in for Play services' request for location updates. Run by the client, it asks the
 * device's LocationManager for fixes at the request's interval, from the provider that fits the
 * request's priority. Each fix is sent as transaction 1 to the listener's binder transport
 * (ServiceImpl), which hands it to the holder's listener on the holder's looper.
 */
public final class RequestLocationUpdatesTask implements LocationListener {
    public final LocationApiClient client;
    public final ListenerHolder holder;
    public final LocationRequest request;
    public final ServiceImpl transport = new ServiceImpl(this);
    /** Set once the task runs. */
    public LocationManager manager;

    public RequestLocationUpdatesTask(LocationApiClient client, ListenerHolder holder, LocationRequest request) {
        this.client = client;
        this.holder = holder;
        this.request = request;
    }

    public void run() {
        manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
        // Only the interval is passed on, with a minimum distance of 0; the request's other
        // settings go unused, unlike the fused provider in Play services.
        manager.requestLocationUpdates(providerFor(request.priority), request.interval, 0f, this, holder.looper);
    }

    /** GPS for high accuracy, passive for passive, the network for the rest. */
    public static String providerFor(int priority) {
        // Balanced (102) and low power (104) both fall to the network provider here.
        switch (priority) {
            case 100:
                return LocationManager.GPS_PROVIDER;
            case 105:
                return LocationManager.PASSIVE_PROVIDER;
            default:
                return LocationManager.NETWORK_PROVIDER;
        }
    }

    /** The holder whose listener gets the fixes. */
    public LocationSource getSource() {
        return holder;
    }

    /** Stops the updates and drops the listener. */
    public void cancel() {
        if (manager != null) {
            manager.removeUpdates(this);
        }
        holder.clear();
    }

    @Override
    public void onLocationChanged(Location location) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(ServiceImpl.DESCRIPTOR);
            data.writeInt(ParcelUtils.paramType);
            location.writeToParcel(data, 0);
            transport.transact(1, data, reply, 0);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
