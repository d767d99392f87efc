/*
 * Robolectric tests that drive the real camera screen. setUp grants camera and location, makes
 * async lookups run inline, gives ShadowGeocoder one address for the test coordinates and stores
 * date format 3. It then builds MainActivity, simulates one fix and idles four seconds so the
 * lookup result reaches the templates. Each test changes settings through SettingsStore and sends
 * the matching package-local broadcast, or swipes the pager with synthetic touch events, then
 * reads the templates' TextViews. The last test checks that the shared EventBus replays the latest
 * fix to a new screen and stops feeding a destroyed one.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.geo.AppConstants;
import app.ui.ActionReceiver;
import geocoding.ShadowGeocoder;
import storage.SettingsStore;
import velvomex.dasgpsatmic.dasgpsnot.R;
import velvomex.dasgpsatmic.dasgpsnot.activity.MainActivity;
import velvomex.dasgpsatmic.dasgpsnot.view.CustomViewPager;

/** The ten overlay templates in the camera screen's pager, filled from a location fix and the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGeocoder.class)
public class OverlayTemplatesTest {
    private static final String ADDRESS = "5 Avenue Anatole France, Paris";
    private Application app;
    private SettingsStore prefs;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private CustomViewPager pager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so no permission request interrupts setup.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Lookups run at once; their results still come back through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, ADDRESS);
        ShadowGeocoder.clear();
        // 48.8584, 2.2945 is the fix at 48.85837, 2.294481 rounded to four places; the address
        // assertions show that the lookup finds this entry.
        ShadowGeocoder.setAddresses(48.8584, 2.2945, Arrays.asList(address));
        prefs = new SettingsStore(app);
        // Stored before the activity is built, so the templates read format 3 on creation; the
        // tests compare against DATE_FORMATS[3].
        prefs.putInt("DATETIME_PHOTO_SELECT", 3);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        pager = activity.binding.viewPager;
        // The fix goes through the shadowed LocationManager, and the four-second idle lets the
        // location and lookup callbacks run.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix());
        idle(Duration.ofSeconds(4));
    }

    @After
    public void tearDown() {
        ShadowGeocoder.clear();
    }

    @Test
    public void shownTemplateShowsTheFixFollowsSettingsAndASwipeShowsTheNext() {
        // Ten entries, one per template in the pager.
        assertEquals(10, activity.binding.navigationBar.getCount());
        Fragment shown = pager.pages.get(0);
        assertTrue(shown instanceof OverlayFragment);
        assertEquals(View.VISIBLE, shown.mView.getVisibility());
        assertEquals(AppConstants.DATE_FORMATS[3].format(new Date(System.currentTimeMillis())), text(shown, R.id.tvDateTime));
        // Latitude 48.85837 shows with five decimals; longitude 2.294481 shows as 2.29448.
        assertEquals("48.85837", text(shown, R.id.tvLat));
        assertEquals("2.29448", text(shown, R.id.tvLong));
        // Altitude 35.0 shows as 35m and accuracy 5.5 as ±5m.
        assertEquals("35m", text(shown, R.id.tvAltitude));
        assertEquals("±5m", text(shown, R.id.tvAccuracy));
        assertEquals(ADDRESS, text(shown, R.id.tvAddress));
        // The progress bar is gone once the address has arrived.
        assertEquals(View.GONE, shown.mView.findViewById(R.id.progressBar).getVisibility());

        // Format 3 is UTM: a single row under its own label, with the longitude row hidden.
        prefs.putInt("COORDINATE_SELECT", 3);
        broadcast("COORDINATE_PHOTO");
        assertEquals("UTM: ", text(shown, R.id.tvLat1));
        assertEquals("31U 448251 5411952", text(shown, R.id.tvLat));
        assertEquals(View.GONE, shown.mView.findViewById(R.id.llLong).getVisibility());

        // swipe(-1) drags left, which moves to page 1, and the navigation bar follows.
        swipe(-1);
        Fragment next = pager.pages.get(1);
        assertEquals(View.GONE, shown.mView.getVisibility());
        assertEquals(View.VISIBLE, next.mView.getVisibility());
        assertEquals(1, activity.binding.navigationBar.getSelection());
        // The new page already shows the format chosen before the swipe, because every template
        // received the broadcast.
        assertEquals("31U 448251 5411952", text(next, R.id.tvLat));
        assertEquals(ADDRESS, text(next, R.id.tvAddress));
        swipe(1);
        assertEquals(0, activity.binding.navigationBar.getSelection());
        assertEquals(View.VISIBLE, shown.mView.getVisibility());
    }

    @Test
    public void everyTemplateCanBeShownAndFillsItsRowsInEachFormat() {
        // Expected label, first row and second row for COORDINATE_SELECT 0 to 4; null marks the
        // formats that hide the longitude row.
        String[][] formats = {{"Latitude: ", "48.85837", "2.29448"}, {"Latitude: ", "48.85837°N", "2.29448°E"},
                {"Latitude: ", "48°51'30.13''N", "2°17'40.13''E"}, {"UTM: ", "31U 448251 5411952", null},
                {"MGRS: ", "31U DQ 48251 11952", null}};
        // The templates' class names in pager order.
        List<String> layouts = Arrays.asList("OverlayFragment", "OverlayFragment2", "PhotoInfoFragment",
                "PhotoOverlayFragment", "TemplateFragment2", "OverlayInfoFragment", "OverlayTemplateSevenFragment",
                "TemplateFragment3", "LocationInfoFragment", "TemplateFragment");
        for (int i = 0; i < 10; i++) {
            Fragment page = pager.pages.get(i);
            String name = page.getClass().getSimpleName();
            // Checks that each page is the template expected at position i.
            assertEquals(i, layouts.indexOf(name));
            assertEquals(name, View.VISIBLE, page.mView.getVisibility());
            assertEquals(name, ADDRESS, text(page, R.id.tvAddress));
            assertEquals(name, AppConstants.DATE_FORMATS[3].format(new Date(System.currentTimeMillis())),
                    text(page, R.id.tvDateTime));
            // Moves to the next page; on page 9 the target 10 is out of range, so the pager stays
            // at 9.
            swipe(-1);
        }
        assertEquals(9, pager.getCurrentItem());
        for (int format = 0; format < formats.length; format++) {
            prefs.putInt("COORDINATE_SELECT", format);
            broadcast("COORDINATE_PHOTO");
            for (Fragment page : pager.pages) {
                String name = page.getClass().getSimpleName() + " " + format;
                assertEquals(name, formats[format][0], text(page, R.id.tvLat1));
                assertEquals(name, formats[format][1], text(page, R.id.tvLat));
                boolean twoRows = formats[format][2] != null;
                // Formats 0 to 2 keep llLong visible; UTM and MGRS hide it.
                assertEquals(name, twoRows ? View.VISIBLE : View.GONE, page.mView.findViewById(R.id.llLong).getVisibility());
                if (twoRows) {
                    assertEquals(name, formats[format][2], text(page, R.id.tvLong));
                }
            }
        }
    }

    @Test
    public void unitSelectionsSwitchMetresAndFeetOnEveryTemplate() {
        // Index 1 in both selections means feet, going by the expected text: 35 m shows as
        // 114.83ft and 5.5 m as ±18ft.
        prefs.putInt("ALTITUDE_PHOTO_SELECT", 1);
        prefs.putInt("ACCURACY_PHOTO_SELECT", 1);
        broadcast("ALTITUDE_PHOTO");
        broadcast("ACCURACY_PHOTO");
        for (Fragment page : pager.pages) {
            assertEquals(page.getClass().getSimpleName(), "114.83ft", text(page, R.id.tvAltitude));
            assertEquals(page.getClass().getSimpleName(), "±18ft", text(page, R.id.tvAccuracy));
        }
        // Only altitude is reset and only ALTITUDE_PHOTO is sent, so this checks that the unit
        // switches back to metres.
        prefs.putInt("ALTITUDE_PHOTO_SELECT", 0);
        broadcast("ALTITUDE_PHOTO");
        for (Fragment page : pager.pages) {
            assertEquals(page.getClass().getSimpleName(), "35m", text(page, R.id.tvAltitude));
        }
    }

    @Test
    public void textRowsShowOnlyWhenSwitchedOnAndFilledAndTheBlockHidesWhenAllAreHidden() {
        prefs.putBoolean("COMPANY_NAME_PHOTO", true);
        prefs.putString("COMPANY NAME", "Acme");
        prefs.putBoolean("PROJECT_NAME_PHOTO", true);
        prefs.putString("REFERENCE_MAIN", "12");
        // Chain mode 2 shows the reference row labelled chainage.
        prefs.putInt("REF_CHAIN_SELECT", 2);
        prefs.putString("NOTES_MAIN", "north wall");
        // Only these two actions are sent; the assertions show that the company and reference rows
        // refresh on them as well.
        broadcast("PROJECT_NAME_PHOTO");
        broadcast("NOTES_PHOTO");
        for (Fragment page : pager.pages) {
            String name = page.getClass().getSimpleName();
            assertEquals(name, View.VISIBLE, page.mView.findViewById(R.id.llCompanyName).getVisibility());
            assertEquals(name, "Acme", text(page, R.id.tvCompanyName));
            // Switched on but empty, and filled but switched off.
            assertEquals(name, View.GONE, page.mView.findViewById(R.id.llProjectName).getVisibility());
            assertEquals(name, View.GONE, page.mView.findViewById(R.id.llNotes).getVisibility());
            assertEquals(name, View.VISIBLE, page.mView.findViewById(R.id.llRefNo).getVisibility());
            assertEquals(name, "chainage:  ", text(page, R.id.tvRefNo1));
            assertEquals(name, View.VISIBLE, page.mView.findViewById(R.id.llRoot).getVisibility());
        }
        // Switching company off and setting reference mode 0 hides both rows on every template.
        prefs.putBoolean("COMPANY_NAME_PHOTO", false);
        prefs.putInt("REF_CHAIN_SELECT", 0);
        broadcast("PROJECT_NAME_PHOTO");
        broadcast("NOTES_PHOTO");
        // Only these four templates hide llRoot when every row inside it is hidden; the others
        // keep it visible.
        List<String> withBlockRule = Arrays.asList("TemplateFragment", "TemplateFragment2", "OverlayInfoFragment",
                "LocationInfoFragment");
        for (Fragment page : pager.pages) {
            String name = page.getClass().getSimpleName();
            assertEquals(name, View.GONE, page.mView.findViewById(R.id.llCompanyName).getVisibility());
            assertEquals(name, View.GONE, page.mView.findViewById(R.id.llRefNo).getVisibility());
            assertEquals(name, withBlockRule.contains(name) ? View.GONE : View.VISIBLE,
                    page.mView.findViewById(R.id.llRoot).getVisibility());
        }
    }

    @Test
    public void aNewCameraScreenGetsTheLastFixAndADestroyedOneStops() {
        // A second camera screen built after the fix; one second of idling lets it show the
        // replayed latest fix.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(Duration.ofSeconds(1));
        for (Fragment page : second.binding.viewPager.pages) {
            assertEquals(page.getClass().getSimpleName(), "48.85837", text(page, R.id.tvLat));
        }

        // Destroying the first screen has to unregister every receiver whose target is one of its
        // pages.
        controller.pause().stop().destroy();
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = registered.getBroadcastReceiver();
            assertFalse(receiver instanceof ActionReceiver && pager.pages.contains(((ActionReceiver) receiver).target));
        }
        Location moved = fix();
        moved.setLatitude(48.9);
        // Published on the bus from the test thread, which is the main looper's thread, so
        // dispatch runs at once and drops the destroyed screen's observers.
        events.EventBus.getInstance().setValue(moved);
        idle(Duration.ofSeconds(1));
        // The destroyed screen keeps the old latitude, while the live one shows 48.9 with five
        // decimals.
        assertEquals("48.85837", text(pager.pages.get(0), R.id.tvLat));
        assertEquals("48.90000", text(second.binding.viewPager.pages.get(0), R.id.tvLat));
    }

    private static Location fix() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.85837);
        location.setLongitude(2.294481);
        location.setAccuracy(5.5f);
        location.setAltitude(35.0);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.mView.findViewById(id)).getText().toString();
    }

    private void broadcast(String action) {
        // setPackage keeps the broadcast inside the app, as SettingsActivity does, and the
        // zero-duration idle runs the receivers.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        idle(Duration.ZERO);
    }

    /** A drag across a third of the pager: -1 to the left (next page), 1 to the right. */
    private void swipe(int direction) {
        // On a 1080 px pager the drag goes from 540 to 180 for -1, far past the touch slop.
        float from = pager.getWidth() / 2f;
        float to = from + direction * pager.getWidth() / 3f;
        long time = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, to, 10, 0));
        // The UP comes at the same x as the MOVE, so dx at release still carries the full drag and
        // decides the direction.
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, to, 10, 0));
        idle(Duration.ZERO);
    }

    private static void idle(Duration duration) {
        // idleFor advances the paused main looper's clock by the duration and runs every task that
        // falls due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
