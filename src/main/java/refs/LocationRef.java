/*
 * A mutable holder with one public Location field, null until it is set.
 */
package refs;

import android.location.Location;

/**
 * Holds the fix a GeocodeTask looks up.
 */
public final class LocationRef {
    public Location value;
}
