/*
 * Turns each observed location value into a GeocodeTask. The value is cast to Location, wrapped in
 * a LocationRef, and passed with this callback and an id derived from kind.
 */
package callbacks;

import android.location.Location;

import androidx.lifecycle.Observer;

import app.overlay.GeocodeTask;
import refs.LocationRef;

/**
 * Location observer of the templates behind GeocodeTask ids 0 to 7: kinds 22 to 29, in that order
 * (TemplateFragment, OverlayFragment, OverlayFragment2, PhotoInfoFragment, PhotoOverlayFragment,
 * TemplateFragment2, OverlayInfoFragment, OverlayTemplateSevenFragment). Each fix is looked up
 * and shown on owner.
 */
public class LocationCallback implements Observer {
    public final int kind;
    public final Object owner;

    public LocationCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object value) {
        LocationRef location = new LocationRef();
        // A value that is not a Location throws ClassCastException; null passes through as a null
        // fix.
        location.value = (Location) value;
        new GeocodeTask(this, location, taskId()).execute();
    }

    /** The GeocodeTask id of owner's template. */
    public int taskId() {
        // Example: kind 25 gives id 3, PhotoInfoFragment; a kind below 22 would give a negative
        // id.
        return kind - 22;
    }
}
