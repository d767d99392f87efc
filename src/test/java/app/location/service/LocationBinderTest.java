/*
 * Drives ServiceImpl as a raw Binder. transact writes the interface token, a presence flag and an
 * optional Location into a Parcel, sends it with the given code, then idles the main looper so
 * deliveries posted through the ListenerHolder reach received. The tests check that code 1
 * delivers fixes, null included, that after a proxy's stop nothing more is delivered while an
 * unknown code reports unhandled, and that LocationRequestBuilder rejects granularity 3 and keeps
 * its previous value.
 */
package app.location.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import client.ListenerHolder;
import locationimpl.ServiceImpl;
import tasks.RequestLocationUpdatesTask;

/** The listener binder (LocationCallbackStub) and the granularity rule of LocationRequestBuilder. */
@RunWith(RobolectricTestRunner.class)
public class LocationBinderTest {
    private final List<Location> received = new ArrayList<>();
    /**
     * The listener appends each delivered Location to received, so the assertions read exactly
     * what reached it.
     */
    private final ListenerHolder holder = new ListenerHolder(Looper.getMainLooper(), (LocationListener) received::add, "test");
    private final ServiceImpl transport = new ServiceImpl(new RequestLocationUpdatesTask(null, holder, new LocationRequest()));

    private boolean transact(int code, Location location) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(ServiceImpl.DESCRIPTOR);
        // Flag 1 precedes a parcelled Location and flag 0 means none; the service side reads them
        // in this order.
        data.writeInt(location == null ? 0 : 1);
        if (location != null) {
            location.writeToParcel(data, 0);
        }
        boolean handled = transport.transact(code, data, Parcel.obtain(), 0);
        // Delivery is posted to the holder's main looper, so the looper is idled before the
        // handled flag is returned and the results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    @Test
    public void code1DeliversItsLocationToTheHoldersListener() throws Exception {
        Location fix = new Location("gps");
        fix.setLatitude(48.137);
        fix.setLongitude(11.575);
        assertTrue(transact(1, fix));
        // A 0 flag delivers null, which the list records as a second entry.
        assertTrue(transact(1, null));

        assertEquals(2, received.size());
        assertEquals(48.137, received.get(0).getLatitude(), 0);
        assertEquals(11.575, received.get(0).getLongitude(), 0);
        assertNull(received.get(1));
    }

    @Test
    public void proxyStopSendsCode2SoDeliveryStopsAndOtherCodesAreUnhandled() throws Exception {
        // The proxy sends its stop through the same transport; after that a code 1 transaction is
        // still handled but delivers nothing.
        new LocationCallbackProxy(transport, ServiceImpl.DESCRIPTOR, 0).stop();
        assertTrue(transact(1, new Location("gps")));
        assertFalse(transact(3, null));

        assertTrue(received.isEmpty());
    }

    @Test
    public void setGranularityTakesOnlyZeroToTwo() {
        LocationRequestBuilder request = new LocationRequestBuilder();
        request.setGranularity(2);

        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> request.setGranularity(3));
        assertEquals("granularity 3 must be a Granularity.GRANULARITY_* constant", e.getMessage());
        // The rejected call leaves the earlier value 2 in place.
        assertEquals(2, request.granularity);
    }
}
