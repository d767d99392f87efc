/*
 * Drives MainActivity under Robolectric to check how it asks for location updates and what it does
 * with each fix. The start helper grants the given permissions, can mark the active network as
 * validated, builds the activity through full setup and drains the main looper, so each test
 * begins after the posted connection callbacks have run. Fixes are injected through the shadow
 * LocationManager, and the looper is drained again before asserting because delivery is posted
 * rather than immediate. findText walks a dialog's view tree to find labels by their exact text.
 */
package velvomex.dasgpsatmic.dasgpsnot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import events.EventBus;

/** The camera screen's location client: fixes, the offline notice. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Permissions must be granted before the activity is built, because its checks run during
     * setup; passing none leaves the app with no permissions. When validated is false no
     * capabilities are set for the active network, which is what brings up the offline notice.
     */
    private MainActivity start(boolean validated, String... granted) {
        shadowOf(app).grantPermissions(granted);
        if (validated) {
            ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            // Only VALIDATED is added, and the shadow reports these capabilities for whichever
            // network is active.
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the callbacks that setup posted, including the one that builds locationRequest.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aFixBecomesTheCurrentLocationAndReachesTheBus() {
        MainActivity activity = start(true, Manifest.permission.ACCESS_FINE_LOCATION);
        // A validated network means no offline notice was shown.
        assertNull(ShadowDialog.getLatestDialog());
        // onConnected: priority 100; the max wait followed the interval; the fastest interval is set last
        assertEquals(100, activity.locationRequest.priority);
        assertEquals(3000L, activity.locationRequest.interval);
        assertEquals(3000L, activity.locationRequest.fastestInterval);
        assertEquals(3000L, activity.locationRequest.maxWaitTime);
        // The loader stays visible until the first fix arrives.
        assertEquals(View.VISIBLE, activity.binding.llLocationLoader.getVisibility());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.405);
        fix.setTime(System.currentTimeMillis());
        // The fix reaches the listeners registered with the shadow manager; the idle that follows
        // runs the callback on the main thread.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(52.52, activity.currentLocation.getLatitude(), 0);
        assertEquals(13.405, activity.currentLocation.getLongitude(), 0);
        assertEquals(View.GONE, activity.binding.llLocationLoader.getVisibility());
        // The same fix is also handed to the EventBus singleton, read here through its latest
        // field.
        assertEquals(52.52, EventBus.getInstance().latest.getLatitude(), 0);
    }

    @Test
    public void fixesStopWhileTheScreenIsStoppedAndComeBackWhenItStartsAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and stopping must unregister the listener: the fix simulated next has to leave
        // currentLocation null, which also shows nothing was stored before the stop.
        controller.pause().stop();
        LocationManager manager = app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().currentLocation);

        // Restarting must register again. The same Location object is reused with a new latitude,
        // so only a delivery after the restart can produce 48.1.
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        fix.setLatitude(48.1);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(48.1, controller.get().currentLocation.getLatitude(), 0);
    }

    @Test
    public void offlineTheNoticeShowsAndClosesAndUpdatesAreStillAsked() {
        // Coarse permission alone is enough for a request to be built, and the unvalidated network
        // brings up the notice.
        MainActivity activity = start(false, Manifest.permission.ACCESS_COARSE_LOCATION);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        View content = notice.findViewById(android.R.id.content);
        assertNotNull(findText(content, "Internet connection require for address if not showing."));
        assertNotNull(activity.locationRequest);

        ((Button) findText(content, "Close")).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(notice.isShowing());
    }

    @Test
    public void withoutLocationPermissionNoUpdatesAreAsked() {
        // With no permission granted the field stays null, so no request object is built at all.
        MainActivity activity = start(true);
        assertNull(activity.locationRequest);
    }

    /**
     * Depth-first search that returns the first view in tree order whose text equals the string
     * exactly; contentEquals compares against any CharSequence, spanned or not. Returns null when
     * nothing in the subtree matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
