package locationimpl;

import android.location.Location;

import com.google.android.gms.location.LocationListener;

/**
 * Stand-in for Play services' notifier of one fix: tells a listener of its location.
 */
public final class LocationNotifier {
    public final Location location;

    public LocationNotifier(Location location) {
        this.location = location;
    }

    public void notifyListener(Object listener) {
        ((LocationListener) listener).onLocationChanged(location);
    }
}
