package app.capture;

import android.location.Location;
import android.view.View;

import com.google.android.gms.location.LocationListener;

import events.EventBus;

import velvomex.dasgpsatmic.dasgpsnot.activity.MainActivity;

/**
 * Holds the MainActivity whose navigation bar PageSelectionListener updates.
 */
public final class ActivityWrapper implements LocationListener {
    public ActivityWrapper(MainActivity activity) {
        this.activity = activity;
    }
    public final MainActivity activity;

    /** Each fix becomes the activity's current location and goes to the overlays' bus; the loader hides. */
    @Override
    public final void onLocationChanged(Location location) {
        activity.currentLocation = location;
        activity.binding.llLocationLoader.setVisibility(View.GONE);
        EventBus.getInstance().setValue(location);
    }
}
