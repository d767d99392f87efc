package geocoding;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the geocoding service behind android.location.Geocoder, which this host lacks: a
 * Robolectric shadow (registered in src/test/resources/robolectric.properties) that answers
 * from the addresses a run or test sets for a place. Like the platform it returns an ArrayList.
 */
@Implements(Geocoder.class)
public class ShadowGeocoder {
    /** Fixes within this distance of a place get that place's addresses. */
    public static final float RADIUS_METERS = 100f;

    public static final List<Location> places = new ArrayList<>();
    public static final List<List<Address>> addresses = new ArrayList<>();

    /** Sets the addresses found for the place at latitude/longitude. */
    public static synchronized void setAddresses(double latitude, double longitude, List<Address> found) {
        Location place = new Location("geocoder");
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        places.add(place);
        addresses.add(new ArrayList<>(found));
    }

    /** Forgets every place. */
    public static synchronized void clear() {
        places.clear();
        addresses.clear();
    }

    /** The addresses of the nearest place set within RADIUS_METERS, at most maxResults; empty when none. */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        if (latitude < -90 || latitude > 90) {
            throw new IllegalArgumentException("latitude == " + latitude);
        }
        if (longitude < -180 || longitude > 180) {
            throw new IllegalArgumentException("longitude == " + longitude);
        }
        ArrayList<Address> result = new ArrayList<>();
        // No backend is queried and no IOException is thrown, as the platform Geocoder can. Only
        // places set here answer, the nearest within 100 m winning, so places at 30 m and 80 m
        // give the 30 m one's addresses.
        synchronized (ShadowGeocoder.class) {
            float nearest = RADIUS_METERS;
            float[] distance = new float[1];
            for (int i = 0; i < places.size(); i++) {
                Location.distanceBetween(latitude, longitude, places.get(i).getLatitude(), places.get(i).getLongitude(), distance);
                if (distance[0] <= nearest) {
                    nearest = distance[0];
                    result = new ArrayList<>(addresses.get(i).subList(0, Math.min(maxResults, addresses.get(i).size())));
                }
            }
        }
        return result;
    }
}
